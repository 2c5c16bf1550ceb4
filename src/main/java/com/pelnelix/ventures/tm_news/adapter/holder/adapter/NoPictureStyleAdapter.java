/*
 * Shows a text-only article list in which video articles (article_mode 2) get their own row layout
 * and every other article gets the plain text layout. getItemViewType picks the type from each
 * article, onCreateViewHolder inflates the matching layout into a TextHolder or TextVideoHolder,
 * and onBindViewHolder routes the article to that holder's bind. Both holders share the adapter's
 * list, click listener, context, article source and the set of ids loaded from SPUtil under
 * "readed", which greys those articles' titles. GlideImageLoader is a separate loader for a banner
 * widget that loads either a resource id or a URL string.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NoPictureStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Gson gson = new Gson();
    private ItemListener.DefaultStyle itemListener;
    private Context mContext;
    /**
     * Article ids as strings, read once in the constructor under the key "readed"; titles whose id
     * is in it are drawn grey, and the adapter never reloads it.
     */
    private List<String> hideList = new ArrayList<>();
    private int thumbnail_style = 1;
    /**
     * Passed, together with mContext, to the CommonHolder constructor of every holder this adapter
     * creates.
     */
    private int articleSource = 1;

    /**
     * Forwarded to each holder, which stores it in the displayLabel field it inherits from
     * CommonHolder.
     */
    private boolean displayLabel;

    public NoPictureStyleAdapter(Context context, int thumbnail_style, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener, int articleSource) {
        this.thumbnail_style = thumbnail_style;
        itemListener = itemSelectedListener;
        mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
        this.articleSource = articleSource;
        this.displayLabel = displayLabel;
    }

    public void setData(List<ListV3Item.ArticleListBean> data) {
        // Keeps the caller's list itself, not a copy, so getData and addData work on that same
        // object.
        listData = data;
        notifyDataSetChanged();
    }

    public void addData(List<ListV3Item.ArticleListBean> data) {
        listData.addAll(data);
        // A full refresh, rather than an insert notice, also rebinds the old last row so its
        // bottom divider is shown again.
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changing it without a notify call leaves the shown rows
     * stale.
     */
    public List<ListV3Item.ArticleListBean> getData() {
        return listData;
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        CommonHolder holder;
        View view;
        // getItemViewType only returns 1 or 2; the default branch builds the same text row as type
        // 1.
        switch (viewType) {

            case 1:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.news_item_list5_nop_in_nop_style, viewGroup, false);
                holder = new TextHolder(view, displayLabel, itemListener);
                break;
            case 2:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.news_item_list5_nop_in_nop_style_video, viewGroup, false);
                holder = new TextVideoHolder(view, displayLabel, itemListener);
                break;
            default:
                view = LayoutInflater.from(viewGroup.getContext())
                        .inflate(R.layout.news_item_list5_nop_in_nop_style, viewGroup, false);
                holder = new TextHolder(view, displayLabel, itemListener);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Any article_mode other than 2 counts as text: for example mode 0 or 1 gives type 1, and
        // mode 2 gives type 2.
        int type = listData.get(position).getArticle_mode();
        if (type != 2) {
            return 1;//展示文字
        } else {
            return 2;//展示视频
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean item = listData.get(position);

        // The instanceof checks match the holder class that onCreateViewHolder made for this
        // position's type.
        if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item, position);

        } else if (holder instanceof TextVideoHolder) {
            ((TextVideoHolder) holder).bind(item, position);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    /*****************
     * 只有文字的布局
     *****************/
    class TextHolder extends CommonHolder {
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private ColorStateList defaultTitleColors;
        private ImageView news_handle_option, news_view_iv;
        /**
         * Row container whose tap opens the article through itemClick.clickItem.
         */
        private LinearLayout llImage0;

        private ItemListener.DefaultStyle itemClick;
        /**
         * The article bound last; the click listeners read this field at tap time, so a recycled
         * holder reports its current article.
         */
        private ListV3Item.ArticleListBean jsonObject;
        private TextView tvNewsTag;
        private View nopBottomLineView;

        TextHolder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            this.itemClick = itemSelectedListener;
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            // Kept so bind can restore the layout's own title colours after this recycled holder
            // showed a grey title.
            defaultTitleColors = news_title.getTextColors();
            tvNewsTag = itemView.findViewById(R.id.news_tag_tv);
            nopBottomLineView = itemView.findViewById(R.id.view_nop_bottom_line);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean articleListBean, int position) {

            jsonObject = articleListBean;

            // The divider under a row is hidden only on the last row; with 5 articles, position 4
            // hides it and positions 0 to 3 show it.
            if(position==listData.size()-1){
                nopBottomLineView.setVisibility(View.GONE);
            } else {
                nopBottomLineView.setVisibility(View.VISIBLE);
            }

            news_title.setText(articleListBean.getTitle());

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // The option icon hands the article to the listener's noLikeItem handler
                    // instead of opening it.
                    itemClick.noLikeItem(jsonObject);
                }
            });


            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(jsonObject);
                }
            });

            // Stored ids are strings, so the numeric id is turned into a string before the lookup;
            // a match greys the title, and any other id restores the default colours.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(defaultTitleColors);
            }

            // The shared CommonHolder binding runs last, after the title, divider and listeners
            // are set.
            super.bindItem(articleListBean);
        }
    }

    //文字视频布局
    class TextVideoHolder extends CommonHolder {
        /**
         * Same fields as TextHolder plus the duration text view from the video layout.
         */
        private TextView news_title, news_publish_time, news_publish_user, news_view_number, tvVideoDuration;
        private ColorStateList defaultTitleColors;

        private ImageView news_handle_option, news_view_iv;

        private LinearLayout llImage0;
        private TextView tvNewsTag;

        private ItemListener.DefaultStyle itemClick;
        private ListV3Item.ArticleListBean jsonObject;
        private View nopBottomLineView;

        TextVideoHolder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            // Built the same way as TextHolder, but from the video row layout.
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            this.itemClick = itemSelectedListener;
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            tvVideoDuration = itemView.findViewById(R.id.video_duration_tv);
            defaultTitleColors = news_title.getTextColors();
            tvNewsTag = itemView.findViewById(R.id.news_tag_tv);
            nopBottomLineView = itemView.findViewById(R.id.view_nop_bottom_line);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean articleListBean, int position) {

            jsonObject = articleListBean;
            // Divider, title colour and click handling follow the same rules as in
            // TextHolder.bind.
            if(position==listData.size()-1){
                nopBottomLineView.setVisibility(View.GONE);
            } else {
                nopBottomLineView.setVisibility(View.VISIBLE);
            }
            news_title.setText(articleListBean.getTitle());


            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.noLikeItem(jsonObject);
                }
            });


            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(jsonObject);
                }
            });

            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(defaultTitleColors);
            }
            // The rest of the row is left to CommonHolder.bindItem.
            super.bindItem(articleListBean);
        }
    }


    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // A banner entry is either a drawable resource id or an image address string; an
            // Integer goes to Glide with only the placeholder.
            if (path instanceof Integer) {
                GlideApp.with(context)
                        .load((Integer) path)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            } else {
                // Any other path is cast to String, so a value of another type fails with a
                // ClassCastException; strings also get the request options from
                // ImageUtils.createOption(8).
                GlideApp.with(context)
                        .load((String) path)
                        .apply(ImageUtils.createOption(8))
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            }

        }
    }

}
