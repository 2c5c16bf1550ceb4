// Stand-in for hongyang's flowlayout (com.zhy.view.flowlayout): a FlowLayout of tags from a TagAdapter. A click
// toggles the tag's selection (at most app:max_select tags, -1 for no limit; with 1 the new tag replaces the old)
// and then tells the listener the tag's position. Own code written from the app's calls.
package com.zhy.view.flowlayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;

import java.util.HashSet;
import java.util.Set;

public class TagFlowLayout extends FlowLayout {
    private final Set<Integer> selected = new HashSet<>();
    private final int maxSelect;
    private OnTagClickListener listener;

    public interface OnTagClickListener {
        boolean onTagClick(View view, int position, FlowLayout parent);
    }

    public TagFlowLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // The attribute is the app's own (res-auto), so it is looked up by name.
        int attr = context.getResources().getIdentifier("max_select", "attr", context.getPackageName());
        int max = -1;
        if (attr != 0) {
            TypedArray a = context.obtainStyledAttributes(attrs, new int[]{attr});
            max = a.getInt(0, -1);
            a.recycle();
        }
        maxSelect = max;
    }

    public void setOnTagClickListener(OnTagClickListener tagClickListener) {
        listener = tagClickListener;
    }

    public <T> void setAdapter(TagAdapter<T> adapter) {
        removeAllViews();
        selected.clear();
        for (int i = 0; i < adapter.getCount(); i++) {
            final int position = i;
            View tag = adapter.getView(this, i, adapter.getItem(i));
            tag.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    toggle(v, position);
                    if (listener != null) listener.onTagClick(v, position, TagFlowLayout.this);
                }
            });
            addView(tag);
        }
    }

    private void toggle(View tag, int position) {
        if (selected.remove(position)) {
            tag.setSelected(false);
            return;
        }
        if (maxSelect == 1 && !selected.isEmpty()) {
            getChildAt(selected.iterator().next()).setSelected(false);
            selected.clear();
        } else if (maxSelect > 0 && selected.size() >= maxSelect) {
            return;
        }
        selected.add(position);
        tag.setSelected(true);
    }

    /** Positions of the selected tags. */
    public Set<Integer> getSelectedList() {
        return new HashSet<>(selected);
    }
}
