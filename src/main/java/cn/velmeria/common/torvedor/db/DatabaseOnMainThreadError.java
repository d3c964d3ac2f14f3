package cn.velmeria.common.torvedor.db;

/**
 * Error for : Database on main thread.
 */
public class DatabaseOnMainThreadError extends Error {
    /**
     * An Error, not Exception, so catch (Exception) blocks do not swallow it.
     */
    public DatabaseOnMainThreadError(String detailMessage) {
        super(detailMessage);
    }
}
