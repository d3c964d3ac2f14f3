package shop.coin2;

import shop.coin.PayState;

import kotlin.jvm.functions.Function0;
import kotlin.jvm.internal.Lambda;

/**
 * Supplier for the lazy PayState. Each invoke returns a new instance.
 */
final class DataSourceFactory extends Lambda<PayState > implements Function0<PayState > {
    public static final DataSourceFactory INSTANCE = new DataSourceFactory();

    @Override
    public final PayState invoke() {
        return new PayState();
    }

    DataSourceFactory() {
        // Arity 0: the function takes no arguments.
        super(0);
    }
}
