/*
 * Implements NewsModel as one shared instance that turns each article, comment, star and footprint
 * request into a call on a single NewsApiService. The constructor builds one NewsApiManager from
 * the server base URL, Rx and Gson adapters, an encrypt header, two interceptors and an SSL socket
 * factory, then creates the service from it. Each public method gathers its parameters, usually
 * into a JsonObject that is serialized and passed through Utils.createJson. It then hands the
 * service's request, with an RxSubscriber wrapping a path tag and the caller's callback, to
 * newsApiManager.call. Some methods check the token first and then skip the request, open login,
 * or cancel the callback.
 */
package com.pelnelix.ventures.tm_news.model;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.RxSubscriber;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.server.EncryptInterceptor;
import com.pelnelix.ventures.api.interceptor.LogInterceptor;
import com.pelnelix.ventures.api.utils.Utils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.inf.SSLHelper;
import com.pelnelix.ventures.tm_news.server.NewsApiManager;
import com.pelnelix.ventures.tm_news.server.NewsApiService;
import com.pelnelix.ventures.tm_news.server.NewsUrlConfig;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tools.encrypt.TMEncryptBean;

import java.util.HashMap;
import java.util.Map;

import org.jetbrains.annotations.NotNull;

import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NewsModelImpl implements NewsModel {
    /**
     * Volatile so that a thread passing the unsynchronized null check in getInstance sees a fully
     * constructed object, not one whose fields are still being written.
     */
    private static volatile NewsModelImpl instance = null;
    /**
     * Always the application context, so the static singleton holds no Activity; it is later used
     * to start the login screen and to read the stored user.
     */
    private Context mContext;
    private NewsApiManager newsApiManager;
    private NewsApiService newsApiService;
    /**
     * Passed only to the service methods that take a content type argument; the methods that send
     * a JSON body through Utils.createJson do not pass it.
     */
    private String contentType = "application/x-www-form-urlencoded";


    private NewsModelImpl(Context mContext) {
        // Only the application context is kept, because the instance lives in a static field for
        // the life of the process.
        this.mContext = mContext.getApplicationContext();
        // 初始化接口服务
        mContext.getSharedPreferences("app_name", Context.MODE_PRIVATE).getString("app_name", "tianmadev");
        // Every request from this class goes through this one manager, so any header, interceptor
        // or SSL setting chosen here applies to all endpoints below.
        newsApiManager = new NewsApiManager.Builder(mContext.getApplicationContext())
                .baseUrl(TMServerConfig.BASE_URL)
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .addConverterFactory(GsonConverterFactory.create())
                .addHeader(new TMEncryptBean().getEncryptHeader())
                .addInterceptor(new EncryptInterceptor())
                .addInterceptor(new LogInterceptor())
                .addSSLSocketFactory(SSLHelper.getSSLSocketFactory(mContext.getApplicationContext()))
                .addCache(false)
                .build();
        // The service is created from the fully built manager, so it must follow build(); every
        // public method depends on both fields being set here.
        newsApiService = newsApiManager.create(NewsApiService.class);
    }

    /**
     * 单例模式
     */
    public static NewsModelImpl getInstance(Context context) {
        // Double-checked locking: the first check avoids taking the lock once the instance exists,
        // and the second check inside the lock stops two threads that both saw null from building
        // two instances.
        if (instance == null) {
            synchronized (NewsModelImpl.class) {
                if (instance == null) {
                    // The context argument is used only on this first construction; later calls
                    // return the same instance and ignore whatever context they pass.
                    instance = new NewsModelImpl(context);

                }
            }
        }
        return instance;
    }

    private void goLogin() {
        // 前往登录页面
        Intent i = new Intent(mContext.getPackageName() + ".usercenter.login");
        // Needed because mContext is the application context, not an Activity, and starting an
        // activity from a non-Activity context requires a new task.
        i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        mContext.startActivity(i);
    }

    @Override
    public void getChannelList(String token, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Types/getTypeList";
        // Token and form content type go as separate service arguments; there is no JSON body.
        newsApiManager.call(newsApiService.getChannelList(token, contentType), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void getArticleList(String token, String typeId, int index, int pageSize,String is_index, String input,String article_modes, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Article/getArticleList";
        // All six fields are added on every call, whatever their values, unlike
        // getIndexAndSearchV3, which drops is_index and input in some cases.
        JsonObject params = new JsonObject();
        params.addProperty("type_id", typeId);
        params.addProperty("index", index);
        params.addProperty("page_size", pageSize);
        params.addProperty("is_index", is_index);
        params.addProperty("input", input);
        params.addProperty("article_modes", article_modes);
        newsApiManager.call(newsApiService.getArticleList(token, Utils.createJson(params.toString())), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void getCommentList(String token, int article_id, int pageIndex, int pageSize, String parent_comment_id, String is_hot, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Comment/getCommentList";
        // Each comment-list parameter is passed to the service as its own argument rather than
        // packed into a JSON body.
        newsApiManager.call(newsApiService.getCommentList(token, article_id, pageIndex, pageSize, parent_comment_id, is_hot, contentType), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void hideArticle(String token, String articleId, String reason, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        final String TAG = "/tenma01zx_eqlil/Article/hideArticle";
        JsonObject params = new JsonObject();
        params.addProperty("article_id", articleId);
        // The hide reason is sent under the key "title".
        params.addProperty("title", reason);
        newsApiManager.call(newsApiService.hideArticle(token, Utils.createJson(params.toString())), new RxSubscriber<JsonObject>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void getWordsList(int page, int pageSize, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        final String TAG = "/tenma01zx_eqlil/Hotwords/getWordsList";
        newsApiManager.call(newsApiService.getWordsList(page, pageSize, contentType), new RxSubscriber<JsonObject>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void getArticleOne(String token, int id, int articleSource, RxStringCallback rxStringCallback) {
        // Source 1 uses the article endpoint with a JSON body holding article_id; any other value,
        // for example 2, uses the subscriber endpoint with the id passed directly.
        if (articleSource == 1) {
            final String TAG = "/tenma01zx_eqlil/Article/getArticleOne";
            JsonObject params = new JsonObject();
            params.addProperty("article_id", id);
            newsApiManager.call(newsApiService.getArticleOne(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxStringCallback));
        } else {
            final String TAG = "/tenma01zx_eqlil/Clientsubscriber/GetArticle";
            newsApiManager.call(newsApiService.getSubscribeArticleOne(token, id), new RxSubscriber<>(TAG, rxStringCallback));
        }
    }

    @Override
    public void getArticleVideoOne(String token, int id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        final String TAG = "/tenma01zx_eqlil/Article/getArticleVideoOne";
        JsonObject params = new JsonObject();
        params.addProperty("article_id", id);
        newsApiManager.call(newsApiService.getArticleVideoOne(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void likeArticle(String token, int id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // With an empty or null token nothing is sent and the callback is never invoked, so the
        // caller gets no response at all.
        if (!TextUtils.isEmpty(token)) {
            final String TAG = "/tenma01zx_eqlil/Articlelike/likeArticle";
            JsonObject params = new JsonObject();
            params.addProperty("article_id", id);
            newsApiManager.call(newsApiService.likeArticle(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void noLikeArticle(String token, int id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        if (!TextUtils.isEmpty(token)) {
            final String TAG = "/tenma01zx_eqlil/Articlelike/noLikeArticle";
            JsonObject params = new JsonObject();
            params.addProperty("article_id", id);
            newsApiManager.call(newsApiService.noLikeArticle(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void getLike(String token, int id, RxNewsBaseCallBack<JsonObject> callBack) {
    }

    @Override
    public void likeComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // With no token the login screen is opened instead, and the callback is not invoked; the
        // same pattern holds for the other comment actions below.
        if (TextUtils.isEmpty(token)) {
            goLogin();
        } else {
            final String TAG = "/tenma01zx_eqlil/Comment/likeComment";
            JsonObject params = new JsonObject();
            params.addProperty("comment_id", comment_id);
            newsApiManager.call(newsApiService.likeComment(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void noLikeComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        if (TextUtils.isEmpty(token)) {
            goLogin();
        } else {
            final String TAG = "/tenma01zx_eqlil/Comment/noLikeComment";
            JsonObject params = new JsonObject();
            params.addProperty("comment_id", comment_id);
            newsApiManager.call(newsApiService.noLikeComment(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void getLikeComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> callBack) {
    }

    @Override
    public void reportComment(String token, int comment_id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        if (TextUtils.isEmpty(token)) {
            goLogin();
        } else {
            final String TAG = "/tenma01zx_eqlil/Comment/reportComment";
            JsonObject params = new JsonObject();
            params.addProperty("comment_id", comment_id);
            newsApiManager.call(newsApiService.reportComment(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void addComment(String token, int id, String content, String parent_comment_id, RxStringCallback rxNewsBaseCallBack) {
        if (TextUtils.isEmpty(token)) {
            goLogin();
        } else {
            final String TAG = "/tenma01zx_eqlil/Comment/addComment";
            JsonObject params = new JsonObject();
            params.addProperty("article_id", id);
            params.addProperty("content", content);
            // parent_comment_id is passed through as the given string; the interface takes it as
            // text, not as a number.
            params.addProperty("parent_comment_id", parent_comment_id);
            newsApiManager.call(newsApiService.addComment(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void addHistory(String token, String title, String id, String describe, String url, String img, RxStringCallback rxStringCallBack) {
        // With an empty token the footprint is silently not recorded and the callback is never
        // called.
        if (!TextUtils.isEmpty(token)) {
            final String TAG = "/member/Memberfootprint/addFootprint/";
            JsonObject params = new JsonObject();
            // member_code comes from the user stored through TMSharedPUtil, not from the token
            // argument.
            params.addProperty("member_code", TMSharedPUtil.getTMUser(mContext).getMember_code());
            params.addProperty("title", title);
            params.addProperty("app_id", NewsUrlConfig.APPID);
            params.addProperty("article_id", id);
            params.addProperty("intro", describe);
            params.addProperty("tag", "");
            params.addProperty("extend", url);
            params.addProperty("pic", img);
            // The footprint type is fixed at 1 here, whereas addStar takes its type from the
            // caller.
            params.addProperty("type", 1);
            newsApiManager.call(newsApiService.addHistory(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxStringCallBack));
        }
    }

    @Override
    public void checkIsStar(String token, String id, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        // No token check here: the request is sent with whatever token is given, and member_code
        // is still read from the stored user.
        final String TAG = "/member/Memberstar/checkIsStar";
        JsonObject params = new JsonObject();
        params.addProperty("member_code", TMSharedPUtil.getTMUser(mContext).getMember_code());
        params.addProperty("app_id", NewsUrlConfig.APPID);
        params.addProperty("article_id", id);
        newsApiManager.call(newsApiService.checkIsStar(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void addStar(String token, String title, String id, String describe, String url, String img, RxStringCallback rxStringCallBack, int type) {
        if (TextUtils.isEmpty(token)) {
            // onCancel is called before opening login, so the caller gets a definite outcome even
            // though no request is made.
            rxStringCallBack.onCancel("cancel", null);
            goLogin();
        } else {
            final String TAG = "/member/Memberstar/addStar";
            JsonObject params = new JsonObject();
            params.addProperty("member_code", TMSharedPUtil.getTMUser(mContext).getMember_code());
            params.addProperty("title", title);
            params.addProperty("app_id", NewsUrlConfig.APPID);
            params.addProperty("article_id", id);
            params.addProperty("intro", describe);
            params.addProperty("tag", "");
            params.addProperty("extend", url);
            params.addProperty("pic", img);
            params.addProperty("type", type);
            newsApiManager.call(newsApiService.addStar(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxStringCallBack));
        }
    }

    @Override
    public void deleteStar(String token, String star_id, RxStringCallback rxNewsBaseCallBack) {
        if (TextUtils.isEmpty(token)) {
            // As in addStar, an empty token cancels the callback and then opens login, so no
            // request is made.
            rxNewsBaseCallBack.onCancel("cancel", null);
            goLogin();
        } else {
            final String TAG = "/member/Memberstar/deleteStar";
            JsonObject params = new JsonObject();
            params.addProperty("star_id", star_id);
            newsApiManager.call(newsApiService.deleteStar(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
        }
    }

    @Override
    public void getWordsIsCorrect(String token, String content, RxStringCallback rxStringCallBack) {
        final String TAG = "/api/Sensitivewords/getWordsIsCorrect";
        // The text to check is passed as a service argument with the form content type, not as a
        // JSON body.
        newsApiManager.call(newsApiService.getWordsIsCorrect(token,contentType,content),new RxSubscriber<>(TAG,rxStringCallBack));
    }

    @Override
    public void getBannerList(int cat_id, RxStringCallback rxStringCallBack) {
        final String TAG = "/api/Sensitivewords/getWordsIsCorrect";
        newsApiManager.call(newsApiService.getBannerList(),new RxSubscriber<>(TAG,rxStringCallBack));
    }

    @Override
    public void getArticleListV2(int index, int page_size, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Article/getArticleListV2";
        JsonObject params = new JsonObject();
        params.addProperty("index", index);
        params.addProperty("page_size", page_size);
        // article_modes is fixed to "1,2,3,4" and no token is sent for this list.
        params.addProperty("article_modes","1,2,3,4");
        newsApiManager.call(newsApiService.getArticleListV2(Utils.createJson(params.toString())), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void getConfigList(String keyS, RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        final String TAG = "/tenma01zx_eqlil/Types/getConfigList";
        JsonObject params = new JsonObject();
        // The keyS string is sent unchanged as the single "keys" field.
        params.addProperty("keys", keyS);
        newsApiManager.call(newsApiService.getConfigList(Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void getOneTypeList(RxNewsBaseCallBack<JsonObject> rxNewsBaseCallBack) {
        final String TAG = "/tenma01zx_eqlil/Types/getOneTypeList";
        newsApiManager.call(newsApiService.getOneTypeList(), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void getIndexAndSearchV3(int index, int page_size, String is_index, String input, String article_modes, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Article/getIndexAndSearchV3";
        JsonObject params = new JsonObject();
        params.addProperty("index", index);
        params.addProperty("page_size", page_size);
        params.addProperty("article_modes", article_modes);
        // is_index is added only when it is exactly "2"; for example "1", "" or null leaves the
        // field out of the body.
        if ("2".equals(is_index)) {
            params.addProperty("is_index", is_index);
        }
        // input is added only when non-empty, so a null or "" search term leaves the body with no
        // input field.
        if (!TextUtils.isEmpty(input)) {
            params.addProperty("input", input);
        }
        newsApiManager.call(newsApiService.getIndexAndSearchV3(Utils.createJson(params.toString())), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void getRecommendListV3(RxStringCallback rxStringCallback) {
        final String TAG = "/tenma01zx_eqlil/Article/getRecommendListV3";
        newsApiManager.call(newsApiService.getRecommendListV3(), new RxSubscriber<>(TAG, rxStringCallback));
    }

    @Override
    public void getTypeArticleListV3(@NotNull String id, int index, int page_size, String is_two_type, String article_modes, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Article/getTypeArticleListV3";
        JsonObject params = new JsonObject();
        params.addProperty("type_id", id);
        params.addProperty("index", index);
        params.addProperty("page_size", page_size);
        // Like is_index above, is_two_type is sent only when it equals "2"; any other value omits
        // the field.
        if ("2".equals(is_two_type)) {
            params.addProperty("is_two_type", is_two_type);
        }
        params.addProperty("article_modes", article_modes);
        newsApiManager.call(newsApiService.getTypeArticleListV3(Utils.createJson(params.toString())), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void deleteComment(String token, int commentId, RxStringCallback callBack) {
        // The token is not checked here, so an empty token is still sent with the request.
        final String TAG = "/tenma01zx_eqlil/Comment/deleteComment";
        JsonObject params = new JsonObject();
        params.addProperty("comment_id", commentId);
        newsApiManager.call(newsApiService.deleteComment(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, callBack));
    }

    @Override
    public void shareArticle(String token, int id, RxStringCallback rxNewsBaseCallBack) {
        final String TAG = "/tenma01zx_eqlil/Articleshare/shareArticle";
        JsonObject params = new JsonObject();
        params.addProperty("article_id", id);
        newsApiManager.call(newsApiService.shareArticle(token, Utils.createJson(params.toString())), new RxSubscriber<>(TAG, rxNewsBaseCallBack));
    }

    @Override
    public void getLikeNum(int id, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Articlelike/getLikeNum";
        JsonObject params = new JsonObject();
        params.addProperty("article_id", id);
        newsApiManager.call(newsApiService.getLikeNum(Utils.createJson(params.toString())), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void getSubscribeArticleListByType(String token, String type_Id, String subscribeId, int pageNumber, int pageSize, String articleModes, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Clientsubscriber/GetArticleList";
        JsonObject body = new JsonObject();
        if (!TextUtils.isEmpty(type_Id)) {
            body.addProperty("type_id", type_Id);
        }
        if (!TextUtils.isEmpty(subscribeId)) {
            body.addProperty("subscribe_id", subscribeId);
        }
        body.addProperty("article_modes", articleModes);
        // Index and page size go as JSON strings here, unlike the numeric fields elsewhere;
        // pageNumber 2 and pageSize 20 become "index":"2" and "page_size":"20".
        body.addProperty("index", String.valueOf(pageNumber));
        body.addProperty("page_size", String.valueOf(pageSize));
        Map<String, Object> params = new HashMap<>();
        // The token is put in the map only when non-empty, so a null or "" token gives an empty
        // map instead of a blank token entry.
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        newsApiManager.call(newsApiService.getSubscribeArticleListByType(params, Utils.createJson(body.toString())), new RxSubscriber<JsonObject>(TAG, callBack));
    }

    @Override
    public void getSubscribeFollowArticleList(String token, int index, int pageSize, RxNewsBaseCallBack<JsonObject> callBack) {
        final String TAG = "/tenma01zx_eqlil/Clientsubscriber/GetFollowArticleList";
        Map<String, Object> params = new HashMap<>();
        if (!TextUtils.isEmpty(token)) {
            params.put("token", token);
        }
        // Paging values are passed as separate service arguments; only the token travels in the
        // map.
        newsApiManager.call(newsApiService.getSubscribeFollowArticleList(params, index, pageSize), new RxSubscriber<>(TAG, callBack));
    }

    @Override
    public void getArticleWhetherSubscribed(String token, int articleId, RxStringCallback callBack) {
        final String TAG = "/tenma01zx_eqlil/Clientsubscriber/GetWhetherSubscribed";
        // Token and article id are passed directly as arguments; there is no JSON body.
        newsApiManager.call(newsApiService.getArticleWhetherSubscribed(token, articleId), new RxSubscriber<>(TAG, callBack));
    }
}
