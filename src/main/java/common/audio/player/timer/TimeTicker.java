/*
 * Calls a listener on the main thread every intervalMillis, using a Handler message that reposts
 * itself.
 */
package common.audio.player.timer;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

public class TimeTicker {
    private final static int CALLBACK = 1;
    private int intervalMillis;
    private TimeListener listener;
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == CALLBACK) {
                listener.onTimeChanged();
                // The repost comes after the listener returns, so each period is the interval plus
                // the listener's run time.
                sendEmptyMessageDelayed(CALLBACK, intervalMillis);
            }
        }
    };

    public TimeTicker(int intervalMillis, TimeListener listener) {
        this.intervalMillis = intervalMillis;
        this.listener = listener;
    }

    public void start() {
        // The first tick fires at once. Calling start twice runs two chains, and stop removes
        // both.
        handler.sendEmptyMessage(CALLBACK);
    }


    public void stop() {
        handler.removeMessages(CALLBACK);
    }

    public interface TimeListener{
        void onTimeChanged();
    }
}
