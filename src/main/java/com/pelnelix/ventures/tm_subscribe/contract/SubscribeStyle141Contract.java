/*
 * Declares view and presenter roles for style 141, which has two requests: one for the
 * subscription types, and one for a type's accounts paged by number and size. Each has its own
 * success callback taking raw JSON.
 */
package com.pelnelix.ventures.tm_subscribe.contract;

import com.google.gson.JsonObject;

public interface SubscribeStyle141Contract {

    interface View{

        void getSubscribeTypeSuccess(JsonObject responseBody);

        void getSubscribeListByTypeSuccess(JsonObject responseBody);

        void stopRefresh();

    }

    interface Presenter {
        void attachView(View view);

        void detachView(View view);

        void getSubscribeType();

        void getSubscribeListByType(int typeId, int pageNum, int pageSize);

    }

}
