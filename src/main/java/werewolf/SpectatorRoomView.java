/*
 * Drives the room screen for game mode 5, which WerewolfUI selects in providePresenter2, by
 * layering visibility rules on top of WerewolfPresenter. Each override that can touch the invite
 * button calls the base method first and then hides the button again, so the base logic cannot
 * leave it showing. At game over the ready button gives way to the rematch button. Ready-button
 * updates replace the base behaviour completely and run on the message handler after a short
 * delay.
 */
package werewolf;

import android.view.View;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.pengpeng.R;

import java.util.List;

import werewolf.game.GameController;
import werewolf.role.impl.BaseRole;
import werewolf.role.model.RoleCounts;

/**
 * Presenter variant that keeps the invite button and the auditor count hidden.
 */
class SpectatorRoomView extends WerewolfPresenter {

    SpectatorRoomView(WerewolfUI ui, int boardType) {
        super(ui, boardType);
        inviteButton.setVisibility(View.GONE);
        auditorCountText.setVisibility(View.GONE);
    }

    @Override
    void showGameOver(List<RoleCounts> counts) {
        super.showGameOver(counts);
        readyStartButton.setVisibility(View.GONE);
        rematchButton.setVisibility(View.VISIBLE);
    }

    /**
     * Hides the button and clears its listener after the base update, so a hidden button cannot
     * still open the share dialog.
     */
    @Override
    void updateInviteButton(GameController gameController) {
        super.updateInviteButton(gameController);
        inviteButton.setVisibility(View.GONE);
        inviteButton.setOnClickListener(null);
    }

    @Override
    void updatePlayerSeat(GameController game, int userId, int targetSeat) {
        super.updatePlayerSeat(game, userId, targetSeat);
        inviteButton.setVisibility(View.GONE);
        inviteButton.setOnClickListener(null);
    }

    @Override
    void updateReadyButton(GameController game, int newState) {
        // The super method is not called. The update is posted 100 ms later, and newState is used
        // as a user id both for the member lookup and for the comparison with the local user.
        getMessageHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                if (game == null) {
                    return;
                }
                BaseRole member = game.getMember(newState);
                if (member != null) {
                    seatManager.updateMember(member, member.getState());
                    // Only the local user's ready button changes: it shows the cancel image while
                    // that user is ready and the ready image otherwise.
                    if (newState == MasterManager.getMasterId()) {
                        readyStartButton.setClickable(true);
                        if (game.getSelfMember().isReady()) {
                            readyStartButton.setImageResource(R.drawable.btn_wolf_cancel);
                        } else {
                            readyStartButton.setImageResource(R.drawable.btn_wolf_ready);
                        }
                    }
                }
            }
        }, 100);
    }
}
