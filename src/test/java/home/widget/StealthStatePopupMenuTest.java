/*
 * Opens the main screen for user 1000 with stealth off and touches the message tab, then makes the
 * state view visible and touches it to open the popup. The test then touches the popup's Stealth
 * row and checks the recorded server request and that the popup closed. Requests go to
 * RecordingPpcpClient, which is cleared right before the row tap. The popup's content is searched
 * with find, and tearDown destroys the screen the test built.
 */
package home.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.PopupWindow;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;

import home.FrameworkUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The message tab's state popup by touch: the Stealth row asks the server to hide the user and closes. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class StealthStatePopupMenuTest {
    private ActivityController<FrameworkUI> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    /**
     * Depth-first search starting with v itself, returning the first view with that id or null.
     * The popup's content is outside the activity's view tree, so the activity's findViewById
     * cannot reach it.
     */
    private static View find(View v, int id) {
        if (v.getId() == id) return v;
        if (v instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) v).getChildCount(); i++) {
                View found = find(((ViewGroup) v).getChildAt(i), id);
                if (found != null) return found;
            }
        }
        return null;
    }

    @Test
    public void theStealthRowTouchedSendsSetStealthState() throws Exception {
        start.Host.install();
        MasterManager.getMaster().setUserId(1000);
        // Starts with stealth off, so the request's _state of 1 can only come from the row tap.
        MasterManager.getMaster().setStealthState(0);
        screen = Robolectric.buildActivity(FrameworkUI.class).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The message tab's page is the one that holds layoutState.
        Finger.tap(screen.get().findViewById(R.id.bottomTabMsg));
        shadowOf(Looper.getMainLooper()).idle();
        View state = screen.get().findViewById(R.id.layoutState);
        // Shown as onGetUserHonor shows it for a user whose noble level has the stealth privilege.
        state.setVisibility(View.VISIBLE);
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(state);
        shadowOf(Looper.getMainLooper()).idle();
        PopupWindow popup = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        // Clearing here leaves only requests made by the row tap.
        RecordingPpcpClient.clear();
        Finger.tap(find(popup.getContentView(), R.id.layoutStealthState));
        shadowOf(Looper.getMainLooper()).idle();

        // optInt gives 0 when _state is missing, so a request without it fails.
        assertEquals(1, RecordingPpcpClient.last("setStealthState").optInt("_state"));
        assertFalse(popup.isShowing());
    }
}
