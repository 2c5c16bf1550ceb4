/*
 * Shows a paged, pull-to-refresh list of news items for one channel or subscription, and every
 * request parameter comes from the fragment arguments. Requests go through a NewsListPresenter,
 * whose results come back through refreshListV3, refreshRecommendList, hideArticle and
 * stopRefresh. Those callbacks drop article ids the user has hidden locally, rebuild the adapter
 * on page 1 and append on later pages. Once the server's last page is reached, further pull-ups go
 * through a small state machine that calls NewsModelImpl directly and grows the last list item's
 * own article list. The first load waits until the fragment is both visible and resumed, and
 * scrolling, pausing, refreshing or hiding the fragment releases embedded video players.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.app.Activity;
import android.content.Context;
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
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.shuyu.gsyvideoplayer.video.base.GSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListForVideoAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.CommonStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.MatrixMoreListActivity;
import com.pelnelix.ventures.tm_news.view.newslist.more.VideoMoreListActivity;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Serves both as the adapters' item listener (click, dislike, share, "more") and as the
 * presenter's view. The presenter and most fields are set in onViewCreated, so every callback
 * assumes that method has already run.
 */
public class NewsListFragment extends TMFragment implements ItemListener.JsonObject, NewsListContract.View {
    /**
     * Host activity, captured in onViewCreated and handed to the presenter, dialogs and request
     * callbacks; it is null before that point.
     */
    private FragmentActivity mContext;
    private RecyclerView mNewsListRv;
    /**
     * Adapter used with the linear layout; it stays null while only the video grid layout has been
     * built.
     */
    private NewsListAdapter listAdapter;
    private RelativeLayout lv_no_content;
    /**
     * One-based page of the main request. onLoadMore raises it before sending, stopRefresh lowers
     * it again on failure, and initData resets it to 1.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private Gson gson = new Gson();
    private View rootView;
    /**
     * The "totalPage" value from the latest refreshListV3 response. When pageIndex equals it,
     * pull-up switches from main paging to handleLoadMore.
     */
    private int sizeTotal;
    private NewsModelImpl newsModel;
    private NewsListContract.Presenter mPresenter;
    /**
     * Set to "2" only for the channel-less index feed; for a channel it stays null and is passed
     * through unchanged to getTypeArticleListV3.
     */
    private String isIndex;
    /**
     * -1 means no channel. In subscription requests both -1 and -99 are sent as an empty string
     * instead of the number.
     */
    private int channel_id = -1;
    /**
     * data_type values that switch to NewsListForVideoAdapter: 9 gives a two-column grid, 10 a
     * one-column grid and 11 a two-column staggered grid. All three also force video-only
     * requests.
     */
    public final static int VIDEO_TYPE_BIG_IMAGE = 9;
    public final static int VIDEO_TYPE_DOUBLE_VIDEO = 10;
    public final static int VIDEO_TYPE_WATERFALL = 11;
    /**
     * Read from the arguments in initView and passed to whichever adapter is built.
     */
    private int thumbnail_style;
    private NewsListForVideoAdapter mListAdapter;
    /**
     * When true and the video adapter exists, an item click opens the vertical swipe screen with
     * the whole list instead of the article page.
     */
    private boolean isVideoVertical;
    /**
     * Child views captured at the previous scroll step; the player inside one of them is released
     * when scrolling moves it off the edge.
     */
    private View firstView, lastView;
    /**
     * First and last visible positions from the previous scroll step. Starting at -1 makes the
     * first scroll event always take the "first position grew" branch, where releasing the null
     * firstView does nothing.
     */
    private int _firstItemPosition = -1, _lastItemPosition;
    /**
     * lazyLoad starts the first auto-refresh only when mIsVisibleToUser and isResume are both
     * true; isLoad then blocks repeats until onDestroy clears these flags.
     */
    private boolean isLoad = false;
    private boolean mIsVisibleToUser = false;
    private boolean isResume = false;
    private boolean isCallUserVisibleHint = false;
    private int position = -1;
    /**
     * Argument that chooses the adapter in initRvAndAdapter; it is read at response time, not when
     * the request is sent.
     */
    private int data_type;
    /**
     * Page size for bottom requests. When state 0 moves to 3 it is set to the number of articles
     * already in the last item: for example, 6 articles gives size 6, and page 2 is requested with
     * that size.
     */
    int bottomRequestPageSize = 20;
    /**
     * Bottom-loading state: 0 not yet decided, 3 first bottom request, 4 later pages, 2 and 5
     * stopped. initData resets it to 0, and handleLoadMore does nothing in any state other than 0,
     * 3 and 4.
     */
    private int bottomRequestState = 0;
    /**
     * The "type" string from the latest response that had one. "type" marks a grouped list, which
     * is the only kind eligible for bottom loading.
     */
    private String articleType = "";
    /**
     * Advanced only after a bottom response that contains at least one entry.
     */
    private int bottomRequestPageIndex = 1;
    /**
     * The value "-99" selects the followed-articles request; any other value goes to
     * getSubscribeArticleListByType.
     */
    private String subscribeId;
    /**
     * Defaults to the all-modes string. When it equals the video-only string "2", requestOnlyVideo
     * is set.
     */
    private String subscribeArticleModes;
    /**
     * When true, every list request sends the video-only mode string instead of the all-modes
     * string or subscribeArticleModes.
     */
    private boolean requestOnlyVideo = false;
    /**
     * 文章列表、视频列表--全部样式包括视频
     */
    private final String article_models_all = "1,2,3,4,5,6";
    /**
     * 文章列表、视频列表--视频样式
     */
    private final String article_models_video = "2";
    /**
     * 文章类型 1：正常请求文章列表  2：订阅
     * 正常请求文章列表里面包含类型为15的订阅文章列表
     *
     */
    private int articleSource = 1;
    /**
     * Pull-down calls onRefresh and pull-up calls onLoadMore. Every response and error path calls
     * finishRefresh or finishLoadMore so the indicator stops spinning.
     */
    private SmartRefreshLayout mSwipe;

