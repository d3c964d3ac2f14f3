package login.oauth;

/**
 * Stand-in for WeChat sign-in: the WeChat sign-in service is not part of this build, so every
 * sign-in ends in LoginCallback.onFailure and the app offers its own account login instead.
 */
public final class WechatLogin {
    private static final WechatLogin INSTANCE = new WechatLogin();

    private WechatLogin() {
    }

    public static WechatLogin getInstance() {
        return INSTANCE;
    }

    public void login(LoginCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }
}
