/*
 * Changes the speed of smooth scrolls for a linear layout manager. smoothScrollToPosition builds a
 * LinearSmoothScroller that asks this manager for its direction and spends 75 / densityDpi
 * milliseconds per pixel, three times the library default of 25. Example: at 480 dpi that is about
 * 0.156 ms per pixel, so 1000 pixels take about 156 ms.
 */
package call.singlematch.adapter;

import android.content.Context;
import android.graphics.PointF;
import android.util.AttributeSet;
import android.util.DisplayMetrics;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.LinearSmoothScroller;
import androidx.recyclerview.widget.RecyclerView;

public class SpeedyLinearLayoutManager extends LinearLayoutManager {

    public SpeedyLinearLayoutManager(Context context) {
        super(context);
    }

    /**
     * Matches the four-argument constructor RecyclerView uses when a layout manager is named in
     * XML.
     */
    public SpeedyLinearLayoutManager(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
    }

    @Override
    public void smoothScrollToPosition(RecyclerView recyclerView, RecyclerView.State state, int position) {
        RecyclerView.SmoothScroller scroller = new LinearSmoothScroller(recyclerView.getContext()) {
            @Override
            public PointF computeScrollVectorForPosition(int targetPosition) {
                // Taking the vector from the manager keeps the scroll direction consistent with
                // its orientation and reverse-layout setting.
                return SpeedyLinearLayoutManager.this.computeScrollVectorForPosition(targetPosition);
            }

            @Override
            protected float calculateSpeedPerPixel(DisplayMetrics displayMetrics) {
                return  75f/displayMetrics.densityDpi;
            }
        };
        scroller.setTargetPosition(position);
        startSmoothScroll(scroller);
    }
}
