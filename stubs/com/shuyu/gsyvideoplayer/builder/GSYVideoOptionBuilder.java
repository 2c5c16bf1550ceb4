// Stand-in for GSYVideoPlayer's GSYVideoOptionBuilder (com.shuyu.gsyvideoplayer): hands the video, title,
// looping, thumb and callback to a player. Rotation, lock and animation options are accepted and unused,
// as the stand-in player has no rotation, lock button or animation.
package com.shuyu.gsyvideoplayer.builder;

import android.view.View;

import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.video.base.GSYBaseVideoPlayer;

/**
 * build hands the player only the thumb, looping flag, callback, and setUp's URL, cache flag and
 * title. setIsTouchWiget is dropped as well, though the library's build passes it on to the player
 * like its other options.
 */
public class GSYVideoOptionBuilder {

    private String mUrl;
    private String mVideoTitle;
    private boolean mCacheWithPlay;
    private boolean mLooping;
    private View mThumbImageView;
    private GSYSampleCallBack mVideoAllCallBack;

    public GSYVideoOptionBuilder setUrl(String url) {
        mUrl = url;
        return this;
    }

    public GSYVideoOptionBuilder setVideoTitle(String videoTitle) {
        mVideoTitle = videoTitle;
        return this;
    }

    public GSYVideoOptionBuilder setCacheWithPlay(boolean cacheWithPlay) {
        mCacheWithPlay = cacheWithPlay;
        return this;
    }

    public GSYVideoOptionBuilder setLooping(boolean looping) {
        mLooping = looping;
        return this;
    }

    public GSYVideoOptionBuilder setThumbImageView(View thumbImageView) {
        mThumbImageView = thumbImageView;
        return this;
    }

    public GSYVideoOptionBuilder setVideoAllCallBack(GSYSampleCallBack videoAllCallBack) {
        mVideoAllCallBack = videoAllCallBack;
        return this;
    }

    public GSYVideoOptionBuilder setIsTouchWiget(boolean isTouchWiget) {
        return this;
    }

    public GSYVideoOptionBuilder setRotateViewAuto(boolean rotateViewAuto) {
        return this;
    }

    public GSYVideoOptionBuilder setLockLand(boolean lockLand) {
        return this;
    }

    public GSYVideoOptionBuilder setAutoFullWithSize(boolean autoFullWithSize) {
        return this;
    }

    public GSYVideoOptionBuilder setShowFullAnimation(boolean showFullAnimation) {
        return this;
    }

    public GSYVideoOptionBuilder setNeedLockFull(boolean needLockFull) {
        return this;
    }

    public GSYVideoOptionBuilder setLockClickListener(LockClickListener lockClickListener) {
        return this;
    }

    public void build(GSYBaseVideoPlayer player) {
        if (mThumbImageView != null) {
            player.setThumbImageView(mThumbImageView);
        }
        player.setLooping(mLooping);
        player.setVideoAllCallBack(mVideoAllCallBack);
        player.setUp(mUrl, mCacheWithPlay, mVideoTitle);
    }
}
