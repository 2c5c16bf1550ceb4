/*
 * Data holder for an article with topic content: flat article attributes, a list of recommended
 * Article items and a list of SubjectContentBean columns. Each column holds a name, its article
 * ids as one string and a list of full SpecialDetail objects, so the structure nests and a
 * column's entries can carry their own columns. Getters return the stored references directly and
 * setters store what they receive. So the list fields stay null until set, and editing a returned
 * list edits this object's list.
 */
package com.pelnelix.ventures.tm_news.bean.news;

import java.util.List;

public class SpecialDetail {

    /**
     * All numeric attributes are plain int, so each reads 0 when never set, and that cannot be
     * told apart from a real value of 0.
     */
    private int article_id;
    private String title;
    private String other_title;
    private String content;
    private int type_id;
    /**
     * Flags such as is_index, is_comment and is_original are ints, not booleans, so callers
     * compare numbers rather than test truth.
     */
    private int is_index;
    private String author;
    private String original_url;
    private String thumbnail;
    private int is_comment;
    private int is_original;
    private String recommend;
    private int article_mode;
    /**
     * The four time fields are int, so each holds at most 2147483647, and a larger incoming number
     * would not fit.
     */
    private int create_time;
    private int update_time;
    private int publish_time;
    private int delete_time;
    private int status;
    private int create_user_id;
    private int check_user_id;
    private int video_time;
    private int img_length;
    private int article_sort;
    private int thumbnail_style;
    private int is_show_float;
    /**
     * float_name, float_url and float_img are separate from is_show_float; nothing here ties them
     * together, so setting one leaves the others unchanged.
     */
    private String float_name;
    private String float_url;
    private String float_img;
    private String subject_cover;
    private int read_num;
    private int comment_num;
    /**
     * The only boolean field; following the usual bean pattern, its getter is isIs_like rather
     * than getIs_like.
     */
    private boolean is_like;
    /**
     * Holds Article items, unlike the columns below, which hold SpecialDetail.
     */
    private List<Article> recommend_list;
    /**
     * Null until set, so an empty list and a missing one are different states for callers to
     * check.
     */
    private List<SubjectContentBean> subject_content;

    public int getArticle_id() {
        return article_id;
    }

