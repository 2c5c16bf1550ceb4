/*
 * Binds each subscription account in the list to a row showing a round avatar, its name, a
 * one-line intro and a follow toggle button. A tap on the button reads the stored user and opens
 * the login screen when no member is logged in. Otherwise it calls followSubscribe or
 * unFollowSubscribe, chosen by the item's current is_follow. On a code 200 reply those methods
 * flip is_follow on the list item, redraw the whole list and post RefreshFollowedSubscribeEvent on
 * the default EventBus. A tap anywhere else on the row opens SubscribeHomePageActivity for that
 * account.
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
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.api.callback.RxResultCallback;
import com.pelnelix.ventures.bean.TMUser;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscribeFilterChildAdapter extends RecyclerView.Adapter<SubscribeFilterChildAdapter.TypeViewHolder> {

    /**
     * The caller's list is held by reference, not copied, so follow-state changes are written
     * straight into its beans and the caller sees them.
     */
    private final List<SubscribeChildBean> childList;
    private final Context context;
    /**
     * Performs the follow and unfollow network requests; it is obtained from
     * SubscribeModelImpl.getInstance using the adapter's context.
     */
    private final SubscribeModel mModel;


    public SubscribeFilterChildAdapter(Context context, List<SubscribeChildBean> childList) {
        this.childList = childList;
        this.context = context;
        mModel = SubscribeModelImpl.getInstance(context);
    }

    @Override
    public int getItemCount() {
        // A null list is shown as zero rows instead of throwing.
        return childList == null ? 0 : childList.size();
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_filter_child, parent, false);
        return (new TypeViewHolder(view));
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        SubscribeChildBean item = childList.get(position);
        // TypeViewHolder caches no views, so each child view is looked up again on every bind.
        ImageView subscribeIv = holder.itemView.findViewById(R.id.subscribe_iv);
        TextView subscribeNameTv = holder.itemView.findViewById(R.id.subscribe_name_tv);
        TextView introOneTv = holder.itemView.findViewById(R.id.intro_one_tv);
        TextView subscribeBtn = holder.itemView.findViewById(R.id.subscribe_btn);
        //订阅号名称
        subscribeNameTv.setText(item.getName());
        introOneTv.setText(item.getIntro_one());
        //头像圆形处理
        RequestOptions requestOptions = new RequestOptions()
                .circleCrop();
        Glide.with(context).load(item.getHead_logo()).apply(requestOptions).into(subscribeIv);
        //订阅按钮文字和底色
        if (item.getIs_follow() == 1) {
            // 代表已订阅
            subscribeBtn.setBackgroundResource(R.drawable.btn_cancel_follow);
            subscribeBtn.setText("已订阅");
            subscribeBtn.setTextColor(context.getResources().getColor(R.color.color_222222));
        } else {
            subscribeBtn.setBackgroundResource(R.drawable.btn_yellow_big);
            subscribeBtn.setText("订阅");
            subscribeBtn.setTextColor(context.getResources().getColor(R.color.color_1D1D1D));
        }
        // 订阅按钮点击事件
        subscribeBtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AutoTrackerAgent.onViewClick(view);
                // The user is read from shared storage at click time, so a login made after
                // binding is picked up.
                TMUser tmUser = TMSharedPUtil.getTMUser(context);
                //如果没登录 那么就弹登录
                if (tmUser == null || tmUser.getMember_id() == 0) {
                    // An implicit intent whose action is the app's package name plus
                    // ".usercenter.login", so it resolves to whichever activity declares that
                    // action.
                    Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                    context.startActivity(intent);
                } else {
                    // Branching on the current is_follow makes the button a toggle: a followed
                    // item is unfollowed and an unfollowed item is followed.
                    if (item.getIs_follow() == 1) {
                        //取消订阅
                        unFollowSubscribe(position, item.getSubscribe_id(), tmUser.getMember_id());
                    } else {
                        //订阅
                        followSubscribe(position, item.getSubscribe_id(), tmUser.getMember_id());
                    }
                }
            }
        });
        // A tap on any part of the row outside the button opens the account's home page.
        holder.itemView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                Intent intent = new Intent(context, SubscribeHomePageActivity.class);
                Bundle bundle = new Bundle();
                // The key "subscribe_id" is the same one SubscribeFollowedAdapter puts when it
                // opens this activity.
                bundle.putInt("subscribe_id", item.getSubscribe_id());
                intent.putExtras(bundle);
                context.startActivity(intent);
            }
        });

    }


    /**
     * 订阅
     *
     * @param subscribeId 订阅号ID
     */
    public void followSubscribe(int position, int subscribeId, int memberId) {
        // The token is read at request time and sent together with the account id and the member
        // id.
        String token = TMSharedPUtil.getTMToken(context);
        mModel.followSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String msg, JsonObject jsonObject) {
                // Only code 200 changes state; any other code, an error or a cancel leaves the
                // item and the button as they were.
                if (code == 200) {
                    // The position is the one captured at bind time. Setting is_follow to 1 makes
                    // the next bind draw the followed style.
                    childList.get(position).setIs_follow(1);
                    // A full refresh redraws every row so the button reflects the new state.
                    SubscribeFilterChildAdapter.this.notifyDataSetChanged();
                    // Posted so that any subscriber to RefreshFollowedSubscribeEvent can reload
                    // its followed list.
                    EventBus.getDefault().post(
                            new RefreshFollowedSubscribeEvent()
                    );
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }
        });
    }

    /**
     * 取消订阅
     *
     * @param subscribeId 订阅号ID
     */
    public void unFollowSubscribe(int position, int subscribeId, int memberId) {
        String token = TMSharedPUtil.getTMToken(context);
        // Mirrors followSubscribe, but calls the unfollow endpoint.
        mModel.unFollowSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onNext(Object tag, int code, String msg, JsonObject jsonObject) {
                if (code == 200) {
                    // Setting is_follow to 0 makes the next bind draw the yellow "订阅" button
                    // again.
                    childList.get(position).setIs_follow(0);
                    SubscribeFilterChildAdapter.this.notifyDataSetChanged();
                    EventBus.getDefault().post(
                            new RefreshFollowedSubscribeEvent()
                    );
                }
            }

            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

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
