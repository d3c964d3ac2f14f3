package login.oauth;

import android.app.Activity;
import android.content.Intent;

/**
 * Stand-in for QQ sign-in: the QQ SDK and its servers are not part of this build, so every
 * sign-in ends in LoginCallback.onFailure and the app offers its own account login instead.
 */
public class QqLogin {
    private final Activity activity;

    public QqLogin(Activity activity) {
        this.activity = activity;
    }

    public void startLogin(LoginCallback callback) {
        if (callback != null) {
            callback.onFailure();
        }
    }

    /** The SDK's sign-in screen would answer here; without it there is nothing to read. */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
    }
}
