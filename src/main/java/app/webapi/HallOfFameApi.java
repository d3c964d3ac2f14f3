/*
 * Singleton that requests the hall-of-fame ranking and leaves parsing and delivery to
 * HallOfFameCallback.
 */
package app.webapi;

import common.ServerUrls;

import java.util.List;

import renlalia.model.HallOfFameEntry;

public final class HallOfFameApi {
    private HallOfFameApi() {}
    public static final HallOfFameApi instance = new HallOfFameApi();

    public final void fetchHallOfFame(ResultCallback<List<HallOfFameEntry>> listener) {
        String url = ServerUrls.getWsUrl() + "/rank/hall_of_fame";
        ApiRequest apiRequest = new ApiRequest(url);
        // Starts as failure with no list; only a code 0 reply makes it a success, so every other
        // outcome reaches the listener unchanged.
        ApiResult<List<HallOfFameEntry>> apiResult = new ApiResult<>(false);
        ApiRequest.getWithDefaults(apiRequest, new HallOfFameCallback(listener, apiResult), false, 2, (Object)null);
    }
}
