/*
 * Lists live threads by climbing to the root thread group and enumerating it recursively.
 */
package cn.velmeria.lmkit.debug;

/**
 * Thread listings for the debug screens.
 */
public final class DebugUtil {

    private DebugUtil() {
    }

    /**
     * Every live thread of the process.
     */
    public static Thread[] findAllThreads() {
        ThreadGroup root = Thread.currentThread().getThreadGroup();
        while (root.getParent() != null) {
            root = root.getParent();
        }
        // activeCount is only an estimate, so the array gets headroom; if enumerate fills it,
        // threads may be missing and the loop doubles it, e.g. 10 active gives 28 slots, then 56.
        Thread[] threads = new Thread[root.activeCount() * 2 + 8];
        int count;
        while ((count = root.enumerate(threads, true)) == threads.length) {
            threads = new Thread[threads.length * 2];
        }
        Thread[] result = new Thread[count];
        System.arraycopy(threads, 0, result, 0, count);
        return result;
    }

    public static int allThreads() {
        return findAllThreads().length;
    }
}
