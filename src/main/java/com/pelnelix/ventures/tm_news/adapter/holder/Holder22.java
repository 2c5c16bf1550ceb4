/*
 * Binds one group item from the news list into a text-only card with no image loading. The header
 * shows the group's type name, and the body shows the first article's title, formatted publish
 * time, author and read count. The constructor finds the views once and keeps the listener. Every
 * bind replaces the click listeners; only the more-news link forwards to that listener, while the
 * option button and the row area just report the tap to AutoTrackerAgent. bind finishes by passing
 * the first article to the superclass's bindItem.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.StringUtil;

public class Holder22 extends CommonHolder {

    private TextView tv_second_title;
    private TextView tv_more_news;
    /**
     * Final because it is set once in the constructor; only the more-news link calls it.
     */
    private final ItemListener.JsonObject itemClick;
    private Context mContext;

    /**
     * Item from the latest bind; in this class only the read count check reads it.
     */
    private ListV3Item jsonObject;
    private ImageView news_handle_option;

    private TextView news_title;
    private TextView news_publish_time;

    private TextView news_publish_user;
    private TextView news_view_number;
    private LinearLayout llImage0;
    private ImageView news_view_iv;

    public Holder22(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, int articleSource) {
        super(itemView,context,articleSource);
        this.mContext = context;
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        llImage0 = itemView.findViewById(R.id.ll_image0);
        news_handle_option = itemView.findViewById(R.id.news_handle_option);

        news_publish_time = itemView.findViewById(R.id.news_publish_time);

        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        itemClick = itemSelectedListener;



    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());

        // bind requires a non-empty article list, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        final ListV3Item.ArticleListBean articleListBean = mediaItem.getArticle_list().get(0);
        news_title.setText(articleListBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(articleListBean.getPublish_time()));
        news_publish_user.setText(articleListBean.getAuthor());
        // The group's read count decides the branch. At 0 the icon goes away and the number is
        // blanked, so a recycled row loses its old value; otherwise the first article's count is
        // shown, e.g. 8 becomes "8".
        if(jsonObject.getRead_num()==0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        }else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(""+articleListBean.getRead_num());
        }

        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Sends a fixed 4, two zeros, the group and its thumbnail style to the listener.
                itemClick.goMore(4,mediaItem,0,0,mediaItem.getThumbnail_style());
            }
        });

        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        // Unlike the image rows in the other holders, a tap on this area is only tracked and calls
        // no listener.
        llImage0.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        // Called once all text and listeners for this item are set.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }





}
