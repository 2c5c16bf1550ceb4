/*
 * Runs a channel management screen with two three-column grids. The top grid holds the user's own
 * channels, which can be reordered by drag and deleted in edit mode. The bottom grid holds the
 * remaining channels, and tapping one adds it to the user's list. On create it reads the
 * comma-separated "noIds" intent extra, the stored config's show_index flag and the stored channel
 * id list from SharePChannel, then fetches the online channel list and splits it between the grids
 * by matching ids. Both adapters and the drag callbacks share the activity lists, mIds and the
 * SharePChannel store, and each move, add or delete writes back to that store.
 */
package com.pelnelix.ventures.tm_news.view.index.channel;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Vibrator;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.view.GestureDetectorCompat;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.support.v7.widget.helper.ItemTouchHelper;
import android.util.Log;
import android.view.GestureDetector;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.bean.v3.TopLevelConfig;
import com.pelnelix.ventures.tm_news.event.JumpPageEvent;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.GsonUtil;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tm_news.util.SharePChannel;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * 频道管理的页面
 */

public class ChannelManageActivity extends NewsBaseActivity {

    private ImageView backIv;
    private TextView mTvEditChannel;
    /**
     * Values for mEditMode. The edit button toggles between them and passes the current value to
     * apMy only.
     */
    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;
    private int mEditMode;//正常模式或者编辑模式
    private RecyclerView lvChannelManageRv;
    private RecyAdapter<TypeBean.ListBean> apMy;
    /**
     * True only when the stored config's show_index equals "2". In that case a built-in "推荐" entry
     * with type id -1 is placed first in my channels and gets no delete button.
     */
    private boolean showIndex;
    /**
     * Ids from the "noIds" extra split on commas, for example "3,7" gives ["3","7"]. Channels with
     * these ids are dropped from both grids, and filtering is skipped while this is null.
     */
    private String[] categoryIdList;
    private Ap<TypeBean.ListBean> apMore;
    private RecyclerView lvMoreChannelManageRv;
    private NewsModelImpl mNewsModel;
    private Disposable mDisposable;
    /**
     * Every channel returned by the server. initChannel partitions it into the two lists below.
     */
    private List<TypeBean.ListBean> mOnlineList = new ArrayList<>();
    /**
     * Rebuilt by initChannel and handed to apMy through setData, so apMy's add and remove change
     * this list directly.
     */
    private List<TypeBean.ListBean> mMyChannelListA = new ArrayList<>();
    /**
     * Backing list of apMore after setData. The "more" grid's tap handler reads from it by adapter
     * position.
     */
    private List<TypeBean.ListBean> mMoreChannelList = new ArrayList<>();
    /**
     * Ordered ids of my channels as stored by SharePChannel. initChannel orders my grid by it, and
     * the adapters remove or append entries as channels leave or join.
     */
    private List<String> mIds = new ArrayList<>();
    private List<String> mIdsNot = new ArrayList<>();

