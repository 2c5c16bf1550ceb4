/*
 * Base row holder that keeps an article source value and opens a tapped article in the native
 * article screen, passing that value along.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

public class BaseHolder extends RecyclerView.ViewHolder {

    /**
     * The default of 1 is always replaced, since the only constructor assigns the caller's value.
     */
    int articleSource = 1;

    public BaseHolder(View itemView, int articleSource) {
        super(itemView);
        this.articleSource = articleSource;
    }

    protected void onClickArticle(Context mContext, ListV3Item.ArticleListBean jsonObject) {
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }

}
