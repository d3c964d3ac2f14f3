/*
 * Drives a feedback screen in Robolectric to open its waiting dialog with a message. It checks the
 * message text, that the dialog's box has a background, and that the message sits horizontally
 * centred in the dialog window. It also checks that back leaves the dialog open while the screen's
 * own dismiss closes it.
 */
package common.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import setting.FeedbackUI;

/** The waiting dialog a screen shows while it waits: its message on a box of its own in the middle; back leaves it, the screen closes it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class WaitingDialogTest {

    @Test
    public void theMessageStandsOnItsBoxInTheMiddleUntilTheScreenClosesIt() throws Exception {
        // The host is installed and a user id set before the activity is built, so the screen is
        // set up in that state.
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        ActivityController<FeedbackUI> screen = Robolectric.buildActivity(FeedbackUI.class).setup();
        screen.get().showWaitingDialog("Submitting");
        // Idling the main looper runs any work the show call posted, so the dialog and its views
        // exist before they are looked up.
        shadowOf(Looper.getMainLooper()).idle();

        Dialog waiting = ShadowDialog.getLatestDialog();
        View box = waiting.findViewById(R.id.waiting_dialog_layout);
        TextView message = waiting.findViewById(R.id.waiting_dialog_message);
        assertEquals("Submitting", message.getText().toString());
        assertNotNull(box.getBackground());
        int[] at = new int[2];
        message.getLocationInWindow(at);
        // The message's left edge in the window plus half its width must equal half the decor
        // view's width, within 2 pixels; for a 400-wide window and a 100-wide message, the left
        // edge must be near 150.
        assertEquals(waiting.getWindow().getDecorView().getWidth() / 2f, at[0] + message.getWidth() / 2f, 2);

        // Back must not cancel the dialog: it still shows afterwards, and only the screen's
        // dismissWaitingDialog closes it.
        waiting.onBackPressed();
        assertTrue(waiting.isShowing());
        screen.get().dismissWaitingDialog();
        assertFalse(waiting.isShowing());
        screen.pause().stop().destroy();
    }
}
