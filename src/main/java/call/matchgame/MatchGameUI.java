/*
 * Runs the masked-ball pairing game screen as an Activity. It lays members out on a grid of cards,
 * at most six columns by six rows, and rebuilds that grid from MatchGameManager in onInitData.
 * Numbered handler messages, listed in registeredMessages, drive joins, leaves, likes, kicks,
 * match success and errors, and most of them play animations on the cards. Gift notices are drawn
 * one at a time: showNextGift peeks the manager's queue and finishGiftAnim polls it, with the
 * refreshing flag keeping two from running at once. It also handles the chat bar with danmaku and
 * a report popup, a mute state that arrives through LiveData, voice-changer choices, and the mute
 * and hands-free buttons.
 */
package call.matchgame;

import android.animation.Animator;
import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.PropertyValuesHolder;
import android.animation.ValueAnimator;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Path;
import android.graphics.Point;
import android.graphics.PointF;
import android.graphics.RectF;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.ColorDrawable;
import android.graphics.drawable.Drawable;
import android.media.AudioAttributes;
import android.media.AudioManager;
import android.media.SoundPool;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.view.animation.AccelerateDecelerateInterpolator;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.DecelerateInterpolator;
import android.view.animation.LinearInterpolator;
import android.view.inputmethod.EditorInfo;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.request.ChatRoomRequest;
import app.request.MaskedBallRequests;

import booter.state.AppStateTracker;

import call.log.CallExtras;
import call.matchgame.adapter.MatchGameDanmakuDirector;
import call.matchgame.forbid.ForbidTalkDialog;
import call.matchgame.manager.MatchGameCache;
import call.matchgame.manager.MatchGameManager;
import call.matchgame.model.MatchCountDownInfo;
import call.matchgame.model.MatchGameMember;
import call.matchgame.model.MatchGameSmsForbid;
import call.matchgame.widget.ChangeRoomCountdownView;
import call.matchgame.widget.MatchGameCard;
import call.matchgame.widget.MatchGameMemberDialog;
import call.matchgame.widget.MatchGameSeatView;
import call.matchgame.widget.NotifySizeChangeRelativeLayout;
import call.widget.TipDialog;

import chatroom.core.widget.RoomGiftAnimLayer;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.SimpleAnimationListener;
import cn.velmeria.lmkit.ui.SimpleAnimatorListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.ServiceLocator;
import common.audio.focus.BluetoothAudioRouter;
import common.config.UserSettings;
import common.util.ScreenUtil;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.util.UserCardManager;
import common.widget.UnspecifiedRelativeLayout;
import common.widget.danmaku.DanmakuDirector;
import common.widget.danmaku.DanmakuItem;
import common.widget.danmaku.DanmakuView;
import common.widget.dialog.AlertDialog2;

import app.device.ScreenUtils;

import gift.cache.GiftCache;
import gift.image.GiftImages;

import home.rank2.TextInputLimiter;
import home.widget.TextLengthFilter;

import message.data.GiftNotifyData;

import java.util.ArrayList;
import java.util.List;

/**
 * 蒙面舞会-配对游戏
 */
public class MatchGameUI extends BaseActivity2 implements View.OnClickListener, RoomGiftAnimLayer.GiftAnimationListener, DanmakuView.ClickListener {

    private View rootView;
    private UnspecifiedRelativeLayout seatContainer;
    /**
     * Holds one view per entry of seatIds, so six in all. getSeatView indexes this array by column
     * (uiX) and then asks that view for a card by row (uiY).
     */
    private MatchGameSeatView[] seatViews;
    private ImageView backgroundImage;
    private ImageView selfAvatar;
    private LinearLayout noticeBar;
    private TextView noticeText;
    private RecyclingImageView noticeIcon;
    private EditText inputEdit;
    private ViewGroup inputContainer;
    private TextView textNumText;
    private ImageView inputSendButton;
    private ChangeRoomCountdownView changeRoomView;
    private ImageView muteButton;
    private ImageView handsFreeButton;
    private View exitButton;

    private View matchSuccessView;
    private ImageView leftImage;
    private ImageView rightImage;
    private ImageView busImage;
    private ImageView successHeart;

    /**
     * Holds image option builders that are configured in onInitView. Both turn rounding off, and
     * loadingOptions also shows the scene-loading drawable while an image loads or when it fails.
     */
    private ImageOptions.Builder loadingOptions;
    private ImageOptions.Builder roundedOptions;

    private TextView noVoiceText;
    private TextView sisterVoiceText;
    private TextView uncleVoiceText;
    private TextView kidVoiceText;
    private PopupWindow voicePopup;
    private RoomGiftAnimLayer giftAnimLayer;
    private RecyclingImageView giftImageView;
    private TextView giftAwardText;
    private TextView tipsText;
    private View matchRootView;
    private ImageView matchAvatar;
    private TextView matchTipText;
    private ImageView matchYesButton;
    private ImageView matchNoButton;

    private DanmakuView danmakuView;
    private MatchGameDanmakuDirector danmakuDirector;
    private NotifySizeChangeRelativeLayout inputRootView;
    private TextView muteTipsText;

    /**
     * Lists the layout ids of the six column views, in column order. Index i here becomes
     * seatViews[i] and therefore column i of the grid.
     */
    private int[] seatIds = new int[]{
            R.id.match_game_user_1,
            R.id.match_game_user_2,
            R.id.match_game_user_3,
            R.id.match_game_user_4,
            R.id.match_game_user_5,
            R.id.match_game_user_6
    };


    /**
     * Limits the chat input to 20 measured units and drives the counter text and the send button.
     * It is unbound in onDestroy.
     */
    private TextInputLimiter textLimiter;
    /**
     * Lists the message ids delivered to handleMessage for this screen. Every case in
     * handleMessage's switch must appear here, or that case never runs.
     */
    private int[] registeredMessages = new int[]{
            40250008, 40250009, 40250028, 40250012, 40250032, 40250014, 40250007, 40250026, 40250002,
            40250021, 40250025, 40250023, 40250010, 40250006, 40250003, 40250033, 40250013, 40250034, 48, 40250027,
            40250039, 40250040, 40250044, 40250045, 40250046, 40250048
    };

    /**
     * Starts as true, so the first setInputMode call in onInitData shows the input bar and starts
     * danmaku rendering.
     */
    private boolean inputMode = true;
    /**
     * Is true while a gift notice is being animated. showNextGift refuses to start another until
     * resetGiftAnim clears it.
     */
    private boolean refreshing = false;
    /**
     * Is true while the yes/no match prompt is on screen. While it is set, showTip drops plain
     * tips so they cannot cover the prompt.
     */
    private boolean noticeShowing = false;
    /**
     * Holds the id returned by soundPool.load in onPreInitView. playMatchSuccessAnim stops and
     * then replays it.
     */
    private int soundId;
    private SoundPool soundPool;


    /**
     * Starts this screen from any context. FLAG_ACTIVITY_NEW_TASK lets a non-Activity context
     * start it, and FLAG_ACTIVITY_CLEAR_TOP finishes activities stacked above an existing instance
     * instead of stacking a second one.
     */
    public static void startActivity(Context context) {
        Intent intent = new Intent(context, MatchGameUI.class);
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        intent.addFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // Increments the manager's UI counter, which onDestroy decrements. Messages are registered
        // before the layout is set so the handler is ready when views are built. The forbid
        // observer is attached last because applyForbidState returns early until inputEdit exists.
        super.onCreate(savedInstanceState);
        MatchGameManager.updateUiCount(true);
        registerMessages(registeredMessages);
        getRootView().setClipChildren(false);
        setContentView(R.layout.ui_match_game);
        useTranslucentStatusBar();
        observeForbidState();
    }

