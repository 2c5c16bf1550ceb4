/*
 * Feeds a RecyclerView of news entries: each ListV3Item is mapped to a numeric view type, that
 * type picks a layout and a holder class, and the holder fills its views from the item and reports
 * taps to the ItemListener. Two mapping schemes exist, chosen by mType: the value "type" maps by
 * data_type and its style sub-fields, and any other value maps by thumbnail_style, article_mode
 * and img_shape. State used by all inner holders lives in the adapter: the read-article id list
 * that grays titles, one Gson parser, the thumbnail style and articleSource. RecyclerView calls
 * getItemViewType first, then onCreateViewHolder with that type, then onBindViewHolder with the
 * item at the same position.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.pelnelix.ventures.tm_news.adapter.holder.Holder20;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder21;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder22;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder23;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder24;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder25;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder26;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder27;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder30;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder40;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder41;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder42;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder43;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder50;
import com.pelnelix.ventures.tm_news.adapter.holder.Holder60;
import com.pelnelix.ventures.tm_news.adapter.holder.HolderCommonStyle;
import com.pelnelix.ventures.tm_news.adapter.holder.HolderDefaultStyle;
import com.pelnelix.ventures.tm_news.adapter.holder.HolderNoPictureStyle;
import com.pelnelix.ventures.tm_news.adapter.holder.HolderSubscribeStyle;
import com.pelnelix.ventures.tm_news.adapter.video.HolderVideoStyle;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.GlideImageLoader;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.Banner;

import java.util.ArrayList;
import java.util.List;

/**
 * RecyclerView adapter with two kinds of holders. The inner classes defined below read adapter
 * fields such as mContext, readList, gson and thumbnail_style directly. The external holder
 * classes receive the context, listener and articleSource through their constructors.
 */
