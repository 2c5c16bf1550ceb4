/*
 * A pager adapter that builds a new ImageView each time the pager asks for a page, loads it
 * through Glide with a placeholder, and removes it when the pager drops the page. The view itself
 * is the page's key object, which is why isViewFromObject compares by identity.
 */
package com.pelnelix.ventures.tm_news.widget.gallery;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;

import java.util.List;

/**
 * One page per gallery photo, each showing the image at its url whole.
 */
public class MyImageAdapter extends PagerAdapter {
    private final List<String> urls;
    private final Activity activity;

    public MyImageAdapter(List<String> urls, Activity activity) {
        this.urls = urls;
        this.activity = activity;
    }

    @Override
    public int getCount() {
        // A null list counts as zero pages, so instantiateItem is never called for it.
        return urls == null ? 0 : urls.size();
    }

    @Override
    public boolean isViewFromObject(@NonNull View view, @NonNull Object object) {
        return view == object;
    }

    @NonNull
    @Override
    public Object instantiateItem(@NonNull ViewGroup container, int position) {
        ImageView imageView = new ImageView(activity);
        imageView.setScaleType(ImageView.ScaleType.FIT_CENTER);
        GlideApp.with(activity).load(urls.get(position)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
        // The pager expects instantiateItem to add the page to the container itself.
        container.addView(imageView, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        return imageView;
    }

    @Override
    public void destroyItem(@NonNull ViewGroup container, int position, @NonNull Object object) {
        // Views are not kept after removal, so returning to a page builds a new view and loads its
        // image again.
        container.removeView((View) object);
    }
}