    @Override
    protected void onInitView() {
        rootView = findViewById(R.id.a_root);
        seatContainer = findViewById(R.id.seat_container);
        backgroundImage = findViewById(R.id.background);
        selfAvatar = findViewById(R.id.self_avatar);
        noticeBar = findViewById(R.id.match_game_notice_bar);
        noticeText = findViewById(R.id.match_game_notice_text);
        noticeIcon = findViewById(R.id.match_game_notice_icon);
        inputRootView = findViewById(R.id.input_root_view);
        inputEdit = findViewById(R.id.input);
        inputContainer = findViewById(R.id.llInputContainer);
        // Caps input at 20 units as measured by TextLengthFilter, which need not equal the
        // character count. The same 20 limit is given to textLimiter below and is shown as the
        // "/20" counter.
        inputEdit.setFilters(new InputFilter[]{new TextLengthFilter(20)});
        textNumText = findViewById(R.id.text_num);
        inputSendButton = findViewById(R.id.input_send);
        changeRoomView = findViewById(R.id.change_room);
        changeRoomView.setMaxValue(30);
        muteButton = findViewById(R.id.mute);
        handsFreeButton = (ImageView) $(R.id.hands_free);
        exitButton = findViewById(R.id.exit);
        matchSuccessView = findViewById(R.id.match_success);
        leftImage = findViewById(com.bun.miitmdid.R.id.left);
        rightImage = findViewById(com.bun.miitmdid.R.id.right);
        successHeart = findViewById(R.id.success_heart);
        busImage = findViewById(R.id.bus);
        giftAnimLayer = findViewById(R.id.gift_anim_layer);
        giftAnimLayer.setLifecycleOwner(this);
        giftImageView = giftAnimLayer.getGiftImageView();
        giftAwardText = findViewById(R.id.gift_award_text);
        tipsText = findViewById(R.id.tips);
        matchRootView = findViewById(R.id.match_root_view);
        matchAvatar = findViewById(R.id.match_avatar);
        matchTipText = findViewById(R.id.match_tip);
        matchYesButton = findViewById(R.id.match_yes);
        matchNoButton = findViewById(R.id.match_no);
        muteTipsText = (TextView) $(R.id.mute_tips);
        danmakuDirector = new MatchGameDanmakuDirector(this);
        danmakuView = findViewById(R.id.danmaku_view);
        danmakuView.setDirector(danmakuDirector);
        danmakuView.setOnDanmakuClickListener(this);
        textLimiter = new TextInputLimiter();
        // Enables send only when the trimmed text is non-empty, so all-space input cannot be sent.
        // The counter turns to the theme colour once the measured length reaches 20: at 19 it
        // stays the level-2 font colour, and at 20 it switches.
        textLimiter.bindLimitWithListeners(inputEdit, 20, null, new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (inputEdit.getText().toString().trim().length() > 0) {
                    inputSendButton.setEnabled(true);
                } else {
                    inputSendButton.setEnabled(false);
                }
                int length = TextLengthFilter.calcLength(inputEdit.getText().toString());
                textNumText.setText(length + "/20");
                int color;
                if (length >= 20) {
                    color = cn.velmeria.lmkit.R.color.v5_theme_color;
                } else {
                    color = cn.velmeria.lmkit.R.color.v5_font_level_2_color;
                }
                textNumText.setTextColor(getResources().getColor(color));

            }
        });
        // Sends on the keyboard's send action and then hides the soft input. It returns true for
        // every action, so the editor never runs its own default handling, including for actions
        // other than send.
        inputEdit.setOnEditorActionListener(new TextView.OnEditorActionListener() {
            @Override
            public boolean onEditorAction(TextView textView, int i, KeyEvent keyEvent) {
                if (i == EditorInfo.IME_ACTION_SEND) {
                    sendChatMessage();
                    ActivityHelper.hideSoftInput(MatchGameUI.this);
                }
                return true;
            }
        });
        inputRootView.setOnSizeChangedListener(new NotifySizeChangeRelativeLayout.OnSizeChangedListener() {
            @Override
            public void onSizeChanged(int w, int h, int oldw, int oldh) {
                // A height drop of more than 50 px switches the bar to its compact typing layout:
                // the mute, hands-free and change-room controls hide and the counter and send
                // button show. For example, oldh 1800 and h 1000 give 800, which is more than 50.
                // The change is posted so it runs after the current size callback, and an
                // AutoTransition animates it over 200 ms.
                if (oldh - h > 50) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            com.transitionseverywhere.Transition transition = new com.transitionseverywhere.AutoTransition();
                            transition.setDuration(200L);
                            transition.setInterpolator(new AccelerateDecelerateInterpolator());
                            com.transitionseverywhere.TransitionManager.beginDelayedTransition(inputRootView, transition);
                            muteButton.setVisibility(View.GONE);
                            handsFreeButton.setVisibility(View.GONE);
                            changeRoomView.setVisibility(View.GONE);
                            textNumText.setVisibility(View.VISIBLE);
                            inputSendButton.setVisibility(View.VISIBLE);
                        }
                    });
                }
                // A height rise of more than 50 px restores the controls and hides the counter and
                // send button. Focus moves to inputRootView, taking it off the edit field. Changes
                // of 50 px or less in either direction are ignored.
                if (h - oldh > 50) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            com.transitionseverywhere.Transition transition = new com.transitionseverywhere.AutoTransition();
                            transition.setDuration(200L);
                            transition.setInterpolator(new AccelerateDecelerateInterpolator());
                            com.transitionseverywhere.TransitionManager.beginDelayedTransition(inputRootView, transition);
                            muteButton.setVisibility(View.VISIBLE);
                            handsFreeButton.setVisibility(View.VISIBLE);
                            changeRoomView.setVisibility(View.VISIBLE);
                            textNumText.setVisibility(View.GONE);
                            inputSendButton.setVisibility(View.GONE);
                            inputRootView.requestFocus();
                        }
                    });
                }
            }
        });
        seatViews = new MatchGameSeatView[seatIds.length];
        for (int i = 0; i < seatIds.length; i++) {
            seatViews[i] = findViewById(seatIds[i]);
        }
        rootView.setOnClickListener(this);
        muteButton.setOnClickListener(this);
        handsFreeButton.setOnClickListener(this);
        // Handles a change-room tap by closing any prompt and marking the match finished before
        // stopping it. When message 40250003 arrives with that flag set, handleMessage rejoins the
        // same scene instead of closing the screen.
        changeRoomView.setOnClickListener(new OnSingleClickListener() {
            @Override
            public void onSingleClick(View v) {
                hideMatchTip();
                MatchGameManager.setMatchFinished(true);
                MatchGameManager.stopMatch();
            }
        });
        exitButton.setOnClickListener(this);
        inputSendButton.setOnClickListener(this);
        matchYesButton.setOnClickListener(this);
        matchNoButton.setOnClickListener(this);
        giftAnimLayer.setOnRoomGiftAnimationListener(this);
        // Runs once, just before the first draw, and removes itself at once. It stretches the gift
        // layer and the background to the root's measured height. Returning false cancels that
        // frame, so the next draw uses the new heights.
        rootView.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override public boolean onPreDraw() {
                rootView.getViewTreeObserver().removeOnPreDrawListener(this);
                ViewGroup.LayoutParams params = giftAnimLayer.getLayoutParams();
                params.height = rootView.getHeight();
                giftAnimLayer.setLayoutParams(params);

                ViewGroup.LayoutParams backParams = backgroundImage.getLayoutParams();
                backParams.height = rootView.getHeight();
                backgroundImage.setLayoutParams(backParams);
                return false;
            }
        });
        LayoutInflater mInflater = (LayoutInflater) getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View contentView = mInflater.inflate(R.layout.match_game_voice_changer, null);
        noVoiceText = contentView.findViewById(R.id.no_voice);
        sisterVoiceText = contentView.findViewById(R.id.sister_voice);
        uncleVoiceText = contentView.findViewById(R.id.uncle_voice);
        kidVoiceText = contentView.findViewById(R.id.kid_voice);
        noVoiceText.setOnClickListener(this);
        sisterVoiceText.setOnClickListener(this);
        uncleVoiceText.setOnClickListener(this);
        kidVoiceText.setOnClickListener(this);
        // Builds the voice-changer popup around the inflated option list. Being focusable and
        // touchable outside lets a tap elsewhere dismiss it, and the transparent background is set
        // for that reason. Measuring with UNSPECIFIED gives the content its natural size before
        // the popup is ever shown.
        voicePopup = new PopupWindow(contentView, LinearLayout.LayoutParams.WRAP_CONTENT, LinearLayout.LayoutParams.WRAP_CONTENT);
        voicePopup.setFocusable(true);
        voicePopup.setOutsideTouchable(true);
        voicePopup.setBackgroundDrawable(new ColorDrawable(0));
        voicePopup.getContentView().measure(View.MeasureSpec.UNSPECIFIED, View.MeasureSpec.UNSPECIFIED);
        loadingOptions = new ImageOptions.Builder();
        loadingOptions.showImageOnLoading(R.drawable.match_game_scene_loading);
        loadingOptions.showImageOnFail(R.drawable.match_game_scene_loading);
        loadingOptions.isRounded(false);
        roundedOptions = new ImageOptions.Builder();
        roundedOptions.isRounded(false);
        // Starts the bobbing mute tip while the stored tip count is below 3 and recording is off.
        // onInitData raises that count each time it shows the tip, so counts 0, 1 and 2 show it
        // and 3 stops it. Message 40250045 with arg1 1 sets the count to 4, which also stops it.
        if (UserSettings.getMatchGameMuteTips() < 3 && !MatchGameManager.isRecordingActive()) {
            startMuteTipsAnimation();
        } else {
            hideMuteTips();//麦克标语
        }
    }

    @Override
    protected void onPreInitView() {
        // Makes the hardware volume keys control the voice-call stream while this screen is in
        // front. The SoundPool is limited to one stream, so a replayed success sound cuts off the
        // previous one. The builder is used from Lollipop on and the older constructor below that.
        setVolumeControlStream(AudioManager.STREAM_VOICE_CALL);
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            soundPool = new SoundPool.Builder()
                    .setMaxStreams(1)
                    .setAudioAttributes(new AudioAttributes.Builder()
                            .setUsage(AudioAttributes.USAGE_MEDIA)
                            .setLegacyStreamType(AudioManager.STREAM_MUSIC)
                            .setContentType(AudioAttributes.CONTENT_TYPE_MUSIC)
                            .build())
                    .build();
        } else {
            soundPool = new SoundPool(1, AudioManager.STREAM_MUSIC, 0);
        }
        soundId = soundPool.load(this, R.raw.match_game_success_sound, 1);
    }

    @Override
    protected void onInitData() {
        // Is re-run from scratch when message 40250002 reports success after the seats were reset.
        // Every step here must therefore be repeatable: it reloads the background, the own avatar,
        // the members, the voice choice, the audio buttons and the gift queue.
        setInputMode(inputMode);

        // 加载背景图
        Bitmap bitmap = MatchGameManager.loadSampledBitmap(MatchGameCache.getSceneBackgroundUri(MatchGameManager.getSceneStage()), ScreenUtils.getScreenWidth(this), ViewHelper.dp2px(this, 640f));
        if (bitmap != null) {
            backgroundImage.setImageBitmap(bitmap);
        } else {
            backgroundImage.setImageResource(R.drawable.match_game_scene_loading);
        }

        // 加载自己头像
        MatchGameMember member = MatchGameManager.findUserById(MasterManager.getMasterId());
        // Shows the master's role image when it can be loaded. Otherwise it shows a gender
        // placeholder: gender type 1 gets the male drawable, and any other value gets the female
        // one. Nothing is set when the master is not in the member list.
        if (member != null) {
            Bitmap avatar = MatchGameManager.loadBitmap(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), member.getRoleId()));
            if (avatar != null) {
                selfAvatar.setImageBitmap(avatar);
            } else {
                selfAvatar.setImageResource(UserCardManager.getOrCreateCard(member.getUserId()).getGenderType() == 1
                        ? R.drawable.match_game_male_avatar_loading
                        : R.drawable.match_game_female_avatar_loading);
            }
        }

        // Feeds every known member through onMemberJoin. That method returns early for a card that
        // already holds the same member object, so repeated calls do not rebuild those cards.
        for (MatchGameMember matchGameMember : MatchGameManager.getAllUsers()) {
            onMemberJoin(matchGameMember);
        }

        selectVoiceOption(MatchGameManager.getAudioMode());

        // Takes the hands-free state from the router's current speakerphone setting rather than
        // from a stored preference, then mirrors it on the button.
        MatchGameManager.setSoundEnabled(BluetoothAudioRouter.getInstance().isSpeakerphoneOn());
        handsFreeButton.setSelected(MatchGameManager.isSoundEnabled());
        common.audio.BluetoothAudioRouter.logBluetooth("mHandsFree.setSelected isSpeakerOn: " + MatchGameManager.isSoundEnabled());
        refreshRematchButton();
        showNextGift();

        if (noticeBar.getVisibility() == View.VISIBLE) {
            noticeBar.setVisibility(View.GONE);
        }
        if (UserSettings.getMatchGameMuteTips() < 3 && !MatchGameManager.isRecordingActive()) {
            muteTipsText.setVisibility(View.VISIBLE);
            UserSettings.setMatchGameMuteTips(UserSettings.getMatchGameMuteTips() + 1);
        } else {
            muteTipsText.setVisibility(View.INVISIBLE);
        }

        // Marks the master's card as speaking. The delayed message 40250045 with arg1 2, sent 8000
        // ms later, hides the mute tip and clears that speaking state in handleMessage.
        setSelfSpeaking(true);
        MessageProxy.sendMessageDelay(40250045, 2, 8000L);
    }

    /**
     * Finds the master's card by the master's grid position and sets its speaking indicator. It
     * does nothing when the master is not a member or the position is off the grid.
     */
    private void setSelfSpeaking(boolean b) {
        MatchGameMember remote = MatchGameManager.findUserById(MasterManager.getMasterId());
        if (remote == null) {
            return;
        }
        MatchGameCard card = getSeatView(remote.getUiX(), remote.getUiY());
        if (card != null)
            card.setSpeaking(b);
    }

    /**
     * Accepts only columns and rows from 0 to 5. For example, (2, 0) returns
     * seatViews[2].getSeatView(0), while (6, 0) or (-1, 0) returns null, so callers that may pass
     * derived positions check for null.
     */
    private MatchGameCard getSeatView(int x, int y) {
        if (x >= 0 && x <= 5 && y >= 0 && y <= 5) {
            return seatViews[x].getSeatView(y);
        }
        return null;
    }

    @Override
    protected void setStatusBar() {
        initStatusBar();
    }

    @Override
    protected void setStatusBarLowVersion() {
        initStatusBar();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.no_voice:
                MatchGameManager.setAudioMode(0);
                ChatRoomRequest.setSoundPitch(0);
                MaskedBallRequests.ignore(0);
                noVoiceText.setSelected(true);
                sisterVoiceText.setSelected(false);
                uncleVoiceText.setSelected(false);
                kidVoiceText.setSelected(false);
                getHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (voicePopup.isShowing())
                                    voicePopup.dismiss();
                            }
                        });
                    }
                }, popupDelay);
                break;
            case R.id.sister_voice:
                MatchGameManager.setAudioMode(2);
                ChatRoomRequest.setSoundPitch(2);
                MaskedBallRequests.ignore(2);
                noVoiceText.setSelected(false);
                sisterVoiceText.setSelected(true);
                uncleVoiceText.setSelected(false);
                kidVoiceText.setSelected(false);
                getHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (voicePopup.isShowing())
                                    voicePopup.dismiss();
                            }
                        });
                    }
                }, popupDelay);
                break;
            case R.id.uncle_voice:
                MatchGameManager.setAudioMode(1);
                ChatRoomRequest.setSoundPitch(1);
                MaskedBallRequests.ignore(1);
                noVoiceText.setSelected(false);
                sisterVoiceText.setSelected(false);
                uncleVoiceText.setSelected(true);
                kidVoiceText.setSelected(false);
                getHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (voicePopup.isShowing())
                                    voicePopup.dismiss();
                            }
                        });
                    }
                }, popupDelay);
                break;
            case R.id.kid_voice:
                MatchGameManager.setAudioMode(3);
                ChatRoomRequest.setSoundPitch(3);
                MaskedBallRequests.ignore(3);
                noVoiceText.setSelected(false);
                sisterVoiceText.setSelected(false);
                uncleVoiceText.setSelected(false);
                kidVoiceText.setSelected(true);
                getHandler().postDelayed(new Runnable() {
                    @Override public void run() {
                        Dispatcher.runOnUiThread(new Runnable() {
                            @Override public void run() {
                                if (voicePopup.isShowing())
                                    voicePopup.dismiss();
                            }
                        });
                    }
                }, popupDelay);
                break;
            // Handles a tap on the empty background by hiding the keyboard and closing any open
            // card tool menus.
            case R.id.a_root:
                ActivityHelper.hideSoftInput(this);
                hideSelectedSeats();
                break;
            case R.id.mute:
                toggleMute();
                break;
            case R.id.hands_free:
                toggleHandsFree();
                break;
            case R.id.exit:
                showExitConfirm();
                break;
            case R.id.input_send:
                sendChatMessage();
                break;
            // Accepts the match prompt by selecting the manager's current user as the target and
            // then hiding the prompt. Nothing happens when there is no current user, and the
            // prompt stays up.
            case R.id.match_yes:
                MatchGameMember user = MatchGameManager.getCurrentUser();
                if (user != null) {
                    MatchGameManager.selectMatchTarget(user.getUserId());
                    noticeShowing = false;
                    matchRootView.setVisibility(View.GONE);
                }
                break;
            case R.id.match_no:
                noticeShowing = false;
                matchRootView.setVisibility(View.GONE);
                break;
            default:
                break;
        }
    }

    /**
     * Scans the whole grid of up to 6 by 6 cards and closes every open tool menu. It returns true
     * if at least one was open, which lets the back key close menus before it offers to exit.
     */
    private boolean hideSelectedSeats() {
        boolean selected = false;
        for (int i = 0; i <= 5; i++) {
            for (int j = 0; j <= 5; j++) {
                MatchGameCard card = getSeatView(i, j);
                if (card == null) {
                    continue;
                }
                if (card.isToolsVisible()) {
                    card.hideTools();
                    selected = true;
                }
            }
        }
        return selected;
    }

    @Override
    protected boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 48:
                common.audio.BluetoothAudioRouter.logBluetooth("Constants.Message.APP_AUDIO_OUTPUT_CHANGED " + msg.obj);
                updateHandsFree((Boolean) msg.obj);
                break;
            case 40250002:
                dismissWaitingDialog();
                // When arg1 is 0, every column view clears its seats and onInitData rebuilds the
                // screen. Any other value shows a failure toast and closes the screen.
                if (msg.arg1 == 0) {
                    for (MatchGameSeatView matchGameSeatView : seatViews) {
                        matchGameSeatView.resetSeats();
                    }
                    onInitData();
                } else {
                    showToast(R.string.random_match_more_failed_tip_2);
                    super.finish();
                }
                break;
            case 40250003:
                // Rejoins the current scene behind a waiting dialog if the match was marked
                // finished, as the change-room tap does. Otherwise it closes the screen and shows
                // the network toast only when arg2 is 2.
                if (MatchGameManager.isMatchFinished()) {
                    showWaitingDialog(R.string.chat_room_joining);
                    MatchGameManager.joinMatch(MatchGameManager.getSceneId());
                } else {
                    if (msg.arg2 == 2) {
                        ToastUtil.showToast(R.string.exit_for_network_reasons);
                    }
                    super.finish();
                }
                break;
            case 40250006:
                resetAllSeats();
                break;
            case 40250007: {
                // Takes the matched pair from the message list when it has at least two entries.
                // Otherwise it uses the first two entries of the manager's match list. Both
                // members then have their card status views hidden.
                List<MatchGameMember> matchGameMemberList = (List<MatchGameMember>) msg.obj;
                MatchGameMember remote1;
                MatchGameMember remote2;
                if (matchGameMemberList != null && matchGameMemberList.size() > 1) {
                    remote1 = MatchGameManager.findUserById(matchGameMemberList.get(0).getUserId());
                    remote2 = MatchGameManager.findUserById(matchGameMemberList.get(1).getUserId());
                } else {
                    remote1 = MatchGameManager.findUserById(((MatchGameMember) MatchGameManager.getMatchList().get(0)).getUserId());
                    remote2 = MatchGameManager.findUserById(((MatchGameMember) MatchGameManager.getMatchList().get(1)).getUserId());
                }
                if (remote1 != null) {
                    MatchGameCard seat = getSeatView(remote1.getUiX(), remote1.getUiY());
                    if (seat != null)
                        seat.hideStatusViews();
                }
                if (remote2 != null) {
                    MatchGameCard seat = getSeatView(remote2.getUiX(), remote2.getUiY());
                    if (seat != null)
                        seat.hideStatusViews();
                }

                // In the background the animation is skipped, and if the master is matched the
                // state is set to 4 and the match stops at once. In the foreground the same step
                // runs only when the success animation ends.
                if (AppStateTracker.INSTANCE.isInBackground()) {
                    MatchGameManager.logInfo("AppEnterBackground isMatched = " + MatchGameManager.isMatched(MasterManager.getMasterId()));
                    if (MatchGameManager.isMatched(MasterManager.getMasterId())) {
                        MatchGameManager.setMatchState(4);
                        MatchGameManager.stopMatch();
                    }
                } else {
                    playMatchSuccessAnim(remote1, remote2, new SimpleAnimationListener() {
                        @Override
                        public void onAnimationEnd(Animation animation) {
                            MatchGameManager.logInfo("onAnimationEnd isMatched = " + MatchGameManager.isMatched(MasterManager.getMasterId()));
                            if (MatchGameManager.isMatched(MasterManager.getMasterId())) {
                                MatchGameManager.setMatchState(4);
                                MatchGameManager.stopMatch();
                            }
                        }
                    });
                }
                break;
            }
            case 40250008:
                onMemberJoin((MatchGameMember) msg.obj);
                break;
            case 40250009: {
                MatchGameMember leftMember = (MatchGameMember) msg.obj;
                onMemberLeave(leftMember);
                // Shows the leave tip unless the match state is 4, so no tip appears after the
                // game has ended in a match.
                if (leftMember != null && MatchGameManager.getMatchState() != 4) {
                    String roleName = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(), leftMember.getRoleId());
                    String sceneName = MatchGameCache.getSceneName(MatchGameManager.getSceneStage());
                    showTip(String.format(getString(R.string.match_game_leave_tip), roleName, sceneName), false);
                }
                break;
            }
            case 40250010:
                updateSeatHighlights((List<Integer>) msg.obj);
                break;
            case 40250012:
                handleMemberEvent((MatchGameMember) msg.obj, msg.arg1);
                break;
            case 40250013: {
                int errorCode = msg.arg2;
                // A toast appears unless errorCode is 0, or errorCode is 3 while the master's user
                // id is 0. The match always stops and the screen always closes.
                if (errorCode != 0 && (errorCode != 3 || MasterManager.getMaster().getUserId() != 0)) {
                    ToastUtil.showToast(getString(R.string.random_match_more_server_failed) + "(" + msg.arg2 + ")");
                }
                MatchGameManager.stopMatch();
                super.finish();
                break;
            }
            case 40250014:
                setSelfSpeaking(false);
                // Clears the master's speaking mark before the like animation, in which a member
                // moves between cards.
                playMatchLike(msg.arg1, msg.arg2);
                break;
            case 40250021: {
                List<MatchCountDownInfo> infoList = (List<MatchCountDownInfo>) msg.obj;
                updateSeatStatuses(infoList);
                break;
            }
            case 40250023:
                showNextGift();
                break;
            case 40250025: {
                // Sends arg1 equal to 1 to the top danmaku lane and any other value to the bottom
                // lane. The posting runs on the common thread through Dispatcher.
                int index = msg.arg1;
                CallExtras extras = (CallExtras) msg.obj;
                Dispatcher.runOnCommonThread(new Runnable() {
                    @Override
                    public void run() {
                        if (index == 1) {
                            danmakuDirector.postTop(extras);
                        } else {
                            danmakuDirector.postBottom(extras);
                        }
                    }
                });
                break;
            }
            case 40250026:
                refreshRematchButton();
                break;
            case 40250027:
                // Updates the button states from the manager after a mute or sound change.
                // toggleMute only asks the manager to toggle recording, so the mute button and its
                // toast are refreshed here instead.
                handsFreeButton.setSelected(MatchGameManager.isSoundEnabled());
                muteButton.setSelected(MatchGameManager.isRecordingActive());
                if (MatchGameManager.isRecordingActive()) {
                    ToastUtil.showShortToast(R.string.chat_room_toggle_mute_off);
                } else {
                    ToastUtil.showShortToast(R.string.chat_room_toggle_mute_on);
                }
                break;
            case 40250028:
                // Marks the master as ready only when arg1 is 0. Other results change nothing.
                if (msg.arg1 == 0) {
                    MatchGameManager.setReady(true);
                }
                break;
            case 40250032: {
                MatchGameMember member = (MatchGameMember) msg.obj;
                if (member != null) {
                    // Opens the like confirmation when that member already likes the master.
                    // Otherwise it opens the member's info dialog.
                    if (!tryLikeMember(member))
                        showMemberDialog(member);
                }
                break;
            }
            case 40250033:
                tipsText.setVisibility(View.GONE);
                break;
            case 40250044:
                unrequitedLove(msg.arg1, msg.arg2);
                break;
            case 40250045:
                // Always hides the mute tip. arg1 2, as sent by onInitData after 8 s, also clears
                // the speaking mark, and arg1 1 sets the stored tip count to 4 so the tip is never
                // shown again.
                muteTipsText.setVisibility(View.INVISIBLE);
                if (msg.arg1 == 2) {
                    setSelfSpeaking(false);
                } else if (msg.arg1 == 1) {
                    UserSettings.setMatchGameMuteTips(4);
                }
                break;
            case 40250046: {
                MatchGameMember member = (MatchGameMember) msg.obj;
                if (member != null) {
                    // Opens the tool menu on the card at the member's position.
                    getSeatView(member.getUiX(), member.getUiY()).showTools(true);
                }
                break;
            }
            // 举报结果
            case 40250048:
                if (msg.arg1 == 0) {
                    ToastUtil.showToast(R.string.accuse_success);
                } else {
                    ToastUtil.showToast(R.string.accuse_failed);
                }
                break;
            default:
                break;
        }
        return false;
    }


    /**
     * Shows the member info dialog for one member.
     */
    private void showMemberDialog(MatchGameMember member) {
        MatchGameMemberDialog dialog = new MatchGameMemberDialog(this);
        dialog.setMember(member);
        dialog.show();
    }

    /**
     * Enables the change-room view only when the voice countdown is zero or below, and gives it
     * the remaining value in both cases. For example, 12 shows 12 and stays disabled, while 0
     * enables it.
     */
    private void refreshRematchButton() {
        int remind = MatchGameManager.getVoiceCountdown();
        getString(R.string.match_game_rematch);
        if (remind <= 0) {
            changeRoomView.setEnabled(true);
            changeRoomView.setRemindValue(remind);
        } else {
            changeRoomView.setEnabled(false);
            changeRoomView.setRemindValue(remind);
        }
    }

    /**
     * Resets the manager, opens the entry screen, marks the match finished and then closes this
     * screen.
     */
    private void returnToEnter() {
        MatchGameManager.resetState();
        MatchGameEnterUI.startActivity(this);
        MatchGameManager.setMatchFinished(true);
        finish();
    }

    /**
     * Asks the manager to toggle recording. The button state is updated when message 40250027
     * arrives.
     */
    private void toggleMute() {
        MatchGameManager.toggleRecording();
    }

    /**
     * Toggles the sound output and reads the new state back from the manager, both for the button
     * and for the toast.
     */
    private void toggleHandsFree() {
        MatchGameManager.toggleSound();
        handsFreeButton.setSelected(MatchGameManager.isSoundEnabled());
        if (MatchGameManager.isSoundEnabled()) {
            ToastUtil.showShortToast(R.string.chat_room_toggle_speaker_on);
        } else {
            ToastUtil.showShortToast(R.string.chat_room_toggle_speaker_off);
        }
    }

    /**
     * Asks before leaving the game. Only the positive button goes on to exitMatchGame.
     */
    private void showExitConfirm() {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setTitleRes(R.string.random_match_exit);
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.setPositiveButtonRes(R.string.common_ok, (view, isShow) -> exitMatchGame(view, isShow));
        builder.build(true).showSafely(this, "exitMatchGame-Alert");
    }

    /**
     * Closes the screen first and then stops the match in the manager.
     */
    private void exitMatchGame(View view, boolean isShow) {
        finish();
        MatchGameManager.stopMatch();
    }

    /**
     * Sends the trimmed text and does nothing when it is empty. If the manager refuses, as a rate
     * limit, the text is left in the box and a "too often" toast is shown. On success the box is
     * cleared and send is disabled.
     */
    private void sendChatMessage() {
        String msg = inputEdit.getText().toString().trim();
        if (!TextUtils.isEmpty(msg)) {
            if (MatchGameManager.sendChatMessage(msg)) {
                inputEdit.setText("");
                inputSendButton.setEnabled(false);
            } else {
                showToast(getText(R.string.common_send_msg_too_often));
            }
        }
    }


    /**
     * Ties the mute-state observer to this Activity's lifecycle. A null value, which onDestroy
     * posts, is ignored by onForbidChanged.
     */
    private void observeForbidState() {
        MatchGameManager.getStateLiveData().observe(this, smsForbid -> onForbidChanged(smsForbid));
    }

    private void onForbidChanged(MatchGameSmsForbid smsForbid) {
        if (smsForbid == null) {
            return;
        }
        applyForbidState(smsForbid);
    }

    /**
     * Follows an audio output change into the manager and the button while voice is active.
     * Otherwise it asks the router to reset its mode.
     */
    private void updateHandsFree(boolean isSoundEnabled) {
        if (MatchGameManager.isVoiceActive()) {
            MatchGameManager.setSoundEnabled(isSoundEnabled);
            handsFreeButton.setSelected(MatchGameManager.isSoundEnabled());
        } else {
            BluetoothAudioRouter.getInstance().setRightMode2("reset");
        }
    }

    private void reportDanmaku(CallExtras extras) {
        MatchGameManager.reportMaskedBall(extras);
    }

    /**
     * Places a member on the card at its grid position. It returns if the position is off the grid
     * or the card already holds that same object.
     */
    private void onMemberJoin(MatchGameMember member) {
        MatchGameCard card = getSeatView(member.getUiX(), member.getUiY());
        if (card == null) {
            return;
        }
        if (card.getMember() == member) {
            return;
        }
        // Does not overwrite an occupant whose user id equals the manager's turn count. The
        // arriving member is parked in the card view's tag instead, and the flip animation end in
        // kickOutByVote or memberMatchFailed resets the count to 0 and joins the parked member.
        if (card.getMember() != null && card.getMember().getUserId() == MatchGameManager.getTurnCount()) {
            card.getView().setTag(member);
            MatchGameManager.logInfo("memberJoin setTag matchGameMember = " + member.getUserId());
            return;
        }
        card.reset();
        card.setMember(member);
        card.getView().setVisibility(View.VISIBLE);

        String roleName = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(), member.getRoleId());
        String sceneName = MatchGameCache.getSceneName(MatchGameManager.getSceneStage());
        // Members in rows other than 0 get card state 2 straight away. Row-0 members play the join
        // animation only when more than 3000 ms have passed since voice start, so members present
        // in the first 3 s appear without it.
        if (member.getUiY() != 0) {
            card.setState(2);
        } else {
            if (System.currentTimeMillis() - MatchGameManager.getVoiceStartTime() > 3000) {
                playJoinAnimation(card.getRoleImageView());
            }
        }
        // Shows the enter tip only when both the role name and the scene name are non-empty. It
        // goes through showTip, so an open match prompt suppresses it.
        if (!TextUtils.isEmpty(roleName) && !TextUtils.isEmpty(sceneName)) {
            showTip(String.format(getString(R.string.match_game_enter_tip), roleName, sceneName), false);
        }
    }

    /**
     * MatchCountDownInfo's getters are rotated: getUiY returns the column, getCountDownTime the
     * row and getUiX the seconds left. Each card is looked up at (getUiY, getCountDownTime), and
     * its timer is then set from getUiX. Entries that fall off the grid are skipped.
     */
    private void updateSeatStatuses(List<MatchCountDownInfo> infoList) {
        if (infoList != null) {
            for (MatchCountDownInfo info : infoList) {
                MatchGameCard card = getSeatView(info.getUiY(), info.getCountDownTime());
                if (card == null) {
                    continue;
                }
                card.showSelectTimer(info.getUiX());
            }
        }
    }

    /**
     * Hides the select timer on every member's card, skipping positions off the grid.
     */
    private void resetAllSeats() {
        for (MatchGameMember member : MatchGameManager.getAllUsers()) {
            MatchGameCard card = getSeatView(member.getUiX(), member.getUiY());
            if (card == null) {
                continue;
            }
            card.hideSelectTimer();
        }
    }

    /**
     * Does nothing in match state 3. Otherwise it shows a bubble on the card of every user id in
     * the list and hides the bubble on all other members' cards. Ids that cannot be found are
     * skipped, and an empty list clears every bubble.
     */
    private void updateSeatHighlights(List<Integer> list) {
        if (MatchGameManager.getMatchState() == 3) {
            return;
        }
        List<MatchGameMember> clickableUsers = new ArrayList<>(MatchGameManager.getAllUsers());
        List<MatchGameMember> matchUsers = new ArrayList<>();
        for (Integer likeUserId : list) {
            MatchGameMember remote = MatchGameManager.findUserById(likeUserId);
            if (remote == null) {
                continue;
            }
            MatchGameCard card = getSeatView(remote.getUiX(), remote.getUiY());
            if (card != null)
                card.showSeatBubble(true);
            matchUsers.add(remote);
        }
        clickableUsers.removeAll(matchUsers);
        for (MatchGameMember member : clickableUsers) {
            MatchGameCard card = getSeatView(member.getUiX(), member.getUiY());
            if (card != null)
                card.showSeatBubble(false);
        }
    }

    /**
     * Branches on whether the event concerns the master. For the master, type 4 shows the
     * forbidden dialog, which closes the screen on confirm. Type 5 returns to the entry screen.
     * Type 6 turns recording off if needed, shows a toast and closes. Any other type shows an
     * error dialog that includes the code.
     */
    private void handleMemberEvent(MatchGameMember memberUpdate, int eventType) {
        if (memberUpdate == null) {
            return;
        }
        if (memberUpdate.getUserId() == MasterManager.getMasterId()) {
            if (eventType == 4) {
                showTipDialog(getString(R.string.random_match_more_forbidden_tip));
            } else if (eventType == 5) {
                returnToEnter();
            } else if (eventType == 6) {
                if (MatchGameManager.isRecordingActive()) {
                    toggleMute();
                }
                ToastUtil.showShortToast(R.string.random_match_more_kicked_tip_1);
                super.finish();
            } else {
                showTipDialog(getString(R.string.random_match_more_server_failed) + "(" + eventType + ")");
            }
        } else {
            String roleName = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(), memberUpdate.getRoleId());
            String sceneName = MatchGameCache.getSceneName(MatchGameManager.getSceneStage());
            // For another member, type 6 means a vote kick with a flip-out, and type 5 a failed
            // match with a flip-out. Every other type is treated as a plain leave. Afterwards the
            // match prompt is hidden if the manager no longer has a current user.
            if (eventType == 6) {
                showToast(String.format(getString(R.string.match_game_kicked_tip_2), roleName));
                kickOutByVote(memberUpdate);
            } else if (eventType == 5) {
                memberMatchFailed(memberUpdate);
            } else {
                showTip(String.format(getString(R.string.match_game_leave_tip), roleName, sceneName), false);
                onMemberLeave(memberUpdate);
            }
            if (MatchGameManager.getCurrentUser() == null) {
                noticeShowing = false;
                matchRootView.setVisibility(View.GONE);
            }
        }
    }

    /**
     * Clears two cards: the row-0 card in column userSeat minus 1, and the card at the member's
     * current position. For example, userSeat 3 clears (2, 0). A userSeat of 0 gives column -1,
     * which is off the grid and skipped.
     */
    private void onMemberLeave(MatchGameMember member) {
        MatchGameCard seat = getSeatView(member.getUserSeat() - 1, 0);
        if (seat != null)
            seat.reset();
        MatchGameCard card = getSeatView(member.getUiX(), member.getUiY());
        if (card != null) {
            card.reset();
        }
        if (MatchGameManager.getCurrentUser() == null) {
            noticeShowing = false;
            matchRootView.setVisibility(View.GONE);
        }
    }

    private void memberMatchFailed(MatchGameMember member) {
        if (member == null) {
            return;
        }
        MatchGameCard seat = getSeatView(member.getUserSeat() - 1, 0);
        if (seat != null)
            seat.reset();
        MatchGameCard target = getSeatView(member.getUiX(), member.getUiY());
        int seatIndex = member.getUiY();
        // Picks the flip direction from the row. Rows 1 and 3 give true and rows 2 and 4 give
        // false. Row 5 gives true for even columns and false for odd ones. Row 0 and any other row
        // give true. For example, row 5 in column 3 gives 3 % 2 == 1, so false.
        boolean mirror = seatIndex == 1 || seatIndex == 3
                || (seatIndex != 2 && seatIndex != 4 && !(seatIndex == 5 && member.getUiX() % 2 == 1));
        // Sets card state 3 before the flip. When the flip ends, the turn count returns to 0 and
        // the card takes the member parked in its view tag by onMemberJoin, or is reset if there
        // is none.
        target.setState(3);
        playFlipAnimation(target, mirror, new SimpleAnimatorListener() {
            @Override public void onAnimationEnd(Animator animation) {
                MatchGameManager.logInfo("memberMatchFailed onAnimationEnd");
                MatchGameManager.setTurnCount(0);
                if (target != null) {
                    if (target.getView() != null) {
                        if (target.getView().getTag() != null && target.getView().getTag() instanceof MatchGameMember) {
                            MatchGameMember matchGameMember = (MatchGameMember) target.getView().getTag();
                            MatchGameManager.logInfo("memberMatchFailed onAnimationEnd tagMember = " + matchGameMember.getUserId());
                            target.getView().setTag(null);
                            onMemberJoin(matchGameMember);
                        } else {
                            target.reset();
                        }
                    } else {
                        target.reset();
                    }
                }
            }

        });
        if (MatchGameManager.getCurrentUser() == null) {
            noticeShowing = false;
            matchRootView.setVisibility(View.GONE);
        }
    }

    private void kickOutByVote(MatchGameMember member) {
        if (member == null) {
            return;
        }

        MatchGameCard card = getSeatView(member.getUiX(), member.getUiY());
        if (card != null) {
            card.hideTools();
            // Flips right when the member is in an odd column and left when it is in an even one.
            // The tools menu is closed first so it does not ride along with the animation.
            boolean right = member.getUiX() % 2 == 1;
            card.setState(3);
            playFlipAnimation(card, right, new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    MatchGameManager.logInfo("kickOutByVote onAnimationEnd");
                    // Resets the turn count first, so a later onMemberJoin no longer parks members
                    // on this card. Then it joins the member parked in the view tag, clearing the
                    // tag so it is used only once.
                    MatchGameManager.setTurnCount(0);
                    if (card != null) {
                        if (card.getView() != null) {
                            if (card.getView().getTag() != null && card.getView().getTag() instanceof MatchGameMember) {
                                MatchGameMember matchGameMember = (MatchGameMember) card.getView().getTag();
                                MatchGameManager.logInfo("kickOutByVote onAnimationEnd tagMember = " + matchGameMember.getUserId());
                                card.getView().setTag(null);
                                onMemberJoin(matchGameMember);
                            } else {
                                card.reset();
                            }
                        } else {
                            card.reset();
                        }
                    }
                }
            });
        }
    }

    /**
     * needSelect true shows the yes/no match prompt with the text and sets noticeShowing, which
     * makes later plain tips return early until the prompt is cleared. needSelect false shows a
     * plain tip, styled here.
     */
    private void showTip(String tip, boolean needSelect) {
        if (!needSelect && noticeShowing) {
            return;
        }
        if (needSelect) {
            noticeShowing = true;
            matchRootView.setVisibility(View.VISIBLE);
            tipsText.setVisibility(View.GONE);
            matchTipText.setText(tip);
        } else {
            tipsText.setVisibility(View.VISIBLE);
            tipsText.setText(tip);
            tipsText.setBackgroundResource(R.drawable.match_game_tips_bg);
            tipsText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.v5_theme_color));
        }
        // Removes any pending hide before scheduling a new one, so each plain tip gets its full
        // 5000 ms. For example, tips at 0 s and 3 s hide at 8 s rather than at 5 s. The prompt
        // gets no timer and stays until an answer or a clear.
        getHandler().removeMessages(40250033);
        if (!needSelect) {
            getHandler().sendEmptyMessageDelayed(40250033, 5000);
        }
    }

    /**
     * Clears both the prompt and the plain tip, along with the flag that blocks tips.
     */
    private void hideMatchTip() {
        noticeShowing = false;
        matchRootView.setVisibility(View.GONE);
        tipsText.setVisibility(View.GONE);
    }

    /**
     * Moves the chooser, selectedId, into the chosen member's column and plays a fade from the old
     * card to the new one. It does nothing when either member is missing, when the chosen member
     * already likes the chooser, when either card is off the grid, or when findEmptySlot finds no
     * free row.
     */
    private void playMatchLike(int selectedId, int unselectUserId) {
        MatchGameManager.logInfo("作出选择的用户ID::" + selectedId + "     被选择的用户ID::" + unselectUserId + "       当前的状态::" + MatchGameManager.getMatchState());
        MatchGameMember remote1 = MatchGameManager.findUserById(selectedId);
        MatchGameMember remote2 = MatchGameManager.findUserById(unselectUserId);
        if (remote1 == null || remote2 == null) {
            return;
        }
        if (remote2.getLikeUserId() == selectedId) {
            return;
        }
        MatchGameCard seat1 = getSeatView(remote1.getUiX(), remote1.getUiY());
        MatchGameCard seat2 = getSeatView(remote2.getUiX(), remote2.getUiY());
        if (seat1 == null || seat2 == null) {
            return;
        }
        int targetX = remote2.getUiX();
        int targetY = MatchGameManager.findEmptySlot(remote2.getUiX());
        if (targetY < 0) {
            return;
        }
        // Updates the model before the animation starts. The old card is reset, the target card
        // gets the chooser, and the manager grid and the chooser's uiX and uiY are set to the new
        // cell, so later lookups already find the chooser there.
        MatchGameCard targetCard = getSeatView(targetX, targetY);
        seat1.reset();
        targetCard.reset();
        targetCard.setMember(remote1);
        MatchGameManager.placeInGrid(targetX, targetY, remote1);
        remote1.setUiX(targetX);
        remote1.setUiY(targetY);

        // Chains the fades: the old card fades out, then the target card is made visible and fades
        // in, and only then does it get state 2.
        Animation fadeOut = AnimationUtils.loadAnimation(getContext(), R.anim.fade_out);
        fadeOut.setInterpolator(new LinearInterpolator());
        fadeOut.setAnimationListener(new SimpleAnimationListener() {
            @Override public void onAnimationEnd(Animation animation) {
                targetCard.getView().setVisibility(View.VISIBLE);
                Animation fadeIn = AnimationUtils.loadAnimation(getContext(), R.anim.fade_in);
                fadeIn.setInterpolator(new LinearInterpolator());
                fadeIn.setAnimationListener(new SimpleAnimationListener() {
                    @Override
                    public void onAnimationEnd(Animation animation) {
                        targetCard.setState(2);
                    }
                });
                targetCard.getView().startAnimation(fadeIn);
            }
        });
        seat1.getView().startAnimation(fadeOut);
        // When the chosen member is the master, the chooser's role image and a like tip are shown
        // as the yes/no prompt. Its yes button selects the manager's current user as the target.
        if (unselectUserId == MasterManager.getMasterId()) {
            Bitmap avatar = MatchGameManager.loadBitmap(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), remote1.getRoleId()));
            matchAvatar.setImageBitmap(avatar);
            showTip(String.format(getString(R.string.match_game_like_tip), MatchGameCache.getRoleName(MatchGameManager.getSceneStage(), remote1.getRoleId())), true);
        }
    }

    /**
     * Does nothing when either member is null, and the listener is not called in that case. Both
     * role images are decoded straight from their cache paths, and they replace the left and right
     * images only if both decode, with remote2 on the left.
     */
    private void playMatchSuccessAnim(MatchGameMember remote1, MatchGameMember remote2, Animation.AnimationListener listener) {
        if (remote1 == null || remote2 == null) {
            MatchGameManager.logInfo("playMatchSuccessAnim return");
            return;
        }
        matchSuccessView.setVisibility(View.VISIBLE);
        Bitmap avatar1 = BitmapFactory.decodeFile(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), remote1.getRoleId()));
        Bitmap avatar2 = BitmapFactory.decodeFile(MatchGameCache.getRoleNormalUri(MatchGameManager.getSceneStage(), remote2.getRoleId()));
        if (avatar1 != null && avatar2 != null) {
            leftImage.setImageBitmap(avatar2);
            rightImage.setImageBitmap(avatar1);
        }
        Animation animation = AnimationUtils.loadAnimation(MatchGameUI.this, R.anim.match_game_fade_in);
        animation.setInterpolator(new DecelerateInterpolator());

        // Ends the whole sequence with the bus move. Its end hides the overlay and passes the end
        // to the caller's listener. The heart and the two pop-out animations run alongside it but
        // do not report when they finish.
        Animation moveAnimation = AnimationUtils.loadAnimation(MatchGameUI.this, R.anim.match_game_move);
        moveAnimation.setInterpolator(new LinearInterpolator());
        moveAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override public void onAnimationEnd(Animation animation) {
                MatchGameManager.logInfo("playMatchSuccessAnim onAnimationEnd");
                matchSuccessView.setVisibility(View.GONE);
                if (listener != null)
                    listener.onAnimationEnd(animation);
            }
        });
        Animation animation2 = AnimationUtils.loadAnimation(MatchGameUI.this, R.anim.match_game_left_pop_out);
        animation2.setInterpolator(new LinearInterpolator());
        Animation animation3 = AnimationUtils.loadAnimation(MatchGameUI.this, R.anim.match_game_right_pop_out);
        animation3.setInterpolator(new LinearInterpolator());
        MatchGameManager.logInfo("playMatchSuccessAnim startAnimation");
        successHeart.startAnimation(animation);
        busImage.startAnimation(moveAnimation);
        leftImage.startAnimation(animation2);
        rightImage.startAnimation(animation3);


        // Stops the sound before playing it, so a second success restarts it from the beginning.
        if (soundPool != null) {
            soundPool.stop(soundId);
            soundPool.play(soundId, 1f, 1f, 1, 0, 1f);
        }
    }

    /**
     * Returns true and asks for confirmation only when the member likes the master, the master is
     * present, and the master's like is not already this member. Otherwise the caller shows the
     * member dialog.
     */
    private boolean tryLikeMember(MatchGameMember member) {
        MatchGameMember user = MatchGameManager.findUserById(MasterManager.getMasterId());
        if (member.getLikeUserId() == MasterManager.getMasterId() && user != null && user.getLikeUserId() != member.getUserId()) {//哈哈，你被喜欢了
            showLikeConfirm(member);
            return true;
        }
        return false;
    }

    /**
     * Flips a card's role image off screen in two stages. First a flip overlay slides for 500 ms.
     * Its end swaps the overlay image, calls updateDislike on the card and starts the main set.
     * The listener's start is called at once with a null animator, and its end is called exactly
     * once, also with null.
     */
    private void playFlipAnimation(MatchGameCard card, boolean right, Animator.AnimatorListener listener) {
        View view = card.getRoleImageView();
        AnimatorSet animatorSet = new AnimatorSet();
        int distance;
        if (right) {
            distance = ViewHelper.dp2px(MatchGameUI.this, 15f);
        } else {
            distance = -ViewHelper.dp2px(MatchGameUI.this, 15f);
        }
        // Places the overlay beside the role image: to the right edge plus 15 dp and mirrored when
        // right is true, or 23.33 dp plus 15 dp to the left otherwise. It is added to
        // seatContainer and removed when the main set ends or is cancelled.
        ImageView image = new ImageView(MatchGameUI.this);
        image.setImageResource(R.drawable.match_game_flip_1);
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        if (right) {
            image.setScaleX(-1);
        }
        seatContainer.addView(image, params);
        int[] start = new int[2];
        view.getLocationInWindow(start);
        if (right) {
            image.setX(start[0] + view.getWidth() + distance);
        } else {
            image.setX(start[0] - ViewHelper.dp2px(MatchGameUI.this, 23.33f) + distance);
        }
        image.setY(start[1]);
        ValueAnimator moveLeft = ObjectAnimator.ofFloat(image, "translationX", image.getX(), image.getX() - ((int) (distance * 1.2)))
                .setDuration(500);
        moveLeft.addListener(new SimpleAnimatorListener() {
            @Override
            public void onAnimationEnd(Animator animation) {
                image.setImageResource(R.drawable.match_game_flip_2);
                card.updateDislike();
                animatorSet.start();
            }
        });
        // Rotation repeats without end, so the set never finishes by itself. The update listener
        // below cancels it instead. Scale and path both run for 2000 ms.
        ValueAnimator rotate = ObjectAnimator.ofFloat(view, "rotation", 0, right ? 359 : -359).setDuration(700);
        rotate.setRepeatCount(ValueAnimator.INFINITE);
        ObjectAnimator scaleAnim = ObjectAnimator.ofPropertyValuesHolder(view, PropertyValuesHolder.ofFloat("scaleX", 1, 0),
                PropertyValuesHolder.ofFloat("scaleY", 1, 0))
                .setDuration(2000);
        Point screenSize = new Point();
        getWindowManager().getDefaultDisplay().getSize(screenSize);
        // Makes the path's end and control point depend on direction: right moves by minus the
        // screen width and left by plus the screen width. stopMoveWidth is the travel that takes
        // the view past the screen edge. For example, on a 1080 px screen with the view at x 200,
        // left gives 1080 minus 200, which is 880.
        int moveWidth = right ? -screenSize.x : screenSize.x;
        int stopMoveWidth = 0;
        int[] location = new int[2];
        view.getLocationOnScreen(location);
        if (right) {
            stopMoveWidth = location[0] + view.getWidth();
        } else {
            stopMoveWidth = screenSize.x - location[0];
        }
        // Builds a path that starts at (0, 0), because no moveTo is given. It curves through a
        // control point 250 dp up and halfway across and ends back at height 0, and it is applied
        // as the view's translation.
        Path path = new Path();
        int height = -ViewHelper.dp2px(getContext(), 250f);
        path.quadTo(moveWidth / 2, height, moveWidth, 0);
        ValueAnimator moveX = (ValueAnimator) com.transitionseverywhere.utils.AnimatorUtils.ofPointF(view, new com.transitionseverywhere.utils.PointFProperty<View>() {
            @Override
            public PointF get(View view) {
                return new PointF(view.getTranslationX(), view.getTranslationY());
            }

            @Override
            public void set(View view, PointF newPos) {
                view.setTranslationX(newPos.x);
                view.setTranslationY(newPos.y);
            }
        }, path).setDuration(2000);
        int finalStopMoveWidth = stopMoveWidth;
        moveX.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                // Posts a cancel once the horizontal translation reaches stopMoveWidth. Posting
                // keeps the cancel out of the running update callback.
                if (Math.abs(view.getTranslationX()) >= finalStopMoveWidth) {
                    getHandler().post(new Runnable() {
                        @Override
                        public void run() {
                            animatorSet.cancel();
                        }
                    });
                }
            }
        });

        animatorSet.playTogether(rotate, scaleAnim, moveX);
        animatorSet.setInterpolator(new LinearInterpolator());
        if (listener != null) {
            listener.onAnimationStart(null);
        }
        // Has the same cleanup on cancel and on end, restoring the view's translation, scale and
        // rotation. An AnimatorSet that is cancelled also reports its end, so the notified flag
        // keeps the caller from being told twice.
        animatorSet.addListener(new SimpleAnimatorListener() {
            private boolean notified = false;

            @Override
            public void onAnimationCancel(Animator animation) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setRotation(0);
                seatContainer.removeView(image);
                if (listener != null && !notified) {
                    notified = true;
                    listener.onAnimationEnd(null);
                }
            }

            @Override
            public void onAnimationEnd(Animator animation) {
                view.setTranslationX(0);
                view.setTranslationY(0);
                view.setScaleX(1);
                view.setScaleY(1);
                view.setRotation(0);
                seatContainer.removeView(image);
                if (listener != null && !notified) {
                    notified = true;
                    listener.onAnimationEnd(null);
                }
            }
        });
        moveLeft.start();
    }

    /**
     * Overlays an animated star on a member's role image while the image plays a fade-in. The
     * overlay is removed when that fade-in ends, with a 5000 ms timer as a fallback.
     */
    private void playJoinAnimation(View view) {
        ImageView image = new ImageView(MatchGameUI.this);
        image.setImageResource(R.drawable.match_game_join1);
        ViewParent viewParent = view.getParent();
        if (viewParent instanceof ViewGroup) {
            // An unmeasured view, with width 0, gets the overlay at its default size. The global
            // layout listener below then matches the overlay's size and position to the view after
            // layout, and runs only once.
            if (view.getWidth() == 0) {
                ((ViewGroup) viewParent).addView(image);
            } else {
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                ((ViewGroup) viewParent).addView(image, params);
                image.setX(view.getX());
                image.setY(view.getY());
            }
        }

        getHandler().postDelayed(new Runnable() {
            @Override
            public void run() {
                ViewHelper.removeViewFromParent(image);
            }
        }, 5000);
        view.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                view.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(view.getWidth(), view.getHeight());
                image.setLayoutParams(params);
                image.setX(view.getX());
                image.setY(view.getY());
            }
        });
        // The cast needs match_game_join_star to be an animation-list drawable, or it throws
        // ClassCastException.
        image.setImageResource(R.drawable.match_game_join_star);
        ((AnimationDrawable) image.getDrawable()).start();
        Animation moveAnimation = AnimationUtils.loadAnimation(MatchGameUI.this, R.anim.match_game_join_fade_in_anim);
        moveAnimation.setAnimationListener(new SimpleAnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                getHandler().post(new Runnable() {
                    @Override
                    public void run() {
                        image.setImageResource(R.drawable.match_game_join_star);
                        Drawable drawable = image.getDrawable();
                        if (drawable instanceof AnimationDrawable)
                            ((AnimationDrawable) drawable).stop();
                        ViewHelper.removeViewFromParent(image);
                    }
                });
            }
        });
        view.startAnimation(moveAnimation);
    }

    /**
     * Selects only the option text that matches the stored mode, using the same numbering as
     * onClick. Unknown values fall back to the no-voice option. The other options are left as they
     * are.
     */
    private void selectVoiceOption(int option) {
        switch (option) {
            case 0:
                noVoiceText.setSelected(true);
                break;
            case 1:
                uncleVoiceText.setSelected(true);
                break;
            case 2:
                sisterVoiceText.setSelected(true);
                break;
            case 3:
                kidVoiceText.setSelected(true);
                break;
            default:
                noVoiceText.setSelected(true);
                break;
        }
    }

    /**
     * Sets the delay in ms before the voice popup closes after a choice, so the new selection is
     * visible briefly.
     */
    private int popupDelay = 100;

    /**
     * Ignores remoteId 0. isLove 0 shows the "you love without return" toast only if that member
     * is not selected. Any other isLove value shows the reverse toast.
     */
    private void unrequitedLove(int remoteId, int isLove) {
        if (remoteId != 0) {
            if (isLove == 0) {
                if (!MatchGameManager.isSelected(remoteId)) {
                    ToastUtil.showLongToast(R.string.match_game_you_unrequited_love);
                }
            } else {
                ToastUtil.showLongToast(R.string.match_game_unrequited_love_you);
            }
        }
    }

    /**
     * Confirms a like back. On OK the member becomes the match target and the prompt is cleared,
     * while cancel does nothing.
     */
    private void showLikeConfirm(MatchGameMember member) {
        AlertDialog2.AlertDialogBuilder builder = new AlertDialog2.AlertDialogBuilder();
        builder.setMessage(getString(R.string.match_game_like_confirm));
        builder.setPositiveButtonRes(R.string.common_ok, new AlertDialog2.OptionClickListener() {
            @Override
            public void onClick(View view, boolean isChecked) {
                MatchGameManager.selectMatchTarget(member.getUserId());
                noticeShowing = false;
                matchRootView.setVisibility(View.GONE);
            }
        });
        builder.setNegativeButtonRes(R.string.common_cancel, null);
        builder.build(false).showSafely(this, "alert_masked_ball_like");
    }

    /**
     * Shows a dialog that cannot be cancelled and whose only button closes the screen. It is not
     * shown when the Activity is no longer running, so in that case nothing is displayed.
     */
    private void showTipDialog(String message) {
        final TipDialog.Builder builder = new TipDialog.Builder(this);
        builder.setMessage(message);
        final TipDialog dialog = builder.create();
        builder.setCancelable2(false);
        builder.setPositiveButton(R.string.common_i_known, new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                dialog.dismiss();
                MatchGameUI.super.finish();
            }
        });
        if (ActivityHelper.isActivityRunning(this)) {
            dialog.show();
        }
    }

    @Override
    public void finish() {
        super.finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Resumes danmaku drawing when the screen returns and refreshes the audio service state.
        danmakuView.resumeRendering();
        ServiceLocator.getLInstance().refreshState();
    }


    @Override
    protected void onPause() {
        super.onPause();
        // Pauses danmaku and clears the items on screen, so nothing stale is left when the screen
        // resumes, and hides the keyboard.
        danmakuView.pauseRendering();
        danmakuView.reset();
        ActivityHelper.hideSoftInput(this);
    }

    @Override
    protected void onStop() {
        super.onStop();

    }

    @Override
    protected void onDestroy() {
        // Releases the danmaku view and the sound pool, and posts null to the mute state so the
        // observer ignores it. The UI counter is decremented after super, balancing onCreate, and
        // the voice mode returns to 0.
        if (danmakuView != null) {
            danmakuView.release();
        }
        if (soundPool != null) {
            soundPool.release();
            soundPool = null;
        }
        MatchGameManager.getStateLiveData().setValue(null);
        hideMuteTips();//麦克标语
        setSelfSpeaking(false);
        super.onDestroy();
        MatchGameManager.updateUiCount(false);
        MatchGameManager.setAudioMode(0);
        if (textLimiter != null)
            textLimiter.unbind(inputEdit);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Consumes the back key. The first press closes any open card tools, and when none are
        // open it asks to confirm exit. Other keys go to the default handling.
        if ((event.getAction() == KeyEvent.ACTION_DOWN) && (keyCode == KeyEvent.KEYCODE_BACK)) {
            if (!hideSelectedSeats()) {
                showExitConfirm();
            }
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    /**
     * true shows an empty input bar with send disabled and starts danmaku. false hides the
     * keyboard and the bar and stops and hides danmaku.
     */
    private void setInputMode(boolean inputMode) {
        this.inputMode = inputMode;
        if (inputMode) {
            inputRootView.setVisibility(View.VISIBLE);
            inputEdit.setText("");
            inputSendButton.setEnabled(false);
            // 打开弹幕渲染
            danmakuView.startRendering();
            danmakuView.setVisibility(View.VISIBLE);
        } else {
            inputEdit.requestFocus();
            ActivityHelper.hideSoftInput(this);
            inputRootView.setVisibility(View.INVISIBLE);
            // 关闭弹幕渲染
            danmakuView.stopRendering();
            danmakuView.setVisibility(View.GONE);
        }
    }

    /**
     * Compares the mute end time, in seconds, with the current epoch seconds. For example, end
     * 1000 and now 940 give 60, so the input is disabled and a tap on its container opens the mute
     * dialog. A result of 0 or less enables the input again and removes that click handler.
     */
    private void applyForbidState(MatchGameSmsForbid smsForbid) {
        if (inputEdit == null) {
            return;
        }
        long end = smsForbid.getEndDt();
        long now = System.currentTimeMillis() / 1000;
        long counter = end - now;
        if (counter > 0) {
            inputContainer.setOnClickListener(view -> onForbidTalkClicked(smsForbid, view));
            inputEdit.setClickable(false);
            inputEdit.setEnabled(false);
            inputEdit.setHint(R.string.match_game_forbid_talk);
        } else {
            inputContainer.setOnClickListener(null);
            inputEdit.setClickable(true);
            inputEdit.setEnabled(true);
            inputEdit.setHint(R.string.match_game_say_something);
        }
    }

    /**
     * Starts the next gift only when none is running and the queue is not empty. The entry is
     * peeked, not removed, and finishGiftAnim polls it once its animation completes.
     */
    private void showNextGift() {
        if (refreshing) {
            return;
        }
        GiftNotifyData notifyData = MatchGameManager.peekMessage();
        if (notifyData == null) {
            return;
        }
        refreshing = true;
        showNotice(notifyData);
        showGiftAnim(notifyData);
    }

    /**
     * Returns without a notice when either member or role name is missing, but showNextGift still
     * runs the gift animation. On success the notice bar shows both roles and the gift icon.
     */
    private void showNotice(GiftNotifyData notifyData) {
        final MatchGameMember giver = MatchGameManager.findUserById(notifyData.getGiverId());
        final MatchGameMember receiver = MatchGameManager.findUserById(notifyData.getReceiverId());
        if (giver == null || receiver == null) {
            return;
        }
        String giverRoleName = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(), giver.getRoleId());
        String receiverRoleName = MatchGameCache.getRoleName(MatchGameManager.getSceneStage(), receiver.getRoleId());
        if (giverRoleName.equals("") || receiverRoleName.equals("")) {
            return;
        }
        String noticeContent = String.format(getString(R.string.match_game_notice), giverRoleName, receiverRoleName);
        noticeText.setText(noticeContent);
        GiftImages.showLargeFlowerImage(notifyData.getProductId(), noticeIcon);
        noticeBar.setVisibility(View.VISIBLE);
        MatchGameManager.ignoreMessage(noticeContent);
    }

    /**
     * Converts the start, control and end points from screen coordinates into the gift image's
     * coordinates before playing the path. A gift missing from the cache is finished at once so
     * the queue moves on.
     */
    private void showGiftAnim(GiftNotifyData notifyData) {
        giftAnimLayer.setVisibility(View.VISIBLE);
        Point start = getSeatScreenPoint(notifyData.getGiverId());
        Point control = getCenterPoint();
        Point end = getSeatScreenPoint(notifyData.getReceiverId());
        start = toLocalPoint(start);
        control = toLocalPoint(control);
        end = toLocalPoint(end);
        if (GiftCache.getGift(notifyData.getProductId()) != null) {//礼物存在
            GiftImages.showLargeFlowerImage(notifyData.getProductId(), giftImageView);
            giftAnimLayer.playGiftAlongPath(notifyData, start, control, end);
        } else {
            finishGiftAnim(notifyData);
        }
    }

    /**
     * Returns the screen point that puts the gift image at the centre of a member's card. For
     * example, a card at (100, 400) of size 200 by 240 with an 80 by 80 gift gives (160, 480). It
     * returns null when the member is not found.
     */
    private Point getSeatScreenPoint(int memberId) {
        MatchGameMember fromMember = MatchGameManager.findUserById(memberId);
        if (fromMember != null) {
            MatchGameCard fromCard = getSeatView(fromMember.getUiX(), fromMember.getUiY());
            View fromView = fromCard.getView();
            Point origin = ViewHelper.getLocationOnScreen(fromView);
            int leftOffset = (fromView.getWidth() - giftImageView.getWidth()) / 2;
            int topOffset = (fromView.getHeight() - giftImageView.getHeight()) / 2;
            origin.set(origin.x + leftOffset, origin.y + topOffset);
            return origin;
        }
        return null;
    }

    /**
     * Returns the screen point that centres the gift image on the screen. For example, a 1080 by
     * 1920 screen with an 80 px gift gives (500, 920).
     */
    private Point getCenterPoint() {
        int screenWidth = ScreenUtil.getScreenWidth();
        int screenHeight = ScreenUtil.getScreenHeight();
        int halfWidth = (screenWidth - giftImageView.getWidth()) / 2;
        int halfHeight = (screenHeight - giftImageView.getHeight()) / 2;
        return new Point(halfWidth, halfHeight);
    }


    /**
     * Subtracts the gift image's own screen position. For example, (160, 480) with the image at
     * (0, 100) gives (160, 380). null is returned unchanged.
     */
    private Point toLocalPoint(Point point) {
        if (point == null) {
            return null;
        }
        Point layerPos = ViewHelper.getLocationOnScreen(giftImageView);
        return new Point(point.x - layerPos.x, point.y - layerPos.y);
    }

    @Override
    public void onGiftAnimFinished(boolean manual, GiftNotifyData data) {
        if (data == null || manual) {
            finishGiftAnim(data);
        } else if (data.getProductPoint() > 0 || data.getProductCharm() > 0) {
            showGiftRewardText(data);
        } else {
            finishGiftAnim(data);
        }
    }

    private void showGiftRewardText(GiftNotifyData notifyData) {
        try {
            String suffix = "";
            // Joins the point text and then the charm text. The colour follows the last one added,
            // so a gift with both ends up purple.
            if (notifyData.getProductPoint() > 0) {
                suffix += getString(R.string.chat_room_daodao_gift_notify_suffix_format_point, notifyData.getProductPoint());
                giftAwardText.setTextColor(getResources().getColor(R.color.gift_red));
            }
            if (notifyData.getProductCharm() > 0) {
                suffix += getString(R.string.chat_room_daodao_gift_notify_suffix_format_charm, notifyData.getProductCharm());
                giftAwardText.setTextColor(getResources().getColor(R.color.gift_purple));
            }
            giftAwardText.setText(suffix);
            giftAwardText.setVisibility(View.VISIBLE);

            // Floats the text from the receiver card's centre: it is centred horizontally and
            // starts at mid-height. Over 1000 ms it moves 50 dp up and fades from 1 to 0.3, and
            // then the gift finishes. A missing receiver finishes the gift at once.
            final MatchGameMember toMember = MatchGameManager.findUserById(notifyData.getReceiverId());
            if (toMember == null) {
                finishGiftAnim(notifyData);
                return;
            }
            MatchGameCard toCard = getSeatView(toMember.getUiX(), toMember.getUiY());
            View toView = toCard.getView();
            Point origin = ViewHelper.getLocationOnScreen(toView);
            int leftOffset = (toView.getWidth() - giftAwardText.getWidth()) / 2;
            int topOffset = (toView.getHeight()) / 2;
            int fromX = origin.x + leftOffset;
            int fromY = origin.y + topOffset;
            giftAwardText.setX(fromX);
            PropertyValuesHolder holderY = PropertyValuesHolder.ofFloat("translationY", fromY, fromY + ViewHelper.dp2px(this, -50f));
            PropertyValuesHolder holderAlpha = PropertyValuesHolder.ofFloat("alpha", 1, 0.3f);
            Animator textAnimator = ObjectAnimator.ofPropertyValuesHolder(giftAwardText, holderY, holderAlpha).setDuration(1000);
            textAnimator.addListener(new SimpleAnimatorListener() {
                @Override
                public void onAnimationEnd(Animator animation) {
                    finishGiftAnim(notifyData);
                }
            });
            textAnimator.start();
        } catch (Exception e) {
            // On any failure the animation state is reset and showNextGift runs without polling,
            // so the same head entry is peeked again.
            e.printStackTrace();
            resetGiftAnim();
            showNextGift();
        }
    }

    /**
     * Polls the queue only when its head is the very same object that just finished, so an entry
     * that is now at the head is not dropped by mistake. Clearing refreshing first lets
     * showNextGift start the next one.
     */
    private void finishGiftAnim(GiftNotifyData notifyData) {
        resetGiftAnim();
        GiftNotifyData next = MatchGameManager.peekMessage();
        if (next != null && next == notifyData) {
            MatchGameManager.pollMessage();
        }
        showNextGift();
    }

    /**
     * Clears the running flag, hides the gift layer and reward text, and moves the text back to
     * (0, 0) for the next reward.
     */
    private void resetGiftAnim() {
        refreshing = false;
        giftAnimLayer.setVisibility(View.INVISIBLE);
        giftAwardText.setVisibility(View.INVISIBLE);
        giftAwardText.setX(0);
        giftAwardText.setY(0);
    }

    @Override
    public boolean onClick2(DanmakuItem item, DanmakuDirector director) {
        final RectF rect = item.getRect();
        // 边界位置
        final RectF limit = item.getBounds();
        View view = item.getView();
        return showDanmakuPopup(view, director, rect, limit);
    }

    private boolean showDanmakuPopup(View clickedView, DanmakuDirector director, RectF rect, RectF limit) {
        // Sizes the popup at 64 by 40 dp and centres it on the item. For example, at density 3 the
        // width is 192 px and half is 96, so a centre x of 80 is refused because the popup would
        // cross the left edge. Crossing the right bound is refused as well.
        int width = ViewHelper.dp2px(64f);
        int height = ViewHelper.dp2px(40f);
        float half = width / 2.0f;

        // 先对齐View中心
        float centerX = rect.left + clickedView.getWidth() / 2.0f;
        // 居中放下
        float fromX = centerX - half;

        if (centerX < half || (centerX + half) > limit.right) {
            return false;
        }

        // Refuses the popup for the master's own messages, compared through getLevel.
        final CallExtras extras = (CallExtras) clickedView.getTag(R.id.tag_danmaku_item_obj);

        // 如果是自己就不用举报了
        if (extras.getLevel() == MasterManager.getMasterId()) {
            return false;
        }

        // 举报按钮
        ImageView accuseView = new ImageView(this);
        accuseView.setBackgroundResource(R.drawable.ic_accuse);

        final PopupWindow window = new PopupWindow(accuseView, width, height);
        window.setOutsideTouchable(true);
        // Hands the danmaku view back to its director when the popup closes, whether it closes by
        // reporting or by an outside tap.
        window.setOnDismissListener(() -> {
            // 弹幕在这里释放的
            if (director != null) {
                director.releaseView(clickedView);
            }
        });

        accuseView.setOnClickListener((view) -> onAccuseClicked(extras, window, view));
        RelativeLayout.LayoutParams lp = (RelativeLayout.LayoutParams) danmakuView.getLayoutParams();
        // Places the popup just below the item, offset by the danmaku view's top margin.
        float y = lp.topMargin + rect.bottom;
        window.showAtLocation(clickedView, Gravity.START | Gravity.TOP, (int) fromX, (int) y);
        return true;
    }

    /**
     * Reports the message and closes the popup, which also returns the danmaku view to the
     * director.
     */
    private void onAccuseClicked(CallExtras extras, PopupWindow window, View view) {
        //举报
        reportDanmaku(extras);
        window.dismiss();
    }

    /**
     * When the mute has already ended, posts a (0, 0) state instead of opening the dialog.
     * applyForbidState then sees 0 minus now, which is negative, and enables the input again.
     */
    private void onForbidTalkClicked(MatchGameSmsForbid smsForbid, View view) {
        long end = smsForbid.getEndDt();
        long now = System.currentTimeMillis() / 1000;
        // 禁言结束了
        if (end <= now) {
            MatchGameManager.getStateLiveData().setValue(new MatchGameSmsForbid(0L, 0L));
            return;
        }

        ForbidTalkDialog.show(smsForbid, this, ForbidTalkDialog.class.getSimpleName());
    }

    /**
     * Hides the mute tip and stops its bobbing. Cancelling a null animator is skipped, so calling
     * this repeatedly is harmless.
     */
    public void hideMuteTips() {
        muteTipsText.setVisibility(View.INVISIBLE);
        if (muteTipsAnimator != null) {
            muteTipsAnimator.cancel();
            muteTipsAnimator = null;
        }
    }

    /**
     * Bobs the tip 15 px down and back, reversing every 1000 ms without end, until hideMuteTips
     * cancels it.
     */
    private void startMuteTipsAnimation() {
        muteTipsText.setVisibility(View.VISIBLE);
        muteTipsAnimator = ObjectAnimator.ofFloat(muteTipsText, new com.transitionseverywhere.utils.FloatProperty<View>() {
            @Override
            public void setValue(View view, float property) {
                view.setTranslationY(property);
            }
        }, muteTipsText.getY(), muteTipsText.getY() + 15);
        muteTipsAnimator.setInterpolator(new LinearInterpolator());
        muteTipsAnimator.setDuration(1000);
        muteTipsAnimator.setRepeatCount(ValueAnimator.INFINITE);
        muteTipsAnimator.setRepeatMode(ValueAnimator.REVERSE);
        muteTipsAnimator.start();
    }

    /**
     * Is non-null only while the mute tip is bobbing. hideMuteTips cancels it and clears it.
     */
    ObjectAnimator muteTipsAnimator;
}
