/*
 * Singleton subclass of CoinHistoryLoader whose id and type are both 2, so it fetches, keys and
 * announces records as type 2.
 */
package shop.coin;

/**
 * 类型 2 的交易记录加载器（单例）
 */
public class CoinHistoryLoaderType2 extends CoinHistoryLoader {
    private static volatile CoinHistoryLoaderType2 instance;

    private CoinHistoryLoaderType2() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance even under
     * concurrent first calls.
     */
    public static CoinHistoryLoaderType2 getInstance() {
        if (instance == null) {
            synchronized (CoinHistoryLoaderType2.class) {
                if (instance == null) {
                    instance = new CoinHistoryLoaderType2();
                }
            }
        }
        return instance;
    }

    @Override
    public int getLoaderId() {
        return 2;
    }

    @Override
    public int getLoaderType() {
        return 2;
    }


}
