/*
 * Turns a list of ArticleListBean items into a RecyclerView feed of news cards, picking one of
 * several card layouts per item and sending taps back through an ItemListener.DefaultStyle.
 * getItemViewType folds each item's thumbnail style, image shape and article mode into a view-type
 * code. onCreateViewHolder inflates the matching layout and holder for that code, and
 * onBindViewHolder hands the item to that holder's bind. Every holder except the banner extends
 * CommonHolder, finishes its bind with bindItem, and sets the title colour by whether the article
 * id is in the list stored under "readed". The adapter-wide thumbnail_style, which is separate
 * from each item's own style, turns on rounded image corners and for value 2 starts video cards
 * with the inline player hidden. Video cards play through a GSY player configured from the item's
 * JSON content, and banner cards run a carousel whose taps open a native article or an external
 * link.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import static com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter.Radius;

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
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item.ArticleListBean;
import com.pelnelix.ventures.tm_news.util.ActivityUtil;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.Banner;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * Each view-type code maps to one layout and holder pair. The holders are inner classes because
 * they read the adapter's context, Gson instance, hideList, thumbnail_style and articleSource
 * directly.
 */
public class DefaultStyleAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Backing list for all positions. setData stores the caller's list itself rather than a copy,
     * so later addData calls append into that same object.
     */
    private List<ArticleListBean> listData = new ArrayList<>();
    private Context mContext;
    /**
     * A single Gson instance, shared by the adapter and all holders, decodes thumbnail arrays,
     * video content objects and banner lists.
     */
    private Gson gson = new Gson();
    private ItemListener.DefaultStyle itemListener;
    /**
     * Article ids kept as strings and loaded once in the constructor from SPUtil under the key
     * "readed". Every CommonHolder-based bind checks the current article id against this list to
     * choose the title colour.
     */
    private List<String> hideList = new ArrayList<>();

    /**
     * Set once by the caller for the whole list and separate from each item's
     * getThumbnail_style(). Holders compare it with 2 to round image corners by Radius, and
     * VideoHolder also uses that value to hide its player until the cover mask is tapped.
     */
    private int thumbnail_style = 1;
    /**
     * Passed to every CommonHolder and, from the banner, to native article navigation and the
     * external-link intent extras.
     */
    private int articleSource = 1;

    /**
     * Forwarded to every CommonHolder-based holder. The banner holder never receives it.
     */
    private boolean displayLabel = true;

    /**
     * The listener is stored as itemListener and handed to every holder that onCreateViewHolder
     * creates. Holder taps and dislikes therefore all reach this one object.
     */
    public DefaultStyleAdapter(Context context, int thumbnail_style, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener, int articleSource) {
        this.thumbnail_style = thumbnail_style;
        itemListener = itemSelectedListener;
        mContext = context;
        // Read once at construction. It is not reloaded on setData or addData.
        hideList = SPUtil.getArticle(mContext, "readed");
        this.articleSource = articleSource;
        this.displayLabel = displayLabel;
    }

    /**
     * Swaps the whole backing reference and redraws every visible row. After setData(null),
     * getItemCount reports 0.
     */
    public void setData(List<ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    /**
     * Appends in place and then calls a full notifyDataSetChanged instead of a range insert, so
     * every visible row is rebound, not just the new ones.
     */
    public void addData(List<ArticleListBean> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }

    /**
     * Returns the live backing list, not a copy. Changes made through it only show after the next
     * notify call.
     */
    public List<ArticleListBean> getData() {
        return listData;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        switch (viewType) {
            // 11 and 13 come straight from an item whose thumbnail style is 11 or 13. 12 also
            // arises when a style-2 item has article_mode 2.
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list1_banner, parent, false);
                // BannerHolder is a plain ViewHolder, not a CommonHolder, so it takes no
                // displayLabel and does not use the listener it is given.
                holder = new BannerHolder(view, itemListener);
                break;
            case 1:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                holder = new TextHolder(view, displayLabel, itemListener);
                break;
            case 2:
                // 3图
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list2_3p, parent, false);
                // An item of style 2 reaches this case only when its article_mode is not 2.
                // Video-mode items of that style were already turned into code 12.
                holder = new Image3Holder(view, displayLabel, itemListener);
                break;
            case 3:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left, parent, false);
                // Left and right single-image holders share the same sizing logic. They differ
                // only in which side of the image frame gets the 20dp margin.
                holder = new Image1HolderLeft(view, displayLabel, itemListener);
                break;
            case 31:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_left_square, parent, false);
                holder = new Image1HolderLeft(view, displayLabel, itemListener);
                break;
            case 4:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p, parent, false);
                holder = new Image1Holder(view, displayLabel, itemListener);
                break;
            case 41:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list4_1p_square, parent, false);
                holder = new Image1Holder(view, displayLabel, itemListener);
                break;
            case 5:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list8_1pbig, parent, false);
                holder = new Image1HolderBig(view, displayLabel, itemListener);
                break;
            case 6:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list3_2p, parent, false);
                holder = new Image2Holder(view, displayLabel, itemListener);
                break;
            case 12:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list6_video, parent, false);
                holder = new VideoHolder(view, displayLabel, itemListener);
                break;
            case 13:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list7_gallery, parent, false);
                holder = new GalleryHolder(view, displayLabel, itemListener);
                break;
            // Any unlisted code, such as an unknown thumbnail style from the server, falls back to
            // the text-only card instead of failing.
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_list5_nop, parent, false);
                holder = new TextHolder(view, displayLabel, itemListener);
        }
        return holder;
    }

    // Square single-image styles map to 31/41, video articles in style 2 to 12; otherwise the thumbnail style is the view type
    @Override
    public int getItemViewType(int position) {
        // The checks run in order, and the first match wins. For example, style 3 with img_shape 1
        // gives 31, style 4 with img_shape 0 gives 4, style 2 with article_mode 2 gives 12, and
        // style 2 with article_mode 1 gives 2. img_shape is only checked for styles 3 and 4, and
        // article_mode only for style 2.
        return listData.get(position).getThumbnail_style() == 3 && listData.get(position).getImg_shape() == 1 ? 31 : listData.get(position).getThumbnail_style() == 4 && listData.get(position).getImg_shape() == 1 ? 41 : listData.get(position).getThumbnail_style() == 2 && listData.get(position).getArticle_mode() == 2 ? 12 : listData.get(position).getThumbnail_style();
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // The item is fetched once, and each holder's bind receives it. Click listeners set up
        // there capture this item or the holder field that stores it.
        ArticleListBean item = listData.get(position);
        // Each holder class created in onCreateViewHolder is matched to its own bind. None of them
        // extends another, so the order of the instanceof checks does not change the result.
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

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, and every partial update becomes a full rebind. VideoHolder's
        // article-id check then keeps the mask unchanged when the same article is rebound.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // Guards against a null backing list, so the RecyclerView sees an empty feed instead of
        // throwing.
        return listData != null ? listData.size() : 0;
    }

    /**
     * Called only from a tap on a video card's cover mask. It configures the inline player for
     * that article and starts it right away.
     */
    private void getUrl(ArticleListBean articleListBean, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        // The article content must be a JSON object with string fields video_url and video_name.
        // If either key is missing, get returns null, and the chained getAsString throws.
        JsonObject jObj = gson.fromJson(articleListBean.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // The options are applied to mPlayer only when build(mPlayer) runs at the end of the
        // chain, and startPlayLogic then starts playback of the configured URL.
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
                // Locking the player controls turns off orientation handling, and unlocking turns
                // it back on. When no OrientationUtils is supplied, the toggle is skipped.
                if (orientationUtils != null) {
                    orientationUtils.setEnable(!lock);
                }
            }
        }).build(mPlayer);
        mPlayer.startPlayLogic();

    }

    /**
     * A video card shows a cover image under a clickable mask and swaps it for an inline
     * StandardGSYVideoPlayer when the mask is tapped. mArticleId remembers which article the
     * holder last showed, so rebinding the same article does not reset the mask.
     */
    class VideoHolder extends CommonHolder {
        private MyImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private ImageView news_handle_option;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_num;
        private ImageView news_view_iv;
        private TextView news_video_length;
        private LinearLayout llVideo;
        private ColorStateList titleColors;
        private int mArticleId;
        private ItemListener.DefaultStyle itemSelectedListener;
        OrientationUtils orientationUtils;

        /**
         * Views are looked up once per holder and reused on every rebind as the RecyclerView
         * recycles the row.
         */
        VideoHolder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_title = itemView.findViewById(R.id.news_title);
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_num = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            // The layout's original title colours are captured before any bind. Unread articles
            // can then have them restored after a recycled row was tinted.
            titleColors = news_title.getTextColors();
            // The inline player hides its back button and title. The fullscreen handler below also
            // hides the title on the fullscreen player.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean article) {
            // The mask reappears only when the holder moves to a different article. Since
            // mArticleId starts at 0, the first bind of any article with a nonzero id shows the
            // mask, while a rebind of the same id leaves a running player visible.
            if (mArticleId != article.getArticle_id()) {
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            mArticleId = article.getArticle_id();
            // This checks the adapter-wide style, not the item's. With value 2 the player is
            // hidden, so only the rounded cover and mask show until a tap.
            if (thumbnail_style == 2) {
                mPlayer.setVisibility(View.GONE);
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            // The listener is replaced on every bind and captures this bind's article. Tapping
            // always plays the item currently shown in the row.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    rlVideoMask.setVisibility(View.GONE);
                    mPlayer.setVisibility(View.VISIBLE);
                    // At click time mArticleId holds the last bound id, so an article whose id is
                    // 0 hides the mask and shows the player but never has a URL configured or
                    // started.
                    if (mArticleId != 0) {
                        getUrl(article, mPlayer, orientationUtils, rlVideoMask);
                    }
                }
            });
            mPlayer.setNeedShowWifiTip(true);
            // startWindowFullscreen returns the separate fullscreen player instance, and it is
            // that player's title that is hidden here.
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    mPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
                }
            });
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // The item's video_time gives the initial duration text. A video_time inside the JSON
            // content overrides it when present and not JSON null.
            news_video_length.setText(StringUtil.getFormatTime(article.getVideo_time()));
            if (article.getContent() != null) {
                JsonObject content = gson.fromJson(article.getContent(), JsonObject.class);
                if (content.has("video_time") && !content.get("video_time").isJsonNull()) {
                    // Fractional seconds are truncated toward zero before formatting, so 125.9
                    // becomes 125.
                    int seconds = new Double(content.get("video_time").getAsDouble()).intValue();
                    news_video_length.setText(StringUtil.getFormatTime(seconds));
                }
            }
            // The option icon reports the article to noLikeItem on the adapter-wide listener,
            // while a tap on the card body goes to clickItem.
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(article);
                }
            });
            news_title.setText(article.getTitle());
            // The thumbnail field holds a JSON array of URL strings. Only the first one is used as
            // the cover, and an empty array leaves the cover as it was.
            if (!TextUtils.isEmpty(article.getThumbnail())) {
                List<String> list = gson.fromJson(article.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(article.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                    }
                }
            }

            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(article);
                }
            });
            // The id is turned into a string to match the stored list. Members get the fixed
            // colour #ADADAD, and all others get back the colours captured in the constructor.
            if (hideList.contains("" + article.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            // Called last, after this holder has set its own views and listeners. The same pattern
            // is followed in every CommonHolder-based bind.
            super.bindItem(article);
        }
    }

    /**
     * A title-only card with no thumbnail. The two listeners read the jsonObject field when
     * clicked, so they always act on the item most recently bound to this holder.
     */
    class TextHolder extends CommonHolder {
        private ColorStateList titleColors;
        private TextView news_title;
        private ImageView news_handle_option;
        private ItemListener.DefaultStyle itemClick;
        private ArticleListBean jsonObject;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_view_iv;
        private LinearLayout llImage0;

        TextHolder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            itemClick = itemSelectedListener;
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
        void bind(ArticleListBean articleListBean) {
            // Stored before the listeners are set up, because they read this field later at click
            // time instead of capturing the parameter.
            jsonObject = articleListBean;
            news_title.setText(articleListBean.getTitle());
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.noLikeItem(jsonObject);
                }
            });
            llImage0.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(jsonObject);
                }
            });
            // Recycled rows need both branches, because a row tinted for one article would
            // otherwise keep that tint for the next.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(articleListBean);
        }
    }

    /**
     * A single-image card whose image frame is sized in code from the screen width and gets a 20dp
     * left margin. A play icon marks video-mode articles.
     */
    class Image1Holder extends CommonHolder {
        private ColorStateList titleColors;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemClick;
        private ImageView news_view_iv;
        private ImageView newsImage1Play;
        private RelativeLayout newsImage1Rl;

        Image1Holder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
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
            newsImage1Rl = itemView.findViewById(R.id.rl_news_image1);
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean article) {
            jsonObject = article;
            // article_mode 2 marks a video article in every holder that has a play overlay. Both
            // branches are set so recycled rows do not keep an old icon.
            if (article.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
            }
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            // The frame is a third of the screen width minus 51dp, with a 4:3 ratio using integer
            // division. For example, on a 1080px screen where dipToPx(51) gives 153, w = (1080 −
            // 153) / 3 = 309 and h = 309 / 4 * 3 = 231.
            int w = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 51);
            w /= 3;
            int h = w / 4 * 3;
            // A square image shape replaces the computed size with a fixed 95dp by 95dp frame, for
            // example 285 by 285 px when dipToPx(95) gives 285.
            if (article.getImg_shape() == 1) {
                w = TMDensity.dipToPx(mContext, 95);
                h = w;
            }
            // New LayoutParams are built on every bind, so a recycled row always gets the size for
            // its current item's shape.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            layoutParams.leftMargin = TMDensity.dipToPx(mContext, 20);
            newsImage1Rl.setLayoutParams(layoutParams);
            news_title.setText(article.getTitle());
            if (!TextUtils.isEmpty(article.getThumbnail())) {
                List<String> list = gson.fromJson(article.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }

            // The tap goes through itemClick while the dislike goes through the adapter's
            // itemListener. Both refer to the listener passed into onCreateViewHolder.
            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(article);
                }
            });
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(article);
                }
            });
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(article);
        }
    }

    /**
     * Same sizing, play icon and thumbnail logic as Image1Holder. The only difference is that the
     * margin goes on the right of the image frame, matching the left-image layouts used for codes
     * 3 and 31.
     */
    class Image1HolderLeft extends CommonHolder {
        private ColorStateList titleColors;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private MyImageView news_image1;
        private LinearLayout llImage1;
        private ImageView news_handle_option;
        private ArticleListBean articleListBean;
        private ItemListener.DefaultStyle itemClick;
        private ImageView news_view_iv;
        private ImageView newsImage1Play;
        private RelativeLayout newsImage1Rl;

        Image1HolderLeft(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            itemClick = itemSelectedListener;
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_image1 = itemView.findViewById(R.id.news_image1);
            llImage1 = itemView.findViewById(R.id.ll_image1);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
            newsImage1Rl = itemView.findViewById(R.id.rl_news_image1);
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean article) {
            articleListBean = article;
            if (article.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
            }
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            // Same worked size as the right-image card: 309 by 231 px on a 1080px screen where
            // 51dp is 153px, or a fixed 95dp square when img_shape is 1.
            int w = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 51);
            w /= 3;
            int h = w / 4 * 3;
            if (article.getImg_shape() == 1) {
                w = TMDensity.dipToPx(mContext, 95);
                h = w;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            // The right margin separates the image from the text, where Image1Holder uses a left
            // margin.
            layoutParams.rightMargin = TMDensity.dipToPx(mContext, 20);
            newsImage1Rl.setLayoutParams(layoutParams);
            news_title.setText(article.getTitle());
            if (!TextUtils.isEmpty(article.getThumbnail())) {
                List<String> list = gson.fromJson(article.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }

            llImage1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(article);
                }
            });
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(article);
                }
            });
            if (hideList.contains("" + articleListBean.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(article);
        }
    }

    /**
     * A large single-image card whose image spans the screen width minus 40dp at a 4:3 ratio.
     * Image shape has no effect on its size.
     */
    class Image1HolderBig extends CommonHolder {
        private ColorStateList titleColors;
        private MyImageView news_image1;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ImageView news_handle_option;
        private ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemClick;
        private ImageView news_view_iv;
        private LinearLayout llImageBig;
        private RelativeLayout newsImage1Rl;
        private ImageView newsImage1Play;

        Image1HolderBig(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            llImageBig = itemView.findViewById(R.id.ll_image_big);
            newsImage1Rl = itemView.findViewById(R.id.rl_news_image1);
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
            itemClick = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // For example, on a 1080px screen where dipToPx(40) gives 120, w = 960 and h = 960 / 4
            // * 3 = 720.
            int w = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 40);
            int h = w / 4 * 3;
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            newsImage1Rl.setLayoutParams(layoutParams);
            if (mediaItem.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
            }
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_title.setText(mediaItem.getTitle());
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.noLikeItem(jsonObject);
                }
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                    }
                }
            }
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            llImageBig.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(jsonObject);
                }
            });

            super.bindItem(mediaItem);
        }
    }

    /**
     * A three-image card. The three frames share one computed width, and the middle frame gets
     * side margins. All three images load only when the thumbnail array has at least three URLs.
     */
    class Image3Holder extends CommonHolder {
        private ColorStateList titleColors;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private MyImageView news_image3;
        private TextView news_title;
        private ImageView news_handle_option;
        private ArticleListBean jsonObject;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private ItemListener.DefaultStyle itemListener;
        private LinearLayout llImage3;
        private WebView mWebView;
        private ImageView news_view_iv;
        private ImageView newsImage1Play;
        private ImageView newsImage2Play;
        private ImageView newsImage3Play;
        private RelativeLayout newsImage1Rl;
        private RelativeLayout newsImage2Rl;
        private RelativeLayout newsImage3Rl;

        Image3Holder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
            news_handle_option = itemView.findViewById(R.id.news_handle_option);
            news_image1 = itemView.findViewById(R.id.news_image1);
            news_image2 = itemView.findViewById(R.id.news_image2);
            news_image3 = itemView.findViewById(R.id.news_image3);
            newsImage1Play = itemView.findViewById(R.id.iv_news_image1_play);
            newsImage2Play = itemView.findViewById(R.id.iv_news_image2_play);
            newsImage3Play = itemView.findViewById(R.id.iv_news_image3_play);
            newsImage1Rl = itemView.findViewById(R.id.rl_news_image1);
            newsImage2Rl = itemView.findViewById(R.id.rl_news_image2);
            newsImage3Rl = itemView.findViewById(R.id.rl_news_image3);
            llImage3 = itemView.findViewById(R.id.ll_image3);
            news_title = itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_publish_time = itemView.findViewById(R.id.news_publish_time);
            news_publish_user = itemView.findViewById(R.id.news_publish_user);
            news_view_number = itemView.findViewById(R.id.news_view_number);
            news_view_iv = itemView.findViewById(R.id.news_view_iv);
            itemListener = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // Each frame is a third of the width left after 51dp. With img_shape 1 the height is
            // set equal to that width, so 309 becomes 309 by 309 instead of 309 by 231 on the
            // 1080px example.
            int w = TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext, 51);
            w /= 3;
            int h = w / 4 * 3;
            if (mediaItem.getImg_shape() == 1) {
                h = w;
            }
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(w, h);
            // The outer frames share one LayoutParams object. The middle frame gets its own copy
            // so that its 5.5dp margins on each side do not also apply to the outer two.
            LinearLayout.LayoutParams layoutParamsCenter = new LinearLayout.LayoutParams(w, h);
            newsImage1Rl.setLayoutParams(layoutParams);
            newsImage3Rl.setLayoutParams(layoutParams);
            layoutParamsCenter.leftMargin = TMDensity.dipToPx(mContext, 5.5f);
            layoutParamsCenter.rightMargin = TMDensity.dipToPx(mContext, 5.5f);
            newsImage2Rl.setLayoutParams(layoutParamsCenter);
            // In video mode every frame shows a play icon, not just the first.
            if (mediaItem.getArticle_mode() == 2) {
                newsImage1Play.setVisibility(View.VISIBLE);
                newsImage2Play.setVisibility(View.VISIBLE);
                newsImage3Play.setVisibility(View.VISIBLE);
            } else {
                newsImage1Play.setVisibility(View.GONE);
                newsImage2Play.setVisibility(View.GONE);
                newsImage3Play.setVisibility(View.GONE);
            }
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image3.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_title.setText(mediaItem.getTitle());
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(mediaItem);
                }
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // The count must exceed 2. With fewer URLs no image is loaded, and the frames keep
                // whatever they showed before.
                if (list.size() > 2) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);
                        GlideApp.with(mContext).load(list.get(2)).placeholder(R.drawable.ic_news_icon_default).into(news_image3);
                    }
                }
            }
            llImage3.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(mediaItem);
        }
    }

    /**
     * A two-image card with no code-side sizing. Unlike most holders, it fills publish time,
     * author and read count itself before calling bindItem.
     */
    class Image2Holder extends CommonHolder {
        private ColorStateList titleColors;
        private MyImageView news_image1;
        private MyImageView news_image2;
        private TextView news_title;
        private ImageView news_handle_option;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private LinearLayout llImage2;
        private ArticleListBean articleListBean;
        private ItemListener.DefaultStyle itemListener;
        private ImageView news_view_iv;


        Image2Holder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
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
            itemListener = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean mediaItem) {
            articleListBean = mediaItem;
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                news_image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_title.setText(mediaItem.getTitle());
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(articleListBean);
                }
            });
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Both images load only when the array has at least two URLs. With one or none,
                // neither is loaded.
                if (list.size() > 1) {
                    if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
                        GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(news_image2);

                    }
                }
            }
            llImage2.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(articleListBean);
                }
            });
            // Time formatting goes through StringUtil.getTimeStr. Author text is set directly from
            // the item.
            news_publish_time.setText(StringUtil.getTimeStr(articleListBean.getPublish_time()));
            news_publish_user.setText(articleListBean.getAuthor());
            // A read count of 0 hides the eye icon and blanks the number. Any other value shows
            // both, so 57 displays as "57".
            if (articleListBean.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(articleListBean.getRead_num() + "");
            }
            if (hideList.contains("" + articleListBean.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(mediaItem);
        }
    }


    /**
     * A gallery card with up to three preview images plus a separate image count. Like
     * Image2Holder, it sets publish time, author and read count itself.
     */
    class GalleryHolder extends CommonHolder {
        private ColorStateList titleColors;
        private ImageView news_handle_option;
        private MyImageView image1;
        private MyImageView image2;
        private MyImageView image3;
        private TextView news_title;
        private TextView news_publish_time;
        private TextView news_publish_user;
        private TextView news_view_number;
        private TextView news_gallery_image_num;
        private ArticleListBean jsonObject;
        private ItemListener.DefaultStyle itemListener;
        private LinearLayout mllGallery;
        private ImageView news_view_iv;

        GalleryHolder(View itemView, boolean displayLabel, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView, mContext, articleSource);
            this.displayLabel = displayLabel;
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
        void bind(ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            if (thumbnail_style == 2) {
                image1.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                image2.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
                image3.setmBorderRadius(TMDensity.dipToPx(mContext, Radius));
            }
            news_title.setText(mediaItem.getTitle());
            news_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.noLikeItem(jsonObject);
                }
            });
            mllGallery.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemListener.clickItem(jsonObject);
                }
            });
            // Same read-count rule as the two-image card: 0 hides the icon and clears the text.
            news_publish_time.setText(StringUtil.getTimeStr(jsonObject.getPublish_time()));
            news_publish_user.setText(jsonObject.getAuthor());
            if (jsonObject.getRead_num() == 0) {
                news_view_iv.setVisibility(View.GONE);
                news_view_number.setText("");
            } else {
                news_view_iv.setVisibility(View.VISIBLE);
                news_view_number.setText(jsonObject.getRead_num() + "");
            }
            if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
                List<String> list = gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                // Images load one by one as URLs exist. One URL fills only the first frame, two
                // fill the first and second, and three or more fill all three.
                if (list.size() > 0) {
                    if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(image1);
                        if (list.size() > 1) {
                            GlideApp.with(mContext).load(list.get(1)).placeholder(R.drawable.ic_news_icon_default).into(image2);
                        }
                        if (list.size() > 2) {
                            GlideApp.with(mContext).load(list.get(2)).placeholder(R.drawable.ic_news_icon_default).into(image3);
                        }

                    }
                }
            }
            // The count shown comes from getImg_length(), not from the size of the thumbnail
            // array. A gallery may show 12 even when only three previews exist.
            news_gallery_image_num.setText(mediaItem.getImg_length() + "");
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
            super.bindItem(mediaItem);
        }
    }

    /**
     * Static, so it can be created for the banner without an adapter instance. The path must be
     * either an Integer resource id or a String URL, and any other type fails the cast.
     */
    public static class GlideImageLoader extends ImageLoader {
        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                // Remote URLs get the request options from ImageUtils.createOption, while resource
                // ids load with only the placeholder.
                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

    /**
     * A carousel card built from a JSON list in the item's content. It does not extend
     * CommonHolder, so it skips the read-title and bindItem steps used by the other cards.
     */
    class BannerHolder extends RecyclerView.ViewHolder {
        private List<String> images = new ArrayList<>();
        private List<String> titles = new ArrayList<>();
        private Banner mBanner;
        private ArticleListBean jsonObject;

        BannerHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            mBanner = itemView.findViewById(R.id.mBanner);
        }

        @SuppressLint("SetTextI18n")
        void bind(ArticleListBean mediaItem) {
            jsonObject = mediaItem;
            // The lists are emptied first because a recycled holder would otherwise add this
            // item's slides after the previous item's slides.
            images.clear();
            titles.clear();
            // The content must decode to a JSON array of banner beans. Each bean supplies one
            // title and one image URL, in matching order.
            List<com.pelnelix.ventures.tm_news.bean.news.Banner> list = gson.fromJson(mediaItem.getContent(), new TypeToken<List<com.pelnelix.ventures.tm_news.bean.news.Banner>>() {
            }.getType());
            for (int i = 0; i < list.size(); i++) {
                titles.add(list.get(i).getTitle());
                images.add(list.get(i).getBanner_img_url());
            }

            // A new loader is set on every bind. Both Integer resource ids and String URLs are
            // accepted, but only URLs are added here.
            mBanner.setImageLoader(new GlideImageLoader());
            // The carousel starts only when start() is called at the end of bind, after images,
            // delay, titles, style and listener are all set.
            mBanner.setImages(images).setDelayTime(3000).setBannerTitles(titles).setBannerStyle(5);  // 自带的带有标题的轮播样式
            // The lambda captures the list decoded in this bind. A tap therefore resolves against
            // the banner beans of the item currently shown, and the size check skips any position
            // beyond the titles gathered for it.
            mBanner.setOnBannerListener(position -> {
                if (titles.size() > position) {
                    // url_mode 1 opens the article natively by id and mode. Any other value treats
                    // the bean's out_url as an external link.
                    if (list.get(position).getUrl_mode() == 1) {
                        // The adapter's context is cast to Activity here, so native navigation
                        // from a banner requires the adapter to have been built with an Activity
                        // context.
                        ActivityUtil.getInstance().goNativeArticleInternal(mContext, (Activity) mContext, list.get(position).getArticle_id(), list.get(position).getArticle_mode(), articleSource);
                    } else {
                        // The implicit intent action is built from the app's own package name, so
                        // it resolves only to a component in this app that declares that action.
                        String action = mContext.getPackageName() + ".find.normal";
                        Intent intent = new Intent(action);
                        Bundle bundle = new Bundle();
                        bundle.putInt("type", 2);    //  2： 外链
                        bundle.putString("model_name", "");
                        bundle.putString("url", list.get(position).getOut_url());
                        bundle.putInt("article_source", articleSource);
                        intent.putExtras(bundle);
                        mContext.startActivity(intent);
                    }
                }

            });
            // Starts the carousel, which rotates slides using the delay given above.
            mBanner.start();
        }
    }

}
