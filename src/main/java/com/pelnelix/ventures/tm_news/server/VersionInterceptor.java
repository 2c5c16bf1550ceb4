/*
 * Adds app_name, from=android and version query parameters to every request URL before passing it
 * on.
 */
package com.pelnelix.ventures.tm_news.server;

import android.util.Log;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

public class VersionInterceptor implements Interceptor {
    public static final String TAG = "VersionInterceptor";
    private static final String VERSION = "1.0.0.0";
    private String app_name;

    public VersionInterceptor(String app_name) {
        this.app_name = app_name;
    }

    @Override
    public Response intercept(Chain chain) throws IOException {

        //获取请求路径
        String url = chain.request().url().toString();
        //拼接需要添加的参数
        url += (url.contains("?") ? "&" : "?") + "app_name="+app_name+"&from=android&version="+VERSION;
        Log.i(TAG, "intercept: "+app_name);
        //创建新的Builder对象
        Request.Builder builder = chain.request().newBuilder();
        //重新设置url
        builder.url(url);
        //用新的url执行请求
        return chain.proceed(builder.build());
    }
}
