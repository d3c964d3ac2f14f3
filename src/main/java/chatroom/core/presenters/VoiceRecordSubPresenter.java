/*
 * Drives the room screen's recording controls: a record icon, and an elapsed/maximum time badge
 * with a ripple that replaces the icon while AudioRecordManager reports state 2 or 3. Room
 * messages registered in buildMessages drive all updates. Several ids refresh the badge, 40120105
 * finishes a recording, and 40120117 brings a new topic state that hides or shows the icon. Icon
 * visibility follows getRecordStatus, which caches the room's topic state in recordStatus and
 * returns 0 for the room owner. When a non-owner's state turns nonzero, any running recording is
 * stopped.
 */
package chatroom.core.presenters;

import android.content.Intent;
import androidx.core.util.Pair;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import chatroom.common.util.TimeFormatUtil;
import chatroom.core.BaseRoomUI;
import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.model.Room;
import chatroom.record.RoomRecorderUI;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.AppUtils;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import common.ui.MessageHandler;
import common.ui.MessageHandlerBuilder;
import common.ui.SubPresenter;
import common.widget.RippleView;
import common.widget.dialog.YWAlertDialog;

import java.util.List;

import moment.data.MomentHelper;

public class VoiceRecordSubPresenter extends SubPresenter<BaseRoomUI> {

    /**
     * -1 means not yet read. getRecordStatus fills it lazily from the current room's topic state,
     * and message 40120117 overwrites it. A value of 0 shows the record icon; any other value
     * hides it for non-owners.
     */
    private int recordStatus = -1;
    private ImageView recordIcon;
    private TextView recordingTimeText;
    private RelativeLayout recordingTimeLayout;
    private RelativeLayout rootLayout;
    private RippleView recordingRipple;

    /**
     * Caches the icon, time badge, root layout and ripple from the container's layout, so later
     * refreshes only toggle these views.
     */
    public VoiceRecordSubPresenter(BaseRoomUI container) {
        super(container);

        recordIcon = (ImageView) findView(R.id.chat_room_main_record_icon);
        recordingTimeText = (TextView) findView(R.id.chat_room_recording_time);
        recordingTimeLayout = (RelativeLayout) findView(R.id.chat_room_recording_time_layout);
        rootLayout = (RelativeLayout) findView(R.id.chat_room_root_layout);
        recordingRipple = (RippleView) findView(R.id.chat_room_recording_time_img);
    }

    /**
     * Switches between the time badge (recorder state 2 or 3) and the record icon (any other
     * state). It runs on every recorder message, so it is called many times during one recording.
     */
    public void refreshRecordState(boolean isOnMic) {
        // 状态 2、3 时显示录制时长
        if (AudioRecordManager.getInstance().getState() == 2 || AudioRecordManager.getInstance().getState() == 3) {
            // The ripple starts only when the badge goes from hidden to visible, so repeated
            // refreshes during a recording do not restart it.
            if (recordingTimeLayout.getVisibility() != View.VISIBLE) {
                recordingRipple.setColor("#f23a4b");
                recordingRipple.startRipple();
                recordingTimeLayout.setVisibility(View.VISIBLE);
                recordIcon.setVisibility(View.GONE);
            }
            // The listener is replaced on each refresh. For record type 2 a tap opens
            // RoomRecorderUI. For type 3 a tap acts only in state 2: it refuses short recordings,
            // or pauses and asks whether to finish or continue.
            recordingTimeLayout.setOnClickListener(new OnSingleClickListener(1000) {
                @Override
                public void onSingleClick(View v) {
                    if (AudioRecordManager.getInstance().getRecordType() == 2) {
                        getContainer().startActivity(new Intent(getContainer().getActivity(), RoomRecorderUI.class));
                    } else if (AudioRecordManager.getInstance().getRecordType() == 3 && AudioRecordManager.getInstance().getState() == 2) {
                        long duration = AudioRecordManager.getInstance().getRecordedSeconds();
                        // Example: at 3 recorded seconds a toast quoting the 4-second minimum
                        // appears and recording goes on; at 4 or more the stop dialog opens.
                        if (duration < 4) {
                            AppUtils.showToast(AppUtils.getContext().getString(R.string.screen_record_time_too_short, 4));
                        } else {
                            // Pausing comes first so the recording does not grow while the dialog
                            // is open. Done stops with true; Continue resumes.
                            ChatRoomHelper.pauseScreenRecord();
                            YWAlertDialog.AlertBuilder builder = new YWAlertDialog.AlertBuilder();
                            builder.setTitle(R.string.room_stop_screen_dialog_title);
                            builder.setPositiveButton(R.string.common_done, (dialog, which) -> ChatRoomHelper.stopScreenRecord(true));
                            builder.setNegativeButton(R.string.common_continue, (dialog, which) -> ChatRoomHelper.resumeScreenRecord());
                            builder.create(false).showSafely(getContainer().getActivity(), "StopRecordScreenDialog");
                        }
                    }
                }
            });
            // Example: with 65 recorded and 300 maximum seconds, the text is formatDuration(65)
            // followed by "/" and formatDuration(300).
            int time = AudioRecordManager.getInstance().getRecordedSeconds();
            int maxTime = AudioRecordManager.getInstance().getMaxSeconds();
            String curTime = TimeFormatUtil.formatDuration(time);
            String maxTimeText = TimeFormatUtil.formatDuration(maxTime);
            recordingTimeText.setText(curTime + "/" + maxTimeText);
        } else {
            // Outside states 2 and 3 the badge is hidden and the ripple stopped. The icon and its
            // parent then follow getRecordStatus, so a non-owner in a room with a nonzero topic
            // state sees neither.
            if (recordingTimeText != null) {
                recordingTimeLayout.setVisibility(View.GONE);
                int visibility = getRecordStatus() == 0 ? View.VISIBLE : View.GONE;
                ((View) recordIcon.getParent()).setVisibility(visibility);
                recordIcon.setVisibility(visibility);
                recordingRipple.stopRipple();
            }
        }
    }

