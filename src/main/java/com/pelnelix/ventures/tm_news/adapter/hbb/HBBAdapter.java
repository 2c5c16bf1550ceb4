/*
 * Binds a list of ArticleV2 records into one card layout each, showing the title, thumbnail,
 * subtitle, comment count and a type badge, and opens the native article screen when the card is
 * tapped. Each row goes through Image1Holder.bind, which parses the thumbnail field as a JSON
 * array of strings with Gson and loads the first entry with Glide. The adapter also holds a
 * Glide-backed ImageLoader for a banner library and a static check for whether an activity's
 * window holds a navigation bar background view.
 */
package com.pelnelix.ventures.tm_news.adapter.hbb;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sclimin.recycler.flip.FlipSampleLayout;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.hbb.ArticleV2;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class HBBAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Starts as an empty list so addData works before any setData call. setData replaces it with
     * the caller's own list, and getData returns that same object, so changes made through it need
     * a notify call before they appear.
     */
    private List<ArticleV2> listData = new ArrayList<>();
    private Context mContext;
    private Activity activity;
    private ItemListener.WZHomePage itemListener;
    private Gson gson = new Gson();

    public HBBAdapter(Context mContext, Activity activity, ItemListener.WZHomePage listener) {
        this.itemListener = listener;
        this.mContext = mContext;
        this.activity = activity;
    }

    public void setData(List<ArticleV2> list) {
        this.listData = list;
        this.notifyDataSetChanged();
    }

    public List<ArticleV2> getData() {
        return listData;
    }

    public void addData(List<ArticleV2> list) {
        this.listData.addAll(list);
        this.notifyDataSetChanged();
    }



    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.hbb_framelayout, parent, false);
        return new Image1Holder(view, itemListener);
    }

    /**
     * Always 0, so onCreateViewHolder ignores viewType and every row is an Image1Holder inflated
     * from hbb_framelayout.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ArticleV2 item = listData.get(position);
        if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(item, position);
        }
    }

    /**
     * Payloads are ignored and the row is fully rebound.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    class Image1Holder extends RecyclerView.ViewHolder {

        private FlipSampleLayout llImage1;
        private TextView title;
        private ImageView photo;
        private TextView tvCommitNumber,description;
        private ItemListener.WZHomePage itemClick;
        private ArticleV2 jsonObject;

        private LinearLayout ll_type_tag;
        private ImageView iv_type_video;
        private LinearLayout ll_type_image;
        private LinearLayout ll_type_special;
        private TextView news_gallery_image_num;

        Image1Holder(View itemView, ItemListener.WZHomePage listener) {
            super(itemView);
            llImage1 = itemView.findViewById(R.id.rl_hbb_banner);
            title = itemView.findViewById(R.id.title);
            photo = itemView.findViewById(R.id.photo);
            description=itemView.findViewById(R.id.description);
            tvCommitNumber = itemView.findViewById(R.id.tvCommitNumber);
            ll_type_tag = itemView.findViewById(R.id.ll_type_tag);
            iv_type_video = itemView.findViewById(R.id.iv_type_video);
            ll_type_image = itemView.findViewById(R.id.ll_type_image);
            ll_type_special = itemView.findViewById(R.id.ll_type_special);
            news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
            this.itemClick = listener;
        }

        @SuppressLint("SetTextI18n")
        void bind(final ArticleV2 articleV2, int position) {
            jsonObject = articleV2;
            title.setText(articleV2.getTitle());

            /**
             * 加载缩略图图片
             */

            String thumbnail = articleV2.getThumbnail();
            // The thumbnail arrives as a JSON array string; an empty string or the literal empty
            // array falls back to the bundled banner drawable. For example "[\"a.jpg\",\"b.jpg\"]"
            // parses to two entries, and only "a.jpg" is loaded.
            if (!TextUtils.isEmpty(thumbnail) && !"[]".equals(thumbnail)) {
                List<String> strings = gson.fromJson(thumbnail, new TypeToken<List<String>>() {
                }.getType());
                // The load is skipped when the parsed list is empty or when its first URL equals
                // the photo view's tag, leaving whatever image the view already shows.
                if (strings != null && strings.size() > 0 && !strings.get(0).equals(photo.getTag())) {
                    Glide.with(mContext).load(strings.get(0)).into(photo);
                    Log.i("news_dev", "glide" + position + strings.get(0));
                }
            } else {
                Glide.with(mContext).load(R.drawable.ic_news_banne1).into(photo);
            }
            // The description line only takes up space when there is an other-title; otherwise
            // GONE removes it from the layout.
            if(TextUtils.isEmpty(articleV2.getOther_title())){
                description.setVisibility(View.GONE);
            }else{
                description.setVisibility(View.VISIBLE);
                description.setText(articleV2.getOther_title());
            }
            // The count is followed by the word for comments, so 12 gives "12评论".
            tvCommitNumber.setText(articleV2.getComment_num() + "评论");

            // Article modes 2, 3 and 4 each show one badge inside the tag row: mode 2 shows the
            // video icon, mode 3 shows the image badge with its count (img_length 5 shows "5张"),
            // and mode 4 shows the special badge. Any other mode hides the whole row. Because
            // holders are recycled, each branch sets all three badges so the previous row's badge
            // does not show through.
            if (articleV2.getArticle_mode() == 2 || articleV2.getArticle_mode() == 3 || articleV2.getArticle_mode() == 4) {
                ll_type_tag.setVisibility(View.VISIBLE);
                if (articleV2.getArticle_mode() == 2) {
                    iv_type_video.setVisibility(View.VISIBLE);
                    ll_type_image.setVisibility(View.GONE);
                    ll_type_special.setVisibility(View.GONE);
                } else if (articleV2.getArticle_mode() == 3) {
                    iv_type_video.setVisibility(View.GONE);
                    ll_type_image.setVisibility(View.VISIBLE);
                    news_gallery_image_num.setText(articleV2.getImg_length() + "张");
                    ll_type_special.setVisibility(View.GONE);
                } else {
                    iv_type_video.setVisibility(View.GONE);
                    ll_type_image.setVisibility(View.GONE);
                    ll_type_special.setVisibility(View.VISIBLE);
                }
            } else {
                ll_type_tag.setVisibility(View.GONE);
            }


            // A new listener is set on each bind and replaces the previous one, so a tap refers to
            // the article bound last. The click is reported to AutoTrackerAgent before
            // ActivityUtil opens the article with the argument 1.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    ActivityUtil.getInstance().goNativeArticle(mContext, articleV2, 1);
                }
            });

        }
    }

    /**
     * Fills the banner library's ImageLoader role. An Integer path is loaded as a drawable
     * resource id; any other path is cast to String and loaded as that String.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).into(imageView);
            }
        }
    }

    private static final String NAVIGATION = "navigationBarBackground";

    /**
     * Walks the direct children of the window's decor view and returns true as soon as one has an
     * id whose resource entry name is navigationBarBackground. Children whose id is -1 (no id) are
     * skipped, so no name lookup is tried for them. Returns false when no child matches.
     */
    public static boolean isNavigationBarExist(@NonNull Activity activity) {
        ViewGroup vp = (ViewGroup) activity.getWindow().getDecorView();
        if (vp != null) {
            for (int i = 0; i < vp.getChildCount(); i++) {
                vp.getChildAt(i).getContext().getPackageName();
                if (vp.getChildAt(i).getId() != -1 && NAVIGATION.equals(activity.getResources().getResourceEntryName(vp.getChildAt(i).getId()))) {
                    return true;
                }
            }
        }
        return false;
    }

}
