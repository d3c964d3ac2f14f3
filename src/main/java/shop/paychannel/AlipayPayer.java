/*
 * Runs an Alipay purchase and then confirms it with the shop server. pay() first gets a PayResult
 * from CoinManager, then creates a server order whose number is kept in the static tradeNo, then
 * launches the Alipay screen. The client result code later comes back through handleResultCode,
 * which for 9000 polls the server order state using that same tradeNo. On state 6 polling repeats
 * every 3 seconds, and the waiting dialog stays up until a final state arrives or the retries run
 * out. Because tradeNo and retryCount are static, only one payment flow is tracked at a time.
 */
package shop.paychannel;

import android.app.Activity;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;

import androidx.fragment.app.FragmentActivity;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.log.LogUtil;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.widget.dialog.AlertDialog2;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;
import app.webapi.ShopApi;

import shop.AlipayUI;
import shop.coin.CoinManager;
import shop.model.PayResult;
import shop.model.ProductInfo;
import shop.pay.OrderInfoBuilder;

public class AlipayPayer extends Handler implements PayProvider{
    private String logTag = "Alipay";
    /**
     * Set by the order-creation callback in pay() and read by every later status query; a second
     * pay() overwrites it.
     */
    private static String tradeNo;//保存订单号，用于查询
    /**
     * Counts the polls that returned state 6; it is reset when a query run starts and when the
     * retries run out.
     */
    private static int retryCount = 0;  //当前支付查询次数

    /**
     * Shorthand for the recharge flow: requestCode -1 selects the recharging dialog text and, on
     * success, clears the first-buy flag.
     */
    public static void showPayResult(BaseActivity2 activity, int resultStatus) {
        handleResultCode(activity, resultStatus, -1);
    }

    public static void handleResultCode(BaseActivity2 activity, int resultStatus, int requestCode) {
        // Only 9000 leads to a server check. 6001 is a user cancel and only shows a toast. Every
        // other code, including unknown ones, shows an error dialog with a matching message.
        switch (resultStatus) {
            case 9000:
                AlipayPayer.startQuery(activity, requestCode);     //查询订单状态，检查是否充值成功
                break;
            case 8000:
                AlipayPayer.showErrorDialog(activity, R.string.coin_alipay_order_processing);    //支付结果确认中
                break;
            case 4000:
                AlipayPayer.showErrorDialog(activity, R.string.coin_alipay_order_failed);    //订单支付失败
                break;
            case 6001:    //用户中途取消
                ToastUtil.showToast(R.string.payment_cancel);    //用户已取消支付
                break;
            case 6002:
                AlipayPayer.showErrorDialog(activity, R.string.coin_alipay_order_network_error);
                break;
            default:
                AlipayPayer.showErrorDialog(activity, R.string.coin_buy_failed);//其他错误码，都是失败
                break;
        }
    }

    private static void startQuery(BaseActivity2 activity, int requestCode) {
        // queryAlipayResult closes the waiting dialog opened here once a final state arrives.
        activity.showWaitingDialog(requestCode == -1 ? R.string.coin_recharging : R.string.common_loading_data);
        AlipayPayer.queryAlipayResult(activity, requestCode);
        AlipayPayer.retryCount = 0;
    }

    private static void queryAlipayResult(final BaseActivity2 activity, final int requestCode) {
        // Asks the server for the state of the order in tradeNo and handles the answer on the UI
        // thread, because it updates dialogs and toasts.
        ShopApi.queryOrderState(MasterManager.getMasterId(), 0, 1, tradeNo, new ResultCallback<Integer>() {

            @Override
            public void onResult(final ApiResult<Integer> result) {
                final int resultCode = result.getResult();
                Dispatcher.runOnUiThread(() -> {
                    boolean dismissDialog = true;
                    switch (resultCode) {

                        // State 6 means keep polling. The test is retryCount <= 3, so four delayed
                        // retries follow the first query before the dialog closes without any
                        // message. Example: five answers of 6 schedule retries at counts 0, 1, 2
                        // and 3, and the fifth answer resets the counter and ends the run.
                        case 6:
                            dismissDialog = false;
                            if (retryCount <= 3) {
                                Dispatcher.delayRunOnUiThread(() -> AlipayPayer.queryAlipayResult(activity, requestCode), 3000);    //3秒循环查询
                                retryCount++;
                                LogUtil.e3("queryAlipayResultExec retry=>" + retryCount + ",max=>3");
                            } else {
                                retryCount = 0;
                                dismissDialog = true;
                            }
                            break;
                        // States 3, 4, 5 and 7 all count as paid: a success toast and a broadcast
                        // are sent. The first-buy flag is cleared only for the recharge flow
                        // (requestCode -1).
                        case 3:
                        case 4:
                        case 5:
                        case 7:

                            ToastUtil.showToast(R.string.payment_success);    //支付成功
                            MessageProxy.sendEmptyMessage(40090029);
                            if (requestCode == -1)
                                UserSettings.setHasFirstBuy(0);
                            break;
                        default:

                            // Any other state, including unknown ones, is treated as a failed
                            // purchase.
                            showErrorDialog(activity, R.string.coin_buy_failed);    //支付失败
                            break;
                    }
                    // Skipped while a retry is pending, so the dialog stays up between polls.
                    if (dismissDialog)
                        activity.dismissWaitingDialog();
                });
            }

        });
    }

