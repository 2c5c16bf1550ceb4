/*
 * Shows one comment in a full-screen dialog anchored to the bottom, with its author, its text and
 * a list of its replies fetched from the server. The dialog registers with EventBus in onCreate
 * and unregisters when detached from the window. While registered, it reacts to events from the
 * dialogs it opens: typed text becomes a new reply, and report or delete results show a toast and
 * update the list. Both child dialogs are opened with the tag "FROM_HOT_DISCUSS", and every
 * handler except updateComment ignores events carrying a different tag. Each successful change
 * reloads the replies through getCommentList().
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.base.TMActivity;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.CommentListAdapter;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.event.UpdateComment;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.StringUtil;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

/**
 * 热议弹窗：显示一条评论及其回复列表
 */
public class DialogHotDiscuss extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TMActivity activity;

    private ShareTypeSelectListener listener;
    private RecyclerView mVideoListRv;
    private int navId;

    private NewsModel newsModel;

    private Gson gson = new Gson();
    private ImageView news_comment_head_iv;
    private TextView news_comment_username;
    private TextView news_comment_content_tv;
    private TextView editComment;
    private CommentListAdapter listAdapter;
    private RelativeLayout rlNoContent;
    private CommentBean mCommentBean;

    /**
     * The context supplies the dialog theme and resources, and the activity supplies the fragment
     * manager for child dialogs and is handed to the adapter. commentBean is the parent comment
     * whose replies are shown; initData reads it without a null check.
     */
    public DialogHotDiscuss(@NonNull TMActivity tmActivity, @NonNull Context context, CommentBean commentBean) {
        super(context, R.style.TMNewsDialog);
        this.mContext = context;
        this.activity = tmActivity;
        this.mCommentBean = commentBean;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_news_hot_discuss);
        // newsModel must be set before initData, which calls getCommentList on it.
        newsModel = NewsModelImpl.getInstance(mContext);
        // The @Subscribe handlers below receive events only between this call and the unregister
        // in onDetachedFromWindow.
        EventBus.getDefault().register(this);
        initView();
        initData();
    }

    private void initView() {
        news_comment_head_iv = findViewById(R.id.news_comment_head_iv);
        news_comment_username = findViewById(R.id.news_comment_username);
        news_comment_content_tv = findViewById(R.id.news_comment_content_tv);
        ImageView iv_close = this.findViewById(R.id.iv_close);
        iv_close.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                dismiss();
            }
        });
        mVideoListRv = this.findViewById(R.id.lv_nav_list_recycle_view);
        mVideoListRv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false));
        // The adapter is told it lives in the hot-discuss dialog. Its clickMore opens the
        // operation sheet with the same tag, so the resulting ReportEvent and DeleteCommentEvent
        // come back to this dialog's handlers.
        listAdapter = new CommentListAdapter("FROM_HOT_DISCUSS", activity, mContext, new ItemListener.Comment() {
            @Override
            public void clickOne(CommentBean comment) {
                // 点击评论
            }

            @Override
            public void clickMore(CommentBean itemBean) {
                // 点击更多
                CommentOperationDialogFragment commentOperationBottomDialogFragment = new CommentOperationDialogFragment();
                Bundle bundle = new Bundle();
                // CommentOperationDialogFragment reads both keys without checking them, so both
                // must be set before show().
                bundle.putSerializable("comment", itemBean);
                bundle.putString("from", "FROM_HOT_DISCUSS");
                commentOperationBottomDialogFragment.setArguments(bundle);
                commentOperationBottomDialogFragment.show(activity.getFragmentManager(), null);
            }

            @Override
            public void clickHotDiscuss(CommentBean itemBean) {

            }
        });
        DividerItemDecoration decorationA = new DividerItemDecoration(mContext, DividerItemDecoration.VERTICAL);
        Drawable drawableA = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
        decorationA.setDrawable(drawableA);
        mVideoListRv.addItemDecoration(decorationA);
        mVideoListRv.setHasFixedSize(true);
        mVideoListRv.setNestedScrollingEnabled(false);
        mVideoListRv.setAdapter(listAdapter);

        editComment = this.findViewById(R.id.editComment);
        editComment.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                // The input dialog gets type "ADD_COMMENT" and fromType "FROM_HOT_DISCUSS".
                // handText accepts only InputEvents whose fromType matches this value and posts
                // their text as a reply to mCommentBean.
                TextInputDialogFragment textInputDialogFragment = new TextInputDialogFragment();
                Bundle bundle = new Bundle();
                bundle.putString("type", "ADD_COMMENT");
                bundle.putString("fromType", "FROM_HOT_DISCUSS");
                textInputDialogFragment.setArguments(bundle);
                textInputDialogFragment.show(activity.getFragmentManager(), null);
            }
        });
    }

    private void initData() {
        // The member object is converted to MemberBeanX by writing it to JSON and reading it back
        // with GsonUtil.gson, whatever type getMember() returns. The header is filled only when
        // the member is present and its text form is not empty.
        if (mCommentBean.getMember() != null && !TextUtils.isEmpty(mCommentBean.getMember().toString())) {
            CommentBean.MemberBeanX memberBeanX = GsonUtil.gson.fromJson(GsonUtil.gson.toJson(mCommentBean.getMember()), CommentBean.MemberBeanX.class);
            GlideApp.with(mContext).load(StringUtil.getRealUrl(memberBeanX.getHead_pic() + "")).placeholder(R.drawable.ic_news_icon_default).into(news_comment_head_iv);
            news_comment_username.setText(memberBeanX.getMember_name() + "");
        }
        news_comment_content_tv.setText(mCommentBean.getContent() + "");
        getCommentList();
    }

    /**
     * Requests the replies of mCommentBean under its article, passing the parent comment id as a
     * string, 1 and 100 as the numeric arguments, and null as the last argument. It runs when the
     * dialog opens and again after each successful add, delete or UpdateComment.
     */
    private void getCommentList() {
        newsModel.getCommentList(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), 1, 100, mCommentBean.getComment_id() + "", null, new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Log.i(TAG, "getCommentList: " + gson.toJson(response));
                // A "list" that is JSON null or the empty object "{}" leaves the adapter's current
                // data untouched. Any other value is parsed as a list of CommentBean and replaces
                // the adapter's data.
                if (!(response.get("list").isJsonNull()) && !(response.get("list").toString().equals("{}"))) {
                    List<CommentBean> list = gson.fromJson(response.get("list"), new TypeToken<ArrayList<CommentBean>>() {
                    }.getType());
                    listAdapter.setData(list);
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {
                super.onError(tag, e);
            }
        });
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // This undoes the registration made in onCreate so the bus stops delivering events to a
        // dialog that is gone.
        EventBus.getDefault().unregister(this);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
    }

    private void goClick(int type) {
        if (null != listener) {
            listener.onTypeSelect(type);
        }
        dismiss();
    }

    @Override
    public void show() {
        super.show();
        Window dialogWindow = getWindow();
        // Applied after super.show() on every call, so the window is sized to match its parent in
        // both directions and sits at the bottom.
        dialogWindow.setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams lp = dialogWindow.getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.MATCH_PARENT;
        dialogWindow.setAttributes(lp);
        setCanceledOnTouchOutside(true);//外部点击取消
    }

    // ----------------  分享item选择监听器  ----------------

    public interface ShareTypeSelectListener {
        /**
         * Receives the type passed to goClick, which then dismisses the dialog whether or not a
         * listener is set.
         */
        void onTypeSelect(int type);
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void replyCommentBack(ReplyCommentBack replyCommentBack) {
        // Unlike handText, the parent id comes from the event, so the reply goes to whichever
        // comment the event names; it is still filed under mCommentBean's article.
        if (replyCommentBack.getType().equals("FROM_HOT_DISCUSS")) {
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), replyCommentBack.getText(), replyCommentBack.getCommentId() + "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    Gson gson = new Gson();
                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                    if (collection != null && collection.has("code")) {
                        int code = collection.get("code").getAsInt();
                        // Code 200 reloads the list and 501 shows the expired-login message. Other
                        // codes show the server's "msg" if present, and a body without "code"
                        // shows a network error, as does onError.
                        if (200 == code) {
                            Toast.makeText(activity, "发布成功", Toast.LENGTH_SHORT).show();
                            getCommentList();
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else if (collection.has("msg")) {
                            Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }

                @Override
                public void onError(Object tag, Throwable e) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void updateComment(UpdateComment updateComment) {
        // No source check is made, so every UpdateComment reloads the replies, whichever screen
        // posted it.
        getCommentList();
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void handText(InputEvent inputEvent) {
        if (inputEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            // Posts the typed text as a reply under mCommentBean. The response is handled as in
            // replyCommentBack, except that the success toast uses mContext instead of activity.
            newsModel.addComment(TMSharedPUtil.getTMToken(mContext), mCommentBean.getArticle_id(), inputEvent.getText(), mCommentBean.getComment_id() + "", new RxStringCallback() {
                @Override
                public void onNext(Object tag, String response) {
                    Log.d(TAG, "onNext: " + response);
                    Gson gson = new Gson();
                    JsonObject collection = gson.fromJson(response, JsonObject.class);
                    if (collection != null && collection.has("code")) {
                        int code = collection.get("code").getAsInt();
                        if (200 == code) {
                            Toast.makeText(mContext, "发布成功", Toast.LENGTH_SHORT).show();
                            getCommentList();
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else if (collection.has("msg")) {
                            Toast.makeText(mContext, collection.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    } else {
                        Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                    }
                }

                @Override
                public void onCancel(Object tag, Throwable e) {

                }

                @Override
                public void onError(Object tag, Throwable e) {
                    Toast.makeText(mContext, "网络错误", Toast.LENGTH_LONG).show();
                }
            });
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void reportEvent(ReportEvent reportEvent) {
        if (reportEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            Toast.makeText(mContext, "举报成功", Toast.LENGTH_SHORT).show();
            // updateReportList runs before notifyDataSetChanged so the redraw sees the updated
            // report state. CommentOperationDialogFragment stores the reported id through SPUtil
            // before posting this event.
            listAdapter.updateReportList();
            listAdapter.notifyDataSetChanged();
        }
    }

    @Subscribe(threadMode = ThreadMode.MAIN)
    public void deleteCommentEvent(DeleteCommentEvent deleteCommentEvent) {
        if (deleteCommentEvent.getFromType().equals("FROM_HOT_DISCUSS")) {
            // Deletion is shown by reloading from the server rather than removing the row locally,
            // although the event also carries the comment id.
            Toast.makeText(mContext, "删除成功", Toast.LENGTH_LONG).show();
            getCommentList();
        }
    }
}
