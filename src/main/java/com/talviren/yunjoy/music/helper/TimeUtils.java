/*
 * Converts between date strings, millisecond timestamps and display text, using SimpleDateFormat
 * with the default time zone and locale. formatRelativeTime first shifts a timestamp by the zone's
 * raw offset through toLocalTime. It then picks a format by comparing calendar fields with the
 * current time. formatDuration pads each part by hand.
 */
package com.talviren.yunjoy.music.helper;

import android.content.Context;

import com.talviren.yunjoy.R;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.TimeZone;

public class TimeUtils {
    /**
     * Returns 0 when the text does not match yyyy-MM-dd, so 0 also stands for a parse failure.
     */
    public static long parseDate(String str) {
        long time = 0;
        try {
            time = new SimpleDateFormat("yyyy-MM-dd").parse(str).getTime();
            return time;
        } catch (ParseException e) {
            e.printStackTrace();
            return time;
        }
    }

    public static String formatDateTime(long milliseconds) {
        return formatMillis(milliseconds, "yyyy-MM-dd HH:mm:ss");
    }

    public static String formatMillis(long milliseconds, String pattern) {
        // format(Object) reads the boxed Long as milliseconds since the epoch.
        return new SimpleDateFormat(pattern).format(Long.valueOf(milliseconds));
    }

    // Describes the time relative to now: minutes ago, today, the two previous days, or a date.
    public static String formatRelativeTime(Context context, long milliseconds) {
        long localTime = toLocalTime(milliseconds);
        formatDateTime(localTime);
        Calendar instance = Calendar.getInstance();
        Calendar instance2 = Calendar.getInstance();
        instance2.setTimeInMillis(localTime);
        // Calendar fields 1, 2 and 5 are compared in turn. A difference in field 1 gives the
        // yyyy-M-d form, and a difference in field 2 gives the M-d HH:mm form.
        if (instance.get(1) != instance2.get(1)) {
            return formatMillis(localTime, "yyyy-M-d");
        }
        if (instance.get(2) != instance2.get(2)) {
            return formatMillis(localTime, "M-d HH:mm");
        }
        if (instance.get(5) != instance2.get(5)) {
            // The current calendar is moved back by one in field 5 at a time to test the two
            // earlier values. Anything older falls through to M-d HH:mm.
            instance.add(5, -1);
            if (instance.get(5) == instance2.get(5)) {
                return new StringBuilder(
                        String.valueOf(context.getString(
                                R.string.time_yesterday))).append(formatMillis(localTime, "HH:mm")).toString();
            }
            instance.add(5, -1);
            if (instance.get(5) == instance2.get(5)) {
                return new StringBuilder(
                        String.valueOf(context.getString(
                                R.string.time_before_yesterday))).append(
                        formatMillis(localTime, "HH:mm")).toString();
            }
            return formatMillis(localTime, "M-d HH:mm");
        } else {
            // Within an hour of now either way, the result counts minutes. For example, 150000 ms
            // gives 2 followed by the minutes-before text, and anything under a minute gives the
            // right-now text.
            long abs = Math.abs(new Date().getTime() - localTime);
            if (abs >= 3600000) {
                return new StringBuilder(
                        String.valueOf(context.getString(
                                R.string.time_today))).append(formatMillis(localTime, "HH:mm")).toString();
            }
            int minutes = (int) (abs / 1000 / 60);
            if (minutes >= 1) {
                return new StringBuilder(
                        String.valueOf(minutes)).append(context.getString(
                        R.string.time_min_before)).toString();
            }
            return context.getString(R.string.time_right_now);
        }
    }

    public static String formatDate(Date date, String pattern) {
        return new SimpleDateFormat(pattern).format(date);
    }

    public static long toLocalTime(long millis) {
        // The raw offset leaves out daylight saving time.
        return ((long) TimeZone.getDefault().getRawOffset()) + millis;
    }

    // Formats a duration in seconds as [hh:]mm:ss.
    public static String formatDuration(long seconds) {
        long minutes;
        long secs = seconds;
        long hours = seconds / 60 / 60;
        // The minutes are what remains after whole hours, divided by 60. For example, 3725 s gives
        // 1 h and 125 s left over, which is 2 min.
        if (seconds - hours * 60 * 60 > 0) {
            minutes = (seconds - hours * 60 * 60) / 60;
        } else {
            minutes = 0;
        }
        // Below 60 the input itself is the seconds part. For example, 3725 gives 5 seconds and the
        // result 01:02:05. Input 45 gives 00:45, because an empty hour part is dropped and zero
        // minutes print as 00:.
        if (seconds >= 60) {
            secs = seconds % 60;
        }
        return new StringBuilder(
                String.valueOf(hours == 0 ? "" : new StringBuilder().append(hours < 10 ? "0" + hours : hours).append(":").toString())).append(
                minutes == 0 ? "00:" : new StringBuilder().append(minutes < 10 ? "0" + minutes : minutes).append(":").toString()).append(
                secs == 0 ? "00" : secs < 10 ? "0" + secs : secs).toString();
    }

}
