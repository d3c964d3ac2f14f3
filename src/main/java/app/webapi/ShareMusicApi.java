/*
 * Searches shared music through the RS service. searchShareMusic sends the query and start_offset
 * through ApiRequest and parses each list entry into a MusicShare. It then hands the list, a
 * finished flag and an order id to the listener in one ApiResult.
 */
package app.webapi;

import chatroom.music.share.MusicShare;

import cn.velmeria.lmkit.network.http.callbacks.JsonCallback;

import common.ServerUrls;

import java.util.ArrayList;
import java.util.List;

import okhttp3.Headers;

import org.json.JSONArray;
import org.json.JSONObject;

public final class ShareMusicApi {

  public static final void searchShareMusic(String keyword, int order, final ResultCallback<List<MusicShare>> listener) {
    String url = ServerUrls.getRsUrl() + "/search/share_music";
    ApiRequest request = new ApiRequest(url);
    request.putParam("query", keyword);
    // The order argument is sent as start_offset.
    request.putParam("start_offset", order);
    final ApiResult<List<MusicShare>> apiResult = new ApiResult(false);
    request.getAsync(new JsonCallback() {
      @Override
      public void onFailure(Exception e) {
        listener.onResult(apiResult);
      }

      @Override
      public void onResponse(JSONObject response, Headers headers) {
        int code = response.optInt("code", -1);
        if (code == 0) {
          List<MusicShare> list = new ArrayList();
          JSONArray jsonArray = response.optJSONArray("list");
          // A missing or empty list still counts as success with an empty result list.
          if (jsonArray != null && jsonArray.length() > 0) {
            int count = jsonArray.length();
            if (count > 0) {
              for (int i = 0; i < count; i++) {
                JSONObject jsonObj = jsonArray.optJSONObject(i);
                // Entries that are not JSON objects are skipped rather than failing the whole
                // parse.
                if (jsonObj != null) {
                  int roomUid = jsonObj.optInt("room_uid");
                  String roomName = jsonObj.optString("room_name");
                  String roomOwnerName = jsonObj.optString("room_owner_name");
                  String musicName = jsonObj.optString("music_name");
                  int playerUid = jsonObj.optInt("player_uid");
                  String playerName = jsonObj.optString("player_name");
                  // is_playing is true only when the field equals 1; absent fields default to 0 or
                  // empty strings.
                  boolean isPlaying = jsonObj.optInt("is_playing") == 1;
                  long musicId = jsonObj.optLong("music_id", 0L);
                  // The eighth constructor argument is always 0 here.
                  MusicShare share = new MusicShare(roomUid, roomName, roomOwnerName, musicName, playerUid,
                          playerName, isPlaying, 0, musicId);
                  list.add(share);
                }
              }
            }
          }
          // finish 0 marks the result finished, and a missing finish also defaults to 0, so it
          // counts as finished too.
          int finishCode = response.optInt("finish", 0);
          apiResult.setFinished(finishCode == 0);
          // order_id goes into the message slot as an int.
          apiResult.setMessage(response.optInt("order_id"));
          apiResult.setResult(list);
          apiResult.setSuccess(true);
        }
        // A non-zero or missing code calls back with success false and no list.
        listener.onResult(apiResult);
      }
    }, false);
  }
}
