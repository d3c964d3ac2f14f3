/*
 * Describes one emulator with a display name, one data-directory path, one hardware string, and
 * one path under external storage; the rest stay null.
 */
package cn.velmeria.lmkit.protect.emulator;

import android.os.Environment;

public class LDPlayerEmulator extends Emulator {
    @Override
    public String getName() {
        return "雷电模拟器";
    }

    @Override
    public String[] getRootIdentifyPaths() {
        return new String[]{
                "/data/data/com.ldplayer.launcher3"
        };
    }

    @Override
    public String[] getNoRootIdentifyPaths() {
        // The path is joined to the external storage root on each call, so it follows whatever
        // directory the platform reports at that moment.
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.ldmnq.launcher3"};
    }

    @Override
    public String[] hardwares() {
        return new String[]{"android_x86"};
    }
}
