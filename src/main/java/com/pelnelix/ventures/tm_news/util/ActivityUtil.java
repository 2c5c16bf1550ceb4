/*
 * Routes taps on news items to the right screen. Each goNativeArticle overload reads the item's
 * article mode. Mode 5 sends the item's JSON content to goOutUrl, and any other mode goes to
 * goNativeArticleInternal. For source 1 that method first asks the server whether the article is
 * subscribed, then calls doJumpToArticleDetail with source 2 or 1. doJumpToArticleDetail records
 * the id as read and starts the gallery, special or article detail screen by mode, while jumpHead
 * and goOutUrl open either an article or an implicit screen whose action is the package name plus
 * .find.normal, with type, model name and url in its extras.
 */
package com.pelnelix.ventures.tm_news.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.text.TextUtils;
import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.bean.hbb.ArticleV2;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.bean.v3.OutUrlBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopSiteBean;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.view.detail.ArticleDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.GalleryDetailActivity;
import com.pelnelix.ventures.tm_news.view.detail.special.SpecialDetailActivity;

public class ActivityUtil {
    /**
     * Created lazily by getInstance; the class has no other fields, so the instance carries no
     * state between calls.
     */
    private static ActivityUtil instance;

    private ActivityUtil() {
    }

    public static ActivityUtil getInstance() {
        if (instance == null) {
            instance = new ActivityUtil();
        }
        return instance;
    }

    /**
     * 跳转列表文章
     * @param context
     * @param listV3Item
     */
    public void goNativeArticle(@NonNull final Context context,
                                @NonNull ListV3Item listV3Item,
                                final int articleSource){
        // A null activity means no caller is finished after the jump, unlike the overloads given
        // an ArticleDetailActivity.
        goNativeArticle(context, null, listV3Item, articleSource);
    }

    /**
     * mActivity is only used to finish a calling ArticleDetailActivity once the new detail screen
     * has started, and it may be null.
     */
    public void goNativeArticle(@NonNull final Context context,
                                final Activity mActivity,
                                @NonNull ListV3Item listV3Item,
                                final int articleSource) {
        // Mode 5 items carry their target as JSON in content, which goOutUrl parses; every other
        // mode is opened by id and mode.
        if(listV3Item.getArticle_mode() != 5){
            // 普通文章
            goNativeArticleInternal(context, mActivity, listV3Item.getArticle_id(), listV3Item.getArticle_mode(), articleSource);
        } else {
            goOutUrl(context, mActivity, listV3Item.getContent(), articleSource);
        }
    }

    public void goNativeArticle(@NonNull final Context context,
                                @NonNull final ListV3Item.ArticleListBean articleListBean,
                                final int articleSource) {
        goNativeArticle(context, null, articleListBean, articleSource);
    }

    public void goNativeArticle(@NonNull final Context context,
                                final Activity mActivity,
                                @NonNull final ListV3Item.ArticleListBean articleListBean,
                                final int articleSource) {
        if(articleListBean.getArticle_mode() != 5) {
            // 普通文章
            goNativeArticleInternal(context, mActivity, articleListBean.getArticle_id(), articleListBean.getArticle_mode(), articleSource);
        } else {
            goOutUrl(context, mActivity, articleListBean.getContent(), articleSource);
        }
    }

    /**
     * 跳转article文章
     * @param context
     * @param articleV2
     */
    public void goNativeArticle(@NonNull final Context context,
                                @NonNull ArticleV2 articleV2,
                                final int articleSource){
        goNativeArticle(context, null, articleV2, articleSource);
    }

    /**
     * 跳转article文章
     * @param context
     * @param articleV2
     */
    public void goNativeArticle(@NonNull final Context context, final Activity mActivity,
                                @NonNull ArticleV2 articleV2,
                                final int articleSource){
        if(articleV2.getArticle_mode() != 5){
            // 普通文章
            goNativeArticleInternal(context, mActivity, articleV2.getArticle_id(), articleV2.getArticle_mode(), articleSource);
        } else {
            goOutUrl(context, mActivity, articleV2.getContent(), articleSource);
        }
    }

    public void goNativeArticle(@NonNull final Context context, final Activity mActivity,
                                @NonNull JsonObject articleData,
                                final int articleSource){
        // Both keys must be present or nothing happens; getAsInt throws, uncaught here, if either
        // value is not numeric.
        if(articleData.has("articleMode") && articleData.has("articleId")){
            int articleId = articleData.get("articleId").getAsInt();
            int articleMode = articleData.get("articleMode").getAsInt();
            if(articleMode != 5) {
                // 普通文章
                goNativeArticleInternal(context, mActivity, articleId, articleMode, articleSource);
            } else {
                // A mode 5 object without content is dropped with no jump.
                if(articleData.has("content")){
                    String content = articleData.get("content").getAsString();
                    goOutUrl(context, mActivity, content, articleSource);
                }
            }
        }
    }

