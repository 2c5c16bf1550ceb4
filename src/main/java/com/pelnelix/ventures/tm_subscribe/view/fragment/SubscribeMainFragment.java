/*
 * Hosts one of three subscription list styles as a child fragment, chosen by the integer argument
 * "small_style_one". Once its view exists, it reads the arguments and drops any earlier child of
 * the chosen class from the child fragment manager. It then puts a new instance into the
 * subscribe_fl container, tagged with that class's simple name.
 */
package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.pelnelix.ventures.base.TMFragment;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;

public class SubscribeMainFragment extends TMFragment {

    private static final String TAG = SubscribeMainFragment.class.getSimpleName();

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.fragment_subscribe_main, container, false);
    }

    @Override
    public void onViewCreated(@NonNull View view, @Nullable Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        TMLog.i(TAG, "onViewCreated");

        // Without arguments no child is added and the container stays empty.
        Bundle bundle = getArguments();
        if (bundle != null) {
            // The default of 1 applies only when the key is absent. 1 picks style 141, 2 picks
            // style 142, and any other value, such as 0 or 5, falls through to style 143.
            int small_style_one = bundle.getInt("small_style_one", 1);
            FragmentManager fm = getChildFragmentManager();
            String fragTag = null;
            Fragment f = null;
            if (1 == small_style_one) {
                fragTag = SubscribeStyle141Fragment.class.getSimpleName();
                // A child left under the same tag, for example from an earlier pass, is removed in
                // its own transaction, queued ahead of the replace below.
                Fragment lastFragment = fm.findFragmentByTag(fragTag);
                if (lastFragment != null) {
                    fm.beginTransaction().remove(lastFragment).commitAllowingStateLoss();
                }
                f = new SubscribeStyle141Fragment();
            } else if (2 == small_style_one) {
                fragTag = SubscribeStyle142Fragment.class.getSimpleName();
                Fragment lastFragment = fm.findFragmentByTag(fragTag);
                if (lastFragment != null) {
                    fm.beginTransaction().remove(lastFragment).commitAllowingStateLoss();
                }
                f = new SubscribeStyle142Fragment();
            } else {
                fragTag = SubscribeStyle143Fragment.class.getSimpleName();
                Fragment lastFragment = fm.findFragmentByTag(fragTag);
                if (lastFragment != null) {
                    fm.beginTransaction().remove(lastFragment).commitAllowingStateLoss();
                }
                f = new SubscribeStyle143Fragment();
            }
            // The tag set here is what the lookups above search for. commitAllowingStateLoss lets
            // this run even after state has been saved, at the cost that the change may not be
            // restored.
            fm.beginTransaction().replace(R.id.subscribe_fl, f, fragTag).commitAllowingStateLoss();

        }
    }
}
