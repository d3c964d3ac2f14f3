package home;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.widget.ListView;

import androidx.fragment.app.FragmentActivity;

import app.AppState;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.databinding.ItemPendingMsgsBinding;

import common.util.StoragePaths;

import database.FunctionDb;
import database.cache.MessageTable;

import java.time.Duration;
import java.util.HashMap;
import java.util.Map;

import message.chat.PendingManager;
import message.data.Message2;
import message.data.TextData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;

/** The message tab's list: one row per user with the newest message and the unread count. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class MessageListUITest {

    private static final int MASTER = 1001;
    private MessageTable table;

    @Test
    public void eachChatShowsItsNewestMessageAndUnreadCount() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        ShadowChoreographer.setPaused(true);
        MasterManager.getMaster().setUserId(MASTER);
        DatabaseManager.init(new FunctionDb(app, MASTER));
        table = DatabaseManager.getDataTable(FunctionDb.class, MessageTable.class);
        table.clearMessages();
        save(82001, 7020, 1, 0, 1700000001, "old one");
        save(82002, 7020, 1, 0, 1700000002, "unread two");
        save(82003, 7020, 1, 0, 1700000003, "newest from amy");
        save(82004, 7021, 0, 2, 1700000004, "my reply");
        save(82005, 7021, 1, 4, 1700000000, "read before");
        PendingManager.reloadPendingData();

        FragmentActivity host = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        MessageListUI screen = new MessageListUI();
        host.getSupportFragmentManager().beginTransaction().add(android.R.id.content, screen).commitNow();
        ListView list = screen.getView().findViewById(cn.velmeria.pengpeng.R.id.list_message);

        Map<String, Integer> rows = new HashMap<>();
        for (int t = 0; t < 5000 && rows.size() < 2; t += 50) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
            Thread.sleep(20);
            rows.clear();
            for (int i = 0; i < list.getAdapter().getCount(); i++) {
                View row = list.getAdapter().getView(i, null, list);
                if (row != null && row.getTag() instanceof ItemPendingMsgsBinding) {
                    ItemPendingMsgsBinding b = (ItemPendingMsgsBinding) row.getTag();
                    rows.put(b.pendingEventTitle.getText().toString(),
                            b.pendingEventRedDot.getVisibility() == View.VISIBLE ? b.pendingEventRedDot.getCount() : 0);
                }
            }
        }
        assertEquals(2, rows.size());
        assertEquals(Integer.valueOf(3), rows.get("newest from amy"));
        assertEquals(Integer.valueOf(0), rows.get("my reply"));
    }

    private void save(long smsId, int userId, int ioType, int state, int time, String text) {
        Message2 m = new Message2();
        m.setSmsId(smsId);
        m.setSeqId((int) smsId);
        m.setUserId(userId);
        m.setIoType(ioType);
        m.setState(state);
        m.setLeaveTime(time);
        m.addData(new TextData(text));
        table.saveMessage(m);
    }
}
