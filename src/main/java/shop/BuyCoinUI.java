/*
 * Runs the coin shop screen on MvpActivity with a BuyCoinPresenter made in providePresenter2. The
 * startActivity variants open this class or a subclass such as BuyCoinActUI, and Companion offers
 * the same entry as an object call. The header is set up before the base class handles the
 * inflated content. No extra message handlers are added. A result under AlipayUI.REQUEST_CODE is
 * passed to AlipayPayer.showPayResult.
 */
package shop;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.pengpeng.R;

import common.ui.HandlerRegistryBuilder;
import common.ui.HeaderMode;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.List;

import shop.coin2.BuyCoinPresenter;
import shop.paychannel.AlipayPayer;

/**
 * The coin shop: the wallet header and the coin products, bought through Alipay or WeChat pay.
 * The presenter does the work; the Alipay screen reports its result here.
 */
public class BuyCoinUI extends MvpActivity<BuyCoinPresenter> {

    public static final Companion Companion = new Companion();

    public static void startActivity(Context context) {
        startActivity(context, BuyCoinUI.class);
    }

    static void startActivity(Context context, Class<? extends BuyCoinUI> screen) {
        // A null context starts nothing.
        if (context == null) {
            return;
        }
        Intent intent = new Intent(context, screen);
        // Android needs FLAG_ACTIVITY_NEW_TASK to start an activity from a context that is not an
        // Activity, such as a service or the application.
        if (!(context instanceof Activity)) {
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_buy_coin);
    }

    @Override
    protected void onInflateContentView(View content) {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.NONE);
        getHeader().getTitleView().setText(R.string.gold_coin);
        super.onInflateContentView(content);
    }

    @Override
    protected BuyCoinPresenter providePresenter2() {
        return new BuyCoinPresenter(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        // Adds no handlers of its own and returns the builder's entries unchanged.
        return builder.getEntries();
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The Alipay screen answers request 1001 with the Alipay result status as result code.
        if (requestCode == AlipayUI.REQUEST_CODE) {
            AlipayPayer.showPayResult(this, resultCode);
        }
        // super still runs for every request code, including 1001.
        super.onActivityResult(requestCode, resultCode, data);
    }

    public static final class Companion {
        private Companion() {
        }

        public void start(Context context) {
            BuyCoinUI.startActivity(context);
        }
    }
}
