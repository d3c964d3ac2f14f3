/*
 * Draws lineCount strokes spaced evenly around a centre and animates their length. playAnimation
 * builds a set that waits, runs expandAnimator and then shrinkAnimator. Their update listeners
 * write lineStartY and lineEndY and invalidate, and onDraw reads those values. Both values start
 * at 0, so the strokes have no length until an animation runs.
 */
package call.singlematch.widget;

import android.animation.AnimatorSet;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.View;

import cn.velmeria.pengpeng.R;

/**
 * 单匹连接的线
 */
public class SingleMatchLineView extends View {
	private Paint paint;
	private ValueAnimator expandAnimator;
	private ValueAnimator shrinkAnimator;
	private AnimatorSet animSet;

	private float startOffset = 10;
	private float endOffset = 50;
	private int lineCount;
	private float lineStartY = 0;
	private float lineEndY = 0;

	public SingleMatchLineView(Context context){
		this(context, null);
	}

	public SingleMatchLineView(Context context, AttributeSet attrs){
		this(context, attrs, 0);
	}

	public SingleMatchLineView(Context context, AttributeSet attrs, int defStyleAttr){
		super(context, attrs, defStyleAttr);
		readAttributes(attrs);
	}

	//读取自定义属性
	private void readAttributes(AttributeSet attrs) {
		// Attributes are read by index within the styleable, so the order of its declared
		// attributes must match: 0 colour, 1 count, 2 width, 3 start offset, 4 end offset.
		TypedArray typedArray = getContext().obtainStyledAttributes(attrs, R.styleable.SingleMatchLineView);
		startOffset = typedArray.getDimension(3, 10);
		endOffset = typedArray.getDimension(4, 50);
		int lineColor = typedArray.getColor(0, 0x99ffffff);
		float lineWidth = typedArray.getDimension(2, 8);
		lineCount = typedArray.getInt(1, 12);
		paint = new Paint();
		paint.setAntiAlias(true);//抗锯齿
		paint.setStyle(Paint.Style.FILL);
		paint.setColor(lineColor);
		paint.setStrokeWidth(lineWidth);
		paint.setFakeBoldText(true);
	}

	//取消动画
	public void cancelAnimations(){
		if (animSet != null){
			animSet.cancel();
		}
		if (expandAnimator != null){
			expandAnimator.cancel();
		}
		if (shrinkAnimator != null){
			shrinkAnimator.cancel();
		}
	}

	/**
	 * 延迟后先展开线条，再收缩
	 *
	 * @param delay 开始前的延迟
	 * @param expandDuration 展开时长
	 * @param shrinkDuration 收缩时长
	 */
	public void playAnimation(int delay, int expandDuration, int shrinkDuration) {
		animSet = new AnimatorSet();
		expandAnimator = ValueAnimator.ofFloat(1f, 0f);
		expandAnimator.setDuration(expandDuration);
		expandAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// The value runs from 1 to 0, so the start point moves from endOffset in to
				// startOffset; with offsets 10 and 50, a value of 0.5 gives a stroke from 30 to
				// 50.
				lineStartY = startOffset + (endOffset - startOffset) * value;
				lineEndY = endOffset;
				invalidate();
			}
		});
		shrinkAnimator = ValueAnimator.ofFloat(0f, 1f);
		shrinkAnimator.setDuration(shrinkDuration);
		shrinkAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				float value = (Float) animation.getAnimatedValue();
				// Both ends slide toward y = 0; at a value of 0.5, with offsets 10 and 50, the
				// stroke spans 5 to 25, and at 1 it collapses to zero length.
				lineStartY = startOffset - startOffset * value;
				lineEndY = endOffset - endOffset * value;
				invalidate();
			}
		});
		// The start delay applies to the whole set, and shrink begins only after expand completes.
		animSet.play(shrinkAnimator).after(expandAnimator);
		animSet.setStartDelay(delay);
		animSet.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		int xPosition = (int) (getWidth() * 0.5f);
		// Integer division: 12 lines give 30 degrees, while 7 give 51 degrees and leave a 3 degree
		// gap; a count of 0 would divide by zero.
		int degree = 360 / lineCount;
		for (int i = 0; i < lineCount; i++) {
			canvas.drawLine(xPosition - startOffset, lineStartY, xPosition - startOffset, lineEndY, paint);
			// The rotation pivots at (x, x), the centre only when the view is square, and each
			// rotation adds to the previous one on the canvas.
			canvas.rotate(degree, xPosition, xPosition);
		}
	}
}
