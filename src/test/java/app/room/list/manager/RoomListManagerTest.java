/*
 * Drives the all-rooms loader of RoomListManager end to end under Robolectric. A load makes
 * RoomListManager issue a getRecommendChatroomList request, which the RecordingPpcpClient shadow
 * captures, and the test then hands ChatRoomResponse a hand-built reply. The main looper is idled
 * after each step so that work posted to it runs before the asserts. Each test starts from a reset
 * loader and an empty recorder, and a handler registered under message id 40120017 collects the
 * notifications sent under that id. The last test checks that room info queries share one request
 * and are then answered from a cache.
 */
package app.room.list.manager;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomResponse;
import chatroom.core.model.RoomOnlineInfo;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.base.model.UserCard;
import common.util.UserCardManager;
import common.util.UserHonorCache;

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
import org.robolectric.annotation.experimental.LazyApplication;

/**
 * The room list (loader 1, all online rooms): a load asks the server for the recommend list, and
 * its reply pages fill the list the room list screen shows.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomListManagerTest {
    /**
     * Loader id passed to every RoomListManager call here; the tests treat it as the list of all
     * online rooms.
     */
    private static final int ALL = 1;
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles msg once handleMessage returns, so a copy is kept; storing msg
            // itself would leave entries whose fields are later cleared or reused.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000); // a logged-in user, whose card and honor are loaded
        UserHonor honor = new UserHonor();
        honor.setUserId(1000);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(1000));
        // The loader is static and outlives a test, so it is reset here. The recorder is cleared
        // after the login setup, so only requests made from this point on are seen.
        RoomListManager.findLoader(ALL).reset();
        RecordingPpcpClient.clear();
        // Registered under the same id that tearDown unregisters, so a handler from an earlier
        // test never collects messages for a later one.
        MessageProxy.register(40120017, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(40120017, handler);
    }

    /**
     * Clears the recorder first so that last() can only return this load's request. It asserts
     * that loadRooms accepted the call, then idles the looper so any request the load posts is
     * actually sent.
     */
    private static JSONObject load(boolean refresh) throws Exception {
        RecordingPpcpClient.clear();
        assertTrue(RoomListManager.loadRooms(ALL, refresh, true));
        shadowOf(Looper.getMainLooper()).idle();
        return RecordingPpcpClient.last("getRecommendChatroomList");
    }

    private static String room(int id, String name) {
        return "{\"_roomID\":" + id + ",\"_roomName\":\"" + name + "\"}";
    }

    /**
     * Builds a server reply: _isEnd 1 marks the last page, and _lasterSeqID with _lasterRoomID is
     * the cursor the next non-refresh load must send back. For example, reply(0, rooms, 0, 77, 12)
     * leaves more pages to come and makes the next load send 77 and 12.
     */
    private void reply(int err, String rooms, int end, long lastSeq, int lastRoom) {
        ChatRoomResponse.onGetRecommendChatroomList(err, "{\"_userID\":1000,\"_listType\":0,\"_isEnd\":" + end
                + ",\"_lasterSeqID\":" + lastSeq + ",\"_lasterRoomID\":" + lastRoom + ",\"_seqID\":0,\"_list\":[" + rooms + "]}");
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void pagesOfTheRecommendListFillTheRoomList() throws Exception {
        JSONObject first = load(true);
        assertEquals(0, first.getInt("_listType"));
        assertEquals(0, first.getLong("_lasterSeqID"));
        reply(0, room(11, "den") + "," + room(12, "loft"), 0, 77, 12);

        assertEquals(2, RoomListManager.getRoomList(ALL).size());
        assertEquals("den", RoomListManager.getRoomList(ALL).get(0).getName());
        assertFalse("more pages to come", RoomListManager.isDataEnd(ALL));
        assertEquals(ALL, received.get(0).arg1);
        assertEquals(Boolean.TRUE, received.get(0).obj);

        // The next page resumes from the cursor the last reply gave; a room seen already is not repeated.
        JSONObject next = load(false);
        assertEquals(77, next.getLong("_lasterSeqID"));
        assertEquals(12, next.getInt("_lasterRoomID"));
        // Room 12 comes again on this page, so the list grows from 2 to 3 rather than 4, and room
        // 13 lands at index 2.
        reply(0, room(12, "loft") + "," + room(13, "attic"), 1, 90, 13);

        assertEquals(3, RoomListManager.getRoomList(ALL).size());
        assertEquals(13, RoomListManager.getRoomList(ALL).get(2).getId());
        assertTrue("the list has ended", RoomListManager.isDataEnd(ALL));
    }

    @Test
    public void refreshStartsOverAndAFailedReplyEndsPaging() throws Exception {
        load(true);
        reply(0, room(11, "den"), 0, 77, 11);
        JSONObject again = load(true);
        assertEquals(0, again.getLong("_lasterSeqID"));
        reply(0, room(14, "barn"), 0, 80, 14);
        assertEquals(1, RoomListManager.getRoomList(ALL).size());
        assertEquals(14, RoomListManager.getRoomList(ALL).get(0).getId());

        load(false);
        // An error code of 3 with an empty list keeps the one room already shown. It also marks
        // the list as ended, and the last notification carries FALSE instead of TRUE.
        reply(3, "", 0, 0, 0);
        assertEquals(1, RoomListManager.getRoomList(ALL).size());
        assertTrue(RoomListManager.isDataEnd(ALL));
        assertEquals(Boolean.FALSE, received.get(received.size() - 1).obj);
    }

    @Test
    public void roomInfoIsAskedForOnceAndThenServedFromTheCache() throws Exception {
        List<RoomOnlineInfo> got = new ArrayList<>();
        RoomListManager.queryRoomInfo(601, true, (ok, info) -> got.add(info));
        RoomListManager.queryRoomInfo(601, true, (ok, info) -> got.add(info));
        // Both queries are made before any reply arrives, so the second joins the pending one and
        // no second request is recorded.
        assertEquals("one request for both waiters", 1, RecordingPpcpClient.names.size());
        assertEquals(601, RecordingPpcpClient.last("getRoomOnlineInfo").getLong("_roomID"));

        ChatRoomResponse.onGetRoomOnlineInfo(0, "{\"_roomID\":601,\"_isOpen\":1,\"_isLock\":2,\"_memberCount\":9,\"_roomType\":0}");
        assertEquals(2, got.size());
        assertTrue(got.get(0).isOpen());
        assertEquals(9, got.get(1).getMemberCount());

        // With false and a cached answer for 601, the callback runs at once from the cache, so the
        // count rises to 3 while the request count stays at 1.
        RoomListManager.queryRoomInfo(601, false, (ok, info) -> got.add(info));
        assertEquals(3, got.size());
        assertEquals("a fresh answer is not asked for again", 1, RecordingPpcpClient.names.size());
    }
}
