/*
 * Binds a list of ListV3Item news entries into a RecyclerView, using one of nine holder classes
 * for each row. getItemViewType works out a type number from article_mode, thumbnail_style and the
 * JSON thumbnail array. onCreateViewHolder inflates the matching layout and holder, and
 * onBindViewHolder hands the item to that holder's bind. Every holder shares the adapter's Gson,
 * context, listener, article source and list of read article ids, which turns read titles grey.
 * Banner taps open an article or a web page directly, video covers fetch the stream address from
 * NewsModel before playing, and all other taps go to the ItemListener.
 */
package com.pelnelix.ventures.tm_news.adapter;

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
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.ArticleVideo;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListInSpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private Context mContext;
    /**
     * Backing list. setData installs the caller's list by reference, so later addData calls append
     * into that same list object.
     */
    private List<ListV3Item> listData = new ArrayList<>();
    /**
     * One Gson instance is reused for every thumbnail, banner and content parse, both in
     * getItemViewType and in the holders.
     */
    private Gson gson = new Gson();
    private boolean isPlay = true;
    /**
     * Article ids, as strings, loaded from SPUtil under the "readed" key. Each holder greys out a
     * title whose id appears here.
     */
    private List<String> hideList = new ArrayList<>();
    /**
     * Receives item taps through clickItem and dismiss requests through noLikeItem.
     * onCreateViewHolder passes this same instance to every holder.
     */
    private ItemListener.JsonObject itemListener;
    /**
     * Handed to every CommonHolder and sent along with banner navigation, both to
     * goNativeArticleInternal and as the article_source extra. It holds 1 only until the
     * constructor overwrites it.
     */
    private int articleSource = 1;

    /**
     * The read-article list is loaded once here. Call updateHideList later to pick up articles
     * read since then.
     */
    public NewsListInSpecialAdapter(Context context, ItemListener.JsonObject itemSelectedListener,int articleSource) {
        this.itemListener = itemSelectedListener;
        mContext = context;
        hideList = SPUtil.getArticle(mContext, "readed");
        this.articleSource = articleSource;
    }

    /**
     * Reloads the read ids without notifying the adapter, so only rows bound afterwards show the
     * new grey titles. Pair it with a notify call to refresh rows already on screen.
     */
    public void updateHideList() {
        hideList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Swaps the whole list reference and redraws every row. A null list is tolerated by
     * getItemCount.
     */
    public void setData(List<ListV3Item> data) {
        listData = data;
        notifyDataSetChanged();
    }

    public List<ListV3Item> getData() {
        return listData;
    }

    /**
     * Appends to the current list, then redraws every row rather than only the inserted range.
     */
    public void addData(List<ListV3Item> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view;
        RecyclerView.ViewHolder holder;
        switch (viewType) {
            case 0:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                holder = new BannerHolder(view, itemListener);
                break;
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
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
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

            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view, itemListener);
                break;
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                holder = new GalleryHolder(view, itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                holder = new TextHolder(view, itemListener);
                break;
        }
        return holder;
    }

    /**
     * Picks the layout from the article mode, or from the thumbnail style when one is set.
     * Plain articles without a thumbnail style are laid out by their image count.
     */
    @Override
    public int getItemViewType(int position) {
        int type;
        // article_mode 0 is checked before thumbnail_style, so such an item is always a banner row
        // (type 0), whatever its style.
        if (listData.get(position).getArticle_mode() == 0) {
            type = 0;
        } else if (listData.get(position).getThumbnail_style() == 0) {
            if (listData.get(position).getArticle_mode() == 1) {
                if (!TextUtils.isEmpty(listData.get(position).getThumbnail())) {
                    // The thumbnail field is a JSON string array. For example, ["a.jpg","b.jpg"]
                    // parses to size 2, giving type 6 and Image2Holder. Four or more URLs, or an
                    // empty array, fall through to type 1.
                    List<String> img = gson.fromJson(listData.get(position).getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    if (img.size() == 1) {
                        type = 4;
                    } else if (img.size() == 2) {
                        type = 6;
                    } else if (img.size() == 3) {
                        type = 2;
                    } else {
                        type = 1;
                    }
                } else {
                    type = 1;
                }
            } else if (listData.get(position).getArticle_mode() == 2) {
                type = 12;
            } else {
                type = 13;
            }
        } else {
            // A non-zero style is used directly as the view type. Style 3 selects Image1HolderLeft
            // and style 5 selects Image1HolderBig, regardless of how many thumbnails exist.
            type = listData.get(position).getThumbnail_style();
        }
        return type;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // Holders are matched by class rather than by view type, so a type that fell into the
        // default case still binds as a TextHolder.
        ListV3Item item = listData.get(position);
        // Each bind re-reads the item and re-attaches every listener, because a view recycled from
        // another position still holds the old row's state.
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

        }
        // BannerHolder extends RecyclerView.ViewHolder directly, unlike the CommonHolder rows
        // above, and is checked on its own.
        if (holder instanceof BannerHolder) {
            ((BannerHolder) holder).bind(item);
        }
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position, @NonNull List<Object> payloads) {
        // Payloads are ignored and every partial update does a full rebind. VideoHolder compares
        // its stored article id so that rebinding the same item does not cover a video that is
        // already playing.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Guards against the null list that setData may install.
        return listData != null ? listData.size() : 0;
    }

    public void stopPlay(int position) {
        isPlay = false;
    }

    /**
     * Fetches the article's video address and starts playback in the given player.
     */
    private void getUrl(int mArticleId, StandardGSYVideoPlayer mPlayer,
                        OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        // The list item carries no playable address, so it is fetched per article, with the stored
        // token, when the cover is tapped.
        NewsModel newsModel = NewsModelImpl.getInstance(mContext);
        // On success the callback's OnNext configures and starts the player. onError and onCancel
        // instead restore the row's cover mask.
        newsModel.getArticleVideoOne(TMSharedPUtil.getTMToken(mContext), mArticleId,
                new RxNewsBaseCallBack<JsonObject>(mContext) {
                    @Override
                    protected void OnNext(Object tag, int code, String message, JsonObject response) {
                        Log.i(TAG, "getArticleVideoOne: " + gson.toJson(response));
                        // The response is round-tripped through JSON into ArticleVideo. Its
                        // content is itself a JSON string, parsed again to read video_url and
                        // video_name.
                        ArticleVideo mArticleDetail = gson.fromJson(gson.toJson(response), ArticleVideo.class);
                        JsonObject jObj = gson.fromJson(mArticleDetail.getContent(), JsonObject.class);
                        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                        // Touch gestures on, automatic rotation and landscape lock off, fullscreen
                        // sized by the video, fullscreen lock enabled and no caching while
                        // playing. build applies all of this to the row's own player.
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
                                }).setLockClickListener(new LockClickListener() {
                            @Override
                            public void onClick(View view, boolean lock) {
                                // Locking the player turns orientation handling off and unlocking
                                // turns it back on. When orientationUtils is null the lock only
                                // affects the player itself.
                                if (orientationUtils != null) {
                                    orientationUtils.setEnable(!lock);
                                }
                            }
                        }).build(mPlayer);
                        // Playback starts as soon as the options are built, because the user has
                        // already tapped the cover.
                        mPlayer.startPlayLogic();

                    }

                    @Override
                    public void onError(Object tag, Throwable e) {
                        super.onError(tag, e);
                        // The mask was hidden when tapped. Showing it again after an error lets
                        // the user tap to try once more.
                        rlVideoMask.setVisibility(View.VISIBLE);
                    }

                    @Override
                    public void onCancel(Object tag, Throwable e) {
                        super.onCancel(tag, e);
                        // A cancelled request also brings the cover back, so the row is not left
                        // showing an empty player.
                        rlVideoMask.setVisibility(View.VISIBLE);
                    }
                });
    }


    /**
     * Banner image loader backed by Glide.
     */
    private class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            // Banner entries may be drawable resource ids (Integer) or URL strings. Any other type
            // reaches the String cast.
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

    /**
     * Carousel row for article_mode 0 items. The item's content is a JSON array of banner entries,
     * each with a title, image URL, link mode and target.
     */
    class BannerHolder extends RecyclerView.ViewHolder {

        private ListV3Item jsonObject;
        private Banner mBanner;
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();

        BannerHolder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            // The holder is reused across rows, so the parallel title and image lists are emptied
            // before refilling. Index i in both lists refers to bannerList entry i.
            images.clear();
            titles.clear();
            // bannerList is local to this bind and captured by the click listener below, so each
            // tap resolves against the entries from the latest bind.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> bannerList = gson.fromJson(mediaItem.getContent(),
                    new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
                    }.getType());

            for (int i = 0; i < bannerList.size(); i++) {
                titles.add(bannerList.get(i).getTitle());
                images.add(bannerList.get(i).getBanner_img_url());
            }

            mBanner.setImageLoader(new GlideImageLoader());
            mBanner.setImages(images)
                    .setDelayTime(3000)
                    .setBannerTitles(titles)
                    .setBannerStyle(5);
            mBanner.setOnBannerListener(position -> {
                // Ignores a tap position beyond the entries built in this bind.
                if (titles.size() > position) {
                    // url_mode 1 opens the article in the app, which needs mContext to be an
                    // Activity for the cast. Any other mode sends an implicit intent whose action
                    // is the package name plus ".find.normal", carrying out_url.
                    if (bannerList.get(position).getUrl_mode() == 1) {
                        ActivityUtil.getInstance().goNativeArticleInternal(mContext, (Activity) mContext, bannerList.get(position).getArticle_id(), bannerList.get(position).getArticle_mode(),  articleSource);
                    } else {
                        String action = mContext.getPackageName() + ".find.normal";
                        Intent intent = new Intent(action);
                        Bundle bundle = new Bundle();
                        // The receiving screen gets type 2, an empty model_name, the link URL and
                        // the article source in one bundle.
                        bundle.putInt("type", 2);
                        bundle.putString("model_name", "");
                        bundle.putString("url", bannerList.get(position).getOut_url());
                        bundle.putInt("article_source", articleSource);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }
            });
            // start runs last, so the carousel begins with the images, titles, 3000 ms delay and
            // listener set just above.
            mBanner.start();
        }
    }

    /**
     * Single-image row for type 4, which getItemViewType picks when the thumbnail array has
     * exactly one URL and no style is set.
     */
    class Image1Holder extends CommonHolder {
        private ListV3Item jsonObject;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option,news_view_iv;
        private ItemListener.JsonObject itemClick;

        /**
         * Title colors read from the layout at construction. They restore the normal look when a
         * recycled view moves from a read item to an unread one.
         */
        private ColorStateList titleColors;

        Image1Holder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            // CommonHolder receives the adapter's context and article source along with the view.
            super(itemView, mContext,articleSource);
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
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            // When the thumbnail string is empty, the image view is not touched.
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> img = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Only the first URL is used. An empty array shows the default image.
                if (img.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                } else {
                    // Clearing the pending Glide request keeps a late load for a previous row from
                    // landing in this recycled view.
                    GlideApp.with(mContext).clear(news_image1);
                    news_image1.setImageResource(R.drawable.ic_news_icon_default);
                }
            }

            // itemClick is the listener passed to the constructor, which onCreateViewHolder sets
            // to the adapter's own itemListener, so both click paths reach one object.
            llImage1.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemClick.clickItem(mediaItem);
            });
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(mediaItem);
            });
            // Ids are compared as strings. For example, article 1024 matches "1024" in hideList
            // and its title turns grey (#ADADAD), while other titles get their layout colors back.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // The dismiss button's listener is wired, but the button is hidden in every row of
            // this list.
            news_handle_option.setVisibility(View.GONE);
            // The base holder's bindItem runs after this holder has set its own views.
            super.bindItem(mediaItem);

        }
    }

    /**
     * Single-image row for thumbnail_style 3. Binding follows Image1Holder, but no default image
     * is set when the thumbnail array is empty.
     */
    class Image1HolderLeft extends CommonHolder {
        private ListV3Item jsonObject;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ItemListener.JsonObject itemClick;
        private ImageView news_view_iv;

        private ColorStateList titleColors;

        Image1HolderLeft(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext,articleSource);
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
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> img = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (img.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            llImage1.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemClick.clickItem(mediaItem);
            });
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(mediaItem);
            });
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            news_handle_option.setVisibility(View.GONE);
            super.bindItem(mediaItem);

        }
    }

    /**
     * Large single-image row for thumbnail_style 5. The whole ll_image_big area is the tap target.
     */
    class Image1HolderBig extends CommonHolder {
        private ListV3Item jsonObject;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private ImageView news_handle_option;
        private LinearLayout llImageBig;
        private ImageView news_view_iv;

        private ColorStateList titleColors;

        Image1HolderBig(View itemView, ItemListener.JsonObject itemSelectedListener) {
            // The listener argument is not kept here; taps go straight to the adapter's
            // itemListener, the same object onCreateViewHolder passes in.
            super(itemView, mContext,articleSource);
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
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(mediaItem);
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> img = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (img.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                }
            }
            news_title.setText(jsonObject.getTitle());
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            llImageBig.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.clickItem(mediaItem);
            });
            news_handle_option.setVisibility(View.GONE);
            super.bindItem(mediaItem);
        }
    }

    /**
     * Two-image row for type 6. Both pictures load only when at least two URLs exist.
     */
    class Image2Holder extends CommonHolder {

        private ListV3Item jsonObject;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private ImageView news_image2;
        private LinearLayout llImage2;
        private ImageView news_handle_option;
        private ImageView news_view_iv;

        private ColorStateList titleColors;

        Image2Holder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext,articleSource);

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
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(mediaItem);
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> img = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Requires at least two URLs. Only the first two are shown and any further ones
                // are ignored.
                if (img.size() > 1 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(img.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                }
            }

            llImage2.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.clickItem(mediaItem);
            });
            news_title.setText(jsonObject.getTitle());

            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            news_handle_option.setVisibility(View.GONE);
            super.bindItem(mediaItem);
        }

    }

    /**
     * Three-image row for type 2. Its own itemListener field shadows the adapter's, but
     * onCreateViewHolder passes the adapter's listener, so both names reach the same object.
     */
    class Image3Holder extends CommonHolder {
        private ListV3Item jsonObject;
        private WebView mWebView;
        private ItemListener.JsonObject itemListener;
        private ColorStateList titleColors;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_image1;
        private ImageView news_image2;
        private ImageView news_image3;
        private LinearLayout llImage3;
        private ImageView news_handle_option;
        private ImageView news_view_iv;


        Image3Holder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext,articleSource);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            llImage3 = itemView.findViewById(R.id.ll_image3);
            itemListener = itemSelectedListener;

            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(mediaItem);
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> img = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // All three images load together only when the array holds at least three URLs.
                // With fewer, none of the three views is changed.
                if (img.size() > 2 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    GlideApp.with(mContext).load(img.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                    GlideApp.with(mContext).load(img.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                }
            }

            llImage3.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                // Reads the jsonObject field, which holds the item from the latest bind, so a
                // recycled view reports the item it currently shows.
                itemListener.clickItem(jsonObject);
            });

            news_title.setText(jsonObject.getTitle());
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }

            news_handle_option.setVisibility(View.GONE);
            super.bindItem(mediaItem);

        }

    }

    /**
     * Inline video row (type 12). A cover mask sits over the player until it is tapped, and getUrl
     * then loads and starts the stream in place.
     */
    class VideoHolder extends CommonHolder {
        OrientationUtils orientationUtils;
        private StandardGSYVideoPlayer mPlayer;
        private RelativeLayout rlVideoMask;
        private TextView videoLength;
        private ImageView imageCover;
        private ImageView news_handle_option;
        private ItemListener.JsonObject itemSelectedListener;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private TextView news_video_length;
        private LinearLayout llVideo;
        /**
         * Article id from the last bind. It is 0 before the first bind, and the mask click treats
         * 0 as nothing to play.
         */
        private int mArticleId;
        private ColorStateList titleColors;

        VideoHolder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext,articleSource);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);


            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            news_video_length = itemView.findViewById(R.id.news_video_length);

            // Tapping the cover hides it and starts loading the video.
            rlVideoMask.setOnClickListener(view -> {
                AutoTrackerAgent.onViewClick(view);
                rlVideoMask.setVisibility(View.GONE);
                // The listener is set once, in the constructor, and reads mArticleId at tap time,
                // so it always plays the article most recently bound.
                if (mArticleId != 0) getUrl(mArticleId, mPlayer, orientationUtils, rlVideoMask);
            });


            // The inline player shows neither a back button nor a title.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item jsonObject) {
            // The mask comes back only when a different article is bound. Rebinding the same item,
            // for example through a payload update, leaves a playing video uncovered.
            if (mArticleId != jsonObject.getArticle_id()) rlVideoMask.setVisibility(View.VISIBLE);
            mArticleId = jsonObject.getArticle_id();

            mPlayer.setNeedShowWifiTip(true);
            mPlayer.getFullscreenButton().setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                // startWindowFullscreen returns the separate fullscreen player, whose title view
                // has to be hidden on its own.
                mPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
            });

            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            if (jsonObject.getContent() != null) {
                // Item content is a JSON object. video_time is read only when the key exists and
                // is not JSON null.
                JsonObject content = gson.fromJson(jsonObject.getContent(), JsonObject.class);
                if (content.has("video_time") && !content.get("video_time").isJsonNull()) {
                    // video_time may be fractional and is truncated to whole seconds, so 125.7
                    // becomes 125 before StringUtil.getFormatTime formats it.
                    int seconds = new Double(content.get("video_time").getAsDouble()).intValue();
                    news_video_length.setText(StringUtil.getFormatTime(seconds));
                }
            }

            // This runs after the content-based value, so the item's own video_time field is what
            // stays on screen.
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));

            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(jsonObject);
            });
            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> img = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // The first thumbnail URL becomes the cover image shown behind the mask.
                if (img.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }

            }
            llVideo.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.clickItem(jsonObject);
            });

            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // Video rows hide the view counter and its icon, as text rows do.
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
            super.bindItem(jsonObject);
        }

    }

    /**
     * Gallery row (type 13). It shows up to three preview images and the picture count from
     * img_length.
     */
    class GalleryHolder extends CommonHolder {
        private ListV3Item jsonObject;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView image1;
        private ImageView image2;
        private ImageView image3;
        private LinearLayout mllGallery;
        private TextView news_gallery_image_num;
        private ColorStateList titleColors;
        private ImageView news_handle_option;
        private ImageView news_view_iv;

        GalleryHolder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext,articleSource);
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
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(jsonObject);
            });
            mllGallery.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.clickItem(jsonObject);
            });
            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> img = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (img.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(img.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                    // The second and third previews load only when their URLs exist in the array.
                    if (img.size() > 1) {
                        GlideApp.with(mContext).load(img.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                    }
                    if (img.size() > 2) {
                        GlideApp.with(mContext).load(img.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                    }
                }
            }
            // Concatenating with "" passes a String to setText. A bare int would be treated as a
            // string resource id.
            news_gallery_image_num.setText("" + mediaItem.getImg_length());
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            news_handle_option.setVisibility(View.GONE);
            super.bindItem(mediaItem);
        }

    }

    /**
     * Title-only row, used for type 1 and for every view type onCreateViewHolder does not
     * recognise. ll_image0 is the tap target.
     */
    class TextHolder extends CommonHolder {
        private ListV3Item jsonObject;
        private LinearLayout llImage0;
        private TextView news_title;
        private TextView news_publish_time;
        private ImageView news_handle_option;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;

        private ColorStateList titleColors;

        TextHolder(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView, mContext,articleSource);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_handle_option = itemView.findViewById(R.id.news_handle_option);

            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            llImage0 = itemView.findViewById(R.id.ll_image0);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item mediaItem) {
            jsonObject = mediaItem;
            news_title.setText(jsonObject.getTitle());
            news_handle_option.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.noLikeItem(jsonObject);
            });
            llImage0.setOnClickListener(v -> {
                AutoTrackerAgent.onViewClick(v);
                itemListener.clickItem(jsonObject);
            });

            // Same read check as the image rows: a matching id string greys the title, and any
            // other id gets the original layout colors back.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            news_view_number.setVisibility(View.GONE);
            news_view_iv.setVisibility(View.GONE);
            news_handle_option.setVisibility(View.GONE);
            // Called last, after the counter, icon and dismiss button have been hidden.
            super.bindItem(mediaItem);
        }

    }

}
