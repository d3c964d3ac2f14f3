/*
 * A dialog for starting a rock-paper-scissors coin challenge against the user in targetId.
 * onCreate inflates the layout, wires the views, registers the handler for two MessageProxy ids
 * and requests challenge info for the current master id. Those messages arrive on handleMessage,
 * which either closes the dialog or redraws the match and win-rate text from ChallengeManager.
 * Tapping a choice reads the coin amount from the text field and passes it to
 * ChallengeManager.startChallengeIfAffordable. onTouch disables the other two choices while one is
 * held down.
 */
package app.challenge.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.MotionEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import app.challenge.ChallengeManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.ui.ActivityHelper;

import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.widget.YWBaseDialog;

import app.request.ChatRoomRequest;

public class ChallengeSponsorDialog extends YWBaseDialog implements View.OnClickListener, View.OnTouchListener, HandlerCallback {
    private Activity activity;
    private View container;
    private View closeView;
    private EditText coinNum;
    private Button scissorsButton;
    private Button rockButton;
    private Button paperButton;
    private TextView matchText;
    private TextView winRateText;
    /**
     * The pair registered in onCreate and unregistered on detach; handleMessage acts on these two
     * and ignores any other id.
     */
    private int[] messageIds = {40120215, 40120226};
    private Handler handler = new WeakHandler(this);
    /**
     * Id of the user being challenged, passed unchanged to every startChallengeIfAffordable call.
     */
    private int targetId;

    public ChallengeSponsorDialog(Activity activity, int targetId) {
        super(activity, R.style.NoDimDialogStyle);
        this.targetId = targetId;
        this.activity = activity;
    }

    private void refreshStats() {
        // The match count shown is host score plus host coins, and the rate is score over that
        // sum: score 3 and coins 1 give a total of 4 and a rate of 75.0 passed to the format
        // string.
        int total = ChallengeManager.getHostScore() + ChallengeManager.getHostCoins();
        int win = ChallengeManager.getHostScore();
        this.matchText.setText(String.format(getContext().getResources().getString(cn.velmeria.pengpeng.R.string.chat_room_challenge_match_unit), Integer.valueOf(total)));
        // A zero total would make the division below meaningless, and a zero win count needs no
        // formatting, so both cases show the literal 0%.
        if (total == 0 || win == 0) {
            this.winRateText.setText("0%");
        } else {
            // The cast comes before the division so that 1 win out of 4 gives 0.25 rather than the
            // integer 0.
            float rate = ((float) win / total) * 100.0f;
            this.winRateText.setText(String.format(getContext().getResources().getString(cn.velmeria.pengpeng.R.string.chat_room_challenge_win_rate_percent), Float.valueOf(rate)));
        }
    }

    private void initView() {
        this.closeView = findViewById(cn.velmeria.pengpeng.R.id.close);
        this.container = findViewById(R.id.container);
        this.coinNum = findViewById(cn.velmeria.pengpeng.R.id.coin_num);
        this.scissorsButton = findViewById(cn.velmeria.pengpeng.R.id.scissors);
        this.rockButton = findViewById(cn.velmeria.pengpeng.R.id.rock);
        this.paperButton = findViewById(cn.velmeria.pengpeng.R.id.paper);
        this.matchText = findViewById(cn.velmeria.pengpeng.R.id.match);
        this.winRateText = findViewById(cn.velmeria.pengpeng.R.id.win_rate);
        this.closeView.setOnClickListener(this);
        this.container.setOnClickListener(this);
        this.scissorsButton.setOnClickListener(this);
        this.rockButton.setOnClickListener(this);
        this.paperButton.setOnClickListener(this);
        this.scissorsButton.setOnTouchListener(this);
        this.rockButton.setOnTouchListener(this);
        this.paperButton.setOnTouchListener(this);
        // The amount defaults to 1 and is replaced by ChallengeManager.getMyCoins() when that is
        // nonzero; each setSelection puts the cursor after the last digit.
        this.coinNum.setText("1");
        this.coinNum.setSelection(1);
        if (ChallengeManager.getMyCoins() != 0) {
            this.coinNum.setText(String.valueOf(ChallengeManager.getMyCoins()));
            this.coinNum.setSelection(String.valueOf(ChallengeManager.getMyCoins()).length());
        }
        this.coinNum.clearFocus();
    }

