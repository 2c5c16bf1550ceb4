package com.pelnelix.ventures.api.callback;

/**
 * Receives the server's answer as it came, as text.
 */
public abstract class RxStringCallback {
    protected static final String TAG = "RxStringCallback";

    public abstract void onNext(Object tag, String response);

    public abstract void onError(Object tag, Throwable e);

    public abstract void onCancel(Object tag, Throwable e);

    /**
     * Called after onNext once the request is done; nothing to do by default.
     */
    public void onComplete(Object tag) {
    }
}
