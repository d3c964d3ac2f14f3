package chatroom.roomrank;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.TextView;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ServerUrls;
import common.util.StoragePaths;

import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.Config;

/** The room rank's top three: three tiles side by side, second, first and third, each its avatar above its count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class RoomRankUITest {
    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theTopThreeRoomsShowSideBySide() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(1000);
        // the web server's rank: three rooms
        try (LocalHttpServer web = new LocalHttpServer().replyTo("/rank", "{\"code\":0,\"finish\":1,\"count\":3,\"type\":1,\"symbol\":\"\",\"list\":["
                + "{\"order_id\":1,\"room_id\":20000001,\"type\":1,\"rank_value\":900},{\"order_id\":2,\"room_id\":20000002,\"type\":1,\"rank_value\":500},"
                + "{\"order_id\":3,\"room_id\":20000003,\"type\":1,\"rank_value\":120}]}")) {
            ServerUrls.getHostConfig().setRsHost(web.url());
            RoomRankUI ui = Robolectric.buildActivity(RoomRankUI.class).setup().get();
            View header = ui.findViewById(R.id.llRankBg);
            for (int t = 0; t < 10_000 && !"120".contentEquals(((TextView) header.findViewById(R.id.includeThird).findViewById(R.id.tvCount)).getText()); t += 20) {
                shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
                Thread.sleep(20);
            }

            int right = 0;
            String[] counts = {"500", "900", "120"};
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
}
