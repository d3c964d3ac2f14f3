/*
 * Shows a full-width dialog where the current user can pick the back or front camera for live
 * video in the chat room, or stop their own video. initView uses the user's mic state and room
 * role to choose the title and whether the stop row appears. It hides camera rows the device
 * cannot offer and highlights the camera now capturing. A camera click switches the camera through
 * VideoManager and, when the mic is inactive, posts a message; the stop click stops the video and
 * posts another. Every click that does not return early dismisses the dialog, and any of four
 * registered message codes also closes it.
 */
package chatroom.core.widget;

import android.content.Context;
import android.os.Message;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;

import com.velmeria.video.chat.LMVideoMgr;

import common.toast.ToastUtil;
import common.ui.BaseCustomDialog;

import app.video.VideoUiHelper;
import app.video.VideoManager;

import underage.event.UnderageState;

public class LiveVideoSwitchDialog extends BaseCustomDialog implements View.OnClickListener {
    private View backCameraView;
    private View frontCameraView;
    private View stopView;
    private TextView titleView;
    /**
     * Static, so it is shared by every instance; it holds System.currentTimeMillis() of the last
     * accepted show3 call and is 0 until the first one.
     */
    private static long lastShowTime;

    // messages that close the dialog
    private int[] closeMessageCodes = new int[] {
            40120010,
            40120109,
            40120016,
            40122019
    };

