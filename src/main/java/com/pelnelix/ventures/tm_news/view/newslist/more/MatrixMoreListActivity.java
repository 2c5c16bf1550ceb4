/*
 * Shows a refreshable, paged grid of articles for one article type, with the column count, image
 * ratio, thumbnail style and article source taken from the launching intent. Pull-to-refresh and
 * load-more both ask the presenter for a page of articles, and the presenter answers through
 * refreshListV3 on success or stopRefresh on failure; pageIndex is the shared page counter that
 * these callbacks read and adjust. A scroll listener releases the video player inside item views
 * that leave the screen. UnLikeEvent messages arrive over EventBus, registered in onCreate and
 * unregistered in onDestroy, and are forwarded to the presenter to hide an article.
 */
package com.pelnelix.ventures.tm_news.view.newslist.more;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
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
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.MatrixAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class MatrixMoreListActivity extends NewsBaseActivity implements ItemListener.JsonObject, NewsListContract.View{
    private SmartRefreshLayout mSwipe;
    /**
     * One-based page number of the most recently requested page; raised before a load-more request
     * and lowered again by stopRefresh when that request fails.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private FragmentActivity mContext;
    private RelativeLayout lv_no_content;
    private NewsListContract.Presenter mPresenter;
    private Gson gson = new Gson();
    /**
     * Starts at -1 so that the first scroll, which reports a first visible position of 0, always
     * takes the scroll-up branch and records the initial first and last child views.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private int channel_id;
    private RecyclerView rvMatrix;
    /**
     * Layout values read from intent extras in initPresenter; each defaults to 1 when the extra is
     * absent, so size 1 gives a single-column grid.
     */
    private int ratio = 1;
    private int size = 1;
    private int thumbnail_style = 1;
    private ListV3Item listV3Item = new ListV3Item();

    private MatrixAdapter matrixAdapter;
    private NewsModelImpl newsModel;
    private View firstView;
    private View lastView;
    private String isIndex;
    private int articleSource = 1;
    /**
     * Type id sent with every page request; set by initData, so load-more only has a valid id
     * after a refresh has run, which the autoRefresh call at the end of initView guarantees.
     */
    private int mTypeId;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.matrix_more_news_list);
        // mContext must be set before initPresenter, because the presenter is built with it.
        mContext = this;
        // initPresenter runs before initView because initView builds the layout manager and
        // adapter from size, ratio and thumbnail_style, and its autoRefresh already calls the
        // presenter.
        initPresenter();
        initView();
        EventBus.getDefault().register(this);
        newsModel = NewsModelImpl.getInstance(mContext);
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
        ratio = getIntent().getIntExtra("ratio",1);
        size = getIntent().getIntExtra("size",1);
        thumbnail_style = getIntent().getIntExtra("thumbnail_style",1);
        articleSource = getIntent().getIntExtra("article_source",1);
        String datas = getIntent().getStringExtra("data");
        // Parses the "data" extra as one ListV3Item; the result replaces the instance created in
        // the field initializer.
        listV3Item = GsonUtil.gson.fromJson(datas, new TypeToken<ListV3Item>() {
        }.getType());
    }

    private void initView() {
        // The title is only set when "type_name" is non-empty; otherwise the layout's own text
        // stays.
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))){
            ((TextView) findViewById(R.id.tv_name_title)).setText(getIntent().getStringExtra("type_name"));
        }

        findViewById(R.id.back_iv).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                finish();
            }
        });
        mSwipe = findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A page shorter than pageSize means the list has ended: with pageIndex 2 and 15
                // items, 15 < 20, so loading just stops, while 20 items moves on to request page
                // 3.
                if (matrixAdapter.getItemCount()
                        < pageSize * pageIndex) {
                    mSwipe.finishLoadMore();
                } else {
                    pageIndex++;
                    mPresenter.getTypeArticleListV3(mTypeId +"",  pageIndex, pageSize,"2","1,2,3,4,5,6");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // A refresh always restarts from page 1, which makes refreshListV3 replace the
                // list rather than append to it.
                initData();
            }
        });
        rvMatrix = findViewById(R.id.matrix_more_list_rv);
        // GridLayoutManager is a subclass of LinearLayoutManager, so the instanceof check in the
        // scroll listener holds for this grid.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, size);
        rvMatrix.setLayoutManager(linearLayoutManager);
        matrixAdapter = new MatrixAdapter(mContext, ratio,thumbnail_style, new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean jsonObject) {
                // Adapter item clicks open the native article page with the article source taken
                // from the intent.
                onClickArticle(jsonObject);
            }


            @Override
            public void noLikeItem(ListV3Item.ArticleListBean jsonObject) {
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean jsonObject) {

            }

        });
        rvMatrix.setHasFixedSize(true);
        rvMatrix.setNestedScrollingEnabled(false);
        rvMatrix.setAdapter(matrixAdapter);

        lv_no_content = findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Tapping the empty-content view simply hides it.
                lv_no_content.setVisibility(View.GONE);
            }
        });

        initRelease();
        mSwipe.autoRefresh();
    }

    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject,articleSource);
    }


    private void initData() {

        // Re-reads "type_id" on each refresh, with -1 when the extra is missing.
        mTypeId = getIntent().getIntExtra("type_id", -1);
        Log.i("mTypeId", "" + mTypeId);
        pageIndex = 1;
        mPresenter.getTypeArticleListV3(mTypeId +"",  pageIndex,  pageSize,"2","1,2,3,4,5,6");
    }

    private void initRelease() {
        rvMatrix.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //最后一个可见的ITEM
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    //第一个可见的ITEM
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();

                    int visibleItemCount = linearManager.getChildCount();

                    // The first visible position growing means the list moved up: with items 0..3
                    // visible and then 1..4, the old first child has left the screen and its
                    // player is released.
                    if (_firstItemPosition < firstItemPosition) {//向上滑动
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    } else if (_lastItemPosition > lastItemPosition) {//向下滑动
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    }

                }
            }

            // Releases the video player found in the given item view; null views and items without
            // a player are skipped.
            public void GCView(View gcView) {
                if (gcView != null && gcView.findViewById(R.id.news_video_player) != null) {
                    StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);
                    mPlayer.release();
                }
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so the destroyed activity no longer receives
        // UnLikeEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        if (v.getId() == R.id.lv_no_show_iv) {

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
     * Called when a request fails: ends both spinners and, for load-more, steps pageIndex back, so
     * from 3 to 2, letting the next load-more ask for the same page again.
     */
    @Override
    public void stopRefresh() {
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void refreshListV3(JsonObject response) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(response));
        mSwipe.finishRefresh();
        // The load-more spinner only runs for pages after the first, so it is only finished there.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item.ArticleListBean> jsonObjectList = new ArrayList<>();
        if (response != null && response.get("list") != null) {
            List<ListV3Item.ArticleListBean> list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    jsonObjectList.add(list.get(i));
                }
                // Page 1 replaces the adapter data and hides the empty view; any later page is
                // appended after the items already shown.
                if (pageIndex == 1) {
                    lv_no_content.setVisibility(View.GONE);
                    matrixAdapter.setData(jsonObjectList);
                } else {
                    matrixAdapter.addData(jsonObjectList);
                }
            } else if (pageIndex == 1 && jsonObjectList.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                matrixAdapter.setData(new ArrayList<>());
            }
        } else {
            // When the response or its "list" member is missing, page 1 is cleared and the empty
            // view shown; a "no data" toast appears on every page.
            if (pageIndex == 1 && jsonObjectList.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                matrixAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshRecommendList(JsonObject response) {

    }

    @Override
    public void clickItem(ListV3Item jsonObject) {
        // Click callback from ItemListener.JsonObject; it opens the article the same way as
        // adapter clicks.
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }

    @Override
    public void noLikeItem(ListV3Item jsonObject) {
        // Opens the shield dialog for this article, tagged with channel_id, which
        // hideArticle(UnLikeEvent) later compares against.
        new ShieldDialogNotice(mContext, jsonObject.getArticle_id(), channel_id).show();
    }

    @Override
    public void shareItem(ListV3Item jsonObject) {

    }

    @Override
    public void goMore(int style, ListV3Item jsonObject, int mSize, int size, int thumbnail_style) {

    }

    /**
     * 屏蔽文章
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {
        // Runs on the main thread; only events whose channel id equals channel_id are sent to the
        // presenter, together with the stored token and the reason.
        String token = TMSharedPUtil.getTMToken(mContext);
        if (channel_id == event.getChannel_id()) {
            mPresenter.hideArticle(token, event.getArticleId(), event.getReason());
            Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" + event.getReason());
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Rebinds every item on return to the screen, so the visible views are redrawn from the
        // adapter's current data.
        matrixAdapter.notifyDataSetChanged();
    }

}
