/*
 * Describes one emulator with a display name, one hardware string and five root-level paths. It
 * gives no external-storage paths, so that lookup stays null.
 */
package cn.velmeria.lmkit.protect.emulator;

public class TianTianEmulator extends Emulator {
    @Override
    public String getName() {
        return "天天模拟器";
    }

    @Override
    public String[] getRootIdentifyPaths() {
        // These paths are not just package data directories; they also cover a system file, a
        // mount point, an init script and a system app package.
        return new String[] {
                "/data/data/com.tiantian.ime",
                "/system/bin/TianTian.ini",
                "/mnt/shared/TianTian",
                "/etc/init.tiantian.sh",
                "/system/priv-app/TianTianLauncher/TianTianLauncher.apk"
        };
    }

    @Override
    public String[] hardwares() {
        return new String[]{"ttvm"};
    }
}
