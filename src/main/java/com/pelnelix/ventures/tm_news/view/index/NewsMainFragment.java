/*
 * Shows one page, chosen by the app_style value of a remotely fetched config. initData requests
 * the config. Each answer rebuilds fragmentList with either WZNewsMainFragment (style "2") or
 * NewsMainFragmentStyle1 (any other value), and a fresh pager adapter then shows that list. The
 * empty-state image repeats the request when tapped. The response callback fills fragmentList and
 * MyPagerAdapter reads it, so the adapter is set only after the list is filled.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.view.newhomepage.WZNewsMainFragment;

import java.util.ArrayList;
import java.util.List;
import java.util.Objects;

/**
 * 新闻模块入口，判断是哪种样式
 */
public class NewsMainFragment extends TMFragment {

    private View rootView;
    private ViewPager newsEntryVp;
    /**
     * Holds at most one page, because it is cleared before each parsed config answer adds its
     * fragment.
     */
    private List<Fragment> fragmentList = new ArrayList<>();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        rootView = inflater.inflate(R.layout.fragment_news_main_entry, container, false);
        return rootView;
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        initData(view);
        newsEntryVp = (ViewPager) view.findViewById(R.id.newsEntryVp);
        // A per-instance id keeps the fragment tags that FragmentPagerAdapter builds from the
        // container id distinct when several of these fragments exist at once.
        newsEntryVp.setId(hashCode());
        // Tapping the empty-state image runs the config request again, so a load that brought
        // nothing can be retried.
        view.findViewById(R.id.iv_no_content).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                initData(view);
            }
        });
    }

    private void initData(View view) {
        NewsModelImpl mModel = NewsModelImpl.getInstance(getActivity());

        mModel.getConfigList("app_style", new RxNewsBaseCallBack<JsonObject>(getActivity()) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject o) {
                // The screen was left before the answer came.
                if (getActivity() == null) {
                    return;
                }
                // Round-trips the JsonObject through Gson text to map it onto TopLevelConfig.
                TopLevelConfig homeConfigBean = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(o), TopLevelConfig.class);
                if (homeConfigBean != null) {
                    // A retry or a new view asks again; the answer replaces the page, not adds one.
                    fragmentList.clear();
                    view.findViewById(R.id.iv_no_content).setVisibility(View.GONE);
                    FragmentManager fm = Objects.requireNonNull(getActivity()).getSupportFragmentManager();
                    fm.beginTransaction();
                    // Only the exact string "2" picks the WZ style; null or any other value falls
                    // through to style 1.
                    if ("2".equals(homeConfigBean.getApp_style())) {
                        WZNewsMainFragment fragmentFirst = new WZNewsMainFragment();
                        fragmentList.add(fragmentFirst);
                        fragmentFirst.setUserVisibleHint(true);
                    } else {
                        NewsMainFragmentStyle1 fragmentFirst = new NewsMainFragmentStyle1();
                        // With androidParam set, the child receives this fragment's own bundle.
                        // With param set, it instead receives a new bundle in which param is
                        // stored as androidParam and fromFind is true. When both keys exist, the
                        // param branch runs last and wins: {param:"p", androidParam:"a"} gives the
                        // child {androidParam:"p", fromFind:true}.
                        if(getArguments() != null){
                            if (getArguments().getString("androidParam") != null) {
                                Bundle b = getArguments();
                                if (getArguments().getString("title") != null) {
                                    b.putString("title", getArguments().getString("title"));
                                }
                                fragmentFirst.setArguments(b);
                            }
                            if (getArguments().getString("param") != null) {
                                try {
                                    Bundle bundle = new Bundle();
                                    String param = getArguments().getString("param");
                                    bundle.putString("androidParam", param);
                                    bundle.putBoolean("fromFind", true);
                                    fragmentFirst.setArguments(bundle);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                }
                            }
                        }
                        fragmentList.add(fragmentFirst);
                        fragmentFirst.setUserVisibleHint(true);
                    }
                }
                // A new adapter on the child fragment manager is attached after every answer,
                // including one where homeConfigBean is null and the list is left as it was.
                MyPagerAdapter pagerAdapter = new MyPagerAdapter(getChildFragmentManager());
                newsEntryVp.setAdapter(pagerAdapter);
            }
        });
    }

    public class MyPagerAdapter extends FragmentPagerAdapter {

        public MyPagerAdapter(FragmentManager fm) {
            super(fm);
        }

        @Override
        public Fragment getItem(int position) {
            return fragmentList.get(position);
        }

        @Override
        public int getCount() {
            return fragmentList.size();
        }

        /**
         * The id is the fragment's hash, so after a reload the new fragment gets a new
         * FragmentPagerAdapter tag and the old page is not found and reused.
         */
        @Override
        public long getItemId(int position) {
            return fragmentList.get(position).hashCode();
        }
    }


}
