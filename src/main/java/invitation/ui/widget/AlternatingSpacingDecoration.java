/*
 * Gives RecyclerView items alternating left and right gaps and leaves the first item with none.
 */
package invitation.ui.widget;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

public final class AlternatingSpacingDecoration extends RecyclerView.ItemDecoration {
    private final int oddSpacing;
    private final int evenSpacing;

    public AlternatingSpacingDecoration(int oddSpacing, int evenSpacing) {
        this.oddSpacing = oddSpacing;
        this.evenSpacing = evenSpacing;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        super.getItemOffsets(outRect, view, parent, state);
        int position = parent.getChildLayoutPosition(view);
        if (position == 0) {
            return;
        }
        // From position 1 on, odd items get oddSpacing on the left and evenSpacing on the right,
        // and even items get the reverse. With (4, 8), item 1 gets 4 and 8 and item 2 gets 8 and
        // 4.
        if (position % 2 == 1) {
            outRect.left = this.oddSpacing;
            outRect.right = this.evenSpacing;
            return;
        }
        outRect.left = this.evenSpacing;
        outRect.right = this.oddSpacing;
    }
}
