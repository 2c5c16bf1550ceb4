/*
 * Renders a vertical list of subject sections, each a header strip plus a nested list of its
 * articles. The outer adapter holds the section beans and binds each one to a SpecialHolder. The
 * holder colours the tag line with the theme colour, shows or hides the header, and gives a new
 * NewsListInSpecialAdapter the section's article content. Click and not-like actions from the
 * nested list go on to the JsonObject listener given to the constructor, and articleSource is
 * handed down to each nested adapter.
 */
package com.pelnelix.ventures.tm_news.adapter;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.NonNull;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

import java.util.ArrayList;
import java.util.List;

public class SpecialAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private List<ListV3Item.SubjectContentBean> listData = new ArrayList<>();
    private Context mContext;
    private ItemListener.Recommend itemListener;
    private ItemListener.JsonObject mItemListener;
    private Gson gson = new Gson();

    private int mThemeColor;

    /**
     * Defaults to 1, but the constructor always overwrites it; the value is only passed on to each
     * nested NewsListInSpecialAdapter.
     */
    private int articleSource=1;

    public SpecialAdapter(Context mContext, ItemListener.Recommend listener, int mThemeColor, ItemListener.JsonObject mItemListener,int articleSource) {
        this.itemListener = listener;
        this.mContext = mContext;
        this.mThemeColor = mThemeColor;
        this.mItemListener = mItemListener;
        this.articleSource=articleSource;
    }

    /**
     * There is a single view type, so onCreateViewHolder ignores viewType and every row is a
     * SpecialHolder inflated from news_rec_special.
     */
    @Override
    public int getItemViewType(int position) {
        return 0;
    }

    @Override
    public void onBindViewHolder(@NonNull RecyclerView.ViewHolder holder, int position) {
        ListV3Item.SubjectContentBean item = listData.get(position);
        if (holder instanceof SpecialHolder) {
            ((SpecialHolder) holder).bind(item);
        }
    }

    /**
     * Payloads are ignored, so any partial update falls back to a full rebind, which rebuilds the
     * nested adapter for that row.
     */
    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /**
     * Keeps the caller's list object rather than a copy, so a later addData appends into that same
     * list; every change triggers a full refresh.
     */
    public void setData(List<ListV3Item.SubjectContentBean> list) {
        this.listData = list;
        this.notifyDataSetChanged();
    }

    public void addData(List<ListV3Item.SubjectContentBean> list) {
        this.listData.addAll(list);
        this.notifyDataSetChanged();
    }

    @Override
    public int getItemCount() {
        // A null list passed to setData counts as zero rows.
        return listData != null ? listData.size() : 0;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext())
                .inflate(R.layout.news_rec_special, parent, false);
        return new SpecialHolder(view);
    }

    class SpecialHolder extends RecyclerView.ViewHolder {
        private View specialTagLine;
        private TextView specialTagNameTv;
        private RecyclerView specialTagItemRv;
        private ListV3Item.SubjectContentBean specialBean;
        private LinearLayout ll_image1;
        private DividerItemDecoration dividerDecoration;


        SpecialHolder(View itemView) {
            super(itemView);
            specialTagLine = itemView.findViewById(R.id.special_tag_line);
            specialTagNameTv = itemView.findViewById(R.id.special_tag_name_tv);
            specialTagItemRv = itemView.findViewById(R.id.rv_special_tag_item);
            ll_image1= itemView.findViewById(R.id.ll_image1);
        }

        @SuppressLint("SetTextI18n")
        void bind(final ListV3Item.SubjectContentBean mediaItem) {
            this.specialBean = mediaItem;
            specialTagLine.setBackgroundColor(mThemeColor);

            // The header block is shown, with the column name, only when the section has at least
            // one article. Null or empty content hides it, and the previous name text is left in
            // place but unseen.
            if (mediaItem.getArticle_content() != null && mediaItem.getArticle_content().size() > 0) {
                ll_image1.setVisibility(View.VISIBLE);
                specialTagNameTv.setText(specialBean.getColumn_name());
            } else {
                ll_image1.setVisibility(View.GONE);
            }


            // Vertical scrolling is switched off so the nested list never scrolls on its own and
            // drags are left to the outer list; setNestedScrollingEnabled(false) below keeps that
            // hand-off.
            LinearLayoutManager manager = new LinearLayoutManager(mContext, LinearLayoutManager.VERTICAL, false) {
                @Override
                public boolean canScrollVertically() {
                    return false;
                }
            };
            specialTagItemRv.setLayoutManager(manager);
            Drawable drawableB = mContext.getResources().getDrawable(R.drawable.bg_divider_gray1);
            DividerItemDecoration decorationA = new DividerItemDecoration(mContext, LinearLayoutManager.VERTICAL);
            decorationA.setDrawable(drawableB);
            // Holders are recycled and bind runs again on each reuse, so the divider is attached
            // only on the first bind; without this check every rebind would add another divider
            // and the spacing would stack. A fresh decoration is still built each time, but after
            // the first bind it is not attached.
            if (dividerDecoration == null) {
                dividerDecoration = decorationA;
                specialTagItemRv.addItemDecoration(decorationA);
            }
            // A new nested adapter is made on every bind. Only click and not-like are forwarded to
            // mItemListener; share and goMore do nothing here.
            NewsListInSpecialAdapter newsListAdapter = new NewsListInSpecialAdapter(mContext, new ItemListener.JsonObject() {
                @Override
                public void clickItem(ListV3Item jsonObject) {
                   mItemListener.clickItem(jsonObject);
                }

                @Override
                public void noLikeItem(ListV3Item jsonObject) {
                    mItemListener.noLikeItem(jsonObject);
                }

                @Override
                public void shareItem(ListV3Item jsonObject) {

                }

                @Override
                public void goMore(int style, ListV3Item item,int mSize,int size,int thumbnail_style) {

                }
            },articleSource);
            specialTagItemRv.setAdapter(newsListAdapter);
            newsListAdapter.setData(mediaItem.getArticle_content());
            specialTagItemRv.setHasFixedSize(true);
            specialTagItemRv.setNestedScrollingEnabled(false);

        }

    }

}
