package testsupport;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.SystemClock;
import android.support.v7.app.AppCompatActivity;
import android.support.v7.widget.RecyclerView;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;

import com.pelnelix.ventures.api.utils.Utils;

import static org.robolectric.Shadows.shadowOf;

/**
 * Drives the article list screens as a reader would: opens a channel's list as a home tab or a
 * list activity, pulls, draws every row, and reads what the app started.
 */
public class ListScreens {
    private Activity screen;
    private NewsListFragment fragment;
    private RecyclerView list;

    /** A channel's list, shown as a tab of the home screen that has come into view. */
    public RecyclerView.Adapter openList(Bundle args) throws Exception {
        TestServer.ensureStarted();
        screen = Robolectric.buildActivity(AppCompatActivity.class).setup().get();
        home(screen);
        fragment = new NewsListFragment();
        fragment.setArguments(args);
        ((AppCompatActivity) screen).getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commitNow();
        fragment.setUserVisibleHint(true);
        return await(R.id.lv_video_list_recycleview);
    }

    /** A list activity, started with the intent the app built. */
    public RecyclerView.Adapter openActivity(Intent intent) throws Exception {
        TestServer.ensureStarted();
        home(RuntimeEnvironment.getApplication());
        screen = Robolectric.buildActivity(Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class), intent).setup().get();
        return await(R.id.matrix_more_list_rv);
    }

    private RecyclerView.Adapter await(int listId) throws InterruptedException {
        list = screen.findViewById(listId);
        TestServer.await(() -> list.getAdapter() != null && list.getAdapter().getItemCount() > 0);
        return list.getAdapter();
    }

    /** What the home screen does with the server's config before its tabs show lists. */
    private static void home(Context context) throws Exception {
        JsonObject config = TestServer.post("/tenma01zx_eqlil/Types/getConfigList", "{}").getAsJsonObject("data");
        SPUtil.putConfig(context, config.toString(), "config");
        ConfigUtil.getInstance().themeColor = TMSharedPUtil.getTMThemeColor(context).replace("#", "#b2");
        ConfigUtil.getInstance().showTagGlobal = config.get("list_show_info").getAsString().contains("biaoqian");
    }

    public Activity host() {
        return screen;
    }

    public NewsListFragment fragment() {
        return fragment;
    }

    public RecyclerView.Adapter adapter() {
        return list.getAdapter();
    }

    /** The finger pulls the list up past its end and lets go; then waits for done. */
    public void pullUp(BooleanSupplier done) throws InterruptedException {
        drag(400, 100);
        TestServer.await(done);
    }

    /** The finger pulls the list down past its top and lets go. */
    public void pullDown() {
        drag(100, 400);
    }

    private void drag(float from, float to) {
        SmartRefreshLayout refresh = screen.findViewById(R.id.refreshLayout);
        long t = SystemClock.uptimeMillis();
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 10, from, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, 10, to, 0));
        refresh.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, 10, to, 0));
    }

    /** Builds and binds every row as the list does. */
    public List<RecyclerView.ViewHolder> draw() {
        RecyclerView.Adapter adapter = list.getAdapter();
        List<RecyclerView.ViewHolder> holders = new ArrayList<>();
        for (int i = 0; i < adapter.getItemCount(); i++) {
            RecyclerView.ViewHolder holder = adapter.createViewHolder(list, adapter.getItemViewType(i));
            adapter.bindViewHolder(holder, i);
            holders.add(holder);
        }
        return holders;
    }

    public List<String> drawNames() {
        List<String> names = new ArrayList<>();
        for (RecyclerView.ViewHolder holder : draw()) names.add(holder.getClass().getSimpleName());
        return names;
    }

    /** Taps a row where a finger finds the first view that reacts. */
    public static void tap(View row) {
        tappable(row).performClick();
    }

    private static View tappable(View view) {
        if (view.hasOnClickListeners()) return view;
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = tappable(((ViewGroup) view).getChildAt(i));
            if (found != null) return found;
        }
        return null;
    }

    /** The next screen the app started, once it has (a tap may ask the server first). */
    public Intent nextStarted() throws InterruptedException {
        Intent[] next = new Intent[1];
        TestServer.await(() -> (next[0] = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()) != null);
        return next[0];
    }

    /** Signs a new member in as the sign-in screen would; returns the token. */
    public String signIn(String name) throws Exception {
        JsonObject member = TestServer.post("/api/stub/login", "{\"name\":\"" + name + "\"}").getAsJsonObject("data");
        TMSharedPUtil.saveTMUser(RuntimeEnvironment.getApplication(), member.get("token").getAsString(), new Gson().fromJson(member, TMUser.class));
        return member.get("token").getAsString();
    }

    /** Asks the server directly, as the member with this token (or nobody); returns data. */
    public JsonObject call(String token, String path, String json) throws Exception {
        Request.Builder request = new Request.Builder().url(TestServer.ensureStarted() + path).post(Utils.createJson(json));
        if (token != null) request.header("token", token);
        try (Response response = new OkHttpClient().newCall(request.build()).execute()) {
            return GsonUtil.gson.fromJson(response.body().string(), JsonObject.class).getAsJsonObject("data");
        }
    }
}
