// Stand-in (stubs/) for NetEase captcha, quick login and liveness detection, which no registry here serves; see README "stubs/".
package com.netease.nis.captcha;

import android.content.Context;

/** Stand-in for NetEase captcha's configuration (the NetEase captcha SDK is not served): the captcha id, listener and display options. */
public class CaptchaConfiguration {
    final String captchaId;
    final CaptchaListener listener;
    final long timeout;
    final boolean touchOutsideDisappear;
    final boolean useDefaultFallback;
    final int failedMaxRetryCount;
    final boolean hideCloseButton;
    final String loadingText;
    final boolean ipv6;

    private CaptchaConfiguration(Builder builder) {
        this.captchaId = builder.captchaId;
        this.listener = builder.listener;
        this.timeout = builder.timeout;
        this.touchOutsideDisappear = builder.touchOutsideDisappear;
        this.useDefaultFallback = builder.useDefaultFallback;
        this.failedMaxRetryCount = builder.failedMaxRetryCount;
        this.hideCloseButton = builder.hideCloseButton;
        this.loadingText = builder.loadingText;
        this.ipv6 = builder.ipv6;
    }

    /** Builds a configuration. */
    public static class Builder {
        private String captchaId;
        private CaptchaListener listener;
        private long timeout;
        private boolean touchOutsideDisappear = true;
        private boolean useDefaultFallback = true;
        private int failedMaxRetryCount;
        private boolean hideCloseButton;
        private String loadingText;
        private boolean ipv6;

        public Builder captchaId(String captchaId) {
            this.captchaId = captchaId;
            return this;
        }

        public Builder listener(CaptchaListener listener) {
            this.listener = listener;
            return this;
        }

        public Builder timeout(long timeout) {
            this.timeout = timeout;
            return this;
        }

        public Builder touchOutsideDisappear(boolean touchOutsideDisappear) {
            this.touchOutsideDisappear = touchOutsideDisappear;
            return this;
        }

        public Builder useDefaultFallback(boolean useDefaultFallback) {
            this.useDefaultFallback = useDefaultFallback;
            return this;
        }

        public Builder failedMaxRetryCount(int failedMaxRetryCount) {
            this.failedMaxRetryCount = failedMaxRetryCount;
            return this;
        }

        public Builder hideCloseButton(boolean hideCloseButton) {
            this.hideCloseButton = hideCloseButton;
            return this;
        }

        public Builder loadingText(String loadingText) {
            this.loadingText = loadingText;
            return this;
        }

        public Builder ipv6(boolean ipv6) {
            this.ipv6 = ipv6;
            return this;
        }

        /**
         * The context is ignored and, of all these settings, the stub's Captcha reads only the
         * listener, which gets ERROR_UNAVAILABLE on validate(); the NetEase SDK instead uses the
         * captcha id, timeout and display options to load and show its captcha.
         */
        public CaptchaConfiguration build(Context context) {
            return new CaptchaConfiguration(this);
        }
    }
}
