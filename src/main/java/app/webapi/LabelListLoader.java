/*
 * Single instance that requests the label configuration from the WS server's /config/label_list
 * endpoint, starting from an unsuccessful result that LabelListCallback fills and returns to the
 * listener.
 */
package app.webapi;

import common.ServerUrls;

import java.util.Map;

import profile.label.model.LabelGroup;

import kotlin.jvm.internal.Intrinsics;

public final class LabelListLoader {
    public static final LabelListLoader INSTANCE = new LabelListLoader();

    private LabelListLoader() {
    }

    public final void loadLabelList(ResultCallback<Map<Integer, LabelGroup>> listener) {
        Intrinsics.checkNotNullParameter(listener, "listener");
        ApiResult<Map<Integer, LabelGroup>> result = new ApiResult<>(false);
        String label_list = Intrinsics.stringPlus(ServerUrls.getWsUrl(), "/config/label_list");
        ApiRequest.getWithDefaults((new ApiRequest(label_list)), new LabelListCallback(listener, result), false, 2, null);
    }
}
