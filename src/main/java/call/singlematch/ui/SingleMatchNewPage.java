/*
 * Drives the matching screen of a single-match flow inside a presenter-bound activity. It replaces
 * the content area with an inflated matching layout, binds that layout's views, starts looping
 * animations and a delayed match start, and handles bus messages mapped in buildBindings. Shared
 * state in SingleMatchManager (matchStep and the matching, calling and ready flags) decides
 * whether messages get through, whether matching starts, and whether a speedup or hand-off
 * happens. The page is left through jumpToTalking or endMatching, which share one leaving latch,
 * and a one-second countdown ends matching after the network drops. showMatchingLayout has to run
 * before bindViews and setupMatching, because those views exist only in the inflated layout.
 */
package call.singlematch.ui;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.net.Uri;
import android.os.Message;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.util.Pair;

import app.request.RandomCallRequests;

import call.singlematch.manager.SingleMatchHelper;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.widget.SingleMatchBgLayout;
import call.singlematch.widget.SingleMatchButtonView;
import call.singlematch.widget.SingleMatchDialog;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.base.model.UserInfoCallback;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.pengpeng.R;

import common.anim.listener.WeakAnimatorListener;
import common.config.UserSettings;
import common.image.ImageDisplayHelper;
import common.log.LogUtil;
import common.timer.TaskScheduler;
import common.toast.ToastUtil;
import common.ui.BasePresenterBinder;
import common.ui.FriendUiHelper;
import common.ui.HandlerRegistryBuilder;
import common.ui.MessageCallback;
import common.util.AnalyticsLogger;
import common.util.StoragePaths;
import common.util.UserCardManager;
import common.widget.SoundWaveView;
import common.widget.dialog.AlertDialog2;

import message.manager.HomeListener;

import moment.image2.MomentPlayRecordHelper;

import share.ActivityResultListener;

import shop.BuyCoinUI;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;
import java.util.Random;
import java.util.TimerTask;

/**
 * Presenter binder for the matching activity. It is also the click listener for every tappable
 * view and receives activity results for the crop request.
 */
public class SingleMatchNewPage extends BasePresenterBinder<SingleMatchNewUI> implements View.OnClickListener, ActivityResultListener {

    private SingleMatchButtonView speedupButton;
    /**
     * Free speedups remaining, taken from messages. When it is above zero, setSpeedupCount spends
     * one at once, and startSpeedup decrements it.
     */
    private int speedupCount = 0;
    /**
     * Coin price of one paid speedup. onClick compares it with the master's coin total, and it is
     * formatted into the cost text and the first-use dialog.
     */
    private int speedupCoinCost = 0;
    private SoundWaveView soundWaveView;
    private TextView speedupText;

    private TextView matchingText;
    private TextView netStateText;
    /**
     * Volatile because the countdown TimerTask reads it on the timer thread while UI-thread
     * callbacks write it.
     */
    private volatile boolean connected;
    private ImageView closeImage;
    /**
     * Weak references to the float and alpha animators so releaseAnimations can cancel them. It
     * stays null until setupMatching creates it, so both start*Animation methods need
     * setupMatching to have run first.
     */
    private ArrayList<WeakReference<ObjectAnimator>> floatAnimators;
    private ImageOptions imageOptions;
    /**
     * Sticky flag: onClick ORs it with the coin check, so once true it stays true until
     * onSpeedupFail sees an error code other than 1020017.
     */
    private boolean noCoinForSpeedup = false;
    /**
     * Set by startSpeedup and cleared only in setupMatching, so a second click on the speedup
     * button does nothing while a request is pending.
     */
    private boolean speeding = false;
    private TaskScheduler countdownTimer;
    private TimerTask countdownTask;
    /**
     * Guards startCountdown against scheduling twice; stopCountdown clears it along with the tick
     * count.
     */
    private volatile boolean countdownRunning;
    private volatile int countdownTicks;
    private ImageView sexBgImage;
    private RecyclingImageView sexAlbumImage;
    private SingleMatchDialog speedupDialog;

    private ImageView starImage1;
    private ImageView starImage2;
    private ImageView starImage3;
    private ArrayList<WeakReference<AnimatorSet>> pulseAnimatorSets;
    /**
     * Set by the home-key listener; onDestroy2 reads and clears it to decide whether to restart
     * the matching sound.
     */
    private boolean homeReturned = false;
    private HomeListener homeListener;

