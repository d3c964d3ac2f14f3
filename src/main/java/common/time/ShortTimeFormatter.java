package common.time;

import java.util.Calendar;
import java.util.Locale;

/**
 * Short style: only the most telling part, the time today, then the day, then the date.
 */
class ShortTimeFormatter extends CalendarTimeFormatter {

    @Override
    protected String formatToday(Calendar calendar) {
        return String.format(Locale.getDefault(), "%02d:%02d",
                calendar.get(Calendar.HOUR_OF_DAY),
                calendar.get(Calendar.MINUTE));
    }

    @Override
    protected String formatYesterday(Calendar calendar) {
        return "昨天";
    }

    @Override
    protected String formatThisWeek(Calendar calendar) {
        return "星期" + weekdayName(calendar.get(Calendar.DAY_OF_WEEK));
    }

    @Override
    protected String formatThisYear(Calendar calendar) {
        return String.format(Locale.getDefault(), "%02d-%02d",
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }

    @Override
    protected String formatDate(Calendar calendar) {
        return String.format(Locale.getDefault(), "%d-%02d-%02d",
                calendar.get(Calendar.YEAR),
                calendar.get(Calendar.MONTH) + 1,
                calendar.get(Calendar.DAY_OF_MONTH));
    }
}
