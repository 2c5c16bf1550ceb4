/*
 * Shows one channel's video articles in a pull-to-refresh list, loading pages of five through
 * NewsListPresenter and rendering them with NewsListForVideoAdapter in a layout chosen by the
 * data_type argument. initData requests page 1 on resume, on refresh or on an empty-view tap, and
 * onLoadMore requests the next page. Results come back through refreshListV3, which replaces or
 * appends adapter data, or through stopRefresh, which rolls the page counter back. Row video
 * players are released when rows scroll off screen, on pause, when the page becomes invisible and
 * before a hidden article is filtered out. Unlike events become hide requests for the matching
 * channel.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.FragmentActivity;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.StaggeredGridLayoutManager;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.CommonStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.MatrixMoreListActivity;
import com.pelnelix.ventures.tools.TMDensity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class NewsListFragmentForVideo extends TMFragment implements ItemListener.JsonObject, NewsListContract.View {

    /**
     * Values of the data_type argument: 9 gives a one-column grid, 10 a two-column grid with side
     * margins, and 11 two staggered columns; any other value gets a two-column grid without
     * margins.
     */
    public static final int VIDEO_TYPE_DOUBLE_VIDEO = 9;
    public static final int VIDEO_TYPE_BIG_IMAGE = 10;
    //瀑布流
    public static final int VIDEO_TYPE_WATERFALL = 11;
    private View rootView;
    private SmartRefreshLayout mSwipe;
    private RelativeLayout lv_no_content;
    private RecyclerView mNewsListRv;
    /**
     * Current page, one-based once initData has run; onLoadMore increments it before requesting,
     * and stopRefresh steps it back for any page above 1.
     */
    private int pageIndex = 0;
    /**
     * Items per page, also used by onLoadMore to tell whether the last page came back short.
     */
    private int pageSize = 5;
    private Gson gson = new Gson();
    //播放过程中如果换行的话，释放之前播放过的布局
    private int _firstItemPosition = -1, _lastItemPosition;
    //释放滑动掉屏幕的视频播放器
    private View firstView;
    private View lastView;
    /**
     * Channel being listed, read from the channel_id argument in initData (-1 if absent) and
     * matched against UnLikeEvent channels.
     */
    private int channel_id;
    private NewsModelImpl newsModel;
    private FragmentActivity mContext;
    private NewsListForVideoAdapter mListAdapter;
    private NewsListContract.Presenter mPresenter;
    /**
     * Layout mode from the data_type argument, defaulting to 9.
     */
    private int mVideoShowType = 0;
    /**
     * Passed to the adapter and to every screen opened from here; defaults to 1.
     */
    private int articleSource = 1;
    private int thumbnail_style;
    private String isIndex;

    @Nullable
    @Override
    public android.view.View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Only inflates and fetches the model; widgets are bound later in onViewCreated.
        rootView = inflater.inflate(R.layout.fragment_news_list, container, false);
        newsModel = NewsModelImpl.getInstance(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull android.view.View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        mContext = getActivity();
        initPresenter();
        initView(view);
        // onViewCreated can run again for the same fragment when its view is recreated, and
        // unregistering only happens in onDestroy, so the check avoids a second registration,
        // which EventBus rejects.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView(android.view.View view) {
        // getArguments() must be non-null here, unlike in initData, which checks it.
        thumbnail_style = getArguments().getInt("thumbnail_style");
        mSwipe = view.findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // A short page means there is nothing more: with pageSize 5 and pageIndex 2, 8
                // items (fewer than 10) ends loading, while 10 items requests page 3.
                if (mListAdapter.getItemCount() < pageSize * pageIndex) {
                    //已加载全部数据
                    mSwipe.finishLoadMore();
                } else {
                    //加载下一页数据
                    pageIndex++;
                    // The result arrives in refreshListV3, which appends because pageIndex is now
                    // above 1.
                    mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, "2");
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
            }
        });

        mNewsListRv = view.findViewById(R.id.lv_video_list_recycleview);
        lv_no_content = view.findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(android.view.View view) {
                AutoTrackerAgent.onViewClick(view);
                onNoContentClick(view);
            }
        });
        //释放视频播放器
        initGsyVideoRelease();
        // Runs after the RecyclerView is bound because it creates the layout manager and adapter;
        // onLoadMore depends on that adapter existing.
        initIntent();
    }

    final void onNoContentClick(android.view.View v) {
        // Hides the empty view and retries from page 1.
        lv_no_content.setVisibility(android.view.View.GONE);
        initData();
    }

    private void initIntent() {
        mVideoShowType = getArguments().getInt("data_type", 9);
        articleSource = getArguments().getInt("article_source", 1);
        initAdapter();
    }

    private void initGsyVideoRelease() {
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                final RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so every grid mode is covered
                // here, while the staggered waterfall layout gets no release on scroll.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int visibleItemCount = linearManager.getChildCount();

                    // The first visible position grew, so rows left at the top: the old top row's
                    // player is released and the new edge rows are remembered. Example: going from
                    // range 0–2 to 1–3 releases the player in the row last recorded at the top.
                    if (_firstItemPosition < firstItemPosition) {
                        //向上滑
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        // getChildAt counts attached children, so 0 and visibleItemCount - 1 are
                        // the rows at the top and bottom edge.
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    } else if (_lastItemPosition > lastItemPosition) {
                        //向下滑
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    }
                }
            }

            public void GCView(android.view.View gcView) {
                // Rows without a news_video_player view are skipped, so non-video rows are left
                // alone.
                if (gcView != null && gcView.findViewById(R.id.news_video_player) != null) {
                    StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);

                    mPlayer.release();
                }
            }
        });
    }

    private void initData() {
        if (getArguments() != null) {
            // Read again on each load; without arguments the field keeps its previous value,
            // initially 0.
            channel_id = getArguments().getInt("channel_id", -1);
            Log.i("channel_id", channel_id + "");
        }
        // Resetting to 1 makes refreshListV3 replace the adapter data instead of appending.
        pageIndex = 1;
        mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, "2");
    }


    private void initAdapter() {
        if (mVideoShowType == VIDEO_TYPE_WATERFALL) {//瀑布流
            StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2, StaggeredGridLayoutManager.VERTICAL);
            mNewsListRv.setLayoutManager(layoutManager);
            mListAdapter = new NewsListForVideoAdapter(getActivity(), this, mVideoShowType, false, articleSource);
        } else {
            // Mode 9 uses one column; every other non-waterfall mode uses two.
            mNewsListRv.setLayoutManager(new GridLayoutManager(mContext, mVideoShowType == VIDEO_TYPE_DOUBLE_VIDEO ? 1 : 2));
            if (mVideoShowType == VIDEO_TYPE_BIG_IMAGE) {
                // The cast requires the list's layout params to be
                // SmartRefreshLayout.LayoutParams, as the inflated layout provides.
                SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mNewsListRv.getLayoutParams();
                // Mode 10 gets 5dp margins on both sides.
                layoutParams.leftMargin = layoutParams.rightMargin = TMDensity.dipToPx(mContext, 5f);
                mNewsListRv.setLayoutParams(layoutParams);
            }
            //设置adapter
            mListAdapter =
                    new NewsListForVideoAdapter(getActivity(), this, mVideoShowType, false, articleSource);
            mNewsListRv.setHasFixedSize(true);
            mNewsListRv.setNestedScrollingEnabled(false);
        }
        mNewsListRv.setAdapter(mListAdapter);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(android.view.View view) {
        AutoTrackerAgent.onViewClick(view);
        if (view.getId() == R.id.lv_no_show_iv) {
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
        Log.i("TAG", "hideArticle: " + gson.toJson(response));
        Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
        // Records the article as hidden first, so the filter below sees it.
        SPUtil.putArticle(mContext, articleId, "hide");
        // Releases players of on-screen video rows (article_mode 2) before the data is replaced;
        // findViewByPosition returns only attached rows, so off-screen positions are skipped.
        for (int i = 0; i < mListAdapter.getData().size(); i++) {
            if (mListAdapter.getData().get(i).getArticle_mode() == 2) {
                if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {
                    StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                    mPlayer.release();
                }
            }
        }
        List<ListV3Item> tempList = new ArrayList<>();
        // Keeps each item whose id does not appear in the stored hide record, so previously hidden
        // articles are dropped as well.
        for (int i = 0; i < mListAdapter.getData().size(); i++) {
            if (!SPUtil.getArticle(mContext, "hide").contains(mListAdapter.getData().get(i).getArticle_id() + "")) {
                tempList.add(mListAdapter.getData().get(i));
            }
        }
        mListAdapter.setData(tempList);
    }

    @Override
    public void stopRefresh() {
        // Ends the refresh indicator; for a later page it also ends load-more and steps pageIndex
        // back, so the next load more asks for the same page again. Example: with pageIndex 3, it
        // returns to 2.
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex = pageIndex - 1;
        }
    }

    @Override
    public void refreshListV3(JsonObject response) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(response));
        // Indicators stop before parsing, so the spinner ends even when the list turns out empty.
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item> list;
        List<ListV3Item> tempList = new ArrayList<>();


        // Switches the adapter to its "type" mode only when the response's type field equals
        // "type"; other values leave the adapter's setting as it was.
        if (response.get("type") != null && !TextUtils.isEmpty(response.get("type").getAsString()) && response.get("type").getAsString().equals("type")) {
            mListAdapter.setType("type");
        }
        mListAdapter.setThumbnailStyle(thumbnail_style);
        if (response != null && response.get("list") != null) {
            // Gson needs the TypeToken to know the element type of the list, which is erased at
            // runtime.
            list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    tempList.add(list.get(i));
                }
                // Page 1 replaces the data and hides the empty view; later pages append.
                if (pageIndex == 1) {
                    lv_no_content.setVisibility(android.view.View.GONE);
                    mListAdapter.setData(tempList);
                } else {
                    mListAdapter.addData(tempList);
                }
            } else {
                // An empty list shows the empty view only on page 1; an empty later page changes
                // nothing.
                if (pageIndex == 1 && tempList.size() == 0) {
                    lv_no_content.setVisibility(android.view.View.VISIBLE);
                    mListAdapter.setData(new ArrayList<>());
                }
            }
        } else {
            // No list field at all: the same empty handling on page 1, plus a toast on any page.
            if (pageIndex == 1 && tempList.size() == 0) {
                lv_no_content.setVisibility(android.view.View.VISIBLE);
                mListAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void refreshRecommendList(JsonObject response) {

    }

    @Override
    public void clickItem(ListV3Item jsonObject) {
        // Marks the article as read before navigating.
        SPUtil.putArticle(mContext, jsonObject.getArticle_id() + "", "readed");
        // Non-waterfall rows open the article's own detail screen; waterfall rows open the
        // vertical slide player over the whole loaded list.
        if (mVideoShowType != VIDEO_TYPE_WATERFALL) {
            ActivityUtil.getInstance().goNativeArticleInternal(mContext, mContext, jsonObject.getArticle_id(), jsonObject.getArticle_mode(), articleSource);
        } else {
            Intent intent = new Intent(mContext, VideoVerticalSlideActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", jsonObject.getArticle_id());
            if (mListAdapter != null && mListAdapter.getData() != null) {
                // The adapter's list is passed as is, and the cast throws unless that list object
                // implements Serializable.
                bundle.putSerializable("videoList", (Serializable) mListAdapter.getData());
                intent.putExtras(bundle);
                startActivity(intent);
            }
        }
    }

    @Override
    public void noLikeItem(ListV3Item mArticleDetail) {
        ShareUtil.getInstance(mContext).shareItemInternal(mContext, mArticleDetail, articleSource);
    }

    @Override
    public void shareItem(ListV3Item jsonObject) {

    }

    @Override
    public void goMore(int style, ListV3Item listV3Item, int ratio, int size, int thumbnail_style) {
        // Style 6 opens the matrix list with id, mode, ratio and size; style 4 opens the common
        // style list with small_type; any other style opens the default list.
        if (style == 6) {
            Intent intent = new Intent(getActivity(), MatrixMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", listV3Item.getArticle_id());
            bundle.putInt("type", listV3Item.getArticle_mode());
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putInt("ratio", ratio);
            bundle.putInt("size", size);
            bundle.putInt("thumbnail_style", thumbnail_style);
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            startActivity(intent);
        } else if (style == 4) {
            Intent intent;
            intent = new Intent(getActivity(), CommonStyleMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putInt("thumbnail_style", thumbnail_style);
            bundle.putInt("small_type", listV3Item.getSmall_style_one());
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            startActivity(intent);
        } else {
            Intent intent = new Intent(getActivity(), DefaultStyleMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            // data_type 15 forces article_source 2 in place of this fragment's value.
            if (listV3Item.getData_type() == 15) {
                //页面标记
                bundle.putInt("article_source", 2);
            } else {
                bundle.putInt("article_source", articleSource);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {
        String token = TMSharedPUtil.getTMToken(mContext);
        // Every registered channel fragment receives the same event, so only the one whose channel
        // matches sends the hide request.
        if (channel_id == event.getChannel_id()) {
            mPresenter.hideArticle(token, event.getArticleId(), event.getReason());
            Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" + event.getReason());
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        // Can be called by a pager before the view exists; the adapter null check covers that
        // case, because the adapter is only created in initView.
        if (!isVisibleToUser) {
            // 不可见时释放视频
            if (mListAdapter != null && mListAdapter.getData() != null) {
                for (int i = 0; i < mListAdapter.getData().size(); i++) {
                    if (mListAdapter.getData().get(i).getArticle_mode() == 2) {
                        if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {
                            StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                            mPlayer.release();
                        }
                    }
                }
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // Same release as on becoming invisible, so no on-screen row keeps playing after the
        // screen is left.
        if (mListAdapter != null && mListAdapter.getData() != null) {
            for (int i = 0; i < mListAdapter.getData().size(); i++) {
                if (mListAdapter.getData().get(i).getArticle_mode() == 2) {
                    if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {
                        StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                        mPlayer.release();
                    }
                }
            }
        }
    }


    @Override
    public void onResume() {
        super.onResume();
        // Reloads page 1 on every resume, which also serves as the first load after the view is
        // created.
        initData();
        if (mListAdapter != null) {
            // Refreshes the adapter's hide list and then redraws all rows.
            mListAdapter.updateHideList();
            mListAdapter.notifyDataSetChanged();
        }
    }
}
