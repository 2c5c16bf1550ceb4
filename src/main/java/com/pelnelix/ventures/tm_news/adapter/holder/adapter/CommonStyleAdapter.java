/*
 * Feeds a RecyclerView of news articles, turning each ListV3Item.ArticleListBean into one of
 * several row layouts chosen by the small_type given at construction. getItemViewType maps a
 * position to a view type, onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder routes the item to that holder's bind method. Each holder fills title,
 * thumbnails and meta data, parses JSON string fields (thumbnail lists, banner lists, video
 * content) with one shared Gson, and forwards row and dismiss taps to the
 * ItemListener.DefaultStyle given to the adapter. All holders also share thumbnail_style,
 * articleSource and the id list read once from SPUtil under the "readed" key, which greys matching
 * titles. A video row loads nothing until its cover mask is tapped; getUrl then configures and
 * starts the player.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.shuyu.gsyvideoplayer.video.StandardGSYVideoPlayer;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class CommonStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for every position. setData stores the caller's list object itself and addData
     * appends into whatever list is current, so a list handed to setData is changed in place by
     * later addData calls.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    /**
     * One Gson shared by every holder for parsing the JSON strings held in getThumbnail() and
     * getContent().
     */
    private Gson gson = new Gson();
    /**
     * Article ids as strings, filled only in the constructor. Each bind turns the item's numeric
     * id into a string and looks it up here, e.g. id 1024 matches the entry "1024". Ids saved
     * under that key after construction are not seen until a new adapter is built.
     */
    private List<String> hideList = new ArrayList<>();
    /**
     * Only the value 2 changes anything: holders then set their MyImageView corner radius to
     * NewsListAdapter.Radius, converted from dip to pixels.
     */
    private int thumbnail_style = 1;
    /**
     * Returned as the view type for every row, except that style 5 rows with article_mode 2 become
     * the video type 12, so one adapter instance normally draws a single style.
     */
    private int small_type = 1;
    /**
     * Passed to every CommonHolder constructor and to ActivityUtil.goNativeArticle when a banner
     * entry opens natively.
     */
    private int articleSource = 1;

    private Context mContext;
    /**
     * The single listener handed to every holder. VideoHolder and the dismiss taps of Image1Holder
     * and Image1HolderLeft reach it through the outer instance instead of a holder field; it is
     * the same object either way.
     */
    private   ItemListener.DefaultStyle  itemListener ;

    /**
     * Reads hideList through SPUtil here, so mContext must be usable at construction time.
     */
    public CommonStyleAdapter(Context context, int thumbnail_style, int small_type, ItemListener.DefaultStyle itemSelectedListener,int articleSource) {
        itemListener = itemSelectedListener;
        mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
        this.thumbnail_style = thumbnail_style;
        this.small_type = small_type;
        this.articleSource = articleSource;

    }

    @Override
    public int getItemCount() {
        // Covers setData(null); getItemViewType and onBindViewHolder are only called for positions
        // below this count, so they never see the null list.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Replaces the whole list and rebinds everything; nothing is copied or diffed.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list, so listData must not be null (setData(null) not last) and data
     * must not be null. It notifies a full data change rather than an insert range, so every
     * visible row is rebound.
     */
    public void addData(List<ListV3Item.ArticleListBean> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list; changes made through it are not shown until a notify call.
     */
    public List<ListV3Item.ArticleListBean> getData() {
        return listData;
    }


    /**
     * Image loader for the Banner widget. An Integer path is loaded as a drawable resource id; any
     * other path is cast to String and loaded with ImageUtils.createOption(8), so a path of
     * another type throws ClassCastException. BannerHolder only supplies String URLs.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer)
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            else
                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
        }
    }


    /**
     * Maps a view type from getItemViewType to a layout and holder: 0 banner, 1 single image left,
     * 2 single image, 3 big image, 4 three images, 5 text only, 6 two images, 12 video, 13
     * gallery. Each holder gets the adapter-wide itemListener.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            case 0://样式一
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                holder = new BannerHolder(view,itemListener);
                break;
            case 1://样式二
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left, parent, false);
                holder = new Image1HolderLeft(view,itemListener);
                break;
            case 2://样式三
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
                holder = new Image1Holder(view,itemListener);
                break;
            case 3://样式四
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig, parent, false);
                holder = new Image1HolderBig(view,itemListener);
                break;
            case 4://样式五
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list2_3p, parent, false);
                holder = new Image3Holder(view,itemListener);
                break;
            case 5://样式六
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                holder = new TextHolder(view,itemListener);
                break;
            case 6://样式七
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list3_2p, parent, false);
                holder = new Image2Holder(view,itemListener);
                break;
            case 12:
                //样式video
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view,itemListener);
                break;
            case 13://样式 gallery
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                holder = new GalleryHolder(view,itemListener);
                break;
            // Any other small_type, such as 7 to 11 or a negative value, falls back to the
            // text-only layout so the list still renders.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                holder = new TextHolder(view,itemListener);
                break;
        }


        return holder;
    }

    /**
     * Example: with small_type 5, an item whose article_mode is 2 returns 12 and gets a
     * VideoHolder, while a mode 1 item returns 5 and gets a TextHolder. With small_type 3 every
     * row returns 3, whatever its mode.
     */
    @Override
    public int getItemViewType(int position) {
        return small_type == 5 && listData.get(position).getArticle_mode() == 2 ? 12 : small_type;
    }


    /**
     * Dispatches by holder class. None of these holder classes extends another, so only one branch
     * can match and the order of the checks does not change the result.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean item = listData.get(position);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(item);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item);
        } else if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(item);
        } else if (holder instanceof Image1HolderLeft) {
            ((Image1HolderLeft) holder).bind(item);
        } else if (holder instanceof Image1HolderBig) {
            ((Image1HolderBig) holder).bind(item);
        } else if (holder instanceof Image2Holder) {
            ((Image2Holder) holder).bind(item);
        } else if (holder instanceof Image3Holder) {
            ((Image3Holder) holder).bind(item);
        } else if (holder instanceof GalleryHolder) {
            ((GalleryHolder) holder).bind(item);
        } else if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(item);
        }
    }

    /**
     * Payloads are ignored; a partial update does the same full rebind as a normal bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    // Banner
    class BannerHolder extends RecyclerView.ViewHolder {
        /**
         * images and titles are cleared and rebuilt on each bind, so a recycled banner row never
         * keeps entries from the previous item.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private Banner mBanner;
        /**
         * Keeps the bound list item for the tap handler, which runs after bind returns.
         */
        private ListV3Item.ArticleListBean jsonObject;

        BannerHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            this.jsonObject = mediaItem;
            images.clear();
            titles.clear();
            // getContent() must hold a JSON array of Banner objects. It is parsed again on every
            // bind, and the loop below keeps one title and one image URL per entry, at the same
            // index.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> bannerList = gson.fromJson(mediaItem.getContent(), new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
                images.add(bannerList.get(i).getBanner_img_url());
            }
            // A fresh loader is set on each bind before the images are handed to the widget.
            mBanner.setImageLoader(new GlideImageLoader());
            // Pages change every 3000 ms and show the parsed titles.
            mBanner.setImages(images).
                    setDelayTime(3000).
                    setBannerTitles(titles).
                    setBannerStyle(5);
            // The lambda captures this bind's bannerList, so position indexes the parsed entries.
            // The titles size check keeps the position inside that list, because titles has one
            // element per entry.
            mBanner.setOnBannerListener(position -> {
                if (titles.size() > position) {
                    // url_mode 1 opens the bound list item natively with articleSource. Any other
                    // mode sends an implicit intent whose action is the package name plus
                    // ".find.normal", carrying type 2, an empty model_name and the entry's
                    // out_url.
                    if (bannerList.get(position).getUrl_mode() == 1) {
                          ActivityUtil.getInstance().goNativeArticle(mContext, jsonObject,articleSource);
                    } else {
                        String action = mContext.getPackageName() + ".find.normal";
                        Intent intent = new Intent(action);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("model_name", "");
                        bundle.putString("url", bannerList.get(position).getOut_url());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            // Called last, after images, titles, delay, style and listener are set.
            mBanner.start();

        }

    }

    // 样式六
    class TextHolder extends CommonHolder {
        /**
         * Text-only row: title, time, author and read count, with no thumbnail.
         */
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private ItemListener.DefaultStyle itemListener;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private LinearLayout llImage0;
        private ImageView news_view_iv;
        private ColorStateList titleColors;
        TextHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            itemListener = itemSelectedListener;
            news_title = itemView.findViewById(R.id.news_title);
            // Captures the layout's own title colours before any bind. A recycled holder may have
            // been greyed for a listed article, and the else branch below needs these to restore
            // them.
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean  mediaItem) {
            // Stored in a field so the click listeners below act on the item of the latest bind.
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            // publish_time is formatted by StringUtil.getTimeStr; author is shown as given.
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides the view icon and blanks the count; 37 shows the icon and
            // the text "37".
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            // The dismiss control reports the item through noLikeItem; what happens to the row is
            // up to the listener.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            // Tapping the row body reports the item through clickItem, after the tap is logged
            // with AutoTrackerAgent.
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            // Titles whose article id is in hideList turn #ADADAD; all others get the captured
            // layout colours back. Both branches are needed because holders are reused across
            // positions.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // Called last, so CommonHolder.bindItem works on views already filled for this item.
            super.bindItem(mediaItem);
        }
    }

    // 样式二
    class Image1HolderLeft extends CommonHolder {
        /**
         * Single thumbnail in the news_item_list4_1p_left layout. Unlike TextHolder, bind does not
         * set time, author or read count here.
         */
        private ColorStateList titleColors;
        /**
         * Receives row taps; dismiss taps go through the outer itemListener, which is the same
         * listener.
         */
        private ItemListener.DefaultStyle itemClick;

        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;


        Image1HolderLeft(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_image1 = itemView.findViewById(R.id.news_image1);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            itemClick = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // The corner radius is set only when thumbnail_style is 2; with any other style bind
            // leaves the corner radius untouched.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());

            // getThumbnail() is a JSON array of URLs, e.g. ["a.jpg","b.jpg"]; only the first entry
            // is loaded. An empty string skips the parse, and an empty array skips the load.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> imgList = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }

            // The listeners capture the mediaItem parameter directly, so each tap reports the item
            // of the bind that set the listener.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(mediaItem);
                }
            });

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    CommonStyleAdapter.this.itemListener.noLikeItem(mediaItem);
                }
            });

            // Same grey-or-restore choice as the text row, using the colours captured in the
            // constructor.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // Runs after the title, image and listeners are set.
            super.bindItem(mediaItem);

        }
    }

    // 样式三
    class Image1Holder extends CommonHolder {
        /**
         * Same binding as Image1HolderLeft, but inflated from news_item_list4_1p, so only the
         * layout differs.
         */
        private ColorStateList titleColors;
        private ItemListener.DefaultStyle itemClick;

        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        Image1Holder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_image1 = itemView.findViewById(R.id.news_image1);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            itemClick = itemSelectedListener;
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // Rounds news_image1 when thumbnail_style is 2.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }
            news_title.setText(jsonObject.getTitle());

            // Loads the first URL of the thumbnail array into news_image1; there is no fallback
            // image beyond the Glide placeholder.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> imgList = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }

            // Row taps go to itemClick; dismiss taps below go to the outer itemListener.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(mediaItem);
                }
            });

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    CommonStyleAdapter.this.itemListener.noLikeItem(mediaItem);
                }
            });

            // Greys the title for ids in hideList, otherwise restores the original colours.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // CommonHolder.bindItem runs last.
            super.bindItem(mediaItem);

        }
    }

    // 样式四
    class Image1HolderBig extends CommonHolder {
        /**
         * One large image (news_item_list8_1pbig) with the title; taps on ll_image_big open the
         * item.
         */
        private ColorStateList titleColors;
        /**
         * Holds the listener given to the constructor; it shadows the outer itemListener, though
         * both point to the same object.
         */
        private ItemListener.DefaultStyle itemListener;

        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        private LinearLayout llImageBig;

        Image1HolderBig(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            itemListener = itemSelectedListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llImageBig = itemView.findViewById(R.id.ll_image_big);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;

            // The rounding radius comes from NewsListAdapter.Radius in dip and is converted with
            // TMDensity for this screen.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            // Only index 0 of the thumbnail array is used even if the article carries more images.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> imgList = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            news_title.setText(jsonObject.getTitle());
            // Title colour follows hideList; the else branch undoes a grey left by an earlier bind
            // of this holder.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

            // The whole big-image block is the tap target for opening the article.
            llImageBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            // CommonHolder.bindItem runs last.
            super.bindItem(mediaItem);

        }
    }

    // 样式五
    class Image3Holder extends CommonHolder {
        /**
         * Three thumbnails side by side (news_item_list2_3p).
         */
        private ColorStateList titleColors;
        private ItemListener.DefaultStyle itemListener;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private  WebView mWebView;
        private MyImageView news_image1, news_image2, news_image3;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

        private LinearLayout llImage3;

        Image3Holder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            itemListener = itemSelectedListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            llImage3 = itemView.findViewById(R.id.ll_image3);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;

            // All three images get the same radius so the row stays consistent.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image3.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(mediaItem);
                }
            });

            // Images load only when the array has at least three entries; with two, e.g.
            // ["a","b"], none of the three views gets a new load. Entries past the third are
            // ignored.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> imgList = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList.size() > 2 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(imgList.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    GlideApp.with(mContext).load(imgList.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                }
            }
            // Row taps report the item stored in jsonObject, which this bind has just set.
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());

            // hideList check as in the other rows; the id is compared as a string.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // CommonHolder.bindItem runs last.
            super.bindItem(mediaItem);

        }
    }

    // 样式七
    class Image2Holder extends CommonHolder {
        /**
         * Two thumbnails (news_item_list3_2p).
         */
        private ColorStateList titleColors;
        private ItemListener.DefaultStyle itemListener;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView news_image1, news_image2;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private LinearLayout llImage2;
        private ImageView news_view_iv;

        Image2Holder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            itemListener = itemSelectedListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            llImage2 = itemView.findViewById(R.id.ll_image2);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;

            // Both images take the rounded radius when thumbnail_style is 2.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            // Needs at least two URLs; with exactly one, neither image view gets a new load. Only
            // the first two are used.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> imgList = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList.size() > 1 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(imgList.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                }
            }

            // Tapping ll_image2 opens the article through clickItem.
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            // Same title colouring rule as the other rows.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // CommonHolder.bindItem runs last.
            super.bindItem(mediaItem);

        }
    }

    // 样式八 视频
    class VideoHolder extends RecyclerView.ViewHolder {
        /**
         * Inline video row. It extends the plain RecyclerView.ViewHolder, so unlike the
         * CommonHolder rows it has no CommonHolder.bindItem step.
         */
        private ColorStateList titleColors;
        private ImageView imageCover;
        private TextView news_title, news_publish_time, news_publish_user, news_view_num, videoLength;
        /**
         * Overlay over the cover image; while it is visible nothing plays, and tapping it starts
         * playback through getUrl.
         */
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private ImageView news_handle_option;
        private LinearLayout llVideo;
        /**
         * Id of the article last bound here; it starts at 0 and decides whether the overlay is
         * shown again on rebind.
         */
        private int mArticleId;
        OrientationUtils orientationUtils;
        private ItemListener.DefaultStyle itemSelectedListener;

        private ImageView news_view_iv;
        private TextView news_video_length;

        VideoHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_num = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            news_video_length = itemView.findViewById(R.id.news_video_length);

            // Hides the player's back button and title while the player is inline in the list.
            mPlayer.getBackButton().setVisibility(View.GONE);//隐藏返回键
            mPlayer.getTitleTextView().setVisibility(View.GONE);//隐藏标题
            llVideo = itemView.findViewById(R.id.ll_video);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {

            // The overlay is shown again only when the holder is bound to a different article. A
            // rebind of the same article, such as after notifyDataSetChanged, leaves a playing
            // video uncovered.
            if (mArticleId != jsonObject.getArticle_id()) {
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            mArticleId = jsonObject.getArticle_id();
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    rlVideoMask.setVisibility(View.GONE);
                    // An article id of 0 is also the field's starting value, so playback is not
                    // started for it.
                    if (mArticleId != 0) {
                        getUrl(jsonObject, mPlayer, orientationUtils, rlVideoMask);
                    }
                }
            });
            // Turns on the player's wifi tip.
            mPlayer.setNeedShowWifiTip(true);
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // startWindowFullscreen returns the fullscreen player instance, and its title
                    // is hidden as well so fullscreen matches the inline view.
                    mPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
                }
            });
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // The length shown first comes from getVideo_time(); a video_time field in the content
            // JSON replaces it when present and not JSON null.
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            if (jsonObject.getContent() != null) {
                JsonObject content = gson.fromJson(jsonObject.getContent(), JsonObject.class);
                if (content.has("video_time") && !content.get("video_time").isJsonNull()) {
                    // The JSON number is read as a double and truncated toward zero, e.g. 125.7
                    // becomes 125 before StringUtil.getFormatTime formats it.
                    int videoTime = new Double(content.get("video_time").getAsDouble()).intValue();
                    news_video_length.setText(StringUtil.getFormatTime(videoTime));
                }
            }
            // Dismiss and row taps use the adapter's itemListener, as this holder stores no
            // listener of its own.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides the icon and clears the text, as in the text-only row.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(jsonObject.getRead_num() + "");
            }

            // The first thumbnail URL becomes the cover shown under the overlay before playback.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> imgList = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (imgList.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }
            }
            // Tapping ll_video opens the article through clickItem; the overlay tap above starts
            // inline playback instead.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });

            // Greys the title for ids in hideList, otherwise restores the captured colours.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

        }
    }

    /**
     * Called from the overlay tap. Parses getContent() again and reads video_url and video_name as
     * strings, so both keys must be present with non-null values. It builds the player options on
     * mPlayer and starts playback.
     */
    private void getUrl(ListV3Item.ArticleListBean articleListBean, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        JsonObject jObj = gson.fromJson(articleListBean.getContent(), JsonObject.class);
        //增加title
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Options in order: touch gestures on, no automatic rotation, no landscape lock,
        // fullscreen chosen from the video size, no fullscreen animation, lock button in
        // fullscreen, and no caching while playing.
        gsyVideoOptionBuilder.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setUrl(jObj.get("video_url").getAsString())
                .setVideoTitle(jObj.get("video_name").getAsString())
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    // Both callbacks only delegate to GSYSampleCallBack, so prepare and
                    // quit-fullscreen behave as the library default.
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                    }
                }).setLockClickListener(new LockClickListener() {
            // When the user locks the player, orientation handling is switched off, and back on
            // when unlocked. This happens only if an OrientationUtils was passed in.
            @Override
            public void onClick(View view, boolean lock) {
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mPlayer);
        // Starts playback with the options just built on mPlayer.
        mPlayer.startPlayLogic();
    }

    // 样式九
    class GalleryHolder extends CommonHolder {
        /**
         * Gallery row: three preview images plus a count of all images in the article.
         */
        private ColorStateList titleColors;
        private ItemListener.DefaultStyle itemListener;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private MyImageView image1, image2, image3;
        private TextView news_gallery_image_num;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;
        private LinearLayout mllGallery;
        GalleryHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView,mContext,articleSource);
            itemListener = itemSelectedListener;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            mllGallery = itemView.findViewById(R.id.ll_gallery);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            image1 = itemView.findViewById(R.id.news_image1);
            image2 = itemView.findViewById(R.id.news_image2);
            image3 = itemView.findViewById(R.id.news_image3);
            news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;

            // All three previews take the rounded radius when thumbnail_style is 2.
            if (thumbnail_style == 2) {
                image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                image2.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
                image3.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }

            // Dismiss taps report the item through noLikeItem.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });

            // Tapping ll_gallery opens the article through clickItem.
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());

            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> imgList = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());

                // Previews load only with three or more URLs. A gallery whose thumbnail array
                // holds fewer entries shows no new previews, though the count below is still set.
                if (imgList.size() > 2 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(imgList.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                    GlideApp.with(mContext).load(imgList.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                    GlideApp.with(mContext).load(imgList.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                }
            }
            // Shows getImg_length() as plain text, e.g. 12 becomes "12"; it does not depend on how
            // many thumbnails were parsed.
            news_gallery_image_num.setText(mediaItem.getImg_length() + "");
            // Title colour follows hideList, as in the other rows.
            if (hideList.contains(jsonObject.getArticle_id() + "")) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // CommonHolder.bindItem runs last.
            super.bindItem(mediaItem);

        }
    }

}
