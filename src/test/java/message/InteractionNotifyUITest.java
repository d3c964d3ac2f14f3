/*
 * Checks that an interaction notice shows its user's name on one line and that a tap opens that
 * user's profile. Setup starts app initialization and waits for it, initializes Fresco, signs in
 * as 1001 and opens a DbCommon holding InteractionNotifyTable alongside FunctionDb. The test feeds
 * a friend-login notification into FriendResponse, opens InteractionNotifyUI and reads the list's
 * first row. signOut resets the master after each test.
 */
package message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.cpp.response.FriendResponse;

import app.AppState;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.StoragePaths;

import database.FunctionDb;
import database.table.InteractionNotifyTable;

import friend.FriendHomeActivity;

import java.util.Arrays;
import java.util.concurrent.TimeUnit;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The interaction notices: each reads its user's name on one line, and a touch on it opens that user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class InteractionNotifyUITest {

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync(); // a screen opened before the app has started goes back to the launcher
        // Polls up to 300 times at 100 ms, about 30 s, and goes on even if the app never reports
        // that it has started.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(1001);
        // The common database is given InteractionNotifyTable explicitly, so the stored notice has
        // a table to go into.
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1001, Arrays.<DatabaseTable>asList(new InteractionNotifyTable())),
                new FunctionDb(app, 1001)));
    }

    @After
    public void signOut() {
        MasterManager.resetMaster();
    }

    @Test
    public void touchingANoticeOpensThatUsersProfile() throws Exception {
        // The notice arrives as the server's JSON; the user id 7004 and the name are what the row
        // and the profile intent are checked against.
        FriendResponse.onNotifyFriendLogin(0, "{\"_userID\":7004,\"_sendDT\":1700000000,\"_userName\":\"Lily Evergreen\"}");
        Thread.sleep(200); // the notice is stored on the common thread
        InteractionNotifyUI screen = Robolectric.buildActivity(InteractionNotifyUI.class).setup().get();
        RecyclerView list = screen.findViewById(R.id.list_interaction_notify);
        // Up to 100 rounds of looper idling and short sleeps, until the list has a first row.
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        TextView name = list.getChildAt(0).findViewById(R.id.interaction_notify_user_name);
        assertEquals("Lily Evergreen", name.getText().toString());
        // The name must fit on a single line.
        assertEquals(1, name.getLineCount());

        Finger.tap(name);
        Intent profile = shadowOf(screen).getNextStartedActivity();
        assertEquals(FriendHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(7004, profile.getIntExtra("userId", 0));
    }
}
