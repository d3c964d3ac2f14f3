package com.netease.nis.quicklogin.listener;

/** Stand-in for NetEase quick login's listener (the quick-login SDK is not served): results of number prefetch and token requests. */
public abstract class QuickLoginListener {
    public void onGetMobileNumberSuccess(String callbackId, String mobileNumber) {
    }

    public void onGetMobileNumberError(String callbackId, String msg) {
    }

    public void onGetTokenSuccess(String callbackId, String token) {
    }

    public void onGetTokenError(String callbackId, String msg) {
    }
}
