/*
 * A debug screen that compares three location sources: the platform gps provider, the platform
 * network provider, and LocationServiceHub. Each view group shows coordinates, the Google
 * Geocoding result in Simplified Chinese, and the raw JSON. onCreateView binds the views and then
 * calls startLocationUpdates, which registers locationListener with the platform and
 * locationCallback with the hub. A platform fix goes through onLocationUpdate to requestGeocode.
 * Its asynchronous response is parsed on the callback thread, posted to the UI with
 * Dispatcher.runOnUiThread, and appended to a text file by saveLocation. onDestroy unregisters
 * both listeners.
 */
package common.debug.ui;

import android.content.Context;
import android.location.Location;
import android.location.LocationListener;
import android.location.LocationManager;
import android.os.Bundle;
import android.os.Environment;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;
import cn.velmeria.pengpeng.R;

import common.debug.widget.DebugItemView;
import common.model3.LocationModel;
import common.location.LocationInfo;
import common.location.LocationListener2;
import common.location.LocationServiceHub;
import common.log.LogUtil;
import common.ui.BaseFragment;

import java.io.File;
import java.io.FileWriter;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

public class LocationChineseUI extends BaseFragment {

    private String tag = "LocationChineseUI";

    /**
     * Compared with the response's "status" field. Only a response with exactly this value is
     * parsed, shown and saved.
     */
    private String okStatus = "OK";

    /**
     * Sent as the "key" query parameter. The same text is masked with "***" when the URL is
     * logged.
     */
    private String mapsApiKey = "YOUR_GOOGLE_MAPS_API_KEY";

    /**
     * Directory under the external storage root that saveLocation creates on demand and appends
     * to.
     */
    private String saveDir = Environment.getExternalStorageDirectory().getAbsolutePath() + "/torvedor_location";

    private String saveFileName = "location.txt";

    /**
     * Filled only from geocode responses whose provider name contains "gps". The CountryName row
     * actually shows the formatted address, and the CityName row shows joined component names.
     */
    private DebugItemView gpsCountryName;
    private DebugItemView gpsCityName;
    private DebugItemView gpsCoordinate;
    private DebugItemView gpsResultJson;

    /**
     * Same as the gps group, but chosen when the provider name contains "network".
     */
    private DebugItemView networkCountryName;
    private DebugItemView networkCityName;
    private DebugItemView networkCoordinate;
    private DebugItemView networkResultJson;

    /**
     * Written by locationCallback with hub data. requestGeocode also writes here for any provider
     * name matching neither "gps" nor "network".
     */
    private DebugItemView amapCountryName;
    private DebugItemView amapCityName;
    private DebugItemView amapCoordinate;
    private DebugItemView amapResultJson;

    /**
     * Assigned in startLocationUpdates. Used by locationListener and by onDestroy to unregister.
     */
    private LocationManager locationManager;

    /**
     * Registered for both platform providers. One listener object serves both, so the provider
     * name on each Location decides which view group is updated.
     */
    LocationListener locationListener = new LocationListener() {
        @Override
        public void onLocationChanged(Location location) {
            onLocationUpdate(location.getProvider(), location.getLongitude(), location.getLatitude());

            // removeUpdates with this listener cancels its requests for every provider at once. So
            // the first fix from either gps or network ends platform updates, and usually only
            // that one fix is geocoded.
            locationManager.removeUpdates(this);
        }

        @Override
        public void onStatusChanged(String provider, int status, Bundle extras) {
        }

        @Override
        public void onProviderEnabled(String provider) {
        }

        @Override
        public void onProviderDisabled(String provider) {
        }
    };

    /**
     * Shows hub results straight from LocationInfo, with no geocode request. Unlike the platform
     * path, it leaves amapResultJson untouched and saves nothing to the file.
     */
    LocationListener2 locationCallback = new LocationListener2() {
        @Override
        public void onLocationChanged(final LocationInfo locationInfo) {
            // The hub callback thread is not assumed to be the UI thread, so view writes are
            // posted through Dispatcher.
            Dispatcher.runOnUiThread(new Runnable() {
                @Override
                public void run() {
                    amapCoordinate.setContent("纬度:" + locationInfo.getLatitude() + "  经度:" + locationInfo.getLongitude());
                    // The "country" row gets district, city and province joined by spaces, for
                    // example "徐汇区 上海市 上海市".
                    amapCountryName.setContent(String.format("%s %s %s", locationInfo.getDistrict(), locationInfo.getCity(), locationInfo.getProvince()));
                    amapCityName.setContent(locationInfo.getCity());
                }
            });
        }
    };