    private FrameLayout contentLayout;
    private View matchingView;
    private View speedupLayout;
    /**
     * Blocks the delayed tryRandomEnter from starting a match once the user has asked to close or
     * exit.
     */
    private boolean exitRequested = false;
    /**
     * One-shot latch shared by jumpToTalking and endMatching so only the first exit path runs.
     * handleMessage2 also drops messages while it is set, and setupMatching clears it.
     */
    private boolean leaving;
    private View titleExitView;
    private ImageView titleSoundView;
    private String matchSoundUrl;

    /**
     * Keeps a star pulsing forever: each time its set ends, it swaps in a random star colour and
     * restarts the same set after 2000 ms. Both the view and the set are held weakly, and a
     * collected one just skips its step.
     */
    class StarAnimatorListener<E extends AnimatorSet> extends WeakAnimatorListener<ImageView> {
        protected int[] starDrawableIds = new int[]{R.drawable.start_single_match_yellow, R.drawable.start_single_match_blue, R.drawable.start_single_match_white};
        protected Random random = new Random();

        protected final WeakReference<E> setRef;

        public StarAnimatorListener(E set, ImageView v) {
            super(v);
            setRef = new WeakReference<>(set);
        }

        @Override
        public void onAnimationEnd(Animator animation) {
            super.onAnimationEnd(animation);
            ImageView imageView = reference.get();
            if (reference != null && imageView != null) {
                // nextInt(3) picks index 0, 1 or 2 of the three star drawables.
                imageView.setImageResource(starDrawableIds[random.nextInt(starDrawableIds.length)]);
            }
            E set = setRef.get();
            if (setRef != null && set != null) {
                // The set lasts 1000 ms, so with this 2000 ms start delay each star cycles every
                // 3000 ms after its first run.
                set.setStartDelay(2000);
                set.start();
            }
        }

