/*
 * Shows a bottom-anchored, full-screen dialog that lists the comments of one article, with buttons
 * to share the article, star or unstar it, and write a new comment. onCreate registers the dialog
 * on the EventBus, wires the views, then starts a refresh and a star-status check. The refresh
 * listener loads page 1. The load-more listener fetches further pages of 10 until the adapter
 * holds the server's total. Star state lives in the static VideoVerticalSlideActivity.mStarId,
 * where -1 means not starred, so this dialog and that activity share it. Posts, replies, deletions
 * and reports come back as EventBus events filtered by a from-type string, and successful posts,
 * replies and deletions reload page 1.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.StarLocalEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.video.VideoVerticalSlideActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Takes the activity separately from the context because the child dialog fragments are shown
 * through the activity's fragment manager. The comment adapter also receives that activity.
 */
public class DialogVerticalSlideComment extends Dialog {
    private Context mContext;

    private ImageView ivDetailShare;
    private ImageView ivDetailStar;
    private boolean isLike;
    private TextView editComment;
    private ListV3Item listV3Item;
    private RecyclerView mVideoListRv;
    private NewsModel newsModel;
    private Gson gson = new Gson();
    /**
     * Holds 0 when no star request is pending. A star tap stores the current time, and every
     * callback of addStar and deleteStar sets it back to 0, so taps made while a request is in
     * flight are ignored.
     */
    private long clickTime;
    private CommentListAdapter listAdapter;
    /**
     * The 1-based page being requested. Refresh sets it to 1, load-more increments it, and a
     * failed later page decrements it again.
     */
    private int pageIndex;
    private SmartRefreshLayout refreshLayout;
    private TMActivity activity;
    private TextView news_comment_username;
    private View view_white_top_tip;

    /**
     * Only stores the arguments and applies the TMNewsDialog style. Views and the model are
     * created later, in onCreate.
     */
    public DialogVerticalSlideComment(TMActivity tmActivity,Context context, ListV3Item commentBean,int articleSource) {
        super(context, R.style.TMNewsDialog);
        mContext = context;
        activity = tmActivity;
        this.listV3Item = commentBean;
        this.articleSource = articleSource;
    }

    /**
     * Read only by goClick, which reports the type before dismissing.
     */
    private ShareTypeSelectListener listener;
    private TextView tv_comment_number;
    /**
     * Comment count from the last response that carried "total". Load-more stops once the
     * adapter's item count equals it.
     */
    private int totalSize;
    /**
     * The default 1 is always overwritten by the constructor. The value is passed through to
     * ShareUtil when sharing.
     */
    private int articleSource = 1;

    public interface ShareTypeSelectListener {
        void onTypeSelect(int type);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // newsModel must be assigned before initData, because both the refresh it triggers and
        // checkIsStar call the model. Registering before initData means events posted while the
        // first load runs still reach the subscribers below.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news_vertical_slide);
        newsModel = NewsModelImpl.getInstance(mContext);
        EventBus.getDefault().register(this);
        initView();

        initData();
    }

