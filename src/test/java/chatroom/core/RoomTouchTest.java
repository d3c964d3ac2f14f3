/*
 * Drives a joined chat room with simulated touches under Robolectric, then checks what the room
 * sends and how its views are laid out. setUp sets a fixed user id, clears the recording client,
 * starts the join for room 77 from the list activity and feeds the join reply. It then builds the
 * room activity from the intent the list started and gives it window focus. Replies and UI work
 * run on the paused main looper, so each step is followed by idle. find and bounds let the tests
 * locate shown texts and check that two of them don't overlap.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import chatroom.core.model.JoinRoom;
import chatroom.core.room.RoomJoinHelper;
import chatroom.roomlist.OnlineRoomOrderUI;
import chatroom.seatview.widget.SeatViewLinearLayout;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import common.widget.inputbox.core.InputBoxBase;

import java.time.Duration;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

/** A room used by touch: its chat bar's send, another user's card, the invite share panel and the member list. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class RoomTouchTest {
    /**
     * The user id set as the master in setUp; the same id keys the honor and the card put in their
     * caches.
     */
    private static final int ME = 1000;
    private ActivityController<RoomFrameworkUI> room;
    private RoomFrameworkUI screen;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        // Granted before the room activity is built, so the room starts with RECORD_AUDIO already
        // held.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        // Cleared after the exit reply, so sent and RecordingPpcpClient.last see only requests
        // made from here on.
        RecordingPpcpClient.clear();

        OnlineRoomOrderUI list = Robolectric.buildActivity(OnlineRoomOrderUI.class).setup().get();
        // The join starts from the list activity; after the join reply below is handled, the list
        // starts the room activity, and its intent is read after the idle.
        RoomJoinHelper.joinRoomChecked(list, new JoinRoom(77, 3));
        // Result 0 for room 77 with an empty seat map, so the room opens with all eight seats free
        // and two members.
        ChatRoomResponse.onSelfJoinChatRoom(0, "{\"_roomId\":77,\"_forbidTimeout\":0,\"_chatRoomName\":\"den\",\"_ownerUserId\":77,"
                + "\"_memberNum\":2,\"_roomType\":0,\"_seatsNum\":8,\"_przcnt\":0,\"_mapSeatMemberInfo\":[]}");
        // Lets the posted reply run so the list has started the room activity before
        // getNextStartedActivity reads it.
        idle(100);
        Intent open = shadowOf(list).getNextStartedActivity();
        // setup() takes the activity through create, start, resume and visible.
        room = Robolectric.buildActivity(RoomFrameworkUI.class, open).setup();
        room.windowFocusChanged(true); // a shown window gets the focus, which pages the room in
        // A full second of looper time for the paging and loading posted after the focus change.
        idle(1000);
        screen = room.get();
    }

    @After
    public void tearDown() {
        // The activity is taken down in lifecycle order before the exit reply, so the next test
        // starts with no room joined.
        room.pause().stop().destroy();
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Advances the paused main looper by ms in 10 ms steps, with a 2 ms real sleep between steps
     * so other threads can run and post back. For example idle(500) takes 50 steps and at least
     * 100 ms of wall time.
     */
    private static void idle(long ms) throws Exception {
        for (long t = 0; t < ms; t += 10) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
    }

    /**
     * Polls up to 200 times, one 10 ms step each, so it waits at most 2 s of looper time for a
     * request with this name. It returns the last one recorded, or null if none came.
     */
    private static JSONObject sent(String name) throws Exception {
        for (int t = 0; t < 200 && RecordingPpcpClient.last(name) == null; t++) {
            idle(10);
        }
        return RecordingPpcpClient.last(name);
    }

    /**
     * Depth-first search for the first shown TextView whose characters equal text exactly. It
     * returns null when nothing matches, including when the only match is hidden.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        // The instanceof test runs on every pass, so for a leaf view the loop runs zero times.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Uses window coordinates rather than parent-relative ones, so views under different parents
     * of one window can be compared.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    /**
     * Taps, gives 500 ms of looper time, then fails unless the latest dialog exists and is
     * showing. The dialog is returned so the test can search it.
     */
    private Dialog tapAndGetDialog(View view) throws Exception {
        Finger.tap(view);
        idle(500);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog != null && dialog.isShowing());
        return dialog;
    }

    @Test
    public void aTextTypedInTheChatBarIsSentByItsSendAndItsRowReadsNameAndText() throws Exception {
        // a gift given before the text: the chat lists the room's queue again as the user sends
        ChatRoomResponse.onMemberReceiveGift(0, "{\"_giftGiverID\":78,\"_giftGiverName\":\"Mia\",\"_giftReceiverID\":79,"
                + "\"_giftReceiverName\":\"Leo\",\"_giftReceiveDT\":1,\"_productID\":1,\"_coin\":10,\"_point\":10,\"_charm\":5}");
        Finger.tap(screen.findViewById(R.id.chat_room_main_danmaku));
        // the soft keyboard opens for the input: the window shrinks by its height, which the room's root hands to the box
        ((InputBoxBase) screen.findViewById(R.id.danmaku_input_box)).dispatchFling(300);
        // Lets the input box settle after the fling before the text is set.
        idle(300);
        ((TextView) screen.findViewById(R.id.danmaku_input)).setText("hello room");
        Finger.tap(screen.findViewById(R.id.danmaku_send));
        // _smsContent is itself a JSON string, so it is parsed a second time to read its c field.
        JSONObject text = sent("sendDaoDaoSMS");
        assertNotNull("the touch on send sent nothing", text);
        assertEquals("hello room", new JSONObject(text.getString("_smsContent")).getString("c"));
        ((ViewPager) screen.findViewById(R.id.room_framework_viewpager)).setCurrentItem(2, false);
        // Page 2 of the pager holds the chat list; the idle lets it lay out before its views are
        // searched.
        idle(500);
        View list = screen.findViewById(R.id.daodao_listview);
        // The gift pushed before the text is expected as two shown lines: giver → receiver, and
        // the receiver's points and charm.
        View gift = find(list, "Mia → Leo");
        View points = find(list, "Leo: +10 points +5 charm");
        assertTrue("the gift's row doesn't read giver, receiver and points", gift != null && points != null);
        assertFalse("the gift's texts lie over each other", Rect.intersects(bounds(gift), bounds(points)));

        // A member's text push. Its _smsContent is an escaped JSON object with mt 0 and the text
        // in c, the same shape as the sent request read above.
        ChatRoomResponse.onMemberDaoDaoSMS(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_sendDate\":1,\"_roomID\":77,"
                + "\"_smsContent\":\"{\\\"mt\\\":0,\\\"c\\\":\\\"hi all\\\"}\"}");
        idle(500);
        View name = find(list, "Mia");
        View said = find(list, "hi all");
        // said's width is checked as well, because find only requires isShown, which a zero-width
        // view also passes.
        assertTrue("the member's row shows no name or text", name != null && said != null && said.getWidth() > 0);
        assertFalse("the name lies over the text", Rect.intersects(bounds(name), bounds(said)));
    }

    @Test
    public void anotherUsersSeatOpensTheirCardWhoseMessageOpensTheChat() throws Exception {
        // Seats user 78 in seat 2 by push, so that seat holds another user's avatar.
        ChatRoomResponse.onMemberSeatStateChanged(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_userSeat\":2}");
        idle(300);
        SeatViewLinearLayout seats = screen.findViewById(R.id.chat_room_seat_layout);
        Dialog card = tapAndGetDialog(seats.getSeatView(2).findViewById(R.id.chat_room_seat_avatar));
        assertNotNull("the card doesn't name the user", find(card.getWindow().getDecorView(), "Mia"));

        Finger.tap(card.findViewById(R.id.chat_room_user_menu_send_message));
        // The card's send-message item starts the chat activity, so the started intent is read
        // from the room's shadow.
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the card's message opened nothing", next);
        assertEquals(message.ChatUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void inviteShowsTheSharePanelWhoseGroupChatItemOpensTheGroups() throws Exception {
        ((ViewPager) screen.findViewById(R.id.room_framework_viewpager)).setCurrentItem(1, false);
        Dialog panel = tapAndGetDialog(screen.findViewById(R.id.chat_room_main_task_invite));
        View item = find(panel.getWindow().getDecorView(), screen.getString(R.string.share_invite_group_chat));
        // The panel's title and its group-chat item are compared in window bounds.
        assertFalse("the title lies over the items", Rect.intersects(bounds(panel.findViewById(R.id.view_title)), bounds(item)));
        Finger.tap(item);
        Intent next = shadowOf(screen).getNextStartedActivity();
        assertNotNull("the share item opened nothing", next);
        assertEquals(group.GroupListUI.class.getName(), next.getComponent().getClassName());
    }

    @Test
    public void theMemberListShowsTheSeatedUserAndClosesByItsClose() throws Exception {
        ChatRoomResponse.onMemberSeatStateChanged(0, "{\"_userID\":78,\"_userName\":\"Mia\",\"_userSeat\":2}");
        // The seat push comes before the list opens; the member-list reply, with _finished 1, is
        // fed only after the dialog is showing.
        Dialog members = tapAndGetDialog(screen.findViewById(R.id.llMemberList));
        ChatRoomResponse.onSelfGetMemberList(0, "{\"_memberType\":1,\"_opType\":0,\"_finished\":1,\"_mapMemberInfo\":[{\"_userId\":78,"
                + "\"_userName\":\"Mia\",\"_joinDT\":1,\"_status\":1,\"_userSeat\":2,\"_forbidSpeak\":0}]}");
        idle(500);
        // The expected tag is the seat string formatted with "1" for the member pushed with
        // _userSeat 2.
        String seated = screen.getString(R.string.chat_room_online_member_seat, "1");
        View tag = find(members.getWindow().getDecorView(), seated);
        assertNotNull("the seated user's row isn't in the list", tag);
        View row = tag;
        // Climbs from the tag through its parents to the item root, so the avatar checked is the
        // one in the same row.
        while (row.getId() != R.id.chat_room_user_list_item_root) {
            row = (View) row.getParent();
        }
        assertFalse("the row's tag lies over its avatar", Rect.intersects(bounds(tag), bounds(row.findViewById(R.id.chat_room_user_list_item_avatar))));
        Finger.tap(members.findViewById(R.id.btnClose));
        idle(300);
        assertFalse(members.isShowing());
    }

    @Test
    public void aMembersNoteReadsTheirNameAndItsCloseTakesItAway() throws Exception {
        // A notification push whose _info is the member's name.
        ChatRoomResponse.onMemberNotification(0, "{\"_userID\":78,\"_info\":\"Mia\"}");
        idle(300);
        View name = find(screen.getWindow().getDecorView(), "Mia");
        assertNotNull("the note doesn't name the member", name);
        Finger.tap(screen.findViewById(R.id.notice_info_closed));
        // The view found before the close is checked again; isShown turns false once it or any
        // ancestor is hidden.
        assertFalse("the note stays after its close", name.isShown());
    }
}
