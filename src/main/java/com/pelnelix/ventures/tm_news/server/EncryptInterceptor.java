/*
 * Rewrites each outgoing request that carries a non-empty body. The body text is read and turned
 * into one JSON object, which is handed to EncryptionUtils.encrypt. The body is then replaced by a
 * form of param, sign and timestamp taken from the result, plus encrypt=1. Requests with no body,
 * or whose body text is empty, go on untouched.
 */
package com.pelnelix.ventures.tm_news.server;

import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.tm_news.bean.news.EncryptionBean;
import com.pelnelix.ventures.tm_news.util.EncryptionUtils;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

import java.io.IOException;
import java.nio.charset.Charset;

import okhttp3.FormBody;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import okio.Buffer;

public class EncryptInterceptor implements Interceptor {

    public static final String TAG = "EncryptInterceptor";

    @Override
    public Response intercept(Chain chain) throws IOException {

        RequestBody body = chain.request().body();
        if (body == null) {
            return chain.proceed(chain.request());
        }
        Response build = null;

        // Copying the request keeps its URL and headers; only the method and body are swapped at
        // the final proceed, so whatever the original method was, the encrypted request goes out
        // as POST.
        Request.Builder request = chain.request().newBuilder();

        String s = getRequestBody(body);

        if (TextUtils.isEmpty(s)) {
            return chain.proceed(chain.request());
        }

        // A JSON body (what the models send) goes on whole. Of a form body only pairs that split
        // into exactly two parts are kept, so "a=" and "a=b=c" are dropped. Values are stored as
        // written, and a repeated key keeps its last value.
        boolean json = s.startsWith("{");
        JsonObject jsonObject = json ? GsonUtil.gson.fromJson(s, JsonObject.class) : new JsonObject();
        // For JSON the empty array skips the loop below; for a form body, "a=1&b=2" yields
        // {"a":"1","b":"2"} before encryption.
        String[] split = json ? new String[0] : s.split("&");
        for (int i = 0; i < split.length; i++) {
            String[] strings = split[i].split("=");
            if (strings.length == 2) {
                jsonObject.addProperty(strings[0], strings[1]);
            }
        }

        EncryptionBean encryptionBean = EncryptionUtils.encrypt(jsonObject.toString());
        FormBody formBody = new FormBody.Builder().add("param", encryptionBean.getParam())
                .add("sign", encryptionBean.getSign())
                .add("timestamp", encryptionBean.getTimestamp())
                .add("encrypt", "1").build();

        build = chain.proceed(request.post(formBody).build());

        return build;
    }

    /**
     * Serialises the body into an okio buffer and decodes it with the charset of its content type,
     * falling back to UTF-8 when there is no content type or it names no charset.
     */
    private String getRequestBody(RequestBody requestBody) throws IOException {
        StringBuilder stringBuilder = new StringBuilder();
        Buffer buffer = new Buffer();
        requestBody.writeTo(buffer);
        Charset charset = Charset.forName("UTF-8");
        MediaType contentType = requestBody.contentType();
        if (contentType != null) {
            charset = contentType.charset(charset);
        }
        stringBuilder.append(buffer.readString(charset));
        return stringBuilder.toString();
    }
}
