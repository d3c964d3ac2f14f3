/*
 * Draws a face-capture overlay: a background fill with a transparent circle cut out, a ring on the
 * circle's edge, up to two centred tip lines above it, and, in live mode, 24 gray tick marks with
 * blue ticks showing progress. onLayout computes the centre, radius and face rectangles, and
 * onDraw uses them, so nothing is placed until the first layout. The setters only store text,
 * progress and the live flag for a later draw.
 */
package setting.widget;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import androidx.core.content.ContextCompat;

import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ViewHelper;

public class FaceDetectRoundView extends View {

    private static final String TAG = FaceDetectRoundView.class.getSimpleName();
    private Paint      clearPaint;
    private Paint      ringPaint;
    private Paint      backgroundPaint;

    private Paint      tipSecondPaint;
    private Paint      tipTopPaint;

    private Rect       faceRoundRect;
    private Rect       faceOuterRect;         //扩大的人脸区域

    private float      centerX;               //圆心坐标
    private float      centerY;

    private float      radius;

    public static final int colorAccent = Color.parseColor("#FFA800");
    /**
     * Static and not final: each constructor overwrites it from the stroke color resource, so all
     * instances share the value read last.
     */
    public static       int strokeColor = Color.parseColor("#FFEFEFEF");

    private Paint      tickPaint;
    private Paint      progressPaint;
    public static final int grayColor = Color.parseColor("#CCCCCC");
    public static final int blueColor = Color.parseColor("#00BAF2");

    public static final int tickHeight = ViewHelper.dp2px(4f);
    public static final int tickWidth = ViewHelper.dp2px(12f);
    public static final int tickOffset = ViewHelper.dp2px(10f);
    private String tipSecondText;
    private String tipTopText;

    private boolean activeLive;

    private int progress;

    private int max;

    public FaceDetectRoundView(Context context, AttributeSet attrs) {
        super(context, attrs);
        // Software rendering makes clearPaint's CLEAR transfer mode erase pixels in this view's
        // own layer, leaving a see-through hole in the background fill.
        setLayerType(LAYER_TYPE_SOFTWARE, null);
        strokeColor = ContextCompat.getColor(context, R.color.stroke);
        int onAddThumbLong = ViewHelper.dp2px(context, 4f);

        backgroundPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        backgroundPaint.setColor(context.getResources().getColor(R.color.background_2));
        backgroundPaint.setStyle(Paint.Style.FILL);
        backgroundPaint.setAntiAlias(true);
        backgroundPaint.setDither(true);

        clearPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        clearPaint.setColor(colorAccent);
        clearPaint.setStyle(Paint.Style.FILL);
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
        clearPaint.setAntiAlias(true);
        clearPaint.setDither(true);


        ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        ringPaint.setColor(strokeColor);
        ringPaint.setStyle(Paint.Style.STROKE);
        ringPaint.setAntiAlias(true);
        ringPaint.setStrokeWidth(20f);
        ringPaint.setDither(true);

        tickPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tickPaint.setColor(grayColor);
        tickPaint.setStyle(Paint.Style.FILL);
        tickPaint.setAntiAlias(true);
        tickPaint.setDither(true);

        progressPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        progressPaint.setColor(blueColor);
        progressPaint.setStyle(Paint.Style.FILL);
        progressPaint.setAntiAlias(true);
        progressPaint.setDither(true);

        tipSecondPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipSecondPaint.setColor(Color.parseColor("#666666"));
        tipSecondPaint.setTextSize(ViewHelper.dp2px(getContext(), 16f));
        tipSecondPaint.setTextAlign(Paint.Align.CENTER);
        tipSecondPaint.setAntiAlias(true);
        tipSecondPaint.setDither(true);


        tipTopPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        tipTopPaint.setColor(Color.parseColor("#000000"));
        tipTopPaint.setTextSize(ViewHelper.dp2px(getContext(), 22f));
        tipTopPaint.setTextAlign(Paint.Align.CENTER);
        tipTopPaint.setAntiAlias(true);
        tipTopPaint.setDither(true);


    }

