package login.oauth;

import cn.velmeria.pengpeng.wxapi.WXAPI;

import com.tencent.mm.opensdk.modelbase.BaseReq;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.openapi.IWXAPIEventHandler;

/**
 * WeChat sign-in through the WeChat SDK: WeChat asks the user, and its answer, handed to onResp,
 * carries the code that goes on as the account. Without a usable WeChat the sign-in fails at once.
 */
public final class WechatLogin implements IWXAPIEventHandler {
    private static final WechatLogin INSTANCE = new WechatLogin();
    private LoginCallback callback;

    private WechatLogin() {
    }

    public static WechatLogin getInstance() {
        return INSTANCE;
    }

    public void login(LoginCallback callback) {
        this.callback = callback;
        SendAuth.Req req = new SendAuth.Req();
        req.scope = "snsapi_userinfo";
        if (!WXAPI.isUsable() || !WXAPI.getInstance().sendReq(req)) {
            callback.onFailure();
        }
    }

    @Override
    public void onReq(BaseReq req) {
    }

    @Override
    public void onResp(BaseResp resp) {
        if (!(resp instanceof SendAuth.Resp) || callback == null) {
            return;
        }
        if (resp.errCode == BaseResp.ErrCode.ERR_OK) {
            callback.onSuccess(((SendAuth.Resp) resp).code);
        } else if (resp.errCode == BaseResp.ErrCode.ERR_USER_CANCEL) {
            callback.onCancel();
        } else {
            callback.onFailure();
        }
    }
}
