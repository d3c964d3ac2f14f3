/*
 * Lays out up to nine children in a grid. onMeasure picks 1, 2 or 3 columns from the child count,
 * sets one shared child size, writes it into each child's LayoutParams and measures the children
 * EXACTLY. onLayout then places the children by index using the columns and child size stored by
 * the last onMeasure, so layout depends on measure having run first.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.List;

public class ImageNewLayout extends ViewGroup {

    // 子视图距离
    private int verticalSpacing = 0;
    private int horizontalSpacing = 0;
    // 列数
    private int columns = 3;
    // 单个子View的宽高
    private int childWidth = 0;
    private int childHeight = 0;

    /**
     * Width-to-height ratio bounds for a single image: the height is the width divided by the
     * bound, so a ratio at or below 2/3 gets a 2:3 tall box.
     */
    private float ratioThreshold1 = 2 / 3.0f;
    private float ratioThreshold2 = 3 / 4.0f;
    private float ratioThreshold3 = 4 / 3.0f;
    private float ratioThreshold4 = 3 / 2.0f;
    /**
     * Width used for a single wide image, 240 dp.
     */
    private int maxSingleSize;

    public ImageNewLayout(Context context) {
        this(context, null);
    }

    public ImageNewLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ImageNewLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        readAttributes(context, attrs);
    }

    private void readAttributes(Context context, AttributeSet attrs) {
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.ImageWrapperLayout);
        // Attributes are read by index: index 1 is the vertical spacing and index 0 the horizontal
        // spacing.
        verticalSpacing = ta.getDimensionPixelSize(1,
                0);
        horizontalSpacing = ta.getDimensionPixelSize(
                0, 0);
        ta.recycle();

        ViewHelper.dp2px(context, 140);
        maxSingleSize = ViewHelper.dp2px(context, 240);
    }

    private List<View> getVisibleChildren() {
        int count = getChildCount();
        List<View> children = new ArrayList<>(count);
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            if (child.getVisibility() == View.VISIBLE) {
                children.add(child);
            }
        }
        return children;
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        // The other addView overloads of ViewGroup route here, so any tenth child throws.
        if (getChildCount() >= 9) {
            throw new IllegalStateException(
                    "ImageWrapperLayout can host only nine direct children");
        }
        super.addView(child, index, params);
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        int count = getChildCount();
        for (int i = 0; i < count; i++) {
            View child = getChildAt(i);
            // For example, with 3 columns, child 4 goes in row 1, column 1, at left childWidth +
            // horizontalSpacing and top childHeight + verticalSpacing.
            int line = i / columns;
            int column = i % columns;
            int childLeft = column * childWidth;
            if (column > 0) {
                childLeft += horizontalSpacing * column;
            }
            int childTop = line * childHeight;
            if (line > 0) {
                childTop += verticalSpacing * line;
            }

            child.layout(childLeft, childTop, childLeft + childWidth, childTop + childHeight);
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        int width = MeasureSpec.getSize(widthMeasureSpec);
        int count = getChildCount();
        // Counts of 2 and 4 use two columns and a count of 1 uses one. Any other count, up to
        // nine, uses three.
        if (count == 1) {
            columns = 1;
        } else if (count == 4 || count == 2) {
            columns = 2;
        } else {
            columns = 3;
        }

        // With no children nothing is set here, so the size from super.onMeasure stays.
        if (count > 0) {
            width -= horizontalSpacing * (columns - 1);
            int height = 0;

            if (count == 1) {
                View childAt = getChildAt(0);
                // A single child must carry a Float ratio tag under this id; it is unboxed without
                // a null check.
                Float ratio = (Float) childAt.getTag(R.id.moment_img_attach_size);
                if (ratio == 1) {
                    // Worked example: a 900 px spec, 10 px spacing and a ratio of 0.5 give a width
                    // of (900 - 10) / 2 = 445 and a height of 445 / (2/3) = 667.
                    childWidth = (width - horizontalSpacing) / 2;
                    childHeight = childWidth;
                } else if (ratio <= ratioThreshold1) {
                    childWidth = (width - horizontalSpacing) / 2;
                    childHeight = (int) (childWidth / ratioThreshold1);
                } else if (ratio <= ratioThreshold2) {
                    childWidth = (width - horizontalSpacing) / 2;
                    childHeight = (int) (childWidth / ratioThreshold2);
                } else if (ratio < ratioThreshold3) {
                    childWidth = (width - horizontalSpacing) / 2;
                    childHeight = childWidth;
                } else if (ratio < ratioThreshold4) {
                    // Ratios from 4/3 upward use the fixed 240 dp width, and the height comes from
                    // the 4:3 or 3:2 bound.
                    childWidth = maxSingleSize;
                    childHeight = (int) (childWidth / ratioThreshold3);
                } else {
                    childWidth = maxSingleSize;
                    childHeight = (int) (childWidth / ratioThreshold4);
                }
            }else if (count == 2) {
                childWidth = width / 2;
                childHeight = childWidth;
            } else if (count == 4) {
                // For example, four children with a 900 px spec and 10 px spacing: 900 - 10 = 890
                // after the column gap, then (890 - 10) / 3 = 293 px tiles in a 2 by 2 grid.
                childWidth = (width - horizontalSpacing) / 3;
                childHeight = childWidth;
            } else {
                childWidth = width / 3;
                childHeight = childWidth;
            }


            int selfWidth;
            if (count < columns) {
                selfWidth = (childHeight + verticalSpacing) * count;
            } else {
                selfWidth = MeasureSpec.getSize(widthMeasureSpec);
            }
            int line = 0;
            // Rows are the count divided by the columns, rounded up; 7 children in 3 columns give
            // 3 rows.
            line = count / columns;
            if (count % columns != 0) {
                line++;
            }
            // 计算总高度
            height = line * childHeight + (line > 0 ? line - 1 : 0) * verticalSpacing;

            for (int i = 0; i < count; i++) {
                View child = getChildAt(i);
                ViewGroup.LayoutParams lp = child.getLayoutParams();
                // LayoutParams are overwritten so each child's own size settings cannot change the
                // tile size.
                lp.width = childWidth;
                lp.height = childHeight;
                child.setLayoutParams(lp);
            }
            // 重新测量
            int widthSpec = MeasureSpec.makeMeasureSpec(childWidth, MeasureSpec.EXACTLY);
            int heightSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
            measureChildren(widthSpec, heightSpec);

            setMeasuredDimension(selfWidth, height);
        }
    }
}
