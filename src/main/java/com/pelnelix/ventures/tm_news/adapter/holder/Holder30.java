/*
 * Binds a block that shows a header row and a grid of articles: up to page_num entries of the
 * item's article list, laid out by MatrixAdapter in mSize columns. It extends BaseSecondHolder
 * rather than CommonHolder, so bind receives the adapter position and ends by calling the base
 * bind. The item's show_head flag hides or shows the header and shifts the grid's top margin to
 * match. Taps on a grid cell go to the base onClickArticle, and the "more" link reports the item,
 * its small style and the column count to the ItemListener.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.MatrixAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.List;

public class Holder30 extends BaseSecondHolder {
    private Context mContext;
    private ImageView news_handle_option;
    private MyImageView news_image1;
    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;
    private ImageView news_view_iv;

    private ItemListener.JsonObject mItemSelectedListener;
    private LinearLayout llImageBig;
    private RecyclerView rvMatrix;
    private ListV3Item mListV3Item;
    /**
     * Column count for the grid, fixed when the holder is created and also passed to goMore.
     */
    private int mSize;
    /**
     * Top margin of the grid as set in the layout, read before any bind changes it so that items
     * with a visible header can restore it.
     */
    private int mDefaultTopMargin;

    private TextView tv_second_title;
    private LinearLayout holder_second_head;

    private TextView tv_more_news;

    public Holder30(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, int size, int articleSource) {
        super(itemView, context, articleSource);
        mContext = context;
        mSize = size;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = itemView.findViewById(R.id.news_view_iv);
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        rvMatrix = itemView.findViewById(R.id.rv_matrix);
        mDefaultTopMargin = ((LinearLayout.LayoutParams) rvMatrix.getLayoutParams()).topMargin;
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        mItemSelectedListener = itemSelectedListener;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item mediaItem,final  int position) {
        mListV3Item = mediaItem;
        // show_head of 1 hides the header and gives the grid a 10dp top margin converted to pixels
        // by TMDensity; any other value shows the header and restores the layout margin. Both
        // branches set the margin because a recycled holder may still carry the other one.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvMatrix.getLayoutParams();
            layoutParams.topMargin = TMDensity.dipToPx(mContext,10.0F);
            rvMatrix.setLayoutParams(layoutParams);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) rvMatrix.getLayoutParams();
            layoutParams.topMargin = mDefaultTopMargin;
            rvMatrix.setLayoutParams(layoutParams);
        }

        tv_second_title.setText(mediaItem.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext,tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);

        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Passes 6 where the single-article rows pass 4, together with the small style and
                // the column count instead of zeros.
                mItemSelectedListener.goMore(6, mListV3Item, mediaItem.getSmall_style_one(), mSize, mediaItem.getThumbnail_style());
            }
        });

        // With a null or empty article list the grid is not touched on this bind.
        if (mediaItem.getArticle_list() != null) {
            List<ListV3Item.ArticleListBean> list = mediaItem.getArticle_list();
            if (list.size() > 0) {
                // Caps the list at page_num entries, e.g. 9 articles with page_num 6 shows the
                // first 6; subList returns a view backed by the item's list.
                if (list.size() > mediaItem.getPage_num()) {
                    list = list.subList(0, mediaItem.getPage_num());
                }
                // A new layout manager and adapter are made on every bind; with mSize 3, for
                // example, 6 articles fill 2 rows.
                GridLayoutManager linearLayoutManager = new GridLayoutManager(mContext, mSize);
                rvMatrix.setLayoutManager(linearLayoutManager);
                MatrixAdapter matrixAdapter = new MatrixAdapter(mContext, mediaItem.getSmall_style_one(),
                        mediaItem.getThumbnail_style(), new ItemListener.DefaultStyle() {
                    @Override
                    public void clickItem(ListV3Item.ArticleListBean articleListBean) {
                        onClickArticle(mContext, articleListBean);
                    }

                    @Override
                    public void shareItem(ListV3Item.ArticleListBean newsBean) {
                    }

                    @Override
                    public void noLikeItem(ListV3Item.ArticleListBean newsBean) {

                    }
                });
                // With nested scrolling off the grid does not scroll on its own, so the outer list
                // handles scrolling.
                rvMatrix.setHasFixedSize(true);
                rvMatrix.setNestedScrollingEnabled(false);
                rvMatrix.setAdapter(matrixAdapter);
                // Data is handed over after the adapter is attached to the grid.
                matrixAdapter.setData(list);
            }
        }

        news_title.setText(mListV3Item.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(mListV3Item.getPublish_time()));
        news_publish_user.setText(mListV3Item.getAuthor());

        // A read count of 0 hides the eye icon and clears the number; otherwise both show.
        if (mListV3Item.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText("" + mListV3Item.getRead_num());
        }


        // The base bind runs last, after every view in this block is filled.
        super.bind(mediaItem, position);
    }

}
