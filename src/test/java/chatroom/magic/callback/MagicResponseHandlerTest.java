/*
 * Tests how magic responses reach the room: the answer to a magic used by this user or another,
 * and the notices of magics acting on members. Each test joins room 701, owned by someone else,
 * marks the room screen as in front, empties the gift-notify queue and listens for one message id.
 * Results are read from three places: RoomUiManager's animation queue, the per-member values in
 * ChatRoomManager2 and the magic chat lines in DaodaoManager's current queue.
 */
package chatroom.magic.callback;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.data.MagicRewardMessage;
import chatroom.magic.model.UserMagicEntity;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import message.data.GiftNotifyData;
import message.data.ParcelableItem;

import java.util.ArrayList;
import java.util.List;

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
 * Magics in a room: the server's answer to a magic used, and the magics acting on the members
 * (seat effects, the room's animation queue and the chat line the room shows).
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class MagicResponseHandlerTest {
    private static final int ME = 1000;
    /**
     * The one message id listened for; each magic notice posts it with an op type in arg1.
     */
    private static final int[] IDS = {40120238};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // Message.obtain copies the message, because the looper recycles the original after
            // handleMessage returns.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        // This user's honor and card are cached so handlers that look them up find them.
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomManager.leaveRoom();
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":701,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\","
                + "\"_ownerUserId\":77,\"_memberNum\":3,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        RoomUiManager.setInBackground(false); // the room screen is in front
        // Each poll takes one queued notice, so the loop ends at the first null.
        while (RoomUiManager.pollGiftNotify() != null) {
            // start from an empty animation queue
        }
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
        // The background flag is static and one test sets it, so it is set back to front here.
        RoomUiManager.setInBackground(false);
        ChatRoomManager.leaveRoom();
    }

    private List<Message> messages() {
        // Runs the main looper first so every message posted so far is in the list.
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    /**
     * Magic type 3 with cost 50 and op type 1; only the two user ids change from caller to caller.
     */
    private static String used(int from, int to) {
        return "{\"_userID\":" + from + ",\"_beMagickedID\":" + to + ",\"_userName\":\"u" + from + "\",\"_beMagickedName\":\"v\","
                + "\"_magicType\":3,\"_magicDT\":10,\"_magicDuration\":60,\"_opType\":1,\"_costCoin\":50}";
    }

    private static List<MagicRewardMessage> chatLines() {
        List<MagicRewardMessage> lines = new ArrayList<>();
        // Keeps only queue items that carry magic reward data, so other chat lines are ignored.
        for (ParcelableItem m : DaodaoManager.getCurrentQueue()) {
            MagicRewardMessage line = m.findData(MagicRewardMessage.class);
            if (line != null) lines.add(line);
        }
        return lines;
    }

    @Test
    public void ownMagicUsedIsAnimatedAnnouncedAndShownInTheChat() {
        ChatRoomResponse.onUseMagic(0, used(ME, 88));

        // When this user is the giver, the answer queues an animation notice for target 88 with
        // product id -200.
        GiftNotifyData notify = RoomUiManager.pollGiftNotify();
        assertEquals(ME, notify.getGiverId());
        assertEquals(88, notify.getReceiverId());
        assertEquals(3, notify.getMagicType());
        assertEquals(-200, notify.getProductId());
        // One message is posted with arg1 4, its object naming the member acted on.
        Message msg = messages().get(0);
        assertEquals(4, msg.arg1);
        assertEquals(88, ((UserMagicEntity) msg.obj).getBeMagickedId());
        assertEquals(1, chatLines().size());
        assertEquals(3, chatLines().get(0).getMagicId());
        // The chat line's sender name is the answer's user name field, u1000.
        assertEquals("u" + ME, chatLines().get(0).getSenderName());
    }

    @Test
    public void anothersMagicIsOnlyAChatLineAndAFailureShowsNothingButTheCoinToast() {
        // Another member's magic adds only the chat line: no notice and no message.
        ChatRoomResponse.onUseMagic(0, used(90, 88));
        assertNull(RoomUiManager.pollGiftNotify());
        assertTrue(messages().isEmpty());
        assertEquals(1, chatLines().size());

        // With a nonzero code the coin toast is shown, and nothing is queued or added; the line
        // count stays at one from the call before.
        ChatRoomResponse.onUseMagic(1020017, used(ME, 88));
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_room_magic_coin_null),
                ShadowToast.getTextOfLatestToast());
        assertNull(RoomUiManager.pollGiftNotify());
        assertEquals(1, chatLines().size());
    }

    private static String record(int from, int to, int magic, int op) {
        // In these records ui is read back as the giver, mi as the member acted on and un as the
        // chat line's name; mt becomes the member's value and ot the message's arg1.
        return "{\"ui\":" + from + ",\"mi\":" + to + ",\"un\":\"for" + to + "\",\"pn\":\"p\",\"mt\":" + magic + ",\"md\":1,\"dr\":60,\"ot\":" + op + "}";
    }

    @Test
    public void magicsOnMembersStartUpdateAndEndTheirSeatEffects() {
        // Member 55 gets a value that no record touches, so its reset shows that the reconnect
        // cleared the old effects.
        ChatRoomManager2.putVolume(55, 9);
        ChatRoomResponse.onMemberMagicked(0, "{\"_isReconnect\":1,\"_list\":[" + record(90, 88, 3, 1) + ","
                + record(90, 89, 4, 2) + "]}");

        // After the reconnect list, 55's value is -1 and member 89 holds magic type 4.
        assertEquals("a reconnect replaces the effects shown", -1, ChatRoomManager2.getSeatVolume(55));
        assertEquals(4, ChatRoomManager2.getSeatVolume(89));
        // Only the op-1 record for 88 queues an animation notice.
        GiftNotifyData started = RoomUiManager.pollGiftNotify();
        assertEquals(88, started.getReceiverId());
        // Messages follow the record order, each arg1 being that record's op type.
        assertEquals(1, messages().get(0).arg1);
        assertEquals(2, messages().get(1).arg1);
        assertEquals("only a started magic becomes a chat line", 1, chatLines().size());
        assertEquals("for88", chatLines().get(0).getSenderName());

        // Op 0 ends 89's effect: its value goes back to -1 and a third message with arg1 0
        // follows.
        ChatRoomResponse.onMemberMagicked(0, "{\"_list\":[" + record(90, 89, 4, 0) + "]}");
        assertEquals(-1, ChatRoomManager2.getSeatVolume(89));
        assertEquals(0, messages().get(2).arg1);

        // In the background a started magic is kept as the member's effect, with no animation.
        RoomUiManager.setInBackground(true);
        received.clear();
        // Member 87's value becomes 5, but no notice is queued and no message is posted.
        ChatRoomResponse.onMemberMagicked(0, "{\"_list\":[" + record(90, 87, 5, 1) + "]}");
        assertEquals(5, ChatRoomManager2.getSeatVolume(87));
        assertNull(RoomUiManager.pollGiftNotify());
        assertTrue(messages().isEmpty());
    }

    @Test
    public void aReconnectWithNoMagicsStillTellsTheSeats() {
        ChatRoomManager2.putVolume(55, 9);
        // Even with an empty list, the reconnect resets 55's value.
        ChatRoomResponse.onMemberMagicked(0, "{\"_isReconnect\":1,\"_list\":[]}");
        assertEquals(-1, ChatRoomManager2.getSeatVolume(55));
        // One message is still posted, with arg1 0 and no object.
        assertEquals(0, messages().get(0).arg1);
        assertSame(null, messages().get(0).obj);
    }
}
