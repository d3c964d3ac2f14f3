package login.oauth;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.tauth.IUiListener;
import com.tencent.tauth.Tencent;
import com.tencent.tauth.UiError;

import common.config.UserSettings;

import org.json.JSONObject;

/**
 * QQ sign-in through the QQ SDK: its answer comes back through the screen's activity result and
 * carries the account's open id and access token, which are kept before the open id goes on.
 */
public class QqLogin implements IUiListener {
    private final Activity activity;
    private LoginCallback callback;

    public QqLogin(Activity activity) {
        this.activity = activity;
    }

    public void startLogin(LoginCallback callback) {
        this.callback = callback;
        Tencent.createInstance("YOUR_QQ_APP_ID", activity).login(activity, "all", this);
    }

    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        Tencent.onActivityResultData(requestCode, resultCode, data, this);
    }

    @Override
    public void onComplete(Object response) {
        JSONObject json = response instanceof JSONObject ? (JSONObject) response : new JSONObject();
        String openId = json.optString("openid");
        if (TextUtils.isEmpty(openId)) {
            callback.onFailure();
            return;
        }
        UserSettings.setQqOpenId(openId);
        UserSettings.setQqAccessToken(json.optString("access_token"));
        UserSettings.setQqAccessExpiresIn(json.optLong("expires_in"));
        callback.onSuccess(openId);
    }

    @Override
    public void onError(UiError error) {
        callback.onFailure();
    }

    @Override
    public void onCancel() {
        callback.onCancel();
    }

    @Override
    public void onWarning(int warning) {
    }
}
