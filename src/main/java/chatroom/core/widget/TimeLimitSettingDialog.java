/*
 * Bottom-anchored list for choosing a speaking time limit. It has one row per value in the
 * time_limit_speak_duration array, then rows for single mode, the default limit and turning the
 * limit off. A tap does not send the choice; instead, dismiss reads the checked row and sends the
 * matching ChatRoomRequest call, and item taps, minimize and the registered messages all leave
 * through dismiss. The close button sets closedByUser first, so dismiss then only ends an active
 * speaking state. showThrottled keeps dialogs from opening more often than once per 1200 ms.
 */
package chatroom.core.widget;

import android.content.Context;
import android.os.Message;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.ListView;

import app.AppState;
import app.request.ChatRoomRequest;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.UserSettings;
import common.ui.BaseCustomDialog;
import common.widget.dialog.AlertDialog2;

/**
 * 时间限制 设置
 */

public class TimeLimitSettingDialog extends BaseCustomDialog implements View.OnClickListener {
    /**
     * Static, so the throttle in showThrottled applies across all instances.
     */
    private static long lastShowTime;
    private ListView timesList;
    private int[] durations;
    private ArrayAdapter<String> timeAdapter;
    private Button closeButton, minimizeButton;
    /**
     * Set by the close button before it calls dismiss. It switches dismiss from applying the
     * choice to only ending the speaking state.
     */
    private boolean closedByUser;
    /**
     * The same ids appear in handleMessage, which dismisses on them, so the two lists have to be
     * kept in sync.
     */
    private int[] dismissMessages = new int[] {
            40120219,
            40120215,
            40120016
    };

    public TimeLimitSettingDialog(Context context) {
        super(context);
        getWindow().setWindowAnimations(R.style.music_player_animation);
        getWindow().setGravity(Gravity.BOTTOM);
        WindowManager.LayoutParams params = getWindow().getAttributes();
        //背景窗口偏移
        params.y = ViewHelper.dp2px(context, 66.6f);
        getWindow().setAttributes(params);
    }

    private void setupTimeList() {
        durations = getContext().getResources().getIntArray(R.array.time_limit_speak_duration);
        String[] times = new String[durations.length + 3];
        // The fallback selection is the last duration row, used when nothing below matches.
        int selectIndex = durations.length - 1;
        int currentTime = ChatRoomManager2.getSeatIndex();
        int i;
        // For example, durations {60, 120, 180} give rows 0 to 2, then single mode at 3, default
        // at 4 and off at 5. A current value of 120 selects row 1.
        for (i = 0; i < durations.length; i++) {
            times[i] = getContext().getString(R.string.chat_room_set_time_limit_unit, durations[i]);
            if (currentTime == durations[i]) {
                selectIndex = i;
            }
        }
        times[i++] = getContext().getString(R.string.chat_room_set_single_limit);
        times[i++] = getContext().getString(R.string.chat_room_set_default_time_limit);
        times[i++] = getContext().getString(R.string.chat_room_close_time_limit);
        // A current value of 0 selects the default row and -1 selects the off row; in the example
        // above, that is row 4 or row 5.
        if (currentTime == 0) {
            selectIndex = times.length - 2;
        } else if (currentTime == -1) {
            selectIndex = times.length - 1;
        }
        // An active speaking user overrides the choices above and selects the single-mode row.
        if (ChatRoomManager2.hasSpeakingUser()) {
            selectIndex = durations.length;
        }

        timeAdapter = new ArrayAdapter<>(getContext(), R.layout.item_time_limit_time,
                com.bun.miitmdid.R.id.text, times);
        timesList.setChoiceMode(ListView.CHOICE_MODE_SINGLE);
        timesList.setAdapter(timeAdapter);
        timesList.setItemChecked(selectIndex, true);
        timesList.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // In single-choice mode the list checks the tapped row before this runs, so
                // dismiss applies the tapped row.
                dismiss();
            }
        });
    }

    public static void showThrottled(Context context) {
        // For example, a call 1000 ms after the last shown dialog is ignored, while one after 1300
        // ms opens a new dialog.
        if (System.currentTimeMillis() - lastShowTime > 1200) {
            lastShowTime = System.currentTimeMillis();
            new TimeLimitSettingDialog(context).show();
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
        // Rows map to requests as follows. A duration row sends state 1 with that duration, the
        // single row toggles music mode, the default row sends state 1 with 0, and the off row
        // ends speaking or stops solo.
        if (!closedByUser) {
            if (timesList.getCheckedItemPosition() < durations.length) {
                ChatRoomRequest.setTimeLimitSpeakState(1, durations[timesList.getCheckedItemPosition()]);
            } else if (timesList.getCheckedItemPosition() == durations.length) {
                // The first time, the toggle waits until the user acknowledges a prompt shown on
                // the top activity; after that it happens at once.
                if (UserSettings.isShowPromptWhenFirstStartSolo()) {
                    AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
                    builder.setTitleRes(R.string.chat_room_solo_prompt);
                    builder.setPositiveButtonRes(R.string.common_i_known, (v, isClick) -> {
                        UserSettings.setShowPromptWhenFirstStartSolo(false);
                        ChatRoomManager2.toggleMusicMode();
                    });
                    AlertDialog2 alertDialog = builder.build(false);
                    alertDialog.showSafely(AppState.getTopActivity(), "alert_solo_mode");
                } else {
                    ChatRoomManager2.toggleMusicMode();
                }
            } else if (timesList.getCheckedItemPosition() == durations.length + 1) {
                ChatRoomRequest.setTimeLimitSpeakState(1, 0);
            } else {
                // Off row: an active speaking state is ended with 0,0. Otherwise an active
                // speaking user gets stopSolo, and with neither, nothing is sent.
                if (ChatRoomManager2.isSpeakingState()) {
                    ChatRoomRequest.setTimeLimitSpeakState(0, 0);
                } else if (ChatRoomManager2.hasSpeakingUser()) {
                    ChatRoomRequest.stopSolo();
                }
            }
        } else {
            // Closed by the user: the selection is dropped, and only an active speaking state is
            // ended.
            if (ChatRoomManager2.isSpeakingState()) {
                ChatRoomRequest.setTimeLimitSpeakState(0,0);
            }
        }
    }


    @Override
    public void handleMessage(Message msg) {
        switch (msg.what) {
            case 40120219:
            case 40120215:
            case 40120016:
                dismiss();
                break;

            default:
                break;
        }
    }

    @Override
    protected void initView() {
        getWindow().setWindowAnimations(R.style.music_player_animation);
        setContentView(R.layout.ui_chat_room_time_limit);
        timesList = findViewById(R.id.times_list);
        closeButton =  findViewById(R.id.chat_room_time_limit_close);
        minimizeButton =  findViewById(R.id.chat_room_time_limit_minimize);
        closeButton.setOnClickListener(this);
        minimizeButton.setOnClickListener(this);
        setupTimeList();
        registerMessages(dismissMessages);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_room_time_limit_close:
                closedByUser = true;
                dismiss();
                break;
            case R.id.chat_room_time_limit_minimize:
                dismiss();
                break;
            default:
                break;
        }

    }
}
