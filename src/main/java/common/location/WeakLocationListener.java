/*
 * Holds a LocationListener2 weakly and forwards results to it while it is still reachable. Once it
 * has been garbage-collected, results are dropped without error.
 */
package common.location;

import java.lang.ref.WeakReference;

public class WeakLocationListener implements LocationListener2 {
    private WeakReference<LocationListener2> listenerRef;

    public WeakLocationListener(LocationListener2 listener) {
        this.listenerRef = new WeakReference<>(listener);
    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
        LocationListener2 listener = listenerRef.get();
        if (listener != null) {
            listener.onLocationChanged(locationInfo);
        }
    }

}
