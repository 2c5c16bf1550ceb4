/*
 * Checks under Robolectric that pausing a news player handed to AdHelper brings up, already
 * playing, the ad marked to be shown, inside a frame carrying AdHelper's id, and that the ad's
 * close button removes that frame so the news video can go on.
 */
package mellaro.hlhj.fhp.adplayerhelper;

import android.app.Activity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;

@RunWith(RobolectricTestRunner.class)
public class AdHelperTest {

    @Test
    public void pausingShowsAShownAdAndClosingHidesIt() {
        Activity activity = Robolectric.setupActivity(Activity.class);
        FrameLayout box = new FrameLayout(activity);
        StandardGSYVideoPlayer player = new StandardGSYVideoPlayer(activity);
        box.addView(player);
        activity.setContentView(box);
        player.setUp("http://127.0.0.1/news.mp4", true, "news");
        // Two ads, the first with is_show 0 and the second with is_show 1; the asserts below
        // expect the second. The Java literal gives the JSON text ads\\one.mp4, which Gson reads
        // as a path with one backslash, and the test expects it back as ads/one.mp4.
        ArrayList<ADVBean.DataBean> ads = new Gson().fromJson("[{\"url\":\"hidden.mp4\",\"ad_url\":\"http://a/0\","
                + "\"is_show\":0},{\"url\":\"ads\\\\one.mp4\",\"ad_url\":\"http://a/1\",\"is_show\":1}]",
                new TypeToken<ArrayList<ADVBean.DataBean>>() { }.getType());
        AdHelper.INSTANCE.setAdPlayer(activity, player, box, ads, 1f, 1f);

        player.getStartButton().performClick(); // plays
        player.getStartButton().performClick(); // pauses: the ad shows
        // The ad is the first child of the frame with AdHelper's id inside box.
        ViewGroup frame = box.findViewById(AdHelper.INSTANCE.getAdpId());
        AdPlayer ad = (AdPlayer) frame.getChildAt(0);
        assertEquals("ads/one.mp4", ad.getVideoUrl());
        assertEquals("http://a/1", ad.getUrl());
        // The ad is expected to start playing by itself once it is shown.
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, ad.getCurrentState());

        ad.findViewById(R.id.btDiss).performClick();
        // Once the close button is clicked, no view in box has that id any more.
        assertNull(box.findViewById(AdHelper.INSTANCE.getAdpId()));
        // The player is paused here, so a third click on the start button resumes the news video.
        player.getStartButton().performClick(); // the news video plays on
        assertEquals(GSYVideoView.CURRENT_STATE_PLAYING, player.getCurrentState());
    }
}
