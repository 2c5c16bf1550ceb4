/*
 * Supplies a banner widget with image views and Glide-based loading, with optional rounded
 * corners. The banner asks createImageView for each view, then displayImage fills it; the radius
 * flag is read only when a view is created, so setRadius must come first.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.graphics.Outline;
import android.util.Log;
import android.view.View;
import android.view.ViewOutlineProvider;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

public class GlideImageLoader extends ImageLoader {
    private boolean radius;

    @Override
    public void displayImage(Context context, Object path, ImageView imageView) {
        RequestOptions options = new RequestOptions()
                .placeholder(R.drawable.ic_news_icon_default)
                .error(R.drawable.ic_news_icon_default);
        // An Integer path is loaded as a drawable resource; anything else is cast to String, so
        // any other type throws ClassCastException.
        if (path instanceof Integer) {
            Glide.with(context).load((Integer) path).apply(options).into(imageView);
        } else {
            //Glide 加载图片简单用法
            Glide.with(context).load((String) path).apply(options).into(imageView);
        }
        Log.i("banner", hashCode() + "" + radius + "  " + path);
    }

    @Override
    public ImageView createImageView(final Context context) {
        //Glide，配合Banner使用注意，返回的imageview需要手动处理圆角
        ImageView imageView = new ImageView(context);
        if (radius) {
            imageView.setOutlineProvider(new ViewOutlineProvider() {
                @Override
                public void getOutline(View view, Outline outline) {
                    // The corner radius is 8 dp converted to pixels, and the rectangle uses the
                    // view's current size each time the outline is requested.
                    outline.setRoundRect(0, 0, view.getWidth(), view.getHeight(), TMDensity.dipToPx(context, 8));
                }
            });
            imageView.setClipToOutline(true);
        }
        return imageView;
    }

    public boolean getRadius() {
        return radius;
    }

    public void setRadius(boolean radius) {
        this.radius = radius;
        Log.i("banner", hashCode() + "setRadius：" + radius);
    }
}
