/*
 * Holds the relative endpoint paths used by SubscribeApiService's Retrofit annotations.
 */
package com.pelnelix.ventures.tm_subscribe.server;

/**
 * Each path starts with "/", so Retrofit resolves it against the host root and drops any path
 * segments in the base URL.
 */
public class SubscribeUrlConfig {

    /**
     * 获取推荐订阅列表
     */
    public static final String GET_RECOMMEND_SUBSCRIBE_LIST = "/tenma01zx_eqlil/ClientSubscriber/RecommendSubscribe";

    /**
     * 获取订阅类型
     */
    public static final String GET_SUBSCRIBE_TYPE = "/tenma01zx_eqlil/ClientSubscriber/getSubscribeType";

    /**
     * 获取订阅列表
     */
    public static final String GET_SUBSCRIBE_LIST = "/tenma01zx_eqlil/ClientSubscriber/getSubscribe";

    /**
     * 获取订阅详情
     */
    public static final String GET_SUBSCRIBE_DETAIL = "/tenma01zx_eqlil/Clientsubscriber/GetSubscribedDetails";

    /**
     * 订阅
     */
    public static final String FOLLOW_SUBSCRIBE = "/tenma01zx_eqlil/ClientSubscriber/Subscribe";

    /**
     * 取消订阅
     */
    public static final String UN_FOLLOW_SUBSCRIBE = "/tenma01zx_eqlil/ClientSubscriber/Unsubscribe";

}
