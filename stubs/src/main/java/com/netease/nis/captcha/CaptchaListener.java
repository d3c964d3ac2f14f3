package com.netease.nis.captcha;

/** Stand-in for NetEase captcha's listener (the NetEase captcha SDK is not served): loading, validation, closing and errors. */
public interface CaptchaListener {
    void onReady();

    void onValidate(String result, String validate, String msg);

    void onClose(Captcha.CloseType closeType);

    void onError(int code, String msg);
}
