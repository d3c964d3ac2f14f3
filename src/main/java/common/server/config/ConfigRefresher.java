/*
 * Limits reloading of config tables and of server and develop config to once per TTL.
 * refreshIfExpired compares the clock with lastUpdateTime and loads the tables. It then registers
 * listeners on both config fetches. When the server config callback succeeds, it reloads the
 * tables and rebuilds country rules and regions from their stored tokens. When it fails, it clears
 * the timestamp so the next call refreshes again.
 */
package common.server.config;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.base.ConfigTableManager;
import common.region.CountryRuleManager;
import common.region.RegionManager;
import common.server.config.keys.ConfigKey;
import common.server.config.keys.ConfigRegistry;

public final class ConfigRefresher {
    private static long lastUpdateTime = 0;
    public static final ConfigRefresher INSTANCE = new ConfigRefresher();

    private ConfigRefresher() {}

    public final void refreshIfExpired(boolean forceLoad) {
        // TTL is stored in seconds. The default of 600 gives 600000 ms, and a stored value that is
        // not an integer also falls back to 600.
        int ttl = ConfigKey.getInt(ConfigKey.TTL, 600) * 1000;
        if (System.currentTimeMillis() - lastUpdateTime >= ttl) {
            // The timestamp is set before any loading starts. Calls made within the TTL therefore
            // return at once, even while fetches are still running.
            lastUpdateTime = System.currentTimeMillis();
            if (forceLoad) {
                ConfigTableManager.INSTANCE.loadTablesAsync();
            } else {
                ConfigTableManager.INSTANCE.loadTables();
            }
            fetchAllConfigs();
            fetchTokenConfigs();
        }
    }

    /**
     * Starts the develop switch fetch. Its success flag is thrown away by ignoreResult.
     */
    private final void fetchTokenConfigs() {
        ConfigRegistry.registerSwitchListener(changed -> ignoreResult(changed));
    }

    private static final void ignoreResult(boolean changed) {
        /*
         * ignore result.
         */
    }

    private final void fetchAllConfigs() {
        ConfigRegistry.registerTokenListener(success -> onConfigLoaded(success));
    }

    /**
     * Runs each time the server config callback fires. The country rules and regions tokens read
     * as 0 when unset or not numeric.
     */
    private static final void onConfigLoaded(boolean success) {
        if (success) {
            ConfigTableManager.INSTANCE.loadTablesAsync();
            CountryRuleManager.updateRules(ConfigKey.getInt(ConfigKey.COUNTRYRULES_XML_TOKEN, 0));
            RegionManager.updateRegions(ConfigKey.getInt(ConfigKey.REGIONS_XML_TOKEN, 0));
        } else {
            // Clearing the timestamp lets the next refreshIfExpired call retry at once instead of
            // waiting out the TTL.
            lastUpdateTime = 0;
        }
        // The message is sent on success and on failure alike.
        MessageProxy.sendEmptyMessage(40000009);
    }
}
