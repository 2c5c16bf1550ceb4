/*
 * Connects NewsMainContract.View to the NewsModelImpl singleton. Each request method hands the
 * model a callback that forwards the JsonObject result to the matching refresh method of the view.
 * attachView must come before results are expected, because a callback that finds mView null
 * discards its result.
 */
package com.pelnelix.ventures.tm_news.view.index;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public class NewsMainPresenter implements NewsMainContract.Presenter {

    private NewsMainContract.View mView;
    private NewsModel mModel;
    private Context mContext;
    private boolean needwaitFirstLogin;


    /**
     * The context also builds each RxNewsBaseCallBack, so it is kept for the presenter's whole
     * lifetime.
     */
    public NewsMainPresenter(Context context) {
        this.mContext = context;
        mModel = NewsModelImpl.getInstance(context);

    }

    @Override
    public void attachView(NewsMainContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        // Callbacks drop a response that arrives while no view is attached.
        mView = null;
        Log.i("saveToken", "checkLogin: getInstance2 " );
    }

    /**
     * The argument goes to the model unchanged, and the result goes to refreshChannelList.
     */
    @Override
    public void getChannelList(String s) {
        mModel.getChannelList(s, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject result) {
                if (mView != null) {
                    mView.refreshChannelList(result);
                }
            }
        });
    }


    @Override
    public void getConfigList(String s) {
        mModel.getConfigList(s, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject result) {
                if (mView != null) {
                    mView.refreshConfig(result);
                }
            }
        });
    }

    /**
     * Takes no argument; its result goes to refreshTypeList.
     */
    @Override
    public void getOneTypeList() {
        mModel.getOneTypeList(new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject result) {
                if (mView != null) {
                    mView.refreshTypeList(result);
                }
            }
        });
    }
}
