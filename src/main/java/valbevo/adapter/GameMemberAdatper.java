/*
 * Binds AnswerState entries to the member seats shown during a game. For each entry, convert fills
 * a GameSeatView with the seat data, avatar and name. It then shows a run-away or offline badge
 * and starts or clears an animated expression. The expression animation is loaded through
 * ValbeVoManager's expression helper. It is shown only when the audio engine returns a matching
 * ExpressionModel for the id.
 */
package valbevo.adapter;

import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.widget.ImageView;

import chatroom.expression.model2.ExpressionModel;

import cn.velmeria.pengpeng.R;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.BaseViewHolder;

import valbevo.manager.ValbeVoManager;
import valbevo.data.model.AnswerState;
import valbevo.widget.GameSeatView;

import java.util.List;

public class GameMemberAdatper extends BaseQuickAdapter<AnswerState, BaseViewHolder> {

    /**
     * Used here only to cancel a Runnable kept in the expression view's tag when an entry's
     * expression id is 0.
     */
    private Handler handler = new Handler();

    public GameMemberAdatper(List<AnswerState> list) {
        super(R.layout.item_draw_guess_game_member, list);
    }

    @Override
    protected void convert(BaseViewHolder helper, AnswerState item) {
        if (item != null) {
            ValbeVoManager.log(item.toString());
            GameSeatView seatView = (GameSeatView) helper.getView(R.id.draw_guess_game_seat);
            seatView.setSeatData(item);
            seatView.loadAvatar(item.getUserId());
            seatView.updateUserName(item.getUserId(), item.getUserName());
            seatView.refresh();

            // Run-away is tested before offline, so a member flagged as both gets the run-away
            // badge.
            if (item.isRunAway()) {//跑路了
                helper.setImageResource(R.id.draw_guess_online_state, R.drawable.icon_draw_guess_run_away);
                helper.setVisible(R.id.draw_guess_online_state, true);
            } else if (item.isOffline()) {  //不在线
                helper.setImageResource(R.id.draw_guess_online_state, R.drawable.icon_draw_guess_off_line);
                helper.setVisible(R.id.draw_guess_online_state, true);
            } else {
                // Hidden explicitly because rows are reused: a row that last showed a badge would
                // keep it otherwise.
                helper.setVisible(R.id.draw_guess_online_state, false);
            }

            ImageView expressionView = helper.getView(R.id.draw_guess_expression);
            // Only ids above 0 start an animation and 0 clears it; a negative id matches neither
            // branch and leaves the view as it was.
            if (item.getExpressionId() > 0) {
                ValbeVoManager.getExpressionHelper().ensureLoaded(item.getExpressionId(), (AnimationDrawable anim) -> {
                    ExpressionModel expressionModel = (ExpressionModel) ValbeVoManager.getAudioEngine().getItemById(item.getExpressionId());
                    // The load completes in a callback; the drawable is set and run only if the id
                    // still resolves to an ExpressionModel at that point.
                    if(expressionModel != null){
                        expressionView.setImageDrawable(anim);
                        anim.run();
                    }
                });
            } else if (item.getExpressionId() == 0) {
                // The pending Runnable is taken from the view's tag, so it must have been stored
                // there as a Runnable for the cast to succeed.
                handler.removeCallbacks((Runnable) expressionView.getTag());
                expressionView.setImageDrawable(null);
            }
        }
    }
}
