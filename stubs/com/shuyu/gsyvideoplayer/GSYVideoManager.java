// Stand-in for GSYVideoPlayer's GSYVideoManager (com.shuyu.gsyvideoplayer): the one shared playback. It
// knows which player has it and counts the play position on the clock while it plays; nothing is decoded.
package com.shuyu.gsyvideoplayer;

import android.os.SystemClock;

import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

public class GSYVideoManager {

    private static final GSYVideoManager INSTANCE = new GSYVideoManager();

    private GSYVideoView mListener;
    private long mBase;
    private long mStartedAt = -1;

    public static GSYVideoManager instance() {
        return INSTANCE;
    }

    /** Stops the shared playback; its player goes back to normal. */
    public static void releaseAllVideos() {
        GSYVideoView player = INSTANCE.mListener;
        INSTANCE.mListener = null;
        INSTANCE.mBase = 0;
        INSTANCE.mStartedAt = -1;
        if (player != null) {
            player.onCompletion();
        }
    }

    public GSYVideoView listener() {
        return mListener;
    }

    /** Hands the running playback to another player, as when going to or from full screen. */
    public void setListener(GSYVideoView player) {
        mListener = player;
    }

    public void start(GSYVideoView player, long from) {
        GSYVideoView previous = mListener;
        mListener = player;
        if (previous != null && previous != player) {
            previous.onCompletion();
        }
        mBase = from;
        mStartedAt = SystemClock.uptimeMillis();
    }

    public void pause() {
        mBase = getCurrentPosition();
        mStartedAt = -1;
    }

    public void resume() {
        mStartedAt = SystemClock.uptimeMillis();
    }

    /** Milliseconds played. */
    public long getCurrentPosition() {
        return mStartedAt < 0 ? mBase : mBase + SystemClock.uptimeMillis() - mStartedAt;
    }
}
