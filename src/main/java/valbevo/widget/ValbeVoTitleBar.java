/*
 * Builds the game's title bar: an exit button, a left or right help button, a main title and a
 * subtitle, and a countdown timer. showLeftHelpLayout and showRightHelpLayout differ only in which
 * help button they show. Both hide the timer and refresh the subtitle. startCountdown shows and
 * starts the timer, and button clicks are passed to the registered ToolClickListener.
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

import valbevo.manager.ValbeVoManager;

public class ValbeVoTitleBar extends RelativeLayout implements View.OnClickListener {

    private ImageView exitButton;
    private ImageView leftHelpButton;
    private TextView mainTitleView;
    private TextView subTitleView;
    private ImageView rightHelpButton;
    private CountDownView timerView;

    private ToolClickListener toolClickListener;
    /**
     * When this is false, the show methods leave the subtitle text unchanged.
     */
    private boolean showRoomId = true;

    public ValbeVoTitleBar(Context context) {
        super(context);
        initView();
    }

    public ValbeVoTitleBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    private void initView() {
        LayoutInflater.from(getContext()).inflate(R.layout.layout_draw_guess_title_bar, this, true);

        exitButton = findViewById(R.id.draw_guess_title_exit);
        leftHelpButton = findViewById(R.id.draw_guess_title_left_help);
        mainTitleView = findViewById(R.id.draw_guess_title_main);
        subTitleView = findViewById(R.id.draw_guess_title_sub);
        rightHelpButton = findViewById(R.id.draw_guess_title_rigth_help);
        timerView = findViewById(R.id.draw_guess_title_timer);

        exitButton.setOnClickListener(this);
        leftHelpButton.setOnClickListener(this);
        rightHelpButton.setOnClickListener(this);
    }

    public void showLeftHelpLayout() {
        exitButton.setVisibility(View.VISIBLE);
        leftHelpButton.setVisibility(View.VISIBLE);
        mainTitleView.setVisibility(View.VISIBLE);
        subTitleView.setVisibility(View.VISIBLE);
        rightHelpButton.setVisibility(View.GONE);

        // Both show methods hide the timer, so call startCountdown after them to keep a running
        // countdown visible.
        timerView.setVisibility(View.GONE);

        if (showRoomId) {
            // The room-id string is formatted with the total round count from ValbeVoManager.
            subTitleView.setText(getResources().getString(R.string.draw_guess_room_id, ValbeVoManager.getTotalRounds()));
        }
    }

    public void showRightHelpLayout() {
        exitButton.setVisibility(View.VISIBLE);
        leftHelpButton.setVisibility(View.GONE);
        mainTitleView.setVisibility(View.VISIBLE);
        subTitleView.setVisibility(View.VISIBLE);
        rightHelpButton.setVisibility(View.VISIBLE);

        timerView.setVisibility(View.GONE);

        if (showRoomId) {
            subTitleView.setText(getResources().getString(R.string.draw_guess_room_id, ValbeVoManager.getTotalRounds()));
        }
    }

    public void startCountdown(int second) {
        // Zero or a negative value returns at once and leaves the timer as it was. For example,
        // startCountdown(0) after a show method keeps the timer hidden.
        if (second <= 0) {
            return;
        }

        timerView.setVisibility(View.VISIBLE);
        timerView.setCountdown(second);
        timerView.startTimer();
    }

    /**
     * Returns the timer view itself, so callers can control it beyond what startCountdown does.
     */
    public CountDownView getTimer() {
        return timerView;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            // Both help buttons lead to the same onHelp callback.
            case R.id.draw_guess_title_left_help:
            case R.id.draw_guess_title_rigth_help:
                // Clicks are ignored before setOnToolClickListener is called, or after null is
                // passed to it.
                if (toolClickListener != null) {
                    toolClickListener.onHelp();
                }
                break;

            case R.id.draw_guess_title_exit:
                if (toolClickListener != null) {
                    toolClickListener.onExit();
                }
                break;

            default:
                break;
        }
    }

    public void setMainTitle(String title) {
        // Only the main title can be set from outside; the subtitle is written by the show
        // methods.
        mainTitleView.setText(title);
    }

    public void setOnToolClickListener(ToolClickListener listener) {
        toolClickListener = listener;
    }

    public interface ToolClickListener {
        void onHelp();
        void onExit();
    }
}
