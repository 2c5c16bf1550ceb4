/*
 * Shows a subscription home screen with one of two sections visible: a followed section with a
 * horizontal list of followed subscriptions above a news pager, or an unfollowed section with a
 * horizontal list of recommendations. When the view is created, the fragment registers with
 * EventBus, builds the presenter, wires the views and then loads data, and it undoes the
 * registration and the presenter link when the view is destroyed. Each load checks the stored user
 * and asks the presenter for either the followed list or the recommendations, and results come
 * back through the contract callbacks. Pull-to-refresh and a RefreshFollowedSubscribeEvent both
 * run the same load again. An empty followed result falls back to the recommendation section.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentStatePagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.view.newslist.NewsListFragment;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeFollowedAdapter;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeRecommendAdapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle143Contract;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.presenter.SubscribeStyle143Presenter;
import com.pelnelix.ventures.tm_subscribe.view.AllSubscribeActivity;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 订阅主页
 */
public class SubscribeStyle143Fragment extends SubscribeStyleBaseFragment implements SubscribeStyle143Contract.View {

    /**
     * 我关注的订阅号列表
     */
    private List<SubscribeChildBean> followedSubscribeList;
    /**
     * 订阅推荐列表
     */
    private List<SubscribeChildBean> recommendSubscribeList;

    /**
     * These two lists back the pager adapter and are filled in step, so each page index has a
     * matching title.
     */
    private ArrayList<Fragment> fragments;
    private ArrayList<String> fragmentsTitle;
    private FragmentStatePagerAdapter fragmentsAdapter;

    private SubscribeFollowedAdapter subscribeFollowedAdapter;
    private SubscribeRecommendAdapter recommendSubscribeAdapter;

    private SubscribeStyle143Presenter presenter;

    /**
     * A single Gson instance parses the "list" array in both success callbacks.
     */
    private final Gson gson = new Gson();

