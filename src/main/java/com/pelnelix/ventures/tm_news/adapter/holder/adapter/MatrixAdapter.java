/*
 * Shows a list of articles as image tiles, one tappable image per row, all using a single layout.
 * setData swaps in a new backing list and addData appends to it, each followed by a full refresh.
 * onBindViewHolder hands each article to the inner ViewHolder. The holder reads the adapter's
 * style fields at bind time to size and round the image, takes the first URL from the article's
 * thumbnail JSON, loads it with Glide, and sends taps to the shared item listener.
 */
package com.pelnelix.ventures.tm_news.adapter.holder.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.NewsListAdapter;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.ImageUtils;
import com.pelnelix.ventures.tm_news.widget.MyImageView;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class MatrixAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {
    /**
     * Starts empty so addData works before any setData; setData keeps the caller's list itself, so
     * later addData calls append to that same list object.
     */
    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Gson gson = new Gson();
    private ItemListener.DefaultStyle itemListener;
    private Context mContext;
    /**
     * Public and read on every bind, so a new value applies to rows bound after the change; it is
     * passed to ImageUtils.getRatio to set the image ratio.
     */
    public int small_style_one = 1;
    /**
     * Only the value 2 has an effect: it gives the image rounded corners with
     * NewsListAdapter.Radius converted from dip to pixels.
     */
    public int thumbnail_style = 1;

    public MatrixAdapter(Context context, int small_style_one, int thumbnail_style, ItemListener.DefaultStyle itemSelectedListener) {
        itemListener = itemSelectedListener;
        mContext = context;
        this.small_style_one = small_style_one;
        this.thumbnail_style = thumbnail_style;
    }

    public void setData(List<ListV3Item.ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    public void addData(List<ListV3Item.ArticleListBean> data) {
        listData.addAll(data);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(@NonNull ViewGroup viewGroup, int viewType) {
        View view = LayoutInflater.from(viewGroup.getContext())
                .inflate(R.layout.rv_matrix_item, viewGroup, false);
        return new ViewHolder(view, itemListener);
    }

    @Override
    public int getItemViewType(int position) {
        // Every row uses the one rv_matrix_item layout, so a single constant type is enough.
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean item = listData.get(position);
        ((ViewHolder) holder).bind(item);
    }


    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {

            // Payloads are ignored, so a partial update rebinds the whole row.
            onBindViewHolder(holder, position);

    }

    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }

    class ViewHolder extends RecyclerView.ViewHolder {
        private MyImageView news_image1;
        private ItemListener.DefaultStyle itemClick;

        ViewHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            news_image1 = itemView.findViewById(R.id.news_image1);
            this.itemClick = itemSelectedListener;

        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.ArticleListBean articleListBean) {
            news_image1.setRatio(ImageUtils.getRatio(small_style_one));
            // The radius is set only for style 2; other values leave the view's corners as they
            // are.
            if (thumbnail_style == 2) {
                news_image1.setmBorderRadius(TMDensity.dipToPx(mContext, NewsListAdapter.Radius));
            }

            // The thumbnail field holds a JSON array of strings and only its first entry is used;
            // for example ["a.jpg","b.jpg"] gives a.jpg, while an empty field or an empty array
            // leaves url as the empty string.
            String url = "";
            if (!TextUtils.isEmpty(articleListBean.getThumbnail())) {
                List<String> list = gson.fromJson(articleListBean.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                if (list.size() > 0) {
                    url = list.get(0);
                }
            }

            // The default news icon is set as the placeholder for the Glide request.
            GlideApp.with(mContext)
                    .load(url)
                    .placeholder(R.drawable.ic_news_icon_default)
                    .into(news_image1);

            // A new listener is set on each bind so a recycled holder reports the article it shows
            // now, not one bound earlier.
            news_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    // The tap is passed to AutoTrackerAgent before the item listener runs.
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(articleListBean);
                }
            });


        }
    }

}
