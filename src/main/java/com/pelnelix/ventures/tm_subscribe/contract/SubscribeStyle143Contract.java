/*
 * Declares view and presenter roles for style 143, which combines a paged followed-accounts
 * request and an unpaged recommendation request. Each has its own success callback carrying raw
 * JSON.
 */
package com.pelnelix.ventures.tm_subscribe.contract;

import com.google.gson.JsonObject;

public interface SubscribeStyle143Contract {

    interface View{

        void getMyFollowedSubscribeListSuccess(JsonObject responseBody);

        void getRecommendSubscribeSuccess(JsonObject responseBody);

        void stopRefresh();

    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        void getMyFollowedSubscribeList(int page, int limit);

        void getRecommendSubscribeList();
    }
}
