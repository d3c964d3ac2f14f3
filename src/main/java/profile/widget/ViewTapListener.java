package profile.widget;

import android.view.View;

/**
 * Told of a single tap on a picture view, with the tap position in the view.
 */
public interface ViewTapListener {
    void onViewTap(View view, float x, float y);
}
