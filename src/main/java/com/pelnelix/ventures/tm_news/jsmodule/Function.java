/*
 * Connects a web page shown in the WebView to native features of the app. excute parses a JSON
 * message from the page, reads its "fcName" and, on the UI thread, dispatches to a handler. Each
 * handler either starts a native action or answers by running a named JavaScript callback through
 * loadUrl, with replies built from stored settings and user data and serialized by Gson. The
 * WebView from the latest dispatched message is kept in mWebView, so replies that arrive later,
 * such as a login reported to the listener registered in the constructor, go to that page. The
 * static fields setNoticeFunName and mBottomNavi are shared by every instance and are read by the
 * static login and logout callbacks.
 */
package com.pelnelix.ventures.tm_news.jsmodule;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.amap.api.location.AMapLocation;
import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.tencent.smtt.sdk.WebView;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.TMBaseConfig;
import com.pelnelix.ventures.bean.TMLocationInfo;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMLocationUtils;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.view.detail.BaseDetailActivity;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tools.Glide4Engine;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMLoginManager;
import com.pelnelix.ventures.tools.change_activity.TablayoutChange;
import com.yanzhenjie.permission.AndPermission;
import com.yanzhenjie.permission.Permission;
import com.zhihu.matisse.Matisse;
import com.zhihu.matisse.MimeType;
import com.zhihu.matisse.internal.entity.CaptureStrategy;

import java.io.ByteArrayOutputStream;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.json.JSONException;
import org.json.JSONObject;

public class Function implements TMLoginManager.OnLoginListener {

    private static String TAG = "Function";
    // H5调用加载前访问js方法设置方法名
    private static String setNoticeFunName = "";

    private Context mContext;
    /**
     * Static but written by each constructor call, so the most recently built instance decides,
     * for all instances, whether the static login and logout callbacks notify the page function.
     */
    private static boolean mBottomNavi;
    Gson gson = new Gson();

    /**
     * Null until the first dispatched message, and replaced by every later one; onLogin returns
     * early while it is still null.
     */
    private WebView mWebView;
    /**
     * Kept so the activity can report the picker result; uploadFile hands it to the activity
     * before the picker opens.
     */
    private TMActivity.Upload mUpload;
    /**
     * Request codes given to the picker's forResult: PICK_IMG for image selection and PICK_IMG2
     * for video selection, so the returned result can tell the two launches apart.
     */
    private int PICK_IMG = 12131, PICK_IMG2 = 12132;

    /**
     * Static and read here only for logging in getHeadInfo; the title sent to the page comes from
     * the instance field title.
     */
    public static String mTitle;

    public BaseDetailActivity mActivity;

    private String title = "";          // 顶部展示标题
    /**
     * Passed unchanged to ActivityUtil.goNativeArticle when a page opens a native article.
     */
    private int articleSource = 1;      // 文章来源

    /**
     * mContext must be an Activity, because excute, getTMLocationInfo, homeBackClicked and exitApp
     * cast it to Activity and would otherwise throw ClassCastException.
     */
    public Function(Context mContext, BaseDetailActivity mActivity, boolean bottomNavi,
                    String title, int source) {
        this.mContext = mContext;
        this.mActivity = mActivity;
        // Assigning through this still writes the static field, overwriting the value set by any
        // earlier instance.
        this.mBottomNavi = bottomNavi;
        this.title = title;
        this.articleSource = source;

        // Registers this object so that onLogin can push the newly stored user to the last page
        // that sent a message.
        TMLoginManager.registerLoginChangeListener(this);
    }