        @Override
        public void onAnimationStart(Animator animation) {
            super.onAnimationStart(animation);
            ImageView imageView = reference.get();
            if (reference != null && imageView != null) {
                // Stars become visible only when their first scale animation starts.
                imageView.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * contentLayout is looked up at once. The matching layout is shown immediately only when the
     * launch intent's current_page_sate extra equals 2; otherwise it waits for an external call to
     * showMatchingLayout.
     */
    public SingleMatchNewPage(SingleMatchNewUI activity) {
        super(activity);
        contentLayout = findView(R.id.single_match_conent);
        if (activity.getIntent().getIntExtra("current_page_sate", 0) == 2) {
            showMatchingLayout();
        }
    }

    @Override
    public List<Pair<Integer, MessageCallback>> buildBindings(HandlerRegistryBuilder builder) {
        builder.add(40260002, msg -> onEnterFailed(msg)) //
                .add(40260003, msg -> onEnterExit(msg)) //
                .add(40260005, msg -> onBeginTalk(msg)) //
                .add(40260008, msg -> onCallingTips(msg)) //
                .add(40260009, msg -> onChatRoomTips(msg)) //
                .add(40260007, msg -> {
                    LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_REPEAT");
                    // Message 40260007 simply restarts matching through the manager.
                    SingleMatchManager.startMatch();
                }) //
                .add(40260021, msg -> onOrderChange(msg)) //
                .add(40000026, msg -> onConnectionState(msg)) //
                .add(40260033, msg -> onRandomSpeedup(msg)) //
                .add(40260034, msg -> onSpeedupCount(msg)) //
                .add(40260035, msg -> onSpeedupFail(msg)) //
                .add(40020001, msg -> {
                    LogUtil.d3("CallModule", "-->LOGIN_RESULT");
                    // After message 40020001, matching restarts only on the matching step; the
                    // manager's matching flag is cleared before startMatch is called again.
                    if (SingleMatchManager.matchStep == 2) {
                        SingleMatchManager.setMatching(false);
                        SingleMatchManager.startMatch();
                    }
                }) //
                .add(40260051, msg -> onFinishPage(msg))//
        ;
        return builder.getEntries();
    }

    private void onSpeedupFail(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_SPEEDUP_FAIL");
        final int errorCode = msg.arg1;
        // Error 1020017 marks the user as lacking coins and opens the buy-coins dialog (tag 2);
        // any other code gets a generic failure toast. In both cases the label and cost text are
        // restored.
        noCoinForSpeedup = errorCode == 1020017;
        if (noCoinForSpeedup) {
            showSpeedupDialog(2);
        } else {
            ToastUtil.showToast(R.string.single_match_random_speedup_fail );
        }
        showMatchingState();
    }

    private void onFinishPage(Message msg) {
        getPresenter().finish();
    }

    private void onSpeedupCount(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_QUERY_SPEEDUP_COUNT");
        // arg1 carries the free speedup count and arg2 the coin cost.
        setSpeedupCount(msg.arg1, msg.arg2);
    }

    private void onRandomSpeedup(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_SPEEDUP");
        speedupCount = msg.arg1;
        updateSpeedupText();
    }

    /**
     * Reacts only to a lost network. Recovery is handled by onConnectionChanged(true) or by the
     * countdown task seeing connected set.
     */
    private void onConnectionState(Message msg) {
        LogUtil.d3("CallModule", "-->UPDATE_CONNECTION_STATE");
        if (!NetworkHelper.isAvailable(getPresenter().getContext())) {
            connected = false;
            startCountdown();
        }
    }

    /**
     * Looks up views inside the inflated matching layout, so it must follow showMatchingLayout. It
     * routes the exit, close and speedup clicks to onClick and registers this page for activity
     * results.
     */
    public void bindViews() {
        matchingText = findView(R.id.tv_single_match_text);
        onlineCountText = findView(R.id.single_match_count);
        closeImage = findView(R.id.iv_single_matching_close);
        sexBgImage = findView(R.id.iv_single_chat_sex_bg);
        sexAlbumImage = findView(R.id.rv_single_chat_sex_albg);
        soundWaveView = findView(R.id.rv_single_matching);
        speedupLayout = findView(R.id.single_match_speedup_lay);
        speedupButton = findView(R.id.single_matching_speedup_action);
        speedupText = findView(R.id.single_match_speedup_txt);
        starImage1 = findView(R.id.iv_single_match_star1);
        starImage2 = findView(R.id.iv_single_match_star2);
        starImage3 = findView(R.id.iv_single_match_star3);
        netStateText = findView(R.id.tv_call_net_state);
        findView(R.id.btn_exit).setOnClickListener(this);
        speedupButton.setClickListener(this);
        speedupLayout.setVisibility(View.INVISIBLE);
        closeImage.setOnClickListener(this);
        getPresenter().addActivityResultCallback(this);
        // When the speedup button's animation ends, the matching label switches to the accelerate
        // text.
        speedupButton.setAnimListener(new WeakAnimatorListener<TextView>(matchingText) {
            @Override
            public void onAnimationEnd(Animator animation) {
                super.onAnimationEnd(animation);
                TextView tv = reference.get();
                if (tv != null) {
                    tv.setText(R.string.single_matching_accelerate);
                }
            }
        });
    }

    @Override
    protected void clearMessageListener() {
        super.clearMessageListener();
        releaseAnimations();
        releaseHomeListener();
    }

    @Override
    protected boolean handleMessage2(Message msg) {
        if (matchingView == null) {
            return true;
        }
        if (leaving) {
            return true;
        }
        if (SingleMatchManager.matchStep != 2) {
            return true;
        }
        return super.handleMessage2(msg);
    }

    @Override
    protected void onStart2() {
        if(SingleMatchManager.matchStep==2) {
            releaseHomeListener();
        }
    }

    @Override
    protected void onDestroy2() {
        if(SingleMatchManager.matchStep==2) {
            // The sound restarts only if the home key was pressed earlier, matching is still
            // running without a call, and nothing is already playing.
            if (!SingleMatchManager.isCalling() && SingleMatchManager.isMatching() && !SingleMatchAudioPlayer.getInstance().isPlaying()) {
                if(homeReturned){
                    homeReturned = false;
                    LogUtil.e2("SingleMatch","call playMatchingSound() -- 2");
                    playMatchingSound2();
                }
            }
            releaseHomeListener();
            // Any previous listener is released first, so only one HomeListener is registered at a
            // time.
            homeListener = new HomeListener(getPresenter());
            homeListener.register(new HomeListener.HomeKeyListener() {
                @Override
                public void onHomeKeyPressed() {
                    homeReturned = true;
                }
            });
        }
    }

    @Override
    protected void onResume2() {
        super.onResume2();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
        case R.id.iv_single_matching_close: {
            // Set before the guard so a pending tryRandomEnter will not start matching even when
            // this branch does nothing else.
            exitRequested = true;
            if (!leaving && !SingleMatchManager.isCalling()) {
                AnalyticsLogger.logTraceTemp(64);
                SingleMatchManager.resetMatchFlow();
                endMatching();
            }
        }
            break;
        case R.id.bt_single_match_acc: {
            // Example: 5 coins against a cost of 10 sets the flag. With no free speedups the
            // buy-coins dialog opens; with free speedups left the speedup still goes ahead.
            noCoinForSpeedup = noCoinForSpeedup || MasterManager.getMaster().getTotalCoinCount() < speedupCoinCost;
            if (noCoinForSpeedup && speedupCount == 0) {
                showSpeedupDialog(2);
            } else {
                if (!speeding) {
                    // The first-use confirmation (tag 0) appears only for a paid speedup and only
                    // until the first_use_coin_speedup setting has been stored.
                    boolean hasShowTheDialogKey = UserSettings.getBooleanByKey("first_use_coin_speedup", false);
                    if (speedupCount == 0 && !hasShowTheDialogKey) {
                        showSpeedupDialog(0);
                    } else {
                        startSpeedup();
                    }
                }
            }
        }
        break;
        case R.id.btn_exit:
            // The stop exit mode is set before finishing so the manager knows how the page was
            // left.
            SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_STOP);
            getPresenter().finish();
            break;
        case R.id.single_match_title_exit:
            showExitDialog();
            break;
        case R.id.single_match_title_sound:
            toggleSound();
            break;
        }
    }

