/*
 * An OkHttp interceptor that times each call and logs one info line per answered request through
 * TMLog.
 */
package com.pelnelix.ventures.api.interceptor;

import com.pelnelix.ventures.log.TMLog;

import java.io.IOException;

import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.Response;

/**
 * Logs each request's method and URL with the answer's HTTP code and time taken.
 */
public class LogInterceptor implements Interceptor {
    public static final String TAG = "LogInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();
        // Timing wraps chain.proceed, so it covers later interceptors and the network; if proceed
        // throws, nothing is logged and the exception passes on.
        long start = System.currentTimeMillis();
        Response response = chain.proceed(request);
        TMLog.i(TAG, request.method() + " " + request.url() + " -> " + response.code()
                + " (" + (System.currentTimeMillis() - start) + " ms)");
        return response;
    }
}
