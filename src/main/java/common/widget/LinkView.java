/*
 * Draws an animated connector between two dots: a start dot, a line that follows a straight or
 * one-corner route, and an end dot riding the tip of the line. Styled attributes set colours,
 * sizes, positions as fractions of the view, the bend, autoplay and duration. onSizeChanged turns
 * the fractions into pixel points, builds the path and measures its length. A value animator with
 * no target feeds progress into a custom property that cuts a growing piece of that path and
 * records where its tip lies. onDraw paints these into an offscreen bitmap and copies it to the
 * screen, while attach, detach and visibility changes end the animation and, with autoplay,
 * restart it.
 */
package common.widget;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.util.AttributeSet;
import android.view.View;
import android.view.animation.DecelerateInterpolator;

import cn.velmeria.pengpeng.R;

import com.transitionseverywhere.utils.FloatProperty;

/**
 * 用来绘制起点终点连接的线
 */
public class LinkView extends View {

    /**
     * Pixel centres of the two dots, recomputed from the ratios whenever the size changes.
     */
    private PointF startPoint;
    private PointF endPoint;
    /**
     * Dot positions as fractions of the view's width or height; onSizeChanged multiplies them by
     * the size and adds the dot's radius.
     */
    private float startXRatio;
    private float startYRatio;
    private float endXRatio;
    private float endYRatio;
    private int startRadius;
    private int startColor;
    private int endRadius;
    private int endColor;
    private int lineWidth;
    private int lineColor;

    private Path linkPath;
    private Paint paint;
    private Bitmap bitmap;
    private Canvas bitmapCanvas;

    /**
     * The piece of linkPath drawn so far; pathMeasure and pathLength describe linkPath, and
     * currentPos holds the x and y of the end dot.
     */
    private Path segmentPath;
    private PathMeasure pathMeasure;
    private float pathLength;
    private float[] currentPos;
    private ValueAnimator animator;
    // 是否自动播放
    private boolean autoPlay;
    // 动画播放时长
    private int duration;
    // 连接线的弯折方向
    private int direction;

    public LinkView(Context context) {
        super(context);
        initAttributes(context, null);
    }

