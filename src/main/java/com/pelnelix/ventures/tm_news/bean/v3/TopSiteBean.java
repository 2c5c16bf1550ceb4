/*
 * Holds a set of display values as plain mutable state: an image URL, a loosely typed type value,
 * and a group of two_-prefixed fields carrying a second image URL, an id, an out URL, a jump type,
 * an article record, two component-info records and a parameter list. Every member is a field with
 * a matching getter and setter and no other logic, so nothing is validated and any field stays
 * null until its setter runs. The three nested static classes are holders of the same kind, which
 * the outer object references through its two_nonativeInfo, two_nativeInfo and two_article fields.
 */
package com.pelnelix.ventures.tm_news.bean.v3;

import java.util.List;

public class TopSiteBean {

    private String img_url;
    /**
     * Declared as Object, so it holds whatever value the setter was given; callers must check its
     * runtime type before casting.
     */
    private Object type;
    private String two_img_url;
    /**
     * Typed Object like type, so the id may arrive as any kind of value and needs a type check
     * before use.
     */
    private Object two_article_id;
    private String two_out_url;
    /**
     * This and two_nativeInfo use two distinct nested types with the same fields, so a value of
     * one cannot be assigned to the other.
     */
    private TwoNonativeInfoBean two_nonativeInfo;
    private TwoNativeInfoBean two_nativeInfo;
    private String two_jump_type;
    private TwoArticleBean two_article;
    /**
     * The wildcard element type means elements can only be read as Object, and the setter accepts
     * a list of any element type.
     */
    private List<?> two_param;

    public String getImg_url() {
        return img_url;
    }

    public void setImg_url(String img_url) {
        this.img_url = img_url;
    }

    public Object getType() {
        return type;
    }

    public void setType(Object type) {
        this.type = type;
    }

    public String getTwo_img_url() {
        return two_img_url;
    }

    public void setTwo_img_url(String two_img_url) {
        this.two_img_url = two_img_url;
    }

    public Object getTwo_article_id() {
        return two_article_id;
    }

    public void setTwo_article_id(Object two_article_id) {
        this.two_article_id = two_article_id;
    }

    /**
     * Returns Object although the field and setter use String, so callers that need text must cast
     * the result.
     */
    public Object getTwo_out_url() {
        return two_out_url;
    }

    public void setTwo_out_url(String two_out_url) {
        this.two_out_url = two_out_url;
    }

    public TwoNonativeInfoBean getTwo_nonativeInfo() {
        return two_nonativeInfo;
    }

    public void setTwo_nonativeInfo(TwoNonativeInfoBean two_nonativeInfo) {
        this.two_nonativeInfo = two_nonativeInfo;
    }

    public TwoNativeInfoBean getTwo_nativeInfo() {
        return two_nativeInfo;
    }

    public void setTwo_nativeInfo(TwoNativeInfoBean two_nativeInfo) {
        this.two_nativeInfo = two_nativeInfo;
    }

    public String getTwo_jump_type() {
        return two_jump_type;
    }

    public void setTwo_jump_type(String two_jump_type) {
        this.two_jump_type = two_jump_type;
    }

    public TwoArticleBean getTwo_article() {
        return two_article;
    }

    public void setTwo_article(TwoArticleBean two_article) {
        this.two_article = two_article;
    }

    public List<?> getTwo_param() {
        return two_param;
    }

    public void setTwo_param(List<?> two_param) {
        this.two_param = two_param;
    }

    /**
     * Six fields with getters and setters and no logic; component_id is Object, the rest are
     * Strings.
     */
    public static class TwoNonativeInfoBean {

        private Object component_id;
        private String component_name;
        private String index_url;
        private String ios_info;
        private String android_info;
        private String linkman;

        public Object getComponent_id() {
            return component_id;
        }

        public void setComponent_id(Object component_id) {
            this.component_id = component_id;
        }

        public String getComponent_name() {
            return component_name;
        }

        public void setComponent_name(String component_name) {
            this.component_name = component_name;
        }

        public String getIndex_url() {
            return index_url;
        }

        public void setIndex_url(String index_url) {
            this.index_url = index_url;
        }

        public String getIos_info() {
            return ios_info;
        }

        public void setIos_info(String ios_info) {
            this.ios_info = ios_info;
        }

        public String getAndroid_info() {
            return android_info;
        }

        public void setAndroid_info(String android_info) {
            this.android_info = android_info;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }
    }

    /**
     * Declares the same six fields as TwoNonativeInfoBean but is a separate type, so a change made
     * to one class is not reflected in the other.
     */
    public static class TwoNativeInfoBean {

        private Object component_id;
        private String component_name;
        private String index_url;
        private String ios_info;
        private String android_info;
        private String linkman;

        public Object getComponent_id() {
            return component_id;
        }

        public void setComponent_id(Object component_id) {
            this.component_id = component_id;
        }

        public String getComponent_name() {
            return component_name;
        }

        public void setComponent_name(String component_name) {
            this.component_name = component_name;
        }

        public String getIndex_url() {
            return index_url;
        }

        public void setIndex_url(String index_url) {
            this.index_url = index_url;
        }

        public String getIos_info() {
            return ios_info;
        }

        public void setIos_info(String ios_info) {
            this.ios_info = ios_info;
        }

        public String getAndroid_info() {
            return android_info;
        }

        public void setAndroid_info(String android_info) {
            this.android_info = android_info;
        }

        public String getLinkman() {
            return linkman;
        }

        public void setLinkman(String linkman) {
            this.linkman = linkman;
        }
    }

    /**
     * Holds two article values for the two_article field: a loosely typed mode and a String title.
     */
    public static class TwoArticleBean {

        /**
         * Typed Object, so the stored mode needs a runtime type check before it is compared or
         * cast.
         */
        private Object article_mode;
        private String title;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public Object getArticle_mode() {
            return article_mode;
        }

        public void setArticle_mode(Object article_mode) {
            this.article_mode = article_mode;
        }
    }
}
