package chatroom.core.widget;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.common.widget.RoomScreenRecordSwitch;
import chatroom.core.room.ChatRoomHelper;

import cn.velmeria.pengpeng.R;

import common.config.UserSettings;

public class RoomScreenRecordPanel extends RelativeLayout implements RoomScreenRecordSwitch.VideoRecordButtonListener {

    private Callback2 callback;

    private TextView cancelButton;
    private RoomScreenRecordSwitch recordSwitch;
    private ImageView shutterGuide;

    private Intent recordIntent;
    private int recordWidth;
    private int recordHeight;

    /** 录屏状态 */
    public enum RecordState {
        NONE,
        RECORDING,
        PAUSED,
        STOPPED,
        FINISHED
    }

    /**
     * Starts in NONE; onClickStart only moves between NONE and RECORDING.
     */
    private RoomScreenRecordPanel.RecordState state = RoomScreenRecordPanel.RecordState.NONE;

    public RoomScreenRecordPanel(Context context) {
        super(context);
        initView(context);
    }

    private void initView(Context context) {
        LayoutInflater inflater = LayoutInflater.from(context);
        View rootView = inflater.inflate(R.layout.layout_room_screen_record_controller, this);
        recordSwitch = rootView.findViewById(R.id.screen_record_shutter);
        recordSwitch.setVideoRecordButtonListener(this);
        recordSwitch.setBtnTextVisible(false);
        shutterGuide = rootView.findViewById(R.id.shutter_guide);
        recordSwitch.setRingImageRes(R.drawable.record_screen_stop_icon);
        cancelButton = rootView.findViewById(R.id.cancel_record_btn);
        cancelButton.setOnClickListener(this::onCancelClick);
        // The shutter guide is shown once per user; the flag is saved as soon as it is shown.
        if (!UserSettings.isRoomScreenRecordGuideShown()) {
            shutterGuide.setVisibility(VISIBLE);
            UserSettings.setRoomScreenRecordGuideShown(true);
        } else {
            shutterGuide.setVisibility(GONE);
        }
    }

    /**
     * The callback runs first, then recording stops with false passed to stopScreenRecording.
     */
    private void onCancelClick(View view) {
        if (callback != null) {
            callback.onCancel();
        }
        //点击取消，就停止录屏
        ChatRoomHelper.stopScreenRecording(false);
    }

    @Override
    public void onClickStart() {
        // First tap starts capture with the stored size and intent and hides the guide and cancel
        // button.
        if (state == RoomScreenRecordPanel.RecordState. NONE) {
            recordSwitch.playStartAnimation();
            ChatRoomHelper.startScreenCapture(recordWidth, recordHeight, recordIntent, getContext());
            state = RoomScreenRecordPanel.RecordState.RECORDING;
            shutterGuide.setVisibility(View.GONE);
            cancelButton.setVisibility(View.GONE);
            if (callback != null) {
                callback.onCancel();
            }
        } else if (state == RoomScreenRecordPanel.RecordState.RECORDING) {
            // A failed stop leaves the state as RECORDING and the switch visible, so the user can
            // tap again.
            boolean success = ChatRoomHelper.stopScreenRecording(true);
            if (!success) {
                return;
            }
            recordSwitch.setVisibility(View.GONE);
            //当录屏结束之后重置所有录屏切换按钮相关的状态
            recordSwitch.resetScales();
            state = RoomScreenRecordPanel.RecordState.NONE;
            if (callback != null) {
                callback.onCancel();
            }
        }
    }


    @Override
    public void onPressStart() {

    }

    @Override
    public void onPressOver() {

    }

    public void setPannelCallback(Callback2 callback) {
        this.callback = callback;
    }

    public interface Callback2 {
        void onCancel();
    }
}
