/*
 * Loads only the subscription type list: it reads the stored token on each call, requests the
 * types through the shared SubscribeModelImpl, stops the view's refresh and then gives it the
 * JSON. On error the base callback's handling runs first, then the refresh stops and no data is
 * passed. attachView sets mView and must come before a response; detachView leaves it unchanged.
 */
package com.pelnelix.ventures.tm_subscribe.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle142Contract;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

public class SubscribeStyle142Presenter implements SubscribeStyle142Contract.Presenter {

    private static String TAG = SubscribeStyle142Presenter.class.getSimpleName();
    private final Context mContext;

    private final SubscribeModel mModel;
    private SubscribeStyle142Contract.View mView;


    public SubscribeStyle142Presenter(Context context) {
        this.mContext = context;
        mModel = SubscribeModelImpl.getInstance(mContext);
    }

    @Override
    public void getSubscribeType() {
        String token = TMSharedPUtil.getTMToken(mContext);
        mModel.getSubscribeType(token, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                mView.stopRefresh();
                mView.getSubscribeTypeSuccess(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // On failure the view gets only stopRefresh, so it must not rely on
                // getSubscribeTypeSuccess to end its loading state.
                super.onError(tag, e);
                mView.stopRefresh();
            }
        });
    }

    @Override
    public void attachView(SubscribeStyle142Contract.View view) {
        this.mView = view;

    }

    @Override
    public void detachView(SubscribeStyle142Contract.View view) {

    }
}
