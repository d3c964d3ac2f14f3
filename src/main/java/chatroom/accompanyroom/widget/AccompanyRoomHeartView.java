/*
 * Drives the accompany room heart: a wave-filled heart, a timer, a pulsing heart image, rising fly
 * drawables and a fading value label. updateProgress starts the timer and animates the wave. The
 * timer's progress listener calls onTimerProgress, which for the room owner switches to
 * enableHeartClick. A heart tap then runs onHeartClick, which sends the approach request and calls
 * showWaitForReply. cpMode holds the game mode last applied by refreshCpState and picks the
 * drawables that addFlyDrawables adds. reset, releaseAnimators and onDetachedFromWindow undo the
 * animations and timers.
 */
package chatroom.accompanyroom.widget;

import chatroom.core.room.ChatRoomManager2;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.content.ContextCompat;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.room.ChatRoomManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

import common.config.UserSettings;
import common.log.LogUtil;
import common.widget.TimerText;
import common.widget.WaveProgressView;

import app.request.ChatRoomRequest;

public class AccompanyRoomHeartView extends RelativeLayout {
    private WaveProgressView waveProgressView;

    private TimerText timerText;
    private ImageView heartImage;
    private ObjectAnimator heartPulseAnimator;
    private FloatProperty<ImageView> heartScaleProperty;
    private AccompanyFlyView flyView;
    private TextView valueText;
    private ObjectAnimator valueAnimator;
    private PropertyValuesHolder alphaHolder;
    private PropertyValuesHolder translationHolder;
    private boolean flyDrawablesAdded;
    private ImageView tipsImage;

    private boolean cpMode = false;

    public AccompanyRoomHeartView(Context context) {
        this(context, null);
    }

