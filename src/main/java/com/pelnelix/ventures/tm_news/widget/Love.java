package com.pelnelix.ventures.tm_news.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.pelnelix.ventures.tm_news.R;

/**
 * The like heart of a vertical video. A tap does not change it by itself: the screen sends the
 * like and calls Onclick once the server agrees.
 */
public class Love extends ImageView {
    private boolean checked;

    public Love(Context context, AttributeSet attrs) {
        super(context, attrs);
        setChecked(false);
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
        setImageResource(checked ? R.drawable.news_iocn_like : R.drawable.news_icon_unlike);
    }

    /**
     * Turns the heart over, with a short beat.
     */
    public void Onclick() {
        setChecked(!checked);
        setScaleX(1.3f);
        setScaleY(1.3f);
        animate().scaleX(1f).scaleY(1f).setDuration(200).start();
    }
}
