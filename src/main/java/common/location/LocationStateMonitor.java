/*
 * Watches the system broadcast sent when location providers change. It tells a
 * LocationStateListener whether GPS or network location is on. The receiver is registered in the
 * constructor and stays registered until unregisterReceiver is called. The receiver holds the
 * listener weakly, so events stop without error once the listener has been collected.
 */
package common.location;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.location.LocationManager;

import java.lang.ref.WeakReference;

/**
 * 定位状态监听器
 */

public class LocationStateMonitor {
    private static String ACTION_PROVIDERS_CHANGED = LocationManager.PROVIDERS_CHANGED_ACTION;

    private Context context;
    private LocationStateListener listener;
    private ProviderReceiver receiver;

    public LocationStateMonitor(Context context, LocationStateListener listener) {
        this.context = context;
        this.listener = listener;

        registerReceiver();
    }

    private void registerReceiver() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction(ACTION_PROVIDERS_CHANGED);
        this.receiver = new ProviderReceiver(listener);
        context.registerReceiver(receiver, intentFilter);
    }

    /**
     * After the first call the context is null, so any later call returns without unregistering
     * again.
     */
    public void unregisterReceiver() {
        if (context == null || receiver == null) {
            return;
        }

        context.unregisterReceiver(receiver);
        context = null;
    }

    static class ProviderReceiver extends BroadcastReceiver {
        private WeakReference<LocationStateListener> listenerRef;

        public ProviderReceiver(LocationStateListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        /**
         * True when either the GPS or the network provider is enabled. A missing LocationManager
         * counts as disabled.
         */
        public boolean isLocationEnabled(Context context) {
            LocationManager lm = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
            if (lm == null) {
                return false;
            }
            boolean gps = lm.isProviderEnabled(LocationManager.GPS_PROVIDER);
            boolean network = lm.isProviderEnabled(LocationManager.NETWORK_PROVIDER);
            return (gps || network);
        }

        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction() == null || !intent.getAction().matches(ACTION_PROVIDERS_CHANGED)) {
                return;
            }

            // If the listener has been collected, the broadcast is ignored.
            LocationStateListener listener = listenerRef.get();
            if (listener == null) {
                return;
            }
            listener.onProviderStateChanged(isLocationEnabled(context));
        }
    }
}
