/*
 * Creates, acquires and releases wake locks. The acquire methods return the lock, or return null
 * after printing any exception. The caller later passes that object to releaseWakeLockSafely or
 * its alias releaseWakeLock. The screen variant asks for a full lock that also wakes the screen.
 */
package app.device;

import android.content.Context;
import android.os.PowerManager;

public class WakeLockUtils {
    public static PowerManager.WakeLock acquireWakeLock(Context context, String tag) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK,
                    tag);
            if (wakeLock != null) {
                // The lock is acquired with no timeout, so it stays held until it is released.
                wakeLock.acquire();
                // With reference counting off, one release frees the lock however many times it
                // was acquired.
                wakeLock.setReferenceCounted(false);
            }
            return wakeLock;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static void releaseWakeLockSafely(PowerManager.WakeLock wakeLock) {
        try {
            if (wakeLock != null) {
                // Only a held lock is released, and any exception is printed rather than thrown.
                if (wakeLock.isHeld()) {
                    wakeLock.release();
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public static void releaseWakeLock(PowerManager.WakeLock wakeLock) {
        releaseWakeLockSafely(wakeLock);
    }

    public static PowerManager.WakeLock acquireScreenWakeLock(Context context, String tag) {
        try {
            PowerManager powerManager = (PowerManager) context.getSystemService(Context.POWER_SERVICE);
            PowerManager.WakeLock wakeLock = powerManager.newWakeLock(PowerManager.FULL_WAKE_LOCK |
                            PowerManager.ACQUIRE_CAUSES_WAKEUP,
                    tag);
            if (wakeLock != null) {
                wakeLock.acquire();
                wakeLock.setReferenceCounted(false);
            }
            return wakeLock;
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

}
