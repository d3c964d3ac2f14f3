/*
 * Describes one emulator with a display name, one hardware string and one app path under external
 * storage. It gives no data-directory paths, so that lookup stays null.
 */
package cn.velmeria.lmkit.protect.emulator;

import android.os.Environment;

public class NoxEmulator extends Emulator {
    @Override
    public String getName() {
        return "夜神模拟器";
    }

    @Override
    public String[] getNoRootIdentifyPaths() {
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/Android/data/com.bignox.app.store.hd"};
    }

    @Override
    public String[] hardwares() {
        return new String[]{"nox"};
    }
}
