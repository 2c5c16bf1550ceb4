/*
 * Binds a titled section whose articles are shown as a vertical list by CommonStyleAdapter. bind
 * sets header visibility and the title, wires the "more" link to the outer listener, and builds a
 * fresh adapter from the item's thumbnail style and small_style_one before handing it the
 * articles. Article taps open through ActivityUtil with the articleSource fixed at construction.
 * "Not interested" taps are forwarded to the outer DefaultStyle listener.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.CommonStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;

public class HolderCommonStyle extends BaseSecondHolder {
    private Context mContext;
    private TextView tv_more_news;
    private TextView tv_second_title;
    private RecyclerView default_style_item_rv;
    private LinearLayout holder_second_head;
    private ItemListener.JsonObject itemSelectedListener;
    private ItemListener.DefaultStyle defaultStyle;
    private CommonStyleAdapter listAdapter;

    /**
     * The constructor always overwrites this default with the value the caller passes.
     */
    private int articleSource = 1;

    public HolderCommonStyle(Context context, View itemView, ItemListener.JsonObject listener
            , ItemListener.DefaultStyle defaultStyle, int articleSource) {
        super(itemView, context);
        this.mContext = context;
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        default_style_item_rv = itemView.findViewById(R.id.default_style_item_rv);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.itemSelectedListener = listener;
        this.defaultStyle = defaultStyle;
        this.articleSource = articleSource;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item listV3Item, int position) {
        // Only a show_head of 1 hides the header. Both branches set visibility because the holder
        // is recycled.
        if (listV3Item.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }
        // A new vertical layout manager is set on every bind of the reused RecyclerView.
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        tv_second_title.setText(listV3Item.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext,tv_second_title,TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                //点击了更多列表
                itemSelectedListener.goMore(4, listV3Item, 0, 0, listV3Item.getSmall_style_one());
            }
        });

        // The adapter is rebuilt on each bind, so one item's thumbnail style, column value and
        // articles never leak into the next.
        listAdapter = new CommonStyleAdapter(mContext, listV3Item.getThumbnail_style(),
                listV3Item.getSmall_style_one(), new ItemListener.DefaultStyle() {
            @Override
            public void clickItem(ListV3Item.ArticleListBean jsonObject) {
                onClickArticle(jsonObject);
            }

            @Override
            public void noLikeItem(ListV3Item.ArticleListBean jsonObject) {
                defaultStyle.noLikeItem(jsonObject);
            }

            @Override
            public void shareItem(ListV3Item.ArticleListBean jsonObject) {

            }
        }, articleSource);


        default_style_item_rv.setAdapter(listAdapter);
        // With a null or empty list, setData is skipped and the freshly created adapter is shown
        // without data.
        if (listV3Item.getArticle_list() != null && listV3Item.getArticle_list().size() > 0) {

            listAdapter.setData(listV3Item.getArticle_list());
        }

        super.bind(listV3Item, position);
    }


    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        // Every tapped article opens with the same source, the articleSource given to the
        // constructor.
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }


}
