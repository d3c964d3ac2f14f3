/*
 * Opens the leave-message screen with house params, as the house's action bar passes them, and
 * answers the couple query. It waits for the screen to ask for messages and answers with one
 * message. It then checks the first row's text, and that tapping the row's more button shows a
 * popup window. tearDown destroys the screen the test built.
 */
package couple.cphouse.leavemsg;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.ViewGroup;
import android.widget.PopupWindow;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.cpp.response.CoupleResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import couple.cphouse.CpHouseParams;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;

/** A couple house's leave-message rows, opened as its action bar opens them. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CpHouseLeaveMsgUITest {
    private ActivityController<CpHouseLeaveMsgUI> screen;

    @After
    public void tearDown() {
        screen.pause().stop().destroy();
    }

    @Test
    public void aRowReadsItsTextAndItsMoreButtonOpensTheActionsByTouch() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // 2000 and 3000 in the params match _beQueryID and _peerID in the couple reply given
        // below.
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), CpHouseLeaveMsgUI.class)
                .putExtra("EXTRA_KEY_PARAMS", new CpHouseParams(2000, 3000, 0, 0));
        screen = Robolectric.buildActivity(CpHouseLeaveMsgUI.class, intent).setup();
        // Runs the screen's posted setup work before any reply is given.
        shadowOf(Looper.getMainLooper()).idle();

        // The server: the couple's house, then its first page of messages
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":5,\"_beQueryID\":2000,\"_peerID\":3000}");
        // Looked up before the replies, so the same list view is read after the rows arrive.
        RecyclerView list = screen.get().findViewById(R.id.leaveList);
        // The message query goes out only after the couple reply, so the test polls for it before
        // answering.
        for (int i = 0; i < 100 && RecordingPpcpClient.last("queryCoupleMessage") == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        // One message, with _cpID matching the couple id 5 from the reply above.
        CoupleResponse.onQueryCoupleMessage(0, "{\"_cpID\":5,\"_lastSeqID\":0,\"_isEnd\":1,\"_list\":[{\"_messageID\":1,"
                + "\"_message\":\"Happy anniversary\",\"_senderID\":2000,\"_sendDT\":1700000000,\"_isTop\":0}]}");
        // Waits until the recycler view has laid out at least one row.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
        ViewGroup row = (ViewGroup) list.getChildAt(0);
        assertEquals("Happy anniversary", ((TextView) row.findViewById(R.id.tvLeaveMsgContent)).getText().toString());

        Finger.tap(row.findViewById(R.id.ivMore));
        // The popup is read from the application's shadow, which records the latest popup window
        // shown.
        PopupWindow actions = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow();
        assertTrue(actions != null && actions.isShowing());
    }
}
