package login.oauth;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.Oauth2AccessToken;
import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;
import com.sina.weibo.sdk.auth.sso.SsoHandler;

import common.config.UserSettings;

/**
 * Weibo sign-in through the Weibo SDK: its answer comes back through the screen's activity result
 * and carries the account's uid and access token, which is kept before the uid goes on.
 */
public class WeiboLogin implements WbAuthListener {
    private final SsoHandler ssoHandler;
    private LoginCallback callback;

    public WeiboLogin(Activity activity) {
        ssoHandler = new SsoHandler(activity);
    }

    public void startLogin(LoginCallback callback) {
        this.callback = callback;
        ssoHandler.authorize(this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        ssoHandler.authorizeCallBack(requestCode, resultCode, data);
    }

    @Override
    public void onSuccess(Oauth2AccessToken token) {
        UserSettings.setSinaWeiboAccessToken(token.getToken());
        UserSettings.setSinaWeiboAccessTokenExpiresIn(token.getExpiresTime());
        callback.onSuccess(token.getUid());
    }

    @Override
    public void cancel() {
        callback.onCancel();
    }

    @Override
    public void onFailure(WbConnectErrorMessage message) {
        callback.onFailure();
    }
}
