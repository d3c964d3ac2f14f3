package valbevo;

import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Looper;
import android.view.ViewGroup;

import api.cpp.response.ValbeVoResponse;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import valbevo.widget.MemberInfoDialog;

import org.junit.After;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** Draw-guess in play: a finger on another player's seat opens that player's card. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GameFragmentTest {

    @After
    public void tearDown() {
        ValbeVoResponse.onExitValbeVo(0, "");
    }

    @Test
    public void aTouchOnAPlayersSeatOpensTheirCard() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(31);
        ValbeVoEntryUI entry = Robolectric.buildActivity(ValbeVoEntryUI.class).setup().get();
        ValbeVoResponse.onJoinValbeVo(0, "{\"_roomID\":4002,\"_masterID\":31,\"_gameVersion\":1,\"_list\":["
                + "{\"member_id\":31,\"member_name\":\"host\",\"seat_num\":1,\"play_state\":1},"
                + "{\"member_id\":32,\"member_name\":\"fox\",\"seat_num\":2,\"play_state\":1}]}");
        ValbeVoUI ui = Robolectric.buildActivity(ValbeVoUI.class, shadowOf(entry).getNextStartedActivity()).setup().get();
        // the fox draws: the game starts with the fox choosing a word
        ValbeVoResponse.onValbeVoMemberStartChoice(0, "{\"_userID\":32,\"_duration\":15,\"_durationAll\":15,\"_gold\":0,\"_list\":[]}");
        shadowOf(Looper.getMainLooper()).idle();

        ViewGroup seats = ui.findViewById(R.id.draw_guess_game_member_list);
        Finger.tap(seats.getChildAt(1).findViewById(R.id.draw_guess_seat_avatar));
        Dialog card = ShadowDialog.getLatestDialog();
        assertTrue("the seat's touch opened no card", card instanceof MemberInfoDialog && card.isShowing());
    }
}
