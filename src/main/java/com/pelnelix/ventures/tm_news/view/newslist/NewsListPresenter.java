/*
 * Connects the news list screens to the news model. Each public method forwards its arguments,
 * adding the login token where the model call takes one, and passes a callback that hands the JSON
 * response to the attached view. attachView must be called before any request, because each
 * success handler reads the stored view field when the response arrives. On failure the base
 * callback's error handling runs first, and then the view is told to stop refreshing.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import android.content.Context;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public class NewsListPresenter implements NewsListContract.Presenter {

    private Context mContext;
    /**
     * Model obtained through NewsModelImpl.getInstance with the given context; every request below
     * goes through it.
     */
    private NewsModel mModel;
    /**
     * Set by attachView and read inside the asynchronous callbacks when a response arrives, not
     * when the request is made.
     */
    private NewsListContract.View view;

    public NewsListPresenter(Context context) {
        mContext = context;
        mModel = NewsModelImpl.getInstance(mContext);
    }

    @Override
    public void attachView(NewsListContract.View view) {
        this.view = view;
    }

    @Override
    public void detachView(NewsListContract.View view) {

    }

    @Override
    public void getArticleList(String type, int pageIndex, int pageSize, String is_index, String input, String article_modes) {
        // The token is read through TMSharedPUtil on each call rather than held by the presenter.
        mModel.getArticleList(TMSharedPUtil.getTMToken(mContext), type, pageIndex, pageSize, is_index, input, article_modes, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                view.refreshList(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                // super.onError runs before stopRefresh so the base callback's own error handling
                // happens before the view resets its refresh state.
                super.onError(tag, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void getIndexAndSearchV3(int pageIndex, int pageSize, String is_index, String input, String article_modes) {
        // Unlike getArticleList, no token is sent, and the result goes to refreshRecommendList
        // instead of refreshList.
        mModel.getIndexAndSearchV3(pageIndex, pageSize, is_index, input, article_modes, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                view.refreshRecommendList(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void getTypeArticleListV3(String type_id, int pageIndex, int pageSize, String is_two_type, String article_modes) {
        // Results go to refreshListV3, the same view method used by both subscription requests
        // below, so one view parser serves all three.
        mModel.getTypeArticleListV3(type_id, pageIndex, pageSize, is_two_type, article_modes, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                view.refreshListV3(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void getSubscribeArticleListByType(String type_id, String subscribe_id, int pageIndex, int pageSize, String article_modes) {
        mModel.getSubscribeArticleListByType(TMSharedPUtil.getTMToken(mContext), type_id, subscribe_id, pageIndex, pageSize, article_modes, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                view.refreshListV3(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void getSubscribeFollowArticleList(int pageIndex, int pageSize) {
        mModel.getSubscribeFollowArticleList(TMSharedPUtil.getTMToken(mContext), pageIndex, pageSize, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                view.refreshListV3(response);
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
                view.stopRefresh();
            }
        });
    }

    @Override
    public void hideArticle(String token, final String articleId, String reason) {
        // The token comes from the caller here. articleId is final so the anonymous callback can
        // return it to the view with the response. With no onError override, a failure gets only
        // the base handling and the view is not notified.
        mModel.hideArticle(token, articleId, reason, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                view.hideArticle(response, articleId);
            }

        });
    }
}
