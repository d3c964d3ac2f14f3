/*
 * Checks that a GradientTextView drawn twice at the width it measures for itself ends with no
 * layout pending. Each round measures the view, lays it out to its measured size and draws it onto
 * a 400 by 100 bitmap, and after both rounds isLayoutRequested must be false.
 */
package chatroom.roomlist.widget;

import static org.junit.Assert.assertFalse;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.ViewGroup;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The random room's name, drawn in a colour gradient. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GradientTextViewTest {

    @Test
    public void aDrawAtTheSameWidthAsksForNoFurtherDraw() throws Exception {
        start.Host.install();
        GradientTextView view = new GradientTextView(RuntimeEnvironment.getApplication());
        view.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT));
        view.setText("Random room");
        Canvas canvas = new Canvas(Bitmap.createBitmap(400, 100, Bitmap.Config.ARGB_8888));
        for (int t = 0; t < 2; t++) { // a frame at a new width, then the one it asked for
            // measure(0, 0) passes UNSPECIFIED specs of size zero, so the view picks its own width
            // from its text.
            view.measure(0, 0);
            view.layout(0, 0, view.getMeasuredWidth(), view.getMeasuredHeight());
            view.draw(canvas);
        }
        assertFalse("each draw asks for another", view.isLayoutRequested());
    }
}
