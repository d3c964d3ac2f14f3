/*
 * Drives the three third-party sign-in buttons with each SDK entry point replaced by a Robolectric
 * shadow that records the call in asked and answers as an unavailable service. The single test
 * starts the app and waits for it, registers a handler for the cancel message, and opens the guide
 * and login screens. It then presses WeChat and QQ on the guide and Weibo on the login screen.
 * signIn checks for the auth-failed toast after each press. At the end, the recorded calls and the
 * login types carried by the cancel messages must match in order.
 */
package login;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import app.AppState;

import booter.app.AppManager;

import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.fresco.utils.FrescoUtils;
import cn.velmeria.pengpeng.R;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;
import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import common.util.StoragePaths;

import java.lang.reflect.Proxy;
import java.util.ArrayList;
import java.util.List;

import login.widget.UserProtocolView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowToast;

/**
 * Signing in with WeChat, QQ and Weibo: each way asks its SDK, and a service that is not available
 * ends in the auth-failed toast and the cancel message (40040007 with the way's login type) that
 * the screens react to.
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class, shadows = {OauthLoginTest.Wechat.class, OauthLoginTest.Qq.class,
        OauthLoginTest.Weibo.class})
public class OauthLoginTest {

    /** What the SDKs were asked, each answering as a service that is not available. */
    static final List<String> asked = new ArrayList<>();

    @Implements(WXAPIFactory.class)
    public static class Wechat {
        @Implementation
        protected static IWXAPI createWXAPI(Context context, String appId, boolean checkSignature) {
            // Returns a dynamic proxy in place of a real WeChat API object: calls to
            // isWXAppInstalled are logged, and every method answers false if it returns boolean
            // and null otherwise, so WeChat always reads as not installed.
            return (IWXAPI) Proxy.newProxyInstance(IWXAPI.class.getClassLoader(), new Class<?>[]{IWXAPI.class},
                    (proxy, method, args) -> {
                        if (method.getName().equals("isWXAppInstalled")) {
                            asked.add("wechat");
                        }
                        return method.getReturnType() == boolean.class ? false : null;
                    });
        }
    }

    @Implements(Tencent.class)
    public static class Qq {
        @Implementation
        protected int login(Activity activity, String scope, IUiListener listener) {
            // The scope is logged with the call, so the expected "qq all" also pins the scope the
            // screen asks for.
            asked.add("qq " + scope);
            // The error reaches the listener synchronously, before login returns -1.
            listener.onError(new UiError(-1, "not available", null));
            return -1;
        }
    }

    @Implements(SsoHandler.class)
    public static class Weibo {
        @Implementation
        protected void authorize(WbAuthListener listener) {
            asked.add("weibo");
            listener.onFailure(new WbConnectErrorMessage("not available"));
        }
    }

    // Holds arg1 of each cancel message, in arrival order.
    private final List<Integer> cancelled = new ArrayList<>();
    // This handler runs on the main looper, so messages reach it only when the test idles that
    // looper.
    private final Handler handler = new Handler(Looper.getMainLooper()) {
        @Override
        public void handleMessage(Message msg) {
            cancelled.add(msg.arg1);
        }
    };

    private static void signIn(Activity screen, Runnable way) {
        // The toast record is reset first, so the check reads only the toast this press produced.
        ShadowToast.reset();
        way.run();
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(screen.getString(R.string.login_auth_failed), ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void eachWayAsksItsSdkAndAnUnavailableServiceEndsInAuthFailed() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        AppState.init(app);
        AppUtils.initialize(app);
        // As the app's start does (BaseApplication): the screens show images.
        FrescoUtils.initialize(app, StoragePaths.getImageCacheDir());
        // Polls up to 300 times at 100 ms, about 30 s, for the asynchronous start; the loop itself
        // does not fail on timeout.
        AppManager.startInitAsync();
        for (int t = 0; t < 300 && !AppManager.isAppStarted(); t++) {
            Thread.sleep(100);
        }
        MessageProxy.register(40040007, handler);

        GuideUI guide = Robolectric.buildActivity(GuideUI.class).setup().get();
        ((UserProtocolView) guide.findViewById(R.id.user_protocol)).setCheckBoxState(true);
        LoginUI login = Robolectric.buildActivity(LoginUI.class).setup().get();
        ((UserProtocolView) login.findViewById(R.id.user_protocol)).setCheckBoxState(true);
        // The screens ask whether WeChat is installed as they open.
        asked.clear();
        signIn(guide, guide.findViewById(R.id.btnLoginByWechat)::performClick);
        signIn(guide, guide.findViewById(R.id.btnLoginByQQ)::performClick);
        signIn(login, login.findViewById(R.id.btn_login_weibo)::performClick);

        // The order follows the presses; the WeChat entry can only come from an installed check
        // made on the press, since the checks made on opening were cleared.
        assertEquals(List.of("wechat", "qq all", "weibo"), asked);
        // One cancel arrives per press, carrying login types 1, 2 and 3 for WeChat, QQ and Weibo
        // in that order.
        assertEquals(List.of(1, 2, 3), cancelled);
        // Unregistering keeps this handler from receiving messages in later tests.
        MessageProxy.unregister(40040007, handler);
    }
}
