// Stand-in for MagicIndicator 1.x (net.lucode.hackware.magicindicator): a row of titles from a
// CommonNavigatorAdapter with its indicator over them. In adjust mode the titles share the width; otherwise they
// keep their own width and the row scrolls to keep the selected title in view. Own code written from the app's calls.
package net.lucode.hackware.magicindicator.buildins.commonnavigator;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import net.lucode.hackware.magicindicator.abs.IPagerNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;

import java.util.ArrayList;
import java.util.List;

public class CommonNavigator extends FrameLayout implements IPagerNavigator {
    private CommonNavigatorAdapter adapter;
    private boolean adjustMode;
    private final List<View> titles = new ArrayList<>();
    private IPagerIndicator indicator;
    private HorizontalScrollView scroller;

    public CommonNavigator(Context context) {
        super(context);
    }

    public void setAdjustMode(boolean adjust) {
        adjustMode = adjust;
    }

    /** Titles passed over on the way to a page are always recoloured on the way, so there is nothing to switch. */
    public void setSkimOver(boolean skimOver) {
    }

    /**
     * The adapter is only stored here, and the titles are built in onAttachToMagicIndicator, so an
     * adapter set or changed after attaching shows nothing until setNavigator runs again, unlike
     * the library, which watches its adapter for data changes and rebuilds.
     */
    public void setAdapter(CommonNavigatorAdapter navigatorAdapter) {
        adapter = navigatorAdapter;
    }

    @Override
    public void onAttachToMagicIndicator() {
        removeAllViews();
        titles.clear();
        scroller = null;
        FrameLayout frame = new FrameLayout(getContext());
        if (adjustMode) {
            addView(frame, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        } else {
            scroller = new HorizontalScrollView(getContext());
            scroller.setHorizontalScrollBarEnabled(false);
            scroller.addView(frame, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
            addView(scroller, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        LinearLayout row = new LinearLayout(getContext());
        frame.addView(row, new LayoutParams(adjustMode ? LayoutParams.MATCH_PARENT : LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        int count = adapter == null ? 0 : adapter.getCount();
        for (int i = 0; i < count; i++) {
            View title = (View) adapter.getTitleView(getContext(), i);
            titles.add(title);
            row.addView(title, adjustMode ? new LinearLayout.LayoutParams(0, LayoutParams.MATCH_PARENT, 1)
                    : new LinearLayout.LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.MATCH_PARENT));
        }
        indicator = adapter == null ? null : adapter.getIndicator(getContext());
        if (indicator != null) {
            indicator.onPositionDataProvide(titles);
            frame.addView((View) indicator, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        }
        onPageSelected(0);
    }

    @Override
    public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        for (int i = 0; i < titles.size(); i++) {
            IPagerTitleView title = (IPagerTitleView) titles.get(i);
            // The direction is always passed as left to right, where the library works it out from
            // the way the pager is scrolling.
            if (i == position) title.onLeave(i, titles.size(), positionOffset, true);
            else if (i == position + 1) title.onEnter(i, titles.size(), positionOffset, true);
            else title.onLeave(i, titles.size(), 1f, true);
        }
        if (indicator != null) indicator.onPageScrolled(position, positionOffset, positionOffsetPixels);
    }

    @Override
    public void onPageSelected(int position) {
        if (position < 0 || position >= titles.size()) return;
        onPageScrolled(position, 0f, 0);
        if (scroller != null) {
            final View title = titles.get(position);
            scroller.post(new Runnable() {
                @Override
                public void run() {
                    scroller.smoothScrollTo(title.getLeft() + title.getWidth() / 2 - scroller.getWidth() / 2, 0);
                }
            });
        }
    }
}
