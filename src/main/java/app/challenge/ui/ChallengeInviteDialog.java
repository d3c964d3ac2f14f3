/*
 * Shows an incoming challenge invite with the opponent's avatar, name, rank, win rate and coin
 * stake, all read from ChallengeManager, and counts down challengeTime seconds before closing
 * itself. onCreate inflates the layout, binds views in initView, fills them and starts the timer
 * in showInviteInfo, then marks the invite as showing in RoomUiManager. onDetachedFromWindow
 * cancels the timer and clears that mark. Refuse, accept and the avoid link each call one
 * ChallengeManager action and then close the dialog. Every dismissal, from a button or the timer,
 * goes through the overridden dismiss, which closes the dialog only while ChatRoomManager2 reports
 * being in a room.
 */
package app.challenge.ui;

import android.app.Activity;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.util.DisplayMetrics;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import app.challenge.ChallengeManager;

import chatroom.core.room.ChatRoomManager2;
import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.pengpeng.R;

import common.toast.ToastUtil;
import common.util.UserCardManager;
import common.widget.YWBaseDialog;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

public class ChallengeInviteDialog extends YWBaseDialog implements View.OnClickListener {
    private WebImageProxyView avatarView;
    private TextView nameView;
    private TextView playTimesView;
    private TextView winRateView;
    private TextView coinNumView;
    private TextView timeDownView;
    private TextView avoidView;
    private Button refuseButton;
    private Button acceptButton;

    /**
     * Created in showInviteInfo during onCreate and cancelled in onDetachedFromWindow, so it is
     * non-null from creation until detach.
     */
    private CountDownTimer countDownTimer;
    private int challengeTime;

    public ChallengeInviteDialog(Activity activity, int challengeTime){
        super(activity, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
        // With both flags off, neither the back key nor a tap outside closes the invite, so only
        // the three buttons or the countdown end it.
        setCanceledOnTouchOutside(false);
        setCancelable(false);
        this.challengeTime = challengeTime;
    }

    private void showInviteInfo(){
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.showImageOnLoading(R.drawable.default_avatar_failed);
        builder.showImageOnFail(R.drawable.default_avatar_failed);
        builder.build();

        // The avatar, name line, rank and coin text are read once here from ChallengeManager's
        // current state, not kept in sync afterwards.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(ChallengeManager.getLastOpponentId(), avatarView);
        nameView.setText(String.format(getContext().getString(R.string.chat_room_challenge_invite), UserCardManager.getUserName2(ChallengeManager.getLastOpponentId())));
        playTimesView.setText(String.format(getContext().getString(R.string.chat_room_challenge_match_unit), ChallengeManager.getOpponentRank()));
        // A non-zero rate is multiplied by 100 before being formatted into the percent string;
        // zero skips formatting and shows a literal 0%.
        if (ChallengeManager.getWinRate() != 0) {
            winRateView.setText(String.format(getContext().getString(R.string.chat_room_challenge_win_rate_percent), (ChallengeManager.getWinRate()) * 100));
        } else {
            winRateView.setText("0%");
        }
        coinNumView.setText(String.valueOf(ChallengeManager.getPeerCoins()));

        // The extra 150 ms keeps millisUntilFinished / 1000 from dropping a second early: for
        // challengeTime 10 the timer runs 10150 ms, so ticks read 10, 9, ... 1 before onFinish.
        countDownTimer = new CountDownTimer(challengeTime * 1000 + 150, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Each tick rebuilds the invite line and appends the whole seconds left and a
                // closing parenthesis, so the name line doubles as the visible countdown.
                nameView.setText(String.format(getContext().getString(R.string.chat_room_challenge_invite), UserCardManager.getUserName2(ChallengeManager.getLastOpponentId())) + String.valueOf(millisUntilFinished / 1000) + ")");
            }

            @Override
            public void onFinish() {
                timeDownView.setText(String.valueOf(0));

                // The short delay lets the final 0 draw before closing, and the close still passes
                // through the room check in dismiss.
                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dismiss();
                    }
                }, 100);
            }
        }.start();
    }

    private void initView(){
        avatarView = findViewById(R.id.avatar);
        nameView = findViewById(R.id.name);
        playTimesView = findViewById(R.id.play_times);
        winRateView = findViewById(R.id.win_rate);
        coinNumView = findViewById(R.id.coin_num);
        timeDownView = findViewById(R.id.time_down_counter);
        avoidView = findViewById(R.id.avoid);
        refuseButton = findViewById(R.id.refuse);
        acceptButton = findViewById(R.id.accept);

        avoidView.setOnClickListener(this);
        refuseButton.setOnClickListener(this);
        acceptButton.setOnClickListener(this);

        DisplayMetrics metrics = getContext().getResources().getDisplayMetrics();
        // Screens exactly 480 pixels wide drop the challenge icon; a zero peer stake uses
        // INVISIBLE rather than GONE, so the coin row keeps its space in the layout.
        findViewById(R.id.challenge_icon).setVisibility(metrics.widthPixels == 480 ? View.GONE : View.VISIBLE);
        findViewById(R.id.bet_coin_container).setVisibility(ChallengeManager.getPeerCoins() == 0 ? View.INVISIBLE : View.VISIBLE);
    }

    @Override
    public void dismiss() {
        // Outside a room every dismiss call, including those from the buttons and the timer, is
        // ignored and the dialog stays up.
        if ( ChatRoomManager2.isInRoom() ) {
            super.dismiss();
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.refuse:
                // Refusing reports through timeoutChallenge, the same call RockPaperScissorsDialog
                // makes when its timer runs out without a pick.
                ChallengeManager.timeoutChallenge();
                dismiss();
                break;
            case R.id.accept:
                ChallengeManager.acceptChallenge();
                dismiss();
                break;
            case R.id.avoid:
                ChallengeManager.surrenderChallenge();
                ToastUtil.showToast(R.string.chat_room_challenge_to_remove_avoiding_status);
                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Views exist only after setContentView, and initView must bind them before showInviteInfo
        // writes to them and starts the timer.
        setContentView(R.layout.ui_challenge_invite);
        initView();
        showInviteInfo();
        RoomUiManager.setChallengeInviteShowing( true );
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onDetachedFromWindow() {
        // Cancelling here stops ticks from writing to a dialog that is gone; the showing flag is
        // cleared to pair with the one set in onCreate.
        countDownTimer.cancel();
        RoomUiManager.setChallengeInviteShowing( false );
        super.onDetachedFromWindow();
    }
}
