package privilege.manager;

import privilege.bubble.cache.ItemCache;
import privilege.model.PrivilegeInfo;

/**
 * Looks up a privilege item (a chat bubble) by id through the bubble cache.
 */
public final class PrivilegeManager {
    /** resultCode is 0 when the item was found, -1 otherwise. */
    public interface QueryCallback {
        void onResult(boolean isSucc, int resultCode, PrivilegeInfo info);
    }

    private PrivilegeManager() {
    }

    public static void queryPrivilegeInfo(int privilegeId, QueryCallback callback) {
        ItemCache.observeItem(privilegeId, (loaded, id, item) ->
                callback.onResult(loaded && item != null, loaded && item != null ? 0 : -1, item));
    }
}
