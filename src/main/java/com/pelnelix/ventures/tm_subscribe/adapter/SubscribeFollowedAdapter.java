/*
 * Lists the user's followed accounts on the subscription home page. Each item shows a round avatar
 * loaded with Glide and the account's name. An item whose subscribe_id is -1 is a special entry,
 * drawn with a fixed drawable and the text "关注更多" instead of account data. Tapping that entry
 * opens AllSubscribeActivity, and tapping any other item opens SubscribeHomePageActivity with the
 * item's subscribe_id in its extras.
 */
package com.pelnelix.ventures.tm_subscribe.adapter;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.RequestOptions;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.view.AllSubscribeActivity;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;

import java.util.List;

/**
 * @title 订阅号首页 已订阅列表
 */
public class SubscribeFollowedAdapter extends RecyclerView.Adapter<SubscribeFollowedAdapter.TypeViewHolder> {

    /**
     * The caller's list is held by reference; the caller decides whether it includes the -1 entry
     * and where.
     */
    private final List<SubscribeChildBean> childList;
    private final Context context;

    public SubscribeFollowedAdapter(Context context, List<SubscribeChildBean> childList) {
        this.childList = childList;
        this.context = context;
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows.
        return childList == null ? 0 : childList.size();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_followed, parent, false);
        return (new TypeViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        SubscribeChildBean item = childList.get(position);
        // TypeViewHolder caches nothing, so both views are looked up again on each bind.
        TextView subscribeNameTv = holder.itemView.findViewById(R.id.subscribe_name_tv);
        ImageView subscribeAvatarIv = holder.itemView.findViewById(R.id.subscribe_avatar_iv);
        // A subscribe_id of -1 marks the "关注更多" entry; its head_logo and name are ignored.
        if (item.getSubscribe_id() == -1) {
            subscribeAvatarIv.setImageResource(R.drawable.btn_follow_more);
            subscribeNameTv.setText("关注更多");
        } else {
            //头像圆形处理
            RequestOptions requestOptions = new RequestOptions()
                    .circleCrop();
            // circleCrop draws the logo as a circle, matching the avatars in
            // SubscribeFilterChildAdapter.
            Glide.with(context).load(item.getHead_logo()).apply(requestOptions).into(subscribeAvatarIv);
            subscribeNameTv.setText(item.getName());
        }
        // The -1 check is repeated at click time, so the entry's target follows the same rule as
        // its look.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                Intent intent;
                if (item.getSubscribe_id() == -1) {
                    // The special entry opens the full list of accounts without passing any
                    // extras.
                    intent = new Intent(context, AllSubscribeActivity.class);
                } else {
                    intent = new Intent(context, SubscribeHomePageActivity.class);
                    Bundle bundle = new Bundle();
                    // Every real account passes its id under the key "subscribe_id", the same key
                    // the filter adapter uses.
                    bundle.putInt("subscribe_id", item.getSubscribe_id());
                    intent.putExtras(bundle);
                }
                context.startActivity(intent);
            }
        });

    }


    /**
     * A holder with no fields; onBindViewHolder finds its views through itemView.
     */
    static
    class TypeViewHolder extends RecyclerView.ViewHolder {
        public TypeViewHolder(View itemView) {
            super(itemView);
        }
    }

}
