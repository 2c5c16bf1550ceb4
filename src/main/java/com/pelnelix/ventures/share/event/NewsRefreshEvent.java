package com.pelnelix.ventures.share.event;

/**
 * Posted on the EventBus to ask the news home to load again.
 */
public class NewsRefreshEvent {
}
