/*
 * Dynamic-proxy handler whose invoke hands each call to an empty dispatch method and returns the
 * Kotlin Unit singleton, so every call on the proxy does nothing.
 */
package proxy;

import java.lang.reflect.InvocationHandler;
import java.lang.reflect.Method;

import kotlin.Unit;

/**
 * Invocation handler that ignores every call and returns {@link Unit#INSTANCE}.
 */
public final class NoopInvocationHandler implements InvocationHandler {
    /**
     * One shared instance is enough because the handler holds no state.
     */
    public static final NoopInvocationHandler INSTANCE = new NoopInvocationHandler();

    @Override
    public Object invoke(Object proxy, Method method, Object[] args) {
        // The proxy, method and arguments are passed on, but dispatch ignores them and nothing is
        // thrown.
        this.dispatch(proxy, method, args);
        return Unit.INSTANCE;
    }

    public final void dispatch(Object proxy, Method method, Object[] args) {
    }
}
