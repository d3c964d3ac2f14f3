package chatroom.expression.manager;

import chatroom.expression.model.ExpressionDrawableListener;
import chatroom.expression.model.ExpressionItem;

/**
 * Loads an expression's animation by id, downloading it first when needed.
 */
public class ExpressionLoader {

    private final ExpressionDrawableManager drawableManager = new ExpressionDrawableManager();

    /**
     * An id not in the loaded list gives no callback.
     */
    public void load(int expressionId, ExpressionDrawableListener listener) {
        ExpressionItem item = ExpressionCache.manager().getItemById(expressionId);
        if (item != null) {
            drawableManager.ensureItemLoaded(item, listener);
        }
    }
}
