/*
 * Fetches the channel list through the shared NewsModel instance and passes the JSON result to
 * whichever view is attached. attachView must run before getChannelList, or the result is dropped.
 * detachView clears the view so late results go nowhere. The presenter holds no other state.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public class NewsMainPresenter implements NewsMainContract.Presenter {
    private Context mContext;
    private NewsMainContract.View mView;
    private NewsModel mModel;
    private boolean needwaitFirstLogin;

    NewsMainPresenter(Context context) {
        this.mContext = context;
        this.mModel = NewsModelImpl.getInstance(context);
    }



    @Override
    public void attachView(NewsMainContract.View view) {
        this.mView = view;
    }

    @Override
    public void detachView() {
        this.mView = null;
        Log.i("saveToken", "checkLogin: getInstance2 ");
    }

    @Override
    public void getChannelList(String tmToken) {
        mModel.getChannelList(tmToken, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object lifeTag, int code, String msg, JsonObject jsonObject) {
                // The null check drops results that arrive after detachView, so a torn-down view
                // is never updated.
                if (mView != null) mView.refreshChannelList(jsonObject);
            }
        });
    }


}
