/*
 * Record button that tells a short tap from a long press by timing the touch, and animates its
 * ring and outer circle when recording starts. onTouch stamps the down time, and a move after 500
 * ms starts a press once. On lift it reports either a click or the end of a press. A click needs
 * the lift within 500 ms and more than 300 ms since the last reported click. playStartAnimation
 * grows the ring to full size and shrinks the outer circle to nothing. resetScales restores the
 * opposite state.
 */
package chatroom.common.widget;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.animation.DecelerateInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;

import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

public class RoomScreenRecordSwitch extends FrameLayout implements View.OnTouchListener {
    private ImageView ringImage;
    private ImageView outsideCircle;

    private VideoRecordButtonListener listener;

    /**
     * Holds the down time of the last click passed to a listener; used to throttle repeated taps.
     */
    private long lastClickTime;
    /**
     * Set on the first qualifying move so that onPressStart fires only once per gesture; it is
     * reset on each DOWN.
     */
    private boolean pressing;
    private long pressDownTime;

    public interface VideoRecordButtonListener {
        void onPressOver();

        void onClickStart();

        void onPressStart();
    }

    public RoomScreenRecordSwitch(Context context) {
        super(context);
        initView(context);
    }

    public RoomScreenRecordSwitch(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_room_screen_record_take, this);
        setOnTouchListener(this);
        outsideCircle = findViewById(R.id.take_outside_circle);
        ringImage = findViewById(R.id.take_ring);
    }

    public void playStartAnimation() {
        // Pivots at the centre make the scaling grow and shrink around the middle. This needs a
        // measured size, because before layout the width is 0 and the pivot sits at the corner.
        ringImage.setPivotX(ringImage.getWidth() / 2);
        ringImage.setPivotY(ringImage.getHeight() / 2);
        // A single value animates from the current scale to it. After resetScales the ring goes
        // from 0 to 1 while the outer circle goes from 1 to 0, all over 200 ms.
        final ObjectAnimator recordStartX = ObjectAnimator.ofFloat(ringImage, "scaleX", 1.0f);
        final ObjectAnimator recordStartY = ObjectAnimator.ofFloat(ringImage, "scaleY", 1.0f);

        outsideCircle.setPivotX(outsideCircle.getWidth() / 2);
        outsideCircle.setPivotY(outsideCircle.getHeight() / 2);
        final ObjectAnimator outsideCircleX = ObjectAnimator.ofFloat(outsideCircle, "scaleX", 0.f);
        final ObjectAnimator outsideCircleY = ObjectAnimator.ofFloat(outsideCircle, "scaleY", 0.f);
        final AnimatorSet recordStartSet = new AnimatorSet();
        recordStartSet.setDuration(200L);
        recordStartSet.setInterpolator(new DecelerateInterpolator());
        recordStartSet.play(recordStartX).with(recordStartY).with(outsideCircleX).with(outsideCircleY);
        recordStartSet.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                ringImage.setVisibility(View.VISIBLE);
            }
        });
        recordStartSet.start();
    }

    /**
     * Has no effect.
     */
    public void setBtnTextVisible(boolean visible) {
         // do nothing
    }

    public void resetScales() {
        outsideCircle.setScaleX(1.f);
        outsideCircle.setScaleY(1.f);
        ringImage.setScaleX(0.f);
        ringImage.setScaleY(0.f);
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                LogUtil.info("leetag", "VideoRecordTakeView MotionEvent: btn down");
                pressDownTime = System.currentTimeMillis();
                pressing = false;
                break;
            case MotionEvent.ACTION_MOVE:
                // The press only starts on a MOVE event. A finger held perfectly still produces no
                // onPressStart, though the lift after 500 ms still reports onPressOver.
                if (System.currentTimeMillis() - pressDownTime > 500L && !pressing) {
                    pressing = true;
                    LogUtil.info("leetag", "VideoRecordTakeView MotionEvent: press start");
                    if (listener != null) {
                        listener.onPressStart();
                    }
                }
                break;
            case MotionEvent.ACTION_UP:
                long consumedTime = System.currentTimeMillis() - pressDownTime;
                // Example: a down at 10000 and an up at 10300 take 300 ms. If the last click was
                // at 9800, the gap is 200 ms, so no click is sent. A last click at 9000 gives a
                // gap of 1000 ms and the click fires.
                if (consumedTime <= 500L
                        && pressDownTime - lastClickTime > 300L) {
                    LogUtil.info("leetag", "VideoRecordTakeView MotionEvent: click start");
                    if (listener != null) {
                        listener.onClickStart();
                        // The throttle timestamp only advances when a listener received the click.
                        lastClickTime = pressDownTime;
                    }
                }
                // Exactly 500 ms counts as a click, not as the end of a press.
                if (consumedTime > 500L) {
                    LogUtil.info("leetag", "VideoRecordTakeView MotionEvent: press over");
                    if (listener != null) {
                        listener.onPressOver();
                    }
                }
                break;
        }
        // Consuming every event means child views never receive touches.
        return true;
    }

    public void setRingImageRes(int res) {
        if (res > 0 && ringImage != null) {
            ringImage.setImageResource(res);
        }
    }

    public void setVideoRecordButtonListener(VideoRecordButtonListener listener) {
        this.listener = listener;
    }
}
