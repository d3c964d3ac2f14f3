/*
 * Singleton front for location. It forwards most LocationService calls to a BaiduLocation delegate
 * and passes each result on to many listeners. The constructor makes the hub the delegate's
 * callback, and the static INSTANCE keeps the hub reachable even though the delegate holds it
 * weakly. Listeners are also held weakly, in a copy-on-write list, so registering does not keep
 * them alive and notifying is not disturbed by concurrent adds or removes. Reading location info
 * with no city known triggers a refresh when the server setting and system checks allow it.
 */
package common.location;

import android.content.Context;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.util.UserCardManager;

import java.lang.ref.WeakReference;
import java.util.concurrent.CopyOnWriteArrayList;

public class LocationServiceHub implements LocationService, LocationListener2 {
    private static final LocationServiceHub INSTANCE = new LocationServiceHub();
    private final LocationService delegate = new BaiduLocation();

    /**
     * Entries whose listener has been garbage-collected stay in the list and are skipped when
     * notifying.
     */
    private static CopyOnWriteArrayList<WeakReference<LocationListener2>> listeners = new CopyOnWriteArrayList<>();

    private LocationServiceHub() {
        delegate.setLocationCallback(this);
    }

    public static LocationServiceHub getInstance() {
        return INSTANCE;
    }

    @Override
    public void onLocationChanged(LocationInfo locationInfo) {
        if (listeners != null && listeners.size() > 0) {
            for (WeakReference<LocationListener2> item : listeners) {
                LocationListener2 listener = item.get();
                if (listener != null) {
                    listener.onLocationChanged(locationInfo);
                }
            }
        }
    }

    public void addListener(LocationListener2 listener) {
        if (listeners != null) {
            // Duplicates are not checked, so adding the same listener twice means it is notified
            // twice.
            listeners.add(new WeakReference(listener));
        }
    }

    /**
     * When server location is enabled, the order tried is the master's location, then the master
     * card's area. If those are empty, or server location is disabled, the delegate's city is
     * used. An empty result or the literal string "null" becomes an empty string.
     */
    public String getBestCityName() {
        String city = "";
        if (LocationPermissionHelper.isServerLocationEnabled()) {
            city = MasterManager.getMaster().getLocation();
            if (TextUtils.isEmpty(city)) {
                city = UserCardManager.getMasterCard().getArea();
            }
        }

        if (TextUtils.isEmpty(city)) {
            city = LocationServiceHub.getInstance().getCity();
        }
        if (TextUtils.isEmpty(city) || city.equals("null")) {
            city = "";
        }
        return city;
    }


    @Override
    public LocationInfo getLocationInfo() {
        LocationInfo info = delegate.getLocationInfo();
        // The refresh is asynchronous: this call still returns null or the old info, and any new
        // result arrives through the listeners.
        if ((info == null || !info.hasCity()) && LocationPermissionHelper.isServerLocationEnabled()) {
            refreshLocation();
        }
        return info;
    }

    @Override
    public String getCity() {
        return delegate.getCity();
    }

    @Override
    public String getCityName() {
        return delegate.getCityName();
    }

    @Override
    public void setLocationCallback(LocationListener2 callback) {
        // Registering also asks for a new fix, so a new listener gets a result once one arrives.
        this.addListener(callback);
        refreshLocation();
    }

    @Override
    public void refreshLocation() {
        delegate.refreshLocation();
    }

    @Override
    public void init(Context context) {
        delegate.init(context);
    }

    /** The name of the location provider the hub delegates to. */
    public String getProviderName() {
        return delegate.getClass().getSimpleName();
    }

    @Override
    public String getServerHost() {
        return delegate.getServerHost();
    }

    /**
     * Removes the first entry whose listener is this exact object, compared by identity. A null
     * argument is ignored.
     */
    public void removeListener(LocationListener2 listener) {
        if (listener == null) {
            return;
        }
        WeakReference<LocationListener2> alreadyInList = null;
        for (WeakReference<LocationListener2> item : listeners) {
            if (item.get() == listener) {
                alreadyInList = item;
                break;
            }
        }
        if (alreadyInList != null) {
            listeners.remove(alreadyInList);
        }
    }
}
