package com.netease.nis.captcha;

/**
 * Stand-in for NetEase captcha's Captcha (the NetEase captcha SDK is not served). A captcha is a
 * verification service, so this is a plain stand-in: the service can't be reached, so validate()
 * reports an error to the configured listener and no captcha is shown.
 */
public class Captcha {
    /** How a captcha dialog was closed. */
    public enum CloseType {
        USER_CLOSE
    }

    /** onError code: the captcha service can't be reached. */
    public static final int ERROR_UNAVAILABLE = -1;

    private static final Captcha INSTANCE = new Captcha();
    private CaptchaConfiguration configuration;

    public static Captcha getInstance() {
        return INSTANCE;
    }

    public Captcha init(CaptchaConfiguration configuration) {
        this.configuration = configuration;
        return this;
    }

    public void validate() {
        if (configuration != null && configuration.listener != null) {
            configuration.listener.onError(ERROR_UNAVAILABLE, "captcha service not available");
        }
    }

    public void destroy() {
        configuration = null;
    }
}
