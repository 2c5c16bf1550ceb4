/*
 * Data holder for a banner with seven fields, each exposed through an unchecked getter and setter,
 * so ints default to 0 and strings to null until set. Its fields are a subset of BannerInfo's with
 * identical names and types, so the same data can fill either class field for field.
 */
package com.pelnelix.ventures.tm_news.bean.news;

public class Banner {

    private int banner_id;
    private String title;
    private String banner_img_url;
    /**
     * Kept as a raw int; nothing in this class restricts its range.
     */
    private int url_mode;
    private int article_id;
    private String out_url;
    private int article_mode;

    public int getBanner_id() {
        return banner_id;
    }

    public void setBanner_id(int banner_id) {
        this.banner_id = banner_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getBanner_img_url() {
        return banner_img_url;
    }

    public void setBanner_img_url(String banner_img_url) {
        this.banner_img_url = banner_img_url;
    }

    public int getUrl_mode() {
        return url_mode;
    }

    public void setUrl_mode(int url_mode) {
        this.url_mode = url_mode;
    }

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getOut_url() {
        return out_url;
    }

    public void setOut_url(String out_url) {
        this.out_url = out_url;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public void setArticle_mode(int article_mode) {
        this.article_mode = article_mode;
    }
}
