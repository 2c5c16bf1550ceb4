/*
 * Renders one news-list section as an auto-looping, horizontally swiped banner of at most ten
 * articles, where the side pages peek in beside the current one. bind sets the section header from
 * the item and copies the first ten articles into a local list. It then sizes the banner from the
 * screen width, configures and creates the banner with a page adapter, and finally hands it that
 * same list and starts the loop. The page click listener reads from that same list, so page
 * positions map straight to articles. Tapping the more link asks the item listener for more of the
 * section, and tapping a page opens the native article screen.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.text.TextUtils;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;
import com.zhpan.indicator.IndicatorView;

import java.util.ArrayList;
import java.util.List;

// 推荐banner，左右滑动，只显示部分内容
public class Holder43 extends BaseSecondHolder {
    private ItemListener.JsonObject mItemSelectedListener;
    private BannerViewPager<ListV3Item.ArticleListBean> mBanner;
    private IndicatorView indicatorView;
    private TextView tv_bottom_title;
    private List<String> images = new ArrayList<>();
    private List<String> titles = new ArrayList<>();
    private Context mContext;

    private final TextView tv_more_news;
    private final TextView tv_second_title;
    private LinearLayout holder_second_head;
    private View betweenTitleAndListView;
    private ListV3Item jsonObject;

    /**
     * 点击跳转的是否是样式news
     */
    private int articleSource = 1;

    public Holder43(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, int articleSource) {
        super(itemView, context);
        mContext = context;

        mBanner = itemView.findViewById(R.id.mBanner);
        indicatorView = itemView.findViewById(R.id.indicator_view);

        tv_bottom_title = itemView.findViewById(R.id.tv_bottom_title);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        betweenTitleAndListView = itemView.findViewById(R.id.view_between_title_and_list);
        mItemSelectedListener = itemSelectedListener;
        this.articleSource = articleSource;
    }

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
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // Passes the whole section to the listener with this holder's fixed code 5 and
                // zeros for the remaining arguments.
                mItemSelectedListener.goMore(5, mediaItem, 0, 0, 0);
            }
        });

        // 最多显示10条
        List<ListV3Item.ArticleListBean> bannerList = new ArrayList<>();
        // Copies at most the first ten articles: 14 articles give pages 0 to 9, 3 articles give
        // three pages, and an empty list gives an empty banner.
        for (int i = 0; i < Math.min(mediaItem.getArticle_list().size(), 10); i++) {
            bannerList.add(mediaItem.getArticle_list().get(i));
        }

        ViewGroup.LayoutParams layoutParams = mBanner.getLayoutParams();
        // The cast requires the banner's parent to be a LinearLayout; any other parent type throws
        // ClassCastException here.
        LinearLayout.LayoutParams layoutParams1 = (LinearLayout.LayoutParams) layoutParams;
        // Height is three quarters of the screen width minus 40dp, with the integer division done
        // first: on a 1080 px screen at 3x density, (1080 - 120) / 4 * 3 = 240 * 3 = 720 px.
        layoutParams1.height = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 40)) / 4 * 3;

        // The new height is applied before create(). The banner is then reconfigured on every bind
        // with a 600 ms page scroll, a 3000 ms loop interval, a 7.5dp gap between pages and a
        // 12.5dp reveal so neighbouring pages show at the edges, and the indicator is hidden.
        mBanner.setLayoutParams(layoutParams1);
        //设置提前加载的页数 一般应比setRevealWidth()的值大或者相等，否则需要在setOnPageChangeListener中手动实现加载
        mBanner.setScrollDuration(600)
                .setOffScreenPageLimit(2)
                .setIndicatorStyle(0)
                .setIndicatorSlideMode(3)
                .setIndicatorVisibility(View.GONE)
                .setInterval(3000)
                .setPageMargin(TMDensity.dipToPx(mContext, 7.5f))
                .setRevealWidth(TMDensity.dipToPx(mContext, 12.5f))
                .setPageStyle(8)
                .setIndicatorGravity(0)
                .setIndicatorSliderRadius(mContext.getResources().getDimensionPixelSize(R.dimen.dp_3))
                .disallowParentInterceptDownEvent(true)
                .setIndicatorView(indicatorView)
                .setIndicatorSliderColor(Color.parseColor("#E6E6E6"), Color.parseColor(ConfigUtil.getInstance().themeColor))
                .setAdapter(new BaseBannerAdapter<ListV3Item.ArticleListBean>() {

                    // Runs for each page: the thumbnail field holds a JSON array of image
                    // addresses, only its first entry is loaded, and the default news icon is the
                    // placeholder.
                    @Override
                    protected void bindData(BaseViewHolder<ListV3Item.ArticleListBean> holder, ListV3Item.ArticleListBean data, int position, int pageSize) {
                        MyImageView imageView = holder.findViewById(R.id.banner_image);
                        LinearLayout llDescribe = holder.findViewById(R.id.describe_ll);

                        String url = "";
                        // A thumbnail that is empty or parses to an empty array leaves url as
                        // initialised, so no image address is picked for this page.
                        if (!TextUtils.isEmpty(data.getThumbnail())) {
                            List<String> thumbnailList = GsonUtil.gson.fromJson(data.getThumbnail(), new TypeToken<ArrayList<String>>() {
                            }.getType());
                            if (thumbnailList.size() > 0) {
                                if (!TextUtils.isEmpty(data.getThumbnail())) {
                                    url = thumbnailList.get(0);
                                }
                            }
                        }

                        GlideApp.with(mContext)
                                .load(url)
                                .placeholder(R.drawable.ic_news_icon_default)
                                .into(imageView);

                        TextView tv_describe = holder.findViewById(R.id.tv_describe);
                        tv_describe.setText(data.getTitle());
                        TMFontUtil.getInstance().setTextStyle(mContext, tv_describe, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);

                        // Reads the section's style, not the article's, so every page in one
                        // banner gets the same look: style 2 gives 5dp rounded corners with the
                        // matching rounded bottom shade, and any other value gives square corners.
                        if (mediaItem.getThumbnail_style() == 2) {
                            imageView.setmBorderRadius(TMDensity.dipToPx(mContext, 5));
                            llDescribe.setBackground(mContext.getDrawable(R.drawable.bg_banner_bottom_shader_radius));
                        } else {
                            llDescribe.setBackground(mContext.getDrawable(R.drawable.bg_banner_bottom_shader));
                            imageView.setmBorderRadius(TMDensity.dipToPx(mContext, 0));
                        }

                    }

                    @Override
                    public int getLayoutId(int viewType) {
                        return R.layout.holder_43_item;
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
                        // position indexes the bannerList captured in this bind, the same list
                        // given to refreshData, so the tapped page and the opened article match.
                        onClickArticle(bannerList.get(position));
                    }
                })
                .create();
        // Data is supplied only after create(), and startLoop then begins auto scrolling at the
        // interval set above.
        mBanner.refreshData(bannerList);
        mBanner.startLoop();
        super.bind(mediaItem, position);
    }

    private void onClickArticle(ListV3Item.ArticleListBean jsonObject) {
        // An article with a nonzero subscribe_id opens with source 2, otherwise with source 1; a
        // null article also gets 1 and is passed on as null.
        int articleSource = 1;
        if (jsonObject != null && jsonObject.getSubscribe_id() != 0) {
            articleSource = 2;
        }
        ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject, articleSource);
    }


}
