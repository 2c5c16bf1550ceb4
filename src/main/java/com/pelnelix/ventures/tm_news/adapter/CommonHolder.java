/*
 * Binds one news list row of a RecyclerView from either a ListV3Item or its nested
 * ArticleListBean: a coloured label, an optional top marker, and then either a subscription header
 * or a metadata strip. The constructor looks up the child views once and applies fonts. Each
 * bindItem overload then picks one of the two layouts from articleSource and the item's
 * subscribe_list. The metadata strip comes from the JSON string stored under "config": its
 * list_show_info is parsed into an ordered list of keys, and each index is passed to handleData,
 * which fills news_supply_tv1 to news_supply_tv4 in that order. RecyclerView reuses holders, so
 * each bind path resets the visibility and drawables of the views it writes before giving them new
 * values.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.bean.v3.SubscribeListBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;

import java.util.List;

/**
 * Subclasses reach the top marker, the seven supply views and displayLabel through protected
 * fields, while the title, label, subscription views and article_supply_info stay private and are
 * written only by the bind methods here.
 */
public class CommonHolder extends RecyclerView.ViewHolder {
    /**
     * Separate top marker view, shown for items with a non-zero top_time when the config's
     * top_label_site is anything other than "1"; it may be absent from a layout, which is why the
     * ListV3Item overload null-checks it before hiding it.
     */
    protected TextView news_topping;
    //供稿来源1
    protected TextView news_supply_tv1;
    //供稿来源2
    protected TextView news_supply_tv2;
    //供稿来源3
    protected TextView news_supply_tv3;
    //供稿来源4
    protected TextView news_supply_tv4;
    //供稿来源5
    protected TextView news_supply_tv5;
    //供稿来源6
    protected TextView news_supply_tv6;
    //供稿来源7
    protected TextView news_supply_tv7;
    /**
     * The bind methods here set this view's text only for top items using the inline prefix; both
     * overloads end by applying the medium font to it.
     */
    private TextView tvTitle;
    //标签
    private TextView tvNewsTag;
    //头像显示
    private ImageView subscribe_avatar_iv;
    //订阅名显示
    private TextView subscribe_name_tv;
    //订阅布局
    private LinearLayout subscribe_ll;
    //文章供稿字段
    private LinearLayout article_supply_info;
    /**
     * Passed to every font call, to Glide, to the stored config read, to drawable lookup and to
     * startActivity for the subscription page.
     */
    final private Context context;
    //是否显示标签
    protected boolean displayLabel;
    /**
     * Optional in the layout: initView applies the font only when the lookup found this view.
     */
    private TextView tv_video_name_tag;
    /**
     * Fixed for the holder's lifetime: 0x01 forces the config-driven metadata strip even when
     * subscription data exists, and 0x03 keeps the subscription header but never attaches a click
     * handler to it.
     */
    private final int articleSource;

    /**
     * context and articleSource are assigned before initView runs, because initView passes context
     * to every font call.
     */
    public CommonHolder(View itemView, Context context, int articleSource) {
        super(itemView);
        this.context = context;
        this.articleSource = articleSource;
        // The global label switch is copied once here; later binds read this field, not
        // ConfigUtil.
        displayLabel = ConfigUtil.getInstance().showTagGlobal;
        initView();
    }

