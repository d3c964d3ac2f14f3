/*
 * Exercises the user search loader and the combined search loader against a local HTTP server that
 * replies with canned JSON. A main-looper handler registered with MessageProxy for the ids in IDS
 * copies every message it gets into received. waitFor pumps the looper until the expected count
 * arrives; in these tests a message's obj is TRUE after a loaded page and FALSE after a failed
 * one. query parses the JSON the loader sent, so tests check the request fields as well as the
 * parsed results, paging cursor and end flag.
 */
package search.loader;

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
import app.webapi.LocalHttpServer;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import common.ServerUrls;
import renlalia.model.RenlaliaUser;
import search.model.SearchResult;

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

/** Searching: the user search pages through results, the combined search shows a preview of each kind. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SearchLoaderTest {
    /**
     * Filled on the main thread by handler; copies are kept because the looper recycles a Message
     * after handleMessage returns.
     */
    private final List<Message> received = new ArrayList<>();
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            received.add(Message.obtain(msg));
        }
    };
    /**
     * The ids handler is registered for; tearDown unregisters the same array so the next test's
     * handler alone receives them.
     */
    private static final int[] IDS = {40330001, 40330002};
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        // AppState and AppUtils get the application before any loader is created; the ws host then
        // sends the loaders' requests to the local server.
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        server = new LocalHttpServer();
        ServerUrls.getHostConfig().setWsHost(server.url());
        MessageProxy.register(IDS, handler);
    }

    @After
    public void tearDown() throws Exception {
        MessageProxy.unregister(IDS, handler);
        server.close();
    }

    /**
     * Builds one user entry in the form the server sends; roomId and restricted fill room_id and
     * is_room_restricted, which the rank checks below depend on.
     */
    private static String user(int id, String name, int roomId, int restricted) {
        return "{\"user_id\":" + id + ",\"user_name\":\"" + name + "\",\"avatar_state\":1,\"signature\":\"s\",\"voice_intro\":0,"
                + "\"gender\":1,\"birthday\":\"2000-01-01\",\"area\":\"x\",\"room_id\":" + roomId
                + ",\"is_room_restricted\":" + restricted + "}";
    }

    @Test
    public void userSearchPagesOnFromTheServersCursor() throws Exception {
        // The argument to create comes back as tab_type in the request, as checked below.
        UserSearchLoader loader = UserSearchLoader.create(1);
        server.reply("{\"code\":0,\"user_info\":{\"finish\":1,\"order_id\":\"24\",\"list\":["
                + user(7, "amy", 501, 0) + "," + user(8, "bo", 0, 0) + "]}}");
        loader.search("am", "");
        waitFor(1);

        JSONObject sent = query(0);
        assertEquals("am", sent.getString("query"));
        // The first request starts from cursor 0 and asks for a page size of 24.
        assertEquals("0", sent.getString("order_id"));
        assertEquals(1, sent.getInt("tab_type"));
        assertEquals(24, sent.getInt("size"));
        assertEquals(Boolean.TRUE, received.get(0).obj);
        List<RenlaliaUser> users = loader.getResults();
        assertEquals(2, users.size());
        assertEquals("amy", users.get(0).getUserName());
        // With is_room_restricted 0 the room id shows as the user's rank, 501 here.
        assertEquals("the room of an open user is shown", 501, users.get(0).getRank());
        // An answer with finish 1 leaves the loader open for more pages; the second answer's
        // finish 0 ends it.
        assertFalse(loader.isDataEnd());

        server.reply("{\"code\":0,\"user_info\":{\"finish\":0,\"order_id\":\"48\",\"list\":[" + user(9, "cy", 0, 0) + "]}}");
        // Loads the next page: the request carries the cursor 24 from the first answer, and the
        // new user is appended to the two already held, giving 3.
        loader.loadData(false, false);
        waitFor(2);
        assertEquals("24", query(1).getString("order_id"));
        assertEquals(3, loader.getResults().size());
        assertTrue(loader.isDataEnd());
    }

    @Test
    public void aRestrictedRoomIsHiddenAndABrokenUserFailsThePageKeepingTheOldResults() throws Exception {
        UserSearchLoader loader = UserSearchLoader.create(2);
        server.reply("{\"code\":0,\"user_info\":{\"finish\":1,\"order_id\":\"24\",\"list\":[" + user(7, "amy", 501, 1) + "]}}");
        loader.search("am", "");
        waitFor(1);
        // With is_room_restricted 1 the rank is 0 even though room_id is 501.
        assertEquals(0, loader.getResults().get(0).getRank());

        // An entry with only user_id breaks the page: the loader posts FALSE and keeps the
        // previous single user, even though the keyword changed.
        server.reply("{\"code\":0,\"user_info\":{\"finish\":1,\"order_id\":\"24\",\"list\":[{\"user_id\":9}]}}");
        loader.search("cy", "");
        waitFor(2);
        assertEquals(Boolean.FALSE, received.get(1).obj);
        assertEquals(1, loader.getResults().size());
        assertEquals("amy", loader.getResults().get(0).getUserName());
    }

    @Test
    public void combinedSearchShowsAtMostThreeOfEachKind() throws Exception {
        // Four users are sent, but the preview keeps three; one room is sent and kept.
        SearchAllLoader loader = SearchAllLoader.create();
        String section = "{\"finish\":1,\"order_id\":\"3\",\"list\":[]}";
        server.reply("{\"code\":0,\"user_info\":{\"finish\":1,\"order_id\":\"3\",\"list\":["
                + user(1, "a", 0, 0) + "," + user(2, "b", 0, 0) + "," + user(3, "c", 0, 0) + "," + user(4, "d", 0, 0) + "]},"
                + "\"room_info\":{\"finish\":1,\"order_id\":\"1\",\"list\":[{\"room_id\":5,\"room_name\":\"den\",\"master_id\":6,\"room_avatar_state\":0}]},"
                + "\"group_info\":" + section + "}");
        loader.search("a", 0);
        waitFor(1);

        SearchResult result = loader.getResult();
        assertEquals(Boolean.TRUE, received.get(0).obj);
        assertEquals(3, result.getUsers().getItems().size());
        assertEquals("a", result.getUsers().getLastId());
        assertEquals("3", result.getUsers().getCursor());
        // For the preview, isEnd true marks a list cut to three, which offers more; the single
        // room reports false.
        assertTrue("a full preview offers more", result.getUsers().isEnd());
        assertEquals(1, result.getRooms().getItems().size());
        assertEquals("den", result.getRooms().getItems().get(0).getRoomName());
        assertFalse(result.getRooms().isEnd());
        // An answer without moment_info leaves moments null rather than an empty section.
        assertNull(result.getMoments());

        // An answer without user_info fails the combined search: FALSE is posted and the result
        // keeps the earlier keyword "a".
        server.reply("{\"code\":0,\"room_info\":" + section + ",\"group_info\":" + section + "}");
        loader.search("b", 0);
        waitFor(2);
        assertEquals(Boolean.FALSE, received.get(1).obj);
        assertEquals("a", loader.getResult().getKeyword());
    }

    /**
     * Requests are recorded as raw text; the loader's JSON follows the first json= marker, and 5
     * is the length of that marker.
     */
    private JSONObject query(int i) throws Exception {
        String r = server.requests.get(i);
        return new JSONObject(r.substring(r.indexOf("json=") + 5));
    }

    /**
     * Polls up to 10 seconds in 20 ms steps, idling the main looper so posted messages reach
     * handler; the final assert also fails if more messages than expected arrived.
     */
    private void waitFor(int messages) throws InterruptedException {
        for (int t = 0; t < 10_000 && received.size() < messages; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(messages, received.size());
    }
}
