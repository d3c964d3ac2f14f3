/*
 * Keeps the accompany room's client state in static fields that every caller shares: the current
 * approach model, the gift list, the mode and the game flag. It also uploads custom backgrounds.
 * Progress on the held model advances lazily: each getRoomInfo adds the seconds elapsed since
 * lastTime and then resets lastTime. A caller that stores a new model should therefore also set
 * lastTime, as AccompanyRoomCallbackImpl does, or the next read adds seconds counted from the
 * older stamp.
 */
package chatroom.accompanyroom.manager;

import chatroom.accompanyroom.model.AccompanyApproachModel;
import chatroom.core.image.RoomBgUploadTask;
import chatroom.core.model.MemberInfo;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import app.request.ChatRoomRequest;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.log.LogUtil;
import common.upload.NetworkHelper2;

import java.util.ArrayList;
import java.util.List;

public class AccompanyRoomManager {


    private static boolean gameEnabled;
    private static AccompanyApproachModel roomInfo;
    private static List<MemberInfo> giftList = new ArrayList<>();
    /**
     * mode starts at 1 and changes only through setMode.
     */
    private static int mode = 1;
    /**
     * Seconds since the epoch at the last progress update; 0 means no stamp, and getRoomInfo then
     * adds no offset.
     */
    private static int lastTime;

    public static AccompanyApproachModel getRoomInfo() {
        if (roomInfo != null) {
            int offset = 0;
            // Example: lastTime 100 and now 105 give an offset of 5, so curProgress 10 becomes 15,
            // duration grows by 5 and lastTime becomes 105. A second call in the same second adds
            // 0.
            if (lastTime != 0) {
                offset = (int) (System.currentTimeMillis() / 1000 - lastTime);
            }
            // The held model is changed in place, so every caller holding the same reference sees
            // the new progress.
            roomInfo.setCurProgress(roomInfo.getCurProgress() + offset);
            roomInfo.setDuration(roomInfo.getDuration() + offset);
            lastTime = (int) (System.currentTimeMillis() / 1000);
        }
        return roomInfo;
    }

    public static List<MemberInfo> getGiftList() {
        return giftList;
    }

    public static int getMode() {
        return mode;
    }

    public static boolean isOwner() {
        // True only when a model is held and its current step equals its total step.
        return roomInfo != null && roomInfo.getCurStep() == roomInfo.getTotalStep();
    }

    public static boolean isGameEnabled() {
        return gameEnabled;
    }


    /**
     * Same effect as reason 4 in onMagicFingerStateChanged: the model and the clock are cleared
     * and message 40120402 is posted.
     */
    public static void clearRoom() {
        AccompanyRoomManager.setRoomInfo(null);
        AccompanyRoomManager.setLastTime(0);
        MessageProxy.sendEmptyMessage(40120402);
    }


    public static void setRoomInfo(AccompanyApproachModel roomInfo) {
        AccompanyRoomManager.roomInfo = roomInfo;
    }

    public static void setLastTime(int lastTime) {
        AccompanyRoomManager.lastTime = lastTime;
    }

    public static void setGameEnabled(boolean gameEnabled) {
        AccompanyRoomManager.gameEnabled = gameEnabled;
    }

    public static void setReserved(boolean isReserved) {
    }

    public static void setMode(int mode) {
        AccompanyRoomManager.mode = mode;
    }

    /**
     * Clears the model, the gifts and the game flag but leaves mode and lastTime unchanged.
     */
    public static void reset() {
        AccompanyRoomManager.roomInfo = null;
        giftList.clear();
        gameEnabled = false;
    }


    /**
     * 上传自定义背景
     *
     * @param filepath 图片路径
     */
    public static void uploadBackground(String filepath) {
        // The task is built with the current room id, and the lambda receives the task's result
        // code and the uploaded image id.
        RoomBgUploadTask roomBgUploadTask = new RoomBgUploadTask(ChatRoomManager2.getRoomId(), filepath, (resultCode, imageId) -> {
            if (resultCode == 0) {
                LogUtil.d("AccompanyRoomManager  filepath", imageId);
                // On success the image id is sent on to ChatRoomRequest.pictureFight, and the
                // RoomUiManager upload flags are left unchanged here.
                ChatRoomRequest.pictureFight(imageId);
            } else {
                // Code -1000 gets its own toast and every other failure gets the generic one.
                // After that, upload state is reset and the same two messages are posted as for a
                // non-zero onBackgroundUploaded.
                if (resultCode == -1000) {
                    ToastUtil.showToast(R.string.room_upload_bg_illegal);
                } else {
                    ToastUtil.showToast(R.string.chat_room_modify_failed);
                }
                RoomUiManager.setPendingBgPath("");
                RoomUiManager.setBgUploading(false);
                RoomUiManager.setBgUploadPending(false);
                MessageProxy.sendMessage(40120406);
                MessageProxy.sendMessage(40120264);
            }
            return null;
        });

        NetworkHelper2.execute(roomBgUploadTask);
    }
}
