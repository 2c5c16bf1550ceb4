/*
 * Helpers for news screens that turn raw values into display text and URLs: relative publish
 * times, durations, read counts, article and mall links, query-string lookup, and the JSON extend
 * payload that opens an article natively. Most members are static. getInstance refreshes the
 * static appName used by getMallUrl, and it is also the route to the instance methods getKNumber,
 * getReadNum, getReadNumNeed and isNewJS.
 */
package com.pelnelix.ventures.tm_news.util;

import android.content.Context;
import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pelnelix.ventures.bean.utils.TMSharedPUtil;
import com.pelnelix.ventures.config.TMServerConfig;
import com.pelnelix.ventures.log.TMLog;
import com.pelnelix.ventures.tm_news.bean.PBean;
import com.pelnelix.ventures.tm_news.bean.news.ExtendBean;
import com.pelnelix.ventures.tm_news.bean.v3.ListV3Item;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class StringUtil {
    private static StringUtil instance;

    /**
     * Each call rereads the stored user and copies its app name into appName. When no user is
     * stored, the previous value stays, which starts out empty.
     */
    public static StringUtil getInstance(Context mContext) {
        if (instance == null) {
            instance = new StringUtil();
        }
        if (TMSharedPUtil.getTMUser(mContext) != null) {
            appName = TMSharedPUtil.getTMUser(mContext).getAppName();
        }
        return instance;
    }

    public static String prefix = "http://webtest.example";
    public static String prefixWebTest = "http://webtest.example";
    public static String getMallUrl() {

        // The client parameter is whatever appName currently holds, so call getInstance with a
        // logged-in context first.
        return prefix + "/application/points/view/h5/index.html#/?height=44,32&client=" + appName;
    }


    private static String appName = "";
    private static Gson gson = new Gson();


    public static String getTimeStr(int publish_time) {
        String str;
        // Seconds since the epoch, the same unit as publish_time. A time less than a minute old,
        // or in the future, shows the one-minute text.
        int currentTIme = (int) (System.currentTimeMillis() / 1000);
        if (currentTIme - publish_time < 60) {
            str = "1分钟前";
        } else if (currentTIme - publish_time >= 60 && currentTIme - publish_time < 60 * 60) {
            str = (currentTIme - publish_time) / 60 + "分钟前";
        } else if (currentTIme - publish_time >= 60 * 60 && currentTIme - publish_time < 60 * 60 * 24) {
            // For example, a post published 7200 seconds ago gives 7200/60/60 = 2, so "2" plus the
            // hours suffix. Days work the same way, up to seven days.
            str = ((currentTIme - publish_time) / 60) / 60 + "小时前";
        } else if (currentTIme - publish_time >= 60 * 60 * 24 && currentTIme - publish_time < 60 * 60 * 24 * 7) {
            str = (((currentTIme - publish_time) / 60) / 60) / 24 + "天前";
        } else {
            String fmt = "yyyy-MM-dd HH:mm";
            SimpleDateFormat dateFormat = new SimpleDateFormat(fmt);
            // Appending "000" to the seconds turns them into milliseconds, for example 1234
            // becomes 1234000.
            str = dateFormat.format(new Date(Long.valueOf(publish_time + "000")));
        }

        return str;
    }

    public static String getTimeFormat(int value) {

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm");
        Date date = new Date(Long.valueOf(value) * 1000);
        return sdf.format(date);
    }

    /**
     * Formats a length given in seconds. 45 gives "00:45" and 125 gives "2:05". 3725 gives
     * "1:02:05": 3725/3600 = 1 hour, 125/60 = 2 minutes, 5 seconds. The leading hour or minute
     * field is not padded.
     */
    public static String getFormatTime(int value) {
        String formatTime = "";
        if (value < 60) {
            formatTime = "00:" + getSeconds(value);
        } else if (value >= 60 && value < 60 * 60) {
            formatTime = value / 60 + ":" + getSeconds(value % 60);
        } else if (value >= 60 * 60) {
            formatTime = value / 3600 + ":" + getSeconds((value % 3600) / 60) + ":" + getSeconds(value % 60);
        }
        return formatTime;
    }

    /**
     * Pads value modulo 60 to two digits, so 7 becomes "07" and 42 stays "42".
     */
    private static String getSeconds(int value) {
        if (value % 60 < 10) {
            return "0" + value % 60;
        } else {
            return value % 60 + "";
        }
    }

    /**
     * The same PBean JSON (id, mode, title) goes into both the iOS and the Android entry. Each
     * entry names the native screen to open and has an empty web folder.
     */
    public static String getExtendStr(ListV3Item listV3Item) {
        ExtendBean extendBean = new ExtendBean();
        PBean pBean = new PBean();
        pBean.setArticleId(String.valueOf(listV3Item.getArticle_id()));
        pBean.setArticleMode(listV3Item.getArticle_mode());
        pBean.setTitle(listV3Item.getTitle());

        ExtendBean.IosInfoBean iosInfoBean = new ExtendBean.IosInfoBean();
        iosInfoBean.setNativeX(true);
        iosInfoBean.setSrc("TMNINewsDetailsController");
        iosInfoBean.setParamStr(gson.toJson(pBean));
        iosInfoBean.setWwwFolder("");
        extendBean.setIosInfo(iosInfoBean);

        ExtendBean.AndroidInfoBean androidInfoBean = new ExtendBean.AndroidInfoBean();
        androidInfoBean.setNativeX(true);
        androidInfoBean.setSrc("com.pelnelix.ventures.tm_news.view.NewsTransferActivity");
        androidInfoBean.setParamStr(gson.toJson(pBean));
        androidInfoBean.setWwwFolder("");
        extendBean.setAndroidInfo(androidInfoBean);

        String extendBeanStr = gson.toJson(extendBean);
        TMLog.i("getExtendStr", extendBeanStr);
        return extendBeanStr;
    }

    /**
     * Types 1 and 2 point to the article detail page, with type 1 adding type=app. Type 3 points
     * to the picture detail page, and any other type returns "". Any articleSource other than 1
     * appends infoType=2.
     */
    public static String getArticleUrl(int article_id, int type, int articleSource) {
        String url = "";
        if (type == 1) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?type=app" + "&id=" + article_id + (articleSource == 1 ? "" : "&infoType=2");
        }
        else if (type == 2) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/artical/detail?id=" + article_id + (articleSource == 1 ? "" : "&infoType=2");
        }
        else if (type == 3) {
            url = TMServerConfig.BASE_URL + "/application/tenma01zx_eqlil/view/h5/index.html#/pages/picture/detail?id=" + article_id + (articleSource == 1 ? "" : "&infoType=2");
        }
        return url;
    }

    public static String getThumb(ListV3Item mArticleDetail) {
        if (mArticleDetail != null && !TextUtils.isEmpty(mArticleDetail.getThumbnail())){
            // Any parse error is caught and yields "". That includes a JSON null, which leaves
            // thumbList null.
            try {
                List<String> thumbList = gson.fromJson(mArticleDetail.getThumbnail(), new TypeToken<ArrayList<String>>() {
                }.getType());
                return thumbList.size() > 0 ? thumbList.get(0) : "";
            }catch (Exception e){
            }

        }

        return "";
    }
    public String getKNumber(int last_read_num){

        // Integer division truncates, so 2500 gives "2k" and 999 gives "999".
        if (last_read_num >= 1000) {
            return (last_read_num / 1000) + "k";
        } else {
            return last_read_num + "";
        }
    }
    public static String getRealUrl(String extend) {
        // Links starting with "http" are kept as they are; anything else is treated as a path on
        // BASE_URL.
        return extend.startsWith("http") ? extend : TMServerConfig.BASE_URL + extend;
    }
    public static String arrayToStrWithComma(String[] needChange){
        StringBuffer sb = new StringBuffer();
        // A comma goes only between elements, so {"a","b"} gives "a,b" and an empty array gives
        // "".
        for (int i = 0; i < needChange.length; i++) {
            sb.append(needChange[i]);
            if (i + 1 != needChange.length) {
                sb.append(",");
            }
        }
        return sb.toString();
    }
    public static String getValueByName(String url, String name) {
        String result = "";
        // When there is no '?', indexOf returns -1 and substring(0) keeps the whole url. The first
        // pair whose text contains name wins, with "name=" removed: "x?a=1&isNewJS=1" with name
        // "isNewJS" yields "1". No match yields "".
        int index = url.indexOf("?");
        String temp = url.substring(index+1);
        String[] keyValue = temp.split("&");
        for (String str : keyValue) {
            if (str.contains(name)) {
                result = str.replace(name+"=", "");
                break;
            }
        }
        return result;
    }

    private static String XINGHCENADDRESS = "http://192.168.137.1:8080";
    public <T >String getReadNumNeed(T jsonObject) {
        String read = "";
        if (jsonObject instanceof ListV3Item) {
            // The shown count is read_num times read_multiplier plus read_init_num, so 10 * 3 + 5
            // gives "35". Other argument types give "".
            read = (((ListV3Item) jsonObject).getRead_num() * ((ListV3Item) jsonObject).getRead_multiplier())
                    + ((ListV3Item) jsonObject).getRead_init_num()
                    + "";
        } else if (jsonObject instanceof ListV3Item.ArticleListBean) {
            read = (((ListV3Item.ArticleListBean) jsonObject).getRead_num() * ((ListV3Item.ArticleListBean) jsonObject).getRead_multiplier())
                    + ((ListV3Item.ArticleListBean) jsonObject).getRead_init_num()
                    + "";
        }
        return read;
    }
    public <T >String getReadNum(T jsonObject) {
        String read = "";
        if (jsonObject instanceof ListV3Item) {
            read = ((ListV3Item) jsonObject).getRead_num() + "";
        } else if (jsonObject instanceof ListV3Item.ArticleListBean) {
            read = ((ListV3Item.ArticleListBean) jsonObject).getRead_num() + "";
        }
        return read;
    }
    /**
     * 是否是新版本的h5
     */
    public boolean isNewJS(String link_url){
        // Both spellings are checked because getValueByName matches case-sensitively.
        String isNewJS = getValueByName(link_url, "isNewJS");
        String isnewjs = getValueByName(link_url, "isnewjs");
        return ("1".equals(isNewJS)||"1".equals(isnewjs));
    }
}
