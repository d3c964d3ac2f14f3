package chatroom.expression.manager;

import android.util.SparseArray;

import chatroom.expression.model.ExpressionItem;
import chatroom.expression.model2.ExpressionModel;

/**
 * The expression list outside a room, loaded once and kept for every screen that shows
 * expressions by id.
 */
public class ExpressionCache {

    private static final ExpressionManager MANAGER = new ExpressionManager();

    static ExpressionManager manager() {
        return MANAGER;
    }

    /**
     * Loads the list when it is not held yet.
     */
    public void init() {
        if (MANAGER.getItemsCopy().isEmpty()) {
            MANAGER.loadItems();
        }
    }

    /**
     * The loaded expressions by id.
     */
    public SparseArray<ExpressionItem> getExpressions() {
        SparseArray<ExpressionItem> byId = new SparseArray<>();
        for (ExpressionItem item : MANAGER.getItemsCopy()) {
            if (item instanceof ExpressionModel) {
                byId.put(((ExpressionModel) item).getExpressionId(), item);
            }
        }
        return byId;
    }
}
