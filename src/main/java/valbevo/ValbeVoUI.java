/*
 * Runs the in-game screen, driven mainly by the bus messages registered in provideMessages2. Most
 * handlers pass data to the presenter (title, countdown, choice panel, round start and stop),
 * often only when ValbeVoManager.getGameState() matches a given value. onInitData rebuilds the
 * view from the manager's current state: state 1 shows the choice panel with its remaining time,
 * state 2 shows the drawer's word or hint, and state 0 shows the ready title, so a screen opened
 * mid-game catches up. The back key and exit requests go to the presenter for confirmation, and
 * the one tracked result dialog is dismissed on reset and on destroy.
 */
package valbevo;

import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import app.AppState;

import common.audio.ServiceLocator;
import common.permission.DialogManager;
import common.toast.ToastUtil;
import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.MvpActivity;

import valbevo.data.model.ValbeVoChoiceInfo;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.widget.ValbeVoResultDialog;

import java.util.List;

import message.data.Message2;

public class ValbeVoUI extends MvpActivity<ValbeVoPresenter> {

    /**
     * Holds the latest result dialog so that game reset and onDestroy can dismiss it.
     */
    private Dialog currentDialog = null;

    public static void startActivity(Context context) {
        context.startActivity(new Intent(context, ValbeVoUI.class));
    }

    @Override
    protected ValbeVoPresenter providePresenter2() {
        return new ValbeVoPresenter(this);
    }

