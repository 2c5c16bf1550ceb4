/*
 * Binds a video list item: a cover image, a duration label, a title row and a player that is only
 * given a source once the user taps the cover mask. bind stores the item's article id and fills
 * the views; tapping the mask hides it and, when that id is non-zero, getUrl asks NewsModel for
 * the video record, parses its content JSON for the URL and name, builds the player options and
 * starts playback. If the request fails or is cancelled the mask is shown again so the user can
 * tap to retry. The row text comes from the item itself, while bindItem receives the first entry
 * of its article list.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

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
import com.pelnelix.ventures.tm_news.adapter.CommonHolder;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.news.ArticleVideo;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

public class Holder26 extends CommonHolder {

    private final TextView tv_more_news;
    private Context mContext;
    private ItemListener.JsonObject itemSelectedListener;

    private ImageView imageCover;
    private TextView videoLength;
    private RelativeLayout rlVideoMask;

    /**
     * Player embedded in the row; its back button and title are hidden once in the constructor,
     * and its source is set only inside getUrl.
     */
    private StandardGSYVideoPlayer mPlayer;

    OrientationUtils orientationUtils;
    // Title View
    private ImageView news_handle_option;
    private TextView news_title;
    private TextView news_publish_time;
    private TextView news_publish_user;
    private TextView news_view_num;
    private ImageView news_view_iv;
    private TextView news_video_length;
    /**
     * Article id from the last bind; with 0 a tap on the mask only hides the mask and sends no
     * request.
     */
    private int mArticleId;

    private LinearLayout llVideo;

    private ItemListener.JsonObject itemListener;


    public Holder26(final Context context, View itemView, ItemListener.JsonObject itemSelectedListener, int articleSource) {
        super(itemView, context, articleSource);
        mContext = context;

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

        rlVideoMask.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The mask is hidden before the request so that the player underneath shows;
                // onError and onCancel in getUrl make it visible again.
                rlVideoMask.setVisibility(View.GONE);
                // mArticleId is read at click time, so the request uses whichever item was bound
                // most recently.
                if (mArticleId != 0) getUrl(mArticleId, mPlayer, orientationUtils, rlVideoMask);
            }
        });


        mPlayer.getBackButton().setVisibility(View.GONE);
        mPlayer.getTitleTextView().setVisibility(View.GONE);


        llVideo = itemView.findViewById(R.id.ll_video);
        tv_more_news = itemView.findViewById(R.id.tv_more_news);
        this.itemListener = itemSelectedListener;
    }


    @SuppressLint("SetTextI18n")
    public void bind(ListV3Item mediaItem) {
        mArticleId = mediaItem.getArticle_id();
        mPlayer.setNeedShowWifiTip(true);
        mPlayer.getFullscreenButton().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // startWindowFullscreen returns the fullscreen player instance; its title is
                // hidden there as well, since the constructor hid only the inline player's title.
                mPlayer.startWindowFullscreen(mContext, false, false).getTitleTextView().setVisibility(View.GONE);
            }
        });
        tv_more_news.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                itemListener.goMore(4, mediaItem, 0, 0, mediaItem.getThumbnail_style());
            }
        });
        Log.i("duration", "onPrepared: " + mPlayer.getDuration());
        // The label first uses the item's video_time, then is overwritten when the content JSON
        // carries a non-null video_time of its own.
        news_video_length.setText(StringUtil.getFormatTime(mediaItem.getVideo_time()));
        if (mediaItem.getContent() != null) {
            // content must be a JSON object string; Gson throws here on a non-null value that
            // cannot be parsed as one.
            JsonObject jsonObject = GsonUtil.gson.fromJson(mediaItem.getContent(), JsonObject.class);
            if (jsonObject.has("video_time") && !jsonObject.get("video_time").isJsonNull()) {
                // The value is read as a double and truncated, e.g. 125.9 becomes 125 before
                // StringUtil formats it.
                int time = new Double(jsonObject.get("video_time").getAsDouble()).intValue();
                news_video_length.setText(StringUtil.getFormatTime(time));
            }
        }

        news_handle_option.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });

        news_title.setText(mediaItem.getTitle());
        news_publish_time.setText(StringUtil.getTimeStr(mediaItem.getPublish_time()));
        news_publish_user.setText(mediaItem.getAuthor());

        // A read count of 0 hides the eye icon and clears the number.
        if (mediaItem.getRead_num() == 0) {
            news_view_iv.setVisibility(View.GONE);
            news_view_num.setText("");
        } else {
            news_view_iv.setVisibility(View.VISIBLE);
            news_view_num.setText("" + mediaItem.getRead_num());
        }

        if (!TextUtils.isEmpty(mediaItem.getThumbnail())) {
            // Thumbnail is a JSON array of URLs; only the first one is used, as the video cover.
            List<String> list = GsonUtil.gson.fromJson(mediaItem.getThumbnail(), new TypeToken<ArrayList<String>>() {
            }.getType());
            if (list.size() > 0 && !TextUtils.isEmpty(mediaItem.getThumbnail())) {
                GlideApp.with(mContext).load(list.get(0)).placeholder(R.drawable.ic_news_icon_default).into(imageCover);
            }
        }

        llVideo.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
            }
        });
        // Unlike the fields above, which read the item itself, the base class gets the item's
        // first article, so the list must be non-empty.
        super.bindItem(mediaItem.getArticle_list().get(0));
    }


    /**
     * Loads the video details for one article and plays them in the given player. The response is
     * parsed into ArticleVideo, whose content string is parsed again as JSON; it must contain
     * video_url and video_name, since get returns null for a missing key and getAsString is then
     * called on null.
     */
    private void getUrl(int articleId, final StandardGSYVideoPlayer mPlayer, final OrientationUtils orientationUtils, final RelativeLayout rlVideoMask) {
        NewsModel newsModel = NewsModelImpl.getInstance(mContext);
        // The request carries the stored user token from TMSharedPUtil along with the article id.
        newsModel.getArticleVideoOne(TMSharedPUtil.getTMToken(mContext) , articleId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int errorCode, String msg, JsonObject content) {
                Log.i(TAG, "getArticleVideoOne: " + GsonUtil.gson.toJson(content));
                // Turning the JSON tree back into a string lets Gson map it onto the ArticleVideo
                // bean.
                ArticleVideo mArticleDetail = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(content), ArticleVideo.class);
                JsonObject jObj = GsonUtil.gson.fromJson(mArticleDetail.getContent(), JsonObject.class);
                GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
                // Touch gestures on, no automatic rotation, fullscreen chosen by video size, no
                // fullscreen animation, a lock button in fullscreen and no caching while playing.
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
                        // Locking the screen turns orientation handling off and unlocking turns it
                        // back on; the null check covers callers that pass no OrientationUtils.
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);
                // Playback starts only after build has applied these options to the player.
                mPlayer.startPlayLogic();
            }

            @Override
            public void onError(Object tag, Throwable throwable) {
                super.onError(tag, throwable);
                // Shows the mask again so the user can tap it to retry.
                rlVideoMask.setVisibility(View.VISIBLE);
            }

            @Override
            public void onCancel(Object tag, Throwable throwable) {
                super.onCancel(tag, throwable);
                rlVideoMask.setVisibility(View.VISIBLE);
            }
        });
    }
}
