package com.pelnelix.ventures.tm_news.event;

/**
 * The text of a reply to comment commentId; type is the fromType of the screen that asked.
 */
public class ReplyCommentBack {
    private final String text;
    private final String type;
    private final int commentId;

    public ReplyCommentBack(String text, String type, int commentId) {
        this.text = text;
        this.type = type;
        this.commentId = commentId;
    }

    public String getText() {
        return text;
    }

    public String getType() {
        return type;
    }

    public int getCommentId() {
        return commentId;
    }
}