    public AccompanyRoomHeartView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * The other two constructors chain to this one, so initView runs once per instance.
     */
    public AccompanyRoomHeartView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    /**
     * refreshCpState runs last. cpMode starts false, so it changes the look only when the game is
     * already enabled; otherwise the wave color set here stays.
     */
    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.view_accompany_room_click_heart, this);
        waveProgressView = findViewById(R.id.accompany_click_heart);
        heartImage = findViewById(R.id.heart_img);
        valueText = findViewById(R.id.accompany_value);
        flyView = findViewById(R.id.accompany_fly_anim_heart);
        tipsImage = findViewById(R.id.accompany_tips);
        timerText = findViewById(R.id.progress_timer);
        timerText.setVisibility(VISIBLE);
        timerText.setText("");

        waveProgressView.setWaveColor("#ef8788");

        // Show the click tips only for the first few times
        int count = UserSettings.getAccompanyShowClickHeartCount();
        // Stored counts 0, 1 and 2 bump the count to 1, 2 and 3 and show the tips for eight
        // seconds. From then on the count is 3 and nothing happens. The count rises even for
        // non-owners, whom showTips ignores.
        if (count < 3) {
            UserSettings.setAccompanyShowClickHeartCount(++count);
            showTips();
            Dispatcher.delayRunOnUiThread(this::hideTips, 8000L);
        }

        // updateProgress replaces this listener, and onTimerProgress clears it for the owner.
        timerText.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                showTips();
                Dispatcher.delayRunOnUiThread(AccompanyRoomHeartView.this::hideTips, 1000);
            }
        });
        refreshCpState();
    }

    /**
     * releaseAnimators clears the flag after releasing the fly view, so the next showAddedValue
     * adds the drawables again.
     */
    private void addFlyDrawables() {
        // The flag stops the five fly drawables being added again on every showAddedValue. They
        // take the game mode's look, as refreshCpState gives it.
        if (flyView != null && !flyDrawablesAdded) {
            flyDrawablesAdded = true;
            int icon = cpMode ? R.drawable.icon_add_cp_accompany : R.drawable.icon_add_accompany;

            flyView.addDrawable(getContext().getResources().getDrawable(icon));
            flyView.addDrawable(getContext().getResources().getDrawable(icon));
            flyView.addDrawable(getContext().getResources().getDrawable(icon));
            flyView.addDrawable(getContext().getResources().getDrawable(icon));
            flyView.addDrawable(getContext().getResources().getDrawable(icon));
        }
    }

    /**
     * The timer is stopped and reset before the new durations are set, so no earlier state carries
     * over. Callers set order and format afterwards.
     */
    private void setupTimer(TimerText timer, int maxDuration, int currentDuration) {
        timer.stopTimer();
        timer.reset();
        timer.setCurrentDuration(currentDuration);
        timer.setMaxDuration(maxDuration);
    }

    void hideTips() {
        tipsImage.setVisibility(GONE);
    }

    /**
     * Returns until current reaches totalProgress + (duration - curProgress). With duration 600,
     * curProgress 200 and totalProgress 1000, that is 1400, which is 800 above the starting value
     * of 600. At 1400 the owner loses the timer tap and gets the clickable heart. Anyone else has
     * the timer stopped and set to current - 1, here 1399. total is unused.
     */
    private void onTimerProgress(AccompanyApproachModel model, float duration, float curProgress, int current, int total) {
        if (current < model.getTotalProgress() + (duration - curProgress)) {
            return;
        }

        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            timerText.setOnClickListener(null);
            enableHeartClick();
            timerText.stopTimer();
        } else {
            timerText.stopTimer();
            timerText.setCurrentDuration(current - 1);
        }
    }

    /**
     * Only the room owner may tap. showWaitForReply(0, 0) stops and resets the timer. Disabling
     * the wave blocks further taps until enableHeartClick enables it again.
     */
    private void onHeartClick(View v) {
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            return;
        }

        ChatRoomRequest.accompanyApproach();
        MessageProxy.sendEmptyMessage(40120313);
        showWaitForReply(0, 0);
        waveProgressView.setEnabled(false);
    }

    /**
     * The animator is built on the first call and reused after that, so the start and end Y come
     * from the wave's position at that time. The label fades from 1 to 0 and rises 50dp over four
     * seconds, playing once per call. releaseAnimators drops the animator so the next call
     * rebuilds it from the current position.
     */
    private void animateValueText(int value) {
        valueText.setText(String.format(getContext().getString(R.string.accompany_value_add_update), value));

        if (valueAnimator == null) {
            alphaHolder = PropertyValuesHolder.ofFloat("alpha", 1f, 0f);
            translationHolder = PropertyValuesHolder.ofFloat("translationY", waveProgressView.getY(),
                    waveProgressView.getY() - ViewHelper.dp2px(getContext(), 50.0F));
            valueAnimator = ObjectAnimator.ofPropertyValuesHolder(valueText, alphaHolder, translationHolder);
            valueAnimator.setDuration(4 * 1000);
            valueAnimator.setInterpolator(new LinearInterpolator());
            valueAnimator.setRepeatCount(0);
            valueAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        valueAnimator.start();
    }

    private void startHeartPulse() {
        heartImage.setVisibility(VISIBLE);

        // The property and animator are built only once and kept until stopHeartPulse nulls them,
        // so calls in between restart the same animator.
        if (heartScaleProperty == null) {
            heartScaleProperty = new FloatProperty<ImageView>() {
                @SuppressLint("Override")
                @Override
                public void setValue(ImageView object, float value) {// 设置属性，控制图与控件中心缩小，基于中心点的按比例缩放
                    //图片放大缩小：这里就选择控制X轴和Y轴放大缩小，
                    object.setScaleX(value);
                    object.setScaleY(value);
                }
            };
        }

        if (heartPulseAnimator == null) {
            heartPulseAnimator = ObjectAnimator.ofFloat(heartImage, heartScaleProperty, new float[]{0.3f, 0.6f});
        }
        heartPulseAnimator.setDuration(1000);//循环的时间
        // An INFINITE repeat count loops forever, and REVERSE makes the scale swing between 0.3 and
        // 0.6.
        heartPulseAnimator.setRepeatCount(ValueAnimator.INFINITE);//循环执行次数
        heartPulseAnimator.setRepeatMode(ValueAnimator.REVERSE);//循环模式
        heartPulseAnimator.start();//开始播放
    }

    /**
     * Tips are shown only to the room owner.
     */
    private void showTips() {
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            return;
        }

        if (tipsImage != null) {
            tipsImage.setVisibility(VISIBLE);
        }
    }

    /**
     * Hides the image and drops the property and animator, so startHeartPulse builds fresh ones
     * next time.
     */
    private void stopHeartPulse() {
        heartImage.setVisibility(GONE);

        if (heartScaleProperty != null) {
            heartScaleProperty = null;
        }

        if (heartPulseAnimator != null) {
            heartPulseAnimator.cancel();
            heartPulseAnimator = null;
        }
    }

    /**
     * A null model is ignored. The timer starts at the model's duration with no real upper limit,
     * and the wave is left full. No new progress listener or wave animation is set up here.
     */
    public void showCountdown(AccompanyApproachModel model) {
        if (model == null) {
            return;
        }

        stopHeartPulse();
        timerText.setVisibility(VISIBLE);
        waveProgressView.setOnClickListener(null);
        waveProgressView.fillProgress();
        setupTimer(timerText, Integer.MAX_VALUE, model.getDuration());
        timerText.setOrder(1);
        timerText.setAffixes("", "");
        timerText.setFormat(4);
        timerText.restart();
        timerText.setCurrentDuration(model.getDuration());
    }

    /**
     * The shown number is value / 60 in integer division, so 180 shows 3 and 59 shows 0. Nothing
     * happens when the fly view is missing.
     */
    public void showAddedValue(int value) {
        if (flyView != null) {
            addFlyDrawables();
            flyView.emitTop(5000, 0.1f, 0);
            animateValueText(value / 60);
        }
    }

    /**
     * Listeners set on the timer and wave stay attached; only the running work is stopped.
     */
    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (timerText != null) {
            timerText.stopTimer();
        }

        stopHeartPulse();
        releaseAnimators();
    }

    /**
     * Returns the view to its idle look: the timer is visible with zero time, the wave is emptied,
     * and the pulse and animators are released. Click listeners and cpMode are left as they are.
     */
    public void reset() {
        if (timerText != null) {
            timerText.stopTimer();
            timerText.reset();
            timerText.setVisibility(VISIBLE);
            timerText.setText("00:00:00");
        }

        if (waveProgressView != null) {
            waveProgressView.resetProgress();
        }

        stopHeartPulse();
        releaseAnimators();
    }

    /**
     * This also clears the drawables refreshCpState added to the fly view, and resets the flag so
     * addFlyDrawables adds them back.
     */
    public void releaseAnimators() {
        if (valueAnimator != null) {
            valueAnimator.cancel();

            alphaHolder = null;
            translationHolder = null;
            valueAnimator = null;
        }

        if (flyView != null) {
            flyView.release();
            flyDrawablesAdded = false;
        }
    }

    /**
     * Clears the reservation flag and stops any clickable-heart state before building the new
     * countdown. The timer must be fully set up before restart.
     */
    public void updateProgress(AccompanyApproachModel model) {
        if (model == null) {
            return;
        }
        AccompanyRoomManager.setReserved(false);
        waveProgressView.resetProgress();
        stopHeartPulse();
        waveProgressView.setOnClickListener(null);
        LogUtil.info("updateProgress info ", model.toString());
        setupTimer(timerText, Integer.MAX_VALUE, model.getDuration());
        timerText.setOrder(1);
        timerText.setAffixes("", "");
        timerText.setFormat(4);

        // These are copied into the listener and the click check below, while totalProgress is
        // read from the model at each check.
        float duration = model.getDuration(); // 倒计时时长
        float curProgress = model.getCurProgress();
        float totalProgress = model.getTotalProgress();
        timerText.setOnGetCurrentListener((current, total) -> onTimerProgress(model, duration, curProgress, current, total));
        timerText.setOnClickListener(new OnSingleClickListener(1000) {
            @Override
            public void onSingleClick(View v) {
                // Uses the same target as onTimerProgress. Before it is reached, a tap shows the
                // tips for one second; after it, taps do nothing.
                if (timerText.getCurrentDuration() < model.getTotalProgress() + (duration - curProgress)) {
                    showTips();
                    Dispatcher.delayRunOnUiThread(AccompanyRoomHeartView.this::hideTips, 1000);
                }
            }
        });
        timerText.restart();
        timerText.setCurrentDuration(model.getDuration());
        timerText.setVisibility(VISIBLE);
        // The ratio is truncated: 200 of 1000 gives 20, and values above 100 are capped. If
        // totalProgress is 0, the float division gives Infinity or NaN, which the int cast turns
        // into Integer.MAX_VALUE (capped to 100) or 0.
        int percent = (int) (curProgress / totalProgress * 100);
        // The last argument is the remaining progress times 1000, so the example numbers give
        // 800000.
        waveProgressView.animateProgress(100, (percent >= 100) ? 100 : percent, (model.getTotalProgress() - model.getCurProgress()) * 1000);
    }

    /**
     * The timer is hidden and stopped, and the full wave is enabled, undoing the disable from
     * onHeartClick. Taps then go to onHeartClick.
     */
    public void enableHeartClick() {
        startHeartPulse();
        timerText.setVisibility(GONE);
        timerText.stopTimer();
        waveProgressView.fillProgress();
        waveProgressView.setEnabled(true);
        waveProgressView.setOnClickListener(this::onHeartClick);
    }

    /**
     * The game flag is set only when room info exists. The look does not change until
     * refreshCpState runs again.
     */
    public void showWaitForReply(int maxDuration, int currentDuration) {
        timerText.setVisibility(VISIBLE);
        stopHeartPulse();
        waveProgressView.setOnClickListener(null);
        if (AccompanyRoomManager.getRoomInfo() != null) {
            AccompanyRoomManager.setGameEnabled(true);
        }
        waveProgressView.fillProgress();

        // A duration of zero or less leaves the timer stopped and reset. Otherwise it is set up
        // with order 0 and format 5 but not started, so the wait text below stays shown.
        if (currentDuration <= 0) {
            timerText.stopTimer();
            timerText.reset();
        } else {
            setupTimer(timerText, maxDuration, currentDuration);
            timerText.setOrder(0);
            timerText.setFormat(5);
        }

        // The wait text replaces whatever the timer setup above would show.
        timerText.setText(getContext().getString(R.string.accompany_wait_for_reply));
    }

    /**
     * Acts only when the game flag differs from cpMode, so repeated calls do nothing. The wave is
     * stopped and the fly view cleared, then the colors, background and five fly drawables for the
     * new mode are applied before the wave restarts.
     */
    public void refreshCpState() {
        boolean gameEnable = AccompanyRoomManager.isGameEnabled();
        if (gameEnable != cpMode) {
            cpMode = gameEnable;

            waveProgressView.stopWave();
            flyView.release();

            if (cpMode) {
                waveProgressView.setWaveColor("#F6798A");
                waveProgressView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_red_heart_cp));
                heartImage.setImageResource(R.drawable.accompany_red_heart_cp);
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_cp_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_cp_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_cp_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_cp_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_cp_accompany));
            } else {
                waveProgressView.setWaveColor("#ef8788");
                waveProgressView.setBackground(ContextCompat.getDrawable(getContext(), R.drawable.icon_red_heart));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_accompany));
                flyView.addDrawable(getContext().getResources().getDrawable(R.drawable.icon_add_accompany));
            }
            waveProgressView.startWave();
        }
    }
}
