/*
 * Shows one news article, fetched by id, either as an inline video player or as a web page in an
 * embedded WebView, with hot comments, recommendations and a bottom bar for sharing, commenting
 * and starring. onCreate wires the views, then initData starts three independent requests: the
 * detail, the star state and the system recommendations. The detail response drives initDetail,
 * which picks the video or web layout and then triggers the hot comment list and a history record.
 * Comment input, replies, reports and deletions come back as EventBus events filtered by the
 * "FROM_ARTICLE_DETAIL" tag and refresh the comment views. Recommendations are shown only after
 * both the detail and the system list have arrived.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.content.pm.ActivityInfo;
import android.content.res.Configuration;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.higgses.news.mobile.live_xm.AndroidBug5497Workaround;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.tencent.smtt.sdk.WebSettings;
import com.tencent.smtt.sdk.WebView;
import com.tencent.smtt.sdk.WebViewClient;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapter;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.jsmodule.AnalyticsWebInterface;
import com.pelnelix.ventures.tm_news.jsmodule.Function;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.CommentOperationDialogFragment;
import com.pelnelix.ventures.tm_news.widget.DialogHotDiscuss;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;
import com.pelnelix.ventures.tools.StatusbarColorUtils;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 新闻详情
 *
 */
public class ArticleDetailActivity extends BaseDetailActivity implements Serializable, ItemListener.Recommend, AnalyticsWebInterface.AnalyticsWebListener {

    private static final String TAG = "ArticleDetailActivity";
    private ImageView backIv;
    /**
     * 标题
     */
    private TextView news_title;
    /**
     * 摘要
     */
    private TextView news_subtitle;
    /**
     * 时间
     */
    private TextView news_publish_time;
    /**
     * 作者
     */
    private TextView news_publish_user;
    /**
     * 阅读量
     */
    private TextView news_view_number;
    private RelativeLayout llNoHotComment;
    private RecyclerView mCommentListRv;


    /**
     * 相关推荐
     */
    private RecyclerView news_detail_recommend_rv;
    private TextView tvRecommend;
    private View viewRecommend;

    private WebView mWebView;
    private FrameLayout flVideoContainer;

    private NewsModelImpl newsModel;
    private CommentListAdapter commentAdapter;
    private RecommendAdapter recommendAdapter;
    private TextView tvReadSourceArticle;
    private LinearLayout llContent;
    private LinearLayout llVideoContent;
    private  RelativeLayout llH5Content;

    private StandardGSYVideoPlayer videoPlayer;

    private ImageView mIvShare;
    private ImageView mIvComment;
    private ImageView mIvStar;

    private TextView editComment;

    private TextView tvCommentNum;

    /**
     * Whether the article counts as liked; initDetail seeds it from the detail, star add/delete
     * responses flip it, and the star button uses it to choose between the like and unlike calls.
     */
    private boolean isLike;
    /**
     * Set once initDetail has run, so mArticleDetail is loaded; checkLoadRecommend needs this and
     * systemRecommend both true before filling the recommendation list.
     */
    private boolean selfLoadRecommend;
    /**
     * Set only when the system recommendation request returns a non-empty list, so when it is true
     * mListBeans holds at least one item.
     */
    private boolean systemRecommend;

    /**
     * Created lazily by getWebInterface so that the listener registration in onCreate, the
     * JavaScript bridge in initWebView and the removal in onDestroy all act on the same instance.
     */
    private AnalyticsWebInterface sWebInterface;

    private Disposable mDisposable;

    private LinearLayout llHeadArticleDetail;

    /**
     * Page size sent with every comment request; only page 1 is ever fetched, so at most 100
     * comments are shown.
     */
    private int pagesize = 100;
    private int pageIndex = 1;

    private int mArticleId;
    /**
     * Server id of this article's star record; -1 means not starred, and the star button deletes
     * the record when it is anything else and adds one otherwise.
     */
    private int mStarId = -1;
    /**
     * Counts onResume calls so the first resume, which follows onCreate while the detail request
     * is still loading comments, does not fetch them a second time.
     */
    private int loadTime = 0;
    /**
     * System recommendations kept until checkLoadRecommend can use them; it starts empty and is
     * only replaced by a non-empty list.
     */
    private List<ListV3Item.ArticleListBean> mListBeans = new ArrayList<>();

