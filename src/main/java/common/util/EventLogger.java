package common.util;

/**
 * Reports a user action by its numeric id, under the names the screens call; the report itself is
 * {@link AnalyticsLogger#logTraceClick(int)}.
 */
public final class EventLogger {

    private EventLogger() {
    }

    public static void log(int action) {
        AnalyticsLogger.logTraceClick(action);
    }

    public static void logEvent(int action) {
        AnalyticsLogger.logTraceClick(action);
    }

    public static void logGameEntry(int action) {
        AnalyticsLogger.logTraceClick(action);
    }

    public static void report(int action) {
        AnalyticsLogger.logTraceClick(action);
    }
}
