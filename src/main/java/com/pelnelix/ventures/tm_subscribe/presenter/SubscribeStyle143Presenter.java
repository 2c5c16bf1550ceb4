/*
 * Serves a view that shows both the user's followed subscriptions and a recommended list. Each
 * request reads the stored token at call time, goes through the shared SubscribeModelImpl, and
 * stops the view's refresh before handing on the JSON. The two error paths differ: a failed
 * followed-list request still calls getMyFollowedSubscribeListSuccess, with null, while a failed
 * recommendation request only stops the refresh. mView comes from attachView and must be set
 * before any response arrives.
 */
package com.pelnelix.ventures.tm_subscribe.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeStyle143Contract;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

public class SubscribeStyle143Presenter implements SubscribeStyle143Contract.Presenter {

    private static String TAG = SubscribeStyle143Presenter.class.getSimpleName();
    private final Context mContext;

    private final SubscribeModel mModel;
    private SubscribeStyle143Contract.View mView;


    public SubscribeStyle143Presenter(Context context) {
        this.mContext = context;
        mModel = SubscribeModelImpl.getInstance(mContext);
    }

    @Override
    public void getMyFollowedSubscribeList(int index, int pageS) {
        String token = TMSharedPUtil.getTMToken(mContext);
        // The literal 1 fills the isFollow parameter, as MyFollowedSubscribePresenter also does.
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
                // The success method also receives null on this error path, so the view's
                // getMyFollowedSubscribeListSuccess must accept a null argument.
                mView.getMyFollowedSubscribeListSuccess(null);
            }
        });
    }

    @Override
    public void getRecommendSubscribeList() {
        String token = TMSharedPUtil.getTMToken(mContext);
        mModel.getRecommendSubscribeList(token, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                mView.stopRefresh();
                mView.getRecommendSubscribeSuccess(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                mView.stopRefresh();
            }
        });
    }


    @Override
    public void attachView(SubscribeStyle143Contract.View view) {
        this.mView = view;

    }

    @Override
    public void detachView(SubscribeStyle143Contract.View view) {

    }
}
