/*
 * Shows a circular progress bar that fills over a fixed span after startProgress and then hides
 * again. The view builds a ProgressTimer with step 200 and maximum 10000, and the timer runs a
 * periodic task on a TaskScheduler that adds step to progress on each tick and pushes it to the
 * bar off the UI thread. When progress reaches the maximum, the task cancels its scheduler and
 * posts a view reset to the UI thread. Detaching the view cancels the timer and resets the views
 * at once.
 */
package call.singlematch.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.timer.TaskScheduler;
import common.widget.CircleProgressBar;

import java.lang.ref.WeakReference;
import java.util.TimerTask;

public class SingleMatchSincereTalkView extends RelativeLayout {

    /**
     * Serves both as the per-tick increment and as the tick period.
     */
    private int step = 200;
    private CircleProgressBar progressBar;
    private ImageView background;
    private ProgressTimer progressTimer;

    public SingleMatchSincereTalkView(Context context) {
        super(context);
        initView(context);
    }

    public SingleMatchSincereTalkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        RelativeLayout.inflate(context, R.layout.view_single_match_sincere_talk, this);
        progressBar = findViewById(R.id.single_match_sincere_talk_progress);
        background = findViewById(R.id.single_match_sincere_talk_bg);
        // With 200 per tick and a maximum of 10000, the bar completes on the 50th tick.
        progressTimer = new ProgressTimer(progressBar, background, step, 10000);
    }

    public void startProgress() {
        if (progressTimer != null) {
            progressTimer.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (progressTimer != null) {
            progressTimer.cancelTimer();
        }
    }

    /**
     * Holds the views only through weak references, so a pending tick does not keep them
     * reachable; progress, running and timer are shared between the UI thread and the scheduler's
     * task.
     */
    public static class ProgressTimer {
        private TaskScheduler timer;
        private WeakReference<CircleProgressBar> progressBarRef;
        private WeakReference<ImageView> backgroundRef;
        private final int step;
        private final int maxValue;
        private int progress;
        private boolean running;

        public ProgressTimer(CircleProgressBar progressBar, ImageView background, int step, int maxValue) {
            this.progressBarRef = new WeakReference<>(progressBar);
            this.step = step;
            this.maxValue = maxValue;
            this.backgroundRef = new WeakReference<>(background);
        }

        /**
         * Returns the bar to zero, hides it and deselects the background; it does nothing once the
         * bar has been collected.
         */
        private void resetView() {
            if (progressBarRef.get() != null) {
                progressBarRef.get().setProgress(0);
                progressBarRef.get().setVisibility(INVISIBLE);
                backgroundRef.get().setSelected(false);
            }
        }

        private void onFinished() {
            running = false;
            // Ticks run on the scheduler's thread, so the view reset is handed to
            // Dispatcher.runOnUiThread.
            Dispatcher.runOnUiThread(this::resetView);
        }

        /**
         * Resets the views directly on the calling thread, and does nothing when no scheduler is
         * active.
         */
        public void cancelTimer() {
            if (timer != null) {
                timer.cancelScheduled();
                timer = null;
                running = false;
                resetView();
            }
        }

        /**
         * Returns early while ticks are running; otherwise restarts from zero with a fresh
         * scheduler, shows the bar and selects the background before the first tick.
         */
        public void start() {
            if (running) {
                return;
            }

            timer = new TaskScheduler();
            progress = 0;
            progressBarRef.get().setVisibility(VISIBLE);
            progressBarRef.get().setMaxProgress(maxValue);
            backgroundRef.get().setSelected(true);
            // The first tick has no delay: the bar shows 200, 400 and so on up to 9800, and the
            // tick that reaches 10000 finishes instead of drawing.
            timer.schedulePeriodic(new TimerTask() {
                @Override
                public void run() {
                    running = true;
                    CircleProgressBar bar = progressBarRef.get();
                    progress += step;
                    // A collected bar also ends the run, so ticks stop once the view is gone.
                    if (progress < maxValue && bar != null) {
                        bar.setProgressNotInUiThread(progress);
                    } else {
                        // 计时器结束的逻辑
                        onFinished();

                        // Clears the scheduler so a later cancelTimer finds nothing to cancel.
                        if (timer != null) {
                            timer.cancelScheduled();
                            timer = null;
                        }
                    }
                }
            }, 0L, step);
        }
    }
}
