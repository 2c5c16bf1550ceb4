/*
 * Declares the view and presenter pair for a news screen. The presenter starts channel, type-list
 * and config requests, and while a view is attached it passes each JSON response to the view
 * through its refresh callbacks.
 */
package com.pelnelix.ventures.tm_news.view.index;

import com.google.gson.JsonObject;

public interface NewsMainContract {
    interface View {
        void refreshChannelList(JsonObject o);

        void refreshTypeList(JsonObject response);

        void refreshConfig(JsonObject response);

        void SignSuccess(JsonObject result);

        void loginChange();

        void userDataFinish();

        void refreshTaskList(JsonObject response, int type);
    }

    interface Presenter {
        void getChannelList(String s);

        void getOneTypeList();

        void attachView(View view);

        void detachView();

        void getConfigList(String s);
    }
}
