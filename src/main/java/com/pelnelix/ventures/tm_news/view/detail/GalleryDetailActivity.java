/*
 * Shows a photo-gallery article and the actions around it. onCreate registers for EventBus and
 * binds the views and click handlers. It then reads the article id from the launching intent and
 * starts the detail, recommendation and star-status requests. Each response callback writes shared
 * fields such as mArticleDetail, mStarId, isLike, canJumpPage and mListBeans, which later clicks
 * and paging events read. The detail response feeds initDetailGallery, which fills the pager from
 * the content JSON; dragging past the last image swaps the pager for a recommendation list, and
 * the back button swaps it back. Comment text typed in the input dialog returns as an InputEvent,
 * is posted, and the comment count is then refreshed.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.annotation.SuppressLint;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.RecommendAdapterBlack;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.UnLikeEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;
import com.pelnelix.ventures.tm_news.widget.gallery.MyImageAdapter;
import com.pelnelix.ventures.tm_news.widget.gallery.PhotoViewPager;

import io.reactivex.disposables.Disposable;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/*
* 图集详情
* */
public class GalleryDetailActivity extends BaseDetailActivity implements Serializable, ItemListener.Recommend {
    /**
     * Holds one page per image URL taken from the article content; its adapter is built only after
     * the detail response arrives.
     */
    private PhotoViewPager mViewPager;
    private ImageView backIv;
    private MyImageAdapter adapter;
    private TextView mTvImageCount,
            mTvDescrible;
    private RecyclerView news_detail_recommend_rv;
    private RecommendAdapterBlack listAdapter;

