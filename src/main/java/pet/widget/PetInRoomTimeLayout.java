/*
 * Shows a pet's remaining time in a room as a once-per-second countdown, plus a floating "+N"/"-N"
 * text whenever a new remaining time differs from the one last shown. updateTime stores the new
 * total and starts a fresh HandlerTimer whose ticks call onTick. onTick derives the displayed
 * seconds from the elapsed milliseconds, and when the count reaches zero it reports to PetManager
 * and stops. lastSeconds holds the value most recently shown, and showTimeChange measures its
 * difference from that value. Detaching from the window stops both the timer and the change
 * animation.
 */
package pet.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.pet.PetManager;

import app.AppState;

import cn.velmeria.pengpeng.R;

import common.HandlerTimer;

import java.util.Locale;

public class PetInRoomTimeLayout extends RelativeLayout {

    private TextView remainingTimeView;
    private TextView changedTimeView;

    /**
     * 剩余时间倒计时
     */
    private HandlerTimer countDownTimer;

    /**
     * Read once in initViews; the format takes a sign string followed by a number.
     */
    private String changedTimeFormat;

    /**
     * 剩余时间（单位：秒）
     */
    private int remainingSeconds;

    /**
     * 变化文本动画时长
     */
    private int changeAnimDuration = 3000;

    /**
     * 上一次的剩余时间
     */
    private int lastSeconds;

    public PetInRoomTimeLayout(Context context) {
        this(context, null);
    }

    public PetInRoomTimeLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetInRoomTimeLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Fills the app string resource with the seconds value, so the wording comes from resources
     * and not from this code.
     */
    private String formatRemainingText(long remain) {
        return AppState.getApplication().getString(R.string.pet_in_room_remaining_time, remain);
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_pet_in_room_time, this);
        remainingTimeView = findViewById(R.id.pet_in_room_remaining_time);
        changedTimeView = findViewById(R.id.pet_in_room_changed_time);

        changedTimeFormat = context.getString(R.string.pet_in_room_changed_time);

        // Lets the change text float above the layout's bounds without being clipped.
        setClipChildren(false);
    }

    private void onTick(long ms) {
        // Treats ms as the elapsed time since the countdown started; integer division truncates,
        // e.g. remainingSeconds 60 and ms 5400 give 60 - 5 = 55.
        long _sec = remainingSeconds - ms / 1000;
        lastSeconds = (int) _sec;
        // At zero or below the text is not updated, so the last positive value stays on screen
        // while PetManager receives the non-positive value.
        if (_sec <= 0) {
            PetManager.updatePetStatus((int) _sec);
            cancelTimer();
        } else {
            remainingTimeView.setText(formatRemainingText(_sec));
        }
    }

    /**
     * 隐藏变化文本
     */
    private void hideChangeText() {
        changedTimeView.setVisibility(INVISIBLE);
    }

    /**
     * 取消计时器
     */
    public void cancelTimer() {
        if (countDownTimer != null) {
            countDownTimer.cancel();
            countDownTimer = null;
        }
    }

    public void updateTime(int seconds, int changeType) {
        // This must run before remainingSeconds and lastSeconds are overwritten below, because
        // showTimeChange compares the new value against the last ticked value.
        if (remainingSeconds > 0) {
            /*
             * 当原倒计时大于 0 才展示变化动效，
             *
             * 首次显示剩余时间的时候不显示变化动效
             */
            showTimeChange(seconds, changeType);
        }
        remainingSeconds = seconds;
        lastSeconds = seconds;
        // A non-positive total is stored but leaves the text and timer untouched; PetRoomLayout
        // cancels and hides this view itself in that case.
        if (remainingSeconds <= 0) {
            return;
        }
        // Stops any running countdown first, so only one timer writes to the text at a time.
        cancelTimer();
        remainingTimeView.setText(formatRemainingText(remainingSeconds));
        countDownTimer = new HandlerTimer();
        countDownTimer.startWithDelay(PetInRoomTimeLayout.this::onTick,
                1000L, 1000L, remainingSeconds);
    }

    public void showTimeChange(int seconds, int changeType) {
        if (changeType == -1) {
            return;
        }
        // Example: last shown 55, new value 115 gives +60; with changeType 1 it is shown, with
        // changeType 0 it is dropped.
        int changedSeconds = seconds - lastSeconds;
        // 变化方向与时间差正负不匹配时不展示
        if (changeType == 1 && changedSeconds <= 0) {
            return;
        }
        if (changeType == 0 && changedSeconds >= 0) {
            return;
        }

        // The sign is passed as its own string and the magnitude through Math.abs, so -30 is shown
        // with "-" and 30.
        changedTimeView.setText(String.format(Locale.getDefault(), changedTimeFormat
                , (changedSeconds > 0 ? "+" : "-")
                , Math.abs(changedSeconds)));
        // Resets position, scale and alpha before each run, so a change that arrives mid-animation
        // starts again from the fully visible state.
        changedTimeView.setTranslationY(0);
        changedTimeView.setVisibility(VISIBLE);
        // A pivot at the top-left corner makes the 0.9 scale shrink toward that corner.
        changedTimeView.setPivotX(0);
        changedTimeView.setPivotY(0);
        changedTimeView.setScaleX(1);
        changedTimeView.setScaleY(1);
        changedTimeView.setAlpha(1f);
        // Over changeAnimDuration (3000 ms) the text rises by twice its height, fades to 0.1 and
        // shrinks, then hideChangeText makes it invisible.
        changedTimeView.animate()
                .setDuration(changeAnimDuration)
                .alpha(0.1f)
                .translationY(-changedTimeView.getHeight() * 2)
                .scaleX(0.9f)
                .scaleY(0.9f)
                .withEndAction(this::hideChangeText);
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelTimer();
        // Stops an in-flight change animation and clears listeners on the shared view animator
        // once the view leaves the window.
        changedTimeView.animate().cancel();
        changedTimeView.animate().setListener(null);
        changedTimeView.animate().setUpdateListener(null);
    }
}
