/*
 * Fills the shared footer of a news list item: the topping label, time, source, author, editor,
 * tag, read count and comment count. Both bindItem overloads read the saved "config" JSON through
 * SPUtil and parse it into TopLevelConfig. They then parse list_show_info into a string list and
 * show each footer field only when its key is in that list. A null list_show_info hides the whole
 * footer. The view fields are protected, so subclasses can reach them.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.List;

public class CommonHolderOld extends RecyclerView.ViewHolder {
    /**
     * Used only to read the saved config during each bind.
     */
    private Context context;
    /**
     * Footer container; hidden as a whole when the config has no list_show_info, and nothing in
     * this class makes it visible again.
     */
    private LinearLayout article_supply_info;
    protected TextView news_topping; //置顶图标
    protected TextView news_publish_time; //发布时间
    protected TextView news_publish_source; //发布来源
    protected TextView news_publish_user; //作者
    protected TextView news_editor; //编辑者
    protected TextView news_tag; //标签
    protected TextView news_view_num; //浏览数
    protected ImageView news_view_iv; //浏览图标
    protected TextView news_comment_number; //评论数
    protected ImageView news_comment_iv; //评论图标

    public CommonHolderOld(View itemView, Context mContext) {
        super(itemView);
        context = mContext;
        //底部补充信息 包括：置顶图标 发布时间 发布来源 作者 编辑者 标签 评论数 访问量 等字段
        article_supply_info = itemView.findViewById(R.id.article_supply_info);
        news_topping = itemView.findViewById(R.id.news_topping);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_source = itemView.findViewById(R.id.news_publish_source);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_editor = itemView.findViewById(R.id.news_editor);
        news_tag = itemView.findViewById(R.id.news_tag);
        news_view_num = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        news_comment_number = itemView.findViewById(R.id.news_comment_number);
        news_comment_iv = itemView.findViewById(R.id.news_comment_iv);

    }

    /**
     * The saved config is read and parsed on every bind. list_show_info is itself a JSON string
     * array, e.g. ["shijian","laiyuan"] switches on only the publish time and the source. Apart
     * from the topping label, the view icon and the whole footer, fields are only ever switched to VISIBLE here.
     */
    protected void bindItem(ListV3Item item) {
        // The config must already be saved and must parse to a non-null TopLevelConfig, because
        // its getter is called at once.
        String version = SPUtil.getConfig(context, "config");
        TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(version, TopLevelConfig.class);

        if (topLevelConfig.getList_show_info() != null) {
            List<String> list = GsonUtil.gson.fromJson(topLevelConfig.getList_show_info(), new TypeToken<List<String>>() {
            }.getType());
            // The topping label needs both a non-zero top_time and top_label_site "1"; top_time 0
            // gives GONE even when the site flag is "1".
            if (item.getTop_time() != 0 && "1".equals(topLevelConfig.getTop_label_site())) {
                news_topping.setVisibility(View.VISIBLE);
            } else {
                news_topping.setVisibility(View.GONE);
            }
            // An absent key leaves its view untouched, so a recycled holder can still show a field
            // made visible for an earlier item.
            if (list.contains("shijian")) {
                news_publish_time.setVisibility(View.VISIBLE);
                news_publish_time.setText(StringUtil.getTimeStr(item.getPublish_time()));
            }
            if (list.contains("zuozhe")) {
                news_publish_user.setVisibility(View.VISIBLE);
                news_publish_user.setText(item.getAuthor());
            }
            // The read count does not depend on list_show_info. When it is zero the icon is hidden
            // and the count text is cleared; otherwise the icon is shown and the number is written.
            if (item.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(item.getRead_num() + "");
            }
            // The count and its icon both follow the pinglunliang key; a comment_num of 12 is
            // written as "12".
            if (list.contains("pinglunliang")) {
                news_comment_number.setVisibility(View.VISIBLE);
                news_comment_iv.setVisibility(View.VISIBLE);
                news_comment_number.setText(item.getComment_num() + "");
            }
            if (list.contains("laiyuan")) {
                news_publish_source.setVisibility(View.VISIBLE);
                news_publish_source.setText(item.getSource());
            }
            if (list.contains("bianji")) {
                news_editor.setVisibility(View.VISIBLE);
                news_editor.setText(item.getEditor());
            }
            if (list.contains("biaoqian")) {
                news_tag.setVisibility(View.VISIBLE);
                news_tag.setText(item.getLabel());
            }
        } else {
            article_supply_info.setVisibility(View.GONE);
        }
    }

    /**
     * Same flow as the ListV3Item overload, except that top_time is not read: the topping label
     * turns visible whenever top_label_site is "1" and is never hidden here.
     */
    protected void bindItem(ListV3Item.ArticleListBean item) {
        String version = SPUtil.getConfig(context, "config");
        TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(version, TopLevelConfig.class);
        if (topLevelConfig.getList_show_info() != null) {
            List<String> list = GsonUtil.gson.fromJson(topLevelConfig.getList_show_info(), new TypeToken<List<String>>() {
            }.getType());
            if ("1".equals(topLevelConfig.getTop_label_site())) {
                news_topping.setVisibility(View.VISIBLE);
            }
            if (list.contains("shijian")) {
                news_publish_time.setVisibility(View.VISIBLE);
                news_publish_time.setText(StringUtil.getTimeStr(item.getPublish_time()));
            }
            if (list.contains("zuozhe")) {
                news_publish_user.setVisibility(View.VISIBLE);
                news_publish_user.setText(item.getAuthor());
            }
            if (item.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(item.getRead_num() + "");
            }
            if (list.contains("pinglunliang")) {
                news_comment_number.setVisibility(View.VISIBLE);
                news_comment_iv.setVisibility(View.VISIBLE);
                news_comment_number.setText(item.getComment_num() + "");
            }
            if (list.contains("laiyuan")) {
                news_publish_source.setVisibility(View.VISIBLE);
                news_publish_source.setText(item.getSource());
            }
            if (list.contains("bianji")) {
                news_editor.setVisibility(View.VISIBLE);
                news_editor.setText(item.getEditor());
            }
            if (list.contains("biaoqian")) {
                news_tag.setVisibility(View.VISIBLE);
                news_tag.setText(item.getLabel());
            }
        } else {
            // Only the container is hidden; the child views keep whatever visibility they already
            // had.
            article_supply_info.setVisibility(View.GONE);
        }
    }
}
