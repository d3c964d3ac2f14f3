/*
 * Callback told whether the system reports any location provider as enabled.
 */
package common.location;

/**
 * 系统定位服务状态变化
 */
public interface LocationStateListener {
    void onProviderStateChanged(boolean isLocationEnable);
}
