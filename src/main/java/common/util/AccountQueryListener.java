/*
 * Handles the reply to the account-state query that UserCardManager.queryAccountStateForce starts.
 * When the reply is an AccountQueryResult, it writes the result code and the last login and
 * register times to the cached card. It then opens a second transaction, keyed by user id, with a
 * UserCardFetchListener that reads this listener's callback and user id. The card request goes out
 * only when that transaction is not marked repeated. Any other reply reports flag -1, and a
 * timeout calls onTimeout.
 */
package common.util;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;

import app.request.UserCardApi;

import userinfo.AccountQueryResult;

final class AccountQueryListener extends ClientTransaction.SimpleTransactionListener {
    final Callback callback;
    final int userId;
    final boolean allowRetry;
    final long timeoutMillis;
    /**
     * Handed to UserCardApi.queryUserCard for the card request; UserCardManager passes 0 when the
     * caller asked for a check.
     */
    final int token;

    AccountQueryListener(Callback callback, int userId, boolean allowRetry, long timeoutMillis, int token) {
        this.callback = callback;
        this.userId = userId;
        this.allowRetry = allowRetry;
        this.timeoutMillis = timeoutMillis;
        this.token = token;
    }

    @Override
    public void onTransactionCompleted(Object key, Object values) {
        if (values instanceof AccountQueryResult) {
            AccountQueryResult result = (AccountQueryResult) values;
            int code = result.getResultCode();
            UserCard card = UserCardManager.getOrCreateCard(userId);
            card.setQueryResult(code);
            // Unlike AccountQueryRetryListener, the dates are copied whatever the result code is,
            // and the card is always requested next.
            card.setLastLoginDT(result.getLastLoginDT());
            card.setRegisterDT(result.getRegisterDT());

            Boolean allow = allowRetry;
            if (!TransactionManager.newTransaction(String.format("%s_queryUserCard", userId), allow, timeoutMillis,
                    new UserCardFetchListener(this)).isRepeated()) {
                UserCardApi.queryUserCard(userId, token);
            }
        } else {
            UserCardManager.notifyCallback(userId, null, -1, callback);
        }
    }

    @Override
    public void onTransactionTimeout(Object key) {
        if (callback != null) {
            callback.onTimeout(userId);
        }
    }
}
