/*
 * Theme list for match games, sorted by descending value, from which the player starts a match by
 * tapping a theme or picking one at random. Both paths ask for the microphone permission;
 * joinMatch then debounces, runs the blocking checks and calls
 * MatchGameManager.checkSceneResources off the UI thread. Replies arrive as messages: 40250037
 * opens MatchGameLoadingUI, 40250034 passes arg1 to enterMatch, which opens the match or
 * MatchGameEnterUI and sets matchEntered, and 40250002 reports the outcome. The same themes list
 * is given to the adapter and refilled in place by setThemes, followed by notifyDataSetChanged.
 */
package call.matchgame;

import android.Manifest;
import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;
import android.widget.AdapterView;
import android.widget.TextView;

import app.request.ChatRoomRequest;
import app.webapi.ApiResult;
import app.webapi.CommonWebApi;

import call.matchgame.adapter.MatchGameThemeAdapter;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchTimestamp;

import chatroom.core.room.ChatRoomManager2;
import chatroom.record.audio.AudioRecordManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewCompat;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.lmkit.widget.ultraptr.PtrWithListView;
import cn.velmeria.pengpeng.R;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.toast.ToastUtil;
import common.ui.HeaderMode;
import common.ui.BaseActivity2;
import common.widget.TimerText;
import common.util.OperationRestriction;

import common.widget.dialog.AlertDialog2;

import valbevo.manager.ValbeVoManager;

import werewolf.judge.WerewolfManager;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Random;

public class MatchGameThemeUI extends BaseActivity2 implements AdapterView.OnItemClickListener {

    private PtrWithListView listView;
    private MatchGameThemeAdapter themeAdapter;
    private final List<MatchTimestamp> themes = new ArrayList<>();
    /**
     * Set and cleared on the common thread inside enterMatch, so it only blocks a new enterMatch
     * while that runnable is running.
     */
    private boolean loadingThemes = false;
    /**
     * True once this screen has started a match; 40250002 is acted on only while it is set, and it
     * is cleared there so one outcome is handled once.
     */
    private boolean matchEntered = false;
    private long lastClickTime = 0;
    /**
     * Shows the forbidden dialog; a leftTime above zero becomes the countdown's duration,
     * otherwise the timer is hidden and only the tip shows.
     */
    private void showForbiddenDialog(final Activity activity, int leftTime) {
        if (!ActivityHelper.isActivityRunning(activity)) {
            return;
        }

        View view = View.inflate(ViewCompat.getLightContextThemeWrapper(activity), R.layout.view_sys_forbid_dialog, null);
        TextView tipView = view.findViewById(R.id.tip);
        tipView.setText(R.string.random_match_more_forbidden_tip);

        TimerText timerText = view.findViewById(com.bun.miitmdid.R.id.time);
        timerText.setOrder(0);
        timerText.setFormat(3);
        timerText.setAffixes(activity.getString(R.string.chat_room_in_sys_blacklist_time_out), "");

        if (leftTime > 0) {
            timerText.setMaxDuration(leftTime);
        } else {
            timerText.setVisibility(View.GONE);
        }

        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(activity);
        builder.setView(view);
        builder.setPositiveButton(R.string.common_i_known, null);

        AlertDialog dialog = builder.create();
        // The countdown is reset and restarted when the dialog appears, so it counts from the full
        // leftTime at show time.
        dialog.setOnShowListener(dialog1 -> {
            timerText.reset();
            timerText.restart();
        });

        dialog.show();


    }

    /**
     * Returns true when the join must stop: the recorder is in state 2 or 3, a werewolf game is
     * running, ValbeVoManager reports a game active, or the user is in a chat room. The chat-room
     * case asks for confirmation, and OK continues through onJoinConfirmed; false means nothing
     * blocks.
     */
    private boolean canJoinMatch(Context context, MatchTimestamp timestamp) {
        if ((AudioRecordManager.getInstance().getState() == 2)
                || (AudioRecordManager.getInstance().getState() == 3)
        ) {
            ToastUtil.showRes(R.string.chat_room_recording_tips);
            return true;
        }

        if (WerewolfManager.isGameRunning()) {
            ToastUtil.showRes(R.string.werewolf_in_room_tips);
            return true;
        }

        if (ValbeVoManager.isGameActive()) {
            ToastUtil.showRes(R.string.draw_guess_in_room_tips);
            return true;
        }

        if (ChatRoomManager2.isInRoom()) {
            AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
            builder.setTitleRes(R.string.common_toast_in_chat_room);
            builder.setPositiveButtonRes(R.string.common_ok, (v, isChecked) -> onJoinConfirmed(timestamp, v, isChecked));
            builder.setNegativeButtonRes(R.string.common_cancel, null);
            builder.build(true).showSafely(this, "alert_exit_room_and_join_match_game");
            return true;
        } else {
            return false;
        }
    }

