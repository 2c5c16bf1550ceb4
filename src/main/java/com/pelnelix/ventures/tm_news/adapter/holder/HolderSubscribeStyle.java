/*
 * Binds one feed section as a horizontal row of subscription recommendations loaded from the
 * network. The constructor finds the views, hides the "more" link, stores the list's inflated top
 * margin and gets the SubscribeModel instance. Each bind sets the header visibility and margins,
 * installs a new empty list with a new SubscribeRecommendAdapter, and then asks the model for the
 * subscriptions matching the section's subscribe ids, passing the stored token. When the response
 * arrives, the parsed "list" array replaces the contents of the list created by that bind, and its
 * adapter is told to redraw.
 */
package com.pelnelix.ventures.tm_news.adapter.holder;

import android.annotation.SuppressLint;
import android.content.Context;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.adapter.ItemListener;
import com.pelnelix.ventures.tm_news.adapter.newslist.BaseSecondHolder;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.TMFontUtil;
import com.pelnelix.ventures.tm_subscribe.adapter.SubscribeRecommendAdapter;
import com.pelnelix.ventures.tm_subscribe.bean.SubscribeChildBean;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModel;
import com.pelnelix.ventures.tm_subscribe.model.SubscribeModelImpl;
import com.pelnelix.ventures.tools.TMDensity;

import java.util.ArrayList;
import java.util.List;

public class HolderSubscribeStyle extends BaseSecondHolder{


    private RecyclerView default_style_item_rv;
    private SubscribeRecommendAdapter listAdapter;
    private TextView tv_second_title;
    private LinearLayout holder_second_head;
    private ItemListener.JsonObject itemSelectedListener;
    private Context mContext;
    private ItemListener.DefaultStyle defaultStyle;
    private final SubscribeModel mModel;
    private List<SubscribeChildBean> dataList;
    /**
     * Top margin from the inflated layout. It is restored whenever the header is shown, because
     * bind otherwise writes a 10dp margin into the same params object.
     */
    private final int defaultTopMargin;

    public HolderSubscribeStyle(Context context, View itemView, ItemListener.JsonObject itemSelectedListener, ItemListener.DefaultStyle defaultStyle) {
        super(itemView,context);

        mContext = context;
        TextView tv_more_news = itemView.findViewById(R.id.tv_more_news);
        tv_second_title = itemView.findViewById(R.id.tv_second_title);
        default_style_item_rv = itemView.findViewById(R.id.default_style_item_rv);
        defaultTopMargin = ((LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams()).topMargin;
        holder_second_head = itemView.findViewById(R.id.holder_second_head);
        this.itemSelectedListener = itemSelectedListener;
        this.defaultStyle = defaultStyle;
        // The link is hidden once here and not touched again by this class, so it is kept only as
        // a local.
        tv_more_news.setVisibility(View.GONE);
        mModel = SubscribeModelImpl.getInstance(context);

    }

    @SuppressLint("SetTextI18n")
    @Override
    public void bind(final ListV3Item listV3Item, int position) {

        // Both branches edit this one LayoutParams object, which is applied once after the margins
        // are set.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) default_style_item_rv.getLayoutParams();

        if(listV3Item.getShow_head()==1){
            holder_second_head.setVisibility(View.GONE);
            params.topMargin = TMDensity.dipToPx(mContext,10);
        } else {
            holder_second_head.setVisibility(View.VISIBLE);
            params.topMargin = defaultTopMargin;
        }
        // The left and right margins are fixed at 10dp on every bind, whatever the header state.
        params.leftMargin = TMDensity.dipToPx(mContext,10);
        params.rightMargin = TMDensity.dipToPx(mContext,10);

        default_style_item_rv.setLayoutParams(params);
        default_style_item_rv.setLayoutManager(new LinearLayoutManager(mContext, LinearLayoutManager.HORIZONTAL, false));
        tv_second_title.setText(listV3Item.getType_name());
        TMFontUtil.getInstance().setTextStyle(mContext, tv_second_title, TMFontUtil.TMFONT_TEXT_STYLE.TM_FONT_BOLD);

        // A new list and adapter are made for each bind, and boundList and boundAdapter capture
        // this bind's pair. A response that arrives after the holder has been rebound therefore
        // fills the earlier list, not the one currently shown.
        dataList = new ArrayList<>();
        listAdapter = new SubscribeRecommendAdapter(mContext,dataList);
        default_style_item_rv.setAdapter(listAdapter);
        final List<SubscribeChildBean> boundList = dataList;
        final SubscribeRecommendAdapter boundAdapter = listAdapter;

        // The token kept in shared preferences is sent as the uid of the request.
        String uid = TMSharedPUtil.getTMToken(mContext);
        mModel.getSubscribeListByIds(uid, listV3Item.getSubscribe_ids(), new RxNewsBaseCallBack<JsonObject>(mContext) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject response) {
                Gson gson = new Gson();
                // Gson reads the response's "list" member as a list of SubscribeChildBean. If the
                // member is absent, fromJson receives a null element and returns null.
                List<SubscribeChildBean> list = gson.fromJson(response.get("list"),new TypeToken<List<SubscribeChildBean>>(){}.getType());
                // On a null result the list keeps its current contents, which are empty for a
                // fresh bind, and no redraw is requested.
                if(list!=null){
                    boundList.clear();
                    boundList.addAll(list);
                    boundAdapter.notifyDataSetChanged();
                }
            }
        });
        // The base bind runs right after the request starts, before any result arrives.
        super.bind(listV3Item, position);

    }


}
