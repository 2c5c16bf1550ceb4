/*
 * Holds shared behaviour for article detail screens: a draggable floating entry, a
 * subscription-account header with a follow button, and a recommended-list request. Subclasses
 * must call initView after setting their layout and before initDetail, getSubscribeInfo's follow
 * flow or InitDrag, because those read the views it looks up. initDetail records the article and
 * getSubscribeInfo records the display type. Follow and unfollow reuse both to rebuild the header
 * after the server accepts the change, and they post an event so other screens can refresh their
 * followed lists.
 */
package com.pelnelix.ventures.tm_news.view.detail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.GradientDrawable;
import android.graphics.drawable.StateListDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.DragRelativeLayout;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class BaseDetailActivity extends NewsBaseActivity {

    private TextView tvDragContent;
    private ImageView ivDragContent;
    private ImageView ivDragClose;
    private RelativeLayout rlLoading;
    private DragRelativeLayout rlDragView;
    /**
     * Set by initDetail and read again when a follow or unfollow succeeds, so initDetail must run
     * before the follow button is used.
     */
    protected ListV3Item mArticleDetail;
    private SubscribeModelImpl subscribeModel;
    /**
     * Remembered from the last getSubscribeInfo call so that a rebuilt header keeps the same
     * colour scheme, with 2 giving white text.
     */
    private int articleDetailType;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Created here before any subclass code calls getSubscribeInfo or the follow methods,
        // which all go through this model.
        subscribeModel = SubscribeModelImpl.getInstance(this);
    }

    protected void initView() {
        tvDragContent = (TextView) findViewById(R.id.tv_drag_content);
        ivDragContent = (ImageView) findViewById(R.id.iv_drag_content);
        ivDragClose = (ImageView) findViewById(R.id.iv_close_drag);
        rlDragView = (DragRelativeLayout) findViewById(R.id.rlDragView);
        ivDragClose.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                // Closing only hides the floating view for this screen; initDetail shows it again
                // if it is called later with a float name.
                rlDragView.setVisibility(View.GONE);
            }
        });
        rlLoading = (RelativeLayout) findViewById(R.id.rl_loading);
    }

    protected void hideLoading() {
        // Does nothing if initView has not run yet or the layout has no loading view.
        if (rlLoading != null) {
            rlLoading.setVisibility(View.GONE);
        }
    }

    /**
     * 创建类型
     */
    protected StateListDrawable createCommonTagButton(int colorStroke) {
        // A StateListDrawable uses the first state set that matches, and the empty set matches
        // every state, so the checked drawable must be added before it or it would never be
        // chosen.
        int[] attrsChecked = new int[]{android.R.attr.state_checked};
        int[] attrsNull = new int[]{};
        int corner = getResources().getDimensionPixelOffset(R.dimen.dimen_17);
        GradientDrawable drawableChecked = new GradientDrawable();
        drawableChecked.setCornerRadius(corner);
        drawableChecked.setColor(colorStroke);
        drawableChecked.setShape(GradientDrawable.RECTANGLE);
        GradientDrawable drawableTag = new GradientDrawable();
        drawableTag.setCornerRadius(corner);
        // The unchecked tag uses a fixed light fill, while colorStroke only fills the checked
        // state despite its name.
        drawableTag.setColor(getResources().getColor(R.color.cf5f5f7));
        drawableTag.setShape(GradientDrawable.RECTANGLE);
        StateListDrawable stateListDrawable = new StateListDrawable();
        stateListDrawable.addState(attrsChecked, drawableChecked);
        stateListDrawable.addState(attrsNull, drawableTag);
        return stateListDrawable;
    }

    protected void initDetail(final ListV3Item articleDetail) {
        mArticleDetail = articleDetail;
        // The floating view is only made visible when a float name exists; without one it keeps
        // whatever visibility the layout gave it.
        if (!TextUtils.isEmpty(articleDetail.getFloat_name())) {
            rlDragView.setVisibility(View.VISIBLE);
            tvDragContent.setText(articleDetail.getFloat_name());
        }
        if (!TextUtils.isEmpty(articleDetail.getFloat_img())) {
            GlideApp.with(mContext)
                    .load(articleDetail.getFloat_img())
                    .placeholder(R.drawable.ic_news_icon_default)
                    .into(ivDragContent);
        }
        rlDragView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);

                // A tap counts only when the drag layout reports no drag, so lifting a finger
                // after moving the view does not open the link.
                if (!rlDragView.isDrag()) {
                    Bundle bundle = new Bundle();
                    String action = getPackageName() + ".find.normal";
                    Intent pushIntent = new Intent(action);
                    String className = "";
                    bundle.putString("model_name", className);
                    bundle.putInt("type", 2);
                    // Absolute http or https links are used as given; anything else is treated as
                    // a path on the server, e.g. "/act/1" becomes BASE_URL + "/act/1".
                    if (articleDetail.getFloat_url().startsWith("http://") ||
                            articleDetail.getFloat_url().startsWith("https://"))
                        bundle.putString("url", articleDetail.getFloat_url());
                    else
                        bundle.putString("url", TMServerConfig.BASE_URL + articleDetail.getFloat_url());
                    pushIntent.putExtras(bundle);
                    mContext.startActivity(pushIntent);
                }
            }
        });
    }

    /**
     * Fetches the subscription account of the article and replaces the contents of parentView with
     * a freshly inflated header. Follow and unfollow call it again after success, so the header
     * always reflects the server's latest is_follow value.
     */
    protected void getSubscribeInfo(ListV3Item articleDetail, final ViewGroup parentView, final int articleDetailType) {
        this.articleDetailType = articleDetailType;
        subscribeModel.getSubscribeDetail(TMSharedPUtil.getTMToken(this), articleDetail.getSubscribe_id(), new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject response) {
                final SubscribeChildBean subscribeChildBean = BaseDetailActivity.this.gson.fromJson(response, SubscribeChildBean.class);
                if (subscribeChildBean != null) {
                    // Clearing first means each refresh replaces the old header instead of
                    // stacking a second one under it.
                    parentView.removeAllViews();
                    View mDetailSource = getLayoutInflater().inflate(R.layout.layout_article_detail_subscribe, null);
                    // 订阅号头像
                    ImageView subscribeIv = (ImageView) mDetailSource.findViewById(R.id.subscribe_iv);
                    // 订阅号名
                    TextView subscribeNameTv = (TextView) mDetailSource.findViewById(R.id.subscribe_name_tv);
                    // 发布时间
                    TextView publishTimeTv = (TextView) mDetailSource.findViewById(R.id.publish_time_tv);
                    // 订阅按钮
                    TextView subscribeBtn = (TextView) mDetailSource.findViewById(R.id.subscribe_btn);
                    if (articleDetailType == 2) {
                        subscribeNameTv.setTextColor(getResources().getColor(R.color.white));
                    } else {
                        subscribeNameTv.setTextColor(getResources().getColor(R.color.color_222222));
                    }
                    subscribeNameTv.setText(subscribeChildBean.getName());
                    publishTimeTv.setText(StringUtil.getTimeStr(articleDetail.getPublish_time()));
                    RequestOptions options = new RequestOptions().circleCrop();
                    Glide.with((Context) mContext).load(subscribeChildBean.getHead_logo()).apply(options).into(subscribeIv);
                    // 1.已订阅
                    if (subscribeChildBean.getIs_follow() == 1) {
                        subscribeBtn.setBackgroundResource(R.drawable.btn_cancel_follow);
                        subscribeBtn.setText("已订阅");
                        if (articleDetailType == 2) {
                            subscribeBtn.setTextColor(getResources().getColor(R.color.white));
                        } else {
                            subscribeBtn.setTextColor(getResources().getColor(R.color.color_222222));
                        }
                    } else {
                        subscribeBtn.setBackgroundResource(R.drawable.btn_yellow_big);
                        subscribeBtn.setText("订阅");
                        subscribeBtn.setTextColor(getResources().getColor(R.color.color_1D1D1D));
                    }
                    subscribeBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);

                            TMUser user = TMSharedPUtil.getTMUser(mContext);
                            // A missing user or member id 0 is treated as logged out, so the login
                            // screen opens and no follow request is sent.
                            if (user == null || user.getMember_id() == 0) {
                                Intent loginIntent = new Intent(mContext.getPackageName() + ".usercenter.login");
                                mContext.startActivity(loginIntent);
                                return;
                            }
                            // The choice uses the bean captured when this header was built; after
                            // a successful change the header is rebuilt, so the next tap sees the
                            // new state.
                            if (subscribeChildBean.getIs_follow() == 1) {
                                unFollowSubscribe(parentView, subscribeChildBean.getSubscribe_id(), user.getMember_id());
                            } else {
                                followSubscribe(parentView, subscribeChildBean.getSubscribe_id(), user.getMember_id());
                            }
                        }
                    });
                    parentView.addView(mDetailSource);
                }
            }
        });
    }

    /**
     * @description 关注订阅号
     */
    public void followSubscribe(final ViewGroup parentView, int subscribeId, int memberId) {
        // Only a 200 reply refreshes the header and posts the event; other codes, errors and
        // cancels leave the button as it was.
        String token = TMSharedPUtil.getTMToken(mContext);
        subscribeModel.followSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String msg, JsonObject response) {
                if (code == 200) {
                    // Reuses mArticleDetail and articleDetailType rather than the original
                    // arguments, so both must already be set.
                    getSubscribeInfo(mArticleDetail, parentView, articleDetailType);
                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent());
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

    /**
     * @description 取关订阅号
     */
    public void unFollowSubscribe(final ViewGroup parentView, int subscribeId, int memberId) {
        String token = TMSharedPUtil.getTMToken(mContext);
        subscribeModel.unFollowSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String msg, JsonObject response) {
                if (code == 200) {
                    // Same refresh as followSubscribe, so the button switches back to the
                    // subscribe style once the server confirms.
                    getSubscribeInfo(mArticleDetail, parentView, articleDetailType);
                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent());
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

    protected void hideDrag() {
        // Does nothing if initView has not run yet.
        if (rlDragView != null) {
            rlDragView.setVisibility(View.GONE);
        }
    }

    /**
     * Each onNext leads to exactly one of onSuccess or onError on getRecommend, while a cancelled
     * request reports onCancel. Only a 200 reply whose data.list parses to a non-empty list counts
     * as success. For example, {"code":200,"data":{"list":[]}} ends in onError with no toast.
     */
    protected void getRecommendListV3(NewsModelImpl newsModel, final GetRecommend getRecommend) {
        final List<ListV3Item.ArticleListBean> listBeans = new ArrayList<>();
        newsModel.getRecommendListV3(new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                getRecommend.onError();
            }

            @Override
            public void onCancel(Object tag, Throwable e) {
                getRecommend.onCancel();
            }

            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject json = gson.fromJson(response, JsonObject.class);
                if (json != null && json.has("code")) {
                    int code = json.get("code").getAsInt();
                    if (200 == code) {
                        if (json.has("data")) {
                            TMLog.i("getRecommendListV3", "getRecommendListV3: " + gson.toJson(response));
                            // data is re-serialized and parsed again so the list can then be
                            // mapped onto ArticleListBean through a TypeToken for the generic list
                            // type.
                            JsonObject data = GsonUtil.gson.<JsonObject>fromJson(json.get("data").toString(), JsonObject.class);
                            if (data.has("list")) {
                                List<ListV3Item.ArticleListBean> appModels =
                                        GsonUtil.gson.fromJson(data.get("list").toString(), new TypeToken<List<ListV3Item.ArticleListBean>>() {
                                        }.getType());
                                if (appModels != null && appModels.size() > 0) {
                                    getRecommend.onSuccess(appModels);
                                    return;
                                }
                            }
                        }
                    } else if (code == 500) {
                        Toast.makeText(mContext, json.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    } else {
                        Toast.makeText(mContext, json.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                    }
                    getRecommend.onError();
                } else {
                    // Covers a body that parses to null or has no code field.
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    getRecommend.onError();
                }
            }
        });
    }

    protected void InitDrag() {
        if (rlDragView != null) {
            // The cast assumes rlDragView sits directly in a RelativeLayout; otherwise it throws
            // ClassCastException.
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) rlDragView.getLayoutParams();
            layoutParams.leftMargin = 0;
            // With ALIGN_PARENT_BOTTOM set, this margin places the view 110dp above the parent's
            // bottom edge, flush with the left side.
            layoutParams.bottomMargin = TMDensity.dipToPx(mContext, 110);
            layoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
            rlDragView.setLayoutParams(layoutParams);
        }
    }

    /**
     * Receives the result of getRecommendListV3; onSuccess is only given a non-null, non-empty
     * list.
     */
    public interface GetRecommend {
        void onSuccess(List<ListV3Item.ArticleListBean> listBeans);

        void onCancel();

        void onError();
    }

}
