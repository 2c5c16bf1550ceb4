/*
 * Binds one group item from the news list into a large-image card. The header shows the group's
 * type name, and the body shows the first article's title, formatted publish time, author, read
 * count and first thumbnail. The constructor finds the views once and stores the listener. bind
 * must run for every item the row shows, since it refills the views and replaces all click
 * listeners. Each listener reports the tap to AutoTrackerAgent, but only the more-news link also
 * calls the stored listener. bind closes by passing the first article to the superclass's
 * bindItem.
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

public class Holder24 extends CommonHolder {

    private ImageView news_handle_option;

    private ImageView news_image1;

    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;

    /**
     * Only the more-news link calls this listener; it must be non-null for that tap to work.
     */
    private ItemListener.JsonObject itemListener;
    private ImageView news_view_iv;
    private Context mContext;
    private TextView tv_second_title;

    private final TextView tv_more_news;
    private LinearLayout llImageBig;

    /**
     * Item from the latest bind; in this class only the read count check reads it.
     */
    private ListV3Item jsonObject;

    public Holder24(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, int articleSource) {
        super(itemView,context,articleSource);
        this.mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);

        news_publish_user = itemView.findViewById(R.id.news_publish_user);

        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);

        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        llImageBig = itemView.findViewById(R.id.ll_image_big);

        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        itemListener = itemSelectedListener;
    }

    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());

        // A non-empty article list is required, since get(0) on an empty list throws
        // IndexOutOfBoundsException.
        final ListV3Item.ArticleListBean articleListBean = mediaItem.getArticle_list().get(0);

        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // This button only records the tap; nothing else is attached.
                AutoTrackerAgent.onViewClick(v);
            }
        });

        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Sends a fixed 4, two zeros, the group and its thumbnail style to the listener.
                itemListener.goMore(4,mediaItem,0,0,mediaItem.getThumbnail_style());
            }
        });

        // thumbnail is a JSON array of image urls
        if(!TextUtils.isEmpty(articleListBean.getThumbnail())){
            // The thumbnail string is parsed as a JSON array of urls, e.g. ["big.jpg","s.jpg"]
            // loads only big.jpg, with the default icon shown while it loads.
            List<String> list = GsonUtil.gson.fromJson(articleListBean.getThumbnail(),
                    new TypeToken<ArrayList<String>>(){}.getType());
            // An empty array "[]" starts no load.
            if(list.size()>0){
                if(!TextUtils.isEmpty((articleListBean.getThumbnail()))){
                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }

        }


        news_title.setText(articleListBean.getTitle());

        news_publish_time.setText(StringUtil.getTimeStr(articleListBean.getPublish_time()));

        news_publish_user.setText(articleListBean.getAuthor());

        // The test reads the group's read count. At 0 the icon is hidden and the text blanked, so
        // a recycled row drops the previous number; otherwise the first article's count is shown,
        // e.g. 42 becomes "42".
        if(jsonObject.getRead_num()==0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        }else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(""+articleListBean.getRead_num());
        }


        // Taps on the large image area are only tracked; no listener method is called.
        llImageBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        // Called last, after the text, image and listeners for this item are set.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }




}
