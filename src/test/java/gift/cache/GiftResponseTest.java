/*
 * Tests the gift request and reply paths: the parameters GiftApi hands to the protocol client, and
 * the messages and cached state that GiftResponse handlers produce. The SentRequests shadow
 * records request names and parameters in two parallel static lists. A main-looper Handler
 * registered for the message ids in IDS copies every message it receives, and only() finds exactly
 * one message of a given kind. GiftManager is tested directly for how it merges and filters held
 * gifts, and the backpack reply is checked through a waiting TransactionManager transaction.
 */
package gift.cache;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.GiftResponse;

import app.AppState;
import app.request.GiftApi;

import booter.ppcp.PpcpClient;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.cache.Pair2;
import common.server.config.keys.ConfigKey;

import gift.model.GiftCountEntry;
import gift.model.GiftLocker;
import gift.model.GiftSendItem;
import gift.model.GiftSource;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/** Sending gifts, the gifts a user holds and the backpack, as requests go out and replies come back. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GiftResponseTest.SentRequests.class)
public class GiftResponseTest {

    /** Records what the app hands to the protocol client. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * Request names and their parameter copies are kept at matching indexes, so entry i of
         * both lists describes the i-th request. Both are cleared in setUp.
         */
        static final List<String> names = new ArrayList<>();
        static final List<JSONObject> params = new ArrayList<>();

        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> map) {
            names.add(name);
            // A null map is stored as null so the two lists stay aligned.
            params.add(map == null ? null : new JSONObject(map));
            return "";
        }
    }

    /**
     * The message kinds the handler registers for in setUp and unregisters in tearDown.
     */
    private static final int[] IDS = {40150001, 40150009, 40150014, 40260025};
    private static final int MASTER = 100;
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The Looper recycles a message after dispatching it, so a copy is kept instead of the
            // original.
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(MASTER);
        // Starts each test with an empty held-gift list for MASTER.
        GiftManager.setMasterGifts(MASTER, new ArrayList<>());
        SentRequests.names.clear();
        SentRequests.params.clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
        MessageProxy.unregister(IDS, handler);
    }

    /**
     * Idles the main looper so posted messages arrive, then returns the single received message of
     * this kind. It fails if there are two or none.
     */
    private Message only(int what) {
        shadowOf(Looper.getMainLooper()).idle();
        Message found = null;
        for (Message m : received) {
            if (m.what == what) {
                assertEquals("more than one message " + what, null, found);
                found = m;
            }
        }
        if (found == null) {
            throw new AssertionError("no message " + what + " in " + received.size());
        }
        return found;
    }

    @Test
    public void sendingAGiftAsksForTheProductForTheReceiver() throws Exception {
        GiftApi.giveGiftSingle("me", 7, "amy", 1003, GiftSource.FROM_CHAT_GIFT);

        assertEquals("giveGift", SentRequests.names.get(0));
        JSONObject sent = SentRequests.params.get(0);
        assertEquals(7, sent.getInt("_recverID"));
        assertEquals("amy", sent.getString("_recverName"));
        assertEquals(1003, sent.getInt("_productID"));
        // 12 is what GiftSource.FROM_CHAT_GIFT becomes in the request.
        assertEquals(12, sent.getInt("_giveModule"));
        // The extra info travels as a JSON string inside the parameters, holding a count of 1 for
        // a single gift.
        assertEquals(1, new JSONObject(sent.getString("_exInfo")).getInt("_giftCount"));
    }

    @Test
    public void aSendResultGoesToTheScreenThatSent() {
        // A reply with _giveModule 12 goes out as message 40150014, with the result code in arg1
        // and the receiver 7 in arg2.
        GiftResponse.onGiveGift(0, "{\"_recverID\":7,\"_productID\":1003,\"_cost\":10,\"_giveModule\":12}");
        Message chat = only(40150014);
        assertEquals(0, chat.arg1);
        assertEquals(7, chat.arg2);
        assertEquals(1003, ((GiftSendItem) chat.obj).getPrice());
        assertEquals(MASTER, ((GiftSendItem) chat.obj).getGiftId());

        // Cleared before each further reply, so only() looks at that reply's messages alone.
        received.clear();
        // The same reply with _giveModule 6 goes out as message 40260025 instead.
        GiftResponse.onGiveGift(0, "{\"_recverID\":8,\"_productID\":1003,\"_cost\":10,\"_giveModule\":6}");
        assertEquals(8, only(40260025).arg2);

        received.clear();
        // The failure code 1020017 with an empty body gives message 40150001, with the code in
        // arg1 and receiver 0 in arg2. It also shows the not-enough-gold toast.
        GiftResponse.onGiveGift(1020017, "");
        Message failed = only(40150001);
        assertEquals(1020017, failed.arg1);
        assertEquals(0, failed.arg2);
        assertEquals(RuntimeEnvironment.getApplication().getString(R.string.chat_room_gold_not_enough),
                ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void theGiftsAUserHoldsAreStoredAndAFailedQueryKeepsThem() {
        // _beQueryID 100 is MASTER. Two entries with counts 3 and 1 give a total of 4.
        GiftResponse.onQueryUserGift(0, "{\"_beQueryID\":100,\"_list\":[{\"gid\":1001,\"gcnt\":3},{\"gid\":2000,\"gcnt\":1}]}");
        Message loaded = only(40150009);
        assertEquals(0, loaded.arg1);
        assertEquals(MASTER, loaded.arg2);
        assertEquals(2, GiftManager.getMasterGifts(MASTER).size());
        assertEquals(4, GiftManager.getMasterGiftTotal(MASTER));

        received.clear();
        // A failed query still sends 40150009, carrying code 1 in arg1, while the stored total
        // stays at 4.
        GiftResponse.onQueryUserGift(1, "");
        assertEquals(1, only(40150009).arg1);
        assertEquals(4, GiftManager.getMasterGiftTotal(MASTER));
    }

    @Test
    public void receivedGiftsMergeByIdAndPresetListsShowOnlyHeldPresets() {
        GiftManager.addMasterGift(MASTER, new GiftCountEntry(1002, 2));
        GiftManager.addMasterGift(MASTER, new GiftCountEntry(3000, 1));
        // The second 1002 merges into the first, 2 + 5 = 7, so there are two entries: 1002 and
        // 3000.
        GiftManager.addMasterGift(MASTER, new GiftCountEntry(1002, 5));

        assertEquals(2, GiftManager.getMasterGifts(MASTER).size());
        List<GiftCountEntry> held = GiftManager.getMasterGiftList(MASTER, false);
        assertEquals(1, held.size());
        assertEquals(1002, held.get(0).getId());
        assertEquals(7, held.get(0).getCount());
        // With the flag true, MASTER's list has 5 entries, while user 200, who holds nothing, gets
        // none.
        assertEquals(5, GiftManager.getMasterGiftList(MASTER, true).size());
        assertEquals(0, GiftManager.getMasterGiftList(200, true).size());
    }

    @Test
    public void aHiddenGiftIdHidesNoGiftWhoseIdIsPartOfIt() {
        // The hide list "123,456" must hide gift 123 but not gift 12, whose id is only a prefix of
        // "123".
        ConfigKey.setValue(ConfigKey.PROFILE_NOT_SHOW_GIFT_ID_LIST, "123,456");
        List<GiftCountEntry> gifts = new ArrayList<>();
        gifts.add(new GiftCountEntry(12, 1));
        gifts.add(new GiftCountEntry(123, 1));
        GiftManager.setRoomGifts(MASTER, gifts);
        try {
            List<GiftCountEntry> visible = GiftManager.getVisibleGifts(MASTER, false);
            assertEquals(1, visible.size());
            assertEquals(12, visible.get(0).getId());
        } finally {
            // The finally block resets the config value and the room gifts even if an assertion
            // fails, so other tests see no hidden ids.
            ConfigKey.setValue(ConfigKey.PROFILE_NOT_SHOW_GIFT_ID_LIST, "");
            GiftManager.setRoomGifts(MASTER, new ArrayList<>());
        }
    }

    @Test
    @SuppressWarnings("unchecked")
    public void theBackpackListEndsTheWaitingFetch() {
        List<Object> results = new ArrayList<>();
        // Opens the transaction the backpack handler completes, with a 10000 ms timeout. The
        // listener stores whatever result it is completed with.
        TransactionManager.newTransaction("TRANSACTION_KEY_GIFT_GET_BACKPACK_LIST", null, 10000L,
                new ClientTransaction.SimpleTransactionListener() {
                    @Override
                    public void onTransactionCompleted(Object key, Object result) {
                        results.add(result);
                    }
                });

        // One complete entry and one empty {} entry. The empty one still becomes a locker, with
        // product id 0.
        GiftResponse.onGetGiftBackpackList(0, "{\"_list\":[{\"_backpackID\":55,\"_productID\":1003,"
                + "\"_productCnt\":2,\"_leftDur\":60},{}]}");

        // The result pairs the reply code with the parsed lockers, in reply order.
        Pair2<Integer, List<GiftLocker>> result = (Pair2<Integer, List<GiftLocker>>) results.get(0);
        assertEquals(0, (int) result.getFirst());
        assertEquals(2, result.getSecond().size());
        assertEquals(55L, result.getSecond().get(0).getLockerId());
        assertEquals(2, result.getSecond().get(0).getProductCount());
        assertEquals(0, result.getSecond().get(1).getProductId());
    }
}
