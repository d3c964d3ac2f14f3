package group.avatar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Lambda;

import net.webapi.ApiRequest;

/**
 * Singleton request callback that does nothing, used where HttpUploader wants a result handler.
 */
final class UploadResultIgnorer extends Lambda implements Function1<ApiRequest, Unit> {
    public static final UploadResultIgnorer INSTANCE = new UploadResultIgnorer();

    UploadResultIgnorer() {
        super(1);
    }

    @Override
    public Unit invoke(ApiRequest it) {
        ignore(it);
        return Unit.INSTANCE;
    }

    // The request result needs no handling.
    public final void ignore(ApiRequest it) {
    }
}
