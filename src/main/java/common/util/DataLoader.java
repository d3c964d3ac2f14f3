/*
 * Base class for refreshable, paged data sources. loadData decides whether a load may start,
 * throttles reloads, and wraps each load in a TransactionManager transaction keyed by
 * getTransactionKey so a second load with the same key is refused. The subclass fetches in
 * onLoadData and reports back through notifyLoadComplete, which records whether more pages exist
 * and ends the transaction. The loading flag follows the transaction callbacks, and reset restores
 * the state of a first load.
 */
package common.util;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;

import common.log.LogUtil;

import app.chatroom.roomlist.FavoriteRoomLoader;

/**
 * 数据加载
 */
public abstract class DataLoader {

    /**
     * Epoch milliseconds of the last accepted loadData call; 0 lets the next reload pass the
     * throttle.
     */
    private long lastLoadTime = 0;

    public static void logLoad(String msg) {
        LogUtil.error("DataLoader", msg, false);
    }

    private boolean dataEnd;

    private boolean loading;

    private boolean reload;

    /**
     * 是否全部加载完毕
     */
    public boolean isDataEnd() {
        return dataEnd;
    }

    public boolean isLoading() {
        return loading;
    }

    public boolean isReload() {
        return reload;
    }

    /**
     * 加载数据
     *
     * @param reload 是否刷新加载
     * @return true :表示loadData真正执行,false则相反
     */
    public final boolean loadData(boolean reload, boolean isForce) {
        // Only reloads are throttled, and isForce skips the throttle. With the default interval of
        // 120000 ms, a reload 60 seconds after the last accepted load gives 60000 < 120000 and
        // returns false. Paging loads (reload false) always pass this check.
        if (reload && !isForce && System.currentTimeMillis() - lastLoadTime < getReloadInterval()) {
            logLoad("1-loadData: loaderId = " + getLoaderId() + ", isReload = true"+", return false");
            return false;
        }
        // The time and the reload flag are recorded before the transaction check, so they change
        // even when the call then returns false because the key is already in use.
        lastLoadTime = System.currentTimeMillis();
        this.reload = reload;

        // 该加载器不走事务，直接加载
        if(this instanceof FavoriteRoomLoader) {
            onLoadData(reload);
        } else {
            // The transaction times out after 15000 ms, which clears loading and calls onTimeout.
            // onLoadData runs only when newTransaction does not report the key as repeated.
            if (!TransactionManager.newTransaction(getTransactionKey(), null, 15000L, new ClientTransaction.SimpleTransactionListener() {
                @Override
                public void onTransactionCreated(Object key, boolean isRepeated) {
                    logLoad("onTransactionCreated: key = " + key + ", isRepeated = " + isRepeated);
                    loading = true;
                }

                @Override
                public void onTransactionTimeout(Object key) {
                    logLoad("onTransactionTimeout: key = " + key);
                    loading = false;
                    DataLoader.this.onTimeout();
                }

                @Override
                public void onTransactionCompleted(Object key, Object result) {
                    logLoad("onTransactionCompleted: key = " + key);
                    loading = false;
                }
            }).isRepeated()) {
                logLoad("onLoadData: loaderId = " + getLoaderId() + ", isReload = " + reload);
                onLoadData(reload);
            } else {
                logLoad("loadData: loaderId = " + getLoaderId() + ", isReload = " + reload+", return false");
                return false;
            }
        }

        return true;
    }

    /**
     * 加载完成
     *
     * @param isDataEnd 数据是否全部加载完毕（分页加载）
     */
    public final void notifyLoadComplete(boolean isSuccess, boolean isDataEnd) {
        logLoad("notifyLoadComplete key:" + getTransactionKey() + ", isSuccess:" + isSuccess + ", isDataEnd:" + isDataEnd);
        // A failed load also marks the data as ended, so further paging stays blocked until reset.
        this.dataEnd = isDataEnd || !isSuccess;
        TransactionManager.endTransaction(getTransactionKey(), null);
        onLoadComplete(isSuccess, isDataEnd);
    }

    /**
     * 重置
     */
    public void reset() {
        onReset();
        this.dataEnd = false;
        this.loading = false;
        this.reload = true;
        this.lastLoadTime = 0;
    }

    public void resetLoadTime(){
        lastLoadTime = 0;
    }

    public void setLoading(boolean loading) {
        this.loading = loading;
    }

    /**
     * 加载数据
     *
     * @param reload 是否需要刷新
     */
    protected abstract void onLoadData(boolean reload);

    /**
     * 加载完毕
     */
    protected abstract void onLoadComplete(boolean isSuccess, boolean isDataEnd);

    /**
     * 重置
     */
    public abstract void onReset();

    /**
     * 加载超时
     */
    protected void onTimeout() {

    }

    public int getReloadInterval() {
        return 2 * 60 * 1000;
    }

    /**
     * 事务Key
     */
    public abstract String getTransactionKey();

    /**
     * 获取数据加载id
     */
    public abstract int getLoaderId();

    /**
     * 获取数据加载类型
     */
    public abstract int getLoaderType();

}
