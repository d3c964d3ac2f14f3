/*
 * Starts or stops the screen-capture foreground service only on Android 10 (Q) and above; on older
 * releases both calls do nothing apart from the start log.
 */
package couple.cphouse;

import android.content.Context;
import android.content.Intent;
import android.os.Build;

import common.log.LogUtil;

/**
 * Android 10以下系统不需要使用前台服务
 */
public final class CaptureScreenServiceCompat {
    // 录屏服务的启动点
    public static void startCaptureService(Context context, int requestCode, int resultCode, Intent data) {
        LogUtil.logMessage("CaptureScreenServiceCompat start");
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            // The request and result codes and the permission data are passed through to the
            // service in the start intent.
            CpCaptureService.Companion.start(context, requestCode, resultCode, data);
        }
    }

    // 录屏服务的停止点
    public static void stopCaptureService(Context context) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            context.stopService(new Intent(context, CpCaptureService.class));
        }
    }

}