    /**
     * Only source 1 triggers the subscription lookup; any other source jumps at once with the
     * source unchanged. For source 1 the jump happens later, inside the callback, so this method
     * returns before any screen opens.
     */
    public void goNativeArticleInternal(@NonNull final Context context, final Activity activity, final int articleId, final int articleMode, final int articleSource) {
        if (articleSource == 1) {
            try {
                NewsModel newsModel = NewsModelImpl.getInstance(context);
                // The token is read from shared preferences; the callback turns the reply into the
                // source passed on, 2 when subscribed and otherwise 1.
                newsModel.getArticleWhetherSubscribed(TMSharedPUtil.getTMToken(context), articleId, new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        // An empty body or an empty JSON array counts as not subscribed, so the
                        // article still opens, with source 1.
                        if (TextUtils.isEmpty(response) || response.equals("[]")) {
                            doJumpToArticleDetail(context, activity, articleMode, articleId, 1);
                            return;
                        }
                        JsonObject data = new Gson().fromJson(response, JsonObject.class);
                        // Subscribed needs code 200, a data object and subscription_number equal
                        // to 1; e.g. {"code":200,"data":{"subscription_number":1}} gives source 2,
                        // while code 200 with subscription_number 0 gives 1.
                        if (data.get("code").getAsInt() == 200 && data.has("data") && data.get("data").getAsJsonObject().get("subscription_number").getAsInt() == 1) {
                            doJumpToArticleDetail(context, activity, articleMode, articleId, 2);
                        } else {
                            doJumpToArticleDetail(context, activity, articleMode, articleId, 1);
                        }
                    }
                    @Override
                    public void onError(Object tag, Throwable e) {
                        // On error or cancel the article still opens with the original source 1,
                        // so a failed lookup does not block navigation.
                        doJumpToArticleDetail(context, activity, articleMode, articleId, articleSource);
                    }
                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        doJumpToArticleDetail(context, activity, articleMode, articleId, articleSource);
                    }
                });
            } catch (Exception e) {
                // Covers exceptions thrown while getting the model or issuing the request; the
                // article then opens without the lookup.
                e.printStackTrace();
                doJumpToArticleDetail(context, activity, articleMode, articleId, articleSource);
            }
        } else {
            doJumpToArticleDetail(context, activity, articleMode, articleId, articleSource);
        }
    }

    public void doJumpToArticleDetail(@NonNull final Context context, final Activity activity, final int articleMode, final int articleId, final int articleSource) {
        // The id is added to the readed list in the ARTICLE preferences before the mode is
        // checked, so it is marked read even when no branch matches and nothing starts.
        SPUtil.putArticle(context, "" + articleId, "readed");
        // Mode 3 opens the gallery screen, 4 the special screen, and 1 or 2 the article screen,
        // each with id, type and article_source in the extras; any other mode starts nothing.
        if (articleMode == 3) {
            Intent intent = new Intent(context, GalleryDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            context.startActivity(intent);
            // Finishing a calling ArticleDetailActivity replaces it with the new screen instead of
            // stacking detail screens; other activities and null stay as they are.
            if (activity instanceof ArticleDetailActivity) {
                activity.finish();
            }
        } else if (articleMode == 4) {
            Intent intent = new Intent(context, SpecialDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (activity instanceof ArticleDetailActivity) {
                activity.finish();
            }
        } else if (articleMode == 1 || articleMode == 2) {
            Intent intent = new Intent(context, ArticleDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putInt("id", articleId);
            bundle.putInt("type", articleMode);
            bundle.putInt("article_source", articleSource);
            intent.putExtras(bundle);
            context.startActivity(intent);
            if (activity instanceof ArticleDetailActivity) {
                activity.finish();
            }
        }
    }

    /**
     * 前往topSite
     * @param topSiteBean
     * @param mContext
     */
    public void jumpHead(@NonNull Context mContext, @NonNull TopSiteBean topSiteBean, int articleSource){
        // Everything runs inside one try, so a null jump type or field, an unparsable id or a
        // failed start ends the jump with only a printed stack trace.
        try {
            if (topSiteBean.getTwo_jump_type().equals("1")) {
                // Id and mode arrive as objects whose text may be a decimal, so they pass through
                // Double before the cast; e.g. "42.0" becomes 42. The id is parsed before the
                // article check, so a bad id aborts even when the article is absent.
                int articleId = (int) (Double.parseDouble(topSiteBean.getTwo_article_id().toString()));
                // No nested article or no mode means no jump; activity is null here, so nothing is
                // finished.
                if (topSiteBean.getTwo_article() != null &&
                        topSiteBean.getTwo_article().getArticle_mode() != null) {
                    int articleMode = (int) (Double.parseDouble(topSiteBean.getTwo_article().getArticle_mode().toString()));
                    goNativeArticleInternal(mContext, null, articleId, articleMode, articleSource);
                }
            } else if (topSiteBean.getTwo_jump_type().equals("2")) {
                // Types 2 to 4 start an implicit intent found by action alone, the package name
                // plus .find.normal; type 2 passes the out url with an empty model name.
                String action = mContext.getPackageName() + ".find.normal";
                Intent intent = new Intent(action);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("model_name", "");
                bundle.putString("url", topSiteBean.getTwo_out_url().toString());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if (topSiteBean.getTwo_jump_type().equals("3")) {
                String action = mContext.getPackageName() + ".find.normal";
                Intent pushIntent = new Intent(action);
                Bundle gBundle = new Bundle();
                gBundle.putString("model_name", topSiteBean.getTwo_nativeInfo().getComponent_name());//模块名称
                gBundle.putString("url", topSiteBean.getTwo_nativeInfo().getAndroid_info());//原生 需要传android
                // Type 3 marks the target with type 1 and passes its Android info as url, while
                // types 2 and 4 use type 2.
                gBundle.putInt("type", 1);
                pushIntent.putExtras(gBundle);
                mContext.startActivity(pushIntent);
            } else if (topSiteBean.getTwo_jump_type().equals("4")) {
                String action = mContext.getPackageName() + ".find.normal";
                Intent pushIntent = new Intent(action);
                Bundle gBundle = new Bundle();
                String loadUrl = topSiteBean.getTwo_nonativeInfo().getIndex_url();
                gBundle.putString("model_name", topSiteBean.getTwo_nonativeInfo().getComponent_name());//模块名称
                gBundle.putInt("type", 2);
                if (!loadUrl.startsWith("http://") &&
                        !loadUrl.startsWith("https://")
                ) {
                    gBundle.putString("url", TMServerConfig.BASE_URL + loadUrl);
                } else {
                    gBundle.putString("url", loadUrl);
                }
                pushIntent.putExtras(gBundle);
                mContext.startActivity(pushIntent);

            }

        }catch (Exception e){
            e.printStackTrace();
        }
    }

    // 前往外链
    private void goOutUrl(@NonNull Context mContext, Activity mActivity, String content, int articleSource) {
        // content is the JSON of an OutUrlBean; empty content returns before parsing, and any
        // parse or field failure inside the try is logged and ends the jump.
        try {
            if (TextUtils.isEmpty(content)) {
                return;
            }
            OutUrlBean readBean = GsonUtil.gson.fromJson(content, OutUrlBean.class);
            // url_mode 1, 3 and 4 build the same extras as jumpHead types 2, 3 and 4, except that
            // mode 3 sends an empty model name.
            if (readBean.getUrl_mode() == 1) {
                String action = mContext.getPackageName() + ".find.normal";
                Intent intent = new Intent(action);
                Bundle bundle = new Bundle();
                bundle.putInt("type", 2);
                bundle.putString("model_name", "");
                bundle.putString("url", readBean.getOut_url());
                intent.putExtras(bundle);
                mContext.startActivity(intent);
            } else if (readBean.getUrl_mode() == 2) {
                // 文章
                if(readBean.getArticle_info() != null
                        && !TextUtils.isEmpty(readBean.getArticle_info().getArticle_id())
                        && !TextUtils.isEmpty(readBean.getArticle_info().getArticle_mode())) {
                    // Here id and mode must be plain integer strings, since Integer.parseInt
                    // rejects decimals like "42.0" that jumpHead accepts, and the failure is
                    // caught below. mActivity is passed on, so a calling detail screen can be
                    // finished.
                    int articleMode = Integer.parseInt(readBean.getArticle_info().getArticle_mode());
                    int articleId = Integer.parseInt(readBean.getArticle_info().getArticle_id());
                    goNativeArticleInternal(mContext, mActivity, articleId, articleMode, articleSource);
                }
            } else if (readBean.getUrl_mode() == 3) {
                String action = mContext.getPackageName() + ".find.normal";
                Intent pushIntent = new Intent(action);
                Bundle gBundle = new Bundle();
                gBundle.putString("model_name", "");
                gBundle.putString("url", readBean.getNativeInfo().getAndroid_info());
                gBundle.putInt("type", 1);
                pushIntent.putExtras(gBundle);
                mContext.startActivity(pushIntent);
            } else if (readBean.getUrl_mode() == 4) {
                String action = mContext.getPackageName() + ".find.normal";
                Intent pushIntent = new Intent(action);
                Bundle gBundle = new Bundle();
                String loadUrl = readBean.getNonativeInfo().getIndex_url();
                gBundle.putString("model_name", readBean.getNonativeInfo().getComponent_name());//模块名称
                gBundle.putInt("type", 2);
                if (!loadUrl.startsWith("http://") &&
                        !loadUrl.startsWith("https://")
                ) {
                    gBundle.putString("url", TMServerConfig.BASE_URL + loadUrl);
                } else {
                    gBundle.putString("url", loadUrl);
                }
                pushIntent.putExtras(gBundle);
                mContext.startActivity(pushIntent);
            }
        }catch (Exception e){
            e.printStackTrace();
            Log.i("error",e.getMessage());
        }
    }
}
