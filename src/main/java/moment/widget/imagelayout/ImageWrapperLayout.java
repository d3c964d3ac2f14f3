/*
 * Tiles up to nine image children in a fixed pattern picked by how many are visible. onMeasure and
 * onLayout each look up the CellLayout for the visible count; measuring turns its width-relative
 * fractions into the view's height and each child's exact size, and layout turns them into pixel
 * rectangles with inner edges pulled in by half a gap. addView keeps the child count within the
 * nine the factory covers.
 */
package moment.widget.imagelayout;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ImageWrapperLayout extends ViewGroup {

    private float horizontalGap;
    private float verticalGap;

    public ImageWrapperLayout(Context context) {
        this(context, null);
    }

    public ImageWrapperLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageWrapperLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        // Gaps are read from the styleable by index, 1 as the horizontal gap and 0 as the
        // vertical; a missing attribute gives 0.
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ImageWrapperLayout);

        // Each gap is split between the two neighbouring cells
        horizontalGap = typedArray.getDimension(1, 0) / 2f;
        verticalGap = typedArray.getDimension(0, 0) / 2f;

        typedArray.recycle();
    }

    /**
     * INVISIBLE and GONE children are both skipped, so they take no cell and do not count toward
     * which layout is chosen.
     */
    private List<View> getVisibleChildren() {
        int count = getChildCount();
        List<View> children = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            View view = getChildAt(i);
            if (view.getVisibility() == View.VISIBLE) {
                children.add(view);
            }
        }
        return children;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        // With no visible children the factory returns null, but the loop below never runs, so
        // nothing is dereferenced.
        List<View> children = getVisibleChildren();
        int childCount = children.size();
        CellLayout cellLayout = CellLayoutFactory.getLayout(childCount);
        int width = getWidth();
        int height = getHeight();
        for (int i = 0; i < childCount; i++) {
            View child = children.get(i);
            CellBounds bounds = cellLayout.getCell(i);

            // Only inner edges move: an edge at 0 or at the full width stays. For width 900 and a
            // 12 px gap, a right-half cell gets left 450 + 6 = 456 while its neighbour's right
            // becomes 450 - 6 = 444, leaving 12 px between them.
            int left = (int) (bounds.getLeft() * width);
            if (left > 0) {
                left += horizontalGap;
            }

            // Vertical positions also scale by width, because cell fractions are relative to the
            // width.
            int top = (int) (bounds.getTop() * width);
            if (top > 0) {
                top += verticalGap;
            }

            int right = (int) (bounds.getRight() * width);
            if (right < width) {
                right -= horizontalGap;
            }

            int bottom = (int) (bounds.getBottom() * width);
            if (bottom < height) {
                bottom -= verticalGap;
            }

            child.layout(left, top, right, bottom);
        }
    }

    @Override
    public void addView(View child, int index, LayoutParams params) {
        // Hidden children count too, so a tenth child is refused even when some are GONE.
        if (getChildCount() >= 9) {
            throw new IllegalStateException("ImageWrapperLayout can host only nine direct children");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int contextWidth = MeasureSpec.getSize(widthMeasureSpec);

        List<View> children = getVisibleChildren();
        int childCount = children.size();
        CellLayout layout = CellLayoutFactory.getLayout(childCount);

        int totalHeight = 0;
        if (layout != null) {
            float height = layout.getHeight();
            // The compound assignment truncates to int; a nine-cell grid at width 900 gives 1f *
            // 900 = 900 px.
            totalHeight += height * contextWidth;

            for (int i = 0; i < childCount; i++) {
                View child = children.get(i);
                CellBounds cell = layout.getCell(i);

                float w = Math.abs(cell.getRight() - cell.getLeft());
                float h = Math.abs(cell.getBottom() - cell.getTop());

                // Children are measured to their full cell size; gap trimming happens only in
                // onLayout.
                int childWidth = (int) (contextWidth * w);
                int childHeight = (int) (contextWidth * h);

                int childWidthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
                int childHeightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);

                child.measure(childWidthSpec, childHeightSpec);
            }
        }

        setMeasuredDimension(contextWidth, totalHeight);
    }
}
