/*
 * Fills the lobby screen from cached data. refreshEntry reads the top player of each rank from
 * ValbeVoCache into three head views and switches between the empty text and the show-rank link.
 * updateRoomSummary writes the user's score, game count, draw points and guess points into four
 * text views. The two methods share no state, and each looks its views up again on every call.
 */
package valbevo;

import android.view.View;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.ui.BaseViewController;

import valbevo.data.model.RankItem;
import valbevo.data.model.ValbeVoRoomSummary;
import valbevo.manager.ValbeVoCache;
import valbevo.widget.ValbeVoRankHeadView;

/**
 * The draw-and-guess lobby: the top player of each rank (draw, guess, throw) and the user's own
 * record.
 */
public class ValbeVoEntryPresenter extends BaseViewController<ValbeVoEntryUI> {
    /**
     * Parallel arrays: index i pairs a head view with its label, and i + 1 is the rank type asked
     * of the cache, so index 1 means rtv_guess, the guess label and rank type 2.
     */
    private static final int[] RANK_VIEWS = {R.id.rtv_draw, R.id.rtv_guess, R.id.rtv_throw};
    private static final int[] RANK_LABELS = {R.string.rank_draw_guess_painter, R.string.rank_draw_guess_answer,
            R.string.rank_draw_guess_throwing_eggs};

    public ValbeVoEntryPresenter(ValbeVoEntryUI view) {
        super(view);
    }

    /** Shows the cached top player of rank types 1 to 3; the empty text shows when none is known. */
    public void refreshEntry() {
        boolean any = false;
        for (int i = 0; i < RANK_VIEWS.length; i++) {
            ValbeVoRankHeadView headView = findView(RANK_VIEWS[i]);
            RankItem top = ValbeVoCache.getMember(i + 1);
            if (top != null) {
                any = true;
                headView.setVisibility(View.VISIBLE);
                headView.setAvatarUserId(top.getUserId());
                headView.setRankText(RANK_LABELS[i]);
            } else {
                // INVISIBLE keeps the slot's space, so the other heads do not shift.
                headView.setVisibility(View.INVISIBLE);
            }
        }
        // Exactly one of the empty text and the show-rank link is visible.
        findView(R.id.tv_empty).setVisibility(any ? View.GONE : View.VISIBLE);
        findView(R.id.tv_show_rank).setVisibility(any ? View.VISIBLE : View.GONE);
    }

    public void updateRoomSummary(ValbeVoRoomSummary summary) {
        // A null summary leaves the numbers already shown in place.
        if (summary == null) {
            return;
        }
        this.<TextView>findView(R.id.text_draw_guess_record_sum_point).setText(String.valueOf(summary.getScore()));
        this.<TextView>findView(R.id.text_draw_guess_record_game_num).setText(String.valueOf(summary.getGameCount()));
        this.<TextView>findView(R.id.text_draw_guess_record_draw_point).setText(String.valueOf(summary.getDrawPoint()));
        this.<TextView>findView(R.id.text_draw_guess_record_guess_point).setText(String.valueOf(summary.getGuessPoint()));
    }
}
