/*
 * Holds one public flag, isFromSubscribeHomePage, which stays false unless it is set through the
 * one-argument constructor.
 */
package com.pelnelix.ventures.tm_subscribe.event;

public class RefreshFollowedSubscribeEvent {
    public boolean isFromSubscribeHomePage = false;

    public RefreshFollowedSubscribeEvent() {
    }

    public RefreshFollowedSubscribeEvent(boolean isFromSubscribeHomePage) {
        this.isFromSubscribeHomePage = isFromSubscribeHomePage;
    }
}
