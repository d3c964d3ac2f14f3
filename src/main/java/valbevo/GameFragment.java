/*
 * Runs the in-game screen of the drawing-and-guessing match by mapping numbered messages to
 * handlers that forward to GamePresenter, which owns the views. The fragment keeps two dialogs in
 * fields: the word-choice countdown and the round result. Each is dismissed before a replacement
 * is shown and again when the view is destroyed. Expression-throw messages set a member's state
 * and schedule a reset per user through the fragment handler, and pendingRunnables lets a newer
 * throw cancel the older reset. On view creation the fragment rebuilds the countdown, the drawing
 * session or the result dialog, depending on the current game state.
 */
package valbevo;

import android.app.Dialog;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.core.util.Pair;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;

import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.PresenterFragment;
import common.ui.ViewCallback;

import chatroom.expression.model2.ExpressionModel;

import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.data.model.AnswerState;
import valbevo.data.model.ValbeVoChoiceInfo;
import valbevo.data.model.ValbeVoStartInfo;
import valbevo.data.model.ValbeVoWordInfo;
import valbevo.widget.ChoiceWordDialog;

import java.util.List;
import java.util.Set;

/**
 * 你 画 我 猜 比赛界面
 */

public class GameFragment extends PresenterFragment<GamePresenter> {

    private Dialog countdownDialog = null;//选择词语倒计时面板
    /**
     * Dialog built by ValbeVoActions.showAnswerDialog. It is replaced in showResult and
     * onViewCreated, and released by dismissResultDialog.
     */
    private Dialog resultDialog = null;

    /**
     * Holds at most one reset runnable per user id, so a repeated throw replaces the earlier reset
     * instead of stacking a second one.
     */
    private SparseArray<Runnable> pendingRunnables = new SparseArray<>();

    /**
     * message.obj is cast unchecked to a set of ids. A null set is ignored and does not clear the
     * existing highlights.
     */
    private void onHighlightSeats(Message message) {
        Set<Integer> volumeVids = (Set<Integer>) message.obj;
        if (volumeVids != null) {
            presenter.highlightSeats(volumeVids);
        }
    }

    private void onStopEggAnim(Message message) {
        presenter.stopEggAnim();
    }

    private void onRefreshGame(Message message) {// 刷新界面
        presenter.notifyMemberChanged();
    }

    /**
     * arg1 is forwarded as the count: any value above 0 disables answering, and 0 or less enables
     * it.
     */
    private void onAnswerButtonState(Message message) {
        int num = message.arg1;
        presenter.setAnswerEnabled(num);
    }

    /**
     * Turn changes are dropped while the manager reports state 4 or 0. In every other state the
     * member grid is redrawn.
     */
    private void onTurnChanged(Message message) {
        if (ValbeVoManager.getGameState() == 4 ||
                ValbeVoManager.getGameState() == 0) {
            return;
        }
        presenter.notifyMemberChanged();
    }

    private void onToyCountChanged(Message message) {
        presenter.showToyCount();
    }

    /**
     * The choice info is stored under the key "info". onViewCreated reads it back only when the
     * game state is 1.
     */
    public static GameFragment newInstance(ValbeVoChoiceInfo choiceInfo) {
        GameFragment fragment = new GameFragment();
        Bundle bundle = new Bundle();
        bundle.putParcelable("info", choiceInfo);
        fragment.setArguments(bundle);
        return fragment;
    }

    /**
     * 显示词语选择倒计时
     */
    private void showCountdown(ValbeVoChoiceInfo choiceInfo) {
        if (choiceInfo == null) return;
        // Remaining time is the configured seconds minus whole seconds since the start time. For
        // example, 15 seconds started 6.4 s ago gives elapsed 6 and 9 seconds left.
        int time = (int) ((System.currentTimeMillis() - choiceInfo.getStartTime()) / 1000);
        int second = choiceInfo.getSeconds() - time;
        // An expired or elapsed choice does nothing at all, so the presenter is not told and no
        // dialog opens.
        if (second <= 0) return;
        presenter.onCountdownStart(choiceInfo.getUserId(), second);
        // The presenter is updated for every user, but only the user making the choice gets the
        // dialog, and only when there is at least one word.
        if (MasterManager.isMaster(choiceInfo.getUserId())) {
            if (choiceInfo.getWords() != null && choiceInfo.getWords().size() > 0) {//显示倒计时
                // The previous dialog is closed first so its reference is not lost while it is
                // still showing.
                dismissCountdownDialog();
                countdownDialog = new ChoiceWordDialog(getActivity(), second,
                        choiceInfo.getGoldCost(), choiceInfo.getWords());
                countdownDialog.show();
            }
        }
    }

    /**
     * This can be called repeatedly: the field is nulled even when the dialog was already hidden,
     * so a later call does nothing.
     */
    private void dismissResultDialog() {
        if (resultDialog != null) {
            if (resultDialog.isShowing()) {
                resultDialog.dismiss();
            }
            resultDialog = null;
        }
    }

    private void dismissCountdownDialog() {
        if (countdownDialog != null) {
            if (countdownDialog.isShowing()) {
                countdownDialog.dismiss();
            }
            countdownDialog = null;
        }
    }

    /**
     * Runs once the expression's duration has passed. It resets the member to state 0, redraws the
     * grid, and drops its own entry so the map holds only pending resets.
     */
    private void onEggTimeout(AnswerState answerState) {
        answerState.setState(0);
        presenter.notifyMemberChanged();
        pendingRunnables.remove(answerState.getUserId());
    }

    /**
     * The countdown, start and result handlers all end by sending the same empty message.
     */
    private void onCountdownMessage(Message message) {
        showCountdown((ValbeVoChoiceInfo) message.obj);
        MessageProxy.sendEmptyMessage(40310028);
    }

