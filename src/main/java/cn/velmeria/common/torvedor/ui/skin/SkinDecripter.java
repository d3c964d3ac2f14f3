/*
 * Describes one skin resource pack by name, resource path, package and suffix. The default
 * constructor leaves the name as "default" and the other fields empty, so a new instance counts as
 * the default skin and not as one loaded from an APK.
 */
package cn.velmeria.common.torvedor.ui.skin;

import android.text.TextUtils;

/**
 * 资源包描述信息
 */
public class SkinDecripter {
    public final static String DEFAULT_SKIN_NAME = "default";

    /**
     * itemName
     */
    String mName = DEFAULT_SKIN_NAME;
    /**
     * resource path
     */
    String mResPath = "";
    /**
     * res pkg name
     */
    String mResPkg = "";
    /**
     * resource suffix
     */
    String mResSuffix = "";

    public String getName() {
        return mName;
    }

    public String getResPath() {
        return mResPath;
    }

    public String getResPkg() {
        return mResPkg;
    }

    public String getResSuffix() {
        return mResSuffix;
    }

    public boolean isDefault() {
        // The comparison ignores case, so a name such as "DEFAULT" also counts as the default
        // skin.
        return mName.equalsIgnoreCase(DEFAULT_SKIN_NAME);
    }

    public boolean isFromApk() {
        // Both the path and the package must be non-empty. A path with an empty package gives
        // false.
        return !TextUtils.isEmpty(mResPath) && !TextUtils.isEmpty(mResPkg);
    }

    public SkinDecripter() {

    }

    /**
     * Stores the values as given, with no checks, so passing empty strings makes isFromApk false.
     */
    public SkinDecripter(
            String name,
            String path,
            String pkg,
            String suffix
    ) {
        this.mName = name;
        this.mResPath = path;
        this.mResPkg = pkg;
        this.mResSuffix = suffix;
    }
}
