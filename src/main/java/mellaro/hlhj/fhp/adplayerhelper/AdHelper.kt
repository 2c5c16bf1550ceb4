/*
 * Overlays an advertisement video on a GSY video player while the player is paused, and removes it
 * again. setAdPlayer replaces the click handlers of a player's start and fullscreen buttons.
 * Pausing a playing video saves its position in cp and shows a random ad whose is_show is 1.
 * Starting from the normal state hides any ad and seeks to cp. showAd wraps a new AdPlayer in a
 * full-size FrameLayout with id adpId and records the parent in lastVg; hideAd releases the player
 * and removes that FrameLayout, so only one overlay is tracked at a time.
 */
package mellaro.hlhj.fhp.adplayerhelper

import android.annotation.SuppressLint
import android.content.Context
import android.util.Log
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.view.ViewGroup.LayoutParams
import android.widget.FrameLayout
import com.shuyu.gsyvideoplayer.utils.CommonUtil
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView
import com.sobey.tmkit.dev.track2.AutoTrackerAgent

@SuppressLint("StaticFieldLeak")
object AdHelper {

    /**
     * Parent that last received an ad overlay; every showAd first hides the ad in it. hideAd does
     * not clear it, so later hide() calls still target this parent.
     */
    var lastVg: ViewGroup? = null
    /**
     * Playback position saved when a playing video is paused for an ad. The next start from the
     * normal state seeks to it, and it is reset to 0 whenever playback starts, resumes or
     * restarts.
     */
    var cp: Long = 0
    /**
     * View id given to the overlay FrameLayout; hideAd finds and removes the overlay by this same
     * id.
     */
    var adpId = 1111
    var adPlayer: AdPlayer? = null

    /**
     * Resolves the hosting activity's android.R.id.content root through CommonUtil.scanForActivity
     * and shows the ad there.
     */
    fun showAd(mContext: Context, width: Int, height: Int, videoUrl: String, advUrl: String) {
        if (lastVg != null) {
            hideAd(lastVg!!)
        }
        val viewGroup =
            CommonUtil.scanForActivity(mContext).findViewById<View>(android.R.id.content) as ViewGroup
        showAd(viewGroup, mContext, width, height, videoUrl, advUrl)
    }

    fun showAd(
        viewGroup: ViewGroup,
        mContext: Context,
        width: Int,
        height: Int,
        videoUrl: String,
        advUrl: String
    ) {
        if (lastVg != null) {
            hideAd(lastVg!!)
        }
        // The wrapper fills the parent so the ad is centred over the whole area.
        val lpParent = FrameLayout.LayoutParams(
            LayoutParams.MATCH_PARENT,
            LayoutParams.MATCH_PARENT
        )
        lpParent.gravity = Gravity.CENTER
        val frameLayout = FrameLayout(mContext)
        frameLayout.id = adpId
        adPlayer = AdPlayer(mContext)
        adPlayer?.url = advUrl
        // Pressing the ad's close button removes the overlay from the same parent it was added to.
        adPlayer!!.setDisListener(object : AdPlayer.DisListener {
            override fun disAd() {
                hideAd(viewGroup)
            }

        })
        // Backslashes in the ad video address are turned into forward slashes before setUp.
        adPlayer?.setUp(
            videoUrl.replace(
                "\\",
                "/"
            ), true, ""
        )
        adPlayer?.startPlayLogic()
        // The ad is as tall as the requested height and as wide as its content; for a player 600
        // px high with heightBL 0.5, the height is 300.
        val adParams = FrameLayout.LayoutParams(
            LayoutParams.WRAP_CONTENT,
            height
        )
        adParams.gravity = Gravity.CENTER
        frameLayout.addView(adPlayer, adParams)
        viewGroup.addView(frameLayout, lpParent)
        lastVg = viewGroup
    }

    fun hideAd(mContext: Context) {
        val viewGroup =
            CommonUtil.scanForActivity(mContext).findViewById<View>(android.R.id.content) as ViewGroup
        hideAd(viewGroup)
    }

    /**
     * Hides the ad in the last parent used, and does nothing if no ad was ever shown.
     */
    fun hide() {
        if (lastVg != null) {
            hideAd(lastVg!!)
        }
    }

    /**
     * Releases the current ad player if there is one, then removes the overlay child that has id
     * adpId.
     */
    fun hideAd(viewGroup: ViewGroup) {
        if (adPlayer != null) {
            adPlayer!!.release()
        }
        val flayout = viewGroup.findViewById<FrameLayout>(adpId)
        viewGroup.removeView(flayout)
    }

