/*
 * Zero-argument Kotlin lambda that LazyKt.lazy uses to build the presenter's c adapter; each
 * invoke returns a new c.
 */
package shop.coin2;

import d0.a.c.c;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * The 0 passed to Lambda is this function's arity.
 */
final class AdapterFactory extends Lambda<c> implements Function0<c> {
    public static final AdapterFactory INSTANCE = new AdapterFactory();

    @Override
    public final c invoke() {
        return new c();
    }

    AdapterFactory() {
        super(0);
    }
}
