/*
 * Shows the seconds left of a speaking limit, counted from a given start time; the limit is 180
 * unless startWithLimit sets another. startCountdown computes the time already used, shows the
 * remaining value at once and schedules a TaskScheduler task that decrements it once per second.
 * stopCountdown cancels the task, and the task calls it itself once the count reaches zero.
 */
package chatroom.core.widget;

import android.content.Context;
import android.os.Handler;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;

import java.util.Date;
import java.util.TimerTask;

/**
 * 计时器
 */

public class TimeLimitTextView extends AppCompatTextView {
    private TaskScheduler countdownTimer;
    private int totalSeconds = 180;
    private int remainingSeconds;

    public TimeLimitTextView(Context context) {
        super(context);
    }

    public TimeLimitTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    private Runnable updateRunnable = new Runnable() {
        @Override
        public void run() {
            setText(formatTime(remainingSeconds));
        }
    };

    private String formatTime(int seconds) {
        return getContext().getString(R.string.chat_room_set_time_limit_unit, seconds);
    }


    public void startCountdown(long startTime) {
        long nowTime = System.currentTimeMillis();
        // A start time of 0 or less counts as now, so the full limit is shown.
        if (startTime <= 0) {
            startTime = nowTime;
        }
        // Counts elapsed whole seconds, truncated; for example, 2500 ms since the start gives 2,
        // leaving 178 of 180.
        int seconds = (int) ((nowTime - startTime) / 1000f);
        remainingSeconds = totalSeconds - seconds;
        // Any earlier timer is cancelled so a restart does not leave two tasks decrementing the
        // same counter.
        if (countdownTimer != null) {
            countdownTimer.cancelScheduled();
            countdownTimer = null;
        }
        setText(formatTime(remainingSeconds));
        countdownTimer = new TaskScheduler();
        TimerTask task = new TimerTask() {
            @Override
            public void run() {
                // Runs on the timer thread, so the text update is posted to the view's handler.
                // Ticks keep counting while detached; text updates are posted only while attached.
                if (countdownTimer != null) {
                    remainingSeconds--;
                    Handler handler = getHandler();
                    if (handler != null) {
                        handler.post(updateRunnable);
                    }
                }
                // The decrement happens before this check, so a count that started positive stops
                // at 0.
                if (remainingSeconds <= 0) {
                    stopCountdown();
                }
            }
        };
        // The first tick lands on the next whole second since the start, then repeats every 1000
        // ms. With 2500 ms elapsed, it lands 3000 ms after the start, which is 500 ms from now.
        countdownTimer.scheduleAt(task, new Date(startTime + (seconds + 1) * 1000), 1000);

    }

    public void startWithLimit(long startTime, int timeLimit) {
        totalSeconds = timeLimit;
        startCountdown(startTime);
    }

    public void stopCountdown() {
        if (countdownTimer != null) {
            countdownTimer.cancelScheduled();
            countdownTimer = null;
        }
    }
}
