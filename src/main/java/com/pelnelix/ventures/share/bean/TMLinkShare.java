/*
 * A plain mutable holder whose fields start null; TMShareUtil builds the shared text from the
 * title, description and URL, and does not read thumb there.
 */
package com.pelnelix.ventures.share.bean;

/**
 * A link to share: title, description, thumbnail URL or path, and the link itself.
 */
public class TMLinkShare {
    private String title;
    private String description;
    private String thumb;
    private String url;

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getDescription() {
        return description;
    }

    public void setDescription(String description) {
        this.description = description;
    }

    public String getThumb() {
        return thumb;
    }

    public void setThumb(String thumb) {
        this.thumb = thumb;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }
}
