/*
 * Tests the recommended and nearby people lists against a LocalHttpServer set as the ppws host.
 * The test runs on a plain Application, so setUp has to initialise app state, utilities, the
 * master id and two databases by hand. A handler registered on message 40160008 copies every
 * message it receives, and waitFor polls until the expected count arrives. The tests call loadData
 * on the list singletons, then read the JSON each request carried from server.requests and check
 * the parsed people, the paging cursor, and the place that nearby requests carry.
 */
package renlalia.list;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.Manifest;
import android.app.Application;
import android.content.Context;
import android.location.LocationManager;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;
import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.ServerUrls;
import common.config.UserSettings;
import common.location.LocationInfo;
import common.location.LocationServiceHub;
import database.FunctionDb;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** Finding people: the recommended and nearby lists page through the server's people. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RenlaliaListTest {
    /**
     * The same id is used for the master and for both databases.
     */
    private static final int MASTER = 1000;

    private final List<Message> received = new ArrayList<>();
    /**
     * Message.obtain(msg) stores a copy because the looper recycles the original once
     * handleMessage returns, which would empty arg1 and obj before the assertions read them.
     */
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(MASTER);
        List<Database> dbs = new ArrayList<>();
        // The common database is opened with an empty table list, and FunctionDb is added beside
        // it, before DatabaseManager.init receives both.
        dbs.add(new DbCommon(app, MASTER, new ArrayList<DatabaseTable>()));
        dbs.add(new FunctionDb(app, MASTER));
        DatabaseManager.init(dbs);
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setPpwsHost(server.url());
        // Registered in every setUp and removed in tearDown, because MessageProxy is static and a
        // handler left registered would keep receiving messages after its test ended.
        MessageProxy.register(40160008, handler);
    }

    @After
    public void tearDown() throws Exception {
        MessageProxy.unregister(40160008, handler);
        server.close();
    }

    /**
     * Builds one complete person record in which only the id, name, wealth and distance vary.
     * best_gift_num 7 and callee_answer_per 0.5 are fixed, and the paging test later expects them
     * to come back in the next request.
     */
    private static String user(int id, String name, int wealth, double distance) {
        return "{\"user_id\":" + id + ",\"user_name\":\"" + name + "\",\"gender\":2,\"birthday\":\"2000-01-01\",\"avatar_state\":0,"
                + "\"insert_dt\":5,\"call_state\":0,\"wealth\":" + wealth + ",\"callee_answer_per\":0.5,\"best_gift_num\":7,"
                + "\"distance\":" + distance + "}";
    }

    @Test
    public void recommendedPeoplePageOnFromTheLastOne() throws Exception {
        RecommendRenlaliaList list = RecommendRenlaliaList.getInstance();
        server.reply("{\"code\":0,\"finish\":1,\"last_insert_dt\":1700,\"last_distance\":0,\"user_info\":["
                + user(7, "amy", 10, 0) + "," + user(8, "bo", 20, 0) + ",{\"user_id\":9}]}");
        assertTrue(list.loadData(true, true));
        waitFor(1);

        JSONObject sent = query(0);
        // The first page asks from insert_dt 0 with best_gift_num -1, since there is no previous
        // person to page on from.
        assertEquals(1149, sent.getInt("op_type"));
        assertEquals(0, sent.getLong("insert_dt"));
        assertEquals(-1, sent.getInt("best_gift_num"));
        assertEquals("an incomplete person is dropped", 2, list.getItems().size());
        assertEquals("amy", list.getItems().get(0).getUserName());
        // The cursor takes the reply's last_insert_dt of 1700.
        assertEquals(1700, list.getCursor());
        assertEquals(5, received.get(0).arg1);

        // This second reply has finish 0 and one more person; afterwards isDataEnd() must read
        // true.
        server.reply("{\"code\":0,\"finish\":0,\"last_insert_dt\":1800,\"last_distance\":0,\"user_info\":[" + user(10, "cy", 1, 0) + "]}");
        list.loadData(false, false);
        waitFor(2);
        sent = query(1);
        // The next request pages on from the last person kept, so it carries the cursor 1700 and
        // that person's wealth of 20, answer rate of 0.5 and best gift count of 7.
        assertEquals(1700, sent.getLong("insert_dt"));
        assertEquals(20, sent.getInt("wealth"));
        assertEquals(0.5, sent.getDouble("callee_answer_per"), 0);
        assertEquals(7, sent.getInt("best_gift_num"));
        // The pages add up: two kept from the first reply plus one from the second makes three.
        assertEquals(3, list.getItems().size());
        assertTrue(list.isDataEnd());
    }

    @Test
    public void nearbyPeopleAreAskedForAtTheUsersPlace() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Turns on the location service setting, grants the fine location permission and enables
        // GPS, so the nearby list treats location as available.
        UserSettings.setServerLocationServiceState(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        // Returns the live LocationInfo object the hub holds, so setting the city and coordinates
        // here changes what the nearby request reads.
        LocationInfo here = storedFix();
        here.setCity("Hangzhou");
        here.setLatitude(30.25);
        here.setLongitude(120.17);

        NearbyRenlaliaList list = NearbyRenlaliaList.getInstance();
        server.reply("{\"code\":0,\"finish\":1,\"last_insert_dt\":1700,\"last_distance\":2.5,\"user_info\":[" + user(7, "amy", 1, 2.5) + "]}");
        list.loadData(true, true);
        waitFor(1);

        JSONObject sent = query(0);
        assertEquals("Hangzhou", sent.getString("area"));
        assertEquals(30.25, sent.getDouble("latitude"), 0);
        assertEquals(120.17, sent.getDouble("longitude"), 0);
        assertEquals(1, list.getItems().size());
        // The list's score follows the reply's last_distance of 2.5.
        assertEquals(2.5, list.getScore(), 0);

        // Once the city is cleared, the reload must send no request: the request count stays at 1,
        // the list is emptied, and the second message carries Boolean.TRUE.
        here.setCity("");
        list.loadData(true, true);
        waitFor(2);
        assertEquals("without a place nothing is asked", 1, server.requests.size());
        assertEquals(0, list.getItems().size());
        assertEquals(Boolean.TRUE, received.get(1).obj);
    }

    @Test
    public void aFailedFixKeepsTheUsersPlaceForNearbyPeople() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        UserSettings.setServerLocationServiceState(true);
        shadowOf(app).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        shadowOf((LocationManager) app.getSystemService(Context.LOCATION_SERVICE)).setProviderEnabled(LocationManager.GPS_PROVIDER, true);
        LocationInfo here = storedFix();
        here.setCity("Hangzhou");
        here.setLatitude(30.25);
        here.setLongitude(120.17);
        // The device knows no position, so the next fix fails with a criteria exception.
        LocationServiceHub.getInstance().init(app);
        // Drains the looper so the hub's init and its fix attempt run before the list loads.
        shadowOf(Looper.getMainLooper()).idle();

        server.reply("{\"code\":0,\"finish\":1,\"last_insert_dt\":1700,\"last_distance\":2.5,\"user_info\":[" + user(7, "amy", 1, 2.5) + "]}");
        NearbyRenlaliaList.getInstance().loadData(true, true);
        waitFor(1);
        // Even after the failed fix, exactly one request goes out, and it still carries the stored
        // city and latitude.
        assertEquals(1, server.requests.size());
        assertEquals("Hangzhou", query(0).getString("area"));
        assertEquals(30.25, query(0).getDouble("latitude"), 0);
    }

    /** The place the location service holds, as the last fix left it. */
    private static LocationInfo storedFix() throws Exception {
        // Reads two private fields by reflection, delegate on the hub and locationInfo on the
        // delegate's runtime class; either lookup throws NoSuchFieldException if its field is
        // renamed.
        Field delegate = LocationServiceHub.class.getDeclaredField("delegate");
        delegate.setAccessible(true);
        Field info = delegate.get(LocationServiceHub.getInstance()).getClass().getDeclaredField("locationInfo");
        info.setAccessible(true);
        return (LocationInfo) info.get(delegate.get(LocationServiceHub.getInstance()));
    }

    private JSONObject query(int i) throws Exception {
        String r = server.requests.get(i);
        // Parses everything after the first "json=" in the recorded request. For example,
        // "a=1&json={...}" yields the JSON object. A request without that marker would cut the
        // wrong text and throw a JSONException.
        return new JSONObject(r.substring(r.indexOf("json=") + 5));
    }

    private void waitFor(int messages) throws InterruptedException {
        // Polls for up to 10,000 ms in 20 ms steps, advancing the looper's clock and sleeping in
        // real time so replies from server threads can be posted and handled.
        for (int t = 0; t < 10_000 && received.size() < messages; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // Requires exactly this many messages, so an extra message fails the test just as a
        // missing one does.
        assertEquals(messages, received.size());
    }
}
