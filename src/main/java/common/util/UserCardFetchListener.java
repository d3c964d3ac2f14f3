/*
 * Finishes the forced lookup begun by AccountQueryListener, reading that listener's callback and
 * user id. A non-null reply is cast to UserCard and passed to the callback with flag 0 under the
 * card's own user id. A null reply gives flag -1 for the original user id, and a timeout is logged
 * and then reported through onTimeout.
 */
package common.util;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.torvedor.base.model.UserCard;

import common.log.LogUtil;

class UserCardFetchListener extends ClientTransaction.SimpleTransactionListener {
    final AccountQueryListener listener;

    UserCardFetchListener(AccountQueryListener listener) {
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
