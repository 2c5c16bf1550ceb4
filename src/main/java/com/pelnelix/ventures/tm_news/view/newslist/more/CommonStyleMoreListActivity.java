/*
 * Shows a paged, pull-to-refresh list of articles for one channel or one subscription, chosen by
 * intent extras. onCreate reads the extras, creates and attaches a NewsListPresenter, builds the
 * list and starts an automatic refresh. Refresh and load-more call the presenter with pageIndex,
 * and the presenter answers through refreshListV3 or stopRefresh, which update the adapter, the
 * empty-state view and pageIndex. Articles listed in the locally stored hide list are filtered out
 * before display. A scroll listener releases video players in rows leaving the screen, and an
 * EventBus handler turns dislike events for this channel into hide requests.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.CommonStyleAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class CommonStyleMoreListActivity extends NewsBaseActivity implements ItemListener.DefaultStyle, NewsListContract.View {

    private SmartRefreshLayout mSwipe;
    private RelativeLayout lv_no_content;
    /**
     * Parsed from the "data" extra; only its subscribe ids are used, and only when articleSource
     * is not 1.
     */
    private ListV3Item data;
    private NewsModelImpl newsModel;
    private FragmentActivity mContext;
    /**
     * Channel id from the "type_id" extra, or -1 when absent. It is sent as the type for source 1
     * and compared with the channel id of dislike events.
     */
    private int mTypeId;
    private RecyclerView rvCommonStyle;
    private CommonStyleAdapter defaultStyleAdapter;
    /**
     * Last page requested. It starts at 0, is set to 1 by every refresh, is incremented before
     * each load-more, and is stepped back by stopRefresh when a load-more fails.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private NewsListContract.Presenter mPresenter;
    private Gson gson = new Gson();
    private int small_type;
    private int thumbnail_style;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Extras are read before initView because the adapter built there takes thumbnail_style
        // and articleSource.
        data = gson.fromJson(getIntent().getStringExtra("data"), ListV3Item.class);
        thumbnail_style = getIntent().getIntExtra("thumbnail_style", 1);
        // Defaults to 1, which selects the channel article list; any other value selects the
        // subscription list.
        articleSource = getIntent().getIntExtra("article_source", 1);
        setContentView(R.layout.activity_default_style_more_news);
        mContext = this;
        initPresenter();
        initView();
        EventBus.getDefault().register(this);
        newsModel = NewsModelImpl.getInstance(mContext);
    }

    private void initPresenter() {
        // The presenter must exist with this view attached before initView runs, since its
        // autoRefresh leads straight to a presenter call.
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))) {
            ((TextView) findViewById(R.id.tv_name_title)).setText(getIntent().getStringExtra("type_name"));
        }
        mTypeId = getIntent().getIntExtra("type_id", -1);
        small_type = getIntent().getIntExtra("small_type", -1);
        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                onBackClick(v);
            }
        });
        mSwipe = findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Stops when the adapter holds fewer rows than the pages so far would fill.
                // Example: pageIndex 2, pageSize 10 and 17 items gives 17 < 20, so the last page
                // was short and no request is made. Hidden articles are filtered out before they
                // reach the adapter, so a full page with hidden items also counts as short.
                if (defaultStyleAdapter.getItemCount() < pageSize * pageIndex) {
                    mSwipe.finishLoadMore();
                } else {
                    // Incremented before the request so refreshListV3 sees pageIndex > 1 and
                    // appends; stopRefresh undoes this if the request fails.
                    pageIndex++;
                    if(articleSource == 1){
                        mPresenter.getTypeArticleListV3(mTypeId+"", pageIndex, pageSize, "2", "1,2,3,4,5,6");
                    } else {
                        // Subscription source: empty type id, with the subscribe ids from the
                        // "data" extra.
                        mPresenter.getSubscribeArticleListByType("", data.getSubscribe_ids(), pageIndex, pageSize, "1,2,3,4,5,6");
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        rvCommonStyle = (RecyclerView) findViewById(R.id.matrix_more_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvCommonStyle.setLayoutManager(linearLayoutManager);
        // The activity itself is passed as the item listener, so row clicks, dislikes and shares
        // arrive at clickItem, noLikeItem and shareItem below.
        defaultStyleAdapter = new CommonStyleAdapter(mContext, thumbnail_style, small_type, CommonStyleMoreListActivity.this, articleSource);
        rvCommonStyle.setHasFixedSize(true);
        rvCommonStyle.setNestedScrollingEnabled(false);
        rvCommonStyle.setAdapter(defaultStyleAdapter);
        lv_no_content = findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Tapping the empty-state view only hides it; it does not reload.
                lv_no_content.setVisibility(View.GONE);
            }
        });
        initRelease();

        // autoRefresh fires onRefresh, which loads page 1 through initData.
        mSwipe.autoRefresh();
    }

    final void onBackClick(View view) {
        finish();
    }

    private void initData() {
        Log.i("mTypeId", mTypeId + "");
        // Page 1 tells refreshListV3 to replace the adapter data instead of appending to it.
        pageIndex = 1;

        if(articleSource == 1){
            mPresenter.getTypeArticleListV3(mTypeId+"", pageIndex, pageSize, "2", "1,2,3,4,5,6");
        } else {
            mPresenter.getSubscribeArticleListByType("", data.getSubscribe_ids(), pageIndex, pageSize, "1,2,3,4,5,6");
        }
    }

    //释放滑出屏幕的item中的视频播放器
    private View firstView;
    private View lastView;
    /**
     * Starts at -1 so the first scroll event, whose first visible position is 0 or more, takes the
     * first branch and records the visible range; firstView is still null then, so nothing is
     * released.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    /**
     * Declared with a default of 1 but overwritten from the "article_source" extra in onCreate.
     */
    private int articleSource = 1;
    private void initRelease() {
        rvCommonStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                    //获取首尾可见view的位置
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int visibleItemCount = linearManager.getChildCount();

                    // Scrolling down: the first visible position grew, so the view recorded as
                    // first has left the top and its player is released before both ends are
                    // recorded again. Example: a range of 0–3 becoming 1–4 releases the old row 0
                    // view.
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);

                        firstView = recyclerView.getChildAt(0);
                        // getChildAt takes a child index, not an adapter position, so the last
                        // visible child is at childCount - 1.
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);

                    } else if (_lastItemPosition > lastItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);

                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    }
                }
            }

            public void GCView(View gcView) {
                if (gcView == null) {
                    return;
                }
                // Rows without a news_video_player view are skipped, so only video rows are
                // released.
                if (gcView.findViewById(R.id.news_video_player) == null) {
                    return;
                }
                StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);
                mPlayer.release();
            }
        });
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        if (v.getId() == R.id.lv_no_show_iv) {
            // 屏蔽
        }
    }

    @Override
    public void refreshList(JsonObject response) {

    }

    @Override
    public void LiveOne(JsonObject response) {
        Log.i("LiveOne", "initDetail: " + gson.toJson(response));
    }

    @Override
    public void hideArticle(JsonObject response, String articleId) {

    }

    /**
     * Called when a request fails. It always ends the refresh spinner. For a load-more (pageIndex
     * > 1) it also ends loading and steps pageIndex back, so the next load-more asks for the same
     * page again. Example: a failed page 3 leaves pageIndex at 2.
     */
    @Override
    public void stopRefresh() {
        mSwipe.finishRefresh();
        if(pageIndex > 1){
            mSwipe.finishLoadMore();
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void refreshListV3(JsonObject response) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(response));
        mSwipe.finishRefresh();
        // Only pages after the first come from load-more, so only they need loading finished.
        if(pageIndex > 1){
            mSwipe.finishLoadMore();
        }
        List<ListV3Item.ArticleListBean> list;
        List<ListV3Item.ArticleListBean> tempList = new ArrayList<>();
        if (response != null && response.get("list") != null) {
            list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());

            if (list != null && list.size() > 0) {
                for(int i=0;i<list.size();i++){
                    // Drops every article whose id is contained in the value SPUtil.getArticle
                    // returns for "hide"; that value is fetched again for each item.
                    if(!SPUtil.getArticle(mContext,"hide").contains(list.get(i).getArticle_id() + "")){
                        tempList.add(list.get(i));
                    }
                }
                // Page 1 replaces the adapter data and hides the empty view, and later pages
                // append. A page whose items were all hidden still replaces or appends an empty
                // list and leaves the empty view hidden.
                if (pageIndex == 1) {
                    lv_no_content.setVisibility(View.GONE);
                    defaultStyleAdapter.setData(tempList);
                } else {
                    defaultStyleAdapter.addData(tempList);
                }
            } else {
                // An empty or missing list on page 1 clears the adapter and shows the empty view;
                // on later pages nothing changes.
                if (pageIndex == 1) {
                    if(tempList.size() == 0){
                        lv_no_content.setVisibility(View.VISIBLE);
                        defaultStyleAdapter.setData(new ArrayList<ListV3Item.ArticleListBean>());
                    }

                }
            }
        } else {
            // A null response, or one with no "list" member, clears page 1 in the same way, and
            // the toast appears for any page.
            if (pageIndex == 1) {
                if (tempList.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);
                    defaultStyleAdapter.setData(new ArrayList<ListV3Item.ArticleListBean>());
                }
            }
            Toast.makeText(mContext,"暂无数据",Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshRecommendList(JsonObject response) {

    }

    public void clickItemInternal(ListV3Item.ArticleListBean jsonObject) {
        // Opens the article through ActivityUtil with this screen's articleSource.
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject,articleSource);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent unLikeEvent) {
        String token = TMSharedPUtil.getTMToken(mContext);
        // Only events whose channel id equals this screen's mTypeId send a hide request, using the
        // token current at that moment.
        if (mTypeId == unLikeEvent.getChannel_id()) {
            mPresenter.hideArticle(token, unLikeEvent.getArticleId(), unLikeEvent.getReason());
            Log.i("TAG", "hideArticle: " + unLikeEvent.getArticleId() + ":" + unLikeEvent.getReason());
        }

    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every row each time the screen comes back to the foreground.
        defaultStyleAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickItem(ListV3Item.ArticleListBean article) {
        clickItemInternal(article);
    }

    @Override
    public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {
        // Passes mTypeId as the channel, the same id that hideArticle(UnLikeEvent) compares event
        // channel ids against.
        new ShieldDialogNotice(mContext, articleListBean.getArticle_id(), mTypeId).show();
    }

    @Override
    public void shareItem(ListV3Item.ArticleListBean articleListBean) {
    }
}
