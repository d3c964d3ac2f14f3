package farm.data;

import android.util.SparseArray;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;

import database.FunctionDb;
import database.cache.BackpackConfigTable;
import database.cache.VegetableConfigTable;

import farm.model.backpack.FarmBackpackConfig;
import farm.model.vegetable.VegetableConfig;

import java.util.List;

/**
 * Keeps the farm item and vegetable configs the server sends: saved in the account's database
 * and, for the backpack items, cached in memory for the item descriptions.
 */
public final class FarmConfigManager {
    public static final FarmConfigManager INSTANCE = new FarmConfigManager();

    private final SparseArray<FarmBackpackConfig> backpackConfigs = new SparseArray<>();

    private boolean backpackLoading;

    private FarmConfigManager() {
    }

    /**
     * The config of a backpack item, or null while it is unknown. The first call starts reading
     * the saved configs on the database thread, so a later call finds them.
     */
    public synchronized FarmBackpackConfig getBackpackConfig(int itemId) {
        if (!backpackLoading) {
            backpackLoading = true;
            Dispatcher.runOnDBSingleThread(this::loadBackpackConfigs);
        }
        return backpackConfigs.get(itemId);
    }

    private void loadBackpackConfigs() {
        BackpackConfigTable table = DatabaseManager.getDataTable(FunctionDb.class, BackpackConfigTable.class);
        if (table == null) {
            synchronized (this) {
                backpackLoading = false;
            }
            return;
        }
        cacheBackpackConfigs(table.getAll());
    }

    private synchronized void cacheBackpackConfigs(List<FarmBackpackConfig> configs) {
        for (FarmBackpackConfig config : configs) {
            backpackConfigs.put(config.getId(), config);
        }
    }

    /** Caches the configs at once and saves them on the database thread. */
    public void saveBackpackConfigs(final List<FarmBackpackConfig> configs) {
        cacheBackpackConfigs(configs);
        Dispatcher.runOnDBSingleThread(() -> {
            BackpackConfigTable table = DatabaseManager.getDataTable(FunctionDb.class, BackpackConfigTable.class);
            if (table != null) {
                table.saveAll(configs);
            }
        });
    }

    public void saveVegetableConfigs(final List<VegetableConfig> configs) {
        Dispatcher.runOnDBSingleThread(() -> {
            VegetableConfigTable table = DatabaseManager.getDataTable(FunctionDb.class, VegetableConfigTable.class);
            if (table != null) {
                table.replaceAll(configs);
            }
        });
    }
}
