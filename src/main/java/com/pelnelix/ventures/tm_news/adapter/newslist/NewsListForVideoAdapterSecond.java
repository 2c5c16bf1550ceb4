/*
 * RecyclerView adapter that lists video articles in one of two card layouts, chosen once through
 * the view type given to the constructor. Value 9 builds a two-column card with cover, duration
 * and title; any other value builds a big card with an inline player. Both holders read shared
 * adapter state: hideList holds read article ids used to grey titles, thumbnail_style switches on
 * rounded backgrounds, and itemListener receives card taps. On the big card, tapping the cover
 * mask hides it and getUrl parses the article's content JSON into player options and starts
 * playback in place.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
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
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

/**
 * @Describe 视频列表适配器（双图样式/单张大图样式）
 */
public class NewsListForVideoAdapterSecond extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    /**
     * Used by both holders through the outer instance; each tap on a card area calls clickItem
     * with the bound article.
     */
    private ItemListener.DefaultStyle itemListener;
    /**
     * setData stores the caller's list reference itself, so later addData calls append into that
     * same list object.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Context mContext;
    private static final float WATER_FALL_RADIUS = 10f;
    /**
     * One Gson instance serves thumbnail parsing in both holders and content parsing in getUrl.
     */
    private Gson gson = new Gson();

    private boolean isPlay = true;

    /**
     * Article ids stored as strings, so lookups build a string with "" + id before calling
     * contains.
     */
    private List<String> hideList = new ArrayList<>();

    private String mType = "";

    /**
     * 1 by default; only the value 2 changes anything, switching to rounded cover and background
     * drawables.
     */
    private int thumbnail_style = 1;

    //视频展示类型
    private int mVideoShowType = 1;

    /**
     * The itemSelectedListener argument is kept in itemListener; videoShowType fixes the layout of
     * every row for the adapter's lifetime.
     */
    public NewsListForVideoAdapterSecond(Context context, ItemListener.DefaultStyle itemSelectedListener, int videoShowType) {
        this.itemListener = itemSelectedListener;
        this.mContext = context;

        // Read ids are loaded once here; titles seen later stay in normal colour until
        // updateHideList runs.
        hideList = SPUtil.getArticle(mContext, "readed");

        this.mVideoShowType = videoShowType;
    }

    /**
     * Reloads read ids but does not notify, so already bound rows keep their title colour until
     * the caller triggers a rebind.
     */
    public void updateHideList() {
        hideList = SPUtil.getArticle(mContext, "readed");
    }

    /**
     * Null is accepted: getItemCount then reports 0 and addData creates a fresh list.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    public List<ListV3Item.ArticleListBean> getData() {
        return listData;
    }

    /**
     * data must be non-null because ArrayList.addAll throws on null; every row is rebound rather
     * than just the appended range.
     */
    public void addData(List<ListV3Item.ArticleListBean> data) {
        if (listData == null) {
            listData = new ArrayList<>();
        }
        listData.addAll(data);
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        View view;
        // 9 gives the double-image card; 10 and every other value fall through to the big-image
        // card.
        switch (viewType) {
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.news_item_video2_double_image, parent, false);
                holder = new VideoHolderTwoImage(view, itemListener);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.news_item_video1_bigimage, parent, false);
                holder = new VideoHolderOneBig(view, itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(
                        R.layout.news_item_video1_bigimage, parent, false);
                holder = new VideoHolderOneBig(view, itemListener);
                break;
        }

        return holder;
    }

    @Override
    public int getItemViewType(int position) {
        // Same value for every position, so the list only ever holds one holder kind.
        return mVideoShowType;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        // position indexes listData directly; holder kinds other than the two inner classes are
        // left unbound.
        ListV3Item.ArticleListBean item = listData.get(position);
        if (holder instanceof VideoHolderOneBig) {
            ((VideoHolderOneBig) holder).bind(item);
        } else if (holder instanceof VideoHolderTwoImage) {
            ((VideoHolderTwoImage) holder).bind(item);
        }
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        // Payloads are ignored, so a partial update still redoes the full bind.
        onBindViewHolder(holder, position);
    }

    @Override
    public int getItemCount() {
        // A null list counts as empty instead of throwing.
        return listData != null ? listData.size() : 0;
    }

    public void stopPlay(int i){
        isPlay = false;
    }

    /**
     * Compact card: shows the first thumbnail, formatted duration and title; taps on the card body
     * or the mask open the article through itemListener, without starting the inline player.
     */
    class VideoHolderTwoImage extends RecyclerView.ViewHolder {

        private TextView news_video_length;
        private MyImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private TextView news_title;
        private LinearLayout llVideo;
        private ItemListener.JsonObject itemSelectedListener;
        private RelativeLayout rlHolderVideoPlay;
        private LinearLayout newsItemVideo2DoubleImageLL;
        private ColorStateList titleColors;
        OrientationUtils orientationUtils;
        private int mArticleId;
        private ListV3Item.ArticleListBean listV3Item;


        VideoHolderTwoImage(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_title = itemView.findViewById(R.id.news_title);

            // Player chrome inside the list card shows neither a back button nor a title.
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);

            llVideo = itemView.findViewById(R.id.ll_video);
            rlHolderVideoPlay = itemView.findViewById(R.id.holder_video_play_rl);
            newsItemVideo2DoubleImageLL = itemView.findViewById(R.id.ll_news_item_video2_double_image);
            // Captured before any bind greys the title, so a recycled holder can restore the
            // layout's original colours for unread items.
            titleColors = news_title.getTextColors();
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            listV3Item = jsonObject;
            // Only the style-2 case changes drawables; since thumbnail_style is adapter-wide,
            // every holder gets the same look.
            if (thumbnail_style == 2) {
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, 5), true);
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
                newsItemVideo2DoubleImageLL.setBackground(mContext.getDrawable(R.drawable.bg_gray_radius8_fefefe));
            }
            // Example: 1080 px wide at density 3 gives 1080 − 180 = 900; 900 / 8 = 112 (integer
            // division), × 3 = 336, close to the 337.5 a 450 px column needs at 4:3.
            int screenWidth = TMAndroid.getDisplayMetrics(mContext).widthPixels;
            screenWidth = screenWidth - TMDensity.dipToPx(mContext, 60);
            // 计算出新的高度（两列，每列按4:3的宽高比例）
            int newHeight = (screenWidth / 8) * 3;
            // 设置新的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
            rlHolderVideoPlay.setLayoutParams(layoutParams);

            mArticleId = jsonObject.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);
            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // video_time goes through StringUtil.getFormatTime before display.
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            news_title.setText(jsonObject.getTitle());
            // The thumbnail field is a JSON array of URL strings; only the first entry is loaded,
            // and an empty array loads nothing.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    String url = list.get(0);
                    GlideApp.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(imageCover);
                }
            }
            // The card body and the mask both open the article, so either tap area behaves alike.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            // Read articles get a fixed grey; others get the saved colours back, needed because
            // holders are recycled.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
        }
    }


    /**
     * Big card with inline player: the mask over the cover starts playback in place, while taps on
     * the card body open the article through itemListener.
     */
    class VideoHolderOneBig extends RecyclerView.ViewHolder {

        private TextView news_video_length;
        private MyImageView imageCover;
        private TextView videoLength;
        private RelativeLayout rlVideoMask;
        private StandardGSYVideoPlayer mPlayer;
        private TextView news_title;
        private LinearLayout llVideo;
        private RelativeLayout rl_video_area;

        private ItemListener.JsonObject itemSelectedListener;

        private LinearLayout newsItemVideo1BigimageLL;
        private ColorStateList titleColors;

        OrientationUtils orientationUtils;
        private int mArticleId;


        private ListV3Item.ArticleListBean listV3Item;

        VideoHolderOneBig(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_title = itemView.findViewById(R.id.news_title);
            mPlayer.getBackButton().setVisibility(View.GONE);
            mPlayer.getTitleTextView().setVisibility(View.GONE);
            llVideo = itemView.findViewById(R.id.ll_video);
            rl_video_area = itemView.findViewById(R.id.rl_video_area);
            newsItemVideo1BigimageLL = itemView.findViewById(R.id.ll_news_item_video1_bigimage);
            titleColors = news_title.getTextColors();
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean jsonObject) {
            listV3Item = jsonObject;
            if (thumbnail_style == 2) {
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, 5), true);
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
                newsItemVideo1BigimageLL.setBackground(mContext.getDrawable(R.drawable.bg_gray_radius8_fefefe));
            }
            // Example: 1080 px at density 3 gives 1080 − 120 = 960; 960 / 4 = 240, × 3 = 720, a
            // 4:3 area.
            int screenWidth = TMAndroid.getDisplayMetrics(mContext).widthPixels;
            screenWidth = screenWidth - TMDensity.dipToPx(mContext, 40);
            // 计算出新的高度（根据4:3的宽高比例）
            int newHeight = (screenWidth / 4) * 3;
            // 设置新的布局参数
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, newHeight);
            rl_video_area.setLayoutParams(layoutParams);
            // mArticleId still holds the previously bound article here, so the mask reappears only
            // when the holder switches articles; rebinding the same article leaves the mask as it
            // was.
            if (mArticleId != jsonObject.getArticle_id()) {
                rlVideoMask.setVisibility(View.VISIBLE);
            }
            // Clicking hides the mask and plays the article captured in this bind; the mArticleId
            // check reads the field at click time, by then this item's id, so an id of 0 never
            // plays.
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

            // Assigned after the comparison above so that check sees the old id.
            mArticleId = jsonObject.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);

            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // The fullscreen copy of the player also hides its title view.
                    mPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
                }
            });

            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            news_title.setText(jsonObject.getTitle());
            // Cancels any pending load and resets to the placeholder, so a recycled holder does
            // not keep the previous article's cover when the new thumbnail list is empty or
            // missing.
            GlideApp.with(mContext).clear(imageCover);
            imageCover.setImageResource(R.drawable.ic_news_icon_default);
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    String url = list.get(0);
                    GlideApp.with(mContext)
                            .load(url)
                            .placeholder(R.drawable.ic_news_icon_default)
                            .into(imageCover);
                }
            }
            // Tapping the card body outside the mask opens the article instead of playing inline.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }
            });
            // Same read-state colouring as the double-image card.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
        }
    }


    public void setType(String type) {
        mType = type;
    }

    /**
     * @param thumbnail_style 缩略图展示样式，2 为圆角样式
     */
    public void setThumbnailStyle(int thumbnail_style) {
        // Takes effect on the next bind only; nothing is notified here.
        this.thumbnail_style = thumbnail_style;
    }

    /**
     * content must be a JSON object with string fields video_url and video_name; if either is
     * absent, get returns null and reading it throws. Options are applied to the given player by
     * build(mPlayer) before startPlayLogic begins playback.
     */
    private void getUrl(ListV3Item.ArticleListBean listV3Item, StandardGSYVideoPlayer mPlayer,
                        OrientationUtils orientationUtils,
                        RelativeLayout rlVideoMask) {
        JsonObject jObj = gson.fromJson(listV3Item.getContent(), JsonObject.class);
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        // Touch gestures on, no rotation by sensor, fullscreen orientation picked from the video
        // size, no caching while playing.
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
                    // 退出全屏
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        super.onQuitFullscreen(url, objects);

                    }

                    @Override
                    public void onPrepared(String url, Object... objects) {
                        super.onPrepared(url, objects);

                    }
                })
                .setLockClickListener(new LockClickListener() {
                    // Locking the screen disables orientation handling and unlocking re-enables
                    // it; the null check covers a holder whose orientationUtils is not set.
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);


        // Must follow build so the player already has the URL and options when playback starts.
        mPlayer.startPlayLogic();
    }

    /**
     * Banner image loader: an Integer path is loaded as a drawable resource id, and any other path
     * is cast to String and loaded as a URL with ImageUtils.createOption(8) applied; a path of
     * another type throws ClassCastException.
     */
    public static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            //Glide 加载图片简单用法
            //如果是integer类型，就表示 drawable 里面的图
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {
                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

}
