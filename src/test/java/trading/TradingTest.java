/*
 * Drives the trading view models and screens without a server. Requests land in
 * RecordingPpcpClient, and the tests read back its recorded names and JSON bodies; replies are fed
 * in by calling TradingResponse's handlers directly. The view models work off the main thread, so
 * tests wait with await, which keeps idling the main looper until a condition holds or five
 * seconds pass. setUp signs each test in as a fresh user id and clears the recorded requests, and
 * the master is reset after each test. The price lookup goes to a LocalHttpServer whose URL is set
 * as the web host.
 */
package trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.content.Intent;
import android.os.Looper;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.RecyclerView;

import api.cpp.response.TradingResponse;

import app.AppState;
import app.webapi.LocalHttpServer;

import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import common.LiveDataHub;
import common.ServerUrls;
import common.util.StoragePaths;

import java.time.Duration;
import java.util.List;
import java.util.concurrent.atomic.AtomicReference;
import java.util.function.BooleanSupplier;

import org.json.JSONObject;
import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowToast;

import gift.model.GiftLocker;

import trading.model.TransClassifies;
import trading.model.TransItem;

/**
 * The trade: selling an item, buying one (behind the coin check), the lists of offers and of
 * one's own sales, and the product types with the prices the web server gives.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = RecordingPpcpClient.class)
public class TradingTest {

    /** Each test signs in as another user: a reply's transaction is keyed by the user's id. */
    private static int nextUser = 100;
    /**
     * The test application, fetched again in each setUp and used both to build view models and to
     * look up strings.
     */
    private Application app;
    /**
     * The id signed in for the current test: 101 in the first test that runs, 102 in the next, and
     * so on.
     */
    private int user;

    @Before
    public void setUp() {
        app = RuntimeEnvironment.getApplication();
        // Starts the app-wide state and utilities on this test's application before any view model
        // is built.
        AppState.init(app);
        AppUtils.initialize(app);
        // Starts from a blank master so that coins or ids set by an earlier test don't carry over.
        MasterManager.resetMaster();
        user = ++nextUser;
        MasterManager.getMaster().setUserId(user);
        // Empties the recorded requests, so counts and last() only see what this test sends.
        RecordingPpcpClient.clear();
    }

    @After
    public void tearDown() {
        MasterManager.resetMaster();
    }

    /** Runs the main looper until the condition holds (the view models work on other threads). */
    private static void await(BooleanSupplier condition) throws InterruptedException {
        // Five-second deadline; the condition is checked right after each idle, so a condition
        // that already holds returns after a single idle.
        long end = System.currentTimeMillis() + 5000;
        while (true) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                throw new AssertionError("timed out");
            }
            // The short sleep gives worker threads time to post their results before the next
            // idle.
            Thread.sleep(10);
        }
    }

    private static void awaitRequest(String name, int count) throws InterruptedException {
        // Counts the recorded requests with this name, so a count of 2 waits for a second send of
        // the same request.
        await(() -> RecordingPpcpClient.names.stream().filter(name::equals).count() >= count);
    }

    private String toast(int resId) {
        return app.getString(resId);
    }

    /**
     * observeForever needs no lifecycle owner, so the observer stays attached for the rest of the
     * test; the reference holds the latest value and is null until the first one arrives.
     */
    private static <T> AtomicReference<T> observe(LiveData<T> data) {
        AtomicReference<T> value = new AtomicReference<>();
        data.observeForever(value::set);
        return value;
    }

    @Test
    public void sellingSendsTheOfferAndReportsTheServersAnswer() throws Exception {
        SellViewModel vm = new SellViewModel(app);
        vm.sellTransItem(7, 3, 500);
        awaitRequest("sellTransItem", 1);
        // last returns the JSON body of the newest request with that name; the keys checked are
        // the protocol's field names.
        JSONObject sent = RecordingPpcpClient.last("sellTransItem");
        assertEquals(user, sent.getInt("_userId"));
        assertEquals(7, sent.getInt("_productID"));
        assertEquals(3, sent.getInt("_productCnt"));
        assertEquals(500, sent.getInt("_price"));

        // Result 0 with the created transaction as the answer, which must end in the success
        // toast.
        TradingResponse.onSellTransItem(0, "{\"_transID\":9,\"_productID\":7,\"_productCnt\":3,\"_price\":500}");
        await(() -> toast(R.string.vst_string_trading_sell_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void aRefusedSaleOrAnIncompleteOneIsNotASuccess() throws Exception {
        SellViewModel vm = new SellViewModel(app);
        // The test expects a count of 0 not to be sent, and the two equal sales after it to
        // produce just one request, as the final size check asserts.
        vm.sellTransItem(7, 0, 500);
        vm.sellTransItem(7, 3, 500);
        vm.sellTransItem(7, 3, 500);
        awaitRequest("sellTransItem", 1);
        // A nonzero result with an empty body must show the failure toast.
        TradingResponse.onSellTransItem(1020063, "{}");
        await(() -> toast(R.string.vst_string_trading_sell_fail).equals(ShadowToast.getTextOfLatestToast()));
        assertEquals(1, RecordingPpcpClient.names.size());
    }

    @Test
    public void buyingIsOfferedOnlyWithEnoughCoins() {
        TradingDetailsViewModel vm = new TradingDetailsViewModel(app);
        AtomicReference<TransItem> bill = observe(vm.getBillStatus());
        // The coin counts 499 and 500 below bracket the point at which the bill is posted for this
        // item.
        TransItem item = new TransItem(9, 200, 7, 3, 500, 0, 0, 200, 0);

        MasterManager.getMaster().setGoldCoinCount(499);
        // Calls the click handler directly with a null view; with 499 coins the bill live data
        // must stay null.
        vm.onBuyClickListener(item).onSingleClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        assertNull(bill.get());

        MasterManager.getMaster().setGoldCoinCount(500);
        vm.onBuyClickListener(item).onSingleClick(null);
        shadowOf(Looper.getMainLooper()).idle();
        // At 500 coins the same item is posted as the bill, yet nothing is sent, because the buy
        // itself waits for buyTransItem.
        assertEquals(item, bill.get());
        assertTrue(RecordingPpcpClient.names.isEmpty());
    }

    @Test
    public void aConfirmedBuySendsTheTradeAndTellsWhyItFailed() throws Exception {
        TradingDetailsViewModel vm = new TradingDetailsViewModel(app);
        vm.buyTransItem(9);
        awaitRequest("buyTransItem", 1);
        assertEquals(9, RecordingPpcpClient.last("buyTransItem").getLong("_transID"));

        // A nonzero result; the test expects it to surface as the not-enough-gold message.
        TradingResponse.onBuyTransItem(1020017, "{}");
        await(() -> toast(R.string.vst_string_farm_store_gold_not_enough).equals(ShadowToast.getTextOfLatestToast()));
        // After the buy the offers are asked for again.
        awaitRequest("queryTransList", 1);
    }

    @Test
    public void theOffersOfAProductAreListed() throws Exception {
        TradingDetailsViewModel vm = new TradingDetailsViewModel(app);
        AtomicReference<List<TransItem>> list = observe(vm.getTransList());
        vm.setProductID(7);
        vm.fetchTransList();
        awaitRequest("queryTransList", 1);
        JSONObject sent = RecordingPpcpClient.last("queryTransList");
        // List type 0 asks for one product's offers; the user's own sales use list type 1, as the
        // test below checks.
        assertEquals(0, sent.getInt("_listType"));
        assertEquals(7, sent.getInt("_productID"));

        TradingResponse.onQueryTransList(0, "{\"_listType\":0,\"_list\":[{\"_transID\":9,\"_productID\":7,\"_price\":500}]}");
        await(() -> list.get() != null);
        assertEquals(500, list.get().get(0).getPrice());
    }

    @Test
    public void mySalesAreListedAndCancelled() throws Exception {
        TradingDetailsMineViewModel vm = new TradingDetailsMineViewModel(app);
        AtomicReference<List<TransItem>> list = observe(vm.getTransList());
        vm.fetchTransList();
        awaitRequest("queryTransList", 1);
        // The own-sales list is requested with list type 1.
        assertEquals(1, RecordingPpcpClient.last("queryTransList").getInt("_listType"));
        TradingResponse.onQueryTransList(0, "{\"_listType\":1,\"_list\":[{\"_transID\":9,\"_productID\":7}]}");
        await(() -> list.get() != null);
        assertEquals(9L, list.get().get(0).getTransID());

        // The cancel sends transaction id 9, taken from the listed row, and a zero-result reply
        // must show the cancel toast.
        vm.cancelSellTransItem(9);
        awaitRequest("cancelSellTransItem", 1);
        assertEquals(9, RecordingPpcpClient.last("cancelSellTransItem").getLong("_transID"));
        TradingResponse.onCancelSellTransItem(0, "{\"_transID\":9}");
        await(() -> toast(R.string.vst_string_trading_sell_cancel_success).equals(ShadowToast.getTextOfLatestToast()));
    }

    @Test
    public void productTypesGetTheirPricesFromTheWebServer() throws Exception {
        try (LocalHttpServer server = new LocalHttpServer()) {
            // Points the web host at the local server so the price lookup reaches it.
            ServerUrls.getHostConfig().setWsHost(server.url());
            // The queued reply prices only product 7, at 450.
            server.reply("{\"code\":0,\"list\":[{\"product_id\":7,\"product_price\":450}]}");
            TradingClassifiesViewModel vm = new TradingClassifiesViewModel(app);
            AtomicReference<List<TransClassifies>> list = observe(vm.getTransList());
            vm.fetchTransList();
            awaitRequest("queryTransProductTypeList", 1);

            // Two product types, but only 7 has a price in the web reply, so 8 must read 0.
            TradingResponse.onQueryTransProductTypeList(0, "{\"_list\":[{\"_productID\":7,\"_productCnt\":2},"
                    + "{\"_productID\":8,\"_productCnt\":1}]}");
            await(() -> list.get() != null);
            assertEquals(450, list.get().get(0).getProduct_price());
            assertEquals(0, list.get().get(1).getProduct_price());
            // The first request the server received; its query is the JSON after the first '=',
            // holding user_id and product_ids in list order.
            String sent = server.requests.get(0);
            assertTrue(sent, sent.startsWith("/farm/sold_product_info?json="));
            JSONObject query = new JSONObject(sent.substring(sent.indexOf('=') + 1));
            assertEquals(user, query.getInt("user_id"));
            assertEquals("[7,8]", query.getJSONArray("product_ids").toString());
        }
    }

    @Test
    public void theServersOffersAreListedOnTheProductsScreen() throws Exception {
        // As the app's start does (BaseApplication): the rows show pictures.
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // The product id travels as the productID extra, which the screen uses to ask for its
        // offers.
        TradingDetailsActivity ui = Robolectric.buildActivity(TradingDetailsActivity.class,
                new Intent(app, TradingDetailsActivity.class).putExtra("productID", 7)).setup().get();
        awaitRequest("queryTransList", 1);
        TradingResponse.onQueryTransList(0, "{\"_listType\":0,\"_list\":[{\"_transID\":9,\"_productID\":7,\"_price\":500},"
                + "{\"_transID\":10,\"_productID\":7,\"_price\":200}]}");
        RecyclerView offers = ui.findViewById(R.id.content);
        // Each round both idles and advances the looper clock by 20 ms, up to 250 rounds, until
        // both rows are attached.
        for (int t = 0; t < 250 && offers.getChildCount() < 2; t++) {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(20));
            Thread.sleep(20);
        }
        assertEquals(2, offers.getChildCount());
        // A positive height shows the row was measured and laid out, not only added.
        assertTrue(offers.getChildAt(0).getHeight() > 0);
    }

    /**
     * Idles first so committed fragment transactions show up, then counts the fragments tagged
     * ConfirmDialog.
     */
    private static long confirmDialogs(SellActivity ui) {
        shadowOf(Looper.getMainLooper()).idle();
        return ui.getSupportFragmentManager().getFragments().stream().filter(f -> "ConfirmDialog".equals(f.getTag())).count();
    }

    @Test
    public void theSaleIsConfirmedOnceNotAgainWhenTheScreenComesBackOrIsRebuilt() {
        ActivityController<SellActivity> sell = Robolectric.buildActivity(SellActivity.class).setup();
        SellViewModel vm = new ViewModelProvider(sell.get()).get(SellViewModel.class);
        // Picks a product first so the sell click below has something to confirm.
        vm.setChosenProduct(new GiftLocker(1, 7, 3, 0));
        vm.getOnSellClickListener().onSingleClick(null);
        assertEquals(1, confirmDialogs(sell.get()));

        // Away longer than the 5 s for which the view model's live data keeps its flow collected.
        sell.pause().stop();
        // Ten seconds of looper time pass while the screen is stopped, well past that window.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(10));
        sell.start().resume();
        assertEquals(1, confirmDialogs(sell.get()));

        // Recreating restores the dialog fragment from saved state, so a count of 1 also means the
        // click's event was not delivered again.
        sell.recreate();
        assertEquals(1, confirmDialogs(sell.get()));
    }

    @Test
    public void anOfferTakenBackLeavesTheProductsScreen() throws Exception {
        // Resets the hub so its channels start empty for this test.
        LiveDataHub.reset();
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        TradingDetailsActivity ui = Robolectric.buildActivity(TradingDetailsActivity.class,
                new Intent(app, TradingDetailsActivity.class).putExtra("productID", 7)).setup().get();
        awaitRequest("queryTransList", 1);
        TradingResponse.onQueryTransList(0, "{\"_listType\":0,\"_list\":[{\"_transID\":9,\"_productID\":7,\"_price\":500},"
                + "{\"_transID\":10,\"_productID\":7,\"_price\":200}]}");
        RecyclerView offers = ui.findViewById(R.id.content);
        // Waits on the adapter's item count rather than attached children, so no layout pass is
        // needed.
        await(() -> offers.getAdapter().getItemCount() == 2);

        // Posting transaction id 9 on the delete channel must remove that offer and leave only 10.
        LiveDataHub.getInstance().getChannel("deleteSellTransItemBus").setValue(9L);
        await(() -> offers.getAdapter().getItemCount() == 1);
        assertEquals(10L, ((TradingDetailsAdapter) offers.getAdapter()).getData().get(0).getTransID());
    }

    @Test
    public void cancellingTheSaleOfAGiftMissingFromTheCacheKeepsMySalesOpen() throws Exception {
        // What the app's crash handler would get: the screen's observers run in coroutines.
        AtomicReference<Throwable> crash = new AtomicReference<>();
        // Keeps anything this thread throws out of the observers, so the null check at the end can
        // see it.
        Thread.currentThread().setUncaughtExceptionHandler((t, e) -> crash.set(e));
        try {
            TradingDetailsMineActivity ui = Robolectric.buildActivity(TradingDetailsMineActivity.class).setup().get();
            awaitRequest("queryTransList", 1);
            TradingResponse.onQueryTransList(0, "{\"_listType\":1,\"_list\":[{\"_transID\":9,\"_productID\":7,\"_productCnt\":2}]}");
            // Takes the view model from the screen's own provider, so the cancel reaches the
            // observers the screen set up.
            new ViewModelProvider(ui).get(TradingDetailsMineViewModel.class).cancelSellTransItem(9);
            awaitRequest("cancelSellTransItem", 1);
            // The cancelled sale names product 7 with a count of 2.
            TradingResponse.onCancelSellTransItem(0, "{\"_transID\":9,\"_productID\":7,\"_productCnt\":2}");
            // The list is asked for again after the screen has noted the cancel.
            awaitRequest("queryTransList", 2);
            shadowOf(Looper.getMainLooper()).idle();
            assertNull(crash.get());
        } finally {
            // Clears the handler so later tests on this thread fall back to the default behaviour.
            Thread.currentThread().setUncaughtExceptionHandler(null);
        }
    }
}
