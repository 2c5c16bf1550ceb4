/*
 * Declares the Retrofit endpoints of the subscription feature. Each method returns an RxJava
 * Observable of the raw ResponseBody, so callers parse the JSON themselves. Follow and unfollow
 * pass the token as a single "token" header. The other calls take a whole header map. The three
 * list methods all post to the same GET_SUBSCRIBE_LIST path and differ only in the request body
 * the caller builds.
 */
package com.pelnelix.ventures.tm_subscribe.server;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;

/**
 * Paths come from SubscribeUrlConfig constants, which must stay compile-time constants to be
 * usable in these annotations.
 */
public interface SubscribeApiService {

    /**
     * 订阅
     */
    @POST(SubscribeUrlConfig.FOLLOW_SUBSCRIBE)
    Observable<ResponseBody> followSubscribe(@Header("token") String token, @Body RequestBody body);


    /**
     * 取消订阅
     */
    @POST(SubscribeUrlConfig.UN_FOLLOW_SUBSCRIBE)
    Observable<ResponseBody> unFollowSubscribe(@Header("token") String token, @Body RequestBody body);


    /**
     * 获取订阅类型
     */
    @GET(SubscribeUrlConfig.GET_SUBSCRIBE_TYPE)
    Observable<ResponseBody> getSubscribeType(@HeaderMap Map<String, Object> headerMap);


    /**
     * 根据 订阅类型 获取订阅列表
     */
    @POST(SubscribeUrlConfig.GET_SUBSCRIBE_LIST)
    Observable<ResponseBody> getSubscribeListByType(@HeaderMap Map<String, Object> headerMap, @Body RequestBody body);


    /**
     * 根据 订阅ids 获取订阅列表
     */
    @POST(SubscribeUrlConfig.GET_SUBSCRIBE_LIST)
    Observable<ResponseBody> getSubscribeListByIds(@HeaderMap Map<String, Object> headerMap, @Body RequestBody body);

    /**
     * 获取我关注的订阅列表
     */
    @POST(SubscribeUrlConfig.GET_SUBSCRIBE_LIST)
    Observable<ResponseBody> getMyFollowedSubscribeList(@HeaderMap Map<String, Object> headerMap, @Body RequestBody body);



    /**
     * 获取推荐订阅列表
     */
    @GET(SubscribeUrlConfig.GET_RECOMMEND_SUBSCRIBE_LIST)
    Observable<ResponseBody> getRecommendSubscribeList(@HeaderMap Map<String, Object> headerMap);

    /**
     * 获取订阅详情
     */
    @POST(SubscribeUrlConfig.GET_SUBSCRIBE_DETAIL)
    Observable<ResponseBody> getSubscribeDetail(@HeaderMap Map<String, Object> headerMap, @Body RequestBody body);
}