    /**
     * Zero-based index of the selected image, written by onPageSelected and shown plus one, so
     * index 0 of 5 images reads "1/5".
     */
    private int currentPosition;
    private LinearLayout llContent;
    /**
     * Set from the detail's is_like flag and changed by the star responses; the star click reads
     * it to choose between the unlike and like requests.
     */
    private boolean isLike; //是否收藏
    /**
     * Stays -1 when the intent has no "id" extra; initBundleData then tries the "paramStr" JSON
     * instead.
     */
    private int mArticleId;
    private WebView mWebView;
    private TextView editComment;
    private RecyclerView mCommentListRv;
    private ImageView mIvStar;
    private TextView tvCommentNum;
    private Disposable mDisposable;
    //媒体号信息
    private TextView news_publish_user, news_publish_time, news_view_number, news_title;
    // 图集一页显示的数据
    private int pagesize = 100;
    private int pageIndex = 1;
    /**
     * One JSON object per image, parsed from the article content, each read for its img_url and
     * img_describe fields.
     */
    private List<JsonObject> list = new ArrayList<>();
    /**
     * isLastPage, isDragPage and canJumpPage must all be true, together with articleSource 1,
     * before onPageScrolled opens the recommendation list.
     */
    private boolean isLastPage = false;
    private boolean isDragPage = false;
    private boolean canJumpPage = false;
    private NewsModelImpl newsModel;
    /**
     * -1 means the article is not starred; any other value is the server's star id, which the star
     * click needs to delete the star.
     */
    private int mStarId = -1;
    private int channel_id = -1;//推荐栏目id
    /**
     * Defaults to 1 when the intent gives no source; any other value shows the subscription info
     * and never allows the jump to recommendations.
     */
    private int articleSource = 1;
    private ImageView mIvShare, mIvComment;
    /**
     * Recommendations from the separate recommendation request, used only when the detail itself
     * carries no recommend_list.
     */
    private List<ListV3Item.ArticleListBean> mListBeans = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.news_detail_gallery);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        // Registration happens before any request so that text from the comment dialog reaches
        // handText; onDestroy removes it again.
        EventBus.getDefault().register(this);
        // Views must be bound before the requests start, because every response callback writes
        // into them.
        initView();
        // Must run before initData because every request uses mArticleId and articleSource.
        initBundleData();
        initData();
    }


    @Override
    protected void initView() {
        mViewPager = findViewById(R.id.view_pager_photo);
        backIv = findViewById(R.id.gallery_back_iv);
        backIv.setOnClickListener(this);
        /**
         * 图片总数量，当前图片索引
         */
        mTvImageCount =  findViewById(R.id.pageNumTv);
        /**
         * 图片描述
         */
        mTvDescrible =  findViewById(R.id.imgDescriptionTv);
        // 推荐新闻列表
        news_detail_recommend_rv = findViewById(R.id.news_detail_recommend_rv);
        // Vertical, non-reversed list that replaces the gallery once the user drags past the last
        // image.
        news_detail_recommend_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        listAdapter = new RecommendAdapterBlack(mContext, this);
        //设置recycleview的分割线
        DividerItemDecoration decorationA = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawableA = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        decorationA.setDrawable(drawableA);
        news_detail_recommend_rv.addItemDecoration(decorationA);
        news_detail_recommend_rv.setHasFixedSize(true);
        news_detail_recommend_rv.setNestedScrollingEnabled(false);
        news_detail_recommend_rv.setAdapter(listAdapter);
        mIvShare = findViewById(R.id.ivDetailShare);
        mIvComment = findViewById(R.id.ivDetailComment);
        mIvStar = findViewById(R.id.ivDetailStar);
        // 分享
        mIvShare.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Passes the current detail and its source to the share helper; the detail is null
                // until the detail response has arrived.
                ShareUtil.getInstance(mContext).shareItemInternal(mContext, mArticleDetail, articleSource);
            }
        });
        // 跳转评论界面
        mIvComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // Does nothing until the detail response has set mArticleDetail, so the comment
                // screen always gets a real article id.
                if (mArticleDetail != null) {
                    Intent intent = new Intent(mContext, CommentDetailActivity.class);
                    Bundle bundle = new Bundle();
                    // Tags the comment screen with this screen as its origin and passes the
                    // article id and source it needs to load comments.
                    bundle.putString("fromType", "FROM_GALLERY_DETAIL");
                    bundle.putSerializable("id", mArticleDetail.getArticle_id());
                    bundle.putInt("article_source", articleSource);
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            }
        });
        // 收藏和取消收藏
        mIvStar.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The unlike request is sent only when the detail is loaded and isLike is true;
                // every other case, including an unloaded detail, sends the like request. Both
                // responses are ignored, and the star request below is sent in addition.
                if (mArticleDetail != null && isLike) {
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
                // Starring is decided by mStarId, not by isLike: a known star id means delete,
                // otherwise add. For example, after checkIsStar stores star_id 42, a click deletes
                // star 42 and the success branch resets mStarId to -1.
                if (mArticleDetail != null && mStarId != -1) {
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
                            JsonObject collection = gson.fromJson(response, JsonObject.class);
                            // The reply must parse to a JSON object with a code: 200 is success,
                            // 501 means the login has expired, and any other code shows the
                            // server's msg text.
                            if (collection != null && collection.has("code")) {
                                //请求成功
                                int code = collection.get("code").getAsInt();
                                if (200 == code) {
                                    collection.get("data").getAsJsonObject();
                                    // Resetting the icon, isLike and mStarId together makes the
                                    // next click take the add branch.
                                    mIvStar.setImageResource(R.drawable.news_icon_unstar);
                                    isLike = false;
                                    mStarId = -1;
                                    Toast.makeText(mContext, "取消收藏", Toast.LENGTH_SHORT).show();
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
                } else if (mArticleDetail != null) {
                    // The thumbnail is stored as a JSON array string; an empty value or "{}"
                    // leaves pic empty. For example, ["a.jpg","b.jpg"] gives pic "a.jpg".
                    String pic = "";
                    if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())) {
                        List<String> list = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                        }.getType());
                        if (list != null && !list.isEmpty() && !TextUtils.isEmpty(list.get(0))) {
                            pic = list.get(0);
                        }
                    }
                    // A null or empty other title is sent as "", and the extend string and the
                    // first thumbnail go with the title and id.
                    newsModel.addStar(TMSharedPUtil.getTMToken(mContext), mArticleDetail.getTitle(), mArticleId + "", TextUtils.isEmpty(mArticleDetail.getOther_title()) ? "" : mArticleDetail.getOther_title(), StringUtil.getExtendStr(mArticleDetail), pic, new RxStringCallback() {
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
                                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                                    if (collection != null && collection.has("code")) {
                                        //请求成功
                                        int code = collection.get("code").getAsInt();
                                        if (200 == code) {
                                            JsonObject data = collection.get("data").getAsJsonObject();
                                            mIvStar.setImageResource(R.drawable.news_icon_star);
                                            isLike = true;
                                            // Keeping the returned star id lets the next click
                                            // delete this star without asking the server again.
                                            mStarId = data.get("star_id").getAsInt();
                                            Toast.makeText(mContext, "收藏成功", Toast.LENGTH_SHORT).show();
                                        } else if (501 == code) {
                                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                                        } else {
                                            Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                                        }
                                    } else {
                                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                                    }
                                }
                            }
                            , 1);
                }
            }
        });
        /**
         * 评论描述
         */
        editComment = findViewById(R.id.editComment);
        // Opens the text dialog tagged FROM_GALLERY_DETAIL; handText matches that same tag, so
        // only text from this dialog is posted against this article.
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                TextInputDialogFragment fragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_GALLERY_DETAIL");
                fragment.setArguments(bundle);
                fragment.show(getFragmentManager(), null);
            }
        });

        // Badge showing the comment count, which is hidden when the count is below 1.
        tvCommentNum = (TextView) findViewById(R.id.tvCommentNum);
        // The base class's view setup runs after this screen's own views are bound.
        super.initView();
    }

    /*获取前一个页面传递过来的参数*/
    private void initBundleData() {
        // With no "id" extra the id is -1, which triggers the JSON fallback below.
        this.mArticleId = getIntent().getIntExtra("id", -1);
        this.articleSource = getIntent().getIntExtra("article_source", 1);
        // The fallback reads articleId as a string from paramStr; Integer.parseInt throws
        // NumberFormatException if it is not a decimal integer. If paramStr is empty, the id stays
        // -1 and the requests are still sent with -1.
        if (mArticleId == -1) {
            String jsonStr = getIntent().getStringExtra("paramStr");
            Log.e("gallery", "获取到的Json传参" + jsonStr);
            if (!TextUtils.isEmpty(jsonStr)) {
                PBean pBean = gson.fromJson(jsonStr, PBean.class);
                mArticleId = Integer.parseInt(pBean.getArticleId());
            }
        }
    }

    /**
     * 获取网络数据
     */
    private void initData() {
        // 新闻详情数据获取
        getArticleDetail();
        //获取推荐列表
        getRecommendListV3();
        //获取是否收藏
        checkIsStar(mArticleId);
    }

    /*获取推荐列表*/
    private void getRecommendListV3() {
        // Errors and cancellations are ignored, so a failed request just leaves mListBeans null
        // and canJumpPage unchanged.
        super.getRecommendListV3(newsModel, new GetRecommend() {
            @Override
            public void onError() {

            }

            @Override
            public void onCancel() {

            }

            @Override
            public void onSuccess(List<ListV3Item.ArticleListBean> listBeans) {
                // Only a non-empty result is kept; it arms the jump even when the detail carries
                // no recommendations of its own.
                if (listBeans.size() > 0) {
                    /*最后一页滑动推荐*/
                    mListBeans = listBeans;
                    canJumpPage = true;
                }
            }
        });

    }

    /*查询是否收藏*/
    private void checkIsStar(int mArticleId) {
        // The id is sent as a string; the response only marks the star state and does not change
        // isLike.
        newsModel.checkIsStar(TMSharedPUtil.getTMToken(mContext), "" + mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "checkIsStar: " + gson.toJson(response));
                // An empty object "{}" means the article is not starred; otherwise star_id is kept
                // so that the star click deletes it.
                if (!gson.toJson(response).equals("{}") && !response.isJsonNull()) {
                    mStarId = response.get("star_id").getAsInt();
                    mIvStar.setImageResource(R.drawable.news_icon_star);
                }
            }
        });
    }

    // 文章详情
    private void getArticleDetail() {
        // On error or cancel nothing happens, so the screen stays empty with no adapter on the
        // pager.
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
                // Code 200 with data loads the screen. Any other code shows the server's msg and
                // closes the screen, and a reply without a code shows a network error and closes
                // it.
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        if (jsonObject.has("data")) {
                            Log.i("getArticleOne", "getArticleOne: " + gson.toJson(response));
                            // The data element is serialized again and parsed into ListV3Item,
                            // which becomes the shared detail read by the click handlers.
                            mArticleDetail = gson.fromJson(gson.toJson(jsonObject.get("data")), ListV3Item.class);
                            // The order matters: initDetail sets isLike and the subscription info,
                            // the gallery is built next, and the history is recorded last.
                            initDetail(mArticleDetail);
                            initDetailGallery(mArticleDetail);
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

    @Override
    protected void initDetail(ListV3Item articleDetail) {
        super.initDetail(articleDetail);
        // Starts the like state from the server's flag; the star state comes separately from
        // checkIsStar.
        isLike = articleDetail.isIs_like();
        //如果是有源新闻
        if (articleSource != 1) {
            LinearLayout subscribeInfoLl = findViewById(R.id.subscribe_info_ll);
            // Only articles with a source other than 1 show the subscription block.
            getSubscribeInfo(articleDetail, subscribeInfoLl, 2);
        }
    }

    /**
     * 初始化图集数据
     */
    @SuppressLint("SetTextI18n")
    private void initDetailGallery(ListV3Item mArticleDetail) {
        // Content is a JSON array string of image objects. For example,
        // [{"img_url":"a","img_describe":"x"},{"img_url":"b","img_describe":"y"}] gives Urls [a,
        // b], the counter "1/2" and the description "x".
        list = gson.fromJson(mArticleDetail.getContent(), new TypeToken<List<JsonObject>>() {
        }.getType());
        List<String> Urls = new ArrayList<>();
        for (JsonObject object : list) {
            Urls.add(object.get("img_url").getAsString());
        }
        // A new adapter is built on each detail load from the URLs in content order.
        adapter = new MyImageAdapter(Urls, this);
        mViewPager.setAdapter(adapter);
        // Jumps to the first image without animation; the counter below uses currentPosition,
        // which is 0 on the first load.
        mViewPager.setCurrentItem(0, false);
        mTvImageCount.setText(currentPosition + 1 + "/" + Urls.size());
        if (list.size() > 0) {
            mTvDescrible.setText(list.get(0).get("img_describe").getAsString());
        }
        // Recommendations carried by the detail arm the jump on their own, without waiting for the
        // separate recommendation request.
        if (mArticleDetail.getRecommend_list() != null && mArticleDetail.getRecommend_list().size() > 0) {
            canJumpPage = true;
        }
        // Keeps the counter, the description and the paging flags in step with the selected page.
        mViewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);
                currentPosition = position;
                mTvImageCount.setText(currentPosition + 1 + "/" + Urls.size());
                if (list != null && list.get(currentPosition) != null) {
                    mTvDescrible.setText(list.get(currentPosition).get("img_describe").getAsString());
                }
                // True only while the last index is selected; for example, with 5 images that is
                // index 4.
                isLastPage = position == Urls.size() - 1;
            }

            @Override
            public void onPageScrollStateChanged(int state) {
                // State 1 is ViewPager.SCROLL_STATE_DRAGGING, so the flag is true only while the
                // user's finger is moving the pager.
                isDragPage = state == 1;
            }

            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                //到最后一页要跳转
                if (isLastPage && isDragPage && positionOffsetPixels == 0 && articleSource == 1 && canJumpPage) {
                    // Cleared before the jump so that repeated scroll callbacks during the same
                    // drag cannot call JumpToNext again; the back button arms it again.
                    canJumpPage = false;
                    JumpToNext();
                }
            }
        });
        // Sets the comment count shown on first load; getCommentList updates it after a comment is
        // posted.
        if (mArticleDetail.getComment_num() < 1) {
            tvCommentNum.setVisibility(View.GONE);
        } else {
            tvCommentNum.setVisibility(View.VISIBLE);
            tvCommentNum.setText(mArticleDetail.getComment_num() + "");
        }
        super.initDetail(mArticleDetail);
    }

    /*添加历史记录*/
    private void addHistory(ListV3Item listV3Item) {
        // Records the article in the user's history with an empty other title; the response and
        // any failure are ignored.
        newsModel.addHistory(TMSharedPUtil.getTMToken(mContext), listV3Item.getTitle(), mArticleId + "", "", StringUtil.getExtendStr(listV3Item), StringUtil.getThumb(listV3Item), new RxStringCallback() {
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
     * Asks for page 1 of the comments only to read their total; isHot null means the total is used
     * to update the count badge.
     */
    private void getCommentList(int articleId, String isHot) {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), articleId, 1, pagesize, null, isHot, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "getCommentList: " + gson.toJson(response));
                //评论数
                if (isHot == null) {
                    // A response without a total leaves the badge as it was, and a total below 1
                    // hides it.
                    if (response.get("total") != null) {  //数量
                        if (response.get("total").getAsInt() < 1) {
                            tvCommentNum.setVisibility(View.GONE);
                        } else {
                            tvCommentNum.setVisibility(View.VISIBLE);
                            tvCommentNum.setText(response.get("total").getAsString());
                        }
                    }
                }
            }
        });
    }

    //运行该方法显示推荐列表
    private void JumpToNext() {
        // Hides the pager, counter and description and shows the list instead; the back button
        // reverses these same four views.
        mViewPager.setVisibility(View.GONE);
        mTvImageCount.setVisibility(View.GONE);
        mTvDescrible.setVisibility(View.GONE);
        news_detail_recommend_rv.setVisibility(View.VISIBLE);

        // Recommendations from the detail win over those from the separate request; when neither
        // exists the list is shown without new data.
        if (mArticleDetail.getRecommend_list() != null && mArticleDetail.getRecommend_list().size() > 0) {
            listAdapter.setData(mArticleDetail.getRecommend_list());
        } else if (mListBeans != null) {
            listAdapter.setData(mListBeans);
        }
    }

    private void initPresenter() {
    }


    @Override
    public void onClick(View view) {
        // The base class handles the click first; the block below handles only the gallery back
        // button.
        AutoTrackerAgent.onViewClick(view);
        super.onClick(view);
        if (R.id.gallery_back_iv == view.getId()) {
            // canJumpPage is false only after the recommend list was shown, or while no
            // recommendations have arrived yet. While the list is shown the first press brings the
            // gallery back and re-arms the jump, and a later press closes the screen; otherwise a
            // press closes the screen.
            if (canJumpPage || news_detail_recommend_rv.getVisibility() != View.VISIBLE) {
                finish();
            } else {
                news_detail_recommend_rv.setVisibility(View.GONE);
                mViewPager.setVisibility(View.VISIBLE);
                mTvImageCount.setVisibility(View.VISIBLE);
                mTvDescrible.setVisibility(View.VISIBLE);
                canJumpPage = true;
            }
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    protected void onDestroy() {
        // Unregistering here pairs with the registration in onCreate, so a closed screen gets no
        // more input events.
        super.onDestroy();
        //解除注册
        EventBus.getDefault().unregister(this);
    }

    // 接收输入框文字,添加评论，添加成功后重新请求评论列表
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        // Events carrying any other fromType are ignored. On success a toast is shown and the
        // comment count is fetched again; errors and cancellations are ignored.
        if ("FROM_GALLERY_DETAIL".equals(inputEvent.getFromType())) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mArticleId, inputEvent.getText(), null, new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    Gson gson = new Gson();
                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                    if (collection != null && collection.has("code")) {
                        //请求成功
                        int code = collection.get("code").getAsInt();
                        if (200 == code) {
                            Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                            //刷新评论
                            getCommentList(mArticleId, null);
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

    @Override
    public void clickRecommendOne(ListV3Item.ArticleListBean jsonObject) {
        // Opens the tapped recommendation with this screen's article source.
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }

    @Override
    public void clickOption(ListV3Item.ArticleListBean jsonObject) {

    }

    //取消喜欢某条新闻   事件
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void hideArticle(UnLikeEvent event) {
        TMSharedPUtil.getTMToken(mContext);
        if (channel_id == event.getChannel_id()) {
        }
    }
}
