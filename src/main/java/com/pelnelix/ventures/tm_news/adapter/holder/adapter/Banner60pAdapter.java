/*
 * Shows a list of article tiles, each with a title and an image taken from the first entry of the
 * article's thumbnail JSON. The column value given to the constructor chooses one layout for every
 * tile: rv_holder60_2 for 2 and rv_holder60 for any other value. setData replaces the article list
 * and redraws it. Each ViewHolder binds the title and image and passes image taps, with the
 * article bean, to the DefaultStyle listener.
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
import android.widget.TextView;

import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.GlideApp;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.widget.MyImageView;

import java.util.ArrayList;
import java.util.List;

public class Banner60pAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListV3Item.ArticleListBean> listData = new ArrayList<>();
    private Context mContext;
    private ItemListener.DefaultStyle itemListener;
    /**
     * Only compared with 2, to choose the tile layout.
     */
    private int mColumn;

    public Banner60pAdapter(Context context,int column, ItemListener.DefaultStyle itemSelectedListener) {
        this.itemListener = itemSelectedListener;
        this.mContext = context;
        this.mColumn = column;
    }

    /**
     * The list is stored as passed and every row is redrawn. A null list is allowed, because
     * getItemCount treats it as empty.
     */
    public void setData(List<ListV3Item.ArticleListBean> data) {
        listData = data;
        notifyDataSetChanged();
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View itemView = null;
        // The layout is chosen per adapter and not per row, since getItemViewType always returns
        // 0.
        if(mColumn !=2){
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_holder60, parent, false);
        }else{
            itemView = LayoutInflater.from(parent.getContext()).inflate(R.layout.rv_holder60_2, parent, false);
        }

        return new ViewHolder(itemView, itemListener);
    }

    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.ArticleListBean item = listData.get(position);
        ((ViewHolder) holder).bind(item,position);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }


    @Override
    public int getItemCount() {
        return listData != null ? listData.size() : 0;
    }


    class ViewHolder extends RecyclerView.ViewHolder {

        private MyImageView news_image1;
        private TextView tv_app_name;
        private ItemListener.DefaultStyle itemClick;

        ViewHolder(View itemView, ItemListener.DefaultStyle itemSelectedListener) {
            super(itemView);
            news_image1 = itemView.findViewById(R.id.news_image1);
            tv_app_name = itemView.findViewById(R.id.tv_app_name);
            this.itemClick = itemSelectedListener;
        }

        @SuppressLint("SetTextI18n")
        void bind(ListV3Item.ArticleListBean articleListBean,int position) {
            tv_app_name.setText(articleListBean.getTitle());

            // The thumbnail field holds a JSON array of image paths, and only the first entry is
            // used. A path that does not start with "http" gets TMServerConfig.BASE_URL prepended,
            // so "/img/a.jpg" becomes BASE_URL plus "/img/a.jpg".
            String imagePath = "";
            if(!TextUtils.isEmpty(articleListBean.getThumbnail())){
                List<String> strings = GsonUtil.gson.fromJson(articleListBean.getThumbnail(),new TypeToken<List<String>>(){}.getType());

                if(strings!=null && strings.size()>0){
                    if(!strings.get(0).startsWith("http")){
                        imagePath = TMServerConfig.BASE_URL+strings.get(0);
                    }else{
                        imagePath = strings.get(0);
                    }
                }

                GlideApp.with(mContext).load(imagePath).placeholder(R.drawable.ic_news_icon_default).into(news_image1);
            }else{
                // With no thumbnail, clear cancels any Glide load still aimed at this reused view
                // before the default icon is set, so a late load for an earlier item cannot
                // replace the icon.
                GlideApp.with(mContext).clear(news_image1);
                news_image1.setImageResource(R.drawable.ic_news_icon_default);
            }

            // The handler captures the bean from this bind and passes it straight to clickItem,
            // with no position lookup.
            news_image1.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    itemClick.clickItem(articleListBean);
                }
            });


        }

    }
}
