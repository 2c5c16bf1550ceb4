/*
 * Binds one news-feed item into a section header and an auto-scrolling image carousel of at most
 * ten of its articles. bind sets the header's visibility and title and wires the more link to the
 * item listener. It sizes the carousel from the screen width and configures the BannerViewPager
 * with an adapter that shows each article's first thumbnail and title. It then hands the carousel
 * the article slice and starts looping. A tap on a page goes through onClickArticle, which opens
 * the article natively with a source code chosen from its subscription id.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager2.widget.ViewPager2;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ConfigUtil;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

/**
 * 新闻
 */
public class Holder40 extends BaseSecondHolder {

    /**
     * Carousel typed on the article bean; its corners, height, adapter and indicator are set again
     * on every bind because the holder is reused.
     */
    private BannerViewPager<ListV3Item.ArticleListBean> mBanner;
    private IndicatorView indicatorView;
    private LinearLayout holder_second_head;
    private TextView tv_second_title, tv_bottom_title, tv_more_news;
    private Context mContext;
    private View view_between_title_and_list;

    /**
     * Item passed to the latest bind.
     */
    private ListV3Item jsonObject;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private int articleSource = 1;


    /**
     * Looks up the child views once, so bind only has to fill them; the listener passed in
     * receives the more tap.
     */
    public Holder40(Context context, View itemView, ItemListener.JsonObject mItemSelectedListener, int articleSource) {
        super(itemView, context);
        mContext = context;
        mBanner = (BannerViewPager) itemView.findViewById(R.id.mBanner);
        indicatorView = itemView.findViewById(R.id.indicator_view);
        tv_bottom_title = itemView.findViewById(R.id.tv_bottom_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        view_between_title_and_list = itemView.findViewById(R.id.view_between_title_and_list);

        this.mItemSelectedListener = mItemSelectedListener;

        this.articleSource = articleSource;

    }

    private ItemListener.JsonObject mItemSelectedListener;

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final ListV3Item mediaItem, int position) {
        jsonObject = mediaItem;

        // A show_head value of 1 hides the section header; any other value, including 0, shows it.
        if (mediaItem.getShow_head() == 1) {
            holder_second_head.setVisibility(View.GONE);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
        }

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

        // Copies at most the first ten articles into a fresh list, so 14 articles give 10 pages
        // and an empty list gives an empty carousel; the page click listener below captures this
        // list.
        List<ListV3Item.ArticleListBean> bannerList = new ArrayList<>();
        for (int i = 0; i < Math.min(mediaItem.getArticle_list().size(), 10); i++) {
            bannerList.add(mediaItem.getArticle_list().get(i));
        }


        LinearLayout.LayoutParams layoutParams = (LinearLayout.LayoutParams) mBanner.getLayoutParams();
        // Thumbnail style 2 gives 5 dp rounded corners; every other style sets them back to 0,
        // which matters when a reused holder showed a style-2 item before.
        if (mediaItem.getThumbnail_style() == 2){
            mBanner.setRoundCorner(TMDensity.dipToPx(mContext, 5));
        }else {
            mBanner.setRoundCorner(TMDensity.dipToPx(mContext, 0));
        }
        // Height is three quarters of the width left after 40 dp of margin, with the division done
        // first: a 1080 px screen at 3x density gives (1080 - 120) / 4 * 3 = 720 px, and any
        // remainder of the division by 4 is dropped.
        layoutParams.height = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 40)) / 4 * 3;
        mBanner.setLayoutParams(layoutParams);
        //设置属性
        mBanner.setScrollDuration(600)
                .setOffScreenPageLimit(2)
                .setIndicatorStyle(0)
                .setIndicatorSlideMode(3)
                .setIndicatorVisibility(View.GONE)
                .setInterval(3000)
                .setIndicatorGravity(0)
                .setIndicatorSliderRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp_3))
                .disallowParentInterceptDownEvent(true)
                .setIndicatorView(indicatorView)
                .setIndicatorSliderColor(Color.parseColor("#E6E6E6"), Color.parseColor(ConfigUtil.getInstance().themeColor))
                .setAdapter(new BaseBannerAdapter<ListV3Item.ArticleListBean>() {

                    // Called for each page; it finds the image and caption views in the page
                    // layout and fills them from the article.
                    @Override
                    protected void bindData(BaseViewHolder<ListV3Item.ArticleListBean> holder, ListV3Item.ArticleListBean data, int position, int pageSize) {
                        // 绑定数据
                        ImageView imageView = holder.findViewById(R.id.banner_image);
                        // The thumbnail field holds a JSON array of strings; only its first entry
                        // is used, and the URL stays empty when the field is empty or the array
                        // has no entries.
                        String url = "";
                        if (!TextUtils.isEmpty(data.getThumbnail())) {
                            List<String> list = GsonUtil.gson.fromJson(data.getThumbnail(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                            if (list.size() > 0 && !TextUtils.isEmpty(data.getThumbnail())) {
                                url = list.get(0);
                            }
                        }
                        GlideApp.with(mContext).load(url).placeholder(R.drawable.ic_news_icon_default).into(imageView);
                        TextView tvDescribe = holder.findViewById(R.id.tv_describe);
                        tvDescribe.setText(data.getTitle());
                        TMFontUtil.getInstance().setTextStyle(mContext, tvDescribe, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        // Each page is inflated from this layout, which must contain the
                        // banner_image and tv_describe views that bindData looks up.
                        return R.layout.holder_40_item;
                    }
                })
                .registerOnPageChangeCallback(new ViewPager2.OnPageChangeCallback() {
                    @Override
                    public void onPageSelected(int position) {
                        super.onPageSelected(position);

                    }
                })
                .setOnPageClickListener(new BannerViewPager.OnPageClickListener() {
                    @Override
                    public void onPageClick(View clickedView, int position) {
                        // position indexes the capped copy built above, not the item's full
                        // article list.
                        onClickArticle(bannerList.get(position));
                    }
                })
                .create();

        // Data is handed over after create() has applied the settings above; looping then advances
        // a page every 3000 ms as set by setInterval.
        mBanner.refreshData(bannerList);
        mBanner.startLoop();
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
