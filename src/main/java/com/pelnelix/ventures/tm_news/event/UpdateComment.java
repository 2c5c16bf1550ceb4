/*
 * Declares a class with no fields or methods, so its type is its only content.
 */
package com.pelnelix.ventures.tm_news.event;

public class UpdateComment {
}
