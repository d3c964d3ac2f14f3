/*
 * Opens BubbleUI against two cached bubbles, 5 "Rose" and 6 "Sky", and feeds it server answers
 * through BubbleResponse. RecordingPpcpClient records each request with its name and parameters.
 * setUp waits for app start-up, makes user 100 the master, clears the owned bubbles and the cache,
 * and builds the activity last, so the screen first sees exactly those two bubbles. Each answer is
 * posted to the main looper, so the tests idle it before they check the adapter's sections,
 * BubbleManager's owned set or ItemCache's current bubble.
 */
package privilege.bubble;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.GridView;
import android.widget.ListView;

import api.cpp.response.BubbleResponse;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import privilege.bubble.adapter.BubbleAdapter;
import privilege.bubble.cache.ItemCache;
import privilege.bubble.manager.BubbleManager;
import privilege.model.PrivilegeInfo;

/**
 * The chat bubble screen: it asks for the bubbles one owns and shows them beside those for sale;
 * a tap uses an owned bubble or buys another with coins, and the server's answers show on it.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class BubbleUITest {

    /**
     * Current bubble 5 and one owned bubble 5, with its times in seconds; the test later expects
     * begin_dt times 1000, 1700000000000 ms.
     */
    private static final String OWNED = "{\"_bubbleID\":5,\"_list\":[{\"bubble_id\":5,\"begin_dt\":1700000000,"
            + "\"end_dt\":1700090000,\"time_left\":90000}]}";
    private BubbleUI ui;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // Start-up runs asynchronously, so the loop below polls up to 300 times at 100 ms, about
        // 30 s, and then goes on even if it has not finished.
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(100);
        RecordingPpcpClient.clear();
        BubbleManager.setOwnedBubbles(java.util.Collections.emptyList());
        ItemCache.clearAll();
        ItemCache.save(bubble(5, "Rose"));
        ItemCache.save(bubble(6, "Sky"));
        ui = Robolectric.buildActivity(BubbleUI.class).setup().get();
    }

    @After
    public void tearDown() {
        ItemCache.clearAll();
        MasterManager.resetMaster();
    }

    private static PrivilegeInfo bubble(int id, String name) {
        PrivilegeInfo info = new PrivilegeInfo();
        info.setPrivilegeId(id);
        info.setName(name);
        // Available 30, which a purchase later sends as _duration.
        info.setAvailable(30);
        return info;
    }

    private static void idle() {
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Each section maps a heading string to its bubbles, in the order the list shows them.
     */
    private List<Map<String, List<PrivilegeInfo>>> sections() {
        ListView list = ui.findViewById(R.id.lv_bubble);
        return ((BubbleAdapter) list.getAdapter()).getItems();
    }

    /** Taps the bubble at index in the grid of the section at position. */
    private void tap(int section, int index) {
        ListView list = ui.findViewById(R.id.lv_bubble);
        // Builds the section's row directly from the adapter, so its grid can be clicked without
        // being laid out.
        View row = list.getAdapter().getView(section, null, list);
        GridView grid = row.findViewById(R.id.gv_bubble);
        grid.performItemClick(null, index, 0);
    }

    @Test
    public void theScreenAsksForTheOwnedBubblesAndShowsThemFirst() {
        assertTrue(RecordingPpcpClient.names.contains("getMsgBubbleList"));
        // Before any answer there is one section, holding both bubbles for sale.
        assertEquals(1, sections().size());

        BubbleResponse.onGetMsgBubbleList(0, OWNED);
        idle();
        List<Map<String, List<PrivilegeInfo>>> sections = sections();
        // After the answer there are two: the owned one under bubble_my, then the rest (6) under
        // bubble_new.
        assertEquals(2, sections.size());
        PrivilegeInfo mine = sections.get(0).get(ui.getString(R.string.bubble_my)).get(0);
        assertEquals("Rose", mine.getName());
        assertEquals(1700000000000L, mine.getBuyBegin());
        assertEquals(6, sections.get(1).get(ui.getString(R.string.bubble_new)).get(0).getPrivilegeId());
        assertEquals(5, ItemCache.getCurrentBubbleId());
    }

    @Test
    public void aFailedOrIncompleteListChangesNothing() {
        // A nonzero code and then an answer without _list; neither may change the sections or the
        // owned set.
        BubbleResponse.onGetMsgBubbleList(1, OWNED);
        BubbleResponse.onGetMsgBubbleList(0, "{\"_bubbleID\":5}");
        idle();
        assertEquals(1, sections().size());
        assertTrue(!BubbleManager.isOwned(5));
    }

    @Test
    public void tappingABubbleForSaleBuysItWithCoins() throws Exception {
        MasterManager.getMaster().setVipState(0);
        // Index 1 of the single section is Sky, id 6, so the tap must buy it with coins.
        tap(0, 1);
        JSONObject sent = RecordingPpcpClient.last("buyMsgBubble");
        assertEquals(6, sent.getInt("_bubbleID"));
        assertEquals(1, sent.getInt("_isPayGold"));
        assertEquals(100, sent.getInt("_peerID"));
        assertEquals(30, sent.getInt("_duration"));

        // A refusal shows a dialog and leaves 6 unowned.
        BubbleResponse.onBuyMsgBubble(1020017, "{\"_bubbleID\":6,\"_peerID\":100}");
        idle();
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        assertTrue(!BubbleManager.isOwned(6));
    }

    @Test
    public void tappingAnOwnedBubbleUsesIt() throws Exception {
        // Only 5 is owned and _bubbleID 0 means none in use, so section 0 holds the owned bubble
        // 5.
        BubbleResponse.onGetMsgBubbleList(0, "{\"_bubbleID\":0,\"_list\":[{\"bubble_id\":5}]}");
        idle();
        tap(0, 0);
        assertEquals(5, RecordingPpcpClient.last("setMsgBubble").getInt("_bubbleID"));
        // An owned bubble is set to use and never bought again.
        assertNull(RecordingPpcpClient.last("buyMsgBubble"));

        BubbleResponse.onSetMsgBubble(0, "{\"_bubbleID\":5}");
        idle();
        assertEquals(5, ItemCache.getCurrentBubbleId());
        assertEquals(ui.getString(R.string.bubble_use_success), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aRefusedChoiceKeepsTheCurrentBubble() {
        // The current bubble becomes 6, and then the choice of 5 is refused with a nonzero code.
        BubbleResponse.onNotifyCurBubbleChg(100, "{\"_bubbleID\":6}");
        BubbleResponse.onSetMsgBubble(1020063, "{\"_bubbleID\":5}");
        idle();
        assertEquals(6, ItemCache.getCurrentBubbleId());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
    }
}
