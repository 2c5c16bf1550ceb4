package com.pelnelix.ventures.tm_news.adapter;

import com.pelnelix.ventures.tm_news.bean.hbb.BannerInfo;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

/**
 * 用作 Item 点击事件的回调
 */
public interface ItemListener {
    /**
     * 网格首页文章点击事件
     */
    interface Matrix {
        /**
         * 文章被点击
         *
         * @param bannerInfo 文章信息
         */
        void clickItem(BannerInfo bannerInfo);
    }

    /**
     * 网格首页文章点击事件
     */
    interface WZHomePage {
        /**
         * 文章被点击
         *
         * @param bannerInfo 文章信息
         */
        void clickItem(BannerInfo bannerInfo);
    }

    /**
     * 新闻文章点击事件，包括文章和专题。
     */
    interface JsonObject {
        /**
         * 新闻（文章或者专题）被点击
         *
         * @param item 新闻项
         */
        void clickItem(ListV3Item item);

        /**
         * 分享这个新闻项
         *
         * @param item 新闻项
         */
        void shareItem(ListV3Item item);

        /**
         * 不喜欢这个新闻项
         *
         * @param item 新闻项
         */
        void noLikeItem(ListV3Item item);

        /**
         * 查看更多
         *
         * @param item 新闻项
         */
        void goMore(int type, ListV3Item item, int position1, int position2, int position3);
    }

    /**
     * 新闻推荐点击事件，包括新闻点击事件和点右上角按钮弹出的操作选项
     */
    interface Recommend {

        /**
         * 新闻文章或专题被点击
         */
        void clickRecommendOne(ListV3Item.ArticleListBean recommend);

        /**
         * 推荐新闻的操作列表中的某个选项被点击
         */
        void clickOption(ListV3Item.ArticleListBean clickItem);
    }

    /**
     * 默认样式新闻项的点击、不喜欢和分享事件
     */
    interface DefaultStyle {
        /**
         * Each callback gets the ArticleListBean of the row where the tap, the dislike or the
         * share happened.
         */
        void clickItem(ListV3Item.ArticleListBean item);

        /**
         * Only reports the choice. What becomes of the item in the list is up to the implementer.
         */
        void noLikeItem(ListV3Item.ArticleListBean item);

        void shareItem(ListV3Item.ArticleListBean item);
    }

    /**
     * 文章下评论点击事件
     */
    interface Comment {
        /**
         * 评论被点击
         *
         * @param comment 评论信息
         */
        void clickOne(CommentBean comment);

        /**
         * 评论的更多操作按钮被点击
         *
         * @param comment 评论信息
         */
        void clickMore(CommentBean comment);

        /**
         * 点击了“热议”按钮
         *
         * @param comment 评论信息
         */
        void clickHotDiscuss(CommentBean comment);
    }
}
