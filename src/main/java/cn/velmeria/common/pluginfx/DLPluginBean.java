package cn.velmeria.common.pluginfx;

/**
 * A plugin loaded from an APK file: the file, the class loader of its code and its descriptor.
 */
public class DLPluginBean {

    private final String apkPath;
    private final ClassLoader classLoader;
    private final PluginDescript descript;

    public DLPluginBean(String apkPath, ClassLoader classLoader, PluginDescript descript) {
        this.apkPath = apkPath;
        this.classLoader = classLoader;
        this.descript = descript;
    }

    public String getApkPath() {
        return apkPath;
    }

    public ClassLoader getClassLoader() {
        return classLoader;
    }

    public PluginDescript getDescript() {
        return descript;
    }
}
