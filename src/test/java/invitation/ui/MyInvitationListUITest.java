/*
 * Exercises the invited-people list and the invitation rank screen against a local HTTP server
 * that records request paths. The list test gives one body for any request and waits until the
 * adapter holds both entries. It then reads the last recorded request to check which page was
 * asked for and compares the header texts with the reply. The rank tests reply on the income rank
 * path: one compares the window positions of the header and the top-three block, and the other
 * rebuilds the activity and counts rank fragments. waitUntil holds the shared polling loop and
 * fails after about 10 s.
 */
package invitation.ui;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListAdapter;
import android.widget.TextView;

import app.AppState;
import app.webapi.LocalHttpServer;
import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.util.StoragePaths;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;

/**
 * The list of people the user invited: it opens on the first page and shows what the server sent; the invitation rank
 * shows its top three below its title, and one list only after the screen is rebuilt (as on a rotation).
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class MyInvitationListUITest {
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The screen is opened from a started app; a screen opened before that goes to the splash.
        Field started = AppManager.class.getDeclaredField("sInitialized");
        started.setAccessible(true);
        started.setBoolean(null, true);
        // No only(...) filter is set here; each test sets its own reply.
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void opensWithTheInvitedPeopleAndTheirCount() throws Exception {
        // reply(...) takes no path, unlike replyTo; the body carries the two header strings and
        // two entries whose user_id values are names.
        server.reply("{\"code\":0,\"sum\":\"2 joined\",\"money\":\"10 coins\",\"finish\":1,\"list\":["
                + "{\"user_id\":\"friend one\",\"date\":\"2026-12-01\",\"symbol\":11},{\"user_id\":\"friend two\",\"date\":\"2026-12-02\",\"symbol\":12}]}");
        MyInvitationListUI ui = Robolectric.buildActivity(MyInvitationListUI.class).setup().get();
        ListAdapter adapter = ((PtrWithListView) ui.findViewById(R.id.list)).getListView().getAdapter();
        // The adapter count reaches 2 only after the reply has been parsed and applied, so the
        // later checks run on the loaded screen.
        waitUntil(() -> adapter.getCount() == 2);

        // Only the last recorded request is checked, so earlier requests the screen makes while
        // opening do not matter.
        String request = server.requests.get(server.requests.size() - 1);
        assertTrue(request.startsWith("/invite/list?json="));
        // The query is read without URL decoding: everything after "json=" (5 characters) is
        // parsed as JSON, and a symbol of 0 is the first page being asked for.
        assertEquals(0, new JSONObject(request.substring(request.indexOf("json=") + 5)).getLong("symbol"));
        assertEquals("2 joined", ((TextView) ui.findViewById(R.id.invitation_list_my_list_des_n1)).getText().toString());
        assertEquals("10 coins", ((TextView) ui.findViewById(R.id.invitation_list_my_list_des_n2)).getText().toString());
        // The normal block shows and the empty block hides because the reply's list is not empty.
        assertEquals(View.VISIBLE, ui.findViewById(R.id.invitation_list_normal).getVisibility());
        assertEquals(View.GONE, ui.findViewById(R.id.invitation_list_empty).getVisibility());
    }

    @Test
    public void theRanksTopThreeShowBelowTheTitle() throws Exception {
        server.replyTo("/master/income_rank_list", "{\"code\":0,\"finish\":1,\"rank_type\":1,\"count\":3,\"list\":["
                + "{\"user_id\":1001,\"order_id\":1,\"rank_value\":500},{\"user_id\":1002,\"order_id\":2,\"rank_value\":400},"
                + "{\"user_id\":1003,\"order_id\":3,\"rank_value\":300}]}");
        InvitationRankUI ui = Robolectric.buildActivity(InvitationRankUI.class).setup().get();
        // includeThird can be absent before the rank loads, so it is checked for null before its
        // data row is tested.
        waitUntil(() -> ui.findViewById(R.id.includeThird) != null && ui.findViewById(R.id.includeThird).findViewById(R.id.llDataSet).isShown());

        int[] title = new int[2];
        int[] topThree = new int[2];
        // getLocationInWindow fills x and then y; only y, at index 1, is compared.
        ui.findViewById(R.id.v5_common_header).getLocationInWindow(title);
        ui.findViewById(R.id.llRankBg).getLocationInWindow(topThree);
        // The block must start at or below the header's bottom edge: a header at y 0 with height
        // 150 needs the block at y 150 or more.
        assertTrue("the top three below the title", topThree[1] >= title[1] + ui.findViewById(R.id.v5_common_header).getHeight());
    }

    @Test
    public void theRankKeepsOneListWhenTheScreenIsRebuilt() throws Exception {
        server.replyTo("/master/income_rank_list", "{\"code\":0,\"finish\":1,\"rank_type\":1,\"count\":0,\"list\":[]}");
        // recreate() destroys and rebuilds the activity as a configuration change would, so
        // fragments restored by the manager meet whatever the new onCreate adds.
        InvitationRankUI ui = Robolectric.buildActivity(InvitationRankUI.class).setup().recreate().get();
        shadowOf(Looper.getMainLooper()).idle();

        // A count of two or more would mean a fresh fragment was added beside the restored one.
        assertEquals(1, ui.getSupportFragmentManager().getFragments().stream().filter(f -> f instanceof InvitationRankFragment).count());
    }

    /**
     * Polls with 20 ms of main-looper time and 20 ms of real sleep per pass, for up to 500 passes,
     * then checks the condition once more so a timeout fails with the message.
     */
    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        for (int t = 0; t < 10_000 && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no answer in 10 s", done.getAsBoolean());
    }
}
