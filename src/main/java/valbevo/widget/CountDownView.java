/*
 * Shows a label and a two-digit seconds count that counts down from the value passed to
 * setCountdown. setCountdown must come before startTimer, because it stores the total, makes the
 * views visible and shows the raw number, and startTimer reads that total. Each timer tick derives
 * the remaining seconds from the elapsed milliseconds. At zero the view hides itself and, when the
 * game state is 4, posts an empty message through MessageProxy. Detaching or restarting cancels
 * the running timer.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.HandlerTimer;

import valbevo.manager.ValbeVoManager;

import java.util.Locale;

public class CountDownView extends LinearLayout {
    private TextView titleText;
    private TextView secondsText;

    private HandlerTimer countdownTimer;
    private int totalSeconds;

    public CountDownView(Context context) {
        this(context, null);
    }

    private String formatSeconds(long seconds) {
        // Pads to at least two digits using the default locale: 5 becomes 05, and 120 stays 120.
        return String.format(Locale.getDefault(), "%02d", seconds);
    }

    private void initViews(Context c) {
        setOrientation(VERTICAL);
        setGravity(Gravity.CENTER);

        LayoutParams layoutParams;

        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        titleText = new TextView(c);
        titleText.setText(R.string.draw_guess_count_down_timer);
        titleText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 10);
        titleText.setTextColor(0xffffffff);
        titleText.setGravity(Gravity.BOTTOM);
        // Both texts stay hidden until setCountdown shows them.
        titleText.setVisibility(View.GONE);
        addView(titleText, layoutParams);

        secondsText = new TextView(c);
        layoutParams = new LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        secondsText.setTextSize(TypedValue.COMPLEX_UNIT_SP, 16);
        secondsText.setTextColor(0xFFF23A4B);
        secondsText.setVisibility(View.GONE);
        addView(secondsText, layoutParams);

    }

    public void cancelTimer() {
        if (countdownTimer != null) {
            countdownTimer.cancel();
            countdownTimer = null;
        }
    }

    public void startTimer() {
        // Cancelling first means a second start restarts from the full total instead of running
        // two timers.
        cancelTimer();

        // 设置了非法时间
        if (totalSeconds <= 0) {
            return;
        }

        countdownTimer = new HandlerTimer();
        countdownTimer.startWithDelay(new HandlerTimer.TickListener() {
                                          @Override
                                          public void onTick(long passMillisecond) {
                                              // Elapsed time is truncated to whole seconds: with a
                                              // 30 second total, 1999 ms elapsed still shows 29.
                                              long passSeconds = passMillisecond / 1000;
                                              long secondsMinus = totalSeconds - passSeconds;

                                              // Reaching or passing zero displays 00 and hides the
                                              // whole view; the message is posted only in game
                                              // state 4.
                                              if (secondsMinus <= 0) {
                                                  secondsText.setText(formatSeconds(0));
                                                  setVisibility(GONE);
                                                  if (ValbeVoManager.getGameState() == 4) {
                                                      MessageProxy.sendEmptyMessage(40310003);
                                                  }
                                              } else {
                                                  secondsText.setText(formatSeconds(secondsMinus));
                                              }
                                          }
                                      }, 1000,
                1000, totalSeconds);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
    }

    public void setCountdown(int totalSeconds) {
        this.totalSeconds = totalSeconds;

        setVisibility(View.VISIBLE);
        titleText.setVisibility(View.VISIBLE);
        secondsText.setVisibility(View.VISIBLE);
        // The number is shown without padding, so 5 appears as 5 until the first tick formats it.
        secondsText.setText(String.valueOf(this.totalSeconds));
    }

    public CountDownView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CountDownView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }
}
