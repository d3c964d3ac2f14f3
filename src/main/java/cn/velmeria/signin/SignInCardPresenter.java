/*
 * Connects sign-in messages from MessageProxy to a SignInDaysWrapperView. It re-renders the view,
 * choosing remedy mode whenever replenish sign-ins remain, and on a sign-in it shows a toast and
 * plays a coin sound. It opens at most one SignCatchRewardDialog until the reward list message
 * comes back. The constructor subscribes at once and loads the sound, initPlugin does the first
 * render, and the owner must call unregisterMessages to stop message delivery.
 */
package cn.velmeria.signin;

import android.content.Context;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Handler;
import android.os.Message;

import app.AppContextHolder;

import call.control.CallManager;
import call.matchgame.manager.MatchGameManager;
import call.singlematch.manager.SingleMatchManager;

import chatroom.core.room.ChatRoomManager2;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.pengpeng.R;
import cn.velmeria.signin.manager.SignInManager;
import cn.velmeria.signin.ui.SignInDaysWrapperView;

import common.log.LogUtil;
import common.toast.ToastUtil;
import common.weakhandler.HandlerCallback;
import common.weakhandler.WeakHandler;

import kotlin.Lazy;
import kotlin.LazyKt;

import werewolf.judge.WerewolfManager;

public final class SignInCardPresenter implements HandlerCallback {

    @Deprecated
    public static final String TAG = "SignInCardPresenter";

    private final Context context;
    private final SignInDaysWrapperView signInDaysWrapperView;

    private final int[] mMessages;

    private final Handler mHandler;
    /**
     * A SoundPool with a single stream and media audio attributes; the load call in the
     * constructor forces it to be created right away.
     */
    private final Lazy<SoundPool> soundPool;
    /**
     * The id returned by load, used by play in playCoinSound.
     */
    private final int soundId;

    /**
     * Blocks a second reward dialog; it is set when the dialog opens and cleared when message
     * 40090024 arrives.
     */
    private boolean mIsRewardDialogShowing = false;

    public SignInCardPresenter(Context context, SignInDaysWrapperView signInDaysWrapperView) {
        this.context = context;
        this.signInDaysWrapperView = signInDaysWrapperView;
        mMessages = new int[]{
                40090008,
                40090009,
                40090023,
                40090024
        };
        mHandler = new WeakHandler(this);
        soundPool = LazyKt.lazy(() -> new SoundPool.Builder()
                .setMaxStreams(1)
                .setAudioAttributes(
                        new AudioAttributes.Builder()
                                .setUsage(AudioAttributes.USAGE_MEDIA)
                                .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                                .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                                .build()
                ).build());
        // getSoundPool() creates the pool here on first access, then loads the coin sound at
        // priority 1.
        soundId = getSoundPool().load(context, R.raw.task_receive_coin, 1);
        MessageProxy.register(mMessages, mHandler);
    }

    private SoundPool getSoundPool() {
        return soundPool.getValue();
    }

    public final void initPlugin() {
        updateSignInView(obtainSignInType());
    }

    /**
     * The days wrapper view gets its mode first, then refreshes the continuous-day count, the
     * progress, and the button, in that order.
     */
    private void updateSignInView(SignInType signInType) {
        signInDaysWrapperView.setSignInType(signInType);
        signInDaysWrapperView.updateContinuousDays();
        signInDaysWrapperView.updateSignInProgress();
        signInDaysWrapperView.updateSignInBtn();
    }

    private SignInType obtainSignInType() {
        // A positive replenish count selects remedy mode; for example, a count of 2 gives
        // REMEDY_SIGN_IN and a count of 0 gives SIGN_IN.
        return SignInManager.getSignInInfo().getReplenishSignCount() > 0
                ? SignInType.REMEDY_SIGN_IN
                : SignInType.SIGN_IN;
    }

    @Override
    public void handleMessage(Message msg) {
        // Null messages are ignored; for 40090008, arg1 carries the amount shown in the toast.
        if (msg == null) {
            return;
        }
        switch (msg.what) {
            case 40090008:
                onDailySignIn(msg.arg1);
                break;
            case 40090023:
                onDailySignInGetGift();
                break;
            case 40090024:
                onDailySignInCatchGift();
                break;
            case 40090009:
                updateSignInView(obtainSignInType());
                break;
            default:
                break;
        }
    }

    private void onDailySignIn(int amount) {
        // The mode is read again after the sign-in. A remedy sign-in only shows its toast, while a
        // normal one also runs the view's signInDone with the amount; the sound plays in both
        // cases.
        SignInType signInType = obtainSignInType();
        updateSignInView(signInType);
        if (signInType == SignInType.REMEDY_SIGN_IN) {
            ToastUtil.show(AppContextHolder.getString(R.string.task_sign_in_replenish_success_toast, amount));
        } else {
            ToastUtil.show(AppContextHolder.getString(R.string.task_sign_in_success_toast, amount));
            signInDone(amount);
        }
        playCoinSound();
    }

    private void playCoinSound() {
        // The coin sound is skipped while the user is in a chat room, in a call, in voice
        // match-game play, matching, or in a running werewolf game.
        if (!ChatRoomManager2.isInRoom() && !CallManager.isCallActive2() && !MatchGameManager.isVoiceActive()
                && !SingleMatchManager.isMatching() && !WerewolfManager.isGameRunning()) {
            // Plays at full left and right volume, priority 1, with no loop and normal rate.
            getSoundPool().play(soundId, 1F, 1F, 1, 0, 1F);
        }
    }

    private void signInDone(int amount) {
        signInDaysWrapperView.signInDone(amount);
    }

    private void onDailySignInCatchGift() {
        mIsRewardDialogShowing = false;
    }

    private void onDailySignInGetGift() {
        // The SignInManager waiting flag is raised before the dialog shows, and the dialog's
        // dismiss() clears it.
        if (!mIsRewardDialogShowing) {
            mIsRewardDialogShowing = true;
            SignInManager.sIsSignRewardWaiting = true;
            log("[onDailySignInGetGift] show catch reward dialog!");
            new SignCatchRewardDialog(context).show();
        }
    }

    public final void unregisterMessages() {
        // Pairs with the registration in the constructor; the owner calls it when the presenter is
        // no longer used.
        MessageProxy.unregister(mMessages, mHandler);
    }

    private void log(String message) {
        LogUtil.log(TAG, message);
    }

}
