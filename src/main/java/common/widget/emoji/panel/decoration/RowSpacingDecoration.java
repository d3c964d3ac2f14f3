package common.widget.emoji.panel.decoration;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Even gaps in an emoji grid: the column gap is shared out so every cell keeps the same width, and
 * every row but the first is moved down by the row gap.
 */
public class RowSpacingDecoration extends RecyclerView.ItemDecoration {

    private final int columnSpacing;
    private final int rowSpacing;

    public RowSpacingDecoration(int columnSpacing, int rowSpacing) {
        this.columnSpacing = columnSpacing;
        this.rowSpacing = rowSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        if (position == RecyclerView.NO_POSITION) {
            return;
        }
        int spanCount = 1;
        int spanIndex = 0;
        int rowIndex = position;
        RecyclerView.LayoutManager layoutManager = parent.getLayoutManager();
        if (layoutManager instanceof GridLayoutManager) {
            GridLayoutManager grid = (GridLayoutManager) layoutManager;
            spanCount = grid.getSpanCount();
            spanIndex = grid.getSpanSizeLookup().getSpanIndex(position, spanCount);
            rowIndex = grid.getSpanSizeLookup().getSpanGroupIndex(position, spanCount);
        }
        outRect.left = columnSpacing * spanIndex / spanCount;
        outRect.right = columnSpacing - columnSpacing * (spanIndex + 1) / spanCount;
        outRect.top = rowIndex > 0 ? rowSpacing : 0;
    }
}
