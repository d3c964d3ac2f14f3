/*
 * Seat view for the game phase that shows a player's answer state and points, taken from the
 * inherited seatData.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class GameSeatView extends SeatBaseView {
    private TextView pointView;
    private AnswerStateView answerStateView;

    public GameSeatView(Context context) {
        this(context, null);
    }

    public GameSeatView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GameSeatView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init();
    }

    /**
     * Runs only after the SeatBaseView constructor has returned. refresh uses both views without
     * null checks.
     */
    private void init() {
        answerStateView = (AnswerStateView) findViewByResId(R.id.draw_guess_draw_state);
        pointView = (TextView) findViewByResId(R.id.draw_guess_point);
    }

    @Override
    protected void initLayout() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_guess_game_seat_view, this, true);
    }

    /**
     * seatData must be set before this call. Points appear as a plain decimal number, so 12
     * becomes "12".
     */
    public void refresh() {
        answerStateView.showState(seatData);
        pointView.setText(String.valueOf(seatData.getPoint()));
    }
}
