/*
 * Runs on the UI thread once a prepay record arrives. It closes the waiting dialog, then either
 * rejects a record that lacks a prepay id or signature, or hands it to WechatPayer to save and
 * send.
 */
package shop.paychannel;

import android.text.TextUtils;

import cn.velmeria.pengpeng.R;

import shop.model.PrepayRecord;

class PrepayCheckTask implements Runnable {
    final PrepayResponseCallback prepayCallback;
    final PrepayRecord prepayRecord;
    PrepayCheckTask(PrepayResponseCallback prepaycb, PrepayRecord prepay){
        prepayCallback = prepaycb;
        prepayRecord = prepay;
    }

    @Override
    public void run() {
        prepayCallback.callback.activity.dismissWaitingDialog();
        // Both fields go into the WeChat request; if either is null or empty, the flow stops with
        // a toast and nothing is saved.
        if (TextUtils.isEmpty(prepayRecord.getPrepayId()) || TextUtils.isEmpty(prepayRecord.getPaySign())) {
            prepayCallback.callback.activity.showToast(R.string.coin_weixin_order_parameter_failed);
            return;
        }
        prepayCallback.callback.wechatPayer.savePrepayAndSend(prepayRecord, prepayCallback.callback.product.getPrice(),prepayCallback.payResult);

    }
}
