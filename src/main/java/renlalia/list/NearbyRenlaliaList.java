/*
 * Singleton list of nearby users. It starts from rows cached in the local table for the current
 * city, but only when server location is enabled and a city name is known. Each request carries
 * the city and coordinates from the location service. A successful response moves the cursor and
 * score to the last insert time and distance, adds the rows to the in-memory list (replacing it on
 * a reset) and saves them to the table.
 */
package renlalia.list;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import common.location.LocationInfo;
import common.location.LocationPermissionHelper;
import common.location.LocationServiceHub;

import database.FunctionDb;
import database.cache.RenlaliaTable;

import renlalia.model.RenlaliaUser;

import java.util.ArrayList;
import java.util.List;

public class NearbyRenlaliaList extends BaseRenlaliaList{

    /**
     * volatile lets the double-checked getInstance see a fully constructed instance from any
     * thread.
     */
    private static volatile NearbyRenlaliaList instance = null;
    /**
     * Computed once when the class initializes, so it keeps the master id present at that moment.
     */
    private static final String cacheKey = MasterManager.getMasterId() + "_getNearbyRenlaliaList";
    private List<RenlaliaUser> items = new ArrayList<>();

    private NearbyRenlaliaList() {
        String cityName = LocationServiceHub.getInstance().getCityName();
        if (LocationPermissionHelper.isServerLocationEnabled() && !TextUtils.isEmpty(cityName)) {
            items.addAll(DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class).queryByGenderAndArea(getListType(),
                    cityName, 0));
        }
    }

    public static NearbyRenlaliaList getInstance() {
        if (instance == null) {
            synchronized (NearbyRenlaliaList.class) {
                if (instance == null) {
                    instance = new NearbyRenlaliaList();
                }
            }
        }

        return instance;
    }

    @Override
    public void applyResult(boolean reset, boolean isSuccess, List<RenlaliaUser> result, long lastInsertDt, double lastDistance) {
        if (isSuccess) {
            setCursor(lastInsertDt);
            // The distance of the last row becomes the score sent with the next page request.
            setScore(lastDistance);

            if (reset) {
                items.clear();
            }

            items.addAll(result);
            // 保存到数据库
            DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class).saveUsers(result);
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        return cacheKey;
    }

    @Override
    protected void fillParams(boolean reset, RequestParams params) {
        // Without server location or a location fix the city is left empty, which makes onLoadData
        // return an empty result without calling the server.
        if (LocationPermissionHelper.isServerLocationEnabled()) {
            LocationInfo locationInfo = LocationServiceHub.getInstance().getLocationInfo();
            if (locationInfo != null) {
                params.city = locationInfo.getCity();
                params.longitude = locationInfo.getLongitude();
                params.latitude = locationInfo.getLatitude();
                return;
            }
        }
        params.city = "";
        params.longitude = 0.0;
        params.latitude = 0.0;
    }

    @Override
    public RenlaliaUser getLastItem() {
        // The last row supplies the wealth, answer rate and chat keys for the next page; returning
        // null on an empty list makes buildParams use its starting values.
        if (!items.isEmpty()) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    @Override
    public List<RenlaliaUser> getItems() {
        return items;
    }

    @Override
    public int getLoaderId() {
        return 6;
    }
}
