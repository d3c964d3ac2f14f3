/*
 * A single loader for type 1 that reports 1 as both its id and its type. It is created on first
 * use by getInstance.
 */
package shop.coin;

/**
 * 类型 1 的记录加载器（单例）
 */
public class BeanHistoryLoaderType1 extends BeanHistoryLoader {
    /**
     * volatile lets another thread see only a fully built instance after the unlocked null check.
     */
    private static volatile BeanHistoryLoaderType1 instance;

    private BeanHistoryLoaderType1() {
    }

    public static BeanHistoryLoaderType1 getInstance() {
        if (instance == null) {
            synchronized (BeanHistoryLoaderType1.class) {
                if (instance == null) {
                    instance = new BeanHistoryLoaderType1();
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
