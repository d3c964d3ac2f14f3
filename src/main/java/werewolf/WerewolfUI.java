/*
 * Activity for a werewolf game room. It reads the shared current game from WerewolfManager on
 * every access and forwards its state to a presenter, which is a SpectatorRoomView in game mode 5
 * and a plain WerewolfPresenter otherwise. provideMessages2 maps numeric message ids to private
 * handlers that unpack arg1, arg2 and obj and update the presenter. Clicks are bound in
 * onInitView. Rematch runs as a chain: onRematchClick leaves the game, joinRoom registers for the
 * join result, and onRejoinResult either reinitialises the screen or closes it. Every exit path
 * ends in finish(), and most also leave the game or notify the server.
 */
package werewolf;

import android.Manifest;
import android.annotation.SuppressLint;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Message;
import android.provider.Settings;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.Callback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.widget.dialog.CustomAlertDialog;
import cn.velmeria.lmkit.widget.loadmore.LoadMoreDelegate;
import cn.velmeria.lmkit.widget.ultraptr.OnRefreshListener;
import cn.velmeria.lmkit.widget.ultraptr.PtrFrameLayout;
import cn.velmeria.pengpeng.R;

import app.AppContextHolder;
import app.device.HashUtil;
import app.request.WerewolfApi;

import common.audio.ServiceLocator;
import common.config.UserSettings;
import common.toast.ToastUtil;
import common.permission.DialogManager;
import common.ui.BasePresenterBinder;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.ui.MvpActivity;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import message.data.ChatMessage;

import werewolf.game.GameController;
import werewolf.judge.WerewolfManager;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.MemberInit;
import werewolf.role.model.PlayerState;
import werewolf.widget.WerewolfMemberView;

public class WerewolfUI extends MvpActivity<WerewolfPresenter> implements OnRefreshListener {

    /**
     * Dialog click callback for the death-exit prompt in confirmExit. Its parameters are unused
     * and exist only to match the dialog listener signature.
     */
    private void leaveRoom(DialogInterface dialog, int which) {
        WerewolfManager.leaveGame();
        finish();
    }

    private void onCountdown(Message msg) {
        presenter.showCountdown(msg.arg1);
    }

    private void onAliveCheck(Message message) {
        // Refreshes only while roles are unassigned. getGame() is not null-checked here, so a
        // current game must exist.
        if (!getGame().isRolesAssigned()) {
            refreshUi();
        }
    }

    private void showInputDelayed(DialogInterface dialog, int which) {
        // Posting the call lets the dialog's click handling finish before the input box takes
        // focus and opens the keyboard.
        getHandler().postDelayed(() -> showInputBox(), 100);
    }

    /**
     * Handles seat assignment changes.
     *
     * @param message contains userId in {@code arg1} and targetSeat in {@code arg2}
     */
    private void onSeatUpdate(Message message) {
        final int userId = message.arg1;
        final int targetSeat = message.arg2;

        presenter.updatePlayerSeat(getGame(), userId, targetSeat);
        // Seat 0 is the auditor position. Moving there disables the mic and hides the timer, while
        // taking a real seat re-enables the mic with the game's current speaking state.
        if (targetSeat == 0) {
            presenter.onAuditorJoined(userId);
            presenter.updateMicState(false, false);
            presenter.hideTimeAlert();
        } else {
            presenter.onAuditorLeft(userId);
            presenter.updateMicState(true, getGame().isSpeaking());
        }
        // Runs after the seat and auditor updates so the invite button reflects the new seating.
        presenter.updateInviteButton(getGame());
    }

    private void onStateRefresh(Message message) {
        presenter.showGameDay(getGame());
        presenter.clearSeatSelection();
        presenter.updateFootReady(getGame());
        presenter.setBottomHidden(getGame().isEnabled());
    }

    private void joinRoom() {
        // Does nothing unless the user setting allows it. If no game is running, it joins and
        // registers 40290001 so the result reaches onRejoinResult, which removes that registration
        // again.
        if (UserSettings.isWerewolfCanPlay12()) {
            if (WerewolfManager.isGameRunning()) {
                WerewolfManager.openWerewolfActivity();
            } else {
                WerewolfManager.joinRoomGame(this, 5, 0, "");
                registerMessages(new int[]{40290001});
            }
        }
    }

