/*
 * Loads one page of the user's followed subscriptions: it reads the stored token, asks the shared
 * SubscribeModelImpl for the list with isFollow set to 1, and forwards the JSON to the attached
 * view. The view's refresh indicator is stopped on both success and error, but only success passes
 * data on. attachView must run before a response arrives, because both callbacks use mView.
 */
package com.pelnelix.ventures.tm_subscribe.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.contract.MyFollowedSubscribeListContract;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

public class MyFollowedSubscribePresenter implements MyFollowedSubscribeListContract.Presenter {

    private static String TAG = MyFollowedSubscribePresenter.class.getSimpleName();
    private final Context mContext;

    private final SubscribeModel mModel;
    private MyFollowedSubscribeListContract.View mView;


    public MyFollowedSubscribePresenter(Context context) {
        this.mContext = context;
        mModel = SubscribeModelImpl.getInstance(mContext);
    }

    @Override
    public void getMyFollowedSubscribeList(int index, int pageS) {
        // The token is read on every call instead of being cached, so a login change is picked up
        // by the next request.
        String token = TMSharedPUtil.getTMToken(mContext);
        mModel.getMyFollowedSubscribeList(token, 1, index, pageS, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                mView.stopRefresh();
                mView.getMyFollowedSubscribeListSuccess(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                mView.stopRefresh();
            }
        });
    }

    @Override
    public void attachView(MyFollowedSubscribeListContract.View view) {
        this.mView = view;

    }

    @Override
    public void detachView(MyFollowedSubscribeListContract.View view) {

    }
}
