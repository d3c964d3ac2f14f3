package common.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import java.util.Map;

/**
 * Space around the items of a RecyclerView: a gap between neighbours along the list (orientation
 * RecyclerView.HORIZONTAL or VERTICAL), or fixed offsets on each side given by name (left_decoration,
 * top_decoration, right_decoration, bottom_decoration).
 */
public class SpacingItemDecoration extends RecyclerView.ItemDecoration {

    private final int spacing;
    private final int orientation;
    private final Map<String, Integer> offsets;

    public SpacingItemDecoration(int spacing) {
        this(spacing, RecyclerView.HORIZONTAL);
    }

    public SpacingItemDecoration(int spacing, int orientation) {
        this.spacing = spacing;
        this.orientation = orientation;
        this.offsets = null;
    }

    public SpacingItemDecoration(Map<String, Integer> offsets) {
        this.spacing = 0;
        this.orientation = RecyclerView.HORIZONTAL;
        this.offsets = offsets;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        if (offsets != null) {
            outRect.set(offset("left_decoration"), offset("top_decoration"),
                    offset("right_decoration"), offset("bottom_decoration"));
            return;
        }
        int position = parent.getChildAdapterPosition(view);
        int count = state.getItemCount();
        // No gap after the last item.
        int gap = position >= 0 && position < count - 1 ? spacing : 0;
        if (orientation == RecyclerView.VERTICAL) {
            outRect.set(0, 0, 0, gap);
        } else {
            outRect.set(0, 0, gap, 0);
        }
    }

    private int offset(String side) {
        Integer value = offsets.get(side);
        return value != null ? value : 0;
    }
}
