/*
 * Shares a news article as a link and, when sharing completes, reports the share to the server.
 * getInstance must be called first, because it stores the NewsModel that shareArticle uses in a
 * static field; every call replaces that model with the one for the given context. Both
 * shareItemInternal overloads do the same work, one for an article-list entry and one for a list
 * item. Each builds a TMLinkShare from the title, subtitle, first thumbnail and the URL from
 * StringUtil.getArticleUrl, then hands it to TMShareUtil. On success the listener shows a toast
 * and calls shareArticle.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.text.TextUtils;
import android.widget.Toast;

import cn.sharesdk.framework.Platform;
import cn.sharesdk.framework.PlatformActionListener;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.share.bean.TMLinkShare;
import com.pelnelix.ventures.share.util.TMShareUtil;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ShareUtil {
    private static ShareUtil INSTANCE;

    private ShareUtil() {

    }

    /**
     * The instance is created once, but the news model is refreshed on every call.
     */
    public static ShareUtil getInstance(Context context) {
        if (INSTANCE == null) {
            INSTANCE = new ShareUtil();
        }
        newsModel = NewsModelImpl.getInstance(context);
        return INSTANCE;
    }


    private static NewsModel newsModel = null;

    public void shareItemInternal(final Context mContext, ListV3Item.ArticleListBean mArticleDetail, final int articleSource) {
        TMLinkShare linkShare = new TMLinkShare();
        // Concatenating with "" turns a null subtitle into the text "null". The next check treats
        // that like an empty subtitle and falls back to the title.
        String other_title = "" + mArticleDetail.getOther_title();
        if (TextUtils.isEmpty(other_title) || "null".equals(other_title)) {
            other_title = mArticleDetail.getTitle() + " ";
        }
        linkShare.setDescription(other_title);
        linkShare.setTitle(mArticleDetail.getTitle() + " ");

        // The thumbnail is a JSON array of image URLs. "{}" is an empty object, not an array, so
        // it is skipped, and only a non-empty first element becomes the share image.
        if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())) {
            List<String> thumbList = GsonUtil.gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (thumbList != null && !thumbList.isEmpty() && !TextUtils.isEmpty(thumbList.get(0))) {
                linkShare.setThumb(thumbList.get(0));
            }

        }
        // An articleSource of 1 leaves out the infoType parameter. An article mode other than 1, 2
        // or 3 gives an empty URL.
        String articleUrl = StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), mArticleDetail.getArticle_mode(), articleSource);

        linkShare.setUrl(articleUrl);
        TMShareUtil.getInstance(mContext).shareLink(linkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                // Only a completed share is reported to the server; share errors and cancels do
                // nothing.
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                shareArticle(mContext, mArticleDetail.getArticle_id());
            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    public void shareItemInternal(final Context mContext, ListV3Item mArticleDetail, final int articleSource) {
        TMLinkShare linkShare = new TMLinkShare();
        // Same steps as the overload above, applied to a ListV3Item.
        String other_title = "" + mArticleDetail.getOther_title();
        if (TextUtils.isEmpty(other_title) || "null".equals(other_title)) {
            other_title = mArticleDetail.getTitle() + " ";
        }
        linkShare.setDescription(other_title);
        linkShare.setTitle(mArticleDetail.getTitle() + " ");

        if (!TextUtils.isEmpty(mArticleDetail.getThumbnail()) && !"{}".equals(mArticleDetail.getThumbnail())) {
            List<String> thumbList = GsonUtil.gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());

            if (thumbList != null && !thumbList.isEmpty() && !TextUtils.isEmpty(thumbList.get(0))) {
                linkShare.setThumb(thumbList.get(0));
            }
        }
        String articleUrl = StringUtil.getArticleUrl(mArticleDetail.getArticle_id(), mArticleDetail.getArticle_mode(), articleSource);

        linkShare.setUrl(articleUrl);
        TMShareUtil.getInstance(mContext).shareLink(linkShare, new PlatformActionListener() {
            @Override
            public void onComplete(Platform platform, int i, HashMap<String, Object> hashMap) {
                Toast.makeText(mContext, "分享成功", Toast.LENGTH_SHORT).show();
                shareArticle(mContext, mArticleDetail.getArticle_id());

            }

            @Override
            public void onError(Platform platform, int i, Throwable throwable) {

            }

            @Override
            public void onCancel(Platform platform, int i) {

            }
        });
    }

    private void shareArticle(final Context mContext, int article_id) {

        // The user token from TMSharedPUtil is sent along with the article id.
        newsModel.shareArticle(TMSharedPUtil.getTMToken(mContext), article_id, new RxStringCallback() {
            @Override
            public void onNext(Object tag, String response) {
                Gson gson = new Gson();
                JsonObject jsonObject = gson.fromJson(response, JsonObject.class);
                // Code 200 logs success. A response that parses to null or has no code logs a
                // network error, and any other code logs nothing. Request failures and cancels are
                // ignored.
                if (jsonObject != null && jsonObject.has("code")) {
                    int code = jsonObject.get("code").getAsInt();
                    if (200 == code) {
                        TMLog.i(TAG, "分享上报成功");
                    }

                } else {
                    TMLog.i(TAG, "网络错误");
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

        });
    }

}
