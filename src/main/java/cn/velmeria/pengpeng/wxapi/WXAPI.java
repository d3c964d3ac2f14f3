package cn.velmeria.pengpeng.wxapi;

import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import app.AppState;

/**
 * The app's single WeChat SDK handle, shared by login, pay and the share screens.
 *
 * The handle is created and registered with the app id on first use, against the application
 * context so it outlives any screen.
 */
public final class WXAPI {

    /** The app's WeChat id, the same placeholder the payer and the share senders use. */
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";

    private static volatile IWXAPI sApi;

    private WXAPI() {
    }

    public static IWXAPI getInstance() {
        IWXAPI api = sApi;
        if (api == null) {
            synchronized (WXAPI.class) {
                api = sApi;
                if (api == null) {
                    api = WXAPIFactory.createWXAPI(AppState.getApplication(), APP_ID, true);
                    api.registerApp(APP_ID);
                    sApi = api;
                }
            }
        }
        return api;
    }

    /**
     * True when WeChat is installed, so its login and pay entries can be offered; any SDK failure
     * counts as not usable.
     */
    public static boolean isUsable() {
        try {
            return getInstance().isWXAppInstalled();
        } catch (Exception e) {
            return false;
        }
    }
}
