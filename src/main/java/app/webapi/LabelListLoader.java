package app.webapi;

import common.ServerUrls;

import java.util.Map;

import profile.label.model.LabelGroup;

import s.f0.d.n_2;

/**
 * Stateless singleton that loads the profile label configuration.
 */
public final class LabelListLoader {
    public static final LabelListLoader INSTANCE = new LabelListLoader();

    private LabelListLoader() {
    }

    public final void loadLabelList(ResultCallback<Map<Integer, LabelGroup>> listener) {
        n_2.e(listener, "listener");
        ApiResult<Map<Integer, LabelGroup>> result = new ApiResult<>(false);
        // The label config path is joined onto the ws base URL.
        String label_list = n_2.l(ServerUrls.getWsUrl(), "/config/label_list");
        // The parsed groups are delivered through LabelListCallback, which fills the same result
        // object that is created here.
        ApiRequest.getDefault((new ApiRequest(label_list)), new LabelListCallback(listener, result), false, 2, null);
    }
}
