/*
 * Static date helpers built on SimpleDateFormat with Locale.CHINA: format millis as text, parse
 * text back to millis, and split a remaining duration into day, hour, minute and second strings.
 */
package com.welrotro.app.cwc.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

/**
 *    desc   : 日期格式化与解析
 */
public final class DateUtils {

    private DateUtils() {}

    /** 毫秒时间按格式输出，例如 formatDate(ms, "yyyy-MM") */
    public static String formatDate(long millis, String pattern) {
        // A new formatter is made per call, so concurrent calls share no formatter state.
        return new SimpleDateFormat(pattern, Locale.CHINA).format(new Date(millis));
    }

    /** 按格式解析为毫秒时间；解析失败返回 0 */
    public static long parseDate(String text, String pattern) {
        try {
            return new SimpleDateFormat(pattern, Locale.CHINA).parse(text).getTime();
        } catch (ParseException e) {
            // Zero doubles as the failure value, so it cannot be told apart from text that parses
            // to the epoch.
            return 0;
        }
    }

    /** 剩余毫秒拆成 天、时、分、秒 四段（两位数字） */
    public static String[] splitTime(long millis) {
        // Negative input is clamped to zero. For example, 90061000 ms is 90061 s and gives 01, 01,
        // 01, 01. Days are not capped, so 100 days prints 100.
        long seconds = Math.max(0, millis / 1000);
        return new String[]{
                String.format(Locale.CHINA, "%02d", seconds / 86400),
                String.format(Locale.CHINA, "%02d", seconds % 86400 / 3600),
                String.format(Locale.CHINA, "%02d", seconds % 3600 / 60),
                String.format(Locale.CHINA, "%02d", seconds % 60)};
    }
}
