/*
 * Starts WeChat payments and builds the signed request for the WeChat app. pay() checks that
 * WeChat is installed and recent enough, shows a waiting dialog and asks CoinManager for a
 * PayResult. WechatOrderCallback, PrepayResponseCallback and PrepayCheckTask then carry the flow
 * until savePrepayAndSend stores the order and sends the request. The IWXAPI instance is fetched
 * once in the constructor and reused.
 */
package shop.paychannel;

import android.os.Handler;
import android.os.Message;

import cn.velmeria.common.torvedor.db.DatabaseManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;
import cn.velmeria.pengpeng.wxapi.WXAPI;

import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;

import common.cache.Pair2;
import common.log.LogUtil;
import common.ui.BaseActivity2;

import database.FunctionDb;
import database.cache.UnfinishedOrderTable;

import java.util.ArrayList;
import java.util.List;

import shop.coin.CoinManager;
import shop.model.PayResult;
import shop.model.PrepayRecord;
import shop.model.ProductInfo;

public class WechatPayer extends Handler implements PayProvider {
    private IWXAPI wxApi;
    public WechatPayer(){
        initApi();
    }

    /**
     * The order is saved as unfinished on a common thread so UnfinishedOrderManager can re-query
     * it later, while the request is sent right away; the two steps are not ordered against each
     * other.
     */
    final void savePrepayAndSend( PrepayRecord prepay, double price, PayResult payResult) {
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                DatabaseManager.getDataTable(FunctionDb.class, UnfinishedOrderTable.class).saveOrder(prepay.toOrderInfo());
            }
        });
        sendWxRequest(prepay,payResult);
    }

     private void sendWxRequest(PrepayRecord prepay, PayResult payResult){
        PayReq req = new PayReq();
        req.appId = "YOUR_WECHAT_APP_ID";
        // partnerId and the signing key both come from the PayResult fetched at the start of
        // pay().
        req.partnerId = payResult.getPartnerId();
        req.prepayId = prepay.getPrepayId();
        // packageValue is the literal "Sign=" followed by the server's pay signature.
        req.packageValue = "Sign=" + prepay.getPaySign();
        req.nonceStr = ShopSignUtil.randomNonce();
        req.timeStamp = String.valueOf(ShopSignUtil.currentTimeSeconds());
        req.extData = prepay.getExtData();


        // Listed in ascending key order; because buildSign does not sort, this order is the one
        // that gets signed.
        List<Pair2<String,String>> signParams = new ArrayList<>();

        signParams.add(new Pair2("appid", req.appId));
        signParams.add(new Pair2("noncestr", req.nonceStr));
        signParams.add(new Pair2("package", req.packageValue));
        signParams.add(new Pair2("partnerid", req.partnerId));
        signParams.add(new Pair2("prepayid", req.prepayId));
        signParams.add(new Pair2("timestamp", req.timeStamp));

        // The signature covers exactly the six fields above; extData is sent but not signed.
        req.sign = ShopSignUtil.buildSign(signParams,payResult.getSignKey());

        LogUtil.d4("sendWxReq req= "+req.toString());

        wxApi.sendReq(req);

    }

    @Override
    public void pay(final BaseActivity2 activity, ProductInfo product) {
        // Both checks return before the waiting dialog is shown, so a failure here leaves no
        // dialog to close.
        if (!wxApi.isWXAppInstalled()) {
            activity.showToast(R.string.share_toast_not_installed_wechat);
            return;
        }

        // 检测微信版本号
        int wxVersion = wxApi.getWXAppSupportAPI();
        // Versions below this minimum stop the flow with the unsupported toast.
        if (wxVersion < 0x21020001) {
            activity.showToast(R.string.share_toast_wechat_unsupport);
            return;
        }

        // This dialog has no timeout. It is closed on every outcome: timeout, a -1 code, a failed
        // prepay request, or the prepay check.
        activity.showWaitingDialogWithoutTimeout(R.string.coin_order_creating); //无响应时间

        CoinManager.queryPayResult(new WechatOrderCallback(this,activity,product));
    }



    public void initApi(){
        wxApi=WXAPI.getInstance();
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
