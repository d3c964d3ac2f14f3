/*
 * Shows the outcome of a rock-paper-scissors round: the local user's gesture and avatar at once,
 * and the opponent's gesture either immediately or once a result message arrives. setupRound fills
 * the local side from ChallengeManager and starts the opponent's shuffle animation. When
 * resultReady is false it also starts a waiting countdown of resultInterval + 15 seconds; when
 * true it calls showResult straight away. handleMessage receives the ids in messageIds, registered
 * in onCreate and unregistered in onDetachedFromWindow, and either shows the result, enables the
 * one-more-play label or dismisses. showResult reveals the peer gesture, stamps a seal animation
 * on the local side, the peer side or the draw marker, and runs a resultInterval countdown on the
 * one-more-play label.
 */
package app.challenge.ui;

import android.app.Activity;
import android.graphics.drawable.AnimationDrawable;
import android.os.Bundle;
import android.os.CountDownTimer;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.TextView;

import app.challenge.ChallengeManager;

import chatroom.core.room.RoomUiManager;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.pengpeng.R;

import common.server.config.keys.ConfigKey;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;
import common.util.UserCardManager;
import common.widget.YWBaseDialog;

import image.view.WebImageProxyView;

import app.image.WebImageFacade;

public class ChallengeResultDialog extends YWBaseDialog implements View.OnClickListener, HandlerCallback {
    private Activity activity;
    /**
     * When true the result is known at creation, so setupRound skips the waiting countdown and
     * countDownTimer stays null.
     */
    private boolean resultReady;

    private View closeView;

    private View meView;
    private WebImageProxyView selfAvatarView;
    private ImageView meChoiceView;
    private ImageView meResultView;

    private View peerView;
    private WebImageProxyView peerAvatarView;
    private TextView peerNameView;
    private ImageView peerChoiceView;
    private ImageView peerChoiceAnimView;
    private ImageView peerResultView;
    private View drawResultView;

    private TextView resultTextView;
    private TextView oneMorePlayView;
    private View timeCounterContainer;
    private TextView timeDownView;

    /**
     * Created only when resultReady is false; showResult checks the same flag to decide whether
     * there is a timer to cancel.
     */
    private CountDownTimer countDownTimer;
    /**
     * These defaults match setupRound's computation with the config fallback, 5 + 15 = 25 seconds,
     * and both are overwritten there before use.
     */
    private int countdownSeconds = 25;
    private int resultInterval = 5;
    /**
     * Ids this dialog registers for with MessageProxy; handleMessage has a case for each of the
     * four, and the one-more-play click also sends one of them.
     */
    private int[] messageIds = {
            40120219,
            40120220,
            40120218,
            40120215
    };

    /**
     * Built with this dialog as its HandlerCallback and registered for messageIds in onCreate.
     */
    private Handler handler = new WeakHandler(this);

    public ChallengeResultDialog(Activity activity, boolean resultReady){
        super(activity, cn.velmeria.lmkit.R.style.NoDimDialogStyle);
        this.activity = activity;
        this.resultReady = resultReady;
    }

    private void setupRound(){
        // Read from config each time a round is set up, falling back to 5; for a value of 5 the
        // waiting countdown is 20 seconds and its timer runs 20150 ms.
        resultInterval = ConfigKey.getInt(ConfigKey.CHALLENGE_RES_INTERVAL, 5);
        // Waiting time for the result is the configured interval plus 15 seconds
        countdownSeconds = resultInterval + 15;
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(MasterManager.getMasterId(), selfAvatarView);
        // Gesture codes: 1 = rock, 2 = scissors, 3 = paper
        switch (ChallengeManager.getMatchType()) {
            case 1:
                meChoiceView.setImageResource(R.drawable.chat_room_challenge_rock_icon);
                break;
            case 2:
                meChoiceView.setImageResource(R.drawable.chat_room_challenge_scissors_icon);
                break;
            case 3:
                meChoiceView.setImageResource(R.drawable.chat_room_challenge_paper_icon);
                break;
            default:
                break;
        }

        // The opponent's avatar and name here come from getOpponentId; showResult later replaces
        // the name with getOpponentName.
        WebImageFacade.getEmptyDisplayCompanion().displayAvatar(ChallengeManager.getOpponentId(), peerAvatarView);
        peerNameView.setText(UserCardManager.getUserName2(ChallengeManager.getOpponentId()));
        ((AnimationDrawable)peerChoiceAnimView.getDrawable()).start();

        if (!resultReady) {
            // The 150 ms pad keeps the first shown second from being skipped; if the wait runs out
            // with no result, the dialog closes 100 ms after showing 0.
            countDownTimer = new CountDownTimer(countdownSeconds * 1000 + 150, 1000) {
                @Override
                public void onTick(long millisUntilFinished) {
                    timeDownView.setText(String.valueOf(millisUntilFinished / 1000));
                }

                @Override
                public void onFinish() {
                    timeDownView.setText(String.valueOf(0));
                    Dispatcher.delayRunOnUiThread(new Runnable() {
                        @Override
                        public void run() {
                            dismiss();
                        }
                    },100);
                }
            }.start();
        } else {
            showResult();
        }
    }

