/*
 * Formats the current date or a given date into several fixed patterns, and maps dates to weekday
 * names taken from string resources. Each call builds its own SimpleDateFormat or Calendar, so
 * calls share no state. Several methods catch failures and return a fallback value instead of
 * throwing.
 */
package com.hs.tools.hscheatnotes.utils;

import android.content.Context;

import com.hs.tools.hscheatnotes.R;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

/**
 * 时间工具类
 */
public class DateUtil {

    /**
     * 获取当前时间不带秒数
     */
    public static String getCurrentTime() {
        try {
            // Minute precision with slash separators in the device time zone; for example, 2:05 pm
            // ends in " 14:05".
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy/MM/dd HH:mm");
            Date curDate = new Date(System.currentTimeMillis());
            return formatter.format(curDate);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取支付时间戳格式时间
     */
    public static String getPayTimestamp() {
        try {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            Date curDate = new Date(System.currentTimeMillis());
            return formatter.format(curDate);
        } catch (Exception e) {
            // On failure a fixed literal in the same pattern is returned instead of the current
            // time.
            return "2016-07-29 16:55:53";
        }
    }

    /**
     * 获取当前的时间
     *
     * @param isFullFormat 是否需要完整年月日格式
     * @return String
     */
    public static String getTodayDate(boolean isFullFormat) {
        // true gives year-month-day with dashes, false drops the year; both use the device time
        // zone.
        if (isFullFormat) {
            SimpleDateFormat formatter = new SimpleDateFormat("yyyy-MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            return formatter.format(curDate);
        } else {
            SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
            Date curDate = new Date(System.currentTimeMillis());
            return formatter.format(curDate);
        }
    }

    /**
     * 获取当前是星期几
     */
    public static String getTodayWeek(Context context) {
        // Without a Context no resource names can be read, so an empty string is returned. The
        // chain below maps each DAY_OF_WEEK constant to its resource.
        if (context == null) return "";
        String todayWeek = "";
        Date todayDate = new Date();
        Calendar todayCal = Calendar.getInstance();
        todayCal.setTime(todayDate);
        int week = todayCal.get(Calendar.DAY_OF_WEEK);
        if (week == Calendar.SUNDAY) {
            todayWeek = context.getResources().getString(R.string.zhouri);
        } else if (week == Calendar.MONDAY) {
            todayWeek = context.getResources().getString(R.string.zhouyi);
        } else if (week == Calendar.TUESDAY) {
            todayWeek = context.getResources().getString(R.string.zhouer);
        } else if (week == Calendar.WEDNESDAY) {
            todayWeek = context.getResources().getString(R.string.zhousan);
        } else if (week == Calendar.THURSDAY) {
            todayWeek = context.getResources().getString(R.string.zhousi);
        } else if (week == Calendar.FRIDAY) {
            todayWeek = context.getResources().getString(R.string.zhouwu);
        } else if (week == Calendar.SATURDAY) {
            todayWeek = context.getResources().getString(R.string.zhouliu);
        }
        return todayWeek;
    }

    /**
     * 获取指定日期的星期几
     */
    public static String getWeek(Context context, String dateString) {
        if (context == null) return "";
        String todayWeek = "";
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            // dateString must follow yyyy-MM-dd; a null or unparsable string goes to the catch and
            // returns empty. Lenient parsing rolls overflow forward, so month 13 becomes January
            // of the next year.
            Date date = format1.parse(dateString);
            Calendar todayCal = Calendar.getInstance();
            todayCal.setTime(date);
            int week = todayCal.get(Calendar.DAY_OF_WEEK);
            if (week == Calendar.SUNDAY) {
                todayWeek = context.getResources().getString(R.string.zhouri);
            } else if (week == Calendar.MONDAY) {
                todayWeek = context.getResources().getString(R.string.zhouyi);
            } else if (week == Calendar.TUESDAY) {
                todayWeek = context.getResources().getString(R.string.zhouer);
            } else if (week == Calendar.WEDNESDAY) {
                todayWeek = context.getResources().getString(R.string.zhousan);
            } else if (week == Calendar.THURSDAY) {
                todayWeek = context.getResources().getString(R.string.zhousi);
            } else if (week == Calendar.FRIDAY) {
                todayWeek = context.getResources().getString(R.string.zhouwu);
            } else if (week == Calendar.SATURDAY) {
                todayWeek = context.getResources().getString(R.string.zhouliu);
            }
            return todayWeek;
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 获取当前时间后i天的时间
     */
    public static String getAfterDaysDate(int i, String separator) {
        // Any separator other than "-" becomes "/", and a null separator throws here.
        if (!separator.equals("-")) {
            separator = "/";
        }
        Calendar calendar = Calendar.getInstance();
        // This method uses a fixed GMT+8 zone, unlike the others, which use the device zone.
        calendar.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
        int day = calendar.get(Calendar.DATE);
        // Example: day 30 plus 5 in a 31-day month becomes day 4 of the next month; a negative i
        // moves backward.
        calendar.set(Calendar.DATE, day + i);
        // 由日历自行处理跨月、跨年
        int year = calendar.get(Calendar.YEAR);
        int month = calendar.get(Calendar.MONTH) + 1;
        int newDay = calendar.get(Calendar.DATE);
        String monthReturn = month + "";
        // Month and day are zero-padded by hand, so month 3, day 7 with "-" yields year-03-07.
        if (month < 10) {
            monthReturn = "0" + month;
        }
        String dayReturn = newDay + "";
        if (newDay < 10) {
            dayReturn = "0" + newDay;
        }
        return year + separator + monthReturn + separator + dayReturn;
    }

    /**
     * 获取当前时间前i天的时间
     */
    public static String getBeforeDaysDate(int i) {
        try {
            SimpleDateFormat format1 = new SimpleDateFormat("yyyy-MM-dd");
            Date date = new Date(System.currentTimeMillis());
            Calendar calendar = Calendar.getInstance();
            calendar.setTime(date);
            // A result below 1 rolls into the previous month: day 2 minus 5 gives -3, which is the
            // fourth-to-last day of the prior month.
            calendar.set(Calendar.DAY_OF_MONTH, calendar.get(Calendar.DAY_OF_MONTH) - i);
            date = calendar.getTime();
            return format1.format(date);
        } catch (Exception e) {
            return "";
        }
    }

    /**
     * 对时间格式划分
     */
    public static String formatDate(Context context, Date date, String format) {
        if (context == null) return "";
        // A null date or pattern yields the hinttime resource. An invalid pattern throws in the
        // constructor and falls through to the same string.
        if (date == null || format == null) return context.getResources().getString(R.string.hinttime);
        try {
            SimpleDateFormat newFormat = new SimpleDateFormat(format);
            return newFormat.format(date);
        } catch (Exception e) {
            return context.getResources().getString(R.string.hinttime);
        }
    }

}
