/*
 * Process-wide singleton whose LogCallback listener lives in a volatile field, so getListener on
 * any thread reads its latest value.
 */
package log;

public final class LogHub {

    public static final LogHub instance = new LogHub();

    private volatile LogCallback listener;

    private LogHub() {

    }

    public final LogCallback getListener(){
        return this.listener;
    }

    public interface LogCallback {
        void onLog(String data);
    }

}
