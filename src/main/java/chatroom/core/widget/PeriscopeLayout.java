/*
 * Flies copies of a flower image along random cubic Bezier curves while scaling and fading them
 * over three seconds. Each addFlower takes an ImageView from a recycle queue, or builds one sized
 * and padded like the target view. It adds the view as a child and starts a set of move, scale and
 * alpha animators sharing one of four interpolators picked at random. setAnchors must be called,
 * and a measure pass giving a non-zero size must finish, before addFlower. A new view copies the
 * target's size, and each random point draws on the measured width and height.
 */
package chatroom.core.widget;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.AnimatorSet;
import android.animation.Keyframe;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.model.LimitMessageQueue;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.Random;
import java.util.concurrent.BlockingQueue;

/**
 * Animates flower views moving along random curves from the target anchor
 * to the origin anchor, recycling finished views.
 */
public class PeriscopeLayout extends RelativeLayout {

	private View targetView;
	private View originView;
	
	private Drawable flowerDrawable;
	private Animator currentAnimator;

	/**
	 * Built with a limit of 100; finished flowers wait here to be reused by getFlowerView.
	 */
	private BlockingQueue<View> recycledViews;
	private Interpolator[] interpolators;
	private Interpolator linearInterpolator = new LinearInterpolator();
	private Interpolator accelerateInterpolator = new AccelerateInterpolator();
	private Interpolator decelerateInterpolator = new DecelerateInterpolator();
	private Interpolator accelerateDecelerateInterpolator = new AccelerateDecelerateInterpolator();
	private Random random = new Random();

	/**
	 * Cached in onMeasure; both must be positive before a flower is animated, since Random.nextInt
	 * throws on a bound of zero.
	 */
	private int viewWidth;
	private int viewHeight;
	
	private Path path;
	private Paint paint;
	/**
	 * Debug switch: when true, onDraw strokes the last flight path in red, and initAnimation lets
	 * the layout draw.
	 */
	private boolean showPath = false;
	
	public PeriscopeLayout(Context context) {
		super(context);
		recycledViews = new LimitMessageQueue<>(100);
		initAnimation();
	}

