/*
 * Binds one feed section as a header with the section title above a vertical list of articles
 * drawn by NoPictureStyleAdapter. The constructor looks up the views once and records the list's
 * top margin as inflated, so that bind can restore it after an earlier bind changed it. Each bind
 * sets the header and margin from the given ListV3Item, installs a new layout manager and adapter,
 * hides the "more" link, passes the article list to the adapter, and then calls the base bind.
 * Article taps go to onClickArticle, which opens the native article page, and "not interested"
 * taps go to the DefaultStyle listener from the constructor.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.NoPictureStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tools.TMDensity;

public class HolderNoPictureStyle extends BaseSecondHolder {

    private TextView tv_more_news;//更多
    private RecyclerView default_style_item_rv;
    private NoPictureStyleAdapter listAdapter;
    private TextView tv_second_title;
    private LinearLayout holder_second_head;
    private ItemListener.JsonObject itemSelectedListener;
    private Context mContext;
    private ItemListener.DefaultStyle defaultStyle;
    /**
     * Top margin of the list as inflated. bind overwrites the margin when the header is hidden, so
     * a reused holder needs this value to get the original margin back when the header is shown
     * again.
     */
    private int defaultRvTopMargin;

    public HolderNoPictureStyle(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, ItemListener.DefaultStyle defaultStyle,int articleSource) {
        super(itemView,context);
        mContext = context;
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        default_style_item_rv = itemView.findViewById(R.id.default_style_item_rv);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        defaultRvTopMargin = ((LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams()).topMargin;
        this.articleSource = articleSource;
        this.itemSelectedListener = itemSelectedListener;
        this.defaultStyle = defaultStyle;
    }

    /**
     * Source value passed to each new NoPictureStyleAdapter. Field initializers run before the
     * rest of the constructor body, so the constructor argument always replaces this default of 1.
     */
    private int articleSource = 1;

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final ListV3Item listV3Item, int position) {
        // A show_head of 1 hides the header and gives the list a fixed 10dp top margin, and any
        // other value shows the header and restores defaultRvTopMargin. Both branches set the
        // margin because holders are reused across items with different flags.
        if(listV3Item.getShow_head()==1){
            holder_second_head.setVisibility(View.GONE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams();
            params.topMargin = TMDensity.dipToPx(mContext,10);
            default_style_item_rv.setLayoutParams(params);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams();
            params.topMargin = defaultRvTopMargin;
            default_style_item_rv.setLayoutParams(params);
        }

        // A new vertical, non-reversed LinearLayoutManager is installed on every bind.
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tv_second_title.setText(listV3Item.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext, tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);

        // The link is hidden on every bind. Its handler still records the tap with the tracker and
        // then calls goMore with type 3 and this section's item.
        tv_more_news.setVisibility(View.GONE);
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                itemSelectedListener.goMore(3, listV3Item, 0, 0,0);
            }
        });
        // A new adapter is created on every bind, set up from the section's thumbnail style and
        // from whether display_label equals 1. The wrapper listener opens articles itself,
        // forwards noLikeItem to defaultStyle, and does nothing for shareItem.
        listAdapter = new NoPictureStyleAdapter(mContext,listV3Item.getThumbnail_style(),listV3Item.getDisplay_label()==1,new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean articleListBean) {
                onClickArticle(articleListBean);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {
                defaultStyle.noLikeItem(articleListBean);
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean articleListBean) {

            }
        },articleSource);
        default_style_item_rv.setAdapter(listAdapter);
        // For a null or empty article list setData is skipped, so the adapter created just above
        // gets no data during this bind.
        if (listV3Item.getArticle_list() != null && listV3Item.getArticle_list().size() > 0) {
            listAdapter.setData(listV3Item.getArticle_list());
        }
        // The base bind runs last, after this holder's own views are filled.
        super.bind(listV3Item, position);

    }

    /**
     * subscribeId is 1 by default and becomes 2 when the bean has a nonzero subscribe_id. For
     * example, subscribe_id 57 gives 2, while 0 or a null bean gives 1. The bean is then passed to
     * ActivityUtil unchanged, even when it is null.
     */
    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        int subscribeId = 1;
        if (jsonObject != null && jsonObject.getSubscribe_id() != 0) {
            subscribeId = 2;
        }
        ActivityUtil.getInstance().goNativeArticle(mContext,jsonObject,subscribeId);

    }
}
