package cn.velmeria.common.support.transmgr;

import android.os.SystemClock;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import cn.velmeria.common.torvedor.thread.Dispatcher;

/**
 * Keyed table of open client transactions, used to send a request once while several callers
 * wait for its answer.
 */
public final class TransactionManager {

    private static final Map<String, List<ClientTransaction>> sOpen = new HashMap<>();

    /**
     * Per key, the uptime until which a new transaction still counts as repeated after the open
     * ones timed out (set by the form with a minimum interval).
     */
    private static final Map<String, Long> sBlockedUntil = new HashMap<>();

    private TransactionManager() {
    }

    public static ClientTransaction newTransaction(String key, Object extraData, long timeoutMillis,
                                                   ClientTransaction.TransactionListener listener) {
        return newTransaction(key, extraData, timeoutMillis, 0, listener);
    }

    /**
     * Opens a transaction on the key. It is repeated when the key is already open, or when an
     * earlier transaction of the key timed out less than minIntervalMillis after it was made.
     * The listener is told of the creation at once, then of the completion or of its timeout.
     */
    public static ClientTransaction newTransaction(String key, Object extraData, long timeoutMillis,
                                                   long minIntervalMillis,
                                                   ClientTransaction.TransactionListener listener) {
        final ClientTransaction transaction;
        synchronized (sOpen) {
            List<ClientTransaction> list = sOpen.get(key);
            Long blockedUntil = sBlockedUntil.get(key);
            long now = SystemClock.uptimeMillis();
            boolean repeated = (list != null && !list.isEmpty()) || (blockedUntil != null && blockedUntil > now);
            if (list == null) {
                list = new ArrayList<>();
                sOpen.put(key, list);
            }
            if (!repeated) {
                if (minIntervalMillis > 0) {
                    sBlockedUntil.put(key, now + minIntervalMillis);
                } else {
                    sBlockedUntil.remove(key);
                }
            }
            transaction = new ClientTransaction(key, extraData, repeated, listener);
            list.add(transaction);
            if (timeoutMillis > 0) {
                transaction.timeoutFuture = Dispatcher.runOnScheduledThread(() -> onTimeout(transaction),
                        timeoutMillis, TimeUnit.MILLISECONDS);
            }
        }
        if (listener != null) {
            listener.onTransactionCreated(key, transaction.isRepeated());
        }
        return transaction;
    }

    private static void onTimeout(ClientTransaction transaction) {
        synchronized (sOpen) {
            List<ClientTransaction> list = sOpen.get(transaction.getKey());
            if (list == null || !list.remove(transaction)) {
                return;
            }
            if (list.isEmpty()) {
                sOpen.remove(transaction.getKey());
            }
        }
        ClientTransaction.TransactionListener callback = transaction.getCallback();
        if (callback != null) {
            callback.onTransactionTimeout(transaction.getKey());
        }
    }

    /**
     * Ends every open transaction of the key with the result and returns them (empty when none
     * was open). A key ended this way may be opened again at once.
     */
    public static List<ClientTransaction> endTransaction(String key, Object result) {
        List<ClientTransaction> list;
        synchronized (sOpen) {
            list = sOpen.remove(key);
            sBlockedUntil.remove(key);
        }
        if (list == null) {
            return new ArrayList<>();
        }
        for (ClientTransaction transaction : list) {
            if (transaction.timeoutFuture != null) {
                transaction.timeoutFuture.cancel(false);
            }
            ClientTransaction.TransactionListener callback = transaction.getCallback();
            if (callback != null) {
                callback.onTransactionCompleted(key, result);
            }
        }
        return list;
    }
}
