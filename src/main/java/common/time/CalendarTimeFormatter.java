/*
 * Picks one of five subclass layouts for a timestamp by how many days it lies before now: today,
 * yesterday, within the week, this year, or older.
 */
package common.time;

import app.help.TimeFormatUtil;

import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Locale;

public abstract class CalendarTimeFormatter extends TimeFormatter {
    // "yyyy"
    private String formatYear(long millis) {
        return TimeFormatUtil.formatDateWith(millis, new SimpleDateFormat("yyyy", Locale.getDefault()));
    }

    @Override
    public String format(long millis) {
        long now = System.currentTimeMillis();

        // Shifts by eight hours (28,800,000 ms) before dividing by 86,400,000, so each index
        // counts days that start at 16:00 UTC.
        long cc = (millis + 8 * 60 * 60 * 1000) / 86400000L;
        long cn = (now + 8 * 60 * 60 * 1000) / 86400000L;

        Calendar calendar = getCalendar(millis);
        long gap = cn - cc;
        // E.g. gap 3 takes formatThisWeek, and gap 6 or more compares years. A future time gives a
        // negative gap, which also lands in formatThisWeek.
        if (gap == 0) {
            return formatToday(calendar);
        } else if (gap == 1) {
            return formatYesterday(calendar);
        } else if (gap < 6) {
            return formatThisWeek(calendar);
        } else
            return formatYear(now).equals(formatYear(millis)) ? formatThisYear(calendar) : formatDate(calendar);
    }

    // 00:00
    protected abstract String formatToday(Calendar calendar);

    // 昨天 00:00
    protected abstract String formatYesterday(Calendar calendar);

    // 星期二 00:00
    protected abstract String formatThisWeek(Calendar calendar);

    // 01-14 00:00
    protected abstract String formatThisYear(Calendar calendar);

    // 2016-06-13 11:23
    protected abstract String formatDate(Calendar calendar);

    /**
     * Maps Calendar.DAY_OF_WEEK, where 1 is Sunday, to the character shown after 星期; values
     * outside 1..7 give 零.
     */
    String weekdayName(int day) {
        String s;
        switch (day) {
            case 1:
                s = "日";
                break;
            case 2:
                s = "一";
                break;
            case 3:
                s = "二";
                break;
            case 4:
                s = "三";
                break;
            case 5:
                s = "四";
                break;
            case 6:
                s = "五";
                break;
            case 7:
                s = "六";
                break;
            default:
                s = "零";
        }
        return s;
    }
}
