package ui.recyclerview.circlemenu;

import androidx.recyclerview.widget.RecyclerView;

/**
 * When a scroll of a {@link CarouselLayoutManager} list stops between two items, scrolls on to
 * bring the nearest one into the centre.
 */
public class CircleMenuScrollListener extends RecyclerView.OnScrollListener {

    @Override
    public void onScrollStateChanged(RecyclerView recyclerView, int newState) {
        RecyclerView.LayoutManager layoutManager = recyclerView.getLayoutManager();
        if (newState != RecyclerView.SCROLL_STATE_IDLE || !(layoutManager instanceof CarouselLayoutManager)) {
            return;
        }
        int delta = ((CarouselLayoutManager) layoutManager).getOffsetToCenter();
        if (delta == 0) {
            return;
        }
        if (layoutManager.canScrollHorizontally()) {
            recyclerView.smoothScrollBy(delta, 0);
        } else {
            recyclerView.smoothScrollBy(0, delta);
        }
    }
}
