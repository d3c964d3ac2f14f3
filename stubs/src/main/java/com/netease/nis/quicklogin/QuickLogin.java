// Stand-in (stubs/) for NetEase captcha, quick login and liveness detection, which no registry here serves; see README "stubs/".
package com.netease.nis.quicklogin;

import android.content.Context;

import com.netease.nis.quicklogin.helper.UnifyUiConfig;
import com.netease.nis.quicklogin.listener.QuickLoginPreMobileListener;
import com.netease.nis.quicklogin.listener.QuickLoginTokenListener;

/**
 * Stand-in for NetEase quick login (the quick-login SDK is not served). One-tap login through the
 * carrier is a sign-in service, so this is a plain stand-in: the carrier can't be reached, so a
 * number prefetch and a token request each report an error, and no login page opens.
 */
public class QuickLogin {
    private static QuickLogin instance;

    private final String businessId;
    private UnifyUiConfig uiConfig;
    private int prefetchNumberTimeout;
    private int fetchNumberTimeout;

    private QuickLogin(String businessId) {
        this.businessId = businessId;
    }

    public static synchronized QuickLogin getInstance(Context context, String businessId) {
        if (instance == null) {
            instance = new QuickLogin(businessId);
        }
        return instance;
    }

    public void setUnifyUiConfig(UnifyUiConfig config) {
        this.uiConfig = config;
    }

    public void setPrefetchNumberTimeout(int seconds) {
        this.prefetchNumberTimeout = seconds;
    }

    public void setFetchNumberTimeout(int seconds) {
        this.fetchNumberTimeout = seconds;
    }

    public void prefetchMobileNumber(QuickLoginPreMobileListener listener) {
        if (listener != null) {
            listener.onGetMobileNumberError(businessId, "quick login not available");
        }
    }

    public void onePass(QuickLoginTokenListener listener) {
        if (listener != null) {
            listener.onGetTokenError(businessId, "quick login not available");
        }
    }

    public void quitActivity() {
    }
}
