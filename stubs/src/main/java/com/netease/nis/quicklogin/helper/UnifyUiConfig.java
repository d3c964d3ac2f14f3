// Stand-in (stubs/) for NetEase captcha, quick login and liveness detection, which no registry here serves; see README "stubs/".
package com.netease.nis.quicklogin.helper;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.view.View;

import com.netease.nis.quicklogin.listener.ActivityLifecycleCallbacks;
import com.netease.nis.quicklogin.listener.ClickEventListener;
import com.netease.nis.quicklogin.listener.CustomViewListener;

import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for NetEase quick login's UI configuration (the quick-login SDK is not served): the
 * look of its login page, kept as named settings.
 */
public class UnifyUiConfig {
    private final Map<String, Object> settings;

    private UnifyUiConfig(Map<String, Object> settings) {
        this.settings = Collections.unmodifiableMap(new HashMap<>(settings));
    }

    public Object get(String name) {
        return settings.get(name);
    }

    /** Builds a configuration; each setter records one setting. */
    public static class Builder {
        private final Map<String, Object> settings = new HashMap<>();

        private Builder set(String name, Object value) {
            settings.put(name, value);
            return this;
        }

        public Builder setLoginBtnText(String text) {
            return set("loginBtnText", text);
        }

        public Builder setLoginBtnTextColor(int color) {
            return set("loginBtnTextColor", color);
        }

        public Builder setLoginBtnHeight(int height) {
            return set("loginBtnHeight", height);
        }

        public Builder setLoginBtnWidth(int width) {
            return set("loginBtnWidth", width);
        }

        public Builder setLoginBtnTextDpSize(int size) {
            return set("loginBtnTextDpSize", size);
        }

        public Builder setLoginBtnXOffset(int offset) {
            return set("loginBtnXOffset", offset);
        }

        public Builder setLoginBtnTopYOffset(int offset) {
            return set("loginBtnTopYOffset", offset);
        }

        public Builder setLoginBtnBackgroundRes(String name) {
            return set("loginBtnBackgroundRes", name);
        }

        public Builder setHideNavigation(boolean hide) {
            return set("hideNavigation", hide);
        }

        public Builder setLogoIconName(String name) {
            return set("logoIconName", name);
        }

        public Builder setLogoTopYOffset(int offset) {
            return set("logoTopYOffset", offset);
        }

        public Builder setLogoWidth(int width) {
            return set("logoWidth", width);
        }

        public Builder setLogoHeight(int height) {
            return set("logoHeight", height);
        }

        public Builder setPrivacyTextStart(String text) {
            return set("privacyTextStart", text);
        }

        public Builder setProtocolText(String text) {
            return set("protocolText", text);
        }

        public Builder setProtocolLink(String link) {
            return set("protocolLink", link);
        }

        public Builder setProtocol2Text(String text) {
            return set("protocol2Text", text);
        }

        public Builder setProtocol2Link(String link) {
            return set("protocol2Link", link);
        }

        public Builder setPrivacyTextEnd(String text) {
            return set("privacyTextEnd", text);
        }

        public Builder setPrivacyTextColor(int color) {
            return set("privacyTextColor", color);
        }

        public Builder setPrivacyProtocolColor(int color) {
            return set("privacyProtocolColor", color);
        }

        public Builder setPrivacyState(boolean checked) {
            return set("privacyState", checked);
        }

        public Builder setPrivacySize(int size) {
            return set("privacySize", size);
        }

        public Builder setPrivacyBottomYOffset(int offset) {
            return set("privacyBottomYOffset", offset);
        }

        public Builder setPrivacyTextGravityCenter(boolean center) {
            return set("privacyTextGravityCenter", center);
        }

        public Builder setPrivacyMarginRight(int margin) {
            return set("privacyMarginRight", margin);
        }

        public Builder setHidePrivacyCheckBox(boolean hide) {
            return set("hidePrivacyCheckBox", hide);
        }

        public Builder setCheckedImageDrawable(Drawable drawable) {
            return set("checkedImageDrawable", drawable);
        }

        public Builder setUnCheckedImageDrawable(Drawable drawable) {
            return set("unCheckedImageDrawable", drawable);
        }

        public Builder setMaskNumberColor(int color) {
            return set("maskNumberColor", color);
        }

        public Builder setMaskNumberTopYOffset(int offset) {
            return set("maskNumberTopYOffset", offset);
        }

        public Builder setMaskNumberSize(int size) {
            return set("maskNumberSize", size);
        }

        public Builder setSloganTopYOffset(int offset) {
            return set("sloganTopYOffset", offset);
        }

        public Builder setSloganColor(int color) {
            return set("sloganColor", color);
        }

        public Builder setSloganSize(int size) {
            return set("sloganSize", size);
        }

        public Builder setStatusBarColor(int color) {
            return set("statusBarColor", color);
        }

        public Builder setStatusBarDarkColor(boolean dark) {
            return set("statusBarDarkColor", dark);
        }

        public Builder setActivityLifecycleCallbacks(ActivityLifecycleCallbacks callbacks) {
            return set("activityLifecycleCallbacks", callbacks);
        }

        public Builder setClickEventListener(ClickEventListener listener) {
            return set("clickEventListener", listener);
        }

        public Builder setBackgroundVideo(String videoPath, String imageName) {
            return set("backgroundVideo", new String[]{videoPath, imageName});
        }

        public Builder addCustomView(View view, String viewId, int positionType, CustomViewListener listener) {
            return set("customView:" + viewId, new Object[]{view, positionType, listener});
        }

        public Builder setActivityTranslateAnimation(String enterAnimation, String exitAnimation) {
            return set("activityTranslateAnimation", new String[]{enterAnimation, exitAnimation});
        }

        /**
         * The context is ignored, and the settings are only copied into a read-only map keyed by
         * name, so a repeated setter or viewId keeps the last value; unlike the NetEase SDK, whose
         * configuration styles its login page, nothing in this stub reads them back apart from
         * get().
         */
        public UnifyUiConfig build(Context context) {
            return new UnifyUiConfig(settings);
        }
    }
}
