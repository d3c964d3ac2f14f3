/*
 * Lists the develop switch keys. They work like ConfigKey but read and write through the develop
 * provider. UNDEFINE, ALL and TOKEN play the same roles as in ConfigKey, with ALL and TOKEN used
 * by ConfigRegistry's switch callback.
 */
package common.server.config.keys;

import android.text.TextUtils;
import android.util.SparseArray;

public enum SwitchKey {
    UNDEFINE                  (-3),
    LUT                       (-2),
    ALL                       (-1),
    TOKEN                     (0),
    GLTHREAD_MONITOR_SWITCH        (1),
    KOOM_MONITOR_SWITCH            (2),
    VIDEO_PLAYER_NEW_THREAD_RELEASE (3),;

    private final int value;

    SwitchKey(int value) {
        this.value = value;
        // Adds the id to Holder for exists and fromValue. Holder is a separate class because an
        // enum constructor cannot use the enum's own static fields.
        Holder.MAP.put(value, this);
    }

    public static String getString(SwitchKey key, String defValue) {
        String value = defValue;
        if (ConfigRegistry.getDevelopProvider() != null) {
            String serverValue = ConfigRegistry.getDevelopProvider().getString(key.getValue(), "");
            // An empty or unset stored string yields defValue.
            if (!TextUtils.isEmpty(serverValue)) {
                value = serverValue;
            }
        }

        return value;
    }

    public static boolean getBoolean(SwitchKey key, boolean defValue) {
        boolean value = false;
        if (ConfigRegistry.getDevelopProvider() != null) {
            // defValue goes to the provider as "open" or "close". Only "open", in any case, reads
            // as true.
            String serverValue = ConfigRegistry.getDevelopProvider().getString(key.getValue(), defValue ? "open" : "close");
            try {
                value = "open".equalsIgnoreCase(serverValue);
            } catch (Exception ignored) {

            }
        }

        return value;
    }

    public static void setValue(SwitchKey key, Object value) {
        if (ConfigRegistry.getDevelopProvider() != null) {
            ConfigRegistry.getDevelopProvider().setString(key.getValue(), String.valueOf(value));
        }
    }

    public static boolean exists(int value) {
        return Holder.MAP.get(value) != null;
    }

    public static SwitchKey fromValue(int value) {
        SwitchKey SwitchKey = Holder.MAP.get(value);
        // Unknown ids give UNDEFINE rather than null.
        if (SwitchKey == null) {
            return UNDEFINE;
        }
        return SwitchKey;
    }

    public int getValue() {
        return value;
    }

    @Override
    public String toString() {
        // Prints the numeric id; KOOM_MONITOR_SWITCH prints 2.
        return String.valueOf(value);
    }

    private static class Holder {
        static SparseArray<SwitchKey> MAP = new SparseArray<>();
    }
}
