/*
 * Search screen with two grids. The first holds the locally stored search history, read through
 * SPUtil on every resume and shown three per row with delete icons. The second holds hot keywords
 * fetched once from NewsModelImpl and shown two per row. Entering text and pressing enter or the
 * search icon, or tapping any grid item, records the term through SPUtil and opens
 * SearchResultActivity with it under "key". mySearchRecords and the history adapter share the same
 * list object.
 */
package com.pelnelix.ventures.tm_news.view.index.search;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.reflect.TypeToken;
import com.sobey.tmkit.dev.track2.AutoTrackerAgent;
import com.pelnelix.ventures.tm_news.R;
import com.pelnelix.ventures.tm_news.base.NewsBaseActivity;
import com.pelnelix.ventures.tm_news.bean.news.KeyWordBean;
import com.pelnelix.ventures.tm_news.bean.news.TypeBean;
import com.pelnelix.ventures.tm_news.model.NewsModelImpl;
import com.pelnelix.ventures.tm_news.server.RxNewsBaseCallBack;
import com.pelnelix.ventures.tm_news.util.SPUtil;
import com.pelnelix.ventures.tools.TMDensity;

import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

public class NewsSearchActivity extends NewsBaseActivity {
    private Ap<String> ap;
    /**
     * Raw-typed adapter for the hot-keyword grid, which holds KeyWordBean items.
     */
    private Ap ap1;
    private RecyclerView lvMySearchRv;
    private RecyclerView lvHotKeyRv;

    /**
     * getSearch and the clear button reassign this list. ap receives the same object, so removals
     * in ap change it as well.
     */
    private List mySearchRecords;
    private ImageView news_search_iv;
    private ImageView news_delete_record_iv;
    //two kinds of channel mode
    private static final int CHANNEL_MODE_CHECK = 0;
    private static final int CHANNEL_MODE_EDIT = 1;
    private int mEditMode;// 0:check mode;1:edit mode
    private EditText editSearch;
    private TextView mSearchCancelTv;
    private View separateView;
    private NewsModelImpl newsModel;
    private Disposable mDisposable;
    private List<TypeBean.ListBean> mMoreChannelList = new ArrayList<>(); // more addition channel