    /**
     * findViewById returns null for ids missing from the inflated layout, so a row layout may omit
     * some of these views; the later code null-checks tvNewsTag, subscribe_ll, news_topping,
     * article_supply_info and tv_video_name_tag in places before use.
     */
    private void initView() {
        tvTitle = itemView.findViewById(R.id.news_title);
        tvNewsTag = itemView.findViewById(R.id.news_tag_tv);
        article_supply_info = itemView.findViewById(R.id.article_supply_info);
        news_topping = itemView.findViewById(R.id.news_topping);
        news_supply_tv1 = itemView.findViewById(R.id.news_supply_tv1);
        news_supply_tv2 = itemView.findViewById(R.id.news_supply_tv2);
        news_supply_tv3 = itemView.findViewById(R.id.news_supply_tv3);
        news_supply_tv4 = itemView.findViewById(R.id.news_supply_tv4);
        news_supply_tv5 = itemView.findViewById(R.id.news_supply_tv5);
        news_supply_tv6 = itemView.findViewById(R.id.news_supply_tv6);
        news_supply_tv7 = itemView.findViewById(R.id.news_supply_tv7);
        subscribe_ll = itemView.findViewById(R.id.subscribe_ll);
        subscribe_name_tv = itemView.findViewById(R.id.subscribe_name_tv);
        subscribe_avatar_iv = itemView.findViewById(R.id.subscribe_avatar_iv);
        tv_video_name_tag = itemView.findViewById(R.id.tv_video_name_tag);
        // The medium font is applied once per holder here, so the bind methods only restyle the
        // label (bold) and the title (medium).
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv1, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv2, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv3, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv4, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv5, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv6, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, news_supply_tv7, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        TMFontUtil.getInstance().setTextStyle(context, subscribe_name_tv, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        if (tv_video_name_tag != null) {
            TMFontUtil.getInstance().setTextStyle(context, tv_video_name_tag, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
        }
    }

    /**
     * Fills the row from a top-level list item in three steps: the label, then one of two layouts
     * chosen by articleSource and subscribe_list, then the title font.
     */
    protected void bindItem(ListV3Item item) {
        if (tvNewsTag != null) {
            // The label shows only when the item has label text and displayLabel is true;
            // otherwise it is set GONE, so a recycled row does not keep the previous item's tag.
            if(!TextUtils.isEmpty(item.getLabel()) && displayLabel) {
                tvNewsTag.setText("#" + item.getLabel());
                tvNewsTag.setVisibility(View.VISIBLE);
                TMFontUtil.getInstance().setTextStyle(context, tvNewsTag, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
                // Colour rule: a value containing '#' is parsed as is, a non-empty value without
                // '#' gets one prepended (so "ff6600" becomes "#ff6600"), and a null or empty
                // value falls back to #555555. Color.parseColor throws IllegalArgumentException
                // for text it cannot read.
                if(item.getLabel_color() != null && item.getLabel_color().contains("#")){
                    tvNewsTag.setTextColor(Color.parseColor(item.getLabel_color()));
                }else if(!TextUtils.isEmpty(item.getLabel_color())){
                    tvNewsTag.setTextColor(Color.parseColor("#" + item.getLabel_color()));
                }else{
                    tvNewsTag.setTextColor(Color.parseColor("#555555"));
                }
            }else{
                tvNewsTag.setVisibility(View.GONE);
            }
        }
        // The metadata layout is used when the holder's source is 0x01 or the item has no
        // subscription object; any other source with a non-null subscribe_list takes the
        // subscription header branch below.
        if (articleSource == 0x01 || item.getSubscribe_list() == null) {
            if (subscribe_ll != null) {
                subscribe_ll.setVisibility(View.GONE);
            }
            // The stored config string is read and parsed again on every bind; if it is missing or
            // has no list_show_info, the rest of this branch is skipped and the top marker and
            // supply views keep their earlier state.
            String data = SPUtil.getConfig(context, "config");
            TopLevelConfig config = GsonUtil.gson.fromJson(data, TopLevelConfig.class);
            if (config != null && config.getList_show_info() != null) {
                // list_show_info holds a JSON array of keys whose order assigns fields to slots;
                // for example ["zuozhe","shijian"] puts the getAuthor value in news_supply_tv1 and
                // the formatted publish time in news_supply_tv2.
                List<String> stringList = GsonUtil.gson.fromJson(config.getList_show_info(), new TypeToken<List<String>>() {
                }.getType());
                // Hidden first so that a recycled row that showed the marker for an earlier item
                // loses it; the top_time check below switches it back on when needed.
                if (news_topping != null) {
                    news_topping.setVisibility(View.GONE);
                }
                // A non-zero top_time triggers the top marker: with top_label_site equal to "1" it
                // goes inline at the start of the title, otherwise the separate news_topping view
                // is shown.
                if (item.getTop_time() != 0) {
                    if ("1".equals(config.getTop_label_site())) {
                        if (tvTitle != null) {
                            // The prefix is two characters and a space, so a span from 0 to 2
                            // colours only the prefix red; for a title "Flood" the view shows "置顶
                            // Flood" with just the first two characters in red.
                            String newsTitle = "置顶 " + item.getTitle();
                            SpannableString spannableString = new SpannableString(newsTitle);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#Ff0000"));
                            spannableString.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvTitle.setText(spannableString);
                        }
                    } else {
                        news_topping.setVisibility(View.VISIBLE);
                    }
                }
                // Each key is handed over with its index; handleData acts only on indexes 0 to 3,
                // so keys after the fourth produce no output.
                for (int i = 0; i < stringList.size(); i++) {
                    handleData(i, stringList, item);
                }
            }
        } else {
            // Subscription header branch: the avatar and name come from subscribe_list, and the
            // only metadata written is the publish time in news_supply_tv1.
            subscribe_ll.setVisibility(View.VISIBLE);
            // circleCrop makes Glide draw the head logo as a circle; Glide loads it asynchronously
            // and then sets it on subscribe_avatar_iv.
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            Glide.with(context).load(item.getSubscribe_list().getHead_logo()).apply(requestOptions).into(subscribe_avatar_iv);
            subscribe_name_tv.setText(item.getSubscribe_list().getName());
            // articleSource is final, so a holder created with 0x03 never gets a listener here;
            // any other holder replaces its listener on every bind, so a click always uses the
            // item bound most recently.
            if (articleSource != 0x03) {
                subscribe_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // The click is reported to the tracking agent before the subscription page
                        // is started.
                        AutoTrackerAgent.onViewClick(v);
                        Intent intent = new Intent(context, SubscribeHomePageActivity.class);
                        Bundle bundle = new Bundle();
                        // The subscription page receives the id under the "subscribe_id" key of
                        // the extras bundle.
                        bundle.putInt("subscribe_id", item.getSubscribe_list().getSubscribe_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            // The view is made visible and any comment icon left from an earlier metadata bind is
            // removed, then it is hidden again if the formatted time is empty; the text is set in
            // both cases.
            news_supply_tv1.setVisibility(View.VISIBLE);
            news_supply_tv1.setCompoundDrawables(null, null, null, null);
            if (TextUtils.isEmpty(StringUtil.getTimeStr(item.getPublish_time()))) {
                news_supply_tv1.setVisibility(View.GONE);
            }
            news_supply_tv1.setText(StringUtil.getTimeStr(item.getPublish_time()));

        }
        // Runs after both branches, so every bind leaves the title in the medium font whether or
        // not its text was changed above.
        TMFontUtil.getInstance().setTextStyle(context, tvTitle, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);


    }

    /**
     * Same flow for a nested article, with these differences: subscribe_list is tested by its
     * string form, article_supply_info is shown or hidden together with the config, news_topping
     * is not reset before the top check, and the subscription object is turned into a
     * SubscribeListBean through JSON.
     */
    protected void bindItem(ListV3Item.ArticleListBean article) {
        if (tvNewsTag != null) {
            // This overload sets the tag colour, text and visibility the same way as the
            // ListV3Item overload.
            if(!TextUtils.isEmpty(article.getLabel()) && displayLabel) {
                tvNewsTag.setText("#" + article.getLabel());
                tvNewsTag.setVisibility(View.VISIBLE);
                TMFontUtil.getInstance().setTextStyle(context, tvNewsTag, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
                if(article.getLabel_color() != null && article.getLabel_color().contains("#")){
                    tvNewsTag.setTextColor(Color.parseColor(article.getLabel_color()));
                }else if(!TextUtils.isEmpty(article.getLabel_color())){
                    tvNewsTag.setTextColor(Color.parseColor("#" + article.getLabel_color()));
                }else{
                    tvNewsTag.setTextColor(Color.parseColor("#555555"));
                }

            }else{
                tvNewsTag.setVisibility(View.GONE);
            }
        }
        // String.valueOf turns a null subscribe_list into "null", and an empty java.util list
        // prints as "[]"; the check below treats both of these, and an empty string, as having no
        // subscription.
        String subscribeList = String.valueOf(article.getSubscribe_list());
        if (articleSource == 0x01 || TextUtils.isEmpty(subscribeList) || subscribeList.equals("[]") || subscribeList.equals("null")) {
            // As in the other overload, the stored config is parsed on every bind; here a missing
            // config or list_show_info also hides the whole article_supply_info block in the else
            // branch below.
            String data = SPUtil.getConfig(context, "config");
            TopLevelConfig config = GsonUtil.gson.fromJson(data, TopLevelConfig.class);
            if (config != null && config.getList_show_info() != null) {
                List<String> stringList = GsonUtil.gson.fromJson(config.getList_show_info(), new TypeToken<List<String>>() {
                }.getType());
                // The strip container is shown whenever a usable config exists, even if every slot
                // later hides itself for lack of data.
                if (article_supply_info != null) {
                    article_supply_info.setVisibility(View.VISIBLE);
                }
                // news_topping is not set GONE before this check, so within this overload it is
                // only switched on, never off.
                if (article.getTop_time() != 0) {
                    if ("1".equals(config.getTop_label_site())) {
                        if (tvTitle != null) {
                            String newsTitle = "置顶 " + article.getTitle();
                            SpannableString spannableString = new SpannableString(newsTitle);
                            ForegroundColorSpan foregroundColorSpan = new ForegroundColorSpan(Color.parseColor("#Ff0000"));
                            spannableString.setSpan(foregroundColorSpan, 0, 2, Spanned.SPAN_EXCLUSIVE_INCLUSIVE);
                            tvTitle.setText(spannableString);
                        }
                    } else {
                        news_topping.setVisibility(View.VISIBLE);
                    }


                }
                // Same slot mapping as the ListV3Item overload, dispatched to the ArticleListBean
                // version of handleData.
                for (int i = 0; i < stringList.size(); i++) {
                    handleData(i, stringList, article);

                }
            } else {
                if (article_supply_info != null) {
                    article_supply_info.setVisibility(View.GONE);
                }


            }
        } else {
            //订阅实体转换
            SubscribeListBean subscribeListBean = new Gson().fromJson(toJson(article.getSubscribe_list()), SubscribeListBean.class);

            // subscribeListBean is built just above by turning subscribe_list into JSON with
            // toJson and parsing that text back with a new Gson, so the header reads typed
            // head_logo, name and subscribe_id fields whatever object type the article holds.
            subscribe_ll.setVisibility(View.VISIBLE);
            RequestOptions requestOptions = new RequestOptions().circleCrop();
            // Same circular avatar load as the other overload, taken from the converted bean.
            Glide.with(context).load(subscribeListBean.getHead_logo()).apply(requestOptions).into(subscribe_avatar_iv);
            subscribe_name_tv.setText(subscribeListBean.getName());
            // Same rule as the other overload: holders with source 0x03 get no listener, and the
            // listener captures the bean converted during this bind.
            if (articleSource != 0x03) {
                subscribe_ll.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClick(v);
                        Intent intent = new Intent(context, SubscribeHomePageActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putInt("subscribe_id", subscribeListBean.getSubscribe_id());
                        intent.putExtras(bundle);
                        context.startActivity(intent);
                    }
                });
            }
            // Only the publish time is written in this branch; news_supply_tv2 to news_supply_tv4
            // are left as they were.
            news_supply_tv1.setVisibility(View.VISIBLE);
            news_supply_tv1.setCompoundDrawables(null, null, null, null);
            if (TextUtils.isEmpty(StringUtil.getTimeStr(article.getPublish_time()))) {
                news_supply_tv1.setVisibility(View.GONE);
            }
            news_supply_tv1.setText(StringUtil.getTimeStr(article.getPublish_time()));

        }
        // Reached from every path through this overload, including the one that only hides
        // article_supply_info.
        TMFontUtil.getInstance().setTextStyle(context, tvTitle, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_MEDIUM);
    }

    /**
     * Serialises any object with a newly built pretty-printing Gson; the indentation makes no
     * difference when the text is parsed back, as the ArticleListBean bind does. It is static, so
     * it can be called without a holder.
     */
    public static String toJson(Object data) {
        final GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.setPrettyPrinting();
        final Gson gson = gsonBuilder.create();
        return gson.toJson(data);
    }

    /**
     * Writes the field named by stringList.get(i) into the supply view for slot i, with 0 to 3
     * mapped to news_supply_tv1 to news_supply_tv4; any other index changes nothing. Each slot is
     * first made visible with its compound drawables cleared, so state from an earlier row, such
     * as the comment icon, does not carry over.
     */
    private void handleData(int i, List<String> stringList, ListV3Item jsonObject) {
        if (i == 0) {
            news_supply_tv1.setVisibility(View.VISIBLE);
            news_supply_tv1.setCompoundDrawables(null, null, null, null);
            // Key dispatch: "shijian" shows the formatted publish time, "zuozhe" getAuthor,
            // "pinglunliang" the comment count with an icon, "laiyuan" getSource, "bianji"
            // getEditor, "dianjilang" the read count text and "shoucangliang" the like count. A
            // key matching none of these leaves the view visible with its earlier text.
            switch (stringList.get(0)) {
                case "shijian":

                    // An empty formatted time hides the view, but setText still runs, so the
                    // hidden view holds the empty result rather than an older value.
                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv1.setVisibility(View.GONE);
                    }
                    news_supply_tv1.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv1.setVisibility(View.GONE);
                    }
                    news_supply_tv1.setText(jsonObject.getAuthor());
                    break;
                // Zero comments hides the view and skips setText, so the hidden view keeps older
                // text; otherwise a count of 12 reads "12评论".
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);

                    } else {
                        news_supply_tv1.setText(jsonObject.getComment_num() + "评论");

                    }
                    // The icon is attached in both cases, at its intrinsic size on the right side;
                    // this is why every slot clears its drawables before it is reused.
                    news_supply_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv1.setVisibility(View.GONE);
                    }
                    news_supply_tv1.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv1.setVisibility(View.GONE);

                    }
                    news_supply_tv1.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    // Only a read_num of exactly 0 hides the view, and the text is still set; the
                    // shown number comes from StringUtil's getReadNum, which is given the whole
                    // item rather than read_num.
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);

                    }
                    news_supply_tv1.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    // Same pattern as the read count: a like_num of 0 hides the view, and the text
                    // is still set, so 5 reads "5收藏".
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);

                    }
                    news_supply_tv1.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
        // Slot 1 applies the slot 0 rules to news_supply_tv2 with the key at stringList.get(1).
        if (i == 1) {
            news_supply_tv2.setVisibility(View.VISIBLE);
            news_supply_tv2.setCompoundDrawables(null, null, null, null);
            switch (stringList.get(1)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv2.setVisibility(View.GONE);
                    }
                    news_supply_tv2.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv2.setVisibility(View.GONE);
                    }
                    news_supply_tv2.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);

                    } else {
                        news_supply_tv2.setText(jsonObject.getComment_num() + "评论");

                    }
                    // The comment icon rule is the same as in slot 0; the clear at the top of this
                    // block removes it again on the next bind.
                    news_supply_tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv2.setVisibility(View.GONE);
                    }
                    news_supply_tv2.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv2.setVisibility(View.GONE);

                    }
                    news_supply_tv2.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);

                    }
                    news_supply_tv2.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);

                    }
                    news_supply_tv2.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
        // Slot 2 applies the same rules to news_supply_tv3 with the key at index 2.
        if (i == 2) {
            news_supply_tv3.setVisibility(View.VISIBLE);
            news_supply_tv3.setCompoundDrawables(null, null, null, null);
            switch (stringList.get(2)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv3.setVisibility(View.GONE);
                    }
                    news_supply_tv3.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv3.setVisibility(View.GONE);
                    }
                    news_supply_tv3.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);

                    } else {
                        news_supply_tv3.setText(jsonObject.getComment_num() + "评论");

                    }
                    news_supply_tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv3.setVisibility(View.GONE);
                    }
                    news_supply_tv3.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv3.setVisibility(View.GONE);

                    }
                    news_supply_tv3.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);

                    }
                    news_supply_tv3.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);

                    }
                    news_supply_tv3.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
        // Slot 3 is the last one handled; news_supply_tv4 receives the key at index 3, and higher
        // indexes never reach a view.
        if (i == 3) {
            news_supply_tv4.setVisibility(View.VISIBLE);
            news_supply_tv4.setCompoundDrawables(null, null, null, null);
            switch (stringList.get(3)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv4.setVisibility(View.GONE);
                    }
                    news_supply_tv4.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv4.setVisibility(View.GONE);
                    }
                    news_supply_tv4.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);

                    } else {
                        news_supply_tv4.setText(jsonObject.getComment_num() + "评论");

                    }
                    news_supply_tv4.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv4.setVisibility(View.GONE);
                    }
                    news_supply_tv4.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv4.setVisibility(View.GONE);

                    }
                    news_supply_tv4.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);

                    }
                    news_supply_tv4.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);

                    }
                    news_supply_tv4.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
    }


    /**
     * ArticleListBean version with the same slot and key rules, reading the same fields from the
     * nested article; change both versions together so that list items and nested articles show
     * their metadata the same way.
     */
    private void handleData(int i, List<String> stringList, ListV3Item.ArticleListBean jsonObject) {
        if (i == 0) {
            news_supply_tv1.setVisibility(View.VISIBLE);
            news_supply_tv1.setCompoundDrawables(null, null, null, null);
            // The key set and order of cases match the ListV3Item version exactly, so a key added
            // there needs a case here too.
            switch (stringList.get(0)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv1.setVisibility(View.GONE);
                    }
                    news_supply_tv1.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv1.setVisibility(View.GONE);
                    }
                    news_supply_tv1.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    // As in the other version, zero comments hides the view without setting text,
                    // and the icon on the right is attached whether or not the count is shown.
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);

                    } else {
                        news_supply_tv1.setText(jsonObject.getComment_num() + "评论");

                    }
                    news_supply_tv1.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv1.setVisibility(View.GONE);
                    }
                    news_supply_tv1.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv1.setVisibility(View.GONE);

                    }
                    news_supply_tv1.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);

                    }
                    // getReadNum is called with the article object itself, so the shown value
                    // depends on StringUtil's handling of ArticleListBean.
                    news_supply_tv1.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv1.setVisibility(View.GONE);

                    }
                    news_supply_tv1.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
        // Slot 1 repeats the slot 0 rules on news_supply_tv2 with the key at stringList.get(1).
        if (i == 1) {
            news_supply_tv2.setVisibility(View.VISIBLE);
            news_supply_tv2.setCompoundDrawables(null, null, null, null);
            switch (stringList.get(1)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv2.setVisibility(View.GONE);
                    }
                    news_supply_tv2.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv2.setVisibility(View.GONE);
                    }
                    news_supply_tv2.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);

                    } else {
                        news_supply_tv2.setText(jsonObject.getComment_num() + "评论");

                    }
                    // The icon attached here stays until the next bind of this slot clears it at
                    // the start of the slot.
                    news_supply_tv2.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv2.setVisibility(View.GONE);
                    }
                    news_supply_tv2.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv2.setVisibility(View.GONE);

                    }
                    news_supply_tv2.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);

                    }
                    news_supply_tv2.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv2.setVisibility(View.GONE);

                    }
                    news_supply_tv2.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
        // Slot 2 repeats the same rules on news_supply_tv3 with the key at index 2.
        if (i == 2) {
            news_supply_tv3.setVisibility(View.VISIBLE);
            news_supply_tv3.setCompoundDrawables(null, null, null, null);
            switch (stringList.get(2)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv3.setVisibility(View.GONE);
                    }
                    news_supply_tv3.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv3.setVisibility(View.GONE);
                    }
                    news_supply_tv3.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);

                    } else {
                        news_supply_tv3.setText(jsonObject.getComment_num() + "评论");

                    }
                    news_supply_tv3.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv3.setVisibility(View.GONE);
                    }
                    news_supply_tv3.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv3.setVisibility(View.GONE);

                    }
                    news_supply_tv3.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);

                    }
                    news_supply_tv3.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv3.setVisibility(View.GONE);

                    }
                    news_supply_tv3.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
        // Slot 3 fills news_supply_tv4 from the key at index 3; bindItem's loop may pass larger
        // indexes, but no block matches them.
        if (i == 3) {
            news_supply_tv4.setVisibility(View.VISIBLE);
            news_supply_tv4.setCompoundDrawables(null, null, null, null);
            switch (stringList.get(3)) {
                case "shijian":

                    if (TextUtils.isEmpty(StringUtil.getTimeStr(jsonObject.getPublish_time()))) {
                        news_supply_tv4.setVisibility(View.GONE);
                    }
                    news_supply_tv4.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
                    break;
                case "zuozhe":
                    if (TextUtils.isEmpty(jsonObject.getAuthor())) {
                        news_supply_tv4.setVisibility(View.GONE);
                    }
                    news_supply_tv4.setText(jsonObject.getAuthor());
                    break;
                case "pinglunliang":
                    if (jsonObject.getComment_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);

                    } else {
                        news_supply_tv4.setText(jsonObject.getComment_num() + "评论");

                    }
                    // Attached whether or not the count above was shown, as in the other slots.
                    news_supply_tv4.setCompoundDrawablesWithIntrinsicBounds(null, null, context.getDrawable(R.drawable.news_icon_report), null);
                    break;
                case "laiyuan":
                    if (TextUtils.isEmpty(jsonObject.getSource())) {
                        news_supply_tv4.setVisibility(View.GONE);
                    }
                    news_supply_tv4.setText(jsonObject.getSource());
                    break;
                case "bianji":
                    if (TextUtils.isEmpty(jsonObject.getEditor())) {
                        news_supply_tv4.setVisibility(View.GONE);

                    }
                    news_supply_tv4.setText(jsonObject.getEditor());
                    break;
                case "dianjilang":
                    if (jsonObject.getRead_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);

                    }

                    // The read-count text is set even when read_num is 0 and the view was just
                    // hidden.
                    news_supply_tv4.setText(StringUtil.getInstance(context).getReadNum(jsonObject) + "阅读");
                    break;
                case "shoucangliang":
                    if (jsonObject.getLike_num() == 0) {
                        news_supply_tv4.setVisibility(View.GONE);

                    }
                    // A like_num of 0 hides the view, but the count text such as "0收藏" is still
                    // written.
                    news_supply_tv4.setText(jsonObject.getLike_num() + "收藏");
                    break;
            }
        }
    }
}