    /**
     * Drag callback that allows drag in all directions for grids, vertical drag for linear lists
     * and no swipe. It refuses any move from or to position 0, and rewrites the stored order after
     * each move and when a drag ends.
     */
    ItemTouchHelper helper = new ItemTouchHelper(new ItemTouchHelper.Callback() {
        @Override
        public int getMovementFlags(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            final int dragFrlg;
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFrlg = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
            } else if (recyclerView.getLayoutManager() instanceof LinearLayoutManager) {
                dragFrlg = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
            } else {
                dragFrlg = 0;
            }
            return makeMovementFlags(dragFrlg, 0);
        }

        @Override
        public boolean onMove(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder, @NonNull RecyclerView.ViewHolder target) {
            int fromPosition = viewHolder.getAdapterPosition();//拖动的position
            int toPosition = target.getAdapterPosition();//停留的position
            boolean falg = false;
            // Position 0 neither moves nor receives another item, so the first channel keeps its
            // place.
            if (fromPosition != 0 && toPosition != 0) {
                //交换数据，并更新adapter
                if (fromPosition < toPosition) {
                    for (int i = fromPosition; i < toPosition; i++) {
                        Collections.swap(apMy.getData(), i, i + 1);
                    }
                } else {
                    for (int i = fromPosition; i > toPosition; i--) {
                        Collections.swap(apMy.getData(), i, i - 1);
                    }
                }
                //拖拽完后需要更新顺序
                SharePChannel.setString(mContext, new ArrayList<String>(), "");
                for (int i = 0; i < apMy.getData().size(); i++) {
                    SharePChannel.putKey(mContext, apMy.getData().get(i).getType_id() + "");

                }
                // Called after the data swap so the adapter animates the move to match the list.
                apMy.notifyItemMoved(fromPosition, toPosition);
                falg = true;
            }
            return falg;
        }

        @Override
        public void onSwiped(@NonNull RecyclerView.ViewHolder viewHolder, int direction) {

        }

        @Override
        public boolean isLongPressDragEnabled() {//返回是否开启长按拖拽
            return super.isLongPressDragEnabled();
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {
            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                // Greys the held item while it is being dragged. clearView resets the colour.
                viewHolder.itemView.setBackgroundColor(Color.parseColor("#eeeeee"));
                //获取系统震动服务
                Vibrator vib = (Vibrator) getSystemService(Context.VIBRATOR_SERVICE);
                vib.vibrate(70);//震动70毫秒
            }
            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            viewHolder.itemView.setBackgroundColor(0);
            // Writes the ids from the last position to the first after rebinding all items.
            apMy.notifyDataSetChanged();
            for (int i = 0; i < apMy.getData().size(); i++) {
                Log.i("drag后", "onMove: " + apMy.getData().get(i).getType_name());
            }
            //拖拽完成后需要更新顺序
            SharePChannel.setString(mContext, new ArrayList<>(), "");
            for (int i = apMy.getData().size() - 1; i >= 0; i--) {
                SharePChannel.putKey(mContext, apMy.getData().get(i).getType_id() + "");
            }
            apMy.notifyDataSetChanged();
        }
    });

    /**
     * Order matters. initIntent sets categoryIdList, and initView creates apMy and apMore before
     * initData starts the fetch whose callback calls setData on both adapters.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_channel_manage);
        mNewsModel = NewsModelImpl.getInstance(this);
        initIntent();
        initPresenter();
        initView();
        initData();
    }

    private void initIntent() {
        if (getIntent().hasExtra("noIds")) {
            // With no "noIds" extra, categoryIdList stays null.
            categoryIdList = (getIntent().getStringExtra("noIds")).split(",");
        }
    }


    private void initData() {
        // A missing or unparsable config makes fromJson fail or return null. The catch absorbs the
        // failure, and showIndex stays false.
        try {
            String config = SPUtil.getConfig(mContext, "config");
            TopLevelConfig topLevelConfig = GsonUtil.gson.fromJson(config, TopLevelConfig.class);
            showIndex = "2".equals(topLevelConfig.getShow_index());
        } catch (Exception ignored) {

        }
        mIds = new ArrayList<>();
        // Replaces the list with the stored ids. The fetch callback handles a null or empty
        // result.
        mIds = SharePChannel.getString(mContext);
        getMyChannel();

    }


    private void getMyChannel() {
        // Asynchronous fetch. The JsonObject is turned back into a JSON string and parsed into
        // TypeBean to get the channel list.
        mNewsModel.getOneTypeList(new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String msg, JsonObject jsonObject) {
                Gson gson = new Gson();
                Log.i("getChannelList", "getChannelList: " + gson.toJson(jsonObject));
                TypeBean categoryBean = gson.fromJson(gson.toJson(jsonObject), TypeBean.class);
                mOnlineList = categoryBean.getList();
                //如果本地没有我的频道列表，则获取推荐的列表
                if (mIds == null || mIds.size() == 0) {
                    boolean isSetting = SharePChannel.getHasSetting(mContext);
                    if (!isSetting) {
                        for (int i = 0; i < mOnlineList.size(); i++) {
                            if (mOnlineList.get(i).getIs_default() == 2) {
                                mIds.add("" + mOnlineList.get(i).getType_id());
                                SharePChannel.putKey(mContext, "" + mOnlineList.get(i).getType_id());
                            }
                        }
                    }
                }
                initChannel(mOnlineList);
            }
        });
    }

    /**
     * Each online channel goes to my list if its id string is in mIds and to the "more" list
     * otherwise. My list is then reordered to follow mIds. For example, online ids 1,2,3,4 with
     * mIds ["3","1"] give mine [3,1] and more [2,4]. Stored ids with no online match are dropped.
     */
    private void initChannel(List<TypeBean.ListBean> onlineList) {
        mMyChannelListA = new ArrayList<>();
        mMoreChannelList = new ArrayList<>();
        for (int i = 0; i < onlineList.size(); i++) {
            if (mIds.contains("" + onlineList.get(i).getType_id())) {
                mMyChannelListA.add(onlineList.get(i));
            } else {
                mMoreChannelList.add(onlineList.get(i));
            }
        }

        // Walks mIds in order and picks the matching channel for each id, so the grid follows the
        // stored order and not the server order.
        List<TypeBean.ListBean> mMyChannelListAA = new ArrayList<>();
        for (int i = 0; i < mIds.size(); i++) {
            for (int j = 0; j < mMyChannelListA.size(); j++) {
                if (mIds.get(i).equals("" + mMyChannelListA.get(j).getType_id())) {
                    mMyChannelListAA.add(mMyChannelListA.get(j));
                }
            }
        }
        mMyChannelListA = mMyChannelListAA;

        // Puts the built-in "推荐" entry at the head of both my list and mIds, so adapter position 0
        // and mIds index 0 refer to it.
        if (showIndex) {
            TypeBean.ListBean typeBean = new TypeBean.ListBean();
            typeBean.setType_name("推荐");
            typeBean.setType_id(-1);
            mMyChannelListA.add(0, typeBean);
            mIds.add(0, "推荐");
        }
        // Compares each channel's id as a string against the excluded ids. The built-in entry is
        // dropped only if "-1" is listed.
        if (categoryIdList != null) {
            List<TypeBean.ListBean> myList = new ArrayList<>();
            for (int i = 0; i < mMyChannelListA.size(); i++) {
                if (!Arrays.asList(categoryIdList).contains("" + mMyChannelListA.get(i).getType_id())) {
                    myList.add(mMyChannelListA.get(i));
                }
            }
            mMyChannelListA = myList;

            List<TypeBean.ListBean> moreList = new ArrayList<>();
            for (int i = 0; i < mMoreChannelList.size(); i++) {
                if (!Arrays.asList(categoryIdList).contains("" + mMoreChannelList.get(i).getType_id())) {
                    moreList.add(mMoreChannelList.get(i));
                }
            }
            mMoreChannelList = moreList;
        }
        // Replaces the adapters' list references with these freshly built lists and rebinds both
        // grids.
        apMy.setData(mMyChannelListA);
        apMore.setData(mMoreChannelList);
    }

    private void initPresenter() {

    }

    /**
     * Wires the back and edit views to onClick. My grid gets a three-column layout with a
     * RecyItemTouchHelperCallback (swipe off) and a long-press drag starter. The "more" grid's
     * adapter is created with my = 1, so tapping there moves a channel into my grid.
     */
    private void initView() {
        backIv = ((ImageView) findViewById(R.id.lv_back_iv));
        backIv.setOnClickListener(this);
        mTvEditChannel = (TextView) findViewById(R.id.lv_edit_channel_tv);
        mTvEditChannel.setOnClickListener(this);
        mOnlineList.clear();
        // Starts on the empty mMyChannelListA. initChannel later swaps in the filled list.
        apMy = new RecyAdapter<>(this, mMyChannelListA, true);
        lvChannelManageRv = (RecyclerView) findViewById(R.id.lv_my_manage_rv);
        lvChannelManageRv.setLayoutManager(new GridLayoutManager(this, 3));
        RecyItemTouchHelperCallback itemTouchHelperCallback = new RecyItemTouchHelperCallback(apMy, false, showIndex);
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(itemTouchHelperCallback);
        itemTouchHelper.attachToRecyclerView(lvChannelManageRv);
        // onItemClick only reads the label. Channel taps are handled by the label's own click
        // listener in RecyAdapter.
        lvChannelManageRv.addOnItemTouchListener(new OnRecyclerItemClickListener(lvChannelManageRv) {
            @Override
            public void onItemClick(RecyclerView.ViewHolder vh) {
                RecyAdapter.Vh vh1 = (RecyAdapter.Vh) vh;
                vh1.tv.getText().toString();
            }

            @Override
            public void onLongClick(RecyclerView.ViewHolder vh) {
                // Position 0 never starts a drag from a long press, which keeps the first channel
                // fixed.
                if (vh.getLayoutPosition() != 0) {
                    itemTouchHelper.startDrag(vh);
                }
            }
        });
        lvChannelManageRv.setAdapter(apMy);

        // my = 1 marks this adapter as the "more" grid, which switches its remove() into the
        // add-to-my-channels branch.
        apMore = new Ap<>(this, mMoreChannelList, 1);
        lvMoreChannelManageRv = (RecyclerView) findViewById(R.id.lv_add_more_channel_rv);
        lvMoreChannelManageRv.setLayoutManager(new GridLayoutManager(this, 3));
        apMore.setEditMode(CHANNEL_MODE_CHECK);
        lvMoreChannelManageRv.setAdapter(apMore);
    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        if (v.getId() == R.id.lv_back_iv) {//返回
            EventBus.getDefault().post(new JumpPageEvent());
            finish();
        } else if (v.getId() == R.id.lv_edit_channel_tv) {//编辑
            mEditMode = mEditMode == CHANNEL_MODE_CHECK ? CHANNEL_MODE_EDIT : CHANNEL_MODE_CHECK;
            if (mEditMode == CHANNEL_MODE_EDIT) {
                mTvEditChannel.setText("完成");
            } else {
                mTvEditChannel.setText("编辑");
            }
            // Only my grid changes mode, and apMore stays in check mode.
            apMy.setEditMode(mEditMode);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Adapter for my channels. my is set only by the constructor, to 0, so remove() always deletes
     * from the store. isFirstSpecial, together with showIndex, labels position 0 "推荐" and hides
     * its delete button.
     */
    class RecyAdapter<T> extends RecyclerView.Adapter<RecyAdapter.Vh> {

        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        public List<T> stringList;
        private Context context;
        private int my;
        int mEditMode = CHANNEL_MODE_CHECK;//正常模式
        private boolean isFirstSpecial;

        public RecyAdapter(Context context, List<T> stringList, boolean isFirstSpecial) {
            this.context = context;
            this.stringList = stringList;
            this.my = 0;
            this.isFirstSpecial = isFirstSpecial;
        }

        @NonNull
        @Override
        public RecyAdapter.Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new RecyAdapter.Vh(LayoutInflater.from(context).
                    inflate(R.layout.news_item_manage_keywords_rv, null));
        }

        @Override
        public void onBindViewHolder(@NonNull RecyAdapter.Vh vh, final int i) {
            final TypeBean.ListBean channelBean = (TypeBean.ListBean) this.stringList.get(i);
            if (isFirstSpecial && i == 0 && showIndex) {
                vh.tv.setText("推荐");
            } else {
                vh.tv.setText(channelBean.getType_name());
            }
            //是否显示删除按钮
            if (mEditMode != CHANNEL_MODE_CHECK && (i != 0 || !showIndex)) {
                vh.iv.setVisibility(View.VISIBLE);
            } else {
                vh.iv.setVisibility(View.GONE);
            }
            //删除一个item
            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // Refuses to delete the last remaining channel. Otherwise the channel is
                    // appended to apMore before remove() drops it from this list.
                    if (RecyAdapter.this.stringList.size() == 1 && my == 0) {
                        Toast.makeText(context, "至少保留一个频道", Toast.LENGTH_SHORT).show();
                    } else {
                        // i is the position captured when this item was bound. remove() rebinds
                        // the shifted items so their captured positions are refreshed.
                        apMore.add(mMyChannelListA.get(i));
                        remove(i);
                    }
                }
            });
            //跳转到不同的频道
            vh.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    // Taps navigate only in check mode. The event carries the channel name, and
                    // the screen closes.
                    if (mEditMode == CHANNEL_MODE_CHECK) {
                        JumpPageEvent event = new JumpPageEvent();
                        event.setTabName(((TypeBean.ListBean) RecyAdapter.this.stringList.get(i)).getType_name());
                        EventBus.getDefault().post(event);
                        finish();
                    }
                }
            });
        }

        private List<T> getData() {
            return stringList;
        }

        @Override
        public int getItemCount() {
            return this.stringList.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            Vh(@NonNull final View itemView) {
                super(itemView);
                this.tv = (TextView) itemView.findViewById(R.id.tv);
                this.iv = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }

        /**
         * 添加一个元素
         */
        public void add(T data) {
            int position = stringList.size();
            stringList.add(data);
            notifyItemInserted(position);
        }

        /**
         * 往指定位置添加一个元素
         */
        public void add(int position, T data) {
            stringList.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * 从指定位置删除一个元素
         */
        void remove(int position) {
            // Deletes the id from the store, removes the item, animates the removal and deletes
            // the mIds entry at the same index.
            if (my == 0) {
                //删除后需要更新顺序
                SharePChannel.remove(mContext, ((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                // Rebinds every item from the removed position to the end so their click listeners
                // capture the new positions.
                notifyItemRangeChanged(position, stringList.size());
                mIds.remove(position);
            }
        }

        public void setEditMode(int editMode) {
            this.mEditMode = editMode;
            notifyDataSetChanged();
        }

        public void setData(List<TypeBean.ListBean> mMyChannelList) {
            // Swaps in a new list reference through an unchecked cast. Later add and remove calls
            // mutate the passed list.
            this.stringList = (List<T>) mMyChannelList;
            notifyDataSetChanged();
        }
    }

    /**
     * Adapter created with my = 1 for the "more" grid. Tapping an item moves it into my grid, and
     * its remove() then stores the id and appends it to mIds. The my == 0 branches handle
     * edit-mode deletes and check-mode navigation.
     */
    class Ap<T> extends RecyclerView.Adapter<Ap.Vh> {

        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        public List<T> stringList;
        private Context context;
        private int my;
        int mEditMode = CHANNEL_MODE_CHECK;//正常模式

        public Ap(Context context, List<T> stringList, int my) {
            this.context = context;
            this.stringList = stringList;
            this.my = my;
        }

        @NonNull
        @Override
        public Ap.Vh onCreateViewHolder(@NonNull ViewGroup viewGroup, int i) {
            return new Ap.Vh(LayoutInflater.from(context).
                    inflate(R.layout.news_item_manage_keywords_rv, null));
        }

        @Override
        public void onBindViewHolder(@NonNull Ap.Vh vh, final int i) {
            Log.i("clickTime", System.currentTimeMillis() + "onBindViewHolder" + i);
            final TypeBean.ListBean channelBean = (TypeBean.ListBean) this.stringList.get(i);
            vh.tv.setText(channelBean.getType_name());
            //是否显示删除按钮
            if (mEditMode != CHANNEL_MODE_CHECK && !channelBean.getType_name().equals("推荐")) {
                vh.iv.setVisibility(View.VISIBLE);
            } else {
                vh.iv.setVisibility(View.GONE);
            }
            //删除一个item
            vh.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    if (Ap.this.stringList.size() == 1 && my == 0) {
                        Toast.makeText(context, "至少保留一个频道", Toast.LENGTH_SHORT).show();
                    } else {
                        apMore.add(mMyChannelListA.get(i));
                        remove(i);
                    }
                }
            });
            //跳转到不同的频道
            vh.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    if (my == 1) { //更多里面 点击添加到我的频道
                        // Uses the position at click time instead of the bound i, and skips the
                        // tap when the holder has no position, such as during a removal.
                        if (vh.getAdapterPosition() != RecyclerView.NO_POSITION) {
                            // The add must come first. remove() reads the item at this position to
                            // store its id and then deletes it from mMoreChannelList, which is
                            // this adapter's list.
                            apMy.add(mMoreChannelList.get(vh.getAdapterPosition()));
                            remove(vh.getAdapterPosition());
                            Log.i("clickTime", "holder.getAdapterPosition()" + vh.getAdapterPosition());
                        }
                    } else {
                        // For my == 0, a tap in edit mode moves the channel to apMore, and a tap
                        // in check mode posts a JumpPageEvent with the name and closes the screen.
                        if (mEditMode == CHANNEL_MODE_EDIT) {// 编辑状态
                            apMore.add(mMyChannelListA.get(i));
                            remove(i);
                        } else { // 普通状态
                            JumpPageEvent event = new JumpPageEvent();
                            event.setTabName(((TypeBean.ListBean) Ap.this.stringList.get(i)).getType_name());
                            EventBus.getDefault().post(event);
                            finish();
                        }
                    }
                }
            });
        }

        private List<T> getData() {
            return stringList;
        }

        @Override
        public int getItemCount() {
            return this.stringList.size();
        }

        class Vh extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            Vh(@NonNull final View itemView) {
                super(itemView);
                this.tv = (TextView) itemView.findViewById(R.id.tv);
                this.iv = (ImageView) itemView.findViewById(R.id.iv_delete);
            }
        }

        /**
         * 添加一个元素
         */
        public void add(T data) {
            int position = stringList.size();
            stringList.add(data);
            notifyItemInserted(position);
        }

        /**
         * 往指定位置添加一个元素
         */
        public void add(int position, T data) {
            stringList.add(position, data);
            notifyItemInserted(position);
        }

        /**
         * 从指定位置删除一个元素
         */
        void remove(int position) {
            if (my == 0) {
                SharePChannel.remove(mContext, ((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                mIds.remove(position);
            } else {
                // Stores the id and appends it to mIds. This matches apMy.add appending at the
                // end, so the stored order follows my grid.
                SharePChannel.putKey(mContext, ((TypeBean.ListBean) stringList.get(position)).getType_id() + "");
                mIds.add("" + ((TypeBean.ListBean) stringList.get(position)).getType_id());
                stringList.remove(position);
                notifyItemRemoved(position);
                notifyItemRangeChanged(position, stringList.size());
                Log.i("clickTime remove", "" + System.currentTimeMillis());
            }
        }

        public void setEditMode(int editMode) {
            this.mEditMode = editMode;
            notifyDataSetChanged();
        }

        public void setData(List<TypeBean.ListBean> mMyChannelList) {
            this.stringList = (List<T>) mMyChannelList;
            notifyDataSetChanged();
        }
    }

    /**
     * Passes every touch to a gesture detector without intercepting, so the RecyclerView and its
     * children still get the events. A single tap or long press over an item calls onItemClick or
     * onLongClick with that item's holder, and touches over empty space are ignored.
     */
    public abstract class OnRecyclerItemClickListener implements RecyclerView.OnItemTouchListener {

        private GestureDetectorCompat mGestureDetectorCompat;
        private RecyclerView mRecyclerView;

        public OnRecyclerItemClickListener(RecyclerView recyclerView) {
            mRecyclerView = recyclerView;
            mGestureDetectorCompat = new GestureDetectorCompat(mContext, new ItemTouchHelperGestureListener());
        }

        public abstract void onItemClick(RecyclerView.ViewHolder vh);

        public abstract void onLongClick(RecyclerView.ViewHolder vh);

        @Override
        public boolean onInterceptTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetectorCompat.onTouchEvent(e);
            // Returning false leaves normal scrolling and child clicks in place. The detector only
            // observes.
            return false;
        }

        @Override
        public void onTouchEvent(RecyclerView rv, MotionEvent e) {
            mGestureDetectorCompat.onTouchEvent(e);
        }

        @Override
        public void onRequestDisallowInterceptTouchEvent(boolean disallowIntercept) {

        }

        private class ItemTouchHelperGestureListener extends GestureDetector.SimpleOnGestureListener {
            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(childView);
                    onItemClick(vh);
                }
                // Reports the tap as handled even when no item lay under it.
                return true;
            }

            public void onLongPress(MotionEvent e) {
                View childView = mRecyclerView.findChildViewUnder(e.getX(), e.getY());
                if (childView != null) {
                    RecyclerView.ViewHolder vh = mRecyclerView.getChildViewHolder(childView);
                    onLongClick(vh);
                }
            }
        }
    }

    /**
     * Drag callback for my grid. It reorders apMy's list and rewrites the stored order whatever
     * adapter it was built with. mAdapter is used only by onSwiped. With isFirstDragUnable set,
     * nothing can be dropped on position 0 and built-in long-press drag is off.
     */
    public class RecyItemTouchHelperCallback extends ItemTouchHelper.Callback {

        RecyclerView.Adapter mAdapter;
        boolean isSwipeEnable;
        boolean isFirstDragUnable;

        /**
         * The one-argument form enables swipe and allows the first position to be dragged onto.
         */
        public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter) {
            mAdapter = adapter;
            isSwipeEnable = true;
            isFirstDragUnable = false;
        }

        public RecyItemTouchHelperCallback(RecyclerView.Adapter adapter, boolean isSwipeEnable,
                                           boolean isFirstDragUnable) {
            mAdapter = adapter;
            this.isSwipeEnable = isSwipeEnable;
            this.isFirstDragUnable = isFirstDragUnable;
        }

        @Override
        public int getMovementFlags(RecyclerView recyclerView, RecyclerView.ViewHolder viewHolder) {
            int swipeFlags;
            int dragFlags;
            // A grid drags in any direction and never swipes. Other layouts drag vertically and
            // swipe horizontally.
            if (recyclerView.getLayoutManager() instanceof GridLayoutManager) {
                dragFlags = ItemTouchHelper.LEFT | ItemTouchHelper.UP | ItemTouchHelper.RIGHT | ItemTouchHelper.DOWN;
                swipeFlags = 0;
            } else {
                dragFlags = ItemTouchHelper.UP | ItemTouchHelper.DOWN;
                swipeFlags = ItemTouchHelper.START | ItemTouchHelper.END;
            }
            return makeMovementFlags(dragFlags, swipeFlags);
        }

        @Override
        public boolean onMove(RecyclerView recyclerView, RecyclerView.ViewHolder source, RecyclerView.ViewHolder target) {
            int fromPosition = source.getAdapterPosition();//拖动的position
            int toPosition = target.getAdapterPosition();//停留的position
            // Rejecting drops on 0 keeps the first entry in place while isFirstDragUnable is set.
            if (isFirstDragUnable && toPosition == 0) {
                return false;
            }
            //交换数据，并更新adapter
            if (fromPosition < toPosition) {
                for (int i = fromPosition; i < toPosition; i++) {
                    Collections.swap(apMy.getData(), i, i + 1);
                }
            } else {
                for (int i = fromPosition; i > toPosition; i--) {
                    Collections.swap(apMy.getData(), i, i - 1);
                }
            }
            //拖拽完后需要更新顺序
            SharePChannel.setString(mContext, new ArrayList<String>(), "");
            for (int i = 0; i < apMy.getData().size(); i++) {
                SharePChannel.putKey(mContext, apMy.getData().get(i).getType_id() + "");

            }
            apMy.notifyItemMoved(fromPosition, toPosition);
            return true;
        }

        @Override
        public void onSwiped(RecyclerView.ViewHolder viewHolder, int direction) {
            // Swipes happen only when isSwipeEnable is true and the layout is not a grid. The
            // swiped item is removed from apMy's list by position.
            int position = viewHolder.getAdapterPosition();
            mAdapter.notifyItemRemoved(position);
            ((RecyAdapter) mAdapter).getData().remove(position);

        }

        @Override
        public boolean isLongPressDragEnabled() {
            // When this returns false, drags start only through startDrag, which initView's
            // long-press handler calls for positions other than 0.
            return !isFirstDragUnable;
        }

        @Override
        public boolean isItemViewSwipeEnabled() {
            return isSwipeEnable;
        }

        @Override
        public void onSelectedChanged(@Nullable RecyclerView.ViewHolder viewHolder, int actionState) {

            if (actionState != ItemTouchHelper.ACTION_STATE_IDLE) {
                viewHolder.itemView.setBackgroundColor(Color.LTGRAY);
            }

            super.onSelectedChanged(viewHolder, actionState);
        }

        @Override
        public void clearView(@NonNull RecyclerView recyclerView, @NonNull RecyclerView.ViewHolder viewHolder) {
            super.clearView(recyclerView, viewHolder);
            // Restores the item's background, then rewrites the stored order from first to last
            // and rebinds my grid.
            viewHolder.itemView.setBackgroundColor(Color.WHITE);
            for (int i = 0; i < apMy.getData().size(); i++) {
                Log.i("drag后", "onMove: " + apMy.getData().get(i).getType_name());
            }
            //拖拽完成后需要更新顺序
            SharePChannel.setString(mContext, new ArrayList<>(), "");
            for (int i = 0; i < apMy.getData().size(); i++) {
                SharePChannel.putKey(mContext, apMy.getData().get(i).getType_id() + "");
            }
            apMy.notifyDataSetChanged();
        }
    }

    @Override
    public void onBackPressed() {
        super.onBackPressed();
        EventBus.getDefault().post(new JumpPageEvent());
    }
}
