/*
 * Tests the group list screen with the application loaded lazily. The first test waits for the
 * screen's own request to come back empty. It then feeds GroupResponse the info of the master's
 * group and of one other group, followed by a list reply naming only the other. The master's group
 * must fill the header and the other a row. The second test sets up the client and session for a
 * fresh user, checks that the empty view's "+" menu offers create, sends createGroup and waits for
 * the new group to fill the header.
 */
package group;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Dialog;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import api.cpp.response.GroupResponse;
import app.request.GroupRequests;
import booter.ppcp.PpcpClient;
import booter.ppcp.PpcpResponseRegistry;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;
import com.obdefen.manger.ShadowPPCPJNIInterface;
import common.ui.Finger;
import database.FunctionDb;

import java.util.function.BooleanSupplier;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.util.ReflectionHelpers;

/**
 * The user's group list: the server's list of group ids, each row filled from the group's info;
 * with no group made, an empty list whose "+" offers to make one, then the group made and its members.
 */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupListUITest {
    private static final int MASTER = 1000;

    /**
     * Builds a getGroupInfo reply for the master. create is 1 for the user's own group and 0
     * otherwise, and _managerList is a string that itself holds a JSON array.
     */
    private static String info(int groupId, String name, int members, int max, int create) {
        return "{\"_userID\":" + MASTER + ",\"_groupID\":" + groupId + ",\"_maxMemberCnt\":" + max + ",\"_curMemberCnt\":" + members
                + ",\"_createTime\":0,\"_isCreate\":" + create + ",\"_isMember\":1,\"_indisturbSet\":0,\"_memberName\":\"\","
                + "\"_groupAvatar\":0,\"_groupTag\":0,\"_groupName\":\"" + name + "\",\"_area\":\"\",\"_groupIntro\":\"\","
                + "\"_maleCnt\":0,\"_femaleCnt\":0,\"_publicMsg\":\"\",\"_managerList\":\"[]\"}";
    }

    private static void waitFor(BooleanSupplier done) throws InterruptedException {
        // 100 tries of 50 ms is about 5 seconds, with the main looper idled before each check.
        for (int i = 0; i < 100 && !done.getAsBoolean(); i++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(50);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Depth first. isShown also needs every ancestor to be visible, so text inside a hidden part
     * of the dialog does not count.
     */
    private static boolean shows(View view, String text) {
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown()) {
            return true;
        }
        // The instanceof test in the loop condition skips the loop for views that have no
        // children.
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            if (shows(((ViewGroup) view).getChildAt(i), text)) {
                return true;
            }
        }
        return false;
    }

    private static String text(View row, int id) {
        return ((TextView) row.findViewById(id)).getText().toString();
    }

    @Test
    public void theServersGroupsShowAsRowsAndTheOwnGroupAsTheHeader() throws Exception {
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        GroupListUI ui = Robolectric.buildActivity(GroupListUI.class,
                new Intent(app, GroupListUI.class).putExtra("extra_room_id", 0)).setup().get();
        // The server stand-in answers the screen's own request first (it keeps no group of this user's)
        waitFor(() -> ui.findViewById(R.id.group_list_empty_view).isShown());

        // The master's own group uses MASTER as its group id with create 1. Its info arrives
        // before the list reply, which names only 70501.
        GroupResponse.onGetGroupInfo(0, info(MASTER, "Mine", 3, 50, 1));
        GroupResponse.onGetGroupInfo(0, info(70501, "Hikers", 12, 100, 0));
        GroupResponse.onQueryUserGroupList(0, "{\"_beQueryID\":" + MASTER + ",\"_list\":[{\"group_id\":70501}]}");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ui.findViewById(R.id.room_member_list);
        View header = ui.findViewById(R.id.header_my_qun_info);
        assertEquals("Mine", text(header, R.id.group_room_name));
        assertEquals(ui.getString(R.string.group_list_member_count, 3, 50), text(header, R.id.group_room_list_item_online_number));
        // The list has two children, the header and the one row from the reply, so index 1 is the
        // Hikers row.
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Hikers", text(row, R.id.group_room_name));
        assertEquals(ui.getString(R.string.group_list_member_count, 12, 100), text(row, R.id.group_room_list_item_online_number));
    }

    @Test
    public void withNoGroupMadeTheListIsEmptyAndPlusOffersToMakeOneThenTheListShowsTheGroupMade() throws Exception {
        // A user id of its own, so no data saved for MASTER in the first test shows up here.
        int maker = 1401;
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(maker);
        DatabaseManager.init(new FunctionDb(app, maker));
        // The client and response mappers are set up here so that the createGroup reply below is
        // routed back to the screen.
        PpcpClient.initClient();
        PpcpResponseRegistry.registerResponseMappers();
        // The server's session is the user's, as the sign-in makes it
        ReflectionHelpers.setStaticField(ShadowPPCPJNIInterface.class, "sessionUser", maker);
        GroupListUI ui = Robolectric.buildActivity(GroupListUI.class,
                new Intent(app, GroupListUI.class).putExtra("extra_room_id", 0)).setup().get();

        // The screen's own list request comes back with no groups, so the empty view shows first.
        waitFor(() -> ui.findViewById(R.id.group_list_empty_view).isShown());
        Finger.tap(ui.findViewById(R.id.common_header_right_icon_btn));
        Dialog menu = ShadowDialog.getLatestDialog();
        assertTrue("+ offers no create", menu.isShowing() && shows(menu.getWindow().getDecorView(), ui.getString(R.string.group_create_group)));
        // The menu is dismissed so the create request below is sent from the test, not from the
        // menu.
        menu.dismiss();

        GroupRequests.createGroup("den", "hello", "", 1, 2, 1); // as the create form sends it
        View header = ui.findViewById(R.id.header_my_qun_info);
        // The header shows only once the reply to createGroup carries the new group, named "den".
        waitFor(() -> header.isShown() && "den".equals(text(header, R.id.group_room_name)));
        // its one member out of the size the server gives a group it makes
        assertNotEquals(ui.getString(R.string.group_list_member_count, 1, 0), text(header, R.id.group_room_list_item_online_number));
    }
}
