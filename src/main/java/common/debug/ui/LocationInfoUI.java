/*
 * A debug screen showing the current location setup and live hub updates. The masked map key, the
 * provider name from LocationServiceHub, and the city and geohash from MasterManager are read once
 * in populateInfo. Coordinates, region and region codes then come from a LocationListener2 that
 * populateInfo registers and onDestroy removes.
 */
package common.debug.ui;

import android.os.Bundle;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.audio.session.ScreenUtils;
import common.debug.widget.DebugItemView;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationServiceHub;
import common.ui.BaseFragment;

public class LocationInfoUI extends BaseFragment {

    /** 地图Key */
    private DebugItemView mapKey;
    /** 提供商 */
    private DebugItemView providerName;
    /** 经纬度 */
    private DebugItemView locationCoordinate;
    /** 地区 */
    private DebugItemView region;
    /** 地区代码 */
    private DebugItemView regionCode;
    /** 城市 */
    private DebugItemView city;
    /** GEO */
    private DebugItemView geo;

    /**
     * Created and registered in populateInfo. onDestroy removes it, so populateInfo must have run
     * before destruction.
     */
    private LocationListener2 locationCallback;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.ui_debug_location_info, container, false);

        mapKey = parentView.findViewById(R.id.map_key);
        providerName = parentView.findViewById(R.id.provider_name);
        locationCoordinate = parentView.findViewById(R.id.location_coordinate);
        region = parentView.findViewById(R.id.region);
        regionCode = parentView.findViewById(R.id.region_code);
        city = parentView.findViewById(R.id.city);
        geo = parentView.findViewById(R.id.geo);

        // Called after every view is bound, because it writes to all of them and starts callbacks
        // that do too.
        populateInfo();

        return parentView;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        LocationServiceHub.getInstance().removeListener(locationCallback);
    }

    private void populateInfo() {
        String googleMapKey = ScreenUtils.getMapKey();
        // Shows only the first four characters followed by a fixed run of asterisks, so "abcdefgh"
        // appears as "abcd***********". substring(0, 4) needs a key of at least four characters.
        mapKey.setContent(googleMapKey.substring(0, 4) + "***********");

        // 获取当前LocationServiceHub中选择的Provider名称
        String providerNameContent = LocationServiceHub.getInstance().getProviderName();
        providerName.setContent(providerNameContent);

        // 获取城市信息
        String cityContent = MasterManager.getMaster().getLocation();
        city.setContent(cityContent);

        // 获取GEO信息
        String geoContent = MasterManager.getMaster().getGeoHash();
        geo.setContent(geoContent);

        // Each call creates a new listener. The field keeps only the latest one, which is the one
        // onDestroy removes.
        locationCallback = new LocationListener2() {
            @Override
            public void onLocationChanged(LocationInfo locationInfo) {
                // Callbacks may arrive off the UI thread, so view writes are posted through
                // runOnUiThread.
                runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // 更新经纬度
                        locationCoordinate.setContent(String.format("%s,%s", locationInfo.getLongitude(), locationInfo.getLatitude()));
                        // 更新所在地区
                        region.setContent(String.format("%s %s %s", locationInfo.getDistrict(), locationInfo.getCity(), locationInfo.getProvince()));
                        // 更新地区代码
                        regionCode.setContent(String.format("%s %s", locationInfo.getCityCode(), locationInfo.getAreaCode()));
                    }
                });
            }
        };
        // Registered last, after the rows that are read only once have been filled.
        LocationServiceHub.getInstance().addListener(locationCallback);
    }
}
