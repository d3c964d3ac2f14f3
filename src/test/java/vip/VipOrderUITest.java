/*
 * Each test boots app state, points the pay host at a LocalHttpServer loaded with a two-offer
 * reply, and opens VipOrderUI. It waits until the offer rows have been added. The server records
 * each request body in requests, and bought scans them for a buy. The coin balance set on the
 * master user, against the 300-coin first offer, decides whether a buy shows the not-enough dialog
 * or the confirmation. await and dialog idle the main looper on every check, because the HTTP
 * answer arrives off the main thread and the dialogs are committed through posted work.
 */
package vip;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.fragment.app.DialogFragment;
import androidx.fragment.app.Fragment;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.app.AppManager;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.pengpeng.R;

import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;

import common.ServerUrls;
import common.ui.BrowserUI;
import common.ui.Finger;
import common.util.StoragePaths;

import java.util.function.BooleanSupplier;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import shop.BuyCoinUI;

/**
 * Buying VIP with coins: the screen shows the pay server's offers; a buy is confirmed only with
 * enough coins, then sent, and the server's answer shows.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class VipOrderUITest {

    /**
     * The first offer, m1 at 300 coins, is marked is_recom; the head shows its 300 price and a buy
     * sends m1. The second has neither description nor is_recom.
     */
    private static final String ORDERS = "{\"code\":0,\"data\":[{\"buy_id\":\"m1\",\"coin\":300,\"title\":\"1 month\","
            + "\"description\":\"d\",\"is_recom\":1},{\"buy_id\":\"m3\",\"coin\":800,\"title\":\"3 months\"}]}";
    private LocalHttpServer server;
    private VipOrderUI ui;

    @Before
    public void setUp() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // As the app's start does (BaseApplication): the coin dialog shows an image.
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        AppManager.startInitAsync();
        // Polls up to 300 times at 100 ms, about 30 seconds, and goes on even if the app hasn't
        // reported started.
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        server = new LocalHttpServer();
        // The pay host is set before the screen is built, as the screen asks for its offers while
        // it is being set up.
        ServerUrls.getHostConfig().setPayHost(server.url());
        MasterManager.resetMaster();
        MasterManager.getMaster().setUserId(100);
        RecordingPpcpClient.clear();
        // The offer reply is loaded before the screen is built, so its first request is answered
        // with ORDERS.
        server.reply(ORDERS);
        ui = Robolectric.buildActivity(VipOrderUI.class).setup().get();
        // The offers come back over HTTP on another thread, so the rows are polled for instead of
        // checked once.
        await(() -> ((LinearLayout) ui.findViewById(R.id.vip_cont_order_month_lay)).getChildCount() > 0);
    }

    @After
    public void tearDown() throws Exception {
        server.close();
        MasterManager.resetMaster();
    }

    /**
     * Each round idles the main looper, then checks; it sleeps 10 ms between rounds and fails with
     * "timed out" once 5 seconds have passed.
     */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            Thread.sleep(10);
        }
    }

    /** The dialog on top, or null. */
    private DialogFragment dialog() {
        shadowOf(Looper.getMainLooper()).idle();
        DialogFragment top = null;
        // The last DialogFragment in the manager's list is taken as the one on top; the idle
        // beforehand applies pending fragment commits.
        for (Fragment f : ui.getSupportFragmentManager().getFragments()) {
            if (f instanceof DialogFragment) {
                top = (DialogFragment) f;
            }
        }
        return top;
    }

    /**
     * Depth-first search for a TextView whose text equals the string exactly; visibility isn't
     * checked, so a hidden view can match.
     */
    private static View find(View view, String text) {
        if (view instanceof TextView && text.equals(((TextView) view).getText().toString())) {
            return view;
        }
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                View found = find(((ViewGroup) view).getChildAt(i), text);
                if (found != null) {
                    return found;
                }
            }
        }
        return null;
    }

    private boolean bought() {
        // op_type 2212 marks a buy request; the first request, the offer query, carries 2211.
        return server.requests.stream().anyMatch(r -> r.contains("\"op_type\":2212"));
    }

    @Test
    public void theScreenShowsThePayServersOffers() {
        // The request body is the failure message, so a failure shows what was sent.
        assertTrue(server.requests.get(0), server.requests.get(0).contains("\"op_type\":2211"));
        assertEquals(2, ((LinearLayout) ui.findViewById(R.id.vip_cont_order_month_lay)).getChildCount());
        assertEquals(View.VISIBLE, ui.findViewById(R.id.vip_order_buy_lay).getVisibility());
        assertEquals(ui.getString(R.string.monthly_package_price, 300),
                ((TextView) ui.findViewById(R.id.vip_order_head_lay_cont)).getText().toString());
    }

    @Test
    public void aTouchedPrivilegeOpensItsHelpPage() {
        Finger.tap(ui.findViewById(R.id.vip_cont_lay));
        Intent next = shadowOf(ui).getNextStartedActivity();
        assertEquals(BrowserUI.class.getName(), next.getComponent().getClassName());
        assertTrue(String.valueOf(next.getExtras()), String.valueOf(next.getExtras()).contains("/help/vip_intoRoom"));
    }

    @Test
    public void tooFewCoinsStopTheBuyAndTheDialogsButtonOpensTheCoinShop() {
        // 299 coins is one short of the 300-coin offer.
        MasterManager.getMaster().setGoldCoinCount(299);
        ui.findViewById(R.id.vip_order_buy_lay).performClick();
        DialogFragment shown = dialog();
        assertNotNull(find(shown.getView(), ui.getString(R.string.chat_room_gold_not_enough)));
        assertTrue(!bought());
        ViewGroup content = shown.getView().findViewById(R.id.custom_content);
        // The custom content stacks a picture as child 0 and the message as child 1; the message's
        // top must be at or below the picture's bottom.
        assertTrue("the message is not under the picture", content.getChildAt(1).getTop() >= content.getChildAt(0).getBottom());

        Finger.tap(shown.getView().findViewById(R.id.dialog_positive_button));
        assertEquals(BuyCoinUI.class.getName(), shadowOf(ui).getNextStartedActivity().getComponent().getClassName());
    }

    @Test
    public void aConfirmedBuyIsSentAndTheServersRefusalShows() throws Exception {
        // Exactly 300 coins for a 300-coin offer gets the confirmation, with no not-enough text,
        // and still sends nothing until confirmed.
        MasterManager.getMaster().setGoldCoinCount(300);
        ui.findViewById(R.id.vip_order_buy_lay).performClick();
        DialogFragment confirm = dialog();
        assertNull(find(confirm.getView(), ui.getString(R.string.chat_room_gold_not_enough)));
        assertTrue(!bought());

        // The refusal code is loaded before confirming, so the buy request's answer is -3.
        server.reply("{\"code\":-3}");
        find(confirm.getView(), ui.getString(R.string.common_confirmation)).performClick();
        await(this::bought);
        String sent = server.requests.stream().filter(r -> r.contains("\"op_type\":2212")).findFirst().get();
        assertTrue(sent, sent.contains("\"buy_id\":\"m1\""));
        // The refusal -3 shows as a new dialog carrying the not-enough text.
        await(() -> dialog() != null && find(dialog().getView(), ui.getString(R.string.chat_room_gold_not_enough)) != null);
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE)
    public void theBuyConfirmsButtonsReadInsideItsBoxAndTheConfirmBuys() throws Exception {
        MasterManager.getMaster().setGoldCoinCount(300);
        ui.findViewById(R.id.vip_order_buy_lay).performClick();
        ViewGroup row = dialog().getView().findViewById(R.id.button_layout);
        for (int id : new int[] {R.id.dialog_negative_button, R.id.dialog_positive_button}) {
            View button = row.findViewById(id);
            // Each button must lie within 0 and the row's width.
            assertTrue("a button runs out of its box", button.getLeft() >= 0 && button.getRight() <= row.getWidth());
        }
        server.reply("{\"code\":-3}");
        Finger.tap(row.findViewById(R.id.dialog_positive_button));
        await(this::bought);
    }
}
