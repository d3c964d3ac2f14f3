/*
 * Turns a room-type choice into a room entry: 0 checks for a party room, 1 for a single room, 2
 * for a solo room. Each path needs an Activity context and builds join parameters from the master
 * id and current room info. If the master is already in and owns a room of that kind, that room is
 * reopened. Otherwise any current room is exited and RoomJoinHelper joins a new room of the chosen
 * type.
 */
package home.floatingaction.room;

import android.app.Activity;
import android.content.Context;

import app.request.ChatRoomRequest;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.RoomInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomManager;
import chatroom.core.room.RoomNavigator;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

//聊天室入口
public final class RoomEntryHelper {

    public static final RoomEntryHelper INSTANCE = new RoomEntryHelper();

    private RoomEntryHelper() {}

    public final void enterRoomByType(Context context, int type)
    {
        // Types other than 0, 1 and 2 do nothing.
        switch (type) {
            case 0:
                enterNormalRoom(context);
                break;
            case 1:
                enterMusicRoom(context);
                break;
            case 2:
                enterChatRoom(context);
                break;
            default:
                break;
        }
    }

    private final void enterChatRoom(Context context)
    {
        // Returns quietly for non-Activity contexts, because the reopen and join calls both need
        // an Activity.
        if (!(context instanceof Activity))
            return;

        JoinRoom room = buildRoomParams();

        // The room is reused only when all three checks hold. For example, being in a solo room
        // owned by someone else fails the owner check and falls through to a fresh join.
        boolean sameRoom =
                ChatRoomManager2.isInRoom() &&
                        ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) &&
                        ChatRoomManager2.isSoloRoom();

        if (sameRoom)
        {
            RoomNavigator.openRoomByType((Activity) context, ChatRoomManager2.getCurrentRoomOrEmpty());
        }
        else
        {

            // Being in any room, or being reported as an owner, is enough to exit before the new
            // join.
            if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()))
            {
                ChatRoomRequest.exitChatRoom();
            }

            room.setRoomType(2);
            RoomJoinHelper.joinRoomIfOnline((Activity) context, room);
        }
    }

    private final JoinRoom buildRoomParams()
    {
        // The parameters start from the master id and 0. Related id and name are cleared, and the
        // room name is copied from RoomManager's current room info. getRoomName is called on that
        // info directly, so it must be present.
        JoinRoom params = new JoinRoom(MasterManager.getMasterId(), 0);
        RoomInfo roomInfo = RoomManager.getCurrentRoomInfo();

        params.setRelatedId(0);
        params.setRelatedName("");
        params.getRoom().setRoomName(roomInfo.getRoomName());

        return params;
    }

    private final void enterMusicRoom(Context context)
    {
        if (!(context instanceof Activity))
            return;

        JoinRoom room = buildRoomParams();

        // Same flow as enterChatRoom, but reuse is checked with isSingleRoom and the new room type
        // is 1.
        boolean isSameRoom =
                ChatRoomManager2.isInRoom()
                        && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                        && ChatRoomManager2.isSingleRoom();

        if (isSameRoom)
        {
            RoomNavigator.openRoomByType((Activity) context, ChatRoomManager2.getCurrentRoomOrEmpty());
        }
        else
        {
            if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()))
            {
                ChatRoomRequest.exitChatRoom();
            }
            room.setRoomType(1);
            RoomJoinHelper.joinRoomIfOnline((Activity) context, room);
        }
    }

    private final void enterNormalRoom(Context context)
    {
        if (!(context instanceof Activity)) {
            return;
        }

        JoinRoom room = buildRoomParams();

        // Same flow again: isPartyRoom decides reuse and the new room type is 0.
        boolean sameRoom =
                ChatRoomManager2.isInRoom()
                        && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())
                        && ChatRoomManager2.isPartyRoom();

        if (sameRoom)
        {
            RoomNavigator.openRoomByType((Activity) context, ChatRoomManager2.getCurrentRoomOrEmpty());
        }
        else
        {

            if (ChatRoomManager2.isInRoom() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()))
            {
                ChatRoomRequest.exitChatRoom();
            }
            room.setRoomType(0);
            RoomJoinHelper.joinRoomIfOnline((Activity) context, room);
        }
    }
}
