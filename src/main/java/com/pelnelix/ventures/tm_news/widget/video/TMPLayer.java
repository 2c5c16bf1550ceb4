package com.pelnelix.ventures.tm_news.widget.video;

import android.content.Context;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.pelnelix.ventures.tm_news.event.StarEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * The player of one vertical video. A double tap likes the video (the screen takes the
 * StarEvent).
 */
public class TMPLayer extends StandardGSYVideoPlayer {

    public TMPLayer(Context context) {
        super(context);
    }

    public TMPLayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public TMPLayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void touchDoubleUp() {
        EventBus.getDefault().post(new StarEvent());
    }
}
