/*
 * Implements SubscribeModel as a lazily created, process-wide singleton that owns one configured
 * NewsApiManager and the SubscribeApiService built from it. Each request method follows the same
 * path: it puts the token into a header map (follow and unfollow pass it directly instead), builds
 * a JsonObject body where the request needs one, converts it with Utils.createJson, and passes the
 * service call to newsApiManager.call together with an RxSubscriber that wraps a tag string and
 * the caller's callback. No method returns a result; responses reach the caller only through the
 * callback.
 */
package com.pelnelix.ventures.tm_subscribe.model;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.tm_news.server.EncryptInterceptor;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tm_news.server.NewsApiManager;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_subscribe.server.SubscribeApiService;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.HashMap;
import java.util.Map;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class SubscribeModelImpl implements SubscribeModel {
    /**
     * volatile ensures that other threads reading the field outside the lock in getInstance see a
     * fully constructed instance.
     */
    private volatile static SubscribeModelImpl instance = null;
    private SubscribeApiService subscribeApiService;
    /**
     * Built once in the constructor and shared by every request; it both creates the service and
     * runs each call.
     */
    private NewsApiManager newsApiManager;

    private SubscribeModelImpl(Context context) {
        context.getSharedPreferences("app_name", Context.MODE_PRIVATE).getString("app_name", "tianmadev");
        // The builder and the SSL factory get the application context, so the long-lived singleton
        // does not hold on to the short-lived context passed in.
        newsApiManager = new NewsApiManager.Builder(context.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())

                .addHeader(new TMEncryptBean().getEncryptHeader())
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(context.getApplicationContext()))
                .addHeader(new TMEncryptBean().getEncryptHeaderNew())
                .addCache(false)
                .build();
        // The service is created only after build(), and it has to exist before any request method
        // runs; the private constructor guarantees this order.
        subscribeApiService = newsApiManager.create(SubscribeApiService.class);
    }

    /**
     * Double-checked locking: the first call creates the instance under the class lock, and later
     * calls return it without locking and ignore their context argument.
     */
    public static SubscribeModelImpl getInstance(Context context) {
        if (instance == null) {
            synchronized (SubscribeModelImpl.class) {
                // This second check stops two threads that both saw null from each creating an
                // instance.
                if (instance == null) {
                    instance = new SubscribeModelImpl(context);
                }
            }
        }
        return instance;
    }

    @Override
    public void getMyFollowedSubscribeList(String token, int isFollow, int index, int pageSize, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/ClientSubscriber/getSubscribe";
        // The token header is added only when the token is non-empty, so a caller with no token
        // sends an empty header map.
        Map<String, Object> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("is_follow", isFollow);
        jsonObject.addProperty("index", index);
        // Example: isFollow 1, index 1 and pageSize 10 give the body
        // {"is_follow":1,"index":1,"page_size":10}.
        jsonObject.addProperty("page_size", pageSize);
        // The JSON text passes through Utils.createJson before it reaches the service, and the tag
        // travels with the callback inside RxSubscriber.
        newsApiManager.call(subscribeApiService.getMyFollowedSubscribeList(headers, Utils.createJson(jsonObject.toString())), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void followSubscribe(String token, int subscribeId, int memberId, RxResultCallback<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/ClientSubscriber/Subscribe";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subscribe_id", subscribeId);
        //非必传字段,所以需要做成可选参数形式
        if (memberId > 0)
            jsonObject.addProperty("member_id", memberId);
        // Unlike the other requests, the token goes to the service method as is, with no empty
        // check and no header map. With memberId 0 the body is {"subscribe_id":7}; with memberId
        // 12 it is {"subscribe_id":7,"member_id":12}.
        newsApiManager.call(subscribeApiService.followSubscribe(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void unFollowSubscribe(String token, int subscribeId, int memberId, RxResultCallback<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/ClientSubscriber/Unsubscribe";
        JsonObject jsonObject = new JsonObject();
        jsonObject.addProperty("subscribe_id", subscribeId);
        //非必传字段,所以需要做成可选参数形式
        if (memberId > 0)
            jsonObject.addProperty("member_id", memberId);
        // Builds the same body as followSubscribe, so the same memberId rule applies; only the tag
        // and the service method differ.
        newsApiManager.call(subscribeApiService.unFollowSubscribe(token, Utils.createJson(jsonObject.toString())), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void getSubscribeType(String token, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/ClientSubscriber/getSubscribeType";
        Map<String, Object> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        // Sends only the optional token header, with no body.
        newsApiManager.call(subscribeApiService.getSubscribeType(headers), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void getSubscribeListByType(String token, int typeId, int index, int pageSize, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // Uses the same tag string as getMyFollowedSubscribeList and getSubscribeListByIds, so the
        // tag alone does not tell these three requests apart.
        String tag = "/tenma01zx_eqlil/ClientSubscriber/getSubscribe";
        Map<String, Object> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        JsonObject params = new JsonObject();
        // Example: typeId 3, index 1 and pageSize 20 give {"type_id":3,"index":1,"page_size":20}.
        params.addProperty("type_id", typeId);
        params.addProperty("index", index);
        params.addProperty("page_size", pageSize);
        newsApiManager.call(subscribeApiService.getSubscribeListByType(headers, Utils.createJson(params.toString())), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void getSubscribeDetail(String token, int subscribeId, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/Clientsubscriber/GetSubscribedDetails";
        Map<String, Object> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        JsonObject params = new JsonObject();
        params.addProperty("subscribe_id", subscribeId);
        newsApiManager.call(subscribeApiService.getSubscribeDetail(headers, Utils.createJson(params.toString())), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void getRecommendSubscribeList(String token, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/ClientSubscriber/RecommendSubscribe";
        Map<String, Object> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        newsApiManager.call(subscribeApiService.getRecommendSubscribeList(headers), new RxSubscriber<>(tag, rxNewsBaseCallBack));
    }

    @Override
    public void getSubscribeListByIds(String token, String subscribeIds, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        String tag = "/tenma01zx_eqlil/ClientSubscriber/getSubscribe";
        Map<String, Object> headers = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            headers.put("token", token);
        }
        JsonObject params = new JsonObject();
        // The ids string is sent unchanged as a JSON string under subscribe_id, the same key that
        // getSubscribeDetail fills with a number.
        params.addProperty("subscribe_id", subscribeIds);
        newsApiManager.call(subscribeApiService.getSubscribeListByIds(headers, Utils.createJson(params.toString())), new RxSubscriber<>(tag, rxNewsBaseCallBack));

    }
}
