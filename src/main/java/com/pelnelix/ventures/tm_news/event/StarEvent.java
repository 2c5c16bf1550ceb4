package com.pelnelix.ventures.tm_news.event;

/**
 * Asks the vertical video screen to like and favourite the playing video.
 */
public class StarEvent {
}
