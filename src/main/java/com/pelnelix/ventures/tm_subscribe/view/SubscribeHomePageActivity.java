/*
 * Shows the home page of one subscription: a collapsible header with its logo, name, intro and
 * counts, a subscribe button in the title bar, and a pager with four news lists plus an
 * introduction page. onCreate reads subscribe_id from the intent and asks the presenter for the
 * detail. getSubscribeDetailSuccess then fills the header, and only on the first load builds the
 * tabs and pages. The subscribe button calls the model directly; a successful change restyles the
 * button, reloads the detail and posts a RefreshFollowedSubscribeEvent, and such events from other
 * screens reload only the detail. While the header scrolls, onOffsetChanged switches the status
 * bar and back icon styles and resizes a placeholder under the title bar, and touch handling stops
 * that listening five seconds after the finger lifts.
 */
package com.pelnelix.ventures.tm_subscribe.view;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.support.annotation.NonNull;
import android.support.annotation.RequiresApi;
import android.support.design.widget.AppBarLayout;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.util.Log;
import android.util.TypedValue;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.gyf.immersionbar.ImmersionBar;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeHomePageContract;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tm_subscribe.presenter.SubscribeHomePagePresenter;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeIntroductionFragment;
import com.pelnelix.ventures.tm_subscribe.widget.TitleBar;

import java.util.ArrayList;
import java.util.List;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.indicators.LinePagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

public class SubscribeHomePageActivity extends NewsBaseActivity implements AppBarLayout.OnOffsetChangedListener, SubscribeHomePageContract.View {

    private static final String TAG = SubscribeHomePageActivity.class.getSimpleName();
    private AppBarLayout subscribeHomePageAl;
    private TitleBar titleBar;
    private List<Fragment> fragments;
    private ViewPager subscribeHomePageVp;
    private MagicIndicator subscribeHomePageMagic;
    private SubscribeModel mModel;
    /**
     * Reloaded in every onResume, so a login finished in the login screen is seen when the user
     * comes back. The subscribe button treats a null user or a member id of 0 as logged out.
     */
    private TMUser tmUser;
    /**
     * Read from the subscribe_id extra and left at 0 when the intent has no extras. The same id is
     * sent with the detail request and to every news list page.
     */
    private int subscribeId;

    private ImageView subscribeAvatarIv;
    private ImageView subscribeBgIv;
    private TextView subscribeNameTv;
    private TextView contentOrderTv;
    private TextView introOneTv;

    private SubscribeHomePagePresenter presenter;
    private SubscribeChildBean subscribeChildBean;
    private View vPlaceholder;
    private LinearLayout titleBarLl;
    /**
     * Measured height of the title bar row, captured once by the layout listener in onCreate. It
     * stays 0 until that first layout, so offset callbacks before then compare against a zero
     * threshold.
     */
    private int llTitleBarHeight = 0;
    private boolean isHeaderOpened = true;
    private View headerRightView;
    private TextView subscribeBtn;

    /**
     * False only for the first detail load, so the tabs and pages are built once. It is set true
     * before every later reload, so those reloads only refresh the header and the button.
     */
    private boolean isOnlyRefreshDetail;