    private List<KeyWordBean> mKeyWordsList = new ArrayList<>();


    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_news_search);
        newsModel = NewsModelImpl.getInstance(this);
        initPresenter();
        initView();
        initData();
    }

    private void initData() {
        getWordsList();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Reloading on every resume, not only on create, refreshes the history grid each time the
        // screen comes back to the front.
        getSearch();
    }

    /**
     * An empty list stands in for a null result, so the adapter's getItemCount always has a list
     * to size.
     */
    private void getSearch() {
        mySearchRecords = SPUtil.getString(mContext);
        if (mySearchRecords == null) {
            mySearchRecords = new ArrayList();
        }
        ap.setData(mySearchRecords);

    }

    private void getWordsList() {
        newsModel.getWordsList(0, 10, new RxNewsBaseCallBack<JsonObject>(this) {
            @Override
            protected void OnNext(Object tag, int code, String message, JsonObject result) {
                Gson gson = new Gson();
                Log.i("getWordsList", "getWordsList: " + gson.toJson(result));
                // The response's "list" array is parsed into KeyWordBean objects, which replace
                // the hot-keyword grid's contents.
                List<KeyWordBean> keyWordBeanList = gson.fromJson(result.get("list"), new TypeToken<List<KeyWordBean>>() {
                }.getType());
                // A fresh list is built instead of appending to the old one, so a second response
                // does not duplicate entries.
                mKeyWordsList = new ArrayList<>();

                mKeyWordsList.addAll(keyWordBeanList);
                ap1.setData(mKeyWordsList);

                // Posting delays the sizing until the grid has laid out its new items, so
                // getHeight returns the measured height. The separator is then set to 1 dp wide
                // and exactly as tall as the hot-keyword grid.
                lvHotKeyRv.post(new Runnable() {
                    @Override
                    public void run() {
                        lvHotKeyRv.getHeight();
                        ViewGroup.LayoutParams layoutParams = separateView.getLayoutParams();
                        layoutParams.width = TMDensity.dipToPx(mContext, 1);
                        layoutParams.height = lvHotKeyRv.getHeight();
                        separateView.setLayoutParams(layoutParams);
                    }
                });
            }
        });
    }

    private void initPresenter() {
    }

    private void initView() {
        news_search_iv = (ImageView) findViewById(R.id.news_iv_search);
        news_delete_record_iv = (ImageView) findViewById(R.id.news_delete_record_iv);
        news_search_iv.setOnClickListener(this);
        news_delete_record_iv.setOnClickListener(this);
        editSearch = (EditText) findViewById(R.id.editSearch);
        editSearch.setOnKeyListener(new View.OnKeyListener() {
            @Override
            public boolean onKey(View view, int keyCode, KeyEvent event) {
                // Only ACTION_UP is handled, so one enter press, which sends a down and an up
                // event, starts one search. Returning false leaves the key to the EditText's
                // normal handling.
                if (keyCode == KeyEvent.KEYCODE_ENTER && event.getAction() == KeyEvent.ACTION_UP) {
                    // do sth for the event of pressing enter
                    InputMethodManager imm = (InputMethodManager) mContext.getSystemService(Context.INPUT_METHOD_SERVICE);
                    imm.hideSoftInputFromWindow(getCurrentFocus().getWindowToken(), InputMethodManager.HIDE_NOT_ALWAYS);
                    // Empty input only hides the keyboard. Otherwise the term is saved before the
                    // results screen opens, so the history grid already holds it on return.
                    if (!TextUtils.isEmpty(editSearch.getText())) {
                        saveLocal(editSearch.getText().toString());
                        Intent intent = new Intent(mContext, SearchResultActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("key", editSearch.getText().toString());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    }
                }
                return false;
            }
        });
        // mySearchRecords is still null here; getSearch in onResume later supplies the list
        // through setData.
        ap = new Ap<>(this, mySearchRecords, 1);
        lvMySearchRv = (RecyclerView) findViewById(R.id.lv_my_manage_rv);
        lvMySearchRv.setLayoutManager(new GridLayoutManager(this, 3));
        // Edit mode shows a delete icon on each history item, while the hot-keyword grid stays in
        // check mode without one.
        ap.setEditMode(CHANNEL_MODE_EDIT);
        lvMySearchRv.setAdapter(ap);

        ap1 = new Ap(this, mKeyWordsList, 2);
        lvHotKeyRv = (RecyclerView) findViewById(R.id.lv_add_more_channel_rv);
        lvHotKeyRv.setLayoutManager(new GridLayoutManager(this, 2));
        ap1.setEditMode(CHANNEL_MODE_CHECK);
        lvHotKeyRv.setAdapter(ap1);

        mSearchCancelTv = (TextView) findViewById(R.id.searchCancelTv);
        mSearchCancelTv.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                AutoTrackerAgent.onViewClick(v);
                finish();
            }
        });

        separateView = (View) findViewById(R.id.separateView);


    }

    @Override
    public void onClick(View v) {
        AutoTrackerAgent.onViewClick(v);
        super.onClick(v);
        if (v.getId() == R.id.lv_back_iv) {
            finish();
        } else if (v.getId() == R.id.news_iv_search) {
            // Same submit path as the enter key: empty text is ignored; otherwise the term is
            // saved and passed to SearchResultActivity under "key".
            if (!TextUtils.isEmpty(editSearch.getText())) {
                saveLocal(editSearch.getText().toString());
                Intent intent = new Intent(mContext, SearchResultActivity.class);
                Bundle bundle = new Bundle();
                bundle.putString("key", editSearch.getText().toString());
                intent.putExtras(bundle);
                startActivity(intent);
            }

        } else if (v.getId() == R.id.news_delete_record_iv) {
            // Clearing resets the in-memory list, then the grid, then the stored history.
            mySearchRecords = new ArrayList();
            ap.setData(mySearchRecords);
            SPUtil.setString(mContext, new ArrayList<>(), "");
        }
    }

    /**
     * Stores the term and then reads storage again, so the grid shows the list exactly as SPUtil
     * now keeps it, not a locally appended copy.
     */
    private void saveLocal(String text) {
        SPUtil.putKey(mContext, text);
        getSearch();
    }

    /**
     * Grid adapter used for both lists, with items that are String or KeyWordBean and are told
     * apart at bind time with instanceof. mType 2 draws left-aligned items without a background,
     * and any other type draws centered items. mEditMode decides whether the delete icon shows.
     */
    class Ap<T> extends RecyclerView.Adapter<Ap.Vh> {

        private static final int CHANNEL_MODE_CHECK = 0;
        private static final int CHANNEL_MODE_EDIT = 1;
        private Context context;
        private int mType;
        int mEditMode = CHANNEL_MODE_CHECK;
        public List<T> stringList;

        public Ap(Context context, List<T> stringList, int type) {
            this.context = context;
            this.stringList = stringList;
            this.mType = type;
        }

        @NonNull
        @Override
        public Ap.Vh onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
            return new Vh(LayoutInflater.from(context).inflate(R.layout.news_item_manage_keywords_rv, null));
        }

        @Override
        public void onBindViewHolder(@NonNull Ap.Vh holder, int position) {
            // KeyWordBean items show their words and String items show themselves; any other type
            // leaves the recycled text as it was.
            if (stringList.get(position) instanceof KeyWordBean) {
                KeyWordBean channelBean = (KeyWordBean) stringList.get(position);
                holder.tv.setText(channelBean.getWords());
            } else if (stringList.get(position) instanceof String) {
                String name = (String) stringList.get(position);
                holder.tv.setText(name);
            }
            if (mEditMode == CHANNEL_MODE_CHECK) {
                holder.iv.setVisibility(View.GONE);
            } else {
                holder.iv.setVisibility(View.VISIBLE);
            }
            if (mType == 2) {
                holder.tv.setBackground(null);
                holder.tv.setGravity(Gravity.LEFT);
            } else {
                holder.tv.setGravity(Gravity.CENTER);
            }
            // getAdapterPosition is read at click time, so a row whose index moved after an
            // earlier removal still deletes the right item. NO_POSITION means the row is being
            // removed, and the click is ignored.
            holder.iv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    AutoTrackerAgent.onViewClick(view);
                    int currentPosition = holder.getAdapterPosition();
                    if (currentPosition != RecyclerView.NO_POSITION) {
                        remove(currentPosition);
                    }
                }
            });
            // Tapping an item records its shown text in history and opens the results screen with
            // the item's own value as the key. The position used here is the one captured at bind
            // time, which the range-change notice in remove keeps current.
            holder.tv.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AutoTrackerAgent.onViewClick(v);
                    SPUtil.putKey(mContext, holder.tv.getText().toString());
                    Intent intent = new Intent(mContext, SearchResultActivity.class);
                    Bundle bundle = new Bundle();
                    if (stringList.get(position) instanceof KeyWordBean) {
                        bundle.putString("key", ((KeyWordBean) stringList.get(position)).getWords());
                    } else if (stringList.get(position) instanceof String) {
                        String name = (String) stringList.get(position);
                        holder.tv.setText(name);
                        bundle.putString("key", String.valueOf(stringList.get(position)));
                    }
                    intent.putExtras(bundle);
                    startActivity(intent);
                }
            });
        }

        /**
         * Keeps the caller's list object itself, then redraws every row.
         */
        public void setData(List list) {
            stringList = list;
            notifyDataSetChanged();
        }

        @Override
        public int getItemCount() {
            return stringList.size();
        }

        /**
         * Appends and reports the insert at the old size: with three items, the new one is
         * inserted at index 3.
         */
        public void add(T item) {
            int position = stringList.size();
            stringList.add(item);
            notifyItemInserted(position);
        }

        public void add(int position, T item) {
            stringList.add(position, item);
            notifyItemInserted(position);
        }

        /**
         * Deletes the stored history entry first, then the row. notifyItemRangeChanged rebinds the
         * rows from position to the end, so their click listeners capture their new indices. For
         * example, removing index 1 of [a,b,c] leaves c at index 1, and c is rebound.
         */
        void remove(int position) {
            SPUtil.remove(mContext, (String) stringList.get(position));
            stringList.remove(position);
            notifyItemRemoved(position);
            notifyItemRangeChanged(position, stringList.size());
        }

        public void setEditMode(int mode) {
            this.mEditMode = mode;
            this.notifyDataSetChanged();
        }

        class Vh extends RecyclerView.ViewHolder {
            TextView tv;
            ImageView iv;

            Vh(View itemView) {
                super(itemView);
                tv = itemView.findViewById(R.id.tv);
                iv = itemView.findViewById(R.id.iv_delete);
            }
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
