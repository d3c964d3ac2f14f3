package cn.velmeria.signin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.pengpeng.R;

import common.ui.Finger;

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
        start.Host.install();
        Activity task = Robolectric.buildActivity(Activity.class).setup().get();
        SignCatchRewardDialog dialog = new SignCatchRewardDialog(task);
        dialog.show();
        shadowOf(Looper.getMainLooper()).idle();
        RecordingPpcpClient.clear();

        View box = dialog.findViewById(R.id.reward_box_image);
        Finger.tap(box);
        Finger.tap(box);

        assertEquals(1, java.util.Collections.frequency(RecordingPpcpClient.names, "cashGiftCoupon"));
        assertTrue(dialog.isShowing());
        dialog.dismiss();
    }
}
