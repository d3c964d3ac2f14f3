/*
 * Each test points the web-service host at a local server whose only queued reply is {"code":1}.
 * It then calls one list endpoint of CpApi, UserApi or ValbeVoRankApi and checks that the callback
 * still arrives, reporting failure. setUp saves the ws url, and tearDown restores it and closes
 * the server.
 */
package app.webapi;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;

import android.app.Application;

import app.AppState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import common.ServerUrls;

import couple.cphouse2.CpHouseInfo2;

import java.util.List;
import java.util.concurrent.atomic.AtomicReference;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

import profile.model.GiftRankList;
import valbevo.data.model.ThrowToyInfo;

/** The web server's list endpoints report a refusal through their callback too. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class RefusedRequestsTest {
    private LocalHttpServer server;
    private String ws;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        server = new LocalHttpServer();
        ws = ServerUrls.getHostConfig().getWsUrl();
        ServerUrls.getHostConfig().setWsHost(server.url());
        // Only one reply is queued. Any further request in the same test finds the queue empty and
        // gets the server's {"code":-1} fallback, which is also a non-zero code.
        server.reply("{\"code\":1}");
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setWsHost(ws);
        server.close();
    }

    /**
     * Polls for about 5 seconds, idling the main looper between sleeps. A missing callback and a
     * callback reporting success are asserted separately, so each gives its own failure message.
     */
    private static void assertFailed(AtomicReference<? extends ApiResult<?>> result) throws Exception {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        assertNotNull("no callback", result.get());
        assertFalse(result.get().isSuccess());
    }

    @Test
    public void praiseListRefusedByTheServerCallsBackAsFailed() throws Exception {
        AtomicReference<ApiResult<List<CpHouseInfo2>>> result = new AtomicReference<>();
        CpApi.getCpPraiseList(88, result::set);
        assertFailed(result);
    }

    @Test
    public void cardPraiseRankRefusedByTheServerCallsBackAsFailed() throws Exception {
        AtomicReference<ApiResult<GiftRankList>> result = new AtomicReference<>();
        UserApi.getCardPraiseRank(result::set);
        assertFailed(result);
    }

    @Test
    public void toysListRefusedByTheServerCallsBackAsFailed() throws Exception {
        AtomicReference<ApiResult<List<ThrowToyInfo>>> result = new AtomicReference<>();
        ValbeVoRankApi.getToysList(result::set);
        assertFailed(result);
    }
}
