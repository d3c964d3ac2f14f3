/*
 * Runs the match-game voice call screen, driven by the messages registered from messageIds and
 * handled in handleMessage. It switches between a matched layout, where two role avatars bounce,
 * and a calling layout with controls, a timer and one bouncing role avatar. onPreInitView reads
 * the target user id, onInitView binds the views and hides the call areas, and onInitData loads
 * the avatars and picks the starting layout from MatchGameCallManager. Later round/stage messages
 * either move the role avatar to the center and flip it to show the real avatar, or show a tip and
 * schedule a like prompt. Timed tips on netStateText also decide which close message appears.
 */
package call.matchgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.content.Intent;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import call.control.CallManager;
import call.matchgame.manager.MatchGameCache;
import call.matchgame.manager.MatchGameCallManager;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchPair;
import call.matchgame.model.MatchStageInfo;
import call.matchgame.widget.BounceAnimator;
import call.matchgame.widget.Rotate3dAnimation;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.pengpeng.R;

import app.image.WebImageFacade;
import app.request.MaskedBallRequests;
import common.audio.focus.BluetoothAudioRouter;
import common.gallery.data.GalleryImageLoader;
import common.toast.ToastUtil;
import common.screen.ViewPaddingUtil;
import common.ui.ProximityBrightnessActivity;
import common.widget.SoundWaveView;

import friend.FriendHomeUI;

import image.view.WebImageProxyView;

/**
 *    描述      : 通话界面
 */
public class MatchGameCallUI extends ProximityBrightnessActivity implements View.OnClickListener {
    private TextView titleText;
    private RecyclingImageView roleAvatar;
    private WebImageProxyView normalAvatar;
    private RelativeLayout avatarLayout;
    private SoundWaveView soundWave;
    private TextView timerText;
    private TextView muteButton;
    private TextView handsFreeButton;
    private ImageView toggleButton;
    private TextView callingTip;
    private LinearLayout functionLayout;
    private RelativeLayout callingStateLayout;
    private RelativeLayout headerLayout;
    private RecyclingImageView matchedLeftAvatar;
    private RecyclingImageView matchedRightAvatar;
    private TextView netStateText;
    private ImageOptions avatarOptions;
    /**
     * Id of the user whose avatars fill the left and center slots; it comes from the launch extra
     * or the fallback chosen in onPreInitView.
     */
    private int userId;
    /**
     * Pending auto-hide for the current tip. It stays null until the first showTip call, so
     * hideNetworkTip does nothing before then.
     */
    private Runnable hideTipRunnable;
    /**
     * Set true only by minimize and reset by the delayed close in handleMessage; finish plays the
     * slide-down exit transition only while it is true.
     */
    private boolean closingByUser;
    /**
     * Stays 0 until a different-stage round message sets it, so a role-avatar tap before then
     * always passes the three-second check in tryReportCallDuration.
     */
    private long callStartTime;
    /**
     * The left and right bouncers are created together in one layout callback, so a null check on
     * the left one also covers the right one.
     */
    private BounceAnimator leftAvatarAnimator;
    private BounceAnimator rightAvatarAnimator;
    /**
     * Stays null when showCallingState takes the same round-and-stage branch, because only the
     * other branches create it.
     */
    private BounceAnimator roleAvatarAnimator;
    /**
     * Shared by both round-result cases. Each new post overwrites the reference, so
     * removeCallbacks only cancels the latest one posted.
     */
    private Runnable likeTipRunnable;
    /**
     * Guards tryReportCallDuration so that at most one report is sent per like window. It is reset
     * by the like prompt runnable or by a round message whose arg1 is non-zero.
     */
    private boolean likeSent = false;

    /**
     * Registered in onCreate. A new case in handleMessage only receives messages if its id is also
     * added here.
     */
    private int[] messageIds = {40250024, 40250019, 40250017, 40250029, 40000025, 48, 40250020, 40250018, 40250031, 40250030,
            40120352};

    /**
     * The caller's userId travels as the "userId" extra, which onPreInitView reads back with a
     * fallback.
     */
    public static void startActivity(Context context, int userId) {
        Intent intent = new Intent(context, MatchGameCallUI.class);
        intent.putExtra("userId", userId);
        context.startActivity(intent);
    }