    public void resetCanvas() {
        // The presenter shows the answer input again.
        presenter.showAnswerInput();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_draw_guess);
        // While this screen is in front, the volume keys control the voice-call stream.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Dismisses any open result dialog so its window does not outlive the activity.
        dismissDialog2();
    }

    @Override
    protected void onInitData() {
        if (ValbeVoManager.getGameState() == 1) {
            ValbeVoChoiceInfo choiceInfo = ValbeVoManager.getGameInfo();
            presenter.showChoiceInfo(choiceInfo);
            if (choiceInfo != null) {
                // Example: a choice that started 12,500 ms ago with a 30 s duration gives 12
                // passed seconds after integer division, so the countdown is 18. The result is not
                // clamped, so a late open can pass a negative value.
                int passedSeconds = (int) ((System.currentTimeMillis() - choiceInfo.getStartTime()) / 1000);
                showChoiceCountdown(choiceInfo.getDuration() - passedSeconds);
            }
        } else if (ValbeVoManager.getGameState() == 2) {
            presenter.showChoiceInfo(null);
            // In state 2 the drawer info comes from the manager's current game, not from a
            // message.
            showDrawerInfo(ValbeVoManager.getCurrentGame());
        } else {
            presenter.showChoiceInfo(null);
        }
        presenter.refreshGameStatus();
        // The state is read again after refreshGameStatus, and the ready title is shown only while
        // it is 0.
        if (ValbeVoManager.getGameState() == 0) {
            showReadyTitle();
        }
    }

    @Override
    protected void onInitView() {
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            presenter.requestExit();
            // The back key is consumed and the activity does not finish itself; the presenter's
            // requestExit decides what happens.
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onResume() {
        super.onResume();
        // The speaker is switched on again on every resume.
        ServiceLocator.getYInstance().turnSpeakerOn();
    }

    @Override
    protected void setStatusBar() {
        setStatusBarKeyboard(true);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages2(HandlerRegistryBuilder builder) {
        builder.add(40310004, this::handleRoundStopMessage);
        builder.add(40120233, this::handleWordGuessMessage);
        builder.add(40120222, this::handleCountdownMessage);
        builder.add(40310009, this::handleStartChoiceMessage);
        builder.add(40310011, this::handleTitleMessage);
        builder.add(40310012, this::handleWordInfoMessage);
        builder.add(40310014, this::handleCloseMessage);
        builder.add(40310006, this::handleReadyMessage);
        builder.add(40310013, this::handleIdleStateMessage);
        builder.add(40310008, this::handleOtherPlayerJoinMessage);
        builder.add(40310017, this::handleRoundInfoMessage);
        builder.add(40310003, this::handleGameResetMessage);
        builder.add(40310015, this::handleResultListMessage);
        builder.add(40310018, this::handleHintMessage);
        builder.add(48, this::handleRoundEndMessage);
        builder.add(40310026, this::handleShutdownMessage);
        builder.add(40310028, this::handleExitRequestMessage);
        return builder.getEntries();
    }

    private void handleRoundStopMessage(Message msg) {
        presenter.stopRound();
    }

    private void handleWordGuessMessage(Message msg) {
        int vip = msg.arg1;
        // The cast assumes this message always carries a Message2; arg1 is passed along as the vip
        // value.
        Message2 message2 = (Message2) msg.obj;
        presenter.showWordGuess(vip, message2);
    }

    private void handleCountdownMessage(Message msg) {
        presenter.startCountdown();
    }

    private void handleStartChoiceMessage(Message msg) {
        ValbeVoChoiceInfo game = (ValbeVoChoiceInfo) msg.obj;
        // The choice panel updates only in state 1, but the countdown starts whenever a payload is
        // present.
        if (ValbeVoManager.getGameState() == 1) {
            presenter.showChoiceInfo(game);
        }
        if (game != null) {
            showChoiceCountdown(game.getDuration());
        }
    }

    private void handleTitleMessage(Message msg) {
        Object obj = msg.obj;
        if (obj != null) {
            // Any non-null payload is shown through toString, and a null payload leaves the title
            // as it is.
            presenter.showTitle(obj.toString());
        }
    }

    private void handleWordInfoMessage(Message msg) {
        // The choice panel is cleared only in state 2. A null word payload is ignored by
        // showDrawerInfo, but startRound runs regardless.
        if (ValbeVoManager.getGameState() == 2) {
            presenter.showChoiceInfo(null);
        }
        showDrawerInfo((ValbeVoWordInfo) msg.obj);
        presenter.startRound();
    }

    private void handleCloseMessage(Message msg) {
        finish();
    }

    private void handleReadyMessage(Message msg) {
        showReadyTitle();
    }

    private void handleIdleStateMessage(Message msg) {
        if (ValbeVoManager.getGameState() == 0) {
            showReadyTitle();
        }
    }

    private void handleOtherPlayerJoinMessage(Message msg) {
        if (!MasterManager.isMaster(msg.arg1) && ValbeVoManager.getGameState() == 0) {
            // Only another player's join while the game is idle (state 0) refreshes the ready
            // title, and it is posted 100 ms later on the activity's handler.
            getHandler().postDelayed(ValbeVoUI.this::showReadyTitle, 100L);
        }
    }

    private void showChoiceCountdown(int time) {
        ValbeVoManager.log("DRAW_GUESS_START_CHOICE  time:" + time);
        presenter.setCountdown(time);
        // While a choice is being made, the title is blank and only the countdown shows.
        presenter.showTitle("");
    }

    private void showDrawerInfo(ValbeVoWordInfo drawerInfo) {
        if (drawerInfo != null) {
            // The drawer sees the actual word; every other player sees the hint.
            String text = MasterManager.isMaster(drawerInfo.getDrawerId())
                    ? drawerInfo.getWord()
                    : drawerInfo.getHint();
            presenter.showTitle(text);
            presenter.setCountdown(drawerInfo.getDuration());
        }
    }

    private void handleHintMessage(Message msg) {
        presenter.hideCountdown();
    }

    private void handleRoundEndMessage(Message msg) {
        presenter.hideCountdown();
    }

    private void handleGameResetMessage(Message msg) {
        // The manager state is set to 4 first, then the dialog, the choice panel and the title are
        // reset.
        ValbeVoManager.setState(4);
        dismissDialog2();
        presenter.showChoiceInfo(null);
        showReadyTitle();
    }

    private void showReadyTitle() {
        // The title is filled with the first value of the score pair and the player count.
        String text = getString(R.string.draw_guess_ready_main_title,
                ValbeVoManager.getScorePair().first,
                ValbeVoManager.getPlayerCount());
        presenter.showTitle(text);
    }

    private void handleResultListMessage(Message msg) {
        List result = (List) msg.obj;
        // A null or empty list opens no dialog, but the loading indicator is still dismissed.
        if (result != null && result.size() > 0) {
            currentDialog = new ValbeVoResultDialog(this, result);
            currentDialog.show();
        }
        presenter.dismissLoading();
    }

    private void handleRoundInfoMessage(Message msg) {
        // The choice panel is cleared only in state 3; a non-null payload must be a
        // ValbeVoStartInfo.
        if (ValbeVoManager.getGameState() == 3) {
            presenter.showChoiceInfo(null);
        }
        Object obj = msg.obj;
        if (obj != null) {
            ValbeVoStartInfo startInfo = (ValbeVoStartInfo) obj;
            String words = startInfo.getTitle();
            presenter.showTitle(words);
            presenter.setCountdown(startInfo.getDuration());
        }
    }

    private void handleShutdownMessage(Message msg) {
        // Codes 107 and 113 keep the screen open and show the permission dialog; any other code
        // shows a toast and finishes.
        switch (msg.arg1) {
            // for these codes, offer to open the settings for the record permission
            case 107:
            case 113:
                showRecordPermissionDialog();
                break;
            default:
                showToast(R.string.draw_guess_shut_down);
                finish();
                break;
        }
    }

    private void handleExitRequestMessage(Message msg) {
        showExitDialog();
    }

    private void showRecordPermissionDialog() {
        // Posted to the UI thread and shown on the top activity. Both buttons exit the game with
        // false, and confirm then tries to open settings, showing a warning toast if no activity
        // can handle it.
        Dispatcher.runOnUiThread(() -> DialogManager.getInstance().showConfirmDialog(
                AppState.getTopActivity(),
                cn.velmeria.lmkit.R.string.go_settings_open_record_permission,
                (dialog, which) -> {
                    ValbeVoActions.exitValbeVo(false);
                    try {
                        DialogManager.getInstance().openSettings(AppState.getTopActivity());
                    } catch (ActivityNotFoundException e) {
                        ToastUtil.showWarning(R.string.can_not_open_settings);
                    }
                },
                (dialog, which) -> ValbeVoActions.exitValbeVo(false)
        ));
    }

    private void dismissDialog2() {
        if (currentDialog != null && currentDialog.isShowing()) {
            currentDialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a later dismiss does nothing.
        currentDialog = null;
    }

    public void showExitDialog() {
        // Public so the presenter's exit confirmation can also be started from outside the message
        // handler.
        presenter.confirmExit(this);
    }
}
