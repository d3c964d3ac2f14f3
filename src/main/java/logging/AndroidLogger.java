/*
 * Writes log calls to Android's Log under a fixed tag. Log.isLoggable is checked for the tag and
 * level before anything is formatted or printed. The overridden methods map to levels: a and d log
 * at ERROR, b at DEBUG, g at INFO, and c, e and h at WARN. Formatted calls pass through y.b.f.c.a,
 * and the two parts of its result become the message and the throwable.
 */
package logging;

import android.util.Log;

class AndroidLogger extends y.b.f.b {

    private static final long serialVersionUID = -1227274521521287937L;

    AndroidLogger(String tag) {
        // The inherited field a holds the tag, which is used both for the loggable check and for
        // printing.
        a = tag;
    }

    private void logFormatted(int priority, String format, Object... arguments) {
        // The check comes first, so the arguments are not formatted when the level is off.
        if (isLoggable(priority)) {
            y.b.f.a ft = y.b.f.c.a(format, arguments);
            printLog(priority, ft.a(), ft.b());
        }
    }

    private boolean isLoggable(int priority) {
        return Log.isLoggable(a, priority);
    }

    private void logIfEnabled(int priority, String message, Throwable throwable) {
        if (isLoggable(priority)) {
            printLog(priority, message, throwable);
        }
    }

    private void printLog(int priority, String message, Throwable throwable) {
        final String logMessage;
        // The stack trace is appended after a newline, so the whole entry goes out in a single
        // Log.println call.
        if (throwable != null) {
            logMessage = message + "\n" + Log.getStackTraceString(throwable);
        } else {
            logMessage = message;
        }

        Log.println(priority, a, logMessage);
    }

    @Override
    public void a(String errorMessage, Throwable throwable) {
        logIfEnabled(Log.ERROR, errorMessage, throwable);
    }

    @Override
    public void b(String debugMessage) {
        logIfEnabled(Log.DEBUG, debugMessage, null);
    }

    @Override
    public void c(String warnMessage, Object warnObject) {
        logFormatted(Log.WARN, warnMessage, warnObject);
    }

    @Override
    public void d(String errorMessage) {
        logIfEnabled(Log.ERROR, errorMessage, null);
    }

    @Override
    public void e(String infoMessage, Object level, Object info) {
        logFormatted(Log.WARN, infoMessage, level, info);
    }

    @Override
    public void g(String infoMessage) {
        logIfEnabled(Log.INFO, infoMessage, null);
    }

    @Override
    public void h(String warnMessage) {
        logIfEnabled(Log.WARN, warnMessage, null);
    }
}