    /**
     * Its only messages come from dispatchTouchEvent when the finger lifts. When one fires five
     * seconds later it detaches this activity from the app bar's offset callbacks; any new touch
     * cancels pending messages first.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            subscribeHomePageAl.removeOnOffsetChangedListener(SubscribeHomePageActivity.this);
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_subscribe_home_page);
        getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN,
                WindowManager.LayoutParams.FLAG_FULLSCREEN);
        initImmersionBar();
        EventBus.getDefault().register(this);
        isOnlyRefreshDetail = false;
        initPresenter();
        Bundle bundle = getIntent().getExtras();
        if (bundle != null) {
            subscribeId = bundle.getInt("subscribe_id", 0);
        }
        subscribeHomePageAl = findViewById(R.id.subscribe_home_page_al);
        titleBar = findViewById(R.id.titleBar);
        subscribeHomePageVp = findViewById(R.id.vp_subscribe_home_page);
        subscribeHomePageMagic = findViewById(R.id.magicSubscribeHomePage);
        subscribeAvatarIv = findViewById(R.id.subscribe_avatar_iv);
        subscribeBgIv = findViewById(R.id.subscribe_bg_iv);
        subscribeNameTv = findViewById(R.id.subscribe_name_tv);
        contentOrderTv = findViewById(R.id.content_order_tv);
        introOneTv = findViewById(R.id.intro_one_tv);
        vPlaceholder = findViewById(R.id.v_placeholder);
        titleBarLl = findViewById(R.id.title_bar_ll);
        //添加布局变化的监听，可以获取控件的高度
        titleBarLl.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
            @Override
            public void onLayoutChange(View v, int left, int top, int right, int bottom, int oldLeft, int oldTop, int oldRight, int oldBottom) {
                // Read inside the first layout callback, when the row has its real size, and the
                // listener then removes itself so later layouts don't overwrite the value.
                llTitleBarHeight = v.getMeasuredHeight();
                //添加一次后立即移除监听器
                v.removeOnLayoutChangeListener(this);
            }
        });

        // Inflated without a parent and handed to the title bar as its right-hand view. The
        // subscribe button is looked up inside it and is made visible only when a detail response
        // arrives.
        headerRightView = getLayoutInflater().inflate(R.layout.layout_subscribe_home_page_header_right, null);
        titleBar.setRightView(headerRightView);
        subscribeBtn = headerRightView.findViewById(R.id.subscribe_btn);

        titleBar.getLeftImageButton().setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            finish();
        });
        // Must run after initPresenter and after subscribeId is read, because the request goes
        // through the presenter with that id.
        getSubscribeDetail();
    }

    private void initPresenter() {
        // The model singleton serves follow and unfollow directly. The presenter is attached with
        // this activity as its view so it can call getSubscribeDetailSuccess.
        mModel = SubscribeModelImpl.getInstance(this);
        presenter = new SubscribeHomePagePresenter(this);
        presenter.attachView(this);
    }

    /**
     * 获取订阅详情
     */
    private void getSubscribeDetail() {
        presenter.getSubscribeDetail(subscribeId);
    }

    /**
     * Requires API 23 because the collapsed branch sets SYSTEM_UI_FLAG_LIGHT_STATUS_BAR.
     */
    @RequiresApi(api = Build.VERSION_CODES.M)
    @Override
    public void onOffsetChanged(AppBarLayout appBarLayout, int verticalOffset) {
        float alpha = (Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange()) * 255;
        int tempPaddingTop = (int) Math.abs((llTitleBarHeight * alpha) / 255);
        int visibility;

        //判断是否为展开状态
        int visible;
        // Once the header has scrolled at least the title bar's height, the status bar gets dark
        // icons and the back button gets its dark image. Below that height both stay in their
        // white style.
        if (Math.abs(verticalOffset) >= llTitleBarHeight) {
            visible = View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN;
            titleBar.getLeftImageButton().setImageResource(R.drawable.ic_back_core);
            isHeaderOpened = false;
        } else {
            visible = View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN | View.SYSTEM_UI_FLAG_LAYOUT_STABLE;
            titleBar.getLeftImageButton().setImageResource(R.drawable.ic_back_core_white);
            isHeaderOpened = true;
        }
        // Fully collapsed shows the placeholder and fully expanded hides it. In between, its
        // height follows the share of the scroll range that has been used.
        if (Math.abs(verticalOffset) >= appBarLayout.getTotalScrollRange()) {
            visibility = View.VISIBLE;
            vPlaceholder.setVisibility(visibility);
        } else if (verticalOffset == 0) {
            visibility = View.GONE;
            vPlaceholder.setVisibility(visibility);
        } else {
            // Multiplying before dividing keeps integer precision. For example, with a 120 px
            // title bar, a 400 px scroll range and an offset of -100, the height is 120 * 100 /
            // 400 = 30.
            tempPaddingTop = llTitleBarHeight * Math.abs(verticalOffset) / appBarLayout.getTotalScrollRange();
            Log.i(TAG, "llTitleBarHeight = " + llTitleBarHeight + ", tempPaddingTop = " + tempPaddingTop);
            ViewGroup.LayoutParams layoutParams = vPlaceholder.getLayoutParams();
            layoutParams.height = tempPaddingTop;
            vPlaceholder.setLayoutParams(layoutParams);
        }
        //设置状态栏图标颜色
        getWindow().getDecorView().setSystemUiVisibility(visible);
    }

