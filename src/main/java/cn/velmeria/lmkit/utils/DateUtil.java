package cn.velmeria.lmkit.utils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.Locale;

/**
 * Date helpers. Birthdays are ints of the form yyyyMMdd (19950101); months are 1-based.
 */
public final class DateUtil {

    public enum DateType {
        TODAY, YESTERDAY, THIS_YEAR, OTHER_YEAR
    }

    private DateUtil() {
    }

    private static Calendar calendar(Date date) {
        Calendar calendar = Calendar.getInstance();
        calendar.setTime(date);
        return calendar;
    }

    /**
     * Formats the date with the pattern, e.g. "yyyy-MM-dd"; empty for a null date.
     */
    public static String parseString(Date date, String pattern) {
        if (date == null) {
            return "";
        }
        return new SimpleDateFormat(pattern, Locale.getDefault()).format(date);
    }

    public static String formatDateStr(Date date, String pattern) {
        return parseString(date, pattern);
    }

    /**
     * Parses text with the pattern; null when it does not match.
     */
    public static Date parseDate(String text, String pattern) {
        if (text == null) {
            return null;
        }
        try {
            return new SimpleDateFormat(pattern, Locale.getDefault()).parse(text);
        } catch (ParseException e) {
            return null;
        }
    }

    /**
     * The date of a yyyyMMdd int; null when it is not a valid date.
     */
    public static Date parseDate(int yyyyMMdd) {
        if (yyyyMMdd <= 0) {
            return null;
        }
        return parseDate(yyyyMMdd / 10000, yyyyMMdd / 100 % 100, yyyyMMdd % 100);
    }

    /**
     * The start of the given day; month is 1-based.
     */
    public static Date parseDate(int year, int month, int day) {
        Calendar calendar = Calendar.getInstance();
        calendar.clear();
        calendar.set(year, month - 1, day);
        return calendar.getTime();
    }

    /**
     * The date as a yyyyMMdd int, or defaultValue for a null date.
     */
    public static int parseInt(Date date, int defaultValue) {
        if (date == null) {
            return defaultValue;
        }
        return getYear(date) * 10000 + getMonth(date) * 100 + getDay(date);
    }

    public static int getYear(Date date) {
        return calendar(date).get(Calendar.YEAR);
    }

    /**
     * 1-based month.
     */
    public static int getMonth(Date date) {
        return calendar(date).get(Calendar.MONTH) + 1;
    }

    public static int getDay(Date date) {
        return calendar(date).get(Calendar.DAY_OF_MONTH);
    }

    public static int getHour(Date date) {
        return calendar(date).get(Calendar.HOUR_OF_DAY);
    }

    /**
     * Now, in whole seconds since the epoch.
     */
    public static int getNowTime() {
        return (int) (System.currentTimeMillis() / 1000);
    }

    /**
     * Full years from the birthday to today; 0 for none or a future birthday.
     */
    public static int birthdayToAge(Date birthday) {
        if (birthday == null) {
            return 0;
        }
        Calendar now = Calendar.getInstance();
        Calendar birth = calendar(birthday);
        int age = now.get(Calendar.YEAR) - birth.get(Calendar.YEAR);
        int nowMonthDay = now.get(Calendar.MONTH) * 100 + now.get(Calendar.DAY_OF_MONTH);
        int birthMonthDay = birth.get(Calendar.MONTH) * 100 + birth.get(Calendar.DAY_OF_MONTH);
        if (nowMonthDay < birthMonthDay) {
            age--;
        }
        return Math.max(0, age);
    }

    public static int birthdayToAge(int yyyyMMdd) {
        return birthdayToAge(parseDate(yyyyMMdd));
    }

    public static boolean isSameDay(long millis1, long millis2) {
        Calendar c1 = Calendar.getInstance();
        c1.setTimeInMillis(millis1);
        Calendar c2 = Calendar.getInstance();
        c2.setTimeInMillis(millis2);
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
                && c1.get(Calendar.DAY_OF_YEAR) == c2.get(Calendar.DAY_OF_YEAR);
    }

    /**
     * Where the date lies from today's point of view.
     */
    public static DateType getDateType(Date date) {
        long millis = date.getTime();
        long now = System.currentTimeMillis();
        if (isSameDay(millis, now)) {
            return DateType.TODAY;
        }
        if (isSameDay(millis, now - 24L * 60 * 60 * 1000)) {
            return DateType.YESTERDAY;
        }
        return getYear(date) == getYear(new Date(now)) ? DateType.THIS_YEAR : DateType.OTHER_YEAR;
    }

    /**
     * Seconds as "mm:ss", or "h:mm:ss" from an hour on.
     */
    public static String formatElapsedTime(long seconds) {
        long hours = seconds / 3600;
        long minutes = seconds / 60 % 60;
        long secs = seconds % 60;
        if (hours > 0) {
            return String.format(Locale.ENGLISH, "%d:%02d:%02d", hours, minutes, secs);
        }
        return String.format(Locale.ENGLISH, "%02d:%02d", minutes, secs);
    }

    /**
     * A span of seconds as days and hours ("2天3小时"), rounded up to a whole hour; empty for
     * none.
     */
    public static String time2DayAndHour(int seconds) {
        if (seconds <= 0) {
            return "";
        }
        int hours = (seconds + 3599) / 3600;
        int days = hours / 24;
        hours %= 24;
        if (days == 0) {
            return hours + "小时";
        }
        return hours == 0 ? days + "天" : days + "天" + hours + "小时";
    }
}
