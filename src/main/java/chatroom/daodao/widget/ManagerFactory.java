/*
 * Zero-argument Kotlin function that the dialog's lazy uses as initializer; each invoke builds a
 * fresh TaskScheduler.
 */
package chatroom.daodao.widget;

import common.timer.TaskScheduler;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class ManagerFactory extends Lambda<TaskScheduler> implements Function0<TaskScheduler> {
    public static final ManagerFactory INSTANCE = new ManagerFactory();

    ManagerFactory() {
        super(0);
    }

    @Override
    public final TaskScheduler invoke() {
        return new TaskScheduler();
    }
}
