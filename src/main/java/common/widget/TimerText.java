/*
 * Shows a count of seconds as text and moves it by one on each tick of a periodic task. When order
 * is 0 it counts down from maxDuration to 0, and otherwise it counts up from 0. startTimer hands a
 * TimerTask to a TaskScheduler, and each run posts the update to the view's handler. There the
 * value changes, progress is reported, the end checks stop the scheduler and fire the reach-max
 * callback, and the new text goes to a time-change listener or into the view itself. formatTime
 * picks one of six layouts set by setFormat, which also swaps the shared DecimalFormat.
 */
package common.widget;

import android.content.Context;
import android.text.TextUtils;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.weakrun.WeakRunnable;

import java.lang.ref.WeakReference;
import java.text.DecimalFormat;
import java.util.TimerTask;

public class TimerText extends AppCompatTextView {
    protected TaskScheduler timer;
    /**
     * The formatters split this value by 60 and 3600. A tick clamps it at 0 and stops the timer at
     * maxDuration.
     */
    private int currentDuration;// 用于计时的值
    private ReachMaxListener reachMaxListener;
    private ProgressListener progressListener;
    private TimeChangeListener timeChangeListener;
    /**
     * The pattern adds a literal double-quote mark, so 5 prints as 05". setFormat swaps in plain
     * 00 for formats 3 and 4, which also use this field.
     */
    private DecimalFormat decimalFormat = new DecimalFormat("00\"");
    /**
     * Only 0 is tested, so any value other than 0 counts up.
     */
    private int order;// 1 增序   0  减序
    /**
     * This is also the start value of a countdown in restart and reset. Changing it does not move
     * currentDuration.
     */
    private int maxDuration = 3600;// 最长计时时间，超时后自动停止
    /**
     * setFormat and formatTime also handle 3 to 6, and any other value prints the bare count.
     */
    private int format = 1;// 1为分秒 2为纯秒

    private String prefix = "";
    private String suffix = "";


    public TimerText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public TimerText(Context context) {
        super(context);
    }

    /**
     * Leaves out the hour part when it is zero. With the plain pattern, 3725 gives 01:02:05 and
     * 125 gives 02:05.
     */
    private String formatHourMinuteSecond(int duration) {
        int h = duration / 3600;
        duration -= h * 3600;
        int m = duration / 60;
        duration -= (m * 60);
        int s = duration;
        StringBuffer sb = new StringBuffer();
        if (h > 0) {
            sb.append(decimalFormat.format(h));
            sb.append(":");
        }
        sb.append(decimalFormat.format(m));
        sb.append(":");
        sb.append(decimalFormat.format(s));
        return sb.toString();
    }

    /**
     * Always prints the hour part, so 125 gives 00:02:05.
     */
    private String formatHhMmSs(int duration) {
        int hour = duration / 3600;
        duration -= hour * 3600;
        int minute = duration / 60;
        duration -= minute * 60;
        int second = duration;
        StringBuffer sb = new StringBuffer();
        sb.append(decimalFormat.format(hour));
        sb.append(":");
        sb.append(decimalFormat.format(minute));
        sb.append(":");
        sb.append(decimalFormat.format(second));
        return sb.toString();
    }

    /**
     * Uses its own plain pattern, so setFormat does not affect it. Minutes are never carried into
     * hours: 3725 gives 62:05.
     */
    private String formatMinuteSecond(int duration) {
        int min = duration / 60;
        int sec = duration % 60;
        DecimalFormat decimalFormat = new DecimalFormat("00");
        return decimalFormat.format(min) + ":" + decimalFormat.format(sec);
    }


    /**
     * A set listener gets the string and the view's own text is left alone. Without a listener,
     * the shown text is recomputed from currentDuration.
     */
    private void notifyTimeChange(String time) {
        if (timeChangeListener != null) {
            timeChangeListener.onTimeChanged(time);
        } else {
            setText(formatTime(currentDuration));
        }
    }

    public void setAffixes(String prefix, String suffix) {
        this.prefix = prefix;
        this.suffix = suffix;
    }

    /**
     * Cancels any running ticks and schedules one fresh periodic task on a new scheduler.
     */
    public void restart() {
        // A countdown starts from the limit and a count-up starts from zero.
        if (order == 0) {
            currentDuration = maxDuration;
        } else {
            currentDuration = 0;
        }
        startTimer();
    }

    public static interface ReachMaxListener {
        void onReachMax(int currentDuration);
    }

    public static interface ProgressListener {
        /**
         * Called on each tick with the value before it is clamped to 0.
         */
        void onProgress(int curValue, int maxValue);
    }

    public static interface TimeChangeListener {
        void onTimeChanged(String timeString);
    }

    /**
     * Holds its target only weakly, so calls do nothing once the target has been collected. The
     * caller must keep its own reference for callbacks to continue.
     */
    public static class WeakProgressListener implements ProgressListener {

        private WeakReference<ProgressListener> listenerRef;

        public WeakProgressListener(ProgressListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onProgress(int curValue, int maxValue) {
            ProgressListener listener = listenerRef.get();
            if (listener != null) {
                listener.onProgress(curValue, maxValue);
            }
        }
    }

    public void stopTimer() {
        // A TimerTask that is still running checks timer before posting, so nulling it also stops
        // further posts from that task.
        if (timer != null) {
            timer.cancelScheduled();
            timer = null;
        }
    }

    public int getCurrentDuration() {
        return currentDuration;
    }

    public int getFromat() {
        return format;
    }

    public int getMaxDuration() {
        return maxDuration;
    }

    public int getOrder() {
        return order;
    }

    public TaskScheduler getTimer() {
        return timer;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Stops ticking once the view leaves the window.
        stopTimer();
    }

