package com.pelnelix.ventures.tm_news.event;

/**
 * Asks the home screen to show the channel tab of this name.
 */
public class JumpPageEvent {
    private String tabName;

    public String getTabName() {
        return tabName;
    }

    public void setTabName(String tabName) {
        this.tabName = tabName;
    }
}
