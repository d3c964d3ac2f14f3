/*
 * Adds spacing around the items of a RecyclerView that uses a GridLayoutManager, working out each
 * item's offsets from its span index, its span size and its row. A private constructor copies the
 * settings from a fluent Builder, and getItemOffsets reads them on every layout pass. With
 * includeEdge set, the outer edges of the grid also get spacing; otherwise only the gaps between
 * cells do.
 */
package vip;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class GridSpacingItemDecoration extends RecyclerView.ItemDecoration {
    private int horizontalSpacing;
    private int verticalSpacing;
    private boolean includeEdge;

    public static Builder builder() {
        return new Builder();
    }

    public static final class Builder {
        private int spacing = 0;
        private int horizontalSpacing;
        private int verticalSpacing;
        private boolean includeEdge;

        private Builder() {
        }

        public GridSpacingItemDecoration build() {
            return new GridSpacingItemDecoration(this);
        }

        public Builder horizontalSpacing(int horizontalSpacing) {
            this.horizontalSpacing = horizontalSpacing;
            return this;
        }

        public Builder includeEdge(boolean includeEdge) {
            this.includeEdge = includeEdge;
            return this;
        }

        public Builder verticalSpacing(int verticalSpacing) {
            this.verticalSpacing = verticalSpacing;
            return this;
        }
    }

    private GridSpacingItemDecoration(Builder builder) {
        this.includeEdge = builder.includeEdge;
        if (builder.spacing != 0) {
            this.horizontalSpacing = this.verticalSpacing = builder.spacing;
        } else {
            this.horizontalSpacing = builder.horizontalSpacing;
            this.verticalSpacing = builder.verticalSpacing;
        }
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        // Only a grid layout manager with an adapter attached gets offsets; any other layout
        // manager leaves the rect as it was passed in.
        GridLayoutManager layoutManager = (parent.getLayoutManager() instanceof GridLayoutManager ? (GridLayoutManager) parent.getLayoutManager() : null);
        RecyclerView.Adapter adapter = parent.getAdapter();
        if (layoutManager == null || adapter == null) {
            return;
        }



        int spanCount = layoutManager.getSpanCount();                 // 列数
        int adapterPosition = parent.getChildAdapterPosition(view);
        int spanSize = layoutManager.getSpanSizeLookup().getSpanSize(adapterPosition);   // 跨度
        int spanIndex = layoutManager.getSpanSizeLookup().getSpanIndex(adapterPosition, spanCount);
        int itemCount = adapter.getItemCount();

        boolean isBottomEdge;
        if (spanSize == 1) {
            // A single-span item is in the last row when the slot just past the end of its row
            // goes beyond the last item. Example: with 3 columns and 7 items, position 6 at span 0
            // gives 6 + 3 = 9 > 6, so it is the bottom row; position 3 at span 0 gives 6, so it is
            // not.
            isBottomEdge = adapterPosition + (spanCount - spanIndex) > itemCount - 1;
        } else {
            isBottomEdge = adapterPosition - (spanIndex / spanSize) > itemCount - 1;
        }

        // Span group index 0 is the first row, and it decides the top gap when outer edges are
        // excluded.
        boolean isTopEdge = layoutManager.getSpanSizeLookup().getSpanGroupIndex(adapterPosition, spanCount) == 0;
        if (includeEdge) {
            // Left shrinks and right grows with the span index, so neighbouring cells share each
            // gap. Example: spacing 30 with 3 columns; a single-span item at index 1 gets left 30
            // - 10 = 20 and right 2 * 30 / 3 = 20.
            outRect.left = this.horizontalSpacing - spanIndex * this.horizontalSpacing / spanCount;
            outRect.right = (spanIndex + spanSize) * this.horizontalSpacing / spanCount;
            outRect.top = this.verticalSpacing;
            outRect.bottom = isBottomEdge ? this.verticalSpacing : 0;
        } else {
            // Without edges, the first column gets no left gap and the last column no right gap.
            // Example: spacing 30 with 3 columns gives left/right of 0/20 at index 0, 10/10 at
            // index 1 and 20/0 at index 2. Bottom is not set here, so vertical gaps come only from
            // the top offsets of rows after the first.
            outRect.left = spanIndex * this.horizontalSpacing / spanCount;
            outRect.right = this.horizontalSpacing - (spanIndex + spanSize) * this.horizontalSpacing / spanCount;
            outRect.top = isTopEdge ? 0 : this.verticalSpacing;
        }
    }
}
