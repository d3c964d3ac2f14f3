package com.torvedor.pushlib.util;

import android.os.Handler;
import android.os.Looper;

/**
 * Posts push callbacks to the main thread.
 */
public final class MainThread {
    private static final Handler handler = new Handler(Looper.getMainLooper());

    private MainThread() {
    }

    public static Handler getHandler() {
        return handler;
    }
}
