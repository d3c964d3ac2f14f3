/*
 * Checks the follow button on another user's home page: a FrameworkUI for master 1000 produces the
 * intent for user 2000's home page, and that intent is used to build FriendHomeActivity directly.
 * Clicking follow sends the request, and the test polls the main looper until the answer marks the
 * button activated and sets its text to the cancel-follow string.
 */
package profile.property.otherheader;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import friend.FriendHomeActivity;
import friend.FriendHomeUI;
import home.FrameworkUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The follow button in the header of another user's home page (setup as in friend.FriendHomeActivityTest). */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class OtherHeaderFollowTest {

    @Test
    public void followingAUserWhoIsNoSpecialFriendSendsTheFollow() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        // Robolectric only records the started activity, so the intent is taken from the shadow
        // and built by hand on the next lines.
        FriendHomeUI.start(ui, 2000, 0, 2);
        Intent intent = shadowOf(ui).getNextStartedActivity();
        FriendHomeActivity home = Robolectric.buildActivity(FriendHomeActivity.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        TextView follow = home.findViewById(R.id.tvAttention);

        follow.performClick();
        // The server's answer (the stand-in's echo of operationFocus) comes from a thread of its own
        for (int i = 0; i < 100 && !follow.isActivated(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        assertTrue(follow.isActivated());
        // Being activated alone is not enough; the label must also switch to the cancel-follow
        // string.
        assertEquals(home.getString(R.string.profile_cancel_focus), follow.getText().toString());
    }
}
