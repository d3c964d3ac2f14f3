/*
 * Opens the ornament shop against a local server that lists no ornaments and one bubble: id 7,
 * named Pink bubble, priced at 100 gold. setUp readies the app state, the user, image loading and
 * the started flag, then points the host at the server. Each test opens the screen through open,
 * waits until the list shows the bubble and taps through its dialogs, which it finds by fragment
 * tag. Purchases go to the shadowed RecordingPpcpClient, so the buy test reads the call's
 * arguments back from it. tearDown closes the screen and the server and resets the gold count and
 * the ornament managers, state that outlives a test.
 */
package ornament;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.recyclerview.widget.RecyclerView;

import app.AppState;
import app.webapi.LocalHttpServer;
import booter.ppcp.RecordingPpcpClient;
import booter.app.AppManager;
import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;
import common.ServerUrls;
import common.ui.Finger;
import common.util.StoragePaths;

import friend.FriendSelectorUI;

import java.lang.reflect.Field;
import java.time.Duration;
import java.util.function.BooleanSupplier;

import ornament.flight.OrnamentEventHandler;
import ornament.flight.OrnamentHelper;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

/** The ornament shop: a chat bubble the server lists opens its detail dialog when a finger touches it, and is bought. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class OrnamentNewUITest {
    private LocalHttpServer server;
    private ActivityController<OrnamentNewUI> screen;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        MasterManager.getMaster().setUserId(1000);
        // Image loading is readied before the screen's rows load their pictures.
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The started flag is set by reflection, so the screen treats the app as started without
        // running its start.
        Field started = AppManager.class.getDeclaredField("sInitialized");
        started.setAccessible(true);
        started.setBoolean(null, true);
        // The paths /ornament and /bubble get canned replies; the bubble list holds the one item
        // each test taps.
        server = new LocalHttpServer().replyTo("/ornament", "{\"code\":0,\"list\":[]}")
                .replyTo("/bubble", "{\"code\":0,\"list\":[{\"bubble_id\":7,\"bubble_name\":\"Pink bubble\",\"gold_cnt\":100,\"bubble_type\":1,"
                        + "\"begin_timestamp\":0,\"end_timestamp\":4102444800}]}");
        // Set before any screen opens, so the screen's first requests reach this server.
        ServerUrls.getHostConfig().setWsHost(server.url());
    }

    /** The shop screen, closed after the test so that it takes no later test's ornament messages. */
    private OrnamentNewUI open() {
        // The controller is kept so that tearDown can destroy this screen.
        screen = Robolectric.buildActivity(OrnamentNewUI.class).setup();
        return screen.get();
    }

    @After
    public void tearDown() throws Exception {
        // Destroying the screen keeps it from taking later tests' messages; every test calls open,
        // so screen is set by this point.
        screen.pause().stop().destroy();
        server.close();
        // Gold, the manager's initialized flag and its items are shared across tests, so they are
        // returned to a starting state.
        MasterManager.getMaster().setGoldCoinCount(0);
        ornament.flight.OrnamentManager.INSTANCE.setInitialized(false);
        OrnamentHelper.getManager().clear();
    }

    @Test
    public void aTouchedBubbleOpensItsDetailDialog() throws Exception {
        OrnamentNewUI ui = open();
        RecyclerView list = ui.findViewById(R.id.ornament_new_rl_new);
        // Waits for the one bubble row from the server's list.
        waitUntil(() -> list.getChildCount() == 1);

        Finger.tap(list.getChildAt(0).findViewById(R.id.item_ornamentitemview));
        // The detail dialog is looked up by its fragment tag.
        DialogFragment dialog = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("MyOtherDialog");
        assertTrue(dialog.getDialog().isShowing());
        View title = dialog.getView().findViewById(R.id.tv_title);
        assertEquals("Pink bubble", ((TextView) title).getText().toString());
        // A width above zero shows the title was laid out, not just given its text.
        assertTrue(title.getWidth() > 0);
    }

    @Test
    public void aBubbleIsBoughtThroughItsConfirm() throws Exception {
        // 1000 gold covers the bubble's price of 100.
        MasterManager.getMaster().setGoldCoinCount(1000);
        // Clearing the recorded calls means last sees only this test's calls.
        RecordingPpcpClient.clear();
        OrnamentNewUI ui = open();
        RecyclerView list = ui.findViewById(R.id.ornament_new_rl_new);
        waitUntil(() -> list.getChildCount() == 1);
        Finger.tap(list.getChildAt(0).findViewById(R.id.item_ornamentitemview));
        DialogFragment detail = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("MyOtherDialog");
        Finger.tap(detail.getDialog().findViewById(R.id.tv_buy));

        // Tapping buy opens a confirm dialog under this tag.
        DialogFragment confirm = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("alert_buy_ornament");
        Finger.tap(confirm.getDialog().findViewById(R.id.dialog_positive_button));
        // The last recorded buyMsgBubble call carries the bubble's id, 7.
        assertEquals(7, RecordingPpcpClient.last("buyMsgBubble").getInt("_bubbleID"));
    }

    @Test
    public void aFlowerShortageWithNothingSelectedOffersToGetFlowers() throws Exception {
        OrnamentNewUI ui = open();
        // No item is selected when the event arrives.
        OrnamentHelper.getManager().setSelectedItemRaw(null);

        // With nothing selected, this event is expected to open the give-failed alert.
        new OrnamentEventHandler().onOrnamentEvent(1020063, 7, 10000, 0, 1000);
        // Runs whatever the handler posted to the main looper, so the dialog shows.
        shadowOf(Looper.getMainLooper()).idle();

        DialogFragment dialog = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("alert_give_ornament_failed");
        assertTrue(dialog.getDialog().isShowing());
    }

    private static void waitUntil(BooleanSupplier done) throws InterruptedException {
        // Each pass moves the looper clock 20 ms and sleeps 20 ms, for up to 500 passes.
        for (int t = 0; t < 10_000 && !done.getAsBoolean(); t += 20) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertTrue("no answer in 10 s", done.getAsBoolean());
    }

    @Test
    public void theDetailDialogsSendAsAGiftReadsAndOpensTheFriendPicker() throws Exception {
        MasterManager.getMaster().setGoldCoinCount(1000);
        OrnamentNewUI ui = open();
        RecyclerView list = ui.findViewById(R.id.ornament_new_rl_new);
        waitUntil(() -> list.getChildCount() == 1);
        Finger.tap(list.getChildAt(0).findViewById(R.id.item_ornamentitemview));
        DialogFragment detail = (DialogFragment) ui.getSupportFragmentManager().findFragmentByTag("MyOtherDialog");
        ViewGroup send = detail.getDialog().findViewById(R.id.ll_send_gift);
        // The first child of the send row is its label.
        TextView word = (TextView) send.getChildAt(0);
        assertEquals(ui.getString(R.string.l34e_send_gift), word.getText().toString());
        Finger.tap(word);
        // Robolectric records started activities, and the next one should be the friend picker.
        assertEquals(FriendSelectorUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }
}
