/*
 * Drives the app's call screens under Robolectric. setUp signs in user 1000 offline with the
 * master's databases open, opens the framework screen, wires a PpcpInterface and a CallListener
 * into CallMgrInterfaceConvert, and stores Bob (3000) as a friend whose card takes friends' calls.
 * The tests then call Bob from his profile, answer a call from him, or write log entries straight
 * through CallListener.onWriteCallLog, and check the call log screens. open keeps every activity
 * controller so that tearDown can destroy them in reverse order. waitFor and nextScreen run the
 * main looper while the engine's and the app's threads finish their work.
 */
package call;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Activity;
import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import call.control.CallListener;
import call.control.CallLogHelper;
import call.control.CallManager;
import call.log.CallLog;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallEngine;
import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import common.config.UserSettings;
import common.ui.Finger;
import common.util.UserCardManager;

import database.FunctionDb;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import friend.FriendHomeActivity;
import friend.FriendHomeUI;
import friend.focus.FriendManager;

import home.FrameworkUI;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.annotation.experimental.LazyApplication;

/** A call placed to a friend from the friend's profile, and one from the friend answered, through the call engine's stand-in. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallUITest {
    /**
     * Bob's user id. bobsLog finds his entry by it among whatever logs the database already holds.
     */
    private static final int BOB = 3000;
    /**
     * Every controller that open built, in the order they were opened. tearDown walks this list
     * backwards, so the screens opened last are destroyed first.
     */
    private final List<ActivityController<? extends Activity>> screens = new ArrayList<>();
    /**
     * The framework screen opened in setUp. It starts the profile screen and is the screen passed
     * to nextScreen for the incoming call.
     */
    private FrameworkUI ui;

    @Before
    public void setUp() throws Exception {
        // Runs before getApplication, which under LazyLoad.ON is where the application is first
        // created.
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        // The same id, 1000, is used for the DbCommon and FunctionDb opened just below.
        MasterManager.getMaster().setUserId(1000);
        // No session with the server: the cards are the ones the app has.
        MasterManager.setUserOnline(false);
        // The master's databases, as the sign-in opens them.
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1000,
                Arrays.<DatabaseTable>asList(new CallLogTable(), new InteractionNotifyTable(), new FriendApplyTable())),
                new FunctionDb(app, 1000)));
        // open runs the full setup and then idles the looper, so the screen's posted work is done
        // before the test goes on.
        ui = open(FrameworkUI.class, null);
        // The call engine and its events' callback, as PpcpClient.initClient registers them (other
        // tests put their own).
        CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpInterface(), new CallListener());
        // Bob is stored both as a friend and as a named card, so the profile and the call screen
        // can show "Bob" from local data while the master is offline.
        Friend bob = new Friend(BOB);
        bob.setUserName("Bob");
        FriendManager.saveFriend(bob);
        UserCard card = new UserCard(BOB);
        card.setUserName("Bob");
        UserCardManager.updateCard(card);
        // Bob takes calls from friends.
        UserCardManager.getUserCard(BOB).setChatOpenState(2);
    }

    @After
    public void tearDown() {
        // setUp saves Bob again, so each test starts with the same single friendship.
        FriendManager.removeFriend(BOB);
        // Gone, so that the card queries still under way change no screen in the tests after.
        for (int i = screens.size() - 1; i >= 0; i--) {
            // Each screen is paused, stopped and destroyed in turn.
            screens.get(i).pause().stop().destroy();
        }
    }

    /**
     * Builds the activity with the given intent (null for a plain launch), records its controller
     * for tearDown, and returns it once the looper is idle.
     */
    private <T extends Activity> T open(Class<T> type, Intent intent) {
        ActivityController<T> screen = Robolectric.buildActivity(type, intent).setup();
        screens.add(screen);
        idle();
        return screen.get();
    }

    /**
     * Runs the tasks that are due on the paused main looper without moving its clock forward.
     */
    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /** Runs the main looper while the engine's and the app's threads work, until this holds. */
    private static void waitFor(String what, BooleanSupplier done) throws InterruptedException {
        // The condition is checked once before any waiting. After that there are up to 750 rounds
        // of idle plus a 20 ms sleep, about 15 s in all, and the assertion fails with the message
        // `what` if the condition still does not hold.
        boolean held = done.getAsBoolean();
        for (int i = 0; i < 750 && !held; i++) {
            idle();
            Thread.sleep(20);
            held = done.getAsBoolean();
        }
        assertTrue(what, held);
    }

    /** The next screen the app starts, past the system's permission request (allowed). */
    private Intent nextScreen(Activity from) throws InterruptedException {
        // A one-slot array lets the lambda hand back the intent it took.
        Intent[] next = new Intent[1];
        waitFor("no screen was started", () -> {
            // getNextStartedActivity removes the intent it returns, so each started screen is seen
            // only once. A permission request is answered through Host.allow and dropped, and the
            // polling goes on for the screen that follows it.
            Intent intent = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
            if (intent != null && start.Host.REQUEST_PERMISSIONS.equals(intent.getAction())) {
                start.Host.allow(from, intent);
                intent = null;
            }
            next[0] = intent;
            return intent != null;
        });
        return next[0];
    }

    @Test
    public void aCallToAFriendFromTheProfileIsShownAndHungUpAndLogged() throws Exception {
        // The profile is requested from the framework screen. The intent it starts is then built
        // into a real FriendHomeActivity, so that its call button can be clicked.
        FriendHomeUI.start(ui, BOB, 0, 2);
        FriendHomeActivity home = open(FriendHomeActivity.class, nextScreen(ui));
        home.findViewById(R.id.tvCall).performClick();
        // Tapping call may first raise a permission request, which nextScreen answers before it
        // returns the call screen.
        Intent calling = nextScreen(home);
        assertEquals(CallUI.class.getName(), calling.getComponent().getClassName());

        CallUI screen = open(CallUI.class, calling);
        TextView name = screen.findViewById(R.id.call_ui_user_name);
        // Bob's name reaches the call screen after the card lookup, so the test waits for it
        // instead of asserting straight away.
        waitFor("the call's screen does not show Bob", () -> "Bob".contentEquals(name.getText()));
        assertEquals(screen.getString(R.string.call_state_calling),
                ((TextView) screen.findViewById(R.id.call_ui_call_state)).getText().toString());

        Finger.tap(screen.findViewById(R.id.call_ui_hangup));
        TextView tip = screen.findViewById(R.id.tv_call_net_state);
        // The hang-up shows the close message first. After that the clock is moved on 3 s, and by
        // then the screen must be finishing.
        waitFor("the call's end is not shown", () -> screen.getString(R.string.message_call_close).contentEquals(tip.getText()));
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(3));
        assertTrue("the call's screen stays", screen.isFinishing());

        // The log is written away from the test thread. Waiting until CallLogHelper lists Bob's
        // entry makes sure the log screen opened next will include it.
        waitFor("the call was not logged", () -> bobsLog(CallLogHelper.getCallLogs()) >= 0);
        Activity logs = open(CallLogUI.class, null);
        ListView list = logs.findViewById(R.id.list_calllog);
        List<CallLog> shown = new ArrayList<>();
        // The adapter's items are copied in order, so the index bobsLog returns is also the row
        // position passed to getView.
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            shown.add((CallLog) list.getAdapter().getItem(i));
        }
        int row = bobsLog(shown);
        // Direction 2 is what the log stores for a call the user placed. It matches the 2 passed
        // to onWriteCallLog in the other tests.
        assertEquals("not logged as a call I made", 2, shown.get(row).getDirection());
        View view = list.getAdapter().getView(row, null, list);
        assertEquals("Bob", ((TextView) view.findViewById(R.id.text_nickname)).getText().toString());
    }

    @Test
    public void aCallFromAFriendAnsweredByTouchIsLoggedWithTheTimeTalked() throws Exception {
        // With RECORD_AUDIO already granted, answering the call does not go through a permission
        // screen.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        CallLogHelper.resetCache();
        // The server puts Bob's call through.
        CallEngine.callIn(0, BOB);
        CallUI screen = open(CallUI.class, nextScreen(ui));
        // The answer button is the first child of the three-key layout. It only appears once the
        // incoming call screen is laid out, so the test waits for it to be shown.
        View answer = ((ViewGroup) screen.findViewById(R.id.call_ui_answer_three_keys_layout)).getChildAt(0);
        waitFor("no answer button", answer::isShown);
        Finger.tap(answer);
        // CallManager.isTalking turning true is the sign that the tap answered the call.
        waitFor("the call is not answered", CallManager::isTalking);
        Thread.sleep(1100); // over a second talked, by the engine's (wall) clock
        Finger.tap(screen.findViewById(R.id.call_ui_hangup));

        waitFor("the call was not logged", () -> bobsLog(CallLogHelper.getCallLogs()) >= 0);
        // getCallLogs is read again, and bobsLog picks Bob's entry out of it.
        CallLog log = CallLogHelper.getCallLogs().get(bobsLog(CallLogHelper.getCallLogs()));
        assertEquals("not logged as a call answered", 1, log.getDirection());
        // Here the end reason is read as the seconds talked. The sleep of 1.1 s above is what
        // makes it at least 1.
        assertTrue("no time talked", log.getEndReason() >= 1);
    }

    @Test
    public void clearingTheCallLogEmptiesItsList() throws Exception {
        CallUnit bob = new CallUnit();
        bob.setUserID(BOB);
        // A finished outgoing call (direction 2) to Bob, with time 1700000000 and 3725 as the last
        // value, is written straight through the listener, with no call screen involved.
        new CallListener().onWriteCallLog(Collections.singletonList(bob), 2, 1700000000, 3725);
        waitFor("the call was not logged", () -> bobsLog(CallLogHelper.getCallLogs()) >= 0);
        Activity logs = open(CallLogUI.class, null);
        ListView list = logs.findViewById(R.id.list_calllog);
        assertTrue("the call is not listed", list.getAdapter().getCount() > 0);

        // The header's right button asks to clear the log. The idle lets the confirm dialog appear
        // before its positive button is tapped.
        Finger.tap(logs.findViewById(R.id.common_header_right_text_btn));
        idle();
        Finger.tap(ShadowDialog.getLatestDialog().findViewById(R.id.dialog_positive_button));
        // Clearing also completes away from the test thread, so the list is polled until it is
        // empty.
        waitFor("the cleared calls are still listed", () -> list.getAdapter().getCount() == 0);
    }

    @Test
    public void aMissedCallSinceTheLogWasLastReadIsMarkedUnread() throws Exception {
        // Sets the log's last-read time to 60 seconds before now, counted in seconds.
        UserSettings.setCallLogReadDt(System.currentTimeMillis() / 1000 - 60);
        CallUnit bob = new CallUnit();
        bob.setUserID(BOB);
        // Bob called and no one answered.
        new CallListener().onWriteCallLog(Collections.singletonList(bob), 1, 1700000000, 0);
        waitFor("the call was not logged", () -> bobsLog(CallLogHelper.getCallLogs()) >= 0);
        Activity logs = open(CallLogUI.class, null);
        ListView list = logs.findViewById(R.id.list_calllog);
        // If Bob appears in more than one row, the last matching row is the one that is kept.
        int row = -1;
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            if (((CallLog) list.getAdapter().getItem(i)).getPeerId() == BOB) {
                row = i;
            }
        }
        // An incoming call (direction 1) with 0 as its last value is expected to be stored as
        // direction 3, a missed call.
        assertEquals("not logged as a missed call", 3, ((CallLog) list.getAdapter().getItem(row)).getDirection());
        View view = list.getAdapter().getView(row, null, list);
        assertEquals(View.VISIBLE, view.findViewById(R.id.unread_call_tip).getVisibility());
    }

    /**
     * Returns the index of the first entry whose peer is Bob, or -1 if there is none. The waitFor
     * conditions compare the result with 0.
     */
    private static int bobsLog(List<CallLog> logs) {
        for (int i = 0; i < logs.size(); i++) {
            if (logs.get(i).getPeerId() == BOB) {
                return i;
            }
        }
        return -1;
    }
}
