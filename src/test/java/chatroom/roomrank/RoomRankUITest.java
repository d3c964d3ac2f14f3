package chatroom.roomrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.util.StoragePaths;

import couple.RankRoomFragment;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

import renlalia.RenlaliaRankUI;

/** The rank tops (room rank, CP rank): three tiles side by side, second, first and third, each its avatar above its count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class RoomRankUITest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopThreeRoomsShowSideBySide() throws Exception {
        start();
        // the web server's rank: three rooms
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", "{\"code\":0,\"finish\":1,\"count\":3,\"type\":1,\"symbol\":\"\",\"list\":["
                + "{\"order_id\":1,\"room_id\":20000001,\"type\":1,\"rank_value\":900},{\"order_id\":2,\"room_id\":20000002,\"type\":1,\"rank_value\":500},"
                + "{\"order_id\":3,\"room_id\":20000003,\"type\":1,\"rank_value\":120}]}")) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            RoomRankUI ui = Robolectric.buildActivity(RoomRankUI.class).setup().get();
            assertSideBySide(ui.findViewById(R.id.llRankBg), "500", "900", "120");
        }
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopThreeCouplesShowSideBySide() throws Exception {
        start();
        // the web server's CP rank: three couples
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/cp/rank_list", "{\"code\":0,\"data\":["
                + "{\"cpId\":1,\"cpValue\":900,\"userId\":1001,\"peerId\":1002},{\"cpId\":2,\"cpValue\":500,\"userId\":1003,\"peerId\":1004},"
                + "{\"cpId\":3,\"cpValue\":120,\"userId\":1005,\"peerId\":1006}]}")) {
            ServerUrls.getHostConfig().setWsHost(web.url());
            ServerUrls.getHostConfig().setRsHost(web.url());
            // the rank screen on its CP tab, the last
            RenlaliaRankUI ui = Robolectric.buildActivity(RenlaliaRankUI.class,
                    new Intent(RuntimeEnvironment.getApplication(), RenlaliaRankUI.class).putExtra("extra_select_tab", 5)).setup().get();
            shadowOf(Looper.getMainLooper()).idle();
            for (Fragment page : ui.getSupportFragmentManager().getFragments()) {
                if (page instanceof RankRoomFragment) {
                    assertSideBySide(page.getView().findViewById(R.id.llRankBg), "500", "900", "120");
                    return;
                }
            }
            throw new AssertionError("no CP rank page");
        }
    }

    private static void start() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(1000);
    }

    /** Second, first and third side by side, each its avatar above its count, once the counts came. */
    private static void assertSideBySide(View header, String... counts) throws Exception {
        for (int t = 0; t < 10_000 && !counts[2].contentEquals(((TextView) header.findViewById(R.id.includeThird).findViewById(R.id.tvCount)).getText()); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        int right = 0;
        int[] tiles = {R.id.includeSecond, R.id.includeFirst, R.id.includeThird};
        for (int i = 0; i < 3; i++) {
            View tile = header.findViewById(tiles[i]);
            TextView count = tile.findViewById(R.id.tvCount);
            assertEquals(counts[i], count.getText().toString());
            assertTrue("tile " + i + " beside the one before", tile.getWidth() > 0 && tile.getLeft() >= right);
            right = tile.getRight();
            int[] avatar = new int[2];
            int[] at = new int[2];
            tile.findViewById(R.id.header).getLocationInWindow(avatar);
            count.getLocationInWindow(at);
            assertTrue("count " + i + " below its avatar", count.isShown() && count.getWidth() > 0
                    && at[1] >= avatar[1] + tile.findViewById(R.id.header).getHeight());
        }
    }
}
