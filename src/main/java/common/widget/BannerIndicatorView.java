/*
 * Page indicator bound to a ViewPager. It listens for page changes, highlights the dot for the
 * selected page and forwards scroll, state and selection events to an optional PageChangeListener.
 * Dot images come from styled attributes, or are drawn as filled circles in the configured colors
 * when those attributes are absent. setViewPager only records the dot count and position and
 * invalidates; dispatchDraw rebuilds the dots whenever the child count differs from itemCount. In
 * loop mode the adapter holds two more pages than there are dots, and setIndicatorState maps pager
 * positions back to dot indices.
 */
package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;

public class BannerIndicatorView extends LinearLayout implements ViewPager.OnPageChangeListener {

    /**
     * Dot size taken from the unselected bitmap; onMeasure uses it when the size is not exact.
     */
    private int itemWidth;
    private int itemHeight;
    private int itemCount = 0;
    private final int itemMargin;
    private final int itemRadius;
    private int currentPosition = 0;

    private int unselectedColor = 0x40FFFFFF;
    private Bitmap unselectedBitmap;

    private int selectedColor = 0xFFFFFFFF;
    private Bitmap selectedBitmap;

    /**
     * When true, the adapter's first and last pages are treated as extras, giving count - 2 dots
     * and shifting positions by one.
     */
    private boolean loop = false;

    private ViewPager viewPager;
    private PageChangeListener listener;

    public BannerIndicatorView(Context context) {
        this(context, null);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BannerIndicatorView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Each attribute falls back to a default when absent: 8 dp margin, 3.5 dp radius and the
        // preset colors.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.BannerIndicatorView);
        unselectedBitmap = toBitmap(typedArray.getDrawable(3));
        selectedBitmap = toBitmap(typedArray.getDrawable(5));
        itemMargin = typedArray.getDimensionPixelOffset(0,
                ViewHelper.dp2px(context, 8.0f));
        unselectedColor = typedArray.getColor(2, unselectedColor);
        selectedColor = typedArray.getColor(4, selectedColor);
        itemRadius = typedArray.getDimensionPixelOffset(1,
                ViewHelper.dp2px(context, 3.5f));
        typedArray.recycle();

        // Must run after itemRadius and the colors are read, because missing bitmaps are drawn
        // from them.
        initBitmaps();
    }

    /**
     * A BitmapDrawable hands back its own bitmap. Any other drawable is rendered once at its
     * intrinsic size into a new ARGB_8888 bitmap. A missing drawable returns null, so initBitmaps
     * draws a circle instead.
     */
    private Bitmap toBitmap(Drawable drawable) {
        if (drawable == null) {
            return null;
        }
        if (drawable instanceof BitmapDrawable) {
            return ((BitmapDrawable) drawable).getBitmap();
        } else {
            int w = drawable.getIntrinsicWidth();
            int h = drawable.getIntrinsicHeight();
            Bitmap bitmap = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
            Canvas canvas = new Canvas(bitmap);
            drawable.setBounds(0, 0, w, h);
            drawable.draw(canvas);
            return bitmap;
        }
    }

    private void initBitmaps() {
        if (unselectedBitmap == null) {
            unselectedBitmap = createCircleBitmap(unselectedColor);
        }

        if (selectedBitmap == null) {
            selectedBitmap = createCircleBitmap(selectedColor);
        }

        // Every dot, the selected one included, is laid out at the unselected bitmap's size.
        itemWidth = unselectedBitmap.getWidth();
        itemHeight = unselectedBitmap.getHeight();
    }

    private Bitmap createCircleBitmap(int color) {
        // A radius of 7 px gives a 14 by 14 bitmap with the circle centered at (7, 7).
        Bitmap bitmap = Bitmap.createBitmap(itemRadius * 2, itemRadius * 2, Bitmap.Config.ARGB_8888);
        Paint paint = new Paint();
        paint.setAntiAlias(true);
        paint.setColor(color);

        Canvas canvas = new Canvas(bitmap);
        canvas.drawCircle(itemRadius, itemRadius, itemRadius, paint);
        return bitmap;
    }

    private View createIndicatorView() {
        ImageView imageView = new ImageView(getContext());
        LayoutParams layoutParams = new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT);
        layoutParams.width = unselectedBitmap.getWidth();
        layoutParams.height = unselectedBitmap.getHeight();

