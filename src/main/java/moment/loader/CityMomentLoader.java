/*
 * Holds the city moment feed in a singleton. Each request carries type 6 and the current city as
 * cursor. Because requestData is not overridden, MomentLoader sends it to the recommend timeline,
 * since id 6 lies outside the nearby ids 8 to 11. Successful refreshes replace the list and later
 * pages append to it.
 */
package moment.loader;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.location.LocationServiceHub;
import moment.model.MomentInfo;

import java.util.ArrayList;
import java.util.List;

public class CityMomentLoader extends MomentLoader {

    /**
     * volatile with double-checked locking in getInstance, so only one instance is built even
     * under concurrent first calls.
     */
    private static volatile CityMomentLoader instance = null;

    private List<MomentInfo> moments = new ArrayList<>();
    public static final String cityListKey = String.valueOf(MasterManager.getMasterId()) + "_getCityMomentList";

    private CityMomentLoader() {
    }

    public static CityMomentLoader getInstance() {
        if (instance == null) {
            synchronized (CityMomentLoader.class) {
                if (instance == null) {
                    instance = new CityMomentLoader();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 6;
    }

    @Override
    protected void prepareParams(boolean isReload, LoadParams loadParams) {
        loadParams.type = 6;
        // The city is read on every request, so a next-page load uses whatever city
        // LocationServiceHub reports at that moment.
        loadParams.cursor = LocationServiceHub.getInstance().getCity();
    }

    @Override
    public void onLoadComplete(boolean isRefresh, boolean isSucc, List<MomentInfo> result, String message) {
        // Failed loads keep the list. The page arriving here is already de-duplicated against
        // earlier pages by MomentLoader.
        if (isSucc) {
            if (isRefresh) {
                moments.clear();
            }
            moments.addAll(result);
        }
    }

    @Override
    public void onReset() {
        moments.clear();
    }

    @Override
    public String getTransactionKey() {
        return cityListKey;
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
}
