/*
 * Backs a RecyclerView of article comments. setData or addData supply CommentBean items, and each
 * row is inflated from news_comment_item_view. The inner holder's bind then draws the author,
 * content, time, hot label, like state and an optional parent comment. Comments whose id appears
 * in the report list read from SPUtil under "report" show a notice view instead of their text.
 * Taps take four routes: more and hot-discuss taps go to the ItemListener.Comment, like taps call
 * the news model and post UpdateComment on success, and reply taps open a TextInputDialogFragment.
 * When fromType equals FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG, rows use a white-on-dark colour
 * scheme.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;
import com.pelnelix.ventures.tm_news.widget.TextInputDialogFragment;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 评论列表
 */
public class CommentListAdapter extends RecyclerView.Adapter<CommentListAdapter.CommentListItemHolder> {
    /**
     * Shared by all holders through the adapter; bind creates it again on every call and uses it
     * only to convert the parent comment.
     */
    private Gson gson;
    /**
     * Receives the more and hot-discuss taps of every row; the same instance is handed to each
     * holder.
     */
    private ItemListener.Comment itemSelectedListener;
    private Context mContext;
    private List<CommentBean> data;
    /**
     * Comment ids, stored as strings, that bind treats as reported; loaded in the constructor and
     * reloaded only by updateReportList.
     */
    private List<String> reportList = new ArrayList<>();
    /**
     * Its framework FragmentManager hosts the reply dialog opened from a row.
     */
    private TMActivity activity;
    /**
     * 评论列表的来源，来源不同时，评论列表显示的样式会有所区别。
     */
    private String fromType;

    /**
     * fromType must not be null, because each new holder compares it with equals in its
     * constructor.
     */
    public CommentListAdapter(String mFromType, TMActivity articleDetailActivity, Context context, ItemListener.Comment itemSelectedListener) {
        mContext = context;
        this.itemSelectedListener = itemSelectedListener;
        this.activity = articleDetailActivity;
        this.fromType = mFromType;
        // Read once here, so a comment reported later stays visible until updateReportList is
        // called and its row is bound again.
        reportList = SPUtil.getArticle(mContext, "report");
    }

    /**
     * Keeps the caller's list itself rather than a copy, so a later addData appends into that same
     * list; a null list gives an item count of zero.
     */
    public void setData(List<CommentBean> data) {
        this.data = data;
        notifyDataSetChanged();
    }

    /**
     * Only reloads the list; rows already on screen keep their old reported state until they are
     * rebound, for example after notifyDataSetChanged.
     */
    public void updateReportList() {
        reportList = SPUtil.getArticle(mContext, "report");
    }

