/*
 * Shows the category list on the left of the subscribe screen, one row per SubscribeTypeBean with
 * the type name as its text. The selected state lives in the beans themselves, and selected rows
 * get a white background while the others get a light grey one. Tapping a row clears the flag on
 * every bean, marks the tapped one, and redraws the list. It then passes that bean's type_id to
 * OnChangeSubscribeTypeListener so the caller can reload the accounts for that category.
 */
package com.pelnelix.ventures.tm_subscribe.adapter;

import android.content.Context;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeTypeBean;

import java.util.List;

/**
 * @title 订阅号订阅界面 左侧类型列表的适配器
 */
public class SubscribeFilterTypeAdapter extends RecyclerView.Adapter<SubscribeFilterTypeAdapter.TypeViewHolder> {

    private final List<SubscribeTypeBean> typeList;
    private final Context context;
    /**
     * This listener may be null, in which case taps only change the selection.
     */
    private OnChangeSubscribeTypeListener onChangeSubscribeTypeListener;

    public SubscribeFilterTypeAdapter(Context context, List<SubscribeTypeBean> typeList, OnChangeSubscribeTypeListener onChangeSubscribeTypeListener) {
        this.typeList = typeList;
        this.context = context;
        this.onChangeSubscribeTypeListener = onChangeSubscribeTypeListener;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return typeList == null ? 0 : typeList.size();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_filter_type, parent, false);
        return (new TypeViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        SubscribeTypeBean item = typeList.get(position);
        holder.typeNameTv.setText(item.getType_name());
        // The background is set in both branches, so a recycled row never keeps the colour of the
        // item it showed before.
        if (item.isSelected()) {
            holder.typeNameTv.setBackgroundColor(context.getResources().getColor(R.color.white));
        } else {
            holder.typeNameTv.setBackgroundColor(context.getResources().getColor(R.color.color_F6F6F6));
        }
        holder.typeNameTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                //把所有的已选状态置为无
                for (SubscribeTypeBean bean : typeList) {
                    bean.setSelected(false);
                }
                //设置当前位置为已选
                item.setSelected(true);
                //刷新视图
                notifyDataSetChanged();
                //调用回调 去刷新订阅列表
                if (onChangeSubscribeTypeListener != null) {
                    // Only the type_id is reported, so the caller must map it back to its data.
                    onChangeSubscribeTypeListener.onChange(item.getType_id());
                }
            }
        });

    }


    static
    class TypeViewHolder extends RecyclerView.ViewHolder {
        /**
         * The name view is found once when the holder is created and reused on every bind.
         */
        public TextView typeNameTv;

        public TypeViewHolder(View itemView) {
            super(itemView);
            typeNameTv = itemView.findViewById(R.id.type_name_tv);
        }
    }

    /**
     * The callback through which the adapter reports the newly selected category id.
     */
    public interface OnChangeSubscribeTypeListener {
        void onChange(int typeId);
    }
}