    /**
     * Uses the manager's random-exit-pending flag as the mute state. The flag flips before playing
     * because playMatchingSound2 returns early while it is true.
     */
    private void toggleSound(){
        SingleMatchManager.setRandomExitPending(!SingleMatchManager.isRandomExitPending());
        if(SingleMatchManager.isRandomExitPending()) {
            SingleMatchManager.stopMatchingSound();
        }else{
            LogUtil.e2("SingleMatch","call playMatchingSound() -- 3");
            playMatchingSound2();
        }
        updateSoundIcon();
    }

    private void updateSoundIcon(){
        if(SingleMatchManager.isRandomExitPending()){
            titleSoundView.setImageResource(R.drawable.match_game_pause_music_off);
        }else{
            titleSoundView.setImageResource(R.drawable.match_game_pause_music_on);
        }
    }

    /**
     * Marks the match ready, then either spends a free speedup or animates the button for a paid
     * one. The request goes out 500 ms later through the page handler.
     */
    private void startSpeedup() {
        SingleMatchManager.setMatchReady(true);
        speeding = true;
        speedupText.setVisibility(View.INVISIBLE);
        if (speedupCount > 0) {
            speedupCount--;
        } else {
            speedupButton.startAnimations();
        }
        getHandler2().postDelayed(() -> SingleMatchManager.requestSpeedUp(), 500);
    }

    public void setAvatarByGender(int genderType) {
        // Gender type 2 selects the girl artwork; every other value, 0 included, selects the boy
        // artwork.
        if (genderType == 2) {
            sexBgImage.setImageResource(R.drawable.single_match_girl_left_cosmonaut);
        } else {
            sexBgImage.setImageResource(R.drawable.single_match_boy_left_cosmonaut);
        }
    }

    public void startFloatAnimation(View target) {
        // Floats the view between -20 and +20 px, one 1500 ms cycle repeated indefinitely. It is
        // tracked in floatAnimators so releaseAnimations can cancel it.
        ObjectAnimator floatUpAndDown = ObjectAnimator.ofFloat(target, "translationY", -20, 20, -20);
        floatUpAndDown.setDuration(1500);
        floatUpAndDown.setRepeatCount(Animation.INFINITE);
        floatUpAndDown.setRepeatMode(Animation.RESTART);
        floatUpAndDown.setInterpolator(new LinearInterpolator());
        floatUpAndDown.start();
        floatAnimators.add(new WeakReference<>(floatUpAndDown));
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // For request 20088 with RESULT_OK, the file at the single-match background directory path
        // is uploaded. The returned intent is not read.
        if (requestCode == 20088 && resultCode == Activity.RESULT_OK) {
            String path = StoragePaths.singleMatchBgDir();
            LogUtil.info("SingleMatchTalkUI photo crop :", path);
            SingleMatchHelper.uploadFile(path);
        }
    }

    private TextView onlineCountText;

    /**
     * Pauses the background animation and resets the connection and countdown state. Setting
     * matchStep to 2 opens the handleMessage2 gate once matchingView exists. It then shows the
     * header controls and swaps the content for the matching layout.
     */
    public void showMatchingLayout() {
        SingleMatchBgLayout singleMatchBgLayout = findView(R.id.single_match_bg);
        if(!singleMatchBgLayout.isAnimationPaused()){
            singleMatchBgLayout.pauseAnimation();
        }

        connected = true;
        countdownTicks = 0;
        SingleMatchManager.matchStep = 2;

        findView(R.id.header_layout).setVisibility(View.VISIBLE);
        titleExitView = findView(R.id.single_match_title_exit);
        titleExitView.setVisibility(View.VISIBLE);
        titleExitView.setOnClickListener(this);

        titleSoundView = findView(R.id.single_match_title_sound);
        titleSoundView.setVisibility(View.VISIBLE);
        titleSoundView.setOnClickListener(this);

        contentLayout.removeAllViews();

        matchingView = LayoutInflater.from(getPresenter()).inflate(R.layout.single_matching_layout, null);
        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.MATCH_PARENT);
        contentLayout.addView(matchingView, layoutParams);
        matchingView.requestLayout();
        // Posted so binding and setup run after the inflated layout has been added and laid out.
        getHandler2().post(() -> initMatching());
        // Hardware volume keys then adjust the music stream that the matching sound plays on.
        getPresenter().setVolumeControlStream(AudioManager.STREAM_MUSIC);
    }

