/*
 * Inflates a fixed layout and copies two strings from the fragment's arguments into its two text
 * views, once, when the view is created. With no arguments at all, both views keep the text the
 * layout gives them.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.pelnelix.ventures.tm_news.R;

/**
 * The "简介" tab of a subscription home page: the account's name and its long introduction, from
 * the arguments "subscribe_name" and "intro_two".
 */
public class SubscribeIntroductionFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // attachToRoot is false because the fragment manager adds the returned view to the
        // container itself.
        View view = inflater.inflate(R.layout.fragment_subscribe_introduction, container, false);
        Bundle bundle = getArguments();
        // getArguments is null when the fragment was made without setArguments. A missing key
        // gives null from getString, and setText shows null as empty text.
        if (bundle != null) {
            ((TextView) view.findViewById(R.id.subscribe_name_tv)).setText(bundle.getString("subscribe_name"));
            ((TextView) view.findViewById(R.id.intro_two_tv)).setText(bundle.getString("intro_two"));
        }
        return view;
    }
}
