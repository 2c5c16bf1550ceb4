/*
 * Hosts one page under a title bar, with the intent extras choosing between a fragment created by
 * class name and a web fragment. The title and back button are set on every creation, while the
 * fragment is added only on a fresh start, because after recreation the fragment manager restores
 * the one added before.
 */
package com.pelnelix.ventures.base;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;

/**
 * Answers "<package>.find.normal": type 2 shows the web page "url", type 1 the fragment class named
 * by "url" (also relative to com.pelnelix.ventures), given all the extras ("param" among them) as
 * arguments. "model_name" is the title.
 */
public class TMNormalActivity extends NewsBaseActivity implements TitleChange {
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_tm_normal);
        Bundle extras = getIntent().getExtras();
        TextView title = findViewById(R.id.title_tv);
        title.setText(extras.getString("model_name"));
        findViewById(R.id.common_back_iv).setOnClickListener(this);
        if (savedInstanceState != null) {
            return;
        }
        Fragment page;
        String url = extras.getString("url");
        // Any type other than 1 takes the web branch, including a missing type, which getInt reads
        // as 0.
        if (extras.getInt("type") == 1) {
            try {
                // A name that does not load as given is retried under the package prefix, so
                // "x.YFragment" becomes "com.pelnelix.ventures.x.YFragment".
                Class.forName(url);
            } catch (ClassNotFoundException e) {
                url = "com.pelnelix.ventures." + url;
            }
            try {
                // The fragment gets the whole extras Bundle as its arguments; if the class cannot
                // be made, the activity closes rather than show an empty frame.
                page = Fragment.instantiate(this, url, extras);
            } catch (Fragment.InstantiationException e) {
                e.printStackTrace();
                finish();
                return;
            }
        } else {
            Bundle args = new Bundle();
            args.putString("load_url", url);
            page = TMWebFragment.newInstance(args);
        }
        getSupportFragmentManager().beginTransaction().add(R.id.normal_content_fl, page).commit();
    }

    @Override
    public void onClick(View v) {
        // The click is reported to the tracker before the back button closes the screen.
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        if (v.getId() == R.id.common_back_iv) {
            finish();
        }
    }

    @Override
    public void hideTitle() {
        findViewById(R.id.header_ic).setVisibility(View.GONE);
    }
}