public class NewsListAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used for pixel sizes, image loading, stored lists and starting activities. The banner's
     * in-app article jump casts it to Activity, so that path needs an Activity here.
     */
    private Context mContext;
    /**
     * Passed to the video player's fullscreen call. It is true unless the five-argument
     * constructor sets it otherwise.
     */
    private boolean mNeedHideStatus = true;
    /**
     * Backing list. setData replaces it with the caller's list object itself, and addData appends
     * into whatever list is currently held.
     */
    private List<ListV3Item> listData = new ArrayList<>();
    /**
     * Receives row clicks (clickItem) and the option button (noLikeItem) from the inner holders,
     * and is also handed to every external holder.
     */
    private ItemListener.JsonObject itemListener;
    /**
     * One parser shared by all holders for the JSON strings stored in item fields such as content
     * and thumbnail.
     */
    private Gson gson = new Gson();
    private boolean isPlay = true;
    /**
     * Ids of read articles, stored as strings; a title whose article id is in this list is drawn
     * in gray. It is loaded from storage under the key "readed" and refreshed only by the
     * constructors and updateReadList.
     */
    private List<String> readList = new ArrayList<>();

    /**
     * Style callback passed only to the external style holders: default, common, video, no-picture
     * and subscribe.
     */
    private ItemListener.DefaultStyle defaultStyle;

    /**
     * Corner radius in dp for rounded thumbnails, converted to pixels at each use. Because the
     * field is public and static, a change applies to every adapter instance at their next bind.
     */
    public static float Radius = 5;

    /**
     * Selects the view-type scheme. Exactly "type" turns on the data_type mapping and the
     * hidden-article filter in onBindViewHolder. Any other value, including the default empty
     * string, uses the thumbnail mapping.
     */
    private String mType = "";

    /**
     * Only the value 2 has an effect in this class: it turns on rounded image corners in the inner
     * image holders. The default is 1.
     */
    private int thumbnail_style = 1;

    /**
     * Passed to holders and to the banner's navigation. getItemViewType sets it to 2 when it meets
     * a data_type 15 entry, and from then on the new value reaches every holder created or banner
     * tapped afterwards.
     */
    private int articleSource = 1;

    /**
     * Loads the read list at construction so the first binds can already gray titles.
     * mNeedHideStatus keeps its default of true.
     */
    public NewsListAdapter(Context context, ItemListener.JsonObject itemListener, ItemListener.DefaultStyle defaultStyle, int articleSource) {
        this.itemListener = itemListener;
        this.mContext = context;
        this.defaultStyle = defaultStyle;
        readList = SPUtil.getArticle(mContext, "readed");
        this.articleSource = articleSource;
    }

    /**
     * Same as the four-argument constructor, and also chooses whether fullscreen video hides the
     * status bar.
     */
    public NewsListAdapter(Context context, ItemListener.JsonObject itemListener, ItemListener.DefaultStyle defaultStyle, int articleSource, boolean needHideStatusBar) {
        this.itemListener = itemListener;
        this.mContext = context;
        this.defaultStyle = defaultStyle;
        readList = SPUtil.getArticle(mContext, "readed");
        this.articleSource = articleSource;
        this.mNeedHideStatus = needHideStatusBar;
    }


    /**
     * Reloads the read ids from storage without notifying the adapter. Visible titles change color
     * only when their rows are bound again.
     */
    public void updateReadList() {
        readList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Keeps a reference to the given list and redraws every row. Passing null makes getItemCount
     * return 0, but getData then returns null and addData has no list to append to.
     */
    public void setData(List<ListV3Item> listData) {
        this.listData = listData;
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes the caller makes show up after the next
     * notify.
     */
    public List<ListV3Item> getData() {
        return listData;
    }

    /**
     * Appends into the current list, then redraws the whole list rather than only the new range.
     */
    public void addData(List<ListV3Item> listData) {
        this.listData.addAll(listData);
        notifyDataSetChanged();
    }


    /**
     * Inflates the layout for a type that getItemViewType returned and wraps it in the matching
     * holder. Some types share a holder class with a different layout (3 and 311, 4 and 411).
     * Others share a layout and differ by a mode argument (30, 31 and 32). Unknown types go to the
     * default branch, so a holder is always returned.
     */
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder = null;
        switch (viewType) {

            // Title-only row. It is also the fallback type that getItemViewType returns when
            // nothing else matches.
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                holder = new TextHolder(view, itemListener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list2_3p, parent, false);
                holder = new Image3Holder(view, itemListener);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left, parent, false);
                holder = new Image1HolderLeft(view, itemListener);
                break;
            // Square-image version of type 3: same holder class, different layout. getItemViewType
            // picks it when img_shape is 1.
            case 311:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left_square, parent, false);
                holder = new Image1HolderLeft(view, itemListener);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
                holder = new Image1Holder(view, itemListener);
                break;
            // Square-image version of type 4, chosen when img_shape is 1.
            case 411:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_square, parent, false);
                holder = new Image1Holder(view, itemListener);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig, parent, false);
                holder = new Image1HolderBig(view, itemListener);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list3_2p, parent, false);
                holder = new Image2Holder(view, itemListener);
                break;
            // Banner carousel. The item's content field holds a JSON list of banner entries.
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                holder = new BannerHolder(view, itemListener);
                break;
            // Inline video row. Types 14, 15 and 16 below build the same layout and holder.
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                holder = new GalleryHolder(view, itemListener);
                break;
            case 14:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            case 15:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            case 16:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            // Type 19 and the default branch build the same holder from the same layout.
            case 19:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holderdefaultstyle, parent, false);
                holder = new HolderDefaultStyle(mContext, view, itemListener, defaultStyle, articleSource);
                break;
            case 20:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder20, parent, false);
                holder = new Holder20(mContext, view, itemListener, articleSource);
                break;
            case 21:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder21, parent, false);
                holder = new Holder21(mContext, view, itemListener, articleSource);
                break;
            case 22:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder22, parent, false);
                holder = new Holder22(mContext, view, itemListener, articleSource);
                break;
            case 23:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder23, parent, false);
                holder = new Holder23(mContext, view, itemListener, articleSource);
                break;
            case 24:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder24, parent, false);
                holder = new Holder24(mContext, view, itemListener, articleSource);
                break;
            case 25:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder25, parent, false);
                holder = new Holder25(mContext, view, itemListener, articleSource);
                break;
            case 26:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder26, parent, false);
                holder = new Holder26(mContext, view, itemListener, articleSource);
                break;
            // Type 27 reuses the holder24 layout and the Holder24 class.
            case 27:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder24, parent, false);
                holder = new Holder24(mContext, view, itemListener, articleSource);
                break;
            // Types 30, 31 and 32 share the holder32 layout. The fourth argument passes
            // small_style_two (1, 2 or 3) into Holder30.
            case 30:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder32, parent, false);
                holder = new Holder30(mContext, view, itemListener, 1, articleSource);
                break;
            case 31:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder32, parent, false);
                holder = new Holder30(mContext, view, itemListener, 2, articleSource);
                break;
            case 32:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder32, parent, false);
                holder = new Holder30(mContext, view, itemListener, 3, articleSource);
                break;
            case 40:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder40, parent, false);
                holder = new Holder40(mContext, view, itemListener, articleSource);
                break;
            case 41:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder41, parent, false);
                holder = new Holder41(mContext, view, itemListener, articleSource);
                break;
            // Type 42 inflates holder43 and type 43 inflates holder44: the layout number is one
            // above the holder number.
            case 42:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder43, parent, false);
                holder = new Holder42(mContext, view, itemListener, articleSource);
                break;
            case 43:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder44, parent, false);
                holder = new Holder43(mContext, view, itemListener, articleSource);
                break;
            case 50:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder50, parent, false);
                holder = new Holder50(mContext, view, itemListener, articleSource);
                break;

            case 60:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder60, parent, false);
                holder = new Holder60(mContext, view, itemListener);
                break;
            // Types 72 and 73 share HolderVideoStyle and the same layout, passing 2 and 1
            // respectively as its mode argument.
            case 72:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_video_style, parent, false);
                holder = new HolderVideoStyle(mContext, view, itemListener, defaultStyle, 2, articleSource);
                break;
            case 73:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_video_style, parent, false);
                holder = new HolderVideoStyle(mContext, view, itemListener, defaultStyle, 1, articleSource);
                break;
            case 80: //  无图样式
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holder_no_picture_style, parent, false);
                holder = new HolderNoPictureStyle(mContext, view, itemListener, defaultStyle, 1);
                break;
            // Type 400 uses the default-style layout but binds it with HolderCommonStyle instead
            // of HolderDefaultStyle.
            case 400:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holderdefaultstyle, parent, false);
                holder = new HolderCommonStyle(mContext, view, itemListener, defaultStyle, articleSource);
                break;
            case 500://订阅的样式
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holdersubscriblestyle, parent, false);
                holder = new HolderSubscribeStyle(mContext, view, itemListener, defaultStyle);
                break;

            // Any type not listed above gets the default style, so onCreateViewHolder never
            // returns null.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.holderdefaultstyle, parent, false);
                holder = new HolderDefaultStyle(mContext, view, itemListener, defaultStyle, articleSource);
                break;

        }

        return holder;
    }


    /**
     * Maps an item to a view type. In "type" mode: data_type 1 or 2 gives 1, 3 gives 19 and 4
     * gives 400. 15 gives 500 when small_style_one is 2, otherwise 19. 5 gives 40 to 43 for
     * small_style_one 1 to 4. 6 gives 30 to 32 for small_style_two 1 to 3. 7 gives 50, 8 gives 60,
     * 12 gives 72, 13 gives 73 and 16 gives 80. Example: data_type 5 with small_style_one 3 gives
     * 42.
     */
    @Override
    public int getItemViewType(int position) {
        // All five fields are read up front; only those for the active scheme affect the result.
        int data_type = listData.get(position).getData_type();
        int small_style_one = listData.get(position).getSmall_style_one();
        int small_style_two = listData.get(position).getSmall_style_two();
        int thumbnail_type = listData.get(position).getThumbnail_style();
        int article_mode = listData.get(position).getArticle_mode();
        // Exact, case-sensitive comparison with the mode string.
        if (mType.equals("type")) {
            if (data_type == 1 || data_type == 2) {
                return 1;
            } else if (data_type == 3) {
                return 19;
            } else if (data_type == 4) {
                return 400;
            } else if (data_type == 15) {   //订阅
                // Runs during type lookup, not during binding. RecyclerView may ask the type of
                // any position at layout time, so articleSource changes as soon as such an entry
                // is laid out, and it stays 2.
                articleSource = 2;
                if (small_style_one == 2) {
                    return 500;
                }
                return 19;
            } else if (data_type == 5) {
                if (small_style_one == 1) {
                    return 40;
                } else if (small_style_one == 2) {
                    return 41;
                } else if (small_style_one == 3) {
                    return 42;
                } else if (small_style_one == 4) {
                    return 43;
                }
            } else if (data_type == 6) {
                if (small_style_two == 1) {
                    return 30;
                } else if (small_style_two == 2) {
                    return 31;
                } else if (small_style_two == 3) {
                    return 32;
                }
            } else if (data_type == 7) {
                return 50;
            } else if (data_type == 8) {
                return 60;
            } else if (data_type == 12) {
                return 72;
            } else if (data_type == 13) {
                return 73;
            } else if (data_type == 16) {   //无图样式
                return 80;
            }

            // Reached for any unlisted data_type, and for data_type 5 or 6 whose sub-style is
            // outside the listed values.
            return 1;
        }
        // Thumbnail scheme: thumbnail_type picks the layout, and for types 0, 2 and 5 an
        // article_mode of 2 (video) switches to the video row 12. Examples: thumbnail 0 with
        // article_mode 3 gives gallery 13. Thumbnail 2 with article_mode 1 gives the three-image
        // row 2. Thumbnail 0 with article_mode 4 matches no check and falls through to 1.
        if (thumbnail_type == 0) {
            if (article_mode == 1) {
                return 1;
            }
            if (article_mode == 2) {
                return 12;
            }
            if (article_mode == 3) {
                return 13;
            }
        } else if (thumbnail_type == 1) {
            // Thumbnail type 1 is always the title-only row, whatever article_mode is.
            return 1;
        } else if (thumbnail_type == 2) {
            if (article_mode == 2) {
                return 12;
            }
            return 2;
        } else if (thumbnail_type == 3) {
            // img_shape 1 picks the square layout; any other value keeps the 4:3 one.
            if (listData.get(position).getImg_shape() == 1) {
                return 311;
            } else {
                return 3;
            }
        } else if (thumbnail_type == 4) {
            if (listData.get(position).getImg_shape() == 1) {
                return 411;
            } else {
                return 4;
            }
        } else if (thumbnail_type == 5) {
            // Big-image rows become the inline video row when the article is a video.
            if (article_mode == 2) {
                return 12;
            }
            return 5;
        }
        // Unknown thumbnail types fall back to the title-only row.
        return 1;
    }

    /**
     * Binds in two stages: first the inner holders of this class, then the external holders. The
     * checks for the default, common and video style holders are separate if statements, so a
     * holder that is an instance of more than one of those types is bound once by each. The last
     * chain stops at its first match.
     */
    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        final ListV3Item item = listData.get(position);

        // In "type" mode the item's article_list is rebuilt without the articles whose id is in
        // the stored "hide" list. The filtered list is written back into the item, so the removal
        // lasts in listData. The stored list is read again for every article checked.
        if (mType.equals("type")) {
            ArrayList<ListV3Item.ArticleListBean> articleListBeanArrayList = new ArrayList<>();
            for (int i = 0; i < item.getArticle_list().size(); i++) {
                if (!SPUtil.getArticle(mContext, "hide").contains("" + item
                        .getArticle_list().get(i).getArticle_id())) {
                    articleListBeanArrayList.add(item.getArticle_list().get(i));
                }
            }
            item.setArticle_list(articleListBeanArrayList);
        }

        // Each inner holder's bind takes only the item; position is not passed to these.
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

        if (holder instanceof HolderDefaultStyle) {
            ((HolderDefaultStyle) holder).bind(item, position);
        }
        if (holder instanceof HolderCommonStyle) {
            ((HolderCommonStyle) holder).bind(item, position);
        }
        if (holder instanceof HolderVideoStyle) {
            ((HolderVideoStyle) holder).bind(item, position);
        }
        // Here the external holders whose bind methods take the position get it.
        if (holder instanceof HolderSubscribeStyle) {
            ((HolderSubscribeStyle) holder).bind(item, position);
        } else if (holder instanceof Holder20) {
            ((Holder20) holder).bind(item);
        } else if (holder instanceof Holder21) {
            ((Holder21) holder).bind(item);
        } else if (holder instanceof Holder22) {
            ((Holder22) holder).bind(item);
        } else if (holder instanceof Holder23) {
            ((Holder23) holder).bind(item);
        } else if (holder instanceof Holder24) {
            ((Holder24) holder).bind(item);
        } else if (holder instanceof Holder25) {
            ((Holder25) holder).bind(item);
        } else if (holder instanceof Holder26) {
            ((Holder26) holder).bind(item);
        } else if (holder instanceof Holder27) {
            ((Holder27) holder).bind(item);
        } else if (holder instanceof Holder30) {
            ((Holder30) holder).bind(item, position);
        } else if (holder instanceof Holder40) {
            ((Holder40) holder).bind(item, position);
        } else if (holder instanceof Holder41) {
            ((Holder41) holder).bind(item, position);
        } else if (holder instanceof Holder43) {
            ((Holder43) holder).bind(item, position);
        } else if (holder instanceof Holder42) {
            ((Holder42) holder).bind(item, position);
        } else if (holder instanceof Holder50) {
            ((Holder50) holder).bind(item, position);
        } else if (holder instanceof Holder60) {
            ((Holder60) holder).bind(item, position);
        } else if (holder instanceof HolderNoPictureStyle) {
            ((HolderNoPictureStyle) holder).bind(item, position);
        }
    }


    /**
     * Payloads are ignored, so a partial update does a full bind.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Returns 0 when setData was given null.
     */
    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    public void stopPlay(int position) {
        isPlay = false;
    }

    /**
     * Does not notify the adapter. Rows keep their current types until the data is set or notified
     * again.
     */
    public void setType(String type) {
        mType = type;
    }

    public String getType() {
        return mType;
    }


    /**
     * Read by the inner image holders at bind time. Rows already on screen keep their corners
     * until they are bound again.
     */
    public void setThumbnailStyle(int style) {
        this.thumbnail_style = style;
    }

    /**
     * Reads video_url and video_name from the item's content JSON, using an empty string for
     * either key when it is missing. It then configures the given player and starts playback at
     * once. Touch gestures are on, auto-rotation and landscape lock are off, fullscreen follows
     * the video's size and needs the lock, and the stream is not cached while it plays.
     */
    private void getUrl(ListV3Item listV3Item, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        // Expects content to hold a JSON object string.
        JsonObject jObj = gson.fromJson(listV3Item.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setUrl(jObj.has("video_url") ? jObj.get("video_url").getAsString() : "")
                .setVideoTitle(jObj.has("video_name") ? jObj.get("video_name").getAsString() : "")
                .setVideoAllCallBack(new GSYSampleCallBack() {
                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);
                    }

                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                })
                .build(mPlayer);
        // Starts playback as soon as the options are applied. Callers hide the cover mask first.
        mPlayer.startPlayLogic();
    }

    /**
     * Carousel row built from the item's content, a JSON array of banner entries. Each entry gives
     * a title, an image URL and a target, either an in-app article or an outside URL.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private Banner mBanner;
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        BannerHolder(View itemView, ItemListener.JsonObject itemListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        private ListV3Item jsonObject;

        /**
         * Clears and rebuilds the image and title lists on every bind, because the holder is
         * reused and banners from an earlier item must not stay.
         */
        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;
            images.clear();
            titles.clear();
            // Parsed with a TypeToken so Gson returns a typed list of the news Banner bean rather
            // than generic maps.
            final List<com.pelnelix.ventures.tm_news.bean.news.Banner> bannerList = gson.fromJson(mediaItem.getContent(), new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
                images.add(bannerList.get(i).getBanner_img_url());
            }

            // Slides change every 3000 ms with titles shown. Style 5 is passed to the banner
            // library unchanged.
            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).setBannerStyle(5);
            mBanner.setOnBannerListener((int position) -> {
                // Checks the tapped index against the title list, which has one entry per parsed
                // banner, before indexing bannerList.
                if (titles.size() > position) {
                    // url_mode 1 opens the article inside the app through ActivityUtil, passing
                    // its id, its mode and articleSource. Any other value opens out_url through an
                    // intent.
                    if (bannerList.get(position).getUrl_mode() == 1) {
                        //跳转本地文章
                        ActivityUtil.getInstance().goNativeArticleInternal(mContext, (Activity) mContext,
                                bannerList.get(position).getArticle_id(),
                                bannerList.get(position).getArticle_mode(), articleSource);
                    } else {
                        //跳转网页
                        String action = mContext.getPackageName() + ".find.normal";
                        // The action is the package name followed by ".find.normal", so the intent
                        // goes to whichever activity declares that action. The bundle carries type
                        // 2, an empty model_name, the URL and articleSource.
                        Intent intent = new Intent(action);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);
                        bundle.putString("model_name", "");
                        bundle.putString("url", bannerList.get(position).getOut_url());
                        bundle.putInt("article_source", articleSource);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }

            });

            // Started only after images, titles and the click listener are set.
            mBanner.start();
        }
    }

    /**
     * 视频
     */
    class VideoHolder extends CommonHolder {
        /**
         * Title colors read once from the layout. Unread items get them back after a reused view
         * was grayed for a read item.
         */
        private ColorStateList titleColors;

        private TextView videoLength;
        private ImageView imageCover;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private ItemListener.JsonObject itemSelectedListener;
        private ListV3Item listV3Item;
        private TextView news_title;
        private ImageView news_handle_option;
        /**
         * Id of the item bound last. The next bind compares against it to decide whether the cover
         * mask must return, and the mask tap requires it to be nonzero before playback.
         */
        private int mArticleId;
        private TextView news_video_length;
        private LinearLayout llVideo;
        private RelativeLayout newsItemList6VideoPlayRl;

        /**
         * Given to getUrl for the lock listener; it may be null, which getUrl checks.
         */
        OrientationUtils orientationUtils;

        VideoHolder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = (ImageView) itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            // The back button and title are hidden in the inline row; the fullscreen handler below
            // also hides the title of the fullscreen window.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
            newsItemList6VideoPlayRl = itemView.findViewById(R.id.rl_news_item_list6_video_play);
        }

        /**
         * Sizes the player, resets the cover mask, wires the fullscreen, back, option and row
         * listeners, then fills duration, title, cover image and read color.
         */
        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item jsonObject) {
            listV3Item = jsonObject;
            // The player area is screen width minus 40 dp, at 4:3. At 1080 px and density 3: 1080
            // - 120 = 960 wide, and 960 / 4 * 3 = 720 high. The division comes first, so 962 px
            // also gives 240 * 3 = 720.
            int w = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 40);
            int h = w / 4 * 3;

            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(w, h);
            newsItemList6VideoPlayRl.setLayoutParams(params);

            // The mask comes back only when the holder now shows a different article. Rebinding
            // the same article leaves it hidden, so a video already started stays uncovered.
            if (mArticleId != jsonObject.getArticle_id()) {
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            // mArticleId is read when the tap happens, after the assignment below, so it holds
            // this item's id. An id of 0 hides the mask without starting playback.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    rlVideoMask.setVisibility(View.GONE);
                    if (mArticleId != 0) {
                        getUrl(jsonObject, mPlayer, orientationUtils, rlVideoMask);
                    }
                }
            });
            mArticleId = jsonObject.getArticle_id();

            mPlayer.setNeedShowWifiTip(true);
            // Fullscreen opens a separate player window. mNeedHideStatus decides whether the
            // status bar is hidden too.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    mPlayer.startWindowFullscreen(mContext, false, mNeedHideStatus).getTitleTextView().setVisibility(View.GONE);
                }
            });


            mPlayer.getBackButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    mPlayer.onBackFullscreen();
                }
            });

            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // The duration text first comes from the item's video_time. A non-null video_time in
            // the content JSON then replaces it, cut to a whole number before formatting: 95.7
            // becomes 95.
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            if (jsonObject.getContent() != null) {
                JsonObject jObj = gson.fromJson(jsonObject.getContent(), JsonObject.class);
                if (jObj.has("video_time") && !jObj.get("video_time").isJsonNull()) {
                    double videoTime = jObj.get("video_time").getAsDouble();
                    Double f = new Double(videoTime);
                    int intV = f.intValue();
                    news_video_length.setText(StringUtil.getFormatTime(intV));
                }
            }
            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(jsonObject);
                        }
                    }
            );

            news_title.setText(jsonObject.getTitle());
            // The thumbnail field holds a JSON array of URL strings. Only the first URL is used as
            // the cover, with the default placeholder shown while it loads.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> images = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (images.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(imageCover);
                }
            }

            // Tapping the row around the player reports a normal item click, not playback.
            llVideo.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.clickItem(jsonObject);
                        }
                    }
            );

            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                // Both branches set a color because a reused view may still be gray from a read
                // item shown earlier.
                news_title.setTextColor(titleColors);
            }


            // The common holder gets the item last, after this holder's own views are set.
            super.bindItem(jsonObject);
        }
    }

    /**
     * Title-only row with author, publish time and read count.
     */
    class TextHolder extends CommonHolder {

        private TextView news_title;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private ListV3Item jsonObject;
        private LinearLayout llImage0;
        private ColorStateList titleColors;
        private ImageView news_view_iv;

        TextHolder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);

            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            titleColors = news_title.getTextColors();
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(((StringUtil.getTimeStr(jsonObject.getPublish_time()))));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides the eye icon and clears the number; any other count shows
            // both. Both branches set visibility because a recycled holder may still show the
            // previous item's state.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(jsonObject);
                        }
                    }
            );

            // The whole row container reports the item click.
            llImage0.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.clickItem(jsonObject);
                        }
                    }
            );


            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

            super.bindItem(mediaItem);
        }
    }

    /**
     * Row with one thumbnail, 20 dp of margin on the image's left side, and a play badge for video
     * articles.
     */
    class Image1Holder extends CommonHolder {
        private ColorStateList titleColors;

        private TextView news_title;
        private MyImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        /**
         * Listener from the constructor. Row clicks go here, while the option button uses the
         * adapter's itemListener.
         */
        private ItemListener.JsonObject itemClick;
        private ListV3Item jsonObject;
        private ImageView news_view_iv;
        private ImageView newsImage1Play;
        private RelativeLayout newsImage1RL;

        Image1Holder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();

            news_image1 = itemView.findViewById(R.id.news_image1);

            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            itemClick = itemSelectedListener;
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
            newsImage1RL = itemView.findViewById(R.id.rl_news_image1);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;

            // Rounded corners apply when the adapter style is 2 or when the item has a nonzero
            // subscribe_id.
            if (thumbnail_style == 2 || mediaItem.getSubscribe_id() != 0) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }

            // article_mode 2 marks a video article and shows the play badge over the image.
            if (mediaItem.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
            }

            // The thumbnail is one third of the screen width minus 51 dp, at 4:3. At 1080 px and
            // density 3: (1080 - 153) / 3 = 309 wide and 309 / 4 * 3 = 231 high. img_shape 1
            // replaces both with a 95 dp square.
            int width = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 51)) / 3;
            int height = width / 4 * 3;
            if (mediaItem.getImg_shape() == 1) {
                height = width = TMDensity.dipToPx(mContext, 95);
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.leftMargin = TMDensity.dipToPx(mContext, 20);
            // Layout params are set on every bind, so a recycled view switching between square and
            // 4:3 items resizes correctly.
            newsImage1RL.setLayoutParams(layoutParams);

            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> images = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Loads only when the parsed array has at least one URL. With an empty array the
                // image view keeps whatever it showed before.
                if (images.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);
                }
            }

            llImage1.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemClick.clickItem(mediaItem);
                        }
                    }
            );

            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(mediaItem);
                        }
                    }
            );

            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(mediaItem);
        }

    }

    /**
     * Same sizing, corner and badge rules as Image1Holder, for the layout with the image on the
     * left; the 20 dp margin goes on the image's right side.
     */
    class Image1HolderLeft extends CommonHolder {
        private ColorStateList titleColors;

        private TextView news_title;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_publish_time;
        private MyImageView news_image1;
        private ListV3Item jsonObject;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ItemListener.JsonObject itemClick;
        private ImageView news_view_iv;
        private ImageView newsImage1Play;
        private RelativeLayout newsImage1RL;

        Image1HolderLeft(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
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
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
            newsImage1RL = itemView.findViewById(R.id.rl_news_image1);

        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;
            if (thumbnail_style == 2 || mediaItem.getSubscribe_id() != 0) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            if (mediaItem.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
            }

            // Same width rule as Image1Holder. At 720 px and density 2: (720 - 102) / 3 = 206 wide
            // and 206 / 4 * 3 = 153 high.
            int width = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 51)) / 3;
            int height = width / 4 * 3;
            if (mediaItem.getImg_shape() == 1) {
                width = TMDensity.dipToPx(mContext, 95);
                height = width;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            layoutParams.rightMargin = TMDensity.dipToPx(mContext, 20);
            newsImage1RL.setLayoutParams(layoutParams);

            news_title.setText(jsonObject.getTitle());

            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> images = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());


                if (images.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);
                }
            }

            llImage1.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemClick.clickItem(mediaItem);
                        }
                    }
            );

            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(mediaItem);
                        }
                    }
            );

            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }


            super.bindItem(mediaItem);
        }

    }

    /**
     * Two-image row with author, time and read count. Corners are rounded only for thumbnail style
     * 2; subscribe_id plays no part here.
     */
    class Image2Holder extends CommonHolder {
        private ColorStateList titleColors;

        private TextView news_title;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_publish_time;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private ListV3Item jsonObject;
        private LinearLayout llImage2;
        private ImageView news_handle_option;
        private ImageView news_view_iv;

        Image2Holder(View itemView, final ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();

            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);

            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            llImage2 = itemView.findViewById(R.id.ll_image2);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }


            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(jsonObject);
                        }
                    }
            );
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> images = gson.fromJson(mediaItem.getThumbnail(), new
                        TypeToken<ArrayList<String>>() {
                        }.getType());
                // Both images load only when there are at least two URLs. With exactly one URL
                // neither is loaded.
                if (images.size() > 1 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);

                    GlideApp.with(mContext)
                            .load(images.get(1))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image2);
                }
            }

            llImage2.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.clickItem(jsonObject);
                        }
                    }
            );

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(((StringUtil.getTimeStr(jsonObject.getPublish_time()))));
            news_publish_user.setText(jsonObject.getAuthor());
            // A zero read count hides the eye icon and empties the number so a recycled row shows
            // nothing stale.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }


            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

            super.bindItem(mediaItem);
        }

    }

    /**
     * Three equal thumbnails in one row, with a play badge on each for video articles, plus
     * author, time and read count.
     */
    class Image3Holder extends CommonHolder {
        private ColorStateList titleColors;

        private TextView news_title;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_publish_time;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private MyImageView news_image3;
        private LinearLayout llImage3;
        private ListV3Item jsonObject;
        private WebView mWebView;
        private ImageView news_handle_option;
        /**
         * Set from the constructor. Inside this holder, itemListener means the passed listener,
         * which hides the adapter field of the same name.
         */
        private ItemListener.JsonObject itemListener;
        private ImageView news_view_iv;
        private RelativeLayout newsImage1Rl, newsImage2Rl, newsImage3Rl;
        private ImageView newsImage1Play, newsImage2Play, newsImage3Play;

        Image3Holder(View itemView, final ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.itemListener = itemSelectedListener;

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
            newsImage1Rl = itemView.findViewById(R.id.rl_news_image1);
            newsImage2Rl = itemView.findViewById(R.id.rl_news_image2);
            newsImage3Rl = itemView.findViewById(R.id.rl_news_image3);
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
            newsImage2Play = itemView.findViewById(R.id.iv_news_image2_play);
            newsImage3Play = itemView.findViewById(R.id.iv_news_image3_play);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {

            // Each image is one third of the screen width minus 51 dp, and 11 dp of those 51 are
            // the two 5.5 dp margins beside the middle image. At 1080 px and density 3: 309 by
            // 231. img_shape 1 makes each 309 by 309.
            int width = (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 51)) / 3;
            int height = width / 4 * 3;
            if (mediaItem.getImg_shape() == 1) {
                height = width;
            }
            // The outer two images share one LayoutParams object; the middle one gets its own so
            // only it has side margins.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(width, height);
            LinearLayout.LayoutParams layoutParamsCenter = new LinearLayout.LayoutParams(width, height);
            newsImage1Rl.setLayoutParams(layoutParams);
            newsImage3Rl.setLayoutParams(layoutParams);
            layoutParamsCenter.leftMargin = TMDensity.dipToPx(mContext, 5.5f);
            layoutParamsCenter.rightMargin = TMDensity.dipToPx(mContext, 5.5f);
            newsImage2Rl.setLayoutParams(layoutParamsCenter);

            // All three play badges follow article_mode together.
            if (mediaItem.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
                newsImage2Play.setVisibility(View.VISIBLE);
                newsImage3Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
                newsImage2Play.setVisibility(View.GONE);
                newsImage3Play.setVisibility(View.GONE);
            }

            if (thumbnail_style == 2 || mediaItem.getSubscribe_id() != 0) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image3.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }

            this.jsonObject = mediaItem;

            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(mediaItem);
                        }
                    }
            );

            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> images = gson.fromJson(mediaItem.getThumbnail(), new
                        TypeToken<ArrayList<String>>() {
                        }.getType());
                // All three images load only when there are at least three URLs. With fewer, all
                // three keep their earlier content.
                if (images.size() > 2 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);

                    GlideApp.with(mContext)
                            .load(images.get(1))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image2);

                    GlideApp.with(mContext)
                            .load(images.get(2))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image3);
                }
            }


            llImage3.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.clickItem(jsonObject);
                        }
                    }
            );

            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(((StringUtil.getTimeStr(jsonObject.getPublish_time()))));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

            super.bindItem(mediaItem);
        }

    }

    /**
     * One large image with a video play badge, plus author, time and read count.
     */
    class Image1HolderBig extends CommonHolder {
        private ColorStateList titleColors;

        private TextView news_title;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_publish_time;
        private MyImageView news_image1;
        private ListV3Item jsonObject;
        private LinearLayout llImageBig;
        private ImageView news_handle_option;
        private ImageView news_view_iv;
        private ImageView newsImage1Play;


        Image1HolderBig(View itemView, final ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);

            news_image1 = itemView.findViewById(R.id.news_image1);

            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);

            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llImageBig = itemView.findViewById(R.id.ll_image_big);
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;

            // Same corner rule as the single-image holders: style 2 or a nonzero subscribe_id.
            if (thumbnail_style == 2 || mediaItem.getSubscribe_id() != 0) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }

            if (mediaItem.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
            }

            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(jsonObject);
                        }
                    }
            );
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> images = gson.fromJson(mediaItem.getThumbnail(), new
                        TypeToken<ArrayList<String>>() {
                        }.getType());
                // Only the first URL is used.
                if (images.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(news_image1);
                }
            }
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(((StringUtil.getTimeStr(jsonObject.getPublish_time()))));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

            // Tapping the large-image container reports an item click.
            llImageBig.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.clickItem(jsonObject);
                        }
                    }
            );


            super.bindItem(mediaItem);
        }
    }


    /**
     * Gallery row showing up to three preview images and the total image count.
     */
    class GalleryHolder extends CommonHolder {
        private ColorStateList titleColors;

        private TextView news_title;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_publish_time;
        private MyImageView image1;
        private MyImageView image2;
        private MyImageView image3;
        private LinearLayout mllGallery;
        private TextView news_gallery_image_num;
        private ListV3Item jsonObject;
        private ImageView news_handle_option;
        private ImageView news_view_iv;


        GalleryHolder(View itemView, final ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext, articleSource);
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
        void bind(final ListV3Item mediaItem) {
            jsonObject = mediaItem;

            // Only the first preview gets rounded corners, and only under thumbnail style 2.
            if (thumbnail_style == 2) {
                image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }

            news_handle_option.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.noLikeItem(jsonObject);
                        }
                    }
            );

            mllGallery.setOnClickListener(
                    new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            AutoTrackerAgent.onViewClick(v);
                            itemListener.clickItem(jsonObject);
                        }
                    }
            );
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(((StringUtil.getTimeStr(jsonObject.getPublish_time()))));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }


            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> images = gson.fromJson(mediaItem.getThumbnail(), new
                        TypeToken<ArrayList<String>>() {
                        }.getType());
                // The first URL is needed before anything loads. The second and third load only
                // when present, so two URLs fill image1 and image2 and leave image3 unchanged.
                if (images.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext)
                            .load(images.get(0))
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(image1);
                    if (images.size() > 1)
                        GlideApp.with(mContext)
                                .load(images.get(1))
                                .placeholder(R.drawable.ic_news_icon_default)
                                .into(image2);
                    if (images.size() > 2)
                        GlideApp.with(mContext)
                                .load(images.get(2))
                                .placeholder(R.drawable.ic_news_icon_default)
                                .into(image3);
                }
            }

            // The count shown comes from img_length, not from the number of parsed URLs, so it can
            // be larger than three.
            news_gallery_image_num.setText(mediaItem.getImg_length() + "");

            //已读使得标题变灰
            if (readList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // The common holder receives the item after all gallery views are set.
            super.bindItem(mediaItem);
        }
    }
}
