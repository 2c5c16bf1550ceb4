package com.pelnelix.ventures.tm_news.event;

/**
 * A comment was reported; fromType names the screen whose list shows it.
 */
public class ReportEvent {
    private String fromType;

    public String getFromType() {
        return fromType;
    }

    public void setFromType(String fromType) {
        this.fromType = fromType;
    }
}
