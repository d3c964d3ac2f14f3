/*
 * Checks the layout of one row in the call log detail screen. It logs an outgoing call to Bob
 * (3001) through CallListener while the call engine answers "" to every request. It then polls
 * until the call is in the database, and only then opens CallLogDetailUI for Bob. Finally it
 * asserts that the first row's date, type, time and talk time views are each shown with a non-zero
 * size and that no two of them overlap in window coordinates.
 */
package call.calllog;

import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.graphics.Rect;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import call.CallLogDetailUI;
import call.control.CallListener;

import cn.velmeria.common.torvedor.base.db.DbCommon;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.db.Database;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.db.DatabaseTable;
import cn.velmeria.pengpeng.R;

import com.ixtetor.callconvert.CallMgrInterfaceConvert;
import com.obdefen.manger.CallUnit;
import com.obdefen.manger.PpcpInterface;

import common.util.UserCardManager;

import database.FunctionDb;
import database.table.CallLogTable;
import database.table.FriendApplyTable;
import database.table.InteractionNotifyTable;

import java.time.Duration;
import java.util.Arrays;
import java.util.Collections;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.experimental.LazyApplication;

/** A call made to a friend reads in its detail screen: date, time, length and the call's icon side by side. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class CallLogDetailAdapterTest {
    /**
     * Bob's user id, used for his card, the logged call and the screen's "userId" extra.
     */
    private static final int BOB = 3001;

    /**
     * Builds the view's rectangle in window coordinates from getLocationInWindow and the view's
     * size. This lets rows from one window be compared with Rect.intersects.
     */
    private static Rect bounds(View view) {
        int[] at = new int[2];
        view.getLocationInWindow(at);
        return new Rect(at[0], at[1], at[0] + view.getWidth(), at[1] + view.getHeight());
    }

    @Test
    public void aCallLogRowReads() throws Exception {
        start.Host.install();
        Application app = RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // Offline, so Bob's card comes from the local store rather than from the server.
        MasterManager.setUserOnline(false);
        DatabaseManager.init(Arrays.<Database>asList(new DbCommon(app, 1000,
                Arrays.<DatabaseTable>asList(new CallLogTable(), new InteractionNotifyTable(), new FriendApplyTable())),
                new FunctionDb(app, 1000)));
        // The engine answers no call type (an ordinary call); Bob's card is one the app has.
        CallMgrInterfaceConvert.getInstance().setCallDelegate(new PpcpInterface() {
            @Override
            public String Request(String name, String params) {
                return "";
            }
        }, (com.ixtetor.callconvert.CallbackInterface) null);
        // With the card already stored, the log is kept as soon as the call ends, with no card
        // query to wait for.
        UserCardManager.updateCard(new UserCard(BOB));
        CallUnit bob = new CallUnit();
        bob.setUserID(BOB);
        new CallListener().onWriteCallLog(Collections.singletonList(bob), 2, 1700000000, 3725);

        // Up to 200 rounds, each moving the looper 20 ms and sleeping 10 ms so the app's threads
        // can run. The screen is built only once hasLog sees the entry, so its list loads with the
        // row already in place. The loop ends once the list has a child.
        ListView list = null;
        for (int i = 0; i < 200 && (list == null || list.getChildCount() == 0); i++) {
            if (list == null && hasLog()) {
                CallLogDetailUI ui = Robolectric.buildActivity(CallLogDetailUI.class,
                        new Intent(app, CallLogDetailUI.class).putExtra("userId", BOB)).setup().get();
                list = ui.findViewById(R.id.call_log_detail_list);
            }
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(10);
        }
        assertTrue("no call log row", list != null && list.getChildCount() > 0);
        View row = list.getChildAt(0);
        // The four parts in their order along the row. Each part is checked against every earlier
        // part, so each pair is checked once: 4 parts give 6 checks.
        View[] parts = {row.findViewById(R.id.tv_call_date), row.findViewById(R.id.tv_call_type),
                row.findViewById(R.id.tv_call_time), row.findViewById(R.id.tv_talk_time)};
        for (int i = 0; i < parts.length; i++) {
            assertTrue("part " + i + " is not shown", parts[i].isShown() && parts[i].getWidth() > 0 && parts[i].getHeight() > 0);
            for (int j = 0; j < i; j++) {
                assertFalse("part " + i + " lies over part " + j, Rect.intersects(bounds(parts[i]), bounds(parts[j])));
            }
        }
    }

    /**
     * Reads the database through CallLogHelper.queryCallLogs rather than through the screen.
     */
    private static boolean hasLog() {
        return !call.control.CallLogHelper.queryCallLogs(BOB).isEmpty();
    }
}