    @Override
    public List<Pair<Integer, MessageHandler>> buildMessages(MessageHandlerBuilder builder) {
        // The arg1 of 40120106 is a result code, and showRecordError turns it into a recording
        // start or a toast.
        return builder.register(40120106, message -> showRecordError(message.arg1))
                .register(40120117, message -> {
                    // Only non-owners take arg1 as their new state and may have a recording
                    // stopped. For the owner the field is set to 0, which getRecordStatus already
                    // returns for owners.
                    if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
                        onRecordStatusChanged(message.arg1);
                    } else {
                        recordStatus = 0;
                    }
                })
                .registerAll(new int[]{40120102, 40120103, 40120101, 40120110},
                        message -> refreshRecordState(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())))
                .register(40120105, message -> {
                    // If the container consumes the message as an error, nothing more happens. An
                    // arg1 of 0 marks a finished recording: onRecordFinished reads and marks the
                    // file before resetState runs. The badge is refreshed for any arg1.
                    if (!((BaseRoomUI) getContainer()).interceptErrorMessage(message, true)) {
                        if (message.arg1 == 0) {
                            onRecordFinished();
                            AudioRecordManager.getInstance().resetState();
                        }
                        refreshRecordState(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
                    }
                })
                .build();
    }

    /**
     * A finished recording is passed on only if MomentHelper accepts its file. It is then marked
     * used. If the user owns the room or the topic state is 0, message 40120319 is sent with the
     * room id, 2 and the path. With no current room, nothing is sent.
     */
    private void onRecordFinished() {
        String path = AudioRecordManager.getInstance().getRecordPath();
        if (MomentHelper.checkRecordFile(path)) {
            AudioRecordManager.getInstance().markRecordUsed();
            Room roomInfo = ChatRoomManager2.getCurrentRoom();
            if (roomInfo != null && (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || roomInfo.getTopicState() == 0)) {
                MessageProxy.sendMessage(40120319, (int) roomInfo.getRoomId(), 2, path);
            }
        }
    }

    /**
     * Applies getRecordStatus to the icon and its parent without touching the time badge.
     */
    public void updateVisibility(boolean isOnMic) {
        int visibility = getRecordStatus() == 0 ? View.VISIBLE : View.GONE;
        ((View) recordIcon.getParent()).setVisibility(visibility);
        recordIcon.setVisibility(visibility);
    }

    public void setRecordIconClickListener(View.OnClickListener listener) {
        recordIcon.setOnClickListener(listener);
    }

    /**
     * Result 0 starts screen recording with the container's context, 26 shows the not-enough
     * toast, and any other code shows the open-failed toast.
     */
    private void showRecordError(int result) {
        if (result == 0) {
            ChatRoomHelper.startScreenRecord(getContainer().getContext());
        } else if (result == 26) {
            getContainer().showToast(R.string.chat_room_record_not_enough);
        } else {
            getContainer().showToast(R.string.chat_room_record_open_failed);
        }
    }

    /**
     * Stores the new state and re-applies icon visibility. Callers reach it only for non-owners.
     */
    private void onRecordStatusChanged(int topicColor) {
        recordStatus = topicColor;
        int visibility = getRecordStatus() == 0 ? View.VISIBLE : View.GONE;
        ((View) recordIcon.getParent()).setVisibility(visibility);
        recordIcon.setVisibility(visibility);
        // A running recording (recorder state not 0) is ended by its type when a non-owner's state
        // becomes nonzero. Type 3 ends through ChatRoomHelper with false, type 2 through
        // stopRecord. AudioRecordManager is then told the new state.
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) && topicColor != 0 && AudioRecordManager.getInstance().getState() != 0) {
            if (AudioRecordManager.getInstance().getRecordType() == 3) {
                ChatRoomHelper.stopScreenRecord(false);
            } else if (AudioRecordManager.getInstance().getRecordType() == 2) {
                AudioRecordManager.getInstance().stopRecord();
            }
            AudioRecordManager.getInstance().onTopicStateChanged(topicColor);
        }
    }

    /**
     * While the field is -1 it is read from the current room. With no current room it stays -1 and
     * is retried on the next call. Owners always get 0, so an owner whose stored value is 1 still
     * sees the icon.
     */
    public int getRecordStatus() {
        if (recordStatus == -1) {
            Room room = ChatRoomManager2.getCurrentRoom();
            if (room != null) {
                recordStatus = room.getTopicState();
            }
        }
        return ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) ? 0 : recordStatus;
    }
}
