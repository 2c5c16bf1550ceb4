/*
 * Shows video articles in a vertical, one-per-screen pager built from a RecyclerView with
 * ViewPagerLayoutManager, and plays the video on whichever page is selected. It starts either from
 * a list passed in the intent or by loading the first page for type_id, and appends further pages
 * when the user scrolls to the bottom. Each page change resets the shared current state: itemIndex
 * and mArticleId. It then refetches the detail, star state, like count and comment count, whose
 * callbacks write into the view found at itemIndex. Star taps call like/unlike and
 * addStar/deleteStar. EventBus subscribers handle comment input, hide/shield, star and title
 * events between the EventBus registration in onCreate and the unregistration in onDestroy.
 */
package com.pelnelix.ventures.tm_news.view.detail.video;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.dingmouren.layoutmanagergroup.viewpager.OnViewPagerListener;
import com.dingmouren.layoutmanagergroup.viewpager.ViewPagerLayoutManager;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.footer.ClassicsFooter;
import com.scwang.smartrefresh.layout.header.ClassicsHeader;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.video.VideoVerticalSlideAdapter;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.HideVerticalVideoTitle;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ShieldEvent;
import com.pelnelix.ventures.tm_news.event.StarEvent;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.BaseDetailActivity;
import com.pelnelix.ventures.tm_news.widget.DialogVerticalSlideComment;
import com.pelnelix.ventures.tm_news.widget.Love;
import com.pelnelix.ventures.tm_news.widget.ShieldDialogNotice;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;
import com.pelnelix.ventures.tm_news.widget.video.TMPLayer;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.TMStatusBarUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * The adapter calls back into this activity through DyCommentItemClick for comment, like, input
 * and long-press actions; the login listener lets star state be rechecked when the user logs in or
 * out.
 */
public class VideoVerticalSlideActivity extends BaseDetailActivity implements VideoVerticalSlideAdapter.DyCommentItemClick, TMLoginManager.OnLoginListener {

    private SmartRefreshLayout mRefreshLayout;
    private RecyclerView recycler_vertical;
    private ImageView image_back;
    private ViewPagerLayoutManager layoutManager;
    private VideoVerticalSlideAdapter verticalSlideAdapter;

    private int indexVideoId;
    private Context mContext;
    private NewsModelImpl newsModel;
    /**
     * Article id of the currently selected page; it starts from the "id" extra and is replaced in
     * onPageSelected, and async callbacks compare their captured id against it to drop stale
     * answers.
     */
    private int mArticleId;
    private int matrixId;
    /**
     * Page number sent to loadData. With 23 preloaded items and pageSize 10 it starts at 23 / 10 =
     * 2, so the first load-more requests page 3.
     */
    private int pageIndex;
    /**
     * Holds only the items passed in the intent; the adapter holds the growing list, and loadData
     * checks fetched ids against this list.
     */
    private List<ListV3Item> videoItemList = new ArrayList<>();
    private List<ListV3Item> videoItems;
    /**
     * Start position from the intent; gotoPosition turns a negative value into 0 after showing a
     * toast.
     */
    private int videoIndex = -1;
    private List<JsonObject> listFirstComment = new ArrayList<>();
    private boolean isItemBottomTextClick = false;
    /**
     * Adapter position of the page currently on screen; every method that updates a page's views
     * looks the view up at this position.
     */
    private int itemIndex = 0;
    /**
     * Non-zero while an addStar or deleteStar request is pending; onClickListener ignores taps
     * until a callback resets it to 0.
     */
    private long clickStarTime;
    private int platId = 0;
    /**
     * Posted on EventBus in onPause, but only when it has entries.
     */
    private Map<Integer, Integer> likeMap = new HashMap<>();
    /**
     * Position of the page whose video was started, or -1 when none has been; onPause uses it to
     * decide whether to release playback.
     */
    private int nowPlayIndex = -1;
    /**
     * Like count shown on the current page, set from getLikeNum and moved by one on each confirmed
     * star or unstar.
     */
    private int starNum;
    private int pageSize = 10;
    /**
     * Total reported by the last list response; 0 means it is still unknown, in which case
     * load-more always requests the next page.
     */
    private int mTotal;