    private void initMatching() {
        bindViews();
        setupMatching();
        // A call that started before setup skips the matching screen and hands off at once.
        if(SingleMatchManager.isCalling()){
            jumpToTalking();
        }
    }

    public void setupMatching() {
        // A non-negative match index means stored values exist; the match position is passed as
        // the free count and the index as the coin cost.
        if (SingleMatchManager.getMatchIndex() >= 0) {
            setSpeedupCount(SingleMatchManager.getMatchPosition(), SingleMatchManager.getMatchIndex());
        }
        leaving = false;
        // Both lists are created or emptied here, before the animation starters below add to them.
        if(floatAnimators==null) {
            floatAnimators = new ArrayList<>();
        }else{
            floatAnimators.clear();
        }
        if(pulseAnimatorSets==null){
            pulseAnimatorSets = new ArrayList<>();
        }else{
            pulseAnimatorSets.clear();
        }
        speeding = false;
        // The speedup button is shown only while matching is in progress and not yet marked ready.
        if (SingleMatchManager.isMatching()&&!SingleMatchManager.isMatchReady()) {
            speedupLayout.setVisibility(View.VISIBLE);
            speedupButton.startAnimations();
        } else {
            speedupButton.setVisibility(View.INVISIBLE);
            speedupText.setVisibility(View.INVISIBLE);
        }

        if(SingleMatchManager.isMatching()){
            refreshOnlineCount();
        }

        updateAvatarByGender();
        exitRequested = false;
        LogUtil.e3("ready start randomEnter");
        // The match starts 1000 ms later on the UI thread; exitRequested is reset just before, so
        // only a later close or exit cancels it.
        Dispatcher.delayRunOnUiThread(() -> tryRandomEnter(), 1000);
        MomentPlayRecordHelper.resetPlayback();
        startFloatAnimation(sexBgImage);
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        imageOptions = builder.build();
        // Builds a res: URI whose path is the drawable id, so the image helper can display a
        // resource with rounded options.
        Uri uri = new Uri.Builder().scheme("res").path(String.valueOf(R.drawable.single_match_left_cosmonaut_alpha_bg)).build();
        ImageDisplayHelper.display(getPresenter(), sexAlbumImage, uri.toString(), imageOptions);
        startAlphaAnimation(sexAlbumImage);
        soundWaveView.start();
        startStarAnimations();
        updateSoundIcon();
    }

    private void updateAvatarByGender() {
        // When the cached master card reports gender 0, the user's info is queried and the gender
        // from the callback is applied; otherwise the cached value is used directly.
        if (UserCardManager.getMasterCard().getGenderType() == 0) {
            FriendUiHelper.queryUserInfo(MasterManager.getMasterId(), new UserInfoCallback() {
                @Override
                public void onQueryUserInfo(UserCard userCard, UserHonor userHonor) {
                    setAvatarByGender(userCard.getGenderType());
                }
            });
        } else {
            setAvatarByGender(UserCardManager.getMasterCard().getGenderType());
        }
    }

    private void pulseStar(ImageView starImg){
        // Scales the star from 0 to full size and back to 0 in 1000 ms; StarAnimatorListener
        // restarts it at the end.
        ObjectAnimator scaleX = ObjectAnimator.ofFloat(starImg, "scaleX", 0F, 1.0F, 0F);
        ObjectAnimator scaleY = ObjectAnimator.ofFloat(starImg, "scaleY", 0F, 1.0F, 0F);
        AnimatorSet scaleSet = new AnimatorSet();
        scaleSet.playTogether(scaleX,scaleY);
        scaleSet.setDuration(1000);
        scaleSet.setInterpolator(new LinearInterpolator());
        scaleSet.addListener(new StarAnimatorListener<AnimatorSet>(scaleSet, starImg));
        scaleSet.start();
        pulseAnimatorSets.add(new WeakReference<AnimatorSet>(scaleSet));
    }

