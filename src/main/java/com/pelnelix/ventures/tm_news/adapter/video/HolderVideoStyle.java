/*
 * Shows a titled block of video articles in a nested grid inside a news list, and routes taps on
 * those videos. The constructor looks up the views and stores two listeners plus the size and
 * source codes. Each `bind` rebuilds the grid and its adapter from the given `ListV3Item`. A tap
 * on an item goes through `onClickArticle`, which opens either a vertical swipe feed holding every
 * loaded video or a single native article page. Dislike and share events go straight to the
 * `DyStyle` listener given at construction.
 */
package com.pelnelix.ventures.tm_news.adapter.video;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapterSecond;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class HolderVideoStyle extends BaseSecondHolder {

    private ItemListener.JsonObject itemSelectedListener;
    private ItemListener.DefaultStyle defaultStyle;
    private TextView tv_more_news;
    private TextView tv_second_title;
    private RecyclerView default_style_item_rv;
    private NewsListForVideoAdapterSecond listAdapter;
    private Context mContext;
    private LinearLayout holder_second_head;
    /**
     * Used as the grid's span count, and it chooses the code passed to both the adapter and
     * `goMore`: 1 gives 10, any other value gives 9. The constructor always overwrites the
     * default.
     */
    private int videoSizeType = 1;
    /**
     * Passed unchanged to `goNativeArticle` when an item opens as a native article.
     */
    private int articleSource = 1;
    private View betweenTitleAndListView;

    /**
     * `noLikeTextClick` is stored as `defaultStyle`, which receives the dislike and share events
     * raised by the nested list items.
     */
    public HolderVideoStyle(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, ItemListener.DefaultStyle noLikeTextClick, int videoSize, int articleSource) {
        super(itemView, context);
        this.mContext = context;
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        default_style_item_rv = itemView.findViewById(R.id.default_style_item_rv);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        betweenTitleAndListView = itemView.findViewById(R.id.view_between_title_and_list);
        this.itemSelectedListener = itemSelectedListener;
        this.defaultStyle = noLikeTextClick;
        this.videoSizeType = videoSize;
        this.articleSource = articleSource;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(ListV3Item item, int position) {
        // When `show_head` is 1 the header row is hidden; any other value shows it. The divider
        // below the title is visible in both cases.
        if (item.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
            betweenTitleAndListView.setVisibility(View.VISIBLE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
            betweenTitleAndListView.setVisibility(View.VISIBLE);
        }
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        tv_second_title.setText(item.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext, tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        tv_more_news.setOnClickListener(v -> {
            AutoTrackerAgent.onViewClick(v);
            // `goMore` gets the same 10-or-9 code as the adapter, the whole item and its
            // `small_style_one`. The two zero arguments are passed as they stand.
            itemSelectedListener.goMore(this.videoSizeType == 1 ? 10 : 9, item, 0, 0, item.getSmall_style_one());
        });
        // The span count equals `videoSizeType`, so 1 lays videos out in a single column and 2
        // puts two videos in each row.
        default_style_item_rv.setLayoutManager(new GridLayoutManager(mContext, videoSizeType));
        // A new adapter is built on every bind, so its listener closes over the item being bound
        // now and never over a recycled row's earlier item.
        listAdapter = new NewsListForVideoAdapterSecond(mContext, new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean jsonObject) {
                // A `small_style_one` of 2 opens the vertical swipe feed; any other value opens
                // the native article page.
                onClickArticle(jsonObject, item.getSmall_style_one() == 2, item);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {
                defaultStyle.noLikeItem(articleListBean);
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean jsonObject) {
                defaultStyle.shareItem(jsonObject);
            }
        }, videoSizeType == 1 ? 10 : 9);
        listAdapter.setThumbnailStyle(item.getThumbnail_style());
        default_style_item_rv.setHasFixedSize(true);
        default_style_item_rv.setNestedScrollingEnabled(false);
        default_style_item_rv.setAdapter(listAdapter);
        // A null or empty article list leaves the newly created adapter without data, so the grid
        // shows no items.
        if (item.getArticle_list() != null && item.getArticle_list().size() > 0) {
            listAdapter.setData(item.getArticle_list());
        }
        // The superclass bind runs last, after the header, grid and adapter have been set up.
        super.bind(item, position);
    }

    /**
     * Opens the tapped video. `isOpenVerticalVideoFlowActivity` selects the swipe activity path,
     * and `item` supplies the `type_id` that goes into the extras.
     */
    private void onClickArticle(ListV3Item.ArticleListBean jsonObject, boolean isOpenVerticalVideoFlowActivity, ListV3Item item) {
        if (isOpenVerticalVideoFlowActivity) {
            Intent i1 = new Intent(mContext, VideoVerticalSlideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", jsonObject.getArticle_id());
            bundle.putInt("type_id", item.getType_id());
            // The activity starts only when the adapter and its data exist; otherwise the tap does
            // nothing.
            if (null != listAdapter && null != listAdapter.getData()) {
                List<ListV3Item> videoList = new ArrayList<>();
                for (int i=0;i<listAdapter.getData().size();i++) {
                    // Every adapter entry is cast to `ArticleListBean` and converted, so the feed
                    // gets the whole list in grid order. For example, tapping the second of three
                    // videos sends a `videoList` of 3 and a `videoIndex` of 1.
                    videoList.add(((ListV3Item.ArticleListBean) listAdapter.getData().get(i)).toListV3Item());
                }
                bundle.putSerializable("videoList", (Serializable) videoList);
                // `indexOf` matches with `equals`. If the tapped bean is not found in the data,
                // the index sent is -1.
                bundle.putSerializable("videoIndex", listAdapter.getData().indexOf(jsonObject));
                i1.putExtras(bundle);
                mContext.startActivity(i1);
            }
        } else {
            ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
        }
    }

}
