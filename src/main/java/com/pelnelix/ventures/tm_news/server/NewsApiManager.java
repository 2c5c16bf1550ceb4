/*
 * Builds one Retrofit instance over an OkHttp client, then uses it to create service interfaces
 * and to run their calls. The Builder keeps Retrofit options (base URL, call adapters, converters)
 * and OkHttp options (headers, interceptors, TLS, cache) on two separate builders. build joins
 * them by giving Retrofit the finished client, so every client option must be set before build is
 * called.
 */
package com.pelnelix.ventures.tm_news.server;

import android.content.Context;

import com.pelnelix.ventures.api.RxSubscriber;

import java.io.File;
import java.io.IOException;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.Map;

import javax.net.ssl.SSLSocketFactory;
import javax.net.ssl.TrustManagerFactory;
import javax.net.ssl.X509TrustManager;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.schedulers.Schedulers;
import okhttp3.Cache;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import okhttp3.ResponseBody;
import retrofit2.CallAdapter;
import retrofit2.Converter;
import retrofit2.Retrofit;

/**
 * One Retrofit client on OkHttp. call runs a request off the main thread and hands its answer to
 * the subscriber on the main thread.
 */
public class NewsApiManager {
    private final Retrofit retrofit;

    private NewsApiManager(Retrofit retrofit) {
        this.retrofit = retrofit;
    }

    /**
     * Returns Retrofit's generated implementation of the service interface, which uses the base
     * URL, adapters and converters this manager was built with.
     */
    public <T> T create(Class<T> service) {
        return retrofit.create(service);
    }

    /**
     * subscribeOn puts the network work on the io pool, and observeOn moves the subscriber's
     * callbacks to the main thread so it may touch views. Nothing is sent until subscribe runs.
     */
    public void call(Observable<ResponseBody> observable, RxSubscriber<?> subscriber) {
        observable.subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(subscriber);
    }

    public static class Builder {
        private final Context context;
        private final Retrofit.Builder retrofit = new Retrofit.Builder();
        private final OkHttpClient.Builder client = new OkHttpClient.Builder();

        public Builder(Context context) {
            this.context = context;
        }

        public Builder baseUrl(String baseUrl) {
            retrofit.baseUrl(baseUrl);
            return this;
        }

        public Builder addCallAdapterFactory(CallAdapter.Factory factory) {
            retrofit.addCallAdapterFactory(factory);
            return this;
        }

        public Builder addConverterFactory(Converter.Factory factory) {
            retrofit.addConverterFactory(factory);
            return this;
        }

        /**
         * Every request carries these headers.
         */
        public Builder addHeader(final Map<String, String> headers) {
            client.addInterceptor(new Interceptor() {
                @Override
                public Response intercept(Chain chain) throws IOException {
                    Request.Builder request = chain.request().newBuilder();
                    // The map is read on every request rather than copied here, so later changes
                    // to it reach later requests. header() replaces any value already set under
                    // the same name instead of adding a second one.
                    for (Map.Entry<String, String> header : headers.entrySet()) {
                        request.header(header.getKey(), header.getValue());
                    }
                    return chain.proceed(request.build());
                }
            });
            return this;
        }

        public Builder addInterceptor(Interceptor interceptor) {
            client.addInterceptor(interceptor);
            return this;
        }

        /**
         * The factory must trust the system certificates, whose trust manager goes with it.
         */
        public Builder addSSLSocketFactory(SSLSocketFactory factory) {
            try {
                TrustManagerFactory trust = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
                // A null KeyStore loads the platform's default certificates, and the first trust
                // manager is used as the X509 one. Any failure becomes an IllegalStateException,
                // so the chained builder calls need no checked exceptions.
                trust.init((KeyStore) null);
                client.sslSocketFactory(factory, (X509TrustManager) trust.getTrustManagers()[0]);
            } catch (GeneralSecurityException e) {
                throw new IllegalStateException(e);
            }
            return this;
        }

        /**
         * With true, answers are cached in the app's cache folder as HTTP allows.
         */
        public Builder addCache(boolean cache) {
            // The limit is 10 * 1024 * 1024 bytes, which is 10 MiB, kept in the "http" subfolder
            // of the cache directory. false sets the cache to null, which also drops a cache set
            // by an earlier call.
            client.cache(cache ? new Cache(new File(context.getCacheDir(), "http"), 10 * 1024 * 1024) : null);
            return this;
        }

        public NewsApiManager build() {
            // client.build() fixes the OkHttp options at this point, so Builder calls made after
            // build do not change this manager. Retrofit's build fails if baseUrl was never set.
            return new NewsApiManager(retrofit.client(client.build()).build());
        }
    }
}
