/*
 * Turns one raw response body into a call on whichever callback the constructor received. onNext
 * reads the body as text once; for a result callback it also takes the top-level code and msg and
 * lets the callback convert the text into its T. Any exception there goes to onError instead, and
 * only a string callback hears onComplete.
 */
package com.pelnelix.ventures.api;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.api.callback.RxStringCallback;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import okhttp3.ResponseBody;

/**
 * Hands one request's answer to its callback: the text to an RxStringCallback, or code, msg and
 * the transformed answer to an RxResultCallback. Failures go to onError.
 */
public class RxSubscriber<T> implements Observer<ResponseBody> {
    private final String tag;
    /**
     * Each constructor sets only one of these two, and every dispatch below tests resultCallback
     * for null to pick its target.
     */
    private RxResultCallback<T> resultCallback;
    private RxStringCallback stringCallback;

    public RxSubscriber(String tag, RxResultCallback<T> callback) {
        this.tag = tag;
        this.resultCallback = callback;
    }

    public RxSubscriber(String tag, RxStringCallback callback) {
        this.tag = tag;
        this.stringCallback = callback;
    }

    @Override
    public void onSubscribe(Disposable d) {
    }

    @Override
    public void onNext(ResponseBody body) {
        String response;
        int code = 0;
        String msg = null;
        T data = null;
        try {
            response = body.string();
            if (resultCallback != null) {
                JsonObject json = new Gson().fromJson(response, JsonObject.class);
                // A missing "code" leaves 0, and a missing or JSON-null "msg" gives null; Gson
                // yields null for empty text, which the json null checks absorb.
                if (json != null && json.has("code")) {
                    code = json.get("code").getAsInt();
                }
                JsonElement m = json == null ? null : json.get("msg");
                msg = m == null || m.isJsonNull() ? null : m.getAsString();
                data = resultCallback.transform(response, typeOf(resultCallback));
            }
        } catch (Exception e) {
            // A malformed answer is reported once through onError, and the callback's onNext is
            // then skipped.
            onError(e);
            return;
        }
        if (resultCallback != null) {
            resultCallback.onNext(tag, code, msg, data);
        } else {
            stringCallback.onNext(tag, response);
        }
    }

    @Override
    public void onError(Throwable e) {
        if (resultCallback != null) {
            resultCallback.onError(tag, e);
        } else {
            stringCallback.onError(tag, e);
        }
    }

    @Override
    public void onComplete() {
        if (stringCallback != null) {
            stringCallback.onComplete(tag);
        }
    }

    /**
     * The T a callback names, as in new RxNewsBaseCallBack&lt;JsonObject&gt;(ctx) {...}.
     */
    private static Class typeOf(Object callback) {
        // For new RxResultCallback<Foo>() {...} the superclass is RxResultCallback<Foo>, so the
        // first argument is Foo.class; a raw subclass or a generic argument such as List<Foo> is
        // not a Class, so JsonObject is used.
        Type type = callback.getClass().getGenericSuperclass();
        if (type instanceof ParameterizedType) {
            Type arg = ((ParameterizedType) type).getActualTypeArguments()[0];
            if (arg instanceof Class) {
                return (Class) arg;
            }
        }
        return JsonObject.class;
    }
}
