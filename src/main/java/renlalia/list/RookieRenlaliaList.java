/*
 * Singleton list of users filtered by a rookie duration derived from the grade-level config. The
 * configured rookie level is looked up, and that level's max progress times 60 becomes
 * rookieDuration. The constructor uses this limit to seed rows from the local table, and
 * fillParams sends it with every request. Successful pages update the cursor, are appended or
 * replace the list on a reset, and are saved to the table.
 */
package renlalia.list;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import common.CommonDefaults;
import common.base.ConfigTableManager;
import common.config2.GradeLevelConfig;
import common.server.config.keys.ConfigKey;

import database.FunctionDb;
import database.cache.RenlaliaTable;

import renlalia.model.RenlaliaUser;

import java.util.ArrayList;
import java.util.List;

public class RookieRenlaliaList extends BaseRenlaliaList {

    private static volatile RookieRenlaliaList instance = null;
    private List<RenlaliaUser> items = new ArrayList<>();
    private static final String cacheKey = MasterManager.getMasterId() + "_getRookieRenlaliaList";

    private RookieRenlaliaList() {
        GradeLevelConfig table = ConfigTableManager.getTable(GradeLevelConfig.class);
        if (table != null) {
            int gradeLevel = ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, CommonDefaults.defaultCount);
            // For example, a max progress of 30 gives 1800; the long cast truncates the float
            // product toward zero.
            long rookieDuration = (long) (table.getLevelByNumber(gradeLevel).getMaxProgress() * 60.0F);
            items.addAll(DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class).queryByGenderAndGrade(getListType(), rookieDuration, 0));
        }
    }

    public static RookieRenlaliaList getInstance() {
        if (instance == null) {
            synchronized (RookieRenlaliaList.class) {
                if (instance == null) {
                    instance = new RookieRenlaliaList();
                }
            }
        }

        return instance;
    }

    @Override
    public void applyResult(boolean reset, boolean isSuccess, List<RenlaliaUser> result, long lastInsertDt, double lastDistance) {
        // A success with a null result changes nothing, not even the cursor; the score is never
        // taken from the response here.
        if (isSuccess && result != null) {
            setCursor(lastInsertDt);

            if (reset) {
                items.clear();
            }
            items.addAll(result);
            // 保存到数据库
            RenlaliaTable renlaliaTable = DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class);
            // Saving is skipped when the table lookup returns null, while the in-memory rows are
            // already updated.
            if (renlaliaTable != null) {
                renlaliaTable.saveUsers(result);
            }
        }
    }

    @Override
    public void onReset() {
        items.clear();
    }

    @Override
    public String getTransactionKey() {
        return cacheKey;
    }

    @Override
    protected void fillParams(boolean reset, RequestParams params) {
        GradeLevelConfig configTable = ConfigTableManager.getTable(GradeLevelConfig.class);
        int rookieLevel = ConfigKey.getInt(ConfigKey.ROOKIE_LEVEL, CommonDefaults.defaultCount);
        // With no config table the duration is 0, the same value buildParams starts with.
        params.rookieDuration = configTable != null ? (long) (configTable.getLevelByNumber(rookieLevel).getMaxProgress() * 60.0F) : 0;
    }

    @Override
    public RenlaliaUser getLastItem() {
        if (!items.isEmpty()) {
            return items.get(items.size() - 1);
        }
        return null;
    }

    @Override
    public List<RenlaliaUser> getItems() {
        return items;
    }

    @Override
    public int getLoaderId() {
        return 4;
    }
}
