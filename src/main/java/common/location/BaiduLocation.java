/*
 * Wraps the Baidu location SDK as a one-shot LocationService. startLocation builds a new
 * LocationClient set up for a single high-accuracy fix with address data, registers this object as
 * its listener and starts it. The SDK then calls onReceiveLocation. That method logs the result
 * and trims the city name. It copies the fields into the one shared LocationInfo, except when the
 * fix failed and a city is already stored. It then notifies the weakly held callback and stops the
 * client. refreshLocation posts a restart to the UI thread, and the restart runs only when no
 * client exists or the current one is not started.
 */
package common.location;

import android.content.Context;
import android.text.TextUtils;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import com.baidu.location.BDAbstractLocationListener;
import com.baidu.location.BDLocation;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;

import app.AppState;

import booter.state.AppStateTracker;

import common.log.LogUtil;
import common.screen.CityCodeUtil;

/**
 * 百度地图定位
 */
public class BaiduLocation extends BDAbstractLocationListener implements LocationService {
    /**
     * One instance is reused across every fix. getLocationInfo returns this same object, so
     * callers that keep it see later updates in place.
     */
    private final LocationInfo locationInfo = new LocationInfo();
    /**
     * Only set through setLocationCallback, which always wraps the callback in a
     * WeakLocationListener, so this class does not keep the callback alive.
     */
    private LocationListener2 listener;
    /**
     * Replaced on every start and left assigned after a result arrives. requestLocationIfNeeded
     * checks isStarted to decide whether a request is still running.
     */
    private LocationClient client = null;

    /**
     * Returns without doing anything when the context is null or the app is in the background. A
     * refresh requested in the background is dropped, not queued.
     */
    private void startLocation(Context context) {
        if (context == null) {
            LogUtil.e2("baidu-lbs", "Context is null! Cannot Locate");
            return;
        }

        if (AppStateTracker.INSTANCE.isInBackground()) {
            LogUtil.e2("baidu-lbs", "App is background! Cannot Locate");
            return;
        }

        // The application context is used so the client does not hold on to an activity.
        context = context.getApplicationContext();

        // Any earlier client is detached and stopped before the new one replaces it, so only one
        // client reports to this listener at a time.
        if (client != null) {
            client.unRegisterLocationListener(this);
            client.stop();
            client = null;
        }

        client = new LocationClient(context);
        LocationClientOption option = new LocationClientOption();

        // 不开启模拟GPS
        option.setEnableSimulateGps(false);

        // 需要地址信息
        option.setIsNeedAddress(true);

        // 打开GPS
        option.setOpenGps(true);

        option.setLocationNotify(false);

        // 单次定位
        option.setScanSpan(0);

        // 高精度
        option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy);

        // 需要地址描述
        option.setIsNeedLocationDescribe(true);

        // 坐标系类型：bd09ll
        option.setCoorType("bd09ll");
        option.setIsNeedLocationPoiList(true);


