/*
 * Binds a list item whose header shows the item's type name and whose card shows the first entry
 * of its article list as a three-image gallery with title, time, author and read count. The
 * constructor looks up every child view once, and bind both fills them and reinstalls the click
 * listeners so that they capture the current item. The "more" link hands the whole item back to
 * the ItemListener, and the first article is then passed to CommonHolder.bindItem.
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

public class Holder25 extends CommonHolder {

    private final TextView tv_more_news;
    private Context mContext;
    private ImageView news_handle_option;
    private LinearLayout mllGallery;

    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;
    private ImageView image1, image2, image3;
    private TextView news_gallery_image_num;
    private ImageView news_view_iv;
    private TextView tv_second_title;

    private ItemListener.JsonObject itemListener;
    /**
     * Item from the last bind; the read-count check reads this field rather than the article.
     */
    private ListV3Item jsonObject;

    public Holder25(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, int articleSource) {
        super(itemView, context, articleSource);
        mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        mllGallery = itemView.findViewById(R.id.ll_gallery);

        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        image1 = itemView.findViewById(R.id.news_image1);
        image2 = itemView.findViewById(R.id.news_image2);
        image3 = itemView.findViewById(R.id.news_image3);
        news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        itemListener = itemSelectedListener;
    }

    /**
     * Requires a non-empty article list, because get(0) is used both here and in the final
     * bindItem call. Listeners are set again on every bind so that a recycled holder acts on the
     * item it now shows.
     */
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem) {
        jsonObject = mediaItem;
        tv_second_title.setText(mediaItem.getType_name());

        ListV3Item.ArticleListBean articleListBean = mediaItem.getArticle_list().get(0);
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
                // The literal 4 and the two zeros are passed as given together with the item's
                // thumbnail style; the ItemListener implementation decides what they select.
                itemListener.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });

        mllGallery.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        news_title.setText(articleListBean.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(articleListBean.getPublish_time()));
        news_publish_user.setText(articleListBean.getAuthor());
        // Icon visibility follows the item's own read count, while the text shows the first
        // article's count; a count of 0 on the item hides the icon and clears the text.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText("" + articleListBean.getRead_num());
        }
        if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
            // The thumbnail field holds a JSON array of URL strings; after parsing, at most the
            // first three entries are loaded, one per image view.
            List<String> list = GsonUtil.gson.fromJson(articleListBean.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (list.size() > 0 && !TextUtils.isEmpty(articleListBean.getThumbnail())) {
                GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                if (list.size() > 1) {
                    GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                } else {
                    // Loading null makes Glide show the placeholder and drop any image left from
                    // an earlier bind of this recycled view; with two URLs, for example, image3
                    // gets the placeholder.
                    GlideApp.with(mContext).load((String) null).placeholder(R.drawable.ic_news_icon_default).into(image2);
                }
                if (list.size() > 2) {
                    GlideApp.with(mContext).load(list.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                } else {
                    GlideApp.with(mContext).load((String) null).placeholder(R.drawable.ic_news_icon_default).into(image3);
                }
            }
        }
        // The count comes from the article's img_length field, not from the size of the parsed
        // list.
        news_gallery_image_num.setText("" + articleListBean.getImg_length());
        // Called last, after every view in this row is filled, with the same first article used
        // above.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }
}
