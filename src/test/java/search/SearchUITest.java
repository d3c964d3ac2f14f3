/*
 * Opens the search screen with extra_from set to 1 and checks that one room label text is shown
 * once the main looper has run its queued work. setUp installs the start host and then forces the
 * lazily loaded application to be created before any activity is built.
 */
package search;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The search screen opens with the room labels a user can search by. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SearchUITest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // Reading the application here makes the lazy application load after the host is
        // installed.
        RuntimeEnvironment.getApplication();
    }

    /**
     * The same depth-first search as the result screen tests: true for a shown TextView with equal
     * text anywhere under view.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                if (shows(((ViewGroup) view).getChildAt(i), text)) {
                    return true;
                }
            }
        }
        return false;
    }

    @Test
    public void theRoomLabelsShowOnTheSearchScreen() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), SearchUI.class).putExtra("extra_from", 1);
        SearchUI ui = Robolectric.buildActivity(SearchUI.class, intent).setup().get();
        // Runs the work the screen posted while opening, so labels filled in after setup are in
        // place before the check.
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(shows(ui.getWindow().getDecorView(), "认证房"));
    }
}