    public void setArticle_id(int article_id) {
        this.article_id = article_id;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getOther_title() {
        return other_title;
    }

    public void setOther_title(String other_title) {
        this.other_title = other_title;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public int getType_id() {
        return type_id;
    }

    public void setType_id(int type_id) {
        this.type_id = type_id;
    }

    public int getIs_index() {
        return is_index;
    }

    public void setIs_index(int is_index) {
        this.is_index = is_index;
    }

    public String getAuthor() {
        return author;
    }

    public void setAuthor(String author) {
        this.author = author;
    }

    public String getOriginal_url() {
        return original_url;
    }

    public void setOriginal_url(String original_url) {
        this.original_url = original_url;
    }

    public String getThumbnail() {
        return thumbnail;
    }

    public void setThumbnail(String thumbnail) {
        this.thumbnail = thumbnail;
    }

    public int getIs_comment() {
        return is_comment;
    }

    public void setIs_comment(int is_comment) {
        this.is_comment = is_comment;
    }

    public int getIs_original() {
        return is_original;
    }

    public void setIs_original(int is_original) {
        this.is_original = is_original;
    }

    public String getRecommend() {
        return recommend;
    }

    public void setRecommend(String recommend) {
        this.recommend = recommend;
    }

    public int getArticle_mode() {
        return article_mode;
    }

    public void setArticle_mode(int article_mode) {
        this.article_mode = article_mode;
    }

    public int getCreate_time() {
        return create_time;
    }

    public void setCreate_time(int create_time) {
        this.create_time = create_time;
    }

    public int getUpdate_time() {
        return update_time;
    }

    public void setUpdate_time(int update_time) {
        this.update_time = update_time;
    }

    public int getPublish_time() {
        return publish_time;
    }

    public void setPublish_time(int publish_time) {
        this.publish_time = publish_time;
    }

    public int getDelete_time() {
        return delete_time;
    }

    public void setDelete_time(int delete_time) {
        this.delete_time = delete_time;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getCreate_user_id() {
        return create_user_id;
    }

    public void setCreate_user_id(int create_user_id) {
        this.create_user_id = create_user_id;
    }

    public int getCheck_user_id() {
        return check_user_id;
    }

    public void setCheck_user_id(int check_user_id) {
        this.check_user_id = check_user_id;
    }

    public int getVideo_time() {
        return video_time;
    }

    public void setVideo_time(int video_time) {
        this.video_time = video_time;
    }

    public int getImg_length() {
        return img_length;
    }

    public void setImg_length(int img_length) {
        this.img_length = img_length;
    }

    public int getArticle_sort() {
        return article_sort;
    }

    public void setArticle_sort(int article_sort) {
        this.article_sort = article_sort;
    }

    public int getThumbnail_style() {
        return thumbnail_style;
    }

    public void setThumbnail_style(int thumbnail_style) {
        this.thumbnail_style = thumbnail_style;
    }

    public int getIs_show_float() {
        return is_show_float;
    }

    public void setIs_show_float(int is_show_float) {
        this.is_show_float = is_show_float;
    }

    public String getFloat_name() {
        return float_name;
    }

    public void setFloat_name(String float_name) {
        this.float_name = float_name;
    }

    public String getFloat_url() {
        return float_url;
    }

    public void setFloat_url(String float_url) {
        this.float_url = float_url;
    }

    public String getFloat_img() {
        return float_img;
    }

    public void setFloat_img(String float_img) {
        this.float_img = float_img;
    }

    public String getSubject_cover() {
        return subject_cover;
    }

    public void setSubject_cover(String subject_cover) {
        this.subject_cover = subject_cover;
    }

    public int getRead_num() {
        return read_num;
    }

    public void setRead_num(int read_num) {
        this.read_num = read_num;
    }

    public int getComment_num() {
        return comment_num;
    }

    public void setComment_num(int comment_num) {
        this.comment_num = comment_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public void setIs_like(boolean is_like) {
        this.is_like = is_like;
    }

    /**
     * Returns the stored list itself, not a copy.
     */
    public List<Article> getRecommend_list() {
        return recommend_list;
    }

    public void setRecommend_list(List<Article> recommend_list) {
        this.recommend_list = recommend_list;
    }

    public List<SubjectContentBean> getSubject_content() {
        return subject_content;
    }

    /**
     * Stores the caller's list by reference, so later changes to it show through
     * getSubject_content.
     */
    public void setSubject_content(List<SubjectContentBean> subject_content) {
        this.subject_content = subject_content;
    }


    /**
     * One column of a topic: column_name labels it, and article_content lists its entries as
     * SpecialDetail, the enclosing type.
     */
    public static class SubjectContentBean {

        private String column_name;
        /**
         * The article ids are kept as one unparsed string; any splitting into numbers is left to
         * the caller.
         */
        private String article_ids;
        /**
         * Typed as SpecialDetail, so an entry may carry its own recommend_list and
         * subject_content, and code walking the tree should expect nesting.
         */
        private List<SpecialDetail> article_content;

        public String getColumn_name() {
            return column_name;
        }

        public void setColumn_name(String column_name) {
            this.column_name = column_name;
        }

        public String getArticle_ids() {
            return article_ids;
        }

        public void setArticle_ids(String article_ids) {
            this.article_ids = article_ids;
        }

        public List<SpecialDetail> getArticle_content() {
            return article_content;
        }

        public void setArticle_content(List<SpecialDetail> article_content) {
            this.article_content = article_content;
        }

        /**
         * Small record of id, title, thumbnail and mode nested inside SubjectContentBean;
         * article_content above uses SpecialDetail rather than this type.
         */
        public static class ArticleContentBean {

            /**
             * Its four fields have the same names and types as the matching fields of
             * SpecialDetail.
             */
            private int article_id;
            private String title;
            private String thumbnail;
            private int article_mode;

            public int getArticle_id() {
                return article_id;
            }

            public void setArticle_id(int article_id) {
                this.article_id = article_id;
            }

            public String getTitle() {
                return title;
            }

            public void setTitle(String title) {
                this.title = title;
            }

            public int getArticle_mode() {
                return article_mode;
            }

            public void setArticle_mode(int article_mode) {
                this.article_mode = article_mode;
            }

            public String getThumbnail() {
                return thumbnail;
            }

            /**
             * Like every setter here, it stores the value unchecked, so null or empty strings pass
             * through to whatever renders the thumbnail.
             */
            public void setThumbnail(String thumbnail) {
                this.thumbnail = thumbnail;
            }
        }
    }
}
