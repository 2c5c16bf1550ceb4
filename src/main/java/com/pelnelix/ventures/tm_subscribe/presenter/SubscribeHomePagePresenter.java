/*
 * Fetches the detail of one subscription by id for its view. getSubscribeDetail reads the stored
 * token on each call and passes it with the id to the shared SubscribeModelImpl. On success it
 * stops the view's refresh and hands over the JSON; on error it runs the base callback's handling
 * and then stops the refresh. mView is set only by attachView, which has to come before any
 * response.
 */
package com.pelnelix.ventures.tm_subscribe.presenter;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.contract.SubscribeHomePageContract;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;

public class SubscribeHomePagePresenter implements SubscribeHomePageContract.Presenter {

    private static String TAG = SubscribeHomePagePresenter.class.getSimpleName();
    private final Context mContext;

    private final SubscribeModel mModel;
    private SubscribeHomePageContract.View mView;


    public SubscribeHomePagePresenter(Context context) {
        this.mContext = context;
        mModel = SubscribeModelImpl.getInstance(mContext);
    }

    @Override
    public void getSubscribeDetail(int id) {
        String token = TMSharedPUtil.getTMToken(mContext);
        mModel.getSubscribeDetail(token, id, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject jsonObject) {
                mView.stopRefresh();
                mView.getSubscribeDetailSuccess(jsonObject);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // super.onError runs before stopRefresh, so the base error handling has already
                // happened even if the view call throws.
                super.onError(tag, e);
                mView.stopRefresh();
            }
        });
    }


    @Override
    public void attachView(SubscribeHomePageContract.View view) {
        this.mView = view;

    }

    @Override
    public void detachView(SubscribeHomePageContract.View view) {

    }
}
