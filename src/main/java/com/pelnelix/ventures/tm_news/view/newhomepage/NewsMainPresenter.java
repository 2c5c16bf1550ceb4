/*
 * Drives the news home page: each request goes through the shared news model, and its callback
 * hands the result to the attached view. attachView must run before results arrive, and detachView
 * clears the view. Banner results reach the view as the raw response string, article results as a
 * parsed JsonObject.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import android.content.Context;
import android.util.Log;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public class NewsMainPresenter implements NewsMainContract.Presenter {

    private NewsMainContract.View mView;
    private NewsModel mModel;
    private Context mContext;

    /**
     * The context goes to the model's getInstance and to every RxNewsBaseCallBack this presenter
     * builds.
     */
    public NewsMainPresenter(Context context) {
        mContext = context;
        mModel = NewsModelImpl.getInstance(context);
    }

    @Override
    public void attachView(NewsMainContract.View view) {
        mView = view;
    }

    @Override
    public void detachView() {
        mView = null;
        Log.i("saveToken","checkLogin: getInstance2 ");

    }


    private boolean needwaitFirstLogin;

    /** 获取频道列表 **/

    @Override
    public void getChannelList(String tmToken) {
        mModel.getChannelList(tmToken, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                // The channel response is not used; success only asks the view to refresh banners
                // with an empty string.
                mView.refreshBannerList("");

            }


        });

    }

    /** 获取banner列表 **/
    @Override
    public void getBannerList(int typeId) {
        mModel.getBannerList(typeId, new RxStringCallback() {
            @Override
            public void onError(Object tag, Throwable e) {
                // Null, unlike any response string, tells the view the banner request failed.
                mView.refreshBannerList(null);
            }

            // Cancellation leaves the view untouched.
            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, String response) {
                mView.refreshBannerList(response);

            }


        });
    }

    /** 刷新首页列表 **/

    @Override
    public void getArticleList(int page, int module) {
        mModel.getArticleListV2(page, module,new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                // The reply can arrive after detachView has set mView to null, so the view is
                // skipped then.
                if (mView != null) {
                    mView.refreshList(response);
                }
            }

            // After the base callback's handling the view gets refreshList(null), which ends the
            // page load.
            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                if (mView != null) {
                    mView.refreshList(null);
                }
            }


        });
    }

}
