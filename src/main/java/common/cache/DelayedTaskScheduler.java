/*
 * Runs a one-shot expiry per key. schedule arms a task on a Timer shared by every instance, cancel
 * disarms it, and a task that fires removes its own entry and passes the key to the listener on
 * the timer thread. The pendingTasks map is locked by its own monitor and decides two things:
 * whether a key is already pending, and whether a fired task still counts.
 */
package common.cache;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class DelayedTaskScheduler<T> {

	public interface Listener<T> {
		public void onExpired(DelayedTaskScheduler<T> sender, T data);
	}
	
	private class ExpiryTask extends TimerTask {
		Object key;
		public ExpiryTask(Object key) {
			this.key = key;
		}
		
		@Override
		public void run() {
			TimerTask task;
            synchronized (pendingTasks) {
            	task = pendingTasks.remove(key);
            }
            
            // A null result means cancel already took the entry, so a cancelled key never reaches
            // the listener, even if the timer thread had started run.
            if (task != null) {
            	if(listener != null)
            		listener.onExpired(DelayedTaskScheduler.this, (T)key);
            }
		}
		
	}

	private static Timer timer = new Timer();
	private Map<T,TimerTask> pendingTasks = new HashMap<T, TimerTask>();
	private Listener<T> listener;

	public void setListener(Listener<T> listener) {
		this.listener = listener;
	}
	
	public void schedule(T key, int timeout) {
		synchronized(pendingTasks) {
			// A key that is already pending keeps its first deadline; scheduling it again neither
			// restarts nor extends it.
			if (pendingTasks.containsKey(key))
				return;

			ExpiryTask task = new ExpiryTask(key);
			pendingTasks.put(key, task);
			timer.schedule(task, timeout);
		}

	}

	public boolean cancel(T key) {
		synchronized(pendingTasks) {
			TimerTask task = pendingTasks.remove(key);
			if(task != null) {
				task.cancel();
				return true;
			}
			return false;
		}
	}
	
	
}