    /**
     * The tip is only cleared if showTip has run at least once. A tip shown by onInitView or
     * onNetworkChanged before that stays visible.
     */
    public void hideNetworkTip() {
        if (null != hideTipRunnable) {
            netStateText.setVisibility(View.GONE);
            getHandler().removeCallbacks(hideTipRunnable);
        }
    }

    /**
     * While a call is active, the button mirrors the requested state and proximity handling is
     * switched off either way. Otherwise only the router is reset.
     */
    protected void applyHandsFree(boolean shouldOn) {
        if (CallManager.isCallActive2()) {
            handsFreeButton.setSelected(shouldOn);
            if (!shouldOn) {
                onFar();
            }
            setProximityEnabled(false);
        } else {
            BluetoothAudioRouter.getInstance().setRightMode2("reset");
        }
    }

    /**
     * Cancels any earlier tip and its pending hide first, so a run of tips never hides a newer one
     * early; each tip is visible for 3000 ms.
     */
    public void showTip(int tipResId) {
        hideNetworkTip();
        netStateText.setText(tipResId);
        netStateText.setVisibility(View.VISIBLE);
        hideTipRunnable = new Runnable() {
            @Override
            public void run() {
                netStateText.setVisibility(View.GONE);
            }
        };
        getHandler().postDelayed(hideTipRunnable, 3000);
    }

    private void hangUp() {
       MatchGameCallManager.hangUp();
    }

    @Override
    public void finish() {
        // Posts its message before the activity finishes, then calls overridePendingTransition
        // right after super.finish, as Android requires for the exit transition to apply.
        MessageProxy.sendEmptyMessage(40190019);
        super.finish();
        if (closingByUser) {
            overridePendingTransition(0, R.anim.push_room_down_out);
        }
        if(roleAvatarAnimator!=null){
            roleAvatarAnimator.stop();
        }
        // The matched avatars still bounce when the screen closes before the call connects.
        if (leftAvatarAnimator != null) {
            leftAvatarAnimator.stop();
            rightAvatarAnimator.stop();
        }
    }

