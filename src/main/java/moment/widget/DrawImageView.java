/*
 * Draws a ring around an image, either fixed or pulsing. In the expanded state it measures 80 dp
 * square and draws one still ring. In the collapsed state it measures 100 dp and redraws every 50
 * ms, moving the ring's stroke width and radius by one pixel in opposite directions. shrink() and
 * expand() switch state and request a new layout, and the image itself is drawn over the ring.
 */
package moment.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatImageView;

import cn.velmeria.lmkit.ui.ViewHelper;

/**
 * 波纹效果自绘ImageView
 */

public class DrawImageView extends AppCompatImageView {

	private int strokeWidth;// 外围波纹宽度
	private int innerRadius;// 内圆半径
	private int expandedSize;// 展开尺寸
	private int collapsedSize;// 收缩尺寸

	/**
	 * currentRadius plus currentStrokeWidth stays at its start value of 50 dp. The outer edge of
	 * the ring therefore stays at the view's 50 dp half-size while its inner edge moves.
	 */
	private int currentRadius;// 当前Radius
	private int currentStrokeWidth;// 当前波纹StrokeWidth
	private int maxRadius;// 波纹收缩至最小值Radius
	private int maxStrokeWidth;// 波纹扩展至最大值StrokeWidth
	private int minStrokeWidth;// 波纹收缩至最小值StrokeWidth

	private Paint paint;

	private boolean expanded;// 是否为展开状态
	/**
	 * While true the stroke grows by 1 px each frame, while false it thins; it flips when the
	 * stroke reaches maxStrokeWidth or minStrokeWidth.
	 */
	private boolean shrinking;// 是否正在收缩中

	public DrawImageView(Context context) {
		super(context);
		init(context);
	}

	public DrawImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
		init(context);
	}

	private void init(Context context) {
		paint = new Paint();
		paint.setAntiAlias(true);
		paint.setStyle(Paint.Style.STROKE);
		paint.setColor(Color.parseColor("#80fc6577"));
		expandedSize = ViewHelper.dp2px(context, 80);
		collapsedSize = ViewHelper.dp2px(context, 100);
		innerRadius = ViewHelper.dp2px(context, 33);
		strokeWidth = ViewHelper.dp2px(context, 6);
		maxRadius = ViewHelper.dp2px(context, 40);
		maxStrokeWidth = ViewHelper.dp2px(context, 10);
		minStrokeWidth = ViewHelper.dp2px(context, 4);

		currentStrokeWidth = maxStrokeWidth;
		currentRadius = maxRadius;

		expanded = true;
	}

	public void shrink() {
		expanded = false;
		// requestLayout is needed because the state decides the measured size; onDraw alone would
		// keep the old size.
		requestLayout();
	}

	public void expand() {
		expanded = true;
		requestLayout();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		// Half the width is used for both center coordinates, relying on onMeasure making the view
		// square.
		int width = getWidth();
		width /= 2;
		if (expanded) {
			paint.setStrokeWidth(strokeWidth);
			// The stroke is centered on the path, so adding half the width puts its inner edge at
			// innerRadius. For example, 33 dp plus 3 dp draws at 36 dp and covers 33 to 39 dp.
			canvas.drawCircle(width, width, innerRadius + strokeWidth / 2, paint);
		} else {
			paint.setStrokeWidth(currentStrokeWidth);
			canvas.drawCircle(width, width, currentRadius + currentStrokeWidth / 2, paint);
			if (shrinking) {
				// At the limit the step reverses right away, so the stroke never goes past max or
				// min. If 10 dp and 4 dp come to 20 and 8 px, each direction takes 12 frames,
				// about 600 ms.
				if (currentStrokeWidth >= maxStrokeWidth) {
					currentStrokeWidth--;
					currentRadius++;
					shrinking = false;
				} else {
					currentStrokeWidth++;
					currentRadius--;
				}
			} else {
				if (currentStrokeWidth <= minStrokeWidth) {
					currentStrokeWidth++;
					currentRadius--;
					shrinking = true;
				} else {
					currentStrokeWidth--;
					currentRadius++;
				}
			}
			// Only the collapsed state schedules another frame, so the pulse stops once expand()
			// is called.
			this.postInvalidateDelayed(50);
		}
		// Called after the ring so the image is drawn over it.
		super.onDraw(canvas);
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (expanded) {
			// The parent's measure is replaced by a fixed square size that depends only on the
			// state.
			setMeasuredDimension(expandedSize, expandedSize);
		} else {
			setMeasuredDimension(collapsedSize, collapsedSize);
		}
	}
}
