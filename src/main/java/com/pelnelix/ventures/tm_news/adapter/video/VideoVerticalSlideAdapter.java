/*
 * Drives a vertically swiped list of videos, one player page per `ListV3Item`. A full bind reads
 * the video URL from the item's content JSON and the first thumbnail from its thumbnail JSON
 * array. It then configures the row's looping player through `setPlayer` and wires the share,
 * comment, like and long-press actions. Apart from share, which calls `ShareUtil` directly, these
 * actions go to the `DyCommentItemClick` callback with the row position. A partial bind with a
 * payload refreshes only the comment count. Items enter only through `addList`, which appends and
 * redraws.
 */
package com.pelnelix.ventures.tm_news.adapter.video;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.shuyu.gsyvideoplayer.builder.GSYVideoOptionBuilder;
import com.shuyu.gsyvideoplayer.listener.GSYSampleCallBack;
import com.shuyu.gsyvideoplayer.listener.LockClickListener;
import com.shuyu.gsyvideoplayer.utils.OrientationUtils;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.config.TMConstant;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.ShareUtil;
import com.pelnelix.ventures.tm_news.widget.Love;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tm_news.widget.video.TMPLayer;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 垂直滑动视频视图适配器
 */
public class VideoVerticalSlideAdapter extends RecyclerView.Adapter<VideoVerticalSlideAdapter.ViewHolder> {

    public static final String TAG = VideoVerticalSlideAdapter.class.getName();
    /**
     * The backing list for every row. The adapter itself only appends to it, through `addList`.
     */
    private List<ListV3Item> videoItemList = new ArrayList<>();
    private RequestOptions options;
    private DyCommentItemClick click;
    private Context mContext;
    private int matrixId;
    private int articleSource = 1;

    /**
     * `click` receives the comment, like and long-press events. `articleSource` is forwarded to
     * the share call.
     */
    public VideoVerticalSlideAdapter(Context context, final DyCommentItemClick click, int matrixId, int articleSource) {
        this.click = click;
        this.matrixId = matrixId;
        options = new RequestOptions().circleCrop();
        mContext = context;
        this.articleSource = articleSource;
    }

