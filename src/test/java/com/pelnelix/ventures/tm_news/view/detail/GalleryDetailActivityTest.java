/*
 * Exercises the gallery detail screen under Robolectric, using the shared Detail helpers to set
 * up, open the screen and wait on asynchronous loads. The first test pages through a three-image
 * gallery and then drags past its end, which replaces the pager with a recommendation list. The
 * second test signs in, stars the gallery, and checks through Detail.asAlice server queries that
 * starring also sets is_like on the article queried as id 9. It then reopens the screen and
 * unstars, checking that both the star record and the like are cleared. Each test starts with
 * Detail.setUp, and neither touches the pager before its adapter is set.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.support.v4.view.ViewPager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class GalleryDetailActivityTest {

    @Test
    public void swipesThroughImagesThenShowsRecommendations() throws Exception {
        Detail.setUp();
        GalleryDetailActivity screen = Detail.open(GalleryDetailActivity.class, 3, 9, 1);
        ViewPager pager = screen.findViewById(R.id.view_pager_photo);
        TextView count = screen.findViewById(R.id.pageNumTv);
        // The page counter and caption are only filled once the images load, so reading them
        // before the adapter exists would see placeholder text.
        Detail.await(() -> pager.getAdapter() != null);
        assertEquals("1/3", count.getText().toString());
        pager.setCurrentItem(1);
        pager.setCurrentItem(2);
        // Two setCurrentItem calls move from index 0 to index 2, and the counter shows index plus
        // one over the image count, so 2 + 1 gives "3/3".
        assertEquals("3/3", count.getText().toString());
        assertEquals("孩子们堆雪人", ((TextView) screen.findViewById(R.id.imgDescriptionTv)).getText().toString());
        RecyclerView recommend = screen.findViewById(R.id.news_detail_recommend_rv);
        // The fake drag is repeated inside the wait, because one small drag left from the last
        // page may not be enough to reveal the recommendations.
        Detail.await(() -> {
            pager.beginFakeDrag();
            pager.fakeDragBy(-100);
            pager.endFakeDrag();
            return recommend.getVisibility() == View.VISIBLE;
        });
        // The recommendation list takes the pager's place rather than covering it, so the pager
        // must be gone as well as the list shown.
        assertEquals(View.GONE, pager.getVisibility());
        assertTrue(recommend.getAdapter().getItemCount() > 0);
    }

    @Test
    public void starOnAStarredGalleryTakesBothTheStarAndTheLike() throws Exception {
        Detail.setUp();
        Detail.signIn();
        GalleryDetailActivity screen = Detail.open(GalleryDetailActivity.class, 3, 9, 1);
        Detail.await(() -> ((ViewPager) screen.findViewById(R.id.view_pager_photo)).getAdapter() != null);
        screen.findViewById(R.id.ivDetailStar).performClick();
        Detail.await(() -> "收藏成功".equals(ShadowToast.getTextOfLatestToast()));
        // The like flag is read from the server, so this checks the stored state and not just the
        // icon.
        assertTrue(Detail.asAlice("/Article/getArticleOne", "{\"article_id\":9}").get("is_like").getAsBoolean());
        // A new screen has to show the filled star from its loaded state before it is clicked, so
        // that the click removes the star rather than adding it.
        GalleryDetailActivity again = Detail.open(GalleryDetailActivity.class, 3, 9, 1);
        ImageView starred = again.findViewById(R.id.ivDetailStar);
        Detail.await(() -> ((ViewPager) again.findViewById(R.id.view_pager_photo)).getAdapter() != null
                && shadowOf(starred.getDrawable()).getCreatedFromResId() == R.drawable.news_icon_star);
        starred.performClick();
        Detail.await(() -> "取消收藏".equals(ShadowToast.getTextOfLatestToast()));
        // An empty JSON object from the star check stands for no remaining star record on article
        // 9.
        assertEquals(new JsonObject(), Detail.asAlice("/member/Memberstar/checkIsStar", "{\"article_id\":\"9\"}"));
        assertFalse(Detail.asAlice("/Article/getArticleOne", "{\"article_id\":9}").get("is_like").getAsBoolean());
    }
}
