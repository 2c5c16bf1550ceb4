// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): ClassicsHeader, the text row shown above
// the content while it is pulled down or refreshing. Own code written from the app's calls.
package com.scwang.smartrefresh.layout.header;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsHeader extends TextView {

    public ClassicsHeader(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        update(0);
    }

    /** Shows state 0 (pulling), 1 (far enough to release) or 2 (refreshing). Called by SmartRefreshLayout. */
    public void update(int state) {
        setText(state == 0 ? "下拉可以刷新" : state == 1 ? "释放立即刷新" : "正在刷新...");
    }
}
