/*
 * Binds a titled section whose articles are listed vertically by DefaultStyleAdapter. When the
 * item hides its header, bind also hides the divider under the title and sets the list's top
 * margin to 10dp. When the header shows, bind restores the margin the layout had at construction.
 * The "more" link and "not interested" taps go to the outer listeners. An article tap picks its
 * source from the tapped entry rather than from the constructor.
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
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.DefaultStyleAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tools.TMDensity;

public class HolderDefaultStyle extends BaseSecondHolder {
    private Context mContext;
    private TextView tv_more_news;
    private TextView tv_second_title;
    private RecyclerView default_style_item_rv;
    private LinearLayout holder_second_head;
    private ItemListener.JsonObject itemSelectedListener;
    private ItemListener.DefaultStyle defaultStyle;
    private DefaultStyleAdapter listAdapter;
    private int articleSource = 1;
    private View view_between_title_and_content_line;
    private int defaultRvTopMargin;

    public HolderDefaultStyle(Context context, View itemView, ItemListener.JsonObject listener
            , ItemListener.DefaultStyle defaultStyle, int articleSource) {
        super(itemView, context);
        this.mContext = context;
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        default_style_item_rv = itemView.findViewById(R.id.default_style_item_rv);
        // This captures the layout's own top margin before any bind changes it, so a recycled
        // holder can restore it when its header is shown again. The cast assumes the RecyclerView
        // sits in a LinearLayout.
        defaultRvTopMargin = ((LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams()).topMargin;
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        view_between_title_and_content_line = itemView.findViewById(R.id.view_between_title_and_content_line);
        this.itemSelectedListener = listener;
        this.defaultStyle = defaultStyle;
        this.articleSource = articleSource;
    }

    @Override
    @SuppressLint("SetTextI18n")
    public void bind(final ListV3Item listV3Item, int position) {
        // Only a show_head of 1 takes the hidden-header branch. Each branch sets the margin and
        // both visibilities, because the holder may arrive with the other branch's state.
        if (listV3Item.getShow_head() == 1) {
            //隐藏模块主标题
            holder_second_head.setVisibility(View.GONE);
            //设置顶部margin
            LinearLayout.LayoutParams rvLinearLayoutParams = (LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams();
            // With no title above it, the list moves to a fixed 10dp gap from the top.
            rvLinearLayoutParams.topMargin = TMDensity.dipToPx(mContext, 10);
            default_style_item_rv.setLayoutParams(rvLinearLayoutParams);
            //隐藏标题和内容下的线条
            view_between_title_and_content_line.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
            LinearLayout.LayoutParams rvLinearLayoutParams = (LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams();
            // This puts back the margin captured in the constructor, undoing a 10dp value left by
            // an earlier hidden-header bind.
            rvLinearLayoutParams.topMargin = defaultRvTopMargin;
            default_style_item_rv.setLayoutParams(rvLinearLayoutParams);
            view_between_title_and_content_line.setVisibility(View.VISIBLE);
        }
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, RecyclerView.VERTICAL, false));
        TMFontUtil.getInstance().setTextStyle(mContext,tv_second_title,TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        tv_second_title.setText(listV3Item.getType_name());
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                //点击了更多列表
                itemSelectedListener.goMore(3, listV3Item, 0, 0,0);
            }
        });

        // The adapter is rebuilt on every bind. Labels are switched on only when display_label is
        // exactly 1; any other value turns them off.
        listAdapter = new DefaultStyleAdapter(mContext, listV3Item.getThumbnail_style(),
                listV3Item.getDisplay_label()==1, new ItemListener.DefaultStyle() {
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
        //禁止嵌套滚动
        default_style_item_rv.setNestedScrollingEnabled(false);
        // With a null or empty article list, setData is skipped and the new adapter is shown
        // without data.
        if (listV3Item.getArticle_list() != null && listV3Item.getArticle_list().size() > 0) {
            listAdapter.setData(listV3Item.getArticle_list());
        }

        super.bind(listV3Item, position);
    }

    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        //订阅号文章来源为2，其余为1
        int source = (jsonObject != null && jsonObject.getSubscribe_id() != 0 ? 2 : 1);
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, source);
    }


}
