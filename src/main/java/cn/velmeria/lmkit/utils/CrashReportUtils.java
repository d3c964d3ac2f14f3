/*
 * Forwards a caught throwable to Bugly crash reporting, but only while AppState.isForeground()
 * returns true.
 */
package cn.velmeria.lmkit.utils;

import com.tencent.bugly.crashreport.CrashReport;

import app.AppState;

public class CrashReportUtils {

    public static void postCatchedException(Throwable e) {
        if (AppState.isForeground()) {
            CrashReport.postCatchedException(e);
        }
    }
}
