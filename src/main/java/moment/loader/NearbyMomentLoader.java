/*
 * Base for the distance-band nearby feeds. It swaps the params for NearbyParams, fills in the
 * current position, and lets each subclass set its minimum and maximum distance.
 * MomentLoader.requestData sends these to the nearby timeline for loader ids 8 to 11. Subclasses
 * add only an id, a band and a transaction key; list handling is shared here.
 */
package moment.loader;

import common.location.LocationInfo;
import common.location.LocationPermissionHelper;
import common.location.LocationServiceHub;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public abstract class NearbyMomentLoader extends MomentLoader {
    private List<MomentInfo> moments;

    /**
     * Copies only lastId from the base params. offset, type, cursor and key stay at Java defaults,
     * and the nearby request does not read them.
     */
    protected static class NearbyParams extends LoadParams {
        double latitude;
        double longitude;
        int minDistance;
        int maxDistance;

        public NearbyParams(LoadParams loadParams) {
            this.lastId = loadParams.lastId;
        }
    }


    public NearbyMomentLoader() {
        moments = new ArrayList<>();
    }

    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        if (isSucc) {
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(result);
        } else if (isRefresh && !LocationPermissionHelper.isServerLocationEnabled()) {
            moments.clear();
        }
    }

    @Override
    public void onReset() {
        moments.clear();
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {
        if (loadParams instanceof NearbyParams) {
            NearbyParams params = (NearbyParams) loadParams;
            LocationInfo locationInfo = LocationServiceHub.getInstance().getLocationInfo();
            // Without location info, latitude and longitude keep the double default 0.0 and the
            // request is still sent.
            if (locationInfo != null) {
                params.latitude = locationInfo.getLatitude();
                params.longitude = locationInfo.getLongitude();
            }
            // Runs after the position is set. createParams here always returns NearbyParams, so
            // the instanceof check passes for this loader's own loads.
            configureParams(params);
        }
    }

    @Override
    protected LoadParams createParams(boolean isRefresh) {
        return new NearbyParams(super.createParams(isRefresh));
    }

    @Override
    public MomentInfo getLatestMoment() {
        if (moments != null && !moments.isEmpty()) {
            return moments.get(moments.size() - 1);
        }
        return null;
    }


    @Override
    public List<MomentInfo> getMoments() {
        return moments;
    }

    protected abstract void configureParams(NearbyParams params);
}
