/*
 * Shows a paged list of the subscriptions the user follows, 10 per page. onRefreshData resets to
 * page 1 and loadData asks the presenter for page pageIndex. The presenter answers through
 * getMyFollowedSubscribeListSuccess, which appends the parsed "list" array and advances the page,
 * and through stopRefresh, which ends the pull or load spinner. pageIndex is the shared state:
 * refresh sets it to 1 and each full page increments it.
 */
package com.pelnelix.ventures.tm_subscribe.view;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;

import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshLoadMoreListener;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeFilterChildAdapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.contract.MyFollowedSubscribeListContract;
import com.pelnelix.ventures.tm_subscribe.presenter.MyFollowedSubscribePresenter;

import java.util.ArrayList;
import java.util.List;

public class MySubscribeActivity extends NewsBaseActivity implements MyFollowedSubscribeListContract.View {

    private static final String TAG = MySubscribeActivity.class.getSimpleName();

    /**
     * Holds the rows the adapter displays. It is only cleared and appended, never reassigned, and
     * each change is followed by notifyDataSetChanged.
     */
    private List<SubscribeChildBean> dataList;

    private SubscribeFilterChildAdapter subscribeFilterChildAdapter;

    private MyFollowedSubscribePresenter presenter;

    private SmartRefreshLayout refreshLayout;

    /**
     * The next page to request, starting at 1.
     */
    private int pageIndex = 1;


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_my_subscribe);

        initView();
        // initView must run first because onRefreshData uses refreshLayout, dataList and the
        // adapter. initPresenter must run before the first loadData.
        initPresenter();
        onRefreshData();
    }

    @Override
    public void getMyFollowedSubscribeListSuccess(JsonObject subscribeList) {
        // A missing "list" key leaves the current rows and the no-more-data state unchanged.
        if (subscribeList == null || subscribeList.get("list") == null) {
            return;
        }

        // Parses the array with gson, which is not declared in this class. A JSON null value gives
        // a null list, which the next check catches.
        List<SubscribeChildBean> tempList = gson.fromJson(subscribeList.get("list"), new TypeToken<List<SubscribeChildBean>>() {
        }.getType());

        if (tempList == null) {
            return;
        }

        //刷新数据时，原集合为空，否则会累积
        if (pageIndex == 1) {
            // Page 1 replaces the contents, so a refresh does not append to old rows.
            dataList.clear();
        }
        dataList.addAll(tempList);

        //如果最后加载得数据小于十条，就认为无更多数据了，否则，页码加一
        if (tempList.size() >= 10) {
            // Example: page 1 returns 10 items, so pageIndex becomes 2. Page 2 returns 4 items, so
            // pageIndex stays at 2 and no-more-data is set. If the last page has exactly 10 items,
            // one more request follows and returns fewer.
            pageIndex++;
        } else {
            refreshLayout.finishLoadMoreWithNoMoreData(); //将不会再次触发加载更多事件
        }

        // The whole list is redrawn because rows may have been cleared as well as added.
        subscribeFilterChildAdapter.notifyDataSetChanged();
    }

    @Override
    public void stopRefresh() {
        // The response does not say which gesture started it, so both the load-more and refresh
        // indicators are finished.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    /**
     * 初始化view
     */
    private void initView() {
        ImageView backView = findViewById(R.id.back_iv);
        RecyclerView mySubscribeRecyclerView = findViewById(R.id.subscribe_rv);

        //添加一些view的设置

        backView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                finish();
            }
        });

        dataList = new ArrayList<>();
        subscribeFilterChildAdapter = new SubscribeFilterChildAdapter(this, dataList);
        mySubscribeRecyclerView.setLayoutManager(new LinearLayoutManager(this));
        mySubscribeRecyclerView.setAdapter(subscribeFilterChildAdapter);

        //下拉刷新控件
        refreshLayout = findViewById(R.id.refreshLayout);
        // Pull-down restarts from page 1, while pull-up fetches the current pageIndex.
        refreshLayout.setOnRefreshLoadMoreListener(new OnRefreshLoadMoreListener() {
            @Override
            public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
                onLoadMoreData();
            }

            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                onRefreshData();
            }
        });
    }

    /**
     * 初始化presenter
     */
    private void initPresenter() {
        presenter = new MyFollowedSubscribePresenter(this);
        // Attaching this activity as the view routes the presenter's callbacks here.
        presenter.attachView(this);
    }


    /**
     * 下拉刷新数据时触发的方法
     */
    private void onRefreshData() {
        // Clears the no-more-data flag set at the end of the last load, so load-more works again.
        refreshLayout.resetNoMoreData();
        pageIndex = 1;
        // Stale rows disappear at once, while the request is still running.
        dataList.clear();
        subscribeFilterChildAdapter.notifyDataSetChanged();
        loadData();
    }

    /**
     * 加载更多数据时触发的方法
     */
    private void onLoadMoreData() {
        loadData();
    }

    /**
     * 加载页面所需的数据
     */
    private void loadData() {
        // The page size of 10 must match the 10-item threshold in
        // getMyFollowedSubscribeListSuccess. Otherwise, paging stops too early or never stops.
        presenter.getMyFollowedSubscribeList(pageIndex, 10);
    }


}
