/*
 * Runs each submitted task synchronously on the caller's thread under one shared lock, so
 * submitted tasks never overlap; null is ignored.
 */
package call.control;

/**
 * 串行任务，提交的任务在同一把锁下串行执行
 */
public class CallSyncTask {

    private static final Object LOCK = new Object();


    public static void submit (Runnable runnable) {
        if (runnable == null) return;
        synchronized (LOCK) {
            CallManager.log("CallSyncTask.submit(), task run");
            runnable.run();
        }
    }

}
