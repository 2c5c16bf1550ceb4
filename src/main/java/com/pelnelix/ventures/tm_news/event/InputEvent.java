package com.pelnelix.ventures.tm_news.event;

/**
 * The text of a new comment, typed in the input dialog opened by the screen fromType names.
 */
public class InputEvent {
    private final String text;
    private final String fromType;
    private final int articleId;

    public InputEvent(String text, String fromType, int articleId) {
        this.text = text;
        this.fromType = fromType;
        this.articleId = articleId;
    }

    public String getText() {
        return text;
    }

    public String getFromType() {
        return fromType;
    }

    public int getArticleId() {
        return articleId;
    }
}
