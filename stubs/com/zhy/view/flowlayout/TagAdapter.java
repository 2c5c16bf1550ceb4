// Stand-in for hongyang's flowlayout (com.zhy.view.flowlayout): makes the view of each tag from its item.
package com.zhy.view.flowlayout;

import android.view.View;

import java.util.ArrayList;
import java.util.List;

public abstract class TagAdapter<T> {
    private final List<T> data;

    public TagAdapter(List<T> datas) {
        data = datas == null ? new ArrayList<T>() : datas;
    }

    int getCount() {
        return data.size();
    }

    T getItem(int position) {
        return data.get(position);
    }

    public abstract View getView(FlowLayout parent, int position, T t);
}
