package com.pelnelix.ventures.tm_news.bean.news;

import java.io.Serializable;

/**
 * One comment of an article. member and parent stay as the JSON Gson read (null-checked, then
 * re-read as MemberBeanX and ParentBean); the comment travels in Bundles, so it is Serializable.
 */
public class CommentBean implements Serializable {

    private int comment_id;
    private int article_id;
    private int member_id;
    private String content;
    private int create_time;
    private int is_hot;
    private int comment_num;
    private boolean is_like;
    private Object member;
    private Object parent;

    public int getComment_id() {
        return comment_id;
    }

    public int getArticle_id() {
        return article_id;
    }

    public int getMember_id() {
        return member_id;
    }

    public String getContent() {
        return content;
    }

    public int getCreate_time() {
        return create_time;
    }

    public int getIs_hot() {
        return is_hot;
    }

    public int getComment_num() {
        return comment_num;
    }

    public boolean isIs_like() {
        return is_like;
    }

    public Object getMember() {
        return member;
    }

    public Object getParent() {
        return parent;
    }

    /**
     * The member who wrote a comment.
     */
    public static class MemberBeanX {
        private String head_pic;
        private String member_name;
        private String member_nickname;

        public String getHead_pic() {
            return head_pic;
        }

        public String getMember_name() {
            return member_name;
        }

        public String getMember_nickname() {
            return member_nickname;
        }
    }

    /**
     * The comment a reply answers. Its text shows only when status is 2.
     */
    public static class ParentBean {
        private int comment_id;
        private String content;
        private int create_time;
        private int status;
        private MemberBeanX member;

        public int getComment_id() {
            return comment_id;
        }

        public String getContent() {
            return content;
        }

        public int getCreate_time() {
            return create_time;
        }

        public int getStatus() {
            return status;
        }

        public MemberBeanX getMember() {
            return member;
        }
    }
}