    OrientationUtils orientationUtils;

    /**
     * Article source read from the intent, 1 by default; it is forwarded to share, comment, detail
     * and URL calls, only source 1 shows recommendations, and other sources show subscription info
     * in video mode.
     */
    private int articleSource = 1;

    /**
     * The order matters: the EventBus and JavaScript listeners are registered first, and initView
     * must run before initData because the request callbacks started there write into the views it
     * looks up.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_detail);
        AndroidBug5497Workaround.assistActivity(this);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        EventBus.getDefault().register(this);
        getWebInterface().setListeners(this);
        initView();
        initData();
    }

    /**
     * Looks up every view, builds the comment and recommendation lists and attaches all click
     * handlers; nothing here needs the article to be loaded, so handlers that read mArticleDetail
     * run only after getArticleDetail has filled it.
     */
    @Override
    protected void initView() {
        llHeadArticleDetail = findViewById(R.id.llHeadArticleDetail);
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);

        llContent = findViewById(R.id.ll_content);
        llVideoContent = findViewById(R.id.llVideoContent);
        llH5Content = findViewById(R.id.llH5Content);
        initWebView();

        news_title = findViewById(R.id.article_title);
        news_subtitle = findViewById(R.id.article_subtitle);
        news_publish_time = findViewById(R.id.news_publish_time);
        news_publish_user = findViewById(R.id.news_publish_user);
        news_view_number = findViewById(R.id.news_view_number);

        llNoHotComment = findViewById(R.id.llNoHotComment);
        mCommentListRv = findViewById(R.id.news_detail_comment_rv);
        mCommentListRv.setNestedScrollingEnabled(false);
        mCommentListRv.setLayoutManager(new LinearLayoutManager(mContext,RecyclerView.VERTICAL,false));
        // The "FROM_ARTICLE_DETAIL" tag given to the adapter and to the dialogs below is the same
        // string the EventBus handlers compare against, so events raised from other screens are
        // ignored here.
        commentAdapter = new CommentListAdapter("FROM_ARTICLE_DETAIL", this, mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean comment) {
            }

