/*
 * Holds the two config providers and starts the remote config fetches. Each register method asks
 * CommonWebApi for the whole table and handles results in a callback. An ALL result writes every
 * entry through the matching key enum. A TOKEN result that differs from the stored token starts a
 * new full fetch and stores the new token. The listener is told the outcome every time the
 * callback runs.
 */
package common.server.config.keys;

import app.webapi.CommonWebApi;

import java.util.Map;

public class ConfigRegistry {
    /**
     * Both providers are created once when the class loads, so the getters below never return
     * null.
     */
    private static final ConfigRegistry.ConfigProvider CHANNEL_PROVIDER = new ChannelConfigProvider();
    private static final ConfigRegistry.ConfigProvider DEVELOP_PROVIDER = new DevelopConfigProvider();

    public static ConfigRegistry.ConfigProvider getChannelProvider() {
        return CHANNEL_PROVIDER;
    }

    public static ConfigRegistry.ConfigProvider getDevelopProvider() {
        return DEVELOP_PROVIDER;
    }

    public static void registerSwitchListener(ConfigRegistry.Listener listener) {
        SwitchCallback callback = new SwitchCallback() {
            @Override
            public void onResult(boolean isSuccess, SwitchKey switchKey, Map<SwitchKey, String> switcherLut) {
                if (isSuccess) {
                    // An ALL result stores every returned entry. Switches missing from the map
                    // keep their old values.
                    if (switchKey.equals(SwitchKey.ALL)) {
                        for (SwitchKey s : switcherLut.keySet()) {
                            SwitchKey.setValue(s, switcherLut.get(s));
                        }
                    } else if (switchKey.equals(SwitchKey.TOKEN)) {
                        // The stored token reads as "" when unset. A token that differs, or a null
                        // one, starts a full refetch.
                        if (!SwitchKey.getString(switchKey, "").equals(switcherLut.get(switchKey))) {
                            // Passing this sends the full result back through this same handler,
                            // so the listener fires again for it.
                            CommonWebApi.fetchDevelopConfig(SwitchKey.ALL, this);
                            SwitchKey.setValue(SwitchKey.TOKEN, switcherLut.get(switchKey));
                        }
                    }
                }

                // The listener runs on every callback, success or not. It can therefore run more
                // than once per registration.
                if (listener != null) {
                    listener.onChanged(isSuccess);
                }
            }
        };
        CommonWebApi.fetchDevelopConfig(SwitchKey.ALL, callback);
    }

    public static void registerTokenListener(ConfigRegistry.Listener listener) {
        EnumCallback callback = new EnumCallback() {
            @Override
            public void onResult(boolean isSuccess, ConfigKey configKey, Map<ConfigKey, String> configLut) {
                if (isSuccess) {
                    // Follows the same flow as the switch callback, but writes ConfigKey values
                    // through the channel provider.
                    if (configKey.equals(ConfigKey.ALL)) {
                        for (ConfigKey s : configLut.keySet()) {
                            ConfigKey.setValue(s, configLut.get(s));
                        }
                    } else if (configKey.equals(ConfigKey.TOKEN)) {
                        if (!ConfigKey.getString(configKey, "").equals(configLut.get(configKey))) {
                            CommonWebApi.fetchServerConfig(ConfigKey.ALL, this);
                            ConfigKey.setValue(ConfigKey.TOKEN, configLut.get(configKey));
                        }
                    }
                }

                if (listener != null) {
                    listener.onChanged(isSuccess);
                }
            }
        };
        CommonWebApi.fetchServerConfig(ConfigKey.ALL, callback);
    }

    public interface SwitchCallback {
        void onResult(boolean isSuccess, SwitchKey switchKey, Map<SwitchKey, String> switcherLut);
    }

    public interface EnumCallback {
        void onResult(boolean isSuccess, ConfigKey configKey, Map<ConfigKey, String> configLut);
    }

    public interface Listener {
        void onChanged(boolean isSuccess);
    }

    /**
     * Maps an integer key to a stored string. Each implementation chooses its own storage key
     * prefix.
     */
    public interface ConfigProvider {
        String getString(int key, String defValue);
        void setString(int key, String value);
    }
}
