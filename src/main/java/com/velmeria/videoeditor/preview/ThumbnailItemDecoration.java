package com.velmeria.videoeditor.preview;

import android.graphics.Rect;
import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

/**
 * Insets the thumbnail strip by the given margin (px) before its first and after its last
 * thumbnail, so the strip lines up under the range seek bar.
 */
public class ThumbnailItemDecoration extends RecyclerView.ItemDecoration {

    private final int margin;
    private final int count;

    public ThumbnailItemDecoration(int margin, int count) {
        this.margin = margin;
        this.count = count;
    }

    @Override
    public void getItemOffsets(Rect outRect, View view, RecyclerView parent, RecyclerView.State state) {
        int position = parent.getChildAdapterPosition(view);
        outRect.left = position == 0 ? margin : 0;
        outRect.right = position == count - 1 ? margin : 0;
    }
}
