/*
 * Base for timestamp formatters, handing out one shared instance per style and a reusable Calendar
 * per thread.
 */
package common.time;

import java.util.Calendar;

public abstract class TimeFormatter {

    private enum FormatStyle {
        /**
         * Each constant builds its formatter once, so the getters below return the same object on
         * every call.
         */
        FULL(new StandardTimeFormatter()), SHORT(new ShortTimeFormatter()), LAST_UPDATE(new RelativeAgoFormatter());

        private TimeFormatter formatter;

        FormatStyle(TimeFormatter formatter) {
            this.formatter = formatter;
        }

        TimeFormatter getFormatter() {
            return formatter;
        }
    }

    public abstract String format(long millis);


    static ThreadLocal<Calendar> calendarCache = new ThreadLocal<>();
    private static ThreadLocal<Calendar> calendarSimpleCache = new ThreadLocal<>();

    /**
     * Returns this thread's single Calendar set to t. The next call on the same thread overwrites
     * it, so read its fields before calling again.
     */
    Calendar getCalendar(long t) {
        if (calendarCache.get() == null)
            calendarCache.set(Calendar.getInstance());
        Calendar calendar = calendarCache.get();
        calendar.setTimeInMillis(t);
        return calendar;
    }

    public static TimeFormatter getFullFormatter() {
        return FormatStyle.FULL.getFormatter();
    }

    public static TimeFormatter getShortFormatter() {
        return FormatStyle.SHORT.getFormatter();
    }

    public static TimeFormatter getLastUpdateFormatter() {
        return FormatStyle.LAST_UPDATE.getFormatter();
    }
}
