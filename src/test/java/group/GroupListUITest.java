package group;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.cpp.response.GroupResponse;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;
import database.FunctionDb;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** The user's group list: the server's list of group ids, each row filled from the group's info. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupListUITest {
    private static final int MASTER = 1000;

    private static String info(int groupId, String name, int members, int max, int create) {
        return "{\"_userID\":" + MASTER + ",\"_groupID\":" + groupId + ",\"_maxMemberCnt\":" + max + ",\"_curMemberCnt\":" + members
                + ",\"_createTime\":0,\"_isCreate\":" + create + ",\"_isMember\":1,\"_indisturbSet\":0,\"_memberName\":\"\","
                + "\"_groupAvatar\":0,\"_groupTag\":0,\"_groupName\":\"" + name + "\",\"_area\":\"\",\"_groupIntro\":\"\","
                + "\"_maleCnt\":0,\"_femaleCnt\":0,\"_publicMsg\":\"\",\"_managerList\":\"[]\"}";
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

        GroupResponse.onGetGroupInfo(0, info(MASTER, "Mine", 3, 50, 1));
        GroupResponse.onGetGroupInfo(0, info(70501, "Hikers", 12, 100, 0));
        GroupResponse.onQueryUserGroupList(0, "{\"_beQueryID\":" + MASTER + ",\"_list\":[{\"group_id\":70501}]}");
        shadowOf(Looper.getMainLooper()).idle();

        ListView list = ui.findViewById(R.id.room_member_list);
        View header = ui.findViewById(R.id.header_my_qun_info);
        assertEquals("Mine", text(header, R.id.group_room_name));
        assertEquals(ui.getString(R.string.group_list_member_count, 3, 50), text(header, R.id.group_room_list_item_online_number));
        assertEquals(2, list.getChildCount());
        View row = list.getChildAt(1);
        assertEquals("Hikers", text(row, R.id.group_room_name));
        assertEquals(ui.getString(R.string.group_list_member_count, 12, 100), text(row, R.id.group_room_list_item_online_number));
    }
}