        // Options are applied and the listener registered before start, so the first result
        // reaches onReceiveLocation.
        client.setLocOption(option);
        client.registerLocationListener(this);
        client.start();

    }

    /**
     * Runs on the UI thread through refreshLocation. Repeated refreshes while a client is started
     * do nothing, and a new request starts only after the previous client has stopped.
     */
    private void requestLocationIfNeeded() {
        if (client == null || !client.isStarted()) {
            startLocation(AppState.getApplication());
        }
    }

    /**
     * Returns null until some result has stored a non-empty city. After that it returns the shared
     * object itself.
     */
    @Override
    public LocationInfo getLocationInfo() {
        if (!locationInfo.hasCity()) {
            return null;
        }
        return locationInfo;
    }

    @Override
    public String getCity() {
        return locationInfo.getCity();
    }

    /**
     * Gives the same value as getCity: the city name after any trailing 市 or 县 has been removed.
     */
    @Override
    public String getCityName() {
        return locationInfo.getCity();
    }

    @Override
    public void setLocationCallback(LocationListener2 callback) {
        listener = new WeakLocationListener(callback);
    }

    @Override
    public void refreshLocation() {
        Dispatcher.runOnUiThread(this::requestLocationIfNeeded);
    }

    /**
     * Unlike refreshLocation, this starts a request straight away on the calling thread, without
     * checking whether one is already running.
     */
    @Override
    public void init(Context context) {
        startLocation(context);
    }

    @Override
    public void onLocDiagnosticMessage(int locType, int diagnosticType, String diagnosticMessage) {
        super.onLocDiagnosticMessage(locType, diagnosticType, diagnosticMessage);
        LogUtil.e2("baidu-lbs", "locType: " + locType + " diagnosticType: " + diagnosticType + " diagnosticMessage: " + diagnosticMessage);
    }

    @Override
    public void onReceiveLocation(BDLocation location) {

        if (null == location) {
            LogUtil.e2("baidu-lbs", "location result null");
            return;
        }
        // The result is logged; a failure type below keeps the stored fields once a fix has a city.
        StringBuilder sb = new StringBuilder();
        sb.append(location.getLocTypeDescription());
        sb.append("\n");
        sb.append(location.getCity());
        sb.append("\n");
        sb.append(location.getCountry());
        sb.append("\n");
        // This chain only adds a readable reason to the log for the failure types. The same set of
        // types is used for the failed flag below.
        if (location.getLocType() == BDLocation.TypeServerError) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败");
        } else if (location.getLocType() == 162) {
            sb.append("\ndescribe : ");
            sb.append("服务端网络定位失败，可以反馈IMEI号和大体定位时间到loc-bugs@baidu.com，会有人追查原因");
        } else if (location.getLocType() == 505) {
            sb.append("\n钥匙检测错误");
        } else if (location.getLocType() == BDLocation.TypeNetWorkException) {
            sb.append("\ndescribe : ");
            sb.append("网络不同导致定位失败，请检查网络是否通畅");
        } else if (location.getLocType() == BDLocation.TypeCriteriaException) {
            sb.append("\ndescribe : ");
            sb.append("无法获取有效定位依据导致定位失败，一般是由于手机的原因，处于飞行模式下一般会造成这种结果，可以试着重启手机");
        }
        LogUtil.e2("baidu-lbs", sb.toString());
        LogUtil.e2("baidu-lbs", "locType: " + location.getCityCode());
        // CityCodeUtil resolves the name from the SDK city, city code and district. One trailing 市
        // or 县 is then removed, so 北京市 becomes 北京, while an empty or null name is left as it is.
        String city = CityCodeUtil.resolveCityName(location.getCity(),
                location.getCityCode(), location.getDistrict());
        if (!TextUtils.isEmpty(city) && (city.endsWith("市") || city.endsWith("县"))) {
            city = city.substring(0, city.length() - 1);
        }

        int locType = location.getLocType();
        // When no city is stored yet, even a failed result is copied in, and hasCity may still be
        // false afterwards.
        boolean failed = locType == BDLocation.TypeServerError || locType == 162 || locType == 505
                || locType == BDLocation.TypeNetWorkException || locType == BDLocation.TypeCriteriaException;
        if (!failed || !locationInfo.hasCity()) {
            locationInfo.setLatitude(location.getLatitude());
            locationInfo.setLongitude(location.getLongitude());
            locationInfo.setCity(city);
            locationInfo.setAreaCode(location.getAdCode());
            locationInfo.setCityCode(location.getCityCode());

            locationInfo.setDistrict(location.getDistrict());
            locationInfo.setCountry(location.getCountry());
            locationInfo.setProvince(location.getProvince());

            locationInfo.setAddress(location.getAddrStr());
        }

        // The listener is called for every non-null result, failed ones included, and always
        // receives the shared object.
        if (listener != null) {
            listener.onLocationChanged(locationInfo);
        }

        // Stopping after the first result makes each request one-shot. This lets
        // requestLocationIfNeeded start a new one on the next refresh.
        client.unRegisterLocationListener(this);
        client.stop();
    }

    /**
     * A fixed host name for the provider's service, passed on by LocationServiceHub.getServerHost.
     */
    @Override
    public String getServerHost() {
        return "lbsyun.baidu.com";
    }
}
