/*
 * Starts TMNormalActivity through the same implicit intent the app uses, then checks what the page
 * shows. With type 2 the page is expected to be web content: the url extra becomes the fragment's
 * load_url, and the title bar takes the stored theme colours. With type 1, url names a fragment
 * class relative to the app's package, and the fragment receives the load_url extra unchanged.
 */
package com.pelnelix.ventures.base;

import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.widget.TextView;

import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class TMNormalActivityTest {

    /** Opens the page the way the app does: the action "<package>.find.normal" with the extras. */
    private TMNormalActivity open(int type, String url) {
        Bundle extras = new Bundle();
        extras.putInt("type", type);
        extras.putString("model_name", "Weather");
        extras.putString("url", url);
        extras.putString("load_url", "http://127.0.0.1/w");
        Intent intent = new Intent(RuntimeEnvironment.getApplication().getPackageName() + ".find.normal").putExtras(extras);
        // Resolving the action checks that the manifest declares it; if nothing matches, target is
        // null and the test fails here.
        ResolveInfo target = RuntimeEnvironment.getApplication().getPackageManager().resolveActivity(intent, 0);
        // Setting the resolved class name gives buildActivity an explicit component while keeping
        // the action and extras.
        intent.setClassName(RuntimeEnvironment.getApplication(), target.activityInfo.name);
        return Robolectric.buildActivity(TMNormalActivity.class, intent).setup().get();
    }

    @Test
    public void webPageStartsWithTheDefaultThemeOnItsTitleBar() {
        TMNormalActivity page = open(2, "http://127.0.0.1/h5");

        TextView title = page.findViewById(R.id.title_tv);
        assertEquals("Weather", title.getText().toString());
        // Both expected colours are read from TMSharedPUtil rather than written as constants, so
        // the test holds for whatever theme is stored.
        assertEquals(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(page)), title.getCurrentTextColor());
        ColorDrawable bar = (ColorDrawable) page.findViewById(R.id.base_header_rl).getBackground();
        assertEquals(Color.parseColor(TMSharedPUtil.getTMThemeColor(page)), bar.getColor());
        Fragment shown = page.getSupportFragmentManager().findFragmentById(R.id.normal_content_fl);
        // The fragment is looked up in the content container, and for a web page its load_url is
        // expected to be the url extra, not the load_url extra.
        assertEquals("http://127.0.0.1/h5", shown.getArguments().getString("load_url"));
    }

    @Test
    public void nativePageIsFoundUnderTheAppPackageAndGetsTheExtras() {
        // "base.TMWebFragment" is expected to resolve to TMWebFragment in the base package under
        // the app's package.
        Fragment shown = open(1, "base.TMWebFragment").getSupportFragmentManager().findFragmentById(R.id.normal_content_fl);

        assertEquals(TMWebFragment.class, shown.getClass());
        assertEquals("http://127.0.0.1/w", shown.getArguments().getString("load_url"));
    }
}
