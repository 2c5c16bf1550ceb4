/*
 * Shows a bottom sheet of actions for one comment, which arrives in the arguments as "comment"
 * together with a "from" tag. One row copies the comment text to the clipboard. Another reports
 * the comment or, when it belongs to the logged-in user, deletes it. Each row click calls
 * process() and then dismiss() straight away, so the network results arrive after the sheet has
 * closed. They reach the host screen only through EventBus, as a ReportEvent or DeleteCommentEvent
 * carrying the "from" tag, which listeners compare to decide whether the event is theirs.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.DialogFragment;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxStringCallback;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.news.CommentBean;
import com.pelnelix.ventures.tm_news.event.DeleteCommentEvent;
import com.pelnelix.ventures.tm_news.event.ReportEvent;
import com.pelnelix.ventures.tm_news.model.NewsModel;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;

import org.greenrobot.eventbus.EventBus;

public class CommentOperationDialogFragment extends DialogFragment {

    private LinearLayout ll1, ll2, ll3, ll4, llCancel;
    private Window window;
    private View frView;
    private CommentBean commentBean;
    private Context mContext;
    private TextView tvReportDelete;
    /**
     * Copied from the "from" argument and set on every event this sheet posts, so listeners can
     * tell which screen opened it.
     */
    private String mFromType;

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // DialogFragment installs the returned view only after this method returns, so the
        // no-title request still takes effect here.
        this.getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Both arguments are required: without a bundle getArguments() returns null and this line
        // throws, and a missing "comment" leaves commentBean null for the ownership check below.
        commentBean = (CommentBean) this.getArguments().getSerializable("comment");
        mFromType = this.getArguments().getString("from");
        frView = inflater.inflate(R.layout.dialog_comment_opetation_bottom, null);
        ll3 = frView.findViewById(R.id.llViewPicture);
        ll4 = frView.findViewById(R.id.llRemovePhoto);
        llCancel = frView.findViewById(R.id.llCancel);
        tvReportDelete = frView.findViewById(R.id.tvReportOrDelete);
        TextView tvCancel = frView.findViewById(R.id.tvCancel);
        tvCancel.setText("取消");
        // The label becomes "删除" only when the comment's member id equals the current user's.
        // Otherwise it keeps the layout's text, and process(4) later reads this label to choose
        // between reporting and deleting.
        if (commentBean.getMember_id() == TMSharedPUtil.getTMUser(getActivity()).getMember_id()) {
            tvReportDelete.setText("删除");
        }
        // The row with id llViewPicture runs the copy action (3), and the row with id
        // llRemovePhoto runs report or delete (4). Both dismiss right after starting the action.
        ll3.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            process(3);
            dismiss();
        });
        ll4.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            process(4);
            dismiss();
        });
        llCancel.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            dismiss();
        });
        return frView;
    }

    /**
     * ss selects the action: 3 copies the text, 4 reports or deletes, and any other value does
     * nothing. For 4 the choice is made from the label text set in onCreateView, so exactly "举报"
     * reports and any other text deletes.
     */
    private void process(int ss) {
        if (ss == 3) {
            android.content.ClipboardManager myClipboard = (ClipboardManager) getActivity().getSystemService(getActivity().getApplicationContext().CLIPBOARD_SERVICE);
            ClipData myClip = ClipData.newPlainText("text", commentBean.getContent());
            myClipboard.setPrimaryClip(myClip);
            Toast.makeText(getActivity(), "复制成功", Toast.LENGTH_SHORT).show();
        } else if (ss == 4) {
            NewsModel newsModel = NewsModelImpl.getInstance(getActivity());
            if (tvReportDelete.getText().toString().equals("举报")) {
                newsModel.reportComment(TMSharedPUtil.getTMToken(getActivity()), commentBean.getComment_id(), new RxNewsBaseCallBack<JsonObject>(getActivity()) {
                    @Override
                    protected void OnNext(Object tag, int code, String message, JsonObject response) {
                        Log.d(TAG, "onNext: " + response);
                        // Only code 200 records the report and posts ReportEvent, and only while
                        // mContext is set. 501 shows the expired-login toast, and other codes show
                        // the server's "msg" when present.
                        if (200 == code) {
                            if (mContext != null) {
                                // The comment id is stored through SPUtil before the event is
                                // posted, so listeners that refresh on ReportEvent can already
                                // find it.
                                SPUtil.putArticle(mContext, commentBean.getComment_id() + "", "report");
                                ReportEvent reportEvent = new ReportEvent();
                                reportEvent.setFromType(mFromType);
                                EventBus.getDefault().post(reportEvent);
                            }
                        } else if (501 == code) {
                            Toast.makeText(mContext, "用户信息过期，请重新登录", Toast.LENGTH_LONG).show();
                        } else if (response.has("msg")) {
                            Toast.makeText(mContext, response.get("msg").getAsString(), Toast.LENGTH_LONG).show();
                        }
                    }
                });
            } else {
                // This callback receives the raw string body and parses it itself. A body that is
                // not a JSON object with "code" shows the network-error toast, while onError shows
                // the delete-failed toast instead.
                newsModel.deleteComment(TMSharedPUtil.getTMToken(mContext), commentBean.getComment_id(), new RxStringCallback() {
                    @Override
                    public void onNext(Object tag, String response) {
                        Log.d(TAG, "onNext: " + response);
                        Gson gson = new Gson();
                        JsonObject collection = gson.fromJson(response, JsonObject.class);
                        if (collection != null && collection.has("code")) {
                            int code = collection.get("code").getAsInt();
                            if (200 == code) {
                                DeleteCommentEvent deleteCommentEvent = new DeleteCommentEvent();
                                deleteCommentEvent.setFromType(mFromType);
                                // The event carries the deleted comment id as well as the source
                                // tag, so a listener can identify the removed row.
                                deleteCommentEvent.setCommentId(commentBean.getComment_id());
                                EventBus.getDefault().post(deleteCommentEvent);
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
                        Toast.makeText(mContext, "删除失败", Toast.LENGTH_LONG).show();
                    }
                });
            }
        }
    }

    @Override
    public void onStart() {
        super.onStart();
        // The window is restyled each time the fragment starts: transparent background, the
        // bottomDialog animation, bottom gravity and the full display width in pixels.
        window = getDialog().getWindow();
        window.setBackgroundDrawableResource(android.R.color.transparent);
        window.setWindowAnimations(R.style.bottomDialog);
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        p.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(p);
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Kept for the request callbacks, which run after dismiss() has already closed the sheet.
        this.mContext = context;
    }
}
