package message;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.widget.ListView;

import api.cpp.response.MessageResponse;

import app.AppState;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.ui.Finger;
import common.util.StoragePaths;

import database.FunctionDb;

import friend.FriendHomeActivity;

import java.util.concurrent.TimeUnit;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowLooper;

/** The system chat: a match notice reads beside the system's avatar, and a touch on it opens the matched user's profile. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class SystemChatUITest {

    @Before
    public void signIn() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        AppManager.startInitAsync(); // a screen opened before the app has started goes back to the launcher
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MasterManager.getMaster().setUserId(1001);
        DatabaseManager.init(new FunctionDb(app, 1001));
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
    }

    @Test
    public void touchingAMatchNoticeOpensTheMatchedUsersProfile() throws Exception {
        MessageResponse.onRecvMsg(0, "{\"_smsID\":48301,\"_leaveDT\":1700000000,\"_senderID\":10000,\"_senderName\":\"System\",\"_smsType\":0,"
                + "\"_mediaType\":15,\"_smsContent\":\"match\",\"_exInfo\":\"{\\\"pid\\\":7004}\"}");
        SystemChatUI chat = Robolectric.buildActivity(SystemChatUI.class).setup().get();
        ListView list = chat.findViewById(R.id.ptr_with_list_view_list);
        for (int i = 0; i < 100 && list.getChildCount() == 0; i++) {
            ShadowLooper.idleMainLooper(50, TimeUnit.MILLISECONDS);
            Thread.sleep(20);
        }
        Finger.tap(list.getChildAt(0).findViewById(R.id.layout_bubble));

        Intent profile = shadowOf(chat).getNextStartedActivity();
        assertEquals(FriendHomeActivity.class.getName(), profile.getComponent().getClassName());
        assertEquals(7004, profile.getIntExtra("userId", 0));
    }
}
