/*
 * Holds one category configuration as a small tree: a TypeBean carries a ConfigBean and a list of
 * ListBean entries, and each ListBean may carry its own list of RelationTypeBean entries. The tree
 * is at most two list levels deep. All three classes are plain mutable holders with no logic, so
 * no call order is required and nothing is validated. Fields are private and are filled only
 * through setters or reflection. Unset values keep Java defaults: zero for int fields and null for
 * String and List fields.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import java.util.List;

public class TypeBean {

    /**
     * Stays null until setConfig is called, so code reading nested values such as the logo must
     * check it first.
     */
    private ConfigBean config;
    /**
     * setList stores the caller's reference rather than a copy, and getList returns null before
     * any set.
     */
    private List<ListBean> list;

    public ConfigBean getConfig() {
        return config;
    }

    public void setConfig(ConfigBean config) {
        this.config = config;
    }

    /**
     * Returns the stored list itself, so a caller that adds or removes entries changes this bean's
     * contents directly.
     */
    public List<ListBean> getList() {
        return list;
    }

    /**
     * Accepts null and an empty list alike; no check distinguishes them.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    /**
     * A static nested class, so it can be created on its own without an enclosing TypeBean
     * instance.
     */
    public static class ConfigBean {

        /**
         * An int read back as 0 may mean an explicit 0 or a value that was never set; the field
         * type cannot tell them apart.
         */
        private int close_comment;
        private int comment_show_rule;
        private String logo;

        public int getClose_comment() {
            return close_comment;
        }

        public void setClose_comment(int close_comment) {
            this.close_comment = close_comment;
        }

        public int getComment_show_rule() {
            return comment_show_rule;
        }

        public void setComment_show_rule(int comment_show_rule) {
            this.comment_show_rule = comment_show_rule;
        }

        public String getLogo() {
            return logo;
        }

        public void setLogo(String logo) {
            this.logo = logo;
        }
    }

    /**
     * A static nested class describing one list entry. Its fields match RelationTypeBean's one for
     * one, plus relation_type_list.
     */
    public static class ListBean {

        /**
         * Nothing here enforces that type_id is unique within the list.
         */
        private int type_id;
        private String type_name;
        /**
         * sort is only stored; nothing in these classes reorders the list by it.
         */
        private int sort;
        private int is_default;
        private int data_type;
        private int own_style;
        private String select_img;
        private String not_select_img;
        private int thumbnail_style;
        private int small_style_one;
        private int small_style_two;
        private int show_head;
        /**
         * relation_type is a plain String, while relation_type_list holds structured entries. The
         * two are stored independently, and nothing here keeps them consistent.
         */
        private String relation_type;
        private String param;
        private String nonativeInfo;
        private String nativeInfo;
        /**
         * Null unless set. RelationTypeBean has no list field of its own, so nesting ends at this
         * level.
         */
        private List<RelationTypeBean> relation_type_list;
        private int is_show;

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getOwn_style() {
            return own_style;
        }

        public void setOwn_style(int own_style) {
            this.own_style = own_style;
        }

        public String getSelect_img() {
            return select_img;
        }

        public void setSelect_img(String select_img) {
            this.select_img = select_img;
        }

        public String getNot_select_img() {
            return not_select_img;
        }

        public void setNot_select_img(String not_select_img) {
            this.not_select_img = not_select_img;
        }

        public int getThumbnail_style() {
            return thumbnail_style;
        }

        public void setThumbnail_style(int thumbnail_style) {
            this.thumbnail_style = thumbnail_style;
        }

        public int getShow_head() {
            return show_head;
        }

        public void setShow_head(int show_head) {
            this.show_head = show_head;
        }

        public int getData_type() {
            return data_type;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public int getSmall_style_one() {
            return small_style_one;
        }

        public void setSmall_style_one(int small_style_one) {
            this.small_style_one = small_style_one;
        }

        public int getSmall_style_two() {
            return small_style_two;
        }

        public void setSmall_style_two(int small_style_two) {
            this.small_style_two = small_style_two;
        }

        public String getNonativeInfo() {
            return nonativeInfo;
        }

        public void setNonativeInfo(String nonativeInfo) {
            this.nonativeInfo = nonativeInfo;
        }

        public String getNativeInfo() {
            return nativeInfo;
        }

        public void setNativeInfo(String nativeInfo) {
            this.nativeInfo = nativeInfo;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(String relation_type) {
            this.relation_type = relation_type;
        }

        /**
         * Returns the live list reference, just as TypeBean.getList does, so outside edits show
         * through.
         */
        public List<RelationTypeBean> getRelation_type_list() {
            return relation_type_list;
        }

        /**
         * Stores the given reference as is, including null, replacing any earlier list without
         * merging.
         */
        public void setRelation_type_list(List<RelationTypeBean> relation_type_list) {
            this.relation_type_list = relation_type_list;
        }

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }
    }

    /**
     * A non-static inner class, unlike ConfigBean and ListBean. Each instance belongs to an
     * enclosing TypeBean and must be created through one, as in typeBean.new RelationTypeBean().
     * That matters to any code that constructs it without an outer object.
     */
    public class RelationTypeBean {

        /**
         * These fields have the same names and types as the matching ListBean fields. Keeping the
         * two shapes identical requires editing both classes together.
         */
        private int type_id;
        private String type_name;
        private int sort;
        private int is_default;
        private int data_type;
        private int own_style;
        private String select_img;
        private String not_select_img;
        private int thumbnail_style;
        private int small_style_one;
        private int small_style_two;
        private int show_head;
        private String relation_type;
        private String param;
        private String nonativeInfo;
        private String nativeInfo;
        /**
         * Like every int here, is_show defaults to 0 when never set.
         */
        private int is_show;

        public int getType_id() {
            return type_id;
        }

        public void setType_id(int type_id) {
            this.type_id = type_id;
        }

        public String getType_name() {
            return type_name;
        }

        public void setType_name(String type_name) {
            this.type_name = type_name;
        }

        public int getSort() {
            return sort;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public int getIs_default() {
            return is_default;
        }

        public void setIs_default(int is_default) {
            this.is_default = is_default;
        }

        public int getIs_show() {
            return is_show;
        }

        public void setIs_show(int is_show) {
            this.is_show = is_show;
        }

        public int getOwn_style() {
            return own_style;
        }

        public void setOwn_style(int own_style) {
            this.own_style = own_style;
        }

        public String getSelect_img() {
            return select_img;
        }

        public void setSelect_img(String select_img) {
            this.select_img = select_img;
        }

        public String getNot_select_img() {
            return not_select_img;
        }

        public void setNot_select_img(String not_select_img) {
            this.not_select_img = not_select_img;
        }

        public int getThumbnail_style() {
            return thumbnail_style;
        }

        public void setThumbnail_style(int thumbnail_style) {
            this.thumbnail_style = thumbnail_style;
        }

        public int getShow_head() {
            return show_head;
        }

        public void setShow_head(int show_head) {
            this.show_head = show_head;
        }

        public int getData_type() {
            return data_type;
        }

        public void setData_type(int data_type) {
            this.data_type = data_type;
        }

        public int getSmall_style_one() {
            return small_style_one;
        }

        public void setSmall_style_one(int small_style_one) {
            this.small_style_one = small_style_one;
        }

        public int getSmall_style_two() {
            return small_style_two;
        }

        public void setSmall_style_two(int small_style_two) {
            this.small_style_two = small_style_two;
        }

        public String getNonativeInfo() {
            return nonativeInfo;
        }

        public void setNonativeInfo(String nonativeInfo) {
            this.nonativeInfo = nonativeInfo;
        }

        public String getNativeInfo() {
            return nativeInfo;
        }

        public void setNativeInfo(String nativeInfo) {
            this.nativeInfo = nativeInfo;
        }

        public String getParam() {
            return param;
        }

        public void setParam(String param) {
            this.param = param;
        }

        public String getRelation_type() {
            return relation_type;
        }

        public void setRelation_type(String relation_type) {
            this.relation_type = relation_type;
        }

    }
}
