/*
 * Keeps small lists and settings in shared preferences as plain strings. Search history is stored
 * in the hot_key file under the hot_key key as "#"-joined entries, newest first. Read ids are kept
 * in the ARTICLE file under a caller's key in the same format, and CONFIG stores single strings by
 * key. Lists are read by splitting on "#" and dropping empty pieces, and every write rewrites the
 * whole string and commits synchronously.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SPUtil {

    public static final String HOT_SEARCH="hot_search";
    public static final String MKEY="hot_key";//历史搜索
    public static final String tt = "tt";//历史浏览
    public static final String SHOU = "shou";//文章收藏
    public static final String CONFIG = "config";
    /**
     * Holds the same string as HOT_SEARCH, so both constants name one key.
     */
    public static final String MY_ = "hot_search";

    /**
     * 保存一个搜索关键字到历史
     */
    public static void putKey(Context mContext, String value) {
            // The new keyword goes first, any earlier copy of it is removed, and at most 11 older
            // entries follow, so up to 12 are kept; e.g. stored "b#a" plus "a" becomes "a#b". A
            // value containing "#" reads back as several entries.
            SharedPreferences mysp = mContext.getSharedPreferences(MKEY, Context.MODE_PRIVATE);
            SharedPreferences.Editor mEditor = mysp.edit();

            if(getString(mContext)!=null) {
            if (getString(mContext).size() == 0) {
                mEditor.putString(MKEY, value);
            } else if (getString(mContext).size() > 0) {
                List<String> mList = getString(mContext);
                //是否存在重复key
                if (getString(mContext).contains(value)) {
                    mList.remove(mList.indexOf(value));
                }
                StringBuilder sb = new StringBuilder();
                String splitStr = "#";
                // If the keyword was the only stored entry, the list is now empty and nothing is
                // written, so that single entry stays as it was.
                if (mList.size() > 0) {
                    String[] mKey = mList.toArray(new String[mList.size()]);

                    if (mKey.length < 11) {//长度是否小于十一
                        for (String key : mKey) {
                            sb.append(splitStr).append(key);
                        }

                    } else {
                        // With 12 stored entries and a new keyword, the 12th is dropped here
                        // before the new one is put in front.
                        for (int i = 0; i < 11; i++) {
                            sb.append(splitStr).append(mKey[i]);
                        }

                    }
                    sb.insert(0, value);
                    mEditor.putString(MKEY,sb.toString());

                }

            }
            }else {
                mEditor.putString(MKEY, value);
            }

            mEditor.commit();
    }
    /**
     * Replaces the whole history with value followed by every list entry, with no cap and no
     * duplicate check; an empty list stores value alone.
     */
    public static void setString(Context context,List<String> list,String value){
        SharedPreferences mysp = context.getSharedPreferences(MKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mysp.edit();

        StringBuilder sb = new StringBuilder();
        String splitStr = "#";
        if (list.size() > 0) {
            String[] mKey = list.toArray(new String[list.size()]);
            for (String key :mKey){
                sb.append(splitStr).append(key);
            }
        }
        mEditor.putString(MKEY,value + sb.toString());

        mEditor.commit();
    }

    // 将保存的搜索历史切割，得到一个list集合
    public static List getString(Context mContext) {
        SharedPreferences mysp = mContext.getSharedPreferences(MKEY, Context.MODE_PRIVATE);
        String splitStr = "#";

        List<String> mList = new ArrayList<>();
        String splitRegex = "\\" + splitStr;
        String mValue = mysp.getString(MKEY, "");
        if (!TextUtils.isEmpty(mValue)) {
            String[] mKey = mValue.split(splitRegex);
            for (String s : mKey) {
                if (!TextUtils.isEmpty(s)) {
                    mList.add(s);
                }
            }

        }
        return mList;
    }

    /**
     * 删除历史中一个关键字
     *
     * @param index
     */
    public static void remove(Context mContext, String index) {
        SharedPreferences mysp = mContext.getSharedPreferences(MKEY, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mysp.edit();
        if(getString(mContext)!=null) {
            if (getString(mContext).size() == 0) {

            } else if (getString(mContext).size() > 0) {
                List<String> mList = getString(mContext);
                mList.remove(index);
                StringBuilder sb = new StringBuilder();
                String splitStr = "#";
                if (mList.size() > 0) {
                    String[] mKey = mList.toArray(new String[mList.size()]);
                    // 最多存贮11条数据
                    if (mKey.length < 11) {
                        for (String key : mKey) {
                            sb.append(splitStr).append(key);
                        }

                    } else {
                        for (int i = 0; i < 11; i++) {
                            sb.append(splitStr).append(mKey[i]);
                        }

                    }
                    mEditor.putString(MKEY, sb.toString());

                } else {
                    mEditor.putString(MKEY, "");
                }
            }
        }
        mEditor.commit();
    }
    /**
     * Puts article_id in front of the "#"-joined list under key. With 10 or more stored ids, only
     * the first ten in stored order follow it, so at most 11 are kept; e.g. with 12 stored, entries
     * 1 to 10 remain.
     */
    public static void putArticle(Context context, String article_id, String key) {
        // Uses the ARTICLE file, separate from search history; key picks the list, e.g. readed for
        // opened articles.
        String SP_NAME = "ARTICLE";
        SharedPreferences mysp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mysp.edit();

        List<String> hideArticleIds = getArticle(context,key);
        // With no stored ids, the new id is written alone.
        if (hideArticleIds.size() > 0) {
            if (!hideArticleIds.contains(article_id)) {
                List<String> stringList = new ArrayList<>(hideArticleIds);
                String splitStr = "#";
                StringBuilder sb = new StringBuilder(article_id);
                if(stringList.size()<10){
                    for (String id : stringList) {
                        sb.append(splitStr).append(id);
                    }
                }else {
                    for (int i = 0;i < 10; i++){
                        sb.append(splitStr).append(stringList.get(i));
                    }
                }
                article_id = sb.toString();
            }
        }
        mEditor.putString(key, article_id);
        mEditor.commit();
    }

    /**
     * A null context gives an empty list rather than an exception; parsing matches getString.
     */
    public static List<String> getArticle(Context context, String key) {
        List<String> articleIds = new ArrayList<>();
        if (context != null) {
            String SP_NAME =  "ARTICLE";
            SharedPreferences mysp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
            String splitStr = "#";
            String splitRegex = "\\" + splitStr;
            String mValue = mysp.getString(key, "");
            if (!TextUtils.isEmpty(mValue)) {
                String[] mKey = mValue.split(splitRegex);
                for (String s : mKey) {
                    if (!TextUtils.isEmpty(s)) {
                        articleIds.add(s);
                    }
                }
            }
        }
        return articleIds;
    }
    /**
     * Stores config as is under key in the CONFIG file, replacing any earlier value.
     */
    public static void putConfig(@NonNull Context context, String config,String key) {
        String SP_NAME = "CONFIG";
        SharedPreferences mysp = context.getSharedPreferences(SP_NAME, Context.MODE_PRIVATE);
        SharedPreferences.Editor mEditor = mysp.edit();
        mEditor.putString(key, config);
        mEditor.commit();
    }
    /**
     * A missing key gives an empty string, never null.
     */
    public static String getConfig(Context context,String key){
        String SP_NAME = "CONFIG";
        SharedPreferences mysp = context.getSharedPreferences(SP_NAME,Context.MODE_PRIVATE);
        String mValue = mysp.getString(key,"");
        if(TextUtils.isEmpty(mValue))
            mValue = "";
        return mValue;
    }
}
