package group.avatar;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;

import app.webapi.ApiRequest;

/**
 * Singleton parameter hook that adds nothing, used where HttpUploader wants one: the group header
 * upload sends only the file.
 */
final class UploadResultIgnorer implements Function1<ApiRequest, Unit> {
    public static final UploadResultIgnorer INSTANCE = new UploadResultIgnorer();

    UploadResultIgnorer() {
    }

    @Override
    public Unit invoke(ApiRequest it) {
        ignore(it);
        return Unit.INSTANCE;
    }

    // The upload request needs no extra parameters.
    public final void ignore(ApiRequest it) {
    }
}
