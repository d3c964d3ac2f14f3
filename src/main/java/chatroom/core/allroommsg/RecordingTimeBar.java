/*
 * Drives the room's recording time bar from recording events delivered as handler messages.
 * buildBindings maps message keys to handlers. Each handler reads the AudioRecordManager singleton
 * and then does one of four things: shows a toast, starts room recording, stops a non-owner's
 * recording, or redraws the bar. refreshRecordingView is the one place that shows or hides the
 * bar. The stop handler first sends the finished voice file to the room, then resets the manager
 * and redraws. The bar is visible only while the manager reports state 2 or 3, and what a click on
 * it does depends on the current record type.
 */
package chatroom.core.allroommsg;

import android.content.Intent;
import android.os.Message;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import androidx.core.util.Pair;

import chatroom.core.BaseRoomFragment;
import chatroom.core.model.Room;
import chatroom.core.room.ChatRoomHelper;
import chatroom.core.room.ChatRoomManager2;
import chatroom.record.RoomRecorderUI;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.pengpeng.R;

import app.AppState;
import app.help.TimeFormatUtil;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.widget.RippleView;
import common.widget.dialog.AlertDialog2;

import java.util.List;

import moment.data.MomentHelper;

public class RecordingTimeBar extends BasePresenterBinder<BaseRoomFragment> {

    private RippleView recordingTimeImage;
    private TextView recordingTimeText;
    private RelativeLayout recordingTimeLayout;
    private RelativeLayout recordingTimeControl;

    /**
     * Resolves the bar's views once through the presenter binder; refreshRecordingView writes to
     * them on every call.
     */
    public RecordingTimeBar(BaseRoomFragment baseRoomFragment) {
        super(baseRoomFragment);
        recordingTimeText = findView(R.id.chat_room_recording_time);
        recordingTimeLayout = findView(R.id.chat_room_recording_time_layout);
        RelativeLayout chatRoomRootLayout = findView(R.id.chat_room_root_layout);
        recordingTimeImage = findView(R.id.chat_room_recording_time_img);
        recordingTimeControl = findView(R.id.chat_room_recording_time_control);

    }

    /**
     * Maps the code carried in a record-error message to an action: 0 starts room recording
     * through ChatRoomHelper and 26 shows the too-short toast. Any other code, for example 5,
     * falls through to the generic open-failed toast.
     */
    private void showRecordError(int error) {
        if (error == 0) {
            ChatRoomHelper.startRoomRecording(getPresenter().getContext());
        } else if (error == 26) { // 录制时长太短
            getPresenter().showToast(R.string.chat_room_record_not_enough);
        } else {
            getPresenter().showToast(R.string.chat_room_record_open_failed);
        }
    }

