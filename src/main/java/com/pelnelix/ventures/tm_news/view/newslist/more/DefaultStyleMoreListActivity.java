/*
 * Shows a paged, pull-to-refresh list of articles for one category or subscription set, described
 * by the intent extras "data", "type_id" and "article_source". The refresh layout's listener asks
 * the presenter for a page, and the presenter answers through refreshListV3 on success or
 * stopRefresh on failure. pageIndex and fetchedCount are shared between the listener and these
 * callbacks, and together they decide whether another page is requested. Articles the user hid are
 * stored with SPUtil and filtered out of every page and the current list. A scroll listener
 * releases video players in rows that leave the screen, and onResume reloads the first page each
 * time the screen comes back.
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
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.DefaultStyleAdapter;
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

/**
 * Acts as the adapter's row callback target (ItemListener.DefaultStyle) and as the presenter's
 * view (NewsListContract.View).
 */
public class DefaultStyleMoreListActivity extends NewsBaseActivity implements ItemListener.DefaultStyle, NewsListContract.View {

    private FragmentActivity mContext;
    private RecyclerView rvDefaultStyle;
    private ListV3Item data;
    private SmartRefreshLayout mSwipe;
    private DefaultStyleAdapter defaultStyleAdapter;
    /**
     * Page currently requested: 0 until initData sets it to 1; load-more raises it before the
     * request, and stopRefresh lowers it again if that request fails.
     */
    private int pageIndex = 0;
    private int pageSize = 10;
    private int mTypeId;
    private String isIndex;
    private NewsListContract.Presenter mPresenter;
    private NewsModelImpl newsModel;
    private Gson gson = new Gson();
    /**
     * Starts at -1 so the first scroll, with the first visible position 0, takes the "scrolled
     * down" branch and records the visible rows.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    private int thumbnail_style = 1;
    private View lastView;
    private View firstView;
    /**
     * 1 selects the per-type article list; any other value selects the subscription list, both for
     * requests and for opening an article.
     */
    private int articleSource = 1;
    private RelativeLayout lv_no_content;
    /**
     * Counts raw items received since page 1, before hidden articles are removed, so hiding
     * articles does not make a full page look short and stop paging early.
     */
    private int fetchedCount = 0;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_default_style_more_news);
        mContext = this;
        // Must run before initView, which reads data.getDisplay_label() when building the adapter,
        // and before any request that reads data.getSubscribe_ids().
        initBundleData();
        initPresenter();
        initView();
        // Registration lets hideArticle(UnLikeEvent) receive events on the main thread; onDestroy
        // unregisters it.
        EventBus.getDefault().register(this);
        newsModel=NewsModelImpl.getInstance(mContext);
    }


    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView() {
        if (!TextUtils.isEmpty(getIntent().getStringExtra("type_name"))) {
            TextView mTitle = findViewById(R.id.tv_name_title);
            mTitle.setText(getIntent().getStringExtra("type_name"));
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
                // A short last page means there is nothing more to load. For example, with
                // pageIndex 2 and pageSize 10, having fetched 17 items (fewer than 20) ends load-more
                // without a request.
                if (fetchedCount < pageSize * pageIndex) {
                    mSwipe.finishLoadMore();
                } else {
                    // The page number is raised before the request; if the request fails,
                    // stopRefresh rolls it back so the next load-more asks for the same page
                    // again.
                    pageIndex++;
                    if (articleSource == 1) {
                        mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
                    } else {
                        // With no subscribe ids, the list is fetched by type id; otherwise the ids
                        // are sent and the type argument is left empty.
                        if (TextUtils.isEmpty(data.getSubscribe_ids())) {
                            mPresenter.getSubscribeArticleListByType(mTypeId + "", "", pageIndex, pageSize, "1,2,3,4,5,6");
                        } else {
                            mPresenter.getSubscribeArticleListByType("", data.getSubscribe_ids(), pageIndex, pageSize, "1,2,3,4,5,6");
                        }
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData resets pageIndex to 1, so the response replaces the adapter's data
                // instead of appending to it.
                initData();
            }
        });
        rvDefaultStyle = findViewById(R.id.matrix_more_list_rv);
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext);
        rvDefaultStyle.setLayoutManager(linearLayoutManager);
        // The adapter shows labels only when the passed-in item's display label equals 1.
        defaultStyleAdapter = new DefaultStyleAdapter(mContext, thumbnail_style, data.getDisplay_label() == 1, this, articleSource);
        rvDefaultStyle.setHasFixedSize(true);
        rvDefaultStyle.setNestedScrollingEnabled(false);
        rvDefaultStyle.setAdapter(defaultStyleAdapter);

        lv_no_content=(RelativeLayout)findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Tapping the empty-state view only hides it; it does not trigger a reload.
                lv_no_content.setVisibility(View.GONE);
            }
        });
        initRelease();
    }

    private void onClickArticle(ListV3Item.ArticleListBean article) {
        ActivityUtil.getInstance().goNativeArticle(mContext, article, articleSource);
    }

    /**
     * 当视频不可见的时候释放视频的资源
     */
    private void initRelease() {
        // Compares the first and last visible positions with those from the previous scroll. If
        // the first position grew (scrolling down, e.g. 0 to 1), the row that was at the top is
        // released. If the last position shrank (scrolling up), the row that was at the bottom is
        // released. Either way, the current edge children are stored for the next comparison.
        rvDefaultStyle.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int visibleItemCount = linearManager.getChildCount();
                    if (_firstItemPosition < firstItemPosition) {
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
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
                if (gcView == null)
                    return;
                // Only rows whose layout contains a news_video_player have anything to release;
                // other rows are ignored.
                if (gcView.findViewById(R.id.news_video_player) != null) {
                    StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);
                    mPlayer.release();
                }
            }
        });
    }


    private void initBundleData() {
        data = gson.fromJson(getIntent().getStringExtra("data"), ListV3Item.class);
        // -1 when the extra is missing; the value is sent as a string in requests and compared
        // with event channel ids.
        mTypeId = getIntent().getIntExtra("type_id", -1);
        articleSource = getIntent().getIntExtra("article_source", 1);
    }

    private void initData() {
        Log.i("mTypeId", mTypeId + "");
        // Each call starts over from page 1; refreshListV3 then resets fetchedCount and replaces
        // the list.
        pageIndex = 1;
        if (articleSource == 1) {
            mPresenter.getTypeArticleListV3(mTypeId + "", pageIndex, pageSize, "2", "1,2,3,4,5,6");
        } else {
            if (TextUtils.isEmpty(data.getSubscribe_ids())) {
                mPresenter.getSubscribeArticleListByType(mTypeId + "", "", pageIndex, pageSize, "1,2,3,4,5,6");
            } else {
                mPresenter.getSubscribeArticleListByType("", data.getSubscribe_ids(), pageIndex, pageSize, "1,2,3,4,5,6");
            }
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        if (v.getId() == R.id.lv_no_show_iv) {
        }
    }

    @Override
    public void refreshList(JsonObject data) {

    }

    @Override
    public void LiveOne(JsonObject data) {
        Log.i("LiveOne", "initDetail: " + gson.toJson(data));
    }

    @Override
    public void hideArticle(JsonObject data, String articleId) {
        // Marks the article as hidden. Next, it releases players in video rows (article_mode 2)
        // that currently have a laid-out view; findViewByPosition returns null for off-screen
        // rows, which are skipped. Finally, it rebuilds the adapter list without any hidden
        // article.
        SPUtil.putArticle(mContext, articleId, "hide");
        for (int i = 0; i < defaultStyleAdapter.getData().size(); i++) {
            if (defaultStyleAdapter.getData().get(i).getArticle_mode() == 2) {
                if (rvDefaultStyle.getLayoutManager().findViewByPosition(i) == null)
                    continue;
                if (rvDefaultStyle.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) == null)
                    continue;
                StandardGSYVideoPlayer mPlayer = rvDefaultStyle.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                mPlayer.release();
            }
        }
        List<ListV3Item.ArticleListBean> tempList = new ArrayList<>();
        for (int i = 0; i < defaultStyleAdapter.getData().size(); i++) {
            if (!SPUtil.getArticle(mContext, "hide").contains(defaultStyleAdapter.getData().get(i).getArticle_id() + "")) {
                tempList.add(defaultStyleAdapter.getData().get(i));
            }
        }
        defaultStyleAdapter.setData(tempList);
    }

    @Override
    public void stopRefresh() {
        // On a failed request, both indicators stop. A failed load-more also decrements pageIndex:
        // for example, a failed request for page 3 leaves pageIndex at 2, so the next load-more
        // retries page 3.
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void refreshListV3(JsonObject data) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(data));
        mSwipe.finishRefresh();
        // Load-more is only in progress for pages after the first, so it is finished only then.
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item.ArticleListBean> tempList = new ArrayList<>();
        if (data != null && data.get("list") != null) {
            List<ListV3Item.ArticleListBean> list = gson.fromJson(data.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());
            if (pageIndex == 1) {
                // fetchedCount includes items later filtered out as hidden. For example, if page 1
                // returns 10 items and 2 are hidden, fetchedCount is 10 and the adapter shows 8.
                // Because 10 is not less than 10 × 1, load-more still requests page 2.
                fetchedCount = 0;
            }
            if (list != null) {
                fetchedCount += list.size();
            }
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!SPUtil.getArticle(mContext, "hide").contains(list.get(i).getArticle_id() + "")) {
                        tempList.add(list.get(i));
                    }
                }
                // The first page replaces the adapter's contents, and later pages are appended
                // after the existing rows.
                if (pageIndex == 1) {
                    lv_no_content.setVisibility(View.GONE);
                    defaultStyleAdapter.setData(tempList);
                } else {
                    defaultStyleAdapter.addData(tempList);
                }
            } else if (pageIndex ==1&&tempList.size()==0){
                lv_no_content.setVisibility(View.VISIBLE);
                defaultStyleAdapter.setData(new ArrayList<>());
            }
        } else {
            // A null response or one without "list" clears the list only on the first page, but
            // the toast is shown for every page.
            if (pageIndex ==1&&tempList.size()==0){
                fetchedCount = 0;
                lv_no_content.setVisibility(View.VISIBLE);
                defaultStyleAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshRecommendList(JsonObject data) {

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {
        // The user token is sent with the hide request, and the presenter's result arrives through
        // hideArticle(JsonObject, String).
        String token = TMSharedPUtil.getTMToken(mContext);
        // Only events whose channel id equals this screen's type id are acted on, so other open
        // lists ignore them.
        if (mTypeId == event.getChannel_id()) {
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
        // This also performs the first load after onCreate, and every later resume reloads page 1
        // and replaces the list.
        initData();
        defaultStyleAdapter.notifyDataSetChanged();
    }

    @Override
    public void clickItem(ListV3Item.ArticleListBean articleData) {
        onClickArticle(articleData);
    }

    @Override
    public void noLikeItem(ListV3Item.ArticleListBean articleData) {
        // The dialog receives the article id and mTypeId, the value hideArticle(UnLikeEvent)
        // compares against the event's channel id.
        ShieldDialogNotice mShieldDialog = new ShieldDialogNotice(mContext, articleData.getArticle_id(), mTypeId);
        mShieldDialog.show();
    }

    @Override
    public void shareItem(ListV3Item.ArticleListBean articleData) {

    }
}
