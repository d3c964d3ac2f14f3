/*
 * Draws a row of banner indicator dots, one ImageView per page, and marks the selected page with a
 * second bitmap. The look comes from styled attributes: drawables when given, otherwise circles
 * generated from the radius and colors. initWithSelection stores the count and index. dispatchDraw
 * then builds the dots once and applies the selection, and setIndicatorState moves the selection
 * later, shifting indexes by one in loop mode.
 */
package invitation.ui.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

public class BannerIndicatorRecyclerView extends LinearLayout {

    private int count         = 0;
    private int currentIndex  = 0;
    /**
     * By default selectedColor is translucent white and unselectedColor is opaque white. init2
     * draws normalBitmap from selectedColor and selectedBitmap from unselectedColor, so by default
     * the chosen dot is the opaque one.
     */
    private int selectedColor = 0x40ffffff;
    private int unselectedColor      = 0xffffffff;

    /**
     * Size of normalBitmap, used by onMeasure when the size is not fixed.
     */
    private   int width, height;
    private int indicatorMargin;

    private boolean loop = false;

    private Bitmap normalBitmap;
    private Bitmap selectedBitmap;
    private int radius;

    public BannerIndicatorRecyclerView(Context context) {
        this(context, null);
    }

    public BannerIndicatorRecyclerView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorRecyclerView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView);
        // A drawable given in attributes overrides the generated dot; only when both are absent do
        // radius and the colors decide the look.
        // Radius is read before the bitmaps so drawables without intrinsic size can use it.
        radius = a.getDimensionPixelOffset(1, ViewHelper.dp2px(context, 3.5f));
        normalBitmap = drawableToBitmap(a.getDrawable(3));
        selectedBitmap = drawableToBitmap(a.getDrawable(5));
        indicatorMargin = a.getDimensionPixelOffset(0, ViewHelper.dp2px(context, 8.0f));
        selectedColor = a.getColor(2, selectedColor);
        unselectedColor = a.getColor(4, unselectedColor);

        a.recycle();
        init2();
    }

    private Bitmap drawableToBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        }
        // Drawables without intrinsic size return -1 here and Bitmap.createBitmap rejects sizes
        // below 1, so such drawables take the dot size.
        int w = drawable.getIntrinsicWidth() > 0 ? drawable.getIntrinsicWidth() : radius * 2;
        int h = drawable.getIntrinsicHeight() > 0 ? drawable.getIntrinsicHeight() : radius * 2;
        Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
        Canvas canvas = new Canvas(b);
        drawable.setBounds(0, 0, w, h);
        drawable.draw(canvas);
        return b;
    }

    private void init2() {
        // Only a missing bitmap gets a generated dot, so a drawable for one state can be mixed
        // with a generated dot for the other.
        if (normalBitmap == null) {
            normalBitmap = createDotBitmap(selectedColor);
        }
        if (selectedBitmap == null) {
            selectedBitmap = createDotBitmap(unselectedColor);
        }
        // Sizes come from normalBitmap alone, so a selected bitmap of another size is shown in a
        // view sized for the normal one.
        width = normalBitmap.getWidth();
        height = normalBitmap.getHeight();
        LogUtil.d3("BannerIndicatorView", "init() ==> mWidth:" + width + " mHeight:" + height);
    }

    private Bitmap createDotBitmap(int color) {
        // A square of 2 × radius with a circle of that radius centred in it, so a radius of 7 px
        // gives a 14 × 14 bitmap.
        Bitmap bitmap = Bitmap.createBitmap(radius * 2, radius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);
        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(radius, radius, radius, paint);
        return bitmap;
    }

    /**
     * 创建一个指示器圆点
     */
    private View createIndicatorView() {
        ImageView imageView = new ImageView(getContext());
        LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT);
        params.width = normalBitmap.getWidth();
        params.height = normalBitmap.getHeight();
        // Every dot, the last one included, carries indicatorMargin on its right.
        params.rightMargin = indicatorMargin;
        imageView.setImageBitmap(normalBitmap);
        imageView.setLayoutParams(params);
        return imageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // Dots are built only while the layout is empty and count is positive. Once they exist, a
        // new count neither adds nor removes children. The stored currentIndex goes through
        // setIndicatorState, so loop mode shifts it too.
        if (getChildCount() < count) {
            // 添加指示器圆点，最后一个圆点右边多一个边距
            if (getChildCount() == 0) {
                for (int i = 0; i < count; i++) {
                    addView(createIndicatorView());
                }
                setIndicatorState(currentIndex);
            }
        }
        super.dispatchDraw(canvas);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSize = MeasureSpec.getSize(heightMeasureSpec);

        // Without an exact size, the width is (dot width + margin) × count, for example (14 + 16)
        // × 3 = 90 px, and the height is one dot. Padding is not added.
        int measuredWidth = widthMode == MeasureSpec.EXACTLY ? widthSize : (this.width + indicatorMargin) * count;
        int measuredHeight = heightMode == MeasureSpec.EXACTLY ? heightSize : height;
        this.setMeasuredDimension(measuredWidth, measuredHeight);
    }

    public void init(int count, boolean loop) {
        initWithSelection(count, 0, loop);
    }

    /**
     * Sets the number of dots and the index to select; the dots are added at the next draw.
     */
    public void initWithSelection(int count, int currentIndex, boolean loop) {
        this.count = count;
        this.currentIndex = currentIndex;
        this.loop = loop;
        // Layout is requested because the measured width depends on count.
        requestLayout();
        invalidate();
    }

    /**
     * 设置指示器的移动
     *
     * @param currentIndex 移动到的索引
     */
    public void setIndicatorState(int currentIndex) {
        // In loop mode the index moves back by one and wraps, so with 5 dots 0 becomes 4, 3
        // becomes 2 and 6 becomes 0. Without loop, an index outside 0 to count − 1 leaves every
        // dot unselected.
        if (loop) {
            currentIndex -= 1;
            if (currentIndex < 0)
                currentIndex = count - 1;
            else if (currentIndex > count - 1)
                currentIndex = 0;
        }

        // Before the dots exist there are no children, so the call has no effect, and the index is
        // not stored.
        for (int i = 0; i < getChildCount(); i++) {
            if (i == currentIndex) {
                ((ImageView) getChildAt(i)).setImageBitmap(selectedBitmap);
            } else {
                ((ImageView) getChildAt(i)).setImageBitmap(normalBitmap);
            }
        }
    }

}
