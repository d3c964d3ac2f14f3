/*
 * Requests a random nickname from the /user/rand_nickname path of the web-socket server URL,
 * sending gender and last_id, and gives the asynchronous reply to a RandNicknameCallback that
 * fills a fresh ApiResult and passes it to the caller's ResultCallback.
 */
package app.webapi;

import common.ServerUrls;
import login.nickname.RandNicknameInfo;


public final class RandNicknameApi {
    public static final Companion companion = new Companion(null);

    public static final void fetchRandomNickname(int gender, int lastId, ResultCallback<RandNicknameInfo> resultCallback) {
        companion.fetchRandomNickname(gender, lastId, resultCallback);
    }

    public static final class Companion {

        private Companion() {
        }

        public /* synthetic */ Companion(Object defaultConstructorMarker) {
            this();
        }

        public final void fetchRandomNickname(int gender, int lastId, ResultCallback<RandNicknameInfo> resultCallback) {
            String url = ServerUrls.getWsUrl() + "/user/rand_nickname";
            ApiResult<RandNicknameInfo> result = new ApiResult<>(false);
            ApiRequest request = new ApiRequest(url);
            request.putParam("gender", gender);
            request.putParam("last_id", lastId);
            // Parsing the reply, parse errors and transport failure are all handled by
            // RandNicknameCallback, which reports this same ApiResult back to the caller.
            request.getAsync(new RandNicknameCallback(resultCallback, result), false);
        }
    }

}
