/*
 * Plays a looping hint in which a finger image slides 40 pixels right and back while a bubble
 * image fades in and out, both on the same 700 ms cycle. startAnimation builds the two animators
 * and their AnimatorSet lazily on its first call and reuses them afterwards. stopAnimation cancels
 * the set, and detaching from the window calls it.
 */
package pet.widget;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.pengpeng.R;

public class PetUnreadMsgView extends LinearLayout {

    private ImageView fingerView;
    private ImageView bubbleView;
    private AnimatorSet animatorSet;
    private ObjectAnimator fingerAnimator;
    private ObjectAnimator bubbleAnimator;

    public PetUnreadMsgView(Context context) {
        super(context);
        initView(context);
    }

    public PetUnreadMsgView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView(context);
    }

    private void initView(Context context) {
        inflate(context, R.layout.view_pet_unread_msg, this);

        setClipChildren(false);
        setClipToPadding(false);
        setOrientation(HORIZONTAL);

        fingerView = findViewById(R.id.pet_unread_msg_finger);

        bubbleView = findViewById(R.id.pet_unread_msg_finger_bubble);
        // The bubble starts fully transparent, so it stays hidden until the animation runs.
        bubbleView.setAlpha(0f);
    }

    public void startAnimation() {
        if (fingerAnimator == null) {
            // Translation goes 0 to 40 to 0 pixels (not dp) linearly; because each cycle starts
            // and ends at 0, RESTART loops without a jump.
            PropertyValuesHolder translationXHolder = PropertyValuesHolder.ofFloat(TRANSLATION_X, 0, 40, 0);
            fingerAnimator = ObjectAnimator.ofPropertyValuesHolder(fingerView, translationXHolder);
            fingerAnimator.setInterpolator(new LinearInterpolator());
            fingerAnimator.setDuration(700);
            fingerAnimator.setRepeatCount(ValueAnimator.INFINITE);
            fingerAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        if (bubbleAnimator == null) {
            // Alpha goes 0 to 1 to 0, peaking at the 350 ms midpoint of each cycle.
            PropertyValuesHolder alphaHolder = PropertyValuesHolder.ofFloat(ALPHA, 0, 1, 0);
            bubbleAnimator = ObjectAnimator.ofPropertyValuesHolder(bubbleView, alphaHolder);
            bubbleAnimator.setInterpolator(new LinearInterpolator());
            bubbleAnimator.setDuration(700);
            bubbleAnimator.setRepeatCount(ValueAnimator.INFINITE);
            bubbleAnimator.setRepeatMode(ValueAnimator.RESTART);
        }

        if (animatorSet == null) {
            animatorSet = new AnimatorSet();
            // The set's duration applies to both children; it matches their own 700 ms, so the two
            // stay in step.
            animatorSet.setDuration(700);
            animatorSet.play(fingerAnimator).with(bubbleAnimator);
        }

        // Later calls start the same cached set again instead of creating new animators.
        animatorSet.start();
    }

    public void stopAnimation() {
        if (animatorSet != null) {
            // Cancelling leaves the views at their values at that moment, so the finger may stay
            // offset and the bubble partly visible.
            animatorSet.cancel();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();

        stopAnimation();
    }
}
