/*
 * Binds one feed item as a section header, a horizontal strip of article images with a dot
 * indicator, and the item's own title, time, author and read count. bind first collects titles and
 * first-thumbnail URLs for at most ten articles into the holder's images and titles lists. It then
 * hands the URLs and the article list to a Banner1pAdapter in mode 1, whose item taps reach
 * onClickArticle. The indicator gets one dot per collected URL and is driven by a scroll listener
 * that works out which of two neighbouring cards sits nearer the screen centre. Because the holder
 * is rebound, the lists are cleared and the previous scroll listener is removed on each bind.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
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
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tm_news.widget.SimpleCircleIndicator;
import com.pelnelix.ventures.tools.TMAndroid;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public class Holder41 extends BaseSecondHolder {


    private ImageView news_handle_option;
    private MyImageView news_image1;
    private TextView news_title,tv_second_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_number;
    private ImageView news_view_iv;
    private RecyclerView rvBanner;
    private LinearLayout holder_second_head,llImageBig;
    private SimpleCircleIndicator simplecircleindicator;
    private Context mContext;
    private final TextView tv_more_news;
    /**
     * Item from the latest bind; the title, time, author and read count are read from it.
     */
    private ListV3Item jsonObject;
    /**
     * First thumbnail URL of each of the first ten articles, in order, with an empty string where
     * an article has none; the scroll listener reads its size.
     */
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int articleSource = 1;
    /**
     * Listener added by the latest bind, kept so that the next bind can detach it before adding a
     * new one.
     */
    private RecyclerView.OnScrollListener bannerScrollListener;


    /**
     * Looks up the child views once, so bind only fills them; the listener passed in receives the
     * more tap.
     */
    public Holder41(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener, int articleSource) {
        super(itemView, context);
        mContext = context;
        news_handle_option = itemView.findViewById(R.id.news_handle_option);
        news_image1 = itemView.findViewById(R.id.news_image1);
        news_title = itemView.findViewById(R.id.news_title);
        news_publish_time = itemView.findViewById(R.id.news_publish_time);
        news_publish_user = itemView.findViewById(R.id.news_publish_user);
        news_view_number = itemView.findViewById(R.id.news_view_number);
        news_view_iv = (ImageView) itemView.findViewById(R.id.news_view_iv);
        llImageBig = itemView.findViewById(R.id.ll_image_big);
        rvBanner = itemView.findViewById(R.id.rv_matrix);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);

        this.mItemSelectedListener = mItemSelectedListener;

        this.articleSource = articleSource;
        simplecircleindicator = itemView.findViewById(R.id.simplecircleindicator);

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

        // Cleared because the holder is reused; without this, URLs and titles from earlier items
        // would pile up and inflate the dot count.
        images.clear();
        titles.clear();
        List<ListV3Item.ArticleListBean> bannerList;
        // The full article list is taken here, while the loop below stops after ten entries, so 14
        // articles give 10 URLs.
        bannerList = mediaItem.getArticle_list();
        for (int i = 0; i < Math.min(mediaItem.getArticle_list().size(), 10); i++) {
            titles.add(bannerList.get(i).getTitle());

            String url = "";
            // The thumbnail field is a JSON array of strings; only its first entry is kept, and an
            // empty URL is added otherwise so URLs stay aligned with titles.
            if (!TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                List<String> list = GsonUtil.gson.fromJson(bannerList.get(i).getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(bannerList.get(i).getThumbnail())) {
                    url = list.get(0);
                }
            }
            images.add(url);
        }

        // Taps on the option button are only reported to the tracker; nothing else happens.
        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
            }
        });


        tv_second_title.setText(mediaItem.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext, tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
// 跳转更多
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                mItemSelectedListener.goMore(5, mediaItem, 0, 0, 0);
            }
        });

        // Final so that the scroll listener created below can query the first visible position
        // through it.
        final LinearLayoutManager linearLayoutManager = new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false);

        // With no articles the indicator is hidden and the list's adapter is cleared.
        if (images.size() > 0) {
            simplecircleindicator.setVisibility(View.VISIBLE);
        rvBanner.setLayoutManager(linearLayoutManager);
        // Mode 1 is passed to the adapter; card taps go to onClickArticle, while the share and
        // dislike callbacks do nothing.
        Banner1pAdapter banner1pAdapter = new Banner1pAdapter(mContext, mediaItem, 1, new ItemListener.DefaultStyle() {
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
        }else {
            simplecircleindicator.setVisibility(View.GONE);
            rvBanner.setAdapter(null);
        }

        news_title.setText(jsonObject.getTitle());

        news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
        news_publish_user.setText(jsonObject.getAuthor());
        // A read count of 0 hides the eye icon and blanks the count; any other value is shown as
        // plain text.
        if (jsonObject.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_number.setText("");

        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_number.setText(jsonObject.getRead_num() + "");
        }

        llImageBig.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
            }
        });
        // One dot per collected URL; the call with position 0 selects the first dot again after
        // each bind.
        simplecircleindicator.setPageNum(images.size());
        simplecircleindicator.onPageScrolled(0, 0, 0);

        // Detaching the old listener stops listeners from piling up on the reused RecyclerView,
        // where each one would move the indicator.
        if (bannerScrollListener != null) {
            rvBanner.removeOnScrollListener(bannerScrollListener);
        }
        bannerScrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
                super.onScrollStateChanged(recyclerView, newState);
            }

            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                super.onScrolled(recyclerView, dx, dy);
                // Only the first visible card and the one after it are compared, which is why at
                // least two images are needed.
                int position = linearLayoutManager.findFirstVisibleItemPosition();
                if (images.size() > 1) {
                    try {
                        Banner1pAdapter.ViewHolder holder = (Banner1pAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position);

                        int[] arrleft = new int[2];
                        holder.itemView.getLocationOnScreen(arrleft);

                        Banner1pAdapter.ViewHolder holder1 = (Banner1pAdapter.ViewHolder) recyclerView.findViewHolderForAdapterPosition(position + 1);
                        int[] arrright = new int[2];
                        holder1.itemView.getLocationOnScreen(arrright);
                        // distance1 measures the first card's right edge from the screen centre,
                        // taking the card as 80% of the screen width. distance2 measures the next
                        // card's left edge from the centre. On a 1000 px screen, a first card at x
                        // = -400 gives |-400 + 800 - 500| = 100. A next card at x = 450 gives 50,
                        // so the next card is nearer and position + 1 is shown.
                        int distance1 = Math.abs(arrleft[0] + (int) (TMAndroid.getDisplayMetrics(mContext).widthPixels * 0.8f) - TMAndroid.getDisplayMetrics(mContext).widthPixels / 2);
                        int distance2 = Math.abs(arrright[0] - TMAndroid.getDisplayMetrics(mContext).widthPixels / 2);
                        Log.i("bannerPosition: ", "distanceLeft:" + distance1 + "   ;distanceNext" + distance2);
                        //第二个图片距离中心距离小，向右滑了
                        if (distance1 > distance2) {
                            simplecircleindicator.onPageScrolled(position + 1, 0, dx);
                        } else {
                            simplecircleindicator.onPageScrolled(position, 0, dx);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        };
        rvBanner.addOnScrollListener(bannerScrollListener);


        // The base holder's binding runs last, after this holder's own views and listeners are
        // set.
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
