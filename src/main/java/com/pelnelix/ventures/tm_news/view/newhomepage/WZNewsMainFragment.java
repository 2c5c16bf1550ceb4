/*
 * Drives a two-layer news home screen: a two-column grid of banner items under a pull-to-refresh
 * layout, and a full-screen flip-paged article reader that is shown over it after a load.
 * Pull-down asks the presenter for banners and pull-up asks it for page 1 of articles; the answers
 * come back through refreshBannerList and refreshList, which fill the grid and the reader. The
 * paging fields pageIndex, isLoadingPage and noMorePage are shared by the pull-up handler, the
 * reader's flip listener, the "more" button and refreshList, which resets the loading flag. A
 * NewsRefreshEvent on the EventBus, posted by this fragment's own back button, hides the reader
 * and reloads the banners. Banner taps are routed by url_mode to a native article, a web page, a
 * native page by class name, or a small-video screen found by reflection.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Color;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.widget.SwipeRefreshLayout;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.bitmap.RoundedCorners;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sclimin.recycler.flip.FlipLayoutManager;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.share.event.NewsRefreshEvent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.hbb.HBBAdapter;
import com.pelnelix.ventures.tm_news.adapter.hbb.WZHomePageListAdapter;
import com.pelnelix.ventures.tm_news.bean.hbb.ArticleV2;
import com.pelnelix.ventures.tm_news.bean.hbb.BannerInfo;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.ScreenUtil;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tools.TMDensity;

import java.lang.reflect.Method;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Acts as the presenter's view and as the item listener for both adapters, so taps in the grid and
 * in the reader come back to clickItem and onClick here.
 */
public class WZNewsMainFragment extends TMFragment implements NewsMainContract.View, ItemListener.WZHomePage {
    private ImageView second_iv_back;
    private RecyclerView mNewsListRv;
    private NewsMainContract.Presenter mPresenter;
    private RelativeLayout lvNoContent;
    private RelativeLayout rv_no_content;
    private WZHomePageListAdapter listAdapter;
    private View rootView;
    private FragmentActivity mContext;
    private SmartRefreshLayout mSwipe;
    /**
     * One-based page number of the article list; 1 means the reader's data is replaced, and any
     * higher value means the page is appended.
     */
    private int pageIndex = 1;
    private int pageSize = 10;

    private ImageView newsLogoIv;
    private RelativeLayout rl_more_recommend;
    private LinearLayout ll_more_recommend;
    private ImageView iv_more_recommend;
    private RelativeLayout rl_tip_mask;

    private RecyclerView rvhbb;
    private SwipeRefreshLayout swRvHBB;
    private HBBAdapter mHBBAdapter;
    private ImageView hbb_iv_back;
    int bottomNum = 0;
    Gson gson = new Gson();
    /**
     * Page index reported by the FlipLayoutManager at the last scroll-state change, or -1 when no
     * layout manager is attached.
     */
    private int lastPosition;
    /**
     * Set when a next page is requested and cleared at the start of refreshList, so only one page
     * request from the flip listener is in flight at a time.
     */
    private boolean isLoadingPage;
    /**
     * Set once a page after the first comes back empty; it stops further flip-triggered requests
     * until a new page 1 with data arrives.
     */
    private boolean noMorePage;

    /**
     * The bundle is only stored as the fragment's arguments; nothing in this class reads it back.
     */
    public static Fragment newInstance(Bundle bundle) {
        Fragment fragment = new WZNewsMainFragment();
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        // The footer labels set below are static fields of ClassicsFooter, so the new pull and
        // release texts apply to every ClassicsFooter in the process, not only to this fragment's.
        super.onCreate(savedInstanceState);

        //加载更多是改变文案
        ClassicsFooter.REFRESH_FOOTER_PULLING = "上拉加载更多资讯页";
        ClassicsFooter.REFRESH_FOOTER_RELEASE = "放开进入更多资讯页";
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater,
                             @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.hbb_fragment_news_main, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // onViewCreated can run again for the same fragment instance when its view is recreated,
        // and EventBus throws if a subscriber registers twice, hence the check.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // mContext and the presenter must exist before initView, because initView calls
        // autoRefresh and builds adapters that take this fragment as listener.
        mContext = getActivity();
        initPresenter();
        initView(view);
    }

    private void initPresenter() {
        this.mPresenter = new NewsMainPresenter(mContext);
        this.mPresenter.attachView(this);
    }