    /**
     * Expects the canvas already moved to the circle centre. After the 90° turn the x axis points
     * down, so the first tick sits below the circle and each 15° step goes clockwise, placing 24
     * ticks just beyond radius plus tickOffset.
     */
    private void drawTicks(Canvas canvas){
        canvas.save();
        canvas.rotate(90);
        for(int i = 0; i< 360;i+=15){
            canvas.drawRoundRect(radius + tickOffset, 0, radius + tickOffset + tickWidth, tickHeight,10,10, tickPaint);
            canvas.rotate(15);
        }
        canvas.restore();
    }

    private void drawProgress(Canvas canvas){
        // Converts progress to whole degrees and lights one tick per started 15°: progress 5 of
        // max 10 gives 180, ticks at 0 through 165, so 12 of 24. With both still 0 the division is
        // NaN, which casts to 0 and draws nothing.
        int degrees = (int) (((float)progress / max) * 360);
        canvas.save();
        canvas.rotate(90);
        for(int i = 0; i< degrees;i+=15){
            canvas.drawRoundRect(radius + tickOffset, 0, radius + tickOffset + tickWidth, tickHeight,10,10, progressPaint);
            canvas.rotate(15);
        }
        canvas.restore();
    }

    public void setProgress(int progress, int max){
        this.progress = progress;
        this.max = max;
        postInvalidate();
    }
    public Rect getFaceRoundRect() {
        if(faceRoundRect != null) {
            Log.e(TAG, faceRoundRect.toString());
        }
        return faceRoundRect;
    }

    public float getRound(){
        return radius;
    }

    @Override
    public void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        canvas.drawColor(Color.TRANSPARENT);
        // The fill covers the whole view first; the clear circle then punches through it, and the
        // ring comes after so its stroke is not erased.
        canvas.drawPaint(backgroundPaint);
        canvas.drawCircle(centerX,centerY,radius,clearPaint);
        canvas.drawCircle(centerX,centerY,radius, ringPaint);
        if (!TextUtils.isEmpty(tipSecondText)) {
            // The baseline sits a fixed 124 px above the circle's top, and the top tip another 90
            // px higher; these are raw pixels, not scaled by density.
            canvas.drawText(tipSecondText, centerX, centerY - radius - 40 - 25 - 59, tipSecondPaint);
        }
        if (!TextUtils.isEmpty(tipTopText)) {
            canvas.drawText(tipTopText, centerX, centerY - radius - 40 - 25 - 59 - 90, tipTopPaint);
        }
        if(activeLive){
            // No save/restore around the translate; it is the last step of the draw, so only the
            // tick helpers see the moved origin.
            canvas.translate(centerX,centerY);
            drawTicks(canvas);
            drawProgress(canvas);
        }
    }

    @Override
    protected void onLayout(boolean changed, int left,int top,int right,int bottom){
        // The centre is at the horizontal middle and 10% of half the height above the vertical
        // middle; the radius is 70% of half the width. For a 1000 x 2000 view: cx 500, cy 900,
        // radius 350, faceRoundRect (150,550,850,1250), faceOuterRect 20% taller each way,
        // (150,480,850,1320).
        float cx = (right - left) / 2f;
        float cy = (bottom - top) / 2f - 0.1f * (bottom - top)/2;
        float round = cx - 0.3f * (right - left) / 2;
        // Both rectangles are built only on the first layout; later size changes update centre and
        // radius but leave the rectangles as first computed.
        if(faceRoundRect == null) {
            faceRoundRect = new Rect((int) (cx - round), (int) (cy - round), (int) (cx + round), (int) (cy + round));
        }
        if(faceOuterRect == null) {
            float v = round + round * 0.2f;
            faceOuterRect = new Rect((int) (cx - round), (int) (cy - v), (int) (cx + round), (int) (cy + v));
        }
        centerX = cx;
        centerY = cy;
        this.radius = round;
    }

    /**
     * Does not redraw, so the ticks appear or vanish at the next invalidation, for example from
     * setProgress.
     */
    public void setIsActiveLive(boolean active){
        this.activeLive = active;
    }

    public void setTipSecondText(String rectSecondText) {
        this.tipSecondText = rectSecondText;
        // Redraws only for non-empty text; setting null or empty keeps the old text on screen
        // until some other redraw.
        if(!TextUtils.isEmpty(this.tipSecondText))
            invalidate();
    }

    public void setTipTopText(String tipTopText) {
        this.tipTopText = tipTopText;
        if(!TextUtils.isEmpty(this.tipTopText))
            invalidate();
    }


}
