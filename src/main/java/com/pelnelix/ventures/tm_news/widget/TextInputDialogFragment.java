/*
 * A dialog at the bottom of the screen, as wide as the screen, that opens with the keyboard
 * showing. Send trims the text, refuses empty text with a toast, and otherwise posts one event and
 * closes. Any "type" other than "ADD_REPLY", including a missing one, counts as a new comment.
 */
package com.pelnelix.ventures.tm_news.widget;

import android.app.DialogFragment;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.EditText;
import android.widget.Toast;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.event.InputEvent;
import com.pelnelix.ventures.tm_news.event.ReplyCommentBack;

import org.greenrobot.eventbus.EventBus;

/**
 * The comment box. Its arguments are "type" (ADD_COMMENT or ADD_REPLY), "fromType" (the screen
 * that opened it) and "comment_id". On send, a new comment goes out as an InputEvent and a reply
 * as a ReplyCommentBack, both carrying fromType, so only the screen that asked posts it.
 */
public class TextInputDialogFragment extends DialogFragment {

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // A window feature must be requested before the dialog's content is set, and onCreateView
        // runs before that happens.
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        View view = inflater.inflate(R.layout.dialog_text_input, container, false);
        final EditText etInput = view.findViewById(R.id.et_input);
        view.findViewById(R.id.tv_send).setOnClickListener(v -> {
            AutoTrackerAgent.onViewClick(v);
            // The text is trimmed first, so text made only of spaces counts as empty and is
            // refused.
            String text = etInput.getText().toString().trim();
            if (TextUtils.isEmpty(text)) {
                Toast.makeText(getActivity(), R.string.news_comment_empty, Toast.LENGTH_SHORT).show();
                return;
            }
            // The arguments are read without a null check, so whoever opens the dialog must set
            // them.
            Bundle args = getArguments();
            String fromType = args.getString("fromType");
            // getInt gives 0 when "comment_id" is missing. For a new comment this value becomes
            // the InputEvent's articleId.
            int commentId = args.getInt("comment_id");
            if ("ADD_REPLY".equals(args.getString("type"))) {
                EventBus.getDefault().post(new ReplyCommentBack(text, fromType, commentId));
            } else {
                EventBus.getDefault().post(new InputEvent(text, fromType, commentId));
            }
            dismiss();
        });
        return view;
    }

    @Override
    public void onStart() {
        super.onStart();
        Window window = getDialog().getWindow();
        WindowManager.LayoutParams p = window.getAttributes();
        p.gravity = Gravity.BOTTOM;
        // This is done in onStart because the dialog's window exists by then. The width is set to
        // the full screen width in pixels.
        p.width = getResources().getDisplayMetrics().widthPixels;
        window.setAttributes(p);
        window.setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_VISIBLE);
    }
}
