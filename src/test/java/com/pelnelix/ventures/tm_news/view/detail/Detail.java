package com.pelnelix.ventures.tm_news.view.detail;

import android.app.Activity;
import android.app.Application;
import android.app.DialogFragment;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

import org.greenrobot.eventbus.EventBus;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLooper;

import java.io.IOException;
import java.io.UncheckedIOException;
import java.lang.reflect.Field;

import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import testsupport.TestServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * What the detail screens' tests share: the server, the seed's member alice, opening a screen as
 * ActivityUtil opens it, the sheets a screen shows, and reading the server back as alice.
 */
final class Detail {
    static final String LOGIN = "com.pelnelix.ventures.tm_news.usercenter.login";
    private static final String ALICE = "seed-token-alice";

    private Detail() {
    }

    /**
     * Starts the server and drops what earlier tests' screens left in static state: the models
     * (they keep their first context) and the screens still registered on the event bus.
     */
    static void setUp() throws Exception {
        TestServer.ensureStarted();
        for (Class<?> holder : new Class<?>[]{NewsModelImpl.class, SubscribeModelImpl.class, EventBus.class}) {
            Field instance = holder.getDeclaredField(holder == EventBus.class ? "defaultInstance" : "instance");
            instance.setAccessible(true);
            instance.set(null, null);
        }
    }

    /** Signs in as the seed's member alice (member 1, who follows account 1). */
    static void signIn() {
        TMUser alice = GsonUtil.gson.fromJson("{\"member_id\":1,\"member_code\":\"M0001\"}", TMUser.class);
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), ALICE, alice);
    }

    /** Opens an article as ActivityUtil does from a list and returns the screen it started. */
    static <T extends Activity> T open(Class<T> screen, int mode, int id, int source) {
        Activity host = Robolectric.buildActivity(Activity.class).setup().get();
        ActivityUtil.getInstance().doJumpToArticleDetail(host, host, mode, id, source);
        return Robolectric.buildActivity(screen, shadowOf(host).getNextStartedActivity()).setup().get();
    }

    static void await(java.util.function.BooleanSupplier done) throws InterruptedException {
        TestServer.await(done);
    }

    /** The newest sheet of this kind the screen shows. */
    static <T extends DialogFragment> T sheet(Activity screen, Class<T> kind) {
        ShadowLooper.idleMainLooper();
        T found = null;
        for (Fragment f : screen.getFragmentManager().getFragments()) {
            if (kind.isInstance(f) && f.isAdded()) found = kind.cast(f);
        }
        return found;
    }

    /** Taps the view that opens the comment box, types the text and sends it. */
    static void write(Activity screen, View opener, String text) {
        opener.performClick();
        View box = sheet(screen, TextInputDialogFragment.class).getView();
        ((EditText) box.findViewById(R.id.et_input)).setText(text);
        box.findViewById(R.id.tv_send).performClick();
    }

    /** The action or class of the next screen the app started, or null. */
    static String nextStarted() {
        Intent i = shadowOf((Application) RuntimeEnvironment.getApplication()).getNextStartedActivity();
        return i == null ? null : i.getAction() != null ? i.getAction() : i.getComponent().getClassName();
    }

    /** Posts to the server as alice and returns the answer's data. */
    static JsonObject asAlice(String path, String json) {
        Request request = new Request.Builder().url(System.getProperty("tm.base.url") + "/tenma01zx_eqlil" + path).header("token", ALICE)
                .post(RequestBody.create(MediaType.parse("application/json"), json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return GsonUtil.gson.fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }
}
