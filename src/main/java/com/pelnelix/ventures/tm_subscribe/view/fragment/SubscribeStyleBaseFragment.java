package com.pelnelix.ventures.tm_subscribe.view.fragment;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v4.app.Fragment;

/**
 * Base of the subscribe style fragments: keeps the Context they are attached to in mContext.
 */
public class SubscribeStyleBaseFragment extends Fragment {

    protected Context mContext;

    @Override
    public void onAttach(@NonNull Context context) {
        super.onAttach(context);
        mContext = context;
    }
}