    private SmartRefreshLayout refreshLayout;
    /**
     * 我关注的订阅
     */
    private LinearLayout followedSubscribeLl;
    /**
     * 未关注订阅
     */
    private LinearLayout unFollowSubscribeLl;
    /**
     * 我关注的订阅号列表
     */
    private RecyclerView followedSubscribeRv;
    /**
     * 推荐订阅
     */
    private RecyclerView recommendSubscribeRv;
    /**
     * 关注的订阅号相关新闻
     */
    private ViewPager followedSubscribeNewsViewPager;


    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Passing false for attachToRoot leaves attaching the inflated view to the fragment
        // framework.
        return inflater.inflate(R.layout.fragment_subscribe_style_14_3, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The registration here is paired with unregister in onDestroyView, because EventBus
        // throws if the same subscriber is registered twice after the view is recreated.
        EventBus.getDefault().register(this);
        initPresenter();
        // The presenter is created first and the views are wired next, because the load that
        // follows uses both.
        initView(view);
        getMyFollowedSubscribeList();
    }

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        EventBus.getDefault().unregister(this);
        // This ends the link opened by attachView in initPresenter.
        presenter.detachView(this);
    }

    /**
     * 关注列表数据改变通知刷新
     *
     * @param event
     */
    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowedSubscribeEvent event) {
        // Runs on the main thread because of ThreadMode.MAIN, so the load can change view
        // visibility directly.
        getMyFollowedSubscribeList();
    }

    /**
     * 初始化 presenter
     */
    private void initPresenter() {
        presenter = new SubscribeStyle143Presenter(mContext);
        presenter.attachView(this);
    }

    private void initView(View view) {
        fragments = new ArrayList<>();
        fragmentsTitle = new ArrayList<>();

        refreshLayout = view.findViewById(R.id.refreshLayout);
        // Only pull-to-refresh is used, and it reruns the same load as the first display.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getMyFollowedSubscribeList();
            }
        });

        followedSubscribeLl = view.findViewById(R.id.followed_subscribe_ll);
        unFollowSubscribeLl = view.findViewById(R.id.un_follow_subscribe_ll);

        followedSubscribeRv = view.findViewById(R.id.followed_subscribe_rv);
        recommendSubscribeRv = view.findViewById(R.id.recommend_subscribe_rv);

        TextView goFollowTv = view.findViewById(R.id.go_follow_tv);
        goFollowTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                //前往全部订阅
                startActivity(new Intent(getActivity(), AllSubscribeActivity.class));
            }
        });

        followedSubscribeList = new ArrayList<>();
        subscribeFollowedAdapter = new SubscribeFollowedAdapter(mContext, followedSubscribeList);
        followedSubscribeRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        followedSubscribeRv.setAdapter(subscribeFollowedAdapter);

        recommendSubscribeList = new ArrayList<>();
        recommendSubscribeAdapter = new SubscribeRecommendAdapter(mContext, recommendSubscribeList);
        recommendSubscribeRv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.HORIZONTAL, false));
        recommendSubscribeRv.setAdapter(recommendSubscribeAdapter);

        followedSubscribeNewsViewPager = view.findViewById(R.id.followed_subscribe_news_vp);
        fragmentsAdapter = new FragmentStatePagerAdapter(getChildFragmentManager()) {
            @Override
            public Fragment getItem(int position) {
                // When the list is empty, getCount returns 0, so the null branch is not reached
                // through normal paging.
                return fragments.size() > 0 ? fragments.get(position) : null;
            }

            @Override
            public int getCount() {
                return fragments.size();
            }

            @Override
            public CharSequence getPageTitle(int position) {
                return fragmentsTitle.size() > 0 ? fragmentsTitle.get(position) : "";
            }

            @Override
            public int getItemPosition(@NonNull Object object) {
                // Returning POSITION_NONE makes the pager drop its existing pages on every
                // notifyDataSetChanged, so the new NewsListFragment replaces the old one instead
                // of the old page being reused.
                return POSITION_NONE;
            }
        };
        followedSubscribeNewsViewPager.setAdapter(fragmentsAdapter);
    }

    /**
     * 获取我关注的订阅号列表
     */
    private void getMyFollowedSubscribeList() {
        TMUser user = TMSharedPUtil.getTMUser(mContext);
        // A missing user or a member id of 0 skips the followed request and shows the
        // recommendation section instead.
        if (user != null && user.getMember_id() != 0) {
            followedSubscribeLl.setVisibility(View.VISIBLE);
            unFollowSubscribeLl.setVisibility(View.GONE);
            // Requests the followed list with arguments 1 and 1000, and the result arrives in
            // getMyFollowedSubscribeListSuccess.
            presenter.getMyFollowedSubscribeList(1, 1000);
        } else {
            followedSubscribeLl.setVisibility(View.GONE);
            unFollowSubscribeLl.setVisibility(View.VISIBLE);
            presenter.getRecommendSubscribeList();
        }
    }

    @Override
    public void stopRefresh() {
        // Both indicators are finished even though load-more is disabled, so this callback fits
        // either gesture.
        refreshLayout.finishRefresh();
        refreshLayout.finishLoadMore();
    }

    @Override
    public void getMyFollowedSubscribeListSuccess(JsonObject jsonObject) {
        boolean replaced = false;
        if (jsonObject != null && jsonObject.get("list") != null) {
            // The TypeToken keeps the generic element type for Gson, and a JSON null for "list"
            // parses to null, which leaves replaced false.
            List<SubscribeChildBean> subscribeList = gson.fromJson(jsonObject.get("list"), new TypeToken<List<SubscribeChildBean>>() {
            }.getType());
            if (subscribeList != null) {
                followedSubscribeList.clear();
                followedSubscribeList.addAll(subscribeList);
                replaced = true;
            }
        }
        // A kept previous list already starts with the placeholder, which is added again below.
        if (!replaced && followedSubscribeList.size() > 0) {
            followedSubscribeList.remove(0);
        }
        // A fresh list with 2 entries passes this check and ends with 3 after the placeholder is
        // added. A fresh empty list shows the recommendation section.
        if (followedSubscribeList.size() > 0) {
            fragments.clear();
            fragmentsTitle.clear();

            followedSubscribeLl.setVisibility(View.VISIBLE);
            unFollowSubscribeLl.setVisibility(View.GONE);

            //默认首位添加推荐订阅
            SubscribeChildBean virtualSubscribe = new SubscribeChildBean();
            // The id -1 sets this virtual entry apart from real subscriptions in the followed
            // list.
            virtualSubscribe.setSubscribe_id(-1);
            followedSubscribeList.add(0, virtualSubscribe);
            //默认显示首条订阅(即推荐订阅)新闻
            NewsListFragment defaultNewsFrag = new NewsListFragment();
            Bundle bundle = new Bundle();
            // The same -99 value is sent as an int channel_id and as a string subscribe_id, and
            // article_source is 2. The page gets no title, and the pager only ever holds this one
            // page.
            bundle.putInt("channel_id", -99);
            bundle.putString("subscribe_id", "-99");
            bundle.putInt("article_source", 2);
            defaultNewsFrag.setArguments(bundle);
            fragments.add(defaultNewsFrag);
            fragmentsTitle.add("");
            // Because of POSITION_NONE, this rebuilds the page each time the followed list loads
            // successfully.
            fragmentsAdapter.notifyDataSetChanged();
        } else {
            followedSubscribeLl.setVisibility(View.GONE);
            unFollowSubscribeLl.setVisibility(View.VISIBLE);
            // The followed list is empty at this point, so the notify below clears the followed
            // row while recommendations load.
            presenter.getRecommendSubscribeList();
        }
        subscribeFollowedAdapter.notifyDataSetChanged();
    }

    @Override
    public void getRecommendSubscribeSuccess(JsonObject jsonObject) {
        // A missing or null "list" keeps the recommendations already shown, and the adapter is
        // notified only when the contents have been replaced.
        if (jsonObject != null && jsonObject.get("list") != null) {
            List<SubscribeChildBean> subscribeList = gson.fromJson(jsonObject.get("list"), new TypeToken<List<SubscribeChildBean>>() {
            }.getType());
            if (subscribeList != null) {
                recommendSubscribeList.clear();
                recommendSubscribeList.addAll(subscribeList);
                recommendSubscribeAdapter.notifyDataSetChanged();
            }
        }
    }
}
