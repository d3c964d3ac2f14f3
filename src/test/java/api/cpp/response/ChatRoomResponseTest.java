/*
 * Each test feeds server replies as JSON strings straight into ChatRoomResponse's static
 * callbacks. It then checks two things: the room state read back from ChatRoomManager,
 * ChatRoomManager2 and related managers, and the messages posted through MessageProxy. Those
 * messages are caught by a main-looper handler and read only after the looper is idled.
 * RecordingPpcpClient records outgoing requests, so joins and sends can be checked without a
 * server. setUp clears room state and recorded requests before every test.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.View;
import android.widget.EditText;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.RecyclerView;

import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.JoinRoom;
import chatroom.core.model.MemberInfo;
import chatroom.core.model.RoomMemberSnapshot;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;
import chatroom.core.widget.ShakeChangeSeatDialog;
import chatroom.daodao.DaodaoChatFragment;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.expression.model2.ExpressionGame;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.pengpeng.R;
import common.widget.TimerText;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import message.data.AltData;
import message.data.ParcelableItem;
import message.data.PictureAttachmentData;
import message.data.TextData;
import message.data.VoiceAttachmentData;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.json.JSONObject;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/**
 * Room replies as the native client hands them in: parsed by ChatRoomResponse, applied by
 * ChatRoomResponseHandler to the room state the screens read, and announced through MessageProxy.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class ChatRoomResponseTest {
    /**
     * These are the message codes the handler is registered for; a code missing here never reaches
     * received, and first would return null for it.
     */
    private static final int[] IDS = {40120003, 40120004, 40120007, 40120008, 40120009, 40120010, 40120029, 40120411, 40120254, 40120255, 40120260, 40120357};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // A copy is kept because the looper recycles the original Message after handleMessage
            // returns, which would reset its fields before the test reads them.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() throws Exception {
        // The host install and getApplication come first, because LazyApplication defers creating
        // the application until it is asked for, and the calls after them need it.
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // User 1000 is the logged-in user; the honor and card are stored under the same id, and
        // the expression test later looks up user 1000's seat.
        MasterManager.getMaster().setUserId(1000); // a logged-in user, whose card and honor are loaded
        UserHonor honor = new UserHonor();
        honor.setUserId(1000);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(1000));
        // Leaving the room here drops the room left by an earlier test, so every test starts
        // outside any room.
        ChatRoomManager.leaveRoom();
        RecordingPpcpClient.clear();
        // Registering after the clean-up keeps messages posted by leaveRoom out of received.
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    private Message first(int what) {
        // Messages are posted to the main looper, so idling it delivers them; the first one with
        // the code is returned, or null if none came.
        shadowOf(Looper.getMainLooper()).idle();
        for (Message m : received) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    private static String seat(int userId, String name, int seat) {
        // Built with a fixed join time and status of 1 and speaking allowed; only the user id,
        // name and seat number vary.
        return "{\"_userId\":" + userId + ",\"_userName\":\"" + name + "\",\"_joinDT\":1,\"_status\":1,\"_userSeat\":"
                + seat + ",\"_forbidSpeak\":0}";
    }

    private static void join(int roomId, String seats) {
        // A successful reply (result 0) for a room named "den", owned by user 77, with 3 members
        // and 8 seats; the seats argument is a comma-joined list of seat() objects.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":" + roomId + ",\"_forbidTimeout\":0,\"_chatRoomName\":\"den\","
                + "\"_ownerUserId\":77,\"_memberNum\":3,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,"
                + "\"_mapSeatMemberInfo\":[" + seats + "]}");
    }

    /** The join as a room screen starts it: the request, then the server's reply. */
    private static JSONObject askToJoin(int roomId) throws Exception {
        // Password "pw" and false are what the first test then finds in the request as _password
        // and an _isSwitchRoom of 0.
        ChatRoomHelper.joinRoom(new JoinRoom(roomId, 0), "pw", false);
        shadowOf(Looper.getMainLooper()).idle();
        // The idle lets the join request go out before the last recorded joinChatRoom parameters
        // are read.
        return RecordingPpcpClient.last("joinChatRoom");
    }

    @Test
    public void joinSendsTheRequestAndTheReplyMakesTheRoomCurrentWithItsSeats() throws Exception {
        JSONObject sent = askToJoin(501);
        assertEquals(501, sent.getInt("_roomId"));
        assertEquals("pw", sent.getString("_password"));
        assertEquals(0, sent.getInt("_isSwitchRoom"));
        assertFalse("no one is followed, so no follow fields", sent.has("_followUserID"));
        // The state counts as joining between the request and the reply; the reply below ends it.
        assertTrue(ChatRoomManager2.isJoining());

        join(501, seat(77, "own", 1) + "," + seat(88, "amy", 3));

        assertTrue(ChatRoomManager2.isInRoom());
        // The room's state is "in the room" (0): no longer joining, and the room's tools work.
        assertEquals(0, ChatRoomManager2.getRoomType());
        assertFalse(ChatRoomManager2.isJoining());
        assertEquals(501, ChatRoomManager2.getCurrentRoom().getRoomId());
        assertEquals("den", ChatRoomManager2.getCurrentRoom().getName());
        assertEquals(77, ChatRoomManager2.getCurrentRoom().getOwnerId());
        // Seat numbers from the reply are the keys for getSeatMember: user 88 was sent with seat
        // 3, and the owner with seat 1.
        assertEquals(88, ChatRoomManager.getInstance().getSeatMember(3).getUserId());
        assertEquals("own", ChatRoomManager.getInstance().getSeatMember(1).getUserName());
        Message msg = first(40120003);
        // The announcement carries the result code 0 in arg1 and the room id 501 in arg2.
        assertEquals(0, msg.arg1);
        assertEquals(501, msg.arg2);
    }

    @Test
    public void refusedJoinLeavesTheRoomAndReportsTheLevelOrRoomType() throws Exception {
        askToJoin(502);
        // The request's own messages are cleared, so the two refusal announcements are the only
        // entries counted below.
        received.clear();
        ChatRoomResponse.onSelfJoinChatRoom(29, "{\"_roomId\":502,\"_forbidTimeout\":12,\"_roomType\":3}");
        ChatRoomResponse.onSelfJoinChatRoom(7, "{\"_roomId\":503,\"_forbidTimeout\":12,\"_roomType\":3}");

        // After the refusals the room type reads 5 and the joining state has ended.
        assertEquals(5, ChatRoomManager2.getRoomType());
        assertFalse(ChatRoomManager2.isJoining());
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(2, received.size());
        // Code 29 carries the _forbidTimeout of 12 in obj, while code 7 carries the refused room
        // id in arg2 and the _roomType of 3 in obj; the two codes report different fields.
        assertEquals(29, received.get(0).arg1);
        assertEquals(12, received.get(0).obj);
        assertEquals(7, received.get(1).arg1);
        assertEquals(503, received.get(1).arg2);
        assertEquals(3, received.get(1).obj);
    }

    @Test
    public void membersComeTakeSeatsAndLeave() {
        join(501, seat(77, "own", 1));
        ChatRoomResponse.onMemberJoinChatRoom(0, "{\"_userID\":90,\"_userName\":\"bo\",\"_memberNum\":4}");
        MemberInfo joined = (MemberInfo) first(40120007).obj;
        assertEquals(90, joined.getUserId());
        assertEquals("bo", joined.getUserName());
        // The member count follows the reply's _memberNum, here 4, instead of counting joins.
        assertEquals(4, ChatRoomManager2.getMemberCount());

        ChatRoomResponse.onMemberSeatStateChanged(0, "{\"_userID\":90,\"_userName\":\"bo\",\"_userSeat\":4}");
        assertEquals(90, ChatRoomManager.getInstance().getSeatMember(4).getUserId());
        // The seat change announcement names the seat taken, here 4, in arg1.
        assertEquals(4, first(40120009).arg1);

        ChatRoomResponse.onMemberExitChatRoom(0, "{\"_userId\":90,\"_userName\":\"bo\",\"_memberNum\":3}");
        // The exit empties the seat the member held and sets the count from _memberNum, here 3.
        assertNull(ChatRoomManager.getInstance().getSeatMember(4));
        assertEquals(3, ChatRoomManager2.getMemberCount());
        assertEquals(90, ((MemberInfo) first(40120008).obj).getUserId());
    }

    @Test
    public void aMemberLeavingOrKickedOutNamesTheSeatItLeft() {
        join(501, seat(77, "own", 1) + "," + seat(88, "amy", 3) + "," + seat(90, "bo", 4));
        ChatRoomResponse.onMemberExitChatRoom(0, "{\"_userId\":88,\"_userName\":\"amy\",\"_memberNum\":2}");
        // The exit reply carries no seat, so arg1 shows the seat looked up from the room's seat
        // map: 3 for user 88 and 4 for user 90, who was kicked out.
        assertEquals("the seat shown empty", 3, first(40120008).arg1);

        ChatRoomResponse.onMemberKickOut(0, "{\"_userID\":90,\"_userName\":\"bo\",\"_memberNum\":1,\"_kickoutReason\":1}");
        assertEquals("the seat shown empty", 4, first(40120010).arg1);
    }

    @Test
    public void selfExitLeavesTheRoom() {
        join(501, seat(77, "own", 1));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");

        assertFalse(ChatRoomManager2.isInRoom());
        assertNotNull(first(40120004));
    }

    @Test
    public void roomTextMessageIsShownWithItsMentions() {
        join(501, seat(77, "own", 1));
        // _smsContent is a JSON string inside the JSON reply; mt 0 is read as text, and one
        // mention of user 77 with alttype 2 is expected from it.
        ChatRoomResponse.onMemberDaoDaoSMS(0, "{\"_userID\":90,\"_userName\":\"bo\",\"_sendDate\":100,\"_roomID\":501,"
                + "\"_smsContent\":\"{\\\"mt\\\":0,\\\"c\\\":\\\"hi all\\\",\\\"at\\\":77,\\\"atn\\\":\\\"own\\\",\\\"alttype\\\":2}\"}");

        ParcelableItem shown = (ParcelableItem) first(40120411).obj;
        assertEquals(90, shown.getUserId());
        assertEquals("hi all", shown.findData(TextData.class).getText());
        AltData alt = shown.findData(AltData.class);
        assertEquals(1, alt.getItems().size());
        assertEquals(77, alt.getItems().get(0).id);
        assertEquals(2, alt.getItems().get(0).altType);

        received.clear();
        // The same message sent to room 502 while the current room is 501 produces no
        // announcement.
        ChatRoomResponse.onMemberDaoDaoSMS(0, "{\"_userID\":91,\"_userName\":\"cy\",\"_sendDate\":100,\"_roomID\":502,\"_smsContent\":\"{\\\"mt\\\":0,\\\"c\\\":\\\"elsewhere\\\"}\"}");
        assertNull("another room's message isn't shown here", first(40120411));
    }

    private ParcelableItem shown(String content) {
        received.clear();
        // JSONObject.quote turns the content object into a JSON string value, the form _smsContent
        // has inside the reply.
        ChatRoomResponse.onMemberDaoDaoSMS(0, "{\"_userID\":90,\"_userName\":\"bo\",\"_sendDate\":100,\"_roomID\":501,\"_smsContent\":"
                + JSONObject.quote(content) + "}");
        return (ParcelableItem) first(40120411).obj;
    }

    @Test
    public void voiceAndPictureMessagesCarryTheirFilesAndEmptyMentionsAreDropped() {
        join(501, seat(77, "own", 1));
        // mt 1 is read as voice, with f as the url and t as the duration in seconds; p is given
        // but not checked.
        VoiceAttachmentData voice = shown("{\"mt\":1,\"f\":\"v.amr\",\"p\":\"/v.amr\",\"t\":7}").findData(VoiceAttachmentData.class);
        assertEquals("v.amr", voice.getUrl());
        assertEquals(7, voice.getDuration());

        // mt 2 is read as a picture, with f used as both the url and the local path, and ar as the
        // audit result.
        PictureAttachmentData picture = shown("{\"mt\":2,\"f\":\"p.jpg\",\"ar\":1}").findData(PictureAttachmentData.class);
        assertEquals("p.jpg", picture.getUrl());
        assertEquals("p.jpg", picture.getLocalPath());
        assertEquals(1, picture.getAuditResult());

        // Mentions with an id of 0 are dropped: of the two entries in ats only id 5 remains, and a
        // text whose only mention is 0 gets no AltData at all.
        ParcelableItem text = shown("{\"mt\":0,\"c\":\"yo\",\"at\":0,\"ats\":[{\"at\":0},{\"at\":5,\"atn\":\"eve\"}]}");
        AltData alt = text.findData(AltData.class);
        assertEquals(1, alt.getItems().size());
        assertEquals(5, alt.getItems().get(0).id);
        assertNull(shown("{\"mt\":0,\"c\":\"no one\",\"at\":0}").findData(AltData.class));
    }

    @Test
    public void memberListPageReachesTheAudienceList() {
        // The second member has only a user id and is left out of the page; the page number comes
        // from _opType 1 and hasMore from _finished 1.
        ChatRoomResponse.onSelfGetMemberList(0, "{\"_mapMemberInfo\":[" + seat(90, "bo", 0) + ",{\"_userId\":91}],"
                + "\"_memberType\":0,\"_opType\":1,\"_finished\":1}");
        // A refused reply with an unreadable body still posts a snapshot, so the audience list
        // hears of the failure.
        ChatRoomResponse.onSelfGetMemberList(5, "not json");

        shadowOf(Looper.getMainLooper()).idle();
        RoomMemberSnapshot page = (RoomMemberSnapshot) received.get(0).obj;
        // The snapshot's total holds the reply's result code: 0 for the page and 5 for the
        // failure.
        assertEquals(0, page.total);
        assertEquals(1, page.members.size());
        assertEquals(90, page.members.get(0).getUserId());
        assertEquals(1, page.page);
        assertTrue(page.hasMore);
        RoomMemberSnapshot failed = (RoomMemberSnapshot) received.get(1).obj;
        assertEquals(5, failed.total);
        assertTrue(failed.members.isEmpty());
    }

    @Test
    public void shakeForASeatListsTheShakersAndCountsDownApartFromTimeLimitedSpeaking() {
        join(501, seat(77, "own", 1));
        ChatRoomResponse.onSetTimeLimitSpeakState(0, "{\"_timeLimitSpeakState\":1,\"_list\":\"[90]\",\"_duration\":60}");
        // Time-limited speaking sets the room state to 1 but leaves the shake state inactive.
        assertEquals(1, ChatRoomManager2.getRoomState());
        assertFalse("time-limited speaking is no shake", ChatRoomManager2.getShakeState().isActive());

        ChatRoomResponse.onMemberShakeState(0, "{\"_opType\":1,\"_duration\":30}");
        ChatRoomResponse.onMemberShakeResponse(0, "{\"_list\":[{\"uid\":90},{\"uid\":91}]}");
        // A shake of 30 seconds and two shakers; arg2 1 on 40120255 is what makes the room screen
        // open the dialog.
        assertEquals("the room screen opens the shake dialog", 1, first(40120255).arg2);
        assertNotNull(first(40120260));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        // After 10 idle seconds the countdown has gone from 30 to 20.
        assertEquals(20, ChatRoomManager2.getShakeState().getRemainingSeconds());
        ShakeChangeSeatDialog.showDialog(Robolectric.buildActivity(FragmentActivity.class).setup().get());
        shadowOf(Looper.getMainLooper()).idle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        // Each avatar slot is tagged with the shaker's user id, in the order of the response's
        // list.
        assertEquals(90, dialog.findViewById(R.id.avatar1).getTag(R.id.tag_room_shake_avatar_user_id));
        assertEquals(91, dialog.findViewById(R.id.avatar2).getTag(R.id.tag_room_shake_avatar_user_id));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.avatar2).getVisibility());
        // The dialog's timer is set to one second more than the remaining count.
        assertEquals(ChatRoomManager2.getShakeState().getRemainingSeconds() + 1, ((TimerText) dialog.findViewById(R.id.shake_change_seat_time)).getMaxDuration());

        // One's own shake that the server refuses is reported; the room screen then tells why.
        ChatRoomResponse.onSelfShakeResponse(5, "{\"_opType\":1}");
        assertEquals(5, first(40120254).arg1);
        // The refused shake leaves the list of shakers at the same 2 users.
        assertEquals(2, ChatRoomManager.getInstance().getShakeUsers().size());

        received.clear();
        ChatRoomResponse.onMemberShakeState(0, "{\"_opType\":0,\"_duration\":0}");
        assertEquals("the dialog closes", 0, first(40120255).arg2);
        assertFalse(ChatRoomManager2.getShakeState().isActive());
        // Ending the shake (opType 0) closes the dialog with arg2 0 and leaves the time-limited
        // speaking state at 1.
        assertEquals(1, ChatRoomManager2.getRoomState());
    }

    @Test
    public void ownRandomExpressionResultReachesOwnSeat() {
        join(501, seat(77, "own", 1));
        // Resuming the room and listing the games come before the result, as they would on the
        // room screen.
        RoomUiManager.onRoomResumed(); // the room screen shows
        ChatRoomManager.getExpressionManager().getGameItems(); // and its expression panel lists the games
        ChatRoomResponse.onSelfSetRandomExpression(0, "{\"_expressionID\":1,\"_randomResult\":4,\"_randomMin\":1,\"_randomMax\":6}");
        // The result is expected on the position model of user 1000, the logged-in user, with the
        // expression id 1 and the rolled 4 from the range 1 to 6.
        ExpressionGame shown = (ExpressionGame) ChatRoomManager.getExpressionManager().getPositionModel(1000).getCommonExpression();
        assertEquals(1, shown.getGameId());
        assertEquals(4, shown.getResultNum());
    }

    @Test
    public void aPostingBanShowsInTheInputBoxAndRefusesTheSend() throws Exception {
        join(501, seat(77, "own", 1));
        FragmentActivity screen = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        // commitNow attaches the chat fragment at once, so its input box, send button and list can
        // be found right away.
        screen.getSupportFragmentManager().beginTransaction().add(android.R.id.content, new DaodaoChatFragment()).commitNow();
        EditText input = screen.findViewById(R.id.chat_input_box_edit_text);
        input.setText("before");
        screen.findViewById(R.id.chat_input_send_msg).performClick();
        RecyclerView list = screen.findViewById(R.id.daodao_listview);
        // The send runs on another thread, so the main looper is polled up to 50 times, 100 ms
        // apart, until the row shows or about 5 seconds pass.
        for (int i = 0; i < 50 && list.getChildCount() == 0; i++) { // the send thread hands the message on
            Thread.sleep(100);
            shadowOf(Looper.getMainLooper()).idle();
        }
        assertEquals("the sent message shows in the room chat", 1, list.getChildCount());
        assertNotNull(RecordingPpcpClient.last("sendDaoDaoSMS"));
        // The recorder is cleared so that any later sendDaoDaoSMS can only come from the send made
        // during the ban.
        RecordingPpcpClient.clear();

        ChatRoomResponse.onMemberForbidSms(0, "{\"_leftTime\":60}");
        assertNotNull(first(40120357));
        assertEquals(screen.getString(R.string.you_were_forbid_to_send_sms), input.getHint().toString());
        // The ban sets the input hint and a remaining time taken from _leftTime, here 60 seconds.
        assertEquals(60, DaodaoManager.getTimeLimitRemaining());
        input.setText("hi");
        screen.findViewById(R.id.chat_input_send_msg).performClick();
        // The sleep gives the send thread time to reach the recorder, so the null below shows that
        // no send was made rather than that it was late.
        Thread.sleep(1000); // a send would reach the server from the send thread by now
        assertNull(RecordingPpcpClient.last("sendDaoDaoSMS"));
        // The refused text stays in the box, so the user can send it once the ban ends.
        assertEquals("hi", input.getText().toString());
        // The room is left here because this test's room and fragment would otherwise stay until
        // the next setUp.
        ChatRoomManager.leaveRoom();
    }
}