	public PeriscopeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		recycledViews = new LimitMessageQueue<>(100);
		initAnimation();
	}

	private ValueAnimator createMoveAnimator(View view) {
		// The first control point has y in the top half and the second anywhere in the height; at
		// 600 px, the first y is in 0..299 and the second in 0..599.
		PointF controlPoint1 = randomPoint(2);
		PointF controlPoint2 = randomPoint(1);
		BezierPointEvaluator evaluator = new BezierPointEvaluator(controlPoint1, controlPoint2);
		PointF start = null;
		PointF end;

		// The flight starts at the target's top-left corner when the target is on screen, and
		// otherwise at the bottom-right corner inset by the drawable's intrinsic size.
		if (targetView != null && targetView.isShown()) {
			RectF rect = ViewHelper.getViewBounds(targetView);
			
			// compensate for the status bar height
			rect.offset(0, -ViewHelper.getStatusBarHeight(getContext()));
            
			start = new PointF(rect.left, rect.top);
		} else {
			start = new PointF(viewWidth - flowerDrawable.getIntrinsicWidth(), viewHeight - flowerDrawable.getIntrinsicHeight());
		}

		// Without an origin, the flower ends at a random x on the top edge; with one, it ends at
		// the origin's center.
		if(originView == null){
			end = new PointF(random.nextInt(viewWidth), 0);
		}else{
		    RectF rect = ViewHelper.getViewBounds(originView);
		    end = new PointF(rect.centerX(), rect.centerY());
		}
		
		// BezierPointEvaluator yields a PointF for each frame, and PositionUpdateListener applies
		// it to the flower's x and y.
		ValueAnimator valueAnimator = ValueAnimator.ofObject(evaluator, start, end);
		valueAnimator.addUpdateListener(new PositionUpdateListener(view));
		valueAnimator.setTarget(view);
		valueAnimator.setDuration(3000);

		// debug only
		if (showPath) {
			path.reset();
			path.moveTo(start.x, start.y);
			path.cubicTo(controlPoint1.x, controlPoint1.y, controlPoint2.x, controlPoint2.y, end.x, end.y);
		}

		return valueAnimator;
	}

	// return a random point with y within 'viewHeight / heightModifier'
	private PointF randomPoint(int heightModifier) {
		PointF result = new PointF();
		result.x = random.nextInt(viewWidth);
		// Integer division: randomPoint(2) on a 601 px height draws 0..600 and halves it to
		// 0..300.
		result.y = random.nextInt(viewHeight) / heightModifier;
		return result;
	}

	private Animator createFlowerAnimator(View flower) {
		AnimatorSet animatorSet = new AnimatorSet();
		animatorSet.play(createMoveAnimator(flower)).with(createScaleAnimator(flower)).with(createAlphaAnimator(flower));
		// One interpolator for the whole set, applied to each child; nextInt(4) can pick any of
		// the four entries.
		animatorSet.setInterpolator(interpolators[random.nextInt(4)]);
		animatorSet.setTarget(flower);
		return animatorSet;
	}

	private Animator createAlphaAnimator(View flower) {
		Animator alphaAnimator = ObjectAnimator.ofFloat(flower, View.ALPHA, 1f, 0f);
		alphaAnimator.setDuration(3000);
		return alphaAnimator;
	}

	private Animator createScaleAnimator(View view){
		// Over the 3 s run, before the set's interpolator reshapes time: 1x at 0 s, 1.5x at 1.5 s,
		// back to 1x at 2.1 s, and 0.5x at the end.
		Keyframe kf0 = Keyframe.ofFloat(0f, 1f);
		Keyframe kf1 = Keyframe.ofFloat(.5f, 1.5f);
		Keyframe kf2 = Keyframe.ofFloat(.7f, 1f);
		Keyframe kf3 = Keyframe.ofFloat(1f, .5f);
		PropertyValuesHolder scaleX = PropertyValuesHolder.ofKeyframe(View.SCALE_X, kf0, kf1, kf2, kf3);
		PropertyValuesHolder scaleY = PropertyValuesHolder.ofKeyframe(View.SCALE_Y, kf0, kf1, kf2, kf3);
		
		ObjectAnimator objectAnimator = ObjectAnimator.ofPropertyValuesHolder(view, scaleX, scaleY);
		objectAnimator.setDuration(3000);
		return objectAnimator;
	}
	
	private ImageView getFlowerView() {
		// A reused view keeps the size and padding it got when first built, so changing the
		// anchors affects only newly built views.
		ImageView result = (ImageView) recycledViews.poll();
		if(result != null){
			return result;
		}
		result = new ImageView(getContext());
		LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(targetView.getWidth(), targetView.getHeight());
		result.setImageDrawable(flowerDrawable);
		result.setPadding(targetView.getPaddingLeft(), targetView.getPaddingTop(), targetView.getPaddingRight(), targetView.getPaddingBottom());
		result.setLayoutParams(params);
		return result;
	}
	
	private void initAnimation() {
		// With showPath false, setWillNotDraw(true) lets the framework skip onDraw for this
		// layout.
		setWillNotDraw(!showPath);
		initPaint();
		setDrawable(getResources().getDrawable(R.drawable.send_flower));
		interpolators = new Interpolator[4];
		interpolators[0] = linearInterpolator;
		interpolators[1] = accelerateInterpolator;
		interpolators[2] = decelerateInterpolator;
		interpolators[3] = accelerateDecelerateInterpolator;
	}

	private void initPaint() {
		paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.RED);
		paint.setStrokeWidth(5f);
		path = new Path();
	}

	public void addFlower() {
		ImageView flower = getFlowerView();
		addView(flower);

		// Each call replaces currentAnimator, so only the newest set can be cancelled; earlier
		// sets run to their end and recycle their own views.
		currentAnimator = createFlowerAnimator(flower);
		currentAnimator.addListener(new FlowerRecycleListener(flower));
		currentAnimator.start();
	}

	public void cancelCurrentAnimation() {
		if (currentAnimator != null) {
			currentAnimator.cancel();
			currentAnimator = null;
		}
	}
	
	public void setDrawable(Drawable drawable) {
		this.flowerDrawable = drawable;
	}
	
	public void setAnchors(View target, View origin) {
		this.targetView = target;
		this.originView = origin;
	}
	
	@Override
	protected void onDetachedFromWindow() {
		// The queue is cleared before cancelling, and cancelling the current set runs its end
		// listener, which can put that flower back into the queue.
		recycledViews.clear();
		cancelCurrentAnimation();
		super.onDetachedFromWindow();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		if (showPath) {
			canvas.drawPath(path, paint);
		}
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// viewWidth and viewHeight follow the latest measured size and feed every random point.
		viewWidth = getMeasuredWidth();
		viewHeight = getMeasuredHeight();
	}

	private class PositionUpdateListener implements ValueAnimator.AnimatorUpdateListener{
		
		private View flowerView;

		public PositionUpdateListener(View flowerView){
			this.flowerView = flowerView;
		}
		
		@Override
		public void onAnimationUpdate(ValueAnimator animation) {
			PointF pointF = (PointF) animation.getAnimatedValue();
			// setX and setY move the flower through its translation, so no layout pass is needed
			// for each frame.
			flowerView.setX(pointF.x);
			flowerView.setY(pointF.y);
		}
	}
	
	private class FlowerRecycleListener extends AnimatorListenerAdapter {
		private View flowerView;

		public FlowerRecycleListener(View flowerView) {
			this.flowerView = flowerView;
		}

		@Override
		public void onAnimationEnd(Animator animation) {
			super.onAnimationEnd(animation);
			// Only a flower still attached is removed and queued; a view with no parent is left
			// alone.
			if(flowerView.getParent() != null){
				removeView(flowerView);
				recycledViews.add(flowerView);
			}
		}
	}
}
