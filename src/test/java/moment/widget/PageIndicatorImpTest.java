/*
 * Builds a MomentPageIndicator from the application context with null attributes, passes setData
 * an empty title list with null for its other two arguments, and expects the indicator's tab
 * layout to hold no child views.
 */
package moment.widget;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Tab strips built from a list of titles. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PageIndicatorImpTest {

    @Test
    public void anEmptyTitleListBuildsAnEmptyStrip() {
        MomentPageIndicator indicator = new MomentPageIndicator(RuntimeEnvironment.getApplication(), null);

        indicator.setData(null, Collections.<String>emptyList(), null);

        assertEquals(0, indicator.getTabLayout().getChildCount());
    }
}
