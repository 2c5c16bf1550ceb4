/*
 * Declares the Retrofit calls of the news client; each returns an RxJava Observable of the raw
 * ResponseBody, leaving parsing to the caller, and takes its path from a NewsUrlConfig constant.
 * Calls that need a signed-in user take the token as a "token" header, POST calls take a
 * ready-built RequestBody, and GET calls pass their arguments as query parameters.
 */
package com.pelnelix.ventures.tm_news.server;

import io.reactivex.Observable;

import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Header;
import retrofit2.http.HeaderMap;
import retrofit2.http.POST;
import retrofit2.http.Query;

public interface NewsApiService {

    @POST(NewsUrlConfig.NEWS_GET_INDEXANDSEARCHV3)
    Observable<ResponseBody> getIndexAndSearchV3(@Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_GET_BANNERLIST)
    Observable<ResponseBody> getBannerList ();

    @POST( NewsUrlConfig.NEWS_GET_TYPEARTICLELISTV3)
    Observable<ResponseBody> getTypeArticleListV3(@Body RequestBody body);

    /**
     * There is no body here, so the caller sets Content-Type itself as a header; Retrofit leaves
     * out any header whose argument is null.
     */
    @POST( NewsUrlConfig.NEWS_GET_TYPE_LIST)
    Observable<ResponseBody> getChannelList(@Header( "token" ) String token, @Header( "Content-Type" ) String applicationJson);

    @POST(NewsUrlConfig.NEWS_GET_ONETYPELIST)
    Observable<ResponseBody> getOneTypeList ();

    @POST(NewsUrlConfig.NEWS_GET_ARTICLE_LIST)
    Observable<ResponseBody> getArticleList(@Header( "token" ) String token, @Body RequestBody body);

    /**
     * Same controller as getArticleList, but sent without the token header.
     */
    @POST(NewsUrlConfig.NEWS_GET_ARTICLE_LISTV2)
    Observable<ResponseBody> getArticleListV2(@Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_GET_ARTICLE_ONE)
    Observable<ResponseBody> getArticleOne(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_ADD_COMMENT)
    Observable<ResponseBody> addComment(@Header( "token" ) String token, @Body RequestBody body);

    /**
     * Paging goes in the query as index and page_size; parent_comment_id and is_hot are strings,
     * so passing null drops them from the URL, while the int arguments are always sent.
     */
    @GET(NewsUrlConfig.NEWS_GET_COMMENTLIST)
    Observable<ResponseBody> getCommentList(@Header( "token" ) String token, @Query( "article_id" ) int id, @Query( "index" ) int pos, @Query( "page_size" ) int pageSize, @Query("parent_comment_id") String parentId, @Query( "is_hot" ) String isHot, @Header( "Content-Type" ) String contentType);

    @POST(NewsUrlConfig.NEWS_DELETECOMMENT)
    Observable<ResponseBody> deleteComment(@Header("token") String token, @Body RequestBody body);

    /**
     * likeArticle and noLikeArticle form a pair on the Articlelike controller, each taking the
     * token and a caller-built body.
     */
    @POST(NewsUrlConfig.NEWS_LIKE_ARTICLE)
    Observable<ResponseBody> likeArticle(@Header( "token" ) String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_NO_LIKE_ARTICLE)
    Observable<ResponseBody> noLikeArticle(@Header( "token" ) String token, @Body RequestBody body);

    /**
     * Comment likes mirror the article pair but go to the Comment controller.
     */
    @POST(NewsUrlConfig.NEWS_LIKE_COMMENT)
    Observable<ResponseBody> likeComment(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_NO_LIKE_COMMENT)
    Observable<ResponseBody> noLikeComment(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_REPORT_COMMENT)
    Observable<ResponseBody> reportComment(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_SHAREARTICLE)
    Observable<ResponseBody> shareArticle(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_GET_RECOMMENDLISTV3)
    Observable<ResponseBody> getRecommendListV3();

    /**
     * addStar, deleteStar and checkIsStar, like addHistory, use /member paths rather than the news
     * app segment.
     */
    @POST(NewsUrlConfig.NEWS_ADDSTAR)
    Observable<ResponseBody> addStar(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_DELETESTAR)
    Observable<ResponseBody> deleteStar(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_ADD_HISTORY)
    Observable<ResponseBody> addHistory(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_CHECKISSTAR)
    Observable<ResponseBody> checkIsStar(@Header("token") String token, @Body RequestBody body);

    @POST(NewsUrlConfig.NEWS_GET_CONFIGLIST)
    Observable<ResponseBody> getConfigList(@Body RequestBody body);

    /**
     * Hot words are paged the same way as comments but need no token.
     */
    @GET(NewsUrlConfig.NEWS_GET_WORDS_LIST)
    Observable<ResponseBody> getWordsList(@Query( "index" ) int pos, @Query( "page_size" ) int pageSize, @Header( "Content-Type" ) String contentType);


    /**
     * getLikeNum sends only a body, with no token.
     */
    @POST(NewsUrlConfig.NEWS_GETLIKENUM)
    Observable<ResponseBody> getLikeNum(@Body RequestBody body);


    @POST(NewsUrlConfig.NEWS_GET_ARTICLE_VIDEO_ONE)
    Observable<ResponseBody> getArticleVideoOne(@Header( "token" ) String token, @Body RequestBody body);

    /**
     * hideArticle takes the token and a body, like the other per-article actions.
     */
    @POST( NewsUrlConfig.NEWS_HIDE_ARTICLE)
    Observable<ResponseBody> hideArticle(@Header( "token" ) String token, @Body RequestBody body);




    /*---------------------------------------------------订阅部分------------------------------------------*/

    //获取文章列表
    @POST(NewsUrlConfig.SUBSCRIBE_GET_ARTICLE_LIST)
    Observable<ResponseBody> getSubscribeArticleListByType(@HeaderMap Map<String, Object> header, @Body RequestBody body);

    //获取关注的文章
    @GET(NewsUrlConfig.SUBSCRIBE_GET_FOLLOW_ARTICLE_LIST)
    Observable<ResponseBody> getSubscribeFollowArticleList(@HeaderMap Map<String, Object> header, @Query("index") int index, @Query("page_size") int page_size);

    //获取文章详情
    @GET(NewsUrlConfig.SUBSCRIBE_GET_SUBSCRIBE_ARTICLE_ONE)
    Observable<ResponseBody> getSubscribeArticleOne(@Header("token") String token, @Query("article_id") int article_id);

    //获取当前用户是否关注该订阅号
    @GET(NewsUrlConfig.SUBSCRIBE_GET_WHETHER_SUBSCRIBED)
    Observable<ResponseBody> getArticleWhetherSubscribed(@Header("token") String token, @Query("article_id") int article_id);

    /**
     * 敏感词监测
     */
    @GET(NewsUrlConfig.LIVE_GET_WORDSISCORRECT)
    Observable<ResponseBody> getWordsIsCorrect(@Header("token") String token, @Header("Content_type") String applicationJson, @Query("words") String words);
}
