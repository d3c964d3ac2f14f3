/*
 * Opens another couple's house with a stored slot layout that holds only the pet slot. It answers
 * the couple, pet-state and pet-info queries in the order the house sends them. It then checks
 * that the pet view is on screen, that a real touch at its drawn centre opens the card for pet 55,
 * and that the card's leave-word dialog sends the typed text to that pet. waitFor polls the
 * recorded PPCP requests, so each reply is given only after its request has gone out.
 */
package couple.cphouse.house.pet;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import api.cpp.response.CoupleResponse;
import api.cpp.response.PetResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.config.AppSettings;
import common.ui.Finger;
import couple.cphouse.CpHouseUI;
import home.FrameworkUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Another couple's house, opened as the couple rank opens it: their pet shows in its slot, and its card (that pet's) Message sends to it. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CpHousePetUseCaseTest {
    @Test
    public void theirPetShowsAndItsCardsMessageSendsTheTypedWordByTouch() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // The house's slots as the web server gave them on an earlier visit: the pet's (type 6)
        AppSettings.setCpHouseOrnamentConfig("{\"code\":0,\"config_list\":[],\"show_list\":[{\"ornament_type\":6,"
                + "\"pixel_width\":400,\"pixel_height\":400,\"pixel_x\":642,\"pixel_y\":500}]}");
        // The ornaments in use for couple 777 are stored as empty, so the house has only the pet
        // slot to lay out.
        AppSettings.setCpHouseUsingOrnaments(777, "{}");
        FrameworkUI home = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        CpHouseUI.start(home, 3001, 3002);
        Intent intent = shadowOf(home).getNextStartedActivity();
        CpHouseUI house = Robolectric.buildActivity(CpHouseUI.class, intent).setup().get();
        // The server: the couple, their pet's state, then the pet
        CoupleResponse.onQueryCouple(0, "{\"_coupleID\":777,\"_beQueryID\":3001,\"_peerID\":3002}");
        waitFor("queryPetState");
        // The reply's _peerID carries the couple id 777 and names pet 55, the id the later card
        // request must use.
        PetResponse.onQueryPetState(0, "{\"_peerID\":777,\"_petID\":55}");
        waitFor("queryPetInfo");
        PetResponse.onQueryPetInfo(0, "{\"_petID\":55,\"_ownerID\":3001,\"_ownerID2\":3002,\"_cpID\":777,\"_petName\":\"Momo\"}");
        shadowOf(Looper.getMainLooper()).idle();

        View pet = house.findViewById(R.id.pet_view);
        Rect seen = new Rect();
        // getGlobalVisibleRect gives the pet's rect on screen; it must be visible and larger than
        // 1×1 so the touch below has a target.
        assertTrue(pet.isShown() && pet.getGlobalVisibleRect(seen) && seen.width() > 1 && seen.height() > 1);
        // Clears the recorded requests, so the queryPetInfo found next is the one the touch sends,
        // not the earlier load.
        RecordingPpcpClient.clear();
        // The house is drawn scaled to the screen: the finger lands on the pet as drawn
        long t = SystemClock.uptimeMillis();
        View root = pet.getRootView();
        // The events go to the root view, so hit-testing through the house picks the target; the
        // up comes 50 ms after the down at the same point.
        root.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, seen.exactCenterX(), seen.exactCenterY(), 0));
        root.dispatchTouchEvent(MotionEvent.obtain(t, t + 50, MotionEvent.ACTION_UP, seen.exactCenterX(), seen.exactCenterY(), 0));
        waitFor("queryPetInfo");
        // The card asks for the house's pet
        assertEquals(55, RecordingPpcpClient.last("queryPetInfo").getInt("_petID"));
        PetResponse.onQueryPetInfo(0, "{\"_petID\":55,\"_ownerID\":3001,\"_ownerID2\":3002,\"_cpID\":777,\"_petName\":\"Momo\"}");
        shadowOf(Looper.getMainLooper()).idle();

        // The pet card is the latest dialog; its leave-word button opens a second dialog, which
        // then becomes the latest.
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.pet_leave_word));
        Dialog word = ShadowDialog.getLatestDialog();
        ((EditText) word.findViewById(R.id.dialog_edit_text)).setText("Nice pet");
        Finger.tap(word.findViewById(R.id.dialog_positive_button));
        // The sent request carries both the typed text and the pet id the card was opened for.
        assertEquals("Nice pet", RecordingPpcpClient.last("sendPetMsg").getString("_content"));
        assertEquals(55, RecordingPpcpClient.last("sendPetMsg").getInt("_petID"));
        word.dismiss();
    }

    private static void waitFor(String request) throws InterruptedException {
        // Up to 100 rounds of 30 ms, about 3 s; on timeout it returns quietly, and the next lookup
        // or assertion fails instead.
        for (int i = 0; i < 100 && RecordingPpcpClient.last(request) == null; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(30);
        }
    }
}
