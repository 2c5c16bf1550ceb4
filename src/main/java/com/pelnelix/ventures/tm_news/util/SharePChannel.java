/*
 * Keeps an ordered list of channel ids as one '#'-joined string in the private preferences file
 * "channel", plus a "has been set" flag. putKey appends one id, setString replaces the whole list,
 * remove drops one id, and getString splits the string back into a list. setString and remove turn
 * the flag on; putKey leaves it as it is.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.text.TextUtils;

import java.util.ArrayList;
import java.util.List;

public class SharePChannel {

	/**
	 * 文件名
	 */
	public static final String MKEY = "channel";

	public static final String HAS_SETTED = "has_setted";
	/**
	 * 存储内容
	 */
	public static void putKey(Context context, String key) {
		SharedPreferences sp;
		SharedPreferences.Editor editor;
		// An empty or null key writes nothing and commits nothing.
		if (!TextUtils.isEmpty(key)) {
			sp = context.getSharedPreferences(MKEY, 0);
			editor = sp.edit();
			// getString builds a new list from the stored string, so each check here rereads
			// preferences. An id that is already present leaves the stored value unchanged.
			if (getString(context) != null) {
				if (getString(context).size() == 0) {
					editor.putString(MKEY,key);
				}else if (getString(context).size() > 0 && !getString(context).contains(key)) {
					List<String> keyList = getString(context);
					String regularEx = "#";
					String str = "";
					if (keyList.size() > 0) {
						String[] userIdArray = keyList.toArray(new String[keyList.size()]);
						// Each id gets a '#' prefix, so list [a,b] plus key c gives "#a#b#c". The
						// leading '#' produces an empty piece that getString skips.
						for (String id : userIdArray) {
							str += regularEx;
							str += id;
						}
						str += regularEx + key;
						editor.putString(MKEY, str);
					} else {
						editor.putString(MKEY,key);
					}
				}
				

			}else {
				editor.putString(MKEY,key);
			}
			editor.commit();
		}


	}
	/**
	 * 存储内容
	 */
	public static void setString(Context context, List<String> keyList,String key) {
		SharedPreferences sp;
		SharedPreferences.Editor editor;
			sp = context.getSharedPreferences(MKEY, 0);
			editor = sp.edit();
			String regularEx = "#";
			// The key goes first and the list follows: key "x" with [a,b] stores "x#a#b",
			// replacing what was stored.
			String str = key;
			if (keyList.size() > 0) {
				String[] userIdArray = keyList.toArray(new String[keyList.size()]);
				for (String id : userIdArray) {
					str += regularEx;
					str += id;
				}
			} 
			editor.putString(MKEY, str);
			editor.commit();

		putHasSetting(context,true);
	}
	/**
	 * 返回当前id 的List 集合
	 */
	public static List getString(Context context) {
		SharedPreferences sp = context.getSharedPreferences(MKEY, 0);
		String regularEx = "#";
		String[] str;
		List<String> values = new ArrayList<String>();
		String key = "";
		key=sp.getString(MKEY, "");
		if (!TextUtils.isEmpty(key)) {

			// Splitting "#a#b" gives ["", "a", "b"], and the empty check keeps [a,b]. With nothing
			// stored the result is an empty list, not null.
			str = key.split(regularEx);
			for (int i = 0; i < str.length; i++) {
				if(!TextUtils.isEmpty(str[i])){
					values.add(str[i]);
				}
			}
		}
		return values;
	}


	/**
	 * 移除指定内容
	 */
	public static void remove(Context context,String key) {
		SharedPreferences sp;
		SharedPreferences.Editor editor;
		sp = context.getSharedPreferences(MKEY, 0);
		editor = sp.edit();
		if (getString(context) != null && getString(context).size() != 0) {
			if (getString(context).size() > 0) {
				List<String> keyList = getString(context);
				// Only the first occurrence is removed. An id that is not in the list still
				// rewrites the same ids.
				int index = keyList.indexOf(key);
				if (index >= 0) {
					keyList.remove(index);
				}
				String regularEx = "#";
				String str = "";
				if (keyList.size() > 0) {
					String[] userIdArray = keyList.toArray(new String[keyList.size()]);
					for (String id : userIdArray) {
						str += regularEx;
						str += id;
					}
					editor.putString(MKEY, str);
				}else{
					// Removing the last id stores "", which getString reads as an empty list.
					editor.putString(MKEY, "");
				}
			}
		}
		editor.commit();

		putHasSetting(context,true);
	}


	public static void putHasSetting(Context context,boolean hasSetted) {
		SharedPreferences sp;
		SharedPreferences.Editor editor;
		sp = context.getSharedPreferences(MKEY, 0);
		editor = sp.edit();
		editor.putBoolean(HAS_SETTED,hasSetted);
		editor.commit();
	}
	public static boolean getHasSetting(Context context) {
		SharedPreferences sp;
		sp = context.getSharedPreferences(MKEY, 0);
		boolean getChanged = false;
		if(null != sp){
			// When no value is stored, the flag reads false.
			getChanged = sp.getBoolean(HAS_SETTED,false);
		}
		return getChanged;
	}
}
