/*
 * Shows a section as a fast-news ticker: a ViewFlipper cycles through one title view per article
 * every three seconds beside a single section image. bind sets the header, rebuilds the flipper's
 * children from the article list and wires the clicks. Tapping the flipper opens the article for
 * whichever title is showing, and the more icon asks the item listener for more of the section.
 * The flipper's children belong to this holder and are replaced on each bind.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;

import java.util.List;

public class Holder50 extends BaseSecondHolder {

    private ItemListener.JsonObject itemClick;
    private ImageView news_handle_option;
    private ViewFlipper mviewFlipper;
    private ImageView news_image1;
    private LinearLayout llImage1;
    private TextView news_view_number;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private ListV3Item jsonObject;
    private final TextView tv_more_news;
    private final TextView tv_second_title;
    private final ImageView fast_news_more;
    private LinearLayout holder_second_head;
    /**
     * 点击跳转的是否是样式news
     */
    private int articleSource = 1;
    private Context mContext;


    public Holder50(Context context, View itemView, ItemListener.JsonObject itemClick, int articleSource) {
        super(itemView, context);
        this.mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        mviewFlipper = itemView.findViewById(R.id.filpper);
        news_image1 = itemView.findViewById(R.id.fast_news_image1);
        fast_news_more = itemView.findViewById(R.id.fast_news_more);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);

        this.itemClick = itemClick;
        this.articleSource = articleSource;
    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final ListV3Item mediaItem, int position) {
        jsonObject = mediaItem;
        // show_head 1 hides the header; any other value shows it.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }

        tv_second_title.setText(mediaItem.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext, tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        // The header's text link is hidden here; the fast_news_more icon makes the same goMore
        // call with code 7.
        tv_more_news.setVisibility(View.GONE);
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemClick.goMore(7, mediaItem, 0, 0, 0);
            }
        });

        // Clearing first stops titles from an earlier bind of this recycled holder from piling up
        // behind the new ones.
        mviewFlipper.removeAllViews();
        // With a null or empty list the flipper stays empty and the section image is not loaded.
        if (mediaItem.getArticle_list() != null && mediaItem.getArticle_list().size() > 0) {
            setViews(mediaItem.getArticle_list());
            GlideApp.with(mContext).load(mediaItem.getFast_news_img()).into(news_image1);
        }


        mviewFlipper.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                TMLog.i("holder", "点击了" + mviewFlipper.getDisplayedChild());
                // The list is re-read at click time. Because setViews adds exactly one child per
                // article, the displayed child index lines up with the article index: child 2 of 4
                // opens article 2.
                List<ListV3Item.ArticleListBean> articleList = mediaItem.getArticle_list();
                if (articleList == null || articleList.isEmpty()) {
                    return;
                }
                // The modulo keeps the displayed index within the list size.
                onClickArticle(articleList.get(mviewFlipper.getDisplayedChild() % articleList.size()));
            }
        });
        fast_news_more.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                itemClick.goMore(7, mediaItem, 0, 0, 0);
            }
        });
        super.bind(mediaItem, position);
    }

    /**
     * Inflates one title view per article with no parent. It then starts flipping with the
     * fast-news in and out animations, turns on auto start and sets a 3000 ms interval.
     */
    private void setViews(List<ListV3Item.ArticleListBean> titles) {

        for (int i = 0; i < titles.size(); i++) {
            View view = LayoutInflater.from(mContext).inflate(R.layout.holder50_content, null);
            TextView news_title1 = view.findViewById(R.id.fast_news_title);
            news_title1.setText(titles.get(i).getTitle());
            mviewFlipper.addView(view);
        }
        mviewFlipper.startFlipping();
        mviewFlipper.setInAnimation(mContext, R.anim.fast_news_in);
        mviewFlipper.setOutAnimation(mContext, R.anim.fast_news_out);
        mviewFlipper.setAutoStart(true);
        mviewFlipper.setFlipInterval(3000);
    }

    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        // Source 2 is used for an article with a nonzero subscribe_id and 1 otherwise, including
        // for a null article.
        int articleSource = 1;
        if (jsonObject != null && jsonObject.getSubscribe_id() != 0) {
            articleSource = 2;
        }
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }

}
