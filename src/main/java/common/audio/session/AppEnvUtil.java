/*
 * Static checks on the runtime environment. They test for an emulator paired with one server
 * environment, whether the package name contains either of two names, and whether a build from one
 * channel is older than fourteen days.
 */
package common.audio.session;

import android.content.Context;
import android.os.StrictMode;

import cn.velmeria.lmkit.device.PhoneHelper;
import cn.velmeria.lmkit.utils.DateUtil;

import common.ServerUrls;

import java.util.Date;

public class AppEnvUtil {

    public static boolean isEmulatorDevice() {
        // True only when both the emulator check passes and ServerUrls.environment equals 3.
        return PhoneHelper.isEmulator() && ServerUrls.environment == 3;
    }

    public static boolean isTorvedorPackage(Context context) {
        String packageName = context.getPackageName();
        return packageName.contains("cn.velmeria.pengpeng") || packageName.contains("com.yuwantech.torvedor");
    }

    public static boolean isAccountExpired(Context context) {
        if (ScreenUtils.getChannelId() == 80001) {
            // Replaces the calling thread's StrictMode policy with one that only permits network.
            // The change lasts beyond this call.
            StrictMode.setThreadPolicy(new StrictMode.ThreadPolicy.Builder()
                    .permitNetwork()
                    .build());

            Date registerData = DateUtil.parseDate(ScreenUtils.getBuildTime(), "yyyy-MM-dd HH:mm:ss");
            // 14 * 24 * 60 * 60 * 1000 is 1,209,600,000, which still fits in an int. A build time
            // older than that returns true.
            return (System.currentTimeMillis() - registerData.getTime()) > 14 * 24 * 60 * 60 * 1000;
        }

        return false;
    }
}
