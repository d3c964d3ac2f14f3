package profile.property.relation;

import app.request.FriendApi;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;

/**
 * Server requests of the relation section of a profile.
 */
public final class RelationRepository {

    /**
     * Asks the server for the user's special-friend relations. The answer updates the user card;
     * the callback gets the result code on the main thread (0 is success). A request already on
     * its way is shared, and a timeout calls nothing.
     */
    public void querySpecialFriends(int userId, SimpleCPPRequestCallback<Integer> callback) {
        ClientTransaction transaction = TransactionManager.newTransaction(
                "TRANSACTION_KEY_QUERY_SPECIAL_FRIENDS_LIST", null, 3000L,
                new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object key, Object result) {
                        int code = result instanceof Number ? ((Number) result).intValue() : -1;
                        Dispatcher.runOnUiThread(() -> callback.onDone(code, code));
                    }
                });
        if (!transaction.isRepeated()) {
            FriendApi.querySpecialFriends(userId);
        }
    }
}
