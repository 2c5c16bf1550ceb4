/*
 * Shows a list of BannerInfo items in a RecyclerView, with position 0 as a tall card sized to fill
 * the screen height left over and every later position as a square card half the usable width.
 * setData swaps in the caller's list and addData appends to it, and both redraw every row. Each
 * holder sizes its root layout once, from a posted runnable, and bind fills title, label, image
 * and click handling for the current item. The tall card checks isNavigationBarExist to choose
 * which screen height to start from. Images load through Glide: a bitmap is fetched first to learn
 * its aspect ratio, then loaded again at the target width with a matching height.
 */
package com.pelnelix.ventures.tm_news.adapter.hbb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.os.Build;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.google.gson.Gson;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.hbb.BannerInfo;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class WZHomePageListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * setData stores the given list itself, so later addData calls append to that same
     * caller-owned list.
     */
    private List<BannerInfo> listData = new ArrayList<>();
    private Gson gson = new Gson();
    private ItemListener.WZHomePage itemListener;
    private Context mContext;
    private Activity activity;
    private boolean isPlay = true;
    private List<String> hideList = new ArrayList<>();

    /**
     * The context is used for resources, metrics and Glide, and the activity for its window
     * manager and decor view when sizing the tall card.
     */
    public WZHomePageListAdapter(Context context, Activity activity, ItemListener.WZHomePage itemSelectedListener) {
        itemListener = itemSelectedListener;
        this.mContext = context;
        this.activity = activity;
    }

    public void setData(List<BannerInfo> data) {
        listData = data;
        notifyDataSetChanged();
    }

    public List<BannerInfo> getData() {
        return listData;
    }

    public void addData(List<BannerInfo> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder viewHolder;
        View view;
        // Type 0 inflates the tall card and type 1 the square card, and any other type falls back
        // to the tall card.
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hbb_homepage_banner, parent, false);
                viewHolder = new Image1Holder(view, itemListener);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hbb_homepage_banner1, parent, false);
                viewHolder = new Image1Holder1(view, itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.hbb_homepage_banner, parent, false);
                viewHolder = new Image1Holder(view, itemListener);
                break;
        }
        return viewHolder;
    }

    @Override
    public int getItemViewType(int position) {
        // Only the first row is the tall card, and every later position maps to the square layout.
        if (position == 0) {
            return 0;
        } else {
            return 1;
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder viewHolder, int i) {
        final BannerInfo item = listData.get(i);
        // The bind target is chosen by holder class, so a row always binds with the holder its
        // view type created.
        if (viewHolder instanceof Image1Holder) {
            ((Image1Holder) viewHolder).bind(item);
        }  else if (viewHolder instanceof Image1Holder1) {
            ((Image1Holder1) viewHolder).bind(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored, and each partial update does a full rebind.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list shows zero rows instead of throwing.
        return listData != null ? listData.size() : 0;
    }

    class Image1Holder extends RecyclerView.ViewHolder {
        private RelativeLayout llImage1;
        private TextView news_title;
        private ImageView news_image1;
        private TextView news_publish_user, news_publish_time, news_view_number, tvNewsTag;
        private BannerInfo jsonObject;
        private ItemListener.WZHomePage itemClick;

        Image1Holder(View v, ItemListener.WZHomePage itemSelectedListener) {
            super(v);
            llImage1 = v.findViewById(R.id.rl_hbb_banner);
            news_title = v.findViewById(R.id.news_title);
            news_image1 = v.findViewById(R.id.news_image1wz);
            tvNewsTag = v.findViewById(R.id.tvNewsTag);
            // Sizing runs from the view's message queue once per holder, not on every bind, so
            // recycled holders keep the size set here.
            llImage1.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = llImage1.getLayoutParams();
                    // Width is the screen width minus 28dp, and the posted block below halves it
                    // for the image area.
                    layoutParams.width = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28f);
                    WindowManager windowManager = activity.getWindowManager();
                    DisplayMetrics outMetrics = new DisplayMetrics();
                    windowManager.getDefaultDisplay().getRealMetrics(outMetrics);
                    int d;
                    // With a navigation bar present, the height starts from the app display
                    // height, which excludes it, and without one it starts from the real
                    // full-screen height.
                    if (isNavigationBarExist(activity)) {
                        d = mContext.getResources().getDisplayMetrics().heightPixels;
                        Log.i("height11", mContext.getResources().getDisplayMetrics().heightPixels + "");
                        Log.i("height12", outMetrics.heightPixels + "");
                        // On REDMI screens at least 2340px tall, and VIVO screens at least 2280px
                        // tall, the status bar height is added back before the subtraction below.
                        if (outMetrics.heightPixels >= 2340 && "REDMI".equals(Build.BRAND.toUpperCase())) {
                            d += ScreenUtil.getStatusBarHeight(mContext);
                        }

                        if (outMetrics.heightPixels >= 2280 && "VIVO".equals(Build.BRAND.toUpperCase())) {
                            d += ScreenUtil.getStatusBarHeight(mContext);
                        }
                    } else {
                        d = outMetrics.heightPixels;
                        Log.i("height12", outMetrics.heightPixels + "");
                        Log.i("height11", mContext.getResources().getDisplayMetrics().heightPixels + "");
                    }
                    Log.i("height13", ScreenUtil.getStatusBarHeight(mContext) + "");
                    // Fill the screen height left after the half-width area, the status bar and fixed offsets
                    layoutParams.height = d - ((int) (layoutParams.width / 2f) + TMDensity.dipToPx(mContext, 3f)) - ScreenUtil.getStatusBarHeight(mContext) - TMDensity.dipToPx(mContext, 179);
                    // For example, with d = 2340, width 996 (half 498), 3dp at 9px, a 72px status
                    // bar and 179dp at 537px, the height is 2340 - 507 - 72 - 537 = 1224.
                    llImage1.setLayoutParams(layoutParams);
                }
            });

            itemClick = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(BannerInfo bannerInfo) {
            // Records which item this holder shows now, so image callbacks can tell whether the
            // holder was rebound while they loaded.
            jsonObject = bannerInfo;
            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(bannerInfo.getBanner_img_url())) {
                // The target width is taken before the async load so the callback uses the same
                // value as the card width.
                int mWidth = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28f);
                Glide.with(mContext).asBitmap().load(bannerInfo.getBanner_img_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // If the holder was recycled to another item, this late bitmap is dropped
                        // so it cannot overwrite the newer image.
                        if (jsonObject != bannerInfo) {
                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        // Height keeps the bitmap aspect ratio, for example a 750x500 bitmap at
                        // mWidth 996 gives 996 * 500 / 750 = 664, and multiplying before dividing
                        // avoids integer truncation of the ratio.
                        GlideApp.with(mContext).load(bannerInfo.getBanner_img_url()).override(mWidth, mWidth * height / width).into(news_image1);
                    }
                });
            } else {
                // Without an image URL the bundled drawable is shown in its place.
                Glide.with(mContext)
                        .load(R.drawable.ic_news_banne1)
                        .into(news_image1);
            }
            // Both branches are needed because recycled holders keep the visibility set by their
            // previous item, and GONE frees the label's space.
            if (!TextUtils.isEmpty(jsonObject.getBanner_label())) {
                tvNewsTag.setVisibility(View.VISIBLE);
                tvNewsTag.setText(jsonObject.getBanner_label());
            } else {
                tvNewsTag.setVisibility(View.GONE);
            }
            // A new listener is set on each bind so a click reports this bind's item, and the
            // tracker is notified before the item listener.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(bannerInfo);
                }
            });
        }
    }

    class Image1Holder1 extends RecyclerView.ViewHolder {
        private RelativeLayout llImage1;
        private TextView news_title;
        private ImageView news_image1;
        private TextView tvNewsTag;
        private BannerInfo jsonObject;
        private ItemListener.WZHomePage itemClick;

        Image1Holder1(View v, ItemListener.WZHomePage itemSelectedListener) {
            super(v);
            llImage1 = v.findViewById(R.id.rl_hbb_banner);
            news_title = v.findViewById(R.id.news_title);
            news_image1 = v.findViewById(R.id.news_image1);
            tvNewsTag = v.findViewById(R.id.tvNewsTag);
            llImage1.post(new Runnable() {
                @Override
                public void run() {
                    ViewGroup.LayoutParams layoutParams = llImage1.getLayoutParams();
                    // The square card is half of (screen width minus 28dp), for example (1080 -
                    // 84) / 2 = 498px.
                    layoutParams.width = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28f)) / 2;
                    // Height equals width, which makes the card square.
                    layoutParams.height = layoutParams.width;
                    llImage1.setLayoutParams(layoutParams);
                }
            });

            itemClick = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(BannerInfo bannerInfo) {
            jsonObject = bannerInfo;

            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(bannerInfo.getBanner_img_url())) {
                // Half the usable width, matching the square card width set in the constructor.
                int mWidth = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 28f)) / 2;
                // The image is shown at once at its natural size, and the callback below replaces
                // it with a resized load once the bitmap dimensions are known.
                GlideApp.with(mContext).load(bannerInfo.getBanner_img_url()).into(news_image1);
                Glide.with(mContext).asBitmap().load(bannerInfo.getBanner_img_url()).into(new SimpleTarget<Bitmap>() {
                    @Override
                    public void onResourceReady(@NonNull Bitmap resource, @Nullable Transition<? super Bitmap> transition) {
                        // Same recycling guard as in the tall card, and it only blocks the resized
                        // reload, not the immediate load above.
                        if (jsonObject != bannerInfo) {
                            return;
                        }
                        int width = resource.getWidth();
                        int height = resource.getHeight();
                        GlideApp.with(mContext).load(bannerInfo.getBanner_img_url()).override(mWidth, mWidth * height / width).into(news_image1);
                    }
                });
            } else {
                Glide.with(mContext)
                        .load(R.drawable.ic_news_banne1)
                        .into(news_image1);
            }
            if (!TextUtils.isEmpty(jsonObject.getBanner_label())) {
                tvNewsTag.setVisibility(View.VISIBLE);
                tvNewsTag.setText(jsonObject.getBanner_label());
            } else {
                tvNewsTag.setVisibility(View.GONE);
            }
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickItem(bannerInfo);
                }
            });
        }
    }

    /**
     * Resource entry name of the decor view child that backs the navigation bar.
     */
    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * 判断导航栏是否存在
     *
     * @param activity
     * @return 存在返回true, 不存在返回false
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        // Only direct children of the decor view are checked, and it returns true on the first one
        // whose id resolves to the navigation bar name.
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                // Children with id -1 are skipped first, because getResourceEntryName throws for
                // ids that are not resources.
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * Adapts the banner library's loader to Glide, so a path can be a drawable resource id or a
     * URL string.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // An Integer path is treated as a drawable resource id, and anything else is cast to
            // String, so any other type throws ClassCastException.
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).into(imageView);
            }
        }
    }
}
