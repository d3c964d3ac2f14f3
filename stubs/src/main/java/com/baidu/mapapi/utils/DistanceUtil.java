// Stand-in (stubs/) for Baidu location and map utilities, which no registry here serves; see README "stubs/".
package com.baidu.mapapi.utils;

import android.location.Location;

import com.baidu.mapapi.model.LatLng;

/**
 * Stand-in for Baidu map's DistanceUtil (the Baidu map SDK is not served): the distance in metres
 * between two points, from Android's Location; -1 when a point is missing.
 */
public final class DistanceUtil {
    private DistanceUtil() {
    }

    public static double getDistance(LatLng from, LatLng to) {
        if (from == null || to == null) {
            return -1;
        }
        float[] result = new float[1];
        Location.distanceBetween(from.latitude, from.longitude, to.latitude, to.longitude, result);
        return result[0];
    }
}
