/*
 * Tests the all-room chat manager through the server response entry points, a recording request
 * client and a main-looper handler. Each test joins a room with a new id through a written-out
 * join answer. Setup then clears the recorded requests and registers a handler that copies every
 * message with one of five ids into a list. Sends leave on another thread, so sentCount polls the
 * recorded request names. Messages and toasts are read only after the main looper has been idled.
 */
package chatroom.daodao.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.AllRoomMsg;
import chatroom.core.room.ChatRoomManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import message.data.GiftSpreadData;
import message.data.Message2;
import message.data.ParcelableItem;
import message.data.TextData;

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
import org.robolectric.shadows.ShadowToast;

/**
 * The room's all-room chat (daodao): what the user sends, the server's answer to it, the limits on
 * sending, the messages synced after a reconnect and the gift spreads (red envelopes) shown in it.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class DaodaoManagerTest {
    private static final int ME = 1000;
    /**
     * The message ids this test class listens for; tests check their arrival by what through
     * whats().
     */
    private static final int[] IDS = {40120064, 40120200, 40120201, 40120221, 40120321};
    /**
     * Static, so it keeps rising across tests and across the joins inside one test, and no two
     * joins in a run share a room id.
     */
    private static int nextRoom = 600;
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original after
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };
    private int room;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(ME);
        // This user's honor and card are cached up front, so handling a send or a reply can look
        // them up.
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        // Owner 77 is not this user, so the room's text limits apply to every send in a test until
        // it joins its own room.
        room = join(77, nextRoom++);
        // The join may itself record requests; clearing here lets each test's counts start at
        // zero.
        RecordingPpcpClient.clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        ChatRoomManager.leaveRoom();
        DaodaoManager.onTimeLimitUpdated(0, 5, 0); // the text limits a room starts with: no room switch resets "speakers only"
    }

    /** A room whose owner is given, joined as the server answers the join (a new id each time: send times are kept per room). */
    private static int join(int owner, int roomId) {
        ChatRoomManager.leaveRoom();
        // The join answer seats only the owner, in seat 1, so this user joins without a seat.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":" + roomId + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"den\","
                + "\"_ownerUserId\":" + owner + ",\"_memberNum\":3,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,"
                + "\"_mapSeatMemberInfo\":[{\"_userId\":" + owner + ",\"_userName\":\"own\",\"_joinDT\":1,\"_status\":1,"
                + "\"_userSeat\":1,\"_forbidSpeak\":0}]}");
        return roomId;
    }

    private static ParcelableItem text(String content) {
        ParcelableItem message = new ParcelableItem();
        // Message and media type 0 make a plain text item; the send test finds the 0 again as mt
        // in the sent content.
        message.setMsgType(0);
        message.setMediaType(0);
        message.addData(new TextData(content));
        return message;
    }

    /** The requests of that name sent so far, waiting a while for the send thread. */
    private static int sentCount(String name, int atLeast) throws InterruptedException {
        // Polls up to 300 times, 30 ms apart, about nine seconds. It returns as soon as at least
        // atLeast requests are seen, otherwise the count at the last try. The names list is copied
        // on each pass because the send thread may still be adding to it.
        for (int t = 0; t < 300; t++) {
            int n = 0;
            for (String s : new ArrayList<>(RecordingPpcpClient.names)) {
                if (s.equals(name)) n++;
            }
            if (n >= atLeast || t == 299) return n;
            Thread.sleep(30);
        }
        return 0;
    }

    private static String toast() {
        shadowOf(Looper.getMainLooper()).idle();
        // String.valueOf turns a missing toast into the text null, so callers compare strings
        // without a null check.
        return String.valueOf(ShadowToast.getTextOfLatestToast());
    }

    private static String text(int resId) {
        return RuntimeEnvironment.getApplication().getString(resId);
    }

    private List<Integer> whats() {
        // Idles the looper first so every message posted so far is in received.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> whats = new ArrayList<>();
        for (Message m : received) whats.add(m.what);
        return whats;
    }

    private static String incoming(int userId, String content) {
        // JSONObject.quote escapes the inner JSON so it arrives as a string field inside the outer
        // object.
        return "{\"_userID\":" + userId + ",\"_userName\":\"u" + userId + "\",\"_sendDate\":100,\"_roomID\":0,\"_smsContent\":"
                + JSONObject.quote(content) + "}";
    }

    @Test
    public void anAllRoomMessageShowsItsSendersName() {
        List<Message> shown = new ArrayList<>();
        Handler rows = new Handler(Looper.getMainLooper()) {
            @Override
            public void handleMessage(Message msg) {
                shown.add(Message.obtain(msg));
            }
        };
        // A second handler takes the chat-row message, registered only for this test and removed
        // before the assertion.
        MessageProxy.register(new int[]{40120118}, rows);
        AllRoomMsg msg = new AllRoomMsg("Come to my room tonight", 78, room, 100, 1, 1);
        msg.setSenderName("Mia"); // as the handler names it from the sender's card
        DaodaoManager.addSystemMessage(msg);
        shadowOf(Looper.getMainLooper()).idle();
        MessageProxy.unregister(new int[]{40120118}, rows);
        assertEquals("Mia", ((ParcelableItem) shown.get(0).obj).getUserName());
    }

    @Test
    public void sentTextReachesTheServerAndItsReplyMarksItDeliveredOrFailed() throws Exception {
        ParcelableItem message = text("hello room");
        DaodaoManager.sendMessage(message);
        // sendMessage returns before the request leaves, so the count is polled for the first
        // request.
        assertEquals(1, sentCount("sendDaoDaoSMS", 1));

        JSONObject sent = RecordingPpcpClient.last("sendDaoDaoSMS");
        // The request carries the item's sequence id; the replies below give the same id back to
        // mark this item.
        assertEquals(message.getSeqId(), sent.getInt("_seqID"));
        JSONObject content = new JSONObject(sent.getString("_smsContent"));
        assertEquals(0, content.getInt("mt"));
        assertEquals("hello room", content.getString("c"));
        // Sending stamps the item with the current room as its slot and this user as its sender,
        // and places it in both the current and the display queue.
        assertEquals(room, message.getSlot());
        assertEquals(ME, message.getUserId());
        assertTrue(DaodaoManager.getCurrentQueue().contains(message));
        assertTrue(DaodaoManager.getDisplayQueue().contains(message));

        // A reply with code 0 moves the item to state 2 and posts no 40120064.
        ChatRoomResponse.onSelfSendDaoDaoSMS(0, "{\"_seqID\":" + message.getSeqId() + ",\"_sendDate\":5}");
        assertEquals(2, message.getState());
        assertFalse(whats().contains(40120064));

        // A nonzero code for the same sequence id moves the item to state 3, and 40120064 is
        // posted.
        ChatRoomResponse.onSelfSendDaoDaoSMS(1020001, "{\"_seqID\":" + message.getSeqId() + ",\"_sendDate\":5}");
        assertEquals(3, message.getState());
        assertTrue(whats().contains(40120064));
    }

    @Test
    public void sendingIsHeldByTheRoomsTextLimitsExceptForTheOwnersOwnRoom() throws Exception {
        // Right after a send, the room's interval (5 s when the room starts) holds the next one.
        DaodaoManager.sendMessage(text("one"));
        assertEquals(1, sentCount("sendDaoDaoSMS", 1));
        // Waiting for a second request and still finding one shows that the second send was held
        // back, not merely slow.
        DaodaoManager.sendMessage(text("two"));
        assertEquals(1, sentCount("sendDaoDaoSMS", 2));
        String wait = text(R.string.chat_room_daodao_send_text_time_limit);
        // The string is a format, so the toast is compared only up to its first % sign.
        assertTrue(toast().startsWith(wait.substring(0, wait.indexOf('%'))));

        // The owner turns text off (65535) for the room.
        join(77, nextRoom++);
        // Cleared so the count below covers only sends made in this room.
        RecordingPpcpClient.clear();
        ChatRoomResponse.onNotifySettingChg(0, "{\"_textTime\":65535,\"_textPower\":0}");
        assertEquals(65535, DaodaoManager.getTimeLimitSeconds());
        DaodaoManager.sendMessage(text("off"));
        // The poll for one request runs its full nine seconds and finds none, so the send was
        // refused.
        assertEquals(0, sentCount("sendDaoDaoSMS", 1));
        assertEquals(text(R.string.chat_room_daodao_daodao_is_disable), toast());

        // Only speakers may send, and this user holds no seat.
        join(77, nextRoom++);
        // textPower 1 switches on speakers only, read back as limit mode 1.
        ChatRoomResponse.onNotifySettingChg(0, "{\"_textTime\":0,\"_textPower\":1}");
        assertEquals(1, DaodaoManager.getLimitMode());
        DaodaoManager.sendMessage(text("not seated"));
        assertEquals(0, sentCount("sendDaoDaoSMS", 1));
        assertEquals(text(R.string.chat_room_daodao_limit_only_speaker_usable), toast());

        // A refused setting changes nothing.
        ChatRoomResponse.onSelfSetTextTime(1, "{\"_textTime\":9,\"_textPower\":0}");
        assertEquals(1, DaodaoManager.getLimitMode());

        // In the user's own room no limit holds.
        join(ME, ME);
        // Text off and speakers only are both set, yet both sends below go out.
        ChatRoomResponse.onNotifySettingChg(0, "{\"_textTime\":65535,\"_textPower\":1}");
        DaodaoManager.sendMessage(text("mine"));
        DaodaoManager.sendMessage(text("mine again"));
        // The refused sends since the last clear recorded nothing, so both counted requests come
        // from this room.
        assertEquals(2, sentCount("sendDaoDaoSMS", 2));
    }

    @Test
    public void syncedMessagesSkipMaskedSendersAndCountMentionsAndFavourites() throws Exception {
        // Sender 91 is masked and 92 made a favourite before the sync arrives.
        DaodaoManager.addMask(91);
        DaodaoManager.addFavorite(92);
        // Four synced lines: one from the masked sender, one from the favourite, one mentioning
        // this user and one mentioning user 5.
        ChatRoomResponse.onReconnectSyncMsg(0, "{\"_list\":["
                + incoming(91, "{\"mt\":0,\"c\":\"masked\"}") + ","
                + incoming(92, "{\"mt\":0,\"c\":\"a friend\"}") + ","
                + incoming(93, "{\"mt\":0,\"c\":\"hey you\",\"at\":" + ME + ",\"atn\":\"me\"}") + ","
                + incoming(94, "{\"mt\":0,\"c\":\"hey other\",\"at\":5,\"atn\":\"eve\"}") + "]}");

        List<String> texts = new ArrayList<>();
        for (ParcelableItem m : DaodaoManager.getCurrentQueue()) texts.add(m.findData(TextData.class).getText());
        // The masked sender's line is dropped, leaving three in the current queue.
        assertEquals(3, texts.size());
        assertFalse(texts.contains("masked"));
        // The mention of this user counts; the mention of user 5 does not.
        assertEquals(1, DaodaoManager.getMentionCount());
        assertEquals(1, DaodaoManager.getUnreadCount());
        assertTrue(whats().contains(40120200));
        assertTrue(whats().contains(40120201));
        // The last sent message reports sender 93, not 94, whose line is the last one in the sync.
        assertEquals(93, DaodaoManager.getLastSentMessage().getUserId());
    }

    private static String spread(long id, int state) {
        // Giver 90 spreads ten of gift 2002 with the postscript luck; only the spread id and state
        // change from call to call.
        return "{\"_giftGiverID\":90,\"_giftGiveName\":\"bo\",\"_giftID\":2002,\"_giftNum\":10,\"_state\":" + state
                + ",\"_postscript\":\"luck\",\"_spreadGiftID\":" + id + ",\"_spreadType\":1}";
    }

    private static GiftSpreadData spreadOf(long id) {
        // Finds the queued spread by its spread id, skipping items with no spread data; null if
        // none matches.
        for (Message2 m : DaodaoManager.getCurrentQueue()) {
            GiftSpreadData data = m.findData(GiftSpreadData.class);
            if (data != null && data.getSpreadId() == id) return data;
        }
        return null;
    }

    @Test
    public void giftSpreadsAreShownAnnouncedAndCountedDown() {
        // State 0 adds the spread to the queue but posts no 40120221.
        ChatRoomResponse.onMemberSpreadFlowers(0, spread(7001, 0));
        assertNotNull(spreadOf(7001));
        assertFalse("a plain spread line is not announced", whats().contains(40120221));

        ChatRoomResponse.onMemberSpreadFlowers(0, spread(7002, 1));
        GiftSpreadData opened = spreadOf(7002);
        // With state 1 the giver id is read back as the grab id and the postscript as the payload,
        // and 40120221 is posted.
        assertEquals(90, opened.getGiftGrabId());
        assertEquals("luck", opened.getPayload());
        assertEquals(10, opened.getGiftNumber());
        assertEquals(1, opened.getSpreadType());
        // The posted object is a Message2 whose spread data is the same instance as the queued
        // one.
        Message announced = received.get(whats().indexOf(40120221));
        assertSame(opened, ((Message2) announced.obj).findData(GiftSpreadData.class));

        // The end notice's state 4 becomes the spread count and posts 40120321.
        ChatRoomResponse.onMemberSpreadGiftEnd(0, "{\"_spreadUserID\":90,\"_giftSessionID\":7002,\"_state\":4}");
        assertEquals(4, opened.getSpreadCount());
        assertTrue(whats().contains(40120321));
        // An end with nonzero code 5 is ignored, so the count stays at 4 rather than taking state
        // 9.
        ChatRoomResponse.onMemberSpreadGiftEnd(5, "{\"_giftSessionID\":7002,\"_state\":9}");
        assertEquals(4, opened.getSpreadCount());

        // Another state is kept for later notices and announced, under a fresh sequence id.
        received.clear();
        ChatRoomResponse.onMemberSpreadFlowers(0, spread(7003, 2));
        Message2 kept = (Message2) received.get(whats().indexOf(40120221)).obj;
        assertSame(kept.findData(GiftSpreadData.class), spreadOf(7003));
        // A positive sequence id shows the kept item was given one of its own.
        assertTrue(kept.getSeqId() > 0);
    }
}
