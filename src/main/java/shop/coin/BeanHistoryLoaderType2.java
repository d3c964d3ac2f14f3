/*
 * Singleton subclass of BeanHistoryLoader whose id and type are both 2, so it fetches, keys and
 * announces records as type 2.
 */
package shop.coin;

/**
 * 类型 2 的记录加载器（单例）
 */
public class BeanHistoryLoaderType2 extends BeanHistoryLoader {
    private static volatile BeanHistoryLoaderType2 instance;

    private BeanHistoryLoaderType2() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance even under
     * concurrent first calls.
     */
    public static BeanHistoryLoaderType2 getInstance() {
        if (instance == null) {
            synchronized (BeanHistoryLoaderType2.class) {
                if (instance == null) {
                    instance = new BeanHistoryLoaderType2();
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
