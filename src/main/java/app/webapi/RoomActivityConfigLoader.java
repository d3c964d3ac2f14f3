/*
 * Fetches the room activity configuration from the web service and delivers it as a RoomAdvert to
 * a required listener. When the code is 0, the activity_info object is deserialized with the
 * shared Gson instance. The result is marked successful only when that yields a non-null object.
 * Transport failures, null replies, non-zero codes and Gson syntax errors all report the
 * unsuccessful result.
 */
package app.webapi;

import app2.GsonHolder;

import chatroom.core.room.advert.RoomAdvert;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import com.google.gson.JsonSyntaxException;

import common.ServerUrls;
import common.log.LogUtil;

import kotlin.jvm.internal.Intrinsics;

import okhttp3.Headers;

import org.json.JSONObject;

public final class RoomActivityConfigLoader {

    public static final void loadRoomActivityConfig(ResultCallback<RoomAdvert> callback) {
        // A null listener throws here, before any request is sent.
        Intrinsics.checkNotNullParameter(callback, "listener");
        ApiResult<RoomAdvert> result = new ApiResult<>();
        String requestUrl = ServerUrls.getWsUrl() + "/config/room_activity_info";

        ApiRequest.send(new ApiRequest(requestUrl), new JsonCallback() {
            @Override
            public void onResponse(JSONObject response, Headers headers) {
                RoomAdvert roomAdvertConfig = null;
                if (response != null) {
                    // A missing code reads as -1, so it is handled like any non-zero code and gets
                    // the empty result.
                    if (response.optInt("code", -1) == 0) {
                        try {
                            // A JsonSyntaxException from Gson is logged and leaves
                            // roomAdvertConfig null, so the result stays unsuccessful.
                            roomAdvertConfig = GsonHolder.getGson().fromJson(response.optJSONObject("activity_info").toString(), RoomAdvert.class);
                        } catch (JsonSyntaxException e) {
                            LogUtil.e3("[getRoomEventConfig] JSON parse occur exception = " + e.getMessage());
                        }
                        if (roomAdvertConfig != null) {
                            result.setSuccess(true);
                            result.setResult(roomAdvertConfig);
                        }
                    }
                    // A response with a non-zero code is reported to the listener with the empty result
                    callback.onResult(result);
                    return;
                }

                // Reached only for a null response, where roomAdvertConfig is still null, so the
                // listener is always notified here.
                if (roomAdvertConfig == null) {
                    callback.onResult(result);
                }
            }

            @Override
            public void onFailure(Exception e) {
                callback.onResult(result);
            }
        }, false, 2, null);
    }
}
