/*
 * Shows the result of an answer as one of three states: a flag for state 1, an error text and icon
 * for state 2, and a correct-count text for state 3. Any other value hides the view. Only state 2
 * schedules a 5 second one-shot timer, which clears the error views, hides the view and sets the
 * stored AnswerState back to 0. That timer is replaced whenever a new one is scheduled and
 * cancelled when the view is detached.
 */
package valbevo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

import common.HandlerTimer;

import valbevo.data.model.AnswerState;

public class AnswerStateView extends RelativeLayout {
    private HandlerTimer hideTimer;

    private ImageView flagIcon;
    private TextView correctText;
    private TextView errorText;
    private TextView errorIcon;

    private AnswerState answerState;

    public AnswerStateView(Context context) {
        this(context, null);
    }

    private void cancelHideTimer() {
        if (hideTimer != null) {
            hideTimer.cancel();
            hideTimer = null;
        }
    }

    private void initViews(Context context) {
        LayoutInflater.from(context).inflate(R.layout.layout_draw_guess_answer_state_view, this, true);
        flagIcon = findViewById(R.id.draw_guess_flag_drawing);
        correctText = findViewById(R.id.draw_guess_draw_state_correct);
        errorText = findViewById(R.id.draw_guess_draw_state_error);
        errorIcon = findViewById(R.id.draw_guess_error_icon);
        // Starts hidden but keeps its layout space until showState makes it visible.
        setVisibility(INVISIBLE);
    }

    private void scheduleHide() {
        // Replaces any earlier timer, so only the latest error's 5 seconds count.
        cancelHideTimer();

        hideTimer = new HandlerTimer();
        hideTimer.startOnce(new HandlerTimer.TickListener() {
            @Override
            public void onTick(long millisUntilFinished) {
                errorText.setVisibility(GONE);
                errorIcon.setVisibility(GONE);
                errorText.setText("");
                setVisibility(INVISIBLE);
                // Resets the shown state object itself to 0, so the caller's model no longer
                // reports the error.
                if (answerState != null) {
                    answerState.setAnswerState(0);
                    answerState = null;
                }
            }
        }, 5000);
    }

    public void showState(AnswerState state) {
        if (state == null) {
            return;
        }
        // The reference is replaced for every state. A state 2 timer that is still pending is not
        // cancelled here, and when it fires it resets whichever state is stored at that moment.
        answerState = state;
        switch (state.getAnswerState()) {
            case 1:
                setVisibility(View.VISIBLE);
                flagIcon.setVisibility(VISIBLE);
                correctText.setVisibility(GONE);
                errorText.setVisibility(GONE);
                errorIcon.setVisibility(GONE);
                break;
            case 2:
                setVisibility(View.VISIBLE);
                flagIcon.setVisibility(GONE);
                correctText.setVisibility(GONE);
                errorText.setVisibility(View.VISIBLE);
                errorIcon.setVisibility(View.VISIBLE);
                errorText.setText(state.getErrorText());
                scheduleHide();
                break;
            case 3:
                setVisibility(View.VISIBLE);
                flagIcon.setVisibility(View.GONE);
                correctText.setVisibility(View.VISIBLE);
                errorText.setVisibility(View.GONE);
                errorIcon.setVisibility(View.GONE);

                // The count is inserted into a resource format string.
                String countStr = getResources().getString(R.string.draw_guess_answer_correct, state.getCorrectCount());
                correctText.setText(countStr);

                break;
            default:
                // Unknown states hide the view but leave the children and any pending timer as
                // they were.
                setVisibility(View.INVISIBLE);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        cancelHideTimer();
    }

    public AnswerStateView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public AnswerStateView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }
}