    @Override
    protected boolean handleMessage(Message msg) {
        // Returns false, so no message is treated as handled here.
        return false;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View parentView = inflater.inflate(R.layout.ui_debug_location_chinese, container, false);

        gpsCountryName = parentView.findViewById(R.id.gps_country_name);
        gpsCityName = parentView.findViewById(R.id.gps_city_name);
        gpsCoordinate = parentView.findViewById(R.id.gps_coordinate);
        gpsResultJson = parentView.findViewById(R.id.gps_result_json);

        networkCountryName = parentView.findViewById(R.id.net_work_country_name);
        networkCityName = parentView.findViewById(R.id.net_work_city_name);
        networkCoordinate = parentView.findViewById(R.id.net_work_coordinate);
        networkResultJson = parentView.findViewById(R.id.net_work_result_json);

        amapCountryName = parentView.findViewById(R.id.amah_country_name);
        amapCityName = parentView.findViewById(R.id.amah_city_name);
        amapCoordinate = parentView.findViewById(R.id.amah_coordinate);
        amapResultJson = parentView.findViewById(R.id.amah_result_json);

        // Runs after every view field is bound, because the listeners registered here write to
        // those fields.
        startLocationUpdates();
        return parentView;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

        // Both listeners are removed so that neither can write to views after the fragment is
        // destroyed.
        locationManager.removeUpdates(locationListener);
        LocationServiceHub.getInstance().removeListener(locationCallback);
    }

    /**
     * provider selects the view group; longt and latt are the fix's longitude and latitude in
     * degrees.
     */
    private void requestGeocode(final String provider, double longt, double latt) {

        String language = "zh-CN";
        // The latlng parameter is latitude first, the reverse of the argument order. With
        // longt=121.47 and latt=31.23 it becomes latlng=31.23,121.47.
        String mUrl = "https://maps.googleapis.com/maps/api/geocode/json?latlng=" + latt + "," + longt + "&key=" + mapsApiKey + "&language=" + language;
        // the API key is masked in the log
        LogUtil.info(tag, "mUrl:  " + mUrl.replace(mapsApiKey, "***"));

        // Parsing happens in the callback. Every view write inside it is posted to the UI thread
        // with Dispatcher.
        Http.getAsync(mUrl, new JsonCallback() {
            @Override
            public void onResponse(final JSONObject object, Headers headers) {
                LogUtil.info(tag, "success response: " + object.toString());

                try {

                    // getString throws JSONException if "status" is missing. The catch below then
                    // only prints the stack trace and shows nothing.
                    final String state = object.getString("status");
                    if (okStatus.equals(state)) {


                        // Collects the address components of all results into one flat list, in
                        // response order. Element 0 is therefore the first component of the first
                        // result.
                        List<LocationModel> mModelList = new ArrayList<>();

                        JSONArray mLocationArray = object.getJSONArray("results");

                        int mLocationArrCount = mLocationArray.length();

                        // Overwritten on each result, so it ends up holding the last result's
                        // formatted_address. It stays "" when results is empty.
                        String formattedAddress = "";

                        if (mLocationArrCount > 0) {
                            for (int i = 0; i < mLocationArray.length(); i++) {
                                JSONObject mLocObj = mLocationArray.getJSONObject(i);
                                formattedAddress = mLocObj.getString("formatted_address");
                                JSONArray component = mLocObj.getJSONArray("address_components");

                                // Each component must have long_name and short_name. A missing key
                                // throws and abandons the whole response.
                                if (component.length() > 0) {

                                    for (int j = 0; j < component.length(); j++) {

                                        JSONObject object1 = component.getJSONObject(j);
                                        LogUtil.info(tag, "object response: " + object1.toString());

                                        LocationModel model = new LocationModel();
                                        model.setLongName(object1.getString("long_name"));
                                        model.setShortName(object1.getString("short_name"));

                                        mModelList.add(model);
                                    }

                                    LogUtil.info(tag, "mModelList response: " + mModelList.toString());
                                }

                            }
                        }


                        // Final copies so the Runnable below can capture them.
                        final String finalFormattedAddress = formattedAddress;
                        final List<LocationModel> finalMModelList = mModelList;
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override
                            public void run() {

                                LogUtil.info(tag, "LocationProvider:" + provider);

                                // Substring matching maps LocationManager's "gps" and "network"
                                // provider names to their groups. Any other name falls through to
                                // the amap group.
                                if (provider.contains("gps")) {
                                    gpsResultJson.setContent(object.toString());
                                    gpsCountryName.setContent(finalFormattedAddress);
                                    // With more than three components, shows the third, second and
                                    // first long names. Components [A, B, C, D] give "C B  A",
                                    // with two spaces before A. With three or fewer, only the
                                    // first long name is shown.
                                    if (finalMModelList.size() > 3) {
                                        gpsCityName.setContent(finalMModelList.get(2).getLongName() + " " + finalMModelList.get(1).getLongName() + "  " + finalMModelList.get(0).getLongName());
                                    } else {
                                        gpsCityName.setContent(finalMModelList.get(0).getLongName());
                                    }
                                } else if (provider.contains("network")) {
                                    networkResultJson.setContent(object.toString());
                                    networkCountryName.setContent(finalFormattedAddress);
                                    if (finalMModelList.size() > 3) {
                                        networkCityName.setContent(finalMModelList.get(2).getLongName() + " " + finalMModelList.get(1).getLongName() + "  " + finalMModelList.get(0).getLongName());
                                    } else {
                                        networkCityName.setContent(finalMModelList.get(0).getLongName());
                                    }
                                } else {
                                    amapResultJson.setContent(object.toString());
                                    amapCountryName.setContent(finalFormattedAddress);
                                    if (finalMModelList.size() > 3) {
                                        amapCityName.setContent(finalMModelList.get(2).getLongName() + " " + finalMModelList.get(1).getLongName() + "  " + finalMModelList.get(0).getLongName());
                                    } else {
                                        amapCityName.setContent(finalMModelList.get(0).getLongName());
                                    }
                                }
                            }
                        });

                        // Runs on the callback thread right after the UI update is posted, so the
                        // file write does not wait for the UI. It is reached only for an OK
                        // status.
                        saveLocation(provider, object.toString());
                    }

                } catch (JSONException e) {
                    e.printStackTrace();
                }

            }

            @Override
            public void onFailure(final Exception e) {
                // A transport failure shows the exception message in the JSON row of the matching
                // group. The other rows keep their earlier content.
                LogUtil.info(tag, "faild response: ");

                Dispatcher.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {

                        if (provider.contains("gps")) {
                            gpsResultJson.setContent(e.getMessage().toString());
                        } else if (provider.contains("network")) {
                            networkResultJson.setContent(e.getMessage().toString());
                        } else {
                            amapResultJson.setContent(e.getMessage().toString());
                        }
                    }
                });


