/*
 * Opens a medal's detail dialog over a bare activity and checks three things: the description's
 * parent view draws a background, the description is laid out wider than 200 dp, and a tap on the
 * finish view dismisses the dialog.
 */
package task.widget;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

import task.model2.MedalInfo;

/** A touched medal's detail (as the medal page opens it): its description on a box of its own, closed by its close. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class MedalDetailDialogTest {

    @Test
    public void theDetailReadsOnItsBoxAndItsCloseClosesIt() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // User id 1000 is both the signed-in user and the id passed to the dialog below.
        MasterManager.getMaster().setUserId(1000);
        Activity medals = Robolectric.buildActivity(Activity.class).setup().get();
        MedalInfo medal = new MedalInfo();
        medal.setDescription("Sent 100 messages in rooms");

        MedalDetailDialog detail = new MedalDetailDialog(medals, 1000, medal, false);
        detail.show();
        // Runs the queued show and layout work on the main looper, so the widths read below come
        // from a finished layout.
        shadowOf(Looper.getMainLooper()).idle();
        View description = detail.findViewById(R.id.medal_desc);
        assertNotNull(((View) description.getParent()).getBackground());
        // Widths are in pixels, so the bound scales with density: at density 2 the description
        // must be wider than 400 px.
        assertTrue(description.getWidth() > description.getResources().getDisplayMetrics().density * 200);

        // The dialog must count as closed as soon as the tap returns, with no looper run in
        // between.
        Finger.tap(detail.findViewById(R.id.medal_finish));
        assertFalse(detail.isShowing());
    }
}
