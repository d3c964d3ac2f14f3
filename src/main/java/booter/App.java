package booter;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import common.log.LogUtil;

import java.lang.ref.WeakReference;

/**
 * Process-wide helpers of the application object; getRefWatcher gives the leak watcher that
 * screens hand themselves to when they are destroyed.
 */
public final class App {
    private static final RefWatcher REF_WATCHER = new RefWatcher();

    private App() {
    }

    public static RefWatcher getRefWatcher(Context context) {
        return REF_WATCHER;
    }

    /**
     * Logs an object handed to watch that is still reachable five seconds (and a GC) after it
     * should have been released.
     */
    public static final class RefWatcher {
        private static final long CHECK_DELAY_MS = 5000;
        private final Handler handler = new Handler(Looper.getMainLooper());

        public void watch(Object watched) {
            if (watched == null) return;
            final WeakReference<Object> ref = new WeakReference<>(watched);
            final String name = watched.getClass().getName();
            handler.postDelayed(() -> {
                Runtime.getRuntime().gc();
                if (ref.get() != null) {
                    LogUtil.warn("RefWatcher", "possible leak: " + name + " is still reachable", false);
                }
            }, CHECK_DELAY_MS);
        }
    }
}
