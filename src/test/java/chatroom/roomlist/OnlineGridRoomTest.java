/*
 * Opens the home screen with the user signed in, answers the room tab's recommended-list request
 * with two rooms, and checks on-screen bounds so that a room's name overlaps neither its city, its
 * topic nor the other room's name; then a tap on the name must send joinChatRoom for that room.
 * The two tests run the same steps, the second with the room list switched from grid to list mode.
 * setUp resets the loaders, open transactions, room membership and online flag, so the tab sends a
 * fresh request. tearDown destroys the home screen, restores grid mode and the saved online flag,
 * and clears the loaders again.
 */
package chatroom.roomlist;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import api.cpp.response.ChatRoomResponse;
import app.room.list.manager.RoomListManager;
import common.config.AppSettings;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import database.FunctionDb;
import cn.velmeria.common.support.transmgr.TransactionManager;
import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import common.ui.Finger;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import home.FrameworkUI;

import java.time.Duration;
import java.util.Map;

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
import org.robolectric.util.ReflectionHelpers;

/** The Chat room tab's rooms the server lists, as a grid and (the user's setting) as a list: a room reads apart and a touch on it joins it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class OnlineGridRoomTest {
    private static final int ME = 1000;
    /**
     * The online flag from before setUp, put back in tearDown.
     */
    private boolean wasOnline;
    /**
     * Built by readsApartAndJoins and destroyed in tearDown.
     */
    private ActivityController<FrameworkUI> home;

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.RECORD_AUDIO);
        MasterManager.getMaster().setUserId(ME);
        UserHonor honor = new UserHonor();
        honor.setUserId(ME);
        UserHonorCache.updateHonor(honor);
        UserCardManager.updateCard(new UserCard(ME));
        RecordingPpcpClient.clear();
        DatabaseManager.init(new FunctionDb(RuntimeEnvironment.getApplication(), ME)); // the signed-in user's tables, as the sign-in opens them
        // No list loaded yet and no request pending, as after a sign-in
        RoomListManager.initLoaders(); // each loader, used or not, is reset
        // Empties the loaders that initLoaders just set up.
        RoomListManager.clearLoaders();
        // TransactionManager's private static sOpen map is reached through reflection and cleared
        // in place.
        ReflectionHelpers.<Map<?, ?>>getStaticField(TransactionManager.class, "sOpen").clear();
        ChatRoomResponse.onSelfExitChatRoom(0, "{}"); // not in a room
        // Waits up to 1000 rounds of 10 ms looper time, each with a 2 ms sleep, for the app to
        // finish starting.
        for (int t = 0; t < 1000 && !AppManager.isAppStarted(); t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        wasOnline = MasterManager.isUserOnline();
        MasterManager.setUserOnline(true); // signed in: the room tab loads its list only then
    }

    @After
    public void tearDown() {
        home.pause().stop().destroy();
        AppSettings.setRoomListDisplayGrid(true);
        RoomListManager.clearLoaders(); // the listed rooms stay with the loaders, as after a sign-out
        MasterManager.setUserOnline(wasOnline);
        ChatRoomResponse.onSelfExitChatRoom(0, "{}");
    }

    /**
     * Polls up to 300 rounds, 3 s of looper time, for a request with this name, and returns the
     * last one recorded, or null if none came.
     */
    private static JSONObject sent(String name) throws Exception {
        for (int t = 0; t < 300 && RecordingPpcpClient.last(name) == null; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(10));
            Thread.sleep(2);
        }
        return RecordingPpcpClient.last(name);
    }

    /**
     * Depth-first search for the first TextView whose text matches exactly and that is shown;
     * isShown skips views that are hidden themselves or inside a hidden parent, and contentEquals
     * compares styled text by its characters.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Window coordinates let views under different parents be compared; a view at (10, 20) sized
     * 100 by 30 gives Rect(10, 20, 110, 50).
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aRoomCellReadsApartAndATouchJoinsItsRoom() throws Exception {
        readsApartAndJoins();
    }

    @Test
    public void aRoomRowInListModeReadsApartAndATouchJoinsItsRoom() throws Exception {
        AppSettings.setRoomListDisplayGrid(false);
        readsApartAndJoins();
    }

    private void readsApartAndJoins() throws Exception {
        home = Robolectric.buildActivity(FrameworkUI.class).setup();
        // The reply echoes the request's _listType, so it answers whichever list the tab asked
        // for.
        JSONObject asked = sent("getRecommendChatroomList");
        assertNotNull("the room tab asked for no rooms", asked);
        // Room 77 has a topic and room 78 has none; _isEnd 1 marks this as the whole list.
        ChatRoomResponse.onGetRecommendChatroomList(0, "{\"_isEnd\":1,\"_listType\":" + asked.getInt("_listType") + ",\"_list\":["
                + "{\"_roomID\":77,\"_roomName\":\"Evening den\",\"_masterCity\":\"Hangzhou\",\"_topic\":\"Songs tonight\",\"_currUsers\":12},"
                + "{\"_roomID\":78,\"_roomName\":\"Tea house\",\"_masterCity\":\"Chengdu\",\"_currUsers\":3}]}");
        // Half a second of looper time lets the list lay out its rows before positions are read.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(500));

        View root = home.get().getWindow().getDecorView();
        View name = find(root, "Evening den");
        View city = find(root, "Hangzhou");
        assertNotNull("the listed room isn't shown", name);
        // Rect.intersects uses strict comparisons, so views that only share an edge do not count
        // as overlapping.
        assertFalse("the room's name and city lie over each other", Rect.intersects(bounds(name), bounds(city)));
        assertFalse("the room's name and topic lie over each other", Rect.intersects(bounds(name), bounds(find(root, "Songs tonight"))));
        assertFalse("the room's name lies over the other room's", Rect.intersects(bounds(name), bounds(find(root, "Tea house"))));

        // Cleared so sent() waits for the join the tap makes, not for an earlier request.
        RecordingPpcpClient.clear();
        Finger.tap(name);
        JSONObject join = sent("joinChatRoom");
        assertNotNull("the touch joined no room", join);
        // The join must name the tapped room, 77, not the other listed room.
        assertEquals(77, join.getInt("_roomId"));
    }
}
