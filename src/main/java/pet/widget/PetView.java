/*
 * A Lottie view that plays pet animations chosen by an action code, loading each composition
 * asynchronously from PetResManager using the pet's rank and power. Actions 0 and 7 to 11 repeat
 * forever and the others play once; when an animation ends, MessageProxy sends message 40320008
 * with the current action. Touch events go through a GestureDetector whose single-tap, double-tap
 * and long-press callbacks are forwarded to the PetClickListener set from outside. The end
 * listener is added when the view is attached to a window and removed when it is detached.
 */
package pet.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ValueAnimator;
import android.content.Context;
import android.os.Build;
import android.provider.Settings;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import app.pet.PetResManager;
import app.pet2.PetDetailInfo;

import app.AppState;

import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.airbnb.lottie.LottieAnimationView;
import com.airbnb.lottie.LottieComposition;

import common.log.LogUtil;

public class PetView extends LottieAnimationView {
    private PetDetailInfo petInfo;
    private Animator.AnimatorListener animatorListener;
    private GestureDetector gestureDetector;
    /**
     * Holds -1 until the first composition is applied; after that it is the action whose
     * composition was last applied, not the last one requested.
     */
    private int currentAction = -1;

    private PetClickListener clickListener;
    private PetGestureListener gestureListener;

    public PetView(Context context) {
        this(context, null);
    }

    public PetView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PetView(Context context, AttributeSet attrs, int attrStyleId) {
        super(context, attrs, attrStyleId);
        initListeners(context);
    }

    private void initListeners(Context context) {
        animatorListener = new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                LogUtil.d3("PetView", "anim play end");
                // currentAction is read when the end fires, so it names the most recently applied
                // composition.
                MessageProxy.sendMessage(40320008, currentAction);
            }
        };

        // The wrapper checks clickListener on each gesture, so the outer listener can be set or
        // replaced after construction.
        gestureListener = new PetGestureListener(new PetClickListener() {
            @Override
            public void onLongPress() {
                if (clickListener != null) {
                    clickListener.onLongPress();
                }
            }

            @Override
            public void onSingleTap() {
                if (clickListener != null) {
                    clickListener.onSingleTap();
                }
            }

            @Override
            public void onDoubleTap() {
                if (clickListener != null) {
                    clickListener.onDoubleTap();
                }
            }
        });
        gestureDetector = new GestureDetector(context, gestureListener);
    }


    private void applyComposition(int action, LottieComposition composition) {
        // A null composition is ignored, leaving currentAction and any playing animation
        // unchanged.
        if (composition == null) {
            return;
        }
        currentAction = action;

        // 这些动作循环播放，其余只播放一次
        if (action == 0
                || action == 7
                || action == 8
                || action == 9
                || action == 10
                || action == 11) {
            // Repeat settings are applied before setComposition and playAnimation, so the new
            // composition starts with the right looping.
            setRepeatCount(ValueAnimator.INFINITE);
            setRepeatMode(ValueAnimator.RESTART);
        } else {
            setRepeatCount(0);
            setRepeatMode(ValueAnimator.RESTART);
        }
        setComposition(composition);

        float animatorScale;
        // The system animator duration scale is read only for the two log lines (Settings.Global
        // from API 17, Settings.System before); a value of 0 means system animations are turned
        // off, and playback here does not change because of it.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
            animatorScale = Settings.Global.getFloat(AppState.getApplication().getContentResolver(),
                    Settings.Global.ANIMATOR_DURATION_SCALE, 1);
        } else {
            animatorScale = Settings.System.getFloat(AppState.getApplication().getContentResolver(),
                    Settings.System.ANIMATOR_DURATION_SCALE, 1);
        }
        LogUtil.e2("PetView", "system animator scale: " + animatorScale);
        LogUtil.e2("PetView", "is system animation enabled: " + (animatorScale != 0));


        playAnimation();
    }

    public void playAction(int animActionType) {
        // 不可见或没有宠物时不播放
        if (getVisibility() != VISIBLE) {
            return;
        }
        if (petInfo == null) {
            return;
        }

        LogUtil.e2("PetView", "anim play start petType:" + petInfo.getRank() + " petGrade: " + petInfo.getPower() + ", animActionType:" + animActionType
        );
        
        // Loading is asynchronous, so when requests overlap, whichever composition is delivered
        // last is the one that plays.
        PetResManager.getAnimAsync(petInfo.getRank(), petInfo.getPower(), animActionType, composition -> applyComposition(animActionType, composition));
    }


    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Adding on attach and removing on detach keeps exactly one registration across repeated
        // attach and detach cycles.
        if (null != animatorListener) {
            addAnimatorListener(animatorListener);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (null != animatorListener) {
            removeAnimatorListener(animatorListener);
        }

    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Every event goes to the detector, and ACTION_UP also calls performClick; returning true
        // keeps the whole gesture stream coming to this view, which the detector needs after
        // ACTION_DOWN.
        gestureDetector.onTouchEvent(event);
        if (event.getAction() == MotionEvent.ACTION_UP) {
            performClick();
        }

        return true;
    }

    @Override
    public boolean performClick() {
        return super.performClick();
    }

    public void setOnPetClickListener(PetClickListener _listener) {
        this.clickListener = _listener;
    }

    public interface PetClickListener {
        void onLongPress();

        void onSingleTap();

        void onDoubleTap();
    }

    public void setPetInfo(PetDetailInfo _info) {
        this.petInfo = _info;
    }

    /**
     * onSingleTapConfirmed fires only when no second tap follows, so a double tap never also
     * reports a single tap; the returned booleans are unused because onTouchEvent ignores the
     * detector's result.
     */
    private class PetGestureListener extends GestureDetector.SimpleOnGestureListener {
        private PetClickListener listener;

        public PetGestureListener(PetClickListener _listener) {
            this.listener = _listener;
        }

        @Override
        public boolean onDoubleTap(MotionEvent e) {

            // listener is never null here, since initListeners always passes a wrapper.
            listener.onDoubleTap();

            return false;
        }

        @Override
        public boolean onSingleTapConfirmed(MotionEvent e) {

            listener.onSingleTap();

            return false;
        }

        @Override
        public void onLongPress(MotionEvent e) {

            listener.onLongPress();

        }
    }
}