    @NonNull
    @Override
    public CommentListItemHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_comment_item_view, parent, false);
        // Every holder gets the adapter-wide listener, and its colour scheme is fixed here from
        // fromType rather than at bind time.
        return new CommentListItemHolder(view, itemSelectedListener);
    }

    @Override
    public void onBindViewHolder(@NonNull CommentListItemHolder holder, int position) {
        CommentBean itemBean = data.get(position);
        holder.bind(mContext, itemBean);
    }

    @Override
    public int getItemCount() {
        // Zero until setData supplies a non-null list.
        return data != null ? data.size() : 0;
    }

    /**
     * Needs setData to have been called with a non-null list first; the whole list is redrawn, not
     * only the appended range.
     */
    public void addData(List<CommentBean> list) {
        data.addAll(list);
        notifyDataSetChanged();
    }


    /**
     * 点赞一条评论
     *
     * @param mCommentId 评论 id
     */
    private void likeComment(int mCommentId) {

        // Sends the stored user token and the comment id, and handles only the success callback
        // OnNext, where it posts UpdateComment. The row's thumb icon is not changed here; it
        // follows isIs_like only when the item is bound again.
        NewsModel newsModel = NewsModelImpl.getInstance(mContext);
        newsModel.likeComment(TMSharedPUtil.getTMToken(mContext), mCommentId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                EventBus.getDefault().post(new UpdateComment());
            }
        });
    }

    /**
     * 取消点赞一条评论
     *
     * @param mCommentId 评论 id
     */
    private void noLikeComment(int mCommentId) {

        // Mirror of likeComment: calls noLikeComment on the model and posts the same UpdateComment
        // event on success.
        NewsModel newsModel = NewsModelImpl.getInstance(mContext);
        newsModel.noLikeComment(TMSharedPUtil.getTMToken(mContext), mCommentId, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                EventBus.getDefault().post(new UpdateComment());
            }
        });
    }


    /**
     * An inner, non-static class, so it reads the adapter's fromType, reportList and activity and
     * calls the adapter's like and unlike methods.
     */
    class CommentListItemHolder extends RecyclerView.ViewHolder {
        private CommentBean mediaBean;

        private ImageView news_comment_head_iv; //头像
        private TextView news_comment_username; //评论者的用户名
        private ImageView news_comment_thumb_iv; //点赞图标
        private TextView news_comment_thumb_num; //点赞数
        private ImageView news_comment_reply_iv; //回复图标
        private TextView news_comment_content_tv; //评论内容
        private TextView news_comment_no_content_tv; //评论被举报时的提示
        private ImageView news_comment_handle_option; //评论选项
        private TextView news_comment_publish_time; //评论时间
        private TextView news_comment_hot; //热评

        private LinearLayout news_comment_like_ll; //点赞按钮

        // 如果有上级评论，则显示
        private LinearLayout news_super_comment_ll; //上级评论
        private TextView news_super_comment_username; //上级评论者用户名
        private TextView news_super_comment_publish_time;
        private TextView news_super_comment_content_tv; //上级评论内容
        private TextView news_super_comment_no_content_tv; //上级评论不可显示时的提示

        private final ItemListener.Comment clickListener;

        CommentListItemHolder(@NonNull View itemView, ItemListener.Comment itemSelectedListener) {
            super(itemView);
            clickListener = itemSelectedListener;

            news_comment_head_iv = itemView.findViewById(R.id.news_comment_head_iv);
            news_comment_username = itemView.findViewById(R.id.news_comment_username);
            news_comment_thumb_iv = itemView.findViewById(R.id.news_comment_thumb_iv);
            news_comment_thumb_num = itemView.findViewById(R.id.news_comment_thumb_num);
            news_comment_reply_iv = itemView.findViewById(R.id.news_comment_reply_iv);
            news_comment_content_tv = itemView.findViewById(R.id.news_comment_content_tv);
            news_comment_no_content_tv = itemView.findViewById(R.id.news_comment_no_content_tv);
            news_comment_handle_option = itemView.findViewById(R.id.news_comment_handle_option);
            news_comment_publish_time = itemView.findViewById(R.id.news_comment_publish_time);
            news_comment_hot = itemView.findViewById(R.id.news_comment_hot);
            news_comment_like_ll = itemView.findViewById(R.id.news_comment_like_ll);

            news_super_comment_ll = itemView.findViewById(R.id.news_super_comment_ll);
            news_super_comment_username = itemView.findViewById(R.id.news_super_comment_username);
            news_super_comment_publish_time = itemView.findViewById(R.id.news_super_comment_publish_time);
            news_super_comment_content_tv = itemView.findViewById(R.id.news_super_comment_content_tv);
            news_super_comment_no_content_tv = itemView.findViewById(R.id.news_super_comment_no_content_tv);

            // Applied once per holder: white text and icon tint, plus a dark gray parent-comment
            // background. A holder never changes scheme, since fromType stays fixed for the
            // adapter.
            if (fromType.equals("FROM_VERTICAL_SLIDE_DETAIL_COMMENT_DIALOG")) {
                news_comment_username.setTextColor(Color.parseColor("#ffffff"));
                news_comment_thumb_iv.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_thumb_num.setTextColor(Color.parseColor("#ffffff"));
                news_comment_reply_iv.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_content_tv.setTextColor(Color.parseColor("#ffffff"));
                news_comment_no_content_tv.setTextColor(Color.parseColor("#ffffff"));
                news_comment_handle_option.setColorFilter(Color.parseColor("#ffffff"));
                news_comment_publish_time.setTextColor(Color.parseColor("#ffffff"));
                news_comment_hot.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_ll.setBackgroundColor(Color.parseColor("#4C4C4C"));
                news_super_comment_publish_time.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_content_tv.setTextColor(Color.parseColor("#ffffff"));
                news_super_comment_no_content_tv.setTextColor(Color.parseColor("#ffffff"));
            }
        }

        /**
         * Each view that is set conditionally gets a value on both branches, so a recycled holder
         * keeps nothing from the previous comment. The click listeners are replaced on every bind
         * so they capture the current itemBean.
         */
        @SuppressLint("SetTextI18n")
        void bind(Context mContext, final CommentBean itemBean) {
            mediaBean = itemBean;

            // bind 用户头像和用户名
            if (itemBean.getMember() != null && !TextUtils.isEmpty(itemBean.getMember().toString())) {
                // getMember is turned into the typed MemberBeanX through a JSON round trip; a
                // member whose toString is empty counts as no author.
                CommentBean.MemberBeanX memberBeanX = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(itemBean.getMember()), CommentBean.MemberBeanX.class);
                GlideApp.with(mContext).load(StringUtil.getRealUrl(memberBeanX.getHead_pic())).placeholder(R.drawable.ic_news_icon_default).into(news_comment_head_iv);
                news_comment_username.setText(memberBeanX.getMember_nickname());
            } else {
                // Clearing cancels any pending Glide load on this recycled view, so an earlier
                // row's avatar cannot arrive after the default icon is set.
                GlideApp.with(mContext).clear(news_comment_head_iv);
                news_comment_head_iv.setImageResource(R.drawable.ic_news_icon_default);
                news_comment_username.setText("");
            }

            // bind 发表内容
            news_comment_content_tv.setText(itemBean.getContent());

            // Ids are matched as strings: with reportList ["42"], comment 42 hides its text and
            // shows the no-content notice.
            if (!reportList.contains("" + itemBean.getComment_id())) {
                news_comment_content_tv.setVisibility(View.VISIBLE);
                news_comment_no_content_tv.setVisibility(View.GONE);
                news_comment_content_tv.setText("" + itemBean.getContent());

            } else {
                news_comment_content_tv.setVisibility(View.GONE);
                news_comment_no_content_tv.setVisibility(View.VISIBLE);
            }

            // bind 评论时间
            news_comment_publish_time.setText(StringUtil.getTimeStr(itemBean.getCreate_time()));

            // bind 热评图标
            if (2 == itemBean.getIs_hot()) {
                // Only is_hot equal to 2 counts as hot; with comment_num 5 the label reads 热议(5).
                news_comment_hot.setText("热议(" + itemBean.getComment_num() + ")");
                news_comment_hot.setVisibility(View.VISIBLE);
            } else {
                news_comment_hot.setVisibility(View.GONE);
            }

            // Attached even when the label is hidden; the listener decides what a hot-discuss tap
            // does.
            news_comment_hot.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    clickListener.clickHotDiscuss(itemBean);
                }
            });

            //bind 点赞
            if (itemBean.isIs_like()) {
                news_comment_thumb_iv.setImageResource(R.drawable.news_iocn_like);
            } else {
                news_comment_thumb_iv.setImageResource(R.drawable.news_icon_unlike);
            }

            // bind 上级评论
            gson = new Gson();

            // Converts the parent through the same JSON round trip, into ParentBean. Any exception
            // while converting or filling the block hides the whole parent section instead of
            // failing the bind.
            if (itemBean.getParent() != null && !TextUtils.isEmpty(itemBean.getParent().toString())) {

                try {
                    CommentBean.ParentBean parentBean = gson.fromJson(gson.toJson(itemBean.getParent()), CommentBean.ParentBean.class);
                    news_super_comment_ll.setVisibility(View.VISIBLE);

                    if (parentBean.getMember() != null) {
                        news_super_comment_username.setText(parentBean.getMember().getMember_nickname() + ":");
                    } else {
                        news_super_comment_username.setText("");
                    }
                    news_super_comment_publish_time.setText("" + StringUtil.getTimeStr(parentBean.getCreate_time()));


                    // Parent text appears only when its status is 2, its content is non-empty and
                    // its id is not in the report list; in every other case the notice view is
                    // shown.
                    if (parentBean.getStatus() == 2 && !TextUtils.isEmpty(parentBean.getContent()) && !reportList.contains("" + parentBean.getComment_id())) {
                        news_super_comment_content_tv.setVisibility(View.VISIBLE);
                        news_super_comment_no_content_tv.setVisibility(View.GONE);
                        news_super_comment_content_tv.setText("" + parentBean.getContent());
                    } else {
                        news_super_comment_content_tv.setVisibility(View.GONE);
                        news_super_comment_no_content_tv.setVisibility(View.VISIBLE);
                    }

                } catch (Exception e) {
                    news_super_comment_ll.setVisibility(View.GONE);
                }

            } else {
                news_super_comment_ll.setVisibility(View.GONE);
            }


            // 点击事件
            news_comment_thumb_iv.setOnClickListener(new View.OnClickListener() {
                // Chooses between like and unlike from the isIs_like value captured at bind time,
                // not from any later state.
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    if (itemBean.isIs_like()) {
                        noLikeComment(itemBean.getComment_id());
                    } else {
                        likeComment(itemBean.getComment_id());
                    }

                }
            });


            news_comment_handle_option.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    clickListener.clickMore(itemBean);
                }
            });

            news_comment_reply_iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    // Dialog arguments are type ADD_REPLY, the adapter's fromType and the id being
                    // replied to; show is called with no tag.
                    TextInputDialogFragment inputDialogFragment = new TextInputDialogFragment();
                    Bundle bundle = new Bundle();
                    bundle.putString("type", "ADD_REPLY");
                    bundle.putString("fromType", fromType);
                    bundle.putInt("comment_id", itemBean.getComment_id());
                    inputDialogFragment.setArguments(bundle);
                    inputDialogFragment.show(activity.getFragmentManager(), null);
                }
            });

        }
    }
}
