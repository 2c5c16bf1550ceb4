/*
 * Declares view and presenter roles for the followed-subscriptions list: a presenter attached to a
 * view requests pages by number and size, and the view receives the raw JSON.
 */
package com.pelnelix.ventures.tm_subscribe.contract;

import com.google.gson.JsonObject;

public interface MyFollowedSubscribeListContract {

    interface View {
        void getMyFollowedSubscribeListSuccess(JsonObject responseBody);

        void stopRefresh();

    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        void getMyFollowedSubscribeList(int page, int pageSize);
    }
}