    @Override
    protected void onResume() {
        super.onResume();
        //为AppBar添加监听
        subscribeHomePageAl.addOnOffsetChangedListener(this);
        tmUser = TMSharedPUtil.getTMUser(this);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        subscribeHomePageAl.removeOnOffsetChangedListener(this);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        // Down and move cancel any pending detach and start offset tracking again, and up
        // schedules a detach after 5000 ms. The event is still passed to super, so normal touch
        // handling is unchanged.
        switch (ev.getAction()) {
            case MotionEvent.ACTION_MOVE:
            case MotionEvent.ACTION_DOWN:
                //移除handler的runnable
                handler.removeCallbacksAndMessages(null);
                //开启监听
                subscribeHomePageAl.addOnOffsetChangedListener(this);
                break;
            case MotionEvent.ACTION_UP:
                handler.sendMessageDelayed(new Message(), 5000);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(ev);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowedSubscribeEvent event) {
        // Delivered on the main thread because the reload ends in view updates. Events flagged as
        // coming from the home page are skipped, since this page already reloads its detail after
        // its own follow changes; other events only refresh the header, not the tabs.
        if (!event.isFromSubscribeHomePage) {
            isOnlyRefreshDetail = true;
            getSubscribeDetail();
        }
    }

    /**
     * 初始化Tab
     */
    private void initSubscribeHomePageMagicIndicator(int typeId, String subscribeName, String introTwo) {
        // The titles are All, Articles, Galleries, Videos and Intro. Their order must match the
        // fragments list built below, because a title's index is the page it selects.
        List<String> titleDataList = new ArrayList<>();
        titleDataList.add("全部");
        titleDataList.add("文章");
        titleDataList.add("图集");
        titleDataList.add("视频");
        titleDataList.add("简介");
        CommonNavigator commonNavigator = new CommonNavigator(this);
        // Adjust mode spreads the five titles across the full width instead of letting them
        // scroll.
        commonNavigator.setAdjustMode(true);
        commonNavigator.setAdapter(new CommonNavigatorAdapter() {
            @Override
            public int getCount() {
                return titleDataList.size();
            }

            @Override
            public IPagerTitleView getTitleView(Context context, int index) {
                ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                colorTransitionPagerTitleView.setNormalColor(getResources().getColor(R.color.color_A2A4A8));
                colorTransitionPagerTitleView.setSelectedColor(getResources().getColor(R.color.color_272C33));
                colorTransitionPagerTitleView.setText(titleDataList.get(index));
                colorTransitionPagerTitleView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 15);
                colorTransitionPagerTitleView.setOnClickListener(view -> {
                    AutoTrackerAgent.onViewClick(view);
                    subscribeHomePageVp.setCurrentItem(index);
                });
                return colorTransitionPagerTitleView;
            }

            @Override
            public IPagerIndicator getIndicator(Context context) {
                LinePagerIndicator indicator = new LinePagerIndicator(context);
                indicator.setMode(LinePagerIndicator.MODE_WRAP_CONTENT);
                indicator.setRoundRadius(TMDensity.dipToPx(context, 2));
                indicator.setLineHeight(TMDensity.dipToPx(context, 3));
                indicator.setColors(getResources().getColor(R.color.color_FFD044));
                return indicator;
            }
        });
        fragments = new ArrayList<>();
        // Pages 0 to 3 are news lists that differ only in article_modes: "1,2,3,4,5,6", "1", "3"
        // and "2" in that order. All of them share the subscribe id, article_source 3 and
        // needHideStatusBar false.
        for (int i = 0; i < 4; i++) {
            Bundle bundle = new Bundle();
            if (i == 0) {
                bundle.putString("article_modes", "1,2,3,4,5,6");
            } else if (i == 1) {
                bundle.putString("article_modes", "1");
            } else {
                if (i == 2) {
                    bundle.putString("article_modes", "3");
                } else {
                    bundle.putString("article_modes", "2");
                }
            }
            bundle.putString("subscribe_id", String.valueOf(subscribeId));
            bundle.putInt("article_source", 3);
            bundle.putBoolean("needHideStatusBar", false);
            NewsListFragment newsListFragment = new NewsListFragment();
            newsListFragment.setArguments(bundle);
            fragments.add(newsListFragment);
        }

        // The fifth page is the introduction, built from the name and the second intro text of the
        // detail response.
        SubscribeIntroductionFragment subscribeIntroductionFragment = new SubscribeIntroductionFragment();
        Bundle bundle = new Bundle();
        bundle.putString("intro_two", introTwo);
        bundle.putString("subscribe_name", subscribeName);
        subscribeIntroductionFragment.setArguments(bundle);
        fragments.add(subscribeIntroductionFragment);

        // Returns the prebuilt instances instead of creating new ones, so getItem(i) lines up with
        // title index i.
        FragmentStatePagerAdapter adapter = new FragmentStatePagerAdapter(getSupportFragmentManager()) {
            @NonNull
            @Override
            public Fragment getItem(int i) {
                return fragments.get(i);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }
        };
        subscribeHomePageVp.setAdapter(adapter);
        // A limit equal to the page count keeps all five pages alive, so switching tabs doesn't
        // recreate their lists.
        subscribeHomePageVp.setOffscreenPageLimit(fragments.size());
        subscribeHomePageMagic.setNavigator(commonNavigator);
        // Binding forwards pager scrolling and selection to the tab strip. Taps on titles move the
        // pager through the click listeners set above.
        ViewPagerHelper.bind(subscribeHomePageMagic, subscribeHomePageVp);
    }

