/*
 * Zero-argument function used as a lazy initializer. Each invoke asks MasterManager for the
 * current master and returns its session id.
 */
package noble;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

final class SessionIdProvider extends Lambda<String> implements Function0<String> {
    public static final SessionIdProvider INSTANCE = new SessionIdProvider();

    SessionIdProvider() {
        super(0);
    }

    @Override
    public final String invoke() {
        return MasterManager.getMaster().getSessionId();
    }
}
