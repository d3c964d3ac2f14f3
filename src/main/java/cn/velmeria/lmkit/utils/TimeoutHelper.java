/*
 * Schedules per-key timeouts and reports each expiry through a callback. The task and cancel both
 * remove the key's map entry under the map's lock, so a key for which cancel returns true never
 * fires.
 */
package cn.velmeria.lmkit.utils;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class TimeoutHelper<T> {

    /**
     * Static, so every helper shares one timer thread; all callbacks run there, and a slow one
     * delays other timeouts.
     */
    private static Timer timer = new Timer();

    private Map<T, TimerTask> timeroutMap = new HashMap<T, TimerTask>();
    /**
     * A tag set by the caller; the timeout logic never reads it.
     */
    private int id;
    private OnTimeoutCallback<T> callback;

    public interface OnTimeoutCallback<T> {
        void onTimeout(TimeoutHelper<T> timeReqIdHelper, T id);
    }

    private class TimeoutTask extends TimerTask {
        T taskId;

        public TimeoutTask(T taskId) {
            this.taskId = taskId;
        }

        @Override
        public void run() {
            TimerTask timerTask = null;
            synchronized (timeroutMap) {
                timerTask = timeroutMap.remove(taskId);
            }
            // The callback runs outside the lock, on the timer thread, and only if this task was
            // still pending.
            if (timerTask != null && callback != null) {
                callback.onTimeout(TimeoutHelper.this, taskId);
            }
        }
    }

    public boolean cancel(T id) {
        synchronized (timeroutMap) {
            TimerTask oldTimerTask = timeroutMap.remove(id);
            if (oldTimerTask != null) {
                oldTimerTask.cancel();
                return true;
            }
            return false;
        }
    }

    public int getId() {
        return id;
    }

    public boolean isRequest(T id) {
        synchronized (timeroutMap) {
            return timeroutMap.containsKey(id);
        }
    }

    public void request(T id, int delay) {
        synchronized (timeroutMap) {
            // A key that is already pending keeps its first deadline; a second request does not
            // reset it.
            if (timeroutMap.containsKey(id)) {
                return;
            }
            TimerTask timerTask = new TimeoutTask(id);
            timeroutMap.put(id, timerTask);
            // delay is in milliseconds; a negative value makes Timer.schedule throw.
            timer.schedule(timerTask, delay);
        }
    }

    public void setCallback(OnTimeoutCallback<T> callback) {
        this.callback = callback;
    }

    public void setId(int id) {
        this.id = id;
    }
}
