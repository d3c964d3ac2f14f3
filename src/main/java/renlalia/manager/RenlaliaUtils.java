/*
 * Reads and writes the order and display mode settings for the user list and formats distances.
 * resolveMode and getModeSilently both demote mode 3 or 4 to 0 when that mode's prerequisite value
 * is empty. Only resolveMode also resets the category load times and posts an empty message.
 */
package renlalia.manager;

import android.text.TextUtils;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.config.UserSettings;
import common.location.LocationServiceHub;

public class RenlaliaUtils {
    private static String cachedValue = "";

    public static int resolveMode() {
        // 模式 3 依赖缓存值，模式 4 依赖城市名，缺失时回退到模式 0
        int type = UserSettings.getRenlaliaOrderType();
        // The fallback is saved to settings, so later reads already see mode 0.
        if(type == 3){
            if(TextUtils.isEmpty(cachedValue)) {
                type = 0;
                UserSettings.setRenlaliaOrderType(type);
                RenlaliaManager.refreshRankings();
                MessageProxy.sendEmptyMessage(40160009);
            }
        }else if(type == 4){
            if(TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName())) {
                type = 0;
                UserSettings.setRenlaliaOrderType(type);
                RenlaliaManager.refreshRankings();
                MessageProxy.sendEmptyMessage(40160009);
            }
        }
        return type;
    }

    /**
     * Rounds up to whole kilometres from 1000 upward and to hundreds of metres below: 2300 gives
     * "≤3km", 950 gives "≤1km", 120 gives "≤200m" and 0 gives "≤100m". Inputs of -1000 or less
     * return an empty string.
     */
    public static String formatDistance(int dist) {
        String distString = "";
        int kmRemind = dist % 1000;
        int kmValue = dist / 1000;
        int mRemind = dist % 100;
        int mValue = dist / 100;
        if(kmValue > 0){
            if(kmRemind != 0){
                kmValue++;
            }
            distString = "≤" + kmValue + "km";
        }else if(kmValue == 0){
            if(mRemind == 0 && mValue == 0){
                mValue = 1;
            }else if(mRemind != 0){
                mValue++;
            }
            if(mValue == 10){
                distString = "≤1km";
            }else {
                distString = "≤" + mValue + "00m";
            }
        }
        return distString;
    }

    public static int getMode() {
        return UserSettings.getRenlaliaDisplayType();
    }

    public static int getModeSilently() {
        int type = UserSettings.getRenlaliaOrderType();
        if(type == 3){
            if(TextUtils.isEmpty(cachedValue)) {
                type = 0;
                UserSettings.setRenlaliaOrderType(type);
            }
        }else if(type == 4){
            if(TextUtils.isEmpty(LocationServiceHub.getInstance().getBestCityName())) {
                type = 0;
                UserSettings.setRenlaliaOrderType(type);
            }
        }
        return type;
    }

    public static boolean setMode(int mode) {
        int originMode = UserSettings.getRenlaliaOrderType();
        boolean ok = mode != originMode;
        if(ok) {
            UserSettings.setRenlaliaOrderType(mode);
        }
        return ok;
    }

    public static void toggleMode(){
        int dispMode = UserSettings.getRenlaliaDisplayType();
        // Flips between display types 1 and 2; any value other than 2, including 1, becomes 2.
        if(dispMode == 2){
            UserSettings.setRenlaliaDisplayType(1);
        }else {
            UserSettings.setRenlaliaDisplayType(2);
        }
    }

}
