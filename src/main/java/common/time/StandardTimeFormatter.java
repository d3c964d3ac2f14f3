/*
 * Fills the five CalendarTimeFormatter layouts with 24-hour clock fields padded to two digits,
 * plus the year, month, day or weekday each case needs.
 */
package common.time;

import java.util.Calendar;
import java.util.Locale;

class StandardTimeFormatter extends CalendarTimeFormatter {
    private String padZero(int num) {
        // Prepends 0 to single-digit values: 7 gives "07", while 12 stays "12".
        return num / 10 == 0 ? "0" + num : String.valueOf(num);
    }

    @Override
    protected String formatDate(Calendar calendar) {
        // Calendar.MONTH is zero-based, hence the + 1; June gives 5 + 1 = "06".
        return String.format(Locale.getDefault(), "%d-%s-%s %02d:%02d",
                calendar.get(Calendar.YEAR),
                padZero(calendar.get(Calendar.MONTH) + 1),
                padZero(calendar.get(Calendar.DAY_OF_MONTH)),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    @Override
    protected String formatToday(Calendar calendar) {
        // HOUR_OF_DAY keeps 24-hour time, so 3 pm shows as 15:00.
        return String.format(Locale.getDefault(), "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    @Override
    protected String formatThisWeek(Calendar calendar) {
        // weekdayName supplies the day character, e.g. Tuesday (3) gives 星期二.
        return String.format(Locale.getDefault(), "星期%s %02d:%02d",
                weekdayName(calendar.get(Calendar.DAY_OF_WEEK)),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    @Override
    protected String formatThisYear(Calendar calendar) {
        return String.format(Locale.getDefault(), "%s-%s %02d:%02d",
                padZero(calendar.get(Calendar.MONTH) + 1),
                padZero(calendar.get(Calendar.DAY_OF_MONTH)),
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    @Override
    protected String formatYesterday(Calendar calendar) {
        return String.format(Locale.getDefault(), "昨天 %02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }
}
