/*
 * Declares view and presenter roles for one account's home page: the presenter requests details by
 * subscribe id, and the view receives raw JSON and a stopRefresh call.
 */
package com.pelnelix.ventures.tm_subscribe.contract;

import com.google.gson.JsonObject;

public interface SubscribeHomePageContract {

    interface View{
        void getSubscribeDetailSuccess(JsonObject responseBody);

        void stopRefresh();

    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        void getSubscribeDetail(int subscribeId);

    }
}
