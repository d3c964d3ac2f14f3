/*
 * Moves between room screens: minimizeRoom hands the room UI over to RoomTempSwitchUI, and
 * openRoomByType opens the full-screen room activity matching the room type. Both update flags in
 * RoomUiManager before any screen starts.
 */
package chatroom.core.room;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;

import chatroom.accompanyroom.AccompanyRoomFrameworkUI;
import chatroom.core.RoomFrameworkUI;
import chatroom.core.RoomTempSwitchUI;
import chatroom.core.model.Room;
import chatroom.musicroom.MusicRoomFrameworkUI;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import com.yw.canvas.YWCanvasManager;

import common.stat.MessageRegistrar;
import common.widget.EntryWidgetHelper;

import app.AppState;

public class RoomNavigator {
    public static void minimizeRoom(Context context, boolean largeWindow, int from) {
        // The room owner cannot minimize; the call returns before any report or state change.
        if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            return;
        }
        MessageRegistrar.report(context, "room_minimize", "点击收回按钮");
        RoomUiManager.setRoomMinimized(true);
        if (RoomUiManager.isGraffitiRunning()) {
            YWCanvasManager.getInstance().stopGraffiti();
        }
        // The Room passed on gets id 2147000004 for the large window and 2147000005 otherwise; no
        // other field is set here.
        Room room = new Room();
        if (largeWindow) {
            room.setId(2147000004L);
        } else {
            room.setId(2147000005L);
        }
        RoomTempSwitchUI.launch(context, largeWindow, room, from);
    }

    public static void openRoomByType(Activity activity, Room room) {

        if (activity == null) {
            // Without an activity the top one is used; if there is none, nothing is changed.
            activity = AppState.getTopActivity();
            if (activity == null) {
                return;
            }
        }

        EntryWidgetHelper.clearCachedMaster();
        RoomUiManager.setRoomOpening(true);
        RoomUiManager.setCurrentRoomType(room.getRoomType());
        MessageProxy.sendEmptyMessage(40120303);

        // Only types 0, 1 and 2 start a screen and clear the minimized flag. For any other type,
        // the opening flag, room type and broadcast are still set, but no screen opens.
        switch (room.getRoomType()) {
            case 0:
                RoomUiManager.setRoomMinimized(false);
                activity.startActivity(new Intent(activity, RoomFrameworkUI.class));
                break;
            case 1:
                RoomUiManager.setRoomMinimized(false);
                activity.startActivity(new Intent(activity, MusicRoomFrameworkUI.class));
                break;
            case 2:
                RoomUiManager.setRoomMinimized(false);
                AccompanyRoomFrameworkUI.start(activity);
                break;
        }
    }
}
