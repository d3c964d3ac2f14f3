/*
 * Shows SignCatchRewardDialog over a plain activity. RecordingPpcpClient shadows the client and
 * records the name of each outgoing request. The first test taps the box twice and expects exactly
 * one "cashGiftCoupon" request, with the dialog still showing. The second test taps once, lets two
 * seconds of main-looper time pass, then feeds a reply to SignInResponse.onCashGiftCoupon. It
 * expects the reward item to be visible and the grid to hold one entry.
 */
package cn.velmeria.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInResponse;

import common.ui.Finger;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** The sign-in gift box, opened as the task screen opens it: touching the box claims the gift once. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class SignCatchRewardDialogTest {
    @Test
    public void theBoxTouchedClaimsTheGift() throws Exception {
        // Called before the activity is built, which is the first thing to touch the lazily loaded
        // application.
        start.Host.install();
        Activity task = Robolectric.buildActivity(Activity.class).setup().get();
        SignCatchRewardDialog dialog = new SignCatchRewardDialog(task);
        dialog.show();
        // Runs the work that show() posted before recording begins.
        shadowOf(Looper.getMainLooper()).idle();
        // Clears the record so that only requests caused by the taps are counted.
        RecordingPpcpClient.clear();

        View box = dialog.findViewById(R.id.reward_box_image);
        Finger.tap(box);
        // The second tap must not send another claim.
        Finger.tap(box);

        assertEquals(1, java.util.Collections.frequency(RecordingPpcpClient.names, "cashGiftCoupon"));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }

    @Test
    public void giftsThatComeAfterTheBoxOpenedAreShown() throws Exception {
        start.Host.install();
        Activity task = Robolectric.buildActivity(Activity.class).setup().get();
        SignCatchRewardDialog dialog = new SignCatchRewardDialog(task);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();

        Finger.tap(dialog.findViewById(R.id.reward_box_image));
        // The box has opened before the server's answer comes
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(2000));
        // Sequence number 0, and a _list field holding a JSON array as a string, with one gift
        // whose gift_cnt is 2.
        SignInResponse.onCashGiftCoupon(0, "{\"_list\":\"[{\\\"gift_id\\\":1,\\\"type\\\":1,\\\"gift_cnt\\\":2}]\"}");
        // Runs the UI work posted while the reply was handled.
        shadowOf(Looper.getMainLooper()).idle();

        assertTrue("the gifts are not shown", dialog.findViewById(R.id.reward_item).isShown());
        // One gift in the reply gives one adapter entry; the gift_cnt of 2 does not add entries.
        assertEquals(1, ((GridView) dialog.findViewById(R.id.reward_list)).getAdapter().getCount());
        dialog.dismiss();
    }
}
