// Stand-in (stubs/) for Baidu location and map utilities, which no registry here serves; see README "stubs/".
package com.baidu.location;

import android.Manifest;
import android.content.Context;
import android.content.pm.PackageManager;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;

import java.util.ArrayList;
import java.util.List;

/**
 * Stand-in for Baidu location's LocationClient (the Baidu location SDK is not served). Location
 * is a device service, so this is a plain stand-in on Android's LocationManager: start() reports
 * the device's last known fix (GPS when the option opens it, else network) to the listeners on
 * the main thread, or a criteria exception when there is none or no permission. Baidu's address
 * lookup is not reached.
 */
public class LocationClient {
    private final Context context;
    private final List<BDAbstractLocationListener> listeners = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper());
    private LocationClientOption option = new LocationClientOption();
    private boolean started;

    public LocationClient(Context context) {
        this.context = context.getApplicationContext() != null ? context.getApplicationContext() : context;
    }

    public void setLocOption(LocationClientOption option) {
        this.option = option;
    }

    public void registerLocationListener(BDAbstractLocationListener listener) {
        if (!listeners.contains(listener)) {
            listeners.add(listener);
        }
    }

    public void unRegisterLocationListener(BDAbstractLocationListener listener) {
        listeners.remove(listener);
    }

    public boolean isStarted() {
        return started;
    }

    public void start() {
        if (started) {
            return;
        }
        started = true;
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!started) {
                    return;
                }
                BDLocation location = locate();
                for (BDAbstractLocationListener listener : new ArrayList<>(listeners)) {
                    listener.onReceiveLocation(location);
                }
            }
        });
    }

    public void stop() {
        started = false;
    }

    private BDLocation locate() {
        boolean fine = context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_FINE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        boolean coarse = fine || context.checkCallingOrSelfPermission(Manifest.permission.ACCESS_COARSE_LOCATION)
                == PackageManager.PERMISSION_GRANTED;
        LocationManager manager = (LocationManager) context.getSystemService(Context.LOCATION_SERVICE);
        if (manager != null && coarse) {
            try {
                if (option.openGps && fine) {
                    Location gps = manager.getLastKnownLocation(LocationManager.GPS_PROVIDER);
                    if (gps != null) {
                        return new BDLocation(BDLocation.TypeGpsLocation, gps.getLatitude(), gps.getLongitude());
                    }
                }
                Location network = manager.getLastKnownLocation(LocationManager.NETWORK_PROVIDER);
                if (network != null) {
                    return new BDLocation(BDLocation.TypeNetWorkLocation, network.getLatitude(), network.getLongitude());
                }
            } catch (SecurityException | IllegalArgumentException ignored) {
                // no provider or no permission: reported below
            }
        }
        return new BDLocation(BDLocation.TypeCriteriaException, 0, 0);
    }
}
