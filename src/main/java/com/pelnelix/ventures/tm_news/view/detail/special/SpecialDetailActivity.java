/*
 * Shows a topic-style news article made of several titled sections: it reads an article id from
 * the launching intent, fetches the detail through NewsModelImpl, then fills the cover, title,
 * subtitle, two tag rows and a RecyclerView of sections. The RecyclerView does not scroll on its
 * own; the outer CustomScrollView does all scrolling. The visible tag row is moved with
 * translationY so that it sits over a placeholder row and then sticks to the top once the page
 * scrolls past it. Tapping a tag scrolls the outer view to that section. onCreate must read the
 * intent before building views because the adapter and requests use articleSource and mArticleId.
 */
package com.pelnelix.ventures.tm_news.view.detail.special;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.support.annotation.RequiresApi;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.shuyu.gsyvideoplayer.GSYVideoManager;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.SpecialAdapter;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.CustomScrollView;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.detail.BaseDetailActivity;
import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;
import com.zhy.view.flowlayout.TagFlowLayout;

import java.io.Serializable;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;
import org.jsoup.Jsoup;
import org.jsoup.nodes.Document;
import org.jsoup.nodes.Element;
import org.jsoup.select.Elements;

/**
 * 专题新闻详情
 */
public class SpecialDetailActivity extends BaseDetailActivity implements Serializable, ItemListener.JsonObject, ItemListener.Recommend {

    private int pagesize = 100;
    private int pageIndex = 1;

    private NewsModelImpl newsModel;
    /**
     * Holds -1 when the "id" extra is absent; initBundleData then tries the JSON "paramStr" extra.
     */
    private int mArticleId;
    private boolean isLike;
    /**
     * Stays -1 unless the star check returns a non-empty object carrying "star_id".
     */
    private int mStarId = -1;
    /**
     * Counts how many times the screen has resumed, including the first resume after creation.
     */
    private int loadTime = 0;
    private LinearLayout llContent;
    private ImageView backIv;
    private TextView  news_title, news_subtitle;
    private TagFlowLayout holderTabLayout;
    private TagFlowLayout realTabLayout;
    /**
     * Head height in pixels, refreshed on every layout pass of llHead; used as the base offset
     * when a tag scrolls the page.
     */
    private int llHeadhHeight;
    private LinearLayout llHead;
    private int lastPos = 0;
    /**
     * Recorded together with canScroll when moveToPosition targets an item beyond the last visible
     * one.
     */
    private int scrollToPosition;
    private RecyclerView specialContentRv;
    private LinearLayoutManager manager;
    private CustomScrollView scrollView;//核心的scrollView
    private ViewTreeObserver.OnGlobalLayoutListener listener;
    private boolean isRecyclerScroll;
    private SpecialAdapter specialAdapter;
    /**
     * Set true on each finger-down on the scroll view and false on a tag tap, so it tells whether
     * the current scroll began from touch or from a tag.
     */
    private boolean isScroll;
    private ImageView ivSpecialCover;
    private boolean canScroll;
    OrientationUtils orientationUtils;
    /**
     * Defaults to 1 and is replaced by the "article_source" intent extra; it is passed to the
     * adapter, the detail request and article navigation.
     */
    private int articleSource = 1;


    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onCreate(Bundle savedInstanceState) {
        // Order matters: initBundleData fills mArticleId and articleSource before initView hands
        // articleSource to the adapter and before initData requests the detail. EventBus
        // registration here is paired with unregister in onDestroy.
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_special_detail);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();

