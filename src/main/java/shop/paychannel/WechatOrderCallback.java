/*
 * First step of the WeChat flow after WechatPayer.pay. It receives the PayResult from CoinManager
 * and, unless the code is -1, requests a prepay order whose answer goes to PrepayResponseCallback.
 * It keeps the payer, activity and product, which the later tasks reach through it.
 */
package shop.paychannel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

import app.webapi.ShopApi;

import shop.model.PayResult;
import shop.model.ProductInfo;

class WechatOrderCallback implements Callback<PayResult> {
    final WechatPayer wechatPayer;
    final BaseActivity2 activity;
    final ProductInfo product;

    WechatOrderCallback(WechatPayer wechat, BaseActivity2 base, ProductInfo productInfo) {
        this.wechatPayer = wechat;
        this.activity = base;
        this.product = productInfo;
    }

    @Override
    public void onCallback(int requestId, int code, PayResult result) {
        // A code of -1 means no usable PayResult; the flow then ends with the parameter-failed
        // toast, the same outcome as a timeout.
        if (code != -1) {    //生成微信订单
            ShopApi.requestPrepay(MasterManager.getMasterId(), product.getProductName(),
                    1, new PrepayResponseCallback(this,result));    //获取预订单
        } else {
            // Unlike onTimeout, this runs directly instead of being posted to the UI thread.
            activity.dismissWaitingDialog();
            activity.showToast(R.string.coin_weixin_order_parameter_failed);
        }
    }

    @Override
    public void onTimeout(int requestId) {
        Dispatcher.runOnUiThread(new ParamErrorTask(this));
    }


}