    @Override // common.weakhandler.HandlerCallback
    public void handleMessage(Message msg) {
        // 40120215 closes the dialog and 40120226 redraws the stats; any other id does nothing.
        switch (msg.what) {
            case 40120215:
                dismiss();
                return;
            case 40120226:
                refreshStats();
                return;
            default:
                return;
        }
    }

    @Override // android.view.View.OnClickListener
    public void onClick(View v) {
        // An empty field counts as 0 coins.
        String coinNum = this.coinNum.getText().toString();
        int coins = coinNum.equals("") ? 0 : Integer.parseInt(coinNum);
        switch (v.getId()) {
            case cn.velmeria.pengpeng.R.id.close:
                ActivityHelper.hideSoftInput(this.activity);
                dismiss();
                return;
            // A tap on the background only hides the keyboard and leaves the dialog open.
            case R.id.container:
                ActivityHelper.hideSoftInput(this.activity);
                return;
            case cn.velmeria.pengpeng.R.id.scissors:
                ActivityHelper.hideSoftInput(this.activity);
                // The last argument encodes the choice: scissors 2, rock 1, paper 3. On false the
                // dialog stays open, so the user can change the amount and try again.
                if (!ChallengeManager.startChallengeIfAffordable(getContext(), this.targetId, coins, 2)) {
                    return;
                }
                dismiss();
                return;
            case cn.velmeria.pengpeng.R.id.rock:
                ActivityHelper.hideSoftInput(this.activity);
                if (!ChallengeManager.startChallengeIfAffordable(getContext(), this.targetId, coins, 1)) {
                    return;
                }
                dismiss();
                return;
            case cn.velmeria.pengpeng.R.id.paper:
                ActivityHelper.hideSoftInput(this.activity);
                if (!ChallengeManager.startChallengeIfAffordable(getContext(), this.targetId, coins, 3)) {
                    return;
                }
                dismiss();
                return;
            default:
                return;
        }
    }

    @Override // android.app.Dialog
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(cn.velmeria.pengpeng.R.layout.ui_challenge_sponsor);
        initView();
        // Registration comes after initView, so a refresh message always finds the text views
        // assigned. The stats are drawn only when the 40120226 message arrives.
        MessageProxy.register(this.messageIds, this.handler);
        ChatRoomRequest.queryChallengeInfo(MasterManager.getMasterId());
    }

    @Override // android.app.Dialog
    public void onDetachedFromWindow() {
        // This undoes the registration made in onCreate, so the handler gets no more messages once
        // the dialog's window is gone.
        MessageProxy.unregister(this.messageIds, this.handler);
        super.onDetachedFromWindow();
    }

    // While one choice is pressed, the other two choices are disabled
    @Override // android.view.View.OnTouchListener
    public boolean onTouch(View v, MotionEvent event) {
        switch (v.getId()) {
            case cn.velmeria.pengpeng.R.id.paper:
                // A cancelled gesture matches neither ACTION_DOWN nor ACTION_UP,
                // so the other two buttons stay disabled until the next down and up.
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.scissorsButton.setEnabled(false);
                    this.rockButton.setEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.scissorsButton.setEnabled(true);
                    this.rockButton.setEnabled(true);
                }
                break;
            case cn.velmeria.pengpeng.R.id.scissors:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.rockButton.setEnabled(false);
                    this.paperButton.setEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.rockButton.setEnabled(true);
                    this.paperButton.setEnabled(true);
                }
                break;
            case cn.velmeria.pengpeng.R.id.rock:
                if (event.getAction() == MotionEvent.ACTION_DOWN) {
                    this.scissorsButton.setEnabled(false);
                    this.paperButton.setEnabled(false);
                } else if (event.getAction() == MotionEvent.ACTION_UP) {
                    this.scissorsButton.setEnabled(true);
                    this.paperButton.setEnabled(true);
                }
                break;
        }
        // Returning false leaves the event unconsumed, so the button still handles its click and
        // onClick runs.
        return false;
    }
}