        EventBus.getDefault().register(this);
        initBundleData();
        initView();
        initData();
    }

    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    protected void initView() {
        backIv = findViewById(R.id.back_iv);
        backIv.setOnClickListener(this);
        llContent = findViewById(R.id.ll_content);
        ViewGroup.LayoutParams contentParams = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT);

        news_title = findViewById(R.id.article_title);
        news_subtitle = findViewById(R.id.article_subtitle);
        DividerItemDecoration decorationA = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        llHead = findViewById(R.id.llHead);
        ivSpecialCover = findViewById(R.id.iv_special_cover);
        //设置焦点不跳转
        news_title.setFocusable(true);
        news_title.setFocusableInTouchMode(true);
        news_title.requestFocus();
        specialContentRv = findViewById(R.id.special_content_rv);
        // Vertical scrolling is disabled so the list lays out inside the outer scroll view;
        // together with setNestedScrollingEnabled(false) below, all scrolling is handled by
        // CustomScrollView.
        manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
            @Override
            public boolean canScrollVertically() {
                return false;
            }
        };
        specialContentRv.setLayoutManager(manager);

        Drawable drawableB = mContext.getResources().getDrawable(R.drawable.bg_divider_white);
        decorationA.setDrawable(drawableB);
        specialContentRv.addItemDecoration(decorationA);

        // Item taps are routed to clickItemCallBack, which opens the article; dislike goes to an
        // empty callback, and share and more do nothing.
        specialAdapter = new SpecialAdapter(mContext, this, themeColor, new ItemListener.JsonObject() {
            @Override
            public void clickItem(final ListV3Item jsonObject) {
                clickItemCallBack(jsonObject);
            }

            @Override
            public void noLikeItem(final ListV3Item jsonObject) {
                noLikeItemCallBack(jsonObject);
            }

            @Override
            public void shareItem(final ListV3Item jsonObject) {

            }

            @Override
            public void goMore(int style, final ListV3Item jsonObject, final int mSize, final int size, int thumbnail_style) {

            }
        }, articleSource);
        specialContentRv.setAdapter(specialAdapter);
        specialContentRv.setHasFixedSize(true);
        specialContentRv.setNestedScrollingEnabled(false);
        holderTabLayout = findViewById(R.id.flowlayout_holder);
        realTabLayout = findViewById(R.id.flowlayout_real);
        realTabLayout.setVisibility(View.VISIBLE);
        realTabLayout.setOnTagClickListener(new TagFlowLayout.OnTagClickListener() {
            @Override
            public boolean onTagClick(View view, int position, FlowLayout parent) {
                isRecyclerScroll = false;
                // When nothing is selected yet, the tapped tag is marked selected by hand so that
                // one tag always shows as highlighted.
                if (realTabLayout.getSelectedList().size() == 0) {
                    realTabLayout.getChildAt(position).setSelected(true);
                }
                isScroll = false;
                int top = specialContentRv.getChildAt(position).getTop();
                scrollView.smoothScrollTo(0, 0);
                scrollView.smoothScrollTo(0, llHeadhHeight + top);
                Log.i("onTagClick", "smoothScrollTo: " + (llHeadhHeight + position));
                Log.i("onTagClick", "onTagClick: " + position + "  top:" + top / 4 + "  smoothScrollTo:" + (llHeadhHeight + top));

                // Returning false does not consume the tap, so TagFlowLayout still runs its own
                // selection handling.
                return false;
            }
        });

        listener = new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                int screenH = getScreenHeight();
                int statusBarH = getStatusBarHeight(mContext);
                int tabH = holderTabLayout.getHeight();
                int i = screenH - statusBarH - tabH - 48;
                realTabLayout.setTranslationY(Math.max(scrollView.getScrollY(), holderTabLayout.getTop()));
                realTabLayout.setVisibility(View.VISIBLE);

            }
        };
        specialContentRv.getViewTreeObserver().addOnGlobalLayoutListener(listener);
        scrollView = findViewById(R.id.scroll_view);
        scrollView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only ACTION_DOWN is checked, and returning false leaves the touch for the scroll
                // view to handle normally.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    isScroll = true;
                }
                return false;
            }
        });
        scrollView.setFocusable(false);
        scrollView.setCallbacks(new CustomScrollView.Callbacks() {
            @Override
            public void onScrollChanged(int x, int y, int oldx, int oldy) {
                // Keeps the real tag row at the greater of the scroll offset and the placeholder's
                // top. For example, with a placeholder top of 700, y=300 gives 700, so the row
                // sits over the placeholder. y=1000 gives 1000, so the row follows the scroll and
                // stays at the top of the viewport.
                int realTranslation = Math.max(y, holderTabLayout.getTop());
                realTabLayout.setTranslationY(realTranslation);
            }
        });
        // The head-height listener is registered before super.initView runs.
        getHeadHeight();
        super.initView();
    }


    private void noLikeItemCallBack(final ListV3Item jsonObject) {

    }

    private void clickItemCallBack(final ListV3Item jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }

    /**
     * 获取LinearLayout头部高度
     */
    private void getHeadHeight() {
        // The listener is never removed, so the height is re-read on every layout and stays
        // current when the cover appears or the subtitle is hidden after loading. The width is
        // read but only the height is kept.
        final ViewTreeObserver vto = llHead.getViewTreeObserver(); //获取ViewTreeObserver
        vto.addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() { // 添加视图观察者
            @Override
            public void onGlobalLayout() {
                int height = llHead.getHeight(); // 获取View高度
                int width = llHead.getWidth(); // 获取View的宽度
                llHeadhHeight = height;
                Log.i("onTagClick", "onGlobalLayout: " + height);

            }
        });
    }

    //平滑滚动到指定位置
    public void moveToPosition(LinearLayoutManager manager, RecyclerView mRecyclerView, int position) {
        // Handles three cases. For example, with visible items 3 to 7: position 2 uses
        // smoothScrollToPosition. Position 5 scrolls by the top of child 5-3=2, bringing it to the
        // list's top edge. Position 10 uses smoothScrollToPosition and stores 10 with canScroll
        // set.
        int firstItem = manager.findFirstVisibleItemPosition();
        int lastItem = manager.findLastVisibleItemPosition();
        if (position <= firstItem) {
            mRecyclerView.smoothScrollToPosition(position);
        } else if (position <= lastItem) {
            int top = mRecyclerView.getChildAt(position - firstItem).getTop();
            mRecyclerView.smoothScrollBy(0, top);
        } else {
            mRecyclerView.smoothScrollToPosition(position);

            scrollToPosition = position;
            canScroll = true;
        }
    }

    private int getScreenHeight() {
        return this.getResources().getDisplayMetrics().heightPixels;
    }

    /**
     * 获取状态栏高度
     *
     * @return
     */
    public int getStatusBarHeight(Context context) {
        // Looks up the platform dimension "status_bar_height" and returns 0 when the resource id
        // is not found.
        int result = 0;
        int resourceId = context.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0) {
            result = context.getResources().getDimensionPixelSize(resourceId);
        }
        return result;
    }


    private void initBundleData() {
        // The "id" extra wins. Only when it is missing is "paramStr" parsed into PBean; an empty
        // or absent string leaves the id at -1. Integer.parseInt throws NumberFormatException if
        // articleId is not numeric.
        mArticleId = getIntent().getIntExtra("id", -1);
        articleSource = getIntent().getIntExtra("article_source", 1);
        if (mArticleId == -1) {
            String jsonStr = getIntent().getStringExtra("paramStr");
            Log.e("fhp", "获取到的Json传参${jsonStr}");
            if (!TextUtils.isEmpty(jsonStr)) {
                PBean pBean = gson.fromJson(jsonStr, PBean.class);
                mArticleId = Integer.parseInt(pBean.getArticleId());
            }
        }
    }

    private void initData() {
        // Two independent requests: the detail, which drives the UI, and the star status, which
        // only sets mStarId.
        getDetail();
        checkIsStar(mArticleId);
    }

    private void checkIsStar(final int mArticleId) {
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), mArticleId + "", new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(response));
                // An empty object or JSON null means the article is not starred, so mStarId keeps
                // -1.
                if (gson.toJson(response).equals("{}") || response.isJsonNull()) {

                } else {
                    mStarId = response.get("star_id").getAsInt();
                }
            }
        });
    }

    /**
     * 获取新闻详情
     */
    private void getDetail() {
        newsModel.getArticleOne(TMSharedPUtil.getTMToken(this), mArticleId, articleSource,
                new RxStringCallback() {
                    @Override
                    public void onError(Object tag, Throwable e) {
                        // On transport failure the loading view is hidden, a network error toast
                        // is shown and the screen closes.
                        hideLoading();
                        Toast.makeText(SpecialDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                        finish();
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {

                    }

                    @Override
                    public void onNext(Object tag, String response) {
                        Gson gson = new Gson();
                        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                        // A code of 200 with "data" converts that subtree to ListV3Item by
                        // serializing it and parsing it again, stores it in the inherited
                        // mArticleDetail and renders it. A 200 without "data" does nothing, so
                        // loading stays visible. Any other code shows the server's "msg" and
                        // closes. A missing "code" or null body shows the network error toast and
                        // closes.
                        if (jsonObject != null && jsonObject.has("code")) {
                            int code = jsonObject.get("code").getAsInt();
                            if (200 == (code)) {
                                if (jsonObject.has("data")) {
                                    Log.i("getArticleOne", "getArticleOne: " + response);
                                    mArticleDetail = gson.fromJson(gson.toJson(jsonObject.get("data")), ListV3Item.class);
                                    initDetail(mArticleDetail);
                                }
                            } else if (code == 500) {
                                Toast.makeText(SpecialDetailActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                finish();
                            } else {
                                Toast.makeText(SpecialDetailActivity.this, jsonObject.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                finish();
                            }
                        } else {
                            Toast.makeText(SpecialDetailActivity.this, "网络错误", Toast.LENGTH_LONG).show();
                            finish();
                        }
                    }
                });
    }


    @Override
    protected void initDetail(ListV3Item articleDetail) {
        hideLoading();

        // subject_cover may hold several comma-separated URLs, and only the first is shown; for
        // example "a.jpg,b.jpg" loads a.jpg. The cover view is made visible only when that first
        // entry is non-empty.
        if (!TextUtils.isEmpty(articleDetail.getSubject_cover())) {
            String[] list = articleDetail.getSubject_cover().split(",");
            if (list.length > 0 && !TextUtils.isEmpty(list[0])) {
                ivSpecialCover.setVisibility(View.VISIBLE);
                GlideApp.with(mContext).load(list[0]).placeholder(R.drawable.ic_news_icon_default).into(ivSpecialCover);
            }
        }
        if (!TextUtils.isEmpty(articleDetail.getTitle())) {
            news_title.setText(articleDetail.getTitle());
        }
        // An empty subtitle removes the view with GONE, so it takes no space and the head height
        // shrinks accordingly.
        if (!TextUtils.isEmpty(articleDetail.getOther_title())) {
            news_subtitle.setText(articleDetail.getOther_title());
        } else {
            news_subtitle.setVisibility(View.GONE);
        }
        // One list feeds three views: the placeholder tag row, the themed floating tag row and the
        // section list. Keeping them on the same list keeps tag positions aligned with list rows.
        final List<ListV3Item.SubjectContentBean> list = articleDetail.getSubject_content();

        TagAdapter<ListV3Item.SubjectContentBean> adapter = new TagAdapter<ListV3Item.SubjectContentBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ListV3Item.SubjectContentBean specialTag) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.special_tag_tv, holderTabLayout, false);
                tv.setText(specialTag.getColumn_name());
                return tv;
            }
        };

        // The floating row's tags get a theme-coloured background; the placeholder row's tags use
        // the layout's default style.
        TagAdapter<ListV3Item.SubjectContentBean> adapter1 = new TagAdapter<ListV3Item.SubjectContentBean>(list) {
            @Override
            public View getView(FlowLayout parent, int position, ListV3Item.SubjectContentBean specialTag) {
                TextView tv = (TextView) LayoutInflater.from(mContext)
                        .inflate(R.layout.special_tag_tv, realTabLayout, false);
                tv.setBackground(createCommonTagButton(themeColor));
                tv.setText(specialTag.getColumn_name());
                return tv;
            }
        };
        holderTabLayout.setAdapter(adapter);
        realTabLayout.setAdapter(adapter1);
        specialAdapter.setData(list);


        // The base class handling runs only after this screen's views and adapters are filled.
        super.initDetail(articleDetail);
    }

    private void addHistory(ListV3Item articleDetail) {
        // Sends the title, id as a string, an empty string, the extend string and the thumbnail;
        // every callback ignores the result.
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext), articleDetail.getTitle(), (mArticleId + ""), ""
                , StringUtil.getExtendStr(articleDetail), StringUtil.getThumb(articleDetail), new RxStringCallback() {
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
     * 为图片、视频和段落设置宽高等样式属性
     *
     * @param htmltext
     * @return
     */
    private String getNewContent(String htmltext) {
        try {
            // Sets full-width, auto-height attributes on img, video and p tags and word-break on p
            // tags. Jsoup's doc.toString() returns a whole document with html, head and body
            // wrappers. Any exception returns the input unchanged.
            Document doc = Jsoup.parse(htmltext);
            Elements elements = doc.getElementsByTag("img");
            for (Element element : elements) {
                element.attr("width", "100%").attr("height", "auto");
            }
            Elements elementsVideo = doc.getElementsByTag("video");
            for (Element element : elementsVideo) {
                element.attr("width", "100%").attr("height", "auto");
            }
            Elements elementsp = doc.getElementsByTag("p");
            for (Element element : elementsp) {
                element.attr("width", "100%").attr("height", "auto");
            }

            Elements elementsP = doc.getElementsByTag("p");
            for (Element element : elementsP) {
                element.attr("word-break", "break-all");
            }

            htmltext = doc.toString();
        } catch (Exception e) {
        }
        return htmltext;
    }

    private void initPresenter() {

    }

    @Override
    public void onClick(View view) {
        // The click is reported to the tracker before base handling; the back button then closes
        // the screen.
        AutoTrackerAgent.onViewClick(view);
        super.onClick(view);
        if (view.getId() == R.id.back_iv) {
            finish();
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        loadTime++;
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Unregisters from EventBus to match onCreate and releases every GSY video player.
        EventBus.getDefault().unregister(this);
        GSYVideoManager.releaseAllVideos();
    }

    @Override
    public void clickItem(ListV3Item jsonObject) {


    }


    @Override
    public void clickRecommendOne(ListV3Item.ArticleListBean jsonObject) {
        // Mode 3 opens the target article on top of this screen. Every other mode opens it and
        // then closes this screen. Both calls pass 1 as the last argument.
        if (jsonObject.getArticle_mode() == 3) {
            ActivityUtil.getInstance().goNativeArticleInternal(mContext, (Activity) mContext, jsonObject.getArticle_id(), jsonObject.getArticle_mode(), 1);
        } else {
            ActivityUtil.getInstance().goNativeArticleInternal(mContext, (Activity) mContext, jsonObject.getArticle_id(), jsonObject.getArticle_mode(), 1);
            finish();
        }

    }

    @Override
    public void clickOption(ListV3Item.ArticleListBean comment) {

    }

    @Override
    public void shareItem(ListV3Item jsonObject) {
    }

    @Override
    public void goMore(int style, ListV3Item jsonObject, int mSize, int size, int thumbnail_style) {


    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void repportEvent(ReportEvent reportEvent) {
    }

    @Override
    public void noLikeItem(ListV3Item jsonObject) {

    }


}
