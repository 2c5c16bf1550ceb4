package com.pelnelix.ventures.base;

import android.support.v4.app.Fragment;
import android.view.View;

/**
 * Base of the app's fragments: it is the click listener its views are given, and subclasses
 * override onClick for the views they handle.
 */
public class TMFragment extends Fragment implements View.OnClickListener {
    @Override
    public void onClick(View v) {
    }
}
