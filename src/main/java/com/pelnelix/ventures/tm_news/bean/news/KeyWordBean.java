package com.pelnelix.ventures.tm_news.bean.news;

/**
 * One hot search word from the words list.
 */
public class KeyWordBean {

    private String words;

    public String getWords() {
        return words;
    }
}
