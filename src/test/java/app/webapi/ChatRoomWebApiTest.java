/*
 * Points the room-server host at a LocalHttpServer, queues a canned JSON body, calls a
 * ChatRoomWebApi list method and polls until its callback fires. The parsed MagicInfo is then
 * checked. The same MAGIC object is parsed twice: once nested in a background's magic_info array
 * and once from the per-background magic list. The host config is shared static state, so setUp
 * saves the previous rs url and tearDown puts it back before closing the server.
 */
package app.webapi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;

import app.AppState;

import chatroom.core.model.MagicInfo;
import chatroom.core.model.RoomBgInfo;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;

import common.ServerUrls;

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

/** Room backgrounds and their magic, as the room server lists them. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChatRoomWebApiTest {
    /**
     * magic_duration is sent as the string "30". The test can only see it through toString, as
     * mMagicDuration='30'.
     */
    private static final String MAGIC = "{\"magic_id\":7,\"magic_cost\":20,\"magic_duration\":\"30\","
            + "\"magic_description\":\"rain\",\"upd_dt\":\"2020-01-01\",\"type\":2}";
    private LocalHttpServer server;
    private String rs;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        server = new LocalHttpServer();
        rs = ServerUrls.getHostConfig().getRsUrl();
        ServerUrls.getHostConfig().setRsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        ServerUrls.getHostConfig().setRsHost(rs);
        server.close();
    }

    /**
     * Polls up to 200 times with a 25 ms sleep, about 5 seconds in all, and idles the main looper
     * each turn so that callbacks posted there can run. On timeout it returns null, and the
     * caller's getResult() then throws.
     */
    private static <T> T await(AtomicReference<T> result) throws Exception {
        for (int i = 0; i < 200 && result.get() == null; i++) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(25);
        }
        return result.get();
    }

    /** Only toString shows the duration. */
    @Test
    public void backgroundAndMagicListsKeepTheMagicDuration() throws Exception {
        server.reply("{\"code\":0,\"list\":[{\"cfg_id\":3,\"background_name\":\"sea\",\"background_type_id\":1,"
                + "\"background_type_name\":\"free\",\"upd_dt\":\"2020-01-01\",\"magic_info\":[" + MAGIC + "]}]}");
        AtomicReference<ApiResult<List<RoomBgInfo>>> backgrounds = new AtomicReference<>();
        ChatRoomWebApi.getRoomBackgroundList(backgrounds::set);
        MagicInfo magic = await(backgrounds).getResult().get(0).getMagicInfoList().get(0);
        assertEquals("rain", magic.getMagicDescription());
        assertTrue(magic.toString(), magic.toString().contains("mMagicDuration='30'"));

        // Queued replies are served in arrival order, and the first one was used up by the
        // background request, so this body answers the magic-list request.
        server.reply("{\"code\":0,\"list\":[" + MAGIC + "]}");
        AtomicReference<ApiResult<List<MagicInfo>>> magics = new AtomicReference<>();
        ChatRoomWebApi.getBackgroundMagicList(3, magics::set);
        magic = await(magics).getResult().get(0);
        assertEquals("rain", magic.getMagicDescription());
        assertTrue(magic.toString(), magic.toString().contains("mMagicDuration='30'"));
    }
}
