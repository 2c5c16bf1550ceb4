/*
 * Declares the subscription requests: every method takes the user token plus request values and
 * hands the JSON result to the given callback instead of returning it. Follow and unfollow take an
 * RxResultCallback; the six other methods take an RxNewsBaseCallBack.
 */
package com.pelnelix.ventures.tm_subscribe.model;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

public interface SubscribeModel {

    /**
     * index and pageSize select the page; the presenters that call this method pass 1 for
     * isFollow.
     */
    void getMyFollowedSubscribeList(String token, int isFollow, int index, int pageSize, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    void followSubscribe(String token, int subscribeId, int memberId, RxResultCallback<JsonObject> rxNewsBaseCallBack);

    void unFollowSubscribe(String token, int subscribeId, int memberId, RxResultCallback<JsonObject> rxNewsBaseCallBack);

    void getSubscribeType(String token, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    void getSubscribeListByType(String token, int typeId, int index, int pageSize, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    void getSubscribeDetail(String token, int subscribeId, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    void getRecommendSubscribeList(String token, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);

    void getSubscribeListByIds(String token, String subscribeIds, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack);
}
