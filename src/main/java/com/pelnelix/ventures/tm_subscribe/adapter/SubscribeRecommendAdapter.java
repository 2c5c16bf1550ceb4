/*
 * Shows recommended subscription accounts in a RecyclerView; each row has a name, a first intro
 * line, a circular avatar and a subscribe toggle button. The button first checks the stored user.
 * With no user, or a member id of 0, it opens login. Otherwise it calls follow or unfollow through
 * SubscribeModel. On a 200 response the callback updates is_follow on the shared bean, rebinds
 * every row, and posts RefreshFollowedSubscribeEvent on the default EventBus. Tapping the row
 * itself opens SubscribeHomePageActivity for that account.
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
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.event.RefreshFollowedSubscribeEvent;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tm_subscribe.view.SubscribeHomePageActivity;

import java.util.List;

import org.greenrobot.eventbus.EventBus;

public class SubscribeRecommendAdapter extends RecyclerView.Adapter<SubscribeRecommendAdapter.TypeViewHolder> {
    private static final String TAG = SubscribeRecommendAdapter.class.getSimpleName();
    /**
     * The caller's list is kept by reference, so the is_follow changes made here are visible to
     * whoever owns it; it may be null, which getItemCount reports as 0.
     */
    private final List<SubscribeChildBean> childList;
    private final Context context;

    /**
     * Fetched once in the constructor from SubscribeModelImpl.getInstance and used for both follow
     * and unfollow requests.
     */
    private final SubscribeModel mModel;

    public SubscribeRecommendAdapter(Context context, List<SubscribeChildBean> childList) {
        this.childList = childList;
        this.context = context;
        mModel = SubscribeModelImpl.getInstance(context);
    }

    @NonNull
    @Override
    public TypeViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // attachToRoot is false because RecyclerView adds the row itself; passing parent still
        // gives the inflated root its layout params.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_subscribe_recommend, parent, false);
        return new TypeViewHolder(view);
    }

    @Override
    public void onBindViewHolder(@NonNull TypeViewHolder holder, int position) {
        SubscribeChildBean item = childList.get(position);

        // Views are looked up on every bind rather than cached in the holder, which holds only
        // itemView.
        TextView subscribeNameTv = holder.itemView.findViewById(R.id.subscribe_name_tv);
        TextView introOneTv = holder.itemView.findViewById(R.id.intro_one_tv);
        TextView subscribeBtn = holder.itemView.findViewById(R.id.subscribe_btn);
        ImageView subscribeAvatarIv = holder.itemView.findViewById(R.id.subscribe_avatar_iv);

        subscribeNameTv.setText(item.getName());
        introOneTv.setText(item.getIntro_one());
        // circleCrop makes Glide crop the logo into a circle before setting it on the avatar.
        RequestOptions requestOptions = new RequestOptions().circleCrop();
        Glide.with(context).load(item.getHead_logo()).apply(requestOptions).into(subscribeAvatarIv);
        // Any value other than 1 falls to the unsubscribed branch; both branches set background,
        // text and colour so a recycled row never keeps the previous item's look.
        if (item.getIs_follow() == 1) {   //is_follow 是否订阅  1=是  0=否
            subscribeBtn.setBackgroundResource(R.drawable.btn_cancel_follow);
            subscribeBtn.setText("已订阅");
            subscribeBtn.setTextColor(context.getResources().getColor(R.color.color_222222));
        } else {
            subscribeBtn.setBackgroundResource(R.drawable.btn_yellow_big);
            subscribeBtn.setText("订阅");
            subscribeBtn.setTextColor(context.getResources().getColor(R.color.color_1D1D1D));
        }


        // Replaces any listener left on a recycled row; position and item are the ones captured at
        // this bind.
        subscribeBtn.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            TMUser tmUser = TMSharedPUtil.getTMUser(context);
            // A missing user or member id 0 is treated as not logged in.
            if (null == tmUser || tmUser.getMember_id() == 0){
                // Implicit intent whose action is the app package name plus ".usercenter.login",
                // so it opens whichever activity declares that action.
                Intent intent = new Intent(context.getPackageName() + ".usercenter.login");
                context.startActivity(intent);
            }else {
                // Chooses the request from is_follow as it stands at click time, so a second tap
                // after success sends the opposite call.
                if (item.getIs_follow() == 1) {
                    unFollowSubscribe(position, item.getSubscribe_id(), tmUser.getMember_id());
                } else {
                    followSubscribe(position, item.getSubscribe_id(), tmUser.getMember_id());
                }
            }
        });

        holder.itemView.setOnClickListener(view -> {
            AutoTrackerAgent.onViewClick(view);
            Intent intent = new Intent(context, SubscribeHomePageActivity.class);
            Bundle bundle = new Bundle();
            // The receiving activity reads the account id from the "subscribe_id" extra.
            bundle.putInt("subscribe_id",item.getSubscribe_id());
            intent.putExtras(bundle);
            context.startActivity(intent);

        });
    }

    @Override
    public int getItemCount() {
        return childList == null ? 0 : childList.size();
    }

    static class TypeViewHolder extends RecyclerView.ViewHolder {

        public TypeViewHolder(View itemView) {
            super(itemView);
        }
    }

    /**
     * 关注订阅号
     *
     * @param position    位置 用于关注成功后根据接口推荐的下表刷新对应的item
     * @param subscribeId 订阅自媒体id
     * @param memberId    用户id
     */
    public void followSubscribe(int position, int subscribeId, int memberId) {

        // The token is read fresh on each call, so it reflects the current login.
        String token = TMSharedPUtil.getTMToken(context);
        TMLog.i(TAG, "followSubscribe");
        // Only onNext with code 200 changes state; other codes, errors and cancels leave the row
        // as it was.
        mModel.followSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, int code, String msg, JsonObject responseBody) {
                if (code == 200) {
                    // Example: following the account at position 2 sets childList.get(2) to 1, and
                    // the rebind then shows "已订阅" with the cancel-follow background.
                    childList.get(position).setIs_follow(1);
                    notifyDataSetChanged();
                    // Posted after the local update so listeners refresh the followed list with
                    // the change already reflected here.
                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent());
                }
            }
        });
    }


    /**
     * 取消关注订阅号
     *
     * @param position    位置 用于取消关注成功后根据接口推荐的下表刷新对应的item
     * @param subscribeId 订阅自媒体id
     * @param memberId    用户id
     */
    public void unFollowSubscribe(int position, int subscribeId, int memberId) {
        String token = TMSharedPUtil.getTMToken(context);
        TMLog.i(TAG, "unFollowSubscribe");
        mModel.unFollowSubscribe(token, subscribeId, memberId, new RxResultCallback<JsonObject>() {
            @Override
            public void onError(Object tag, Throwable e) {

            }

            @Override
            public void onCancel(Object tag, Throwable e) {

            }

            @Override
            public void onNext(Object tag, int code, String msg, JsonObject responseBody) {
                if (code == 200) {
                    // Mirrors the follow path: on 200 the row goes back to 0 and, once rebound,
                    // shows the yellow "订阅" button.
                    childList.get(position).setIs_follow(0);
                    notifyDataSetChanged();
                    EventBus.getDefault().post(new RefreshFollowedSubscribeEvent());
                }
            }
        });
    }
}
