/*
 * Opens the couple house for user 2000 and peer 3000 and feeds in a couple query reply. It then
 * taps the more button, the menu's delete entry and the confirm dialog's delete button in turn.
 * The recording client's log is cleared just before the last tap, so the delCouple request found
 * afterwards can only come from that tap, and the confirm dialog must be closed once it is sent.
 */
package couple.widget;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;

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

/** The couple house's more menu by touch: Delete couple, then the question's Delete, asks the server to end the couple. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CoupleMoreActionDialogTest {
    private ActivityController<CpHouseUI> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void deleteCoupleTouchedInTheMoreMenuAndItsQuestionSendsDelCouple() throws Exception {
        start.Host.install();
        MasterManager.getMaster().setUserId(2000);
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpHouseUI.class)
                .putExtra("EXTRA_KEY_USER_ID", 2000).putExtra("EXTRA_KEY_OTHER_USER_ID", 3000);
        screen = Robolectric.buildActivity(CpHouseUI.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();
        // The query reply supplies couple 5 with peer 3000, the peer that the delete request is
        // later expected to carry.
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":5,\"_beQueryID\":2000,\"_peerID\":3000,\"_coupleName\":\"Nest\"}");
        for (int i = 0; i < 20; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }

        // The more menu and the confirm dialog both hold a view with id btnDeleteCp; each lookup
        // runs on whichever dialog is newest at that moment, so the tap order decides which button
        // is hit.
        Finger.tap(screen.get().findViewById(R.id.ivMore));
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.btnDeleteCp));
        Dialog question = ShadowDialog.getLatestDialog();
        // Drops every request recorded so far, so the delCouple check sees only what the confirm
        // tap sends.
        RecordingPpcpClient.clear();
        Finger.tap(question.findViewById(R.id.btnDeleteCp));

        // The peer id in the request must be 3000, the same value the intent and the query reply
        // gave.
        assertEquals(3000, RecordingPpcpClient.last("delCouple").getInt("_peerID"));
        assertFalse(question.isShowing());
    }
}
