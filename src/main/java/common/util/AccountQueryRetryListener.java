/*
 * Handles the reply to the account-state query that UserCardManager.queryAccountState starts, the
 * path behind loadCard and getCardSync. An AccountQueryResult is written to the cached card. Three
 * result codes end the flow there with flag -1. Any other code requests the card in a second
 * transaction, and its UserCardFetchRetryListener delivers the outcome to the same callback. A
 * reply of another type reports -1, and a timeout calls the callback's onTimeout.
 */
package common.util;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.base.model.UserCard;

import app.request.UserCardApi;

import userinfo.AccountQueryResult;

final class AccountQueryRetryListener extends ClientTransaction.SimpleTransactionListener {
    final Callback callback;
    final int userId;
    final boolean allowRetry;
    final long timeoutMillis;
    final int token;

    AccountQueryRetryListener(Callback callback, int userId, boolean allowRetry, long timeoutMillis, int token) {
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
            // The code is stored before any branch, so on the next call queryAccountState can see
            // it and skip a re-query for two of these codes unless showError is set.
            card.setQueryResult(code);

            // 这些结果不再查询卡片
            if (code == 1020028 ||
                    code == 1020000 ||
                    code == 1020058) {
                // With card type 0, isProfileComplete can accept the card, and loadCard can answer
                // later calls from cache while the card is fresh.
                card.setCardType(0);
                UserCardManager.notifyCallback(userId, null, -1, callback);
                return;
            }

            // Only code 0 copies the dates; every other code that gets this far still goes on to
            // the card request.
            if (code == 0) {
                card.setLastLoginDT(result.getLastLoginDT());
                card.setRegisterDT(result.getRegisterDT());
            }

            Boolean allow = allowRetry;
            if (!TransactionManager.newTransaction(String.format("%s_queryUserCard", userId), allow, timeoutMillis,
                    new UserCardFetchRetryListener(this)).isRepeated()) {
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
