package com.pelnelix.ventures.api.callback;

import com.google.gson.Gson;

/**
 * Receives the answer's code and msg with the answer turned into T by transform.
 */
public abstract class RxResultCallback<T> {
    protected static final String TAG = "RxResultCallback";
    protected T dataResponse;

    /**
     * Turns the whole answer into T; subclasses may pick a part of it.
     */
    public T transform(String response, Class classOfT) throws ClassCastException {
        dataResponse = (T) new Gson().fromJson(response, classOfT);
        return dataResponse;
    }

    public abstract void onNext(Object tag, int code, String msg, T response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);
}
