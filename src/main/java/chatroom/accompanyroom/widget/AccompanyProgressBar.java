/*
 * Inflates a layout with a progress bar area and a heart timer area, then shows only the progress
 * bar, set to 0 of 1200 with its time label at zero. setProgressMax can replace that limit after
 * construction. When the view leaves the window it stops its three timers and cancels its vibrator
 * and animator, nulling the references as it goes.
 */
package chatroom.accompanyroom.widget;

import android.animation.ObjectAnimator;
import android.content.Context;
import android.os.Vibrator;
import android.view.LayoutInflater;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.widget.TimerText;

public class AccompanyProgressBar extends RelativeLayout {
    private RelativeLayout progressBarLayout;
    private RelativeLayout heartTimerLayout;
    private Context context;
    private TimerText heartTimer;
    private Vibrator vibrator;

    public AccompanyProgressBar(Context context) {
        super(context);
        initView(context);
    }

    /**
     * Must finish before setProgressMax is used, since every view field is looked up here; the
     * constructor calls it first.
     */
    private void initView(Context context) {
        this.context = context;
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_progressbar, this);
        progressBarLayout = findViewById(R.id.accompany_progressbar_layout);
        heartTimerLayout = findViewById(R.id.accompany_heart_timer_layout);
        progressBar = findViewById(R.id.accompany_progressbar);
        progressBarTimerText = findViewById(R.id.accompany_progressbar_timer_text);
        heartTimer = findViewById(R.id.accompany_heart_timer);
        progressTimerText = findViewById(R.id.accompany_progress_timer_text);
        ImageView heartImage = findViewById(R.id.heart_img);
        progressBar.setMax(1200);
        progressBar.setProgress(0);
        // The label starts as the localized prefix joined with a zero time.
        progressBarTimerText.setText(this.context.getResources().getString(R.string.accompany_current_time) + "00:00:00");
        heartTimerLayout.setVisibility(GONE);
        progressBarLayout.setVisibility(VISIBLE);
    }

    private TimerText progressBarTimerText;
    private ProgressBar progressBar;
    private TimerText progressTimerText;

    /**
     * Each timer is null-checked because findViewById leaves a field null when the layout lacks
     * that id.
     */
    private void stopTimers() {
        if (progressBarTimerText != null) {
            progressBarTimerText.stopTimer();
        }

        if (heartTimer != null) {
            heartTimer.stopTimer();
        }

        if (progressTimerText != null) {
            progressTimerText.stopTimer();
        }
    }

    private FloatProperty<ImageView> imageTransition;
    private ObjectAnimator animator;

    private void cancelAnimator() {
        if (imageTransition != null) {
            imageTransition = null;
        }

        if (animator != null) {
            animator.cancel();
            animator = null;
        }
    }

    public void cancelVibrator() {
        if (vibrator != null) {
            vibrator.cancel();
            vibrator = null;
        }
    }

    /**
     * Each helper nulls what it releases, so a second detach finds nothing left to cancel.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        stopTimers();
        cancelVibrator();
        cancelAnimator();
    }

    public void setProgressMax(int max) {
        progressBar.setMax(max);
    }
}