    private void initView() {

        ivDetailShare = findViewById(R.id.ivDetailShare);
        ivDetailStar = findViewById(R.id.ivDetailStar);

        //点击顶部区域关闭
        view_white_top_tip = findViewById(R.id.view_white_top_tip);
        // Tapping the strip above the list closes the dialog, the same as iv_close.
        view_white_top_tip.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Each click listener first reports the click to AutoTrackerAgent and then
                // performs its own action.
                AutoTrackerAgent.onViewClick(view);
                dismiss();
            }
        });

        // Both icons start white, which is the unstarred look. checkIsStar tints the star yellow
        // (#FFD044) when the article is already starred.
        ivDetailStar.setColorFilter(Color.parseColor("#ffffff"));
        ivDetailShare.setColorFilter(Color.parseColor("#ffffff"));
        news_comment_username = findViewById(R.id.news_comment_username);

        ivDetailShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                ShareUtil.getInstance(mContext).shareItemInternal(mContext, listV3Item,articleSource);


            }
        });
        ivDetailStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                // With a timestamp already stored, the tap does nothing until a star callback
                // resets clickTime.
                if (clickTime == 0) {
                    clickTime = System.currentTimeMillis();
                    handleStar();
                }
            }
        });


        tv_comment_number = findViewById(R.id.tv_comment_number);
        ImageView iv_close = findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                dismiss();
            }
        });

        refreshLayout = findViewById(R.id.refreshLayout);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                // Page 1 makes getCommentList replace the adapter data instead of appending to it.
                pageIndex = 1;
                getCommentList();
            }
        });

        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                // Example: with total 23 and pages of 10, three pages bring the adapter to 23
                // items, so the next pull only ends the load-more animation without a request.
                if (listAdapter.getItemCount() == totalSize) {
                    refreshlayout.finishLoadMore();
                } else {
                    pageIndex++;
                    getCommentList();
                }
            }
        });
        mVideoListRv = findViewById(R.id.lv_nav_list_recycle_view);
        mVideoListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));


        // This tag string is also passed to the operation and input fragments. The subscribers
        // below compare incoming events against it, so they act only on events raised from this
        // dialog.
        listAdapter = new CommentListAdapter("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG", activity, mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean commentBean) {

            }

            // Opens the per-comment operations fragment with the comment serialized into its
            // arguments. A deletion made there comes back through deleteCommentEvent, which checks
            // this same from value.
            @Override
            public void clickMore(CommentBean itemBean) {

                CommentOperationDialogFragment commentOperationDialogFragment;

                commentOperationDialogFragment = new CommentOperationDialogFragment();

                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", itemBean);
                bundle.putString("from", "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG");
                commentOperationDialogFragment.setArguments(bundle);
                commentOperationDialogFragment.show(activity.getFragmentManager(), null);

            }

            @Override
            public void clickHotDiscuss(CommentBean itemBean) {

            }
        });
        /*添加线*/
        DividerItemDecoration dividerItemDecorationA = new DividerItemDecoration(mContext,
                DividerItemDecoration.VERTICAL);
        // Replaces the default divider with the white divider drawable between comment rows.
        Drawable dividerDrawableA = mContext.getResources().getDrawable(R.drawable.bg_divider_white1);
        dividerItemDecorationA.setDrawable(dividerDrawableA);
        mVideoListRv.addItemDecoration(dividerItemDecorationA);
        mVideoListRv.setHasFixedSize(true);
        mVideoListRv.setNestedScrollingEnabled(false);
        mVideoListRv.setAdapter(listAdapter);


        editComment = findViewById(R.id.editComment);
        // Opens the text input fragment in ADD_COMMENT mode. handText picks up the InputEvent
        // whose fromType carries this dialog's tag and posts the comment.
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                TextInputDialogFragment textInputDialog;
                textInputDialog = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG");
                textInputDialog.setArguments(bundle);
                textInputDialog.show(activity.getFragmentManager(), null);
            }
        });
    }

    /**
     * Uses the same test twice to choose a pair of requests. When mStarId is -1, it sends
     * likeArticle followed by addStar. Otherwise it sends noLikeArticle followed by deleteStar.
     * The like requests ignore their results; only the star callbacks change the icon, mStarId and
     * clickTime.
     */
    private void handleStar() {


        if (listV3Item == null || VideoVerticalSlideActivity.mStarId == -1) {
            newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), new RxNewsBaseCallBack<JsonObject>(mContext) {

                @Override
                protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {

                }
            });
        } else {
            newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), new RxNewsBaseCallBack<JsonObject>(mContext) {

                @Override
                protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {

                }
            });
        }
        if (listV3Item == null || VideoVerticalSlideActivity.mStarId == -1) {
            String url = "";
            // The thumbnail is stored as a JSON array string, and its first non-empty entry
            // becomes the cover url. Example: ["a.jpg","b.jpg"] gives "a.jpg". An empty value or
            // "{}" leaves url as "".
            if (!TextUtils.isEmpty(listV3Item.getThumbnail()) && !"{}".equals(listV3Item.getThumbnail())) {
                List<String> imgList = gson.fromJson(listV3Item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList != null && !imgList.isEmpty() && !TextUtils.isEmpty(imgList.get(0))) {
                    url = imgList.get(0);
                }
            }
            // Sends the title, the article id as a string, the other title or "" when it is empty,
            // the extended string from StringUtil and the cover url.
            newsModel.addStar(TMSharedPUtil.getTMToken(mContext), listV3Item.getTitle(), listV3Item.getArticle_id() + "", TextUtils.isEmpty(listV3Item.getOther_title()) ? "" : listV3Item.getOther_title(), StringUtil.getExtendStr(listV3Item), url, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    clickTime = 0;
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();
                    clickTime = 0;
                }

                @Override
                public void onNext(Object tag, String response) {
                    // clickTime is reset before the response is parsed, so a malformed body cannot
                    // leave the star button blocked.
                    clickTime = 0;
                    Log.d(TAG, "onNext: " + response);Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);

                    if (jsonObject != null && jsonObject.has("code")) {
                        int responseCode = jsonObject.get("code").getAsInt();
                        // Code 200 stores the returned star_id, so a later tap can delete exactly
                        // that star. Code 501 shows a login-expired toast. Any other code shows
                        // the server's msg text.
                        if (200 == responseCode) {
                            JsonObject data = jsonObject.get("data").getAsJsonObject();
                            ivDetailStar.setImageResource(R.drawable.news_icon_star);
                           ivDetailStar.setColorFilter(Color.parseColor("#FFD044"));
                            isLike = true;
                            VideoVerticalSlideActivity.mStarId = data.get("star_id").getAsInt();

                            StarLocalEvent starLocalEvent = new StarLocalEvent();
                            starLocalEvent.setStar(true);
                            // Other EventBus subscribers learn that the article is now starred
                            // without querying the server.
                            EventBus.getDefault().post(starLocalEvent);
                        } else if (501 == responseCode) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }
            }, 2);
        } else {
            // Deletion is keyed by the stored star id, not by the article id.
            newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext), VideoVerticalSlideActivity.mStarId + "", new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {
                    clickTime = 0;
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    clickTime = 0;
                    Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();
                }

                @Override
                public void onNext(Object tag, String response) {
                    clickTime = 0;
                    Log.d(TAG, "onNext: " + response);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);

                    if (jsonObject != null && jsonObject.has("code")) {
                        int responseCode = jsonObject.get("code").getAsInt();
                        if (200 == responseCode) {
                            jsonObject.get("data").getAsJsonObject();
                            ivDetailStar.setImageResource(R.drawable.news_icon_unstar);
                            ivDetailStar.setColorFilter(Color.parseColor("#ffffff"));
                            isLike = false;
                            // Going back to -1 sends the next tap down the add branch again.
                            VideoVerticalSlideActivity.mStarId = -1;

                            StarLocalEvent starLocalEvent = new StarLocalEvent();
                            starLocalEvent.setStar(false);
                            EventBus.getDefault().post(starLocalEvent);
                        } else if (501 == responseCode) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();

                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }

    }

    //初始化数据
    private void initData() {
        // autoRefresh fires the refresh listener above, which loads page 1 and shows the pull-down
        // animation.
        refreshLayout.autoRefresh();
        // 初始化收藏信息
        checkIsStar(listV3Item.getArticle_id());
    }

    /**
     * When the response data is an empty object or JSON null, mStarId is set to -1 and the icon
     * keeps its white tint. Otherwise star_id is stored and the icon is switched to the yellow
     * starred image.
     */
    private void checkIsStar(int mArticleId) {
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), mArticleId + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject data) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(data));
                if (gson.toJson(data).equals("{}") || data.isJsonNull()) {
                    VideoVerticalSlideActivity.mStarId = -1;
                } else {

                    VideoVerticalSlideActivity.mStarId = data.get("star_id").getAsInt();
                    ivDetailStar.setImageResource(R.drawable.news_icon_star);
                    ivDetailStar.setColorFilter(Color.parseColor("#FFD044"));
                }
            }
        });
    }

    /**
     * Requests page pageIndex with 10 items per page, passing null and "1" through unchanged. The
     * callback stops whichever animation started the load: refresh for page 1, load-more
     * otherwise. Page 1 replaces the adapter data, and later pages append to it.
     */
    private void getCommentList() {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), listV3Item.getArticle_id(), pageIndex,
                10, null, "1", new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String message, JsonObject data) {
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                        }
                        Log.i(TAG, "getCommentList: " + gson.toJson(data));
                        // A list that is JSON null or an empty object is skipped, so the adapter
                        // keeps what it already shows.
                        if (!data.get("list").isJsonNull() && !data.get("list").toString().equals("{}")) {
                            List<CommentBean> dataList = gson.fromJson(data.get("list"),
                                    new TypeToken<ArrayList<CommentBean>>() {
                                    }.getType());
                            if (pageIndex == 1) {
                                listAdapter.setData(dataList);
                            } else {
                                listAdapter.addData(dataList);
                            }
                        }
                        if (data.has("total")) {
                            // Example: total 23 shows "23条评论" and sets totalSize to 23 for the
                            // load-more check.
                            tv_comment_number.setText(data.get("total").getAsInt() + "条评论");
                            totalSize = data.get("total").getAsInt();
                        }
                    }

                    @Override
                    public void onError(Object tag, Throwable t) {
                        super.onError(tag, t);
                        // A failed later page is undone so the next load-more asks for the same
                        // page again. Example: a failure at page 3 sets pageIndex back to 2, and
                        // the next pull requests 3 again.
                        if (pageIndex == 1) {
                            refreshLayout.finishRefresh();
                        } else {
                            refreshLayout.finishLoadMore();
                            pageIndex--;
                        }
                    }
                });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Pairs with the register call in onCreate; after detaching, the dialog receives no
        // further events.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Notifies the listener, if one is set, and then always closes the dialog.
     */
    private void goClick(int type) {
        if (listener != null) {
            listener.onTypeSelect(type);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        // Window attributes are set after super.show, once the window exists. The dialog fills the
        // screen, anchors to the bottom, and closes on back press or on a touch outside it.
        Window dialogWindow = this.getWindow();
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);
        setCancelable(true);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {
        // A reply is posted with the replied-to comment id as its last argument, while handText
        // posts a top-level comment with "" in that place.
        if (replyCommentBack.getType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext),
                    listV3Item.getArticle_id(), replyCommentBack.getText(), replyCommentBack.getCommentId() + "",
                    new RxStringCallback() {
                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);

                            if (jsonObject != null && jsonObject.has("code")) {
                                int responseCode = jsonObject.get("code").getAsInt();
                                if (200 == responseCode) {
                                    Toast.makeText(activity ,"发布成功",Toast.LENGTH_SHORT).show();
                                    // Reloads the first page, so the list is replaced rather
                                    // than extended.
                                    pageIndex = 1;
                                    getCommentList();
                                } else if (501 == responseCode) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();

                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    });

        }
    }


    /**
     * Refetches the page in pageIndex unchanged. When that page is above 1, the response goes
     * through addData rather than setData.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {
        getCommentList();
    }

    /**
     * Runs when the input fragment reports submitted text. Only events tagged with this dialog's
     * from type are posted, and a successful post reloads page 1.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {

        if (inputEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext),
                    listV3Item.getArticle_id(), inputEvent.getText(), "",
                    new RxStringCallback() {
                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {

                        }

                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);

                            if (jsonObject != null && jsonObject.has("code")) {
                                int responseCode = jsonObject.get("code").getAsInt();
                                if (200 == responseCode) {
                                    Toast.makeText(mContext ,"发布成功",Toast.LENGTH_SHORT).show();
                                    pageIndex = 1;
                                    getCommentList();
                                } else if (501 == responseCode) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();

                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
        }
    }


    /**
     * Reacts only to events tagged "FROM_HOT_DISCUSS". The adapter updates its reported-comment
     * state and redraws every row without a network reload.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {
        if (reportEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {
        if (deleteCommentEvent.getFromType().equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG")) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            // Reloading from page 1 replaces the list and refreshes the count label, so the
            // deleted comment disappears.
            pageIndex = 1;
            getCommentList();
        }
    }

}
