package setting.manager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.config.AppSettings;

/**
 * On/off switches of plugin features (switch 1: others may not see my companionship), kept per
 * account in the app settings; a switch never set reads as off.
 */
public final class SwitchSettings {

    private SwitchSettings() {
    }

    public static boolean isOn(int key) {
        return AppSettings.getBoolean(keyOf(key), false);
    }

    public static void setOn(int key, boolean on) {
        AppSettings.putBoolean(keyOf(key), on);
    }

    private static String keyOf(int key) {
        return "switch_" + MasterManager.getMasterId() + "_" + key;
    }
}
