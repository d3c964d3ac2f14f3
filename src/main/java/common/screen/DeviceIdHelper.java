/*
 * Produces device identifiers through UnidUtils and PhoneIdentifierUtil and logs each result at
 * debug level under TAG. getMacAddress returns the hardware MAC when one is available. Otherwise
 * it returns a combined ID that getUnidFromMacData builds from the IMEI, pseudo-unique ID, Android
 * ID, MAC and OAID strings.
 */
package common.screen;

import android.content.Context;
import android.text.TextUtils;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import cn.velmeria.lmkit.device.PhoneIdentifierUtil;
import cn.velmeria.lmkit.utils.UnidUtils;

import common.config.AppSettings;
import common.log.LogUtil;

public class DeviceIdHelper {
    /**
     * This field is public and not final, so other code can reassign the tag used by every log
     * line here.
     */
    public static String TAG = "AndroidUnidUtil";

    /**
     * 获取Unid
     * @param context Context
     * @return String
     */
    public static @NonNull String getUnid(Context context) {
        String androidUnid = UnidUtils.getCombinedDeviceID(context);
        LogUtil.d3(TAG, "getAndroidUnid = " + androidUnid);
        return androidUnid;
    }

    /**
     * 根据硬件信息生成Unid
     * 生成规则：getIMEI+getPseudoUniqueID+getAndroidID+getMacAddress+getOaid
     * @param context Context
     * @return String
     */
    private static @Nullable
    String getUnidFromMacData(Context context) {
        // Plain string concatenation, so any null part is written into rawData as "null".
        String rawData = PhoneIdentifierUtil.getIMEI(context)
                + UnidUtils.getPseudoUniqueID()
                + UnidUtils.getAndroidID(context)
                + PhoneIdentifierUtil.getMacAddress(context)
                + AppSettings.getOaid();
        LogUtil.d3(TAG, "getAndroidUnidByMac rawData = " + rawData);
        return UnidUtils.getCombinedDeviceID(rawData);
    }

    /**
     * 获取Mac地址，如果获取失败将调用getUnidFromMacData()
     * @param context Context
     * @return String
     */
    public static @Nullable
    String getMacAddress(Context context) {
        String macAddress = PhoneIdentifierUtil.getMacAddress(context);
        if (TextUtils.isEmpty(macAddress)) {
            // The fallback is a combined ID, not a MAC address, so callers can receive either
            // format from this method.
            macAddress = getUnidFromMacData(context);
            LogUtil.d3(TAG, "getMacAddress macAddress empty = " + macAddress);
        } else {
            LogUtil.d3(TAG, "getMacAddress macAddress = " + macAddress);
        }
        return macAddress;
    }
}
