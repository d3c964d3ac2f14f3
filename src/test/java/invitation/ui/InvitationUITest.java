package invitation.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.widget.TextView;

import app.AppState;
import app.webapi.LocalHttpServer;
import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.util.StoragePaths;

import java.lang.reflect.Field;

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

/** The invitation screen follows what the server tells while it shows: a new shard balance shows at once. */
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
        server = new LocalHttpServer().only("/master/recom_user_list");
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    @After
    public void tearDown() throws Exception {
        server.close();
    }

    @Test
    public void aNewShardBalanceShowsAtOnce() {
        InvitationUI ui = Robolectric.buildActivity(InvitationUI.class).setup().get();
        int none = Integer.MIN_VALUE;
        new PaymentEventHandler().onBalanceChanged(new CoinUpdate(none, none, none, none, none, none, none, none, 12, none), none, none);
        shadowOf(Looper.getMainLooper()).idle();

        assertEquals(ui.getString(R.string.apprentice_shop_retain_shard_count, 12),
                ((TextView) ui.findViewById(R.id.tv_retain_shard_count)).getText().toString());
    }
}