    @Override
    protected boolean handleMessage(Message message) {
        switch (message.what) {
            case 40250024:
                // The elapsed-time text arrives ready-formatted in message.obj.
                timerText.setText((String) message.obj);
                break;
            case 48:
                applyHandsFree((Boolean) message.obj);
                break;
            case 40250017:
            case 40250019:
                // netStateText still shows the poor-quality text when connectivity was lost (set
                // by onInitView or onNetworkChanged), so that state selects the network-abnormal
                // close message over the plain one.
                if (netStateText.getVisibility() == View.VISIBLE && netStateText.getText().equals(getString(R.string.message_call_quality_not_good))) {
                    showTip(R.string.message_call_close_because_network_abnormal);

                } else {
                    showTip(R.string.message_call_close);
                }
                // The close tip stays on screen for the same 3000 ms as the showTip timer before
                // the match state is reset and the screen finishes without the user exit
                // transition.
                getHandler().postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        MatchGameManager.resetState();
                        closingByUser = false;
                        finish();
                    }
                }, 3000);
                break;
            case 40250018:
                // On connect, the matched-layout bouncers stop, the manager is told voice is on,
                // and the layout switches to the calling controls.
                showTip(R.string.message_call_connect);
                if (leftAvatarAnimator != null) {
                    leftAvatarAnimator.stop();
                    rightAvatarAnimator.stop();
                }
                MatchGameCallManager.onVoiceStateChanged(true);
                showCallingState();
                break;
            case 40120352:
                showTip(R.string.other_message_call_quality_not_good);
                break;
            case 40250020:
                showConnectFailed();
                break;
            case 40250029:
                if (MatchGameCallManager.isTaInterrupted()) {
                    titleText.setText(R.string.call_interrupting);
                } else {
                    titleText.setText(R.string.call_talking);
                }
                break;
            case 40250030:
                // arg1 of 0 means the round result should be shown; any other value only reopens
                // the like window.
                if (message.arg1 == 0) {
                    MatchStageInfo callInfo = MatchGameCallManager.getCallInfo();
                    if (callInfo != null) {
                        //轮数和关数是否相同
                        if (callInfo.getRound() == callInfo.getStage()) {
                            //同关模式
                            getHandler().removeCallbacks(likeTipRunnable);
                            roleAvatarAnimator.stop();
                            animateAvatarToCenter();
                            callingTip.setVisibility(View.GONE);
                        } else {
                            //不同关模式
                            callingTip.setText(getString(R.string.match_game_call_like_lose_tip_one));
                            // In the other mode, bouncing pauses under a heartbeat animation and
                            // the report timer restarts. The like prompt runnable later resumes
                            // bouncing and clears likeSent.
                            roleAvatarAnimator.stop();
                            roleAvatar.startAnimation(AnimationUtils.loadAnimation(MatchGameCallUI.this, R.anim.profile_accompany_heart_beating_little));
                            callStartTime = System.currentTimeMillis();
                            MatchPair matchPair = MatchGameCallManager.findCallerInfo(MasterManager.getMasterId());
                            if (matchPair != null) {
                                likeTipRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        roleAvatarAnimator.resume();
                                        callingTip.setText(getString(R.string.match_game_call_like_tip));
                                        likeSent = false;
                                    }
                                };
                                getHandler().postDelayed(likeTipRunnable, matchPair.getToUserId());
                            }

                        }
                    }
                } else {
                    // Clearing likeSent lets the next role-avatar tap send one more report.
                    likeSent = false;
                }
                break;
            case 40250031:
                if (message.arg1 == 0) {
                    MatchStageInfo callInfo = MatchGameCallManager.getCallInfo();
                    if (callInfo != null) {
                        //轮数和关数是否相同
                        if (callInfo.getRound() == callInfo.getStage()) {
                            //同关模式
                            getHandler().removeCallbacks(likeTipRunnable);
                            roleAvatarAnimator.stop();
                            animateAvatarToCenter();
                            callingTip.setVisibility(View.GONE);
                        } else {
                            //不同关模式
                            callingTip.setText(getString(R.string.match_game_call_like_lose_tip_two));
                            MatchPair matchPair = MatchGameCallManager.findOtherInfo(MasterManager.getMasterId());

                            if (matchPair != null) {
                                likeTipRunnable = new Runnable() {
                                    @Override
                                    public void run() {
                                        callingTip.setText(getString(R.string.match_game_call_like_tip));
                                    }
                                };
                                getHandler().postDelayed(likeTipRunnable, matchPair.getToUserId());
                            }
                        }
                    }
                }

                break;
            default:
                break;
        }
        return false;
    }

    private void animateAvatarToCenter() {
        // The targets are integer-divided before becoming floats. For example, a 300-px layout and
        // a 101-px avatar give (300-101)/2 = 99, not 99.5.
        ObjectAnimator animatorX = ObjectAnimator.ofFloat(roleAvatar, "X", roleAvatar.getX(), (avatarLayout.getWidth() - roleAvatar.getWidth()) / 2);
        ObjectAnimator animatorY = ObjectAnimator.ofFloat(roleAvatar, "Y", roleAvatar.getY(), (avatarLayout.getHeight() - roleAvatar.getHeight()) / 2);
        AnimatorSet set = new AnimatorSet();
        set.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                playFlipOutAnimation();
            }
        });
        // The glide starts after one second and lasts one second; the flip begins only when both
        // axes finish.
        set.setStartDelay(1000);
        set.setDuration(1000);
        set.play(animatorX).with(animatorY);
        set.start();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.avatarNormal:
                // Nothing happens when no member is known for userId.
                MatchGameMember matchGameMember= MatchGameManager.getMatchUser(userId);
                if(matchGameMember!=null){
                    FriendHomeUI.openFriendHomeFrom(MatchGameCallUI.this, matchGameMember.getAvatar(), 18, 13, MatchGameCallUI.class.getSimpleName());
                }

                break;
            case R.id.avatarRole:
                // Tapping the role avatar reports progress at most once per like window, and only
                // after more than three seconds since callStartTime.
                tryReportCallDuration();
                break;
            case R.id.ui_toggle:
                minimize();
                break;
            case R.id.mute:
                // The button's selected state and the toast are both read back from the manager
                // after toggling, so the UI follows the manager rather than the previous button
                // state.
                MatchGameCallManager.toggleSpeaker();
                muteButton.setSelected(MatchGameCallManager.isSpeakerOn());
                if (MatchGameCallManager.isSpeakerOn()) {
                    ToastUtil.showToast(R.string.chat_room_toggle_mute_off);
                } else {
                    ToastUtil.showToast(R.string.chat_room_toggle_mute_on);
                }
                break;
            case R.id.hands_free:
                MatchGameManager.toggleSound();
                handsFreeButton.setSelected(MatchGameManager.isSoundEnabled());
                // Outside an active call, only the setting and button change. During a call,
                // proximity handling is on only while sound is disabled.
                if (CallManager.isCallActive2()) {
                    if (MatchGameManager.isSoundEnabled()) {
                        setProximityEnabled(false);
                    } else {
                        setProximityEnabled(true);
                    }
                }
                break;
            case R.id.hang_up:
                hangUp();
                break;
        }
    }

    private void tryReportCallDuration() {
        // Example: with callStartTime set 3500 ms ago and likeSent false, the elapsed 3500 > 3000
        // sends the report and blocks repeats; at 2000 ms the tap does nothing.
        if (!likeSent && (System.currentTimeMillis() - callStartTime) > 3000) {
            MaskedBallRequests.addHeartProgress();
            likeSent = true;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.ui_random_match_game_call);
        registerMessages(messageIds);
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    /**
     * Role and real avatars are loaded together, so the flip in FlipAnimationListener has both
     * faces ready. Nothing loads when the member is unknown.
     */
    private void loadAvatars(int userId) {
        MatchGameMember matchUser = MatchGameManager.getMatchUser(userId);
        if (matchUser != null) {
            GalleryImageLoader.displayThumbnail(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), matchUser.getRoleId()), roleAvatar, avatarOptions);
            WebImageFacade.getEmptyDisplayCompanion().displayAvatar(matchUser.getAvatar(), normalAvatar, "s");
        }
    }

    /**
     * The failed state hides every area except the connect-failed tip, then finishes after 2.5
     * seconds through Dispatcher instead of the activity handler.
     */
    private void showConnectFailed() {
        if (leftAvatarAnimator != null) {
            leftAvatarAnimator.stop();
            rightAvatarAnimator.stop();
        }
        callingTip.setText(R.string.common_connect_failed);
        callingTip.setTextSize(15);
        titleText.setText(R.string.common_other_network_worse);
        titleText.setTextSize(12);
        headerLayout.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.GONE);
        functionLayout.setVisibility(View.GONE);
        titleText.setVisibility(View.GONE);
        toggleButton.setVisibility(View.GONE);

        Dispatcher.delayRunOnUiThread(new Runnable() {
            @Override
            public void run() {
                finish();
            }
        }, 2500);
    }

    /**
     * The first half turns the avatar layout from 0 to 90 degrees around its center, edge-on at
     * the end. FillAfter keeps it there until the listener starts the second half.
     */
    private void playFlipOutAnimation() {
        Animation animation = new Rotate3dAnimation(0, 90, avatarLayout.getWidth() / 2.0f, avatarLayout.getHeight() / 2.0f, 50.5f, true);
        animation.setAnimationListener(new FlipAnimationListener());
        animation.setDuration(1000);
        animation.setFillAfter(true);
        animation.setInterpolator(new AccelerateInterpolator());
        avatarLayout.startAnimation(animation);
    }

    /**
     * Swaps faces at the edge-on point: the role avatar is hidden, the real avatar shown, and the
     * rotation continues from 270 to 360 so the new face turns into view.
     */
    private class FlipAnimationListener implements Animation.AnimationListener {
        @Override
        public void onAnimationStart(Animation animation) {

        }

        @Override
        public void onAnimationEnd(Animation animation) {
            // The second half has no listener, so this else branch runs once per
            // playFlipOutAnimation. The first branch covers a repeat flip after the role avatar is
            // already hidden.
            if (roleAvatar.getVisibility() == View.INVISIBLE) {
                normalAvatar.setVisibility(View.VISIBLE);
            } else {
                roleAvatar.setVisibility(View.INVISIBLE);
                normalAvatar.setVisibility(View.VISIBLE);
                Animation animation2 = new Rotate3dAnimation(270, 360, avatarLayout.getWidth() / 2.0f, avatarLayout.getHeight() / 2.0f, 50.5f, false);
                animation2.setDuration(1000);
                animation2.setFillAfter(true);
                animation2.setInterpolator(new AccelerateInterpolator());
                avatarLayout.startAnimation(animation2);
            }
        }

        @Override
        public void onAnimationRepeat(Animation animation) {

        }
    }

    @Override
    protected void onInitData() {
        // Fully rounded options shared by every role-avatar thumbnail on this screen.
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isRounded(true);
        builder.RoundedType(ImageOptions.RoundedType.Full);
        avatarOptions = builder.build();
        ImageOptions.Builder builder1 = new ImageOptions.Builder();
        builder1.isRounded(true);
        builder1.RoundedType(ImageOptions.RoundedType.Full);
        builder1.isGrayscale(true);
        builder1.build();
        loadAvatars(userId);
        // Reopening the screen during a live call goes straight to the calling layout; otherwise
        // the matched layout with the bouncing pair is shown.
        if (MatchGameCallManager.isTalking()) {
            showCallingState();
        } else {
            showMatchedState();
        }
        if (MatchGameCallManager.isTaInterrupted()) {
            titleText.setText(R.string.call_interrupting);
        } else {
            titleText.setText(R.string.call_talking);
        }

    }

    @Override
    protected void onInitView() {
        titleText = findViewById(R.id.title);
        roleAvatar = findViewById(R.id.avatarRole);
        normalAvatar = findViewById(R.id.avatarNormal);
        avatarLayout = findViewById(R.id.avatarLayout);
        soundWave = findViewById(R.id.calling_wave);
        timerText = findViewById(R.id.timer_text);
        muteButton = findViewById(R.id.mute);
        handsFreeButton = findViewById(R.id.hands_free);
        callingTip = findViewById(R.id.calling_tip);
        toggleButton = findViewById(R.id.ui_toggle);
        matchedLeftAvatar = findViewById(R.id.matched_left_avatar);
        matchedRightAvatar = findViewById(R.id.matched_right_avatar);
        headerLayout = findViewById(R.id.layout_header);
        // On API 23 and up, the header is pushed down by ViewPaddingUtil.topPadding so it clears
        // the top inset.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.M) {
            RelativeLayout.LayoutParams layoutParams = (RelativeLayout.LayoutParams) headerLayout.getLayoutParams();
            layoutParams.topMargin = ViewPaddingUtil.topPadding;
            headerLayout.setLayoutParams(layoutParams);
        }
        RelativeLayout callLayout = findViewById(R.id.call_layout);
        functionLayout = findViewById(R.id.call_layout_function);
        callingStateLayout = findViewById(R.id.calling_state);
        netStateText = findViewById(R.id.tv_call_net_state);
        // This tip is set without a hide timer, so it stays until onNetworkChanged or the next
        // showTip replaces it.
        if (!NetworkHelper.isConnected(MatchGameCallUI.this)) {
            netStateText.setVisibility(View.VISIBLE);
            netStateText.setText(R.string.message_call_quality_not_good);
        }
        // Both layouts start hidden; showMatchedState or showCallingState reveals the right parts.
        normalAvatar.setVisibility(View.INVISIBLE);
        avatarLayout.setVisibility(View.INVISIBLE);
        functionLayout.setVisibility(View.GONE);
        normalAvatar.setOnClickListener(this);
        roleAvatar.setOnClickListener(this);
        findViewById(R.id.ui_toggle).setOnClickListener(this);
        muteButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        findViewById(R.id.hang_up).setOnClickListener(this);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back is swallowed, so the screen is left only through the toggle, hang-up or
        // message-driven finishes.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNetworkChanged(boolean networkAvailable) {
        // On loss, any timed tip is cancelled and the poor-quality text stays up with no timer;
        // handleMessage later reads that text to choose the close message.
        if (!networkAvailable) {
            ToastUtil.showNetworkUnavailable();
            hideNetworkTip();
            netStateText.setVisibility(View.VISIBLE);
            netStateText.setText(R.string.message_call_quality_not_good);
        } else {
            netStateText.setVisibility(View.GONE);
        }

    }

    @Override
    protected void onPreInitView() {
        // With no launch extra, the fallback is the current user's seat from the match, or 0 when
        // that member is unknown.
        MatchGameMember matchUser = MatchGameManager.getMatchUser(MasterManager.getMasterId());
        int defaultUserId = 0;
        if(matchUser!=null){
            defaultUserId=matchUser.getUserSeat();
        }
        userId = getIntent().getIntExtra("userId", defaultUserId);
        // Hardware volume keys adjust the voice-call stream while this screen is in front.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
    }


    private void minimize() {
        // Marks the close as user-initiated so finish plays the slide-down transition after the
        // calling note is sent.
        closingByUser = true;
        MatchGameCallManager.sendCallingNote2(true);
        finish();
    }

    private void showMatchedState() {
        MatchGameCallManager.log("匹配成功连接状态    matchState:"+MatchGameManager.getMatchState());
        MatchGameMember matchedLeft= MatchGameManager.getMatchUser(userId);
        MatchGameMember matchedRight = MatchGameManager.getMatchUser(MasterManager.getMasterId());

        // Both role thumbnails load only when both members are known; otherwise the slots keep
        // their layout defaults.
        if (matchedLeft != null && matchedRight != null) {
            GalleryImageLoader.displayThumbnail(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), matchedLeft.getRoleId()), matchedLeftAvatar, avatarOptions);
            GalleryImageLoader.displayThumbnail(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), matchedRight.getRoleId()), matchedRightAvatar, avatarOptions);
        }

        // The bouncers are built on the first global layout, once callingStateLayout has its size.
        // The listener removes itself so they are created only once, and they stay null until
        // then.
        callingStateLayout.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                callingStateLayout.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                leftAvatarAnimator = new BounceAnimator(matchedLeftAvatar, callingStateLayout, true);
                rightAvatarAnimator = new BounceAnimator(matchedRightAvatar, callingStateLayout, true);
                matchedLeftAvatar.setVisibility(View.VISIBLE);
                matchedRightAvatar.setVisibility(View.VISIBLE);
            }
        });
        callingTip.setVisibility(View.VISIBLE);
        soundWave.setVisibility(View.VISIBLE);
        soundWave.start();
        callingStateLayout.setVisibility(View.VISIBLE);
        headerLayout.setVisibility(View.GONE);
        avatarLayout.setVisibility(View.INVISIBLE);
        functionLayout.setVisibility(View.GONE);
    }

    private void showCallingState() {
        timerText.setText(MatchGameCallManager.getCallbackText());
        // The sound setting is synced from the router's current speakerphone state on every entry,
        // and proximity handling is on only when the speakerphone is off.
        if (!BluetoothAudioRouter.getInstance().isSpeakerphoneOn()) {
            MatchGameManager.setSoundEnabled(false);
            setProximityEnabled(true);
            handsFreeButton.setSelected(false);
        } else {
            MatchGameManager.setSoundEnabled(true);
            setProximityEnabled(false);
        }
        muteButton.setSelected(MatchGameCallManager.isSpeakerOn());
        handsFreeButton.setSelected(MatchGameManager.isSoundEnabled());
        callingTip.setText(getString(R.string.match_game_call_like_tip));
        soundWave.stop();
        soundWave.setVisibility(View.GONE);
        matchedLeftAvatar.setVisibility(View.GONE);
        matchedRightAvatar.setVisibility(View.GONE);
        callingStateLayout.setVisibility(View.GONE);
        headerLayout.setVisibility(View.VISIBLE);

        functionLayout.setVisibility(View.VISIBLE);
        MatchStageInfo callInfo = MatchGameCallManager.getCallInfo();
        if (callInfo != null) {
            //轮数和关数是否相同
            if (callInfo.getRound() == callInfo.getStage()) {
                normalAvatar.setVisibility(View.VISIBLE);
                avatarLayout.setVisibility(View.VISIBLE);
                callingTip.setVisibility(View.GONE);
            } else {
                // The bouncer is created in a later handler message, after the visibility changes
                // made in this method, rather than inline.
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        roleAvatarAnimator = new BounceAnimator(roleAvatar, avatarLayout, false);
                        avatarLayout.setVisibility(View.VISIBLE);
                    }
                });
            }
        }else {
            getHandler().post(new Runnable() {
                @Override
                public void run() {
                    roleAvatarAnimator = new BounceAnimator(roleAvatar, avatarLayout, false);
                    avatarLayout.setVisibility(View.VISIBLE);
                }
            });
        }
    }

    @Override
    protected void onNear() {
        // The check uses common.audio.BluetoothAudioRouter, a different class from the imported
        // common.audio.focus one. With a wired headset or A2DP device connected, the base near
        // handling is skipped.
        final AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        if (common.audio.BluetoothAudioRouter.hasWiredHeadset(am) || common.audio.BluetoothAudioRouter.isBluetoothA2dpConnected(am)) {
            return;
        }
        super.onNear();
    }

}
