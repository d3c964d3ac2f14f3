/*
 * When the host resumes, checks a one-shot static flag in MeetManager and, if it is set, clears it
 * and starts a room request. If a room is ready and the current master id owns it, that room is
 * reopened. Otherwise any current room state is exited first, and a fresh JoinRoom request is sent
 * through RoomJoinHelper. That request is built from the current room info's name.
 */
package meet.presenters;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.DefaultLifecycleObserver;
import androidx.lifecycle.LifecycleOwner;

import app.request.ChatRoomRequest;

import chatroom.core.model.JoinRoom;
import chatroom.core.model.RoomInfo;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;
import chatroom.core.room.RoomManager;
import chatroom.core.room.RoomNavigator;

import cn.velmeria.common.torvedor.base.manager.MasterManager;

import common.ui.StringKeyMapV2;

import home.MeetUI;

import meet.expect.MeetManager;

public final class RoomCreatePresenter
        extends StringKeyMapV2<MeetUI> implements DefaultLifecycleObserver {

    private final MeetUI meetUI;

    public RoomCreatePresenter(MeetUI host) {
        super(host);
        this.meetUI = host;
    }

    @Override
    public void onResume(LifecycleOwner owner) {
        handlePendingCreate();
    }

    private void handlePendingCreate() {
        if (!MeetManager.enabled) {
            return;
        }
        // Clearing the flag before sending means each time the flag is set, at most one request is
        // started, even if onResume runs again.
        MeetManager.enabled = false;
        sendCreateRequest();
    }

    private void sendCreateRequest() {
        JoinRoom joinRoom = buildCreateRequest();
        FragmentActivity activity = meetUI.getActivity();
        if (ChatRoomManager2.isRoomReady() && ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            RoomNavigator.openRoomByType(activity, ChatRoomManager2.getCurrentRoomOrEmpty());
        } else {
            // This branch runs when readiness and ownership are not both true; the room is exited
            // only when one of them holds on its own, and a join follows in every case.
            if (ChatRoomManager2.isRoomReady() || ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                ChatRoomRequest.exitChatRoom();
            }
            joinRoom.setRoomType(0);
            RoomJoinHelper.joinRoomFromFragment(meetUI, joinRoom);
        }
    }

    private JoinRoom buildCreateRequest() {
        RoomInfo roomInfo = RoomManager.getCurrentRoomInfo();
        JoinRoom joinRoom = new JoinRoom(MasterManager.getMasterId(), 52);
        joinRoom.setRelatedId(0);
        joinRoom.setRelatedName("");
        // Only the room name from the current room info is copied into the request's room.
        joinRoom.getRoom().setRoomInfo(roomInfo.getRoomName());
        return joinRoom;
    }
}
