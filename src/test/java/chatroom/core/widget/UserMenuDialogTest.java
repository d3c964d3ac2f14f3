/*
 * Checks that touching a member's card on its root layout leaves its send-message button working.
 * The test opens the card for member 4242 in a plain activity, taps the root and then the button.
 * It expects the next activity the host starts to be the chat screen.
 */
package chatroom.core.widget;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;

import message.ChatUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A room member's card, opened by touching the member. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class UserMenuDialogTest {

    @Test
    public void aTouchOnTheCardLeavesItsButtonsWorking() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // A plain FragmentActivity is enough to host the dialog; setup drives it to the resumed
        // state.
        FragmentActivity room = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        UserMenuDialog.show(room, 4242);
        // The dialog is shown through the main looper, so the looper is idled before the latest
        // dialog is fetched.
        shadowOf(Looper.getMainLooper()).idle();
        Dialog card = ShadowDialog.getLatestDialog();
        Finger.tap(card.findViewById(R.id.rootLayout));
        Finger.tap(card.findViewById(R.id.chat_room_user_menu_send_message));
        // Runs the work the button's tap posted, so the chat screen's start has been recorded
        // before the check.
        shadowOf(Looper.getMainLooper()).idle();

        Intent chat = shadowOf(room).getNextStartedActivity();
        // A missing intent is compared as null, so the test fails on the assertion rather than
        // with an exception.
        assertEquals(ChatUI.class.getName(), chat == null ? null : chat.getComponent().getClassName());
    }
}
