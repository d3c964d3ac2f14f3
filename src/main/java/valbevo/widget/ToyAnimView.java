/*
 * Plays a decorative animation: an egg image appears at the bottom-right corner, flies along a
 * curve to a random point while spinning, and is then swapped for a white egg that pops in, grows
 * and fades out. Each spawnEgg call makes its own views and animators, so several runs can
 * overlap. Sizes come from the drawables' intrinsic sizes at construction and from onMeasure, and
 * spawnEgg relies on the view having been measured because the end point is drawn from the
 * measured size. The listener classes hold the view and image by weak reference and remove each
 * image when its animation ends.
 */
package valbevo.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.TypeEvaluator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Interpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.pengpeng.R;

import java.lang.ref.WeakReference;
import java.util.Random;

public class ToyAnimView extends RelativeLayout {

    private Drawable eggDrawable;
    private Drawable whiteEggDrawable;
    private int eggWidth;
    private int eggHeight;
    private int whiteEggWidth;
    private int whiteEggHeight;
    private LayoutParams eggLayoutParams;
    private LayoutParams whiteEggLayoutParams;
    /**
     * Shared by both animator sets; it starts and ends each motion slowly.
     */
    private Interpolator interpolator = new AccelerateDecelerateInterpolator();
    private Random random;
    private int viewWidth;
    /**
     * Set in onMeasure and zero until the first measure pass.
     */
    private int viewHeight;

    // Quadratic Bezier curve between start and end, bent towards the control point
    private static class BezierEvaluator implements TypeEvaluator<PointF> {

        private PointF controlPoint;

        public BezierEvaluator(PointF controlPoint) {
            this.controlPoint = controlPoint;
        }

        @Override
        public PointF evaluate(float t, PointF startValue, PointF endValue) {
            PointF point = new PointF();
            // At t = 0.5 the point is 0.25 of the start plus 0.5 of the control plus 0.25 of the
            // end, so the curve never quite reaches the control point.
            point.x = (1 - t) * (1 - t) * startValue.x + 2 * t * (1 - t) * controlPoint.x + t * t * endValue.x;
            point.y = (1 - t) * (1 - t) * startValue.y + 2 * t * (1 - t) * controlPoint.y + t * t * endValue.y;
            return point;
        }
    }

    private static class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener {

        /**
         * Weak references keep this listener, which the animator holds, from keeping the view or
         * the egg alive.
         */
        WeakReference<ToyAnimView> viewRef;
        WeakReference<View> eggViewRef;

        public PositionUpdateListener(ToyAnimView view, View eggView) {
            viewRef = new WeakReference<>(view);
            eggViewRef = new WeakReference<>(eggView);
        }

        @Override
        public void onAnimationUpdate(ValueAnimator animation) {
            ToyAnimView view = viewRef.get();
            if (view != null) {
                View eggView = eggViewRef.get();
                if (eggView != null) {
                    // The value is the PointF built by BezierEvaluator, applied as the egg's x and
                    // y within this view.
                    PointF point = (PointF) animation.getAnimatedValue();
                    eggView.setX(point.x);
                    eggView.setY(point.y);
                }
            }
        }
    }

    private static class FadeEndListener extends AnimatorListenerAdapter {

        WeakReference<ToyAnimView> viewRef;
        WeakReference<View> eggViewRef;

        public FadeEndListener(ToyAnimView view, View eggView) {
            viewRef = new WeakReference<>(view);
            eggViewRef = new WeakReference<>(eggView);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ToyAnimView view = viewRef.get();
            if (view != null) {
                View eggView = eggViewRef.get();
                if (eggView != null) {
                    // Removes the white egg once its fade has finished.
                    view.removeView(eggView);
                }
            }
        }
    }

    private static class MoveEndListener extends AnimatorListenerAdapter {

        WeakReference<ToyAnimView> viewRef;
        WeakReference<View> eggViewRef;

        public MoveEndListener(ToyAnimView view, View eggView) {
            viewRef = new WeakReference<>(view);
            eggViewRef = new WeakReference<>(eggView);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            ToyAnimView view = viewRef.get();
            if (view != null) {
                View eggView = eggViewRef.get();
                if (eggView != null) {
                    // The white egg is placed from the flown egg's position first, and only then
                    // is the flown egg removed.
                    view.addFlyingWhiteEgg(eggView);
                    view.removeView(eggView);
                }
            }
        }
    }

    public ToyAnimView(Context context) {
        this(context, null);
    }

