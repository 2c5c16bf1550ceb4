// Stand-in for BannerViewPager 3.5 (com.zhpan.bannerview): names the layout of a page and fills it with its item.
package com.zhpan.bannerview;

public abstract class BaseBannerAdapter<T> {
    protected abstract void bindData(BaseViewHolder<T> holder, T data, int position, int pageSize);

    public abstract int getLayoutId(int viewType);
}
