/*
 * Singleton list of recommended users. It seeds its items from the local table and pages only by
 * the shared cursor and the last row, adding no request fields of its own. On a successful reset
 * it clears the in-memory rows and calls deleteByGender(0) on the table before saving the new
 * page.
 */
package renlalia.list;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;

import database.FunctionDb;
import database.cache.RenlaliaTable;

import renlalia.model.RenlaliaUser;

import java.util.ArrayList;
import java.util.List;

public class RecommendRenlaliaList extends BaseRenlaliaList{

    private static volatile RecommendRenlaliaList instance = null;

    private List<RenlaliaUser> items = new ArrayList<>();

    private static final String cacheKey = MasterManager.getMasterId() + "_getRecommendRenlaliaList";

    private RecommendRenlaliaList() {
        RenlaliaTable table = DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class);
        if (table != null) {
            // When the table is null, seeding is skipped and the list stays empty until the first
            // load.
            items.addAll(table.queryByGenderBefore(getListType(), 0));
        }
    }

    public static RecommendRenlaliaList getInstance() {
        if (instance == null) {
            synchronized (RecommendRenlaliaList.class) {
                if (instance == null) {
                    instance = new RecommendRenlaliaList();
                }
            }
        }

        return instance;
    }

    @Override
    public void applyResult(boolean reset, boolean isSuccess, List<RenlaliaUser> result, long lastInsertDt, double lastDistance) {
        if (isSuccess) {
            // Unlike the nearby list, the score is not taken from the response, so it keeps its
            // value, which is 0 after a reset.
            setCursor(lastInsertDt);
            if (reset) {
                items.clear();
                DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class).deleteByGender(0);
            }
            items.addAll(result);
            DatabaseManager.getDataTable(FunctionDb.class, RenlaliaTable.class).saveUsers(result);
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
        return 5;
    }
}
