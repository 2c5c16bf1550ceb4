// Stand-in for GSYVideoPlayer's GSYSampleCallBack (com.shuyu.gsyvideoplayer): the player's events, each empty
// here for callers to override; the objects are the title and the player.
package com.shuyu.gsyvideoplayer.listener;

public class GSYSampleCallBack {

    public void onPrepared(String url, Object... objects) {
    }

    public void onQuitFullscreen(String url, Object... objects) {
    }

    public void onClickBlankFullscreen(String url, Object... objects) {
    }
}
