// Stand-in for GSYVideoPlayer's StandardGSYVideoPlayer (com.shuyu.gsyvideoplayer): the player view of the
// layouts. Wi-Fi tips, touch gestures and the progress dialog are not rebuilt; their settings are accepted.
package com.shuyu.gsyvideoplayer.video;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;

public class StandardGSYVideoPlayer extends GSYVideoPlayer {

    public StandardGSYVideoPlayer(Context context) {
        super(context);
    }

    public StandardGSYVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public StandardGSYVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    public int getLayoutId() {
        return 0;
    }

    public void setNeedShowWifiTip(boolean needShowWifiTip) {
    }

    public void setIsTouchWiget(boolean isTouchWiget) {
    }

    public void setIsTouchWigetFull(boolean isTouchWigetFull) {
    }

    public void setDialogProgressBar(Drawable drawable) {
    }
}
