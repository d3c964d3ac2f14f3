/*
 * Drives the static PendingManager list for user 1001 with friend sign-in notices and new
 * messages, and checks the rows PendingMsgAdapter draws from it. setUp opens a common database
 * with the call log, interaction notice and friend apply tables, plus the FunctionDb, and
 * initializes image loading before reloading the pending list. Every check builds a fresh adapter
 * over the list as it stands, with no view to reuse. tearDown removes the notice row and resets
 * the master, because the list and the signed-in user are shared.
 */
package home.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.TextView;

import api.cpp.response.FriendResponse;

import app.AppState;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import com.facebook.common.util.UriUtil;

import common.util.StoragePaths;
import image.view.WebImageProxyView;
import common.widget.RedDotCountView;

import database.FunctionDb;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import java.util.Arrays;
import java.util.List;

import message.chat.ChatListItem;
import message.chat.ChatNoticeMessage;
import message.chat.PendingManager;
import message.data.Message2;
import message.data.TextData;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The message page's rows: the interaction notices' row counts the notices that came in; the app's own rows show its icon. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class PendingMsgAdapterTest {

    @Before
    public void setUp() {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // The rows hold image views, so Fresco is set up before any row is drawn.
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        MasterManager.getMaster().setUserId(1001);
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1001,
                Arrays.<DatabaseTable>asList(new CallLogTable(), new InteractionNotifyTable(), new FriendApplyTable())),
                new FunctionDb(app, 1001)));
        // Runs after the databases are in place, so the list loads from this user's tables.
        PendingManager.reloadPendingData();
    }

    @After
    public void tearDown() {
        PendingManager.removePendingItem(notice());
        MasterManager.resetMaster();
    }

    /**
     * Returns the first notice row in the pending list, or null when there is none.
     */
    private static ChatNoticeMessage notice() {
        for (ChatListItem item : PendingManager.getPendingList()) {
            if (item instanceof ChatNoticeMessage) {
                return (ChatNoticeMessage) item;
            }
        }
        return null;
    }

    /** The notice row, as the message page draws it from the pending list. */
    private static View row() {
        List<ChatListItem> items = PendingManager.getPendingList();
        PendingMsgAdapter adapter = new PendingMsgAdapter(RuntimeEnvironment.getApplication(), items);
        // The position is the notice row's index in the same list the adapter was given, and a
        // null convertView makes the adapter build a new row.
        return adapter.getView(items.indexOf(notice()), null, new FrameLayout(RuntimeEnvironment.getApplication()));
    }

    private static RedDotCountView badge() {
        return row().findViewById(R.id.pending_event_red_dot);
    }

    /**
     * Hands the response handler a login notice with result 0, as the server would send it. For
     * example, 2001 gives a user id of 2001 and the name f2001.
     */
    private static void friendSignsIn(int userId) {
        FriendResponse.onNotifyFriendLogin(0, "{\"_userID\":" + userId + ",\"_sendDT\":1700000000,\"_userName\":\"f" + userId + "\"}");
    }

    @Test
    public void theNoticeBadgeCountsEachNotice() {
        friendSignsIn(2001);
        friendSignsIn(2002);
        // Three notices, so the badge should count 3.
        friendSignsIn(2003);

        RedDotCountView badge = badge();
        assertEquals(View.VISIBLE, badge.getVisibility());
        assertEquals(3, badge.getCount());
    }

    @Test
    public void theRowNamesItsItemAboveItsLastText() {
        friendSignsIn(2001);
        ChatNoticeMessage notice = notice();
        // The title view shows the notice's summary and the detail view shows its title, as these
        // assertions check.
        assertEquals(notice.getSummary().toString(), ((TextView) row().findViewById(R.id.pending_event_title)).getText().toString());
        assertEquals(notice.getTitle().toString(), ((TextView) row().findViewById(R.id.pending_event_detail)).getText().toString());
    }

    @Test
    public void seenNoticesLeaveNoBadgeUntilTheNextOne() {
        friendSignsIn(2001);
        friendSignsIn(2002);
        // Once the notices are marked as shown, the badge hides.
        PendingManager.onInteractionNotifyShown();
        assertEquals(View.GONE, badge().getVisibility());

        friendSignsIn(2003);
        // The count restarts from the notice after the last shown one, so it is 1 and not 3.
        assertEquals(1, badge().getCount());
    }

    @Test
    public void theSystemAndOfficialRowsShowTheAppsIcon() {
        for (int kind : new int[] {10000, 10002}) { // the system's and the official account's messages
            Message2 message = new Message2();
            message.setUserId(kind);
            message.addData(new TextData("news"));
            // A new message from that user id is expected to add a row, which getMessageItem(kind)
            // then finds.
            PendingManager.onNewMessage(message);
            List<ChatListItem> items = PendingManager.getPendingList();
            View row = new PendingMsgAdapter(RuntimeEnvironment.getApplication(), items)
                    .getView(items.indexOf(PendingManager.getMessageItem(kind)), null, new FrameLayout(RuntimeEnvironment.getApplication()));
            // The picture the icon asks for: the app's own icon, not a user's avatar
            String asked = String.valueOf(((WebImageProxyView) row.findViewById(R.id.pending_event_icon)).getController());
            // The controller's text names the uri it asks for. The trailing comma stops a longer
            // uri with the same start from matching.
            assertTrue(asked, asked.contains("uri=" + UriUtil.getUriForResourceId(R.drawable.torvedor_official_avatar) + ","));
            // Removed so the next kind and later tests start without this row.
            PendingManager.removeMessageItem(kind);
        }
    }
}
