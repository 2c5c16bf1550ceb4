package com.pelnelix.ventures.tm_news.event;

/**
 * The reader is not interested in an article of channel channel_id, for the given reason.
 */
public class UnLikeEvent {
    private final String articleId;
    private final int channel_id;
    private final String reason;

    public UnLikeEvent(String articleId, int channel_id, String reason) {
        this.articleId = articleId;
        this.channel_id = channel_id;
        this.reason = reason;
    }

    public String getArticleId() {
        return articleId;
    }

    public int getChannel_id() {
        return channel_id;
    }

    public String getReason() {
        return reason;
    }
}