    public void startAlphaAnimation(View target) {
        // Fades the view to half opacity and back every 1000 ms, indefinitely. It shares
        // floatAnimators so it is cancelled with the float animation.
        ObjectAnimator alphaDownAndUp = ObjectAnimator.ofFloat(target, "alpha", 1.0f, 0.5f, 1.0f);
        alphaDownAndUp.setDuration(1000);
        alphaDownAndUp.setRepeatCount(Animation.INFINITE);
        alphaDownAndUp.setRepeatMode(Animation.RESTART);
        alphaDownAndUp.start();
        floatAnimators.add(new WeakReference<>(alphaDownAndUp));
    }

    public void cancelMatching() {
        // The exit request is sent only while matching, but the page always moves through
        // endMatching.
        if (SingleMatchManager.isMatching()) {
            RandomCallRequests.exitRandom();
        }
        endMatching();
    }

    private void tryRandomEnter() {
        // A match starts only if no call is active, none is already matching, and the user has not
        // asked to leave; the sound starts before the match request.
        if (!SingleMatchManager.isCalling() && !SingleMatchManager.isMatching() && !exitRequested) {
            LogUtil.e2("SingleMatch","call playMatchingSound() -- 1");
            playMatchingSound2();
            SingleMatchManager.startMatch();
            refreshOnlineCount();
        }
    }

    public void jumpToTalking() {
        // Ignored off the matching step or once leaving is set. The latch ensures the hand-off
        // message 40260038 is posted only once.
        if (SingleMatchManager.matchStep != 2) return;
        if (leaving) {
            return;
        }
        // 正在进入下一页，不需要再播放了

        leaving = true;
        SingleMatchManager.stopMatchingSound();
        releaseAnimations();
        LogUtil.e3("try jump to talking page");
        MessageProxy.sendMessage(40260038);
    }

    public void endMatching() {
        // Shares the leaving latch with jumpToTalking, so whichever runs first wins; this path
        // posts 40260036 instead.
        if (leaving) {
            return;
        }
        leaving = true;
        SingleMatchManager.stopMatchingSound();
        releaseAnimations();
        MessageProxy.sendMessage(40260036);
    }

    private void startStarAnimations() {
        // Stars start at 0, 1000 and 2000 ms. With the 3000 ms cycle they stay staggered by one
        // second.
        pulseStar(starImage1);
        getHandler2().postDelayed(() -> pulseStar2(), 1000);
        getHandler2().postDelayed(() -> pulseStar3(), 2000);
    }

    private void releaseHomeListener() {
        if(homeListener!=null){
            homeListener.unregister();
            homeListener = null;
        }
    }

    private void refreshOnlineCount() {
        // Example: a count of 12 shows 12, a count of 0 is shown as 1, and -1 hides the text.
        int matchCount = SingleMatchManager.getMatchCount();
        if (matchCount > 0) {
            onlineCountText.setText(getPresenter().getString(R.string.single_matching_online_num, matchCount));
            onlineCountText.setVisibility(View.VISIBLE);
        } else if (matchCount == 0) {
            onlineCountText.setText(getPresenter().getString(R.string.single_matching_online_num, 1));
            onlineCountText.setVisibility(View.VISIBLE);
        } else {
            onlineCountText.setVisibility(View.INVISIBLE);
        }
    }
    
    private void onOrderChange(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_ORDER_CHANGE");
        refreshOnlineCount();
    }

    private void onEnterFailed(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_ENTER_FAILD");
        int tipRes = 0;
        // Error 1050006 adds a specific toast. Unless a call has already begun, the generic
        // failure toast follows and matching ends.
        if (msg.arg1 == 1050006) {
            tipRes = R.string.single_match_random_forbiden_tip;
        }
        if (tipRes != 0) {
            showToast3(tipRes);
        }
        if (!SingleMatchManager.isCalling()) {
            // 如果失败之后已经开始通话就不用给提示了
            showToast3(R.string.single_match_random_enter_faild);
            endMatching();
        }
    }

    private void onEnterExit(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_ENTER_EXIT");
        endMatching();
    }

    private void onBeginTalk(Message msg) {
        LogUtil.e2("CallModule", "-->SINGLE_MATCH_RANDOM_CALL_BEGIN_TALK");
        // Hands off to talking only when the manager reports that matching is not allowed.
        if(!SingleMatchManager.isMatchAllowed()) {
            jumpToTalking();
        }
    }

    private void onCallingTips(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_IN_CALLING_TIPS");
        showToast3(R.string.common_toast_calling_not_operate);
        endMatching();
    }

    private void pulseStar2(){
        pulseStar(starImage2);
    }

    private void pulseStar3(){
        pulseStar(starImage3);
    }

