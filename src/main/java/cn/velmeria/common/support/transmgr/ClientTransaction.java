package cn.velmeria.common.support.transmgr;

import java.util.concurrent.Future;

/**
 * One waiter on a keyed client request. Several waiters may share a key; only the first is not
 * "repeated" and is expected to send the request. All of them are released together when the key
 * ends, or one by one when their own timeout passes.
 */
public class ClientTransaction {

    /**
     * Callbacks of a transaction; each receives the transaction key.
     */
    public interface TransactionListener {
        void onTransactionCreated(Object key, boolean isRepeated);

        void onTransactionTimeout(Object key);

        void onTransactionCompleted(Object key, Object result);
    }

    /**
     * A listener that does nothing; callers override the callbacks they need.
     */
    public static class SimpleTransactionListener implements TransactionListener {
        @Override
        public void onTransactionCreated(Object key, boolean isRepeated) {
        }

        @Override
        public void onTransactionTimeout(Object key) {
        }

        @Override
        public void onTransactionCompleted(Object key, Object result) {
        }
    }

    private final String key;
    private final Object extraData;
    private final boolean repeated;
    /** Cleared by a waiter that no longer wants the events, such as a cancelled coroutine. */
    private volatile TransactionListener callback;
    Future timeoutFuture;

    ClientTransaction(String key, Object extraData, boolean repeated, TransactionListener listener) {
        this.key = key;
        this.extraData = extraData;
        this.repeated = repeated;
        this.callback = listener;
    }

    public String getKey() {
        return key;
    }

    /**
     * The object given to newTransaction for this waiter.
     */
    public Object getExtraData() {
        return extraData;
    }

    /**
     * True when another transaction of the same key was already open when this one was made.
     */
    public boolean isRepeated() {
        return repeated;
    }

    public TransactionListener getCallback() {
        return callback;
    }

    public void setCallback(TransactionListener callback) {
        this.callback = callback;
    }
}
