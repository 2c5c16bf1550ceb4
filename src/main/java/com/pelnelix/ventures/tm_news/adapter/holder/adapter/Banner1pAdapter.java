/*
 * Feeds a banner RecyclerView from two parallel lists set together by setData: listData holds
 * image URLs and listBeans holds article beans, and each row's position indexes into both. The
 * view type is always the imgSize given to the constructor, so every row uses the same layout:
 * rv_banner_3pic for 3 and rv_banner_pic otherwise. Each ViewHolder loads its image with Glide at
 * a size based on the screen width, resizes the caption to the image's width after loading, and
 * sends image taps to the DefaultStyle listener. Captions come from the ListV3Item given to the
 * constructor, whose small_style_two chooses which of two caption views is used.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.bumptech.glide.load.DataSource;
import com.bumptech.glide.load.engine.GlideException;
import com.bumptech.glide.request.RequestListener;
import com.bumptech.glide.request.target.Target;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class Banner1pAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Image URLs, one per row. Its size is the item count.
     */
    private List<String> listData = new ArrayList<>();
    /**
     * Article beans at the same positions as listData. The tap handler uses them to pick the
     * article for a row.
     */
    private List<ListV3Item.ArticleListBean> listBeans = new ArrayList<>();
    private Context mContext;
    private ItemListener.DefaultStyle itemListener;
    /**
     * Also used as the view type. In bind, 1 selects the large single-image sizing, and every
     * other value selects the small sizing.
     */
    private int imgSize;
    public static int ratio = 0;
    /**
     * Section item that supplies the thumbnail style, the caption style and the caption titles.
     */
    private ListV3Item listV3Item;

    public Banner1pAdapter(Context context, ListV3Item mediaItem,int size, ItemListener.DefaultStyle itemSelectedListener) {
        this.itemListener = itemSelectedListener;
        this.mContext = context;
        this.imgSize = size;
        this.listV3Item = mediaItem;
    }

    /**
     * Both lists are stored as passed and every row is redrawn. Row i reads URL i from data and
     * article i from article_list, so the two lists need the same order.
     */
    public void setData(List<String> data,List<ListV3Item.ArticleListBean> article_list) {
        listData = data;
        listBeans = article_list;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // viewType is always imgSize, so this switch picks one layout for the whole adapter: 3
        // inflates rv_banner_3pic and any other value inflates rv_banner_pic.
        switch (viewType) {
            case 3:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner_3pic, parent, false), imgSize, itemListener);
            default:
                return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_banner_pic, parent, false), imgSize, itemListener);
        }
    }

    @Override
    public int getItemViewType(int position) {
        return imgSize;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The position is stored on the holder before bind, because bind and the tap handler look
        // up titles and articles by bindPosition.
        String item = listData.get(position);
        ((ViewHolder) holder).bindPosition = position;
        ((ViewHolder) holder).bind(item);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update rebinds the whole row.
        onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        // A null listData counts as zero rows.
        return listData != null ? listData.size() : 0;
    }


    /**
     * Declared as an inner class so that it can read the adapter's listV3Item, mContext and
     * listBeans.
     */
    public class ViewHolder extends RecyclerView.ViewHolder {


        private MyImageView news_image1;
        private TextView tv_bottom_title, tv_bottom_title_inner;
        private ItemListener.DefaultStyle itemClick;
        private int size;
        /**
         * Position of the row currently bound. It is updated on every rebind, and the tap handler
         * reads it when the tap happens.
         */
        private int bindPosition;
        /**
         * Created with the looper of the thread that constructs the holder, and used to delay the
         * caption resizing.
         */
        private Handler handler = new Handler();

        ViewHolder(View itemView, int imgSize, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            news_image1 = itemView.findViewById(R.id.news_image1);
            tv_bottom_title = itemView.findViewById(R.id.tv_bottom_title);
            tv_bottom_title_inner = itemView.findViewById(R.id.tv_bottom_title_inner);
            itemClick = itemSelectedListener;
            this.size = imgSize;

        }

        @SuppressLint("SetTextI18n")
        void bind(String url) {

            // Thumbnail style 2 rounds the image corners with NewsListAdapter.Radius converted
            // from dp. Other styles leave the radius unchanged here.
            if(listV3Item.getThumbnail_style()==2){
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext,NewsListAdapter.Radius));
            }

            // The large banner is 80% of the screen width, with a height of 3/4 of that width. For
            // example, a 1080px screen gives 864 by 648. The image also gets a 7dp margin on every
            // side.
            if (size == 1) {

                float screenW = TMAndroid.getDisplayMetrics(mContext).widthPixels * 0.8f;
                final int mWidth = (int) screenW;
                final int mHeight = (int) (mWidth * 3 / 4f);

                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(mWidth,mHeight);
                params.setMargins(
                        TMDensity.dipToPx(mContext, 7),
                        TMDensity.dipToPx(mContext, 7),
                        TMDensity.dipToPx(mContext, 7),
                        TMDensity.dipToPx(mContext, 7));
                news_image1.setLayoutParams(params);


                // Glide decodes the image at the same width and height as the view. Both listener
                // methods return false, so Glide still puts the image or the failure state into
                // the target as usual.
                GlideApp.with(mContext).load(url).override(mWidth, (int) (mWidth * 3 / 4f))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                // 300ms after the image is ready, a runnable posted to the image
                                // view sets the visible caption's width to the image's measured
                                // width. When small_style_two is 2 the outer caption
                                // tv_bottom_title is resized, and otherwise the inner one is.
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listV3Item.getSmall_style_two() == 2) {
                                            news_image1.post(() -> tv_bottom_title.setWidth(news_image1.getWidth()));
                                        } else {
                                            news_image1.post(() -> tv_bottom_title_inner.setWidth(news_image1.getWidth()));
                                        }

                                    }
                                }, 300);
                                return false;
                            }
                        }).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
            } else {
                // Small banners use 36% of the screen width and a height of 76/135 of that width.
                // For example, on a 1080px screen, 388.8 truncates to 388 and the height becomes
                // 218. Here only the decoded size is set, and the image view's layout params are
                // left unchanged.
                int screenW = (int) (TMAndroid.getDisplayMetrics(mContext).widthPixels * 0.36f);
                GlideApp.with(mContext).load(url).override(screenW,(int) (screenW * 76 / 135f))
                        .listener(new RequestListener<Drawable>() {
                            @Override
                            public boolean onLoadFailed(@Nullable GlideException e, Object model, Target<Drawable> target, boolean isFirstResource) {
                                return false;
                            }

                            @Override
                            public boolean onResourceReady(Drawable resource, Object model, Target<Drawable> target, DataSource dataSource, boolean isFirstResource) {
                                handler.postDelayed(new Runnable() {
                                    @Override
                                    public void run() {
                                        if (listV3Item.getSmall_style_two() == 2) {
                                            news_image1.post(() -> tv_bottom_title.setWidth(news_image1.getWidth()));
                                        } else {
                                            news_image1.post(() -> tv_bottom_title_inner.setWidth(news_image1.getWidth()));
                                        }

                                    }
                                }, 300);
                                return false;
                            }
                        }).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
            }


            // The handler reads bindPosition at tap time and uses it to pick the article from
            // listBeans.
            news_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // The article is looked up by the position this row was bound at.
                    itemClick.clickItem(listBeans.get(bindPosition));
                }
            });
            // small_style_two 2 shows the outer caption, and any other value shows the inner
            // caption in bold. The title is taken from listV3Item's article_list at bindPosition,
            // not from listBeans, and the caption that is not used is not hidden here.
            if (listV3Item.getSmall_style_two() == 2) {
                tv_bottom_title.setVisibility(View.VISIBLE);
                tv_bottom_title.setText(listV3Item.getArticle_list().get(bindPosition).getTitle());
            } else {
                tv_bottom_title_inner.setVisibility(View.VISIBLE);
                tv_bottom_title_inner.setText(listV3Item.getArticle_list().get(bindPosition).getTitle());
                TMFontUtil.getInstance().setTextStyle(mContext, tv_bottom_title_inner, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);
            }



        }


    }


}
