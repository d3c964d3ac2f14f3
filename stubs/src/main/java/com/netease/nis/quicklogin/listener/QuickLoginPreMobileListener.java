package com.netease.nis.quicklogin.listener;

/** Stand-in for NetEase quick login's number prefetch listener (the quick-login SDK is not served). */
public abstract class QuickLoginPreMobileListener extends QuickLoginListener {
    @Override
    public abstract void onGetMobileNumberSuccess(String callbackId, String mobileNumber);

    @Override
    public abstract void onGetMobileNumberError(String callbackId, String msg);
}
