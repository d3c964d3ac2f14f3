/*
 * Exposes the current room's entry-limit type and permission-change events as LiveData for
 * RankUseCase. The limit comes from a room-info query. A limit message first writes arg1 into the
 * current room and then re-queries, and the query result overwrites that value. Permission
 * messages only post a one-shot event.
 */
package chatroom.header;

import android.os.Message;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;

import chatroom.core.model.Room;
import chatroom.core.model.RoomOnlineInfo;
import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.architecture.viewmodel.BaseViewModel;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import common.SingleEvent;

import app.room.list.manager.RoomListManager;

/**
 * 房间排行榜和入场限制
 */
public final class RankViewModel extends BaseViewModel {

    private final MutableLiveData<SingleEvent<Boolean>> permissionLiveData = new MutableLiveData<>();
    private final MutableLiveData<Integer> limitLiveData = new MutableLiveData<>();

    private void postLimit(int limit) {
        limitLiveData.setValue(limit);
    }

    private void postPermissionChanged() {
        permissionLiveData.setValue(new SingleEvent<>(true));
    }

    /**
     * The value taken from arg1 is provisional, because onRoomInfoLoaded replaces it with the
     * queried one.
     */
    private void handleLimitMessage(Message msg) {
        Room room = ChatRoomManager2.getCurrentRoom();
        room.setLimitType(msg.arg1);
        requestRoomInfo(room);
    }

    /**
     * Switches to the UI thread because LiveData.setValue must be called there. A null roomInfo
     * ends the update with nothing posted. The limit is posted even when the current room is
     * invalid, but only a valid room stores it.
     */
    private void onRoomInfoLoaded(boolean ok, RoomOnlineInfo roomInfo) {
        Dispatcher.runOnUiThread(() -> {
            if (roomInfo == null) return;
            Room room = ChatRoomManager2.getCurrentRoom();
            if (room.isValid()) {
                room.setLimitType(roomInfo.getLimitType());
            }
            postLimit(roomInfo.getLimitType());
            MessageProxy.sendEmptyMessage(40120059);
        });
    }

    public LiveData<Integer> getEnterLimit() {
        return limitLiveData;
    }

    public LiveData<SingleEvent<Boolean>> getPermissionChanged() {
        return permissionLiveData;
    }

    /**
     * Message codes this view model receives in handleMessage.
     */
    @Override
    public int[] getRegisterMessages() {
        return new int[]{40120418, 40120286, 40120117};
    }

    public void loadEnterLimit() {
        Room room = ChatRoomManager2.getCurrentRoom();
        if (!room.isValid()) return;
        requestRoomInfo(room);
    }

    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            // arg1 carries the new limit type
            case 40120117: {
                handleLimitMessage(msg);
                break;
            }
            case 40120418:
            case 40120286: {
                postPermissionChanged();
                break;
            }
            default:
                break;
        }
        // Every message, handled here or not, is still passed to the base class.
        return super.handleMessage(msg);
    }

    public void requestRoomInfo(Room room) {
        RoomListManager.queryRoomInfo(room.getId(), true, (ok, roomInfo) -> onRoomInfoLoaded(ok, roomInfo));
    }
}
