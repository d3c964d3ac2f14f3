/*
 * Checks that EntryCache fetches the shop list from a local HTTP server when asked to refresh, and
 * otherwise returns the items it already holds. setUp saves the host config's ws URL and points
 * the ws host at the server. tearDown restores it and closes the server, so other tests keep their
 * host.
 */
package app.ornament;

import static org.junit.Assert.assertEquals;

import android.app.Application;

import app.AppState;
import app.webapi.LocalHttpServer;

import cn.velmeria.common.torvedor.utils.AppUtils;

import common.ServerUrls;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import kotlin.Unit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import ornament.item.Ornament;
import ornament.shop.model.OrnamentItem;

/** The master shop list: kept after the first load, fetched again on refresh. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class EntryCacheTest {
    private LocalHttpServer server;
    private String ws;

    @Before
    public void setUp() throws Exception {
        AppState.init(RuntimeEnvironment.getApplication());
        AppUtils.initialize(RuntimeEnvironment.getApplication());
        server = new LocalHttpServer();
        ws = ServerUrls.getHostConfig().getWsUrl();
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setWsHost(ws);
        server.close();
    }

    /**
     * Waits up to 200 rounds of idling the main looper and sleeping 25 ms, about 5 s, for the
     * callback. It returns null if the callback never fires.
     */
    private List<? extends OrnamentItem> load(EntryCache cache, boolean refresh) throws Exception {
        AtomicReference<List<? extends OrnamentItem>> got = new AtomicReference<>();
        cache.load(refresh, items -> {
            got.set(items);
            // The callback is a Kotlin function, so it must return Unit.
            return Unit.INSTANCE;
        });
        for (int i = 0; i < 200 && got.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return got.get();
    }

    @Test
    public void refreshFetchesTheShopAndOtherwiseTheCachedListIsKept() throws Exception {
        EntryCache cache = new EntryCache();
        // A seeded item shows whether a refresh replaces the list. The server answers with an
        // empty list.
        cache.getItems().add(new Ornament());
        server.reply("{\"code\":0,\"list\":[]}");

        // The refresh returns the server's empty list, and the seeded item is gone, after exactly
        // one request.
        assertEquals(0, load(cache, true).size());
        assertEquals(1, server.requests.size());

        cache.getItems().add(new Ornament());
        // Without refresh, the one item added since is returned and the request count stays at 1.
        assertEquals(1, load(cache, false).size());
        assertEquals(1, server.requests.size());
    }
}
