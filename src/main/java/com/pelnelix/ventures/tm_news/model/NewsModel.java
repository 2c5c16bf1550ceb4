/*
 * Declares the news data operations as an interface with no logic of its own, covering article,
 * channel, comment, like, subscription, word, banner, share, favourite, history and hide calls.
 * Every method returns void, so results reach the caller only through the callback argument. Two
 * callback kinds appear: RxNewsBaseCallBack parameterised with Gson's JsonObject, and
 * RxStringCallback, and each method signature fixes which one it takes.
 */
package com.pelnelix.ventures.tm_news.model;

import com.google.gson.JsonObject;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;

/**
 * Most of the 33 methods take a String token, but checkIsStar, addStar, deleteStar and addHistory
 * take a userId instead, and getRecommendListV3, getOneTypeList, getLikeNum, getWordsList,
 * getBannerList and getArticleListV2 take neither. Article and comment ids are int in most methods
 * but String in hideArticle, checkIsStar, addStar, deleteStar and addHistory. In addStar the
 * callback is not the last parameter; newsType follows it.
 */
public interface NewsModel {
    //获取资讯文章列表
    void getArticleList(String token, String typeId, int page, int pageSize, String keyword, String orderType, String extra, RxNewsBaseCallBack<JsonObject> callback);

    //获取指定资讯文章
    void getArticleOne(String token, int articleId, int type, RxStringCallback callback);

    //获取资讯频道列表
    void getChannelList(String token, RxNewsBaseCallBack<JsonObject> callback);

    //获取针对某一篇文章的评论列表
    void getCommentList(String token, int articleId, int page, int pageSize, String sort, String type, RxNewsBaseCallBack<JsonObject> callback);

    //获取资讯配置信息
    void getConfigList(String token, RxNewsBaseCallBack<JsonObject> callback);

    //获取推荐文章列表
    void getRecommendListV3(RxStringCallback callback);

    //获取指定类型下文章列表
    void getTypeArticleListV3(String typeId, int page, int pageSize, String token, String extra, RxNewsBaseCallBack<JsonObject> callback);

    //获取文章数据
    void getIndexAndSearchV3(int page, int pageSize, String keyword, String typeId, String token, RxNewsBaseCallBack<JsonObject> callback);

    //获取视频文章信息
    void getArticleVideoOne(String token, int articleId, RxNewsBaseCallBack<JsonObject> callback);

    //获取订阅号文章列表
    void getSubscribeArticleListByType(String token, String typeId, String memberId, int page, int pageSize, String keyword, RxNewsBaseCallBack<JsonObject> callback);

    //获取指定订阅号下文章列表
    void getSubscribeFollowArticleList(String token, int page, int pageSize, RxNewsBaseCallBack<JsonObject> callback);

    //获取订阅号类型列表
    void getOneTypeList(RxNewsBaseCallBack<JsonObject> callback);

    //获取某个订阅号是否被订阅
    void getArticleWhetherSubscribed(String token, int subscribeId, RxStringCallback callback);

    //获取文章点赞数
    void getLikeNum(int articleId, RxNewsBaseCallBack<JsonObject> callback);

    //获取文章点赞状态
    void getLike(String token, int articleId, RxNewsBaseCallBack<JsonObject> callback);

    //获取评论点赞状态
    void getLikeComment(String token, int commentId, RxNewsBaseCallBack<JsonObject> callback);

    //获取词语列表
    void getWordsList(int page, int pageSize, RxNewsBaseCallBack<JsonObject> callback);

    //判断某个词语是否正确
    void getWordsIsCorrect(String token, String word, RxStringCallback callback);

    //获取轮播图数据
    void getBannerList(int typeId, RxStringCallback callback);

    //点赞文章
    void likeArticle(String token, int articleId, RxNewsBaseCallBack<JsonObject> callback);

    //取消文章点赞
    void noLikeArticle(String token, int articleId, RxNewsBaseCallBack<JsonObject> callback);

    //用户点赞评论
    void likeComment(String token, int commentId, RxNewsBaseCallBack<JsonObject> callback);

    //用户取消点赞文章评论
    void noLikeComment(String token, int commentId, RxNewsBaseCallBack<JsonObject> callback);

    //用户举报评论
    void reportComment(String token, int commentId, RxNewsBaseCallBack<JsonObject> callback);

    //用户删除评论
    void deleteComment(String token, int commentId, RxStringCallback callback);

    //用户评论接口
    void addComment(String token, int articleId, String content, String extra, RxStringCallback callback);

    //添加分享接口
    void shareArticle(String token, int articleId, RxStringCallback callback);

    //查询某用户是否收藏了该文章
    void checkIsStar(String userId, String tmNewsId, RxNewsBaseCallBack<JsonObject> callback);

    /**
     * 收藏
     *
     * @param userId   用户id
     * @param tmNewsId 文章id
     */
    void addStar(final String userId, final String tmNewsId, final String title, final String titleImage, final String url, final String summary, final RxStringCallback callback, final int newsType);

    /**
     * 取消收藏
     */
    void deleteStar(final String userId, final String tmNewsId, final RxStringCallback callback);

    /**
     * 资讯历史记录
     *
     * @param tmNewsId 文章ID
     * @param title    历史记录标题
     * @param source   来源 （显示用）
     */
    void addHistory(final String userId, final String tmNewsId, final String title, final String type, final String source, final String typeId, final RxStringCallback callback);

    /**
     * Takes only paging values and a callback, with no token, type, keyword or order arguments,
     * unlike getArticleList.
     */
    void getArticleListV2(int page, int pageSize, RxNewsBaseCallBack<JsonObject> callback);

    //隐藏文章
    void hideArticle(String token, String articleId, String reason, RxNewsBaseCallBack<JsonObject> callback);

}