    private void initImmersionBar() {
        // Reset clears the immersion settings held for this activity before the new ones are
        // applied. Icon darkness then switches automatically at a background brightness of 0.2.
        ImmersionBar.with(this).reset();
        ImmersionBar.with(this)
                .fitsSystemWindows(false)
                //单独指定状态栏颜色
                .statusBarColor(R.color.transparent)
                //根据背景亮度自动切换状态栏和导航栏图标的深浅
                .autoDarkModeEnable(true, 0.2f)
                .autoNavigationBarDarkModeEnable(true, 0.2f)
                .keyboardEnable(true)
                .init();
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void getSubscribeDetailSuccess(JsonObject response) {
        if (response != null) {
            // gson comes from the base activity. A null response or a null parse result leaves the
            // screen unchanged.
            subscribeChildBean = gson.fromJson(response, SubscribeChildBean.class);
            if (subscribeChildBean != null) {
                if (!isOnlyRefreshDetail) {
                    initSubscribeHomePageMagicIndicator(subscribeChildBean.getType_id(), subscribeChildBean.getName(), subscribeChildBean.getIntro_two());
                }
                subscribeNameTv.setText(subscribeChildBean.getName());
                introOneTv.setText(subscribeChildBean.getIntro_one());
                // Builds "<articles>篇内容 | <followers>人订阅"; for example, 12 and 340 give "12篇内容 |
                // 340人订阅".
                contentOrderTv.setText(subscribeChildBean.getArticle_num() + "篇内容" + " | " + subscribeChildBean.getFollow_num() + "人订阅");
                RequestOptions requestOptions = new RequestOptions().circleCrop();
                // The head logo is loaded twice: circle-cropped into the avatar and uncropped as
                // the header background.
                Glide.with(SubscribeHomePageActivity.this).load(subscribeChildBean.getHead_logo()).apply(requestOptions).into(subscribeAvatarIv);
                Glide.with(SubscribeHomePageActivity.this).load(subscribeChildBean.getHead_logo()).into(subscribeBgIv);

                subscribeBtn.setVisibility(View.VISIBLE);
                refreshSubscribeBtn();

                // Set again on every successful load. It reads subscribeChildBean and tmUser at
                // click time, so the follow state comes from the latest response or the latest
                // local toggle.
                subscribeBtn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        AutoTrackerAgent.onViewClick(view);
                        // A logged-out user gets the login screen, opened through an implicit
                        // action built from the package name. onResume then reloads tmUser when
                        // the user returns.
                        if (tmUser == null || tmUser.getMember_id() == 0) {
                            Intent loginIntent = new Intent(getPackageName() + ".usercenter.login");
                            startActivity(loginIntent);
                        } else {
                            // Set before the request so that the detail reload following a
                            // successful change doesn't rebuild the tabs.
                            isOnlyRefreshDetail = true;
                            if (subscribeChildBean.getIs_follow() == 1) {
                                unFollowSubscribe();
                            } else {
                                followSubscribe();
                            }
                        }
                    }
                });
            }
        }
    }

    @Override
    public void stopRefresh() {

    }

    private void refreshSubscribeBtn() {
        // A null bean falls through to the unsubscribed style. is_follow 1 gives the cancel
        // background with white text, and any other value gives the yellow subscribe style.
        if (subscribeChildBean != null && subscribeChildBean.getIs_follow() == 1) {
            subscribeBtn.setBackgroundResource(R.drawable.btn_cancel_follow_subscribe_home_page);
            subscribeBtn.setTextColor(getResources().getColor(R.color.white));
            subscribeBtn.setText("已订阅");
        } else {
            subscribeBtn.setBackgroundResource(R.drawable.btn_yellow_big);
            subscribeBtn.setTextColor(getResources().getColor(R.color.color_1D1D1D));
            subscribeBtn.setText("订阅");
        }
    }

    /**
     * 关注频道
     */
    public void followSubscribe() {
        String token = TMSharedPUtil.getTMToken(mContext);
        // Needs non-null tmUser and subscribeChildBean; the button click checks the user and is
        // only wired up after a bean was parsed.
        mModel.followSubscribe(token, subscribeChildBean.getSubscribe_id(), tmUser.getMember_id(), new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String message, JsonObject response) {
                // Only code 200 changes state. The flag is set locally so the button restyles at
                // once, the detail is fetched again for fresh counts, and the event informs other
                // screens. Errors and cancels leave everything as it was.
                if (code == 200) {
                    //成功
                    subscribeChildBean.setIs_follow(1);
                    refreshSubscribeBtn();
                    getSubscribeDetail();
                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent(true));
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
     * 取消关注频道
     */
    public void unFollowSubscribe() {
        String token = TMSharedPUtil.getTMToken(this);
        mModel.unFollowSubscribe(token, subscribeChildBean.getSubscribe_id(), tmUser.getMember_id(), new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String message, JsonObject response) {
                // Mirrors followSubscribe with is_follow set to 0. Any other code, error or cancel
                // leaves the button unchanged.
                if (code == 200) {
                    //成功
                    subscribeChildBean.setIs_follow(0);
                    refreshSubscribeBtn();
                    getSubscribeDetail();
                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent(true));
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
