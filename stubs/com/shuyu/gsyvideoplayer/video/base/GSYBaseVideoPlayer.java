// Stand-in for GSYVideoPlayer's GSYBaseVideoPlayer (com.shuyu.gsyvideoplayer): full screen is a second player
// of the same class laid over the activity's content, which takes over the playback until it is left.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.CommonUtil;

/**
 * The full player gets the video, title, looping flag, callback and state, with the cache flag
 * passed as false. setUp ignores that flag in this stub, whereas the library uses it to cache the
 * video as it plays.
 */
public abstract class GSYBaseVideoPlayer extends GSYVideoView {

    private GSYBaseVideoPlayer mSmall;
    private GSYBaseVideoPlayer mFull;

    public GSYBaseVideoPlayer(Context context) {
        super(context);
    }

    public GSYBaseVideoPlayer(Context context, Boolean fullFlag) {
        super(context, fullFlag);
    }

    public GSYBaseVideoPlayer(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    @Override
    protected void init(Context context) {
        super.init(context);
        getBackButton().setOnClickListener(v -> onBackFullscreen());
        getFullscreenButton().setOnClickListener(v -> {
            if (mIfCurrentIsFullscreen) {
                onBackFullscreen();
            } else {
                startWindowFullscreen(getContext(), false, false);
            }
        });
    }

    public void setThumbImageView(android.view.View view) {
        mThumbImageViewLayout.removeAllViews();
        mThumbImageViewLayout.addView(view);
    }

    /** The bars are left as they are in this stand-in. */
    public GSYBaseVideoPlayer startWindowFullscreen(Context context, boolean actionBar, boolean statusBar) {
        GSYBaseVideoPlayer full;
        try {
            full = getClass().getConstructor(Context.class, Boolean.class).newInstance(context, true);
        } catch (ReflectiveOperationException e) {
            throw new IllegalStateException(e);
        }
        full.mSmall = this;
        mFull = full;
        full.setUp(mUrl, false, mTitle);
        full.mLooping = mLooping;
        full.mVideoAllCallBack = mVideoAllCallBack;
        full.setStateAndUi(mCurrentState);
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(full);
        }
        ViewGroup content = CommonUtil.scanForActivity(context).findViewById(android.R.id.content);
        content.addView(full, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT,
                FrameLayout.LayoutParams.MATCH_PARENT));
        return full;
    }

    /** Leaves full screen, from the small player or the full one; the small player takes the playback back. */
    public void onBackFullscreen() {
        if (mFull != null) {
            mFull.onBackFullscreen();
            return;
        }
        if (mSmall == null) {
            return;
        }
        if (getParent() != null) {
            ((ViewGroup) getParent()).removeView(this);
        }
        mSmall.mFull = null;
        mSmall.setStateAndUi(mCurrentState);
        if (GSYVideoManager.instance().listener() == this) {
            GSYVideoManager.instance().setListener(mSmall);
        }
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onQuitFullscreen(mUrl, mTitle, mSmall);
        }
        mSmall = null;
    }
}
