// Stand-in for GSYVideoPlayer's GSYVideoView (com.shuyu.gsyvideoplayer): a plain player view. It keeps the
// video it was given and its play state (start, pause, resume, complete, release), but decodes and shows
// no video; the video engine is not rebuilt. Its controls are built in code: back, title, play, full screen.
package com.shuyu.gsyvideoplayer.video.base;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;

/**
 * Play presses and double taps go through clickStart to prepareVideo, onVideoPause or
 * onVideoResume, which drive the shared GSYVideoManager and then setStateAndUi. Unlike the
 * library, only states 0, 2, 5 and 6 are ever set, so preparing, buffering and error never appear.
 */
public abstract class GSYVideoView extends FrameLayout {

    public static final int CURRENT_STATE_NORMAL = 0;
    public static final int CURRENT_STATE_PLAYING = 2;
    public static final int CURRENT_STATE_PAUSE = 5;
    public static final int CURRENT_STATE_AUTO_COMPLETE = 6;

    protected int mCurrentState;
    protected boolean mIfCurrentIsFullscreen;
    protected boolean mLooping;
    protected long mSeekOnStart;
    protected String mUrl;
    protected String mTitle;
    protected GSYSampleCallBack mVideoAllCallBack;
    protected FrameLayout mThumbImageViewLayout;
    protected TextView mBackButton, mTitleTextView, mStartButton, mFullscreenButton;
    private GestureDetector mGesture;

    public GSYVideoView(Context context) {
        super(context);
        init(context);
    }

    public GSYVideoView(Context context, Boolean fullFlag) {
        super(context);
        mIfCurrentIsFullscreen = Boolean.TRUE.equals(fullFlag);
        init(context);
    }

    public GSYVideoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    /** A layout laid over the player's controls, which are built in code; 0 for none. */
    public abstract int getLayoutId();

    protected void init(Context context) {
        setBackgroundColor(Color.BLACK);
        mThumbImageViewLayout = new FrameLayout(context);
        addView(mThumbImageViewLayout, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
        LinearLayout top = new LinearLayout(context);
        mBackButton = button(context, "Back");
        top.addView(mBackButton);
        mTitleTextView = new TextView(context);
        mTitleTextView.setTextColor(Color.WHITE);
        top.addView(mTitleTextView);
        addView(top, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT, Gravity.TOP));
        mStartButton = button(context, "Play");
        addView(mStartButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT, Gravity.CENTER));
        mFullscreenButton = button(context, "Full");
        addView(mFullscreenButton, new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT,
                Gravity.BOTTOM | Gravity.END));
        // The library builds the whole player from this layout and finds its controls there by id.
        // Here the layout is only added on top of the controls made above, and nothing in it is
        // wired.
        if (getLayoutId() != 0) {
            View.inflate(context, getLayoutId(), this);
        }
        mStartButton.setOnClickListener(v -> clickStart());
        mGesture = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDoubleTap(MotionEvent e) {
                touchDoubleUp();
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (mIfCurrentIsFullscreen && mVideoAllCallBack != null) {
                    mVideoAllCallBack.onClickBlankFullscreen(mUrl, mTitle, GSYVideoView.this);
                }
                return true;
            }
        });
    }

    private static TextView button(Context context, String word) {
        TextView b = new TextView(context);
        int pad = (int) (8 * context.getResources().getDisplayMetrics().density);
        b.setPadding(pad, pad, pad, pad);
        b.setText(word);
        b.setTextColor(Color.WHITE);
        b.setBackgroundColor(Color.DKGRAY);
        return b;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        mGesture.onTouchEvent(event);
        return super.onTouchEvent(event) || event.getAction() == MotionEvent.ACTION_DOWN;
    }

    private void clickStart() {
        if (mCurrentState == CURRENT_STATE_PLAYING) {
            onVideoPause();
        } else if (mCurrentState == CURRENT_STATE_PAUSE) {
            onVideoResume();
        } else {
            startPlayLogic();
        }
    }

    /** A double tap pauses or resumes. */
    protected void touchDoubleUp() {
        clickStart();
    }

    protected void setStateAndUi(int state) {
        mCurrentState = state;
        boolean on = state == CURRENT_STATE_PLAYING || state == CURRENT_STATE_PAUSE;
        mThumbImageViewLayout.setVisibility(on ? GONE : VISIBLE);
        mStartButton.setText(state == CURRENT_STATE_PLAYING ? "Pause" : "Play");
    }

    /**
     * cacheWithPlay is ignored here, while the library uses it to cache the video as it plays.
     */
    public boolean setUp(String url, boolean cacheWithPlay, String title) {
        mUrl = url;
        mTitle = title;
        mTitleTextView.setText(title);
        return true;
    }

    /** The video this player was given by setUp or the option builder. */
    public String getVideoUrl() {
        return mUrl;
    }

    public void setLooping(boolean looping) {
        mLooping = looping;
    }

    public void setSeekOnStart(long seekOnStart) {
        mSeekOnStart = seekOnStart;
    }

    public void setVideoAllCallBack(GSYSampleCallBack callBack) {
        mVideoAllCallBack = callBack;
    }

    public void startPlayLogic() {
        prepareVideo();
    }

    /** Takes the one shared playback (the previous player goes back to normal) and plays from the seek point. */
    protected void prepareVideo() {
        // The library hands the video to its engine, passes through a preparing state and calls
        // onPrepared once the engine is ready. Here playing and onPrepared follow at once, within
        // this call.
        GSYVideoManager.instance().start(this, mSeekOnStart);
        mSeekOnStart = 0;
        setStateAndUi(CURRENT_STATE_PLAYING);
        if (mVideoAllCallBack != null) {
            mVideoAllCallBack.onPrepared(mUrl, mTitle, this);
        }
    }

    private boolean isCurrent() {
        return GSYVideoManager.instance().listener() == this;
    }

    public void onVideoPause() {
        if (mCurrentState == CURRENT_STATE_PLAYING && isCurrent()) {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_PAUSE);
        }
    }

    public void onVideoResume() {
        if (mCurrentState == CURRENT_STATE_PAUSE && isCurrent()) {
            GSYVideoManager.instance().resume();
            setStateAndUi(CURRENT_STATE_PLAYING);
        }
    }

    /** The video engine calls this at the end of the video; with no engine here, whoever plays its part does. */
    public void onAutoCompletion() {
        if (mLooping) {
            prepareVideo();
        } else {
            GSYVideoManager.instance().pause();
            setStateAndUi(CURRENT_STATE_AUTO_COMPLETE);
        }
    }

    /** Called when this player loses the shared playback. */
    public void onCompletion() {
        setStateAndUi(CURRENT_STATE_NORMAL);
    }

    public void release() {
        if (isCurrent()) {
            GSYVideoManager.releaseAllVideos();
        }
    }

    public int getCurrentState() {
        return mCurrentState;
    }

    /** No media is decoded, so the length is not known. */
    public int getDuration() {
        return 0;
    }

    public GSYVideoManager getGSYVideoManager() {
        return GSYVideoManager.instance();
    }

    public View getBackButton() {
        return mBackButton;
    }

    public TextView getTitleTextView() {
        return mTitleTextView;
    }

    public View getStartButton() {
        return mStartButton;
    }

    public View getFullscreenButton() {
        return mFullscreenButton;
    }
}
