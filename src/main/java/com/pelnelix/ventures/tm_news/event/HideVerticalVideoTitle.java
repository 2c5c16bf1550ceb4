package com.pelnelix.ventures.tm_news.event;

/**
 * Hides or shows the title over the playing vertical video.
 */
public class HideVerticalVideoTitle {
    private final boolean hide;

    public HideVerticalVideoTitle(boolean hide) {
        this.hide = hide;
    }

    public boolean isHide() {
        return hide;
    }
}