    private void showResult() {
        closeView.setBackgroundResource(R.drawable.chat_room_challenge_close_icon);
        peerNameView.setText(ChallengeManager.getOpponentName());

        // The value of getOpponentWins picks the peer's gesture icon with the same 1/2/3 codes as
        // the local choice; any other value leaves the icon unset, though the view is still made
        // visible.
        switch (ChallengeManager.getOpponentWins()) {
            case 1:
                peerChoiceView.setImageResource(R.drawable.chat_room_challenge_rock_icon);
                break;
            case 2:
                peerChoiceView.setImageResource(R.drawable.chat_room_challenge_scissors_icon);
                break;
            case 3:
                peerChoiceView.setImageResource(R.drawable.chat_room_challenge_paper_icon);
                break;
            default:
                break;
        }

        peerChoiceView.setVisibility(View.VISIBLE);
        Animation animation = AnimationUtils.loadAnimation(getContext(), R.anim.challenge_seal);
        // getRoundIndex selects the outcome: 1 stamps the seal on the local side with a win text,
        // 2 on the peer side with a lose text, 3 on the draw marker; any other value shows no seal
        // and no result text.
        switch (ChallengeManager.getRoundIndex()) {
            case 1:
                // A non-zero getMyWins picks the wager form of the text, formatted with that
                // number; zero picks the no-wager form, formatted with the opponent's name.
                if (ChallengeManager.getMyWins() != 0) {
                    resultTextView.setText(String.format(getContext().getString(R.string.chat_room_challenge_win_tip), ChallengeManager.getMyWins() ));
                } else {
                    resultTextView.setText(String.format(getContext().getString(R.string.chat_room_challenge_win_tip_no_wager), ChallengeManager.getOpponentName()));
                }

                // Each branch shows its seal view before starting the animation and again from
                // onAnimationStart, and attaches its own listener to the one shared animation
                // instance.
                meResultView.setVisibility(View.VISIBLE);
                animation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        meResultView.setVisibility(View.VISIBLE);
                    }
                });
                meResultView.startAnimation(animation);

                resultTextView.setVisibility(View.VISIBLE);
                break;
            case 2:
                // In this branch getMyWins still decides between wager and no-wager text, but both
                // forms are formatted with the opponent's name.
                if (ChallengeManager.getMyWins() != 0) {
                    resultTextView.setText(String.format(getContext().getString(R.string.chat_room_challenge_lose_tip), ChallengeManager.getOpponentName()));
                } else {
                    resultTextView.setText(String.format(getContext().getString(R.string.chat_room_challenge_lose_tip_no_wager), ChallengeManager.getOpponentName()));
                }

                peerResultView.setVisibility(View.VISIBLE);
                animation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        peerResultView.setVisibility(View.VISIBLE);
                    }
                });
                peerResultView.startAnimation(animation);

                resultTextView.setVisibility(View.VISIBLE);
                break;
            case 3:
                resultTextView.setText(R.string.chat_room_challenge_draw_tip);

                drawResultView.setVisibility(View.VISIBLE);
                animation.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationStart(Animation animation) {
                        drawResultView.setVisibility(View.VISIBLE);
                    }
                });
                drawResultView.startAnimation(animation);

                resultTextView.setVisibility(View.VISIBLE);
                break;
            default:
                break;
        }

        ((AnimationDrawable)peerChoiceAnimView.getDrawable()).stop();
        // Once the result is revealed the shuffle view is removed, the waiting counter is hidden
        // and the one-more-play label takes its place.
        peerChoiceAnimView.setVisibility(View.GONE);
        oneMorePlayView.setVisibility(View.VISIBLE);
        timeCounterContainer.setVisibility(View.GONE);
        // countDownTimer exists only when resultReady was false at construction; when it was true
        // the field is null, so cancel must be skipped.
        if (!resultReady) {
            countDownTimer.cancel();
        }

        // With resultInterval 5 this runs 5150 ms, showing the label with (5) down to (1), then
        // (0), and 100 ms later the plain label without a number.
        new CountDownTimer(resultInterval * 1000 + 150, 1000) {
            @Override
            public void onTick(long millisUntilFinished) {
                String msg = getContext().getResources().getString(R.string.chat_room_challenge_one_more_play) + "(" + String.valueOf(millisUntilFinished / 1000) + ")";
                oneMorePlayView.setText(msg);
            }

            @Override
            public void onFinish() {
                String msg = getContext().getResources().getString(R.string.chat_room_challenge_one_more_play) + "(" + String.valueOf(0) + ")";
                oneMorePlayView.setText(msg);

                Dispatcher.delayRunOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        oneMorePlayView.setText(R.string.chat_room_challenge_one_more_play);
                    }
                }, 100);
            }
        }.start();
    }

    private void initView(){
        closeView = findViewById(R.id.close);
        meView = findViewById(R.id.me);
        selfAvatarView = findViewById(R.id.self_avatar);
        meChoiceView = findViewById(R.id.me_choice);
        meResultView = findViewById(R.id.me_result);
        peerView = findViewById(R.id.peer);
        peerAvatarView = findViewById(R.id.peer_avatar);
        peerNameView = findViewById(R.id.peer_name);
        peerChoiceView = findViewById(R.id.peer_choice);
        peerChoiceAnimView = findViewById(R.id.peer_choice_anim);
        peerResultView = findViewById(R.id.peer_result);
        drawResultView = findViewById(R.id.draw_result);
        resultTextView = findViewById(R.id.result_text);
        oneMorePlayView = findViewById(R.id.one_more_play);
        timeCounterContainer = findViewById(R.id.time_counter_container);
        timeDownView = findViewById(R.id.time_down_counter);

        oneMorePlayView.setOnClickListener(this);
        closeView.setOnClickListener(this);
        // The label starts enabled only when no challenge is running; message 40120220 enables it
        // later.
        oneMorePlayView.setEnabled(!ChallengeManager.isChallengeRunning());
    }

    @Override
    public void dismiss() {
        // Any dismiss call while the owning activity is not running, whether from a click, a
        // message or a timer, leaves the dialog in place.
        if ( ActivityHelper.isActivityRunning( activity ) ) {
            super.dismiss();
        }
    }

    @Override
    public void handleMessage(Message msg) {
        switch(msg.what) {
            case 40120219:
                // For this id an arg1 of 4 or 5 closes the dialog without revealing the result;
                // any other arg1 reveals it.
                if (msg.arg1 == 4 || msg.arg1 == 5) {
                    dismiss();
                    return;
                }
                showResult();
                break;
            case 40120215:
            // Both ids close the dialog; 40120218 is also the id the one-more-play click sends,
            // with the opponent id as argument.
            case 40120218:
                dismiss();
                break;
            case 40120220:
                oneMorePlayView.setEnabled(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.close:
                dismiss();
                break;
            case R.id.one_more_play:
                MessageProxy.sendMessage(40120218, ChallengeManager.getOpponentId());

                dismiss();
                break;
            default:
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_challenge_result);
        // initView binds the views that setupRound writes to, and registering afterwards means no
        // message can call handleMessage before the round is set up.
        initView();
        setupRound();
        MessageProxy.register(messageIds, handler);
        RoomUiManager.setChallengeResultShowing( true );
    }

    @Override
    public void onDetachedFromWindow() {
        // Unregistering on detach stops later messages from calling showResult or dismiss on this
        // dialog; the showing flag set in onCreate is cleared here as well.
        MessageProxy.unregister(messageIds, handler);
        RoomUiManager.setChallengeResultShowing( false );
        super.onDetachedFromWindow();
    }
}
