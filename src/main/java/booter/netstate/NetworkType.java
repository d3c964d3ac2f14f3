/*
 * Reports the connection as a byte: 1 for Wi-Fi, 2 for mobile and 0 for neither, with Wi-Fi
 * winning when NetworkHelper reports both. detectNetworkType only computes this value.
 * isNetworkConnected also stores it for getNetworkType and returns whether it differs from the
 * stored one.
 */
package booter.netstate;

import android.app.Application;

import app.AppState;

import cn.velmeria.lmkit.device.NetworkHelper;

import common.log.LogUtil;

/**
 * 获取当前连接网络类型（2g/3g/wifi）
 *
 */
public class NetworkType {
    /**
     * Starts at 0, so getNetworkType reports no network before any isNetworkConnected call.
     */
    private static byte networkType;

    /**
     * 获取当前网络类型标记
     * @return : 返回当前网络类型标记
     */
    public static byte getNetworkType() {
        return networkType;
    }

    /**
     * 侦测当前网络类型（1：wifi，2：移动网络，0：无网络）
     * @return : 返回当前的网络类型
     */
    public static byte detectNetworkType() {
        Application application = AppState.getApplication();
        boolean isWifi = NetworkHelper.isWifiConnected(application);
        boolean isMobile = NetworkHelper.isMobileConnected(application);

        if (isWifi) {
            return 1;
        } else if (isMobile) {
            return 2;
        }
        return 0;
    }

    /**
     * update status
     * @return true，status changed；false，no changed
     */
    public static boolean isNetworkConnected() {
        // Despite its name, this returns a change flag. If the lookups throw, the stored type is
        // kept and the result is true. Example: with 2 stored and Wi-Fi now up, it stores 1 and
        // returns true. With 0 stored at startup and no network, it returns false.
        boolean isChanged = true;//检测异常时按已变化处理
        try {
            Application application = AppState.getApplication();
            boolean isWifi = NetworkHelper.isWifiConnected(application);
            boolean isMobile = NetworkHelper.isMobileConnected(application);
            if (isWifi) {
                if (NetworkType.networkType == 1) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                NetworkType.networkType = 1;
            } else if (isMobile) {
                if (NetworkType.networkType == 2) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                NetworkType.networkType = 2;
            } else {
                if (NetworkType.networkType == 0) {
                    isChanged = false;
                } else {
                    isChanged = true;
                }
                NetworkType.networkType = 0;
            }
            LogUtil.d4(" checkNetworkConnection, network status:" + NetworkType.networkType + " wifi:" + isWifi + " mobile:" + isMobile);
        } catch (Throwable t) {
            t.printStackTrace();
        }


        return isChanged;//是否网络发生变化
    }
}