    private static void showErrorDialog(Activity activity, int textId) {
        // The dialog is shown only on a running FragmentActivity; otherwise the error is dropped
        // without notice.
        if (activity instanceof FragmentActivity && ActivityHelper.isActivityRunning(activity)) {
            AlertDialog2.AlertDialogBuilder ab = new AlertDialog2.AlertDialogBuilder();
            ab.setTitleRes(textId);
            ab.setPositiveButtonRes(R.string.common_ok, null);
            AlertDialog2 dialog = ab.build(false);
            dialog.showSafely((FragmentActivity) activity, "alert_for_alipay");
        }
    }


    @Override
    public void pay(final BaseActivity2 activity, final ProductInfo product) {

        // This dialog is closed on every path below: a -1 PayResult code, a timeout, or the
        // arrival of the order number.
        activity.showWaitingDialog(R.string.coin_order_creating);
        //发起支付宝支付请求

        CoinManager.queryPayResult(new cn.velmeria.common.torvedor.base.model.Callback<PayResult>() {
            @Override
            public void onCallback(int callbackId, final int resultCode, final PayResult payResult) {
                // A code of -1 from queryPayResult means no usable PayResult; any other code
                // proceeds to order creation.
                if (resultCode != -1) {    //生成支付宝订单

                    ShopApi.createOrder(MasterManager.getMasterId(), 0, product.getProductName(),
                            1, 1, new ResultCallback<String>() {
                                @Override
                                public void onResult(ApiResult<String> result) {
                                    // Stored before switching to the UI thread so the later status
                                    // query started from handleResultCode can use it.
                                    AlipayPayer.tradeNo = result.getResult();
                                    activity.runOnUiThread(new Runnable() {
                                        @Override
                                        public void run() {
                                            activity.dismissWaitingDialog();
                                            // A null or empty order number aborts with an error
                                            // dialog instead of launching Alipay.
                                            if (TextUtils.isEmpty(AlipayPayer.tradeNo)) {
                                                AlipayPayer.showErrorDialog(activity, R.string.coin_buy_failed);    //支付失败
                                            } else {
                                                // The payment parameters combine the master id, the
                                                // product, the order number and the PayResult from
                                                // the first step; 1001 is the request code handed to
                                                // AlipayUI.
                                                String ext = OrderInfoBuilder.buildPayParams(MasterManager.getMasterId(), product, AlipayPayer.tradeNo, payResult);
                                                LogUtil.d3(logTag, "支付宝订单：：" + ext);
                                                AlipayUI.startAlipayForResult(activity, AlipayPayer.tradeNo, product.getPrice(), ext, 1001);
                                            }
                                        }
                                    });
                                }
                            });
                } else {
                    activity.dismissWaitingDialog();
                    AlipayPayer.showErrorDialog(activity, R.string.coin_buy_failed);    //查询PayResult出错
                }
            }

            @Override
            public void onTimeout(int callbackId) {
                Dispatcher.runOnUiThread(new Runnable() {

                    @Override
                    public void run() {
                        activity.dismissWaitingDialog();
                        AlipayPayer.showErrorDialog(activity, R.string.coin_buy_failed);
                    }

                });
            }

        });
    }

    @Override
    public void handleMessage(Message msg) {
        LogUtil.d4("handleMessage msg.what= "+msg.what);
        switch (msg.what) {

            default:
                break;
        }
    }

}
