/*
 * Builds a chat input box in a bare activity. It checks that the call button is enabled after
 * setUserId for a saved friend, and disabled for an id that has no friend record.
 */
package common.widget.inputbox;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.view.View;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.pengpeng.R;

import friend.focus.FriendManager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.experimental.LazyApplication;

/** The chat input box's call button: it takes taps for a user who can be called, and only then. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class ChatInputBoxTest {

    @Test
    public void theCallButtonIsEnabledForAFriendAndNotForAStranger() throws Exception {
        start.Host.install();
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        ChatInputBox box = new ChatInputBox(activity);
        View call = box.findViewById(R.id.chat_input_call_phone);
        // The friend is saved before setUserId, because the button state is read right after each
        // call; finally removes the record so it stays out of other tests.
        FriendManager.saveFriend(new Friend(7004));
        try {
            box.setUserId(7004);
            assertTrue(call.isEnabled());
            // Switching the same box to 7005, who has no friend record, must turn the button off
            // again.
            box.setUserId(7005);
            assertFalse(call.isEnabled());
        } finally {
            FriendManager.removeFriend(7004);
        }
    }
}
