/*
 * Draws a fixed inner ring, two rings whose radii scale with progress, and an optional dot with a
 * fading halo, all centred in the view. onSizeChanged derives every radius from the width, and
 * drawRings paints only while running is true.
 */
package call.singlematch.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;

import java.util.Random;

//单匹背景的ring
public class SingleMatchCircleView extends View {
    private Paint paint;
    private Random random;
    private int outerRadiusScale = 220;
    private int innerRadius = 160;
    private int baseRadius = 100;
    private int ringColorOuter = 0xff9f9f9f;
    private int ringColorMiddle = 0xff9f9f9f;
    private int ringColorInner = 0xff9f9f9f;
    private int dotColor = 0xffb8b8b8;
    private boolean running = false;
    private float progress = 0;
    private float dotProgress = 0;
    private int dotX = 0;
    private int dotY = 0;
    private boolean showDots = false;
    private int dotOffset = 0;

    public SingleMatchCircleView(Context context){
        super(context);
        initPaint();
    }
    private void drawRings(Canvas canvas) {
        if (running) {
            applyPaint(ringColorInner, 10, 255, Paint.Style.STROKE);//根据画笔颜色，宽度，透明度 画笔类型
            canvas.drawCircle(getWidth() == 0 ? 0 : getWidth()/2, getHeight() == 0?0:getHeight()/2,
                    baseRadius, paint);

            // The outer and middle radii are the progress fraction of their bases; with width 1000
            // and progress 0.5, the outer radius is 190 × 0.5 = 95 and the middle is 140 × 0.5 =
            // 70.
            float outerProgress = progress * outerRadiusScale;
            float middleProgress = progress * innerRadius;

            // Both moving rings are skipped once the outer ring's diameter would exceed the view
            // width.
            if (outerProgress * 2 <= getWidth()) {
                applyPaint(ringColorOuter, 1, 255, Paint.Style.STROKE);
                canvas.drawCircle(getWidth()/2, getHeight() == 0?0:getHeight()/2, outerProgress, paint);
                applyPaint(ringColorMiddle, 4, 255, Paint.Style.STROKE);
                canvas.drawCircle(getWidth() == 0 ? 0 : getWidth()/2, getHeight() == 0?0:getHeight()/2,
                        middleProgress, paint);
            }

            if (showDots) {
                applyPaint(dotColor, 0, 255, Paint.Style.FILL);
                canvas.drawCircle(dotX, dotY, 6, paint);

                // The halo fades from alpha 255 to 0 while its radius grows from 6 to 16 as
                // dotProgress goes from 0 to 1.
                applyPaint(dotColor, 10, (int) ((1 - dotProgress) * 255), Paint.Style.FILL);
                canvas.drawCircle(dotX, dotY, (dotProgress * 10 + 6), paint);
            }
        }
    }
    private void initPaint(){
        paint = new Paint();
        random = new Random();
    }
    //设置画笔
    private void applyPaint(int color, int width, int alpha, Paint.Style style) {
        paint.setColor(color);
        paint.setAntiAlias(true);
        paint.setTextSize(1);
        paint.setStrokeWidth(width);
        paint.setStyle(style);
        paint.setAlpha(alpha);
    }

    @Override
    public void draw(Canvas canvas) {
        super.draw(canvas);
        // The background is forced transparent on every draw pass, after the superclass has drawn.
        setBackgroundColor(Color.TRANSPARENT);//背景色 透明
        drawRings(canvas);
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {//大小改变时
        super.onSizeChanged(w, h, oldw, oldh);
        // For width 1000 this gives base 100, inner 140 and outer 190, so dotOffset = (1000 − 380)
        // / 2 = 310.
        baseRadius = w/10;
        innerRadius = w/10 + 40;
        outerRadiusScale = w/10 + 90;
        dotOffset = (w - outerRadiusScale * 2) / 2;
    }
}
