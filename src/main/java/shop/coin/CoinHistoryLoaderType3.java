/*
 * Singleton subclass of CoinHistoryLoader whose id and type are both 3, so it fetches, keys and
 * announces records as type 3.
 */
package shop.coin;

/**
 * 类型 3 的交易记录加载器（单例）
 */
public class CoinHistoryLoaderType3 extends CoinHistoryLoader {
    private static volatile CoinHistoryLoaderType3 instance;

    private CoinHistoryLoaderType3() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance even under
     * concurrent first calls.
     */
    public static CoinHistoryLoaderType3 getInstance() {
        if (instance == null) {
            synchronized (CoinHistoryLoaderType3.class) {
                if (instance == null) {
                    instance = new CoinHistoryLoaderType3();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 3;
    }

    @Override
    public int getLoaderType() {
        return 3;
    }
}
