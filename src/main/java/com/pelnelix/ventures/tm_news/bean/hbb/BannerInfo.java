/*
 * Plain data holder for one banner entry. Each private field has a matching getter and setter with
 * no checks, so unset ints read 0 and unset strings read null. It carries the same seven fields as
 * Banner plus four extra text fields. With Gson's default naming, a field is filled only from a
 * key spelled exactly like it, so renaming any field changes which key feeds it.
 */
package com.pelnelix.ventures.tm_news.bean.hbb;

/**
 * banner信息
 */
public class BannerInfo {

    private int banner_id;
    private String title;
    private String banner_img_url;
    private int url_mode;
    private int article_id;
    private String out_url;
    private int article_mode;
    /**
     * Unlike the snake_case fields around them, these four names are camelCase, and each holds raw
     * text that is not parsed here.
     */
    private String nativeInfo;
    private String nonativeInfo;
    private String param;
    private String banner_label;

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

    public String getNativeInfo() {
        return nativeInfo;
    }

    public void setNativeInfo(String nativeInfo) {
        this.nativeInfo = nativeInfo;
    }

    public String getNonativeInfo() {
        return nonativeInfo;
    }

    public void setNonativeInfo(String nonativeInfo) {
        this.nonativeInfo = nonativeInfo;
    }

    public String getParam() {
        return param;
    }

    public void setParam(String param) {
        this.param = param;
    }

    public String getBanner_label() {
        return banner_label;
    }

    public void setBanner_label(String banner_label) {
        this.banner_label = banner_label;
    }
}
