package com.netease.nis.quicklogin.listener;

/** Stand-in for NetEase quick login's token listener (the quick-login SDK is not served); onCancelGetToken when the user backs out. */
public abstract class QuickLoginTokenListener extends QuickLoginListener {
    @Override
    public abstract void onGetTokenSuccess(String callbackId, String token);

    @Override
    public abstract void onGetTokenError(String callbackId, String msg);

    public void onCancelGetToken() {
    }
}
