/*
 * Drives a private chat's gift panel end to end against a local HTTP server that serves the gift
 * catalog, with protocol requests captured by RecordingPpcpClient. setUp starts the server, points
 * the web and CDN hosts at it through reflection, starts the app, signs in MASTER with coins,
 * opens MASTER's database and saves PEER as a friend. Each test opens ChatUI for PEER, taps
 * through the function bar to the gift entry, and steps frames by hand with frames() because the
 * Choreographer is paused. find() locates views by their visible text, ignoring pages laid out off
 * screen. tearDown restores the host overrides, stops the server and resets the signed-in user and
 * the friend.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.content.Intent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import com.sun.net.httpserver.HttpServer;

import common.ServerUrls;
import common.ui.Finger;
import common.util.StoragePaths;

import database.DbConfig;
import database.FunctionDb;

import friend.focus.FriendManager;

import java.net.InetSocketAddress;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import message.ChatUI;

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
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.util.ReflectionHelpers;
import org.robolectric.util.ReflectionHelpers.ClassParameter;

/** A private chat's gift panel: the gift a finger touches turns on the shown page's Give, which gives it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class GiftSendDialogTest {
    private static final int MASTER = 1001;
    private static final int PEER = 7004;
    private HttpServer server;
    private Map<String, String> overrides;
    /**
     * Copy of the host overrides taken before setUp changes them, so tearDown can put the map back
     * as it was.
     */
    private final Map<String, String> before = new HashMap<>();

    /**
     * Builds one product entry of the catalog JSON with the given id, name, price and shop group.
     * All the other fields are fixed the same way for every product.
     */
    private static String product(int id, String name, int price, int shop) {
        return "{\"product_id\":" + id + ",\"product_name\":\"" + name + "\",\"product_weight\":0,\"product_price\":" + price
                + ",\"shop_group_id\":" + shop + ",\"begin_dt\":1,\"end_dt\":4102444800,\"is_new\":0,\"animation_type\":0,"
                + "\"personal_animation_type\":0,\"product_is_valid\":1}";
    }

    @Before
    public void signIn() throws Exception {
        // The web server's gift shop: Rose and Lily among the flowers, a sports car among the gifts
        byte[] catalog = ("{\"code\":0,\"list\":{\"group_info\":[],\"product_info\":[" + product(2001, "Rose", 10, 1) + ","
                + product(2002, "Lily", 20, 1) + "," + product(2003, "Sports car", 500, 3) + "]}}").getBytes("UTF-8");
        // Port 0 lets the system choose a free port on the loopback address; the chosen port is
        // read back below with getAddress().getPort().
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", exchange -> {
            // Any path ending in /gift/shop_list gets the three-product catalog. Every other path
            // gets a reply with code 1.
            byte[] body = exchange.getRequestURI().getPath().endsWith("/gift/shop_list") ? catalog : "{\"code\":1}".getBytes();
            // The Content-Length is the exact body size, so the client reads the whole body before
            // close().
            exchange.sendResponseHeaders(200, body.length);
            exchange.getResponseBody().write(body);
            exchange.close();
        });
        server.start();
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        Object hosts = ReflectionHelpers.getStaticField(ServerUrls.class, "hosts");
        // Holds the live override map inside ServerUrls, not a copy, which is why tearDown can
        // restore it in place.
        overrides = ReflectionHelpers.getField(hosts, "urlOverrides");
        before.putAll(overrides);
        for (String host : new String[] {"setWsHost", "setCdnHost"}) {
            ReflectionHelpers.callInstanceMethod(hosts, host, ClassParameter.from(String.class, "http://127.0.0.1:" + server.getAddress().getPort()));
        }
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(MASTER);
        // 100 coins, against Lily's price of 20 in the catalog above.
        MasterManager.getMaster().setGoldCoinCount(100);
        // The function database is opened for MASTER, so the user id must be set before this line.
        DatabaseManager.init(Arrays.<Database>asList(new FunctionDb(app, MASTER), new DbConfig(app)));
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        FriendManager.saveFriend(new Friend(PEER));
        RecordingPpcpClient.clear();
        // The chat screen animates without end: its frames run only as the clock moves
        start.Host.pauseFrames();
    }

    @After
    public void tearDown() {
        // Restores the map in place with clear then putAll, because ServerUrls keeps a reference
        // to this same map object.
        overrides.clear();
        overrides.putAll(before);
        server.stop(0);
        FriendManager.removeFriend(PEER);
        MasterManager.resetMaster();
        RecordingPpcpClient.clear();
    }

    /**
     * Depth-first search for the first TextView, in child order, whose text equals the given text,
     * that is shown, and whose left edge lies inside the root width. A view on a page laid out to
     * the right, for example at x = 1080 in a 1080-wide window, is skipped. Returns null if
     * nothing matches.
     */
    private static View find(View view, String text) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        if (view instanceof TextView && text.contentEquals(((TextView) view).getText()) && view.isShown() && at[0] >= 0 && at[0] < view.getRootView().getWidth()) {
            return view;
        }
        for (int i = 0; view instanceof ViewGroup && i < ((ViewGroup) view).getChildCount(); i++) {
            View found = find(((ViewGroup) view).getChildAt(i), text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * A device's frames: each window's pending layout and drawing, then the looper to the next frame. The
     * Choreographer is paused, and under Robolectric its frames may never come: the paused vsync time is
     * one static that a choreographer of an earlier test class, still listening, takes first.
     */
    private static void frames(View... windows) {
        // Twenty rounds, each moving the main looper clock by 16 ms, advance the clock 320 ms per
        // call.
        for (int i = 0; i < 20; i++) {
            for (View window : windows) {
                Object root = window.getParent();
                // The decor view's parent is the window's root, and it is null for a window that
                // is not attached, so that case is skipped. A layout and draw is run only when one
                // is pending.
                if (root != null && (boolean) ReflectionHelpers.getField(root, "mTraversalScheduled")) {
                    ReflectionHelpers.callInstanceMethod(root, "doTraversal");
                }
            }
            ShadowLooper.idleMainLooper(16, TimeUnit.MILLISECONDS);
        }
    }

    @Test
    public void aTouchedGiftTurnsOnTheShownGiveWhichGivesIt() throws Exception {
        ChatUI chat = Robolectric.buildActivity(ChatUI.class, new Intent().putExtra("userId", PEER)).setup().get();
        View screen = chat.getWindow().getDecorView();
        frames(screen);
        Finger.tap(chat.findViewById(R.id.chat_input_show_func));
        frames(screen);
        // The gift entry is found by its label inside the function container, not by an id.
        Finger.tap(find(chat.findViewById(R.id.input_box_function_container), chat.getString(R.string.message_func_gift)));
        frames(screen);
        // The gift panel is the latest dialog shown, and its decor view is the root searched
        // below.
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        // Each of up to 100 tries advances 320 ms of looper time and sleeps 50 ms of real time, so
        // the HTTP reply has about 5 s to fill in the catalog.
        for (int i = 0; i < 100 && find(panel, "Lily") == null; i++) {
            frames(screen, panel);
            Thread.sleep(50); // the catalog comes from the web server
        }

        Finger.tap(find(panel, "Lily"));
        frames(screen, panel);
        // Only the Give on the page currently shown passes find's on-screen check.
        View give = find(panel, chat.getString(R.string.l34e_give));
        assertTrue("the shown Give is off", give.isEnabled());
        Finger.tap(give);
        frames(screen, panel);
        JSONObject sent = RecordingPpcpClient.last("giveGift");
        // 2002 is Lily's product id in the served catalog.
        assertEquals(2002, sent.getInt("_productID"));
        assertEquals(PEER, sent.getInt("_recverID"));
    }

    @Test
    public void aPrivateChatsGiftPanelShowsNoEmptySendTo() throws Exception {
        ChatUI chat = Robolectric.buildActivity(ChatUI.class, new Intent().putExtra("userId", PEER)).setup().get();
        View screen = chat.getWindow().getDecorView();
        frames(screen);
        Finger.tap(chat.findViewById(R.id.chat_input_show_func));
        frames(screen);
        Finger.tap(find(chat.findViewById(R.id.input_box_function_container), chat.getString(R.string.message_func_gift)));
        frames(screen);
        View panel = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        frames(screen, panel);
        // Passes only if no shown, on-screen view carries the "send to" label.
        assertNull(find(panel, chat.getString(R.string.send_to)));
    }
}
