/*
 * Finishes the lookup begun by AccountQueryRetryListener, with the same handling as
 * UserCardFetchListener. A non-null reply is cast to UserCard and passed to that listener's
 * callback with flag 0 under the card's own user id. A null reply gives flag -1 for the original
 * user id, and a timeout is logged and then reported through onTimeout.
 */
package common.util;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.torvedor.base.model.UserCard;

import common.log.LogUtil;

class UserCardFetchRetryListener extends ClientTransaction.SimpleTransactionListener {
    final AccountQueryRetryListener listener;

    UserCardFetchRetryListener(AccountQueryRetryListener listener) {
        this.listener = listener;
    }

    @Override
    public void onTransactionCompleted(Object key, Object values) {
        if (values != null) {
            UserCard card = (UserCard) values;
            LogUtil.d4(key + " onTransactionCompleted");
            UserCardManager.notifyCallback(card.getUserId(), card, 0, listener.callback);
        } else {
            UserCardManager.notifyCallback(listener.userId, null, -1, listener.callback);
        }
    }

    @Override
    public void onTransactionTimeout(Object key) {
        LogUtil.d3(UserCardManager.TAG, String.format("Timeout.%s", key));
        if (listener.callback != null) {
            listener.callback.onTimeout(listener.userId);
        }
    }
}
