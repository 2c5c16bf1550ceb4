/*
 * Declares the two sides of the related-column news screen: a View that receives channel, login,
 * sign-in and task results, and a Presenter bound to it with attachView/detachView.
 */
package com.pelnelix.ventures.tm_news.view.newslist.relatedcolumn;

import com.google.gson.JsonObject;

public interface NewsMainContract {

    interface View {

        //用户数据加载完成
        void userDataFinish();

        void loginChange();

        void refreshChannelList(JsonObject list);

        void SignSuccess(JsonObject signBean);

        void refreshTaskList(JsonObject taskBean, int classType);
    }

    interface Presenter {

        void attachView(View view);

        void detachView();

        void getChannelList(String tmToken);

    }
}