    public void start() {
        startTimer();
    }

    public void stop() {
        stopTimer();
    }

    public void startTimer() {
        // Cancels any earlier scheduler first, so repeated starts never stack two tick streams.
        // Unlike restart, the current value is kept.
        stopTimer();
        if (timer == null) {
            timer = new TaskScheduler();
        }

        timer.schedulePeriodic(new TimerTask() {
            @Override
            public void run() {
                // This runs off the UI thread. getHandler is null while the view is detached, so
                // such ticks are dropped; otherwise the tick's changes run inside the posted
                // runnable.
                if (getHandler() != null && timer != null) {
                    getHandler().post(new WeakRunnable(() -> {
                        if (order == 0) {
                            currentDuration--;
                        } else {
                            currentDuration++;
                        }

                        // For one tick this can be -1, when a countdown was started at 0.
                        notifyProgress(currentDuration, maxDuration);
                        // 当currentDuration减到负值时，修改为0
                        if (currentDuration < 0) {
                            currentDuration = 0;
                        }


                        // Example: counting down from 3 shows 2, 1, 0 and calls onReachMax(0) on
                        // the third tick. A count-up that reaches 0 only stops.
                        if (currentDuration == 0) {
                            stopTimer();
                            if (order == 0 && reachMaxListener != null) {
                                reachMaxListener.onReachMax(currentDuration);
                            }
                        }
                        // 当限制时间已到，结束计时
                        if (currentDuration >= maxDuration) {
                            // Counting up with maxDuration 3600 calls onReachMax(3600) and then
                            // stops.
                            if (reachMaxListener != null) {
                                reachMaxListener.onReachMax(currentDuration);
                            }
                            stopTimer();
                        }

                        // The text still refreshes on the tick that stopped the timer, so the
                        // final value is shown.
                        String time = formatTime(currentDuration);
                        LogUtil.d4("TimerText time chg: " + time);
                        notifyTimeChange(time);
                    }));
                }
            }
        }, 1000, 1000);
    }

    public void setCurrentDuration(int currentDuration) {
        this.currentDuration = currentDuration;
        notifyTimeChange(formatTime(currentDuration));
    }

    /**
     * Formats 3 and 4 need plain two-digit parts with no quote mark. Every other format gets the
     * quoted pattern back.
     */
    public void setFormat(int format) {
        this.format = format;
        if (format == 3 || format == 4) {
            decimalFormat = new DecimalFormat("00");
        } else {
            decimalFormat = new DecimalFormat("00\"");
        }
    }

    public void setMaxDuration(int maxDuration) {
        this.maxDuration = maxDuration;
    }

    /**
     * The listener is held weakly, so a lambda that nothing else references may stop getting calls
     * after garbage collection.
     */
    public void setOnGetCurrentListener(ProgressListener listener) {
        this.progressListener = new WeakProgressListener(listener);
    }

    public void setOnReachMax(ReachMaxListener listener) {
        this.reachMaxListener = listener;
    }

    public void setOnTimeChangeListener(TimeChangeListener timeChangeListener) {
        this.timeChangeListener = timeChangeListener;
    }

    public void setOrder(int order) {
        this.order = order;
    }

    /**
     * Example: format 1 gives 65 as 1'05" and 42 as 42"; format 2 gives 42s. Formats 2, 5, 6 and
     * the default read currentDuration rather than the argument.
     */
    public String formatTime(int duration) {
        switch (format) {
            case 1:
                // Negative input skips the minute split, so -3 prints as -03".
                if (duration < 0) {
                    return decimalFormat.format(duration);//- 赋值时取负数
                }
                int min = duration / 60;// 秒数不满1分钟时只显示（秒）
                if (min > 0) {
                    return min + "\'" + decimalFormat.format(duration % 60);
                } else {
                    return decimalFormat.format(duration);
                }
            case 2:
                return String.format("%ss", currentDuration);
            case 3: {
                String s = formatHourMinuteSecond(duration);
                return TextUtils.concat(prefix, s, suffix).toString();
            }
            case 4: {
                String s = formatHhMmSs(duration);
                return TextUtils.concat(prefix, s, suffix).toString();
            }
            case 5: {
                String s = String.valueOf(currentDuration);
                return TextUtils.concat(prefix, s, suffix).toString();
            }
            case 6: {
                return formatMinuteSecond(currentDuration);
            }

            default:
                return String.valueOf(currentDuration);
        }
    }

    public void notifyProgress(int curValue, int maxValue) {
        if (progressListener != null) {
            progressListener.onProgress(curValue, maxValue);
        }
    }

    public void clearProgressListener() {
        if (progressListener != null) {
            progressListener = null;
        }
    }

    public void clearTimeChangeListener() {
        if (timeChangeListener != null) {
            timeChangeListener = null;
        }
    }

    /**
     * Unlike restart, this does not start ticking. It also drops the progress listener but keeps
     * the time-change listener.
     */
    public void reset() {
        clearProgressListener();
        stopTimer();
        if (order == 0) {
            currentDuration = maxDuration;
        } else {
            currentDuration = 0;
        }
        notifyTimeChange(formatTime(currentDuration));
    }

    /**
     * setOnTimeChangeListener stores whatever it is given, so the listener is held weakly only
     * when the caller passes this wrapper.
     */
    public static class WeakTimeChangeListener implements TimeChangeListener {

        private WeakReference<TimeChangeListener> listenerRef;

        public WeakTimeChangeListener(TimeChangeListener listener) {
            this.listenerRef = new WeakReference<>(listener);
        }

        @Override
        public void onTimeChanged(String timeString) {
            TimeChangeListener listener = listenerRef.get();
            if (listener != null) {
                listener.onTimeChanged(timeString);
            }
        }
    }
}
