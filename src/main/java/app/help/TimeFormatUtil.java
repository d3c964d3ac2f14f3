/*
 * Formats and parses times. Second counts become clock strings, Chinese duration text or month-day
 * dates, and millisecond timestamps become date strings or are parsed back from them.
 * parseDefaultMillis parses through a per-thread cached yyyy-MM-dd HH:mm:ss format reached via the
 * singleton INSTANCE; the other methods build a format per call.
 */
package app.help;

import cn.velmeria.lmkit.utils.DateUtil;

import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;

import kotlin.jvm.internal.Intrinsics;

public final class TimeFormatUtil {
    public static final TimeFormatUtil INSTANCE = new TimeFormatUtil();
    /**
     * SimpleDateFormat is not thread-safe, so each thread keeps its own instance.
     */
    private static final ThreadLocal<SimpleDateFormat> dateFormatCache = new ThreadLocal<>();

    private TimeFormatUtil() {
    }

    public static final String formatMinuteSecond(int sec) {
        DecimalFormat df = new DecimalFormat("00");
        // Minutes are not capped at 59: 125 gives 02:05 and 3700 gives 61:40.
        return String.format("%s:%s", df.format(sec / 60), df.format(sec % 60));
    }

    public static final String formatDurationSeconds(int sec) {
        return formatDuration(sec);
    }

    public static final String formatDuration(long sec) {
        // English symbols keep ASCII digits whatever the default locale is; 3725 gives 01:02:05.
        DecimalFormat df = new DecimalFormat("00", new DecimalFormatSymbols(Locale.ENGLISH));
        return String.format("%s:%s:%s", df.format(sec / 3600), df.format((sec % 3600) / 60), df.format(sec % 60));
    }

    public static final String formatMonthDay(long second) {
        // The input is seconds, scaled to milliseconds.
        return DateUtil.parseString(new Date(second * 1000), "M月dd日");
    }

    public static final String formatChineseDuration(long second) {
        StringBuilder str = new StringBuilder();
        long minute;
        if (second < 60) {
            str.append(second).append("秒");
        } else if (second < 3600) {
            minute = second / 60;
            long s = second % 60;
            if (s == 0) {
                str.append(minute).append("分钟");
            } else {
                str.append(minute).append("分钟");
                str.append(s).append("秒");
            }
        } else {
            // Minutes are written even when zero if seconds remain: 3605 gives 1小时0分钟5秒, 3660
            // gives 1小时1分钟 and 7200 gives 2小时.
            long hour = second / 3600;
            minute = (second % 3600) / 60;
            long s = second % 60;
            if (minute == 0 && s == 0) {
                str.append(hour).append("小时");

            } else if (s == 0 && minute > 0) {
                str.append(hour).append("小时");
                str.append(minute).append("分钟");
            } else {
                str.append(hour).append("小时");
                str.append(minute).append("分钟");
                str.append(s).append("秒");
            }
        }
        return str.toString();
    }

    private final SimpleDateFormat getDateTimeFormat() {
        SimpleDateFormat format = dateFormatCache.get();
        if (format == null) {
            format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.getDefault());
            dateFormatCache.set(format);
        }
        return (SimpleDateFormat)format;
    }

    public final String currentDateTimeString() {
        // A new instance is built on each call, and the pattern has no colons or spaces.
        return new SimpleDateFormat("yyyy-MM-dd_HH-mm-ss", Locale.CHINESE).format(new Date());
    }

    public static final boolean isSameDay(long millis) {
        // Compares calendar dates as yyyy-MM-dd strings in the default time zone.
        return Intrinsics.areEqual(formatDate(System.currentTimeMillis()), formatDate(millis));
    }

    public static final String formatDate(long millis) {
        return formatDateWith(millis, new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()));
    }

    public static final String formatDateWith(long millis, DateFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");
        String formatted = format.format(new Date(millis));
        // The Kotlin runtime checks throw if format or the result is null.
        Intrinsics.checkNotNullExpressionValue(formatted, "format.format(Date(millis))");
        return formatted;
    }

    public static final long parseMillis(String value, DateFormat format) {
        Intrinsics.checkNotNullParameter(format, "format");

        long millis;
        try {
            Date date = format.parse(value);
            millis = date.getTime();
        } catch (ParseException e) {
            e.printStackTrace();
            // -1 signals an unparseable string.
            millis = -1L;
        }
        return millis;
    }

    public static long parseMillisWithDefaults(String value, DateFormat format, int mask, Object marker) {
        // When bit 2 of mask is set, the cached date-time format replaces the passed one, so the
        // caller may pass null.
        format = (mask & 2) != 0 ? INSTANCE.getDateTimeFormat() : format;
        return parseMillis(value, format);
    }

    public static final long parseDefaultMillis(String value) {
        return parseMillisWithDefaults(value, null, 2, null);
    }

    public static final int daysFromSeconds(int totalSeconds) {
        // Partial days round up: 1 gives 1, 86400 gives 1, 86401 gives 2 and 0 gives 0.
        return (int)Math.ceil(totalSeconds / 86400.0);
    }
}
