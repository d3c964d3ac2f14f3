/*
 * Checks both row adapters against a race. A GroupInfoCallback bound to a row's ViewHolder posts
 * its update. Before the post runs, the same row view is reused for another group. After idling,
 * the row must still show the second group's name. group() stores each GroupInfo in
 * GroupInfoManager before the rows are built.
 */
package group.chatmessage;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.pengpeng.R;
import database.FunctionDb;
import group.manager.GroupInfoManager;
import group.model.GroupInfo;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** Rows of the group list and the group picker, each filled from its group's info, also when the info comes in later. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class GroupListAdapterTest {

    private static GroupInfo group(int groupId, String name) {
        GroupInfo info = new GroupInfo(groupId);
        info.setName(name);
        // Stored in the manager so the adapters can look the group's info up by id.
        GroupInfoManager.updateGroupInfo(info);
        return info;
    }

    @Test
    public void infoArrivingForARowReusedForAnotherGroupLeavesTheOtherGroupShown() throws Exception {
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        DatabaseManager.init(new FunctionDb(app, 1000));
        GroupInfo hikers = group(70601, "Hikers");
        GroupInfo anglers = group(70602, "Anglers");
        // The Handler on the main looper is where the callback's update waits until the looper is
        // idled.
        GroupListAdapter adapter = new GroupListAdapter(app, new Handler(Looper.getMainLooper()), true, true);
        FrameLayout list = new FrameLayout(app);
        // A null convertView makes a fresh row whose tag holds its ViewHolder.
        View row = adapter.getView(hikers, 0, null, list);

        // The first group's info comes in and its update is posted; the row scrolls to the second group before it runs
        new GroupInfoCallback(adapter, (GroupListAdapter.ViewHolder) row.getTag()).onCallback(70601, 0, hikers);
        // Passing the row back as convertView binds the same ViewHolder to 70602 while the 70601
        // update is still queued.
        adapter.getView(anglers, 1, row, list);
        // Idling runs the queued 70601 update only now, after the rebind.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Anglers", ((TextView) row.findViewById(R.id.group_room_name)).getText().toString());

        // The same in the group picker's list
        GroupSelectorAdapter picker = new GroupSelectorAdapter(app, new Handler(Looper.getMainLooper()));
        View pick = picker.getView(hikers, 0, null, list);
        // The picker repeats the same order: callback, rebind, then idle.
        new GroupInfoCallback(picker, (GroupSelectorAdapter.ViewHolder) pick.getTag()).onCallback(70601, 0, hikers);
        picker.getView(anglers, 1, pick, list);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals("Anglers", ((TextView) pick.findViewById(R.id.text_room_name)).getText().toString());
    }
}
