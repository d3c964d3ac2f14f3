/*
 * Covers three things the invitation screen takes from outside while it shows: the
 * recommended-user list that feeds the horn flipper, a balance change from the payment handler,
 * and the income rank that feeds the avatar stack. Setup initialises the app statics and marks the
 * app as started through reflection. It also starts a local server that answers only the two
 * master endpoints; each test gives that server its reply before the activity is built. The waits
 * poll the main looper and real time together for up to about 10 s.
 */
package invitation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import app.AppState;
import app.webapi.LocalHttpServer;
import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.util.UserHonorCache;

import java.lang.reflect.Field;
import java.time.Duration;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import shop.coin.PaymentEventHandler;
import shop.model.CoinUpdate;

/**
 * The invitation screen follows what the server tells while it shows: the top users' horn lists each once, and a new
 * shard balance shows at once, and the loaded rank shows its top users' avatars.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InvitationUITest {
    private LocalHttpServer server;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The screen is opened from a started app; a screen opened before that goes to the splash.
        Field started = AppManager.class.getDeclaredField("sInitialized");
        started.setAccessible(true);
        started.setBoolean(null, true);
        server = new LocalHttpServer().only("/master/recom_user_list", "/master/income_rank_list");
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void theHornShowsEachTopUserOnce() throws Exception {
        // Both users' cards and honors go into the local caches first, so the screen already holds
        // what it needs for each listed id.
        for (int id : new int[] {2001, 2002}) {
            UserCard card = new UserCard(id);
            card.setUserName("user " + id);
            UserCardManager.updateCard(card);
            UserHonor honor = new UserHonor();
            honor.setUserId(id);
            UserHonorCache.updateHonor(honor);
        }
        // The reply lists exactly the two seeded ids, so any horn child beyond two is a repeat.
        server.replyTo("/master/recom_user_list", "{\"code\":0,\"count\":2,\"list\":[{\"user_id\":2001,\"reason\":1},{\"user_id\":2002,\"reason\":1}]}");
        InvitationUI ui = Robolectric.buildActivity(InvitationUI.class).setup().get();
        ViewGroup horn = ui.findViewById(R.id.invitation_horn_flipper);
        // Each pass runs 20 ms of looper time plus 20 ms of real sleep, until the horn root is
        // shown or 10 000 ms are counted.
        for (int t = 0; t < 10_000 && !ui.findViewById(R.id.invitation_horn_root).isShown(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        // The extra real wait and the final idle give late work a chance to add children after the
        // horn first shows, so a repeat added afterwards is still counted.
        Thread.sleep(200);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(2, horn.getChildCount());
    }

    @Test
    public void aNewShardBalanceShowsAtOnce() {
        InvitationUI ui = Robolectric.buildActivity(InvitationUI.class).setup().get();
        // Every CoinUpdate argument except the ninth, and both extra arguments, get
        // Integer.MIN_VALUE, so 12 is the only ordinary number in the event.
        int none = Integer.MIN_VALUE;
        new PaymentEventHandler().onBalanceChanged(new CoinUpdate(none, none, none, none, none, none, none, none, 12, none), none, none);
        // No server is involved here; idling runs whatever the handler posted to the main thread
        // before the text is read.
        shadowOf(Looper.getMainLooper()).idle();

        // The expected text comes from the same format string filled with 12, so the check does
        // not depend on the wording of the resources.
        assertEquals(ui.getString(R.string.apprentice_shop_retain_shard_count, 12),
                ((TextView) ui.findViewById(R.id.tv_retain_shard_count)).getText().toString());
    }

    @Test
    public void theLoadedRankShowsItsTopUsersAvatars() throws Exception {
        // Only two users are ranked, so of the three avatar slots the last two should fill and the
        // first child should stay empty.
        server.replyTo("/master/income_rank_list", "{\"code\":0,\"finish\":1,\"rank_type\":1,\"count\":2,\"list\":["
                + "{\"user_id\":1001,\"order_id\":1,\"rank_value\":500},{\"user_id\":1002,\"order_id\":2,\"rank_value\":400}]}");
        InvitationUI ui = Robolectric.buildActivity(InvitationUI.class).setup().get();
        ViewGroup avatars = ui.findViewById(R.id.invitation_rank_top_avatar);
        // The first user's avatar is the last child, drawn on top.
        for (int t = 0; t < 10_000 && avatars.getChildAt(2).getVisibility() != View.VISIBLE; t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }

        // With two users, children 2 and 1 hold ranks one and two; child 0 would hold a third rank
        // and must be gone.
        assertEquals(View.VISIBLE, avatars.getChildAt(1).getVisibility());
        assertEquals(View.GONE, avatars.getChildAt(0).getVisibility());
    }
}
