/*
 * Exposes a static typed get/set API over one SettingsObject backed by the "server_settings"
 * preferences file, so every caller in the process reads and writes the same stored values.
 */
package cn.velmeria.common.torvedor.config.sharedprefs;

import app.AppState;

/**
 * 用于存储服务器下发的配置
 */
public class ServerSettings {

    private static final String FILE_NAME = "server_settings";
    /**
     * Built when the class is first used, from AppState's application context. The SettingsObject
     * constructor calls getSharedPreferences on that context, so it must already be non-null by
     * then.
     */
    private static final SettingsObject mSettings = new SettingsObject(AppState.getApplication(), FILE_NAME);

    public static boolean getBoolean(String key, boolean defValue) {
        return mSettings.getBoolean(key, defValue);
    }

    public static int getInt(String key, int defValue) {
        return mSettings.getInt(key, defValue);
    }

    public static long getLong(String key, long defValue) {
        return mSettings.getLong(key, defValue);
    }

    public static String getString(String key, String defValue) {
        return mSettings.getString(key, defValue);
    }

    public static void setBoolean(String key, boolean value) {
        mSettings.setBoolean(key, value);
    }

    public static void setInt(String key, int value) {
        mSettings.setInt(key, value);
    }

    public static void setLong(String key, long value) {
        mSettings.setLong(key, value);
    }

    public static void setString(String key, String value) {
        mSettings.setString(key, value);
    }
}
