// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator): a rounded line under the selected title
// that slides between titles as the pager scrolls; in MODE_WRAP_CONTENT it is as wide as the title's text,
// otherwise as wide as the title. Own code written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class LinePagerIndicator extends View implements IPagerIndicator {
    /**
     * This is the only mode defined here; any other value makes the line as wide as the title, and
     * the library's fixed-width MODE_EXACTLY has no counterpart.
     */
    public static final int MODE_WRAP_CONTENT = 1;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private List<View> titles = new ArrayList<>();
    private List<Integer> colors = new ArrayList<>();
    private int mode, position;
    private float roundRadius, lineHeight, offset;

    public LinePagerIndicator(Context context) {
        super(context);
        lineHeight = 3 * getResources().getDisplayMetrics().density;
    }

    public void setMode(int indicatorMode) {
        mode = indicatorMode;
    }

    public void setRoundRadius(float radius) {
        roundRadius = radius;
    }

    public void setLineHeight(float height) {
        lineHeight = height;
    }

    public void setColors(Integer... lineColors) {
        colors = Arrays.asList(lineColors);
    }

    @Override
    public void onPositionDataProvide(List<View> titleViews) {
        titles = titleViews;
    }

    @Override
    public void onPageScrolled(int pagePosition, float positionOffset, int positionOffsetPixels) {
        position = pagePosition;
        offset = positionOffset;
        invalidate();
    }

    private float edge(int index, boolean right) {
        View title = titles.get(Math.max(0, Math.min(index, titles.size() - 1)));
        float width = title.getWidth();
        if (mode == MODE_WRAP_CONTENT && title instanceof TextView) {
            TextView text = (TextView) title;
            width = Math.min(width, text.getPaint().measureText(text.getText().toString()));
        }
        float center = title.getLeft() + title.getWidth() / 2f;
        return right ? center + width / 2 : center - width / 2;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        if (titles.isEmpty()) return;
        float left = edge(position, false) + (edge(position + 1, false) - edge(position, false)) * offset;
        float right = edge(position, true) + (edge(position + 1, true) - edge(position, true)) * offset;
        // The colour jumps from page to page instead of blending between the neighbouring pages'
        // colours as the library does.
        paint.setColor(colors.isEmpty() ? 0xFF000000 : colors.get(position % colors.size()));
        canvas.drawRoundRect(left, getHeight() - lineHeight, right, getHeight(), roundRadius, roundRadius, paint);
    }
}
