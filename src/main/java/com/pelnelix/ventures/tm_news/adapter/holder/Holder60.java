/*
 * Shows a section's article entries as a horizontally paged grid of app tiles, with one indicator
 * dot per page when there is more than one page. bind reads the grid size from the item
 * (small_style_two rows, small_style_one columns) and sizes the RecyclerView to fit it. It
 * rebuilds the dots and attaches a PagerGridLayoutManager, whose page callback moves the selected
 * dot. Each tile tap goes to jumpOther. That method parses the entry's content as an AppletBean
 * and picks a target: a subscription home page, a more-list page, an implicit ".find.normal"
 * intent carrying a url, or a mini-program launch through goWxapp.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.gcssloop.widget.PagerGridLayoutManager;
import com.gcssloop.widget.PagerGridSnapHelper;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.Banner60pAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.AppletBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_news.view.newslist.more.DefaultStyleMoreListActivity;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.HashMap;
import java.util.List;

public class Holder60 extends BaseSecondHolder {

    private LinearLayout llImage1;
    private ImageView news_view_iv;
    private Context mContext;
    private TextView tv_second_title;
    private RecyclerView rv_application;
    private ImageView news_image1;
    private TextView tv_more_news;
    private LinearLayout llRecyclePoint;
    private ListV3Item jsonObject;

    private LinearLayout holder_second_head;

    private ItemListener.JsonObject itemClick;


    public Holder60(Context context, View itemView, ItemListener.JsonObject itemSelectedListener) {
        super(itemView, context);
        this.mContext = context;
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        rv_application = itemView.findViewById(R.id.rv_application);
        news_image1 = itemView.findViewById(R.id.news_image1);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        llRecyclePoint = itemView.findViewById(R.id.ll_recycle_point);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        // This section never offers a "more" link. The fixed title only lasts until bind replaces
        // it with the item's type name.
        tv_more_news.setVisibility(View.GONE);
        tv_second_title.setText("应用");
        this.itemClick = itemSelectedListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem, int position) {
        jsonObject = mediaItem;
        // Only a show_head of 1 hides the header; any other value shows it. Both branches set
        // visibility explicitly because a recycled holder may still carry the previous item's
        // state.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        tv_second_title.setText(mediaItem.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext,tv_second_title,TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        //绑定应用 图片背景 列表
        if (mediaItem.getArticle_list() != null && mediaItem.getArticle_list().size() > 0) {
            // Everything below, including super.bind, runs only when the item has at least one
            // article. With a null or empty list the grid, dots and adapter stay as an earlier
            // bind left them.
            List<ListV3Item.ArticleListBean> list = mediaItem.getArticle_list();
            if (TextUtils.isEmpty(mediaItem.getApp_img())) {
                news_image1.setVisibility(View.GONE);
            } else {
                GlideApp.with(mContext).load(mediaItem.getApp_img()).into(news_image1);
                news_image1.setVisibility(View.GONE);//图片暂时不展示
            }

            int row = mediaItem.getSmall_style_two();//行
            int column = mediaItem.getSmall_style_one();//列

            // The width is the screen width minus 30dp, which matches the 15dp left and right
            // margins set next. The height is 90dp per row, so 2 rows give a 180dp grid.
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 30), TMDensity.dipToPx(mContext, row * 90));
            params.leftMargin = TMDensity.dipToPx(mContext, 15);
            params.rightMargin = TMDensity.dipToPx(mContext, 15);
            rv_application.setLayoutParams(params);

            // pageCount is the size of the list divided by tiles per page, rounded up. With 3 rows
            // and 4 columns (12 per page), 24 entries give 2 pages and 25 entries give 24/12 + 1 =
            // 3.
            int pageCount;
            //计算一页显示的item个数 求总页数
            if (list.size() % (row * column) == 0) {
                pageCount = list.size() / (row * column);
            } else {
                pageCount = list.size() / (row * column) + 1;
            }
            if (pageCount > 1) {
                //绑定指示器
                llRecyclePoint.setVisibility(View.VISIBLE);
                //添加指示器
                if (llRecyclePoint.getChildCount() != 0) {
                    // The holder is reused across items, so the old dots must go first. Without
                    // this, each bind would append another full set.
                    llRecyclePoint.removeAllViews();
                }
                for (int i = 0; i < pageCount; i++) {
                    // The dot is inflated without a parent, so its size comes only from params2 at
                    // addView. Dot 0 starts selected to match the first page the grid shows.
                    View view = LayoutInflater.from(mContext).inflate(R.layout.recycle_point, null);
                    if (i == 0) {
                        view.setSelected(true);
                    }
                    changedImageViewShape(view);
                    //指示点大小
                    LinearLayout.LayoutParams params2 = new LinearLayout.LayoutParams(TMDensity.dipToPx(mContext, 6), TMDensity.dipToPx(mContext, 6));
                    //设置边距
                    params2.leftMargin = TMDensity.dipToPx(mContext, 3);
                    params2.rightMargin = TMDensity.dipToPx(mContext, 3);
                    // Each dot is 6dp square with 3dp on both sides, so neighbouring dots sit 6dp
                    // apart.
                    llRecyclePoint.addView(view, params2);
                }
            } else {
                // With a single page (or fewer tiles than one page holds) the dots are hidden and
                // removed, so a later multi-page bind starts from an empty container.
                llRecyclePoint.setVisibility(View.GONE);
                llRecyclePoint.removeAllViews();
            }
            // A new layout manager is built on every bind because the row and column counts can
            // differ per item.
            PagerGridLayoutManager layoutManager = new PagerGridLayoutManager(row, column, PagerGridLayoutManager.HORIZONTAL);
            rv_application.setLayoutManager(layoutManager);
            PagerGridSnapHelper pageSnapHelper = new PagerGridSnapHelper();
            // This clears the fling listener left by a previous bind's snap helper, so the new
            // helper can attach to the reused RecyclerView.
            rv_application.setOnFlingListener(null);
            pageSnapHelper.attachToRecyclerView(rv_application);
            // This copies pageCount into an effectively final local so the anonymous page listener
            // can read it.
            int finalPageCount = pageCount;
            layoutManager.setPageListener(new PagerGridLayoutManager.PageListener() {
                @Override
                public void onPageSizeChanged(int pageSize) {

                }

                @Override
                public void onPageSelect(int pageIndex) {
                    //修改指示器
                    if (llRecyclePoint.getVisibility() == View.VISIBLE) {
                        // Only the dot whose index equals pageIndex ends up selected. The null
                        // check skips indexes that have no child view.
                        for (int i = 0; i < finalPageCount; i++) {
                            if (llRecyclePoint.getChildAt(i) != null) {
                                llRecyclePoint.getChildAt(i).setSelected(i == pageIndex);
                            }
                        }
                    }
                }
            });
            // The adapter receives the column count. Of its callbacks only clickItem does anything
            // here; "not interested" and share taps are ignored.
            Banner60pAdapter banner60PAdapter = new Banner60pAdapter(mContext, column, new ItemListener.DefaultStyle() {
                @Override
                public void clickItem(ListV3Item.ArticleListBean jsonObject) {

                    jumpOther(jsonObject);
                }

                @Override
                public void noLikeItem(ListV3Item.ArticleListBean jsonObject) {

                }

                @Override
                public void shareItem(ListV3Item.ArticleListBean jsonObject) {

                }
            });
            // The RecyclerView's size was fixed explicitly above, so adapter changes need not
            // trigger a re-measure. Nested scrolling is off so the grid does not take part in the
            // outer list's scrolling.
            rv_application.setHasFixedSize(true);
            rv_application.setNestedScrollingEnabled(false);
            rv_application.setAdapter(banner60PAdapter);

            // Data is handed over after setAdapter, on the adapter created in this bind.
            banner60PAdapter.setData(list);
            super.bind(mediaItem, position);

        }
    }

    private void changedImageViewShape(View view) {
    }


    private void jumpOther(ListV3Item.ArticleListBean jsonObject) {
        // A null parse result makes the tap do nothing. Otherwise subscribe_id and type_id decide
        // between an in-app page and the url_mode handling.
        AppletBean appletBean = GsonUtil.gson.fromJson(jsonObject.getContent(), AppletBean.class);
        if (appletBean != null) {
            int subscribe_id = appletBean.getSubscribe_id();
            // Only when both ids are 0 does url_mode choose the action. Modes 0 and 1, and any
            // value outside 0 to 5, start nothing.
            if (subscribe_id == 0 && appletBean.getType_id() == 0) {
                if (appletBean.getUrl_mode() == 0 || appletBean.getUrl_mode() == 1) {
                    //未绑定模块，不跳转
                } else if (appletBean.getUrl_mode() == 2) {
                    //中间跳转
                    String actionStr = mContext.getPackageName() + ".find.normal";
                    // The action string is this app's package name plus ".find.normal". The intent
                    // therefore needs an activity that declares that action, or startActivity
                    // fails.
                    Intent intent = new Intent(actionStr);
                    Bundle bundle = new Bundle();
                    // Mode 2 sends type 2 with the bean's out_url and an empty model_name.
                    bundle.putInt("type",2);
                    bundle.putString("model_name","");
                    bundle.putString("url",appletBean.getOut_url());
                    intent.putExtras(bundle);
                    mContext.startActivity(intent);
                } else if (appletBean.getUrl_mode() == 3) {
                    //原生访问
                    String actionStr = mContext.getPackageName() + ".find.normal";
                    Intent pushIntent = new Intent(actionStr);
                    Bundle bundle = new Bundle();
                    // Mode 3 sends type 1 with the entry title as model_name and the module's
                    // android_info as url.
                    bundle.putString("model_name", jsonObject.getTitle());

                    String nativeJsonStr = appletBean.getNativeInfo();
                    // Needs getNativeInfo() to be a ModuleInfo JSON object. An empty value leaves
                    // moduleInfo null, and the tap does nothing.
                    AppletBean.ModuleInfo moduleInfo = GsonUtil.gson.fromJson(nativeJsonStr, AppletBean.ModuleInfo.class);
                    if (moduleInfo == null) {
                        return;
                    }
                    String AndroidUrl = moduleInfo.getAndroid_info();
                    bundle.putString("url", AndroidUrl);
                    bundle.putInt("type", 1);
                    pushIntent.putExtras(bundle);
                    mContext.startActivity(pushIntent);
                } else if (appletBean.getUrl_mode() == 4) {
                    String actionStr = mContext.getPackageName() + ".find.normal";
                    Intent pushIntent = new Intent(actionStr);
                    Bundle bundle = new Bundle();

                    String nativeJsonStr = appletBean.getNativeInfo();
                    AppletBean.ModuleInfo moduleInfo = GsonUtil.gson.fromJson(nativeJsonStr, AppletBean.ModuleInfo.class);
                    if (moduleInfo == null) {
                        return;
                    }
                    // Mode 4 sends type 2 with the module's index_url as url.
                    String IndexUrl = moduleInfo.getIndex_url(); //设置模块的标识获取模块
                    bundle.putString("model_name", jsonObject.getTitle());
                    bundle.putInt("type", 2);
                    // An absolute http or https address is passed as-is. Anything else is treated
                    // as a path and prefixed with TMServerConfig.BASE_URL, so "/m/a" becomes
                    // BASE_URL + "/m/a".
                    if (IndexUrl.startsWith("http://") || IndexUrl.startsWith("https://")) {
                        bundle.putString("url", IndexUrl);
                    } else {
                        bundle.putString("url", TMServerConfig.BASE_URL + IndexUrl);
                    }
                    pushIntent.putExtras(bundle);
                    mContext.startActivity(pushIntent);
                } else if (appletBean.getUrl_mode() == 5) {
                    //微信小程序
                    goWxapp(jsonObject);

                }
            } else {
                Intent intent;
                Bundle bundle = new Bundle();
                // A nonzero subscribe_id wins even when type_id is also set, and opens that
                // subscription's home page.
                if (subscribe_id != 0) {
                    intent = new Intent(mContext, SubscribeHomePageActivity.class);
                    bundle.putInt("subscribe_id", subscribe_id);

                } else {
                    // The more-list page gets the type id and name, the whole bean re-serialized
                    // as "data", and article_source 2.
                    intent = new Intent(mContext, DefaultStyleMoreListActivity.class);
                    bundle.putInt("type_id", appletBean.getType_id());
                    bundle.putString("type_name", appletBean.getType_name());
                    bundle.putString("data", GsonUtil.gson.toJson(appletBean));
                    bundle.putInt("article_source", 2);
                }
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            }
        }
    }


    private void goWxapp(ListV3Item.ArticleListBean item) {
        String param = item.getContent();
        // The entry's content is outer JSON whose "param" member is a string holding a second JSON
        // object. It is parsed twice to reach that inner object.
        JsonObject jsonObject = GsonUtil.gson.fromJson(param, JsonObject.class); //param外层
        JsonObject jsonObject1 = GsonUtil.gson.fromJson(jsonObject.get("param").getAsString(), JsonObject.class); //param内层
        if (jsonObject1 == null || jsonObject1.isJsonNull()) {
            return;
        }
        // The inner object must carry "username" and "type". "path" is optional and defaults to an
        // empty string.
        String username = jsonObject1.get("username").getAsString();
        String path = "";
        if (jsonObject1.has("path")) {
            path = jsonObject1.get("path").getAsString();
        }
        int type = jsonObject1.get("type").getAsInt();
        // The launch result is only logged; success, failure and cancel do not change any state
        // here.
        TMShareUtil.getInstance(mContext).goWXApp(username, path, type, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Log.i("sharemm4", "拉起小程序完成");
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {
                Log.i("sharemm4", "拉起小程序失败");
            }

            @Override
            public void onCancel(Platform platform, int i) {
                Log.i("sharemm4", "拉起小程序取消");
            }
        });
    }
}