    /**
     * Expects a message such as {"fcName":"getTMToken","data":...}. Parsing happens on the calling
     * thread: input that is not valid JSON is logged and dropped, and a message without fcName is
     * ignored. The switch then runs on the UI thread, where WebView calls such as loadUrl and
     * activity starts belong.
     */
    public void excute(String answerData, WebView mWebView) {
        try {
            JSONObject jsonObject = new JSONObject(answerData);
            if (jsonObject.has("fcName")) {
                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        try {
                            // A missing key makes get throw JSONException, which the catch below
                            // logs, ending this dispatch without any reply to the page.
                            String fcName = (String) jsonObject.get("fcName");
                            // Recorded before dispatch so that replies arriving later (login,
                            // picker results) reach the page that sent this message.
                            Function.this.mWebView = mWebView;
                            switch (fcName) {
                                case "getHeadInfo":         //  绑定标题栏信息
                                    getHeadInfo(mWebView);
                                    break;

                                // 选择图片和视频
                                case "uploadFile":
                                    // A missing "data" key throws JSONException from get, so the
                                    // upload is not started and no callback is sent.
                                    JSONObject uploadFileData = (JSONObject) jsonObject.get("data");
                                    if (uploadFileData != null) {
                                        // Every outcome answers uploadFileCallback with a JSON
                                        // string: code 200 on success, 201 on error and -999 on
                                        // cancel, each with a message.
                                        mUpload = new TMActivity.Upload() {
                                            @Override
                                            public void onError(String message) {
                                                TMLog.i(TAG, "uploadFile = " + message);
                                                JsonObject data = new JsonObject();
                                                data.addProperty("code", 201);
                                                data.addProperty("message", "上传失败");
                                                mWebView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(data) + "')");
                                            }

                                            @Override
                                            public void onSuccess(String filePath) {
                                                // The success value is parsed as a JSON object and
                                                // the status fields are added to it; for example
                                                // '{"a":1}' is sent as
                                                // {"a":1,"code":200,"message":"上传成功"}.
                                                JsonObject data = gson.fromJson(filePath, JsonObject.class);
                                                data.addProperty("code", 200);
                                                data.addProperty("message", "上传成功");

                                                TMLog.i(TAG, "uploadFile = " + gson.toJson(data));
                                                mWebView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(data) + "')");
                                            }

                                            @Override
                                            public void onCancel() {
                                                TMLog.i(TAG, "uploadFile = onCancel");
                                                JsonObject data = new JsonObject();
                                                data.addProperty("code", -999);
                                                data.addProperty("message", "取消上传");
                                                mWebView.loadUrl("javascript:uploadFileCallback('" + gson.toJson(data) + "')");
                                            }
                                        };

                                        // Without storage permission, only the permission request
                                        // (code 1207) is made here; this call does not open the
                                        // picker.
                                        if (AndPermission.hasPermission(mContext, Permission.STORAGE)) {
                                            uploadFile(uploadFileData, mUpload);
                                        } else {
                                            AndPermission.with(mContext).requestCode(1207).permission(Permission.STORAGE).start();
                                        }
                                    }
                                    break;
                                case "goToPage":
                                    JSONObject js1 = (JSONObject) jsonObject.get("data");
                                    if (js1 != null) {
                                        // The cast requires isHead to arrive as a JSON integer; a
                                        // string such as "1" throws ClassCastException.
                                        int isHead = (int) js1.get("isHead");
                                        // This local variable hides the static field mTitle, which
                                        // is left unchanged.
                                        String mTitle = (String) js1.get("title");
                                        String mUrl = (String) js1.get("url");

                                        goToPage(isHead, mTitle, mUrl);
                                    }
                                    break;

                                // 跳转到微信小程序
                                case "gotoWXMiniProgram":
                                    JSONObject miniData = (JSONObject) jsonObject.get("data");
                                    if (miniData != null)
                                        gotoWXMiniProgram(mWebView, miniData);
                                    break;
                                // 被动刷新方法
                                case "setNoticeFunName":
                                    // The data must be a JSON string; an empty string keeps the
                                    // previously registered name.
                                    String setNoticeFunNameData = (String) jsonObject.get("data");
                                    if (!TextUtils.isEmpty(setNoticeFunNameData))
                                        setNoticeFunName = setNoticeFunNameData;
                                    break;

                                // 开始加载动画
                                case "startLoadingAnimated":
                                    break;

                                // 停止加载动画
                                case "stopLoadingAnimated":

                                    break;

                                // 退出APP
                                case "exitApp":
                                    exitApp();
                                    break;

                                // 按返回键执行
                                case "homeBackClicked":
                                    homeBackClicked(mWebView);
                                    break;

                                // 跳转到扫码界面
                                case "goToQRcode":

                                    break;

                                // 获取用户信息
                                case "getTMUserInfo":
                                    getTMUserCallback(mWebView);
                                    break;

                                // 获取 token
                                case "getTMToken":
                                    getTMTokenCallback(mWebView);
                                    break;

                                // 分享
                                case "goToShare":
                                    // title, content and url are required (get throws when one is
                                    // absent). The thumbnail key "thumbna" is optional, and
                                    // optString yields "" when it is missing. The type defaults to
                                    // 0.
                                    JSONObject jsonObject1 = (JSONObject) jsonObject.get("data");
                                    if (jsonObject1 != null) {
                                        String title = (String) jsonObject1.get("title");
                                        String content = (String) jsonObject1.get("content");
                                        String url = (String) jsonObject1.get("url");
                                        String thumb = jsonObject1.optString("thumbna");
                                        int type = 0;
                                        if (jsonObject1.has("type")) {
                                            type = (int) jsonObject1.get("type");
                                        }
                                        goToShare(mWebView, title, content, url, thumb, type);
                                    }
                                    break;
                                case "getHomePageLevel":
                                    getHomePageLevelCallback(mWebView);
                                    break;

                                case "changePageLevel":
                                    JSONObject jsonObject2 = (JSONObject) jsonObject.get("data");
                                    if (jsonObject2 == null) {
                                        Log.e(TAG, "changePageLevel jsonObject2 == null");
                                    } else {
                                        // Concatenating with "" lets a JSON number or a numeric
                                        // string both parse: 2 and "2" each give 2. A non-numeric
                                        // value throws NumberFormatException.
                                        String levelString = "" + jsonObject2.get("level");
                                        int level = Integer.parseInt(levelString);
                                    }
                                    break;
                                case "contactDoctor":
                                    contactDoctor();
                                    break;
                                case "getTMLocationInfo":
                                    getTMLocationInfo(mWebView);
                                    break;
                                case "goToLogin":
                                    // 跳转登录页面
                                    goToLogin();
                                    break;
                                case "goToNativeComponents":

                                    // A JSONException thrown inside goToNativeComponents
                                    // propagates to the catch at the end of this runnable.
                                    JSONObject data1 = (JSONObject) jsonObject.get("data");
                                    if (data1 != null) {
                                        goToNativeComponents(mWebView, data1);
                                    }

                                    break;
                                // 跳转文章详情
                                case "goNativeArticle":
                                    JSONObject articleData = (JSONObject) jsonObject.get("data");
                                    break;

                                case "checkTMLogin":
                                    checkTMLogin(mWebView);
                                    break;
                                // 定制化 关注号 下拉刷新
                                case "doFollowSubscribe":
                                    // Posts a payload-free event on the default bus; this class
                                    // sends nothing back to the page for this call.
                                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent());
                                    break;
                                default:
                                    // Unknown names are logged only; the page receives no
                                    // callback.
                                    Log.e(TAG, "unknown fcname = " + fcName);
                                    break;

                            }
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }

