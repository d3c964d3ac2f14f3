/*
 * Static facade over a second named preference store, "system_settings", holding network and
 * device-level cache values. Each method maps to one key with a fixed default, with two
 * exceptions. The PES address and first-use timestamps use keys ending in the type number passed
 * in, and the join-room time takes its default from the caller.
 */
package common.config;

import app.AppState;
import cn.velmeria.common.torvedor.config.sharedprefs.SettingsObject;

public class SystemSettings {

    /**
     * Created at class load, so the application must be available from AppState before first use.
     */
    private static SettingsObject settings = new SettingsObject(AppState.getApplication(), "system_settings");

    public static void setHttpsEnabled(boolean value) {
        getSettings().setBoolean("enable_https", value);
    }

    public static boolean isHttpsEnabled() {
        // HTTPS reads true by default; only a stored false turns it off.
        return getSettings().getBoolean("enable_https", true);
    }

    public static void setCacheWebConfig(String config) {
        getSettings().setString("cache_web_config", config);
    }

    public static String getCacheWebConfig() {
        return getSettings().getString("cache_web_config", "");
    }

    public static void setCacheLastUsePesAddressJson(int configType, String json) {
        // Each config type gets its own entry: type 2 is stored under
        // "cache_last_use_pes_address_json_2".
        getSettings().setString("cache_last_use_pes_address_json_" + configType, json);
    }

    public static String getCacheLastUsePesAddressJson(int configType) {
        return getSettings().getString("cache_last_use_pes_address_json_" + configType, "");
    }

    public static void setCachePesIpConfig(String config) {
        getSettings().setString("cache_pes_IP_config", config);
    }

    public static String getCachePesIpConfig() {
        return getSettings().getString("cache_pes_IP_config", "");
    }

    public static void markCacheLastJoinRoomTime() {
        // Stores the current wall-clock time in milliseconds, not a value from the caller.
        getSettings().setLong("cache_last_join_room_time", System.currentTimeMillis());
    }

    public static long getCacheLastJoinRoomTime(long defaultTime) {
        // The caller's value is returned until markCacheLastJoinRoomTime has stored a time.
        return getSettings().getLong("cache_last_join_room_time", defaultTime);
    }

    public static void setCacheLastLocationCity(String longitude, String latitude) {
        // Stored as one string with longitude first: "120.1" and "30.2" become "120.1,30.2", and
        // getCacheLastLocationCity returns it unsplit.
        String value = longitude + "," + latitude;
        getSettings().setString("cache_last_location_city", value);
    }

    public static String getCacheLastLocationCity() {
        return getSettings().getString("cache_last_location_city", "");
    }

    public static void setLocalAudioMode(int mode) {
        getSettings().setInt("local_audio_mode", mode);
    }

    public static int getLocalAudioMode() {
        return getSettings().getInt("local_audio_mode", 0);
    }

    public static void setFirstUseLastPesIpTimestamp(int pesAddressType, long time) {
        // Timestamps are kept per address type and read as 0 until set; the Gk IP variant below
        // uses a single key.
        getSettings().setLong("first_use_last_pes_ip_timestamp_" + pesAddressType, time);
    }

    public static long getFirstUseLastPesIpTimestamp(int pesAddressType) {
        return getSettings().getLong("first_use_last_pes_ip_timestamp_" + pesAddressType, 0L);
    }

    public static void setLastGkIp(String ip) {
        getSettings().setString("last_gk_ip", ip);
    }

    public static String getLastGkIp() {
        return getSettings().getString("last_gk_ip", "");
    }

    public static void setFirstUseLastGkIpTimestamp(long time) {
        getSettings().setLong("first_use_last_gk_ip_timestamp", time);
    }

    public static long getFirstUseLastGkIpTimestamp() {
        return getSettings().getLong("first_use_last_gk_ip_timestamp", 0L);
    }

    public static SettingsObject getSettings() {
        return settings;
    }

    public static void setAlarmTestHoldOk(boolean holdOk) {
        getSettings().setBoolean("alarm_test_hold_ok", holdOk);
    }

    public static boolean isAlarmTestHoldOk() {
        return getSettings().getBoolean("alarm_test_hold_ok", false);
    }

    public static void setAlarmTestType(int type) {
        getSettings().setInt("alarm_test_type", type);
    }

    public static int getAlarmTestType() {
        return getSettings().getInt("alarm_test_type", 0);
    }
}