    /**
     * Defaults to true. When false, NewsListAdapter is built with the constructor that also
     * receives this flag.
     */
    private @Nullable
    boolean needHideStatusBar;
    /**
     * Only inflates the layout and gets the shared NewsModelImpl used by the bottom requests;
     * arguments are read later, in onViewCreated.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container,
                             @Nullable Bundle savedInstanceState) {
        rootView = inflater .inflate(R.layout.fragment_news_list, container, false);
        newsModel  = NewsModelImpl.getInstance(getActivity());
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Must be set before initPresenter, because the presenter is built with this context.
        mContext = getActivity();
        if (getArguments() != null) {
            channel_id = getArguments().getInt("channel_id", -1);
            articleSource = getArguments().getInt("article_source",1);
            subscribeId = getArguments().getString("subscribe_id","");
            subscribeArticleModes = getArguments().getString("article_modes",article_models_all);
            needHideStatusBar = getArguments().getBoolean("needHideStatusBar", true);
            // A subscription mode string of exactly "2" means only video items are requested.
            if(subscribeArticleModes.equals(article_models_video)){
                requestOnlyVideo = true;
            }
        }
        initPresenter();
        initView(view);
        // The channel-less index feed is requested right away here. When lazyLoad's auto-refresh
        // runs later, it calls initData, which requests page 1 again.
        if(channel_id == -1 && articleSource == 1){
            isIndex = "2";
            mPresenter.getIndexAndSearchV3(pageIndex, pageSize, isIndex,null,article_models_all);
        }
        position = getArguments().getInt("position", -1);
        data_type = getArguments().getInt("data_type", 0);
        // A video data_type forces video-only requests even when the mode argument asked for all
        // modes.
        if (data_type == VIDEO_TYPE_BIG_IMAGE || data_type == VIDEO_TYPE_DOUBLE_VIDEO || data_type == VIDEO_TYPE_WATERFALL) {
            requestOnlyVideo = true;
        }
        isVideoVertical = getArguments().getBoolean("isVideoVertical", false);
        // EventBus throws if the same subscriber registers twice, so registration is skipped when
        // this fragment is already registered.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
    }

    /**
     * Attaching this fragment as the view routes presenter results to refreshListV3,
     * refreshRecommendList, hideArticle and stopRefresh.
     */
    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView(View view) {
        thumbnail_style = getArguments().getInt("thumbnail_style");
        mSwipe = (SmartRefreshLayout) view.findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Equality with totalPage means main paging is done. For example, with totalPage 3
                // and pageIndex 3, the indicator is stopped and handleLoadMore sends its own
                // request without changing pageIndex.
                if (pageIndex == sizeTotal) {
                    mSwipe.finishLoadMore();
                    Log.i("whlaaa", "onLoadMore: 加载更多");
                    handleLoadMore();
                } else {
                    // The page is advanced before the request. On failure, stopRefresh moves it
                    // back so the next pull asks for the same page.
                    pageIndex++;
                    if (articleSource == 1) {
                        if ("2".equals(isIndex)) {
                            isIndex = "2";
                            mPresenter.getIndexAndSearchV3(pageIndex, pageSize, isIndex,null,article_models_all);
                        } else {
                            mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, requestOnlyVideo ? article_models_video : article_models_all);
                        }
                    } else {
                        // Subscription feeds choose between the followed list and the typed list,
                        // with the same parameters that initData uses.
                        if(subscribeId.equals("-99")){
                            mPresenter.getSubscribeFollowArticleList(pageIndex,pageSize);
                        }else {
                            mPresenter.getSubscribeArticleListByType( channel_id != -1 && channel_id != -99 ? String.valueOf(channel_id) : "",subscribeId,pageIndex,pageSize,requestOnlyVideo ? article_models_video : subscribeArticleModes);
                        }
                    }
                }
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                initData();
                releaseVideo();
            }
        });
        mNewsListRv = (RecyclerView) view.findViewById(R.id.lv_video_list_recycleview);
        lv_no_content = (RelativeLayout) view.findViewById(R.id.lv_no_content);
        // Empty-state placeholder; tapping it hides it and retries page 1.
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                lv_no_content.setVisibility(View.GONE);
                initData();
            }
        });
        // Needs mNewsListRv, so it runs only after the RecyclerView has been looked up.
        initGsyVideoRelease();
    }

    /**
     * Loads extra articles into the last list item once main paging is exhausted. Each pull
     * advances the state at most one request, and results arrive in getArticleListCallback, which
     * moves the state to 4 or 5.
     */
    private void handleLoadMore() {
        // 视频样式列表不使用listAdapter，列表为空时也无从续载
        if (listAdapter == null || listAdapter.getData() == null || listAdapter.getData().isEmpty()) {
            return;
        }
        // Only the last item is extended; its type_id becomes the channel id for the request, and
        // its data_type decides whether loading applies at all.
        int type_id = listAdapter.getData().get(listAdapter.getData().size() - 1).getType_id();
        int bottomRequestDataType = listAdapter.getData().get(listAdapter.getData().size() - 1).getData_type();
        switch (bottomRequestState) {
            case 0:
                // 最后一项为分类栏目时，从第2页起续载该栏目下的文章
                if (articleType.equals("type") && (bottomRequestDataType == 3 || bottomRequestDataType == 12 || bottomRequestDataType == 13)) {
                    // Moves to state 3 and calls itself once, so the first bottom request goes out
                    // in the same pull that made the decision.
                    bottomRequestState = 3;
                    bottomRequestPageIndex = 2;
                    bottomRequestPageSize = listAdapter.getData().get(listAdapter.getData().size() - 1).getArticle_list().size();
                    handleLoadMore();
                } else {
                    // Any other last item, or a flat list, stops bottom loading until initData
                    // resets the state.
                    bottomRequestState = 2;
                }
                break;
            case 3:
                // 首次请求栏目下的文章
                if (articleSource == 1) {
                    // Always passes "2" as the index flag and the last item's type_id rather than
                    // channel_id.
                    newsModel.getTypeArticleListV3(type_id + "", bottomRequestPageIndex, bottomRequestPageSize, "2",requestOnlyVideo ? article_models_video : article_models_all, new RxNewsBaseCallBack<JsonObject>(mContext) {
                        @Override
                        protected void OnNext(Object tag, int code, String message, JsonObject response) {
                            getArticleListCallback(response);
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            super.onError(tag, e);
                            mSwipe.finishLoadMore();
                        }
                    });
                } else {
                    if(subscribeId.equals("-99")){
                        // Subscription endpoints also take the stored user token.
                        newsModel.getSubscribeFollowArticleList(TMSharedPUtil.getTMToken(getContext()),bottomRequestPageIndex,bottomRequestPageSize,new RxNewsBaseCallBack<JsonObject>(mContext) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                getArticleListCallback(response);
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                super.onError(tag, e);
                                mSwipe.finishLoadMore();
                            }
                        });
                    }else {
                        newsModel.getSubscribeArticleListByType(TMSharedPUtil.getTMToken(getContext()), channel_id != -1 && channel_id != -99 ? String.valueOf(channel_id) : "", subscribeId, bottomRequestPageIndex, bottomRequestPageSize,requestOnlyVideo ? article_models_video : subscribeArticleModes, new RxNewsBaseCallBack<JsonObject>(mContext) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                getArticleListCallback(response);
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                super.onError(tag, e);
                                mSwipe.finishLoadMore();
                            }
                        });
                    }
                }
                break;
            // Sends the same requests as state 3, now with the page index that earlier successful
            // responses advanced.
            case 4:
                // 继续请求栏目下的后续页
                if (articleSource == 1) {
                    newsModel.getTypeArticleListV3(type_id + "", bottomRequestPageIndex, bottomRequestPageSize, "2",requestOnlyVideo ? article_models_video : article_models_all, new RxNewsBaseCallBack<JsonObject>(mContext) {
                        @Override
                        protected void OnNext(Object tag, int code, String message, JsonObject response) {
                            getArticleListCallback(response);
                        }

                        @Override
                        public void onError(Object tag, Throwable e) {
                            super.onError(tag, e);
                            mSwipe.finishLoadMore();
                        }
                    });
                } else {
                    if(subscribeId.equals("-99")){
                        newsModel.getSubscribeFollowArticleList(TMSharedPUtil.getTMToken(Objects.requireNonNull(getContext())),bottomRequestPageIndex,bottomRequestPageSize,new RxNewsBaseCallBack<JsonObject>(mContext) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                getArticleListCallback(response);
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                super.onError(tag, e);
                                mSwipe.finishLoadMore();
                            }
                        });
                    }else {
                        newsModel.getSubscribeArticleListByType(TMSharedPUtil.getTMToken(Objects.requireNonNull(getContext())), channel_id != -1 && channel_id != -99 ? String.valueOf(channel_id) : "", subscribeId, bottomRequestPageIndex, bottomRequestPageSize,requestOnlyVideo ? article_models_video : subscribeArticleModes, new RxNewsBaseCallBack<JsonObject>(mContext) {
                            @Override
                            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                                getArticleListCallback(response);
                            }

                            @Override
                            public void onError(Object tag, Throwable e) {
                                super.onError(tag, e);
                                mSwipe.finishLoadMore();
                            }
                        });
                    }
                }
                break;
            // States 2 and 5 do nothing, so later pulls stop immediately.
            default:
                break;
        }
    }

    /**
     * 刷新加载更多
     *
     * @param response
     */
    private void getArticleListCallback(JsonObject response) {
        // Called first so the indicator stops whatever the response holds.
        mSwipe.finishLoadMore();
        if (response != null && response.get("list") != null) {
            List<ListV3Item.ArticleListBean> list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item.ArticleListBean>>() {
            }.getType());

            List<ListV3Item.ArticleListBean> tempList = new ArrayList<>();
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // The hidden-id list is read from SPUtil again for every entry; an entry is
                    // skipped when its id string is in that list.
                    if (!SPUtil.getArticle(mContext, "hide").contains(list.get(i).getArticle_id() + "")) {
                        tempList.add(list.get(i));
                    }
                }
                // The new articles are added to the last item's existing list in place, and the
                // whole list is then redrawn.
                List<ListV3Item.ArticleListBean> articleListBeanList = listAdapter.getData().get(listAdapter.getData().size() - 1).getArticle_list();
                articleListBeanList.addAll(tempList);
                listAdapter.getData().get(listAdapter.getData().size() - 1).setArticle_list(articleListBeanList);
                listAdapter.notifyDataSetChanged();
                // The state and page advance only when the raw list was non-empty, even if
                // filtering removed every entry. An empty list leaves both unchanged, so the next
                // pull asks for the same page again.
                bottomRequestState = 4;
                bottomRequestPageIndex++;
            }
        } else {
            mSwipe.finishLoadMore();
            // A response without "list" ends bottom loading for good until the next refresh.
            bottomRequestState = 5;
        }
    }

    /**
     * 初始化各自的adapter
     *
     * @param type
     * @param thumbnail_style 样式
     */
    private void initRvAndAdapter(String type, int thumbnail_style) {
        // A grouped "type" response always gets the linear NewsListAdapter, even for a video
        // data_type; otherwise a video data_type selects the grid adapter. This runs on every
        // page-1 response, so the adapter is rebuilt each time.
        if ("type".equals(type) || !(data_type == VIDEO_TYPE_BIG_IMAGE || data_type == VIDEO_TYPE_DOUBLE_VIDEO || data_type == VIDEO_TYPE_WATERFALL)) {
            mNewsListRv.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
            // The two branches differ only in whether needHideStatusBar is passed; both listeners
            // open the dislike dialog and share through ShareUtil.
            if (!needHideStatusBar) {
                listAdapter = new NewsListAdapter(mContext, this, new ItemListener.DefaultStyle() {
                    @Override
                    public void clickItem(ListV3Item.ArticleListBean article) {
                    }

                    @Override
                    public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {
                        new ShieldDialogNotice(mContext, articleListBean.getArticle_id(), channel_id).show();
                    }

                    @Override
                    public void shareItem(ListV3Item.ArticleListBean articleListBean) {
                        ShareUtil.getInstance(mContext).shareItemInternal(mContext,articleListBean,articleSource);

                    }
                },articleSource,needHideStatusBar);
            } else {
                listAdapter = new NewsListAdapter(mContext, this, new ItemListener.DefaultStyle() {
                    @Override
                    public void clickItem(ListV3Item.ArticleListBean article) {
                    }

                    @Override
                    public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {
                        new ShieldDialogNotice(mContext, articleListBean.getArticle_id(), channel_id).show();
                    }

                    @Override
                    public void shareItem(ListV3Item.ArticleListBean articleListBean) {
                        ShareUtil.getInstance(mContext).shareItemInternal(mContext,articleListBean,articleSource);

                    }
                },articleSource);
            }

            // Fixed size plus disabled nested scrolling suits a list inside the refresh layout
            // that only changes through adapter updates.
            mNewsListRv.setHasFixedSize(true);
            mNewsListRv.setNestedScrollingEnabled(false);
            mNewsListRv.setAdapter(listAdapter);
            // Only grouped responses tag the adapter; any other type leaves it untagged.
            if (type != null && (!TextUtils.isEmpty(type)) && type.equals("type")) {
                listAdapter.setType("type");
            }
            listAdapter.setThumbnailStyle(this.thumbnail_style);
        } else {
            // StaggeredGridLayoutManager does not extend LinearLayoutManager, so the
            // scroll-release listener skips this layout.
            if (data_type == VIDEO_TYPE_WATERFALL) {//瀑布流
                StaggeredGridLayoutManager layoutManager = new StaggeredGridLayoutManager(2,
                        StaggeredGridLayoutManager.VERTICAL);
                mNewsListRv.setLayoutManager(layoutManager);
                mListAdapter = new NewsListForVideoAdapter(getActivity(), this, data_type, isVideoVertical,articleSource);
            } else {
                // data_type 9 gets two columns and data_type 10 gets one.
                mNewsListRv.setLayoutManager(new GridLayoutManager(mContext, data_type == VIDEO_TYPE_BIG_IMAGE ? 2 : 1));
                if (data_type == VIDEO_TYPE_BIG_IMAGE) {
                    // The RecyclerView's parent is the refresh layout, so its layout params are
                    // SmartRefreshLayout's; 5dp is added to both the left and right margins.
                    SmartRefreshLayout.LayoutParams layoutParams = (SmartRefreshLayout.LayoutParams) mNewsListRv.getLayoutParams();
                    int space = TMDensity.dipToPx(mContext, 5.0F);
                    layoutParams.rightMargin = layoutParams.leftMargin = space;
                    mNewsListRv.setLayoutParams(layoutParams);
                }
                mListAdapter = new NewsListForVideoAdapter(getActivity(), this, data_type, isVideoVertical,articleSource);
                mNewsListRv.setHasFixedSize(true);
                mNewsListRv.setNestedScrollingEnabled(false);
            }
            mListAdapter.setThumbnailStyle(thumbnail_style);
            mNewsListRv.setAdapter(mListAdapter);
        }
    }

    private void initGsyVideoRelease() {
        // Releases the player in a row that has just moved past the edge of the screen, so at most
        // the visible rows keep playing.
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                // GridLayoutManager extends LinearLayoutManager, so both grids and the linear list
                // are handled here.
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    int visibleItemCount = linearManager.getChildCount();

                    // A larger first position means the content moved up. For example, visible
                    // 0..3 becoming 1..4 releases the view that was on top at the previous step.
                    if (_firstItemPosition < firstItemPosition) {
                        //向上滑动的时候实时移除了屏幕上的view,后面可能会显示,释放第一个(防止多个同时播放)
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    } else if (_lastItemPosition > lastItemPosition) {
                        //向下滑动的时候则释放掉屏幕上最后一个播放器(防止多个同时播放)
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);

                    }
                }
            }

            // Does nothing when the view is null or has no news_video_player child.
            public void GCView(View gcView) {
                if (gcView != null) {
                    if (gcView.findViewById(R.id.news_video_player) != null) {
                        StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);
                        mPlayer.release();
                    }
                }
            }
        });
    }

    /**
     * Restarts from page 1 and resets bottom loading, then chooses the request from articleSource,
     * channel_id and subscribeId.
     */
    private void initData() {
        Log.i("channel_id", channel_id + "");
        bottomRequestState = 0;
        pageIndex = 1;
        if(articleSource == 1){
            if (channel_id == -1) {
                isIndex = "2";
                mPresenter.getIndexAndSearchV3(pageIndex, pageSize, isIndex,null,article_models_all);
            } else {
                mPresenter.getTypeArticleListV3(channel_id + "", pageIndex, pageSize, isIndex, requestOnlyVideo ? article_models_video : article_models_all);
            }
        }else{
            if(subscribeId.equals("-99")){
                mPresenter.getSubscribeFollowArticleList(pageIndex,pageSize);
            }else {
                mPresenter.getSubscribeArticleListByType( channel_id != -1 && channel_id != -99 ? String.valueOf(channel_id) : "",subscribeId,pageIndex,pageSize,requestOnlyVideo ? article_models_video : subscribeArticleModes);
            }
        }
    }


    /**
     * Only reports the click to AutoTrackerAgent.
     */
    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClick(view);
        if (view.getId() == R.id.lv_no_show_iv) {
        }
    }

    @Override
    public void refreshList(JsonObject response) {

    }

    /**
     * Returns true when the screen point (x, y) lies inside the rv_application view of any row
     * whose view type is 60. Adapter position i is used directly as the RecyclerView child index.
     */
    public boolean isOnTouch(int x, int y, MotionEvent ev) {
        if (listAdapter != null) {//判断触点是否落在应用栏区域内
            for (int i = 0; i < listAdapter.getItemCount(); i++) {
                if (listAdapter.getItemViewType(i) == 60) {
                    if (mNewsListRv.getChildAt(i) != null) {
                        View view = mNewsListRv.getChildAt(i).findViewById(R.id.rv_application);
                        if (view != null) {
                            int[] location = new int[2];
                            view.getLocationOnScreen(location);
                            // Screen pixels, inclusive on every edge. For example, a view at (0,
                            // 200) that is 1080 by 300 matches any y from 200 to 500.
                            int left = location[0]; // 获取控件左上角的坐标
                            int top = location[1]; // 获取控件左上角的坐标
                            int right = left + view.getMeasuredWidth(); // 计算控件右下角的坐标
                            int bottom = top + view.getMeasuredHeight(); // 计算控件右下角的坐标
                            if (y >= top && y <= bottom && x >= left && x <= right) {
                                return true;
                            }
                        } else {
                            // The first type-60 child without rv_application ends the search with
                            // false; later items are not checked.
                            return false;
                        }
                    }
                }
            }
        }
        return false;

    }


    /**
     * Walks the view tree depth-first and releases every GSYVideoPlayer it meets, without
     * descending into the players themselves. Any exception is printed and the walk stops.
     */
    public void checkVideoPlayer(@NonNull ViewGroup viewGroup) {
        try {
            if (viewGroup != null && viewGroup.getChildCount() > 0) {
                for (int i = 0; i < viewGroup.getChildCount(); i++) {
                    if (viewGroup.getChildAt(i) instanceof ViewGroup) {
                        if (viewGroup.getChildAt(i) instanceof GSYVideoPlayer) {
                            ((GSYVideoPlayer) viewGroup.getChildAt(i)).release();
                        } else {
                            checkVideoPlayer((ViewGroup) viewGroup.getChildAt(i));
                        }
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }
    /**
     * Only logs the response.
     */
    @Override
    public void LiveOne(JsonObject response) {
        Log.i("LiveOne", "initDetail: " + gson.toJson(response));
    }

    /**
     * Success callback for a dislike. It stores the id in the "hide" list, releases players in the
     * visible rows, then rebuilds the list without any hidden id.
     */
    @Override
    public void hideArticle(JsonObject response, String articleId) {
        Log.i("TAG", "hideArticle: " + gson.toJson(response));
        Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
        SPUtil.putArticle(mContext, articleId, "hide");
        // The video adapter's data is used only while that adapter is attached to the
        // RecyclerView; otherwise the linear adapter's data is used, and with neither present
        // nothing changes.
        List<ListV3Item> currentData = mListAdapter != null && mNewsListRv.getAdapter() == mListAdapter
                ? mListAdapter.getData() : listAdapter != null ? listAdapter.getData() : null;
        if (currentData == null) {
            return;
        }
        for (int i = 0; i < currentData.size(); i++) {
            if (currentData.get(i).getArticle_mode() == 2) {
                if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null) {
                    if (mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {
                        StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                        mPlayer.release();
                    }
                }
            }
        }
        // Filters against the full stored list, so articles hidden earlier are also removed, not
        // only the new one.
        List<ListV3Item> tempList = new ArrayList<>();
        for (int i = 0; i < currentData.size(); i++) {
            if (!SPUtil.getArticle(mContext, "hide").contains(currentData.get(i).getArticle_id() + "")) {
                tempList.add(currentData.get(i));
            }
        }
        setData(tempList);
    }

    /**
     * Error callback. Stops both indicators and steps pageIndex back: for example, a failed page 3
     * returns to 2, so the next pull requests 3 again.
     */
    @Override
    public void stopRefresh() {
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
            pageIndex = pageIndex - 1;
        }
    }

    /**
     * Main result handler for index, channel and subscription lists. It records totalPage and
     * type, filters hidden ids, then either replaces or appends the data.
     */
    @Override
    public void refreshListV3(JsonObject response) {
        Log.d("refreshListV3", "refreshListV3: " + gson.toJson(response));
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        }
        List<ListV3Item> tempList = new ArrayList<>();
        if (response != null && response.get("list") != null) {
            List<String> hideArticleIds = SPUtil.getArticle(mContext, "hide");
            sizeTotal = response.get("totalPage").getAsInt();
            // Kept from the previous response when this one has no "type".
            if(response.has("type")){
                articleType = response.get("type").getAsString();
            }
            List<ListV3Item> list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item>>() {
            }.getType());

            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    // In a grouped response the filtering happens inside each item's article list
                    // rather than on the item's own id.
                    if(response.has("type") && "type".equals(response.get("type").getAsString())){
                        if(list.get(i).getArticle_list() != null && list.get(i).getArticle_list().size() > 0){
                            // The item keeps only its non-hidden articles, and is dropped when
                            // none are left.
                            List<ListV3Item.ArticleListBean> secondList = new ArrayList<>();
                            for (int j = 0; j < list.get(i).getArticle_list().size(); j++) {
                                if (!hideArticleIds.contains(list.get(i).getArticle_list().get(j).getArticle_id() + "")) {
                                    secondList.add(list.get(i).getArticle_list().get(j));
                                }
                            }
                            if(secondList.size() > 0){
                                list.get(i).setArticle_list(secondList);
                                tempList.add(list.get(i));
                            }
                        }else if(!TextUtils.isEmpty(list.get(i).getSubscribe_ids()) && list.get(i).getData_type() == 15 && list.get(i).getSmall_style_one() == 2){
                            tempList.add(list.get(i));
                        }
                    }else{
                        // A flat response filters each item by its own article id.
                        if (!hideArticleIds.contains(list.get(i).getArticle_id() + "")) {
                            tempList.add(list.get(i));
                        }
                    }
                }
                if (pageIndex == 1) {//第一次加载或者下拉刷新
                    lv_no_content.setVisibility(View.GONE);
                    // Building the adapter here lets the layout follow the type of the latest
                    // page-1 response.
                    initRvAndAdapter(response.has("type") ? response.get("type").getAsString() : "",thumbnail_style);
                    setData(tempList);
                } else {//上拉加载更多添加到集合
                    addData(tempList);
                }
            } else {
                // This branch runs only for an empty raw list. On page 1 it shows the placeholder
                // and clears the adapters; on later pages nothing changes and pageIndex stays
                // advanced.
                if (pageIndex == 1 && tempList.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);
                    setData(new ArrayList<>());
                }
            }
        } else {
            // A response without "list" shows a toast on any page, but the placeholder only on
            // page 1.
            if (pageIndex == 1 && tempList.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * Neither adapter field is cleared when the other is created, so both can receive the same
     * list.
     */
    private void setData(List<ListV3Item> tempList) {
        {
            if (listAdapter != null) {
                listAdapter.setData(tempList);
            }
            if (mListAdapter != null) {
                mListAdapter.setData(tempList);
            }
        }
    }

    private void addData(List<ListV3Item> tempList) {
        if (listAdapter != null) {
            listAdapter.addData(tempList);
        }
        if (mListAdapter != null) {
            mListAdapter.addData(tempList);
        }
    }

    /**
     * Handles recommendation results. Page 1 rebuilds the adapter with type "article" before
     * parsing. Unlike refreshListV3, it does not update sizeTotal or articleType.
     */
    @Override
    public void refreshRecommendList(JsonObject response) {
        Log.d("refreshRecommendList", "refreshRecommendList: " + gson.toJson(response));
        mSwipe.finishRefresh();
        if (pageIndex > 1) {
            mSwipe.finishLoadMore();
        } else {
            initRvAndAdapter("article",thumbnail_style);
            if (listAdapter != null) {
                listAdapter.setType("article");
            }
        }
        List<String> hideArticleIds = SPUtil.getArticle(mContext, "hide");
        List<ListV3Item> tempList = new ArrayList<>();
        if (response != null && response.get("list") != null) {
            List<ListV3Item> list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item>>() {
            }.getType());
            if (list != null && list.size() > 0) {
                for (int i = 0; i < list.size(); i++) {
                    if (!hideArticleIds.contains(list.get(i).getArticle_id() + "")) {
                        tempList.add(list.get(i));
                    }
                }
                if (pageIndex == 1) {
                    lv_no_content.setVisibility(View.GONE);
                    // Writes to listAdapter only, not through setData.
                    listAdapter.setData(tempList);
                } else {
                    listAdapter.addData(tempList);
                }
            } else {
                if (pageIndex == 1 && tempList.size() == 0) {
                    lv_no_content.setVisibility(View.VISIBLE);
                    listAdapter.setData(new ArrayList<>());
                }
            }
        } else {
            if (pageIndex == 1 && tempList.size() == 0) {
                lv_no_content.setVisibility(View.VISIBLE);
                listAdapter.setData(new ArrayList<>());
            }
            Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * With the video adapter and vertical mode on, the whole list and the clicked index go to the
     * swipe screen, and an OK result refreshes this list in onActivityResult. Otherwise the
     * article opens through ActivityUtil.
     */
    @Override
    public void clickItem(ListV3Item jsonObject) {
            if (mListAdapter != null && isVideoVertical) {
                Intent intent = new Intent(mContext, VideoVerticalSlideActivity.class);
                Bundle bundle = new Bundle();
                bundle.putInt("id", jsonObject.getArticle_id());
                bundle.putInt("type_id", channel_id);
                bundle.putInt("article_source", articleSource);
                if (mListAdapter != null && mListAdapter.getData() != null) {
                    bundle.putSerializable("videoList", (Serializable) mListAdapter.getData());
                    // indexOf gives -1 when the item is not in the adapter's list.
                    bundle.putSerializable("videoIndex", mListAdapter.getData().indexOf(jsonObject));
                    intent.putExtras(bundle);
                    startActivityForResult(intent, GOTO_VIDEO_VERTICAL);
                }
            } else {
                ActivityUtil.getInstance().goNativeArticle(mContext,jsonObject,articleSource);
            }


    }

    @Override
    public void noLikeItem(ListV3Item jsonObject) {
        // Opens the dislike dialog for this article under the current channel_id.
        new ShieldDialogNotice(mContext, jsonObject.getArticle_id(), channel_id).show();
    }

    @Override
    public void shareItem(ListV3Item mArticleDetail) {
        ShareUtil.getInstance(mContext).shareItemInternal(mContext,mArticleDetail,articleSource);

    }


    /**
     * Chooses the "more" screen by style: 6 matrix, 4 common, 9 and 10 video, anything else
     * default. Each screen receives the item as JSON in "data".
     */
    @Override
    public void goMore( int style, ListV3Item listV3Item,int ratio,int size,int thumbnail_style) {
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
            bundle.putString("type_name", listV3Item.getType_name());
            intent.putExtras(bundle);
            startActivity(intent);
        } else if(style == 4){
            Intent intent = new Intent(getActivity(), CommonStyleMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putInt("thumbnail_style", thumbnail_style);
            bundle.putInt("small_type", listV3Item.getSmall_style_one());
            bundle.putString("type_name", listV3Item.getType_name());
            // A data_type 15 item with small_style_one 1 opens as source 2; every other item opens
            // as source 1, whatever this fragment's own source is.
            if(listV3Item.getData_type() ==  15 && listV3Item.getSmall_style_one() == 1){
                bundle.putInt("article_source", 2);
            }else{
                bundle.putInt("article_source", 1);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(style == 9){
            Intent intent = new Intent(getActivity(), VideoMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putInt("style", 9);
            bundle.putInt("thumbnail_style", thumbnail_style);
            bundle.putInt("small_type", listV3Item.getSmall_style_one());
            bundle.putString("type_name", listV3Item.getType_name());
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            startActivity(intent);
        }else if(style == 10){
            Intent intent = new Intent(getActivity(), VideoMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putInt("style", 10);
            bundle.putInt("thumbnail_style", thumbnail_style);
            bundle.putInt("small_type", listV3Item.getSmall_style_one());
            bundle.putString("type_name", listV3Item.getType_name());
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            startActivity(intent);
        }
        else {
            Intent intent = new Intent(getActivity(), DefaultStyleMoreListActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("type_id", listV3Item.getType_id());
            bundle.putString("type_name", listV3Item.getType_name());
            bundle.putString("data", GsonUtil.gson.toJson(listV3Item));
            // The default screen forces source 2 for any data_type 15 item; otherwise it keeps
            // this fragment's source.
            if(listV3Item.getData_type() ==  15){
                bundle.putInt("article_source", 2);
            }else{
                bundle.putInt("article_source", articleSource);
            }
            intent.putExtras(bundle);
            startActivity(intent);
        }

    }

    /**
     * Every registered list fragment receives this event on the main thread. Only the one whose
     * channel_id matches sends the hide request, and its success returns to
     * hideArticle(JsonObject, String).
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event){
        String token = TMSharedPUtil.getTMToken(mContext);
        if (channel_id == event.getChannel_id()) {

            mPresenter.hideArticle(token,event.getArticleId(),event.getReason());
            Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" + event.getReason());
        }
    }


    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (!isVisibleToUser) {
            if (listAdapter != null && listAdapter.getData() != null) {
                try {
                    for (int i = 0; i < listAdapter.getData().size(); i++) {
                        if (listAdapter.getData().get(i).getArticle_mode() == 2) {
                            if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null) {
                                if (mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {
                                    StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                                    mPlayer.release();
                                }
                            }
                        }
                    }

                } catch (Exception e) {
                    e.printStackTrace();
                }
            }

            checkVideoPlayer(mNewsListRv);
        }
        mIsVisibleToUser = isVisibleToUser;
        // No view is touched unless listAdapter exists, so this also works when called before
        // onViewCreated; lazyLoad still waits for isResume.
        isCallUserVisibleHint = true;
        lazyLoad();
    }

    /**
     * Leaving the screen stops any playback in the list.
     */
    @Override
    public void onPause() {
        super.onPause();
        releaseVideo();
    }

    /**
     * Two passes: first the rows at positions whose article_mode is 2, then a walk of the whole
     * RecyclerView tree for any player the first pass missed. Errors in the first pass are
     * ignored.
     */
    private void releaseVideo() {
        if (listAdapter != null) {
            try {
                for (int i = 0; i < listAdapter.getData().size(); i++) {
                    if (listAdapter.getData().get(i).getArticle_mode() == 2) {
                        if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null) {
                            if (mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {
                                StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                                mPlayer.release();
                            }
                        }
                    }
                }
            } catch (Exception e) {

            }
        }

        checkVideoPlayer(mNewsListRv);
    }

    /**
     * Redraws rows so read markers are current. If setUserVisibleHint has never run, visibility is
     * taken from isHidden, and lazyLoad may then start the first load.
     */
    @Override
    public void onResume() {
        super.onResume();
        if(listAdapter != null){
            listAdapter.updateReadList();
            listAdapter.notifyDataSetChanged();
        }
        isResume = true;
        if (!isCallUserVisibleHint) {//表示还没有进行过setUserVisibleHint方法调用
            isCallUserVisibleHint = isHidden() ? false : true;
        }
        lazyLoad();
    }

    /**
     * Request code for the vertical swipe screen; onActivityResult checks for it.
     */
    private static final int GOTO_VIDEO_VERTICAL = 16;

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case GOTO_VIDEO_VERTICAL:
                if (resultCode == Activity.RESULT_OK) {
                    // autoRefresh triggers onRefresh, which reloads page 1 and releases players.
                    mSwipe.autoRefresh();
                }
                break;
            default:
                break;
        }
    }

    /**
     * Unregisters from EventBus and clears the lazy-load flags, so no event or first load reaches
     * a destroyed fragment.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        isLoad = false;
        isCallUserVisibleHint = false;
        mIsVisibleToUser = false;
        isResume = false;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        mIsVisibleToUser = !hidden;
        lazyLoad();
    }

    /**
     * Fragment用户可见状态监测
     * 这里主要屏蔽可能调用的两次同一个监听的方法，刷新数据
     */
    private void lazyLoad() {
        // isLoad is set only after a successful check, so only the first moment that is both
        // visible and resumed triggers the auto-refresh, which runs initData through onRefresh.
        if (!isLoad && mIsVisibleToUser && isResume) {
            mSwipe.autoRefresh();
            isLoad = true;
        }
    }

    /**
     * Banner image loader. An Integer path is loaded as a drawable resource, and any other path is
     * cast to String and resolved through StringUtil.getRealUrl. Both use the default news icon as
     * placeholder.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load(StringUtil.getRealUrl((String) path)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

}
