/*
 * Displays a feed of article entries in a RecyclerView, choosing a row layout and holder from each
 * entry's article mode. The list is filled through setData or addData. Each holder's bind method
 * copies title, publish time, author, read count and thumbnails into its views, then wires clicks
 * to the shared Recommend listener. Thumbnails arrive as a JSON string array that is parsed on
 * every bind and loaded with Glide. getUrl requests an article's video details, parses the video
 * URL and name out of a nested JSON string, and starts a GSY player with them.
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

public class RecommendAdapterBlack extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Receives every row's option and body clicks; onCreateViewHolder hands this same object to
     * each holder, so holder-level listener fields point at it too.
     */
    private ItemListener.Recommend itemListener;
    /**
     * Starts as an empty list so addData works before setData is called; setData replaces it with
     * the caller's own list object, not a copy.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    /**
     * Shared Gson used to parse thumbnail arrays in the holders and the video response in getUrl.
     */
    private Gson gson = new Gson();
    /**
     * Context from the constructor, used for Glide loads, the session token in getUrl, and
     * starting activities from banner clicks.
     */
    private Context mContext;

    public RecommendAdapterBlack(Context context, ItemListener.Recommend itemSelectedListener) {
        this.itemListener = itemSelectedListener;
        this.mContext = context;
    }

    /**
     * Keeps the given list reference as-is, so later addData calls append into the caller's list;
     * a null list makes getItemCount return 0.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends to the current list and redraws every row, not just the new range.
     */
    public void addData(List<ListV3Item.ArticleListBean> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }


    /**
     * The viewType is the article mode from getItemViewType: 1 gives Image1Holder, 2 gives
     * VideoHolder, 3 gives GalleryHolder, and any other value falls back to Image1Holder with the
     * same layout as mode 1. For example, mode 5 renders as a single-image row.
     */
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_black, parent, false);
                holder = new Image1Holder(view, itemListener);
                break;
            case 2:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list6_video_black, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list7_gallery_black, parent, false);
                holder = new GalleryHolder(view, itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_rec_list5_nop_black, parent, false);
                holder = new Image1Holder(view, itemListener);
                break;
        }
        return holder;
    }

    /**
     * Returns the entry's article mode unchanged, so the mode values are exactly the view types
     * that onCreateViewHolder switches on.
     */
    @Override
    public int getItemViewType(int position) {
        return listData.get(position).getArticle_mode();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        // The same item is passed to whichever holder matched, and each bind overwrites all of
        // that holder's text, so a recycled holder never keeps an earlier row's title or author.
        ListV3Item.ArticleListBean item = listData.get(position);

        // Dispatch is by holder class rather than view type; no holder class here extends another,
        // so at most one branch matches.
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

    /**
     * Payloads are ignored, so a partial-change notification still does a full rebind of the row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        onBindViewHolder(holder, position);
    }

    /**
     * Guards against a null list left by setData(null).
     */
    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }


    /**
     * 分两步实现：
     * 1.请求信息
     * 2.播放视频
     */
    private void getUrl(int mArticleId, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils) {
        // Runs in two stages: the network call fetches the article's video record, then the
        // callback builds and starts the player. Playback only begins once OnNext fires.
        NewsModel newsModel = NewsModelImpl.getInstance(mContext);
        // The session token comes from shared preferences on each call, so a token change applies
        // to the next request.
        newsModel.getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), mArticleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "getArticleVideoOne: " + gson.toJson(response));
                // Converts the response to text and back into ArticleVideo, because the callback
                // hands over a raw JsonObject.
                ArticleVideo mArticleDetail = gson.fromJson(gson.toJson(response), ArticleVideo.class);
                // The record's content field is itself a JSON string; it is parsed a second time
                // to reach the video_url and video_name keys read below.
                JsonObject jObj = gson.fromJson(mArticleDetail.getContent(), JsonObject.class);

                // Options are applied to mPlayer through build before startPlayLogic, so the
                // player already has its URL and title when playback starts.
                GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();

                //这里是视频地址，也可以是本地文件地址。
                gsyVideoOptionBuilder
                        .setIsTouchWiget(true)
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
                        })
                        .setLockClickListener(new LockClickListener() {
                            // Locking the screen disables orientation handling and unlocking
                            // enables it again; with no OrientationUtils the lock only affects the
                            // player.
                            @Override
                            public void onClick(View view, boolean lock) {
                                if (orientationUtils != null) {
                                    orientationUtils.setEnable(!lock);
                                }
                            }
                        }).build(mPlayer);

                //开始播放的逻辑
                mPlayer.startPlayLogic();
            }
        });
    }

    /**
     * Glide 加载图片需要重写方法
     */
    private class GlideImageLoader extends ImageLoader {

        /**
         * Banner image paths are either a drawable resource id or a URL string, and each shows the
         * default news icon while loading.
         */
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {

            // An Integer is loaded as a resource id; any other path is cast to String and treated
            // as a URL.
            if (path instanceof Integer) {
                GlideApp.with(context).load((Integer) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }

        }
    }


    /**
     * Shows a rotating carousel whose slides come from the entry's content field, which holds a
     * JSON array of banner records.
     */
    class BannerHolder extends RecyclerView.ViewHolder {

        /**
         * Image URLs and titles in slide order, so index i in both lists and in the parsed banner
         * list is the same slide.
         */
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private Banner mBanner;
        private ListV3Item.ArticleListBean jsonObject;

        BannerHolder(View itemView, ItemListener.Recommend itemSelectedListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // The holder is reused across rows, so both lists are emptied before refilling;
            // otherwise slides from a previous entry would stay in front.
            images.clear();
            titles.clear();
            // Parsed anew on every bind; the click lambda below captures this local list, so
            // clicks resolve against the entry that was bound most recently.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> bannerList = GsonUtil.gson.fromJson(mediaItem.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
                    }.getType());

            // For example, two records give images [url0, url1] and titles [title0, title1], shown
            // in that order.
            for (int i = 0; i < bannerList.size(); i++) {

                titles.add(bannerList.get(i).getTitle());
                images.add(bannerList.get(i).getBanner_img_url());
            }

            // 设置图片加载器
            mBanner.setImageLoader(new GlideImageLoader());
            //设置图片集合
            mBanner.setImages(images).setDelayTime(3000)
                    //设置标题集合（当banner样式有显示title时）
                    .setBannerTitles(titles).setBannerStyle(1);
            // A click builds an implicit intent whose action is the app package name plus
            // ".find.normal" and passes the slide's out_url in a bundle.
            mBanner.setOnBannerListener(position -> {

                // Skips positions past the title list, so a click index outside the parsed banners
                // starts nothing.
                if (titles.size() > position) {

                    // The only difference between the branches is the type extra: url_mode 1 sends
                    // type 1, and every other mode sends type 2. model_name is always sent empty.
                    if (bannerList.get(position).getUrl_mode() == 1) {
                        String action = mContext.getPackageName() + ".find.normal";
                        Intent intent = new Intent(action);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 1);
                        bundle.putString("model_name", "");
                        bundle.putString("url", bannerList.get(position).getOut_url());
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    } else {
                        //参见intent匹配规则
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
            // Called last, after the loader, images, titles and listener are all set, so the
            // carousel starts with its full configuration.
            mBanner.start();

        }
    }


    /**
     * Row for a photo-gallery entry: one cover image, the article's text fields, and a count of
     * the gallery's images.
     */
    class GalleryHolder extends RecyclerView.ViewHolder {

        private TextView news_title;
        private LinearLayout mllGallery;
        private ImageView news_handle_option;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView image1;
        private TextView news_gallery_image_num;
        private ImageView news_view_iv;

        /**
         * The item from the latest bind; the click listeners read this field, so they report the
         * row currently shown rather than the one first bound.
         */
        private ListV3Item.ArticleListBean jsonObject;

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
            jsonObject = mediaItem;
            // The option icon reports the entry through clickOption; a tap on the gallery area
            // reports it through clickRecommendOne.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickOption(jsonObject);
                }
            });
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());

            // A read count of 0 hides the eye icon and blanks the number; for example, 25 shows
            // the icon and the text "25".
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            // The thumbnail field holds a JSON array of image URLs; only its first entry is loaded
            // as the cover.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {

                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                }
            }
            // The count comes from the entry's image length, not from the size of the thumbnail
            // array.
            news_gallery_image_num.setText(mediaItem.getImageLength() + "");
        }
    }

    /**
     * 显示图片的holder
     */
    class Image3Holder extends RecyclerView.ViewHolder {

        /**
         * Set from the constructor argument and shadows the adapter's listener inside this holder;
         * both refer to the object onCreateViewHolder passes in.
         */
        private ItemListener.Recommend itemListener;
        private WebView mWebView;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ImageView news_image1;
        private ImageView news_image2;
        private ImageView news_image3;
        private LinearLayout llImage3;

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
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickOption(mediaItem);
                }
            });

            // Parses the thumbnail JSON array and loads its first three URLs in order into the
            // three image views.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least three URLs; for example, a two-entry array such as
                // ["a.jpg","b.jpg"] loads no images in this row.
                if (list.size() > 2 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {

                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    GlideApp.with(mContext).load(list.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                }
            }
            // A tap anywhere on the image strip opens the article through clickRecommendOne.
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // Same read-count rule as the other rows: 0 hides the icon and blanks the text.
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
     * Row with two thumbnails side by side and the article's text fields.
     */
    class Image2Holder extends RecyclerView.ViewHolder {

        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private ImageView news_image1;
        private ImageView news_image2;
        private LinearLayout llImage2;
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
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickOption(jsonObject);
                }
            });

            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Needs at least two URLs; ["a.jpg","b.jpg"] fills both views, and a one-entry
                // array loads neither.
                if (list.size() > 1 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {

                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                }
            }
            // Opens the article with the entry saved in jsonObject during this bind.
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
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
     * Single-thumbnail row, used for article mode 1 and for any mode without its own case in
     * onCreateViewHolder.
     */
    class Image1Holder extends RecyclerView.ViewHolder {

        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        /**
         * The listener handed to the constructor; body clicks use this one while option clicks use
         * the adapter's field, and onCreateViewHolder passes the same object to both.
         */
        private ItemListener.Recommend itemClick;
        private ListV3Item.ArticleListBean jsonObject;
        private ImageView news_view_iv;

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
            // Set each text / image view etc.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                // Only the first URL of the thumbnail array is shown; an empty array leaves the
                // image view untouched.
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {

                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }

            // The lambda captures mediaItem from this bind, so a recycled holder reports the entry
            // it currently shows.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickRecommendOne(mediaItem);
                }
            });

            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickOption(mediaItem);
                }
            });
        }
    }

    /**
     * 显示文本的holder
     */
    class TextHolder extends RecyclerView.ViewHolder {

        /**
         * Row with text only: no image loading, just the article's text fields and two click
         * targets.
         */
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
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
            llImage0 = itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            // A read count of 0 hides the icon and clears the number; any other count is shown as
            // plain digits.
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }

            // The option icon hands the entry to clickOption, while the body area below opens it
            // through clickRecommendOne.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickOption(jsonObject);
                }
            });

            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
        }
    }


    /**
     * 显示视频的holder
     */
    class VideoHolder extends RecyclerView.ViewHolder {

        /**
         * Article id of the entry bound most recently; getUrl takes an id of this kind to fetch
         * the video.
         */
        private int mArticleId;
        private StandardGSYVideoPlayer mPlayer;
        private ImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_num;
        private ImageView news_view_iv;
        private LinearLayout llVideo;
        private ItemListener.Recommend itemSelectedListener;
        private TextView news_video_length;

        /**
         * Left null here; getUrl's lock listener checks for null before using it.
         */
        OrientationUtils orientationUtils;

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

            // Stored before the views are filled, so the id always matches the entry shown in this
            // row.
            mArticleId = jsonObject.getArticle_id();
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickOption(jsonObject);
                }
            });
            news_title.setText(jsonObject.getTitle());
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_num.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_num.setText(jsonObject.getRead_num() + "");
            }

            // The cover is the first URL in the thumbnail JSON array and has no placeholder,
            // unlike the other rows.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());

                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(list.get(0)).into(imageCover);
                }
            }
            // Tapping the row body reports the entry through clickRecommendOne; this bind does not
            // start any video playback.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickRecommendOne(jsonObject);
                }
            });
        }
    }

}
