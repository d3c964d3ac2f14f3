/*
 * Guesses whether the device is rooted by checking the build tags for test-keys, looking for a
 * Superuser APK, and testing whether any of several "which su" commands prints output.
 * getRootState maps that guess to ROOT_TRUE or ROOT_FALSE.
 */
package cn.velmeria.lmkit.utils;

import android.os.Build;

import java.io.BufferedReader;
import java.io.File;
import java.io.InputStreamReader;

/**
 * Root 检查工具
 *
 */

public class RootUtils {

    public static final int ROOT_TRUE = 1;
    public static final int ROOT_FALSE = 2;

    /**
     * No method of this class assigns it, so it stays -1 and getRootState reruns isRooted on each
     * call.
     */
    private static int rootState = -1;

    private static boolean canExecuteCommand(String command) {
        boolean executedSuccesfully = false;
        Process process = null;
        try {
            process = Runtime.getRuntime().exec(command);
            BufferedReader in = new BufferedReader(new InputStreamReader(process.getInputStream()));
            // Success means the command wrote at least one line to stdout; a binary that cannot be
            // started throws and leaves the result false.
            if (in.readLine() != null) {
                executedSuccesfully = true;
            }
        } catch (Exception e) {
        } finally {
            if (process != null) {
                process.destroy();
            }
        }

        return executedSuccesfully;
    }

    /**
     * @return 1 已 root; 2 未 root
     */

    public static int getRootState() {
        if (rootState < 1) {
            if (isRooted()) {
                return ROOT_TRUE;
            } else {
                return ROOT_FALSE;
            }
        }

        return rootState;
    }

    private static boolean isRooted() {
        if (Build.TAGS != null && Build.TAGS.contains("test-keys")) {
            return true;
        }
        try {
            File file = new File("/system/app/Superuser.apk");
            if (file.exists()) {
                return true;
            }
        } catch (Exception e) {

        }
        // The cheap checks run first; these commands spawn up to four processes and stop at the
        // first that prints output.
        return canExecuteCommand("/system/xbin/which su")
                || canExecuteCommand("/system/bin/which su") || canExecuteCommand("which su")
                || canExecuteCommand("busybox which su");
    }

}