    public LinkView(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Values are read by position in the styleable array, each with its fallback: black
        // colours, 10 px dots, a 5 px line, start at fraction 0, end at fraction 1, bend 0, no
        // autoplay and 800 ms.
        TypedArray attributes = context.obtainStyledAttributes(attrs, R.styleable.LinkView);
        startColor = attributes.getColor(10, Color.BLACK);
        startRadius = attributes.getDimensionPixelSize(11, 10);
        endColor = attributes.getColor(3, Color.BLACK);
        endRadius = attributes.getDimensionPixelSize(4, 10);
        lineColor = attributes.getColor(5, Color.BLACK);
        lineWidth = attributes.getDimensionPixelSize(6, 5);
        startXRatio = attributes.getFloat(8, 0);
        startYRatio = attributes.getFloat(9, 0);
        endXRatio = attributes.getFloat(1, 1);
        endYRatio = attributes.getFloat(2, 1);
        direction = attributes.getInt(12, 0);
        autoPlay = attributes.getBoolean(0, false);
        duration = attributes.getInt(7, 800);
        attributes.recycle();

        startPoint = new PointF();
        endPoint = new PointF();
        linkPath = new Path();
        paint = new Paint();
        paint.setAntiAlias(true);
        // SRC mode makes each shape replace the bitmap's pixels rather than blend with them, so a
        // dot overwrites the line where they overlap, even with a translucent colour.
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.SRC));
        pathMeasure = new PathMeasure();
        segmentPath = new Path();
        pathLength = 0;
        currentPos = new float[2];
        // 按动画进度截取连接线，并记录终点圆的当前位置
        animator = ObjectAnimator.ofFloat(null,
                new FloatProperty<Object>() {
                    @Override
                    public void setValue(Object target, float value) {
                        // The animator's target is null, so this setter writes only into this
                        // view's fields; the reset matters because getSegment adds to the path it
                        // is given.
                        segmentPath.reset();
                        // Progress runs from 0.1 to 1. With a 300 px path, the first frame cuts 0
                        // to 30 px and places the end dot 30 px along the path.
                        pathMeasure.getSegment(0, pathLength * value, segmentPath, true);
                        pathMeasure.getPosTan(pathLength * value, currentPos, null);
                        invalidate();
                    }
                },
                0.1f,
                1f
        );
        animator.setInterpolator(new DecelerateInterpolator());
        animator.setDuration(duration);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getVisibility() == VISIBLE && autoPlay) {
            // Ending first finishes any running animation, so the new run starts again from 0.1.
            animator.end();
            animator.start();
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Ending the animator stops its frame updates once the view has left the window.
        animator.end();
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        // The bitmap is cleared every frame because SRC drawing only replaces pixels where a shape
        // lands, so old line and dot pixels would otherwise stay.
        bitmap.eraseColor(Color.TRANSPARENT);

        //  绘制连接线
        paint.setColor(lineColor);
        paint.setStrokeWidth(lineWidth);
        paint.setStyle(Paint.Style.STROKE);
        bitmapCanvas.drawPath(segmentPath, paint);

        // 绘制链接起点
        paint.setStyle(Paint.Style.FILL);
        paint.setColor(startColor);
        bitmapCanvas.drawCircle(startPoint.x, startPoint.y, startRadius, paint);

        // 绘制链接终点
        paint.setColor(endColor);
        // The end dot is drawn at currentPos, so it follows the tip of the line while the
        // animation runs.
        bitmapCanvas.drawCircle(currentPos[0], currentPos[1], endRadius, paint);

        // Only the finished bitmap reaches the view's canvas, copied at the origin with no paint.
        canvas.drawBitmap(bitmap, 0, 0, null);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        // A new bitmap the size of the view (at least 1 px each way) is allocated on every size
        // change. Points and the path
        // are then rebuilt from the ratios, because they depend on the new width and height.
        bitmap = Bitmap.createBitmap(Math.max(w, 1), Math.max(h, 1), Bitmap.Config.ARGB_8888);
        bitmapCanvas = new Canvas(bitmap);

        // Example: width 200, ratio 0 and radius 10 give x = 10. Ratio 1 gives 210, which is more
        // than 200, so x becomes 200 - 10 = 190. With the defaults the start dot sits top-left and
        // the end dot bottom-right.
        float startX = getWidth() * startXRatio + startRadius;
        startX = startX > getWidth() ? getWidth() - startRadius : startX;
        float startY = getHeight() * startYRatio + startRadius;
        startY = startY > getHeight() ? getHeight() - startRadius : startY;
        startPoint.set(startX, startY);

        float endX = getWidth() * endXRatio + endRadius;
        endX = endX > getWidth() ? getWidth() - endRadius : endX;
        float endY = getHeight() * endYRatio + endRadius;
        endY = endY > getHeight() ? getHeight() - endRadius : endY;
        endPoint.set(endX, endY);

        linkPath.reset();
        linkPath.moveTo(startPoint.x, startPoint.y);
        // 0：先竖直再水平；1：先水平再竖直
        switch (direction) {
            case 1:
                linkPath.lineTo(endPoint.x, startPoint.y);
                break;
            case 0:
                linkPath.lineTo(startPoint.x, endPoint.y);
                break;
        }
        linkPath.lineTo(endPoint.x, endPoint.y);
        // The path is measured as open, so in the corner example its length is 80 + 180 = 260 px.
        pathMeasure.setPath(linkPath, false);
        pathLength = pathMeasure.getLength();
        // The segment is emptied and the end dot parked on the start point. When autoPlay is on,
        // nothing but the start dot shows until the animator runs, unless it has already finished.
        segmentPath.reset();
        currentPos[0] = startPoint.x;
        currentPos[1] = startPoint.y;
        if (!autoPlay || animator.getAnimatedFraction() == 1f) {
            // Without autoPlay, or once the animation has finished, the whole path is shown at
            // once, and the end dot sits at the path's
            // end.
            pathMeasure.getSegment(0, pathLength, segmentPath, true);
            pathMeasure.getPosTan(pathLength, currentPos, null);
        }
    }

    @Override
    public void setVisibility(int visibility) {
        super.setVisibility(visibility);
        // Every visibility change ends the current run, which sets the animator to its final value
        // and shows the whole line. Only a change to VISIBLE with autoplay starts a fresh run.
        animator.end();
        if (visibility == VISIBLE && autoPlay) {
            animator.start();
        }
    }
}
