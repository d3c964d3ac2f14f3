/*
 * Receives the server's prepay answer for a WeChat order and moves the next step to the UI thread.
 * A failed response runs OrderFailedTask; a successful one runs PrepayCheckTask with the record.
 * It also carries the PayResult from the first step, which is needed later for signing.
 */
package shop.paychannel;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import app.webapi.ApiResult;
import app.webapi.ResultCallback;

import shop.model.PayResult;
import shop.model.PrepayRecord;

class PrepayResponseCallback implements ResultCallback<PrepayRecord> {

    final WechatOrderCallback callback;
    final PayResult payResult;
    PrepayResponseCallback(WechatOrderCallback wxCallback,PayResult result ){
        callback = wxCallback;
        payResult = result;
    }

    @Override
    public void onResult(ApiResult<PrepayRecord> result) {
        if (!result.isSuccess()) {

            Dispatcher.runOnUiThread(new OrderFailedTask(this));
            return;
        }
        final PrepayRecord prepay = result.getResult();

        Dispatcher.runOnUiThread(new PrepayCheckTask(this, prepay));
    }

}
