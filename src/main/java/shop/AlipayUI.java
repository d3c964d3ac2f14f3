/*
 * Opens the Alipay client for one order and returns Alipay's status as this screen's result code.
 * startAlipayForResult packs the trade number, price and signed order string into the intent.
 * onCreate shows the layout and logs the order, then either finishes at once or runs PayTask.payV2
 * on a common worker thread. The result map's resultStatus is turned into an int by parseStatus,
 * then set as the result on the UI thread just before finishing. The caller reads that status in
 * onActivityResult under the request code it passed.
 */
package shop;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;

import com.alipay.sdk.app.PayTask;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.log.LogUtil;
import common.ui.BaseActivity2;

import java.util.Map;

/**
 * Hands a signed Alipay order to the Alipay client and returns its result status (9000 paid,
 * 8000 processing, 4000 failed, 6001 cancelled, 6002 network error) as the result code.
 */
public class AlipayUI extends BaseActivity2 {
    /**
     * BuyCoinUI only shows a payment result for this request code, so a caller that wants that
     * must pass it as requestCode.
     */
    public static final int REQUEST_CODE = 1001;

    private static final String EXTRA_TRADE_NO = "trade_no";
    private static final String EXTRA_PRICE = "price";
    private static final String EXTRA_ORDER_INFO = "order_info";

    public static void startAlipayForResult(Activity activity, String tradeNo, double price, String orderInfo, int requestCode) {
        Intent intent = new Intent(activity, AlipayUI.class);
        intent.putExtra(EXTRA_TRADE_NO, tradeNo);
        intent.putExtra(EXTRA_PRICE, price);
        intent.putExtra(EXTRA_ORDER_INFO, orderInfo);
        activity.startActivityForResult(intent, requestCode);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_alipay);
        final String orderInfo = getIntent().getStringExtra(EXTRA_ORDER_INFO);
        LogUtil.d4("alipay order " + getIntent().getStringExtra(EXTRA_TRADE_NO) + " price " + getIntent().getDoubleExtra(EXTRA_PRICE, 0));
        // A missing or empty order string ends with 4000 without ever calling Alipay.
        if (TextUtils.isEmpty(orderInfo)) {
            finishWithStatus(4000);
            return;
        }
        // The Alipay call blocks until the user leaves the Alipay pages, so it runs off the UI thread.
        Dispatcher.runOnCommonThread(() -> {
            Map<String, String> result = new PayTask(AlipayUI.this).payV2(orderInfo, true);
            // A null map or an absent resultStatus reaches parseStatus as null and so also becomes
            // 4000.
            int status = parseStatus(result == null ? null : result.get("resultStatus"));
            // setResult and finish are activity calls, so they are posted back to the UI thread.
            Dispatcher.runOnUiThread(() -> finishWithStatus(status));
        });
    }

    /**
     * Integer.parseInt throws NumberFormatException for null as well as for non-numbers, so "6001"
     * gives 6001 while null or "abc" gives 4000.
     */
    static int parseStatus(String resultStatus) {
        try {
            return Integer.parseInt(resultStatus);
        } catch (NumberFormatException e) {
            return 4000;
        }
    }

    /**
     * The result is set before finish so it is delivered with the closing activity.
     */
    private void finishWithStatus(int status) {
        setResult(status);
        finish();
    }

    /**
     * This screen handles no messages.
     */
    @Override
    protected boolean handleMessage(Message msg) {
        return false;
    }
}
