/*
 * The plugin package must carry the host's signing certificate before any of its code is loaded.
 * Only then is a package context with code created and its Descript class instantiated as a T.
 */
package cn.velmeria.common.pluginfx.igeek;

import android.content.Context;
import android.content.pm.PackageManager;

/**
 * Reads the descriptor (the class Descript of the plugin's package) of an installed plugin.
 */
public class PluginDescription<T> {

    private final Class<T> type;

    public PluginDescription(Class<T> type) {
        this.type = type;
    }

    public T getDescription(Context master, Plugin plugin) throws Exception {
        String pkg = plugin.getPkgInfo().packageName;
        // Any other result, such as a mismatch or a package that is not installed, throws before
        // loading.
        if (master.getPackageManager().checkSignatures(master.getPackageName(), pkg) != PackageManager.SIGNATURE_MATCH) {
            throw new SecurityException("Plugin " + pkg + " is not signed with the host's certificate");
        }
        Context pc = master.createPackageContext(pkg, Context.CONTEXT_INCLUDE_CODE | Context.CONTEXT_IGNORE_SECURITY);
        Class<?> descript = pc.getClassLoader().loadClass(pkg + ".Descript");
        // Descript needs a no-argument constructor. A class that is not a T fails in cast with
        // ClassCastException.
        return type.cast(descript.newInstance());
    }
}
