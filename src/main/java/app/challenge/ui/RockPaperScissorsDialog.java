/*
 * Lets the user pick rock, scissors or paper within five seconds and reports the pick to
 * ChallengeManager. onCreate binds the three buttons and starts the countdown. A click calls
 * endChallengeWithStatus with the gesture code and closes only if that call returns true, while
 * the countdown ending calls timeoutChallenge and closes. While one button is held down, onTouch
 * disables the other two, so only one gesture can be pressed at a time. dismiss takes effect only
 * while ChatRoomManager2 reports being in a room.
 */
package app.challenge.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import app.challenge.ChallengeManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.pengpeng.R;

import common.widget.YWBaseDialog;

public class RockPaperScissorsDialog extends YWBaseDialog implements View.OnClickListener, View.OnTouchListener{
    private TextView timeDownView;
    private Button scissorsButton;
    private Button rockButton;
    private Button paperButton;

    /**
     * Started in onCreate and cancelled only in onDetachedFromWindow; a pick does not stop it.
     */
    private CountDownTimer countDownTimer;


    public RockPaperScissorsDialog(Activity activity){
        super(activity, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
        // Back key and outside taps are ignored, so the dialog ends only through a pick or the
        // timeout.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
    }

    private void startCountDown(){
        // 5000 ms plus a 150 ms pad: ticks show 5, 4, 3, 2, 1, then onFinish shows 0, reports a
        // timeout and closes 100 ms later.
        countDownTimer = new CountDownTimer(5150, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                timeDownView.setText(String.valueOf(millisUntilFinished / 1000));
            }

            @Override
            public void onFinish() {
                timeDownView.setText(String.valueOf(0));
                ChallengeManager.timeoutChallenge();

                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                },100);
            }
        }.start();
    }

    private void initView(){
        timeDownView = findViewById(R.id.time_down_counter);
        scissorsButton = findViewById(R.id.scissors);
        rockButton = findViewById(R.id.rock);
        paperButton = findViewById(R.id.paper);

        scissorsButton.setOnClickListener(this);
        rockButton.setOnClickListener(this);
        paperButton.setOnClickListener(this);
        scissorsButton.setOnTouchListener(this);
        rockButton.setOnTouchListener(this);
        paperButton.setOnTouchListener(this);
    }

    @Override
    public void dismiss() {
        // Outside a room dismiss does nothing, so the dialog remains after a pick or a timeout.
        if (ChatRoomManager2.isInRoom() ) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        // Gesture codes: 1 = rock, 2 = scissors, 3 = paper
        switch (v.getId()) {
            case R.id.scissors:
                // A false return leaves the dialog open with the countdown still running, so
                // another pick can be made; true closes it.
                if (!ChallengeManager.endChallengeWithStatus(2)) {
                    return;
                }
                dismiss();
                break;
            case R.id.rock:
                if (!ChallengeManager.endChallengeWithStatus(1)) {
                    return;
                }
                dismiss();
                break;
            case R.id.paper:
                if (!ChallengeManager.endChallengeWithStatus(3)) {
                    return;
                }
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_challenge_peer_choice);
        initView();
        startCountDown();
    }

    @Override
    public void onDetachedFromWindow() {
        // The timer exists once onCreate has run; cancelling it here stops a timeout being
        // reported after the dialog is gone.
        countDownTimer.cancel();
        super.onDetachedFromWindow();
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case R.id.scissors:
                // ACTION_DOWN on one button disables the other two and ACTION_UP re-enables them,
                // so no other gesture can be pressed while one is held.
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    rockButton.setEnabled(false);
                    paperButton.setEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    rockButton.setEnabled(true);
                    paperButton.setEnabled(true);
                }
                break;
            case R.id.rock:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    scissorsButton.setEnabled(false);
                    paperButton.setEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    scissorsButton.setEnabled(true);
                    paperButton.setEnabled(true);
                }
                break;
            case R.id.paper:
                if(event.getAction() == MotionEvent.ACTION_DOWN) {
                    scissorsButton.setEnabled(false);
                    rockButton.setEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    scissorsButton.setEnabled(true);
                    rockButton.setEnabled(true);
                }
                break;
            default:
                break;
        }
        // Returning false leaves the event unconsumed, so the button's own touch handling still
        // runs and delivers the click to onClick.
        return false;
    }
}
