package com.pelnelix.ventures.tm_news.bean.news;

/**
 * A video article as getArticleVideoOne returns it. content is JSON text holding video_url and
 * video_name.
 */
public class ArticleVideo {

    private String content;

    public String getContent() {
        return content;
    }
}
