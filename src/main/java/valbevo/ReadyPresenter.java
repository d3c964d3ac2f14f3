/*
 * Controls the ready screen's seat grid, ready/start button, invite button and countdown alert.
 * For the drawer, the button is a start button that is enabled only when a countdown calls
 * updateStartButton(true). For guessers, it toggles between ready and cancel according to
 * ValbeVoManager.isMemberInGame. The invite button shows while the second value of the score pair
 * is below the player count. initAdapter creates readySeatAdapter, and every notify method depends
 * on it.
 */
package valbevo;

import android.graphics.Color;
import android.view.View;
import android.widget.TextView;

import androidx.core.util.Pair;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;

import valbevo.manager.ValbeVoActions;
import valbevo.manager.ValbeVoManager;
import valbevo.adapter.ReadySeatAdapter;
import valbevo.data.model.AnswerState;
import valbevo.widget.SeatBaseView;
import valbevo.widget.WrapGridLayoutManager;

import java.util.List;
import java.util.Set;

import werewolf.widget.WerewolfTimeAlert;

public class ReadyPresenter extends BaseViewController<ReadyFragment> {
    private final RecyclerView memberList;
    private final TextView readyButton;
    private final WerewolfTimeAlert timeAlert = (WerewolfTimeAlert) findView(R.id.draw_guess_time_alert);
    private final View inviteButton;

    private ReadySeatAdapter readySeatAdapter;


