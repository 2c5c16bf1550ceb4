/*
 * A dialog at the bottom of the screen with two choices, each first reported to AutoTrackerAgent.
 * The shield choice posts an UnLikeEvent and closes the dialog. Cancel only closes it.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;

import org.greenrobot.eventbus.EventBus;

/**
 * "Not interested" for one article of a channel. Choosing it posts an UnLikeEvent, which the
 * channel's screen sends to the server and acts on.
 */
public class ShieldDialogNotice extends Dialog {
    private final int articleId;
    private final int channelId;

    public ShieldDialogNotice(Context context, int articleId, int channelId) {
        super(context, R.style.TMNewsDialog);
        this.articleId = articleId;
        this.channelId = channelId;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_shield_notice);
        getWindow().setGravity(Gravity.BOTTOM);
        final TextView tvShield = findViewById(R.id.tv_shield);
        tvShield.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClick(v);
            // The reason sent is the label shown in the layout, so changing that text changes what
            // is sent. The id is turned into a String because UnLikeEvent takes one.
            EventBus.getDefault().post(new UnLikeEvent(articleId + "", channelId, tvShield.getText().toString()));
            dismiss();
        });
        findViewById(R.id.tv_cancel).setOnClickListener(v -> {
            AutoTrackerAgent.onViewClick(v);
            dismiss();
        });
    }
}
