/*
 * Checks how the farm replies are handed on. Each reply is fed straight into a FarmResponse or
 * BackpackResponse callback, and the main looper is then drained. The test reads the Messages it
 * posted through a handler registered with MessageProxy, and it polls the account's config tables,
 * which are filled later than the call returns. setUp opens a FunctionDb for account 1001 before
 * registering the handler, so both the table reads and the posted Messages belong to that account.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import database.FunctionDb;
import database.cache.BackpackConfigTable;
import database.cache.VegetableConfigTable;

import farm.FarmResponseHandler;
import farm.data.FarmConfigManager;
import farm.data.FarmSprinkleManager;
import farm.magicbox.GiftProductTransformViewModel;
import farm.model.backpack.FarmBackpackConfig;
import farm.model.farm.FarmInfo;
import farm.model.vegetable.VegetableConfig;

import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/**
 * The farm's replies as the farm screens get them (the sequence number, the model, the configs
 * kept in the account's tables), and a farm item bought into the backpack.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class FarmResponseTest {

    /**
     * Every message id the tests read; the same array is used to register and unregister, so the
     * handler never stays attached into the next test.
     */
    private static final int[] IDS = {FarmResponseHandler.MSG_FARM_INFO, FarmResponseHandler.MSG_BACKPACK_LIST,
            FarmResponseHandler.MSG_VEGETABLES, FarmResponseHandler.MSG_LAND_STATE,
            FarmResponseHandler.MSG_UNLOCK_FARM_LEVEL, FarmSprinkleManager.MSG_FARM_ITEM_CHANGED};
    /**
     * Copies of every posted Message, in delivery order, shared by all helpers and cleared only
     * where a test needs a fresh start.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles a Message once handleMessage returns, so a copy is kept to leave
            // what, arg1, arg2 and obj readable afterwards.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        // The tables read below are fetched through DatabaseManager, so they need a FunctionDb for
        // account 1001 to exist before any reply is fed in.
        DatabaseManager.init(new FunctionDb(app, 1001));
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Drains the main looper first, so Messages that were posted but not yet delivered are
     * counted, then returns the earliest one with the given id, or null when none came.
     */
    private Message received(int what) {
        shadowOf(Looper.getMainLooper()).idle();
        for (Message m : received) {
            if (m.what == what) {
                return m;
            }
        }
        return null;
    }

    /**
     * Polls the condition every 10 ms for up to 5 s, because the table write happens after the
     * reply call returns; a plain read right after the call could find the table still empty.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (!condition.getAsBoolean()) {
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    @Test
    public void aFarmReplyReachesTheScreenWithItsRequestAndAPushWithNone() {
        // A reply to request 12: the request number comes back in arg1 and the parsed FarmInfo in
        // obj.
        FarmResponse.onGetFarmInfo(12, "{\"_farmID\":3,\"_userID\":100,\"_currentLevel\":4}");
        Message reply = received(FarmResponseHandler.MSG_FARM_INFO);
        assertEquals(12, reply.arg1);
        assertEquals(4, ((FarmInfo) reply.obj).getCurrentLevel());

        received.clear();
        // A server push, even one given 13, reaches the screen with arg1 0, so a screen can tell
        // it from a reply to its own request.
        FarmResponse.onNotifyFarmInfoChg(13, "{\"_currentLevel\":5}");
        Message push = received(FarmResponseHandler.MSG_FARM_INFO);
        assertEquals(0, push.arg1);
        assertEquals(5, ((FarmInfo) push.obj).getCurrentLevel());
    }

    @Test
    public void theBackpacksItemConfigsAreKeptAndDescribeItsItems() throws Exception {
        // One item, 501, whose config travels inside the list reply itself.
        FarmResponse.onGetFarmBackpackList(3, "{\"_itemIDs\":[501],\"_counts\":[2],\"_configs\":"
                + "[{\"_itemID\":501,\"_itemType\":2,\"_iconFilename\":\"bug.png\",\"_desc\":\"Kills bugs\"}]}");
        assertEquals(3, received(FarmResponseHandler.MSG_BACKPACK_LIST).arg1);
        // The config can be read from FarmConfigManager as soon as the call returns, before the
        // table write below has finished.
        assertEquals("Kills bugs", FarmConfigManager.INSTANCE.getBackpackConfig(501).getDesc());

        BackpackConfigTable table = DatabaseManager.getDataTable(FunctionDb.class, BackpackConfigTable.class);
        await(() -> !table.getAll().isEmpty());
        FarmBackpackConfig saved = table.getAll().get(0);
        assertEquals(501, saved.getId());
        assertEquals(2, saved.getType());
        assertEquals("bug.png", saved.getIconFileName());
    }

    @Test
    public void vegetableConfigsAreKeptByIdAndReadBackWhole() throws Exception {
        String carrot = "{\"_vegID\":9,\"_vegType\":1,\"_vegName\":\"%s\",\"_costStarCnt\":2,\"_growUpSec\":600,"
                + "\"_rewardStarCnt\":3,\"_rewardExpCnt\":4,\"_unlockFarmLevel\":5,\"_unlockStarCnt\":6,"
                + "\"_growingAnim\":\"g1\",\"_grownAnim\":\"g2\",\"_shopPreviewImg\":\"p\",\"_stolenAnim\":\"s\"}";
        VegetableConfigTable table = DatabaseManager.getDataTable(FunctionDb.class, VegetableConfigTable.class);
        // The same vegetable id 9 arrives twice, named "carrot" and then "Carrot"; the table must
        // end with the one row of the later reply, not with two rows.
        FarmResponse.onGetVegetables(1, "{\"_configs\":[" + String.format(carrot, "carrot") + "]}");
        FarmResponse.onGetVegetables(2, "{\"_configs\":[" + String.format(carrot, "Carrot") + "]}");
        assertTrue(received(FarmResponseHandler.MSG_VEGETABLES) != null);
        // Waits until the second reply's name is stored, since the row can first show "carrot".
        await(() -> !table.getAll().isEmpty() && table.getAll().get(0).getVegetableName().equals("Carrot"));

        VegetableConfig read = table.getAll().get(0);
        assertEquals(1, table.getAll().size());
        assertEquals(9, read.getVegetableId());
        assertEquals(1, read.getVegetableType());
        assertEquals(2, read.getCostStarCount());
        assertEquals(600, read.getGrowUpSec());
        assertEquals(3, read.getRewardStarCount());
        assertEquals(4, read.getRewardExpCount());
        assertEquals(5, read.getUnlockFarmLevel());
        assertEquals(6, read.getUnlockStarCount());
        assertEquals("g1", read.getGrowingAnimFilenameTimestamp());
        assertEquals("g2", read.getGrownAnimFilenameTimestamp());
        assertEquals("p", read.getShopPreviewImgFilenameTimestamp());
        assertEquals("s", read.getStolenAnimFilenameTimestamp());
    }

    @Test
    public void unlockingAFarmLevelPassesOnTheNewLevel() {
        // The new level 6 travels in arg2, next to request number 7 in arg1.
        FarmResponse.onUnlockFarmLevel(7, "{\"_currentLevel\":6}");
        Message m = received(FarmResponseHandler.MSG_UNLOCK_FARM_LEVEL);
        assertEquals(7, m.arg1);
        assertEquals(6, m.arg2);
    }

    @Test
    public void unreadableRepliesReachTheScreenAsNothing() {
        // Text that is not JSON still yields a land-state Message with its request number, but obj
        // is null.
        FarmResponse.onQueryRecentPlantOverview(4, "{not json");
        Message land = received(FarmResponseHandler.MSG_LAND_STATE);
        assertEquals(4, land.arg1);
        assertNull(land.obj);

        GiftProductTransformViewModel box = new GiftProductTransformViewModel();
        // A no-op observer keeps the animation LiveData observed while the broken reply is
        // handled.
        box.getTransformAnim().observeForever(v -> { });
        FarmResponse.onSyntheticProduct(5, "{not json");
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(box.getTransformGiftProduct().getValue());
        // The view model is left as a fresh one is: no gift product, animation 0, no current
        // synthesis item.
        assertEquals(0, (int) box.getTransformAnim().getValue());
        assertNull(box.getCurrentSynthesisItem().getValue());
    }

    @Test
    public void aFarmItemBoughtIntoTheBackpackUpdatesItsCount() {
        // A reply with error code 1020017 posts no item-changed Message.
        BackpackResponse.onBuyBackpackProduct(1020017, "{\"_productID\":501,\"_productCnt\":3}");
        assertNull(received(FarmSprinkleManager.MSG_FARM_ITEM_CHANGED));

        // On success the product id 501 goes in arg1 and the bought count 3 in arg2.
        BackpackResponse.onBuyBackpackProduct(0, "{\"_backpackID\":1,\"_productID\":501,\"_productCnt\":3}");
        Message m = received(FarmSprinkleManager.MSG_FARM_ITEM_CHANGED);
        assertEquals(501, m.arg1);
        assertEquals(3, m.arg2);
        // received is not cleared between the two calls, so this also shows that the failed
        // purchase posted no message of any registered id.
        assertFalse(received.size() > 1);
    }
}
