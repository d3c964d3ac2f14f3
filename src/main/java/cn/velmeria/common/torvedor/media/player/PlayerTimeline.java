/*
 * Fires a callback repeatedly on the main thread. start() sends one message, and handleMessage
 * calls the listener and then schedules the same message again after mInterval milliseconds, so
 * the loop feeds itself until stop() removes the pending message. The same handler also runs
 * one-off delayed runnables.
 */
package cn.velmeria.common.torvedor.media.player;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/**
 * 播放器进度
 */
public final class PlayerTimeline {

    private static final int MSG_UPDATE_TIMELINE = 1;
    /**
     * The default tick spacing in milliseconds, giving about ten callbacks per second.
     */
    public static final int DEFAULT_INTERVAL = 100;
    private final OnTimeChangeListener mCallback;
    private final int mInterval;
    private final Handler mHandler;

    public interface OnTimeChangeListener {
        void onTimeChanged();
    }

    public PlayerTimeline(OnTimeChangeListener callback) {
        this(DEFAULT_INTERVAL, callback);
    }

    public PlayerTimeline(int interval, OnTimeChangeListener callback) {
        mInterval = interval;
        mCallback = callback;
        // Binding to the main looper makes every tick and every posted runnable run on the UI
        // thread, whichever thread built this object.
        mHandler = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                if (msg.what == MSG_UPDATE_TIMELINE) {
                    mCallback.onTimeChanged();
                    // Rescheduling comes after the callback, so the gap is measured from the end
                    // of one tick. With the default of 100, a tick at time 0 queues the next one
                    // for about 100.
                    sendEmptyMessageDelayed(MSG_UPDATE_TIMELINE, mInterval);
                }
            }
        };
    }

    public void postDelayed(Runnable runnable, int delay) {
        if (runnable != null) {
            mHandler.postDelayed(runnable, delay);
        }
    }

    /**
     * Sends the first tick at once. Each call starts its own chain of messages.
     */
    public void start() {
        mHandler.sendEmptyMessage(MSG_UPDATE_TIMELINE);
    }

    /**
     * Clears only the tick messages; runnables queued by postDelayed still run.
     */
    public void stop() {
        mHandler.removeMessages(MSG_UPDATE_TIMELINE);
    }

    public static final Companion Companion = new Companion();

    public static final class Companion {

        private Companion() {
        }
    }

}
