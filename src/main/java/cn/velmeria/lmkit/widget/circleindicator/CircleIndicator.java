/*
 * Keeps one static dot per adapter page and a single dot in the selected colour drawn over them.
 * setViewPager builds the dots from the pager adapter's count, so the adapter must be set first,
 * then registers a page listener and positions every dot. That listener calls trigger with a page
 * and scroll offset, in SOLO mode only on selection and in the other modes on every scroll step;
 * trigger stores both and repositions the moving dot. layoutDots runs again on size changes
 * because every position depends on the view's width and height.
 */
package cn.velmeria.lmkit.widget.circleindicator;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

import java.util.ArrayList;
import java.util.List;

import cn.velmeria.lmkit.widget.circleindicator.holder.ShapeHolder;

/**
 * Row of dots under a ViewPager, one per page, with a dot of the selected colour that moves to
 * the current page: following the scroll (INSIDE and OUTSIDE) or jumping on selection (SOLO).
 */
public class CircleIndicator extends View {

    public enum Mode {
        INSIDE, OUTSIDE, SOLO
    }

    protected ViewPager viewPager;
    /**
     * One static dot per page, in page order.
     */
    protected final List<ShapeHolder> tabItems = new ArrayList<>();
    /**
     * The selected-colour dot, placed by layoutDots at the current page plus the scroll offset.
     */
    protected ShapeHolder movingItem;

    protected float mIndicatorRadius;
    protected float mIndicatorMargin;
    protected int mIndicatorBackground = Color.parseColor("#66FFFFFF");
    protected int mIndicatorSelectedBackground = Color.WHITE;
    /**
     * SOLO is the default; INSIDE and OUTSIDE are handled alike here, both following the scroll.
     */
    protected Mode mIndicatorMode = Mode.SOLO;

    /**
     * Last page index and scroll fraction given to trigger; layoutDots reads them.
     */
    private int mCurrentIndex;
    private float mCurrentOffset;

    public CircleIndicator(Context context) {
        this(context, null);
    }

    public CircleIndicator(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    /**
     * Radius 3 dp and margin 6 dp: at density 2 a dot is 12 px wide with 12 px between dots.
     */
    public CircleIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float density = getResources().getDisplayMetrics().density;
        mIndicatorRadius = 3 * density;
        mIndicatorMargin = 6 * density;
    }

    /**
     * Clearing first means a second call rebuilds the dots instead of adding to them.
     */
    public void setViewPager(ViewPager viewPager) {
        this.viewPager = viewPager;
        tabItems.clear();
        createTabItems();
        createMovingItem();
        setUpListener();
        layoutDots();
        requestLayout();
        invalidate();
    }

    /**
     * Takes effect on the next pager callback; nothing is redrawn here.
     */
    public void setIndicatorMode(Mode mode) {
        mIndicatorMode = mode;
    }

    protected void createTabItems() {
        for (int i = 0; i < viewPager.getAdapter().getCount(); i++) {
            tabItems.add(newDot(mIndicatorBackground));
        }
    }

    private void createMovingItem() {
        movingItem = newDot(mIndicatorSelectedBackground);
    }

    private ShapeHolder newDot(int color) {
        ShapeDrawable drawable = new ShapeDrawable(new OvalShape());
        ShapeHolder holder = new ShapeHolder(drawable);
        Paint paint = drawable.getPaint();
        paint.setColor(color);
        paint.setAntiAlias(true);
        holder.setPaint(paint);
        return holder;
    }

    /**
     * Only one of the two callbacks moves the dot, chosen by the mode at the time of the callback.
     */
    protected void setUpListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                if (mIndicatorMode != Mode.SOLO) {
                    trigger(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                if (mIndicatorMode == Mode.SOLO) {
                    trigger(position, 0);
                }
            }
        });
    }

    /**
     * Moves the selected dot to the page index plus the scroll offset towards the next page.
     */
    protected void trigger(int index, float positionOffset) {
        mCurrentIndex = index;
        mCurrentOffset = positionOffset;
        layoutDots();
        invalidate();
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        int count = tabItems.size();
        // Content size is every diameter plus the gaps between dots, e.g. 3 dots of 12 px with 12
        // px gaps give 60 px plus padding; resolveSize then fits it to the parent's spec.
        int width = (int) (count * mIndicatorRadius * 2 + Math.max(0, count - 1) * mIndicatorMargin)
                + getPaddingLeft() + getPaddingRight();
        int height = (int) (mIndicatorRadius * 2) + getPaddingTop() + getPaddingBottom();
        setMeasuredDimension(resolveSize(width, widthMeasureSpec), resolveSize(height, heightMeasureSpec));
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldw, int oldh) {
        super.onSizeChanged(w, h, oldw, oldh);
        layoutDots();
    }

    private void layoutDots() {
        int count = tabItems.size();
        // With no pages there is nothing to place.
        if (count == 0) {
            return;
        }
        float diameter = mIndicatorRadius * 2;
        float step = diameter + mIndicatorMargin;
        float total = count * diameter + (count - 1) * mIndicatorMargin;
        // Centres the row: a 60 px row in a 100 px view starts at 20.
        float startX = (getWidth() - total) / 2f;
        float y = (getHeight() - diameter) / 2f;
        for (int i = 0; i < count; i++) {
            ShapeHolder dot = tabItems.get(i);
            dot.resize(diameter, diameter);
            dot.setX(startX + i * step);
            dot.setY(y);
        }
        if (movingItem != null) {
            movingItem.resize(diameter, diameter);
            // The index is clamped to the existing dots, then the offset adds part of a step: page
            // 1 at offset 0.5 with a 24 px step puts the dot at startX plus 36.
            int index = Math.max(0, Math.min(count - 1, mCurrentIndex));
            movingItem.setX(startX + (index + mCurrentOffset) * step);
            movingItem.setY(y);
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        for (ShapeHolder dot : tabItems) {
            drawDot(canvas, dot);
        }
        // Drawn last so it covers the static dot beneath it; skipped when there are no pages.
        if (movingItem != null && !tabItems.isEmpty()) {
            drawDot(canvas, movingItem);
        }
    }

    /**
     * The holder keeps the position and the shape only its size, so the canvas is moved to the
     * dot's x and y before drawing and restored after.
     */
    private void drawDot(Canvas canvas, ShapeHolder dot) {
        canvas.save();
        canvas.translate(dot.getX(), dot.getY());
        dot.getShape().draw(canvas);
        canvas.restore();
    }
}
