/*
 * Draws a horizontal row of star images that shows or takes an integer rating. Construction reads
 * spacing, count, mark, a background drawable and a star drawable from XML attributes. onMeasure
 * then scales the star size to the available width, renders the star drawable once into a bitmap
 * and wraps that bitmap in a shader. onDraw paints every background slot and then fills the rated
 * slots through that shader, while touches and setStarMark round the mark up and notify the
 * listener. The bitmap and shader are built only during measurement, so nothing is drawn before
 * the first layout pass.
 */
package call.singlematch.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.pengpeng.R;

public class CustomRatingBar extends View {
    private int starWidth;
    private int starHeight;

    private int starSpacing = 0;
    private int starCount = 5;
    /**
     * Current rating; setStarMark keeps it a whole number, but a value read from XML can stay
     * fractional until the first call.
     */
    private float starMark = 0;
    /**
     * When true, touches are ignored and passed on, so the bar only displays a mark.
     */
    private boolean indicator = false;

    private Drawable backgroundDrawable;
    private Drawable starDrawable;
    private BitmapShader shader;
    private Bitmap starBitmap;
    private Paint paint;
    private OnStarChangeListener starChangeListener;

    public CustomRatingBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initAttributes(context, attrs);
    }

    /**
     * Rasterises the drawable at the current starWidth by starHeight; it is called only while
     * starBitmap is null, so the bitmap keeps the size from the first measure pass.
     */
    private void renderStarBitmap(Drawable starDrawable) {
        if (starDrawable == null) {
            return;
        }
        starBitmap = Bitmap.createBitmap(starWidth, starHeight, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(starBitmap);
        starDrawable.setBounds(0, 0, starWidth, starHeight);
        starDrawable.draw(canvas);
    }

    private void initAttributes(Context context, AttributeSet attrs) {
        // Being clickable makes super.onTouchEvent return true on ACTION_DOWN, so the view keeps
        // receiving the MOVE events of the same gesture.
        setClickable(true);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.CustomRatingBar);
        starSpacing = (int) a.getDimension(2, 0);
        starMark = a.getFloat(5, 0f);
        starCount = a.getInteger(1, 5);
        backgroundDrawable = a.getDrawable(3);
        starDrawable = a.getDrawable(4);
        indicator = a.getBoolean(0, indicator);
        a.recycle();
        // The star drawable attribute is required: its intrinsic size is read without a null
        // check, and onMeasure derives the aspect ratio from these two values.
        starWidth = starDrawable.getIntrinsicWidth();
        starHeight = starDrawable.getIntrinsicHeight();
        paint = new Paint();
        paint.setAntiAlias(true);
    }

    /**
     * Determines the width of this view
     *
     * @param measureSpec A measureSpec packed into an int
     * @return The width of the view, honoring constraints from measureSpec
     */
    private int measureDimension(int defaultValue, int measureSpec) {
        int result;
        int mode = MeasureSpec.getMode(measureSpec);
        int size = MeasureSpec.getSize(measureSpec);
        if (mode == MeasureSpec.EXACTLY) {
            result = size;
        } else if (mode == MeasureSpec.AT_MOST) {
            // With an AT_MOST limit of 80 this gives min(100, 80) = 80; a limit of 300 keeps the
            // default of 100.
            result = Math.min(defaultValue, size);
        } else {
            result = defaultValue;
        }
        return result;
    }

    public float getStarMark() {
        return starMark;
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Once these are cleared, onDraw's guard makes the bar draw nothing, and onMeasure cannot
        // rebuild the bitmap because starDrawable is null too.
        starBitmap = null;
        backgroundDrawable = null;
        starDrawable = null;
        shader = null;
        paint = null;
        starChangeListener = null;
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        if (starBitmap != null && backgroundDrawable != null) {
            paint.setShader(shader);

            // Every one of the starCount slots gets the background first, so the filled stars
            // drawn next cover it.
            for (int i = 0; i < starCount; i++) {
                backgroundDrawable.setBounds((starSpacing + starWidth) * i, 0,
                        (starSpacing + starWidth) * i + starWidth, starHeight);
                backgroundDrawable.draw(canvas);
            }
            // Marks above 1 paint whole stars only, translating the canvas one slot per step; the
            // shader follows the canvas matrix, so each rect shows the star bitmap. A mark of 2.5
            // fills slots 0, 1 and 2, because the loop runs for i = 1 and 2.
            if (starMark > 1) {
                canvas.drawRect(0, 0, starWidth, starHeight, paint);
                for (int i = 1; i < starMark; i++) {
                    canvas.translate(starWidth + starSpacing, 0);
                    canvas.drawRect(0, 0, starWidth, starHeight, paint);
                }
            } else {
                // A mark of 1 or less fills a partial width from the left: 0.5 with starWidth 40
                // paints 20 pixels of the first star, and 0 paints nothing.
                canvas.drawRect(0, 0, starWidth * starMark, starHeight, paint);
            }

        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        // Width falls back to 100 pixels when unconstrained; the measured height is always the
        // computed star height, whatever heightMeasureSpec asks for.
        int measuredWidth = measureDimension(100, widthMeasureSpec);

        // The ratio comes from the size left by the previous pass, which is the intrinsic size on
        // the first pass.
        float starRatio = starWidth * 1f / starHeight;
        // Example: width 206, spacing 10 and five stars give (206 - 50 - 1) / 5 = 31; with a
        // square drawable the height is also 31.
        starWidth = (measuredWidth - starSpacing * starCount - 1) / starCount;

        starHeight = (int) (starWidth / starRatio);


        if (starBitmap == null) {
            renderStarBitmap(starDrawable);
        }
        if (shader == null && starBitmap != null) {
            shader = new BitmapShader(starBitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        }
        setMeasuredDimension(measuredWidth, starHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (indicator || !isEnabled()) {
            return false;
        } else {
            // Clamps x to [0, measuredWidth], and the mark to starCount. Example: starWidth 40,
            // spacing 0, x 90 gives 2.25, which rounds up to 3 stars.
            int result = (int) event.getX();
            if (result < 0) {
                result = 0;
            }
            if (result > getMeasuredWidth()) {
                result = getMeasuredWidth();
            }
            switch (event.getAction()) {
                case MotionEvent.ACTION_DOWN:
                    // Dividing x by the slot pitch turns it into a mark, and min caps it at
                    // starCount before setStarMark rounds it up.
                    setStarMark(Math.min(result * 1f / (starWidth + starSpacing), starCount));
                    break;
                case MotionEvent.ACTION_MOVE:
                    setStarMark(Math.min(result * 1f / (starWidth + starSpacing), starCount));
                    break;
            }
            invalidate();
            return super.onTouchEvent(event);
        }
    }

    public void setIndicator(boolean indicator) {
        // A bar that accepts input becomes focusable; an indicator bar is made non-focusable.
        setFocusable(!indicator);
        this.indicator = indicator;
    }

    public interface OnStarChangeListener {
        void onStarChanged(float mark);
    }

    public void setOnStarChangeListener(OnStarChangeListener onStarChangeListener) {
        this.starChangeListener = onStarChangeListener;
    }

    public void setStarMark(float mark) {
        // Rounds up to a whole star: 0.1 becomes 1, 3.0 stays 3 and 0 stays 0. The listener fires
        // and the view redraws on every call, even when the value has not changed.
        this.starMark = (int) Math.ceil(mark);
        if (starChangeListener != null) {
            starChangeListener.onStarChanged(starMark);
        }
        invalidate();
    }
}
