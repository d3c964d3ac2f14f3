/*
 * Singleton subclass of CoinHistoryLoader whose id and type are both 1; the factories also fall
 * back to it for unknown types.
 */
package shop.coin;

/**
 * 类型 1 的交易记录加载器（单例）
 */
public class CoinHistoryLoaderType1 extends CoinHistoryLoader {
    private static volatile CoinHistoryLoaderType1 instance;

    private CoinHistoryLoaderType1() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance even under
     * concurrent first calls.
     */
    public static CoinHistoryLoaderType1 getInstance() {
        if (instance == null) {
            synchronized (CoinHistoryLoaderType1.class) {
                if (instance == null) {
                    instance = new CoinHistoryLoaderType1();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 1;
    }

    @Override
    public int getLoaderType() {
        return 1;
    }
}
