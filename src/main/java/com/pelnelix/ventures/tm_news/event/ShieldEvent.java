package com.pelnelix.ventures.tm_news.event;

/**
 * Asks the vertical video screen to offer "not interested" for the playing video.
 */
public class ShieldEvent {
}
