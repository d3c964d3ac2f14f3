/*
 * Shows an image scaled to fit inside the view and routes every touch through a GestureDetector. A
 * confirmed single tap goes to the ViewTapListener set by setOnViewTapListener, with the
 * view-local x and y of the tap. A long press calls performLongClick. Events the detector does not
 * consume fall through to the normal ImageView handling.
 */
package profile.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import androidx.appcompat.widget.AppCompatImageView;

/**
 * A full-size picture that fits the view and reports single taps (for example to close the
 * viewer); long clicks work as on any view.
 */
public class AlbumPhotoView extends AppCompatImageView {

    private ViewTapListener viewTapListener;
    private final GestureDetector gestureDetector;

    public AlbumPhotoView(Context context) {
        this(context, null);
    }

    public AlbumPhotoView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setScaleType(ScaleType.FIT_CENTER);
        gestureDetector = new GestureDetector(context, new GestureDetector.SimpleOnGestureListener() {
            @Override
            public boolean onDown(MotionEvent e) {
                // Claiming the down event makes onTouchEvent return true for it, so the view keeps
                // receiving the rest of the gesture and the detector can recognise taps and long
                // presses.
                return true;
            }

            @Override
            public boolean onSingleTapConfirmed(MotionEvent e) {
                if (viewTapListener != null) {
                    viewTapListener.onViewTap(AlbumPhotoView.this, e.getX(), e.getY());
                    return true;
                }
                return false;
            }

            @Override
            public void onLongPress(MotionEvent e) {
                // Needed because the short-circuit in onTouchEvent keeps super.onTouchEvent from
                // ever seeing the down event, so the view's own long-click timer never starts.
                performLongClick();
            }
        });
    }

    public void setOnViewTapListener(ViewTapListener listener) {
        this.viewTapListener = listener;
    }

    @SuppressLint("ClickableViewAccessibility")
    @Override
    public boolean onTouchEvent(MotionEvent event) {
        return gestureDetector.onTouchEvent(event) || super.onTouchEvent(event);
    }
}
