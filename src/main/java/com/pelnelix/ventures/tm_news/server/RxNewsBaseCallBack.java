/*
 * Base for result callbacks on news calls: maps the "data" object of a JSON reply onto the
 * requested class, hands results to the subclass's OnNext, and shows a long toast on error or
 * cancel.
 */
package com.pelnelix.ventures.tm_news.server;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxResultCallback;

public abstract class RxNewsBaseCallBack<T> extends RxResultCallback<T> {

    private Context context;

    public RxNewsBaseCallBack(Context context)
    {
        this.context = context;
    }

    /**
     * Only an object under "data" is mapped; an array, a primitive or a missing key leaves the
     * inherited dataResponse as it was, and that is what gets returned. Mapping failures are
     * printed and swallowed, but a reply that is not a JSON object throws from the first fromJson,
     * outside the try.
     */
    @Override
    public T transform(String response, Class classOfT) throws ClassCastException {
        Gson gson = new Gson();
        JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
        if (jsonObject != null) {
            try {
                if (jsonObject.has("data") && jsonObject.get("data") instanceof JsonObject) {
                    JsonObject data = jsonObject.getAsJsonObject("data");
                    dataResponse = (T) gson.fromJson(data, classOfT);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }

        return dataResponse;
    }

    @Override
    public void onNext(Object tag, int code, String msg, T response) {
        OnNext(tag, code, msg, response);
    }

    @Override
    public void onError(Object tag, Throwable error) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
    }

    @Override
    public void onCancel(Object tag, Throwable error) {
        Toast.makeText(context, "网络连接错误！", Toast.LENGTH_LONG).show();
    }

    protected abstract void OnNext(Object tag, int code, String msg, T response);
}
