/*
 * Formats times with SimpleDateFormat in the default locale and estimates the server's current
 * time from a stored server time plus elapsed device uptime. From these it builds relative time
 * text and day boundaries.
 */
package welderex.hub;

import android.content.Context;
import android.os.SystemClock;
import android.text.TextUtils;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

public class TimeUtils {

    /**
     * 2016-12-22 16:34:45 (24小时制)
     */
    public static final String DATETIME_FORMAT = "yyyy-MM-dd HH:mm:ss";

    /**
     * 2016年12月22日 16时34分(24小时制)
     */
    public static final String DATETIME_CN_FORMAT = "yyyy年MM月dd日 HH时mm分";

    /**
     * 2016年12月22日
     */
    public static final String DATE_CN_FORMAT = "yyyy年MM月dd日";

    /**
     * 20161223
     */
    public static final String DATE_COMPACT_FORMAT = "yyyyMMdd";

    /**
     * 16时34分(24小时制)
     */
    public static final String TIME_CN_FORMAT = "HH时mm分";

    /**
     * 16:34(24小时制)
     */
    public static final String TIME_FORMAT = "HH:mm";

    /**
     * This is also the fallback pattern formatTime uses when format is null or empty.
     */
    public static final String DATE_DASHED_FORMAT = "yyyy-MM-dd";

    /**
     * 20161223 12 34 43(24小时制)
     */
    public static final String DATETIME_COMPACT_FORMAT = "yyyyMMdd HH mm ss";

    public static final String MONTH_DAY_FORMAT = "MM-dd";

    public static String formatNow(String format) {
        return formatTime(System.currentTimeMillis(), format);
    }

    /**
     * A new SimpleDateFormat per call keeps formatter state out of reach of other threads.
     */
    public static String formatTime(long timeMillis, String format) {
        if (TextUtils.isEmpty(format)) {
            format = DATE_DASHED_FORMAT;
        }

        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        return sdf.format(new Date(timeMillis));
    }

    /**
     * month is zero-based as in Calendar, so 0 is January. Milliseconds are not reset and keep the
     * current clock's value.
     */
    public static long toMillis(int y, int month, int d, int h, int min, int s) {
        Calendar cal = Calendar.getInstance();
        cal.set(y, month, d, h, min, s);
        return cal.getTimeInMillis();
    }

    /**
     * Adds the uptime passed since the stored server time was taken to that time. For example,
     * server time 1,000,000 taken at realtime 5,000, with realtime now 8,000, gives 1,003,000.
     * elapsedRealtime is not moved by changes to the device clock.
     */
    public static  long getServerTimeMillis() {

        SettingsStore settings = SettingsStore.getInstance();
        long serverTime = settings.getServerTime();
        long serverRealtime = settings.getServerTimeRealtime();

        return serverTime + (SystemClock.elapsedRealtime()
                - serverRealtime);
    }

    /**
     * time is in seconds and is compared against the server-time estimate, and the absolute
     * difference is used, so past and future read alike. Under 60 seconds gives the just-now text,
     * and 7,200 seconds gives 2 hours. 45 days gives 45/30 = 1 month, while 30 days stays 30 days,
     * and a year or more counts whole 365-day years. Parts are joined by a space, or by nothing
     * under zh_CN.
     */
    public static String formatTimeAgo(long time, Context ctx) {

        time = Math.abs(getServerTimeMillis() / 1000 - time);

        String sep = "zh_CN".equals(Locale.getDefault()
                .toString()) ? "" : " ";

        if (time < 3600) {
            if (time / 60 == 0) {
                return ctx.getString(AppStrings.TimeStrings.time_just_now);
            } else {
                return (time / 60) + sep
                        + ctx.getString(AppStrings.TimeStrings.time_minutes) + sep
                        + ctx.getString(AppStrings.TimeStrings.time_ago);
            }
        } else if (time < 24 * 3600) {
            return (time / 3600) + sep
                    + ctx.getString(AppStrings.TimeStrings.time_hours) + sep
                    + ctx.getString(AppStrings.TimeStrings.time_ago);
        } else if (time < 365 * 24 * 3600) {

            if (time / (24 * 3600) > 30) {
                return (time / (24 * 3600) / 30) + sep
                        + ctx.getString(AppStrings.TimeStrings.time_months)
                        + sep + ctx.getString(AppStrings.TimeStrings.time_ago);
            } else {
                return (time / (24 * 3600)) + sep
                        + ctx.getString(AppStrings.TimeStrings.time_days)
                        + sep + ctx.getString(AppStrings.TimeStrings.time_ago);
            }
        } else {
            return (time / (365 * 24 * 3600)) + sep
                    + ctx.getString(AppStrings.TimeStrings.time_years) + sep
                    + ctx.getString(AppStrings.TimeStrings.time_ago);
        }
    }

    /**
     * Returns midnight of the current day in the default time zone, with every field below the day
     * cleared.
     */
    public static long getTodayStartMillis() {
        Calendar cal = Calendar.getInstance();
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * Same as getTodayStartMillis, but for the day that contains now.
     */
    public static long getStartOfDayMillis(long now) {
        Calendar cal = Calendar.getInstance();
        cal.setTimeInMillis(now);
        cal.set(Calendar.HOUR_OF_DAY, 0);
        cal.set(Calendar.SECOND, 0);
        cal.set(Calendar.MINUTE, 0);
        cal.set(Calendar.MILLISECOND, 0);
        return cal.getTimeInMillis();
    }

    /**
     * An offset of 1 adds 86,400,000 ms, and a negative offset moves back. dayOffset*3600*24 is
     * computed as an int, and only the final 1000L step is long.
     */
    public static String formatDayOffset(
            long timeMillis,
            int dayOffset,
            String format
    ) {
        return formatTime(
                timeMillis + dayOffset * 3600 * 24 * 1000L,
                format
        );
    }

    public static long currentMillis() {
        return System.currentTimeMillis();
    }

    public static String getServerTimeSecondsString() {
        return String.valueOf(getServerTimeMillis() / 1000);
    }

    /**
     * Returns seconds from the device clock, unlike getServerTimeSecondsString, which uses the
     * server-time estimate.
     */
    public static long getCurrentTime() {
        return currentMillis() / 1000;
    }

    public static String currentDateTime() {
        return formatNow(DATETIME_FORMAT);
    }

}
