/*
 * Declares an empty holder type with no fields or methods.
 */
package com.pelnelix.ventures.tm_news.bean.news;

public class WordsBean {
}
