package cn.velmeria.common.pluginfx.igeek;

import android.content.Context;
import android.content.pm.PackageInfo;

/**
 * A plugin installed as an app of its own: its package, and its context once one was made.
 */
public class Plugin {

    private final PackageInfo pkgInfo;
    private Context context;

    public Plugin(PackageInfo pkgInfo) {
        this.pkgInfo = pkgInfo;
    }

    public PackageInfo getPkgInfo() {
        return pkgInfo;
    }

    public Context getContext() {
        return context;
    }

    public void setContext(Context context) {
        this.context = context;
    }
}
