/*
 * Shows one article's header (title, publish time, author, read count) above a paged list of its
 * comments, with buttons to star or unstar, share, and write a comment. onCreate registers the
 * activity on EventBus and reads the intent extras, then initView wires the views and initData
 * requests the article detail and its star state. The first comment page is requested only after
 * the detail succeeds. Every comment load goes through getCommentList, which reads the shared
 * pageIndex field; refresh, load-more and the event handlers set that field before calling it.
 * Dialogs opened here are tagged "FROM_COMMENT_DETAIL", and most event handlers act only on events
 * carrying that tag.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnLoadMoreListener;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.CommentOperationDialogFragment;
import com.pelnelix.ventures.tm_news.widget.DialogHotDiscuss;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Holds the article id, the fetched detail and the star id as shared state that the click
 * listeners and network callbacks read and write; it also serves as the click listener for the
 * back icon through onClick.
 */
public class CommentDetailActivity extends NewsBaseActivity implements Serializable {

    OrientationUtils orientationUtils;
    private WebView mWebView;
    private NewsModelImpl newsModel;
    private int mArticleId;
    private RecyclerView mCommentListRv;
    private CommentListAdapter listAdapter;
    private ImageView backIv;
    private RefreshLayout refreshLayout;
    /**
     * Number of comments requested per page.
     */
    private int pagesize = 10;
    /**
     * Page number for the next getCommentList call, starting at 1. It is reset to 1 for a full
     * reload, whose response replaces the rows, and incremented for load-more, whose response
     * appends them.
     */
    private int pageIndex =1;
    private Disposable mDisposable;
    private StandardGSYVideoPlayer videoPlayer;
    private TextView news_title, news_publish_time, news_publish_user, news_view_number;
    /**
     * Stays null until getDetail succeeds. While it is null the star button does nothing, and the
     * share button passes it on as it is.
     */
    private ListV3Item mArticleDetail;
    /**
     * -1 means not starred. Any other value is the server's star id, set by checkIsStar or a
     * successful addStar; deleteStar sends it back, and a successful delete resets it to -1.
     */
    private int mStarId = -1;
    private ImageView mIvShare, mIvStar;
    private TextView editComment;
    private String fromType;
    private LinearLayout llContent;
    private boolean isLike;
    /**
     * Comes from the "article_source" intent extra, 1 when the extra is absent, and is passed to
     * both the detail request and sharing.
     */
    private int articleSource = 1;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_comment_detail);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        EventBus.getDefault().register(this);
        // The intent extras must be read before initData, because the detail, star and comment
        // requests all use mArticleId and articleSource. initView must also come first so the
        // response callbacks find the text views, star icon and refresh layout already bound.
        initBundleData();
        initView();
        initData();
    }
    private void initView(){
        backIv=findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        llContent = (LinearLayout) findViewById(R.id.ll_content);
        // -1 and -2 are the ViewGroup.LayoutParams constants MATCH_PARENT and WRAP_CONTENT, so the
        // web view spans the full width and its height follows its content.
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(-1, -2);
        mWebView = new WebView(mContext);
        mWebView.setLayoutParams(lp);

        news_title = (TextView)findViewById(R.id.article_title);
        news_publish_time = (TextView)findViewById(R.id.news_publish_time);
        news_publish_user = (TextView)findViewById(R.id.news_publish_user);
        news_view_number = (TextView)findViewById(R.id.news_view_number);

        refreshLayout = (RefreshLayout) findViewById(R.id.refreshLayout);
        // Pull-to-refresh restarts at page 1, so the response replaces the adapter's rows instead
        // of appending to them.
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(RefreshLayout refreshlayout) {
                pageIndex=1;
                getCommentList(mArticleId);
            }
        });
        // Load-more raises the page before requesting it. For example, after the first page, two
        // load-more gestures request pages 2 and 3 of 10 comments each, and both are appended.
        refreshLayout.setOnLoadMoreListener(new OnLoadMoreListener() {
            @Override
            public void onLoadMore(RefreshLayout refreshlayout) {
                pageIndex++;
                getCommentList(mArticleId);
            }
        });

        mCommentListRv=findViewById(R.id.news_detail_comment_rv);
        mCommentListRv.setLayoutManager(new LinearLayoutManager(mContext,LinearLayoutManager.VERTICAL,false));
        // The adapter gets the same "FROM_COMMENT_DETAIL" tag that the dialogs opened below carry
        // and that the event handlers at the end of this class compare against.
        listAdapter = new CommentListAdapter("FROM_COMMENT_DETAIL",this,mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean t) {

            }

            // Opens the operation dialog for the tapped comment, passing the comment and the
            // screen tag in the arguments bundle. The report and delete handlers below react only
            // to events whose origin equals this tag.
            @Override
            public void clickMore(CommentBean itemBean) {

                CommentOperationDialogFragment commentOperationDialogFragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment", itemBean);
                bundle.putString("from", "FROM_COMMENT_DETAIL");
                commentOperationDialogFragment.setArguments(bundle);
                commentOperationDialogFragment.show(getFragmentManager(), null);
            }

            @Override
            public void clickHotDiscuss(CommentBean itemBean) {

                // Opens the hot-discussion dialog for the tapped comment, bound to this activity.
                DialogHotDiscuss dialogHotDiscuss = new DialogHotDiscuss(CommentDetailActivity.this,mContext,itemBean);
                dialogHotDiscuss.show();
            }
        });

        // Draws a vertical-list divider between comment rows using the gray divider drawable.
        DividerItemDecoration decorationA = new DividerItemDecoration(mContext
                , DividerItemDecoration.VERTICAL);
        Drawable drawableA = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        decorationA.setDrawable(drawableA);
        mCommentListRv.addItemDecoration(decorationA);
        mCommentListRv.setAdapter(listAdapter);
        mCommentListRv.setHasFixedSize(true);
        // The list does not take part in nested scrolling on its own, so an enclosing scroll
        // container moves it together with the header.
        mCommentListRv.setNestedScrollingEnabled(false);

        mIvShare = (ImageView) findViewById(R.id.ivDetailShare);
        mIvStar = (ImageView) findViewById(R.id.ivDetailStar);

        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Shares the loaded detail along with the article source read from the intent.
                ShareUtil.getInstance(mContext).shareItemInternal(mContext, mArticleDetail, articleSource);
            }
        });

        mIvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Acts as a toggle. A known star id means the article is starred, so the tap
                // removes the star; otherwise, once the detail has loaded, the tap adds one.
                // Before the detail arrives neither branch runs.
                if (null != mArticleDetail && mStarId != -1) {
                    newsModel.deleteStar(TMSharedPUtil.getTMToken(mContext), mStarId + "", new RxStringCallback() {
                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            Gson gson = new Gson();
                            // Response handling: code 200 is success, 501 shows a login-expired
                            // toast, any other code shows the server's msg, and a response with no
                            // object or no code shows a network-error toast.
                            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                            if (jsonObject != null && jsonObject.has("code")) {
                                int code = jsonObject.get("code").getAsInt();
                                if (200 == code) {
                                    jsonObject.get("data").getAsJsonObject();
                                    // After a successful delete the icon returns to unstarred and
                                    // mStarId goes back to -1, so the next tap takes the add
                                    // branch.
                                    mIvStar.setImageResource(R.drawable.news_icon_unstar);
                                    isLike = false;
                                    mStarId = -1;
                                    Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
                                } else if (501 == code) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                } else if (mArticleDetail != null) {
                    // The star's picture is the first entry of the thumbnail field, which is
                    // parsed as a JSON array of strings. An empty field or "{}" leaves pic empty;
                    // for example, ["a.jpg","b.jpg"] gives "a.jpg".
                    String pic = "";
                    if (TextUtils.isEmpty(mArticleDetail.getThumbnail()) || "{}".equals(mArticleDetail.getThumbnail())) {

                    } else {
                        List<String> thumbList = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        if (thumbList != null && !thumbList.isEmpty() && !TextUtils.isEmpty(thumbList.get(0))) {
                            pic = thumbList.get(0);
                        }
                    }
                    // Sends the token, title, id as a string, the other title ("" when empty),
                    // StringUtil's extend string, the picture and the callback. The last argument
                    // is 2 when article_mode is 2 and 1 otherwise; for example, mode 0 sends 1.
                    newsModel.addStar(TMSharedPUtil.getTMToken(mContext),
                            mArticleDetail.getTitle(), mArticleId + "",
                            (TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title()),
                            StringUtil.getExtendStr(mArticleDetail),
                            pic, new RxStringCallback() {
                        @Override
                        public void onError(Object tag, Throwable e) {
                            Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onCancel(Object tag, Throwable e) {
                            Toast.makeText(mContext, "请求取消", Toast.LENGTH_LONG).show();
                        }

                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                            if (jsonObject != null && jsonObject.has("code")) {
                                int code = jsonObject.get("code").getAsInt();
                                if (200 == code) {
                                    JsonObject data = jsonObject.get("data").getAsJsonObject();
                                    mIvStar.setImageResource(R.drawable.news_icon_star);
                                    isLike = true;
                                    // Stores the server's star_id so the next tap takes the delete
                                    // branch with that id.
                                    mStarId = data.get("star_id").getAsInt();
                                    Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                } else if (501 == code) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    }, mArticleDetail.getArticle_mode() != 2 ? 1 : 2);
                }
            }
        });

        // Opens the text input dialog in ADD_COMMENT mode, tagged with this screen. handText below
        // acts only on an InputEvent whose fromType equals that tag.
        editComment = (TextView) findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                TextInputDialogFragment addCommentFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_COMMENT_DETAIL");
                addCommentFragment.setArguments(bundle);
                addCommentFragment.show(getFragmentManager(), null);
            }
        });

    }
    private void initBundleData(){
        // The article id defaults to 0 when the extra is missing, and 0 is then sent in every
        // request.
        mArticleId=getIntent().getIntExtra("id",0);
        fromType = getIntent().getStringExtra("fromType");
        articleSource = getIntent().getIntExtra("article_source", 1);
    }

    private void initData(){
        // The detail and star-state requests go out together, with no order between their
        // responses. The comment list waits only on the detail.
        getDetail();
        checkIsStar(mArticleId);
    }

    private void checkIsStar(int mArticleId) {
        // The server returns either an empty object, meaning not starred, or an object carrying
        // star_id.
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), mArticleId + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(data));

                // An empty object, detected through its serialized form "{}", or a JSON null
                // leaves mStarId at -1 and the icon unchanged.
                if (gson.toJson(data).equals("{}") || data.isJsonNull()) {
                } else {
                    mStarId = data.get("star_id").getAsInt();
                    mIvStar.setImageResource(R.drawable.news_icon_star);
                }
            }
        });
    }


    private void getDetail() {
        // Code 200 with data fills the header and starts the first comment page. Code 200 without
        // data does nothing. Any other code, a response without a code, or a transport error shows
        // a toast and closes the screen.
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, articleSource, new RxStringCallback() {
            @Override
            public void onNext(Object o, String s) {

                Gson gson = new Gson();
                JsonObject result = gson.fromJson(s, JsonObject.class);
                if (null != result && result.has("code")) {
                    int code = result.get("code").getAsInt();
                    if (200 == code) {
                        if (result.has("data")) {
                            Log.i("getArticleOne", "getArticleOne: " + gson.toJson(s));
                            // The data element is serialized again and parsed into ListV3Item.
                            mArticleDetail = gson.fromJson(gson.toJson(result.get("data")), ListV3Item.class);
                            initDetail(mArticleDetail);
                            // Comments are first requested only here, so a failed detail request
                            // never loads any comments.
                            getCommentList(mArticleId);
                        }
                    } else if (code == 500) {
                        Toast.makeText(CommentDetailActivity.this, result.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(mContext, result.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(CommentDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
            @Override
            public void onError(Object o, Throwable throwable) {
                Toast.makeText(CommentDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                finish();
            }

            @Override
            public void onCancel(Object o, Throwable throwable) {

            }
        });
    }

    private void getCommentList(int articleId) {
        // The current pageIndex is captured when the request is built. The response handler uses
        // that captured value to decide between replacing and appending.
        final int requestPage = pageIndex;
        // Sends the token, article id, page number and page size, with two further arguments left
        // null.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), articleId, pageIndex, pagesize,null,null, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject data) {

                // Ends whichever indicator matches the request: the refresh header for page 1, the
                // load-more footer for later pages. The 0 asks for no delay.
                if (requestPage == 1) {
                    refreshLayout.finishRefresh(0);
                } else {
                    refreshLayout.finishLoadMore(0);
                }
                Log.i(TAG, "getCommentList: " + gson.toJson(data));
                // A JSON-null or "{}" list leaves the adapter untouched. An empty page keeps the
                // existing rows, whether it came from a refresh or a load-more.
                if (data.get("list").isJsonNull() || data.get("list").toString().equals("{}")) {
                } else {
                    List<CommentBean> commentList = gson.fromJson(data.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                    }.getType());
                    // Page 1 replaces the rows and later pages append. For example, a refresh
                    // after 30 rows were loaded leaves only the first 10.
                    if (requestPage == 1) {
                        listAdapter.setData(commentList);
                    } else {
                        listAdapter.addData(commentList);
                    }
                }
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                // After the base class handles the error, the matching indicator is still ended so
                // the refresh or load-more animation stops.
                super.onError(tag, throwable);
                if (requestPage == 1) {
                    refreshLayout.finishRefresh(0);
                } else {
                    refreshLayout.finishLoadMore(0);
                }
            }
        });
    }


    private void initDetail(ListV3Item detail) {

        news_title.setText(detail.getTitle());
        news_publish_time.setText(StringUtil.getTimeFormat(detail.getPublish_time()));
        news_publish_user.setText(detail.getAuthor());
        // The read count is turned into text by concatenation, because setText with a plain int
        // would be taken as a string resource id.
        news_view_number.setText(detail.getRead_num() + "");
        // Takes the like flag from the detail. The star icon, however, is set by checkIsStar and
        // the star toggle, not by this flag.
        isLike = detail.isIs_like();
    }

    private void initPresenter(){

    }


    /**
     * Shared click handler for views registered with this activity. After the base class handles
     * the click, only the back icon finishes the screen.
     */
    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        if (v.getId()==R.id.back_iv){
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Matches the registration in onCreate, so the bus stops delivering events to this
        // destroyed activity.
        EventBus.getDefault().unregister(this);
    }


    /**
     * Posts the dialog's text as a top-level comment, with a null reply target, but only for input
     * tagged with this screen. Transport errors and cancellations are silent; response codes are
     * handled as in the star callbacks.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {

        if (inputEvent.getFromType().equals("FROM_COMMENT_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, inputEvent.getText(), null, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    Gson gson = new Gson();
                    JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                    if (jsonObject != null && jsonObject.has("code")) {
                        int code = jsonObject.get("code").getAsInt();
                        if (200 == code) {
                            Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                            // Back to page 1 so the reload replaces the list and the new
                            // comment shows at the top.
                            pageIndex = 1;
                            getCommentList(mArticleId);
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onError(Object tag, Throwable t) {

                }

                @Override
                public void onCancel(Object tag, Throwable t) {

                }
            });

        }

    }

    /**
     * Works like handText, but sends the target comment id as a string so the post becomes a
     * reply. The origin is read through getType instead of getFromType.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {

        if (replyCommentBack.getType().equals("FROM_COMMENT_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, replyCommentBack.getText(),
                    replyCommentBack.getCommentId() + "", new RxStringCallback() {
                        @Override
                        public void onNext(Object tag, String response) {
                            Log.d(TAG, "onNext: " + response);
                            Gson gson = new Gson();
                            JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                            if (jsonObject != null && jsonObject.has("code")) {
                                int code = jsonObject.get("code").getAsInt();
                                if (200 == code) {
                                    Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                                    // Resets to page 1 so the reload replaces the list and the new
                                    // reply shows up.
                                    pageIndex = 1;
                                    getCommentList(mArticleId);
                                } else if (501 == code) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }

                        @Override
                        public void onError(Object tag, Throwable t) {

                        }

                        @Override
                        public void onCancel(Object tag, Throwable t) {

                        }
                    });
        }

    }

    /**
     * Reloads page 1 for every UpdateComment event, with no origin check, unlike the other
     * handlers.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {
        pageIndex = 1;
        getCommentList(mArticleId);
    }

    /**
     * Acts only on reports from this screen. The list is not reloaded from the server; the adapter
     * updates its report list and then redraws every row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {

        if (reportEvent.getFromType().equals("FROM_COMMENT_DETAIL")) {
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }

    }

    /**
     * Acts only on deletions from this screen. The comment has already been deleted, so this shows
     * a toast and reloads page 1 to drop the removed row.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {

        if (deleteCommentEvent.getFromType().equals("FROM_COMMENT_DETAIL")) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            pageIndex = 1;
            getCommentList(mArticleId);
        }
    }

}
