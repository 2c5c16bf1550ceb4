package testsupport;

import android.os.Looper;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.io.IOException;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import server.NewsServer;

import static org.robolectric.Shadows.shadowOf;

/**
 * Starts the news server replacement once per run on a free loopback port and points
 * TMServerConfig.BASE_URL (system property tm.base.url) at it. Call before any model is built.
 */
public final class TestServer {

    public static synchronized String ensureStarted() throws IOException {
        if (System.getProperty("tm.base.url") == null) {
            System.setProperty("tm.base.url", NewsServer.start(0).getBaseUrl());
        }
        return System.getProperty("tm.base.url");
    }

    /** Runs the main looper, where the models deliver answers, until done holds or 10 s passed. */
    public static void await(BooleanSupplier done) throws InterruptedException {
        for (int i = 0; i < 200 && !done.getAsBoolean(); i++) {
            Thread.sleep(50);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /** Posts a plain JSON body straight to the server, past the app's client. */
    public static JsonObject post(String path, String json) throws IOException {
        Request request = new Request.Builder().url(ensureStarted() + path).post(Utils.createJson(json)).build();
        try (Response response = new OkHttpClient().newCall(request).execute()) {
            return GsonUtil.gson.fromJson(response.body().string(), JsonObject.class);
        }
    }
}
