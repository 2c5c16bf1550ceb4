/*
 * The host of the app's start, standing in for a device: starts the news server stand-in, runs the launcher activity
 * (BottomNaviActivity) in Robolectric pointed at it, waits for the home screen to load, prints the text on screen and
 * writes a screenshot (target/home.png, or the file named by -Dshot=...). Not a test: it is compiled with the tests
 * but surefire runs it only when named, `mvn -B test -Dtest=Start` (see README).
 */
package host;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.view.BottomNaviActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;
import java.time.Duration;

import server.NewsServer;

import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w360dp-h640dp-xhdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {

    @Test
    public void start() throws Exception {
        System.setProperty("tm.base.url", NewsServer.start(0).getBaseUrl());
        Activity home = Robolectric.buildActivity(BottomNaviActivity.class).setup().get();
        View screen = home.getWindow().getDecorView();
        // Loaded once a list shows rows; then a little longer for the images.
        long end = System.currentTimeMillis() + 30000, settle = Long.MAX_VALUE;
        while (System.currentTimeMillis() < Math.min(end, settle)) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
            Thread.sleep(50);
            if (settle == Long.MAX_VALUE && hasRows(screen)) settle = System.currentTimeMillis() + 2000;
        }
        StringBuilder text = new StringBuilder();
        texts(screen, text);
        System.out.println("On screen:\n" + text);
        Bitmap shot = Bitmap.createBitmap(screen.getWidth(), screen.getHeight(), Bitmap.Config.ARGB_8888);
        screen.draw(new Canvas(shot));
        String file = System.getProperty("shot", "target/home.png");
        try (FileOutputStream out = new FileOutputStream(file)) {
            shot.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screenshot: " + file);
    }

    private static boolean hasRows(View v) {
        if (v.getVisibility() != View.VISIBLE) return false;
        if (v instanceof RecyclerView && ((RecyclerView) v).getChildCount() > 0) return true;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) if (hasRows(((ViewGroup) v).getChildAt(i))) return true;
        }
        return false;
    }

    private static void texts(View v, StringBuilder out) {
        if (!v.isShown() || !v.getGlobalVisibleRect(new android.graphics.Rect())) return;
        if (v instanceof TextView && ((TextView) v).getText().length() > 0) out.append(((TextView) v).getText()).append('\n');
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) texts(((ViewGroup) v).getChildAt(i), out);
        }
    }
}