    public ToyAnimView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToyAnimView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initDrawables();
    }

    private void addFlyingWhiteEgg(View eggView) {
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(whiteEggDrawable);
        imageView.setLayoutParams(whiteEggLayoutParams);
        addView(imageView);
        // Both images use bottom-right aligned params, so adding the half-size difference centres
        // the white egg on the egg: with widths 40 and 60 the translation shifts by 60/2 - 40/2 =
        // 10.
        float x = eggView.getTranslationX();
        float y = eggView.getTranslationY();
        // Pivots at the centre so scaling grows and shrinks the white egg evenly around it.
        imageView.setPivotX(whiteEggWidth / 2);
        imageView.setPivotY(whiteEggHeight / 2);
        imageView.setTranslationX(x + (whiteEggWidth / 2 - eggWidth / 2));
        imageView.setTranslationY(y + (whiteEggHeight / 2 - eggHeight / 2));
        startPopAnimation(imageView);
    }

    private ObjectAnimator createFadeAnimator(View view) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(view, "alpha", 1, 0);
        // The 3000 ms fade runs alongside the 3000 ms scale-up in startPopAnimation.
        animator.setDuration(3000);
        animator.addListener(new FadeEndListener(this, view));
        return animator;
    }

    private ValueAnimator createMoveAnimator(View view) {
        // Each egg gets its own evaluator and points, with a fresh random end point per egg.
        ValueAnimator animator = ValueAnimator.ofObject(new BezierEvaluator(getControlPointF()), getStartPointF(), getEndPointF());
        animator.addUpdateListener(new PositionUpdateListener(this, view));
        animator.addListener(new MoveEndListener(this, view));
        animator.setTarget(view);
        return animator;
    }

    private ObjectAnimator createRotateAnimator(View view) {
        return ObjectAnimator.ofFloat(view, "rotation", 0, 360);
    }

    private ObjectAnimator createScaleAnimator(View view, long duration, float... values) {
        ObjectAnimator animator = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", values),
                PropertyValuesHolder.ofFloat("scaleY", values));
        animator.setDuration(duration);
        return animator;
    }

    private PointF getControlPointF() {
        PointF point = new PointF();
        // The control point shares the start's x but sits one egg height below the top, so the
        // path climbs the right side before bending towards the end point.
        point.x = viewWidth - eggWidth;
        point.y = eggHeight;
        return point;
    }

    private PointF getEndPointF() {
        PointF point = new PointF();
        // The bound is the size minus three quarters of the white egg: with view width 400 and
        // white width 60, x is drawn from 0 to 354. Results under half the egg size are raised to
        // that half (12 becomes 30). nextInt needs a positive bound, so the view must be measured
        // larger than that three-quarter size.
        float x = random.nextInt((int) (viewWidth - whiteEggWidth * 1.5f / 2));
        float y = random.nextInt((int) (viewHeight - whiteEggHeight * 1.5f / 2));
        point.x = x < whiteEggWidth / 2 ? whiteEggWidth / 2 : x;
        point.y = y < whiteEggHeight / 2 ? whiteEggHeight / 2 : y;
        return point;
    }

    private PointF getStartPointF() {
        PointF point = new PointF();
        // Matches where the egg is first laid out, since its params align it to the bottom-right
        // corner.
        point.x = viewWidth - eggWidth;
        point.y = viewHeight - eggHeight;
        return point;
    }

    private void initDrawables() {
        eggDrawable = getResources().getDrawable(R.drawable.icon_draw_guess_anim_egg);
        whiteEggDrawable = getResources().getDrawable(R.drawable.icon_draw_guess_anim_egg_white);
        eggWidth = eggDrawable.getIntrinsicWidth();
        eggHeight = eggDrawable.getIntrinsicHeight();
        whiteEggWidth = whiteEggDrawable.getIntrinsicWidth();
        whiteEggHeight = whiteEggDrawable.getIntrinsicHeight();
        // Both params align to the bottom-right, which the centring math in addFlyingWhiteEgg
        // relies on.
        eggLayoutParams = new LayoutParams(eggWidth, eggHeight);
        eggLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        eggLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        whiteEggLayoutParams = new LayoutParams(whiteEggWidth, whiteEggHeight);
        whiteEggLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_RIGHT, RelativeLayout.TRUE);
        whiteEggLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM, RelativeLayout.TRUE);
        random = new Random();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        viewWidth = getMeasuredWidth();
        viewHeight = getMeasuredHeight();
    }

    private void startMoveAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // The 1000 ms set duration applies to both the move and the rotation, so the egg turns
        // once during its flight.
        set.setDuration(1000);
        set.setInterpolator(interpolator);
        set.play(createMoveAnimator(view)).with(createRotateAnimator(view));
        set.start();
    }

    private void startPopAnimation(View view) {
        AnimatorSet set = new AnimatorSet();
        // The main pair starts only once both the 1000 ms delay and the 500 ms scale from 0.5 to 1
        // have ended, so the white egg pops in over 500 ms, holds until 1000 ms, then grows to 1.5
        // while fading out until 4000 ms.
        set.play(createScaleAnimator(view, 3000, 1f, 1.5f)).with(createFadeAnimator(view)).after(1000).after(
                createScaleAnimator(view, 500, .5f, 1f));
        set.setInterpolator(interpolator);
        set.start();
    }

    public void spawnEgg() {
        // A new ImageView per call, so overlapping eggs animate and are removed on their own.
        ImageView imageView = new ImageView(getContext());
        imageView.setImageDrawable(eggDrawable);
        imageView.setLayoutParams(eggLayoutParams);
        addView(imageView);
        startMoveAnimation(imageView);
    }
}
