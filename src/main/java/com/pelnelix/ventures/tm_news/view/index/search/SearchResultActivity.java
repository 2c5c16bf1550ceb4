/*
 * Shows paged search results for a keyword passed in the launching intent and lets the user search
 * again, refresh, load more pages and hide articles. Each request goes through getArticleList,
 * whose callback filters out articles whose ids are stored under "hide", replaces or appends
 * adapter data and advances the shared pageIndex. The refresh layout's listener and the search box
 * both reset or reuse pageIndex and key before calling it. An UnLikeEvent is passed to the
 * presenter, and hideArticle(JsonObject, String) stores the id and re-filters the shown list. A
 * scroll listener and onPause release video players in rows that leave the screen or when the
 * screen pauses.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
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
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListContract;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListPresenter;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SearchResultActivity extends NewsBaseActivity implements ItemListener.JsonObject, NewsListContract.View {

    private List<TypeBean.ListBean> mMyChannelList = new ArrayList<>();
    private List<TypeBean.ListBean> mMoreChannelList = new ArrayList<>();
    private NewsModelImpl mNewsModel;
    private RecyclerView mNewsListRv;
    private NewsListAdapter listAdapter;
    private SmartRefreshLayout mSwipe;
    /**
     * Next page to request, 1-based; it is advanced only after a response that carries a "list"
     * field.
     */
    private int pageIndex = 1;
    private int pageSize = 10;
    private Gson gson = new Gson();
    private TextView searchCancelTv;
    /**
     * Starts at -1 so the first scroll event always takes the forward branch in initRelease and
     * records the visible views.
     */
    private int _firstItemPosition = -1;
    private int _lastItemPosition;
    /**
     * Views remembered from the last scroll change, so the one that has just scrolled out can have
     * its player released.
     */
    private View firstView;
    private View lastView;
    private int channel_id;
    private NewsListContract.Presenter mPresenter;
    private RelativeLayout lv_no_content;
    private RecyclerView lvMoreChannelManageRv;
    private EditText editSearch;
    private int totalSize;
    private String key;
    private ImageView news_search_iv;
    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;
    private int mEditMode;
    private Disposable mDisposable;
    /**
     * Defaults to 1 when the intent has no "article_source" extra; it is passed to the adapter and
     * to article opening.
     */
    private int articleSource=1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search_result);
        mNewsModel = NewsModelImpl.getInstance(this);
        // Registered here and unregistered in onDestroy, so UnLikeEvents reach hideArticle only
        // while the activity exists.
        EventBus.getDefault().register(this);
        initPresenter();
        // The bundle must be read before initView and initData, because both use key and
        // articleSource.
        initBundleData();
        initView();
        // initData runs after initView because it writes to editSearch and fills listAdapter.
        initData();

    }

    private void initBundleData() {
        key = getIntent().getStringExtra("key");
        articleSource = getIntent().getIntExtra("article_source", 1);
    }

    private void initData() {

        editSearch.setText(key);
        // Precondition: the intent must carry a "key" extra, since its length is read here to put
        // the cursor at the end.
        editSearch.setSelection(key.length());
        getArticleList(key);

    }

    private void getArticleList(String key) {

        // Asks the server for all six article modes in one comma-separated list.
        String article_modes = "1,2,3,4,5,6";

        mNewsModel.getIndexAndSearchV3(pageIndex, pageSize, "1", key, article_modes, new RxNewsBaseCallBack<JsonObject>(this) {


            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {

                // pageIndex is still the page just requested here. A page-1 response only ends the
                // refresh, and later pages also end the load-more spinner.
                mSwipe.finishRefresh();
                if (pageIndex > 1) {
                    mSwipe.finishLoadMore();
                }
                // Read once per response, so articles hidden earlier are dropped from every new
                // page.
                List<String> hideArticleIds = SPUtil.getArticle(mContext, "hide");
                if (response != null && response.get("list") != null) {

                    List<ListV3Item> list = gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item>>() {
                    }.getType());
                    if (list != null && list.size() > 0) {
                        // total is only read when the page has items. onLoadMore stops once the
                        // pages requested so far cover this many items.
                        totalSize = response.get("total").getAsInt();
                        lv_no_content.setVisibility(View.GONE);

                        List<ListV3Item> tempList = new ArrayList<>();
                        for (int i = 0; i < list.size(); i++) {
                            // Ids are stored as strings, so the numeric id is turned into a string
                            // before the lookup.
                            if (!hideArticleIds.contains(list.get(i).getArticle_id() + "")) {
                                tempList.add(list.get(i));
                            }
                        }

                        // Page 1 replaces the list, which is what a new search or a refresh needs;
                        // later pages are appended.
                        if (pageIndex == 1) {

                            listAdapter.setData(tempList);
                        } else {

                            listAdapter.addData(tempList);
                        }

                    } else {
                        // An empty later page changes nothing on screen, but pageIndex still
                        // advances below.
                        if (pageIndex == 1) {
                            list = new ArrayList<>();
                            listAdapter.setData(list);


                            lv_no_content.setVisibility(View.VISIBLE);
                        }
                    }
                    // Advances even for an empty list. With totalSize 23 and pageSize 10, pages 1
                    // to 3 leave pageIndex at 4, and onLoadMore then stops because 30 >= 23.
                    pageIndex++;
                } else {
                    // A null response or one without "list" leaves pageIndex unchanged, so the
                    // next attempt asks for the same page again.
                    Toast.makeText(mContext, "暂无数据", Toast.LENGTH_SHORT).show();
                    if (pageIndex == 1) {
                        listAdapter.setData(new ArrayList<ListV3Item>());
                        lv_no_content.setVisibility(View.VISIBLE);
                    }
                }
            }

        });
    }

    private void initPresenter() {
        mPresenter = new NewsListPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView() {
        news_search_iv = findViewById(R.id.news_iv_search);
        editSearch = (EditText) findViewById(R.id.editSearch);
        mSwipe = (SmartRefreshLayout) findViewById(R.id.refreshLayout);
        mSwipe.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // (pageIndex - 1) * pageSize counts the items covered by the pages loaded so far.
                // If the first load failed, pageIndex is 1 and totalSize is 0, so 0 >= 0 and no
                // further page is requested.
                if ((pageIndex - 1) * pageSize >= totalSize) {
                    mSwipe.finishLoadMore();
                    return;
                }
                getArticleList(key);
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                // initData puts the last submitted key back into the search box and reloads page
                // 1, discarding any text typed but not submitted.
                pageIndex = 1;
                initData();

            }
        });


        mNewsListRv = (RecyclerView) findViewById(R.id.lv_video_list_recycleview);
        mNewsListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


        //适配器
        listAdapter = new NewsListAdapter(mContext, this, new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean article) {
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean articleListBean) {
                // channel_id is not assigned anywhere in this class, so the dialog always receives
                // 0.
                new ShieldDialogNotice(mContext, articleListBean.getArticle_id(), channel_id).show();
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean articleListBean) {
            }
        }, articleSource);
        // The adapter is given the article type before it is attached to the RecyclerView.
        listAdapter.setType("article");
        DividerItemDecoration decorationA = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawableA = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        decorationA.setDrawable(drawableA);
        mNewsListRv.addItemDecoration(decorationA);
        mNewsListRv.setHasFixedSize(true);
        mNewsListRv.setNestedScrollingEnabled(false);
        mNewsListRv.setAdapter(listAdapter);

        searchCancelTv = (TextView) findViewById(R.id.searchCancelTv);
        searchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                finish();
            }
        });
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View v, int keyCode, KeyEvent event) {
                // Only the key release counts, so one Enter press starts one search rather than
                // one for the press and one for the release.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    //隐藏软键盘
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(),
                            InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty input is ignored. Otherwise the term is saved through SPUtil.putKey,
                    // pagination restarts at 1, and key is updated so refresh and load more reuse
                    // the new term.
                    if (!TextUtils.isEmpty(editSearch.getText())) {
                        SPUtil.putKey(mContext, editSearch.getText().toString());
                        pageIndex = 1;
                        key = editSearch.getText().toString();
                        getArticleList(key);
                    }

                }
                // Returning false lets the EditText go on handling the key itself.
                return false;
            }
        });
        news_search_iv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Same search steps as the Enter key handler, started from the search icon.
                if (!TextUtils.isEmpty(editSearch.getText())) {
                    SPUtil.putKey(mContext, editSearch.getText().toString());
                    pageIndex = 1;
                    key = editSearch.getText().toString();
                    getArticleList(key);
                }

            }
        });

        lv_no_content = (RelativeLayout) findViewById(R.id.lv_no_content);
        lv_no_content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                lv_no_content.setVisibility(View.GONE);
                // autoRefresh fires onRefresh, which resets pageIndex and reloads page 1 for the
                // current key.
                mSwipe.autoRefresh();

            }
        });
        initRelease();

    }

    /**
     * Adds the scroll listener that releases video players in rows scrolled off either edge, using
     * the remembered first and last views.
     */
    private void initRelease() {
//    视频释放问题
        mNewsListRv.addOnScrollListener(new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
                if (layoutManager instanceof LinearLayoutManager) {
                    LinearLayoutManager linearManager = (LinearLayoutManager) layoutManager;
                    //获取最后一个可见view的位置
                    int lastItemPosition = linearManager.findLastVisibleItemPosition();
                    //获取第一个可见view的位置
                    int firstItemPosition = linearManager.findFirstVisibleItemPosition();
                    //获取可见的view的总数；
                    int visibleItemCount = linearManager.getChildCount();
                    // A larger first position means scrolling toward the end, so the old top row
                    // has gone off screen and its player is released. For example, first visible
                    // moving from 2 to 3 releases the view recorded while 2 was first.
                    if (_firstItemPosition < firstItemPosition) {//小-->正向滑动
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(firstView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    } else if (_lastItemPosition > lastItemPosition) {//大-->逆向
                        _firstItemPosition = firstItemPosition;
                        _lastItemPosition = lastItemPosition;
                        GCView(lastView);
                        firstView = recyclerView.getChildAt(0);
                        lastView = recyclerView.getChildAt(visibleItemCount - 1);
                    }
                }
            }

            // Does nothing for a null view or a row without a news_video_player, so text rows and
            // the first scroll event pass through safely.
            public void GCView(View gcView) {
                if (gcView != null && null != gcView.findViewById(R.id.news_video_player)) {
                    StandardGSYVideoPlayer mPlayer = gcView.findViewById(R.id.news_video_player);
                    mPlayer.release();
                }
            }
        });

    }


    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClick(view);
        // The base class handles each click first; only the back button id closes this screen.
        super.onClick(view);
        int id = view.getId();
        if (id == R.id.lv_back_iv) {
            finish();
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
    }


    @Override
    public void clickItem(ListV3Item jsonObject) {
        // Opens the tapped article natively, passing the same articleSource the list was built
        // with.
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject,articleSource);
    }

    @Override
    public void noLikeItem(ListV3Item jsonObject) {
        new ShieldDialogNotice(mContext, jsonObject.getArticle_id(), channel_id).show();
    }

    @Override
    public void shareItem(ListV3Item jsonObject) {
    }

    @Override
    public void goMore(int videoStyle, ListV3Item jsonObject, int viewStyle, int p, int layoutStyle) {
    }

    /**
     * 不感兴趣
     */

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {

        String token = TMSharedPUtil.getTMToken(mContext);
        mPresenter.hideArticle(token, event.getArticleId(), event.getReason());
        Log.i("TAG", "hideArticle: " + event.getArticleId() + ":" + event.getReason());
    }


    /**
     * Left empty: this screen fills its list through getArticleList rather than through presenter
     * list callbacks.
     */
    @Override
    public void refreshList(JsonObject response) {

    }

    @Override
    public void LiveOne(JsonObject response) {

    }

    @Override
    public void hideArticle(JsonObject response, String articleId) {
        Log.i("TAG", "hideArticle: " + gson.toJson(response));

        Toast.makeText(mContext, "标记成功", Toast.LENGTH_SHORT).show();
        // The id is added to the stored "hide" list, so later pages and the re-filter below leave
        // it out.
        SPUtil.putArticle(mContext, articleId, "hide");

        // Players are released before setData rebinds the rows. findViewByPosition returns null
        // for rows not laid out, so only on-screen rows with article_mode 2 and a player view are
        // touched.
        for (int i = 0; i < listAdapter.getData().size(); i++) {

            if (listAdapter.getData().get(i).getArticle_mode() == 2) {

                if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {

                    StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                    mPlayer.release();
                }

            }
        }
        // Rebuilds the list from the stored ids, which drops the newly hidden article and any
        // other stored id still in the data.
        List<ListV3Item> tempList = new ArrayList<>();
        for (int i = 0; i < listAdapter.getData().size(); i++) {
            if (!SPUtil.getArticle(mContext, "hide").contains(listAdapter.getData().get(i).getArticle_id() + "")) {
                tempList.add(listAdapter.getData().get(i));
            }
        }

        listAdapter.setData(tempList);

    }

    @Override
    public void refreshListV3(JsonObject response) {

    }

    @Override
    public void refreshRecommendList(JsonObject response) {

    }

    /**
     * Refresh and load-more spinners are ended in getArticleList's callback instead.
     */
    @Override
    public void stopRefresh() {

    }


    @Override
    public void onPause() {
        super.onPause();

        // Releases the player in each laid-out row with article_mode 2 that contains one, so
        // videos stop when the screen is paused; rows already scrolled away were handled by the
        // scroll listener.
        for (int i = 0; i < listAdapter.getData().size(); i++) {

            if (listAdapter.getData().get(i).getArticle_mode() == 2) {

                if (mNewsListRv.getLayoutManager().findViewByPosition(i) != null && mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player) != null) {

                    StandardGSYVideoPlayer mPlayer = mNewsListRv.getLayoutManager().findViewByPosition(i).findViewById(R.id.news_video_player);
                    mPlayer.release();
                }

            }
        }
    }
}
