/*
 * Runs the pre-game ready screen by mapping message ids to handlers that forward to
 * ReadyPresenter. It also handles kicks and, like GameFragment, resets a member's thrown
 * expression state per user on a timer. initAdapter runs in onViewCreated before any handler can
 * notify the adapter. The invite button opens the invite screen only when the manager's
 * total-round value is non-zero.
 */
package valbevo;

import android.os.Bundle;
import android.os.Message;
import android.util.SparseArray;
import android.view.View;

import androidx.core.util.Pair;

import chatroom.expression.model2.ExpressionModel;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import common.ui.MessageCallback;
import common.ui.HandlerRegistryBuilder;
import common.ui.PresenterFragment;
import common.ui.ViewCallback;

import valbevo.manager.ValbeVoManager;
import valbevo.data.model.AnswerState;

import java.util.List;
import java.util.Set;

/**
 * 你 画 我 猜 比赛准备界面
 */

public class ReadyFragment extends PresenterFragment<ReadyPresenter> {
    /**
     * Holds one reset runnable per user id, so a repeated throw cancels the earlier reset.
     */
    private SparseArray<Runnable> pendingRunnables = new SparseArray<>();

    private void onRefreshMembers(Message message) {
        presenter.updateInviteVisibility();
    }

    private void onReadyRefresh(Message message) {
        presenter.refreshAdapter();
    }

    /**
     * arg1 is the user id and arg2 the state, also used as the expression id. A matching state
     * returns early. A 5-second expression schedules clearEggTimeout 5000 ms later, after removing
     * any pending one for that user.
     */
    private void onSeatUpdate(Message message) {
        AnswerState answerState = ValbeVoManager.getMember(message.arg1);
        if (answerState == null || answerState.getState() == message.arg2) return;
        answerState.setState(message.arg2);
        presenter.notifyAdapter();
        ExpressionModel expressionModel = (ExpressionModel) ValbeVoManager.getAudioEngine()
                .getItemById(message.arg2);
        if (expressionModel != null) {
            Runnable runnable = pendingRunnables.get(answerState.getUserId());
            getHandler().removeCallbacks(runnable);
            runnable = () -> clearEggTimeout(answerState);
            pendingRunnables.put(answerState.getUserId(), runnable);
            getHandler().postDelayed(runnable,
                    expressionModel.getTime() * 1000);
        }
    }

    /**
     * Unlike GameFragment, no arguments are attached.
     */
    public static ReadyFragment newInstance() {
        return new ReadyFragment();
    }

    @Override
    protected ReadyPresenter createPresenter() {
        return new ReadyPresenter(this);
    }

    @Override
    protected List<Pair<Integer, MessageCallback>> provideMessages3(HandlerRegistryBuilder builder) {
        builder.add(40310005, this::onStopReady);
        builder.add(40310006, this::onSeatJoined);
        builder.add(40310007, this::onSeatChanged);
        builder.add(40310008, this::onKicked);
        // The same id that refreshes the turn in GameFragment resets the ready state here.
        builder.add(40310013, this::refreshReadyState);
        builder.add(40310019, this::onHighlightSeats);
        builder.add(40310022, this::onRefreshMembers);
        builder.add(40310027, this::onReadyRefresh);
        builder.add(40310031, this::onSeatUpdate);
        return builder.getEntries();
    }

    /**
     * Returns the member to state 0, redraws the seats and removes its own map entry.
     */
    private void clearEggTimeout(AnswerState answerState) {
        answerState.setState(0);
        presenter.notifyAdapter();
        pendingRunnables.remove(answerState.getUserId());
    }

    /**
     * Builds a fresh adapter and recomputes the button state.
     */
    private void onStopReady(Message message) {
        presenter.initAdapter();
    }

    /**
     * arg1 is the seat position and obj the member. onMemberJoined reads the member's user id, so
     * obj must not be null.
     */
    private void onSeatJoined(Message message) {
        int position = message.arg1;
        AnswerState answerState = (AnswerState) message.obj;
        presenter.onMemberJoined(position, answerState);
    }

    /**
     * arg1 carries the countdown seconds and arg2 the user id passed on to the presenter.
     */
    private void onSeatChanged(Message message) {
        int second = message.arg1;
        int userId = message.arg2;
        presenter.startCountdown(second, userId);
    }

    private void onKicked(Message message) {
        int type = message.arg1;
        int userId = message.arg2;
        // When arg1 matches the local user, the manager is released and the activity finishes.
        // Otherwise arg2 is handed to removeMember.
        if (MasterManager.isMaster(type)) {//被踢出了
            ValbeVoManager.release();
            getActivity().finish();
        } else {//成员被踢出
            presenter.removeMember(userId);
        }
    }

    private void refreshReadyState(Message message) {
        presenter.onReadyReset();
    }

    private void onHighlightSeats(Message message) {
        Set<Integer> volumeVids = (Set<Integer>) message.obj;
        if (volumeVids != null) {
            presenter.highlightSeats(volumeVids);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.fragment_draw_guess_ready;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        // The adapter must exist before the click listeners and message handlers can notify it.
        presenter.initAdapter();
        presenter.bindClickListeners(toPairList(
                makeViewPair(R.id.draw_guess_ready_and_start, new ViewCallback() {
                    @Override
                    public void accept(View v) {
                        presenter.onReadyClicked();
                    }
                }), makeViewPair(R.id.draw_guess_invite, new ViewCallback() {
                    @Override
                    public void accept(View v) {
                        int marchId = ValbeVoManager.getTotalRounds();
                        // A total-round value of 0 leaves the invite button with no effect.
                        if (marchId != 0) {
                            ValbeVoInviteFriendUI.startActivity(getBaseActivity(), marchId);
                        }
                    }
                })
        ));
    }
}
