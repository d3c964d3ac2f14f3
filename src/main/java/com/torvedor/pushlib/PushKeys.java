package com.torvedor.pushlib;

import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;

/**
 * The app's keys for the push channels, read from the manifest's application meta-data
 * (MI_APP_ID, MI_APP_KEY, OPPO_APP_KEY, OPPO_APP_SECRET, MEIZU_APP_ID, MEIZU_APP_KEY,
 * UMENG_MESSAGE_SECRET); a key the manifest does not give reads as an empty string.
 */
final class PushKeys {
    private PushKeys() {
    }

    static String getMiAppId() {
        return read("MI_APP_ID");
    }

    static String getMiAppKey() {
        return read("MI_APP_KEY");
    }

    static String getOppoAppKey() {
        return read("OPPO_APP_KEY");
    }

    static String getOppoAppSecret() {
        return read("OPPO_APP_SECRET");
    }

    static String getMeizuAppId() {
        return read("MEIZU_APP_ID");
    }

    static String getMeizuAppKey() {
        return read("MEIZU_APP_KEY");
    }

    static String getUmengMessageSecret() {
        return read("UMENG_MESSAGE_SECRET");
    }

    private static String read(String name) {
        Context context = PushHelper.appContext;
        if (context == null) {
            return "";
        }
        try {
            ApplicationInfo info = context.getPackageManager()
                    .getApplicationInfo(context.getPackageName(), PackageManager.GET_META_DATA);
            Bundle metaData = info.metaData;
            Object value = metaData == null ? null : metaData.get(name);
            return value == null ? "" : String.valueOf(value);
        } catch (PackageManager.NameNotFoundException e) {
            return "";
        }
    }
}
