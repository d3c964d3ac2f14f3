/*
 * Builds a CustomRatingBar from an attribute set, measures it at exactly 300 px wide, and sends it
 * one ACTION_DOWN at a chosen x. It then reads the mark back with getStarMark(). One case touches
 * the far right edge with no spacing and expects all five stars. The other touches inside the
 * third star when the stars are 10 px apart.
 */
package call.singlematch.widget;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.app.Application;
import android.os.SystemClock;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

/** The star bar a match is graded with: a touch marks the star under the finger. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CustomRatingBarTest {

    /** Five stars in a bar 300 px wide, spacing px apart. */
    private static CustomRatingBar bar(int spacing) {
        // The activity serves only as the context that resolves the spacing dimension and the two
        // drawable references below.
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        AttributeSet attrs = Robolectric.buildAttributeSet()
                .addAttribute(R.attr.starSpacing, spacing + "px")
                .addAttribute(R.attr.backgroundDrawable, "@drawable/single_match_glamour_star_bg")
                .addAttribute(R.attr.starDrawable, "@drawable/single_match_glamour_star")
                .build();
        CustomRatingBar bar = new CustomRatingBar(activity, attrs);
        // Only the width is fixed (300 px, EXACTLY); the height is left UNSPECIFIED for the bar to
        // choose.
        bar.measure(View.MeasureSpec.makeMeasureSpec(300, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(0, View.MeasureSpec.UNSPECIFIED));
        return bar;
    }

    private static float touch(CustomRatingBar bar, float x) {
        long t = SystemClock.uptimeMillis();
        // Down time and event time are the same instant, with y at 5 and meta state 0, so only x
        // changes between the tests.
        bar.onTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, 5, 0));
        return bar.getStarMark();
    }

    @Test
    public void aTouchAtTheRightEdgeMarksAllFiveStars() {
        // x = 300 on a bar with no spacing is its right edge; a zero tolerance demands exactly 5.
        assertEquals(5f, touch(bar(0), 300), 0f);
    }

    @Test
    public void aTouchOnSpacedStarsMarksTheStarUnderIt() {
        // Stars 49 px wide, 10 px apart: the third spans 118 to 167.
        assertEquals(3f, touch(bar(10), 150), 0f);
    }
}
