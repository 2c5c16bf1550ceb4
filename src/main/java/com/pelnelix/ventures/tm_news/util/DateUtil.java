/*
 * Formats millisecond timestamps as month-day hour:minute text.
 */
package com.pelnelix.ventures.tm_news.util;

import java.text.SimpleDateFormat;
import java.util.Date;

public class DateUtil {

    /**
     * 时间转化
     *
     * @param timeStamp 毫秒级时间戳
     */
    public static String timeStamp2Date(long timeStamp) {
        String date;
        // Zero means no time and yields an empty string instead of the epoch date.
        if (timeStamp == 0) {
            date = "";
        } else {
            SimpleDateFormat format = new SimpleDateFormat("MM-dd HH:mm");
            date = format.format(new Date(timeStamp));
        }
        return date;
    }
}
