/*
 * A dot indicator for a looping ViewPager whose adapter has one padding page at each end.
 * createTabItems draws one dot per real page. The page-change listener forwards positions to
 * trigger, which maps them to dot indices before the base class handles them. With a single page
 * there is no padding, so no mapping is done.
 */
package cn.velmeria.lmkit.widget.circleindicator;

import android.content.Context;
import android.graphics.Paint;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.util.AttributeSet;

import androidx.viewpager.widget.ViewPager;

import cn.velmeria.lmkit.widget.circleindicator.holder.ShapeHolder;

public class CircleLoopIndicator extends CircleIndicator {

    /**
     * Set by createTabItems and read by trigger to decide whether positions need mapping.
     */
    private int viewCount = 0;

    public CircleLoopIndicator(Context context) {
        super(context);
    }

    public CircleLoopIndicator(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public CircleLoopIndicator(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
    }

    @Override
    protected void createTabItems() {
        // Count indicator items, leaving out the two loop padding pages
        if (viewPager.getAdapter().getCount() == 1) {
            viewCount = 1;
        } else {
            // For example, 5 adapter pages give 3 dots.
            viewCount = viewPager.getAdapter().getCount() - 2;

        }

        // Add page items
        for (int i = 0; i < viewCount; i++) {
            OvalShape circle = new OvalShape();
            ShapeDrawable drawable = new ShapeDrawable(circle);
            ShapeHolder shapeHolder = new ShapeHolder(drawable);
            Paint drawablePaint = drawable.getPaint();
            drawablePaint.setColor(mIndicatorBackground);
            drawablePaint.setAntiAlias(true);
            // Each dot is an anti-aliased oval painted with mIndicatorBackground.
            shapeHolder.setPaint(drawablePaint);

            tabItems.add(shapeHolder);
        }
    }

    @Override
    protected void setUpListener() {
        viewPager.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels);

                // Non-SOLO modes follow the scroll continuously; SOLO updates only when a page is
                // selected, with offset 0.
                if (mIndicatorMode != CircleIndicator.Mode.SOLO) {
                    trigger(position, positionOffset);
                }
            }

            @Override
            public void onPageSelected(int position) {
                super.onPageSelected(position);

                if (mIndicatorMode == CircleIndicator.Mode.SOLO) {
                    trigger(position, 0);
                }
            }
        });
    }

    @Override
    protected void trigger(int index, float positionOffset) {
        // Map the looping pager position to the real item index
        if (viewCount != 1) {
            // With 5 adapter pages, the leading padding page 0 maps to dot 2 (the last real page),
            // the trailing page 4 maps to dot 0, and pages 1 to 3 map to dots 0 to 2.
            if (index == 0) {
                index = (viewPager.getAdapter().getCount() - 3);
            } else if (index == viewPager.getAdapter().getCount() - 1) {
                index = 0;
            } else {
                index = index - 1;
            }
        }
        super.trigger(index, positionOffset);
    }
}
