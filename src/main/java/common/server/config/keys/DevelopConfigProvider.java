/*
 * Keeps develop switch values in ServerSettings under keys of the form develop_config_<id>. These
 * stay apart from the channel provider's server_config_ keys even when ids match.
 */
package common.server.config.keys;

import cn.velmeria.common.torvedor.config.sharedprefs.ServerSettings;

import java.util.Locale;

public class DevelopConfigProvider implements ConfigRegistry.ConfigProvider {
    @Override
    public String getString(int key, String defValue) {
        // Locale.ENGLISH keeps %d in ASCII digits whatever the device locale, so the key names
        // stay stable.
        return ServerSettings.getString(String.format(Locale.ENGLISH, "develop_config_%d", key), defValue);
    }

    @Override
    public void setString(int key, String value) {
        ServerSettings.setString(String.format(Locale.ENGLISH, "develop_config_%d", key), value);
    }
}