    /**
     * String form of the "type_id" int extra, so a missing extra becomes "0".
     */
    private String type_id;
    private boolean is_two_type;

    /**
     * Article source forwarded to the adapter, getArticleOne and the comment dialog; defaults to
     * 1.
     */
    private int articleSource = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        // Both registrations here are paired with unregistrations in onDestroy.
        TMLoginManager.registerLoginChangeListener(this);
        EventBus.getDefault().register(this);
        setContentView(R.layout.activity_video_vertical_slide);

        mContext = this;

        TMStatusBarUtil.translucentStatusBar(this, true);
        newsModel = NewsModelImpl.getInstance(this);

        // findID must run before initRefreshAndLoad, setAdapter and setClick, which all use the
        // views and layout manager it creates.
        findID();

        indexVideoId = getIntent().getIntExtra("indexId", 0);
        mArticleId = getIntent().getIntExtra("id", 0);
        matrixId = getIntent().getIntExtra("matrix_id", 0);
        // Both indexes come from the same "videoIndex" extra: videoIndex marks where playback
        // starts, while itemIndex follows later page changes.
        videoIndex = getIntent().getIntExtra("videoIndex", 0);
        itemIndex = getIntent().getIntExtra("videoIndex", 0);
        type_id = getIntent().getIntExtra("type_id", 0) + "";

        articleSource = getIntent().getIntExtra("article_source", 1);

        // The extra may be absent, leaving videoItems null.
        videoItems = (List<ListV3Item>) getIntent().getSerializableExtra("videoList");

        initRefreshAndLoad(this);

        // Copying into videoItemList lets initData choose between the preloaded list and a first
        // network load.
        if (videoItems != null && !videoItems.isEmpty()) {
            videoItemList.addAll(videoItems);
        }

