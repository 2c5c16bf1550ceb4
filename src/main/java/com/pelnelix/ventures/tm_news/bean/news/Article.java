package com.pelnelix.ventures.tm_news.bean.news;

import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

/**
 * An entry of a special topic's recommend_list; it has the fields of a list article.
 */
public class Article extends ListV3Item.ArticleListBean {
}