    private void onChatRoomTips(Message msg) {
        LogUtil.d3("CallModule", "-->SINGLE_MATCH_RANDOM_IN_CHATROOM_TIPS");
        // arg1 of 1 selects the in-room tip; any other value gives the general chat-room tip.
        // Matching ends in both cases.
        if (msg.arg1 == 1) {
            showToast3(R.string.werewolf_in_room_tips);
        } else {
            showToast3(R.string.common_toast_in_chat_room_not_operate);
        }
        endMatching();
    }

    public void startCountdown() {
        // Runs once per network loss: the exit request goes out and countdownRunning blocks
        // repeats until stopCountdown clears it.
        if (countdownRunning) return;
        RandomCallRequests.exitRandom();
        countdownRunning = true;
        if (countdownTimer == null) {
            countdownTimer = new TaskScheduler();
        }

        if (countdownTask == null) {
            // Ticks once a second; gives up matching after more than 15 ticks without network.
            countdownTask = new TimerTask() {
                @Override
                public void run() {
                    if (connected) {
                        // Network came back: stopping is posted to the UI thread, where the timer
                        // and task are cancelled and cleared.
                        Dispatcher.runOnUiThread(() -> stopCountdown());
                        return;
                    }

                    if (!connected && countdownTicks > 15) {
                        Dispatcher.runOnUiThread(() -> {
                            stopCountdown();
                            SingleMatchManager.resetMatchFlow();
                            endMatching();
                        });
                    }
                    countdownTicks++;
                }
            };
        }
        countdownTimer = new TaskScheduler();
        // A fresh scheduler runs the task immediately and then every 1000 ms.
        countdownTimer.schedulePeriodic(countdownTask, 0, 1000);
    }

    /**
     * stopCountdown runs on the UI thread. The timer task in run() posts it there before
     * netStateText is touched.
     */
    public void stopCountdown() {
        // Cancels and nulls both the timer and the task and resets the ticks, so the next loss
        // builds a new task from zero.
        if (netStateText != null) {
            netStateText.setVisibility(View.GONE);
        }

        if (countdownTimer != null) {
            countdownTimer.cancelScheduled();
            countdownTimer = null;
        }
        if (countdownTask != null) {
            countdownTask.cancel();
            countdownTask = null;
        }

        countdownTicks = 0;
        countdownRunning = false;
    }

    /**
     * External network callback. A loss starts the countdown, shows the error toast and the red
     * state text; recovery stops the countdown and hides the text.
     */
    public void onConnectionChanged(boolean connected) {
        this.connected = connected;
        if (!connected) {
            startCountdown();
            ToastUtil.showNetworkError();
            if (netStateText != null) {
                netStateText.setVisibility(View.VISIBLE);
                netStateText.setText(R.string.common_network_error_2);
            }
        } else {
            stopCountdown();
        }
    }

    public void showSpeedupDialog(int tag) {
        // Tag 2 opens the buy-coins dialog (builder type 1), whose confirm opens the coin shop.
        // Tag 0 opens the first-use price confirmation. Other tags show nothing.
        if(tag == 2){
            SingleMatchDialog.Builder builder = new SingleMatchDialog.Builder(getPresenter(), 1);
            builder.setListener(new SingleMatchDialog.DialogListener() {
                @Override
                public void onConfirm() {
                    speedupDialog.dismiss();
                    BuyCoinUI.startActivity((Context) getPresenter());
                }

                @Override
                public void onCancel() {
                    // do nothing
                }
            });
            speedupDialog = builder.build();
            speedupDialog.show();
        }else if(tag  == 0){
            // The cost is formatted into an HTML string that is rendered as spanned dialog
            // content.
            String formateStr = getPresenter().getString(R.string.single_match_speedup_dialog_tip, speedupCoinCost  );
            SingleMatchDialog.Builder builder = new SingleMatchDialog.Builder(getPresenter(), 2);
            builder.setSpannedContent(Html.fromHtml(formateStr));
            builder.setListener(new SingleMatchDialog.DialogListener() {

                @Override
                public void onConfirm() {
                    speedupDialog.dismiss();
                    // Confirm and cancel both store the first-use flag, so this confirmation
                    // appears at most once; only confirm starts the speedup.
                    UserSettings.setBooleanByKey("first_use_coin_speedup", true);
                    startSpeedup();
                }

                @Override
                public void onCancel() {
                    UserSettings.setBooleanByKey("first_use_coin_speedup", true);
                }
            });
            speedupDialog = builder.build();
            speedupDialog.show();
        }
    }