    @Override
    public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext())
                .inflate(R.layout.video_vertical_slide, parent, false));
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position) {
        // Delegates with an empty payload list, which selects the full bind path below.
        onBindViewHolder(holder, position, Collections.emptyList());
    }

    @Override
    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        // Partial update: only the first payload is read, and it must be a `ListV3Item`. The
        // holder records it and the comment count is redrawn. The player and listeners keep their
        // earlier setup.
        if (payloads.size() > 0) {
            ListV3Item item = (ListV3Item) payloads.get(0);
            holder.bind(item);
            holder.text_comment.setText("" + item.getComment_num());
        } else {
            // On a full bind a null item leaves the recycled row's views as they were.
            ListV3Item item = videoItemList.get(position);
            if (item != null) {
                String videoUrl = "";
                if (!TextUtils.isEmpty(item.getContent())) {
                    // The content string is parsed as a JSON object and `video_url` is read as a
                    // string. Empty content leaves the URL empty.
                    JsonObject jsonObject = GsonUtil.gson.fromJson(item.getContent(), JsonObject.class);
                    videoUrl = jsonObject.get("video_url").getAsString();
                }

                String thumbUrl = "";
                if (!TextUtils.isEmpty(item.getThumbnail())){
                    // The thumbnail string is parsed as a JSON array of strings.
                    List<String> thumbnail = GsonUtil.gson.fromJson(item.getThumbnail(), new TypeToken<ArrayList<String>>() {
                    }.getType());
                    // The thumbnail is taken only when the thumbnail JSON array has a non-empty
                    // first entry. Otherwise the player is configured without a thumbnail.
                    if (thumbnail.size() > 0 && !TextUtils.isEmpty(thumbnail.get(0))){
                        thumbUrl = thumbnail.get(0);
                    }
                }
                // The player is rebuilt on every full bind, so a recycled row always gets this
                // item's URL and thumbnail.
                setPlayer(videoUrl, thumbUrl, holder.mPlayer);

                Glide.with(mContext).load(TMConstant.logo).into(holder.image_head);//暂取本地应用logo
                holder.text_comment.setText("" + item.getComment_num());

                holder.text_share.setOnClickListener(v -> {
                    AutoTrackerAgent.onViewClick(v);
                    Context context = v.getContext();
                    // The share action uses the clicked view's context instead of the adapter's
                    // stored one.
                    ShareUtil.getInstance(context).shareItemInternal(context, item, articleSource);
                });

                holder.text_comment.setOnClickListener(v -> {
                    AutoTrackerAgent.onViewClick(v);
                    // The callbacks receive the position captured at this bind.
                    // `notifyDataSetChanged` in `addList` rebinds rows, so they pick up fresh
                    // values.
                    click.CommItemClick(position);
                });//打开评论框

                holder.tv_comment.setOnClickListener(v -> {
                    AutoTrackerAgent.onViewClick(v);
                    click.ItemTxtClick(position);
                });//打开评论框
                holder.checkBox.setOnClickListener(v -> {
                    AutoTrackerAgent.onViewClick(v);
                    click.onClickListener(position, holder.checkBox.isChecked(), holder.checkBox, holder.text_like);
                });//点赞处理

                holder.text_title.setText(item.getTitle());
                // Returning true consumes the long press, so it is not also handled as a normal
                // click.
                holder.mPlayer.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {
                        click.ItemPlayerLongClick(position);
                        return true;
                    }
                });
            }

        }
    }

    /**
     * Applies one video's settings to the given player: thumbnail view, URL, looping, and hidden
     * back and fullscreen buttons.
     */
    private void setPlayer(String videoUrl, String thumbnail, TMPLayer mPlayer) {
        // A new thumbnail view is created on each call and handed to the builder. `FIT_XY`
        // stretches the image to fill the player's bounds.
        ImageView imageView = new ImageView(mContext);
        ViewGroup.LayoutParams lp = new ViewGroup.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT);
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        Glide.with(mContext)
                .load(thumbnail)
                .into(imageView);

        OrientationUtils orientationUtils = null;

        //隐藏返回键
        mPlayer.getBackButton().setVisibility(View.GONE);
        //隐藏全屏按钮
        mPlayer.getFullscreenButton().setVisibility(View.GONE);
        mPlayer.setDialogProgressBar(null);

        // The builder's options, such as looping on and cache-while-playing off, are applied to
        // `mPlayer` by `build`. This happens after the defaults set in the holder constructor.
        GSYVideoOptionBuilder gsyVideoOptionBuilder = new GSYVideoOptionBuilder();
        gsyVideoOptionBuilder
                .setIsTouchWiget(true)
                .setRotateViewAuto(false)
                .setLockLand(false)
                .setAutoFullWithSize(true)
                .setShowFullAnimation(false)
                .setNeedLockFull(true)
                .setCacheWithPlay(false)
                .setUrl(videoUrl)
                .setLooping(true)
                .setThumbImageView(imageView)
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
                        if (orientationUtils != null) {
                            orientationUtils.setEnable(!lock);
                        }
                    }
                }).build(mPlayer);
    }

    @Override
    public int getItemCount() {
        // The count follows the backing list, including any entries a caller adds through
        // `getList`.
        return videoItemList.size();
    }

    /**
     * Appends to the end, then redraws all rows. Every visible player is therefore reconfigured
     * through `setPlayer`.
     */
    public void addList(List<ListV3Item> list) {
        videoItemList.addAll(list);
        notifyDataSetChanged();
    }

    /**
     * Returns the backing list itself, so a caller's changes alter the rows without any notify
     * call.
     */
    public List<ListV3Item> getList() {
        return videoItemList;
    }


    /**
     * Caches the views of one video page. The player's defaults are set once here, when the row is
     * created.
     */
    static class ViewHolder extends RecyclerView.ViewHolder {

        TMPLayer mPlayer;
        TextView text_title;
        TextView text_author;
        TextView text_like;
        TextView text_comment;
        TextView text_share;
        MyImageView image_head;
        ImageView image_attent;
        TextView tv_comment;
        Love checkBox;

        private ListV3Item mItem;

        public ViewHolder(View itemView) {
            super(itemView);
            mPlayer = itemView.findViewById(R.id.vertical_slide_player);
            tv_comment = itemView.findViewById(R.id.tv_comment);
            text_title = itemView.findViewById(R.id.text_title);
            text_author = itemView.findViewById(R.id.text_author);
            text_like = itemView.findViewById(R.id.text_like);
            text_comment = itemView.findViewById(R.id.text_comment);
            text_share = itemView.findViewById(R.id.text_share);
            image_head = itemView.findViewById(R.id.image_head);
            image_attent = itemView.findViewById(R.id.image_attent);
            checkBox = itemView.findViewById(R.id.checkbox);
            // Touch gestures start disabled here; the builder in `setPlayer` sets its own touch
            // option when it builds.
            mPlayer.setIsTouchWiget(false);
            mPlayer.setIsTouchWigetFull(false);
            // The tag is this adapter's class name, which marks players created by this adapter.
            mPlayer.setTag(TAG);
            mPlayer.setLooping(true);
        }

        /**
         * Called only on the payload path, to keep the latest item handed in by a partial update.
         */
        public void bind(@NonNull ListV3Item item) {
            mItem = item;
        }
    }

    /**
     * 点赞和评论监听
     */
    public interface DyCommentItemClick {
        /** 点赞 **/
        void onClickListener(int pos, boolean isCheck, Love love, TextView textView);

        /** 评论item **/
        void CommItemClick(int position);

        /**
         * Fired when the `tv_comment` text is tapped; the comment count view raises
         * `CommItemClick` instead.
         */
        void ItemTxtClick(int position);

        void MatrixAttent(int matrixId, ImageView image_attent);

        /**
         * Fired on a long press on the player, with the position captured at bind time.
         */
        void ItemPlayerLongClick(int position);
    }

}
