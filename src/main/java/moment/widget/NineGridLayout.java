/*
 * Arranges up to nine visible children into rows of square cells separated by gridMargin.
 * onMeasure picks how many cells each row holds through getSizeInRaw and measures every child to
 * its exact cell size. It also writes the child's row and column into its GridLayoutParams.
 * onLayout then reads those indices to place children left to right and top to bottom, so a layout
 * pass relies on the measure pass before it.
 */
package moment.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import cn.velmeria.pengpeng.R;

/**
 * Description: 九宫格布局
 */
public class NineGridLayout extends ViewGroup {

    private int gridMargin;//格子之间的间隔


    public NineGridLayout(Context context) {
        this(context, null);
    }

    public NineGridLayout(Context context, AttributeSet attrs) {
        this(context, attrs, 0);

    }

    public NineGridLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.NineGridLayout, defStyleAttr, 0);
        // Reads the first attribute of the NineGridLayout styleable as the gap in pixels,
        // defaulting to 0.
        gridMargin = a.getDimensionPixelSize(0, 0);
        a.recycle();
    }

    /**
     * Only EXACTLY uses the spec size. UNSPECIFIED and AT_MOST both return the content size, even
     * when it exceeds an AT_MOST limit.
     */
    protected static int resolveMeasuredSize(int size, int measureSpec) {
        int result = size;
        int mode = MeasureSpec.getMode(measureSpec);
        int specSize = MeasureSpec.getSize(measureSpec);
        switch (mode) {
            case MeasureSpec.UNSPECIFIED:
                result = size;
                break;

            case MeasureSpec.AT_MOST:
                result = size;
                break;

            case MeasureSpec.EXACTLY:
                result = specSize;
        }

        return result;
    }

    private final GridLayoutParams getGridLayoutParams(View child) {
        return (GridLayoutParams) child.getLayoutParams();
    }

    /**
     * Only GONE children are dropped; INVISIBLE ones keep their cell. A new array in child order
     * is built on each call.
     */
    private View[] getVisibleChildren() {
        int count = getChildCount();
        View[] children = new View[count];
        int j = 0;
        for (int i = 0; i < count; ++i) {
            View child = getChildAt(i);
            if (child.getVisibility() != View.GONE) {
                children[j] = child;
                ++j;
            }
        }

        View[] visibleChildren = new View[j];
        if (j > 0) {
            System.arraycopy(children, 0, visibleChildren, 0, j);
        }

        return visibleChildren;
    }

    @Override
    protected GridLayoutParams generateDefaultLayoutParams() {
        return new GridLayoutParams();
    }

    @Override
    public void addView(View child, int index, ViewGroup.LayoutParams params) {
        int childCount = getChildCount();
        if (childCount >= 9) {
            throw new IllegalStateException("NineGridLayout can host only nine direct children");
        }

        super.addView(child, index, params);
    }


    @Override
    public GridLayoutParams generateLayoutParams(AttributeSet attrs) {
        return new GridLayoutParams();
    }

    @Override
    protected GridLayoutParams generateLayoutParams(ViewGroup.LayoutParams p) {
        return new GridLayoutParams();
    }

    @Override
    protected boolean checkLayoutParams(ViewGroup.LayoutParams p) {
        return p instanceof GridLayoutParams;
    }


    public int getGridMargin() {
        return gridMargin;
    }

    @Override
    protected void onLayout(boolean changed, int l, int t, int r, int b) {
        if (r - l == 0 || b - t == 0) return;

        final int paddingLeft = getPaddingLeft();
        final int paddingTop = getPaddingTop();
        final int margin = gridMargin;
        final View[] children = getVisibleChildren();
        final int count = children.length;
        // curLeft is the right edge of the last placed child, and curTop is the bottom of the row
        // above.
        int curLeft = 0;
        int curTop = 0;

        // 布局子视图
        for (int i = 0; i < count; ++i) {
            View child = children[i];
            GridLayoutParams layoutParams = getGridLayoutParams(child);
            int width = child.getMeasuredWidth();
            int height = child.getMeasuredHeight();

            // 按行列来定位子视图
            int top;
            // Row 0 and column 0 start at the padding; later ones start one gridMargin after the
            // previous edge.
            if (layoutParams.row == 0) {
                top = paddingTop;
            } else {
                top = curTop + margin;
            }

            int left;
            if (layoutParams.column == 0) {
                left = paddingLeft;
            } else {
                left = curLeft + margin;
            }

            int right;
            int bottom;
            if (children.length == 1) {
                right = left + width;
                bottom = top + height;
                child.layout(left, top, right, bottom);
            } else {
                right = left + width;
                bottom = top + height;
                child.layout(left, top, right, bottom);
            }

            curLeft = right;
            // curTop moves only when the next child starts column 0, so the next row begins below
            // this row's last child.
            if (i + 1 < count) {
                layoutParams = getGridLayoutParams(children[i + 1]);
                if (layoutParams.column == 0) {
                    curTop = bottom;
                }
            }
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        // Width is the spec size whatever its mode; only the height goes through
        // resolveMeasuredSize.
        int widthSize = MeasureSpec.getSize(widthMeasureSpec);
        int paddingTop = getPaddingTop();
        int paddingBottom = getPaddingBottom();
        int paddingLeft = getPaddingLeft();
        int paddingRight = getPaddingRight();

        // Ends as the index of the last row, which equals the number of vertical gaps between
        // rows.
        int maxRow = -1;

        int childWidthSize = widthSize - paddingLeft - paddingRight;
        int heightSize = paddingTop + paddingBottom;
        if (childWidthSize > 0) {
            View[] children = getVisibleChildren();
            int count = children.length;

            int row = 0;
            for (int fristInRow = 0; fristInRow < count; ) {
                int sizeInRow = getSizeInRaw(count - fristInRow);
                int availableWidth = childWidthSize - (sizeInRow - 1) * gridMargin;

                int rowMeasureSpec = 0;
                int baseChildWidth = 0;
                int childRemaining = 0;
                int childWidth = 0;
                int allChildHeight = 0;
                // With negative room, cells are measured at 0 and the row adds no height.
                if (availableWidth >= 0) {
                    int childHeight;
                    // A single child gets a square about half the width: 600px of room with a 10px
                    // gap gives (600 - 10) / 2 = 295px. Otherwise each cell is availableWidth /
                    // sizeInRow.
                    childHeight = childWidth = (children.length == 1) ? ((availableWidth - gridMargin) / 2) : (availableWidth / sizeInRow);
                    allChildHeight = childHeight;

                    baseChildWidth = childWidth;
                    // Leftover pixels go to the last cell and, when there are two, also to column
                    // 2. For example, 580px in three cells gives 193, 193 and 194, while 581px
                    // gives 193, 194 and 194.
                    childRemaining = availableWidth % sizeInRow;

                    rowMeasureSpec = MeasureSpec.makeMeasureSpec(childHeight, MeasureSpec.EXACTLY);
                }

                heightSize += allChildHeight;
                int nextInRow = fristInRow + sizeInRow;

                maxRow++;
                for (int col = 1; (fristInRow < nextInRow) && (fristInRow < children.length); ++col) {
                    View child = children[fristInRow];
                    int cellWidth = baseChildWidth;
                    if (childRemaining > 0) {
                        if ((col == 2 && childRemaining == 2) || (col == sizeInRow)) {
                            cellWidth += 1;
                        }
                    }
                    child.measure(MeasureSpec.makeMeasureSpec(cellWidth, MeasureSpec.EXACTLY), rowMeasureSpec);

                    GridLayoutParams params = (GridLayoutParams) child.getLayoutParams();
                    params.row = row;
                    // These indices are what onLayout reads to position the child.
                    params.column = col - 1;

                    ++fristInRow;
                }

                ++row;
            }
        }

        int usedRow = maxRow < 0 ? 0 : maxRow;
        // Example: five children in 600px with a 10px gap make a row of two 295px cells and a row
        // of three 193px cells. The height is then 295 + 193 + 10 plus padding.
        heightSize += gridMargin * usedRow;
        setMeasuredDimension(widthSize, resolveMeasuredSize(heightSize, heightMeasureSpec));
    }

    // count 为尚未排列的子视图数
    private int getSizeInRaw(int count) {
        int res;
        switch (getVisibleChildren().length) {
            case 1:
            case 2:
            case 3:
                res = count;
                break;
            case 5:
                if (count >= 4) {
                    res = 2;
                    break;
                } else {
                    res = count;
                    break;
                }
            case 4:
                res = 2;
                break;
            case 6:
            case 7:
            case 8:
            case 9:
                res = 3;
                break;

            default:
                res = 1;
                break;
        }

        return res;
    }

    public void setGridMargin(int gridMargin) {
        // A relayout is requested only when the value actually changes.
        if (this.gridMargin != gridMargin) {
            this.gridMargin = gridMargin;
            requestLayout();
        }
    }


    /**
     * row and column stay -1 until onMeasure assigns them; the base size is 0 by 0.
     */
    public static class GridLayoutParams extends ViewGroup.LayoutParams {
        private int row = -1;
        private int column = -1;

        public GridLayoutParams() {
            super(0, 0);
        }

    }


}
