/*
 * Zero-argument function used as a lazy initializer. Its single shared instance returns
 * VersionManager's current version, boxed as an Object.
 */
package noble;

import common.util.VersionManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class VersionCodeProvider extends Lambda implements Function0 {
    public static final VersionCodeProvider INSTANCE = new VersionCodeProvider();

    VersionCodeProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getVersionCode();
    }

    public final int getVersionCode() {
        return VersionManager.getCurrentVersion();
    }
}