    // 跳转文章详情
    private void goNativeArticle(@NonNull JsonObject articleData) {
        // Delegates the navigation to ActivityUtil, passing both the context and the detail
        // activity along with the source set at construction.
        ActivityUtil.getInstance().goNativeArticle(mContext, mActivity, articleData, articleSource);
    }

    /**
     * 选取图片或视频，结果交给 mUpload
     */
    private void uploadFile(JSONObject uploadFileData, TMActivity.Upload mUpload) {
        // Reads "type" (0 image, 1 video, default 0) and "maxCount" (default 1). Any other type
        // opens no picker, although the callback has already been handed to the activity.
        try {
            /**
             * 0 图片
             * 1 视频
             */
            int mType = 0;
            if (uploadFileData.has("type")) {
                mType = (int) uploadFileData.get("type");
            }
            int maxSelectable = 1;
            if (uploadFileData.has("maxCount")) {
                maxSelectable = (int) uploadFileData.get("maxCount");
            }

            // The callback is handed over before the picker launches, so the activity can pass the
            // picker result on to it.
            if (mActivity instanceof TMActivity)
                mActivity.setmUpload(mUpload);

            if (mType == 0) {       // 图片
                // Inside this branch every ternary takes its image side, giving image MIME types,
                // camera capture and request code PICK_IMG. The capture authority is the package
                // name plus ".provider", which must match a FileProvider declared for the app.
                Matisse.from(mActivity)
                        .choose(mType == 0 ? MimeType.ofImage() : MimeType.ofVideo())
                        .countable(true)
                        .maxSelectable(maxSelectable)
                        .showSingleMediaType(true)
                        .capture(mType == 0) //开启拍照
                        .captureStrategy(new CaptureStrategy(true, mActivity.getPackageName() + ".provider"))
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(mType == 0 ? PICK_IMG : PICK_IMG2);
            } else if (mType == 1) {            // 视频
                // Here the ternaries take their video side, giving video MIME types and PICK_IMG2,
                // with no camera capture.
                Matisse.from(mActivity)
                        .choose(mType == 0 ? MimeType.ofImage() : MimeType.ofVideo())
                        .countable(true)
                        .maxSelectable(maxSelectable)
                        .showSingleMediaType(true)
                        .thumbnailScale(0.85f)
                        .imageEngine(new Glide4Engine())
                        .forResult(mType == 0 ? PICK_IMG : PICK_IMG2);
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    /**
     * APP 跳转到微信小程序
     */
    private void gotoWXMiniProgram(WebView mWebView, JSONObject jsonObject) {
        // Only "username" is required; without it nothing is launched and no callback runs. "type"
        // must arrive as a numeric string such as "2", which parseInt turns into 2.
        String username = "";
        String path = "";
        int type = 0;

        try {
            if (jsonObject.has("username"))
                username = (String) jsonObject.get("username");
            if (jsonObject.has("path"))
                path = (String) jsonObject.get("path");
            if (jsonObject.has("type"))
                type = Integer.parseInt((String) jsonObject.get("type"));

            if (!TextUtils.isEmpty(username)) {
                TMShareUtil.getInstance(mContext).goWXApp(username, path, type, new PlatformActionListener() {
                    @Override
                    public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                        JsonObject data = new JsonObject();
                        data.addProperty("code", 200);
                        // Success reports code 200 as a number, while onError below reports "404"
                        // as a string. A cancel sends nothing.
                        mWebView.loadUrl("javascript:gotoWXMiniProgramCallback('" + gson.toJson(data) + "')");
                    }

                    @Override
                    public void onError(Platform platform, int i, Throwable throwable) {
                        JsonObject data = new JsonObject();
                        data.addProperty("code", "404");
                        if (throwable != null && !TextUtils.isEmpty(throwable.getMessage()))
                            data.addProperty("message", throwable.getMessage());
                        else data.addProperty("message", "位置错误");
                        mWebView.loadUrl("javascript:gotoWXMiniProgramCallback('" + gson.toJson(data) + "')");
                    }

                    @Override
                    public void onCancel(Platform platform, int i) {
                        // 取消后 不再回调
                    }
                });
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void goToPage(int isHead, String title, String url) {
    }

    /**
     * @return 蓝犀牛配置文件
     */
    public TMBaseConfig getTMBaseConfig() {
        // Reads the stored configuration on each call; this object caches nothing.
        return TMSharedPUtil.getTMBaseConfig(mContext);
    }

    /**
     * 获取用户信息
     */
    public void getTMUserCallback(WebView mWebView) {
        // Serializes the stored user with Gson. When no user is stored, toJson(null) yields
        // "null", so the page receives the string 'null'.
        Log.i(TAG, "getTMUserInfoCallback");
        Gson gson = new Gson();
        TMUser tmUser = TMSharedPUtil.getTMUser(mContext);
        String jsonString = gson.toJson(tmUser);
        Log.i(TAG, "jsonString = " + jsonString);
        mWebView.loadUrl("javascript:getTMUserInfoCallback('" + jsonString + "')");
    }

    /**
     * 获取Token
     */
    public void getTMTokenCallback(WebView mWebView) {
        // The token is placed as-is inside a single-quoted JavaScript string, while the log
        // records only whether a token exists, not its value.
        String tMToken = TMSharedPUtil.getTMToken(mContext);
        mWebView.loadUrl("javascript:getTMTokenCallback('" + tMToken + "')");
        Log.i(TAG, "getTMTokenCallback1: " + !TextUtils.isEmpty(tMToken));
    }

    /**
     * 跳转到登录页面
     */
    public void goToLogin() {
        Log.i(TAG, "goToLogin");
        // Builds an implicit intent action from the package name; for package "a.b" the action is
        // "a.b.usercenter.login". startActivity throws ActivityNotFoundException if no activity
        // declares that action.
        String action = mContext.getPackageName() + ".usercenter.login";
        Intent intent = new Intent(action);
        mContext.startActivity(intent);
    }

    /**
     * APP-获取当前位置 *
     */
    public void getTMLocationInfo(WebView mWebView) {
        // The lookup runs on a new thread, and the reply is then posted back to the UI thread,
        // because loadUrl must run there.
        new Thread(new Runnable() {
            @Override
            public void run() {
                TMLocationInfo tmLocationInfo = TMLocationUtils.getLocation(mContext);
                final JsonObject jsonObject = new JsonObject();
                // A missing location, or a latitude of exactly 0, counts as failure; the reply
                // then carries result false and the error code.
                if (tmLocationInfo.getLocation() == null || tmLocationInfo.getLocation().getLatitude() == 0) {
                    jsonObject.addProperty("result", false);
                    jsonObject.addProperty("errorInfo", tmLocationInfo.getErrorCode());
                } else {    // 定位成功
                    jsonObject.addProperty("result", true);     // 定位成功
                    jsonObject.addProperty("longitude", tmLocationInfo.getLocation().getLongitude());
                    jsonObject.addProperty("latitude", tmLocationInfo.getLocation().getLatitude());

                    // Address fields are added only when non-empty, so the page must treat
                    // province, city, district, citycode, adcode and address as optional.
                    if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getProvince())) {
                        jsonObject.addProperty("province", tmLocationInfo.getAddressComponent().getProvince());
                    }
                    if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getCity())) {
                        jsonObject.addProperty("city", tmLocationInfo.getAddressComponent().getCity());
                    }
                    if (!TextUtils.isEmpty(tmLocationInfo.getAddressComponent().getDistrict())) {
                        jsonObject.addProperty("district", tmLocationInfo.getAddressComponent().getDistrict());
                    }

                    // The cast assumes the location object returned by TMLocationUtils is an
                    // AMapLocation; any other type throws ClassCastException on this thread.
                    AMapLocation mapLocation = (AMapLocation) tmLocationInfo.getLocation();
                    if (!TextUtils.isEmpty(mapLocation.getCityCode())) {
                        jsonObject.addProperty("citycode", mapLocation.getCityCode());
                    }
                    if (!TextUtils.isEmpty(mapLocation.getAdCode())) {
                        jsonObject.addProperty("adcode", mapLocation.getAdCode());
                    }
                    if (!TextUtils.isEmpty(mapLocation.getAddress())) {
                        jsonObject.addProperty("address", mapLocation.getAddress());
                    }

                }

                ((Activity) mContext).runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        Log.i(TAG, "getTMLocationInfoCallback: " + gson.toJson(jsonObject));
                        mWebView.loadUrl("javascript:getTMLocationInfoCallback('" + gson.toJson(jsonObject) + "')");
                    }
                });
            }
        }).start();
    }

    /**
     * 判断是否登录
     */
    private void checkTMLogin(WebView mWebView) {
        // The boolean is inserted without quotes, so the page receives a true or false literal,
        // unlike the other callbacks, which receive quoted strings.
        String tmToken = TMSharedPUtil.getTMToken(mContext);
        Log.i(TAG, "checkTMLoginCallback: " + !TextUtils.isEmpty(tmToken));
        mWebView.loadUrl("javascript:checkTMLoginCallback(" + !TextUtils.isEmpty(tmToken) + ")");
    }

    /**
     * 返回时关闭当前页面
     */
    public void homeBackClicked(WebView mWebView) {
        // Finishes the hosting activity; the page gets no reply.
        Log.i(TAG, "homeBackClicked");
        ((Activity) mContext).finish();
    }

    /**
     * @param mWebView   返回H5
     * @param title      标题
     * @param content    分享描述
     * @param url        分享链接
     * @param thumbna    转发封面
     */
    private void goToShare(WebView mWebView, String title, String content, String url, String thumbna, int type) {
        // When no thumbnail URL is given, the path stored under "local_logo" in the preference
        // file of the same name is used, or "" if none is stored.
        TMLinkShare tmLinkShare = new TMLinkShare();
        tmLinkShare.setTitle(title);
        tmLinkShare.setDescription(content);
        tmLinkShare.setUrl(url);
        if (!TextUtils.isEmpty(thumbna)) {
            tmLinkShare.setThumb(thumbna);
        } else {
            SharedPreferences sp = mContext.getSharedPreferences("local_logo", Activity.MODE_PRIVATE);
            String path = sp.getString("local_logo", "");
            tmLinkShare.setThumb(path);
        }

        // Type 0 goes through shareLink, 2 through shareWechatOnlyLink and 1 through
        // shareQQOnlyLink; any other value shares nothing and sends no callback. Each path reports
        // goToShareCallback with code 200, 500 or -999 and echoes the type back.
        if (type == 0) {
            TMShareUtil.getInstance(mContext).shareLink(tmLinkShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 200);
                    jsonObject.addProperty("type", 0);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 500);
                    jsonObject.addProperty("type", 0);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -999);
                    jsonObject.addProperty("type", 0);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        } else if (type == 2) {
            // The second argument is passed as null; the link object and listener are used as in
            // the other branches.
            TMShareUtil.getInstance(mContext).shareWechatOnlyLink(tmLinkShare, null, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 200);
                    jsonObject.addProperty("type", 2);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 500);
                    jsonObject.addProperty("type", 2);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -999);
                    jsonObject.addProperty("type", 2);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        } else if (type == 1) {
            TMShareUtil.getInstance(mContext).shareQQOnlyLink(tmLinkShare, new PlatformActionListener() {
                @Override
                public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 200);
                    jsonObject.addProperty("type", 1);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onError(Platform platform, int i, Throwable throwable) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", 500);
                    jsonObject.addProperty("type", 1);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }

                @Override
                public void onCancel(Platform platform, int i) {
                    JsonObject jsonObject = new JsonObject();
                    jsonObject.addProperty("code", -999);
                    jsonObject.addProperty("type", 1);
                    mWebView.loadUrl("javascript:goToShareCallback('" + gson.toJson(jsonObject) + "')");
                }
            });
        }


    }

    /**
     * Reads data.androidInfo with "src", "native" and "paramStr". A src without "Activity" opens
     * the generic page action, loading either a web page (type 2) or a native screen named by src
     * (type 1). Otherwise src selects a native article or an activity class by name. A missing
     * androidInfo or src throws JSONException to the caller.
     */
    private void goToNativeComponents(WebView mWebView, JSONObject data) throws JSONException {
        String action;
        Intent pushIntent;
        Bundle bundle_push = new Bundle();
        final JSONObject androidInfo = (JSONObject) data.get("androidInfo");

        final String src = androidInfo.getString("src");
        if (!src.contains("Activity")) {
            action = mContext.getPackageName() + ".find.normal";
            pushIntent = new Intent(action);
            bundle_push.putString("model_name", "");
            if (!androidInfo.getBoolean("native")) {
                bundle_push.putInt("type", 2);
                if (src.startsWith("http://") || src.startsWith("https://")) {
                    bundle_push.putString("url", src);
                } else {
                    bundle_push.putString("url", TMServerConfig.BASE_URL + src);
                }
                // Unlike the native branch, this branch requires paramStr, and getString throws
                // JSONException when it is absent.
                bundle_push.putString("param", androidInfo.getString("paramStr"));
            } else {
                bundle_push.putInt("type", 1);
                bundle_push.putString("url", src);
                // A parameter object is attached only when paramStr is present, non-empty and not
                // the text "null"; otherwise the bundle carries no "param" entry.
                if (androidInfo.has("paramStr") && !TextUtils.isEmpty(androidInfo.getString("paramStr")) && !"null".equals(androidInfo.getString("paramStr"))) {
                    JsonObject paramJS = gson.fromJson(androidInfo.getString("paramStr"), JsonObject.class);
                    // The "id" from paramStr must exist; it is copied into both the param JSON and
                    // the bundle. For example {"id":"7"} becomes
                    // {"id":"7","tmHideNavgation":1,"paramStr":"7"}, with the bundle's "paramStr"
                    // set to "7".
                    if (src.contains("TiDetailFragment")) {
                        paramJS.addProperty("tmHideNavgation", 1);
                        paramJS.addProperty("paramStr", paramJS.get("id").getAsString());
                        bundle_push.putString("paramStr", paramJS.get("id").getAsString());
                    }

                    // 新闻首页隐藏导航栏
                    if (src.contains("tm_news.view.index.NewsMainFragment")) {
                        if (paramJS == null) paramJS = new JsonObject();
                        paramJS.addProperty("tmHideNavgation", 1);
                    }

                    bundle_push.putString("param", gson.toJson(paramJS));
                }
            }
            pushIntent.putExtras(bundle_push);
            mContext.startActivity(pushIntent);
            return;
        } else {
            // This is an exact name match; any other src containing "Activity" is treated as a
            // class name.
            if (src.equals("GoNativeArticleActivity")) {

                JsonObject param = gson.fromJson(androidInfo.getString("paramStr"), JsonObject.class);

                goNativeArticle(param);
            } else {
                Class<?> cls = null;
                try {
                    // src must be a fully qualified class name; an unknown name is logged, and
                    // nothing is opened.
                    cls = Class.forName(src);
                } catch (ClassNotFoundException e) {
                    e.printStackTrace();
                }
                if (cls != null) {
                    Intent intent = new Intent(mContext, cls);
                    // paramStr must hold an "id" convertible to int: {"id":"15"} gives 15, while a
                    // non-numeric id throws NumberFormatException.
                    bundle_push.putInt("id", Integer.parseInt(gson.fromJson(androidInfo.getString("paramStr"), JsonObject.class).get("id").getAsString()));
                    intent.putExtras(bundle_push);
                    mContext.startActivity(intent);
                }
            }
        }
    }

    /**
     * 回传标题栏信息
     */
    public void getHeadInfo(WebView mWebView) {
        // Collects the header settings the page needs (theme color, title color, background type
        // and value, server domain, site code, device id and display title) into one JSON reply.
        Log.i(TAG, "getHeadInfoCallback");
        Gson gson = new Gson();
        final JsonObject jsonObject = new JsonObject();

        // bitmapToString returns null when no bar image is stored, which sends the choice below to
        // the theme-color branch.
        String tMTitleBarColor = bitmapToString(TMSharedPUtil.getTMTitleBarColor(mContext)); // 标题栏背景 图片 base64
        List<String> mList = new ArrayList<>();
        mList.add("1111");
        mList.add("1111");
        mList.remove(0);
        String fontColor = TMSharedPUtil.getTMTitleTextColor(mContext);    // 标题栏字体颜色

        int bgType;
        String bgContent;   // 可能为颜色  可能为图片

        // bgType 1 means the value is a PNG data URI; bgType 0 means it is the theme color.
        if (!TextUtils.isEmpty(tMTitleBarColor)) {
            bgType = 1;
            bgContent = "data:image/png;base64," + tMTitleBarColor;
        } else {
            bgType = 0;
            bgContent = TMSharedPUtil.getTMThemeColor(mContext);
        }
        Log.i(TAG, "getTitleBarParamCallback bgType = " + bgType);
        Log.i(TAG, "getTitleBarParamCallback bgContent = " + bgContent);
        Log.i(TAG, "getTitleBarParamCallback fontColor = " + fontColor);
        Log.i(TAG, "getTitleBarParamCallback mTitle = " + mTitle);

        String themeColor = TMSharedPUtil.getTMThemeColor(mContext);
        // Only seven-character "#RRGGBB" values are normalized: "#1a2b3c" becomes "1A2B3C". Other
        // forms, such as "#FFF" or "#801A2B3C", are sent unchanged.
        if (!TextUtils.isEmpty(themeColor) && themeColor.startsWith("#") && themeColor.length() == 7)
            themeColor = themeColor.substring(1).toUpperCase();
        jsonObject.addProperty("themeColor", themeColor);
        if (!TextUtils.isEmpty(fontColor) && fontColor.startsWith("#") && fontColor.length() == 7)
            fontColor = fontColor.substring(1).toUpperCase();
        jsonObject.addProperty("titleColor", fontColor);
        jsonObject.addProperty("backgroundType", bgType);
        // A data URI never starts with "#", so this normalization applies only in the color case.
        if (!TextUtils.isEmpty(bgContent) && bgContent.startsWith("#") && bgContent.length() == 7)
            bgContent = bgContent.substring(1).toUpperCase();
        jsonObject.addProperty("backgroundValue", bgContent);
        jsonObject.addProperty("domain", TMServerConfig.BASE_URL);
        // siteCode is 0 when no user is stored; otherwise the stored user's site code is sent.
        if (TMSharedPUtil.getTMUser(mContext) == null) {
            jsonObject.addProperty("siteCode", 0);
        } else {
            jsonObject.addProperty("siteCode", TMSharedPUtil.getTMUser(mContext).getSite_code());
        }
        jsonObject.addProperty("DeviceID", TMAndroid.getAndroidId(mContext));
        jsonObject.addProperty("title", title);
        Log.i(TAG, "getHeadInfoCallback  = " + gson.toJson(jsonObject));
        mWebView.loadUrl("javascript:getHeadInfoCallback('" + gson.toJson(jsonObject) + "')");
    }

    /**
     * 联系医生
     */
    public void contactDoctor() {

    }

    /**
     * 清除用户信息
     */
    public void clearTMUser() {
        // Removes the stored user; the page is not notified from here.
        TMSharedPUtil.clearTMUser(mContext);
    }

    /**
     * 获取token
     */
    public static String getToken() {
        return "";
    }


    /**
     * APP-获取字体大小
     */
    public int getTMFontSize() {
        // Like the getters below, this reads the stored value on every call.
        return TMSharedPUtil.getTMFontSize(mContext);
    }


    /**
     * APP-获取推送当前状态：
     */
    public boolean getTMPush() {
        return TMSharedPUtil.getTMPush(mContext);
    }

    /**
     * APP-获取主色调
     */
    public String getTMThemeColor() {
        return TMSharedPUtil.getTMThemeColor(mContext);
    }

    /**
     * APP-获取是否仅WiFi加载
     */
    public boolean getTMOnlyWiFiLoad() {
        return TMSharedPUtil.getTMOnlyWiFiLoad(mContext);
    }

    /**
     * APP-获取视频自动播放
     */
    public boolean getTMListVideoAutoPlay() {
        return TMSharedPUtil.getTMListVideoAutoPlay(mContext);
    }

    /**
     * 设置APP返回键监听退出APP
     */
    private void exitApp() {
        // finish closes the hosting activity, and System.exit(0) then ends the whole process, so
        // other activities and pending callbacks end with it.
        Log.i(TAG, "exitApp");
        ((Activity) mContext).finish();
        System.exit(0);
    }


    /**
     * APP返回键监听退出内嵌页面
     */
    public static void nativeBackCallback(WebView mWebView) {
        Log.i(TAG, "nativeBackCallback");
        // Static, so a caller needs only the WebView, not an instance of this class.
        mWebView.loadUrl("javascript:nativeBackCallback()");
    }

    /**
     * With the flag true, the user JSON goes to goToLoginCallback. Otherwise it goes to the
     * page-registered function, and only when a name is set and bottom navigation is on; for a
     * name "refresh" the call is "javascript:refresh('{...}')".
     */
    public static void nativeLoginCallback(WebView mWebView, TMUser tmUser, boolean isNoticeFunDelayLoadStatus) {
        Log.i(TAG, "nativeLoginCallback");
        Gson gson = new Gson();
        String jsonString = gson.toJson(tmUser);
        Log.i(TAG, "jsonString = " + jsonString);
        if (isNoticeFunDelayLoadStatus) {
            mWebView.loadUrl("javascript:goToLoginCallback('" + jsonString + "')");
            Log.i(TAG, "gotoLogin");
        } else {
            Log.i(TAG, "普通登录");
            if (!TextUtils.isEmpty(setNoticeFunName) && mBottomNavi)
                mWebView.loadUrl("javascript:" + setNoticeFunName + "('" + jsonString + "')");
        }
    }

    /**
     * 退出登录回调
     */
    public static void nativeLogoutCallback(WebView mWebView) {
        // Always calls nativeLogoutCallback, and then notifies the registered function with an
        // empty argument, for example "javascript:refresh('')".
        Log.i(TAG, "nativeLogoutCallback");
        mWebView.loadUrl("javascript:nativeLogoutCallback()");

        // 用户登录状态发生变化
        String jsonString = "";
        if (!TextUtils.isEmpty(setNoticeFunName) && mBottomNavi)
            mWebView.loadUrl("javascript:" + setNoticeFunName + "('" + jsonString + "')");
    }

    /**
     * APP扫码返回的结果给html
     */
    public static void nativeQRCallback(WebView mWebView, String result) {
        // Backslashes are escaped first, so the backslashes added by the later replacements are
        // not doubled again. For example, it's becomes it\'s. A null result is concatenated as the
        // text null, so the page receives 'null'.
        Log.i(TAG, "nativeQRCallback:" + result);
        // 转义后作为 JS 字符串字面量传入
        String escaped = result == null ? null : result.replace("\\", "\\\\").replace("'", "\\'")
                .replace("\n", "\\n").replace("\r", "\\r");
        mWebView.loadUrl("javascript:goToQRcodeCallback('" + escaped + "')");
    }


    /**
     * 首页层级：绑定底部导航时为 1，否则为 2
     */
    public void getHomePageLevelCallback(WebView mWebView) {
        // The JSONObject's text form is sent, for example {"level":1}.
        Log.i(TAG, "getHomePageLevelCallback");
        JSONObject data = new JSONObject();
        try {
            int homePageLevel = getHomePageLevel();
            Log.i(TAG, "getHomePageLevel() = " + homePageLevel);
            data.put("level", homePageLevel);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        mWebView.loadUrl("javascript:getHomePageLevelCallback('" + data + "')");
    }

    public int getHomePageLevel() {
        Log.i(TAG, "getHomePageLevel mContext instanceof TablayoutChange = " + (mContext instanceof TablayoutChange));
        // Gives 1 when the hosting context implements TablayoutChange, otherwise 2.
        return mContext instanceof TablayoutChange ? 1 : 2;

    }

    public int getStateBarHeight() {
        int result = 0;
        // Looks up the platform's status bar dimension by name; if it is absent the identifier is
        // 0, and the method returns 0.
        int resourceId = mContext.getResources().getIdentifier("status_bar_height", "dimen", "android");
        if (resourceId > 0)
            result = mContext.getResources().getDimensionPixelSize(resourceId);
        return result;
    }

    /**
     * Decodes the resource, writes it as PNG and Base64-encodes it without line breaks, so it fits
     * on one line in a data URI. A resource that BitmapFactory cannot decode yields null, and
     * compress then throws NullPointerException.
     */
    public String drawableToString(int rId) {
        Bitmap bitmap;
        bitmap = BitmapFactory.decodeResource(mContext.getResources(), rId);
        ByteArrayOutputStream baos = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, baos);
        byte[] buffer = android.util.Base64.encode(baos.toByteArray(), android.util.Base64.NO_WRAP);
        String imgBase64 = new String(buffer);
        return imgBase64;
    }

    /**
     * Returns null for a null bitmap; getHeadInfo relies on that to fall back to the theme color.
     * Otherwise it uses the same PNG and Base64 encoding as drawableToString.
     */
    public String bitmapToString(Bitmap bitmap) {
        // 将Bitmap转换成字符串
        String string = null;
        if (bitmap == null) return string;
        ByteArrayOutputStream bis = new ByteArrayOutputStream();
        bitmap.compress(Bitmap.CompressFormat.PNG, 100, bis);
        byte[] bytes = android.util.Base64.encode(bis.toByteArray(), android.util.Base64.NO_WRAP);
        string = new String(bytes);
        return string;
    }

    /**
     * After a login, the stored user is pushed twice to the last page: first through
     * getTMUserInfoCallback, then through goToLoginCallback (flag true). Nothing is sent if no
     * message has arrived yet.
     */
    @Override
    public void onLogin() {
        Log.i(TAG, "goToLogin回调");
        if (mWebView == null) return;
        getTMUserCallback(mWebView);
        nativeLoginCallback(mWebView, TMSharedPUtil.getTMUser(mContext), true);

    }

    @Override
    public void onLogout() {
        // Only logs; logout replies to the page go through the static nativeLogoutCallback.
        Log.i(TAG, "goToLogout回调");
    }
}
