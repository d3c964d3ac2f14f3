package werewolf;

import android.util.SparseArray;
import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;
import common.ui.BaseViewController;
import werewolf.game.GameController;
import werewolf.judge.WerewolfManager;
import werewolf.role.model.OrderRecord;
import werewolf.role.model.PlayerState;

/**
 * The werewolf entry screen's views: this user's record, the game list with the ladder, and the
 * lock over the larger game when the user may not play it.
 */
class WerewolfEntryPresenter extends BaseViewController<WerewolfEntryUI> {

    WerewolfEntryPresenter(WerewolfEntryUI ui) {
        super(ui);
    }

    void setWerewolfEnabled(boolean enabled) {
        findView(R.id.iv_lock_mask).setVisibility(enabled ? View.GONE : View.VISIBLE);
        findView(R.id.tv_lock).setVisibility(enabled ? View.GONE : View.VISIBLE);
        findView(R.id.img_werewolf_entry_10).setEnabled(enabled);
    }

    /**
     * Games played, the win rate, wins and the rank.
     */
    void showPlayerInfo(PlayerState state) {
        if (state == null) {
            return;
        }
        ((TextView) findView(R.id.text_wolf_entry_total)).setText(String.valueOf(state.getDenominator()));
        ((TextView) findView(R.id.text_wolf_entry_rate)).setText(state.getPercentText());
        ((TextView) findView(R.id.text_wolf_entry_point)).setText(String.valueOf(state.getNumerator()));
        ((TextView) findView(R.id.text_wolf_entry_star)).setText(String.valueOf(state.getRank()));
    }

    void showEmptyState() {
        findView(R.id.tv_empty).setVisibility(View.VISIBLE);
        findView(R.id.ll_ladder).setVisibility(View.GONE);
    }

    /**
     * The records by game type; type 4 is this season's ladder.
     */
    void showGameList(SparseArray<OrderRecord> gameInfos) {
        findView(R.id.tv_empty).setVisibility(View.GONE);
        findView(R.id.ll_ladder).setVisibility(gameInfos.get(4) != null ? View.VISIBLE : View.GONE);
    }

    /**
     * Marks the entry of the game type this user is playing.
     */
    void refreshRoomStatus(int gameType) {
        GameController game = WerewolfManager.getCurrentGame();
        boolean running = WerewolfManager.isGameRunning() && game != null && game.getGameType() == gameType;
        findView(gameType == 3 ? R.id.img_werewolf_entry_10
                : gameType == 5 ? R.id.img_werewolf_entry_ladder : R.id.img_werewolf_entry_6).setSelected(running);
    }
}