    /**
     * Only a path that MomentHelper.checkRecordFile accepts goes further. The manager's record
     * file is cleared before the permission check, so from then on the path lives only in this
     * local variable. When the user neither owns the room nor is in a room with limit type 0,
     * nothing is sent.
     */
    private void sendRecordedVoice() {
        String path = AudioRecordManager.getInstance().getRecordFileName();
        if (MomentHelper.checkRecordFile(path)) {
            AudioRecordManager.getInstance().clearRecordFile();
            Room room = ChatRoomManager2.getCurrentRoomOrEmpty();
            if (room != null && (ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()) || room.getLimitType() == 0)) {
                // The room id is narrowed with an int cast to fit the message argument.
                MessageProxy.sendMessage(40120319, ((int) room.getId()), 2, path);
            }
        }
    }

    private void onRecordErrorMessage(Message msg) {
        showRecordError(msg.arg1);
    }

    /**
     * Owners are never affected. For anyone else, a non-zero state arriving while the manager is
     * also in a non-zero state ends the running capture by its type: type 3 stops screen recording
     * and type 2 cancels the audio record. The tip for the state is shown whatever the type. For
     * example, state 1 with type 2 cancels the record and then shows the tip for 1.
     */
    private void onRecordStateChanged(int state) {
        if(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())){
            return ;
        }
        if(state!=0&&AudioRecordManager.getInstance().getState()!=0){
            if(AudioRecordManager.getInstance().getRecordType()==3){
                ChatRoomHelper.stopScreenRecording(false);
            }else if(AudioRecordManager.getInstance().getRecordType()==2){
                AudioRecordManager.getInstance().cancelRecord();
            }
            AudioRecordManager.getInstance().showRecordDisabledTip(state);
        }
    }

    /**
     * The owner filter is applied here as well as inside onRecordStateChanged, so an owner's
     * session drops the message at either point.
     */
    private void onRecordStateMessage(Message msg) {
        if (!ChatRoomManager2.isRoomOwner(MasterManager.getMasterId())) {
            onRecordStateChanged(msg.arg1);
        }
    }

    private void onRecordRefreshMessage(Message msg) {
        refreshRecordingView(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    /**
     * arg1 0 marks a successful stop. sendRecordedVoice reads the file name from the manager, so
     * it must run before reset changes the manager's state.
     */
    private void onRecordStopMessage(Message msg) {
        if (msg.arg1 == 0) {
            sendRecordedVoice();
            AudioRecordManager.getInstance().reset();
        }
        //重置成功或者失败都刷新一下
        refreshRecordingView(ChatRoomManager2.isRoomOwner(MasterManager.getMasterId()));
    }

    public void refreshRecordingView(boolean isRoomOwner) {
        if (AudioRecordManager.getInstance().getState() == 2
                || AudioRecordManager.getInstance().getState() == 3) {
            // Ripple colour, ripple start and visibility are set only on the hidden-to-visible
            // transition, so refreshes during a recording don't restart the ripple. The click
            // listener and text below are updated on every call.
            if (recordingTimeLayout.getVisibility() != View.VISIBLE) {
                recordingTimeImage.setColor("#f23a4b");
                recordingTimeImage.start();
                recordingTimeLayout.setVisibility(View.VISIBLE);
                recordingTimeControl.setVisibility(View.VISIBLE);
            }
            // A new listener replaces the old one on each refresh. It re-reads type and state at
            // click time instead of capturing them now. Type 2 opens RoomRecorderUI; type 3 acts
            // only in state 2.
            recordingTimeLayout.setOnClickListener(new OnSingleClickListener(1000){
                @Override
                public void onSingleClick(View v) {
                    if(AudioRecordManager.getInstance().getRecordType()==2){
                        getPresenter().startActivity(new Intent(getPresenter().getActivity(), RoomRecorderUI.class));
                    }else if(AudioRecordManager.getInstance().getRecordType()==3){
                        if(AudioRecordManager.getInstance().getState()==2){
                            // Screen recording can't be ended before elapsed reaches 4; the toast
                            // formats the same 4 and nothing else happens.
                            if(AudioRecordManager.getInstance().getElapsed()<4){
                                ToastUtil.showToast(AppState.getApplication().getString(R.string.screen_record_time_too_short,4));
                                return;
                            }
                            // Screen share is started before the dialog is shown. The positive
                            // button ends recording with stopScreenRecording(true). The negative
                            // button calls stopRoomScreenShare instead, so recording isn't stopped
                            // by that choice.
                            ChatRoomHelper.startRoomScreenShare();
                            // 结束录屏需二次确认
                            AlertDialog2.AlertDialogBuilder stopRecdAudioOnlyDb = new AlertDialog2.AlertDialogBuilder();
                            stopRecdAudioOnlyDb.setTitleRes(R.string.room_stop_screen_dialog_title);
                            stopRecdAudioOnlyDb.setPositiveButtonRes(R.string.common_done, (dialog, which) -> ChatRoomHelper.stopScreenRecording(true));
                            stopRecdAudioOnlyDb.setNegativeButtonRes(R.string.common_continue, (dialog, which) -> ChatRoomHelper.stopRoomScreenShare());
                            AlertDialog2 dialog = stopRecdAudioOnlyDb.build(false);
                            dialog.showSafely(getPresenter().getActivity(),"StopRecordScreenDialog");
                        }
                    }
                }
            });
            // Elapsed and maximum durations are each passed through
            // TimeFormatUtil.formatMinuteSecond and joined with a slash, so the text reads current
            // time over limit.
            int elapsed = AudioRecordManager.getInstance().getElapsed();
            int maxDuration = AudioRecordManager.getInstance().getMaxDuration();
            String timeStart = TimeFormatUtil.formatMinuteSecond(elapsed);
            String timeEnd = TimeFormatUtil.formatMinuteSecond(maxDuration);
            recordingTimeText.setText(timeStart + "/" + timeEnd);


        } else {
            // Any other state collapses both layouts and stops the ripple so it doesn't keep
            // animating behind a hidden layout.
            if (recordingTimeText != null) {
                recordingTimeLayout.setVisibility(View.GONE);
                recordingTimeControl.setVisibility(View.GONE);
                recordingTimeImage.stop();
            }
        }
    }


    /**
     * Registers the handlers under their message keys and returns the builder's entries. Four keys
     * share onRecordRefreshMessage, so any of them triggers a redraw with the current owner flag.
     */
    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40120106, this::onRecordErrorMessage);
        builder.add(40120117, this::onRecordStateMessage);
        builder.addForKeys(new int[]{
                40120102,
                40120103,
                40120101,
                40120110,
        }, this::onRecordRefreshMessage);
        builder.add(40120105, this::onRecordStopMessage);
        return builder.getEntries();
    }
}