        // Every dot, the last one included, gets the margin on its right.
        layoutParams.rightMargin = itemMargin;
        imageView.setImageBitmap(unselectedBitmap);
        imageView.setLayoutParams(layoutParams);
        return imageView;
    }

    @Override
    protected void dispatchDraw(Canvas canvas) {
        // The dots are rebuilt lazily here, so a new count from setViewPager appears on the next
        // draw. The current position is applied again because new children start unselected.
        if (getChildCount() != itemCount) {
            removeAllViews();
            for (int i = 0; i < itemCount; i++) {
                addView(createIndicatorView());
            }
            setIndicatorState(currentPosition);
        }
        super.dispatchDraw(canvas);
    }

    public void setViewPager(ViewPager viewPager, int mCurrentPostion, boolean loop) {
        if (viewPager == null) {
            return;
        }

        // A null pager is ignored quietly, but a pager without an adapter throws, because the dot
        // count comes from the adapter.
        if (viewPager.getAdapter() == null) {
            throw new IllegalStateException("ViewPager does not have adapter.");
        }
        this.loop = loop;
        this.viewPager = viewPager;
        this.viewPager.addOnPageChangeListener(this);
        int childViewCount = viewPager.getAdapter().getCount();
        // With loop on, an adapter count of 5 gives 3 dots; without loop it gives 5.
        this.itemCount = this.loop ? childViewCount - 2 : childViewCount;
        this.currentPosition = mCurrentPostion;
        LogUtil.d3("BannerIndicatorView", "setViewPager() ==> childViewCount:" + this.itemCount + " mCurrentPostion:" + this.currentPosition);
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int widthSpecMode = MeasureSpec.getMode(widthMeasureSpec);
        int heightSpecMode = MeasureSpec.getMode(heightMeasureSpec);
        int widthSpecSize = MeasureSpec.getSize(widthMeasureSpec);
        int heightSpecSize = MeasureSpec.getSize(heightMeasureSpec);

        int width;
        int height;
        if (widthSpecMode == MeasureSpec.EXACTLY) {
            width = widthSpecSize;
        } else {
            // Without an exact width, the row is the dots plus the gaps between them: 3 dots of 14
            // px with a 16 px margin give 42 + 32 = 74.
            width = itemWidth * itemCount + itemMargin * (itemCount - 1);
        }
        if (heightSpecMode == MeasureSpec.EXACTLY) {
            height = heightSpecSize;
        } else {
            height = itemHeight;
        }
        setMeasuredDimension(width, height);
    }

    @Override
    public void onPageScrollStateChanged(int state) {
        if (listener != null) {
            listener.onPageScrollStateChanged(state);
        }
    }

    @Override
    public void onPageScrolled(int position, float positionOffset,
                               int positionOffsetPixels) {
        if (listener != null) {
            listener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    @Override
    public void onPageSelected(int position) {
        // Highlights the dot before forwarding, so a listener sees the indicator already updated.
        setIndicatorState(position);
        if (listener != null) {
            listener.onPageSelected(position);
        }
    }

    /**
     * In loop mode the pager position is decremented to get a dot index. With 3 dots, position 0
     * (leading extra) maps to dot 2, positions 1 to 3 map to dots 0 to 2, and position 4 (trailing
     * extra) maps to dot 0. Outside loop mode, an index with no matching child leaves every dot
     * unselected.
     */
    public void setIndicatorState(int position) {
        if (loop) {
            if (--position < 0) {
                position = itemCount - 1;
            } else if (position > itemCount - 1) {
                position = 0;
            }
        }

        for (int i = 0; i < getChildCount(); i++) {
            if (i == position) {
                ((ImageView) getChildAt(i)).setImageBitmap(selectedBitmap);
            } else {
                ((ImageView) getChildAt(i)).setImageBitmap(unselectedBitmap);
            }
        }
    }

    /**
     * Holds a single listener; a new call replaces the previous one, and null disables forwarding.
     */
    public void setOnPageChangeListener(PageChangeListener listener) {
        this.listener = listener;
    }

    interface PageChangeListener {
        void onPageScrollStateChanged(int state);

        void onPageScrolled(int position, float positionOffset,
                            int positionOffsetPixels);

        void onPageSelected(int position);
    }
}
