/*
 * Binds a single large-image list item: one cover image, title, publish time, author and read
 * count, all read from the item itself. The constructor finds the child views once, and bind both
 * fills them and reinstalls the click listeners so that a recycled holder acts on the current
 * item. The "more" link passes the stored item to the ItemListener, and the base CommonHolder
 * receives the first entry of the item's article list.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Holder27 extends CommonHolder {

    private final TextView tv_more_news;
    private Context mContext;
    private ImageView news_handle_option;
    private ImageView news_image1;
    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;
    private ImageView news_view_iv;
    private ItemListener.JsonObject itemListener;

    /**
     * Item from the last bind; the more-link listener and the text fields read it from here.
     */
    private ListV3Item jsonObject;
    private LinearLayout llImageBig;

    public Holder27(Context context, View itemView,  ItemListener.JsonObject itemSelectedListener, int articleSource) {
        super(itemView, context, articleSource);
        mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.itemListener = itemSelectedListener;
    }

    /**
     * Requires a non-empty article list, because get(0) is called at the end.
     */
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Passes the stored field rather than the parameter; after bind both refer to the
                // same item, with the same literal 4 and zeros as the other single-article rows.
                itemListener.goMore(4, jsonObject, 0,0,mediaItem.getThumbnail_style());
            }
        });
        // Thumbnail is a JSON array of URLs; only the first is loaded into the big image, and with
        // an empty or missing array no load is started.
        if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
            List<String> list = GsonUtil.gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
            }
        }
        news_title.setText(jsonObject.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
        news_publish_user.setText(jsonObject.getAuthor());

        // A read count of 0 hides the eye icon and clears the number; otherwise both show.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText("" + jsonObject.getRead_num());
        }


        llImageBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        // Runs after the row is filled, with the first entry of the article list.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }
}
