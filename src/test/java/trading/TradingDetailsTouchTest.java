/*
 * Starts the trading details screen the way the home activity would:
 * TradingDetailsActivity.Companion.startActivity leaves an intent in the home activity's queue of
 * started activities, and the screen is built from that intent. One test taps the header's right
 * text button and expects the sell screen to start. The other feeds an offer-list reply while the
 * user has zero coins, taps the row's buy button, and walks the resulting dialog to the coin shop.
 * Each test tears its screen down through pause, stop and destroy.
 */
package trading;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import api.cpp.response.TradingResponse;
import booter.ppcp.RecordingPpcpClient;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;
import common.ui.Finger;
import home.FrameworkUI;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.annotation.experimental.LazyApplication;
import org.robolectric.shadows.ShadowDialog;

import shop.BuyCoinUI;

/** A product's offers, opened as the trading list opens them: the header's Sell and an offer's Buy take a finger's touch. */
@RunWith(RobolectricTestRunner.class)
@Config(shadows = RecordingPpcpClient.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TradingDetailsTouchTest {
    @Test
    public void aTapOnSellOpensTheSaleForm() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        // 1001 is the product id for the screen; here the call only queues an intent, which the
        // next line reads back.
        TradingDetailsActivity.Companion.startActivity(ui, 1001);
        Intent intent = shadowOf(ui).getNextStartedActivity();
        ActivityController<TradingDetailsActivity> details = Robolectric.buildActivity(TradingDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        TextView sell = details.get().findViewById(R.id.common_header_right_text_btn);
        // The header's right button must carry the sell label, so the tap below hits Sell and not
        // another action.
        assertEquals(ui.getString(R.string.vst_string_trading_sell), sell.getText().toString());
        Finger.tap(sell);
        assertEquals(SellActivity.class.getName(), shadowOf(details.get()).getNextStartedActivity().getComponent().getClassName());
        details.pause().stop().destroy();
    }

    @Test
    @GraphicsMode(GraphicsMode.Mode.NATIVE) // the dialog is as wide as its words: their true widths keep its two buttons apart
    public void withTooFewCoinsBuyAsksToBuyCoinsAndGoBuyCoinOpensTheCoinShop() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        // Zero coins is below the 500 price of the offer fed below, and the test expects this to
        // route Buy to the buy-coins dialog instead of the bill.
        MasterManager.getMaster().setGoldCoinCount(0);
        FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        TradingDetailsActivity.Companion.startActivity(ui, 7);
        ActivityController<TradingDetailsActivity> details = Robolectric.buildActivity(TradingDetailsActivity.class,
                shadowOf(ui).getNextStartedActivity()).setup();
        // Result code 0 with one listed offer, fed straight through the response handler as if the
        // server had answered.
        TradingResponse.onQueryTransList(0, "{\"_listType\":0,\"_list\":[{\"_transID\":9,\"_productID\":7,\"_price\":500,\"_userID\":2000}]}");
        RecyclerView offers = details.get().findViewById(R.id.content);
        // Polls at most 250 times with 20 ms sleeps, about five seconds in all, until the recycler
        // has attached its first row.
        for (int t = 0; t < 250 && offers.getChildCount() < 1; t++) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(20);
        }
        View buy = Finger.find(offers.getChildAt(0), ui.getString(R.string.buy_button_buy));
        // Each call removes one queued intent, so this empties the home activity's queue before
        // the buy is tapped.
        while (shadowOf(ui).getNextStartedActivity() != null) {
            // what home asked for as it opened
        }

        Finger.tap(buy);
        // Searches the newest dialog's decor view, where both the Cancel button and the
        // go-buy-coin button must be found.
        View dialog = ShadowDialog.getLatestDialog().getWindow().getDecorView();
        assertNotNull("no Cancel", Finger.find(dialog, ui.getString(R.string.common_cancel)));
        Finger.tap(Finger.find(dialog, ui.getString(R.string.go_buy_coin)));
        assertEquals(BuyCoinUI.class.getName(), shadowOf(details.get()).getNextStartedActivity().getComponent().getClassName());
        details.pause().stop().destroy();
    }
}
