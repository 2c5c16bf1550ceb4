package com.pelnelix.ventures.tm_news.bean;

/**
 * The parameters that reopen an article: its id, mode and title. Stored as JSON in the extend
 * field of favourites and footprints, and read back from "paramStr" by the detail screens.
 */
public class PBean {

    private String articleId;
    private int articleMode;
    private String title;

    public String getArticleId() {
        return articleId;
    }

    public void setArticleId(String articleId) {
        this.articleId = articleId;
    }

    public void setArticleMode(int articleMode) {
        this.articleMode = articleMode;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
