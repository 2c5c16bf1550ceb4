/*
 * Shows the news home screen: a header built from server config, two tab rows and a ViewPager
 * whose pages are channel fragments. After the view is created, the first onResume asks the
 * presenter for the top-level config. refreshConfig stores it and then takes one of two paths:
 * initData builds the header, or, when typeIds came in the arguments, requestData hides it. Both
 * paths then ask for the channel list. refreshTypeList or handleConfigCategoryType turn that list
 * into the parallel fragments and titles lists read by the pager adapter and dress the tabs as
 * text or images. A JumpPageEvent from EventBus is held until the next list is built, which
 * selects the named tab and clears the event.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.honglei.jstablayout.NewsTabLayout;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.scan.qr.code.activity.CaptureActivity;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.event.JumpPageEvent;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tools.TMStatusBarUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.index.search.SearchResultActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn.RelatedColumnNewsMainFragment;
import com.pelnelix.ventures.tm_news.widget.MyViewPager;
import com.pelnelix.ventures.tm_subscribe.view.fragment.SubscribeMainFragment;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * @description 内容:资讯首页
 */
public class NewsMainFragmentStyle1 extends TMFragment implements NewsMainContract.View {

    /**
     * Local Gson used to turn JsonObject responses back into text, both for logging and for
     * re-parsing them into TypeBean and for the stored config string; GsonUtil.gson does the
     * argument and TopLevelConfig parsing.
     */
    Gson gson = new Gson();

    /**
     * Header slots filled by handleTopViews from the config: left, center and right containers
     * inside head_container_ll, plus the back-button container that initView shows for hosts
     * outside bottom navigation.
     */
    private LinearLayout head_container_ll, head_1left_ll, head_2center_ll, head_3right_ll, ll_head_0back;

    /**
     * mNoShowIv and lvEditCategoryIv route taps to onClick; header_center_icon is the layout's own
     * center logo, shown only when the center slot is configured as type 2.
     */
    private ImageView mNoShowIv, lvEditCategoryIv, header_center_icon;

    private LinearLayout mMainContentLL;

    /**
     * Pager that holds every page; both tab rows are bound to it, so it is the single source of
     * the selected position read by setUpIcons.
     */
    private MyViewPager contentViewPager;

    /**
     * Host activity captured in onViewCreated and used as the context for the presenter, Glide,
     * font styling and stored preferences.
     */
    private FragmentActivity mContext;

    /**
     * Empty-state layout shown instead of mMainContentLL whenever the channel list is missing,
     * cannot be parsed or ends up with no channels.
     */
    private RelativeLayout lvNoContent;

    private LinearLayout baseHeaderRL;

    /**
     * Value of list_type_show from the config. The select listeners compare it with "1", "2" and
     * "3" to pick the selected tab's text color and size; any other value leaves the selected text
     * style as it was. It is also passed to RelatedColumnNewsMainFragment pages.
     */
    private String type;

    /**
     * Pager pages; index k here matches index k in titles. The adapter reads this field on every
     * call, so assigning a new list and then calling notifyDataSetChanged swaps the whole set of
     * pages.
     */
    private ArrayList<Fragment> fragments;

    /**
     * Tab titles in pager order. When the config adds the recommended page, 推荐 comes first and
     * this list is one longer than currentList, which is how the tab code detects the shifted
     * channel indexes.
     */
    private ArrayList<String> titles = new ArrayList<>();

    /**
     * Original tab row, bound to the same pager as lv_tab_layout_fixed; selecting a tab in either
     * row moves the shared pager.
     */
    private NewsTabLayout tabLayout;

    /**
     * 标题栏设计改版的tabLayout
     */
    private RelativeLayout rl_tablayout_in_content;
    /**
     * Back buttons beside the fixed and scrolling tab rows; handleConfigCategory shows them and
     * tints their icons with the title text color when the tab row acts as the title bar.
     */
    private LinearLayout ll_back_of_tablayoutscroll, ll_back_of_tablayoutfixed;
    private ImageView iv_back_of_tablayoutscroll, iv_back_of_tablayoutfixed;
    /**
     * Fixed tab row of the newer design, shown for fewer than three channels when the channel set
     * comes from typeIds.
     */
    private NewsTabLayout lv_tab_layout_fixed;
    /**
     * Container of the scrolling tab row, shown for three or more channels in the typeIds mode.
     */
    private LinearLayout llTabLayoutScroll;

    /**
     * Image strip shown between header and content when top_site_four has type 2; otherwise the
     * plain view below it is shown.
     */
    private ImageView betweenTitleAndContentIv;
    /**
     * Container of the fixed tab row; hidden in the default mode by refreshConfig, toggled by
     * channel count in the typeIds mode.
     */
    private LinearLayout ll_tab_layout_fixed;


    private View betweenTitleAndContentView, rootView;
    /**
     * Adapter over fragments and titles, created once in initView and notified after each list
     * rebuild.
     */
    private FragmentStatePagerAdapter adapter;

    /**
     * Presenter created in initPresenter; its requests start from onResume, initData, requestData
     * and onClick.
     */
    private NewsMainContract.Presenter mPresenter;

    //用于判断是否需要执行网络请求，避免多次请求
    private int resumeTimes;

    /**
     * Last JumpPageEvent received and not yet used. While it is set, onResume asks for the channel
     * list again, and the next list build selects the tab whose title equals the event's tab name;
     * both list builders then reset it to null.
     */
    private JumpPageEvent mJumpPageEvent;

    /**
     * 配置表
     */
    private TopLevelConfig topLevelConfig;
    /**
     * Root view saved in initView; the unselect listeners install a text layout on a tab only when
     * it is null.
     */
    private View mView;
    /**
     * Channels shown in the pager, rebuilt from each channel-list response. Channel i is tab i, or
     * tab i + 1 when the recommended page leads; the tab listeners tell the two cases apart by
     * comparing its size with titles.
     */
    private ArrayList<TypeBean.ListBean> currentList;

    /**
     * Channel ids from the typeIds argument, split on commas. A non-null array switches the screen
     * to a fixed channel set: the config header is hidden, the saved channel order is ignored and
     * handleConfigCategoryType lays out tabs in this array's order.
     */
    private String[] categoryIdList;
    /**
     * Channel ids from noTypeIds, split on commas; refreshTypeList drops matching channels and
     * onClick hands them to the channel manager as noIds.
     */
    private String[] noCategoryIdList;

    /**
     * Spacer for the status bar, shown when the tab row itself serves as the title bar.
     */
    private View status_bar_virtual;
    /**
     * Title row of the newer header design.
     */
    private RelativeLayout rl_new_header_title;
    private LinearLayout new_header_ll;
    /**
     * Text view for newHeaderTitle in the plain header, tinted with the stored title text color.
     */
    private TextView new_header_title_tv;
    private View new_header_status_bar;
    /**
     * 是否需要添加标题栏
     */
    private boolean isNeedTitleBar = false;

    /**
     * Title from the "title" argument, read only when androidParam or param is present; shown in
     * new_header_title_tv and left empty otherwise.
     */
    private String newHeaderTitle = "";

    /**
     * Theme color parsed in initTitleBar; used as the header background wherever no title-bar
     * bitmap is stored.
     */
    private int mThemeColor;
    private int temp;

    /**
     * Whether the screen counts as opened from the discover module: read from the fromFind
     * argument, then forced true whenever a "param" argument is present. handleConfigCategory
     * picks its layout branch by it.
     */
    private boolean fromFind = false;

    @NonNull
    @Override
    public LayoutInflater onGetLayoutInflater(@Nullable Bundle savedInstanceState) {
        return super.onGetLayoutInflater(savedInstanceState);
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment framework adds the returned view to container
        // itself.
        rootView = inflater.inflate(R.layout.fragment_news_main_style1, container, false);

        return rootView;
    }

