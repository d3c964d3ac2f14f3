/*
 * Opens ReferSelectListUI with from_type 1, checks that it requests the member list, and answers
 * with one member. It then checks that exactly one data row is shown. Next it drops the network,
 * forces a refresh and drives the clock with tick(). It expects the refresh to end and the network
 * error view to stay hidden, because a member is still listed.
 */
package chatroom.core;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;

import api.cpp.response.ChatRoomResponse;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import java.time.Duration;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowSystemClock;

/** The room's member list that an @ picks from (ReferSelectListUI), as a room's chat opens it. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
@Config(shadows = RecordingPpcpClient.class)
public class AudienceListFragmentTest {

    @Before
    public void setUp() throws Exception {
        start.Host.install();
        MasterManager.getMaster().setUserId(1000);
        // Cleared after setup so the getMemberList check can only see the request made by this
        // screen.
        RecordingPpcpClient.clear();
    }

    /**
     * Runs the main thread's tasks one at a time while the clock moves, as a device's does: the
     * list's header scrolls by reposting itself until its time is up, so idling at one instant
     * never ends.
     */
    private static void tick(long ms) {
        // The clock moves 4 ms before each task, so a task reposted with a short delay comes due.
        // 3000 ms is 750 steps, each running at most one task.
        for (long t = 0; t < ms; t += 4) {
            ShadowSystemClock.advanceBy(Duration.ofMillis(4));
            shadowOf(Looper.getMainLooper()).runOneTask();
        }
    }

    @Test
    public void aPullWithoutNetworkEndsAndKeepsTheListedMembers() {
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), ReferSelectListUI.class).putExtra("from_type", 1);
        ReferSelectListUI ui = Robolectric.buildActivity(ReferSelectListUI.class, intent).setup().get();
        shadowOf(Looper.getMainLooper()).idle();
        assertNotNull(RecordingPpcpClient.last("getMemberList"));
        // The server's member list: one member
        ChatRoomResponse.onSelfGetMemberList(0, "{\"_mapMemberInfo\":[{\"_userId\":78,\"_userName\":\"Mia\",\"_joinDT\":1,"
                + "\"_status\":0,\"_userSeat\":0,\"_forbidSpeak\":0}],\"_memberType\":0,\"_opType\":0,\"_finished\":1}");
        // A second of looper time lets the posted list update reach the adapter.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(1));
        PtrWithListView list = ui.findViewById(R.id.ptr_listview);
        // The ListView's adapter also counts its header and footer views, so these are subtracted
        // to count members only: 1.
        assertEquals(1, list.getListView().getAdapter().getCount() - list.getListView().getHeaderViewsCount() - list.getListView().getFooterViewsCount());

        // A null active network makes the device look offline to the refresh.
        shadowOf(ui.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // Starts a refresh from code, as a pull by the user would.
        list.getPtrFrame().autoRefresh(true);
        tick(3000);
        assertFalse("the refresh never ends", list.getPtrFrame().isRefreshing());
        // Even offline, the error view stays GONE because the list still holds its member.
        assertEquals(View.GONE, ui.findViewById(R.id.ptr_with_list_view_network_error_view).getVisibility());
    }
}
