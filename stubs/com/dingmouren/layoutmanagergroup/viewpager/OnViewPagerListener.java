// Stand-in for DingMouRen's LayoutManagerGroup (com.dingmouren.layoutmanagergroup.viewpager): told of the pages of a
// ViewPagerLayoutManager.
package com.dingmouren.layoutmanagergroup.viewpager;

public interface OnViewPagerListener {
    /** The first page is in place. */
    void onInitComplete();

    /** A page left the screen; isNext is true when the list moved on towards later pages. */
    void onPageRelease(boolean isNext, int position);

    /** A scroll came to rest on another page; isBottom tells whether it is the last one. */
    void onPageSelected(int position, boolean isBottom);
}
