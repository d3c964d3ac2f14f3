/*
 * Timer task that, on each scheduled tick, posts one countdown step to the main thread, starting
 * from the dialog builder's configured seconds.
 */
package call.widget;

import android.os.Handler;
import android.os.Looper;

import java.util.TimerTask;

class CountdownTask extends TimerTask {
    int remainingSeconds;
    final TipDialog tipDialog;

    CountdownTask(TipDialog tipDialog) {
        this.tipDialog = tipDialog;
        this.remainingSeconds = tipDialog.builder.countdownSeconds;
    }

    @Override
    public void run() {
        // The timer thread must not touch views, so each tick is handed to the main looper.
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(new TickRunnable(this));
    }
}
