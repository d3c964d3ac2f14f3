/*
 * Wraps a Runnable weakly and forwards run to it. The caller must hold the wrapped Runnable
 * strongly elsewhere, or it may be collected and run will do nothing.
 */
package common.weakrun;

import java.lang.ref.WeakReference;

/**
 * 弱引用封装的Runnable，目标被回收后不再执行
 */
public class WeakRunnable implements Runnable {

    private WeakReference<Runnable> target;

    public WeakRunnable(Runnable target) {
        this.target = new WeakReference<>(target);
    }

    @Override
    public void run() {
        Runnable target = this.target.get();
        if (target != null) {
            target.run();
        }
    }
}
