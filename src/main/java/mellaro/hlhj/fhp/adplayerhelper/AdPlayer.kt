/*
 * Video player subclass that plays the ad itself, using a layout with a close button (btDiss) and
 * a tappable area (loBt). Closing releases the player and notifies the DisListener, which AdHelper
 * uses to remove the overlay. Tapping the area opens url in a viewing activity and then closes the
 * ad. Playback completion triggers the same close path.
 */
package mellaro.hlhj.fhp.adplayerhelper

import android.content.Context
import android.content.Intent
import android.net.Uri
import android.util.AttributeSet
import android.util.Log
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.Toast
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer
import com.sobey.tmkit.dev.track2.AutoTrackerAgent

class AdPlayer : StandardGSYVideoPlayer {
    private var disListener: DisListener? = null
    /**
     * Link opened when the ad area is tapped; AdHelper overwrites it with the ad's ad_url.
     */
    var url = "http://www.baidu.com"

    constructor(context: Context?, fullFlag: Boolean?) : super(context, fullFlag)
    constructor(context: Context?) : super(context)
    constructor(context: Context?, attrs: AttributeSet?) : super(context, attrs)

    interface DisListener {
        fun disAd()
    }

    fun setDisListener(disListener: DisListener) {
        this.disListener = disListener
    }

    override fun setStateAndUi(state: Int) {
        super.setStateAndUi(state)
        // close the ad once playback has completed
        if (state == CURRENT_STATE_AUTO_COMPLETE) {
            // Clicks the close button so that completion runs the same release-and-notify path.
            findViewById<ImageView>(R.id.btDiss).performClick()
        }
    }

    override fun getLayoutId(): Int {
        return R.layout.vdplaer_ad
    }

    /**
     * Left empty so a double tap does nothing on the ad.
     */
    override fun touchDoubleUp() {
    }

    override fun init(context: Context?) {
        super.init(context)
        // The player is released first, then the listener removes its overlay.
        findViewById<ImageView>(R.id.btDiss).setOnClickListener { view ->
            AutoTrackerAgent.onViewClick(view)
            release()
            disListener?.disAd()
        }
        findViewById<RelativeLayout>(R.id.loBt).setOnClickListener { view ->
            AutoTrackerAgent.onViewClick(view)
            // An empty url does nothing. If starting the activity throws, a toast is shown and the
            // ad stays open.
            if (url.isNotEmpty()) {
                try {
                    Log.e("fhp", "点了没？")
                    val intent = Intent()
                    intent.action = "android.intent.action.VIEW"
                    val contentUrl = Uri.parse(url)
                    intent.data = contentUrl
                    context?.startActivity(intent)
                    findViewById<ImageView>(R.id.btDiss).performClick()
                } catch (e: Exception) {
                    Toast.makeText(context, "广告链接错误！", Toast.LENGTH_SHORT).show()
                }

            }
        }
    }

    override fun prepareVideo() {
        super.prepareVideo()
    }
}
