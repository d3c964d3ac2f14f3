/*
 * Creates threads named with a caller-chosen prefix plus a counter, and reports each creation to a
 * listener, when one is reachable, along with a Throwable that records the creating call stack.
 */
package common.concurrent;

import androidx.annotation.NonNull;

import java.lang.ref.WeakReference;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.atomic.AtomicInteger;

import kotlin.jvm.internal.Intrinsics;

public final class NamedThreadFactory implements ThreadFactory {

	private final String threadName;
	/**
	 * Static, so one sequence is shared by every factory: numbers are unique across all prefixes,
	 * and a pool's first thread need not be #1.
	 */
	private static final AtomicInteger threadCounter = new AtomicInteger(1);
	/**
	 * Held weakly so this class never keeps the listener alive; a cleared reference just skips the
	 * notification.
	 */
	private static WeakReference<ThreadCreateListener> listener;

	public NamedThreadFactory(String threadName) {
		Intrinsics.checkNotNullParameter(threadName, "threadName");
		this.threadName = threadName;
	}

	@Override
	public Thread newThread(@NonNull Runnable r) {
		String threadName = this.threadName + "#" + NamedThreadFactory.threadCounter.getAndIncrement();
		WeakReference<ThreadCreateListener> listenerRef = listener;
		if (listenerRef != null) {
			ThreadCreateListener createListener = listenerRef.get();
			if (createListener != null) {
				createListener.onThreadCreated(threadName, new Throwable("create thread " + threadName));
			}
		}
        return new Thread(r, threadName);
    }

	public interface ThreadCreateListener {
		void onThreadCreated(String name, Throwable callee);
	}
}
