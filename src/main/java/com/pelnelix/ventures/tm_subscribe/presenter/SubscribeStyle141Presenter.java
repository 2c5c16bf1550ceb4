/*
 * Serves a view that shows subscription types and the subscriptions of one type. Both requests
 * read the stored token at call time and go through the shared SubscribeModelImpl. Each success
 * stops the view's refresh and then passes the JSON to the matching view method; each error runs
 * the base callback's handling and stops the refresh without passing data. Both callbacks use
 * mView, so attachView must be called before any request is answered.
 */
package com.pelnelix.ventures.tm_subscribe.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle141Contract;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

public class SubscribeStyle141Presenter implements SubscribeStyle141Contract.Presenter {

    private static String TAG = SubscribeStyle141Presenter.class.getSimpleName();
    private final Context mContext;

    private final SubscribeModel mModel;
    private SubscribeStyle141Contract.View mView;


    public SubscribeStyle141Presenter(Context context) {
        this.mContext = context;
        mModel = SubscribeModelImpl.getInstance(mContext);
    }

    @Override
    public void getSubscribeType() {
        // The type list is fetched with the token only and no paging values.
        String token = TMSharedPUtil.getTMToken(mContext);
        mModel.getSubscribeType(token, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                mView.stopRefresh();
                mView.getSubscribeTypeSuccess(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                mView.stopRefresh();
            }
        });
    }

    @Override
    public void getSubscribeListByType(int typeId, int index, int pageSize) {
        // typeId, index and pageSize are forwarded unchanged into the request body, with no range
        // checking here.
        String token = TMSharedPUtil.getTMToken(mContext);
        mModel.getSubscribeListByType(token, typeId, index, pageSize, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                mView.stopRefresh();
                mView.getSubscribeListByTypeSuccess(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                mView.stopRefresh();
            }
        });
    }

    @Override
    public void attachView(SubscribeStyle141Contract.View view) {
        this.mView = view;

    }

    /**
     * detachView does nothing, so mView keeps the last attached view.
     */
    @Override
    public void detachView(SubscribeStyle141Contract.View view) {

    }
}
