/*
 * Feeds UserCardResponse's profile replies and checks where each result lands: on UserCardManager
 * cards, in the honor cache, in FocusManager, in completed transactions and repository callbacks,
 * and in messages for four registered ids. The RecordingPpcpClient shadow captures outgoing
 * requests, so a test can check what was sent before feeding the matching reply. setUp opens a
 * DbCommon with no tables for MASTER, sets the master's id, clears recorded requests and registers
 * the handler.
 */
package api.cpp.response;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;
import booter.ppcp.RecordingPpcpClient;
import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.network.cpp.SimpleCPPRequestCallback;
import common.util.UserCardManager;
import common.util.UserHonorCache;
import friend.focus.FocusManager;
import home.rank.RelationCountBean;
import profile.property.details.UserDetailsRepository;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Profile replies: what each one puts on the user's card or hands to the profile screen. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class UserCardResponseTest {
    private static final int MASTER = 1000;
    /**
     * Messages for these four ids are collected in posting order by one handler.
     */
    private static final int[] IDS = {40030004, 40030035, 40030050, 40030062};

    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        List<Database> dbs = new ArrayList<>();
        // No extra tables are passed. A database for MASTER is still opened for code that expects
        // one.
        dbs.add(new DbCommon(app, MASTER, new ArrayList<DatabaseTable>()));
        DatabaseManager.init(dbs);
        MasterManager.getMaster().setUserId(MASTER);
        RecordingPpcpClient.clear();
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MessageProxy.unregister(IDS, handler);
    }

    private List<Message> deliver() {
        shadowOf(Looper.getMainLooper()).idle();
        return received;
    }

    @Test
    public void relationCountsReachTheProfileScreen() {
        List<RelationCountBean> got = new ArrayList<>();
        // The repository sends the request. Its callback is expected to fire once the matching
        // reply arrives.
        new UserDetailsRepository().getRelationCnt(42, new SimpleCPPRequestCallback<RelationCountBean>() {
            @Override
            public void onSuccess(RelationCountBean result) {
                got.add(result);
            }
        });
        // Idled first so the request is recorded before its _peerID is checked.
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(42, RecordingPpcpClient.last("getRelationCnt").optInt("_peerID"));

        // The reply's _peerID matches the request, so it must reach the waiting callback.
        UserCardResponse.onGetRelationCnt(0, "{\"_peerID\":42,\"_followerCount\":5,\"_focusCount\":3,\"_friendCount\":2}");
        // The callback runs on the main looper, so nothing is in `got` until this idle.
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(1, got.size());
        assertEquals(5, got.get(0).getFollowerCount());
        assertEquals(3, got.get(0).getFocusCount());
    }

    @Test
    public void chatSettingIsPutOnTheCardAndARoomCountsOnlyDuringACall() {
        // _chatSetting is itself a JSON string inside the reply. Its fields go onto user 42's
        // card.
        UserCardResponse.onQueryUserChatSetting(0,
                "{\"_queryUserID\":42,\"_chatSetting\":\"{\\\"open\\\":1,\\\"callState\\\":4,\\\"room_id\\\":77,\\\"game_state\\\":2}\"}");
        UserCard card = UserCardManager.getOrCreateCard(42);
        assertEquals(1, card.getChatOpenState());
        assertEquals(4, card.getCallState());
        assertEquals(77, card.getInRoomId());
        assertEquals(2, card.getGameState());
        assertTrue(UserCardManager.isPermissionOpen(42));

        // With callState 1 the room id 77 is not kept, so the card reads 0. With callState 4 above
        // it was kept.
        UserCardResponse.onQueryUserChatSetting(0,
                "{\"_queryUserID\":43,\"_chatSetting\":\"{\\\"open\\\":0,\\\"callState\\\":1,\\\"room_id\\\":77}\"}");
        assertEquals(0, UserCardManager.getOrCreateCard(43).getInRoomId());

        // A failed reply with an empty body still posts a message carrying the code in arg1. Card
        // 42 keeps its earlier open state.
        UserCardResponse.onQueryUserChatSetting(1020001, "");
        List<Message> messages = deliver();
        // One message per reply, in call order. The first carries the queried user in arg2.
        assertEquals(3, messages.size());
        assertEquals(42, messages.get(0).arg2);
        assertEquals(1020001, messages.get(2).arg1);
        assertEquals(1, card.getChatOpenState());
    }

    @Test
    public void labelsAndHonorAreKeptForTheUser() {
        // The label list arrives as a string and is stored verbatim.
        UserCardResponse.onQueryUserLabel(0, "{\"_queryID\":42,\"_list\":\"[1,2]\"}");
        assertEquals("[1,2]", UserCardManager.getOrCreateCard(42).getLabelSign());

        List<Object> waiter = new ArrayList<>();
        // The key is the user id followed by the request name. The honor reply must complete this
        // transaction, which the waiter check confirms.
        TransactionManager.newTransaction("42_queryUserHonorInfo", true, 0, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object result) {
                waiter.add(result);
            }
        });
        // The short keys uw, ug, chm and nv map to wealth, online minutes, charm and noble, as the
        // assertions below show.
        UserCardResponse.onQueryUserHonorInfo(0, "{\"_beQueryID\":42,\"_honorInfo\":\"{\\\"uw\\\":900,\\\"ug\\\":120,\\\"chm\\\":33,\\\"nv\\\":2}\"}");

        UserHonor honor = UserHonorCache.getHonor(42);
        // A fresh reply leaves the cached honor clean.
        assertFalse(honor.isDirty());
        assertEquals(900, honor.getWealth());
        assertEquals(120, honor.getOnlineMinutes());
        assertEquals(33, honor.getCharm());
        assertEquals(2, honor.getNoble());
        assertEquals(1, waiter.size());
        List<Message> messages = deliver();
        // The label reply posted first and the honor reply second. Both carry the user id in arg2.
        assertEquals(40030050, messages.get(0).what);
        assertEquals(42, messages.get(0).arg2);
        assertEquals(40030062, messages.get(1).what);
        assertEquals(42, messages.get(1).arg2);
    }

    @Test
    public void followingAUserIsRecordedAndAFailedFollowChangesNothing() {
        List<Object> waiter = new ArrayList<>();
        // Completed by a successful follow reply, which the waiter size confirms.
        TransactionManager.newTransaction("TRANSACTION_KEY_PROFILE_OTHER_HEADER", null, 0, new ClientTransaction.SimpleTransactionListener() {
            @Override
            public void onTransactionCompleted(Object key, Object result) {
                waiter.add(result);
            }
        });
        UserCardResponse.onOperationFocus(0, "{\"_peerID\":42,\"_opType\":1}");
        assertTrue(FocusManager.getMasterIds().contains(42));
        assertEquals(1, waiter.size());

        // A non-zero code must neither record 43 as followed nor post a message.
        UserCardResponse.onOperationFocus(1020043, "{\"_peerID\":43,\"_opType\":1}");
        assertFalse(FocusManager.getMasterIds().contains(43));

        List<Message> messages = deliver();
        assertEquals(1, messages.size());
        // The one message carries the peer in arg1 and the operation type in arg2.
        assertEquals(42, messages.get(0).arg1);
        assertEquals(1, messages.get(0).arg2);
    }
}
