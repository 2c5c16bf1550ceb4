/*
 * Shows a scrolling list of recommended articles, choosing each row's layout and holder from the
 * item's article mode number. Items arrive through setData, which replaces the list, or addData,
 * which appends to it. onBindViewHolder then passes each item to the matching holder's bind
 * method. The holders fill in title, publish time, author and read count, and decode thumbnail
 * URLs from a JSON array string. Clicks go back to the listener given to the constructor. The
 * holders are inner classes, so they share the adapter's context, Gson instance and listener, and
 * a video-detail request can set up a GSY player for a given article id.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.Intent;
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
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ArticleVideo;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * The holders are non-static inner classes so they can reach mContext, gson and itemListener
 * without taking them as arguments.
 */
public class RecommendAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts as an empty list so getItemCount and addData work before setData is called. setData
     * stores the caller's list reference, so later addData calls append into that same list
     * object.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    /**
     * Receives every row click as the clicked ArticleListBean. The same instance is also handed to
     * each holder through its constructor.
     */
    private  ItemListener.Recommend itemListener;
    /**
     * Used for Glide loads, the package name in banner intents, and starting activities.
     */
    private Context mContext;
    /**
     * Parses each item's thumbnail field, which holds a JSON array of image URLs. getUrl also uses
     * it to reshape the video detail response.
     */
    private Gson gson = new Gson();

    /**
     * The context must be able to start activities, because banner clicks call startActivity on it
     * directly.
     */
    public RecommendAdapter(Context context, ItemListener.Recommend itemSelectedListener) {
        this.itemListener = itemSelectedListener;
        mContext = context;
    }

    /**
     * Keeps the given list itself rather than a copy and redraws every row. A null list makes
     * getItemCount report zero rows.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to whatever list setData last stored, then redraws every row, not just the new
     * range.
     */
    public void addData(List<ListV3Item.ArticleListBean> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }


    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_white, parent, false);
                holder = new Image1Holder(view, this.itemListener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list6_video_white, parent, false);
                holder = new VideoHolder(view, this.itemListener);
                break;

            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list7_gallery_white, parent, false);
                holder = new GalleryHolder(view, this.itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_white, parent, false);
                holder = new Image1Holder(view, this.itemListener);
                break;
        }
        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // The raw article mode becomes the view type, so RecyclerView only recycles a holder into
        // rows with the same mode number.
        return listData.get(position).getArticle_mode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The holder classes do not extend one another, so the order of the instanceof tests does
        // not change which bind runs. A holder of any other class is left unbound.
        ListV3Item.ArticleListBean item = listData.get(position);
        if (holder instanceof VideoHolder) {
            ((VideoHolder) holder).bind(item);
        } else if (holder instanceof TextHolder) {
            ((TextHolder) holder).bind(item);
        } else if (holder instanceof Image1Holder) {
            ((Image1Holder) holder).bind(item);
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial-change notification still does a full rebind of the
        // row.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Guards against a null list passed to setData, reporting zero rows instead.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Turns one list item into an image carousel. The item's content field holds a JSON array of
     * banner entries, each with an image URL, title, link mode and outside URL.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private ListV3Item.ArticleListBean jsonObject;
        private Banner mBanner;
        /**
         * images and titles are parallel lists: index i of each describes the same banner, and the
         * carousel click position indexes both.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        BannerHolder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);

        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // Both lists are cleared first so a recycled holder does not keep the previous item's
            // banners.
            images.clear();
            titles.clear();
            // Gson maps the content string onto a list of Banner beans. A string that is not a
            // JSON array makes Gson throw a JsonSyntaxException here.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> bannerList = (List<com.pelnelix.ventures.tm_news.bean.news.Banner>) GsonUtil.gson.fromJson(mediaItem.getContent(), new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            // Copies each banner's title and image URL in order, keeping the two lists aligned
            // with bannerList.
            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
                images.add(bannerList.get(i).getBanner_img_url());
            }
            //设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(images)
                    //设置轮播时间
                    .setDelayTime(3000)
                    //设置标题
                    .setBannerTitles(titles)
                    //设置指示器样式
                    .setBannerStyle(1);
            // position is the index of the tapped slide. Because titles holds one entry per
            // banner, the size check keeps bannerList.get within range. Both branches start the
            // same implicit action with the banner's out_url. Only the "type" extra differs:
            // url_mode 1 sends type 1, and any other mode, for example 0, sends type 2.
            mBanner.setOnBannerListener(position -> {
                if (titles.size() > position) {
                    if (bannerList.get(position).getUrl_mode() == 1) {
                        // The action string is the app's own package name plus ".find.normal". If
                        // no activity declares that action, startActivity throws
                        // ActivityNotFoundException.
                        String action = mContext.getPackageName() + ".find.normal";
                        Intent intent = new Intent(action);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("model_name", "");
                        bundle.putString("url", bannerList.get(position).getOut_url());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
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
            // Playback starts only after the loader, images, titles and click listener are set, so
            // the first slide shows with its title.
            mBanner.start();
        }
    }

    /**
     * Shows a gallery article as a title row, the first thumbnail as cover, and a count of its
     * images.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_handle_option;
        private LinearLayout mllGallery;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private ImageView image1;
        private TextView news_gallery_image_num;
        private ImageView news_view_iv;
        GalleryHolder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            mllGallery = itemView.findViewById(R.id.ll_image0);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            image1 = itemView.findViewById(R.id.news_image1);
            news_gallery_image_num = itemView.findViewById(R.id.news_gallery_image_num);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            // The click listeners below read this field when the click happens, so after a rebind
            // they report the newly bound item.
            jsonObject = mediaItem;
            // The option button and the whole gallery area both report the same item to the
            // listener. AutoTrackerAgent records the view click first.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides the eye icon and blanks the number. Any other count shows
            // both, for example 57 is shown as "57".
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            // The thumbnail field is a JSON array string of URLs. An empty or null string skips
            // image loading, so the cover keeps whatever it showed before.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Only the first URL is loaded as the cover. A two-entry array loads entry 0, and
                // an empty array loads nothing.
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                    }
                }
            }
            // The image count comes from getImageLength, not from the size of the thumbnail array.
            news_gallery_image_num.setText(mediaItem.getImageLength() + "");
        }
    }


    /**
     * Shows an article with three thumbnails side by side, plus the usual title, time, author and
     * read-count row.
     */
    class Image3Holder extends RecyclerView.ViewHolder {
        /**
         * Holds the listener passed to the constructor. It is the same object as the adapter's
         * itemListener, because onCreateViewHolder passes that field in.
         */
        private ItemListener.Recommend itemListener;
        private ImageView news_image1, news_image2, news_image3;
        private LinearLayout llImage3;
        private WebView mWebView;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private ImageView news_view_iv;
        private ImageView news_handle_option;
        private ListV3Item.ArticleListBean jsonObject;

        Image3Holder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            llImage3 = itemView.findViewById(R.id.ll_image3);
            itemListener = itemSelectedListener;
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(mediaItem);
                }
            });
            // As in the other holders, the thumbnail string is parsed as a JSON array of image
            // URLs before anything is loaded.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least three URLs. With three or more, entries 0, 1 and 2 fill the three
                // views and any extra entries are ignored. With fewer than three, no load is
                // started and all three views are left unchanged.
                if (list.size() > 2) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                        GlideApp.with(mContext).load(list.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                    }
                }
            }
            // Taps on the image strip report the bound item, the same as the option button above.
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // Zero reads hides the eye icon and clears the count. Otherwise the count is shown as
            // plain digits.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
        }

    }

    /**
     * Shows an article with two thumbnails side by side, plus title, time, author and read count.
     */
    class Image2Holder extends RecyclerView.ViewHolder {
        private ImageView news_image1, news_image2;
        private LinearLayout llImage2;
        private ImageView news_handle_option;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private ImageView news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;

        Image2Holder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            llImage2 = itemView.findViewById(R.id.ll_image2);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            // An empty thumbnail string skips this block, leaving both image views as they were.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least two URLs. Entries 0 and 1 fill the two views, so a three-entry
                // array still shows only the first two.
                if (list.size() > 1) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                            GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                            GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                        }
                    }
            }
            // Taps on the two-image strip and on the option button both pass the bound item to the
            // listener.
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
        }
    }

    /**
     * Shows an article with one thumbnail, which is hidden when the thumbnail array is empty. This
     * holder is also used for every article mode other than 2 and 3.
     */
    class Image1Holder extends RecyclerView.ViewHolder {
        private ImageView news_image1;
        private LinearLayout llImage1;
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        /**
         * Same listener object as the adapter's itemListener. The row click goes through this
         * field and the option click through the adapter's field.
         */
        private ItemListener.Recommend itemClick;
        private ImageView news_handle_option;
        private ImageView news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;

        Image1Holder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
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
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            // With an empty thumbnail string the block is skipped, so the image keeps the
            // visibility it had from the previous bind.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // A parsed array with at least one URL shows the image and loads entry 0. An empty
                // array "[]" hides the image view entirely.
                if (list.size() > 0) {
                    news_image1.setVisibility(View.VISIBLE);
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                } else {
                    news_image1.setVisibility(View.GONE);
                }
            }
            // The whole row reports the item captured at bind time, not the jsonObject field.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemClick.clickRecommendOne(mediaItem);
                }
            });
            // The option button reports the same item through the adapter's listener field.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(mediaItem);
                }
            });
        }
    }

    /**
     * Shows a text-only article row with title, time, author and read count, and no images.
     */
    class TextHolder extends RecyclerView.ViewHolder {
        private TextView news_title, news_publish_time, news_publish_user, news_view_number;
        private ImageView news_handle_option;
        private LinearLayout llImage0;
        private ImageView news_view_iv;
        private ListV3Item.ArticleListBean jsonObject;

        TextHolder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            // The ll_image0 container acts as the tap target for opening the article.
            llImage0 = (LinearLayout) itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // Zero reads hides the eye icon and blanks the count. Any other value is shown as
            // digits.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            // The option button and the text row both send the bound item to the listener.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
        }
    }

    /**
     * Shows a video article as a cover image with metadata. Tapping reports the item to the
     * listener, and bind does not start playback.
     */
    class VideoHolder extends RecyclerView.ViewHolder {
        private ItemListener.Recommend itemSelectedListener;
        private TextView news_title, news_publish_time, news_publish_user, news_view_num;
        private StandardGSYVideoPlayer mPlayer;
        OrientationUtils orientationUtils;
        private TextView news_video_length;
        private RelativeLayout rlVideoMask;
        private ImageView imageCover;
        private TextView videoLength;
        private ImageView news_handle_option;
        private ImageView news_view_iv;
        private LinearLayout llVideo;
        /**
         * Records the article id from the last bind. getUrl takes an article id like this one to
         * fetch the playable video.
         */
        private int mArticleId;

        VideoHolder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_num = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llVideo = itemView.findViewById(R.id.ll_image0);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            // Records the id before any views are filled, so it always matches the currently bound
            // item.
            mArticleId = jsonObject.getArticle_id();
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // Read count 0 hides the eye icon and clears the text. Otherwise the number is shown.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(jsonObject.getRead_num() + "");
            }
            // The cover is the first URL in the thumbnail JSON array. An empty string or an empty
            // array leaves the cover unchanged.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                    }
                }
            }
            // Tapping the video row reports the item rather than playing inline.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
        }
    }

    /**
     * Requests the video details for an article id using the stored login token. When the response
     * arrives, it builds player options from the video URL and name and starts playback on the
     * given player. The callback runs after the request completes, so mPlayer must still belong to
     * the same article at that point.
     */
    private void getUrl(int mArticleId, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils) {
        NewsModel newsModel = NewsModelImpl.getInstance(mContext);
        newsModel.getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                // Logs the full response as JSON before it is parsed.
                Log.i(TAG, "getArticleVideoOne: " + gson.toJson(response));
                // Serializes the JsonObject and parses it again, which maps its fields onto the
                // ArticleVideo bean.
                ArticleVideo mArticleDetail = gson.fromJson(gson.toJson(response), ArticleVideo.class);
                // The bean's content field is itself a JSON string, which holds video_url and
                // video_name. If either key is missing, get returns null and getAsString throws a
                // NullPointerException.
                JsonObject jObj = gson.fromJson(mArticleDetail.getContent(), JsonObject.class);
                GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                // Each chained setter configures the builder, and build applies every option to
                // mPlayer at once.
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
                            @Override
                            public void onPrepared(String url, Object... objects) {
                                super.onPrepared(url, objects);

                            }

                            @Override
                            public void onQuitFullscreen(String url, Object... objects) {
                                super.onQuitFullscreen(url, objects);
                            }
                        }).setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        // orientationUtils may be null. When it is present, locking the screen
                        // disables orientation handling and unlocking enables it again.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);
                // Playback starts only after build has given the player its URL and callbacks.
                mPlayer.startPlayLogic();
            }

        });
    }

    /**
     * Image loader the banner calls once for each entry in images.
     */
    private class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // An Integer path is loaded as a drawable resource id, and any other value is cast to
            // String as a URL. The images list here holds only Strings, so the String branch runs.
            // Any other object type would throw a ClassCastException.
            if (path instanceof Integer) {
                GlideApp.with(context)
                        .load((int) path)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            } else {
                GlideApp.with(context)
                        .load((String) path)
                        .placeholder(R.drawable.ic_news_icon_default)
                        .into(imageView);
            }

        }
    }
}
