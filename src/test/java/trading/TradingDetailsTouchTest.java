package trading;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.os.Looper;
import android.widget.TextView;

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
import org.robolectric.annotation.experimental.LazyApplication;

/** A product's offers, opened as the trading list opens them: the header's Sell takes a finger's touch. */
@RunWith(RobolectricTestRunner.class)
@LazyApplication(LazyApplication.LazyLoad.ON)
public class TradingDetailsTouchTest {
    @Test
    public void aTapOnSellOpensTheSaleForm() throws Exception {
        start.Host.install();
        RuntimeEnvironment.getApplication();
        MasterManager.getMaster().setUserId(1000);
        FrameworkUI ui = Robolectric.buildActivity(FrameworkUI.class).setup().get();
        TradingDetailsActivity.Companion.startActivity(ui, 1001);
        Intent intent = shadowOf(ui).getNextStartedActivity();
        ActivityController<TradingDetailsActivity> details = Robolectric.buildActivity(TradingDetailsActivity.class, intent).setup();
        shadowOf(Looper.getMainLooper()).idle();

        TextView sell = details.get().findViewById(R.id.common_header_right_text_btn);
        assertEquals(ui.getString(R.string.vst_string_trading_sell), sell.getText().toString());
        Finger.tap(sell);
        assertEquals(SellActivity.class.getName(), shadowOf(details.get()).getNextStartedActivity().getComponent().getClassName());
        details.pause().stop().destroy();
    }
}
