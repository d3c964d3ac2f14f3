/*
 * Keeps a process-wide, copy-on-write list of shake callbacks and drives one seismic ShakeDetector
 * for them. Registering lazily builds the detector and the application's SensorManager and starts
 * detection. Each detected shake runs dispatchOnShake, which calls every wrapper in list order.
 * Unregistering stops the detector once the list is empty, and the next registration starts it
 * again.
 */
package cn.velmeria.shake.manager;

import android.content.Context;
import android.hardware.SensorManager;

import cn.velmeria.lmkit.function.Interval;

import com.squareup.seismic.ShakeDetector;

import app.AppState;

import java.util.concurrent.CopyOnWriteArrayList;

public class ShakeHelper {

    private ShakeHelper() {
    }

    public interface OnShakeListener {
        void onShake();
    }

    /**
     * Copy-on-write lets dispatch iterate a snapshot while callbacks register or unregister during
     * a shake.
     */
    private static CopyOnWriteArrayList<ShakeListenerWrapper> sOnShakeListeners = new CopyOnWriteArrayList<>();

    private static class ShakeListenerWrapper {
        OnShakeListener listener;

        Interval mInterval;

        /**
         * With no Interval the callback runs on every shake; otherwise Interval.check() decides.
         */
        boolean checkPeriod() {
            return mInterval == null || mInterval.check();
        }

        ShakeListenerWrapper(OnShakeListener listener, Interval interval) {
            this.listener = listener;
            mInterval = interval;
        }

        void onShake() {
            if (listener != null && checkPeriod()) {
                listener.onShake();
            }
        }

        /**
         * Equality looks only at the wrapped listener, so remove() with a fresh wrapper finds the
         * entry whatever its Interval.
         */
        @Override
        public boolean equals(Object o) {
            if (o instanceof ShakeListenerWrapper) {
                ShakeListenerWrapper other = (ShakeListenerWrapper) o;
                return listener.equals(other.listener);
            }
            return super.equals(o);
        }
    }

    private static SensorManager sSensorManager;

    private static ShakeDetector sShakeDetector;

    public static void registerOnShakeListener(OnShakeListener listner, Interval interval) {
        if (listner == null) {
            return;
        }
        initSensorManagerIfNeed();
        ShakeListenerWrapper wrapper = new ShakeListenerWrapper(listner, interval);
        // Removing first replaces an earlier registration of the same listener, so its new
        // Interval takes effect and it is not called twice per shake.
        sOnShakeListeners.remove(wrapper);
        sOnShakeListeners.add(wrapper);
    }

    public static void unregisterOnShakeListener(OnShakeListener listner) {
        if (listner == null) {
            return;
        }
        ShakeListenerWrapper wrapper = new ShakeListenerWrapper(listner, null);
        sOnShakeListeners.remove(wrapper);
        uninitSensorManagerIfNeed();
    }

    private static void initSensorManagerIfNeed() {
        if (sShakeDetector == null) {
            sShakeDetector = new ShakeDetector(new ShakeDetector.Listener() {
                @Override
                public void hearShake() {
                    dispatchOnShake();
                }
            });
        }

        if (sSensorManager == null) {
            sSensorManager = (SensorManager) AppState.getApplication().getSystemService(Context.SENSOR_SERVICE);
        }

        // If the system returns no sensor service, detection is simply not started.
        if (sSensorManager != null) {
            sShakeDetector.start(sSensorManager);
        }
    }

    private static void uninitSensorManagerIfNeed() {
        // The detector is only stopped, not dropped, so a later registration restarts the same
        // instance.
        if (sOnShakeListeners.isEmpty() && sShakeDetector != null) {
            sShakeDetector.stop();
        }
    }

    private static void dispatchOnShake() {
        if (sOnShakeListeners != null && sOnShakeListeners.size() > 0) {
            for (ShakeListenerWrapper wrapper : sOnShakeListeners) {
                wrapper.onShake();
            }
        }
    }
}