    private void onPhaseUpdate(Message message) {
        presenter.updateMiddleAction(getGame().getMiddleActionType());
        // arg1 of 0 also forces a full redraw of every role seat.
        if (message.arg1 == 0) {
            presenter.seatManager.refreshAllRoles();
        }
    }

    private void onRoomStatusChanged(Message message) {
        final int state = message.arg1;
        // Codes 107 and 113 prompt about recording instead of closing the room.
        if (state != 107 && state != 113) {
            // Worked example: state 0 closes the screen silently, while state 5 shows the shutdown
            // toast and then closes.
            if (state != 0) {
                showTip(R.string.werewolf_room_shutdown);
            }
            finish();
        } else if (ContextCompat.checkSelfPermission(getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
            showPermissionDialog(getContext(), R.string.audio_record_boot_audio_error, false);
        } else {
            showPermissionDialog(getContext(), cn.velmeria.lmkit.R.string.go_settings_open_record_permission, true);
        }
    }

    private void onSpeechUpdate(Message message) {
        presenter.updateLeftAction(getGame().getLeftActionType());
        if (message.arg1 == 0) {
            presenter.seatManager.refreshAllRoles();
        }
    }

    private void onInviteClick(View view) {
        // Assumes a current game exists, because its room id is read without a null check.
        WerewolfShareDialog shareDialog = new WerewolfShareDialog(this, WerewolfManager.getCurrentGame().getRoomId());
        shareDialog.open();
    }

    private void openAppSettings(View v, boolean checked) {
        // The activity finishes before settings open. It closes even when no settings activity
        // exists and only the error toast is shown.
        finish();
        try {
            DialogManager.getInstance().openSettings(this);
        } catch (ActivityNotFoundException e) {
            ToastUtil.showError(R.string.can_not_open_settings);
        }
    }

    private void onPlayerUpdate(Message message) {
        final int userId = message.arg1;
        // obj must be an Integer. A null obj would throw while unboxing.
        final int audience = (Integer) message.obj;
        final int attribute = message.arg2;

        if (userId == MasterManager.getMasterId()) {
            // For the local user, the mic is enabled when audience > 0 or attribute == 0. For
            // example, audience 0 with attribute 3 gives false.
            presenter.updateMicState(audience > 0 || attribute == 0, getGame().isSpeaking());
        }
        BaseRole member = getGame().getMember(userId);
        // Unknown users stop here, after the local mic update has already been applied.
        if (member == null) {
            return;
        }
        presenter.seatManager.updateMember(member, member.getState());
        presenter.seatManager.updateAudience(userId, audience);
        presenter.setBottomHidden(getGame().isEnabled());
    }

    private void onExitClick(View view) {
        confirmExit();
    }

    private void closeOnCancel(View v, boolean checked) {
        // Permission-dialog callback: tells the server the user left, then closes the screen.
        WerewolfApi.exitWerewolf();
        finish();
    }

    private void onToggleMic(View view) {
        GameController game = getGame();
        if (game == null) {
            return;
        }
        boolean open = game.isSpeaking();
        // Flips the current speaking state. Without a game the click is ignored.
        game.startSpeaking(!open);
    }

    private void closeOnDismiss(View v, boolean checked) {
        WerewolfApi.exitWerewolf();
        finish();
    }

    @Override
    public void onLoadMore(LoadMoreDelegate delegate) {
    }

    private void onRefreshPlayers(Message
                                          message) {
        presenter.setBottomHidden(getGame().isEnabled());
    }

    @Override
    public void onPullToRefresh(PtrFrameLayout ptrFrameLayout) {
    }

    private void onTimerUpdate(Message message) {
        // arg1 is a duration in seconds, and 0 hides the alert. For example, arg1 = 30 shows a
        // 30000 ms alert, but only when arg2 is the local user.
        if (message.arg1 == 0) {
            presenter.hideTimeAlert();
        } else {
            int userId = message.arg2;
            if (userId == MasterManager.getMasterId()) {
                presenter.timeAlert.show(message.arg1 * 1000, getGame().isPolice(MasterManager.getMasterId()));
            } else {
                presenter.hideTimeAlert();
            }
        }
    }

    private void onSettingsClick(View v) {
        presenter.showSettingsDialog();
    }

    private void closeOnSkip(View v, boolean checked) {
        WerewolfApi.exitWerewolf();
        finish();
    }

    private void showMemberDetail(Message message) {
        int userId = message.arg1;
        // A user id of 0 is ignored, so no query is sent.
        if (userId == 0) {
            return;
        }
        // The result arrives through a callback that is not guaranteed to be on the UI thread, so
        // the card is built through Dispatcher.runOnUiThread. A null player and a timeout both
        // show nothing.
        WerewolfManager.queryUserGamePlayInfo(userId, new Callback<PlayerState>() {
            private void closeOverlay() {
                presenter.hideOverlay();
            }

            private void showMemberCard(PlayerState player) {
                WerewolfMemberView memberView = new WerewolfMemberView(WerewolfUI.this, player);
                // Dismissing the member card removes the presenter overlay that holds it.
                memberView.setOnDismiss(() -> closeOverlay());
                presenter.showOverlay(memberView, null, true, false, 0);
            }

            @Override
            public void onTimeout(int code) {
            }

            @Override
            public void onCallback(int result, int code, PlayerState
                    player) {
                if (player == null) {
                    return;
                }
                Dispatcher.runOnUiThread(() -> showMemberCard(player));
            }
        });
    }

    private void onBoardClick(View view) {
        presenter.hideOverlay();
    }

    private void onRoundUpdate(Message message) {
        presenter.updateMicButton(getGame().isSpeaking());
    }

    private void onMiddleActionClick(View v) {
        // Action types 1 and 4 stop speaking, type 2 stops the member action, and type 3 votes
        // with the local user's id. Any other type does nothing.
        switch (getGame().getMiddleActionType()) {
            case 1:
            case 4:
                getGame().startSpeaking(false);
                break;
            case 2:
                getGame().stopMemberAction();
                break;
            case 3:
                getGame().vote(MasterManager.getMasterId(), 8);
                break;
            default:
                break;
        }
    }

    private void onRoleAssigned(Message message) {
        int revealedRoleId = message.arg1;
        List members = (List) message.obj;
        // Shuffles the message's own list in place. subList(0, 2) needs at least two entries,
        // otherwise it throws.
        Collections.shuffle(members);
        // INVISIBLE, not GONE, so both buttons keep their layout space while the candidate roles
        // are shown.
        presenter.readyStartButton.setVisibility(View.INVISIBLE);
        presenter.inviteButton.setVisibility(View.INVISIBLE);
        presenter.showCandidateRoles(revealedRoleId, members.subList(0, 2));
        presenter.hideTimeAlert();
        WerewolfManager.playMusic(14);
    }

    private void onLeftActionClick(View v) {
        // Left action types 1 and 2 send the same vote(0, 8). Other types ignore the click.
        if (getGame().getLeftActionType() == 1) {
            getGame().vote(0, 8);
        } else if (getGame().getLeftActionType() == 2) {
            getGame().vote(0, 8);
        }
    }

    private void onSpeakToggle(Message message) {
        final boolean speaking = message.arg1 == 1;

        final int targetSeat = message.arg2;
        // arg1 == 1 means speaking: the overlay closes and the contest result is shown for the
        // seat in arg2. Otherwise that seat's contest card is marked unavailable.
        if (speaking) {
            presenter.hideOverlay();
            presenter.showContestResult(3, targetSeat);
        } else {
            presenter.setContestCardUnavailable(targetSeat);
        }
    }

    private void showInputBox() {
        EditText editText = presenter.getInputEdit();
        editText.setVisibility(View.VISIBLE);
        // The field is visible but fully transparent, so it can take focus for the soft keyboard
        // without being drawn.
        editText.setAlpha(0);
        ActivityHelper.showSoftInputNow(this, editText);
    }

    private void onSendClick(View v) {
        // With the keyboard open, the button sends the text and closes the keyboard. Otherwise it
        // opens the input box.
        if (presenter.isKeyboardShown()) {
            sendInputText();
            ActivityHelper.hideSoftInput(this);
        } else {
            GameController game = getGame();
            // The one-time hint applies once roles are assigned, and only when the local member is
            // not finished or sits in the auditor seat 0.
            if (game.isRolesAssigned() && (!getGame().getSelfMember().isFinished()
                    || getGame().getSelfMember().getSeat() == 0)) {
                if (UserSettings.getWerewolfFirstDanmaku()) {
                    // The flag is cleared before the dialog appears, so the hint is shown at most
                    // once even if the dialog is dismissed.
                    UserSettings.setWerewolfFirstDanmaku(false);
                    new CustomAlertDialog.Builder(this)
                            .setMessage(R.string.werewolf_first_danmaku)
                            .setPositiveButton(R.string.chat_room_i_see, (dialog, which) -> showInputDelayed(dialog, which))
                            .show();
                } else {
                    showInputBox();
                }
            } else {
                showInputBox();
            }
        }
    }

    private void onChatUpdate(Message message) {
        presenter.addChatMessages((List) message.obj);
    }

    private void showRecordPermissionDialog(Context context) {
        CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(context);
        builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
        builder.setMessage(cn.velmeria.lmkit.R.string.go_settings_open_record_permission);
        builder.setPositiveButton(cn.velmeria.lmkit.R.string.go_settings, (dialog, which) -> {
            Intent intent = new Intent(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
            Uri uri = Uri.fromParts("package", HashUtil.getPackageName(AppContextHolder.getApplication()), null);
            intent.setData(uri);
            intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
            context.startActivity(intent);
            // Both buttons send message 49, which provideMessages2 routes to onRoomClosed. Because
            // the dialog cannot be cancelled, every path through it ends the room.
            MessageProxy.sendEmptyMessage(49);
        });
        builder.setNegativeButton(cn.velmeria.lmkit.R.string.cancel, (dialog, which) -> MessageProxy.sendEmptyMessage(49));
        builder.setCanceledOnTouchOutside(false);
        builder.setCancelable(false);
        builder.show();
    }

    private void onHideBoardClick(View view) {
        ActivityHelper.hideSoftInput(this);
    }

    private void onVoteProgress(Message message) {
        int userId = message.arg1;
        int targetSeat = message.arg2;
        // obj must be an Integer seat number.
        int seatNo = (Integer) message.obj;
        // The game model is updated before any presenter call, because the presenter methods that
        // follow read the updated game.
        getGame().updateMember(targetSeat, userId);
        presenter.updateReadyButton(getGame(), MasterManager.getMasterId());
        presenter.updateInviteButton(getGame());
        presenter.updateSeatWithSlot(getGame(), userId, seatNo, targetSeat);

        if (targetSeat == 0) {
            presenter.onAuditorJoined(userId);
            presenter.hideTimeAlert();
        } else {
            presenter.onAuditorLeft(userId);
        }
    }

    /**
     * Handles the rematch / replay button. Resets game state and rejoins
     * a new room.
     */
    private void onRematchClick(View view) {
        // Clears member state and the presenter's board before leaving the game. The rejoin runs
        // 200 ms later on the handler.
        getGame().resetAllMembers(true);
        presenter.resetGame();
        WerewolfManager.leaveGame();
        getHandler().postDelayed(this::joinRoom, 200);
    }

    private void onBadgeUpdate(Message message) {
        ((WerewolfEventHandler) getModule(WerewolfEventHandler.class)).refreshBadge();
    }

    private boolean onEditorAction(TextView v, Integer i, KeyEvent keyEvent) {
        // Only the IME send action is consumed. Other editor actions return false and are left to
        // the default handling.
        if (i == EditorInfo.IME_ACTION_SEND) {
            sendInputText();
            ActivityHelper.hideSoftInput(this);
            return true;
        }
        return false;
    }

    private void onWolfEvent(Message message) {
        ((WerewolfEventHandler) getModule(WerewolfEventHandler.class)).onGameMessage(message);
    }

    private void checkAllReady() {
        GameController controller = getGame();
        if (controller != null) {
            int size = controller.getMembers().size();
            // Fires only when the member count equals the game type and the local user sits in
            // auditor seat 0. It runs 1 s after each onResume.
            if (controller.getGameType() == size && controller.getSelfMember().getSeat() == 0) {
                presenter.triggerAuditorClick();
            }
        }
    }

    private void onReadyUpdate(Message message) {
        presenter.onMessagesChanged();
    }

    private void onNightResult(Message message) {
        final int userId = message.arg1;
        presenter.refreshPlayerSeat(getGame(), userId);
    }

    private void onDanmakuToggle(Message message) {
        final boolean enabled = message.arg1 == 1;
        // dirty is computed before setAutoStart, so it records whether the value changed. For
        // example, going from false to arg1 = 1 gives enabled true and dirty true.
        final boolean dirty = getGame().isAutoStart() != enabled;
        getGame().setAutoStart(enabled);
        presenter.updateExitButton(enabled, dirty);
    }

    /**
     * Handles kick and room closure events.
     *
     * @param message contains reason type and affected user id
     */
    private void onKickedOrClosed(Message message) {
        int userId = message.arg1;
        int eventType = (Integer) message.obj;

        // Only events about the local user close the screen: types 1 and 2 show the kicked toast,
        // and type 4 shows the shutdown toast. All other events, including those about other
        // users, just update that user's seat with arg2.
        if ((eventType == 1 || eventType == 2) && userId == MasterManager.getMasterId()) {
            WerewolfManager.leaveGame();
            showTip(R.string.werewolf_you_were_kickout);
            finish();
            return;
        } else if (eventType == 4 && userId == MasterManager.getMasterId()) {
            WerewolfManager.leaveGame();
            showTip(R.string.werewolf_room_shutdown);
            finish();
            return;
        }
        int targetSeat = message.arg2;
        presenter.updateSeatReady(getGame(), userId, targetSeat);
    }

    private void onRefreshPanel(Message message) {
        presenter.refreshPanel();
    }

    private void onListUpdate(Message msg) {
        List players = (List) msg.obj;
        GameController gameController = getGame();
        // A null list or a missing game is ignored.
        if (players == null) {
            return;
        }
        if (gameController == null) {
            return;
        }
        presenter.updateCandidates(getGame(), players);
    }

    private void onPlayerSpoke(Message message) {
        presenter.setAuditorCount(message.arg1);
    }

    private void onPhaseRefresh(Message message) {
        presenter.updateRoleInfo(getGame());
        presenter.updateInviteButton(getGame());
    }

    private void onTurnUpdate(Message message) {
        presenter.addPendingMessage((ChatMessage) message.obj);
    }

    private void onVoteCandidates(Message message) {
        presenter.clearSeatSelection();
        presenter.updateFootReady(getGame());
        List<MemberInit> items = (List) message.obj;
        int voteType = message.arg2;
        // Type 2 shows the seer result for the first item, and type 1 highlights the first item's
        // user with order arg1. Both need a non-empty list, and other types only clear the
        // selection.
        if (voteType == 2) {
            presenter.showSeerResult(items.get(0));
        } else if (voteType == 1) {
            presenter.updateSeatDisplay(items.get(0).getUserId(), message.arg1);
        }
    }

    private void onClearPanel(Message message) {
        presenter.clearSeatSelection();
    }

    private void onPlayersList(Message message) {
        // The board is reset through refreshUi before the game-over view is drawn from the list in
        // obj.
        refreshUi();
        presenter.showGameOver((List) message.obj);
        presenter.updateMicState(true, false);
    }

    /**
     * Handles rejoin/rematch result.
     *
     * @param message contains error code in {@code arg1}; 0 means success
     */
    private void onRejoinResult(Message message) {
        // Unregisters first, so only one join result is handled per joinRoom call.
        unregisterMessages(40290001);

        if (message.arg1 != 0) {
            WerewolfManager.leaveGame();
            finish();
        } else {
            // On success, the screen is rebuilt for the new room through onInitData.
            onInitData();
        }
    }

    private void onRoleRevealed(Message message) {
        presenter.clearSeatSelection();
        presenter.showRevealedRoles(message.arg1, (List) message.obj);
        presenter.setBottomHidden(getGame().isEnabled());
    }

    private void onPermissionPrompt(Message message) {
        showRecordPermissionDialog(this);
    }

    public static void startActivity(Context context) {
        Intent intent = new Intent(context, WerewolfUI.class);
        context.startActivity(intent);
    }

    private void onStartPhase(Message message) {
        presenter.showGameStart();
    }

    private void confirmExit() {
        GameController game = getGame();
        // Without a game or a stage, the user leaves immediately.
        if (game == null || game.getStage() == null) {
            WerewolfManager.leaveGame();
            finish();
            return;
        }

        // Auditors in seat 0 leave with no prompt. Seated players are prompted only once roles are
        // assigned, and before that they also leave directly.
        if (game.getSelfMember().getSeat() == 0) {
            WerewolfManager.leaveGame();
            finish();
        } else if (game.isRolesAssigned() && (game.getSelfMember().isFinished()
                || game.getSelfMember().getState() == 2 || game.getSelfMember().getState() == 1)) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(getString(R.string.werewolf_exit_tips, UserSettings.getWerewolfPointLimit()));
            builder.setPositiveButton(R.string.common_ok, (d, w) -> onLeaveConfirmed(d, w));
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else if (game.isRolesAssigned()) {
            CustomAlertDialog.Builder builder = new CustomAlertDialog.Builder(this);
            builder.setTitle(cn.velmeria.lmkit.R.string.common_prompt);
            builder.setMessage(getString(R.string.werewolf_death_exit_tips));
            builder.setPositiveButton(R.string.common_ok, (d, w) -> leaveRoom(d, w));
            builder.setNegativeButton(R.string.common_cancel, null);
            builder.create().show();
        } else {
            WerewolfManager.leaveGame();
            finish();
        }
    }

    private void onSeatChanged(Message message) {
        int eventType = message.arg2;
        // A non-zero arg2 is passed on as the user id whose ready button should update.
        if (eventType != 0) {
            presenter.updateReadyButton(getGame(), eventType);
        }
        presenter.updateInviteButton(getGame());
    }

    private GameController getGame() {
        // Returns null when there is no current game. Several handlers call it without checking.
        return WerewolfManager.getCurrentGame();
    }

    private void onSyncState(Message message) {
        GameController game = getGame();
        if (game == null) {
            return;
        }
        presenter.seatManager.refreshAllRoles();
        presenter.updateLeftAction(game.getLeftActionType());
        presenter.updateMiddleAction(game.getMiddleActionType());
    }

    @SuppressLint("SetTextI18n")
    private void refreshUi() {
        GameController game = getGame();
        if (game == null) {
            return;
        }
        presenter.clearSeatSelection();
        presenter.resetSeats();
        $(R.id.img_werewolf_title).setVisibility(View.VISIBLE);
        $(R.id.layout_werewolf_days).setVisibility(View.INVISIBLE);
        presenter.getFootReady().setVisibility(View.VISIBLE);
        presenter.getFootGaming().setVisibility(View.GONE);
        int userId = MasterManager.getMasterId();
        presenter.updateReadyButton(getGame(), userId);
        presenter.updateInviteButton(getGame());
        $(R.id.fl_container).setBackgroundResource(R.drawable.wolf_night);
        ((TextView) $(R.id.tv_werewolf_exit)).setText(getString(R.string.wolf_room_id) + game.getRoomId());
        if (!game.isRolesAssigned()) {
            // Before roles are assigned, the second mic flag is true only when recording
            // permission is missing.
            if (ContextCompat.checkSelfPermission(presenter.getFootGaming().getContext(), Manifest.permission.RECORD_AUDIO) == PackageManager.PERMISSION_GRANTED) {
                presenter.updateMicState(true, false);
            } else {
                presenter.updateMicState(true, true);
            }
        } else {
            presenter.showGameDay(getGame());
            presenter.updateRoleCard(getGame());
            // After roles are assigned, the mic is enabled only for a seated member whose state is
            // 2.
            if (game.getSelfMember().getSeat() == 0) {
                presenter.updateMicState(false, false);
            } else if (game.getSelfMember().getState() == 2) {
                presenter.updateMicState(true, false);
            } else {
                presenter.updateMicState(false, false);
            }
        }
    }

    private void onRoomClosed(Message message) {
        WerewolfApi.exitWerewolf();
        finish();
    }

    private void onLeaveConfirmed(DialogInterface dialog, int which) {
        WerewolfManager.leaveGame();
        finish();
    }

    private void onSystemMessage(Message message) {
        String text = (String) message.obj;
        presenter.setNotifyText(text);
    }

    private void onVoteResultList(Message message) {
        int voteType = message.arg1;
        presenter.updateMicState(false, true);
        presenter.clearSeatSelection();
        List<MemberInit> newCards = (List<MemberInit>) message.obj;
        presenter.refreshVoteState(getGame());
        // Shows the contest result only for cards that belong to the local user.
        for (MemberInit memberInit : newCards) {
            if (memberInit.getUserId() == MasterManager.getMasterId()) {
                presenter.showContestResult(voteType, memberInit.getSeat());
            }
        }
        if (getGame().getGameMode() == 5) {
            WerewolfManager.playMusic(14);
        }
    }

    @Override
    protected WerewolfPresenter providePresenter2() {
        // Without a current game, message 40290013 is queued and a board type 6 presenter is
        // returned, so the activity still has a presenter. provideMessages2 routes that message to
        // onRoomStatusChanged.
        if (getGame() == null) {
            MessageProxy.sendEmptyMessage(40290013);
            return new WerewolfPresenter(this, 6);
        } else {
            // Game mode 5 uses SpectatorRoomView, and every other mode uses the base presenter.
            if (getGame().getGameMode() == 5) {
                return new SpectatorRoomView(this, getGame().getGameType());
            } else {
                return new WerewolfPresenter(this, getGame().getGameType());
            }
        }
    }

    @Override
    protected List<BasePresenterBinder> provideModules(WerewolfPresenter presenter2) {
        return new ArrayList<BasePresenterBinder>() {{
            add(new WerewolfEventHandler(WerewolfUI.this));
        }};
    }

    void sendInputText() {
        // The text is trimmed, so whitespace-only input counts as empty. The field is cleared only
        // when sendChat accepts the text; otherwise the text stays and the rate-limit toast
        // appears.
        String text = presenter.getInputEdit().getText().toString().trim();
        if (!TextUtils.isEmpty(text)) {
            if (WerewolfManager.getCurrentRoom().sendChat(text)) {
                presenter.getInputEdit().setText("");
            } else {
                showTip(R.string.common_send_msg_too_often);
            }
        } else {
            showTip(R.string.message_toast_content_empty);
        }
    }

    public void showPermissionDialog(Context context, int title, boolean settings) {
        // A null context does nothing. The dialog is built on this activity, not on the given
        // context.
        if (context == null) {
            return;
        }
        // The settings variant opens app settings with its first callback and exits with its
        // second. In the other variant, both callbacks exit the room.
        if (settings) {
            DialogManager.getInstance().showConfirm(this, title, (v, a) -> openAppSettings(v, a), (v, a) -> closeOnCancel(v, a));
        } else {
            DialogManager.getInstance().showConfirm(this, title, (v, a) -> closeOnDismiss(v, a), (v, a) -> closeOnSkip(v, a));
        }
    }

    public void showTip(int msgId) {
        ToastUtil.show(msgId);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_werewolf_main);
        // Hardware volume keys control the voice-call stream while this screen is open.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        registerViewStub(R.id.stub_werewolf_gift_anim_layer);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitData() {
        // The views are prepared and reset before any game data is applied. With no game, only
        // that reset runs.
        presenter.prepareViews();
        refreshUi();
        GameController game = getGame();
        if (game == null) {
            return;
        }
        presenter.updateRoleInfo(game);
        // A speaker highlight is restored only when the speaker id is positive.
        if (game.getSpeakerId() > 0) {
            presenter.updateSeatDisplay(game.getSpeakerId(), game.getSpeakerOrder());
        }

        presenter.updateInviteButton(game);
        presenter.setBottomHidden(game.isEnabled());
        presenter.updateMiddleAction(game.getMiddleActionType());
        presenter.setNotifyText(WerewolfManager.getCurrentRoom().getNotifyTip());
    }

    @Override
    protected void onInitView() {
        // Binds each view id to its handler through the presenter.
        presenter.bindClickListeners(messageList(
                keyedViewCallback(R.id.img_werewolf_ready_start, view -> WerewolfManager.toggleSelfMute()),
                keyedViewCallback(R.id.img_werewolf_invite, view -> onInviteClick(view)),
                keyedViewCallback(R.id.tv_werewolf_exit, view -> onExitClick(view)),
                keyedViewCallback(R.id.btn_werewolf_pause_mic, view -> onToggleMic(view)),
                keyedViewCallback(R.id.img_wolf_settings, view -> onSettingsClick(view)),
                keyedViewCallback(R.id.layout_werewolf_container, view -> onBoardClick(view)),
                keyedViewCallback(R.id.iv_werewolf_middle_action, view -> onMiddleActionClick(view)),
                keyedViewCallback(R.id.iv_werewolf_left_action, view -> onLeftActionClick(view)),
                keyedViewCallback(R.id.input_send, (v) -> onSendClick(v)),
                keyedViewCallback(R.id.layout_werewolf_hide_board, view -> onHideBoardClick(view)),
                keyedViewCallback(R.id.iv_werewolf_rematch, view -> onRematchClick(view))
        ));
        presenter.bindEditorListeners(messageList(
                keyedKeyListener(R.id.input, (v, i, keyEvent) -> onEditorAction(v, i, keyEvent))
        ));
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always goes through confirmExit and is consumed. Every other key returns false
        // without calling the superclass.
        if (event.getAction() == KeyEvent.ACTION_DOWN) {
            switch (keyCode) {
                case KeyEvent.KEYCODE_BACK:
                    confirmExit();
                    return true;
            }
        }
        return false;
    }

    @Override
    protected void onPause() {
        super.onPause();
    }

    @Override
    protected void onResume() {
        super.onResume();
        overridePendingTransition(R.anim.fade_in, 0);
        presenter.hideOverlay();
        // Checks the auditor auto-action 1 s after resume.
        getHandler().postDelayed(this::checkAllReady, 1000);
        ServiceLocator.getWerewolfPInstance().onAfterVoice();
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder
                                                                           registry) {
        // Maps each message id to its handler. 40290012 and 40290022 are consumed with no action.
        // 40290001 is also registered and unregistered dynamically during the rematch flow.
        registry.add(40290002, m -> this.onNightResult(m));
        registry.add(40290004, m -> this.onKickedOrClosed(m));
        registry.add(40290005, m -> this.onSeatUpdate(m));
        registry.add(40290010, m -> this.onVoteProgress(m));
        registry.add(40290006, m -> this.onSeatChanged(m));
        registry.add(40290007, m -> this.onVoteResultList(m));
        registry.add(40290008, m -> this.onAliveCheck(m));
        registry.add(40290009, m -> this.onStateRefresh(m));
        registry.add(40290012, m -> {
        });
        registry.add(40290013, m -> this.onRoomStatusChanged(m));
        registry.add(40290014, m -> this.onListUpdate(m));
        registry.add(40290015, m -> this.onPhaseRefresh(m));
        registry.add(40290016, m -> this.onVoteCandidates(m));
        registry.add(40290017, m -> this.onPlayersList(m));
        registry.add(40290018, m -> this.onRoleRevealed(m));
        registry.add(40290019, m -> this.onStartPhase(m));
        registry.add(40290011, m -> this.onSyncState(m));
        registry.add(40290022, m -> {
        });
        registry.add(40290020, m -> this.onSystemMessage(m));
        registry.add(40290021, m -> this.onCountdown(m));
        registry.add(40290023, m -> this.onPhaseUpdate(m));
        registry.add(40290044, m -> this.onSpeechUpdate(m));
        registry.add(40290024, m -> this.onPlayerUpdate(m));
        registry.add(40290026, m -> this.onRefreshPlayers(m));
        registry.add(40290025, m -> this.onTimerUpdate(m));
        registry.add(40290028, m -> this.showMemberDetail(m));
        registry.add(40290029, m -> this.onRoundUpdate(m));
        registry.add(40290030, m -> this.onRoleAssigned(m));
        registry.add(40290031, m -> this.onSpeakToggle(m));
        registry.add(40290034, m -> this.onChatUpdate(m));
        registry.add(40120222, m -> this.onBadgeUpdate(m));
        registry.add(40120233, m -> this.onWolfEvent(m));
        registry.add(40290036, m -> this.onReadyUpdate(m));
        registry.add(40290035, m -> this.onDanmakuToggle(m));
        registry.add(40290037, m -> this.onRefreshPanel(m));
        registry.add(40290039, m -> this.onPlayerSpoke(m));
        registry.add(40290042, m -> this.onTurnUpdate(m));
        registry.add(40290043, m -> this.onClearPanel(m));
        registry.add(40290001, m -> this.onRejoinResult(m));
        registry.add(40290047, m -> this.onPermissionPrompt(m));
        registry.add(49, m -> this.onRoomClosed(m));
        return registry.getEntries();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarDarkFontAndKeyboard(false, true);
    }
}