    public ReadyPresenter(ReadyFragment fragment) {
        super(fragment);
        timeAlert.setVisibility(View.INVISIBLE);
        memberList = (RecyclerView) findView(R.id.draw_guess_ready_member_list);
        readyButton = findView(R.id.draw_guess_ready_and_start);
        inviteButton = findView(R.id.draw_guess_invite);
        // Uses a 6-span grid. Positions 0 to 2 take 2 spans each, filling the first row as 2+2+2.
        // Later positions take 3 spans, giving two per row, for example 3 and 4 at 3+3.
        WrapGridLayoutManager layoutManager = new WrapGridLayoutManager(fragment.getContext(), 6);
        layoutManager.setOrientation(RecyclerView.VERTICAL);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                if (position <= 2) {
                    return 2;
                }
                return 3;
            }
        });
        memberList.setLayoutManager(layoutManager);
        memberList.setItemAnimator(null);
    }

    /**
     * Guessers always get an enabled ready or cancel button. For the drawer, isAuto selects
     * between the enabled start look and the disabled one. Only the isAuto branch touches the
     * invite button, hiding it.
     */
    private void updateStartButton(boolean isAuto) {
        if (!ValbeVoManager.isDrawer(MasterManager.getMasterId())) {//猜词者
            readyButton.setEnabled(true);
            if (ValbeVoManager.isMemberInGame(MasterManager.getMasterId())) {
                readyButton.setText(R.string.draw_guess_cancel);
                readyButton.setBackgroundResource(R.drawable.icon_draw_guess_cancel_ready);
            } else {
                readyButton.setBackgroundResource(R.drawable.icon_draw_guess_ready);
                readyButton.setText(R.string.draw_guess_ready);
            }
        } else {
            readyButton.setText(R.string.draw_guess_start_game);
            if (isAuto) {
                inviteButton.setVisibility(View.INVISIBLE);
                readyButton.setEnabled(true);
                readyButton.setTextColor(Color.WHITE);
                readyButton.setBackgroundResource(R.drawable.icon_draw_guess_opening_normal);
            } else {
                readyButton.setEnabled(false);
                readyButton.setTextColor(0x4cffffff);
                readyButton.setBackgroundResource(R.drawable.icon_draw_guess_opening_disabled);
            }
        }
    }

    /**
     * Gives the drawer the disabled start look, matching updateStartButton(false), and gives
     * guessers the ready or cancel toggle. Invite visibility is then recomputed.
     */
    public void refreshButtonState() {
        if (ValbeVoManager.isDrawer(MasterManager.getMasterId())) {
            readyButton.setText(R.string.draw_guess_start_game);
            readyButton.setEnabled(false);
            readyButton.setTextColor(0x4cffffff);
            readyButton.setBackgroundResource(R.drawable.icon_draw_guess_opening_disabled);
        } else {
            readyButton.setEnabled(true);
            if (ValbeVoManager.isMemberInGame(MasterManager.getMasterId())) {
                readyButton.setText(R.string.draw_guess_cancel);
                readyButton.setBackgroundResource(R.drawable.icon_draw_guess_cancel_ready);
            } else {
                readyButton.setBackgroundResource(R.drawable.icon_draw_guess_ready);
                readyButton.setText(R.string.draw_guess_ready);
            }
            readyButton.setEnabled(true);
        }
        updateInviteVisibility();
    }

    /**
     * The drawer always sends prepare(true). A guesser toggles: one already in the game sends
     * prepare(false), and anyone else sends prepare(true).
     */
    public void onReadyClicked() {
        if (ValbeVoManager.isDrawer(MasterManager.getMasterId())) {//绘画者
            ValbeVoActions.prepare(true);
        } else {//猜词者
            if (ValbeVoManager.isMemberInGame(MasterManager.getMasterId())) {
                ValbeVoActions.prepare(false);
            } else {
                ValbeVoActions.prepare(true);
            }
        }
    }

    public void startCountdown(int second, int masterId) {
        // Seconds become milliseconds for the alert, so 10 becomes 10000. The second argument
        // tells the alert whether the given user is the drawer.
        timeAlert.show(second * 1000, ValbeVoManager.isDrawer(masterId));
        updateStartButton(true);
        updateInviteVisibility();
    }

    /**
     * A null score pair hides the button. For example, a second value of 3 with 6 players shows
     * it, while 6 with 6 hides it.
     */
    public void updateInviteVisibility() {
        int totalMembers = ValbeVoManager.getPlayerCount();
        Pair<Integer, Integer> score = ValbeVoManager.getScorePair();
        if (score != null && score.second < totalMembers) {
            inviteButton.setVisibility(View.VISIBLE);
        } else {
            inviteButton.setVisibility(View.INVISIBLE);
        }
    }

    public void notifyAdapter() {
        readySeatAdapter.notifyDataSetChanged();
    }

    /**
     * Hides any countdown, then notifies the removal and rebinds the following rows. With 4
     * members left and position 1, rows 1 to 3 are rebound. A position at or past the end gets
     * only the removal notice, and a negative position none.
     */
    public void removeMember(int position) {
        timeAlert.hide();
        List<AnswerState> members = readySeatAdapter.getData();
        if (members != null && position >= 0) {
            readySeatAdapter.notifyItemRemoved(position);
            if (position < members.size()) {
                readySeatAdapter.notifyItemRangeChanged(position, members.size() - position);
            }
        }
        updateStartButton(false);
        updateInviteVisibility();
    }

    /**
     * Looks up the seat view inside each laid-out item by id. Items without one are skipped.
     */
    public void highlightSeats(Set<Integer> volumeVids) {
        int childCount = memberList.getChildCount();
        for (int i = 0; i < childCount; i++) {
            View itemView = memberList.getChildAt(i);
            if (itemView == null) continue;
            SeatBaseView seatView = (SeatBaseView) ViewHelper.findView(itemView, R.id.draw_guess_prepare_seat_view);
            if (seatView == null) continue;
            seatView.updateVoiceAnim(volumeVids);
        }
    }

    /**
     * The countdown alert is hidden when another member joins, or when the local user joins
     * already ready. The start button then returns to its disabled drawer look.
     */
    public void onMemberJoined(int position, AnswerState answerState) {
        if (MasterManager.isMaster(answerState.getUserId())) {//自己加入
            if (answerState.isReady()) {
                timeAlert.hide();
            }
        } else {
            timeAlert.hide();
        }
        readySeatAdapter.notifyDataSetChanged();
        updateStartButton(false);
    }

    /**
     * Redraws every seat and resets the start button without touching invite visibility.
     */
    protected void refreshAdapter() {
        readySeatAdapter.notifyDataSetChanged();
        updateStartButton(false);
    }

    /**
     * Unlike refreshAdapter, this also recomputes invite visibility.
     */
    protected void onReadyReset() {
        updateStartButton(false);
        updateInviteVisibility();
        readySeatAdapter.notifyDataSetChanged();
    }

    /**
     * Replaces the adapter on each call, from onViewCreated and onStopReady. It wraps the
     * manager's current member list, then re-applies the button state.
     */
    public void initAdapter() {
        readySeatAdapter = new ReadySeatAdapter(getAppContext(), ValbeVoManager.getMembers());
        memberList.setAdapter(readySeatAdapter);
        refreshButtonState();
    }

}
