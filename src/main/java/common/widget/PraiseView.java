/*
 * Animates praise images that pop up at the bottom centre of the layout, drift upward along a
 * random curve while fading, and are then removed. addPraise collects drawable ids and measures
 * the first one to size the flight path. showRandomPraise picks one of those ids at random, while
 * showPraise shows a given pet avatar at 30 dp. Both build the same animator chain: a 300 ms scale
 * and fade-in, then a 4000 ms Bezier flight. clear, which also runs on detach, drops the id list
 * and every image in flight.
 */
package common.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.PointF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.core.content.ContextCompat;

import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;

import common.ui.AnimatorHelper.AnimationEndListener;

import app.pet.PetResManager;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;

public class PraiseView extends RelativeLayout {
    private Context context;
    private boolean initialized = false;
    /**
     * Intrinsic size of the first id ever added. It offsets the start, end and control points so
     * the image's top-left corner stays in range, and it stays 0 until addPraise runs.
     */
    private int itemWidth;
    private int itemHeight;
    private Random random;
    private List<Integer> praiseIds;

    public PraiseView(Context context) {
        this(context, null);
    }

    public PraiseView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public PraiseView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        random = new Random();
        praiseIds = new ArrayList<>();
    }

    private AnimatorSet createAnimatorSet(ImageView view) {
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(view, "scaleX", 0, 1);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(view, "scaleY", 0, 1);
        ObjectAnimator alphaAnim = ObjectAnimator.ofFloat(view, "alpha", 0, 1);

        AnimatorSet scaleAnimatorSet = new AnimatorSet();
        scaleAnimatorSet.playTogether(scaleX, scaleY, alphaAnim);
        scaleAnimatorSet.setDuration(300);

        AnimatorSet animatorSet = new AnimatorSet();
        // The flight starts only after the 300 ms scale and alpha rise, so one praise lasts 4.3 s
        // in total.
        animatorSet.playSequentially(scaleAnimatorSet, createFloatAnimator(view));
        return animatorSet;
    }

    private ValueAnimator createFloatAnimator(ImageView view) {
        // Before the layout has a size, a 20 px square is assumed so the random bounds stay
        // positive.
        final int viewWidth = getWidth() > 0 ? getWidth() : 20;
        int viewHeight = getHeight() > 0 ? getHeight() : 20;

        // The path starts centred on the bottom edge and ends on the top edge at a random x in the
        // left half. Example: a 200 × 400 view with 40 × 40 items starts at (80, 360) and ends at
        // an x from -20 to 79 with y 0.
        PointF startPointF = new PointF(viewWidth / 2 - itemWidth / 2, viewHeight - itemHeight);
        PointF controlPointF0 = createControlPoint(1);
        PointF controlPointF1 = createControlPoint(2);
        PointF endPointF = new PointF(random.nextInt(viewWidth / 2) - itemWidth / 2, 0);
        ValueAnimator animator = ObjectAnimator.ofObject(new BezierEvaluator(controlPointF0, controlPointF1), startPointF, endPointF);
        animator.setInterpolator(new AccelerateDecelerateInterpolator());

        animator.setDuration(4000);
        // The update listener holds the image weakly, so a running animator does not keep an image
        // alive after it leaves the layout; later updates then skip it.
        final WeakReference<ImageView> reference = new WeakReference<>(view);
        animator.addUpdateListener(animation -> {
            ImageView view1 = reference.get();
            if (view1 != null) {
                PointF p = (PointF) animation.getAnimatedValue();
                view1.setX(p.x);
                view1.setY(p.y);
                // Alpha is set to 1 minus the interpolated fraction, which overrides the 1 reached
                // by the fade-in, so the image is gone by the time it reaches the top.
                view1.setAlpha(1 - animation.getAnimatedFraction());
            }
        });
        return animator;
    }

    private PointF createControlPoint(int controlId) {
        int controlWidth = getWidth() > 0 ? getWidth() : 20;
        int controlHeight = getHeight() > 0 ? getHeight() : 20;
        // Control point 1 gets a y in the top half and control point 2 a y in the bottom half; x
        // is random across the width, shifted left by one item width. Example: a 200 × 400 view
        // with 40 px items gives x from -40 to 159, and y from 0 to 199 for id 1 or 200 to 399 for
        // id 2.
        return new PointF(random.nextInt(controlWidth) - itemWidth, random.nextInt(controlHeight / 2) + (controlId - 1) * controlHeight / 2);
    }

    public void addPraise(int id) {
        if (praiseIds == null) {
            praiseIds = new ArrayList<>();
        }
        praiseIds.add(id);
        // Only the first drawable ever added is measured. Later ids of another size reuse its
        // dimensions, and clear does not reset initialized.
        if (!praiseIds.isEmpty() && !initialized) {
            Drawable drawable = ContextCompat.getDrawable(context, praiseIds.get(0));
            itemHeight = drawable.getIntrinsicHeight();
            itemWidth = drawable.getIntrinsicWidth();
            initialized = true;
        }
    }

    public void clear() {
        if (praiseIds != null) {
            praiseIds.clear();
            // After clear, praiseIds is null until the next addPraise recreates it, so
            // showRandomPraise returns without doing anything.
            praiseIds = null;
        }
        removeAllViews();
    }

    public void showRandomPraise() {
        // Nothing is shown until an id has been added, and after clear nothing is shown until one
        // is added again.
        if (praiseIds == null || praiseIds.isEmpty()) {
            return;
        }
        final ImageView image = new ImageView(context);
        image.setImageResource(praiseIds.get(random.nextInt(praiseIds.size())));
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        image.setLayoutParams(params);
        addView(image);

        AnimatorSet animatorSet = createAnimatorSet(image);
        // When the whole chain ends, the image is removed from the layout.
        animatorSet.addListener(new AnimationEndListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(image);
            }
        }));
        animatorSet.start();
    }

    public void showPraise(int resId) {
        final RecyclingImageView image = new RecyclingImageView(context);
        // The image is a fixed 30 dp square, but the flight path still uses itemWidth and
        // itemHeight from addPraise, which are 0 if no id was added.
        int imageSize = ViewHelper.dp2px(getContext(), 30);

        LayoutParams params = new LayoutParams(imageSize, imageSize);
        params.addRule(RelativeLayout.ALIGN_PARENT_BOTTOM);
        params.addRule(RelativeLayout.CENTER_HORIZONTAL);
        image.setLayoutParams(params);
        addView(image);

        PetResManager.displayPetAvatar(resId, image);

        AnimatorSet animatorSet = createAnimatorSet(image);
        animatorSet.addListener(new AnimationEndListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                removeView(image);
            }
        }));
        animatorSet.start();
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Detaching drops the ids and removes every image still animating.
        clear();
    }
}
