// Stand-in for youth banner 1.4.x (com.youth.banner): told the index of a clicked page.
package com.youth.banner.listener;

public interface OnBannerListener {
    void OnBannerClick(int position);
}