            @Override
            public void clickMore(CommentBean itemBean) {
                // Opens the operations dialog for one comment, passing the comment and the source
                // tag; its results arrive later through the report and delete event handlers.
                CommentOperationDialogFragment fragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putSerializable("comment",itemBean);
                bundle.putString("from","FROM_ARTICLE_DETAIL");
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(),null);
            }

            @Override
            public void clickHotDiscuss(CommentBean itemBean) {
                // Shows the hot discussion dialog for the tapped comment, with this activity and
                // the context passed in.
                DialogHotDiscuss dialogHotDiscuss = new DialogHotDiscuss(ArticleDetailActivity.this, mContext, itemBean);
                dialogHotDiscuss.show();
            }
        });
        DividerItemDecoration decorationA = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawableA = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        decorationA.setDrawable(drawableA);
        mCommentListRv.addItemDecoration(decorationA);
        mCommentListRv.setAdapter(commentAdapter);
        mCommentListRv.setHasFixedSize(true);
        mCommentListRv.setNestedScrollingEnabled(false);

        news_detail_recommend_rv = findViewById(R.id.news_detail_recommend_rv);
        news_detail_recommend_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        recommendAdapter = new RecommendAdapter(mContext,this);
        DividerItemDecoration decoration = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawable = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        decorationA.setDrawable(drawable);
        news_detail_recommend_rv.addItemDecoration(decorationA);
        news_detail_recommend_rv.setHasFixedSize(true);
        news_detail_recommend_rv.setNestedScrollingEnabled(false);
        news_detail_recommend_rv.setAdapter(recommendAdapter);

        tvRecommend = findViewById(R.id.tvRecommend);
        viewRecommend = findViewById(R.id.viewRecommend);
        mIvShare = findViewById(R.id.ivDetailShare);
        mIvComment = findViewById(R.id.ivDetailComment);
        mIvStar = findViewById(R.id.ivDetailStar);

        // Shares the current detail together with articleSource; it does not check mArticleDetail,
        // which is still null until the detail request succeeds.
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                ShareUtil.getInstance(mContext).shareItemInternal(mContext,mArticleDetail,articleSource);
            }
        });

        // Opens the full comment screen only once the detail has loaded, sending the article id,
        // the source tag and articleSource so that screen can load the same article's comments.
        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                if (mArticleDetail != null) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    bundle.putString("fromType", "FROM_ARTICLE_DETAIL");
                    bundle.putSerializable("id", mArticleDetail.getArticle_id());
                    bundle.putInt("article_source",articleSource);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });

        // One tap does two independent things: it sends a like or unlike request depending on
        // isLike, and then it toggles the star record depending on mStarId; only the star response
        // updates the icon, isLike and mStarId.
        mIvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The unlike call is made only when the detail is loaded and isLike is true; every
                // other case, including a null detail, falls through to the like call, whose
                // result is ignored.
                if (mArticleDetail != null && isLike){
                    newsModel.noLikeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                        @Override
                        protected void OnNext(Object tag, int code, String message, JsonObject response) {

                        }

                    });
                }else {
                    newsModel.likeArticle(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
                        @Override
                        protected void OnNext(Object tag, int code, String message, JsonObject response) {

                        }

                    });
                }

                // A stored star id means the article is starred, so the record is deleted by that
                // id; otherwise, with the detail loaded, a new star is added. With no detail
                // loaded no star request is made.
                if(mArticleDetail != null && mStarId != -1) {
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
                            Log.d(TAG, "onNext: "+response);
                            Gson gson = new Gson();
                            JsonObject collection = gson.fromJson(response, JsonObject.class);
                            // Responses follow the shape {code, msg, data}: 200 is success, 501
                            // means the login token has expired, any other code shows the server's
                            // msg, and an unparsable body or a missing code is reported as a
                            // network error.
                            if (collection!=null&&collection.has("code")) {
                                int code = collection.get("code").getAsInt();
                                if (200 == code) {
                                    JsonObject data = collection.get("data").getAsJsonObject();
                                    mIvStar.setImageResource(R.drawable.news_icon_unstar);
                                    isLike = false;
                                    mStarId = -1;
                                    Toast.makeText(ArticleDetailActivity.this, "取消收藏", Toast.LENGTH_SHORT).show();
                                } else if (501 == code) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    });
                }else if (mArticleDetail != null) {
                    // The thumbnail is a JSON array string; an empty value or "{}" leaves pic
                    // empty, otherwise the first non-empty entry is used, for example
                    // ["a.jpg","b.jpg"] gives "a.jpg".
                    String pic = "";
                    if(!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())){
                        List<String> list = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                            pic = list.get(0);
                        }
                    }
                    newsModel.addStar(TMSharedPUtil.getTMToken(mContext), mArticleDetail.getTitle(), mArticleId+"", TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title()
                            , StringUtil.getExtendStr(mArticleDetail), pic, new RxStringCallback() {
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
                            Log.d(TAG, "onNext: "+response);
                            Gson gson = new Gson();
                            JsonObject collection = gson.fromJson(response, JsonObject.class);
                            if (collection!=null&&collection.has("code")) {
                                int code = collection.get("code").getAsInt();
                                if (200 == code) {
                                    JsonObject data = collection.get("data").getAsJsonObject();
                                    mIvStar.setImageResource(R.drawable.news_icon_star);
                                    isLike = true;
                                    // The returned star_id is stored so the next tap on the star
                                    // takes the delete branch with this id.
                                    mStarId = data.get("star_id").getAsInt();

                                    Toast.makeText(ArticleDetailActivity.this, "收藏成功", Toast.LENGTH_SHORT).show();
                                } else if (501 == code) {
                                    Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                } else {
                                    Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                }
                            } else {
                                Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                            }
                        }
                    },2);
                }
            }
        });

        editComment = findViewById(R.id.editComment);
        // Opens the text input dialog in "ADD_COMMENT" mode; the tag in fromType is what handText
        // checks before posting the text as a new comment.
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                TextInputDialogFragment fragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type","ADD_COMMENT");
                bundle.putString("fromType","FROM_ARTICLE_DETAIL");
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(),null);
            }
        });
        tvCommentNum = findViewById(R.id.tvCommentNum);
        tvReadSourceArticle = findViewById(R.id.tvReadSourceArticle);
        tvReadSourceArticle.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Only values starting with "http" are opened, through an implicit intent whose
                // action is the package name plus ".find.normal", carrying type 2 and the original
                // URL; other values make the tap do nothing.
                if (mArticleDetail.getOriginal_url().startsWith("http")) {
                    String action = getPackageName() + ".find.normal";
                    Intent intent = new Intent(action);
                    Bundle bundle = new Bundle();
                    bundle.putInt("type", 2);
                    bundle.putString("model_name", "");
                    bundle.putString("url", mArticleDetail.getOriginal_url());
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        super.initView();
    }

    /**
     * Reports a share of this article to the server; the result is only logged, code 200 as
     * success and a missing code as a network error, and errors and cancels are ignored.
     */
    private void shareArticle(){
        newsModel.shareArticle(TMSharedPUtil.getTMToken(this), mArticleId, new RxStringCallback() {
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
                if (jsonObject!=null&&jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        TMLog.i(TAG,"分享上报成功");
                    }
                }else{
                    TMLog.i(TAG,"网络错误");
                }
            }
        });
    }

    /**
     * Configures the article WebView: JavaScript and DOM storage on for the page script, a 25 MB
     * app cache in the cache directory, no scroll bars, and mixed content in compatibility mode
     * from API 21. The page talks back through the "android" bridge object, which calls
     * onPostMessage.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void initWebView(){

        mWebView = findViewById(R.id.article_detail_wv);
        flVideoContainer = findViewById(R.id.flVideoContainer);

        WebSettings webSettings = mWebView.getSettings();
        webSettings.setJavaScriptEnabled(true);
        webSettings.setLayoutAlgorithm(WebSettings.LayoutAlgorithm.SINGLE_COLUMN);
        mWebView.getSettings().setJavaScriptCanOpenWindowsAutomatically(true); // 支持通过JS打开新窗口
        mWebView.getSettings().setCacheMode(-1); // 默认缓存模式
        mWebView.getSettings().setUseWideViewPort(true);
        mWebView.getSettings().setLoadWithOverviewMode(true);
        mWebView.getSettings().setDomStorageEnabled(true);

        mWebView.getSettings().setUseWideViewPort(true);//将图片调整到适合webview的大小
        String appCachePath = getCacheDir().getAbsolutePath();
        mWebView.getSettings().setAppCachePath(appCachePath);
        mWebView.getSettings().setAllowFileAccess(true);
        mWebView.getSettings().setAppCacheEnabled(true);
        //是否允许支持多window窗口
        mWebView.getSettings().supportMultipleWindows();

        mWebView.getSettings().setAppCacheMaxSize(1024 * 1024 * 25);//设置缓存大小
        mWebView.getSettings().setRenderPriority(WebSettings.RenderPriority.HIGH);
        mWebView.getSettings().setSavePassword(true);
        mWebView.getSettings().setSaveFormData(true);//保存表单数据
        mWebView.getSettings().setDomStorageEnabled(true);//开启 DOM storage API 功能
        mWebView.getSettings().setDatabaseEnabled(true);//开启 database storage API 功能
        //有时候网页支持缩放，强制关闭滚动条
        mWebView.setHorizontalScrollBarEnabled(false);//水平不显示
        mWebView.setVerticalScrollBarEnabled(false); //垂直不显示
        //防止有些机型用不了图片放大缩小
        mWebView.getSettings().setLoadWithOverviewMode(true);

        if (Build.VERSION.SDK_INT >= 21) {
            // 混合内容使用兼容模式
            webSettings.setMixedContentMode(android.webkit.WebSettings.MIXED_CONTENT_COMPATIBILITY_MODE);
        }

        // 对应js的接口
        mWebView.addJavascriptInterface(getWebInterface(), "android");

        // Hides the loading indicator once the page has rendered, since for web articles it stays
        // up until this point.
        mWebView.setWebViewClient(new WebViewClient(){

            @Override
            public void onPageFinished(WebView webView, String url) {
                super.onPageFinished(webView, url);
                hideLoading();
                // Calls the base class version directly, because this class's initDetail loads the
                // URL again for web articles, so calling it here would reload the page on every
                // finish.
                ArticleDetailActivity.super.initDetail(mArticleDetail);
            }
        });
    }

    /**
     * Flips the requested orientation: portrait becomes landscape, and any other orientation
     * becomes portrait.
     */
    private void fullScreen(){
        if (this.getResources().getConfiguration().orientation == Configuration.ORIENTATION_PORTRAIT) {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_LANDSCAPE);
            Log.i("ToVmp","横屏");


        } else {
            setRequestedOrientation(ActivityInfo.SCREEN_ORIENTATION_PORTRAIT);
            Log.i("ToVmp","竖屏");
        }
    }

    /**
     * Makes the window chrome follow the orientation: portrait clears full screen and forces it
     * off, landscape clears the force flag and enters full screen; other values leave the flags as
     * they are.
     */
    @Override
    public void onConfigurationChanged(Configuration config) {
        super.onConfigurationChanged(config);
        switch (config.orientation) {
            case Configuration.ORIENTATION_PORTRAIT:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                break;
            case Configuration.ORIENTATION_LANDSCAPE:
                getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FORCE_NOT_FULLSCREEN);
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
                break;
            default:
                break;
        }
    }

    /**
     * Reads the intent and starts loading. A type of 1, the default, hides the loading indicator
     * at once; other types keep it until the video is set up or the page finishes.
     */
    private void initData() {
        int type = getIntent().getIntExtra("type", 1);
        articleSource = getIntent().getIntExtra("article_source",1);
        if (type == 1) {
            hideLoading();
        }

        // An id of -1 means no "id" extra was sent, so the id is parsed from the articleId field
        // of the "paramStr" JSON; with no paramStr the method returns and no request is made.
        mArticleId = getIntent().getIntExtra("id", -1);
        if (mArticleId == -1) {
            String jsonStr = getIntent().getStringExtra("paramStr");
            Log.e("fhp", "获取到的Json传参${jsonStr}");
            if (TextUtils.isEmpty(jsonStr)) {
                return;
            } else {
                PBean pBean = gson.fromJson(jsonStr, PBean.class);
                mArticleId = Integer.parseInt(pBean.getArticleId());
            }
        }
        // The three requests run independently, so their callbacks can arrive in any order;
        // checkLoadRecommend is what copes with detail and recommendations arriving either way
        // round.
        getArticleDetail();
        checkIsStar(mArticleId);
        getRecommendListV3();
    }

    /**
     * Asks the base class for system recommendations; errors and cancels are ignored, and an empty
     * list leaves systemRecommend false so nothing is shown from it.
     */
    private void getRecommendListV3(){
        super.getRecommendListV3(newsModel, new GetRecommend() {
            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(List<ListV3Item.ArticleListBean> listBeans) {
                Log.i("ArticleDetailActivity","==="+GsonUtil.gson.toJson(listBeans));
                if(listBeans.size()>0){
                    mListBeans = listBeans;
                    systemRecommend = true;
                    checkLoadRecommend();
                }
            }
        });
    }

    /**
     * 检查此新闻是否被收藏
     *
     * @param mArticleId
     */
    private void checkIsStar(int mArticleId) {
        // A body of "{}" or JSON null means no star record, and the state stays as it is;
        // otherwise star_id is stored and the icon changes to starred, while isLike is not changed
        // here.
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), mArticleId + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(response));
                if (gson.toJson(response).equals("{}") || response.isJsonNull()) {

                } else {
                    mStarId = response.get("star_id").getAsInt();
                    mIvStar.setImageResource(R.drawable.news_icon_star);
                }

            }
        });
    }

    /**
     * 请求文章详情
     */
    private void getArticleDetail() {
        // Loads the article and, on code 200 with a data field, stores it in mArticleDetail before
        // calling initDetail, which relies on that field being set, then loads hot comments and
        // records history. Errors and cancels leave the screen as it is.
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId,articleSource, new RxStringCallback() {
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
                            mArticleDetail = gson.fromJson(gson.toJson(jsonObject.get("data")), ListV3Item.class);
                            initDetail(mArticleDetail);
                            getCommentList(mArticleId, "2");

                            addHistory(mArticleDetail);
                        }
                    } else if (code == 500) {
                        Toast.makeText(ArticleDetailActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    } else {
                        Toast.makeText(ArticleDetailActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        finish();
                    }
                } else {
                    Toast.makeText(ArticleDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                    finish();
                }
            }
        });
    }

    /**
     * 添加历史记录
     *
     * @param articleDetail
     */
    private void addHistory(ListV3Item articleDetail) {
        // Records the view in the user's history with the title, id, extend string and thumbnail,
        // an empty subtitle, and ignores every result.
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext), articleDetail.getTitle(), mArticleId + "", ""
                , StringUtil.getExtendStr(articleDetail), StringUtil.getThumb(articleDetail),
                new RxStringCallback() {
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

    /**
     * 获取文章评论列表
     *
     * @param mArticleId
     */
    private void getCommentList(int mArticleId, String isHot) {
        // The isHot argument chooses what the response updates: null refreshes only the comment
        // count badge, any other value, here always "2", replaces the hot comment list. Both fetch
        // page 1 with pagesize items.
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), mArticleId, 1, pagesize, null, isHot, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "getCommentList: " + gson.toJson(response));
                // Count path: a total below 1 hides the badge, so 0 hides it and 12 shows "12"; a
                // missing total leaves the badge unchanged.
                if (isHot == null) {
                    if (response.get("total") != null) {
                        if (response.get("total").getAsInt() < 1) {
                            tvCommentNum.setVisibility(View.GONE);
                        } else {
                            tvCommentNum.setVisibility(View.VISIBLE);
                            tvCommentNum.setText(response.get("total").getAsString());
                        }
                    }
                } else {
                    if (response.get("list") != null) {
                        List<CommentBean> list = gson.fromJson(response.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                        }.getType());
                        // An empty list shows the no-comments view but leaves the adapter's
                        // earlier items in place; a missing list field also shows the no-comments
                        // view.
                        if(list.size()==0){
                            llNoHotComment.setVisibility(View.VISIBLE);
                        }else{
                            llNoHotComment.setVisibility(View.GONE);
                            commentAdapter.setData(list);
                        }
                    }else {
                        llNoHotComment.setVisibility(View.VISIBLE);
                    }
                }


            }
        });
    }

    /**
     * Renders the detail according to its content and article_mode. Mode 2 with content builds the
     * video layout; mode 3 and empty content render no body; every other mode loads the article
     * URL in the WebView. In all cases the method ends by marking the detail as loaded for the
     * recommendations.
     */
    @Override
    protected void initDetail(ListV3Item articleDetail) {

        if (TextUtils.isEmpty(articleDetail.getOriginal_url())) {
            tvReadSourceArticle.setVisibility(View.GONE);
        } else {
            tvReadSourceArticle.setVisibility(View.VISIBLE);
        }

        // The read-original link was already shown or hidden above, from whether original_url is
        // empty, so it appears even when no body is rendered.
        if (!TextUtils.isEmpty(articleDetail.getContent()) && articleDetail.getArticle_mode() != 3) {
            if (articleDetail.getArticle_mode() == 2) {//视频
                StatusbarColorUtils.setStatusBarDarkIcon(ArticleDetailActivity.this,false);
                llVideoContent.setVisibility(View.VISIBLE);
                hideLoading();
                // For video articles the content field is a JSON object that must contain
                // video_url and video_name, both read when the player options are built below.
                JsonObject jsonObject = gson.fromJson(articleDetail.getContent(), JsonObject.class);
                View view = getLayoutInflater().inflate(R.layout.news_detail_video, null);
                ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                        ViewGroup.LayoutParams.WRAP_CONTENT);
                view.setLayoutParams(lp);

                llContent.addView(view);
                // Articles from a source other than 1 also fill the subscription info row, through
                // the base class helper.
                if(articleSource != 1){
                    LinearLayout subscribeInfoLl = findViewById(R.id.subscribe_info_ll);
                    getSubscribeInfo(articleDetail,subscribeInfoLl,1);
                }
                view.findViewById(R.id.video_detail_back_iv).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClick(view);
                        finish();
                    }
                });
                videoPlayer = view.findViewById(R.id.news_video_player);
                RelativeLayout news_video_mask = view.findViewById(R.id.news_video_mask);
                // The first entry of the thumbnail array becomes the cover image, with a default
                // icon as placeholder; "{}" or an empty string keeps the layout's own image.
                if(!TextUtils.isEmpty(articleDetail.getThumbnail()) && !"{}".equals(articleDetail.getThumbnail())){
                    List<String> list = gson.fromJson(articleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (list.size() > 0&&!TextUtils.isEmpty(articleDetail.getThumbnail()))
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into((ImageView) view.findViewById(R.id.news_image1));
                }

                news_video_mask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClick(view);
                        news_video_mask.setVisibility(View.GONE);
                        videoPlayer.startPlayLogic();
                    }
                });
                //增加title
                GSYVideoOptionBuilder builder = new GSYVideoOptionBuilder();
                // Player options: touch gestures on, no automatic rotation or landscape lock, full
                // screen chosen from the video size, locking allowed in full screen, no caching
                // while playing, and the URL and title taken from the content JSON.
                builder.setIsTouchWiget(true)
                        .setRotateViewAuto(false)
                        .setLockLand(false)
                        .setAutoFullWithSize(true)
                        .setShowFullAnimation(false)
                        .setNeedLockFull(true)
                        .setCacheWithPlay(false)
                        .setUrl(jsonObject.get("video_url").getAsString())
                        .setVideoTitle(jsonObject.get("video_name").getAsString())
                        .setVideoAllCallBack(new GSYSampleCallBack() {
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);
                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);

                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(videoPlayer);
                //设置返回键
                videoPlayer.setNeedShowWifiTip(true);
                videoPlayer.getBackButton().setVisibility(View.GONE);
                videoPlayer.getTitleTextView().setVisibility(View.GONE);
                //设置全屏按键功能
                videoPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClick(view);
                        videoPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
                    }
                });
                // Starts playback automatically half a second after setup and hides the cover
                // mask, so playback begins even if the user never taps the mask.
                Handler handler = new Handler(Looper.getMainLooper());
                handler.postDelayed(() -> {
                    news_video_mask.setVisibility(View.GONE);
                    videoPlayer.startPlayLogic();
                }, 500);

                news_title.setText(articleDetail.getTitle());
                if (!TextUtils.isEmpty(articleDetail.getOther_title())) {
                    news_subtitle.setVisibility(View.VISIBLE);
                    news_subtitle.setText(articleDetail.getOther_title());
                }
                news_publish_time.setText(StringUtil.getTimeFormat(articleDetail.getPublish_time()));
                news_publish_user.setText(articleDetail.getAuthor());
                news_view_number.setText(StringUtil.getInstance(mContext).getReadNumNeed(articleDetail) + "");
                isLike = articleDetail.isIs_like();

                // The comment badge comes from comment_num in the detail, for example 0 hides it
                // and 5 shows "5"; later refreshes with a null isHot read the server's total
                // instead.
                if (articleDetail.getComment_num() < 1) {
                    tvCommentNum.setVisibility(View.GONE);
                } else {
                    tvCommentNum.setVisibility(View.VISIBLE);
                    tvCommentNum.setText(articleDetail.getComment_num() + "");
                }

                // For video articles the base handling runs right away, since there is no page
                // load to wait for.
                super.initDetail(articleDetail);
            }else {
                // Web articles show the header and the web container and load the article URL; the
                // base handling runs later from onPageFinished.
                isLike = articleDetail.isIs_like();
                llHeadArticleDetail.setVisibility(View.VISIBLE);
                llH5Content.setVisibility(View.VISIBLE);
                mWebView.loadUrl(StringUtil.getArticleUrl(articleDetail.getArticle_id(),1,articleSource));
            }
        }
        // Runs on every path, including mode 3 and empty content, so recommendations can still
        // appear when no body is rendered.
        selfLoadRecommend = true;
        checkLoadRecommend();
    }

    /**
     * Fills the recommendation list only for source 1 and only once both the detail and the system
     * list have arrived. If the system list comes first it waits here, and the later initDetail
     * call shows it; if the detail comes first, the recommendation callback triggers it.
     */
    private void checkLoadRecommend(){

        if(articleSource == 1 && selfLoadRecommend && systemRecommend){
            // A recommendation list inside the article detail takes priority; the system list is
            // used only when the detail has none.
            if(mArticleDetail.getRecommend_list()!=null && mArticleDetail.getRecommend_list().size()>0){
                viewRecommend.setVisibility(View.VISIBLE);
                tvRecommend.setVisibility(View.VISIBLE);
                recommendAdapter.setData(mArticleDetail.getRecommend_list());
            }else {
                if(mListBeans!=null){
                    viewRecommend.setVisibility(View.VISIBLE);
                    tvRecommend.setVisibility(View.VISIBLE);
                    recommendAdapter.setData(mListBeans);
                }
            }
        }
    }

    /**
     * Receives messages from the page's JavaScript bridge and hands each non-empty one to
     * Function, with the WebView so replies can go back to the page; empty messages are only
     * logged.
     */
    @Override
    public void onPostMessage(String answerData) {
        if (!TextUtils.isEmpty(answerData)) {
            new Function(mContext,this,false,"",articleSource)
                    .excute(answerData, mWebView);
        } else {
            Log.e("ArticleDetailActivity", "answerData is null ");
        }
    }

    /**
     * get JsInterface
     *
     */
    private AnalyticsWebInterface getWebInterface() {
        // Creates the bridge object on first use and returns the same one afterwards, so the
        // listener set in onCreate is the one removed in onDestroy.
        if (sWebInterface == null) {
            sWebInterface = new AnalyticsWebInterface();
        }
        return sWebInterface;
    }

    private void initPresenter() {

    }

    /**
     * The base class handles the click first; only the back button here closes the screen.
     */
    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClick(view);
        super.onClick(view);
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    /**
     * From the second resume on, for example after returning from the comment screen, the hot
     * comment list is fetched again; the first resume is skipped because the detail request loads
     * it. The WebView's timers and page are resumed each time.
     */
    @Override
    protected void onResume() {
        super.onResume();
        loadTime++;
        if (mArticleId != 0 && loadTime != 1)
            getCommentList(mArticleId, "2");

        if (mWebView != null) {
            mWebView.resumeTimers();
            mWebView.onResume();
        }

    }


    /**
     * Pauses the WebView's JavaScript timers and page while the screen is hidden, undoing what
     * onResume starts.
     */
    @Override
    public void onPause() {
        super.onPause();
        if (mWebView != null) {
            mWebView.pauseTimers();
            mWebView.onPause();
        }
    }

    /**
     * Releases the video player if one was built, and unregisters from EventBus and the bridge so
     * no further events or page messages reach this closed activity.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (videoPlayer != null) {
            videoPlayer.release();
        }
        EventBus.getDefault().unregister(this);

        getWebInterface().removeListener();
    }

    /**
     * Posts the typed text as a top-level comment, with no parent id, when the input came from
     * this screen; on success only the count badge is refreshed, not the hot list.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        if (inputEvent.getFromType().equals("FROM_ARTICLE_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, inputEvent.getText(), null, new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: "+response);
                    Gson gson = new Gson();
                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                    if (collection!=null&&collection.has("code")) {
                        int code = collection.get("code").getAsInt();
                        if (200 == code) {
                            Toast.makeText(ArticleDetailActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            getCommentList(mArticleId,null);
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * Any comment update event refreshes the count badge, whatever screen it came from.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {

        getCommentList(mArticleId, null);
    }

    /**
     * Posts a reply whose parent is the comment id from the event, sent as a string; like a new
     * comment, success refreshes only the count badge.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {
        if (replyCommentBack.getType().equals("FROM_ARTICLE_DETAIL")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, replyCommentBack.getText(), replyCommentBack.getCommentId()+"", new RxStringCallback() {
                @Override
                public void onError(Object tag, Throwable e) {

                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }

                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: "+response);
                    Gson gson = new Gson();
                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                    if (collection!=null&&collection.has("code")) {
                        int code = collection.get("code").getAsInt();
                        if (200 == code) {
                            Toast.makeText(ArticleDetailActivity.this, "发布成功", Toast.LENGTH_SHORT).show();
                            getCommentList(mArticleId,null);
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else {
                            Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }
            });
        }
    }

    /**
     * After a report from this screen the adapter updates its reported list and redraws every row;
     * no request is sent from here.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {
        if (reportEvent.getFromType().equals("FROM_ARTICLE_DETAIL")) {
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            commentAdapter.updateReportList();
            commentAdapter.notifyDataSetChanged();

        }
    }

    /**
     * A deletion can change both what is hot and how many comments exist, so both the hot list and
     * the count badge are fetched again.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {
        if (deleteCommentEvent.getFromType().equals("FROM_ARTICLE_DETAIL")) {
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            getCommentList(mArticleId, "2");
            getCommentList(mArticleId, null);
        }
    }

    /**
     * Opens the tapped recommendation as a native article, passing on this screen's articleSource.
     */
    @Override
    public void clickRecommendOne(ListV3Item.ArticleListBean jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext,this,jsonObject,articleSource);
    }

    @Override
    public void clickOption(ListV3Item.ArticleListBean comment) {

    }
}