        // The adapter is attached before initData adds items to it.
        verticalSlideAdapter = new VideoVerticalSlideAdapter(mContext, this, matrixId, articleSource);
        recycler_vertical.setAdapter(verticalSlideAdapter);
        super.initView();
        initData();
        setClick();
    }

    private void initData() {

        // The preloaded path fills the adapter, derives the page counter and scrolls to the start
        // item; otherwise the first page is requested by type_id. Detail, star state and like
        // count are fetched for mArticleId in both cases.
        if (videoItemList != null && videoItemList.size() > 0) {
            verticalSlideAdapter.addList(videoItemList);
            pageIndex = videoItemList.size() / pageSize;
            gotoPosition();
        } else {
            loadData();
        }

        getDetail();
        checkIsStar(mArticleId);

        getLikeNum(mArticleId);
    }

    /**
     * The parameter shadows the field, so the check inside the callbacks compares the requested id
     * with the current one. For example, if the user moves from article 5 to 6 before the answer
     * for 5 arrives, that answer is dropped.
     */
    private void getLikeNum(int mArticleId) {
        newsModel.getLikeNum(mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                Log.i(TAG, "getLikeNum: " + GsonUtil.gson.toJson(jsonObject));
                if (mArticleId != VideoVerticalSlideActivity.this.mArticleId) {
                    return;
                }
                // A response without like_num shows 0.
                starNum = 0;
                if (jsonObject != null && jsonObject.has("like_num")) {
                    starNum = jsonObject.get("like_num").getAsInt();
                }
                changeStarNum(starNum);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                if (mArticleId != VideoVerticalSlideActivity.this.mArticleId) {
                    return;
                }
                // A failed request also resets the visible count to 0.
                starNum = 0;
                changeStarNum(starNum);
            }
        });
    }


    private void getDetail() {
        // Loads the detail of mArticleId. On code 200 with data it hands the item to the base
        // class, then requests the comment count and records history. Any other code, or an
        // unparsable body, shows a toast and finishes the whole activity; since this runs on every
        // page change, one failing page closes the pager.
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, articleSource, new RxStringCallback() {


            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        if (jsonObject.has("data")) {
                            Log.i("getArticleOne", "getArticleOne: " + gson.toJson(response));

                            // The data element is serialized back to JSON and parsed again as
                            // ListV3Item.
                            ListV3Item mArticleDetail = gson.fromJson(gson.toJson(jsonObject.get("data")), ListV3Item.class);
                            VideoVerticalSlideActivity.super.initDetail(mArticleDetail);
                            // A null isHot selects the count-only branch of getCommentList.
                            getCommentList(mArticleId, null);
                            addHistory(mArticleDetail);
                        }
                    } else if (code == 500) {
                        Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    private void addHistory(ListV3Item mArticleDetail) {
        // Records the viewed article with its title, id, extend string and thumbnail; every
        // callback ignores the result.
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext), mArticleDetail.getTitle(), mArticleId + "", "", StringUtil.getExtendStr(mArticleDetail), StringUtil.getThumb(mArticleDetail), new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
            }
        });
    }


    private void getCommentList(int mArticleId, String isHot) {

        // Requests the first page of 10 comments. With isHot null only "total" is used, and a
        // missing or zero total leaves the counter on screen unchanged.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), mArticleId, 1, 10, null, isHot, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "getCommentList: " + GsonUtil.gson.toJson(response));
                if (isHot == null) {
                    if (response.get("total") != null && response.get("total").getAsInt() > 0) {
                        // total is read once as an int for the check and again as a string parsed
                        // to int for the value.
                        setCommentCount(Integer.parseInt(response.get("total").getAsString()));
                    }
                } else {
                    if (response.get("list") != null) {
                        List<CommentBean> list = GsonUtil.gson.fromJson(response.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                        }.getType());

                        list.size();
                    }
                }
            }
        });
    }


    /**
     * Star record id of the current article, written by checkIsStar and addStar and sent by
     * deleteStar; being static, it is shared by all instances of this activity.
     */
    public static int mStarId;

    private void checkIsStar(@NonNull int mArticleId) {

        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), mArticleId + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                if (mArticleId != VideoVerticalSlideActivity.this.mArticleId) {
                    return;
                }
                // An empty object or JSON null means the user has not starred the article;
                // otherwise the star_id is kept for a later delete.
                if (GsonUtil.gson.toJson(response).equals("{}") || response.isJsonNull()) {
                    changeIsStar(false);
                } else {
                    changeIsStar(true);
                    mStarId = response.get("star_id").getAsInt();
                }
            }
        });
    }

    private void changeIsStar(boolean isStar) {
        // If the page at itemIndex is not laid out yet, or has scrolled away, the checkbox update
        // is simply lost.
        View view = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (view != null) {
            Love checkBox = view.findViewById(R.id.checkbox);
            checkBox.setChecked(isStar);
        }
    }

    private void gotoPosition() {

        // A negative index shows a toast and falls back to the first item.
        if (videoIndex < 0) {
            Toast.makeText(mContext, "该视频已被删除或已下架", Toast.LENGTH_SHORT).show();
            videoIndex = 0;
        }
        // Index 0 needs no scroll, and an index past the preloaded list is ignored. For example,
        // index 3 with 5 items scrolls to 3, while index 7 with 5 items does not scroll.
        if (videoIndex > 0 && videoIndex < videoItemList.size()) {
            recycler_vertical.scrollToPosition(videoIndex);
        }
    }


    private void initRefreshAndLoad(Context context) {
        mRefreshLayout.setRefreshHeader(new ClassicsHeader(context));
        mRefreshLayout.setRefreshFooter(new ClassicsFooter(context));
        mRefreshLayout.setFooterHeight(80);
        mRefreshLayout.setEnableAutoLoadMore(true);
        mRefreshLayout.setEnableScrollContentWhenLoaded(true);
        mRefreshLayout.setDisableContentWhenRefresh(false);
        mRefreshLayout.setDisableContentWhenLoading(false);
        // Pull-to-refresh is off, so the layout is used only to load more at the bottom, triggered
        // automatically.
        mRefreshLayout.setEnableRefresh(false); //禁用下拉刷新功能
        mRefreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                // While the total is unknown the next page is always requested.
                if (mTotal == 0) {
                    pageIndex = pageIndex + 1;
                    loadData();
                    return;
                }
                // With 20 items shown and a total of 35 the next page is loaded; with 20 of 20 the
                // footer stops and a toast is shown.
                if (verticalSlideAdapter.getList().size() < mTotal) {
                    pageIndex = pageIndex + 1;
                    loadData();
                } else {
                    mRefreshLayout.finishLoadMore();
                    Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }


    private void loadData() {
        // Fetches page pageIndex of type_id with fixed flags "1" and "2", and appends only the
        // articles not already in videoItemList. For example, fetched ids [4, 9] against a list
        // holding 9 append only 4.
        newsModel.getTypeArticleListV3(type_id, pageIndex, pageSize, "1", "2", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {

                List<ListV3Item> tempList = new ArrayList<>();
                if (response != null) {
                    if (response.get("list") != null) {
                        List<ListV3Item> list = GsonUtil.gson.fromJson(response.get("list"), new TypeToken<List<ListV3Item>>() {
                        }.getType());
                        if (list != null && list.size() > 0) {
                            // skip articles that are already in the list
                            for (int i = 0; i < list.size(); i++) {
                                boolean contains = false;
                                int articleId = list.get(i).getArticle_id();
                                for (int j = 0; j < videoItemList.size(); j++) {
                                    if (videoItemList.get(j).getArticle_id() == articleId) {
                                        contains = true;
                                    }
                                }
                                if (!contains) {
                                    tempList.add(list.get(i));
                                }
                            }
                            // tempList may be empty when every fetched item was a duplicate; the
                            // adapter still receives it.
                            verticalSlideAdapter.addList(tempList);
                        } else {
                            Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                        }
                        // The total is updated only when the response carries a list.
                        if (response.has("total")) {
                            mTotal = response.get("total").getAsInt();
                        }
                    } else {
                        Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(mContext, "没有啦~", Toast.LENGTH_SHORT).show();
                }
                // Every success path ends here and onError does the same, so the load-more footer
                // never stays spinning.
                mRefreshLayout.finishLoadMore();
            }


            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                mRefreshLayout.finishLoadMore();
            }
        });
    }


    private void setClick() {
        // The click is reported to the tracker before the screen closes.
        image_back.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            finish();
        });
        layoutManager.setOnViewPagerListener(new OnViewPagerListener() {
            @Override
            public void onInitComplete() {
                // videoIndex is clamped to at least 0 only on the preloaded path; if nowPlayIndex
                // stays -1, no view is found and nothing plays.
                if (videoIndex >= 0) {
                    nowPlayIndex = videoIndex;
                }
                playVideo(nowPlayIndex);
            }

            @Override
            public void onPageRelease(boolean isNext, int position) {
                int index = 0;
                if (!isNext) {
                    index = position;
                }
                releaseVideo(index);
            }

            @Override
            public void onPageSelected(int position, boolean isBottom) {

                // itemIndex must be updated before the requests below, because their callbacks
                // write into the view at itemIndex.
                playVideo(position);
                nowPlayIndex = position;
                itemIndex = position;


                // mArticleId changes before getDetail, which reads the field, and before the
                // stale-response checks in checkIsStar and getLikeNum run.
                mArticleId = verticalSlideAdapter.getList().get(itemIndex).getArticle_id();
                checkIsStar(verticalSlideAdapter.getList().get(itemIndex).getArticle_id());
                getLikeNum(verticalSlideAdapter.getList().get(itemIndex).getArticle_id());
                VideoVerticalSlideActivity.super.hideDrag();

                getDetail();

                initDrag();
            }
        });
    }

    private void initDrag(){
        super.InitDrag();
    }

    private void findID() {
        // The layout manager created here is the one setClick later attaches the page listener to.
        mRefreshLayout = findViewById(R.id.refreshLayout);
        recycler_vertical = findViewById(R.id.recycler_dy);
        image_back = findViewById(R.id.image_back);
        layoutManager = new ViewPagerLayoutManager(this, LinearLayoutManager.VERTICAL);
        recycler_vertical.setLayoutManager(layoutManager);
    }

    private void releaseVideo(int index) {
        View itemView;
        // A negative index does nothing; otherwise all GSY videos are released, provided a view
        // exists at that index.
        if (index >= 0) {
            itemView = recycler_vertical.getLayoutManager().findViewByPosition(index);
            if (itemView != null) {
                GSYVideoManager.releaseAllVideos();
            }
        }
    }

    private void playVideo(int position) {
        // The start is posted with a 200 ms delay on the player view; a position with no laid-out
        // view starts nothing.
        View itemView = recycler_vertical.getLayoutManager().findViewByPosition(position);
        if (itemView != null) {
            TMPLayer player = itemView.findViewById(R.id.vertical_slide_player);
            player.postDelayed(() -> player.startPlayLogic(), 200);
        }
    }

    /**
     * 评论列表点击
     */
    @Override
    public void CommItemClick(int position) {
        //获取当前显示的view
        View view = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        // The number shown on the current page's comment label decides whether the dialog opens,
        // so the label must hold a plain integer for parseInt.
        TextView textView = view.findViewById(R.id.text_comment);
        int commentTextSize = Integer.parseInt(textView.getText().toString());
        if (commentTextSize != 0) {
            // The dialog shows comments for the item at the clicked position, using the same
            // article source as the rest of the screen.
            DialogVerticalSlideComment dialogVerticalSlideComment = new DialogVerticalSlideComment(this, mContext, verticalSlideAdapter.getList().get(position), articleSource);
            dialogVerticalSlideComment.show();
        }
    }

    /**
     * 第一条评论框点击
     */
    @Override
    public void ItemTxtClick(int position) {
        // The clicked page becomes the current page before the input dialog opens for its article.
        itemIndex = position;
        isItemBottomTextClick = true;
        showTextInputDialog(itemIndex);
    }

    @Override
    public void ItemPlayerLongClick(int position) {
        // Opens the shield notice for the selected article, whatever position was pressed.
        new ShieldDialogNotice(mContext, mArticleId, mArticleId).show();
    }

    /**
     * 点赞
     */
    @Override
    public void onClickListener(int position, boolean isPraise, Love praiseCb, TextView praiseCountTv) {

        // A tap while a star request is pending is ignored.
        if (clickStarTime != 0) {

        } else {
            clickStarTime = System.currentTimeMillis();

            // The item at itemIndex supplies the title and thumbnail for addStar.
            ListV3Item mArticleDetail = verticalSlideAdapter.getList().get(itemIndex);

            // The checkbox state picks the direction: checked sends unlike plus deleteStar,
            // unchecked sends like plus addStar. Only the star responses change the UI.
            if (praiseCb.isChecked()) {
                newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String message, JsonObject response) {
                    }
                });
            } else {
                newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String message, JsonObject response) {

                    }
                });
            }

            if (praiseCb.isChecked()) {
                // deleteStar relies on mStarId from the last checkIsStar or addStar.
                newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext), mStarId + "", new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        // Every star callback clears the guard, so the next tap is accepted after
                        // success, error or cancel.
                        clickStarTime = 0;
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        clickStarTime = 0;
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        clickStarTime = 0;
                        Log.d(TAG, "onNext: " + response);
                        Gson gson = new Gson();
                        JsonObject collection = gson.fromJson(response, JsonObject.class);
                        if (collection != null && collection.has("code")) {
                            int code = collection.get("code").getAsInt();
                            if (200 == code) {
                                JsonObject data = collection.get("data").getAsJsonObject();
                                // The checkbox toggles only after the server confirms. The count
                                // never drops below 0, so a count of 0 stays 0.
                                praiseCb.Onclick();
                                if (starNum > 0) {
                                    starNum--;
                                    changeStarNum(starNum);
                                }
                            } else if (501 == code) {
                                // On an expired-login code the checkbox and count stay as they
                                // were.
                                Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {

                String pic = "";
                // The thumbnail is a JSON array string, and its first non-empty entry becomes the
                // picture. For example, ["a.jpg","b.jpg"] gives "a.jpg", while an empty value or
                // "{}" leaves "".
                if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())) {
                    List<String> list = GsonUtil.gson.fromJson(mArticleDetail.getThumbnail(), new
                            TypeToken<ArrayList<String>>() {
                            }.getType());
                    if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                        pic = list.get(0);
                    }
                }

                // A missing other title is sent as an empty string.
                newsModel.addStar(TMSharedPUtil.getTMToken(mContext), mArticleDetail.getTitle(), mArticleId + "", TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title(), StringUtil.getExtendStr(mArticleDetail), pic, new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        clickStarTime = 0;
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        clickStarTime = 0;
                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        clickStarTime = 0;
                        Log.d(TAG, "onNext: " + response);
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                        if (jsonObject != null && jsonObject.has("code")) {
                            int code = jsonObject.get("code").getAsInt();
                            if (200 == code) {
                                // The new star_id is kept so a later tap can delete the same
                                // record.
                                mStarId = jsonObject.get("data").getAsJsonObject().get("star_id").getAsInt();
                                starNum = starNum + 1;
                                praiseCb.Onclick();
                                changeStarNum(starNum);
                            } else if (501 == code) {
                                Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                            } else {
                                Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                            }
                        } else {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }
                    }
                }, 2);
            }
        }
    }


    /**
     * 关注
     */
    @Override
    public void MatrixAttent(int position, ImageView image) {

    }

    /**
     * 弹出评论布局
     */
    private void showTextInputDialog(int position) {
        // Builds the comment input dialog. Its "fromType" tag routes the typed text back to
        // handText, and "comment_id" carries the article id of the item at position.
        TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
        Bundle bundle = new Bundle();
        bundle.putString("type", "ADD_COMMENT");
        bundle.putString("fromType", "FROM_VERTICAL_SLIDE_DETAIL");
        bundle.putInt("comment_id", verticalSlideAdapter.getList().get(position).getArticle_id());
        textInputDialogFragment.setArguments(bundle);
        textInputDialogFragment.show(getFragmentManager(), null);
    }

    /**
     * 输入框返回内容
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        // The fromType filter drops InputEvents raised by other screens.
        if (inputEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL")) {
            // The comment goes to the article id carried by the event, not to mArticleId.
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), inputEvent.getArticleId(), inputEvent.getText(), "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    Gson gson = new Gson();
                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                    if (collection != null && collection.has("code")) {
                        int code = collection.get("code").getAsInt();
                        if (200 == code) {
                            Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                            //获取评论列表
                            getCommentList(inputEvent.getArticleId());
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }

                }

                @Override
                public void onError(Object tag, Throwable e) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }
            });


        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void VideoVerticalSlideActivity(HideVerticalVideoTitle event) {
        //获取当前显示的view
        View view = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (view != null) {
            TextView textView = view.findViewById(R.id.text_title);
            textView.setVisibility(event.isHide() ? View.INVISIBLE : View.VISIBLE);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void ShieldEvent(ShieldEvent event) {
        // A shield event opens the same notice as a long press, for the current article.
        new ShieldDialogNotice(mContext, mArticleId, mArticleId).show();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void UnLikeEvent(UnLikeEvent event) {
        //处理不喜欢逻辑
        String token = TMSharedPUtil.getTMToken(mContext);

        // The hide request is sent only when the event's channel id equals the current article,
        // and its result is not awaited. In either case the article is marked hidden locally,
        // RESULT_OK is returned with the starting intent, and the screen closes.
        if (mArticleId == event.getChannel_id()) {
            newsModel.hideArticle(token, mArticleId + "", event.getReason(), new RxNewsBaseCallBack<JsonObject>(mContext) {
                @Override
                protected void OnNext(Object tag, int code, String message, JsonObject response) {
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    super.onCancel(tag, e);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    super.onError(tag, e);
                }
            });
        }
        SPUtil.putArticle(mContext, mArticleId + "", "hide");
        Intent intent = getIntent();
        setResult(RESULT_OK, intent);
        finish();
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarEvent(StarEvent event) {
        // This event can only star: if the current page is already checked nothing happens,
        // otherwise it takes the same path as a tap.
        View view = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        TextView textLike = view.findViewById(R.id.text_like);
        Love checkBox = view.findViewById(R.id.checkbox);
        if (!checkBox.isChecked()) {
            onClickListener(itemIndex, false, checkBox, textLike);
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void StarLocalEvent(StarLocalEvent event) {
        // Both values are refetched from the server for the current article.
        checkIsStar(mArticleId);
        getLikeNum(mArticleId);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    //获取评论列表
    private void getCommentList(int articleId) {
        // Requests up to 100 comments of the hot list and uses only "total" to update the counter.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), articleId, 1, 100, null, "1", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {

                Log.i(TAG, "getCommentList: " + GsonUtil.gson.toJson(response));
                if (response.has("total")) {
                    changeCommNum(response.get("total").getAsInt());
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
            }
        });
    }

    /**
     * 评论的次数
     */
    private int mCurrentCommentCount;

    /**
     * The count is stored and also written to the current page.
     */
    private void setCommentCount(int comment_num) {
        mCurrentCommentCount = comment_num;
        changeCommNum(comment_num);
    }

    /***
     * 修改评论个数
     * @param commentNum
     */
    private void changeCommNum(int commentNum) {
        // A count of 0 is ignored, so the label keeps its previous value; for example, a new total
        // of 0 after a total of 3 still shows 3.
        if (commentNum != 0) {
            //获取当前显示的view
            View view = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
            if (view != null) {
                TextView textView = view.findViewById(R.id.text_comment);
                textView.setText(String.valueOf(commentNum));
            }
        }
    }

    /***
     * 点赞数
     * @param starNum
     */
    private void changeStarNum(int starNum) {
        // The parameter shadows the field. The number goes to the like label of the page at
        // itemIndex and is lost if that page has no view.
        View view = recycler_vertical.getLayoutManager().findViewByPosition(itemIndex);
        if (view != null) {
            TextView textView = view.findViewById(R.id.text_like);
            textView.setText(String.valueOf(starNum));
        }
    }

    @Override
    public void onLogin() {
        // Star state depends on the user's token, so it is rechecked on login; an id of 0 means no
        // article was given.
        if (mArticleId != 0) {
            checkIsStar(mArticleId);
        }
    }

    @Override
    public void onLogout() {
        // On logout the star state is rechecked in the same way, so the checkbox follows the new
        // session.
        if (mArticleId != 0) {
            checkIsStar(mArticleId);
        }
    }

    @Override
    public void onPause() {
        super.onPause();
        // likeMap is broadcast only when it holds entries.
        if (likeMap != null && likeMap.size() > 0) {
            EventBus.getDefault().post(likeMap);
        }
        // Playback stops when the screen leaves the foreground, but only if the page that was
        // played still has a view.
        if (nowPlayIndex > -1) {
            View itemView = recycler_vertical.getLayoutManager().findViewByPosition(nowPlayIndex);
            if (itemView != null) {
                GSYVideoManager.releaseAllVideos();
            }
        }

    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

        // Videos are released unconditionally here, and both listeners are removed so no callback
        // reaches the destroyed activity.
        GSYVideoManager.releaseAllVideos();

        TMLoginManager.unregisterLoginChangeListener(this);
        EventBus.getDefault().unregister(this);
    }
}
