/*
 * Tests the gift rank list screen by answering its rank request directly through
 * GiftResponse.onGetUserGiftRank, with no server involved. Each test builds the activity, feeds it
 * a rank reply or a failure code, idles the main looper so the posted UI update runs, and then
 * inspects the list, the started intents or the error view. setUp starts the app and loads the
 * config tables, because the mock property row takes its name from MockPropertyConfig. tearDown
 * leaves the GiftManager cache marked loaded and empty.
 */
package gift;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.net.ConnectivityManager;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import api.cpp.response.GiftResponse;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.PpcpClient;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.base.ConfigTableManager;
import common.config2.MockPropertyConfig;
import common.util.StoragePaths;

import database.DbConfig;

import gift.cache.GiftManager;

import java.util.ArrayList;
import java.util.Map;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.util.ReflectionHelpers;

/** The gift rank list: a giver's row opens the gifts that giver sent; a mock property's row shows its name; a failed rank with the network down shows the network error. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = GiftRankListUITest.SentRequests.class)
public class GiftRankListUITest {

    /** The rank request goes nowhere; the test answers it as the server does. */
    @Implements(PpcpClient.class)
    public static class SentRequests {
        /**
         * Replaces the real protocol call, so the rank request the screen sends on opening never
         * leaves the test. Each test then delivers the reply itself.
         */
        @Implementation
        protected static String requestWithParams(String name, Map<String, ?> map) {
            return "";
        }
    }

    @Before
    public void startApp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync();
        // Polls for at most 300 × 100 ms, about 30 s, for the app to report started. If it never
        // does, the loop ends and setUp goes on anyway.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        DatabaseManager.init(new DbConfig(app));
        // The bundled tables, as the home screen loads them; a table file another test applied is not newer
        ReflectionHelpers.setStaticField(ConfigTableManager.class, "lastParserToken", 0);
        ConfigTableManager.INSTANCE.loadTables();
    }

    @After
    public void tearDown() {
        // Marks the gift cache as loaded with no gifts, so gift state from this test does not
        // carry into the next test in the same process.
        GiftManager.setGiftsLoaded(true, new ArrayList<>());
    }

    @Test
    public void aGiversRowOpensTheDetailAndAMockPropertysRowDoesNot() {
        GiftRankListUI ui = Robolectric.buildActivity(GiftRankListUI.class).setup().get();
        // The server's rank: a user, then the bundled mock property 1
        GiftResponse.onGetUserGiftRank(0, "{\"_list\":[{\"giver\":555,\"value\":10},{\"giver\":1,\"value\":5}]}");
        // The reply handler posts its UI work to the main looper, so the rows only exist after
        // this idle.
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();
        // ListView positions count header views first, so the first data row sits at the header
        // count. With one header, giver 555 is at position 1 and mock property 1 is at position 2.
        int first = list.getHeaderViewsCount();

        // Clicks the property row first and checks that nothing started, before any other click.
        // The later getNextStartedActivity call then sees only the intent from the giver's row.
        // The position is also passed as the item id.
        list.performItemClick(null, first + 1, first + 1);
        assertNull(shadowOf(ui).getNextStartedActivity());
        list.performItemClick(null, first, first);
        Intent started = shadowOf(ui).getNextStartedActivity();
        assertEquals(GiftRankDetailUI.class.getName(), started.getComponent().getClassName());
        // Returns 0 if the extra is missing, so this also proves the key "extra_user_id" carries
        // the giver id from the reply.
        assertEquals(555, started.getIntExtra("extra_user_id", 0));
    }

    @Test
    public void aMockPropertysRowShowsItsName() {
        GiftRankListUI ui = Robolectric.buildActivity(GiftRankListUI.class).setup().get();
        // The server's rank: the bundled mock property 1
        GiftResponse.onGetUserGiftRank(0, "{\"_list\":[{\"giver\":1,\"value\":5}]}");
        shadowOf(Looper.getMainLooper()).idle();
        ListView list = ((PtrWithListView) ui.findViewById(R.id.list)).getListView();
        // Builds a fresh view for the first data row, because no convert view is passed. The row
        // can then be checked without a layout pass.
        View row = list.getAdapter().getView(list.getHeaderViewsCount(), null, list);

        TextView name = row.findViewById(R.id.text_nickname);
        assertEquals(View.VISIBLE, name.getVisibility());
        // Compares against the name that the table loaded in setUp holds for property 1, so the
        // test does not depend on the bundled text.
        assertEquals(ConfigTableManager.INSTANCE.getTable(MockPropertyConfig.class).findProperty(1).getName(), name.getText().toString());
    }

    @Test
    public void aRankThatFailedWithTheNetworkDownShowsTheNetworkError() {
        GiftRankListUI ui = Robolectric.buildActivity(GiftRankListUI.class).setup().get();
        // Removes the active network before the failure arrives, so the screen sees the device as
        // offline when it handles the failed rank.
        shadowOf(ui.getSystemService(ConnectivityManager.class)).setActiveNetworkInfo(null);
        // The rank request failed
        GiftResponse.onGetUserGiftRank(1, "");
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue("the network error", ui.findViewById(R.id.ptr_with_list_view_network_error_view).isShown());
    }
}
