package com.pelnelix.ventures.tm_news.view;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;

import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.index.NewsMainFragment;

/**
 * The app's start: hosts the news home (NewsMainFragment) as its content. Its name marks it as the
 * bottom-navigation host, so the home styles hide their back button here.
 */
public class BottomNaviActivity extends AppCompatActivity {

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        TMConstant.logo = R.drawable.ic_news_icon_default;
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction().add(android.R.id.content, new NewsMainFragment()).commit();
        }
    }
}
