/*
 * Decides whether the app is running outside a dual-app copy. On Android 10 or later with MIUI, it
 * returns false inside such a copy; everywhere else it returns true.
 */
package common.security;

import android.os.Build;

import app.AppState;
import cn.velmeria.lmkit.protect.VirtualApkChecker;
import com.torvedor.pushlib.rom.RomDetector;

/**
 * 用于检测虚拟⾝份应⽤。
 */
public class VirtualAppChecker {

    /**
     * detect: MIUI 双开，处于双开环境时返回 false
     */
    public static boolean isVirtualAppSafe() {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) { // 10+ 检测Mi双开；
            if (RomDetector.isMiui()) {
                return !VirtualApkChecker.isMiDualApp(AppState.getApplication());
            }
        }
        return true;
    }

}