    private void initView(View view) {
        initTitleBar(view);
        second_iv_back = view.findViewById(R.id.second_iv_back);
        second_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                getActivity().finish();
            }
        });
        // The back arrow is made visible only when the host activity's class name lacks
        // "BottomNavi"; under such a host it keeps whatever visibility the layout gives it.
        if (!getActivity().getClass().getSimpleName().contains("BottomNavi")) {
            second_iv_back.setVisibility(View.VISIBLE);
        }

        rv_no_content = view.findViewById(R.id.rv_no_content);

        newsLogoIv = view.findViewById(R.id.news_logo_iv);
        // The logo click is handled by onClick below, which opens the search screen.
        newsLogoIv.setOnClickListener(this);

        RequestOptions options = new RequestOptions()
                .error(TMConstant.logo)
                .transform(new RoundedCorners(TMDensity.dipToPx(getActivity(), 12)));
        Glide.with(this).load(TMConstant.logo).apply(options).into(newsLogoIv);

        lvNoContent = view.findViewById(R.id.lv_no_content);
        mNewsListRv = view.findViewById(R.id.news_wenzhou_recycleview);
        mSwipe = view.findViewById(R.id.refreshLayout);
        // With auto load disabled, the pull-up action fires only when the user drags the footer,
        // not when the grid merely reaches its end.
        mSwipe.setEnableAutoLoadMore(false);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // Pull-up always asks for the first article page, so the reader starts from the
                // top and refreshList replaces its data instead of appending.
                pageIndex = 1;
                mPresenter.getArticleList(pageIndex, pageSize);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // Pull-down reloads only the banners; refreshBannerList ends this refresh by
                // calling finishRefresh.
                initListData();
            }
        });
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getActivity(), 2);
        // Item 0 takes both columns as a header and every later item takes one, so five items lay
        // out as 0 alone, then 1 and 2, then 3 and 4.
        gridLayoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position == 0) {
                    return 2;
                } else {
                    return 1;
                }
            }
        });
        mNewsListRv.setLayoutManager(gridLayoutManager);

        listAdapter = new WZHomePageListAdapter(getActivity(), getActivity(), this);
        mNewsListRv.setHasFixedSize(true);
        mNewsListRv.setNestedScrollingEnabled(false);
        mNewsListRv.setAdapter(listAdapter);
        // Starts the first banner load through the onRefresh callback above, after the adapter is
        // attached so the answer has somewhere to go.
        mSwipe.autoRefresh();

        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                // bottomNum is reset on every scroll-state change; the onScrolled below only logs
                // the direction and whether the grid can still scroll down.
                bottomNum = 0;
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.i("xxx", "滑动了");
                if (dy < 0) {
                    Log.i("xxx", "上滑" + mNewsListRv.canScrollVertically(1));
                } else {
                    Log.i("xxx", "下滑:" + dy + mNewsListRv.canScrollVertically(1));
                    if (!mNewsListRv.canScrollVertically(1)) {
                    }
                }

            }
        });


        rvhbb = view.findViewById(R.id.rvhbb);
        swRvHBB = view.findViewById(R.id.swrvhbb);
        swRvHBB.setColorSchemeColors(Color.parseColor("#FF5B01"));
        swRvHBB.setOnRefreshListener(new SwipeRefreshLayout.OnRefreshListener() {
            @Override
            public void onRefresh() {
                // Pulling down in the reader does not reload it; it stops the spinner at once and
                // hides the reader and its back button, which uncovers the banner grid.
                swRvHBB.setRefreshing(false);
                swRvHBB.setVisibility(View.GONE);
                hbb_iv_back.setVisibility(View.GONE);
            }
        });
        // FlipLayoutManager shows one article per page, and its getPage result is what the
        // listener below compares with the item count to detect the last page.
        rvhbb.setLayoutManager(new FlipLayoutManager(mContext));
        mHBBAdapter = new HBBAdapter(getActivity(), getActivity(), this);
        rvhbb.setAdapter(mHBBAdapter);

        rvhbb.addOnScrollListener(new RecyclerView.OnScrollListener() {
            int mScrollY = 0;

            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
                lastPosition = -1;//初始化滑动位置
                FlipLayoutManager layoutManager = (FlipLayoutManager) recyclerView.getLayoutManager();
                if (layoutManager != null) {
                    // Example: with 10 articles loaded, settling on page 9 (the last index) with
                    // no request running and noMorePage false asks for the next page; any other
                    // page or state only logs.
                    lastPosition = ((FlipLayoutManager) layoutManager).getPage();
                }
//如果当前状态是 停止滑动 并且 当前页是最后一个Item 就加载更多
                if (newState == RecyclerView.SCROLL_STATE_IDLE && lastPosition == recyclerView.getLayoutManager().getItemCount() - 1
                        && !isLoadingPage && !noMorePage) {
                    Log.i("devuser7","flippedToView 回调了加载更多");
                    // The flag is raised before the request and pageIndex is incremented first, so
                    // the presenter receives the new page number and refreshList appends the
                    // result.
                    isLoadingPage = true;
                    pageIndex++;
                    mPresenter.getArticleList(pageIndex, pageSize);
                    Toast.makeText(getActivity(), "数据加载中请稍后", Toast.LENGTH_SHORT).show();

                }
                Log.i("devuser7", "onScrollStateChanged" + newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                Log.d("devuser7", "onScrolled: mmRvScrollY: " + mScrollY + ", dy: " + dy);
            }
        });
        hbb_iv_back = view.findViewById(R.id.hbb_iv_back);
        hbb_iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The event is delivered back to newsRefreshEvent in this same fragment, which
                // hides the reader and reloads the banners.
                EventBus.getDefault().post(new NewsRefreshEvent());

            }
        });

        ll_more_recommend = view.findViewById(R.id.ll_more_recommend);
        iv_more_recommend = view.findViewById(R.id.iv_more_recommend);
        Glide.with(getActivity()).asGif().load(R.drawable.tmni_more).into(iv_more_recommend);
        rl_more_recommend = view.findViewById(R.id.rl_more_recommend);
        ll_more_recommend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The "more" button behaves like a pull-up: it reloads article page 1, which
                // replaces the reader's data and shows it again.
                pageIndex = 1;
                mPresenter.getArticleList(pageIndex, pageSize);
            }
        });

        rl_tip_mask = view.findViewById(R.id.rl_tip_mask);
        rl_tip_mask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                rl_tip_mask.setVisibility(View.GONE);
            }
        });
    }

    private void handleShowMask() {
        // Mode 0 is the private mode, and the "has_show" flag kept here makes the tip mask appear
        // only on the first resume ever, not on each one.
        SharedPreferences sp = getActivity().getSharedPreferences("wz_show_mask", 0);
        SharedPreferences.Editor editor = sp.edit();
        boolean hasShow = sp.getBoolean("has_show", false);
        if (!hasShow) {
            rl_tip_mask.setVisibility(View.VISIBLE);
            editor.putBoolean("has_show", true);
            // The flag is committed synchronously before the timer starts, so a quick pause and
            // resume cannot show the mask a second time.
            editor.commit();
            // The mask hides itself after 5000 ms; a tap on it hides it sooner through the
            // listener set in initView.
            new CountDownTimer(5000, 1000) {

                @Override
                public void onTick(long l) {
                    long second = l / 1000;
                }

                @Override
                public void onFinish() {
                    rl_tip_mask.setVisibility(View.GONE);
                }
            }.start();
        }

    }

    private void initListData() {
        // Only banners are loaded on refresh; articles are requested separately by pull-up, by the
        // "more" button and by the reader's flip listener.
        this.mPresenter.getBannerList(0);
    }

    private void initTitleBar(View view) {
        // The status-bar spacer is sized to the real status bar height; any failure, such as the
        // view being absent, is printed and the layout keeps its own height.
        try {
            View statusView = view.findViewById(R.id.base_status_view);
            ViewGroup.LayoutParams layoutParams = statusView.getLayoutParams();
            layoutParams.height = ScreenUtil.getStatusBarHeight(getActivity());
            statusView.setLayoutParams(layoutParams);
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        // The mask check runs on each resume but acts only once per install because of the stored
        // flag.
        handleShowMask();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the registration in onViewCreated; events stay delivered while the view is
        // gone and are null-checked in newsRefreshEvent.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClick(view);
        // Three ids are matched here; of them, only news_logo_iv is wired to this listener in
        // initView.
        if (view.getId() == R.id.lv_no_show_iv) { // 点击开启
            mPresenter.getChannelList(TMSharedPUtil.getTMToken(Objects.requireNonNull(getActivity())));
        } else if (view.getId() == R.id.lv_edit_category) { // 管理栏目
            startActivity(new Intent(getActivity(), ChannelManageActivity.class));
        } else if (view.getId() == R.id.news_logo_iv) {
            Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    //获取头部轮播图
    @Override
    public void refreshBannerList(String data) {
        // The refresh spinner is stopped first, so it ends for empty, object-shaped and
        // list-shaped replies alike.
        mSwipe.finishRefresh();
        if (!TextUtils.isEmpty(data)) {
            Log.i("refreshBannerList", "refreshBannerList: " + gson.toJson(data));
            JsonObject jsonObject = gson.fromJson(data, JsonObject.class);
            // A "data" field that is a JSON object and not an array is read as "no banners" and
            // shows the empty view.
            if (jsonObject.get("data") instanceof JsonObject) {
                showNoContent();
            } else {
                // The field is serialized back to text and parsed as a BannerInfo list; a missing
                // "data" field serializes to "null", parses to null and falls into the empty view
                // below.
                List<BannerInfo> beans = gson.fromJson(gson.toJson(jsonObject.get("data")), new TypeToken<List<BannerInfo>>() {
                }.getType());
                // A non-empty list shows the grid, hides the empty view and reveals the "more"
                // button that opens the article reader.
                if (beans != null && beans.size() > 0) {
                    rv_no_content.setVisibility(View.GONE);
                    mNewsListRv.setVisibility(View.VISIBLE);
                    listAdapter.setData(beans);
                    rl_more_recommend.setVisibility(View.VISIBLE);
                } else {
                    showNoContent();
                }
            }
        } else {
            showNoContent();
        }
    }

    private void showNoContent() {
        rv_no_content.setVisibility(View.VISIBLE);
        mNewsListRv.setVisibility(View.GONE);
    }

    //下面列表数据
    @Override
    public void refreshList(JsonObject data) {
        Log.i("XXX refreshList", gson.toJson(data));
        // Cleared before any checks, so a null reply or a reply without "list" still lets the flip
        // listener request again.
        isLoadingPage = false;
        if (data != null) {
            if (data.get("list") != null) {
                List<ArticleV2> beans = gson.fromJson(data.get("list"), new TypeToken<List<ArticleV2>>() {
                }.getType());
                // An empty page after the first marks the end and tells the user; an empty first
                // page changes neither the data nor noMorePage.
                if (beans == null || beans.size() <= 0) { //到底了
                    if (pageIndex > 1) {
                        noMorePage = true;
                        Toast.makeText(getActivity(), "暂无更多数据", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    // Page 1 replaces the reader's articles and clears noMorePage, so a fresh
                    // pull-up allows paging again after an earlier end was reached.
                    if (pageIndex == 1) {
                        noMorePage = false;
                        mHBBAdapter.setData(beans);
                    } else {
                        mHBBAdapter.addData(beans);
                    }
                }
            }
        }
        // A no-argument Handler binds to the calling thread's Looper, so this callback must run on
        // a thread that has one, such as the main thread.
        Handler handler = new Handler();
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                mSwipe.finishLoadMore();
                swRvHBB.setVisibility(View.VISIBLE);
                hbb_iv_back.setVisibility(View.VISIBLE);
            }
        }, 1000);

    }

    @Override
    public void clickItem(BannerInfo bannerInfo) {
        // The banner is stored as read under its article id before routing, so it is marked even
        // for url_mode 0, which opens nothing.
        SPUtil.putArticle(mContext, "" + bannerInfo.getArticle_id(), "readed");
        // url_mode picks the target: 0 does nothing, 1 opens a native article, 2 a web page, 3 a
        // native page named by class, 4 a web page given in the non-native info; other values do
        // nothing.
        if (bannerInfo.getUrl_mode() == 0) {
            return;
        } else if (bannerInfo.getUrl_mode() == 1) {
            ActivityUtil.getInstance().goNativeArticleInternal(mContext, mContext, bannerInfo.getArticle_id(), bannerInfo.getArticle_mode(), 1);
        } else if (bannerInfo.getUrl_mode() == 2) { //h5文章
            Bundle bundle = new Bundle();
            // Modes 2, 3 and 4 all start an implicit intent whose action is the app's package name
            // plus ".find.normal"; "type" is 2 for web content and 1 for a native page.
            String intentName = getActivity().getPackageName() + ".find.normal";
            Intent intent = new Intent(intentName);
            bundle.putString("model_name", "");
            bundle.putInt("type", 2);
            // Relative links are joined to the server base, so "news/1.html" becomes
            // TMServerConfig.BASE_URL followed by "news/1.html"; absolute http and https links
            // pass unchanged.
            if (bannerInfo.getOut_url().startsWith("http://") || bannerInfo.getOut_url().startsWith("https://")) {
                bundle.putString("url", bannerInfo.getOut_url());
            } else {
                //添加网站
                bundle.putString("url", TMServerConfig.BASE_URL + bannerInfo.getOut_url());
            }
            bundle.putString("param", bannerInfo.getParam());
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (bannerInfo.getUrl_mode() == 3) { //原生Android
            Bundle bundle = new Bundle();
            String intentName = getActivity().getPackageName() + ".find.normal";
            Intent intent = new Intent(intentName);
            bundle.putString("model_name", "");
            bundle.putInt("type", 1);
            // The native info is JSON whose "android_info" string names the page to open, and it
            // is sent as the "url" extra.
            String nativeInfo = bannerInfo.getNativeInfo();
            JsonObject obj = gson.fromJson(nativeInfo, JsonObject.class);
            bundle.putString("url", obj.get("android_info").getAsString());
            {
                if (!TextUtils.isEmpty(bannerInfo.getParam())) {
                    JsonObject paramJS = gson.fromJson(bannerInfo.getParam(), JsonObject.class);
                    // For that news fragment target, tmHideNavgation is set to 1 inside the
                    // forwarded params; the params are forwarded only when the banner's param
                    // string is non-empty.
                    if (obj.get("android_info").getAsString().equals("tm_news.view.index.NewsMainFragment")) {
                        if (paramJS == null) {
                            paramJS = new JsonObject();
                        }
                        paramJS.addProperty("tmHideNavgation", 1);
                    }
                    // A target naming the live video fragment is swapped for this package's
                    // VideoFrag before the intent is built.
                    if (obj.get("android_info").getAsString().contains("com.higgses.news.mobile.live_xm.video.VideoFragment")) {
                        bundle.putString("url", "com.pelnelix.ventures.tm_news.view.newhomepage.VideoFrag");
                    }
                    bundle.putString("param", gson.toJson(paramJS));
                    // Params that carry both a plate id and a video id open the small-video screen
                    // instead, and the return skips the implicit intent entirely.
                    if (paramJS.has("wz_plate_id") && paramJS.has("wz_video_id")) {
                        Log.i("whl1", "whl1");
                        navigate2SmallVideo(getActivity(), paramJS.get("wz_video_id").getAsInt(), paramJS.get("wz_plate_id").getAsInt());
                        return;
                    }

                }
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        } else if (bannerInfo.getUrl_mode() == 4) {
            Bundle bundle = new Bundle();
            String intentName = getActivity().getPackageName() + ".find.normal";
            Intent intent = new Intent(intentName);
            bundle.putString("model_name", "");
            bundle.putInt("type", 2);
            // Mode 4 reads its address from the non-native info's "index_url" and applies the same
            // relative-link rule as mode 2.
            String nativeInfo = bannerInfo.getNonativeInfo();
            JsonObject obj = gson.fromJson(nativeInfo, JsonObject.class);
            String url = obj.get("index_url").getAsString();
            if (url.startsWith("http://") || url.startsWith("https://")) {
                bundle.putString("url", url);
            } else {
                //添加网站
                bundle.putString("url", TMServerConfig.BASE_URL + url);
            }
            intent.putExtras(bundle);
            mContext.startActivity(intent);
        }

    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void newsRefreshEvent(NewsRefreshEvent event) {
        // Each view is null-checked because the event can arrive before onViewCreated has run
        // initView.
        if (swRvHBB != null) {
            swRvHBB.setVisibility(View.GONE);
            hbb_iv_back.setVisibility(View.GONE);
            // The reader is hidden and scrolled to its first page, and the banner grid is
            // refreshed and scrolled to its top, so the user returns to the start of both.
            rvhbb.smoothScrollToPosition(0);
        }
        if (mSwipe != null) {
            mSwipe.autoRefresh();
        }
        if (mNewsListRv != null) {
            mNewsListRv.smoothScrollToPosition(0);
        }
        Log.i("BottomNavigation", "newsRefreshEvent: ");
    }


    public static void navigate2SmallVideo(Context context, int video_id, int wz_plate_id) {//通过反射跳转小视频界面
        Log.i("whl1", "whl");
        try {
            // The video helper is looked up by name at runtime, so this class needs no
            // compile-time reference to it.
            Class<?> videoClass = Class.forName("com.higgses.news.mobile.live_xm.util.StartVideoDetailUtil");
            Method startMethod = videoClass.getMethod("startSmallVideo", Context.class, int.class, int.class);
            startMethod.invoke(startMethod, context, video_id, wz_plate_id);
        } catch (Exception e) {
            e.printStackTrace();
            Toast.makeText(context, "视频跳转失败", Toast.LENGTH_SHORT).show();
        }
    }
}
