/*
 * Defines the home news screen's two sides: the view takes banner data as a raw string and list
 * data as JSON, and the presenter attaches, fetches and detaches.
 */
package com.pelnelix.ventures.tm_news.view.newhomepage;

import com.google.gson.JsonObject;

public interface NewsMainContract {

    interface View{

        void refreshBannerList(String json);

        void refreshList(JsonObject jsonObject);

    }

    interface Presenter{
        void attachView(NewsMainContract.View view);

        void detachView();
        /** 获取频道列表 **/
        void getChannelList(String tmToken);
        /** 获取banner列表 **/
        void getBannerList(int subjectId);

        /** 刷新首页列表 **/
        void getArticleList(int page, int module);
    }

}
