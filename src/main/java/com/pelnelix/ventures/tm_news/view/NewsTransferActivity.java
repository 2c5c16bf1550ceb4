/*
 * Acts as a short-lived hop: it reads an article id and mode from the JSON string extra
 * "paramStr", asks the news model whether the stored token is subscribed for that article, then
 * opens the article detail screen and closes itself. The subscription answer only picks the source
 * flag passed on. It is 2 when the reply reports subscription_number 1, and 1 for any other reply,
 * an error or a cancel. Bad or incomplete input in the extra ends the activity without opening
 * anything.
 */
package com.pelnelix.ventures.tm_news.view;

import android.app.Activity;
import android.app.AlertDialog;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.text.TextUtils;
import android.view.WindowManager;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;

public class NewsTransferActivity extends Activity {

    /**
     * Held so dismissLoadingDialog can close the dialog that showLoadingDialog last created; it
     * stays null until that method runs.
     */
    private AlertDialog alertDialog;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_trans);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
        initData();
    }

    private void initData() {
        try {
            String jsonStr = getIntent().getStringExtra("paramStr");
            // A missing extra gives a null string, so fromJson returns null and the has() call
            // below throws; that exception, like malformed JSON, lands in the catch, which
            // finishes the activity.
            JsonObject jsonObject = GsonUtil.gson.fromJson(jsonStr, JsonObject.class);
            if (!jsonObject.has("articleId")) {
                finish();
                return;
            }
            // The id is read as a string and then parsed, so both "42" and 42 in the JSON become
            // 42; a non-numeric value throws NumberFormatException into the catch.
            int articleId = Integer.parseInt(jsonObject.get("articleId").getAsString());
            // This key is not checked first; if it is absent, get returns null and the call throws
            // into the catch.
            int articleMode = jsonObject.get("articleMode").getAsInt();
            // 判断订阅号是否订阅
            NewsModel newsModel = NewsModelImpl.getInstance(this);
            newsModel.getArticleWhetherSubscribed(TMSharedPUtil.getTMToken(this), articleId, new RxStringCallback() {
                @Override
                public void onComplete(Object tag) {
                    super.onComplete(tag);
                }

                @Override
                public void onError(Object tag, Throwable e) {
                    // 进入文章详情
                    jumpToArticleDetail(articleId, articleMode, 1);
                }

                @Override
                public void onCancel(Object tag, Throwable e) {
                    jumpToArticleDetail(articleId, articleMode, 1);
                }

                @Override
                public void onNext(Object tag, String response) {
                    // Trace: {"code":200,"data":{"subscription_number":1}} opens the detail with
                    // source 2, while an empty body, "[]", another code, no data or any other
                    // number falls through to source 1.
                    if (!TextUtils.isEmpty(response) && !response.equals("[]")) {
                        JsonObject jsonObject = new Gson().fromJson(response, JsonObject.class);
                        if (jsonObject.get("code").getAsInt() == 200) {
                            if (jsonObject.has("data")) {
                                JsonObject dataObj = jsonObject.get("data").getAsJsonObject();
                                int subscribeStatus = dataObj.get("subscription_number").getAsInt();
                                if (subscribeStatus == 1) {
                                    // 进入文章详情
                                    jumpToArticleDetail(articleId, articleMode, 2);
                                    return;
                                }
                            }
                        }
                    }
                    // 进入文章详情
                    jumpToArticleDetail(articleId, articleMode, 1);
                }
            });
        } catch (Exception e) {
            e.printStackTrace();
            finish();
        }
    }

    /**
     * Every route to the detail screen goes through here, so this activity finishes right after
     * the jump and does not remain behind the detail screen.
     */
    private void jumpToArticleDetail(int articleId, int articleMode, int articleSource) {
        ActivityUtil.getInstance().doJumpToArticleDetail(this, this, articleMode, articleId, articleSource);
        finish();
    }


    public void showLoadingDialog() {
        alertDialog = new AlertDialog.Builder(this).create();
        // An uncoloured ColorDrawable is transparent, so the default dialog frame is hidden and
        // only the loading layout shows.
        alertDialog.getWindow().setBackgroundDrawable(new ColorDrawable());
        alertDialog.setCancelable(false);
        alertDialog.show();
        // The content view is set after show(), because an AlertDialog builds its own content when
        // first shown and would otherwise replace this layout.
        alertDialog.setContentView(R.layout.loading_alert);
        alertDialog.setCanceledOnTouchOutside(false);
    }

    public void dismissLoadingDialog() {
        // Lets the method be called before showLoadingDialog has run or after the dialog is
        // already gone.
        if (alertDialog != null && alertDialog.isShowing()) {
            alertDialog.dismiss();
        }
    }
}
