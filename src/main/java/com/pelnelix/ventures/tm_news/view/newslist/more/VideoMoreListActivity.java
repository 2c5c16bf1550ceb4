/*
 * Shows a paged, pull-to-refresh grid of video articles for one article type. The launching Intent
 * supplies the layout style, the article source, the type id and a JSON item, and the style
 * decides the grid's column count. The auto-refresh started in initView loads page 1 through the
 * presenter, and load-more asks for later pages. Results come back through refreshListV3, which
 * replaces or appends rows, or through stopRefresh, which closes the spinners and undoes a page
 * step. A scroll listener releases video players in rows that leave the screen, and an EventBus
 * subscription forwards matching unlike events to the presenter.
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
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapterSecond;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class VideoMoreListActivity extends NewsBaseActivity
        implements ItemListener.JsonObject, NewsListContract.View {

    private FragmentActivity mContext;

    /**
     * One-based page number, reset by initData, raised by load-more and lowered again by
     * stopRefresh.
     */
    private int pageIndex = 1;

    /**
     * Rows per page, also used by load-more to tell a full page from a short last page.
     */
    private int pageSize = 10;
    private NewsListForVideoAdapterSecond newsListForVideoAdapterSecond;
    private SmartRefreshLayout mSwipe;
    private Gson gson = new Gson();
    private RelativeLayout lv_no_content;
    private RecyclerView rvMatrix;
    private NewsListContract.Presenter mPresenter;
    private View firstView, lastView;
    /**
     * Starts at -1 so the first scroll, with first visible position 0, passes the "moved down"
     * test and records the edge views.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;

    /**
     * Column count for the GridLayoutManager, set from style in initPresenter.
     */
    private int size = 1;

    private int thumbnail_style = 1;


    private ListV3Item listV3Item = new ListV3Item();


    /**
     * Read from the Intent only in initData, so it holds 0 until the first refresh runs.
     */
    private int mTypeId;

    private String mArticleModels = "2";
    private String isIndex;
    private int articleSource = 1;

    private int style;
    private int channel_id;

    private NewsModelImpl newsModel;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.video_more_news_list);
        mContext = this;
        initPresenter();
        initView();
        EventBus.getDefault().register(this);

        newsModel = NewsModelImpl.getInstance(mContext);
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
        // With no "style" extra the style is 9, which gives 2 columns; any other style, for
        // example 3, gives 1 column.
        style = getIntent().getIntExtra("style", 9);
        size = style == 9 ? 2 : 1;
        thumbnail_style = getIntent().getIntExtra("thumbnail_style", 1);
        articleSource = getIntent().getIntExtra("article_source", 1);
        String data = getIntent().getStringExtra("data");
        // The "data" extra is parsed into the header item; the null check in initView covers a
        // missing or empty result.
        listV3Item = GsonUtil.gson.fromJson(data, new TypeToken<ListV3Item>(){}.getType());
    }

    private void initView() {

        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))){
            TextView typeNameView = findViewById(R.id.tv_name_title);
            typeNameView.setText(getIntent().getStringExtra("type_name"));
        }

        findViewById(R.id.back_iv).setOnClickListener((v) -> {
            AutoTrackerAgent.onViewClick(v);
            finish();
        });
        mSwipe = (SmartRefreshLayout) findViewById(R.id.refreshLayout);

        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshlayout) {
                // Example: on page 2 with 10 rows per page the limit is 20, so 17 rows mean the
                // last page was short and only the spinner is closed, while 20 rows request page
                // 3.
                if (newsListForVideoAdapterSecond.getItemCount() < pageSize * pageIndex) {
                    mSwipe.finishLoadMore();
                } else {
                    // The page is raised before the request; if the request fails, stopRefresh
                    // lowers it again.
                    pageIndex = pageIndex + 1;
                    mPresenter.getTypeArticleListV3("" + mTypeId, pageIndex, pageSize, "2" ,mArticleModels);
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });
        rvMatrix = findViewById(R.id.matrix_more_list_rv);

        // GridLayoutManager extends LinearLayoutManager, so the scroll listener's instanceof
        // branch applies to it.
        GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, size);
        rvMatrix.setLayoutManager(linearLayoutManager);

        newsListForVideoAdapterSecond = new NewsListForVideoAdapterSecond(mContext, new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean article) {
                onClickArticle(article);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {

            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean articleListBean) {
                ShareUtil.getInstance(mContext).shareItemInternal(mContext, articleListBean, articleSource);
            }
        }, style);
        // The adapter takes its thumbnail style from the parsed item, not from the
        // "thumbnail_style" extra.
        if (listV3Item != null) newsListForVideoAdapterSecond.setThumbnailStyle(listV3Item.getThumbnail_style());
        rvMatrix.setHasFixedSize(true);
        rvMatrix.setNestedScrollingEnabled(false);
        rvMatrix.setAdapter(newsListForVideoAdapterSecond);
        lv_no_content = findViewById(R.id.lv_no_content);
        // Tapping the empty-state view only hides it; it does not reload.
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                lv_no_content.setVisibility(View.GONE);
            }
        });

        // The scroll listener is attached before autoRefresh, which fires onRefresh and so
        // initData for page 1.
        initRelease();
        mSwipe.autoRefresh();
    }

    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext,jsonObject, articleSource);
    }

    private void initData() {
        // The type id is read again on each refresh, is -1 when the extra is absent, and is sent
        // as a string.
        mTypeId = getIntent().getIntExtra("type_id", -1);
        Log.i("mTypeId", mTypeId + "");
        pageIndex = 1;
        mPresenter.getTypeArticleListV3("" + mTypeId, pageIndex, pageSize, "2" ,mArticleModels);
    }


    /**
     * Releases video players in items that scroll out of view.
     */
    private void initRelease() {
        rvMatrix.addOnScrollListener(new RecyclerView.OnScrollListener() {
        @Override
        public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
            super.onScrolled(recyclerView, dx, dy);

            final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();

            int lastItemPosition;
            int firstItemPosition;
            int visibleItemCount;

            // The type check keeps other layout managers out; with the grid set up in initView it
            // always passes.
            if (layoutManager instanceof LinearLayoutManager){

                LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;

                lastItemPosition = linearManager.findLastVisibleItemPosition();

                firstItemPosition = linearManager.findFirstVisibleItemPosition();

                visibleItemCount = linearManager.getChildCount();

                // The first visible position grew, so the view recorded at the top has scrolled
                // away and its player is released. Example: 0 was stored and 1 is now first.
                if (_firstItemPosition < firstItemPosition){

                    _firstItemPosition = firstItemPosition;
                    _lastItemPosition = lastItemPosition;
                    GCView(firstView);
                    // The current first and last children become the edge views to compare against
                    // on the next scroll.
                    firstView = recyclerView.getChildAt(0);
                    lastView = recyclerView.getChildAt(visibleItemCount - 1);
                }else if (_lastItemPosition > lastItemPosition){

                    _firstItemPosition = firstItemPosition;
                    _lastItemPosition = lastItemPosition;
                    GCView(lastView);
                    firstView = recyclerView.getChildAt(0);
                    lastView = recyclerView.getChildAt(visibleItemCount - 1);
                }

            }
        }

        // Releases the StandardGSYVideoPlayer found under id news_video_player, if the row has
        // one.
        public void GCView(View gcView){

            if (gcView != null){

                if (gcView.findViewById(R.id.news_video_player) != null){

                    StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);
                    mPlayer.release();
                }

            }

        }
    });

}


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onCreate so events stop reaching a destroyed activity.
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

    @Override
    public void stopRefresh() {
        mSwipe.finishRefresh();
        // A page above 1 means a load-more was in progress; only then is its spinner closed and
        // its page step undone.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void refreshListV3(JsonObject response) {
        // Both spinners are closed here, but pageIndex is kept because the page was loaded.
        Log.d("refreshListV3", "refreshListV3: "+gson.toJson(response));
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item.ArticleListBean> tempList = new ArrayList<>();
        // The server's rows are expected in a "list" array in the response.
        if (response != null && response.get("list") != null) {

            List<ListV3Item.ArticleListBean> list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());



            if (list != null && list.size() > 0) {

                for (int i = 0; i < list.size(); i++) {
                    tempList.add(list.get(i));
                }


                // Page 1 replaces the rows and hides the empty view; later pages append to the
                // existing rows.
                if (pageIndex == 1) {
                    lv_no_content.setVisibility(View.GONE);
                    newsListForVideoAdapterSecond.setData(tempList);
                } else {
                    newsListForVideoAdapterSecond.addData(tempList);
                }

            } else {

                // tempList is still empty on this path, so only page 1 clears the adapter and
                // shows the empty view; an empty later page leaves the rows as they are.
                if (pageIndex == 1 && tempList.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);

                    newsListForVideoAdapterSecond.setData(new ArrayList<>());

                }


            }
        } else {
            if (pageIndex == 1 && tempList.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);

                newsListForVideoAdapterSecond.setData(new ArrayList<>());

            }
            // The toast appears on any page when the response or its "list" field is null.
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();

        }
    }

    @Override
    public void refreshRecommendList(JsonObject response) {

    }

    /**
     * Callback from ItemListener.JsonObject; rows in the adapter open articles through
     * onClickArticle instead.
     */
    @Override
    public void clickItem(ListV3Item jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext,jsonObject, articleSource);
    }

    @Override
    public void noLikeItem(ListV3Item jsonObject) {
        // The dialog receives the article id and this screen's channel_id, which the unlike event
        // is later matched against.
        new ShieldDialogNotice(mContext, jsonObject.getArticle_id(), channel_id).show();
    }

    @Override
    public void shareItem(ListV3Item jsonObject) {

    }

    @Override
    public void goMore(int style, ListV3Item jsonObject, int mSize, int size, int thumbnail_style) {

    }

    /**
     * Runs on the main thread and forwards the hide request only when the event's channel id
     * equals this screen's channel_id, sending the stored token.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {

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
        // Rebinds every row when the screen comes back to the front.
        newsListForVideoAdapterSecond.notifyDataSetChanged();
    }
}
