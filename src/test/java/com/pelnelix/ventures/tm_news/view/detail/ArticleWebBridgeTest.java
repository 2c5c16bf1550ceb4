/*
 * Tests of the article page's JavaScript bridge on ArticleDetailActivity. setUp opens article 1
 * with source 2 and waits until the WebView has loaded a URL. post sends a message through the
 * "android" interface's postMessage and returns the last URL the WebView loaded, which is where
 * the app's javascript: answer lands. arg strips the call wrapper and json parses what remains, so
 * tests assert on each callback's payload. Answers that come later (login, location, upload) are
 * read after signing in, polling or idling the main looper.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.pm.ResolveInfo;
import android.location.Location;
import android.location.LocationManager;
import android.view.ViewGroup;
import android.webkit.WebView;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.jsmodule.AnalyticsWebInterface;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.zhihu.matisse.Matisse;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.File;
import java.nio.file.Files;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

/** The article page's bridge: what a page posts to `android` and the script the app runs in the page in answer. */
@RunWith(RobolectricTestRunner.class)
public class ArticleWebBridgeTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private ArticleDetailActivity screen;
    private WebView page;

    @Before
    public void setUp() throws Exception {
        Detail.setUp();
        screen = Detail.open(ArticleDetailActivity.class, 1, 1, 2);
        page = (WebView) ((ViewGroup) screen.findViewById(R.id.article_detail_wv)).getChildAt(0);
        // Waiting for a first URL means post never reads null as its first result.
        Detail.await(() -> shadowOf(page).getLastLoadedUrl() != null);
    }

    /** Posts a message as the page's script does; returns the last script the app ran in the page. */
    private String post(String fcName, String data) {
        ((AnalyticsWebInterface) shadowOf(page).getJavascriptInterface("android"))
                .postMessage("{\"fcName\":\"" + fcName + "\"" + (data == null ? "" : ",\"data\":" + data) + "}");
        // This is whatever was loaded last. A handler that answers later or not at all leaves the
        // previous URL here, not its own answer. A null data leaves out the "data" key entirely.
        return shadowOf(page).getLastLoadedUrl();
    }

    /** The argument of a call of the page's function fn. */
    private static String arg(String script, String fn) {
        assertTrue(script, script.startsWith("javascript:" + fn + "('") && script.endsWith("')"));
        // 13 is the length of "javascript:" (11) plus "('" (2). For fn getTMTokenCallback (18
        // chars), "javascript:getTMTokenCallback('x')" is cut from index 31 to length minus 2,
        // giving x. The assertion above prints the script when the wrapper differs.
        return script.substring(fn.length() + 13, script.length() - 2);
    }

    private static JsonObject json(String text) {
        return GsonUtil.gson.fromJson(text, JsonObject.class);
    }

    @Test
    public void pageReadsItsHeadInfoAndLevel() {
        // The domain equals the tm.base.url property the tests also use to reach the server. The
        // level read back is 2 for this screen, which setUp opened with source 2.
        JsonObject head = json(arg(post("getHeadInfo", null), "getHeadInfoCallback"));
        assertEquals("D81E06", head.get("themeColor").getAsString());
        assertEquals(System.getProperty("tm.base.url"), head.get("domain").getAsString());
        assertEquals(2, json(arg(post("getHomePageLevel", null), "getHomePageLevelCallback")).get("level").getAsInt());
    }

    @Test
    public void pageSeesWhetherAMemberIsSignedIn() {
        // checkTMLogin answers with an unquoted boolean, so the whole script is compared instead
        // of going through arg. Signed out, the token callback carries an empty string.
        assertEquals("javascript:checkTMLoginCallback(false)", post("checkTMLogin", null));
        assertEquals("", arg(post("getTMToken", null), "getTMTokenCallback"));
        Detail.signIn();
        assertEquals("javascript:checkTMLoginCallback(true)", post("checkTMLogin", null));
        assertEquals("seed-token-alice", arg(post("getTMToken", null), "getTMTokenCallback"));
        // member_id 1 comes from the TMUser that Detail.signIn saved.
        assertEquals(1, json(arg(post("getTMUserInfo", null), "getTMUserInfoCallback")).get("member_id").getAsInt());
    }

    @Test
    public void goToLoginOpensTheLoginAndTellsThePageWhoSignedIn() {
        // The data is a JSON string literal, hence the inner quotes.
        post("setNoticeFunName", "\"onLoginChanged\"");
        post("goToLogin", null);
        assertEquals(Detail.LOGIN, Detail.nextStarted());
        Detail.signIn();
        // No login screen runs; storing the user through Detail.signIn is enough for
        // goToLoginCallback to appear with member_id 1.
        assertEquals(1, json(arg(shadowOf(page).getLastLoadedUrl(), "goToLoginCallback")).get("member_id").getAsInt());
    }

    @Test
    public void shareHandsTheLinkOnAndTellsThePageHowItWent() {
        ResolveInfo sheet = new ResolveInfo();
        sheet.activityInfo = new ActivityInfo();
        sheet.activityInfo.packageName = "share.app";
        sheet.activityInfo.name = "Share";
        shadowOf(app.getPackageManager()).addResolveInfoForIntent(new Intent(Intent.ACTION_SEND).setType("text/plain"), sheet);
        // The link object is left unclosed so each call can append either a closing brace or a
        // type field before it.
        String link = "{\"title\":\"T\",\"content\":\"C\",\"url\":\"http://news/1\",\"thumbna\":\"\"";
        // With no type, the system sheet is used and reported as code 200, type 0. The chooser
        // wraps the ACTION_SEND whose text contains the URL.
        assertEquals("{\"code\":200,\"type\":0}", arg(post("goToShare", link + "}"), "goToShareCallback"));
        Intent chooser = shadowOf(app).getNextStartedActivity();
        assertTrue(chooser.<Intent>getParcelableExtra(Intent.EXTRA_INTENT).getStringExtra(Intent.EXTRA_TEXT).contains("http://news/1"));
        // Neither QQ nor WeChat is installed.
        assertEquals("{\"code\":500,\"type\":1}", arg(post("goToShare", link + ",\"type\":1}"), "goToShareCallback"));
        // gotoWXMiniProgram answers with code 404, compared as a string.
        assertEquals("404", json(arg(post("gotoWXMiniProgram", "{\"username\":\"gh_1\",\"type\":\"0\"}"),
                "gotoWXMiniProgramCallback")).get("code").getAsString());
    }

    @Test
    public void locationReachesThePage() throws Exception {
        // The permission, the enabled GPS provider and a fix stamped with the current time are all
        // set before posting, so the handler has a location to report.
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        LocationManager manager = (LocationManager) app.getSystemService(Context.LOCATION_SERVICE);
        Location here = new Location(LocationManager.GPS_PROVIDER);
        here.setLatitude(30.5);
        here.setLongitude(114.25);
        here.setTime(System.currentTimeMillis());
        shadowOf(manager).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        shadowOf(manager).simulateLocation(here);
        post("getTMLocationInfo", null);
        // The location answer arrives later than post returns, so the test polls for the callback
        // prefix before parsing.
        Detail.await(() -> shadowOf(page).getLastLoadedUrl().startsWith("javascript:getTMLocationInfoCallback"));
        JsonObject at = json(arg(shadowOf(page).getLastLoadedUrl(), "getTMLocationInfoCallback"));
        assertTrue(at.get("result").getAsBoolean());
        assertEquals(30.5, at.get("latitude").getAsDouble(), 1e-9);
        assertEquals(114.25, at.get("longitude").getAsDouble(), 1e-9);
    }

    @Test
    public void nativeComponentsOpenByKind() {
        // Non-native src: the start uses the package name plus ".find.normal" as its action, type
        // 2, and the base URL joined to src.
        post("goToNativeComponents", "{\"androidInfo\":{\"src\":\"/h5/page\",\"native\":false,\"paramStr\":\"{}\"}}");
        Intent web = shadowOf(app).getNextStartedActivity();
        assertEquals(app.getPackageName() + ".find.normal", web.getAction());
        assertEquals(2, web.getIntExtra("type", 0));
        assertEquals(System.getProperty("tm.base.url") + "/h5/page", web.getStringExtra("url"));

        // Native fragment class: type 1, and the param JSON gains tmHideNavgation 1. paramStr is
        // JSON inside a JSON string, so its quotes are escaped twice in Java.
        post("goToNativeComponents", "{\"androidInfo\":{\"src\":\"com.pelnelix.ventures.tm_news.view.index.NewsMainFragment\","
                + "\"native\":true,\"paramStr\":\"{\\\"title\\\":\\\"News\\\"}\"}}");
        Intent home = shadowOf(app).getNextStartedActivity();
        assertEquals(1, home.getIntExtra("type", 0));
        assertEquals(1, json(home.getStringExtra("param")).get("tmHideNavgation").getAsInt());

        // An activity class name starts that activity directly; the id given as the string "9"
        // arrives as int extra 9.
        post("goToNativeComponents", "{\"androidInfo\":{\"src\":\"" + GalleryDetailActivity.class.getName()
                + "\",\"paramStr\":\"{\\\"id\\\":\\\"9\\\"}\"}}");
        Intent gallery = shadowOf(app).getNextStartedActivity();
        assertEquals(GalleryDetailActivity.class.getName(), gallery.getComponent().getClassName());
        assertEquals(9, gallery.getIntExtra("id", 0));

        // GoNativeArticleActivity with articleMode 4 opens SpecialDetailActivity with id 10 and
        // article_source 2.
        post("goToNativeComponents", "{\"androidInfo\":{\"src\":\"GoNativeArticleActivity\","
                + "\"paramStr\":\"{\\\"articleId\\\":10,\\\"articleMode\\\":4}\"}}");
        Intent special = shadowOf(app).getNextStartedActivity();
        assertEquals(SpecialDetailActivity.class.getName(), special.getComponent().getClassName());
        assertEquals(10, special.getIntExtra("id", 0));
        assertEquals(2, special.getIntExtra("article_source", 0));
    }

    @Test
    public void uploadPicksAFileAndHandsItsPathToThePage() throws Exception {
        File dir = Files.createTempDirectory("pick").toFile();
        // The picker reads its folder from this property. The finally block clears it so later
        // tests do not see the temp folder.
        System.setProperty(Matisse.PICK_DIR_PROPERTY, dir.getPath());
        try {
            shadowOf(app).grantPermissions(Manifest.permission.READ_EXTERNAL_STORAGE, Manifest.permission.WRITE_EXTERNAL_STORAGE);
            post("uploadFile", "{\"type\":0,\"maxCount\":1}");
            // Idling the main looper runs the posted pick before the callback is read.
            ShadowLooper.idleMainLooper();
            // An empty folder answers code -999.
            assertEquals(-999, json(arg(shadowOf(page).getLastLoadedUrl(), "uploadFileCallback")).get("code").getAsInt());

            File photo = new File(dir, "photo.png");
            assertTrue(photo.createNewFile());
            post("uploadFile", "{\"type\":0,\"maxCount\":1}");
            ShadowLooper.idleMainLooper();
            JsonObject done = json(arg(shadowOf(page).getLastLoadedUrl(), "uploadFileCallback"));
            assertEquals(200, done.get("code").getAsInt());
            // With one file present, the answer is code 200 and filePath holds that file's
            // absolute path.
            assertEquals(photo.getAbsolutePath(), done.getAsJsonArray("filePath").get(0).getAsString());
        } finally {
            System.clearProperty(Matisse.PICK_DIR_PROPERTY);
        }
    }

    @Test
    public void followRefreshesFollowedListsAndBackClosesThePage() {
        Follow follow = new Follow();
        EventBus.getDefault().register(follow);
        post("doFollowSubscribe", null);
        // The count is asserted right after post with no wait, which relies on EventBus delivering
        // on the posting thread by default.
        assertEquals(1, follow.events);
        post("homeBackClicked", null);
        // homeBackClicked finishes the screen itself.
        assertTrue(screen.isFinishing());
    }

    public static class Follow {
        int events;

        @Subscribe
        public void on(RefreshFollowedSubscribeEvent event) {
            events++;
        }
    }
}
