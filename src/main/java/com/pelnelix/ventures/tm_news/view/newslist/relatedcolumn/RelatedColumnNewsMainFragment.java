/*
 * Builds a tabbed ViewPager from a "typeList" JSON argument. Each entry becomes one child page: a
 * news list, a web page, or a fragment class named in the entry. Its title and entry are kept by
 * position in lists that the adapter and the tab listener read. Tab selection restyles a tab as an
 * image or as text, depending on its entry. Tapping the no-show image asks the presenter for the
 * channel list, and the result appends more news-list pages. A JumpPageEvent received over
 * EventBus picks which of those tabs to open once the append is done.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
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
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.base.TMWebFragment;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.event.JumpPageEvent;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.view.index.channel.ChannelManageActivity;
import com.pelnelix.ventures.tm_news.view.index.search.NewsSearchActivity;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tools.TMDensity;
import com.pelnelix.ventures.tools.change_activity.TitleChange;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * Of the View callbacks, only refreshChannelList does any work here; the others are left empty.
 */
public class RelatedColumnNewsMainFragment extends TMFragment implements NewsMainContract.View {

    private NewsMainContract.Presenter mPresenter;
    private FragmentActivity mContext;
    private ViewPager contentViewPager;
    private FragmentStatePagerAdapter adapter;
    /**
     * Pages by position, read live by the adapter. initView and initRequestData replace this list,
     * and refreshChannelList appends to it.
     */
    private ArrayList<Fragment> fragments;
    /**
     * Tab titles by position, read by the adapter's getPageTitle and searched by name when a
     * JumpPageEvent is applied.
     */
    private ArrayList<String> titles = new ArrayList<>();
    private ImageView mNoShowIv;
    private NewsTabLayout tabLayout;
    /**
     * 整个Frahment的根布局
     */
    private View rootView;
    private int temp;
    private int resumeTimes;
    private RelativeLayout lvNoContent;
    private LinearLayout mMainContentLL;
    /**
     * Entries parsed from the "typeList" argument. Some of them may have no page.
     */
    private ArrayList<TypeBean.RelationTypeBean> currentList;
    private View mView;
    private int i;
    private String type;
    /**
     * Last event received by jumpPage. It is applied and then cleared by the next
     * refreshChannelList.
     */
    private JumpPageEvent mJumpPageEvent;
    /**
     * The typeList entry shown by each tab, or null for a tab that has none.
     */
    private ArrayList<TypeBean.RelationTypeBean> tabEntries = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_related_news_main, container, false);
        if (getActivity() instanceof TitleChange) {
            ((TitleChange) getActivity()).hideTitle();
        }
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The fragment unregisters in onDestroy, not onDestroyView, so a recreated view would
        // register twice; EventBus throws in that case, and this check prevents it.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        mContext = getActivity();
        // Order matters. mContext must be set before the presenter is built. initView must create
        // the adapter and tab layout before initRequestData fills them.
        initPresenter();
        initView(view);
        initRequestData();
    }

    private void initPresenter() {
        mPresenter = new NewsMainPresenter(mContext);
        mPresenter.attachView(this);
    }

    private void initView(View view) {
        mView = view;
        mNoShowIv = (ImageView) view.findViewById(R.id.related_column_no_show_iv);
        mMainContentLL = (LinearLayout) view.findViewById(R.id.related_column_main_ll);
        lvNoContent = (RelativeLayout) view.findViewById(R.id.related_column_no_content);

        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        contentViewPager = (ViewPager) rootView.findViewById(R.id.related_column_view_pager);
        //设置viewpager的适配器
        adapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {

            @Override
            public Fragment getItem(int position) {
                return fragments.get(position);
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            //指定第 position 个 page 的标题
            @Override
            public CharSequence getPageTitle(int position) {
                return titles.get(position);
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes the pager discard and rebuild every page on each
                // notifyDataSetChanged, so pages added or replaced in the lists show up.
                return PagerAdapter.POSITION_NONE;
            }
        };
        contentViewPager.setAdapter(adapter);

        tabLayout = (NewsTabLayout) rootView.findViewById(R.id.related_column_tab_layout);
        // Tabs whose entry has own_style 2 show an image, using select_img when selected and
        // not_select_img when unselected. All other tabs show styled text.
        tabLayout.setOnTabSelectedListener(new NewsTabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(NewsTabLayout.Tab tab) {
                contentViewPager.setCurrentItem(tab.getPosition());
                View view = tab.getCustomView();
                boolean own_style = false;
                String url = "";
                // tabEntries holds the entry each tab shows. A tab without one, such as an
                // appended channel page, is styled as text.
                TypeBean.RelationTypeBean entry = tabEntry(tab.getPosition());
                if (entry != null && entry.getOwn_style() == 2) {
                    own_style = true;
                    url = entry.getSelect_img();
                }

                if (own_style) {
                    // A custom view is inflated only if the tab has none yet. A tab that already
                    // has one, from setUpIcons or an earlier selection, keeps its existing layout.
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_image);
                    }
                    ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.image1);
                    setImageWidth(image, url);
                    Glide.with(getActivity()).load(url).into(image);
                } else {
                    if (view == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                    TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    // Text styling depends on the type field. Values "1" and "3" use the theme
                    // colour from TMSharedPUtil, and "2" uses a fixed colour. Any other value,
                    // null included, leaves the text view as it was.
                    if ("1".equals(type)) {
                        tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                        tv.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);

                    } else if ("2".equals(type)) {
                        tv.setTextColor(Color.parseColor("#000000"));
                        tv.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);


                    } else if ("3".equals(type)) {
                        tv.setTextAppearance(getActivity(), R.style.TabLayoutTextSize);
                        tv.setTextColor(Color.parseColor(TMSharedPUtil.getTMThemeColor(mContext)));
                    }

                }
            }

            // Mirrors onTabSelected but uses the not-selected image. It reads tab.getCustomView()
            // directly, so it relies on a custom view having been set by setUpIcons or by a prior
            // selection.
            @Override
            public void onTabUnselected(NewsTabLayout.Tab tab) {
                boolean own_style = false;
                String url = "";
                TypeBean.RelationTypeBean entry = tabEntry(tab.getPosition());
                if (entry != null && entry.getOwn_style() == 2) {
                    own_style = true;
                    url = entry.getNot_select_img();
                }
                if (own_style) {
                    ImageView image = (ImageView) tab.getCustomView().findViewById(R.id.image1);
                    setImageWidth(image, url);
                    Glide.with(getActivity()).load(url).into(image);
                } else {
                    TextView tv = (TextView) tab.getCustomView().findViewById(android.R.id.text1);
                    tv.setTextAppearance(getActivity(), R.style.TabLayoutTextSize_two);
                    tv.setTextColor(Color.parseColor("#000000"));
                    if (mView == null) {
                        tab.setCustomView(R.layout.tab_layout_text);
                    }
                }
            }

            @Override
            public void onTabReselected(NewsTabLayout.Tab tab) {

            }
        });
        // Ties tabs to the pager, so tab positions match adapter positions and the titles come
        // from getPageTitle.
        tabLayout.setupWithViewPager(contentViewPager);

        // Clicks on the no-show image go to onClick below, which requests the channel list.
        mNoShowIv.setOnClickListener(this);
    }

    /**
     * Scales the image width so the width-to-height ratio matches the tm_w and tm_h values read
     * from the URL, against a fixed 30dp base. If either value is missing the layout is untouched.
     * Both must parse as integers.
     */
    private void setImageWidth(ImageView image, String url) {
        if (!TextUtils.isEmpty(StringUtil.getValueByName(url, "tm_w"))
                && !TextUtils.isEmpty(StringUtil.getValueByName(url, "tm_h"))) {
            int iw = Integer.parseInt(StringUtil.getValueByName(url, "tm_w"));
            int ih = Integer.parseInt(StringUtil.getValueByName(url, "tm_h"));
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) image.getLayoutParams();
            // The multiply happens before the integer divide, which keeps precision. For example,
            // with tm_w=120, tm_h=60 and 30dp equal to 90px, the width is 90*120/60 = 180px.
            params.width = TMDensity.dipToPx(mContext, 30) * iw / ih;
            image.setLayoutParams(params);
        }
    }

    /**
     * Rebuilds the three per-position lists from the "typeList" argument. Each pass adds one page,
     * then its title and its entry, except where a data_type 2 entry is skipped with continue.
     */
    private void initRequestData() {
        fragments = new ArrayList<>();
        titles = new ArrayList<>();
        tabEntries = new ArrayList<>();
        // getArguments() must hold a "typeList" string that parses as a JSON array of
        // RelationTypeBean.
        String typeContent = getArguments().getString("typeList");
        currentList = GsonUtil.gson.fromJson(typeContent,
                new TypeToken<List<TypeBean.RelationTypeBean>>() {
                }.getType());
        for (int i = 0; i < currentList.size(); i++) {
            Bundle bundle = new Bundle();
            bundle.putInt("channel_id", currentList.get(i).getType_id());
            bundle.putInt("thumbnail_style", currentList.get(i).getThumbnail_style());
            bundle.putInt("data_type", currentList.get(i).getData_type());
            TypeBean.RelationTypeBean relationTypeBean = currentList.get(i);
            // Data types 1, 9, 10 and 11 become news lists that also receive their index as
            // "position". Types other than these and 2 get a news list without it.
            if (currentList.get(i).getData_type() == 1
                    || currentList.get(i).getData_type() == 9
                    || currentList.get(i).getData_type() == 10
                    || currentList.get(i).getData_type() == 11) {
                NewsListFragment newsListFragment = new NewsListFragment();
                bundle.putInt("position", i);
                newsListFragment.setArguments(bundle);
                fragments.add(newsListFragment);

            } else if (currentList.get(i).getData_type() == 2) {//原⽣
                Log.i("RelatedColumnNews", "执行一次");
                Fragment fragment1 = null;
                if (relationTypeBean.getSmall_style_one() == 1) {//切换成H5
                    JsonObject nativeInfo = GsonUtil.gson.fromJson(relationTypeBean.getNonativeInfo(), JsonObject.class);
                    String index_url = "";
                    if (!TextUtils.isEmpty(nativeInfo.get("index_url").getAsString())) {
                        index_url = nativeInfo.get("index_url").getAsString();
                    }
                    Bundle bundle1 = new Bundle();
                    if (index_url.startsWith("http://") || index_url.startsWith("https://")) {
                        bundle1.putString("load_url", index_url);
                    } else {
                        bundle1.putString("load_url", "file:///android_asset/pages/" + index_url);
                    }
                    fragment1 = TMWebFragment.newInstance(bundle1);
                    fragments.add(fragment1);
                } else if (relationTypeBean.getSmall_style_one() == 2) {
                    JsonObject nativeInfo = GsonUtil.gson.fromJson(relationTypeBean.getNativeInfo(), JsonObject.class);
                    if (nativeInfo.get("android_info") == null) {
                        // This skips the entry before its title is added, so titles stays the same
                        // length as fragments. currentList then has more entries than titles, and
                        // tabEntries leaves the entry out.
                        continue;
                    }
                    try {
                        // The android_info value is used as a fragment class name and instantiated
                        // by reflection. The entry's type name is passed in as its "title"
                        // argument.
                        fragment1 = Fragment.instantiate(getActivity(), nativeInfo.get("android_info").getAsString());
                        Bundle bundle1 = new Bundle();
                        bundle1.putString("title", relationTypeBean.getType_name());
                        fragment1.setArguments(bundle1);
                        fragments.add(fragment1);
                    } catch (Exception e) {
                        e.printStackTrace();
                        // If the class cannot be instantiated, the entry is skipped the same way
                        // as when android_info is absent.
                        continue;
                    }

                } else if (relationTypeBean.getSmall_style_one() == 3) {
                    JsonObject nativeInfo = GsonUtil.gson.fromJson(relationTypeBean.getNonativeInfo(), JsonObject.class);
                    String index_url = "";
                    if (!TextUtils.isEmpty(nativeInfo.get("index_url").getAsString())) {
                        index_url = nativeInfo.get("index_url").getAsString();
                    }
                    Bundle bundle1 = new Bundle();
                    if (index_url.startsWith("http://") || index_url.startsWith("https://")) {
                        bundle1.putString("load_url", index_url);
                    } else {
                        bundle1.putString("load_url", "file:///android_asset/pages/" + index_url);
                    }
                    fragment1 = TMWebFragment.newInstance(bundle1);
                    fragments.add(fragment1);
                }

            } else {
                NewsListFragment newsListFragment = new NewsListFragment();
                newsListFragment.setArguments(bundle);
                fragments.add(newsListFragment);
            }
            // The title and entry are added at the same index as the page just added, which is
            // what tabEntry and getPageTitle rely on.
            titles.add(currentList.get(i).getType_name());
            tabEntries.add(currentList.get(i));
            // Called once per entry. With POSITION_NONE, each call rebuilds the pages added so
            // far.
            adapter.notifyDataSetChanged();
        }
        // Runs after the loop, once every tab exists, so getTabAt can find each position.
        setUpIcons(currentList);
        contentViewPager.setCurrentItem(0);
        lvNoContent.setVisibility(View.GONE);
        mMainContentLL.setVisibility(View.VISIBLE);
    }

    /**
     * Gives each image-styled tab an image custom view loaded with its selected image. It walks
     * tabEntries rather than the parameter, so indexes match tab positions even when entries were
     * skipped; the parameter is only checked for being non-empty.
     */
    private void setUpIcons(@NonNull ArrayList<TypeBean.RelationTypeBean> currentList) {
        if (tabLayout != null && currentList != null && currentList.size() > 0) {
            for (int i = 0; i < tabEntries.size(); i++) {
                String url = "";
                TypeBean.RelationTypeBean entry = tabEntries.get(i);
                if (entry != null && entry.getOwn_style() == 2) {
                    url = entry.getSelect_img();
                    tabLayout.getTabAt(i).setCustomView(R.layout.tab_layout_image);
                    ImageView image = (ImageView) tabLayout.getTabAt(i).getCustomView().findViewById(R.id.image1);
                    setImageWidth(image, url);
                    Glide.with(getActivity()).load(url).into(image);
                }

            }

        }
    }

    /**
     * Returns null for positions outside tabEntries as well as for appended channel tabs, and
     * callers treat both as text tabs.
     */
    private TypeBean.RelationTypeBean tabEntry(int position) {
        return position >= 0 && position < tabEntries.size() ? tabEntries.get(position) : null;
    }

    @Override
    public void onResume() {
        super.onResume();

    }


    @Override
    public void onDestroy() {
        super.onDestroy();
        // Pairs with the register call in onViewCreated.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        if (v.getId() == R.id.related_column_no_show_iv) {
            // requireNonNull throws if the fragment is no longer attached to an activity when
            // clicked.
            mPresenter.getChannelList(TMSharedPUtil.getTMToken(Objects.requireNonNull(getActivity())));
        } else if (v.getId() == R.id.lv_edit_category) {
            startActivity(new Intent(getActivity(), ChannelManageActivity.class));
        } else if (v.getId() == R.id.news_search_ll) {
            Intent intent = new Intent(getActivity(), NewsSearchActivity.class);
            getActivity().startActivity(intent);
        }
    }

    @Override
    public void userDataFinish() {

    }

    @Override
    public void loginChange() {

    }

    /**
     * Converts the response into a TypeBean by a JSON round trip, then appends one news-list page
     * per chosen channel. Earlier pages stay, so each call adds more tabs.
     */
    @Override
    public void refreshChannelList(JsonObject jsonObject) {
        Gson gson = new Gson();
        Log.i("refreshChannelList", "refreshChannelList: " + gson.toJson(jsonObject));
        TypeBean typeBean = gson.fromJson(gson.toJson(jsonObject), TypeBean.class);
        if (typeBean != null) {
            if (typeBean.getList() != null && typeBean.getList().size() > 0) {
                List<TypeBean.ListBean> list = new ArrayList<>();
                // Saved channel ids set both which channels appear and their order. For example,
                // saved ids ["5","3"] against list ids 3, 5 and 7 give pages for 5 then 3. A saved
                // id that is repeated yields a repeated page.
                if (SharePChannel.getString(mContext).size() > 0) {
                    for (int i = 0; i < SharePChannel.getString(mContext).size(); i++) {
                        for (int j = 0; j < typeBean.getList().size(); j++) {
                            if (SharePChannel.getString(mContext).get(i).equals(typeBean.getList().get(j).getType_id() + ""))
                                list.add(typeBean.getList().get(j));
                        }
                    }
                } else {
                    // With no saved ids, only channels whose is_default is 2 are used, in list
                    // order.
                    for (int j = 0; j < typeBean.getList().size(); j++) {
                        if (typeBean.getList().get(j).getIs_default() == 2)
                            list.add(typeBean.getList().get(j));
                    }
                }
                for (int i = 0; i < list.size(); i++) {
                    Bundle bundle = new Bundle();
                    bundle.putInt("channel_id", list.get(i).getType_id());
                    NewsListFragment newsListFragment = new NewsListFragment();
                    newsListFragment.setArguments(bundle);
                    fragments.add(newsListFragment);
                    titles.add(list.get(i).getType_name());
                    // A null entry marks the appended page as having no typeList entry, so it is
                    // styled as text.
                    tabEntries.add(null);
                    adapter.notifyDataSetChanged();
                }
                // Keeps up to three pages on each side of the current page alive instead of
                // recreating them.
                contentViewPager.setOffscreenPageLimit(3);
                contentViewPager.setCurrentItem(0);
                lvNoContent.setVisibility(View.GONE);
                mMainContentLL.setVisibility(View.VISIBLE);
                // A JumpPageEvent received earlier selects the first tab whose title equals its
                // tab name. An unmatched name leaves page 0 selected.
                if (mJumpPageEvent != null && !TextUtils.isEmpty(mJumpPageEvent.getTabName())) {
                    if (titles.contains(mJumpPageEvent.getTabName())) {
                        contentViewPager.setCurrentItem(titles.indexOf(mJumpPageEvent.getTabName()));
                    }
                }

            }
        }
        // Cleared whether or not it matched, so an event applies only to the next refresh.
        mJumpPageEvent = null;
    }

    @Override
    public void SignSuccess(JsonObject signBean) {

    }

    @Override
    public void refreshTaskList(JsonObject jsonObject, int classType) {

    }

    /**
     * Runs on the main thread and only stores the event. Switching pages waits until
     * refreshChannelList, so the event must arrive before that call.
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void jumpPage(JumpPageEvent event) {
        this.mJumpPageEvent = event;
    }
}
