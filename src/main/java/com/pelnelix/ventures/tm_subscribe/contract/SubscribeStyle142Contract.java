/*
 * Declares view and presenter roles for style 142, whose only request is for the subscription
 * types; the view gets the raw JSON result and a stopRefresh call.
 */
package com.pelnelix.ventures.tm_subscribe.contract;

import com.google.gson.JsonObject;

public interface SubscribeStyle142Contract {

    interface View{

        void getSubscribeTypeSuccess(JsonObject responseBody);

        void stopRefresh();

    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        void getSubscribeType();
    }

}
