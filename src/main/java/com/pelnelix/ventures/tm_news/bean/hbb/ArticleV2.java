package com.pelnelix.ventures.tm_news.bean.hbb;

import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

/**
 * An article of the banner-grid home's feed; it has the fields of a list article.
 */
public class ArticleV2 extends ListV3Item.ArticleListBean {
}
