/*
 * Holds the host and the endpoint paths that NewsApiService names in its annotations. The paths
 * are static final string literals because annotation values must be compile-time constants. Most
 * start with the "/tenma01zx_eqlil" segment, favourites and footprints with "/member", and the
 * sensitive-word check with "/api". Each path begins with "/", which Retrofit resolves against the
 * host root, so any path added to the base URL would be dropped for these calls.
 */
package com.pelnelix.ventures.tm_news.server;

public class NewsUrlConfig {
    /**
     * Host only, with no path, so the absolute paths below join it directly.
     */
    public static final String News_BASE_URL = "https://review.news-api.example";
    /**
     * Not final, so annotations cannot use it; its value is written out again inside the paths,
     * and changing this field at run time leaves them as they are.
     */
    public static String APPID = "tenma01zx_eqlil";
    //首页和搜索
    public static final String NEWS_GET_INDEXANDSEARCHV3 = "/tenma01zx_eqlil/Article/getIndexAndSearchV3";

    public static final String NEWS_GET_BANNERLIST = "/tenma01zx_eqlil/Article/getBannerList";

    public static final String NEWS_GET_TYPEARTICLELISTV3 = "/tenma01zx_eqlil/Article/getTypeArticleListV3";

    /**
     * Under the Types controller, like the channel lists, even though it sits among the Article
     * paths.
     */
    public static final String NEWS_GET_CONFIGLIST = "/tenma01zx_eqlil/Types/getConfigList";
    //获取文章分类列表
    public static final String NEWS_GET_TYPE_LIST = "/tenma01zx_eqlil/Types/getTypeList";
    //获取一级分类
    public static final String NEWS_GET_ONETYPELIST = "/tenma01zx_eqlil/Types/getOneTypeList";
    //获取文章列表
    public static final String NEWS_GET_ARTICLE_LIST = "/tenma01zx_eqlil/Article/getArticleList";


    /**
     * Same controller as getArticleList; NewsApiService calls it without the token header.
     */
    public static final String NEWS_GET_ARTICLE_LISTV2 = "/tenma01zx_eqlil/Article/getArticleListV2";

    //获取文章信息
    public static final String NEWS_GET_ARTICLE_ONE = "/tenma01zx_eqlil/Article/getArticleOne";
    //添加评论
    public static final String NEWS_ADD_COMMENT = "/tenma01zx_eqlil/Comment/addComment";
    //获取评论列表
    public static final String NEWS_GET_COMMENTLIST = "/tenma01zx_eqlil/Comment/getCommentList";
    //删除评论
    public static final String NEWS_DELETECOMMENT = "/tenma01zx_eqlil/Comment/deleteComment";
    //点赞
    public static final String NEWS_LIKE_ARTICLE = "/tenma01zx_eqlil/Articlelike/likeArticle";
    //取消点赞
    public static final String NEWS_NO_LIKE_ARTICLE = "/tenma01zx_eqlil/Articlelike/noLikeArticle";
    //评论点赞
    public static final String NEWS_LIKE_COMMENT = "/tenma01zx_eqlil/Comment/likeComment";
    //评论取消点赞
    public static final String NEWS_NO_LIKE_COMMENT = "/tenma01zx_eqlil/Comment/noLikeComment";
    //评论举报
    public static final String NEWS_REPORT_COMMENT = "/tenma01zx_eqlil/Comment/reportComment";
    //分享文章
    public static final String NEWS_SHAREARTICLE = "/tenma01zx_eqlil/Articleshare/shareArticle";
    //获取推荐数据
    public static final String NEWS_GET_RECOMMENDLISTV3 = "/tenma01zx_eqlil/Article/getRecommendListV3";
    //添加收藏
    public static final String NEWS_ADDSTAR = "/member/Memberstar/addStar";
    //取消收藏
    public static final String NEWS_DELETESTAR = "/member/Memberstar/deleteStar";
    //添加足迹
    public static final String NEWS_ADD_HISTORY = "/member/Memberfootprint/addFootprint/";
    //检查是否被收藏
    public static final String NEWS_CHECKISSTAR = "/member/Memberstar/checkIsStar";
    //获取热搜词
    public static final String NEWS_GET_WORDS_LIST = "/tenma01zx_eqlil/Hotwords/getWordsList";

    //获取点赞数
    public static final String NEWS_GETLIKENUM = "/tenma01zx_eqlil/Articlelike/getLikeNum";

    /**
     * Shares the Articlelike controller with likeArticle, noLikeArticle and getLikeNum.
     */
    public static final String NEWS_GET_LIKE = "/tenma01zx_eqlil/Articlelike/getLike";

    /**
     * Posted by NewsApiService.hideArticle with the token header and a body.
     */
    public static final String NEWS_HIDE_ARTICLE = "/tenma01zx_eqlil/Article/hideArticle";

    //视频详情
    public static final String NEWS_GET_ARTICLE_VIDEO_ONE = "/tenma01zx_eqlil/Article/getArticleVideoOne";

    /*---------------------------------------------------订阅部分------------------------------------------*/
    //获取文章列表
    public static final String SUBSCRIBE_GET_ARTICLE_LIST = "/tenma01zx_eqlil/Clientsubscriber/GetArticleList";
    //获取关注的文章列表
    public static final String SUBSCRIBE_GET_FOLLOW_ARTICLE_LIST = "/tenma01zx_eqlil/Clientsubscriber/GetFollowArticleList";
    //获取文章详情
    public static final String SUBSCRIBE_GET_SUBSCRIBE_ARTICLE_ONE = "/tenma01zx_eqlil/Clientsubscriber/GetArticle";
    //获取当前用户是否关注该订阅号
    public static final String SUBSCRIBE_GET_WHETHER_SUBSCRIBED = "/tenma01zx_eqlil/Clientsubscriber/GetWhetherSubscribed";
    /**
     * 敏感词监测
     */
    public static final String LIVE_GET_WORDSISCORRECT = "/api/Sensitivewords/getWordsIsCorrect";
}
