/*
 * Zero-argument function used as a lazy initializer. Its single shared instance returns the id
 * from MasterManager.getMasterId, boxed as an Object.
 */
package noble;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class MasterIdProvider extends Lambda implements Function0 {
    public static final MasterIdProvider INSTANCE = new MasterIdProvider();

    MasterIdProvider() {
        super(0);
    }

    @Override
    public Object invoke() {
        return getMasterId();
    }

    public final int getMasterId() {
        return MasterManager.getMasterId();
    }
}
