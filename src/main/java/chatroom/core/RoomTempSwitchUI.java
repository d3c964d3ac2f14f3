/*
 * Full-screen screen shown while switching rooms, which asks for a random room in the direction of
 * the swipe. launch packs the direction, a scroll time and a serializable Room into the intent,
 * and onCreate reads them and registers three message ids. Each onResume schedules a
 * SwitchDoneTask that after 1000 ms broadcasts 40120318, which this screen then handles itself by
 * cancelling the task, changing the background, requesting a random room (mode 4 for up, 5 for
 * down) and broadcasting 40120317. Message 40120303 cancels any pending task and closes the
 * screen.
 */
package chatroom.core;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;

import app.AppContextHolder;

import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.BaseActivity2;

public class RoomTempSwitchUI extends BaseActivity2 {
    private FrameLayout root;
    private boolean isUpGlide;//true上划，false下划
    private Room joinRoom;
    /**
     * The pending delayed broadcast; set to null once removed so it is cancelled only once.
     */
    private SwitchDoneTask hideTask;

    private int[] messageIds = {
            40120303,
            40120309,
            40120318,};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Window window = getWindow();
        window.setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
        // getExtras must be non-null here; launch always supplies the extras.
        joinRoom = (Room) getIntent().getExtras().get("join_room");
        int scrollTime = getIntent().getIntExtra("scroll_time", 1);
        isUpGlide = getIntent().getExtras().getBoolean("is_up_glide");
        setContentView(R.layout.ui_temp_room_switch);
        root = findViewById(R.id.root_layout);
        registerMessages(messageIds);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // A new task is posted on every resume, so returning to the screen restarts the 1000 ms
        // wait.
        hideTask = new SwitchDoneTask();
        getHandler().postDelayed(hideTask, 1000);
    }

    /**
     * Static, so it holds no reference to the activity; it only broadcasts, leaving the real work
     * to handleMessage.
     */
    private static class SwitchDoneTask implements Runnable {
        @Override
        public void run() {
            MessageProxy.sendEmptyMessage(40120318);
        }
    }

    public static void launch(Context context, boolean isUpGlide, Room joinRoom, int scrollTime) {
        Intent intent = new Intent(context, RoomTempSwitchUI.class);
        intent.putExtra("is_up_glide", isUpGlide);
        intent.putExtra("scroll_time", scrollTime);
        Bundle args = new Bundle();
        args.putSerializable("join_room", joinRoom);
        intent.putExtras(args);
        context.startActivity(intent);
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120309:
                // Acts only when a Room came with the intent, and unlike the timed path it leaves
                // the pending task in place.
                if (joinRoom != null) {
                    if (isUpGlide) {
                        RoomJoinHelper.requestRandomRoom(AppContextHolder.getTopActivity(), 4,
                                ChatRoomManager2.getMicLevel(),
                                ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                    } else {
                        RoomJoinHelper.requestRandomRoom(AppContextHolder.getTopActivity(), 5,
                                ChatRoomManager2.getMicLevel(),
                                ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                    }
                }
                break;
            case 40120318:
                // Removes the task in case this message arrived before the timer fired, so the
                // random room is not requested twice through it.
                if (hideTask != null) {
                    getHandler().removeCallbacks(hideTask);
                    hideTask = null;
                }
                root.setBackgroundResource(R.drawable.bg_room_temp_switch);
                if (isUpGlide) {
                    RoomJoinHelper.requestRandomRoom(AppContextHolder.getTopActivity(), 4,
                            ChatRoomManager2.getMicLevel(),
                            ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                } else {
                    RoomJoinHelper.requestRandomRoom(AppContextHolder.getTopActivity(), 5,
                            ChatRoomManager2.getMicLevel(),
                            ChatRoomManager2.getCurrentRoomOrEmpty().getOwnerId());
                }
                // Broadcast only after the random room request has been made.
                MessageProxy.sendEmptyMessage(40120317);
                break;
            case 40120303:
                // The pending task is cancelled before finishing so it cannot broadcast after the
                // screen is gone.
                if (hideTask != null) {
                    getHandler().removeCallbacks(hideTask);
                    hideTask = null;
                }
                finish();
                break;
            default:
                break;
        }
        return false;
    }
}