    /**
     * Any countdown dialog is closed before the presenter starts the drawing session with the
     * received word info.
     */
    private void onStartResult(Message message) {
        dismissCountdownDialog();
        ValbeVoWordInfo wordInfo = (ValbeVoWordInfo) message.obj;
        presenter.startDrawing(wordInfo);
        MessageProxy.sendEmptyMessage(40310028);
    }

    /**
     * arg1 is the user id and arg2 the new state, which is also used as the expression item id. A
     * repeat of the current state returns early, so the timer is not restarted.
     */
    private void onExpressionThrow(Message message) {
        AnswerState answerState = ValbeVoManager.getMember(message.arg1);
        if (answerState == null || answerState.getState() == message.arg2) {
            return;
        }
        answerState.setState(message.arg2);
        presenter.notifyMemberChanged();//刷新界面
        ExpressionModel expressionModel = (ExpressionModel) ValbeVoManager.getAudioEngine()
                .getItemById(message.arg2);
        // Only a known expression gets a timed reset. Otherwise the state stays until another
        // message changes it.
        if (expressionModel != null) {
            Runnable runnable = pendingRunnables.get(answerState.getUserId());
            // Cancelling the earlier reset for this user is what keeps one timer per user. A throw
            // of 3 seconds schedules the reset 3000 ms later.
            getHandler().removeCallbacks(runnable);
            runnable = () -> onEggTimeout(answerState);
            pendingRunnables.put(answerState.getUserId(), runnable);
            getHandler().postDelayed(runnable,
                    expressionModel.getTime() * 1000);
        }
    }

    private void onRefreshGameView(Message message) {// 刷新界面
        presenter.notifyMemberChanged();
    }

    /**
     * Capturing the canvas bitmap also disables drawing and the answer button in the presenter. A
     * null start info only closes the previous dialog.
     */
    private void showResult(Message message) {
        dismissResultDialog();
        ValbeVoStartInfo startInfo = (ValbeVoStartInfo) message.obj;
        if (startInfo != null) {
            Bitmap bitmap = presenter.getCanvasBitmap(startInfo);
            resultDialog = ValbeVoActions.showAnswerDialog(getActivity(), startInfo, bitmap);
            resultDialog.show();
        }
        MessageProxy.sendEmptyMessage(40310028);
    }

    /**
     * Message ids map to handlers here. Ids 40310013 and 40310019 also appear in ReadyFragment's
     * table with different handlers.
     */
    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        builder.add(40310009, this::onCountdownMessage);
        builder.add(40310012, this::onStartResult);
        builder.add(40310016, this::onRefreshGameView);
        builder.add(40310017, this::showResult);
        builder.add(40310019, this::onHighlightSeats);
        builder.add(40310023, this::onStopEggAnim);
        builder.add(40310024, this::onRefreshGame);
        builder.add(40310025, this::onAnswerButtonState);
        builder.add(40310013, this::onTurnChanged);
        builder.add(40310029, this::onToyCountChanged);
        builder.add(40310031, this::onExpressionThrow);
        return builder.getEntries();
    }

    @Override
    protected GamePresenter createPresenter() {
        return new GamePresenter(this);
    }

    @Override
    public int getLayoutId() {
        return R.layout.framgent_draw_guess_game;
    }

    /**
     * Both dialogs are closed here so neither outlives the fragment's view, and both fields return
     * to null.
     */
    @Override
    public void onDestroyView() {
        ValbeVoManager.log("GameFragment onDestroyView");
        super.onDestroyView();
        dismissCountdownDialog();
        dismissResultDialog();
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        //初始化成员列表
        presenter.initMemberList();
        presenter.bindClickListeners(toPairList(
                makeViewPair(R.id.draw_guess_throw_egg, new ViewCallback() {
                    @Override
                    public void accept(View v) {//扔蛋
                        ValbeVoActions.showThrowToyConfirmDialog(ValbeVoManager.getFirstPlayer());
                    }
                }),
                makeViewPair(R.id.draw_guess_send_gift, new ViewCallback() {
                    @Override
                    public void accept(View v) {//送礼
                        ValbeVoActions.sendGift(ValbeVoManager.getCurrentDrawerId());
                    }
                }),
                makeViewPair(R.id.draw_guess_answer_question, new ViewCallback() {
                    @Override
                    public void accept(View v) {//答题
                        // The cast requires the host activity to be a ValbeVoUI. Any other host
                        // throws ClassCastException on tap.
                        ValbeVoUI valbeVoUI = (ValbeVoUI) getActivity();
                        valbeVoUI.resetCanvas();
                    }
                })
        ));
        // The state checks are independent ifs. State 1 reuses the choice info passed to
        // newInstance, while states 2 and 3 read the current game and round from the manager.
        if (ValbeVoManager.getGameState() == 1) {//选词
            showCountdown((ValbeVoChoiceInfo) getArguments().getParcelable("info"));
        }
        if (ValbeVoManager.getGameState() == 2) {
            ValbeVoWordInfo wordInfo = ValbeVoManager.getCurrentGame();
            //初始化涂鸦页面
            presenter.startDrawing(wordInfo);
        }
        // This repeats showResult's dialog logic but takes the round from the manager and sends no
        // follow-up message.
        if (ValbeVoManager.getGameState() == 3) {
            dismissResultDialog();
            ValbeVoStartInfo startInfo = ValbeVoManager.getCurrentRound();
            if (startInfo != null) {
                Bitmap bitmap = presenter.getCanvasBitmap(startInfo);
                resultDialog = ValbeVoActions.showAnswerDialog(getActivity(), startInfo, bitmap);
                resultDialog.show();
            }
        }
    }
}
