/*
 * Shows subscription types as a scrollable row of tab titles above a ViewPager holding one
 * NewsListFragment per type. After the view is created it registers for events, builds the
 * presenter and pager, then asks the presenter for the types. Each type response rebuilds the type
 * list, the page fragments, their titles and a fresh tab navigator, then binds the tabs to the
 * pager. The three lists are filled in the same order, so tab index, page index and type index
 * stay aligned. A RefreshFollowedSubscribeEvent repeats the type request and so rebuilds
 * everything.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.content.Context;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeTypeBean;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle142Contract;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.presenter.SubscribeStyle142Presenter;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

import net.lucode.hackware.magicindicator.MagicIndicator;
import net.lucode.hackware.magicindicator.ViewPagerHelper;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.CommonNavigatorAdapter;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerIndicator;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.abs.IPagerTitleView;
import net.lucode.hackware.magicindicator.buildins.commonnavigator.titles.ColorTransitionPagerTitleView;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 政务号分类列表
 */
public class SubscribeStyle142Fragment extends SubscribeStyleBaseFragment implements SubscribeStyle142Contract.View {

    private SubscribeStyle142Contract.Presenter presenter;

    private MagicIndicator subscribeTypeMagic;
    private ViewPager subscribeViewPager;
    private FragmentStatePagerAdapter fragmentsAdapter;
    private List<SubscribeTypeBean> typeList;
    private ArrayList<Fragment> fragments;
    private ArrayList<String> fragmentsTitle;

    private final Gson gson = new Gson();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_style_14_2, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // Registration here is paired with unregistration in onDestroyView, so each created view
        // registers once.
        EventBus.getDefault().register(this);
        initPresenter();
        initView(view);
        getSubscribeType();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        presenter.detachView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowedSubscribeEvent event) {
        getSubscribeType();
    }

    private void initPresenter() {
        presenter = new SubscribeStyle142Presenter(mContext);
        presenter.attachView(this);
    }

    private void initView(View view) {
        subscribeTypeMagic = view.findViewById(R.id.subscribe_type_magic);
        subscribeViewPager = view.findViewById(R.id.subscribe_view_pager);

        typeList = new ArrayList<>();

        fragments = new ArrayList<>();
        fragmentsTitle = new ArrayList<>();

        subscribeViewPager = view.findViewById(R.id.subscribe_view_pager);
        // Using the child fragment manager ties the page fragments to this fragment's lifecycle.
        fragmentsAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // The pager asks only for positions below getCount, so the empty-list fallbacks
                // here and in getPageTitle are not reached in normal paging.
                return fragments.size() > 0 ? fragments.get(position) : null;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Nullable
            @Override
            public CharSequence getPageTitle(int position) {
                return fragmentsTitle.size() > 0 ? fragmentsTitle.get(position) : "";
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // POSITION_NONE makes notifyDataSetChanged drop every current page and call
                // getItem again. A rebuilt fragments list therefore replaces the old pages instead
                // of the pager keeping them.
                return POSITION_NONE;
            }
        };

        subscribeViewPager.setAdapter(fragmentsAdapter);
    }

    @Override
    public void stopRefresh() {

    }

    @Override
    public void getSubscribeTypeSuccess(JsonObject response) {
        if (response != null && response.get("list") != null) {
            List<SubscribeTypeBean> lists = gson.fromJson(response.get("list"), new TypeToken<List<SubscribeTypeBean>>() {
            }.getType());
            if (lists != null) {
                typeList.clear();
                typeList.addAll(lists);

                // Pages and titles are rebuilt from scratch on each response, so earlier
                // NewsListFragment instances are discarded.
                fragments.clear();
                fragmentsTitle.clear();

                for (SubscribeTypeBean subscribeTypeBean : typeList) {
                    NewsListFragment defaultNewsFrag = new NewsListFragment();
                    Bundle mBundle = new Bundle();
                    // Each page loads the news channel whose id is the type id, with
                    // article_source set to 2.
                    mBundle.putInt("channel_id", subscribeTypeBean.getType_id());
                    mBundle.putInt("article_source", 2);
                    defaultNewsFrag.setArguments(mBundle);
                    fragments.add(defaultNewsFrag);
                    fragmentsTitle.add(subscribeTypeBean.getType_name());
                }
                fragmentsAdapter.notifyDataSetChanged();


                // A new navigator is built on every response so its count and titles match the new
                // typeList.
                CommonNavigator commonNavigator = new CommonNavigator(mContext);
                commonNavigator.setSkimOver(true);
                // With adjustMode off, titles keep their natural width and the row scrolls,
                // instead of the width being split evenly among them.
                commonNavigator.setAdjustMode(false);

                commonNavigator.setAdapter(new CommonNavigatorAdapter() {

                    @Override
                    public int getCount() {
                        return typeList.size();
                    }

                    @Override
                    public IPagerTitleView getTitleView(Context context, final int index) {
                        ColorTransitionPagerTitleView colorTransitionPagerTitleView = new ColorTransitionPagerTitleView(context);
                        colorTransitionPagerTitleView.setTextSize(15);
                        // requireNonNull fails with a NullPointerException right here if mContext
                        // is null. The title color shifts from the normal to the selected color as
                        // its page becomes current.
                        colorTransitionPagerTitleView.setNormalColor(Objects.requireNonNull(mContext).getResources().getColor(R.color.color_5A5A5A));
                        colorTransitionPagerTitleView.setSelectedColor(mContext.getResources().getColor(R.color.color_222222));
                        colorTransitionPagerTitleView.setText(typeList.get(index).getType_name());
                        colorTransitionPagerTitleView.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                // The click is passed to AutoTrackerAgent before the pager
                                // switches to the tapped tab's page.
                                AutoTrackerAgent.onViewClick(view);
                                subscribeViewPager.setCurrentItem(index);
                            }
                        });
                        return colorTransitionPagerTitleView;
                    }

                    @Override
                    public IPagerIndicator getIndicator(Context context) {
                        // Returning null draws no indicator under the selected title.
                        return null;
                    }
                });

                subscribeTypeMagic.setNavigator(commonNavigator);
                // ViewPagerHelper.bind adds a page-change listener, so old listeners are cleared
                // first. Otherwise each refresh would leave one more listener driving a navigator
                // that is no longer shown.
                subscribeViewPager.clearOnPageChangeListeners();
                ViewPagerHelper.bind(subscribeTypeMagic, subscribeViewPager);
            }
        }
    }

    private void getSubscribeType() {
        presenter.getSubscribeType();
    }
}
