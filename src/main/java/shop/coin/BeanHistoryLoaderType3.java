/*
 * Singleton subclass of BeanHistoryLoader whose id and type are both 3, so it fetches, keys and
 * announces records as type 3.
 */
package shop.coin;

/**
 * 类型 3 的记录加载器（单例）
 */
public class BeanHistoryLoaderType3 extends BeanHistoryLoader {

    private static volatile BeanHistoryLoaderType3 instance;

    private BeanHistoryLoaderType3() {
    }

    /**
     * Double-checked locking on the volatile field creates one shared instance even under
     * concurrent first calls.
     */
    public static BeanHistoryLoaderType3 getInstance() {
        if (instance == null) {
            synchronized (BeanHistoryLoaderType3.class) {
                if (instance == null) {
                    instance = new BeanHistoryLoaderType3();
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
