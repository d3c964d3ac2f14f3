// Stand-in (stubs/) for the Weibo SDK, which no registry here serves; see README "stubs/".
package com.sina.weibo.sdk.auth.sso;

import android.app.Activity;
import android.content.Intent;

import com.sina.weibo.sdk.auth.WbAuthListener;
import com.sina.weibo.sdk.auth.WbConnectErrorMessage;

/**
 * Stand-in for the Weibo SDK's SsoHandler. Weibo sign-in is a sign-in service, so this is a plain
 * stand-in: no Weibo client or server is reached, every sign-in reports Weibo as not available to
 * its listener, and no activity result belongs to it.
 */
public class SsoHandler {
    public SsoHandler(Activity activity) {
    }

    public void authorize(WbAuthListener listener) {
        listener.onFailure(new WbConnectErrorMessage("Weibo is not available"));
    }

    public void authorizeCallBack(int requestCode, int resultCode, Intent data) {
    }
}