    public LiveVideoSwitchDialog(Context context) {
        super(context, R.style.NoDimDialogStyle);

        // Widens the window to the full screen width while the height follows the content;
        // getWindow() is available here because the Dialog constructor has already run.
        WindowManager.LayoutParams layoutParams = getWindow().getAttributes();
        layoutParams.width = WindowManager.LayoutParams.MATCH_PARENT;
        layoutParams.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(layoutParams);
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    @Override
    public void handleMessage(Message msg) {
        super.handleMessage(msg);
        // Matches the four codes in closeMessageCodes, after super.handleMessage has run; a code
        // added to that array also needs a case here, or it is received and then ignored.
        switch (msg.what) {
            case 40120010:
            case 40120016:
            case 40120109:
            case 40122019:
                dismiss();
                break;
        }
    }

    @Override
    protected void initView() {
        setContentView(cn.velmeria.pengpeng.R.layout.ui_chat_room_live_video_switch);
        // Subscribes to closeMessageCodes; handleMessage turns each of them into dismiss().
        registerMessages(closeMessageCodes);

        backCameraView = findViewById(cn.velmeria.pengpeng.R.id.live_video_back_camera);
        frontCameraView = findViewById(cn.velmeria.pengpeng.R.id.live_video_front_camera);
        stopView = findViewById(cn.velmeria.pengpeng.R.id.live_video_stop);
        titleView = findViewById(cn.velmeria.pengpeng.R.id.live_video_title);
        findViewById(cn.velmeria.pengpeng.R.id.live_video_close).setOnClickListener(this);
        backCameraView.setOnClickListener(this);
        frontCameraView.setOnClickListener(this);
        stopView.setOnClickListener(this);
        // An active mic, or the owner or admin role, gets the first title string and everyone else
        // gets the second; the stop row below shows only while the mic is active.
        boolean running = ChatRoomManager2.isMicActive(MasterManager.getMasterId());
        if (running) {
            titleView.setText(cn.velmeria.pengpeng.R.string.chat_room_live_video_share_title_invite);
        } else {
            if (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || ChatRoomManager2.isRoomAdmin(MasterManager.getMasterId())) {
                titleView.setText(cn.velmeria.pengpeng.R.string.chat_room_live_video_share_title_invite);
            }else {
                titleView.setText(cn.velmeria.pengpeng.R.string.chat_room_live_video_invite_share_title);
            }
        }
        if (running) {
            stopView.setVisibility(View.VISIBLE);
        } else {
            stopView.setVisibility(View.GONE);
        }
        // Camera rows follow what the device reports: kCameraNone hides both, a one-sided value
        // shows only that row, and kCameraBackAndFront shows both; any other value keeps the
        // layout's default visibility.
        LMVideoMgr.CameraType cameraType = VideoManager.getAvailableCameraTypes();
        switch (cameraType) {
            case kCameraNone: {
                frontCameraView.setVisibility(View.GONE);
                backCameraView.setVisibility(View.GONE);
                break;
            }

            case kCameraFront:
                backCameraView.setVisibility(View.GONE);
                frontCameraView.setVisibility(View.VISIBLE);
                break;

            case kCameraBack:
                backCameraView.setVisibility(View.VISIBLE);
                frontCameraView.setVisibility(View.GONE);
                break;

            case kCameraBackAndFront: {
                frontCameraView.setVisibility(View.VISIBLE);
                backCameraView.setVisibility(View.VISIBLE);
                break;
            }
            default:
                break;
        }

        // Anything other than kCameraFront, kCameraNone included, falls back to selectBackCamera,
        // which also calls VideoManager.switchToBackCamera(), so opening the dialog can itself
        // switch the capturing camera.
        switch (VideoManager.getCapturingCamera2()) {
            case kCameraFront:
                selectFrontCamera();
                break;
            case kCameraBack:
            case kCameraNone:
            case kCameraBackAndFront:
                selectBackCamera();
                break;
            default:
                break;
        }

        setCanceledOnTouchOutside(true);
    }

    @Override
    public void onClick(View v) {
        // The mic state is read once per click and decides whether a camera pick also posts
        // 40122007.
        boolean running = ChatRoomManager2.isMicActive(MasterManager.getMasterId());
        switch (v.getId()) {
            case cn.velmeria.pengpeng.R.id.live_video_back_camera:
                // Underage mode blocks both camera rows with a toast and returns before dismiss(),
                // so the dialog stays open.
                if (UnderageState.isUnderageMode()) {
                    ToastUtil.showToast(cn.velmeria.pengpeng.R.string.underage_function_cant_use);
                    return;
                }
                // When the limit is hit, isCameraLimitReached shows its own toast and neither the
                // camera nor any message changes, but the dialog still dismisses at the end.
                if (!isCameraLimitReached()) {
                    selectBackCamera();
                    if (!running) {
                        MessageProxy.sendEmptyMessage(40122007);
                    }
                }
                break;

            case cn.velmeria.pengpeng.R.id.live_video_front_camera:
                if (UnderageState.isUnderageMode()) {
                    ToastUtil.showToast(cn.velmeria.pengpeng.R.string.underage_function_cant_use);
                    return;
                }
                if (!isCameraLimitReached()) {
                    selectFrontCamera();
                    if (!running) {
                        MessageProxy.sendEmptyMessage(40122007);
                    }
                }
                break;

            case cn.velmeria.pengpeng.R.id.live_video_stop:
                // Stops the current user's video and posts 40122006; the close row has no action
                // of its own and reaches dismiss() like the others.
                VideoUiHelper.stopUserVideo(MasterManager.getMasterId());
                MessageProxy.sendEmptyMessage(40122006);
                break;

            case cn.velmeria.pengpeng.R.id.live_video_close:
                break;
        }

        dismiss();
    }

    private boolean isCameraLimitReached() {
        // Blocks a new camera only when all three hold: a party room, the user not already
        // sharing, and three or more ids in getResumeUserIds(). For example, 3 ids give a toast
        // and true, while 2 ids give false; a user already sharing is never blocked here.
        if (ChatRoomManager2.isPartyRoom() &&
                !VideoManager.isSelfSharing() &&
                VideoManager.getResumeUserIds().size() >= 3) {
            ToastUtil.showToast(cn.velmeria.pengpeng.R.string.chat_room_live_video_num_limit);
            return true;
        }

        return false;
    }

    private void selectBackCamera() {
        // Keeps exactly one row selected and tells VideoManager to capture from that camera;
        // selectFrontCamera mirrors this.
        backCameraView.setSelected(true);
        frontCameraView.setSelected(false);

        VideoManager.switchToBackCamera();
    }

    private void selectFrontCamera() {
        backCameraView.setSelected(false);
        frontCameraView.setSelected(true);
        VideoManager.switchToFrontCamera();
    }



    // ignores calls made within 1.2 seconds of the last shown dialog
    public static void show3(Context context) {
        // Strictly more than 1200 ms must pass. With lastShowTime at 10,000, a call at 11,200 is
        // dropped, and one at 11,201 opens a dialog and moves lastShowTime to 11,201; the time is
        // stamped at show, not at dismiss.
        if(System.currentTimeMillis() - lastShowTime > 1200){
            lastShowTime = System.currentTimeMillis();
            LiveVideoSwitchDialog dialog = new LiveVideoSwitchDialog(context);
            dialog.show();

        }
    }

}
