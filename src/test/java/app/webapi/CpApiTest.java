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

/** The couple endpoints report through their callback. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class CpApiTest {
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
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setWsHost(ws);
        server.close();
    }

    @Test
    public void praiseListRefusedByTheServerCallsBackAsFailed() throws Exception {
        server.reply("{\"code\":1}");
        AtomicReference<ApiResult<List<CpHouseInfo2>>> result = new AtomicReference<>();
        CpApi.getCpPraiseList(88, result::set);
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }

        assertNotNull("no callback", result.get());
        assertFalse(result.get().isSuccess());
    }
}
