/*
 * Binds one feed item as a section header and a horizontal list of its articles' images, with no
 * indicator or per-item text. bind gathers titles and first-thumbnail URLs for at most ten
 * articles. It then gives the URLs and the full article list to a Banner1pAdapter in mode 3, whose
 * item taps open the article through onClickArticle. The images and titles lists belong to the
 * holder and are cleared at the start of each bind, since the same holder is rebound to other
 * items.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.holder.adapter.Banner1pAdapter;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public class Holder42 extends BaseSecondHolder {

    private LinearLayout llImageBig;
    private RecyclerView rvBanner;
    private LinearLayout holder_second_head;
    private TextView tv_second_title;
    private Context mContext;
    private final TextView tv_more_news;
    private ListV3Item jsonObject;
    /**
     * First thumbnail URL of each of the first ten articles, in order, with an empty string where
     * an article has none.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int articleSource = 1;


    /**
     * Looks up the child views once, so bind only fills them; the listener passed in receives the
     * more tap.
     */
    public Holder42(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener, int articleSource) {
        super(itemView, context);
        mContext = context;

        llImageBig = itemView.findViewById(R.id.ll_image_big);
        rvBanner = itemView.findViewById(R.id.rv_matrix);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);

        this.mItemSelectedListener = mItemSelectedListener;

        this.articleSource = articleSource;

    }

    private ItemListener.JsonObject mItemSelectedListener;

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final ListV3Item mediaItem, int position) {
        jsonObject = mediaItem;

        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }

        // Cleared because the holder is reused; without this, entries from earlier items would
        // pile up.
        images.clear();
        titles.clear();
        // Copy of at most the first ten articles; it is never null here, so the check below only
        // skips the empty case.
        List<ListV3Item.ArticleListBean> bannerList = new ArrayList<>();
        for (int i = 0; i < Math.min(mediaItem.getArticle_list().size(), 10); i++) {
            bannerList.add(mediaItem.getArticle_list().get(i));
        }
        if (bannerList != null && bannerList.size() > 0) {
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());

                // Gson returns null for a null thumbnail, which the null check covers. The field
                // is a JSON array of strings and only its first entry is kept. Otherwise an empty
                // URL is added so URLs stay aligned with titles.
                List<String> list = GsonUtil.gson.fromJson(bannerList.get(i).getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                String url = "";
                if (list != null && list.size() > 0 && !TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                    url = list.get(0);
                }
                images.add(url);
            }
        }

        tv_second_title.setText(mediaItem.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext, tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                mItemSelectedListener.goMore(5, mediaItem, 0, 0, 0);
            }
        });


        // When there are no images the adapter is removed from the list.
        if (images.size() > 0) {
            LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);
            rvBanner.setLayoutManager(linearLayoutManager);
            // Mode 3 is passed to the adapter; card taps go to onClickArticle, while the share and
            // dislike callbacks do nothing.
            Banner1pAdapter banner1pAdapter = new Banner1pAdapter(mContext, mediaItem, 3, new ItemListener.DefaultStyle() {
                @Override
                public void clickItem(ListV3Item.ArticleListBean article) {
                    onClickArticle(article);
                }

                @Override
                public void shareItem(ListV3Item.ArticleListBean jsonObject) {
                }

                @Override
                public void noLikeItem(ListV3Item.ArticleListBean jsonObject) {
                }
            });
            rvBanner.setHasFixedSize(true);
            rvBanner.setNestedScrollingEnabled(false);
            rvBanner.setAdapter(banner1pAdapter);
            // The adapter receives the capped URL list together with the item's full article list.
            banner1pAdapter.setData(images, mediaItem.getArticle_list());
        } else {
            rvBanner.setAdapter(null);
        }
        // Taps on the image block are only reported to the tracker; nothing else happens.
        llImageBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
            }
        });
        // The base holder's binding runs last, after this holder's own views are filled.
        super.bind(mediaItem, position);

    }

    /**
     * 点击文章
     */
    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        // Source is 2 for an article with a non-zero subscribe id and 1 otherwise, including a
        // null article, which is still passed on to goNativeArticle.
        int source = 1;
        if (jsonObject != null && jsonObject.getSubscribe_id() != 0) {
            source = 2;
        }
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, source);
    }


}
