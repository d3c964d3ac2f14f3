/*
 * Text view that counts down whole seconds using a HandlerTimer, writing the remaining count as
 * text on each tick and clearing the text when it reaches zero. Starting a new countdown cancels
 * the previous timer, and detaching from the window cancels the timer too.
 */
package common.widget;

import android.content.Context;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import common.HandlerTimer;

public class CountdownTextView extends AppCompatTextView {
    private HandlerTimer timer;

    public CountdownTextView(Context context) {
        this(context, null);
    }

    public CountdownTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public long getRemain(){
        // Returns 0 before any countdown has been started.
        return timer!=null ? timer.getRemaining() : 0;
    }

    public void stopCountdown() {
        if (timer != null) {
            timer.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        if (timer != null) {
            timer.cancel();
        }
    }

    public void setCountdown(int seconds) {
        if (timer != null) {
            timer.cancel();
        }

        timer = new HandlerTimer();
        timer.startPeriodic(new HandlerTimer.TickListener() {
            @Override
            public void onTick(long milliSeconds) {
                // Converts elapsed milliseconds to whole seconds left. With 60 seconds and 15000
                // ms elapsed it shows 45; at zero the text is cleared rather than showing 0.
                long remain = seconds - (milliSeconds / 1000);
                if (remain == 0) {
                    setText("");
                } else {
                    setText(String.valueOf(remain));
                }
            }
        }, 1000, seconds);
    }
}