                e.printStackTrace();

            }
        });


    }

    //获取地理位置
    private void startLocationUpdates() {

        // Obtains the manager and requests platform updates from the gps and network providers,
        // which feed locationListener.
        locationManager = (LocationManager) getContext().getSystemService(Context.LOCATION_SERVICE);

        // The hub listener is added before the platform requests, so hub results arrive even if
        // both platform requests fail.
        LocationServiceHub.getInstance().addListener(locationCallback);

        // Each provider is requested on its own with minimum time 0 and minimum distance 0. A
        // SecurityException (no permission) or IllegalArgumentException (provider absent) for one
        // provider is printed and does not stop the other.
        for (String provider : new String[]{LocationManager.GPS_PROVIDER, LocationManager.NETWORK_PROVIDER}) {
            try {
                locationManager.requestLocationUpdates(provider, 0, 0, locationListener);
            } catch (SecurityException | IllegalArgumentException e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Appends one record per call: the provider name, then the JSON text with no separator, then a
     * newline. For example, "gps{...}\n".
     */
    private void saveLocation(String provider, String content) {
        try {

            File dir = new File(saveDir);
            if (!dir.exists()) {
                // Creates any missing parent directories before the file is opened.
                dir.mkdirs();
            }
            File file = new File(saveDir + "/" + saveFileName);
            if (!file.exists()) {
                file.createNewFile();
            }

            // The true flag opens the file in append mode, so earlier records are kept across
            // calls and sessions.
            FileWriter fileWriter = new FileWriter(saveDir + "/" + saveFileName, true);

            fileWriter.write(provider);
            fileWriter.write(content);
            fileWriter.write("\n");
            fileWriter.flush();
            fileWriter.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    /**
     * Starts the asynchronous geocode request, then shows the raw coordinates in the group chosen
     * by the same substring rule as requestGeocode.
     */
    private void onLocationUpdate(String provider, double longt, double latt) {
        requestGeocode(provider, longt, latt);

        if (provider.contains("gps")) {
            gpsCoordinate.setContent("纬度:" + latt + "  经度:" + longt);
        } else if (provider.contains("network")) {
            networkCoordinate.setContent("纬度:" + latt + "  经度:" + longt);
        } else {
            amapCoordinate.setContent("纬度:" + latt + "  经度:" + longt);
        }
    }
}
