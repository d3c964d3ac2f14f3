/*
 * Runs on the UI thread after a failed prepay request: it closes the waiting dialog and shows the
 * WeChat order-failed toast, reaching the activity through the callback chain.
 */
package shop.paychannel;

import cn.velmeria.pengpeng.R;

class OrderFailedTask implements Runnable {
    final PrepayResponseCallback prepayCallback;
    OrderFailedTask(PrepayResponseCallback callback){
        prepayCallback=callback;
    }

    @Override
    public void run() {
        prepayCallback.callback.activity.dismissWaitingDialog();
        prepayCallback.callback.activity.showToast(R.string.coin_weixin_order_failed);
    }
}