    /**
     * Rewires gsyPlayer's start and fullscreen buttons so that pausing shows an ad picked from
     * advLists. widthBL and heightBL scale the player's size to give the ad's size.
     */
    fun setAdPlayer(
        mContext: Context,
        gsyPlayer: StandardGSYVideoPlayer,
        viewGroup: ViewGroup?,
        advLists: ArrayList<ADVBean.DataBean>,
        widthBL: Float,
        heightBL: Float
    ) {
        gsyPlayer.fullscreenButton.setOnClickListener { v ->
            AutoTrackerAgent.onViewClick(v)
            // The fullscreen copy gets its own back and start handlers, which mirror the inline
            // ones but show the ad in the activity content root.
            val fullVideo =
                gsyPlayer.startWindowFullscreen(mContext, false, true)
            fullVideo.backButton.setOnClickListener { v ->
                AutoTrackerAgent.onViewClick(v)
                Log.e("gsyfhp", "点到没有")
                // The ad is hidden before the fullscreen button is clicked to leave fullscreen.
                AdHelper.hide()
                fullVideo.fullscreenButton.performClick()
            }
            fullVideo.startButton.setOnClickListener { v ->
                AutoTrackerAgent.onViewClick(v)
                Log.e("fhp", "播放状态" + fullVideo.currentState)
                // NORMAL: start playback, seeking to the position saved when the ad was shown.
                if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_NORMAL) {
                    AdHelper.hide()
                    fullVideo.setSeekOnStart(cp)
                    fullVideo.startPlayLogic()
                    cp = 0
                } else if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                    fullVideo.onVideoPause()
                    // The position is saved before the ad appears so the next start can seek back
                    // to it.
                    cp = fullVideo.gsyVideoManager.currentPosition
                    // pick a random ad that is marked as shown
                    if (advLists.any { it.is_show == 1 }) {
                        var index: Int
                        while (true) {
                            // Draws random indices until an entry with is_show == 1 is found; the
                            // any() check guarantees one exists. For example, with 4 ads a random
                            // value of 0.6 gives index 2.
                            index = (Math.random() * advLists.size).toInt()
                            if (advLists[index].is_show == 1) {
                                break
                            }
                        }
                        val videoUrl: String = advLists[index].url
                        val advUrl: String = advLists[index].ad_url
                        showAd(
                            mContext,
                            (fullVideo.width * widthBL).toInt(),
                            (fullVideo.height * heightBL).toInt(),
                            videoUrl,
                            advUrl
                        )
                    }
                } else if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                    Log.e("fhp", "播放器的管理器为空了？" + (fullVideo.gsyVideoManager == null))
                    // Resuming from pause leaves any ad overlay in place and clears cp.
                    fullVideo.onVideoResume()
                    cp = 0
                } else if (fullVideo.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                    // A finished video restarts from the beginning, so the saved position is
                    // dropped.
                    fullVideo.startPlayLogic()
                    cp = 0
                }
            }
        }
        // Inline start button: same state machine as the fullscreen one, but the ad is attached to
        // viewGroup.
        gsyPlayer.startButton.setOnClickListener { v ->
            AutoTrackerAgent.onViewClick(v)
            Log.e("fhp", "播放器状态为" + gsyPlayer.currentState)
            if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_NORMAL) {
                hide()
                gsyPlayer.setSeekOnStart(cp)
                gsyPlayer.startPlayLogic()
                cp = 0
            } else if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_PLAYING) {
                gsyPlayer.onVideoPause()
                cp = gsyPlayer.gsyVideoManager.currentPosition
                // pick a random ad that is marked as shown
                if (advLists.any { it.is_show == 1 }) {
                    while (true) {
                        val index = (Math.random() * advLists.size).toInt()
                        if (advLists[index].is_show == 1) {
                            val videoUrl: String = advLists[index].url
                            val advUrl: String = advLists[index].ad_url
                            // viewGroup must be non-null on this path because the ad is added to
                            // it directly.
                            showAd(
                                viewGroup!!,
                                mContext,
                                (gsyPlayer.width * widthBL).toInt(),
                                (gsyPlayer.height * heightBL).toInt(),
                                videoUrl,
                                advUrl
                            )
                            break
                        }
                    }
                }
            } else if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_PAUSE) {
                gsyPlayer.onVideoResume()
                cp = 0
            } else if (gsyPlayer.currentState == GSYVideoView.CURRENT_STATE_AUTO_COMPLETE) {
                gsyPlayer.startPlayLogic()
                cp = 0
            }
        }
    }
}
