/*
 * Posted when the PayResult query for a WeChat order times out; it closes the waiting dialog and
 * shows the parameter-failed toast on the activity held by the callback.
 */
package shop.paychannel;

import cn.velmeria.pengpeng.R;

class ParamErrorTask implements Runnable {
    final WechatOrderCallback wxCallback;

    ParamErrorTask(WechatOrderCallback wxCallback){
        this.wxCallback = wxCallback;
    }

    @Override
    public void run() {
        wxCallback.activity.dismissWaitingDialog();
        wxCallback.activity.showToast(R.string.coin_weixin_order_parameter_failed);
    }
}
