// Stand-in for SmartRefreshLayout 1.1.x (com.scwang.smartrefresh.layout): ClassicsFooter, the text row shown below
// the content while it is pulled up or loading more. The texts are read when the state changes, so the app can
// replace REFRESH_FOOTER_PULLING and REFRESH_FOOTER_RELEASE. Own code written from the app's calls.
package com.scwang.smartrefresh.layout.footer;

import android.content.Context;
import android.view.Gravity;
import android.widget.TextView;

public class ClassicsFooter extends TextView {
    public static String REFRESH_FOOTER_PULLING = "上拉加载更多";
    public static String REFRESH_FOOTER_RELEASE = "释放立即加载";

    public ClassicsFooter(Context context) {
        super(context);
        setGravity(Gravity.CENTER);
        update(0);
    }

    /** Shows state 0 (pulling), 1 (far enough to release), 2 (loading) or 3 (no more data). Called by SmartRefreshLayout. */
    public void update(int state) {
        setText(state == 0 ? REFRESH_FOOTER_PULLING : state == 1 ? REFRESH_FOOTER_RELEASE
                : state == 2 ? "正在加载..." : "没有更多数据了");
    }
}
