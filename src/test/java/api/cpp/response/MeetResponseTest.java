/*
 * Checks the meet replies: recommended cards delivered to the callback and cached, and the
 * say-hello quota kept in MeetManager. The RecordingPpcpClient shadow records outgoing requests,
 * so the test can check what getRecommendUserList sent. The test then feeds the reply into
 * MeetResponse itself and drains the main looper. setUp puts master 1000 online with gender 1 and
 * clears the recording, and tearDown takes the master offline again.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;

import app.AppState;
import app.meet.ExpectSetting;
import app.meet.MeetCard;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.utils.AppUtils;
import common.util.UserCardManager;
import meet.expect.MeetManager;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Meeting people: the recommended cards and the user's own say-hello quota, as the replies give them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class MeetResponseTest {
    private static final int MASTER = 1000;

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        MasterManager.setUserOnline(true);
        // The recommendation request takes its _gender from this card, as the first test checks.
        UserCardManager.getOrCreateCard(MASTER).setGenderType(1);
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        MasterManager.setUserOnline(false);
    }

    /**
     * Builds one recommended entry. _userCard and _userHonor are JSON strings nested inside it, so
     * their quotes are escaped twice, and the label list "[3]" is itself a string. An empty
     * prologue gives "_prologue":"".
     */
    private static String card(int id, String name, String prologue, int roomId, int restricted) {
        return "{\"_userCard\":\"{\\\"_beQueryID\\\":" + id + ",\\\"_name\\\":\\\"" + name + "\\\",\\\"_gender\\\":2}\","
                + "\"_userHonor\":\"{\\\"_beQueryID\\\":" + id + ",\\\"chm\\\":4}\",\"_userLabel\":\"{\\\"_list\\\":\\\"[3]\\\"}\","
                + "\"_cardType\":0,\"_roomID\":" + roomId + ",\"_isRestricted\":" + restricted + ",\"_netType\":2,\"_loginDT\":99,"
                + "\"_prologue\":\"" + prologue + "\"}";
    }

    @Test
    public void recommendedCardsReachTheMeetScreenAndFillTheCardCache() throws Exception {
        List<List<MeetCard>> got = new ArrayList<>();
        MeetManager.INSTANCE.getRecommendUserList(3, new Callback<List<MeetCard>>() {
            @Override
            public void onCallback(int result, int flag, List<MeetCard> data) {
                got.add(data);
            }

            @Override
            public void onTimeout(int timeout) {
            }
        });
        JSONObject sent = RecordingPpcpClient.last("getRecommendUserList");
        // The request carries the master's own gender 1.
        assertEquals(1, sent.getInt("_gender"));

        MeetResponse.onGetRecommendUserList(0, "{\"_list\":[" + card(42, "amy", "hello", 501, 0) + ","
                + card(43, "bo", "", 502, 1) + "," + "{\"_userCard\":\"{}\"}" + "," + card(44, "cy", "", 0, 0) + "]}");
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        List<MeetCard> cards = got.get(0);
        assertEquals("a broken entry ends the list", 2, cards.size());
        assertEquals(42, cards.get(0).getUserId());
        // A non-empty prologue turns card type 0 into 1.
        assertEquals("a prologue makes a prologue card", 1, cards.get(0).getCardType());
        assertEquals(501, cards.get(0).getRoomId());
        assertEquals(0, cards.get(1).getCardType());
        // _isRestricted 1 clears room 502 to 0.
        assertEquals("a restricted room is not offered", 0, cards.get(1).getRoomId());
        assertEquals("amy", UserCardManager.getOrCreateCard(42).getUserName());
        assertEquals(2, UserCardManager.getOrCreateCard(42).getNetworkType());
        // Parsing also fills UserCardManager with the name, the network type and the label list of
        // each card.
        assertEquals("[3]", UserCardManager.getOrCreateCard(42).getLabelSign());
    }

    @Test
    public void aFailedRecommendationGivesAnEmptyList() {
        List<List<MeetCard>> got = new ArrayList<>();
        MeetManager.INSTANCE.getRecommendUserList(3, new Callback<List<MeetCard>>() {
            @Override
            public void onCallback(int result, int flag, List<MeetCard> data) {
                got.add(data);
            }

            @Override
            public void onTimeout(int timeout) {
            }
        });
        // Result 5 gives the callback an empty list even though the body holds a valid card.
        MeetResponse.onGetRecommendUserList(5, "{\"_list\":[" + card(42, "amy", "", 0, 0) + "]}");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(got.get(0).isEmpty());
    }

    @Test
    public void theSayHelloNoticeLowersOnlyTheSayHelloCount() {
        MeetResponse.onQueryMeetExpectSetting(0, "{\"_isShow\":1,\"_todayCnt\":2,\"_freeCnt\":1,\"_gold\":30,"
                + "\"_leftSayCnt\":5,\"_roomCnt\":3,\"_roomLimitState\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        ExpectSetting setting = MeetManager.currentMeetData.getValue();
        assertTrue(setting.isShown());
        assertEquals(5, setting.getLeftSayHelloCnt());
        // A successful expect-setting reply with _isShow 1 also switches autoRefresh on.
        assertTrue(MeetManager.autoRefresh);

        // The notice sets the say-hello count to 1 and leaves the room limit, room cards and gold
        // as the earlier reply set them.
        MeetResponse.onNotifyMeetSayCnt(0, "{\"_leftSayCnt\":1}");
        shadowOf(Looper.getMainLooper()).idle();
        setting = MeetManager.currentMeetData.getValue();
        assertEquals(1, setting.getLeftSayHelloCnt());
        assertEquals("room cards must stay open", 0, setting.getRoomLimitState());
        assertEquals(3, setting.getLeftRoomCardCnt());
        assertEquals(30, setting.getGold());

        MeetResponse.onQueryMeetExpectSetting(7, "{\"_isShow\":0}");
        shadowOf(Looper.getMainLooper()).idle();
        // A failed query (result 7) leaves the very same setting object in place and keeps
        // autoRefresh on.
        assertSame(setting, MeetManager.currentMeetData.getValue());
        assertTrue(MeetManager.autoRefresh);
        // A successful meet-state reply with _isShow 0 switches autoRefresh off.
        MeetResponse.onGetMeetState(0, "{\"_isShow\":0}");
        assertFalse(MeetManager.autoRefresh);
    }
}
