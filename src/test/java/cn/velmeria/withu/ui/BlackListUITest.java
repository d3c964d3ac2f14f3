/*
 * Opens BlackListUI after the app has started and checks that a removal reply from the server
 * drops that user from the stored blacklist. The test installs the host, requests the lazily
 * loaded application, and polls for AppManager.isAppStarted. It then sets the master user to 1000,
 * builds the activity, loads a page with users 2 and 3, and reports peer 2 with _opType 0.
 */
package cn.velmeria.withu.ui;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.os.Looper;

import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.withu.manager.BlackListManager;
import cn.velmeria.withu.manager.WithuResponse;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class BlackListUITest {

    @Test
    public void aUserTheServerRemovedLeavesTheStoredBlackList() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        // At most 300 tries of 100 ms each, so up to 30 seconds. The loop stops early once the app
        // has started, and the test carries on either way.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        // 1000 matches the _userID in the page reply below.
        MasterManager.getMaster().setUserId(1000);
        Robolectric.buildActivity(BlackListUI.class).setup();
        // Without load-more, the page below replaces the stored list.
        BlackListManager.setIsLoadMore(false);
        WithuResponse.onGetAccompanyBlackList(0, "{\"_userID\":1000,\"_lastUserID\":0,\"_list\":[{\"user_id\":2},{\"user_id\":3}]}");
        WithuResponse.onSetAccompanyBlackList(0, "{\"_peerID\":2,\"_opType\":0}");
        // Runs any work posted on the main looper by the activity and the replies.
        shadowOf(Looper.getMainLooper()).idle();

        // Only user 3 remains after peer 2's reply.
        assertEquals(1, BlackListManager.getWithuBlackList().size());
        assertEquals(3, BlackListManager.getWithuBlackList().get(0).getUserId());
    }
}
