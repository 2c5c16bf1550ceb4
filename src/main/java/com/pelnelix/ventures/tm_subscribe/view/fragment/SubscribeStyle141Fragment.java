/*
 * Shows subscription accounts as two linked lists: a type list whose selection drives a list of
 * accounts for that type. After the view is created it registers for events, builds the presenter
 * and adapters, then asks the presenter for the types. The type response selects the first type
 * and requests its accounts, and the account response fills the second list. Picking another type
 * restarts from the account request, while pulling to refresh or a RefreshFollowedSubscribeEvent
 * restarts from the type request. Both lists are owned here and handed to their adapters, which
 * are notified after each change.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.scwang.smartrefresh.layout.api.RefreshLayout;
import com.scwang.smartrefresh.layout.listener.OnRefreshListener;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeFilterChildAdapter;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeFilterTypeAdapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeTypeBean;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle141Contract;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.presenter.SubscribeStyle141Presenter;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 左右政务号列表
 */
public class SubscribeStyle141Fragment extends SubscribeStyleBaseFragment implements SubscribeStyle141Contract.View {

    private SmartRefreshLayout refreshLayout;

    private SubscribeStyle141Contract.Presenter presenter;

    private List<SubscribeTypeBean> typeList;
    private SubscribeFilterTypeAdapter subscribeFilterTypeAdapter;
    private List<SubscribeChildBean> childList;
    private SubscribeFilterChildAdapter subscribeFilterChildAdapter;

    private final Gson gson = new Gson();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_style_14_1, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // EventBus throws if the same subscriber registers twice. The guard avoids this when the
        // view is created again while this instance still lives.
        if (!EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        // The presenter must exist before the first request, and the lists and adapters must exist
        // before any response is handled, so this order matters.
        initPresenter();
        initView(view);
        getSubscribeType();
    }


    @Override
    public void onSaveInstanceState(@NonNull Bundle outState) {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        EventBus.getDefault().unregister(this);
        presenter.detachView(this);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void refreshFollowedSubscribe(RefreshFollowedSubscribeEvent event) {
        getSubscribeType();
    }

    private void initPresenter() {
        presenter = new SubscribeStyle141Presenter(getContext());
        presenter.attachView(this);
    }

    private void initView(View view) {
        refreshLayout = view.findViewById(R.id.refreshLayout);
        RecyclerView type_rv = view.findViewById(R.id.type_rv);
        RecyclerView child_rv = view.findViewById(R.id.child_rv);

        typeList = new ArrayList<>();
        subscribeFilterTypeAdapter = new SubscribeFilterTypeAdapter(getActivity(), typeList, new SubscribeFilterTypeAdapter.OnChangeSubscribeTypeListener() {
            @Override
            public void onChange(int typeId) {
                // Old accounts are cleared at once so the previous type's entries do not stay
                // visible while the new request runs.
                childList.clear();
                subscribeFilterChildAdapter.notifyDataSetChanged();
                getSubscribeListByType(typeId);
            }
        });
        type_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        type_rv.setAdapter(subscribeFilterTypeAdapter);

        childList = new ArrayList<>();
        subscribeFilterChildAdapter = new SubscribeFilterChildAdapter(getActivity(), childList);
        child_rv.setLayoutManager(new LinearLayoutManager(getActivity()));
        child_rv.setAdapter(subscribeFilterChildAdapter);

        // Only pull-to-refresh is offered; the accounts for a type come from a single request.
        refreshLayout.setEnableLoadMore(false);
        refreshLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {
                getSubscribeType();
            }
        });
    }

    @Override
    public void stopRefresh() {
        // Both are finished so the spinner stops whichever gesture started it.
        refreshLayout.finishLoadMore();
        refreshLayout.finishRefresh();
    }

    @Override
    public void getSubscribeTypeSuccess(JsonObject response) {
        // A null response or a missing "list" leaves both lists as they were.
        if (response != null && response.get("list") != null) {
            List<SubscribeTypeBean> lists = gson.fromJson(response.get("list"), new TypeToken<List<SubscribeTypeBean>>() {
            }.getType());
            if (lists != null) {
                typeList.clear();
                typeList.addAll(lists);
                // With an empty result no type is selected and no account request is made, so the
                // account list keeps its earlier entries.
                if (typeList.size() > 0) {
                    typeList.get(0).setSelected(true);
                    getSubscribeListByType(typeList.get(0).getType_id());
                }
                // Notified after the selection flag is set so the first row is drawn as selected.
                subscribeFilterTypeAdapter.notifyDataSetChanged();
            }
        }
    }

    @Override
    public void getSubscribeListByTypeSuccess(JsonObject response) {
        if (response != null && response.get("list") != null) {
            List<SubscribeChildBean> lists = gson.fromJson(response.get("list"), new TypeToken<List<SubscribeChildBean>>() {
            }.getType());
            if (lists != null) {
                childList.clear();
                childList.addAll(lists);
                subscribeFilterChildAdapter.notifyDataSetChanged();
            }
        }
    }

    private void getSubscribeType() {
        presenter.getSubscribeType();
    }

    private void getSubscribeListByType(int typeId) {
        // Passes the fixed values 1 and 1000 after the type id; no other call in this class asks
        // for further entries.
        presenter.getSubscribeListByType(typeId, 1, 1000);
    }
}
