/*
 * Declares the two sides of a news list view–presenter pair: the presenter exposes requests for
 * article pages, subscriptions and hiding, and the view receives the resulting JSON through
 * callbacks or is told by stopRefresh to end its refresh state.
 */
package com.pelnelix.ventures.tm_news.view.newslist;

import com.google.gson.JsonObject;

public interface NewsListContract {
    interface View {

        void refreshList(JsonObject response);

        void refreshListV3(JsonObject response);

        void refreshRecommendList(JsonObject response);

        void hideArticle(JsonObject response, String articleId);

        void LiveOne(JsonObject response);

        void stopRefresh();
    }

    interface Presenter {

        void attachView(View view);

        void detachView(View view);

        /**
         * start and pageSize describe the requested page; the video list fragment passes its
         * one-based page index as start.
         */
        void getTypeArticleListV3(String type, int start, int pageSize, String refresh, String version);

        void getIndexAndSearchV3(int start, int pageSize, String Authorization, String refresh, String version);

        void getSubscribeArticleListByType(String type, String Authorization, int start, int pageSize, String refresh);

        void getArticleList(String type, int start, int pageSize, String refresh, String Authorization, String version);

        void getSubscribeFollowArticleList(int id, int isTop);

        void hideArticle(String Authorization, String channel_id, String reason);
    }
}