    private void joinMatch(int position) {
        // Taps less than 2000 ms after the last accepted one are dropped; the time is stored
        // before the remaining checks, so a blocked attempt still starts a new 2 s window.
        long nowClickTime = System.currentTimeMillis();
        if (nowClickTime - lastClickTime < 2000)
            return;

        lastClickTime = nowClickTime;
        final MatchTimestamp timestamp = themes.get(position);
        if (showNetworkUnavailableIfNeed()) {
            return;
        }

        if (OperationRestriction.blockIfCalling()) {
            return;
        }

        if (OperationRestriction.blockIfSingleMatching()) {
            return;
        }
        Context context = getContext();
        if (canJoinMatch(context, timestamp)) {
            return;
        }
         showWaitingDialogWithoutTimeout(R.string.chat_room_joining);
        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                if (timestamp!=null){
                    MatchGameManager.checkSceneResources(timestamp.getTimestamp());
                }
            }
        });

    }

    private void loadThemes() {
        // A non-empty rank list already held by MatchGameManager is used directly; otherwise the
        // list comes from the web API and stays empty if that call fails.
        if (MatchGameManager.getRankList().size() > 0) {
            setThemes(MatchGameManager.getRankList());
            refreshAdapter();
        } else {
            //<editor-fold desc="主题排名列表">
            CommonWebApi.fetchMatchGameThemes(result -> {
                onThemesLoaded(result);
            });
            //</editor-fold>
        }
    }

    /**
     * A null list leaves the current themes as they are. The incoming list is sorted in place,
     * highest value first, so values 5, 12, 8 become 12, 8, 5, and is then copied into themes.
     */
    private synchronized void setThemes(List<MatchTimestamp> themes) {
        if (themes == null) {
            return;
        }

        this.themes.clear();
        Collections.sort(themes, (o1, o2) -> Integer.compare(o2.getValue(), o1.getValue()));
        this.themes.addAll(themes);
    }

    private void enterMatch(long timestamp) {
        // The scene id is stored, cast to int, before the network and loading checks, so it is set
        // even when entry stops there.
        MatchGameManager.setSceneId((int) timestamp);
        if (showNetworkUnavailableIfNeed()) {
            return;
        }
        if (loadingThemes) {
            return;
        }

        Dispatcher.runOnCommonThread(new Runnable() {
            @Override
            public void run() {
                loadingThemes = true;
                // With voice active and at least one user, MatchGameManager reopens the running
                // match. Otherwise the UI thread opens MatchGameEnterUI, which calls joinMatch
                // itself, or joins directly when already in a call.
                if (MatchGameManager.isVoiceActive()
                        && MatchGameManager.getAllUsers().size() > 0) {
                    MatchGameManager.openMatchGameUI();
                } else {
                    Dispatcher.runOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            if (!MatchGameManager.isInCall()) {
                                MatchGameEnterUI.startActivity(getContext());
                            } else {
                                MatchGameManager.joinMatch(timestamp);
                            }
                            matchEntered = true;

                        }
                    });

                }
                loadingThemes = false;
            }
        });
    }

    private void refreshAdapter() {
        themeAdapter.notifyDataSetChanged();
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MatchGameThemeUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    private final int[] messageIds = {
            40250002,
            40250003,
            40250034,
            40250037,
    };

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 40120004:
                if (isVisible() && matchEntered) {
                    MatchGameEnterUI.startActivity(this);
                    dismissWaitingDialog();
                }
                break;

            case 40250002:
                dismissWaitingDialog();
                // The dialog is always closed, but the outcome is acted on only if the screen
                // reports itself visible and this screen started the match.
                if (isVisible() && matchEntered) {
                    matchEntered = false;
                    int result = msg.arg1;
                    // arg1 0 opens MatchGameUI, 29 shows the forbidden dialog with msg.obj as the
                    // remaining time, and any other value shows a failure toast.
                    if (result == 0) {
                        MatchGameUI.startActivity(this);
                    } else if (result == 29) {
                        int leftTime = (int) msg.obj;
                        showForbiddenDialog(this, leftTime);
                    } else {
                        showToast(R.string.random_match_more_failed_tip_2);
                    }
                }
                break;

            case 40250034:
                // arg1 is taken as the scene id for enterMatch.
                enterMatch(msg.arg1);
                break;

         case 40250037:
                dismissWaitingDialog();
                // arg1 carries the number of scenes to download, which the loading screen uses as
                // its total.
                MatchGameLoadingUI.startActivity(getContext(), msg.arg1);
                break;

        }


        return false;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_match_game_theme);
    }

    @Override
    protected void onInitData() {
        themeAdapter = new MatchGameThemeAdapter(this, themes);
        listView.getListView().setAdapter(themeAdapter);
        listView.getListView().setOnItemClickListener(this);
        loadThemes();
    }

    @Override
    protected void onInitView() {
        initHeader(HeaderMode.ICON, HeaderMode.TEXT, HeaderMode.ICON);
        getHeader().getTitleView().setText(R.string.random_match_more_name);

        listView = (PtrWithListView) $(R.id.list_match_game_themes);
        listView.setLoadMoreEnabled(false);
        listView.setEmptyViewEnabled(false);
        listView.setLoadingViewEnabled(false);
        listView.setPullToRefreshEnabled(false);

        $(R.id.match_game_random_enter).setOnClickListener(this::onRandomEnterClick);
        registerMessages(messageIds);
    }

    private final String[] permissions = new String[]{
            Manifest.permission.RECORD_AUDIO,
    };

    /**
     * Random entry: after the same checks and the record-audio permission, picks a uniform random
     * index; nothing happens while themes is empty.
     */
    private void onRandomEnterClick(View v) {
        if (OperationRestriction.blockIfSingleMatching()) {
            return;
        }

        if (OperationRestriction.blockIfCalling()) {
            return;
        }

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onShowRationale(String permission) {

            }

            @Override
            public void onGranted(String permission) {
                if (themes.size() > 0) {
                    Random random = new Random();
                    int index = random.nextInt(themes.size());
                    joinMatch(index);
                }
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showPermissionDeniedDialog(MatchGameThemeUI.this, R.string.permission_denied_dialog_record, null);
            }
        });
    }

    /**
     * Runs when the user confirms leaving the chat room: the room is exited, matchEntered is set,
     * and the scene check runs here on the calling thread rather than through Dispatcher.
     */
    private void onJoinConfirmed(MatchTimestamp timestamp, View v, boolean isChecked) {
        ChatRoomRequest.exitChatRoom();
        matchEntered = true;
        MatchGameManager.checkSceneResources(timestamp.getTimestamp());
    }

    private void onThemesLoaded(ApiResult result) {
        if (result.isSuccess()) {
            // Only a successful result replaces the themes; the adapter refresh is posted to the
            // UI thread since it changes the visible list.
            setThemes((ArrayList<MatchTimestamp>) result.getResult());
            Dispatcher.runOnUiThread(this::refreshAdapter);
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, final int position, long id) {
        if (OperationRestriction.blockIfSingleMatching()) {
            return;
        }

        if (OperationRestriction.blockIfCalling()) {
            return;
        }

        PermissionHelper permissionHelper = PermissionHelper.getInstance();
        permissionHelper.requestPermissions(this, permissions, new PermissionCallback() {
            @Override
            public void onShowRationale(String permission) {

            }

            @Override
            public void onGranted(String permission) {
                // The position is checked against the current themes when the permission callback
                // runs, before joinMatch indexes into it.
                if (position < 0 || position >= themes.size()) {
                    return;
                }
                joinMatch(position);
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showPermissionDeniedDialog(MatchGameThemeUI.this, R.string.permission_denied_dialog_record, null);
            }
        });
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resets the debounce so the first tap after returning to this screen is accepted at once.
        lastClickTime = 0;
    }
}