    /**
     * Sets up in a fixed order once the view exists: EventBus registration, presenter, arguments,
     * then views. Nothing is requested here; the first onResume starts the config request.
     */
    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);

        // The view can be created again while the fragment instance lives, and unregistering
        // happens only in onDestroy, so this check keeps a second register call from throwing
        // EventBus's already-registered error.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // Reset so that a recreated view sends the config request again on its first onResume.
        resumeTimes = 0;
        mContext = getActivity();
        // initPresenter needs mContext set on the line above; initIntent runs before initView so
        // the argument fields are in place before any response reaches the layout code.
        initPresenter();
        initIntent();
        initView(view);
    }


    /**
     * Reads launch options from two JSON argument strings, "androidParam" and then "param", which
     * use the same keys. Because "param" is read second, its values win when both strings are
     * present. A key missing from the JSON leaves the earlier value in place. For example, typeIds
     * "12,7" gives the array {"12", "7"}. Malformed JSON makes fromJson throw.
     */
    private void initIntent() {
        if (getArguments() != null && getArguments().getString("androidParam") != null) {
            JsonObject jsonObject = GsonUtil.gson.fromJson(getArguments().getString("androidParam"), JsonObject.class);
            if (jsonObject.has("typeIds")) {
                // String.split keeps inner empty entries but drops trailing ones, so "12,,7" gives
                // three entries while "12,7," gives two; an empty entry later fails
                // Integer.parseInt in handleConfigCategoryType.
                categoryIdList = jsonObject.get("typeIds").getAsString().split(",");
            }
            if (jsonObject.has("noTypeIds")) {
                noCategoryIdList = jsonObject.get("noTypeIds").getAsString().split(",");
            }
            if (jsonObject.has("isNeedTitleBar")) {
                isNeedTitleBar = jsonObject.get("isNeedTitleBar").getAsBoolean();
            }
            if (getArguments().getString("title") != null) {
                newHeaderTitle = getArguments().getString("title");
            }
        }

        if (getArguments() != null && getArguments().getString("param") != null) {
            JsonObject jsonObject = GsonUtil.gson.fromJson(getArguments().getString("param"), JsonObject.class);
            if (jsonObject.has("typeIds")) {
                categoryIdList = jsonObject.get("typeIds").getAsString().split(",");
            }
            if (jsonObject.has("noTypeIds")) {
                noCategoryIdList = jsonObject.get("noTypeIds").getAsString().split(",");
            }
            if (jsonObject.has("isNeedTitleBar")) {
                isNeedTitleBar = jsonObject.get("isNeedTitleBar").getAsBoolean();
            }
            if (getArguments().getString("title") != null) {
                newHeaderTitle = getArguments().getString("title");
            }
        }
        // Hosts implementing TitleChange own a header_ic view; it is hidden here when no fixed
        // channel list was passed, and handleConfigCategory may hide it again in the discover
        // case.
        if (getActivity() instanceof TitleChange) {
            if (categoryIdList == null) {
                getActivity().findViewById(R.id.header_ic).setVisibility(View.GONE);
            }
        }
        if (getArguments() != null) {
            // Defaults to false when the argument is absent; the check below can still turn it on.
            fromFind = getArguments().getBoolean("fromFind", false);
        }
        //定制版特殊处理在传参的情况下，一定是从发现模块进入的
        if (getArguments() != null && getArguments().getString("param") != null) {
            fromFind = true;
        }
    }


    /**
     * Creates the presenter with the host activity and binds this fragment as its view; must run
     * after mContext is set in onViewCreated.
     */
    private void initPresenter() {
        mPresenter = new NewsMainPresenter(mContext);
        mPresenter.attachView(this);
    }


    /**
     * Binds header, content and tab views and creates the pager adapter; no data is loaded here.
     * The lists start empty, so the pager has no pages until a channel list is built.
     */
    private void initView(View view) {
        mView = view;
        initTitleBar(view);
        head_container_ll = view.findViewById(R.id.head_container_ll);
        head_1left_ll = view.findViewById(R.id.ll_head_1left);
        head_2center_ll = view.findViewById(R.id.ll_head_2center);
        head_3right_ll = view.findViewById(R.id.ll_head_3right);
        header_center_icon = view.findViewById(R.id.header_center_icon);
        ll_head_0back = view.findViewById(R.id.ll_head_0back);
        ll_head_0back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The back button closes the whole host activity, not just this fragment.
                getActivity().finish();
            }
        });
        // A host whose class simple name contains BottomNavi keeps the back button at its layout
        // visibility; every other host makes it visible.
        if (!getActivity().getClass().getSimpleName().contains("BottomNavi")) {
            ll_head_0back.setVisibility(View.VISIBLE);
        }
        mNoShowIv = view.findViewById(R.id.lv_no_show_iv);
        mMainContentLL = view.findViewById(R.id.live_video_main_ll);

        lvNoContent = view.findViewById(R.id.lv_no_content);
        lvEditCategoryIv = view.findViewById(R.id.lv_edit_category);
        // The fragment itself is the click listener; onClick dispatches by view id.
        lvEditCategoryIv.setOnClickListener(this);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        contentViewPager = view.findViewById(R.id.live_video_view_pager);
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager only asks for positions below getCount, so with a non-empty list the
                // index is in range.
                return fragments.size() > 0 ? fragments.get(position) : null;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return titles.size() > 0 ? titles.get(position) : "";
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE marks every page as changed on notifyDataSetChanged, so the pager
                // drops and re-creates all pages. Without it, a rebuilt fragments list would keep
                // showing the old fragments at unchanged positions.
                return POSITION_NONE;
            }
        };
        contentViewPager.setAdapter(adapter);
        tabLayout = view.findViewById(R.id.lv_tab_layout);
        // Bound to the same pager as the fixed row below, so both rows carry identical tabs and
        // stay in step.
        tabLayout.setupWithViewPager(contentViewPager);
        mNoShowIv.setOnClickListener(this);

        /** 标题栏设计改版的tabLayout */
        lv_tab_layout_fixed = view.findViewById(R.id.lv_tab_layout_fixed);
        lv_tab_layout_fixed.setupWithViewPager(contentViewPager);
        ll_tab_layout_fixed = view.findViewById(R.id.ll_tab_layout_fixed);
        llTabLayoutScroll = view.findViewById(R.id.llTabLayoutScroll);
        betweenTitleAndContentIv = view.findViewById(R.id.iv_between_title_and_content);
        betweenTitleAndContentView = view.findViewById(R.id.view_between_title_and_content);
    }

    /**
     * Makes the status bar translucent, colors the old header from stored title-bar settings and
     * binds the views of the newer title and tab-row design. A stored title-bar bitmap takes
     * priority over the theme color. Color.parseColor throws IllegalArgumentException if a stored
     * color string is malformed.
     */
    private void initTitleBar(View view) {
        TMStatusBarUtil.translucentStatusBar(getActivity(), true);
        mThemeColor = Color.parseColor(TMSharedPUtil.getTMThemeColor(getActivity()));
        baseHeaderRL = view.findViewById(R.id.base_header_rl);
        if (baseHeaderRL != null) {
            if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                // BitmapDrawable stretches the stored bitmap over the header, which is why the
                // bitmap is used as a background rather than a color.
                Drawable btn_drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                baseHeaderRL.setBackground(btn_drawable);
            } else {
                baseHeaderRL.setBackgroundColor(mThemeColor);
            }
        }
        TextView tvTitle = view.findViewById(R.id.title_tv);
        if (tvTitle != null) {
            tvTitle.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
        }

        new_header_ll = view.findViewById(R.id.new_header_ll);
        new_header_status_bar = view.findViewById(R.id.new_header_status_bar);

        rl_new_header_title = view.findViewById(R.id.rl_new_header_title);

        status_bar_virtual = view.findViewById(R.id.status_bar_virtual);
        rl_tablayout_in_content = view.findViewById(R.id.rl_tablayout_in_content);
        ll_back_of_tablayoutscroll = view.findViewById(R.id.ll_back_of_tablayoutscroll);
        ll_back_of_tablayoutfixed = view.findViewById(R.id.ll_back_of_tablayoutfixed);
        // Each listener receives this fragment; the fixed-row and scrolling-row back buttons have
        // separate handler methods below.
        ll_back_of_tablayoutfixed.setOnClickListener(new TitleBarClickListener0(this));
        ll_back_of_tablayoutscroll.setOnClickListener(new TitleBarClickListener1(this));

        iv_back_of_tablayoutscroll = view.findViewById(R.id.iv_back_of_tablayoutscroll);
        iv_back_of_tablayoutfixed = view.findViewById(R.id.iv_back_of_tablayoutfixed);
        new_header_title_tv = view.findViewById(R.id.new_header_title_tv);
    }

    /** The back button of the fixed tab row. */
    void handleTitleBarClick0(View v) {
        getActivity().finish();
    }

    /** The back button of the scrolling tab row. */
    void handleTitleBarClick1(View v) {
        getActivity().finish();
    }

    /**
     * Starts the config request; the config response is handled in refreshConfig.
     */
    private void initRequestData() {
        String keys = "";
        mPresenter.getConfigList(keys);
    }

    /**
     * Only the first resume after view creation requests config: resumeTimes 0 triggers the
     * request and becomes 1, and later resumes only count up, so returning from another screen
     * keeps the header and pages. A pending JumpPageEvent makes each resume ask for the channel
     * list again so the target tab can be selected.
     */
    @Override
    public void onResume() {
        super.onResume();
        if (resumeTimes == 0) {
            initRequestData();
        }
        resumeTimes++;

        if (mJumpPageEvent != null) {
            mPresenter.getOneTypeList();
        }

    }

    /**
     * Chooses which title bar, back buttons and tab row are visible for a fixed channel set, from
     * fromFind, isNeedTitleBar and the channel count. Fewer than three channels use the fixed tab
     * row and three or more the scrolling one. One channel hides the tabs when opened from
     * discover; with a title bar and not from discover, it swaps the tab area for the plain header
     * carrying newHeaderTitle.
     */
    private void handleConfigCategory(ArrayList<TypeBean.ListBean> currentList) {
        if (categoryIdList != null) {

            //类别没有数据，显示空布局
            if (currentList == null || currentList.size() == 0) {
                lvNoContent.setVisibility(View.VISIBLE);
                mMainContentLL.setVisibility(View.GONE);
                return;
            }
            // Shown by default, then hidden again in the discover branch below.
            new_header_ll.setVisibility(View.VISIBLE);
            //从发现模块进入时特殊处理
            if (fromFind) {
                new_header_ll.setVisibility(View.GONE);
                //如果需要显示标题栏
                if (isNeedTitleBar) {
                    //两个返回按钮都显示
                    ll_back_of_tablayoutfixed.setVisibility(View.VISIBLE);
                    ll_back_of_tablayoutscroll.setVisibility(View.VISIBLE);
                    // Back icons are tinted with the title text color to match the tab row, which
                    // carries the title-bar background set just below.
                    iv_back_of_tablayoutscroll.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
                    iv_back_of_tablayoutfixed.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
                    status_bar_virtual.setVisibility(View.VISIBLE);

                    // The host's own header is hidden in this branch.
                    if (getActivity() instanceof TitleChange) {
                        getActivity().findViewById(R.id.header_ic).setVisibility(View.GONE);
                    }
                    new_header_ll.setVisibility(View.GONE);
                    status_bar_virtual.setVisibility(View.VISIBLE);

                    if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                        Drawable btn_drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                        rl_tablayout_in_content.setBackground(btn_drawable);
                    } else {
                        rl_tablayout_in_content.setBackgroundColor(mThemeColor);
                    }
                    // Example: two channels show the fixed row with both tabs; one channel keeps
                    // the fixed-row container, which holds the back button, but hides its tab
                    // layout; five channels switch to the scrolling row.
                    if (currentList.size() < 3) {
                        ll_tab_layout_fixed.setVisibility(View.VISIBLE);
                        if (currentList.size() == 1) {
                            lv_tab_layout_fixed.setVisibility(View.GONE);
                        }
                        llTabLayoutScroll.setVisibility(View.GONE);
                    } else {
                        ll_tab_layout_fixed.setVisibility(View.GONE);
                        llTabLayoutScroll.setVisibility(View.VISIBLE);
                    }

                } else {
                    //隐藏掉标题栏
                    status_bar_virtual.setVisibility(View.GONE);
                    new_header_title_tv.setVisibility(View.GONE);

                    // Without a title bar: one channel hides both tab rows, two use the fixed row,
                    // three or more the scrolling row.
                    if (currentList.size() < 3 ) {
                        //如果只有一个栏目
                        if(currentList.size() == 1){
                            llTabLayoutScroll.setVisibility(View.GONE);
                            ll_tab_layout_fixed.setVisibility(View.GONE);
                        }else{
                            llTabLayoutScroll.setVisibility(View.GONE);
                            ll_tab_layout_fixed.setVisibility(View.VISIBLE);
                        }
                    } else {
                        llTabLayoutScroll.setVisibility(View.VISIBLE);
                        ll_tab_layout_fixed.setVisibility(View.GONE);
                    }

                }
            } else {
                // Not from discover but with a title bar: the tab area takes the bar's background
                // and the status-bar spacer is shown.
                if (isNeedTitleBar) {
                    new_header_ll.setVisibility(View.GONE);
                    status_bar_virtual.setVisibility(View.VISIBLE);
                    new_header_ll.setVisibility(View.GONE);

                    if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                        Drawable btn_drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                        rl_tablayout_in_content.setBackground(btn_drawable);
                    } else {
                        rl_tablayout_in_content.setBackgroundColor(mThemeColor);
                    }
                    // One channel removes the whole tab area and shows the plain header instead,
                    // styled with the same bitmap or theme color and titled newHeaderTitle; two
                    // channels use the fixed row.
                    if (currentList.size() < 3) {
                        if(currentList.size() == 1){
                            rl_tablayout_in_content.setVisibility(View.GONE);
                            new_header_ll.setVisibility(View.VISIBLE);
                            if (new_header_ll != null) {
                                if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                                    Drawable btn_drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                                    new_header_ll.setBackground(btn_drawable);
                                } else {
                                    new_header_ll.setBackgroundColor(mThemeColor);
                                }
                            }
                            if (new_header_title_tv != null) {
                                new_header_title_tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
                            }
                            new_header_title_tv.setText(newHeaderTitle);
                        }
                        else{
                            ll_tab_layout_fixed.setVisibility(View.VISIBLE);
                            llTabLayoutScroll.setVisibility(View.GONE);
                        }

                    } else {
                        ll_tab_layout_fixed.setVisibility(View.GONE);
                        llTabLayoutScroll.setVisibility(View.VISIBLE);
                    }
                } else {
                    // Without a title bar the plain header is always shown with newHeaderTitle,
                    // the status-bar spacer is hidden, and the tab row follows the
                    // two-versus-three channel rule, with no special case for a single channel.
                    new_header_ll.setVisibility(View.VISIBLE);
                    if (new_header_ll != null) {
                        if (TMSharedPUtil.getTMTitleBarColor(getActivity()) != null) {
                            Drawable btn_drawable = new BitmapDrawable(getResources(), TMSharedPUtil.getTMTitleBarColor(getActivity()));
                            new_header_ll.setBackground(btn_drawable);
                        } else {
                            new_header_ll.setBackgroundColor(mThemeColor);
                        }
                    }
                    if (new_header_title_tv != null) {
                        new_header_title_tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(getActivity())));
                    }
                    new_header_title_tv.setText(newHeaderTitle);

                    if(currentList.size() < 3){
                        ll_tab_layout_fixed.setVisibility(View.VISIBLE);
                        llTabLayoutScroll.setVisibility(View.GONE);
                    }else{
                        ll_tab_layout_fixed.setVisibility(View.GONE);
                        llTabLayoutScroll.setVisibility(View.VISIBLE);
                    }

                    status_bar_virtual.setVisibility(View.GONE);
                }
            }

            Log.i("xxx",getClass().getSimpleName());
        } else {
            ll_tab_layout_fixed.setVisibility(View.GONE);
        }
    }

    /**
     * Prepares the typeIds mode: hides the config-driven header and the channel-edit button, asks
     * for the channel list and installs tab listeners on both rows. Unlike initData it adds no
     * recommended page, so handleConfigCategoryType fills titles and currentList to equal sizes.
     * The lists are replaced so that a response starts from empty pages.
     */
    private void requestData() {
        baseHeaderRL.setVisibility(View.GONE);
        head_container_ll.setVisibility(View.GONE);
        lvEditCategoryIv.setVisibility(View.GONE);

        mPresenter.getOneTypeList();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        // type must be set before any tab is selected, since the select listeners read it.
        type = topLevelConfig.getList_type_show();
        // Selecting a tab moves the pager and restyles the tab: channels with own_style 2 show
        // their selected image, others get the text style picked by type. When titles has one more
        // entry than currentList, tab p maps to channel p - 1 and tab 0 stays text. Example:
        // titles [推荐, A, B] and currentList [A, B] make tab 2 read channel B at index 1.
        tabLayout.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getSelect_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getSelect_img();
                }
                if (isChange) {
                    if (view == null) {
                        // A tab without a custom view gets the image layout first, so the image1
                        // lookup below has a view to search.
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        if ("1".equals(type)) {
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        } else if ("2".equals(type)) {
                            tv1.setTextColor(Color.parseColor("#000000"));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                        } else if ("3".equals(type)) {
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(NewsTabLayout.Tab tab) {
                // Reverts a deselected tab: image channels load their not-selected image, text
                // tabs return to the TabLayoutTextSize_two appearance in black. The index mapping
                // is the same as on select.
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getNot_select_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getNot_select_img();
                }
                if (isChange) {
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        tv1.setTextColor(Color.parseColor("#000000"));
                    }
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {
            }
        });

        /**标题栏设计改版的tabLayout*/
        lv_tab_layout_fixed.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getSelect_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getSelect_img();
                }
                if (isChange) {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        if ("1".equals(type)) {
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        } else if ("2".equals(type)) {
                            tv1.setTextColor(Color.parseColor("#000000"));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                        } else if ("3".equals(type)) {
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(NewsTabLayout.Tab tab) {
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getNot_select_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getNot_select_img();
                }
                if (isChange) {
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        tv1.setTextColor(Color.parseColor("#000000"));
                        TMFontUtil.getInstance().setTextStyle(mContext, tv1, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
                    }
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {
            }
        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregistering here matches the fragment's lifetime rather than the view's, so jumpPage
        // can still run while the view is gone; it only stores the event.
        EventBus.getDefault().unregister(this);
    }

    /**
     * Dispatches taps by view id. The no-content icon asks the presenter for the channel list with
     * the stored token. The edit icon opens the channel manager, passing the excluded ids. The
     * search area opens the news search screen.
     */
    @Override
    public void onClick(View view) {
        AutoTrackerAgent.onViewClick(view);
        if (view.getId() == R.id.lv_no_show_iv) {
            // requireNonNull fails fast with a NullPointerException if the fragment is detached
            // when the tap arrives.
            mPresenter.getChannelList(TMSharedPUtil.getTMToken(Objects.requireNonNull(getActivity())));
        } else if (view.getId() == R.id.lv_edit_category) {
            Intent intent = new Intent(getActivity(), ChannelManageActivity.class);
            if (noCategoryIdList != null) {
                Bundle bundle = new Bundle();
                // Excluded ids go out as one comma-joined string under noIds; without noTypeIds no
                // extras are added.
                bundle.putString("noIds", StringUtil.arrayToStrWithComma(noCategoryIdList));
                intent.putExtras(bundle);
            }
            startActivity(intent);

        } else if (view.getId() == R.id.news_search_ll) {//搜索　
            Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }


    /**
     * The callbacks from here to refreshConfig are left empty; this screen does nothing on user
     * data, login or channel-list results.
     */
    @Override
    public void userDataFinish() {

    }

    @Override
    public void loginChange() {

    }

    @Override
    public void refreshChannelList(JsonObject response) {
    }

    /**
     * Handles the config response: stores it, derives two global display settings, parses it into
     * topLevelConfig and then picks the mode. Without typeIds it shows the header and builds from
     * the config through initData; with typeIds it goes to requestData. A null response only
     * updates the theme color.
     */
    @Override
    public void refreshConfig(JsonObject response) {
         try {
            // Inserts b2 as an alpha byte: a stored six-digit color such as #1A2B3C becomes the
            // eight-digit ARGB string #b21A2B3C. Any exception, such as a missing stored color, is
            // printed and skipped so config handling continues.
            ConfigUtil.getInstance().themeColor = TMSharedPUtil.getTMThemeColor(mContext).replace("#", "#b2");
        } catch (Exception e) {
            e.printStackTrace();
        }
        Log.i("refreshConfig", "refreshConfig: " + gson.toJson(response));
        if (response != null) {
            if (getActivity() != null) {
                // The raw config JSON is saved under the key "config" for other screens; this and
                // the tag check below are skipped if the fragment is no longer attached.
                SPUtil.putConfig(getActivity(), gson.toJson(response), "config");

                TopLevelConfig topLevelConfig1 = GsonUtil.gson.fromJson(gson.toJson(response), TopLevelConfig.class);
                if (topLevelConfig1 != null && topLevelConfig1.getList_show_info() != null) {
                    // list_show_info is a JSON array of strings held inside a string; any entry
                    // containing biaoqian turns the global tag flag on. This method only ever sets
                    // the flag to true.
                    List<String> stringList = GsonUtil.gson.fromJson(topLevelConfig1.getList_show_info(), new TypeToken<List<String>>() {
                    }.getType());
                    if (stringList != null && stringList.size() > 0) {
                        for (int i = 0; i < stringList.size(); i++) {
                            if (stringList.get(i).contains("biaoqian")) {
                                ConfigUtil.getInstance().showTagGlobal = true;
                            }
                        }
                    }
                }
            }
            Log.i("refreshConfig", "refreshConfig: ");
            // Parsed for the field even when the fragment is detached, so the view setup below
            // still runs on every non-null response.
            topLevelConfig = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(response), TopLevelConfig.class);

            // Without typeIds the config-driven header is shown and channels follow the saved or
            // default order; with typeIds the header stays hidden and the channel set is fixed.
            if (categoryIdList == null) {
                baseHeaderRL.setVisibility(View.VISIBLE);
                initData(topLevelConfig);

                // The fixed row belongs to the typeIds mode, so it is hidden here and only the
                // original tab row shows tabs.
                ll_tab_layout_fixed.setVisibility(View.GONE);

            } else {
                requestData();
            }
        }
    }

    /**
     * Default-mode setup: builds the header slots, asks for the channel list, optionally seeds the
     * recommended page and installs tab listeners on both rows. refreshTypeList later rebuilds the
     * lists, re-adding the recommended page when the config asks for it.
     */
    private void initData(@NonNull TopLevelConfig topLevelConfig) {
        handleTopViews(topLevelConfig);

        mPresenter.getOneTypeList();
        fragments = new ArrayList<>();
        titles = new ArrayList<>();

        // show_index "2" adds a leading recommended page, a NewsListFragment with channel_id -1.
        // From then on titles is one longer than currentList, which shifts every channel tab by
        // one.
        if ("2".equals(topLevelConfig.getShow_index())) {
            Fragment revFragment;
            revFragment = new NewsListFragment();
            Bundle mBundle = new Bundle();
            mBundle.putInt("channel_id", -1);
            revFragment.setArguments(mBundle);
            fragments.add(revFragment);
            titles.add("推荐");
        }
        type = topLevelConfig.getList_type_show();
        // Same index mapping as in requestData; in addition, the selected image tab is sized from
        // its URL by setImageWidth, and on deselect tab 0 reads its image view through
        // tabLayout.getTabAt(0).
        tabLayout.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getSelect_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getSelect_img();
                }
                if (isChange) {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    // Sizing runs before loading so the view already has its final width when
                    // Glide fills it.
                    setImageWidth(img1, url);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        if ("1".equals(type)) {
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        } else if ("2".equals(type)) {
                            tv1.setTextColor(Color.parseColor("#000000"));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                        } else if ("3".equals(type)) {
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(NewsTabLayout.Tab tab) {
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getNot_select_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getNot_select_img();
                }
                if (isChange) {
                    if (tab.getPosition() == 0) {
                        ImageView img1 = tabLayout.getTabAt(0).getCustomView().findViewById(R.id.image1);
                        Glide.with(mContext)
                                .load(url)
                                .into(img1);
                    } else {
                        ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                        Glide.with(mContext)
                                .load(url)
                                .into(img1);
                    }
                } else {
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        tv1.setTextColor(Color.parseColor("#000000"));
                        TMFontUtil.getInstance().setTextStyle(mContext, tv1, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
                    }
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {

            }
        });

        /**标题栏设计改版的tabLayout*/
        lv_tab_layout_fixed.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getSelect_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getSelect_img();
                }
                if (isChange) {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);

                    if (tv1 != null) {
                        if ("1".equals(type)) {
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                        } else if ("2".equals(type)) {
                            tv1.setTextColor(Color.parseColor("#000000"));
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                        } else if ("3".equals(type)) {
                            tv1.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                            tv1.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                        }
                    }
                }
            }

            @Override
            public void onTabUnselected(NewsTabLayout.Tab tab) {
                boolean isChange = false;
                String url = "";
                if (currentList != null && currentList.size() == titles.size()) {
                    if (currentList.get(tab.getPosition()).getOwn_style() == 2) {
                        isChange = true;
                        url = currentList.get(tab.getPosition()).getNot_select_img();
                    }
                } else if (tab.getPosition() > 0 && currentList.get(tab.getPosition() - 1).getOwn_style() == 2) {
                    isChange = true;
                    url = currentList.get(tab.getPosition() - 1).getNot_select_img();
                }
                if (isChange) {
                    ImageView img1 = Objects.requireNonNull(tab.getCustomView()).findViewById(R.id.image1);
                    setImageWidth(img1, url);
                    Glide.with(mContext)
                            .load(url)
                            .into(img1);
                } else {
                    TextView tv1 = Objects.requireNonNull(tab.getCustomView()).findViewById(android.R.id.text1);
                    if (tv1 != null) {
                        tv1.setTextAppearance(mContext, R.style.TabLayoutTextSize_two);
                        tv1.setTextColor(Color.parseColor("#000000"));
                        TMFontUtil.getInstance().setTextStyle(mContext, tv1, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
                    }
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {
            }
        });

        // Shows the recommended page, if any, before the channel list arrives.
        adapter.notifyDataSetChanged();

    }

    /**
     * Sizes a tab image from the tm_w and tm_h values that StringUtil.getValueByName extracts from
     * the URL. Height is fixed at 30 dp in pixels and width keeps the ratio. Example: if 30 dp is
     * 90 px, tm_w 200 and tm_h 60 give 90 * 200 / 60 = 300 px. The multiply comes first so integer
     * division loses less. A zero tm_h throws ArithmeticException. The parent must use
     * LinearLayout params or the cast fails.
     */
    private void setImageWidth(ImageView iv1, String url) {
        if (!TextUtils.isEmpty(StringUtil.getValueByName(url, "tm_w")) && !TextUtils.isEmpty(StringUtil.getValueByName(url, "tm_h"))) {
            int width = Integer.parseInt(StringUtil.getValueByName(url, "tm_w"));
            int height = Integer.parseInt(StringUtil.getValueByName(url, "tm_h"));
            LinearLayout.LayoutParams lp = (LinearLayout.LayoutParams) iv1.getLayoutParams();
            lp.width = (TMDensity.dipToPx(mContext, 30) * width / height);
            iv1.setLayoutParams(lp);
        }
    }

    /**
     * Rebuilds the header from the config's four site entries: one fills the left slot, two the
     * center, three the right, four picks the strip under the header. Each entry is a JSON string
     * with a numeric type. Type 1 is a search icon, 2 a logo that calls jumpHead, 3 today's date,
     * 5 a search box and 6 an icon that opens the capture screen. Unknown types add nothing. When
     * only one side slot has content, the empty side is sized to match it after layout.
     */
    private void handleTopViews(@NonNull TopLevelConfig topLevelConfig) {
        //根据不同的config配置动态配置左边、右边
        head_1left_ll.removeAllViews();
        head_2center_ll.removeAllViews();
        head_3right_ll.removeAllViews();

        boolean hasLeftView = false;
        boolean isCenterSearchBox = false;

        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_one())) {
            TopSiteBean topSiteBean;
            topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_one(), TopSiteBean.class);
            // The type is read through its string form and parsed as a double, so values such as 1
            // and 1.0 both map to case 1; a non-numeric value throws NumberFormatException. Any
            // non-empty type marks the left slot as used, even one that matches no case.
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                hasLeftView = true;
                switch (Double.valueOf(Double.parseDouble(topSiteBean.getType().toString())).intValue()) {
                    case 1:
                        View searchIconView = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        ImageView img_searchIcon = searchIconView.findViewById(R.id.iv_search_icon);
                        img_searchIcon.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_1left_ll.addView(searchIconView);
                        searchIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        header_center_icon.setVisibility(View.GONE);
                        View head2_left = LayoutInflater.from(getActivity()).inflate(R.layout.head2_icon, null);
                        ImageView news_logo_iv = head2_left.findViewById(R.id.news_logo_iv);
                        // Logo source order: the configured image URL, then the default drawable
                        // when TMConstant.logo is 0, otherwise the TMConstant.logo resource.
                        if (!TextUtils.isEmpty(topSiteBean.getTwo_img_url())) {
                            GlideApp.with(getActivity())
                                    .load(topSiteBean.getTwo_img_url())
                                    .into(news_logo_iv);

                        } else if (TMConstant.logo == 0) {
                            GlideApp.with(getActivity())
                                    .load(R.drawable.ic_news_icon_default)
                                    .into(news_logo_iv);
                        } else {
                            GlideApp.with(getActivity())
                                    .load(TMConstant.logo)
                                    .into(news_logo_iv);
                        }
                        head_1left_ll.addView(head2_left);
                        TopSiteBean bean = topSiteBean;
                        head2_left.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                ActivityUtil.getInstance().jumpHead(getActivity(), bean, 1);
                            }
                        });
                        break;
                    case 3:
                        View calendarView = LayoutInflater.from(getActivity()).inflate(R.layout.head3_calendar, null);
                        TextView tv_calender = calendarView.findViewById(R.id.tv_calender);
                        // getToday returns two lines, date over weekday; in this slot and the
                        // right slot the text takes the title text color.
                        tv_calender.setText(getToday());
                        tv_calender.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_1left_ll.addView(calendarView);
                        break;
                    case 5:
                        View search_box_view = LayoutInflater.from(getActivity()).inflate(R.layout.head5_searchbox, null);
                        // Weight 1 lets the search box take the free space inside the slot's
                        // LinearLayout.
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        head_1left_ll.addView(search_box_view, params);
                        search_box_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        View head1_searchIconView = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        head_1left_ll.addView(head1_searchIconView);
                        ImageView iv_search_icon = head1_searchIconView.findViewById(R.id.iv_search_icon);
                        GlideApp.with(getActivity())
                                .load(TextUtils.isEmpty(topSiteBean.getTwo_img_url()) ? R.drawable.ic_news_icon_default : topSiteBean.getTwo_img_url())
                                .into(iv_search_icon);
                        head1_searchIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                // Type 6 uses the search-icon layout but opens the capture screen
                                // instead of search; its icon comes from the configured URL or the
                                // default drawable.
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                }

            }


        }

        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_two())) {
            TopSiteBean topSiteBean;
            topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_two(), TopSiteBean.class);
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                switch (Double.valueOf(Double.parseDouble(topSiteBean.getType().toString())).intValue()) {
                    case 1:
                        View view1 = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        head_2center_ll.addView(view1);
                        view1.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        // The center logo reuses the layout's header_center_icon. Slots are
                        // processed left, center, right, so a type-2 right slot hides the icon
                        // again after this shows it, while a type-2 left slot, handled first, does
                        // not.
                        header_center_icon.setVisibility(View.VISIBLE);
                        if (!TextUtils.isEmpty(topSiteBean.getTwo_img_url())) {
                            GlideApp.with(getActivity())
                                    .load(topSiteBean.getTwo_img_url())
                                    .into(header_center_icon);

                        } else if (TMConstant.logo == 0) {
                            GlideApp.with(getActivity())
                                    .load(R.drawable.ic_news_icon_default)
                                    .into(header_center_icon);
                        } else {
                            GlideApp.with(getActivity())
                                    .load(TMConstant.logo)
                                    .into(header_center_icon);
                        }
                        TopSiteBean bean = topSiteBean;
                        header_center_icon.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                ActivityUtil.getInstance().jumpHead(getActivity(), bean, 1);
                            }
                        });
                        break;
                    case 3:
                        View calendarView1 = LayoutInflater.from(getActivity()).inflate(R.layout.head3_calendar, null);
                        TextView tv_calender = calendarView1.findViewById(R.id.tv_calender);
                        tv_calender.setText(getToday());
                        head_2center_ll.addView(calendarView1);
                        break;
                    case 5:
                        View search_box_view = LayoutInflater.from(getActivity()).inflate(R.layout.head5_searchbox, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        head_2center_ll.addView(search_box_view, params);
                        search_box_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        // Remembered so that an empty right slot can be removed entirely when the
                        // center holds a search box.
                        isCenterSearchBox = true;
                        break;
                }

            }
        }

        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_three())) {
            TopSiteBean topSiteBean;
            topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_three(), TopSiteBean.class);
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                switch (Double.valueOf(Double.parseDouble(topSiteBean.getType().toString())).intValue()) {
                    case 1:
                        View searchIconView = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        ImageView img_searchIcon = searchIconView.findViewById(R.id.iv_search_icon);
                        img_searchIcon.setColorFilter(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_3right_ll.addView(searchIconView);
                        searchIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 2:
                        header_center_icon.setVisibility(View.GONE);
                        View head2_right = LayoutInflater.from(getActivity()).inflate(R.layout.head2_icon_right, null);
                        ImageView news_logo_iv = head2_right.findViewById(R.id.news_logo_iv);
                        if (!TextUtils.isEmpty(topSiteBean.getTwo_img_url())) {
                            GlideApp.with(getActivity())
                                    .load(topSiteBean.getTwo_img_url())
                                    .into(news_logo_iv);

                        } else if (TMConstant.logo == 0) {
                            GlideApp.with(getActivity())
                                    .load(R.drawable.ic_news_icon_default)
                                    .into(news_logo_iv);
                        } else {
                            GlideApp.with(getActivity())
                                    .load(TMConstant.logo)
                                    .into(news_logo_iv);
                        }
                        head_3right_ll.addView(head2_right);
                        TopSiteBean bean = topSiteBean;
                        head2_right.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                ActivityUtil.getInstance().jumpHead(getActivity(), bean, 1);
                            }
                        });
                        break;
                    case 3:
                        View calendarView = LayoutInflater.from(getActivity()).inflate(R.layout.head3_calendar, null);
                        TextView tv_calender = calendarView.findViewById(R.id.tv_calender);
                        tv_calender.setText(getToday());
                        tv_calender.setTextColor(Color.parseColor(TMSharedPUtil.getTMTitleTextColor(mContext)));
                        head_3right_ll.addView(calendarView);
                        break;
                    case 5:
                        View search_box_view = LayoutInflater.from(getActivity()).inflate(R.layout.head5_searchbox, null);
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
                        params.weight = 1;
                        head_3right_ll.addView(search_box_view, params);
                        search_box_view.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                    case 6:
                        View head1_searchIconView = LayoutInflater.from(getActivity()).inflate(R.layout.head1_searchicon, null);
                        head_3right_ll.addView(head1_searchIconView);
                        ImageView iv_search_icon = head1_searchIconView.findViewById(R.id.iv_search_icon);
                        GlideApp.with(getActivity())
                                .load(TextUtils.isEmpty(topSiteBean.getTwo_img_url()) ? R.drawable.ic_news_icon_default : topSiteBean.getTwo_img_url())
                                .into(iv_search_icon);
                        head1_searchIconView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View v) {
                                AutoTrackerAgent.onViewClick(v);
                                Intent intent = new Intent(getActivity(), CaptureActivity.class);
                                getActivity().startActivity(intent);
                            }
                        });
                        break;
                }
                // Only the right slot has content, so the left one is matched to it after layout,
                // when getMeasuredWidth has a value. Example: a right slot measured at 120 px
                // gives the left slot 120 px, height 1 px, plus a 10 dp right margin.
                if (!hasLeftView) {
                    head_3right_ll.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(head_3right_ll.getMeasuredWidth(), 1);
                            params.rightMargin = TMDensity.dipToPx(mContext, 10);
                            head_1left_ll.setLayoutParams(params);
                        }
                    });
                }
            } else {
                // Mirror case: the right entry has no type, so the right slot copies the left
                // slot's measured width.
                if (hasLeftView) {
                    head_1left_ll.post(new Runnable() {
                        @Override
                        public void run() {
                            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(head_1left_ll.getMeasuredWidth(), 1);
                            params.rightMargin = TMDensity.dipToPx(mContext, 10);
                            head_3right_ll.setLayoutParams(params);
                        }
                    });
                    // With a search box in the center, the empty right slot is hidden at once; the
                    // posted width change still runs afterwards.
                    if (isCenterSearchBox) {
                        head_3right_ll.setVisibility(View.GONE);
                    }
                }
            }
        } else {
            // No right entry at all: same matching as above when the left slot has content.
            if (hasLeftView) {
                head_1left_ll.post(new Runnable() {
                    @Override
                    public void run() {
                        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(head_1left_ll.getMeasuredWidth(), 1);
                        params.rightMargin = TMDensity.dipToPx(mContext, 10);
                        head_3right_ll.setLayoutParams(params);
                    }
                });
                if (isCenterSearchBox) {
                    head_3right_ll.setVisibility(View.GONE);
                }
            }
        }


        // The fourth entry only chooses the strip below the header: type 2 shows its image, and
        // any other type, a missing type or a missing entry shows the plain view.
        if (!TextUtils.isEmpty(topLevelConfig.getTop_site_four())) {
            TopSiteBean topSiteBean;
            topSiteBean = GsonUtil.gson.fromJson(topLevelConfig.getTop_site_four(), TopSiteBean.class);
            if (topSiteBean.getType() != null && !TextUtils.isEmpty(topSiteBean.getType().toString())) {
                switch (Double.valueOf(Double.parseDouble(topSiteBean.getType().toString())).intValue()) {
                    case 2:
                        betweenTitleAndContentIv.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(topSiteBean.getImg_url()).into(betweenTitleAndContentIv);
                        break;
                    default:
                        betweenTitleAndContentView.setVisibility(View.VISIBLE);
                        break;
                }

            } else {
                betweenTitleAndContentView.setVisibility(View.VISIBLE);
            }
        } else {
            betweenTitleAndContentView.setVisibility(View.VISIBLE);
        }
    }

    /**
     * Dresses the tabs after a rebuild. changeTabsFont first gives text tabs the global font.
     * Image channels (own_style 2) then get the image layout, sized by setImageWidth, with the
     * selected image for the pager's current item and the not-selected one otherwise. The tab at
     * position is skipped by both passes.
     */
    private void setUpIcons(@NonNull ArrayList<TypeBean.ListBean> currentList, int position) {
        changeTabsFont(position);
        if (currentList != null && currentList.size() > 0)
            for (int i = 0; i < currentList.size(); i++) {
                if (position != i) {
                    String url = "";
                    if (currentList.size() == titles.size()) {
                        if (this.currentList.get(i).getOwn_style() == 2) {
                            // Example: after setCurrentItem(2), channel 2 loads its selected image
                            // and other image channels their not-selected ones; with position 0,
                            // tab 0 is skipped.
                            if (i == contentViewPager.getCurrentItem()) {
                                url = this.currentList.get(i).getSelect_img();
                            } else {
                                url = this.currentList.get(i).getNot_select_img();
                            }
                            tabLayout.getTabAt(i).setCustomView(R.layout.tab_layout_image);
                            ImageView img1 = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.image1);
                            setImageWidth(img1, url);
                            Glide.with(getActivity())
                                    .load(url)
                                    .into(img1);
                        }
                    } else {
                        // With a leading "推荐" page, loop index i is tab i, whose channel is
                        // currentList[i - 1], as in the tab listeners. Here both tab layouts get the
                        // image view, because they mirror the same pager.
                        if (i > 0 && currentList.get(i - 1).getOwn_style() == 2) {
                            if (i == contentViewPager.getCurrentItem()) {
                                url = currentList.get(i - 1).getSelect_img();
                            } else {
                                url = this.currentList.get(i - 1).getNot_select_img();
                            }
                            tabLayout.getTabAt(i).setCustomView(R.layout.tab_layout_image);
                            ImageView img1 = tabLayout.getTabAt(i).getCustomView().findViewById(R.id.image1);
                            setImageWidth(img1, url);
                            Glide.with(getActivity())
                                    .load(url)
                                    .into(img1);

                            /**标题栏设计改版的tabLayout*/
                            lv_tab_layout_fixed.getTabAt(i).setCustomView(R.layout.tab_layout_image);
                            ImageView img2 = lv_tab_layout_fixed.getTabAt(i).getCustomView().findViewById(R.id.image1);
                            setImageWidth(img2, url);
                            Glide.with(getActivity())
                                    .load(url)
                                    .into(img2);
                        }
                    }
                }
            }
    }

    /**
     * Puts a fresh text view with the global font on every text-style tab except position. Channel
     * i is tab i, or tab i + 1 after a leading "推荐" page. Any exception, such as a missing
     * tab, is printed and swallowed so that page setup continues.
     */
    private void changeTabsFont(int position) {
        try {
            // Example: titles [推荐, A, B] and currentList [A, B] give offset 1, so channel 0 lands
            // on tab 1 and position 1 skips channel A.
            int offset = titles.size() - currentList.size();
            for (int i = 0; i < currentList.size(); i++) {
                if (position != i + offset) {
                    if (currentList.get(i).getOwn_style() != 2) {
                        // A new TextView is inflated for each tab because one view can be attached
                        // to only one parent.
                        TextView tv = (TextView) LayoutInflater.from(getActivity()).inflate(R.layout.tab_layout_text, null);
                        TMFontUtil.getInstance().setTextStyle(mContext, tv, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_GLOBAL);
                        tabLayout.getTabAt(i + offset).setCustomView(tv);
                    }
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }

    }

    /**
     * Builds the two-line calendar text: month and day from the MM-dd output, joined with 月 and 日,
     * then the weekday name. Calendar's DAY_OF_WEEK runs from Sunday = 1 to Saturday = 7, so
     * subtracting one gives 0 for 星期天 up to 6 for 星期六. Both date and weekday use the device's
     * default time zone.
     */
    private String getToday() {
        SimpleDateFormat df = new SimpleDateFormat("MM-dd");//设置日期格式
        String date = df.format(new Date());// new Date()为获取当前系统时间
        // The dash sits at index 2 of MM-dd output, so characters 0 and 1 are the month and 3 and
        // 4 the day.
        date = date.substring(0, 2) + "月" + date.substring(3, 5) + "日";
        int weekDay = Calendar.getInstance().get(Calendar.DAY_OF_WEEK) - 1;
        String weekStr = "";
        if (weekDay == 0) {
            weekStr = "星期天";
        } else if (weekDay == 1) {
            weekStr = "星期一";
        } else if (weekDay == 2) {
            weekStr = "星期二";
        } else if (weekDay == 3) {
            weekStr = "星期三";
        } else if (weekDay == 4) {
            weekStr = "星期四";
        } else if (weekDay == 5) {
            weekStr = "星期五";
        } else if (weekDay == 6) {
            weekStr = "星期六";
        }

        return date + "\n" + weekStr;
    }

    /**
     * 反馈签到
     */
    @Override
    public void SignSuccess(JsonObject response) {

    }

    @Override
    public void refreshTaskList(JsonObject response, int classType) {

    }

    /**
     * Builds pages from the channel-list response. In the default mode it filters out noTypeIds,
     * then picks channels from the saved order or from the server defaults. It creates one page
     * and one title per channel, after an optional recommended page, and then selects a tab. With
     * typeIds set, the whole response goes to handleConfigCategoryType.
     */
    @Override
    public void refreshTypeList(JsonObject response) {
        Log.i("refreshTypeList", "refreshTypeList: " + gson.toJson(response));
        if (categoryIdList == null) {
            fragments = new ArrayList<>();
            titles = new ArrayList<>();
            // Notifying with the emptied lists drops the old pages before the new ones are added.
            adapter.notifyDataSetChanged();

            // The recommended page is re-added here because the lists were just replaced; its
            // presence is what makes titles one longer than currentList.
            if ("2".equals(topLevelConfig.getShow_index())) {
                Fragment revFragment;
                revFragment = new NewsListFragment();
                Bundle mBundle = new Bundle();
                mBundle.putInt("channel_id", -1);
                revFragment.setArguments(mBundle);
                fragments.add(revFragment);
                titles.add("推荐");
            }
            TypeBean typeBean = gson.fromJson(gson.toJson(response), TypeBean.class);
            if (typeBean != null && typeBean.getList() != null && typeBean.getList().size() > 0) {

                currentList = new ArrayList<>();
                List<TypeBean.ListBean> list = new ArrayList<>();

                for (int i = 0; i < typeBean.getList().size(); i++) {
                    // type_id is compared as a string with the noTypeIds entries, so a listed id
                    // is dropped wherever it appears; with noTypeIds absent, every channel is
                    // kept.
                    if (noCategoryIdList == null || !Arrays.asList(noCategoryIdList).contains(typeBean.getList().get(i).getType_id() + "")) {
                        list.add(typeBean.getList().get(i));
                    }
                }

                // With no saved order and no record of the user editing channels, the set is every
                // channel whose is_default is 2, in server order. Otherwise channels follow the
                // saved id order; saved ids the server no longer returns are skipped, and a saved
                // id listed twice adds its channel twice. An edited but empty saved list leaves no
                // channels.
                if (!(SharePChannel.getString(mContext).size() > 0) && !SharePChannel.getHasSetting(mContext)) {
                    for (int k = 0; k < list.size(); k++) {
                        if (list.get(k).getIs_default() == 2) {
                            currentList.add(list.get(k));
                        }
                    }

                } else {
                    for (int n = 0; n < SharePChannel.getString(mContext).size(); n++) {
                        for (int m = 0; m < list.size(); m++) {
                            if ((SharePChannel.getString(mContext).get(n)).equals(list.get(m).getType_id() + "")) {
                                currentList.add(list.get(m));
                            }
                        }
                    }
                }

                //初始化：类别、字段初始化
                for (int i = 0; i < currentList.size(); i++) {
                    // Each channel becomes one page and one title in the same order. Channels with
                    // related types get RelatedColumnNewsMainFragment whatever their data_type.
                    // Types 1, 9, 10 and 11 get a NewsListFragment with style, type and index.
                    // Type 14 gets SubscribeMainFragment. Any other type gets a plain
                    // NewsListFragment with only channel_id. Type 2 is handled below.
                    Bundle bundle = new Bundle();
                    bundle.putInt("channel_id", currentList.get(i).getType_id());
                    if (currentList.get(i).getRelation_type_list() != null && currentList.get(i).getRelation_type_list().size() > 0) {
                        Log.i("RelatedColumnNews", "执行一次");
                        RelatedColumnNewsMainFragment fragment = new RelatedColumnNewsMainFragment();
                        // setArguments keeps the Bundle object itself, so the keys put into bundle
                        // after this call still reach the fragment.
                        fragment.setArguments(bundle);
                        bundle.putString("typeList", gson.toJson(currentList.get(i).getRelation_type_list()));
                        bundle.putString("type", type);
                        fragments.add(fragment);
                    } else if (currentList.get(i).getData_type() == 1 || currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                        NewsListFragment fragment = new NewsListFragment();
                        bundle.putInt("thumbnail_style", currentList.get(i).getThumbnail_style());
                        bundle.putInt("data_type", currentList.get(i).getData_type());
                        // This is the channel index, not the tab index; with a recommended page
                        // the channel's tab is i + 1.
                        bundle.putInt("position", i);
                        if (currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                            // Video types also carry isVideoVertical, true only when
                            // small_style_one is 2.
                            bundle.putBoolean("isVideoVertical", currentList.get(i).getSmall_style_one() == 2);
                        }
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    } else if (currentList.get(i).getData_type() == 2) {
                        Log.i("RelatedColumnNews", "执行一次");
                        TypeBean.ListBean bean = currentList.get(i);

                        if (bean.getSmall_style_one() == 1) {
                            JsonObject jsonObject = gson.fromJson(bean.getNonativeInfo(), JsonObject.class);
                            String loadUrl = "";
                            if (!TextUtils.isEmpty(jsonObject.get("index_url").getAsString())) {
                                loadUrl = jsonObject.get("index_url").getAsString();

                            }
                            Fragment fragment;
                            Bundle tmBundle = new Bundle();
                            if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://")) {
                                tmBundle.putString("load_url", loadUrl);
                            } else {
                                tmBundle.putString("load_url", "file:///android_asset/pages/" + loadUrl);
                            }
                            fragment = TMWebFragment.newInstance(tmBundle);
                            fragments.add(fragment);
                        } else if (bean.getSmall_style_one() == 2) {
                            JsonObject jsonObject = gson.fromJson(bean.getNativeInfo(), JsonObject.class);
                            // A channel without android_info, or whose class cannot be built, is
                            // removed from currentList and the index stepped back, so the next
                            // channel moves into slot i. No page or title is added for it, so the
                            // dropped channel leaves no gap in the lists.
                            if (jsonObject.get("android_info") == null) {
                                currentList.remove(i);
                                i--;
                                continue;
                            }
                            try {
                                // Fragment.instantiate creates the class by name through its
                                // no-argument constructor; the page receives only the channel name
                                // as "title", not channel_id.
                                Fragment fragment = Fragment.instantiate(getActivity(), jsonObject.get("android_info").getAsString());
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("title", bean.getType_name());
                                fragment.setArguments(bundle1);
                                fragments.add(fragment);
                            } catch (Exception e) {
                                e.printStackTrace();
                                currentList.remove(i);
                                i--;
                                continue;
                            }
                        } else if (bean.getSmall_style_one() == 3) {
                            JsonObject jsonObject = gson.fromJson(bean.getNonativeInfo(), JsonObject.class);
                            String loadUrl = "";
                            if (!TextUtils.isEmpty(jsonObject.get("index_url").getAsString())) {
                                loadUrl = jsonObject.get("index_url").getAsString();
                            }
                            Fragment fragment;
                            Bundle tmBundle = new Bundle();
                            if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://")) {
                                tmBundle.putString("load_url", loadUrl);
                            } else {
                                tmBundle.putString("load_url", "file:///android_asset/pages/" + loadUrl);
                            }
                            fragment = TMWebFragment.newInstance(tmBundle);
                            fragments.add(fragment);
                        }
                    } else if (currentList.get(i).getData_type() == 14) {
                        SubscribeMainFragment subscribeMainFragment = new SubscribeMainFragment();
                        bundle.putInt("small_style_one", currentList.get(i).getSmall_style_one());
                        subscribeMainFragment.setArguments(bundle);
                        fragments.add(subscribeMainFragment);
                    } else {
                        NewsListFragment fragment = new NewsListFragment();
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }

                    titles.add(currentList.get(i).getType_name());
                }
                // One notify after the whole loop lets the pager rebuild every page once, since
                // getItemPosition returns POSITION_NONE.
                adapter.notifyDataSetChanged();

                lvNoContent.setVisibility(View.GONE);
                mMainContentLL.setVisibility(View.VISIBLE);

                // Without a pending jump the first tab is dressed and selected. A jump whose tab
                // name matches a title selects that page. An event with no tab name keeps the
                // pager where it is and only redresses the tabs. A name that matches no title
                // changes nothing.
                if (mJumpPageEvent == null) {
                    setUpIcons(currentList, 0);
                    contentViewPager.setCurrentItem(0);
                } else {
                    if (!TextUtils.isEmpty(mJumpPageEvent.getTabName())) {
                        if (titles.contains(mJumpPageEvent.getTabName())) {
                            // indexOf returns the first match, so with duplicate channel names the
                            // earliest tab is chosen.
                            contentViewPager.setCurrentItem(titles.indexOf(mJumpPageEvent.getTabName()));
                            setUpIcons(currentList, titles.indexOf(mJumpPageEvent.getTabName()));
                        }
                    } else {
                        setUpIcons(currentList, contentViewPager.getCurrentItem());
                    }
                }

            } else {
                lvNoContent.setVisibility(View.VISIBLE);
                mMainContentLL.setVisibility(View.GONE);
            }
            // The event is consumed even when no tab matched or the list was empty, so each jump
            // is attempted once.
            mJumpPageEvent = null;
        } else {
            handleConfigCategoryType(response);
        }

    }

    /**
     * Fixed-channel counterpart of refreshTypeList. It keeps only the channels whose ids are in
     * typeIds, in typeIds order, and sets up the title bar and tab row through
     * handleConfigCategory. Pages are built the same way, except that style-3 web channels can use
     * the newer JS fragments. No recommended page, saved order or noTypeIds filter applies here.
     */
    private void handleConfigCategoryType(JsonObject response) {

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        adapter.notifyDataSetChanged();

        TypeBean typeBean = gson.fromJson(gson.toJson(response), TypeBean.class);
        if (typeBean != null && typeBean.getList() != null && typeBean.getList().size() > 0) {
            currentList = new ArrayList<>();


            for (int i = 0; i < categoryIdList.length; i++) {
                for (int j = 0; j < typeBean.getList().size(); j++) {
                    // Each typeIds entry must parse as an integer; an entry with spaces or no
                    // digits throws NumberFormatException here. Ids with no matching channel are
                    // skipped, and an id listed twice adds its channel twice.
                    if (typeBean.getList().get(j).getType_id() == Integer.parseInt(categoryIdList[i])) {
                        currentList.add(typeBean.getList().get(j));
                    }
                }
            }

            // Layout is chosen from the count before the loop below drops any style-2 channel, so
            // the tab-row choice uses that earlier count.
            handleConfigCategory(currentList);

            //初始化：类别、字段初始化
            if (currentList.size() > 0) {
                for (int i = 0; i < currentList.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("channel_id", currentList.get(i).getType_id());
                    if (currentList.get(i).getRelation_type_list() != null && currentList.get(i).getRelation_type_list().size() > 0) {
                        Log.i("RelatedColumnNews", "执行一次");
                        RelatedColumnNewsMainFragment fragment = new RelatedColumnNewsMainFragment();
                        fragment.setArguments(bundle);
                        bundle.putString("typeList", gson.toJson(currentList.get(i).getRelation_type_list()));
                        bundle.putString("type", type);
                        fragments.add(fragment);
                    } else if (currentList.get(i).getData_type() == 1 || currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                        NewsListFragment fragment = new NewsListFragment();
                        bundle.putInt("thumbnail_style", currentList.get(i).getThumbnail_style());
                        bundle.putInt("data_type", currentList.get(i).getData_type());
                        bundle.putInt("position", i);
                        if (currentList.get(i).getData_type() == 9 || currentList.get(i).getData_type() == 10 || currentList.get(i).getData_type() == 11) {
                            bundle.putBoolean("isVideoVertical", currentList.get(i).getSmall_style_one() == 2);
                        }
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    } else if (currentList.get(i).getData_type() == 2) {
                        Log.i("RelatedColumnNews", "执行一次");
                        TypeBean.ListBean bean = currentList.get(i);

                        if (bean.getSmall_style_one() == 1) {
                            JsonObject jsonObject = gson.fromJson(bean.getNonativeInfo(), JsonObject.class);
                            String loadUrl = "";
                            if (!TextUtils.isEmpty(jsonObject.get("index_url").getAsString())) {
                                loadUrl = jsonObject.get("index_url").getAsString();

                            }
                            Fragment fragment;
                            Bundle tmBundle = new Bundle();
                            if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://")) {
                                tmBundle.putString("load_url", loadUrl);
                            } else {
                                tmBundle.putString("load_url", "file:///android_asset/pages/" + loadUrl);
                            }
                            fragment = TMWebFragment.newInstance(tmBundle);
                            fragments.add(fragment);
                        } else if (bean.getSmall_style_one() == 2) {
                            JsonObject jsonObject = gson.fromJson(bean.getNativeInfo(), JsonObject.class);
                            if (jsonObject.get("android_info") == null) {
                                currentList.remove(i);
                                i--;
                                continue;
                            }
                            try {
                                Fragment fragment = Fragment.instantiate(getActivity(), jsonObject.get("android_info").getAsString());
                                Bundle bundle1 = new Bundle();
                                bundle1.putString("title", bean.getType_name());
                                fragment.setArguments(bundle1);
                                fragments.add(fragment);
                            } catch (Exception e) {
                                e.printStackTrace();
                                currentList.remove(i);
                                i--;
                                continue;
                            }
                        } else if (bean.getSmall_style_one() == 3) {
                            JsonObject jsonObject = gson.fromJson(bean.getNonativeInfo(), JsonObject.class);
                            String loadUrl = "";
                            if (!TextUtils.isEmpty(jsonObject.get("index_url").getAsString())) {
                                loadUrl = jsonObject.get("index_url").getAsString();
                            }
                            Fragment fragment = null;
                            // isNewJS decides from loadUrl whether to use the newer JS fragment
                            // classes, named by string. The param value in nonativeInfo is itself
                            // a JSON string and is parsed into an object; with a jsurl key the
                            // TMFragmentJsInject class is used, otherwise TmNewJsFragment. The
                            // page address is added as urlStr, and the object goes out as the
                            // param argument beside channel_id.
                            if (StringUtil.getInstance(mContext).isNewJS(loadUrl)){
                                JsonObject param = new JsonObject();
                                if (jsonObject.has("param"))
                                {
                                    param = gson.fromJson(jsonObject.get("param").getAsString(), new TypeToken<JsonObject>() {
                                    }.getType());
                                    if (param.has("jsurl")) {
                                        fragment = Fragment.instantiate(getActivity(), "com.quavovik.tm_new_time.entrance.frag.TMFragmentJsInject");
                                    }
                                    else {
                                        fragment = Fragment.instantiate(getActivity(),"com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment");
                                    }
                                }else {
                                    fragment = Fragment.instantiate(getActivity(),"com.quavovik.tm_new_time.entrance.frag.TmNewJsFragment");
                                }
                                param.addProperty("urlStr",loadUrl);
                                bundle.putString("param",gson.toJson(param));

                                if (fragment!=null){
                                    fragment.setArguments(bundle);
                                }
                            }else {
                                Bundle tmBundle = new Bundle();
                                if (loadUrl.startsWith("http://") || loadUrl.startsWith("https://")) {
                                    tmBundle.putString("load_url", loadUrl);
                                } else {
                                    tmBundle.putString("load_url", "file:///android_asset/pages/" + loadUrl);
                                }
                                fragment = TMWebFragment.newInstance(tmBundle);
                            }
                            fragments.add(fragment);
                        }
                    } else {
                        NewsListFragment fragment = new NewsListFragment();
                        fragment.setArguments(bundle);
                        fragments.add(fragment);
                    }

                    titles.add(currentList.get(i).getType_name());
                }
                adapter.notifyDataSetChanged();

                lvNoContent.setVisibility(View.GONE);
                mMainContentLL.setVisibility(View.VISIBLE);

                // Here a matching jump only moves the pager and does not redress the tab icons,
                // and an event without a tab name leaves everything as it is.
                if (mJumpPageEvent == null) {
                    contentViewPager.setCurrentItem(0);
                    setUpIcons(currentList, 0);
                } else {
                    if (!TextUtils.isEmpty(mJumpPageEvent.getTabName())) {
                        if (titles.contains(mJumpPageEvent.getTabName())) {
                            contentViewPager.setCurrentItem(titles.indexOf(mJumpPageEvent.getTabName()));
                        }
                    }
                }


            } else {
                lvNoContent.setVisibility(View.VISIBLE);
                mMainContentLL.setVisibility(View.GONE);
            }
        } else {
            lvNoContent.setVisibility(View.VISIBLE);
            mMainContentLL.setVisibility(View.GONE);
        }
        // Cleared on every path, including an empty or unparsable response, so a jump is tried
        // against one channel list only.
        mJumpPageEvent = null;
    }

    /**
     * Called on the main thread by EventBus and only stores the event. The target tab is selected
     * when the next channel list is built; an event that arrives while the fragment is already
     * resumed waits for the next onResume or list response.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPage(JumpPageEvent event) {
        mJumpPageEvent = event;
    }

}
