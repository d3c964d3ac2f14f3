/*
 * Drives CurrencyResponse's static handlers with JSON strings shaped like server replies, then
 * checks the shared Master from MasterManager and the messages MessageProxy sends to a main-looper
 * handler. setUp resets the master, sets its user id to 100 and registers the handler for the five
 * ids; tearDown undoes both, so static state does not carry over into other tests. Posted messages
 * arrive only once the main looper is idled, which whats() and received(int) do before they read.
 */
package shop.coin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import api.cpp.response.CurrencyResponse;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Master;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import java.util.ArrayList;
import java.util.List;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The user's balance as the server's currency replies update it, and the coin check paid items rest on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CurrencyResponseTest {

    private static final int[] IDS = {40090003, 40090006, 40090007, 40090010, 40090026};
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            // The looper recycles a message after handleMessage returns, so a copy is kept.
            received.add(Message.obtain(msg));
        }
    };
    private Master master;

    @Before
    public void setUp() {
        AppState.init(RuntimeEnvironment.getApplication());
        MasterManager.resetMaster();
        master = MasterManager.getMaster();
        // Id 100 is the user that a sync's _queryUserID must match to be applied.
        master.setUserId(100);
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
        MessageProxy.unregister(IDS, handler);
    }

    private List<Integer> whats() {
        // Robolectric's main looper is paused, so posted messages run only here.
        shadowOf(Looper.getMainLooper()).idle();
        List<Integer> whats = new ArrayList<>();
        for (Message m : received) {
            whats.add(m.what);
        }
        return whats;
    }

    @Test
    public void balanceChangeUpdatesTheMasterAndIsBroadcast() {
        // _currencyInfo is a JSON string inside the outer JSON, hence the double escaping; the
        // total is expected to be 120 coin + 30 bind_coin = 150.
        CurrencyResponse.onCurrencyChg(0, "{\"_currencyInfo\":\"{\\\"coin\\\":120,\\\"bind_coin\\\":30,"
                + "\\\"points\\\":7,\\\"cash\\\":55}\"}");

        assertEquals(120, master.getGoldCoinCount());
        assertEquals(150, master.getTotalCoinCount());
        assertEquals(7, master.getPointsCount());
        assertEquals(55, master.getCash());
        assertTrue(whats().contains(40090003));
        assertTrue(whats().contains(40090026));
    }

    @Test
    public void fieldsLeftOutOfAChangeKeepTheirValues() {
        CurrencyResponse.onCurrencyChg(0, "{\"_currencyInfo\":\"{\\\"coin\\\":120,\\\"points\\\":7,\\\"cash\\\":55}\"}");
        // This change omits points and cash, so both should keep 7 and 55.
        CurrencyResponse.onCurrencyChg(0, "{\"_currencyInfo\":\"{\\\"coin\\\":90}\"}");

        assertEquals(90, master.getGoldCoinCount());
        assertEquals(7, master.getPointsCount());
        assertEquals(55, master.getCash());
    }

    @Test
    public void aBalanceSyncForAnotherUserIsIgnored() {
        String info = "\"_currencyInfo\":\"{\\\"coin\\\":500}\"";
        // Query user 200 is not the master's 100, so the coin count stays 0.
        CurrencyResponse.onGetCurrencyInfo(0, "{\"_queryUserID\":200," + info + "}");
        assertEquals(0, master.getGoldCoinCount());

        CurrencyResponse.onGetCurrencyInfo(0, "{\"_queryUserID\":100," + info + "}");
        assertEquals(500, master.getGoldCoinCount());
    }

    @Test
    public void exchangeSucceedsOrReportsFailure() {
        CurrencyResponse.onExchgCoinEx(0, "{\"_exchgValue\":10,\"_exchgType\":1,"
                + "\"_currencyInfo\":\"{\\\"coin\\\":60,\\\"bean\\\":3,\\\"points\\\":40}\"}");
        assertEquals(60, master.getGoldCoinCount());
        assertEquals(3, master.getGoldBeanCount());
        // arg1 is expected to carry 40, the points value of this reply.
        assertEquals(40, received(40090006).arg1);

        // Clearing leaves only the messages from the failing call.
        received.clear();
        // A nonzero code with an empty body: the balance keeps 60, and only 40090007 is sent.
        CurrencyResponse.onExchgCoinEx(1020017, "");
        assertEquals(60, master.getGoldCoinCount());
        assertTrue(whats().contains(40090007));
        assertFalse(whats().contains(40090006));
    }

    @Test
    public void firstBuyFlagIsPassedOnOnlyOnSuccess() {
        CurrencyResponse.onIsFirstBuyCoin(0, "{\"_isFirst\":1}");
        assertEquals(1, received(40090010).arg1);

        received.clear();
        CurrencyResponse.onIsFirstBuyCoin(5, "{\"_isFirst\":0}");
        assertFalse(whats().contains(40090010));
    }

    @Test
    public void enoughCoinsCountsBoundCoinsButNotBeans() {
        CurrencyResponse.onCurrencyChg(0, "{\"_currencyInfo\":\"{\\\"coin\\\":70,\\\"bind_coin\\\":30,"
                + "\\\"bean\\\":1000}\"}");

        // 70 coin + 30 bind_coin = 100 meets 100; the 1000 beans are not counted, so 101 fails.
        assertTrue(CoinManager.hasEnoughCoins(100));
        assertFalse(CoinManager.hasEnoughCoins(101));
    }

    private Message received(int what) {
        // Called only to idle the looper, so that pending messages land in received.
        whats();
        for (Message m : received) {
            if (m.what == what) {
                return m;
            }
        }
        throw new AssertionError("no message " + what);
    }
}
