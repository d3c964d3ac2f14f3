/*
 * A full-width list of seat-lock options for one room, anchored to the bottom of the screen.
 * Tapping an option either sends an unlock or lock request at once, or opens an id or password
 * entry dialog. The result of that entry dialog is turned into a SeatLock by ChatRoomManager and
 * sent with ChatRoomRequest.lockSeat. The list cancels itself after every tap. Two message codes
 * are registered in onCreate: one carries a friend list whose first entry becomes a friend-only
 * lock, and the other only closes the dialog.
 */
package chatroom.core.widget;

import android.content.Context;
import android.os.Bundle;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup.LayoutParams;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;

import chatroom.core.adapter.LockConditionAdapter;
import chatroom.core.room.ChatRoomManager;
import chatroom.core.room.seatlock.SeatLock;
import chatroom.core.room.seatlock.SeatLockInfo;
import chatroom.core.room.seatlock.SetPasswordSeatLock;
import chatroom.core.room.seatlock.SpecifiedUserSeatLock;

import cn.velmeria.common.torvedor.base.model.Friend;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;

import app.request.ChatRoomRequest;

import common.ui.BaseCustomDialog;

import java.util.List;

public class ChatRoomLockConditionDialog extends BaseCustomDialog implements AdapterView.OnItemClickListener {

    /**
     * Each code registered here matches one case in handleMessage; a code added here without a
     * case is received and ignored.
     */
    private int[] messageCodes = new int[]{
            40060029
            , 40120016
    };

    private ListView listView;
    private LockConditionAdapter adapter;
    /**
     * The room that every unlock and lock request targets.
     */
    private int roomId;

    public ChatRoomLockConditionDialog(Context context, int roomId, List<SeatLockInfo> infos) {
        super(context, R.style.NoDimDialogStyle);
        setContentView(cn.velmeria.pengpeng.R.layout.dialog_lock_condition);
        // Bottom gravity plus full width and wrap-content height make the list sit as a strip
        // along the bottom edge.
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        params.width = LayoutParams.MATCH_PARENT;
        params.height = LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(params);

        this.roomId = roomId;
        listView = findViewById(cn.velmeria.pengpeng.R.id.list_view);
        adapter = new LockConditionAdapter(context, infos);
        listView.setAdapter(adapter);
        listView.setOnItemClickListener(this);
    }

    private void submitCondition(SeatLock seatLock) {
        ChatRoomRequest.lockSeat(seatLock, roomId);
    }

    /**
     * type 0 means setting a password and 1 means changing it. It only selects the hint in the
     * password dialog, while both cases submit the same USE_PASSWORD lock.
     */
    private void showPasswordDialog(final int type) {
        String pw = "";
        SeatLock lock = ChatRoomManager.getInstance().getSeatLock(roomId);
        // The field is prefilled only when the room's current lock is a password lock; any other
        // lock, or none, leaves it empty.
        if (lock != null && lock instanceof SetPasswordSeatLock) {
            Object value = ((SetPasswordSeatLock) lock).getValue();
            if (value != null) {
                pw = value.toString();
            }
        }
        ChatRoomPasswordDialog passwordDialog = new ChatRoomPasswordDialog(getContext(), pw, type);
        passwordDialog.setListener(new ChatRoomPasswordDialog.OnPasswordInputListener() {
            @Override
            public void onInputComplete(String passwd) {
                try {
                    String password = String.valueOf(passwd);
                    // A password lock carries its text as the value and -1 in the user-id slot.
                    SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(SeatLock.SeatLockType.USE_PASSWORD.getCode(), -1, password);
                    submitCondition(seatLock);
                } catch (NumberFormatException ignored) {

                }
            }
        });
        passwordDialog.show();
        ActivityHelper.showSoftInput(getContext(), passwordDialog.getPasswordEdit());
    }

    private void showIdDialog() {
        String id = "";
        SeatLock lock = ChatRoomManager.getInstance().getSeatLock(roomId);
        // The field is prefilled with the current target user only when the existing lock is a
        // specified-user lock.
        if (lock != null && lock instanceof SpecifiedUserSeatLock) {
            Integer integer = ((SpecifiedUserSeatLock) lock).getValue();
            if (integer != null) {
                id = String.valueOf(integer);
            }
        }

        ChatRoomIdDialog idDialog = new ChatRoomIdDialog(getContext(), id);
        idDialog.setListener(new ChatRoomIdDialog.OnIdInputListener() {
            @Override
            public void onInputComplete(String passwd) {
                try {
                    // The id dialog only guarantees seven characters, so text that is not an
                    // integer, such as "12a4567", throws here. The catch below then drops it, and
                    // no request is sent.
                    int userId = Integer.valueOf(passwd);
                    // A specified-id lock carries the user id in the numeric slot and no value.
                    SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(SeatLock.SeatLockType.SPECIFIED_ID.getCode(), userId, null);
                    submitCondition(seatLock);
                } catch (NumberFormatException ignored) {

                }
            }
        });
        idDialog.show();
        ActivityHelper.showSoftInput(getContext(), idDialog.getIdEdit());
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        switch (msg.what) {
            case 40060029:
                // Only the first friend in the list is used. An empty list or a non-list object
                // sends nothing, but the dialog still cancels.
                if (msg.obj instanceof List) {
                    List<Friend> friendList = (List<Friend>) msg.obj;
                    if (!friendList.isEmpty()) {
                        Friend friend = friendList.get(0);
                        SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(SeatLock.SeatLockType.ONLY_FRIEND.getCode(), friend.getUserId(), null);
                        submitCondition(seatLock);
                    }
                }
                cancel();
                break;

            case 40120016:
                cancel();
                break;
        }
    }

    @Override
    protected void initView() {

    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Registration happens on create, so messages sent before the dialog is created are not
        // handled.
        registerMessages(messageCodes);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The adapter may return null for a position; in that case nothing is sent, but the dialog
        // still cancels.
        SeatLockInfo info = adapter.getItem(position);
        if (info != null) {
            SeatLock.SeatLockType type = info.getType();
            if (type == SeatLock.SeatLockType.UNLOCK) {
                ChatRoomRequest.unlockSeat(roomId);
            } else if (type == SeatLock.SeatLockType.ALL_FRIENDS) {
                SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(type.getCode(), -1, null);
                submitCondition(seatLock);
            } else if (type == SeatLock.SeatLockType.SPECIFIED_ID) {
                showIdDialog();
            } else if (type == SeatLock.SeatLockType.USE_PASSWORD) {
                showPasswordDialog(0);
            } else if (type == SeatLock.SeatLockType.CHANGE_PASSWORD) {
                showPasswordDialog(1);
            } else {
                SeatLock seatLock = ChatRoomManager.getInstance().createSeatLock(type.getCode(), -1, null);
                submitCondition(seatLock);
            }
        }
        // This runs after every tap, including those that open an entry dialog. That dialog is
        // shown on its own, and its listener still calls submitCondition on this cancelled
        // instance, which only needs roomId.
        cancel();
    }
}
