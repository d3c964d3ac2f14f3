/*
 * Drives the couple house screen through two renames by simulated taps, feeding the server's
 * replies in by hand through the couple response entry points while the recording client shadow
 * captures outgoing requests. The screen is built for user 2000 with peer 3000, and a query reply
 * supplies the couple. The rename helper then opens the more menu and the edit-name dialog, types
 * a name and saves. The test checks two things: the first dialog closes on the set-name reply, and
 * the second dialog still shows right after its save while the last setCoupleName request carries
 * the new name.
 */
package couple.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.widget.EditText;

import api.cpp.response.CoupleResponse;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;

import couple.cphouse.CpHouseUI;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** The couple house renamed twice by touch: the second rename's dialog stays open for its text, as the first did. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CoupleEditNameDialogTest {
    private ActivityController<CpHouseUI> screen;

    @After
    public void tearDown() {
        // Takes the activity through pause, stop and destroy after each test, so no screen
        // outlives the test that built it.
        screen.pause().stop().destroy();
    }

    @Test
    public void aSecondRenameOpensAndSendsItsName() throws Exception {
        start.Host.install();
        // The logged-in id is set before the activity is built, to the same 2000 that the intent
        // passes as the user id.
        MasterManager.getMaster().setUserId(2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpHouseUI.class)
                .putExtra("EXTRA_KEY_USER_ID", 2000).putExtra("EXTRA_KEY_OTHER_USER_ID", 3000);
        screen = Robolectric.buildActivity(CpHouseUI.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // This query reply names user 2000, peer 3000 and couple id 5; the later set-name reply
        // must use the same couple id 5.
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":5,\"_beQueryID\":2000,\"_peerID\":3000,\"_coupleName\":\"Nest\"}");
        // A fixed twenty rounds of draining the main looper with a 20 ms pause, about 400 ms in
        // all, rather than a wait for some condition.
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        Dialog first = rename("Home");
        // the server: the name is set
        CoupleResponse.onSetCoupleName(0, "{\"_coupleName\":\"Home\",\"_coupleID\":5}");
        // Runs the main-looper work that the set-name reply posted, before the first dialog's
        // state is read.
        shadowOf(Looper.getMainLooper()).idle();
        assertFalse(first.isShowing());

        Thread.sleep(600); // the more button takes a second tap after its guard's half second
        Dialog second = rename("Den");
        // No server reply follows this save, so the dialog must still be showing here, and the
        // recording client's last setCoupleName holds the name just typed.
        assertTrue(second.isShowing());
        assertEquals("Den", RecordingPpcpClient.last("setCoupleName").getString("_coupleName"));
    }

    /** More, Edit name, the name typed and Save: the rename dialog. */
    private Dialog rename(String name) {
        // Each tap opens the next dialog, and getLatestDialog picks up the one just shown, so the
        // taps must stay in this order.
        Finger.tap(screen.get().findViewById(R.id.ivMore));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnEditName));
        Dialog dialog = ShadowDialog.getLatestDialog();
        ((EditText) dialog.findViewById(R.id.editName)).setText(name);
        Finger.tap(dialog.findViewById(R.id.btnSave));
        return dialog;
    }
}
