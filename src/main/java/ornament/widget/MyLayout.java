/*
 * A GridLayoutManager that works out its own height from its children, so its RecyclerView can
 * size itself to its content. onMeasure measures every adapter item in turn through measureChild.
 * measureChild writes each item's margin-inclusive size into the shared childSize buffer, and
 * onMeasure sums the sizes along the orientation.
 */
package ornament.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class MyLayout extends GridLayoutManager {

    /**
     * Reused for every item; if a child can't be measured, the previous item's size stays here and
     * is counted again.
     */
    private int[] childSize = new int[2];

    public MyLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    private void measureChild(RecyclerView.Recycler recycler, int position, int widthSpec, int heightSpec, int[] childSize) {
        View child = recycler.getViewForPosition(position);
        if (child != null) {
            RecyclerView.LayoutParams lp = (RecyclerView.LayoutParams) child.getLayoutParams();
            // The width spec is passed through unchanged. The height spec comes from the caller's
            // spec, the vertical padding and the child's layout height.
            child.measure(widthSpec, ViewGroup.getChildMeasureSpec(heightSpec, getPaddingTop() + getPaddingBottom(), lp.height));
            childSize[0] = child.getMeasuredWidth() + lp.leftMargin + lp.rightMargin;
            childSize[1] = child.getMeasuredHeight() + lp.bottomMargin + lp.topMargin;
            // The view is measured only to read its size, so it goes straight back to the
            // recycler.
            recycler.recycleView(child);
        }

    }

    @Override
    public void onLayoutChildren(RecyclerView.Recycler recycler, RecyclerView.State state) {
        super.onLayoutChildren(recycler, state);
    }

    @Override
    public void onMeasure(RecyclerView.Recycler recycler, RecyclerView.State state, int widthSpec, int heightSpec) {
        int widthMode = View.MeasureSpec.getMode(widthSpec);
        int heightMode = View.MeasureSpec.getMode(heightSpec);
        int widthSize = View.MeasureSpec.getSize(widthSpec);
        int heightSize = View.MeasureSpec.getSize(heightSpec);
        int width = 0;
        int height = 0;
        for (int i = 0; i < getItemCount(); i++) {
            try {
                // The height is measured in UNSPECIFIED mode, so each child takes its natural
                // height.
                measureChild(recycler, i, widthSpec, View.MeasureSpec.makeMeasureSpec(i, View.MeasureSpec.UNSPECIFIED), childSize);
            } catch (IndexOutOfBoundsException e) {
                e.printStackTrace();
            }
            // Sizes add up along the scroll axis, and the cross size comes from the first item
            // only. For example, three horizontal items of 100x50 give width 300 and height 50.
            if (getOrientation() == RecyclerView.HORIZONTAL) {
                width += childSize[0];
                if (i == 0) {
                    height = childSize[1];
                }
            } else {
                height += childSize[1];
                if (i == 0) {
                    width = childSize[0];
                }
            }
        }
        // An EXACTLY height from the parent wins; otherwise the summed height is used, e.g.
        // vertical items 40 and 60 tall give 100.
        setMeasuredDimension(widthSpec, heightMode == View.MeasureSpec.EXACTLY ? heightSize : height);
    }

}
