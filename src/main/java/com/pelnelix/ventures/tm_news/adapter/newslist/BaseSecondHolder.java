/*
 * Base holder for list rows that finds a header image and a separator line once, at construction.
 * bind then shows or hides them for each item, and onClickArticle opens the native article screen
 * with a source code taken from the article's subscription id.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;

public class BaseSecondHolder extends RecyclerView.ViewHolder {

    private Context context;
    private int articleSource = 1; //1 新闻列表里面  2 订阅里面

    protected ImageView holderSecondHeadIv;

    private View firstLanmuShowLineView;

    public BaseSecondHolder(View itemView ,Context context) {
        super(itemView);
        this.context = context;
        initView(itemView);
    }

    public BaseSecondHolder(View itemView, Context context,int articleSource) {
        super(itemView);
        this.context = context;
        this.articleSource = articleSource;
        initView(itemView);
    }

    private void initView(View view){
        holderSecondHeadIv = view.findViewById(R.id.iv_holder_second_head);
        firstLanmuShowLineView = view.findViewById(R.id.view_first_lanmu_show_line);
    }

    /**
     * Glide loads the header only when the title_header URL is non-empty; otherwise the image
     * collapses with GONE.
     */
    protected void bind(ListV3Item mediaItem, int position){
        if(!TextUtils.isEmpty(mediaItem.getTitle_header())){
            holderSecondHeadIv.setVisibility(View.VISIBLE);
            Glide.with(context).load(mediaItem.getTitle_header()).into(holderSecondHeadIv);
        }else{
            holderSecondHeadIv.setVisibility(View.GONE);
        }

        // The separator appears only on the row at position 0 whose show_head is not 1. For
        // example, position 0 with show_head 0 shows it, and position 0 with show_head 1 hides it.
        if (position == 0 &&  mediaItem.getShow_head() != 1) {
            firstLanmuShowLineView.setVisibility(View.VISIBLE);
        } else {
            firstLanmuShowLineView.setVisibility(View.GONE);
        }
    }


    protected void onClickArticle(Context mContext, ListV3Item.ArticleListBean jsonObject) {
        // A subscribe_id of 0 maps to 1, and any other id maps to 2. A null article keeps 1 and is
        // still forwarded.
        int source = 1;
        if (jsonObject != null) {
            if (jsonObject.getSubscribe_id() == 0) {
                source = 1;
            } else {
                source = 2;
            }
        }
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, source);
    }

}
