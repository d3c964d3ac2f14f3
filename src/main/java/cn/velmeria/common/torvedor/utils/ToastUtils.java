package cn.velmeria.common.torvedor.utils;

import android.os.Build;
import android.os.Handler;
import android.os.Message;
import android.view.WindowManager;
import android.widget.Toast;

import java.lang.reflect.Field;

/**
 * Works around the Android 7.1 toast bug: when the window token of a toast is gone before it
 * shows, the system throws BadTokenException from the toast's handler and the app crashes. The
 * toast's handler is wrapped so that exception is swallowed.
 */
final class ToastUtils {

    private ToastUtils() {
    }

    static void hookToast(Toast toast) {
        if (toast == null || Build.VERSION.SDK_INT != Build.VERSION_CODES.N_MR1) {
            return;
        }
        try {
            Field tnField = Toast.class.getDeclaredField("mTN");
            tnField.setAccessible(true);
            Object tn = tnField.get(toast);
            Field handlerField = tn.getClass().getDeclaredField("mHandler");
            handlerField.setAccessible(true);
            Handler original = (Handler) handlerField.get(tn);
            if (original != null && !(original instanceof SafeHandler)) {
                handlerField.set(tn, new SafeHandler(original));
            }
        } catch (ReflectiveOperationException | RuntimeException ignored) {
            // Another Toast implementation: nothing to hook.
        }
    }

    private static final class SafeHandler extends Handler {
        private final Handler mOriginal;

        SafeHandler(Handler original) {
            super(original.getLooper());
            mOriginal = original;
        }

        @Override
        public void dispatchMessage(Message msg) {
            try {
                mOriginal.dispatchMessage(msg);
            } catch (WindowManager.BadTokenException ignored) {
                // The toast's window is gone; it is simply not shown.
            }
        }
    }
}