    /**
     * Stores the count and cost and refreshes visibility. If free speedups remain while matching,
     * one is spent immediately; otherwise the button animation restarts if hidden and the cost
     * text is refreshed.
     */
    public void setSpeedupCount(int speedupCount, final int coinCost) {
        this.speedupCount = speedupCount;
        speedupCoinCost = coinCost;
        updateSpeedupVisibility();
        if (this.speedupCount > 0 && SingleMatchManager.isMatching()) {
            startSpeedup();
        } else {
            if (speedupButton.getVisibility() != View.VISIBLE) {
                speedupButton.startAnimations();
            }
            updateSpeedupText();
        }
    }

    private void updateSpeedupVisibility(){
        final boolean isMyselfMale = UserCardManager.getMasterCard().getGenderType() == 1;
        final boolean isTargetMale = SingleMatchManager.getGenderTargetType() == 1;
        // Visible only for a male master (gender 1) matching a non-male target with no free
        // speedups. Example: a male user with target type 2 and count 0 sees it, while count 1
        // hides it.
        if (!isMyselfMale || isTargetMale || this.speedupCount > 0) {
            speedupButton.setVisibility(View.INVISIBLE);
            speedupLayout.setVisibility(View.INVISIBLE);
        } else {
            if (speedupButton.getVisibility() != View.VISIBLE) {
                speedupButton.startAnimations();
            }
            speedupLayout.setVisibility(View.VISIBLE);
        }
        showMatchingState();
    }

    private void updateSpeedupText() {
        // With free speedups the cost text is hidden; otherwise only its text changes and its
        // visibility is left as is.
        if (speedupCount > 0) {
            speedupText.setVisibility(View.INVISIBLE);
        } else {
            speedupText.setText(getPresenter().getString(R.string.single_match_speedup_coin, speedupCoinCost));
        }
    }

    private void showMatchingState() {
        // Resets the label and reveals the cost text, which onSpeedupFail relies on after
        // startSpeedup hid it.
        matchingText.setText(R.string.single_matching);
        speedupText.setVisibility(View.VISIBLE);
    }

    public void releaseAnimations() {
        // Null checks let this run before bindViews, for example through clearMessageListener.
        stopCountdown();
        if (soundWaveView != null) {
            soundWaveView.stop();
            soundWaveView.clearAnimation();
        }

        if(speedupButton!=null){
            speedupButton.stopAnimations();
        }

        if (floatAnimators != null && floatAnimators.size() > 0) {
            for (final WeakReference<ObjectAnimator> ref : floatAnimators) {
                ObjectAnimator animator = ref.get();
                if (animator != null) {
                    animator.cancel();
                }
            }
            floatAnimators.clear();
        }

        if(speedupDialog!=null) {
            speedupDialog.dismiss();
        }

        if(pulseAnimatorSets!=null&&pulseAnimatorSets.size()>0) {
            for(final WeakReference<AnimatorSet> ref: pulseAnimatorSets) {
                AnimatorSet animatorSet = ref.get();
                if(animatorSet!=null){
                    // Listeners are removed first because cancel also fires onAnimationEnd, which
                    // would make StarAnimatorListener restart the set.
                    animatorSet.removeAllListeners();
                    animatorSet.cancel();
                }
            }
            pulseAnimatorSets.clear();
        }
    }

    private void playMatchingSound2(){
        // Skipped while muted or while a track is already playing; otherwise a fresh random track
        // path is chosen each time.
        if(SingleMatchManager.isRandomExitPending())return;
        if(SingleMatchAudioPlayer.getInstance().isPlaying()) return;

        matchSoundUrl = SingleMatchManager.getRandomMusicPath();
        SingleMatchAudioPlayer.getInstance().playFile(matchSoundUrl);
    }

    private void showExitDialog(){
        // Confirmation before leaving; only the OK button acts, and it calls onExitConfirmed.
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setShowClose(false);
        builder.setTitleRes(R.string.single_match_exit_tips);
        builder.setPositiveButtonRes(R.string.common_ok, (view, checked) -> onExitConfirmed(view, checked));
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        AlertDialog2 dialog = builder.build(true);
        dialog.showSafely(getPresenter(), "ExitSingleMatchPrompt");
    }

    private void onExitConfirmed(View v, boolean checked){
        exitRequested = true;

        SingleMatchManager.setRandomExitMode(SingleMatchManager.EXIT_MODE_END);

        // Setting matchStep to 0 closes the handleMessage2 gate, so no further bound messages run.
        // An active call is hung up and the sound stopped before finishing.
        SingleMatchManager.matchStep = 0;
        SingleMatchManager.resetMatchFlow();

        if(SingleMatchManager.isCalling()){
            SingleMatchManager.hangUpCall();
        }
        SingleMatchManager.stopMatchingSound();

        getPresenter().finish();
    }

}
