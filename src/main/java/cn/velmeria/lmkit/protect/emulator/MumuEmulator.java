/*
 * Describes one emulator with the fullest set of values in this package: a display name, five
 * data-directory paths, a shared-folder path under external storage, and single manufacturer,
 * board, flavor, model and hardware strings. Lookups it does not override, such as fingerprints
 * and baseBands, keep the base class's null.
 */
package cn.velmeria.lmkit.protect.emulator;

import android.os.Environment;

public class MumuEmulator extends Emulator {
    @Override
    public String getName() {
        return "Mumu模拟器";
    }

    @Override
    public String[] getRootIdentifyPaths() {
        return new String[] {
                "/data/data/com.mumu.acc",
                "/data/data/com.mumu.audio",
                "/data/data/com.mumu.launcher",
                "/data/data/com.mumu.store",
                "/data/data/com.netease.mumu.cloner"
        };
    }

    @Override
    public String[] getNoRootIdentifyPaths() {
        // The folder name is appended directly to the storage root, and a new array is built on
        // each call.
        return new String[]{Environment.getExternalStorageDirectory().getAbsolutePath() + "/$MuMu共享文件夹"};
    }

    @Override
    public String[] manufacturers() {
        return new String[]{"netease"};
    }

    @Override
    public String[] boards() {
        return new String[]{"mumu"};
    }

    @Override
    public String[] flavors() {
        return new String[]{"cancro-user"};
    }

    @Override
    public String[] models() {
        return new String[]{"mumu"};
    }

    @Override
    public String[] hardwares() {
        return new String[]{"cancro"};
    }
}
