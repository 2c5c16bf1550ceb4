package com.pelnelix.ventures.tm_news.bean.v3;

/**
 * An external link (article mode 5), read from the article's content. url_mode 1 opens out_url,
 * 2 an article, 3 a native module and 4 a web module.
 */
public class OutUrlBean {

    private int url_mode;
    private String out_url;
    private ArticleInfoBean article_info;
    private TopSiteBean.TwoNativeInfoBean nativeInfo;
    private TopSiteBean.TwoNonativeInfoBean nonativeInfo;

    public int getUrl_mode() {
        return url_mode;
    }

    public String getOut_url() {
        return out_url;
    }

    public ArticleInfoBean getArticle_info() {
        return article_info;
    }

    public TopSiteBean.TwoNativeInfoBean getNativeInfo() {
        return nativeInfo;
    }

    public TopSiteBean.TwoNonativeInfoBean getNonativeInfo() {
        return nonativeInfo;
    }

    /**
     * The linked article; both values come as strings.
     */
    public static class ArticleInfoBean {
        private String article_id;
        private String article_mode;

        public String getArticle_id() {
            return article_id;
        }

        public String getArticle_mode() {
            return article_mode;
        }
    }
}
