/*
 * Shared singleton Function1 that adds background_id = 1 to an ApiRequest. ProfileBgUploadTask
 * passes INSTANCE to HttpUploader as its parameter hook. invoke casts its argument to ApiRequest
 * and returns Unit.
 */
package common.avatar;

import app.webapi.ApiRequest;

import kotlin.Unit;
import kotlin.jvm.functions.Function1;
import kotlin.jvm.internal.Intrinsics;
import kotlin.jvm.internal.Lambda;

final class BackgroundIdParams extends Lambda implements Function1 {
    public static final BackgroundIdParams INSTANCE = new BackgroundIdParams();

    public final void setBackgroundParam(ApiRequest httpBuilder) {
        Intrinsics.checkNotNullParameter(httpBuilder, "httpBuilder");
        httpBuilder.putParam("background_id", 1);
    }

    @Override
    public Object invoke(Object request) {
        setBackgroundParam((ApiRequest) request);
        return Unit.INSTANCE;
    }

    BackgroundIdParams() {
        super(1);
    }
}
