/*
 * Runs one shake-for-a-room session through static state. shake binds the first activity, opens or
 * reuses a ShakeUI, restarts its animation and calls loadRoom. Unless a load is already in flight,
 * loadRoom vibrates, fetches a room on the HTTP thread and hands it to the dialog on the UI
 * thread. gotoRoom joins the room last found, getRoomId exposes its id, and endShake clears all
 * state so the next shake starts fresh.
 */
package cn.velmeria.shake.manager;

import android.content.Context;
import android.os.Vibrator;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.Room;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.shake.ui.ShakeUI;

import common.ServerUrls;
import common.ui.BaseActivity;
import common.util.VersionManager;

import app.AppState;
import app2.JsonHelper;

import java.net.URLEncoder;

import org.json.JSONArray;
import org.json.JSONObject;

public class ShakeManager {
    /**
     * Set by the first shake and kept until endShake, so later shakes from another activity reuse
     * this one and its dialog.
     */
    private static BaseActivity sActivity;

    private static ShakeUI sShakeDialog;

    /**
     * Last room found; a failed fetch leaves the previous result in place.
     */
    private static Room sRoom;

    /**
     * Set before a fetch and cleared on the UI thread after the result is shown, so shakes in that
     * window only restart the animation.
     */
    private static boolean sIsLoadingRoom;

    public static void endShake() {
        sShakeDialog = null;
        sActivity = null;
        sRoom = null;
        sIsLoadingRoom = false;
    }

    public static long getRoomId() {
        if (sRoom != null) {
            return sRoom.getId();
        }
        return 0;
    }

    public static void gotoRoom() {
        if (sRoom != null && sActivity != null ) {
            // 13 marks a room joined from shaking
            RoomJoinHelper.joinRoomIfOnline(sActivity, new JoinRoom(sRoom, 13));
        }
    }

    /**
     * Blocking request, so it must run off the UI thread as loadRoom does. Returns the first list
     * entry that parses into a Room, or null on a non-zero code, an empty list, no parsable entry
     * or any exception.
     */
    public static Room getRoom() {
            try {
                JSONObject params = new JSONObject();
                params.put("op_type", 1156);
                params.put("user_id", MasterManager.getMasterId());
                params.put("session_id", MasterManager.getSessionId());
                params.put("authen_key", MasterManager.getMaster().getAuthKey());
                params.put("c_type", 1);
                params.put("ver", VersionManager.getCurrentVersion());
                params.put("task_id", 1);
                String urlString = ServerUrls.getBlogClientUrl();
                // The whole request goes out as URL-encoded JSON in a single query parameter.
                urlString += "?json=" + URLEncoder.encode(params.toString(), "UTF-8");
                String result = Http.getString(urlString);
                JSONObject object = new JSONObject(result);
                int code = object.getInt("code");
                if (code == 0) {
                    JSONArray array = object.getJSONArray("list");
                    for (int i = 0; i < array.length(); i++) {
                        Room room = jsonToOnlineRoom(array.getJSONObject(i));
                        if (room != null) {
                            return room;
                        }
                    }
                }
            }catch (Exception e) {
                e.printStackTrace();
            }
        return null;
    }

    public static Room jsonToOnlineRoom(JSONObject item) {
        if (item == null) {
            return null;
        }
        Room room = null;
        // A missing or mistyped required field throws and nulls the whole entry, so getRoom moves
        // on to the next one; opt* fields default instead.
        try {
            room = new Room();
            room.setId(item.getInt("room_id"));
            room.setOwnerId(item.getInt("master_id"));
            room.setName(item.getString("room_name"));
            room.setState(item.getInt("room_state"));
            room.setMaxUserNum(item.getInt("max_users"));
            room.setMaxSpeakerNum(item.getInt("max_speakers"));
            room.setOnlineNum(item.getInt("curr_users"));
            room.setCurrentSpeakerNum(item.getInt("curr_speakers"));
            room.setCreateDt(JsonHelper.parseTime(item, "create_dt"));
            room.setPcmsAddress(JsonHelper.parseTime(item, "pcms_address"));
            room.setPcmsPort(item.getInt("pcms_port"));
            room.setLimitType(item.optInt("is_lock"));
            room.setMasterClientVersion(item.optInt("master_client_version"));
            room.setCategory(item.getInt("tag_value"));
            room.setCharge(item.getInt("charge_value"));
            room.setCurrentOrder(item.getInt("curr_order"));
            room.setPopularityNum(item.getInt("popular"));
            room.setArea(item.optString("area"));
        }catch (Exception e) {
            e.printStackTrace();
            room = null;
        }
        return room;
    }

    private static void loadRoom() {
        if (sIsLoadingRoom) {
            return;
        }
        sIsLoadingRoom = true;
        Vibrator vibrator = (Vibrator) AppState.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
        vibrator.vibrate(400);
        Dispatcher.runOnHttpThread(new Runnable() {
            @Override
            public void run() {
                Room room = getRoom();
                // A null result leaves sRoom as it was, so the dialog then shows the room from an
                // earlier shake in this session, or null.
                if (room != null) {
                    sRoom = room;
                }

                // Clearing the flag here, after the 500 ms delay, keeps a new load from starting
                // before the result is shown.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        // endShake may have cleared the dialog during the fetch, and then the
                        // result is dropped.
                        if (sShakeDialog != null) {
                            sShakeDialog.popupResult(sRoom);
                        }
                        sIsLoadingRoom = false;
                    }
                }, 500);
            }
        });
    }

    public static void shake(BaseActivity activity) {
        if (sActivity == null) {
            sActivity = activity;
        }
        if (sShakeDialog == null) {
            sShakeDialog = new ShakeUI(sActivity);
        }
        // Shaking again while the dialog is open reuses it and restarts the animation; loadRoom
        // ignores the call if a fetch is still running.
        if(!sShakeDialog.isShowing()) {
            sShakeDialog.show();
        }
        sShakeDialog.startShake();
        loadRoom();
    }
}
