package cn.velmeria.common.pluginfx;

import android.content.Context;
import android.content.pm.PackageManager;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import cn.velmeria.common.pluginfx.igeek.Plugin;
import dalvik.system.DexClassLoader;

/**
 * Finds which of the configured plugins can run: built-in ones whose descriptor class
 * (package + ".Descript") is in the app, ones installed as apps, and ones whose APK file is in
 * the plugin directory. Each found plugin gets its descriptor, package or loaded APK attached.
 */
final class PluginFinder {

    private PluginFinder() {
    }

    /**
     * The directory plugin files are kept in; APKs loaded in place live in its "dlps" folder.
     */
    static File getPluginDir(Context context) {
        return context.getDir("plugins", Context.MODE_PRIVATE);
    }

    static List<PluginBean> buildAvailablePlugins(Context master, List<PluginBean> parts) {
        List<PluginBean> available = new ArrayList<>();
        if (parts == null) {
            return available;
        }
        for (PluginBean bean : parts) {
            switch (bean.getMode()) {
                case PluginBean.RunMode.DEX_INTEGRATED:
                    PluginDescript descript = newDescript(master.getClassLoader(), bean.getPackageName());
                    if (descript != null) {
                        bean.setDescript(descript);
                        available.add(bean);
                    }
                    break;
                case PluginBean.RunMode.SEMI_INDEPENDENCY:
                    try {
                        bean.setPlugin(new Plugin(master.getPackageManager().getPackageInfo(bean.getPackageName(), 0)));
                        available.add(bean);
                    } catch (PackageManager.NameNotFoundException e) {
                        // not installed: not available
                    }
                    break;
                case PluginBean.RunMode.FULL_INDEPENDENCY:
                    File apk = new File(new File(getPluginDir(master), "dlps"), bean.getTitle() + ".apk");
                    if (apk.isFile()) {
                        ClassLoader loader = new DexClassLoader(apk.getAbsolutePath(),
                                master.getCodeCacheDir().getAbsolutePath(), null, master.getClassLoader());
                        PluginDescript dlDescript = newDescript(loader, bean.getPackageName());
                        if (dlDescript != null) {
                            bean.setDLPluginBean(new DLPluginBean(apk.getAbsolutePath(), loader, dlDescript));
                            available.add(bean);
                        }
                    }
                    break;
                default:
                    break;
            }
        }
        return available;
    }

    private static PluginDescript newDescript(ClassLoader loader, String packageName) {
        try {
            Object instance = loader.loadClass(packageName + ".Descript").newInstance();
            return instance instanceof PluginDescript ? (PluginDescript) instance : null;
        } catch (ReflectiveOperationException | LinkageError e) {
            return null;
        }
    }
}
