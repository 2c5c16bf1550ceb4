/*
 * Binds video news items into a RecyclerView using one of three row layouts, chosen once from the
 * show type given to the constructor; every position gets that same view type. setData replaces
 * the backing list and addData appends to it, and onBindViewHolder hands each item to its holder's
 * bind. The big-image holder plays inline: tapping the cover mask hides it, and getUrl reads
 * video_url and video_name from the item's content JSON, configures the GSY player and starts it.
 * All holders share hideList, loaded from SPUtil under "readed", to grey titles of read articles,
 * and thumbnail_style switches between plain and rounded variants.
 */
package com.pelnelix.ventures.tm_news.adapter.newslist;

import android.annotation.SuppressLint;
import android.app.Activity;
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
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.util.UiUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMAndroid;
import com.pelnelix.ventures.tools.TMDensity;
import com.youth.banner.loader.ImageLoader;

import java.util.ArrayList;
import java.util.List;

public class NewsListForVideoAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    private Context mContext;
    /**
     * Corner radius in dp for waterfall covers when thumbnail_style is 2, converted to pixels with
     * TMDensity.dipToPx at bind time.
     */
    private static final float WATER_FALL_RADIUS = 10;

    /**
     * setData stores the caller's list reference itself, so a later addData appends into that same
     * list object.
     */
    private List<ListV3Item> listData = new ArrayList<>();

    private Gson gson = new Gson();

    private ItemListener.JsonObject itemListener;
    private boolean isPlay = true;
    /**
     * Article ids held as strings; each bind checks membership with "" + getArticle_id().
     */
    private List<String> hideList = new ArrayList<>();

    /**
     * Reloads the read list but does not notify, so rows already on screen keep their title colour
     * until they are rebound.
     */
    public void updateHideList(){
        this.hideList = SPUtil.getArticle(mContext,"readed");
    }
    private String mType = "";
    /**
     * 1 is the plain style and 2 the rounded one; for the waterfall type it is read when the
     * holder is inflated, so a change only affects holders created afterwards.
     */
    private int thumbnail_style = 1;

    /**
     * The context must be an Activity, because VideoHolderOneBig casts it to Activity for
     * OrientationUtils on every bind.
     */
    public NewsListForVideoAdapter(Context context, ItemListener.JsonObject itemSelectedListener, int videoShowType, boolean isVideoVertical, int articleSource) {
        this.itemListener = itemSelectedListener;
        mContext = context;
        hideList = SPUtil.getArticle(mContext,"readed");
        mVideoShowType = videoShowType;
        mIsVideoVertical = isVideoVertical;
        this.articleSource = articleSource;
    }

    /**
     * Passing null is tolerated: getItemCount then reports 0, and addData creates a fresh list.
     */
    public void setData(List<ListV3Item> data) {
        this.listData = data;
        notifyDataSetChanged();
    }

    public List<ListV3Item> getData() {
        return this.listData;
    }

    /**
     * data must be non-null, since addAll is called on it; a full notifyDataSetChanged follows
     * rather than a range insert.
     */
    public void addData(List<ListV3Item> data) {
        if (this.listData == null) {
            this.listData = new ArrayList<>();
        }
        this.listData.addAll(data);
        this.notifyDataSetChanged();

    }
    /**
     * 9 selects the two-image layout, 10 the big-image player, 11 the waterfall; any other value
     * falls back to big-image in onCreateViewHolder.
     */
    private int mVideoShowType = 1;
    private int articleSource = 1;
    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = null;
        RecyclerView.ViewHolder holer = null;
        switch (viewType) {
            case 9:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video2_double_image, parent, false);
                holer = new VideoHolderTwoImage(view,itemListener);
                break;
            case 10:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video1_bigimage, parent, false);
                holer = new VideoHolderOneBig(view,itemListener);
                break;
            case 11:
                view = LayoutInflater.from(parent.getContext()).inflate(thumbnail_style == 1?R.layout.news_item_video3_waterfall:R.layout.news_item_video3_waterfall_radius, parent, false);
                holer = new VideoHolderWaterfallFlow(view,itemListener);
                break;
            default:
                view = LayoutInflater.from(parent.getContext()).inflate(R.layout.news_item_video1_bigimage, parent, false);
                holer = new VideoHolderOneBig(view,itemListener);

        }


        return holer;
    }
    /**
     * When false, the fullscreen button first rotates the screen through OrientationUtils before
     * entering window fullscreen.
     */
    private boolean mIsVideoVertical;


    @Override
    public int getItemViewType(int position) {
        return mVideoShowType;
    }


    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {

        ListV3Item jsonObject = listData.get(position);
        // Dispatch uses the holder's runtime class, which onCreateViewHolder chose from the same
        // show type.
        if (holder instanceof VideoHolderOneBig) {
            ((VideoHolderOneBig) holder).bind(jsonObject,position);
        } else if (holder instanceof VideoHolderTwoImage) {
            ((VideoHolderTwoImage) holder).bind(jsonObject,position);
        } else if (holder instanceof VideoHolderWaterfallFlow) {
            ((VideoHolderWaterfallFlow) holder).bind(jsonObject,position);
        }
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

        onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }


    public void stopPlay(int i){
        isPlay = false;
    }

    public void setType(String type) {
        this.mType = type;
    }

    /**
     * Call before holders are created and bound, since both inflation and bind read
     * thumbnail_style.
     */
    public void setThumbnailStyle(int style){
        this.thumbnail_style = style;
    }



    /**
     * 加载播放链接
     *
     * @param listV3Item
     */
    private void getUrl(ListV3Item listV3Item, StandardGSYVideoPlayer mPlayer, OrientationUtils orientationUtils, RelativeLayout rlVideoMask) {
        JsonObject jObj = gson.fromJson(listV3Item.getContent(),JsonObject.class);
        //外部辅助的旋转，帮助全屏
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder.setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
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

                    // Leaving fullscreen, whether by quitting or by tapping its blank area below,
                    // returns the screen to portrait through orientationUtils.
                    @Override
                    public void onQuitFullscreen(String url, Object... objects) {
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }

                    @Override
                    public void onClickBlankFullscreen(String url, Object... objects) {
                        super.onClickBlankFullscreen(url, objects);
                        if (orientationUtils != null) {
                            orientationUtils.backToProtVideo();
                        }
                    }
                })
                .setLockClickListener(new LockClickListener() {
                    @Override
                    public void onClick(View view, boolean lock) {
                        if (orientationUtils != null) {

                            // While the player is locked, orientation handling is disabled so
                            // rotating the device does not flip the video.
                            orientationUtils.setEnable(!lock);

                        }

                    }
                })
                .build(mPlayer);
        mPlayer.startPlayLogic();
    }


    /**
     * Big-image row with an inline player; a mask with the cover image sits over the player until
     * tapped.
     */
    class VideoHolderOneBig extends RecyclerView.ViewHolder {
        private TextView videoLength;
        /**
         * The item last bound here, compared by reference on the next bind to tell a recycled row
         * from a rebind of the same item.
         */
        private ListV3Item listV3Item;

        private RelativeLayout rl_video_area;
        private LinearLayout newsItemVideo1BigimageLL;
        private StandardGSYVideoPlayer mPlayer;
        OrientationUtils orientationUtils;

        private MyImageView imageCover;
        private RelativeLayout rlVideoMask;
        private ItemListener.JsonObject itemSelectedListener;
        private TextView news_video_length;
        private TextView news_title;
        private int mArticleId;

        private LinearLayout llVideo;
        private View viewMarginTitleBar;

        private ColorStateList titleColors;

        /**
         * The back button and title of the player are hidden because the player is embedded in a
         * list row.
         */
        VideoHolderOneBig(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_title = (TextView) itemView.findViewById(R.id.news_title);

            mPlayer.getBackButton().setVisibility(View.GONE);

            //remove title;
            mPlayer.getTitleTextView().setVisibility(View.GONE);

            llVideo = itemView.findViewById(R.id.ll_video);
            rl_video_area = itemView.findViewById(R.id.rl_video_area);
            viewMarginTitleBar = itemView.findViewById(R.id.view_margin_title_bar);
            newsItemVideo1BigimageLL = itemView.findViewById(R.id.ll_news_item_video1_bigimage);
            // Captured once at creation so a recycled row that was greyed as read can get its
            // original colours back.
            titleColors = news_title.getTextColors();
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item jsonObject, int position) {
            // A new OrientationUtils is made on each bind for the Activity and this row's player;
            // listeners below read the field at click time, so they use the latest one.
            orientationUtils = new OrientationUtils((Activity) mContext, mPlayer);
            // When the row is reused for a different item, the mask is shown again and the player
            // released, so the previous video does not keep playing under a new title; rebinding
            // the same object keeps playback.
            if (this.listV3Item != jsonObject) {
                rlVideoMask.setVisibility(View.VISIBLE);
                mPlayer.release();
            }
            this.listV3Item = jsonObject;
            // Only the first row shows the top spacer; GONE is set explicitly because holders are
            // recycled.
            if (position == 0) {
                viewMarginTitleBar.setVisibility(View.VISIBLE);
            } else {
                viewMarginTitleBar.setVisibility(View.GONE);
            }
            // Style 2 gives 5dp rounded covers and rounded backgrounds for the length badge and
            // the row.
            if (thumbnail_style == 2){
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext,5),true);
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
                newsItemVideo1BigimageLL.setBackground(mContext.getDrawable(R.drawable.bg_gray_radius8_fefefe));
            }
            // Area height is three quarters of the screen width minus 40dp, in integer steps: at
            // 1080px wide and density 3, (1080 - 120) / 4 * 3 = 720px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, (TMAndroid.getDisplayMetrics(mContext).widthPixels - TMDensity.dipToPx(mContext,40)) / 4 * 3);
            rl_video_area.setLayoutParams(layoutParams);
                // Tapping the mask hides it and starts playback; mArticleId is read at click time,
                // so an item whose id is 0 only loses its mask and never loads a URL.
                rlVideoMask.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        AutoTrackerAgent.onViewClick(v);
                        rlVideoMask.setVisibility(View.GONE);
                        //直接播放
                        if (mArticleId != 0) {
                            getUrl(jsonObject, mPlayer, orientationUtils, rlVideoMask);
                        }

                    }

                });
            // Set after the mask listener is created; the listener reads this field when clicked,
            // not when it was attached.
            mArticleId = jsonObject.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);
            //显示全屏
            mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // With mIsVideoVertical false the screen is rotated to landscape first;
                    // vertical videos go fullscreen without rotation, and the fullscreen player's
                    // title is hidden too.
                    AutoTrackerAgent.onViewClick(v);
                    //直接横屏
                    if (mIsVideoVertical == false){
                        orientationUtils.resolveByClick();

                    }
                    //第一个参数是否需要隐藏actionbar，第二个参数是否需要隐藏statusbar
                    mPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
                }
            });

            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            // video_time is formatted by StringUtil.getFormatTime for the length badge.
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            news_title.setText(jsonObject.getTitle());
            // thumbnail is a JSON array string of image URLs; only the first is loaded, with the
            // default icon as placeholder.
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }
            }

            // Tapping the body hands the whole item to the adapter-level itemListener, not the
            // holder's own listener field.
            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }


            });

            // Read articles get a fixed grey title; others get the colours saved in the
            // constructor.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
        }

    }


    /**
     * Image loader for banners: Integer paths load as drawable resources, and any other path is
     * cast to String and loaded with ImageUtils.createOption(8), so a path of another type throws
     * ClassCastException.
     */
    public static class GlideImageLoader extends ImageLoader {

        @Override
        public void displayImage(Context context, Object path, ImageView imageView) {
            if (path instanceof Integer) {
                GlideApp.with(context).load((int) path).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            } else {

                GlideApp.with(context).load((String) path).apply(ImageUtils.createOption(8)).placeholder(R.drawable.ic_news_icon_default).into(imageView);
            }
        }
    }

    /**
     * Two-image row that shows a cover, length and title but never starts the player; both the
     * body and the mask open the item through the listener.
     */
    class VideoHolderTwoImage extends RecyclerView.ViewHolder {
        private ColorStateList titleColors;
        private TextView videoLength;
        private ListV3Item listV3Item;

        private RelativeLayout rl_video_area;
        private LinearLayout newsItemVideo2DoubleImageLL;
        private StandardGSYVideoPlayer mPlayer;
        OrientationUtils orientationUtils;

        private MyImageView imageCover;
        private RelativeLayout rlVideoMask;
        private ItemListener.JsonObject itemSelectedListener;
        private TextView news_video_length;
        private TextView news_title;
        private int mArticleId;

        private LinearLayout llVideo;
        private View viewMarginTitleBar;

        VideoHolderTwoImage(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            news_video_length = itemView.findViewById(R.id.news_video_length);
            imageCover = itemView.findViewById(R.id.news_image1);
            videoLength = itemView.findViewById(R.id.news_video_length);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            mPlayer = itemView.findViewById(R.id.news_video_player);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();

            mPlayer.getBackButton().setVisibility(View.GONE);

            //remove title;
            mPlayer.getTitleTextView().setVisibility(View.GONE);

            llVideo = itemView.findViewById(R.id.ll_video);
            rl_video_area = itemView.findViewById(R.id.holder_video_play_rl);
            viewMarginTitleBar = itemView.findViewById(R.id.view_margin_title_bar);
            newsItemVideo2DoubleImageLL = itemView.findViewById(R.id.ll_news_item_video2_double_image);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item jsonObject, int position) {
            this.listV3Item = jsonObject;
            if (thumbnail_style == 2){
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext,5),true);
                news_video_length.setBackground(mContext.getDrawable(R.drawable.bg_vertical_live_btn_radius));
                newsItemVideo2DoubleImageLL.setBackground(mContext.getDrawable(R.drawable.bg_gray_radius8_fefefe));
            }
            // The spacer is shown for the first two positions.
            if (position == 0 || position == 1) {
                viewMarginTitleBar.setVisibility(View.VISIBLE);
            }
            // Area height is (screen width minus 60dp) / 8 * 3 in integer arithmetic: at 1080px
            // and density 3, (1080 - 180) / 8 = 112, times 3 gives 336px.
            LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ((TMAndroid.getDisplayMetrics(mContext).widthPixels) - TMDensity.dipToPx(mContext,60)) / 8 * 3*1);
            rl_video_area.setLayoutParams(layoutParams);
            mArticleId = jsonObject.getArticle_id();
            mPlayer.setNeedShowWifiTip(true);

            Log.i("duration", "onPrepared: " + mPlayer.getDuration());
            news_video_length.setText(StringUtil.getFormatTime(jsonObject.getVideo_time()));
            news_title.setText(jsonObject.getTitle());
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                }
            }

            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }

                });
            // Unlike the big-image row, the mask forwards a click to the listener instead of
            // starting playback.
            rlVideoMask.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }

            });

            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
        }

    }


    /**
     * Waterfall tile without a player; the cover is sized from the video's own width and height
     * when the content JSON holds them.
     */
    class VideoHolderWaterfallFlow extends RecyclerView.ViewHolder {
        private ColorStateList titleColors;
        private ListV3Item listV3Item;

        private MyImageView imageCover;
        private RelativeLayout rlVideoMask;
        private ItemListener.JsonObject itemSelectedListener;
        private TextView news_title;
        private TextView news_title_inner;
        private int mArticleId;

        private LinearLayout llVideo;
        private View viewMarginTitleBar;

        VideoHolderWaterfallFlow(View itemView, ItemListener.JsonObject itemSelectedListener) {
            super(itemView);
            imageCover = itemView.findViewById(R.id.news_image1);
            rlVideoMask = itemView.findViewById(R.id.news_video_mask);
            news_title = (TextView) itemView.findViewById(R.id.news_title);
            titleColors = news_title.getTextColors();
            news_title_inner = itemView.findViewById(R.id.news_title_inner);
            llVideo = itemView.findViewById(R.id.ll_video);
            viewMarginTitleBar = itemView.findViewById(R.id.view_margin_title_bar);
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item jsonObject, int position) {
            this.listV3Item = jsonObject;
            // Style 2 gives rounded covers with the title below the image, hiding the inner title;
            // style 1 resets to square corners, hides the outer title and shows the spacer on the
            // first two positions.
            if (thumbnail_style == 2){
                imageCover.setmBorderRadius(TMDensity.dipToPx(mContext, WATER_FALL_RADIUS), true);
                news_title_inner.setVisibility(View.GONE);
            }else {
                imageCover.setmBorderRadius(0);
                news_title.setVisibility(View.GONE);
                //找到前两条
                if (position == 0 || position == 1) {
                    viewMarginTitleBar.setVisibility(View.VISIBLE);
                }
            }
            // Both title views get the text; the style branch above decides which one is visible.
            news_title.setText(jsonObject.getTitle());
            news_title_inner.setText(jsonObject.getTitle());
            mArticleId = jsonObject.getArticle_id();
            if (!TextUtils.isEmpty(jsonObject.getThumbnail())) {
                List<String> list = gson.fromJson(jsonObject.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0 && !TextUtils.isEmpty(jsonObject.getThumbnail())) {
                    // Content is parsed separately from the thumbnail list to look for video_width
                    // and video_height.
                    JsonObject content = GsonUtil.gson.fromJson(jsonObject.getContent(),JsonObject.class);
                    if (content.has("video_width") && content.has("video_height")) {
                        try {
                            // Each tile is half the usable width less a gap (30dp for style 2, 3px
                            // otherwise), and the height keeps the video's aspect ratio: 1080px
                            // max and style 1 give (1080 - 3) / 2 = 538, and a 1920x1080 video
                            // gives 538 / 1920 * 1080 = 302.6, truncated to 302.
                            int width = (UiUtil.getMaxWidth(mContext)-(thumbnail_style == 2?TMDensity.dipToPx(mContext,30):3)) / 2;
                            int height = (int) ((((float)width)/content.get("video_width").getAsInt())* content.get("video_height").getAsInt());
                            GlideApp.with(mContext).load(list.get(0)).override(width, height).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                        } catch (Exception e) {
                            e.printStackTrace();
                            GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                        }
                    } else {
                        GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
                    }
                }

            }

            llVideo.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    itemListener.clickItem(jsonObject);
                }

            });

            // Only the outer title is greyed for read articles.
            if (hideList.contains("" + jsonObject.getArticle_id())) {
                news_title.setTextColor(Color.parseColor("#ADADAD"));
            } else {
                news_title.setTextColor(titleColors);
            }
        }

    }

}
