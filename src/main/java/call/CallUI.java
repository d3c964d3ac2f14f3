/*
 * Runs the screen for a one-to-one or group voice call, driven by the shared CallManager
 * singleton. onInitView submits a CallSyncTask job that closes the screen when no call is active,
 * or else registers message ids and builds the outgoing (uiType 2) or incoming (uiType 3) layout
 * from the intent extras. From then on handleMessage reacts to the registered messages by
 * switching between ringback, accepted, talking and fault layouts and by updating timers, the
 * network icon and short tips. Click handlers forward user actions (accept, refuse, hang up, mute,
 * speaker, minimize) to CallManager and copy its resulting state back into the views. Headset
 * broadcasts and the proximity sensor together decide whether proximity handling is active during
 * the call.
 */
package call;

import android.Manifest;
import android.annotation.SuppressLint;
import android.annotation.TargetApi;
import android.bluetooth.BluetoothHeadset;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.media.AudioManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import call.control.CallManager;
import call.control.CallPromptTonePlayer;
import call.control.CallSyncTask;
import call.control.CallUtil;

import call.log.CallUserState;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserCard;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.common.torvedor.webimage.framework.view.RoundParams;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.graphics.RecyclingImageView;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.BluetoothAudioRouter;
import common.ServerUrls;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.screen.ViewPaddingUtil;
import common.ui.ProximityBrightnessActivity;
import common.util.UserCardManager;
import common.widget.CircleProgressBar;
import common.widget.RedDotCountView;

import friend.FriendHomeUI;
import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;

import app.image.WebImageFacade;

import image.view.WebImageProxyView;

import login.LoginDialogUI;

import message.ChatUI;

import moment.image2.MomentPlayRecordHelper;

public class CallUI extends ProximityBrightnessActivity {
    private RecyclingImageView blurAvatar;
    private ImageView blurAvatarMask;
    /**
     * Its maximum is set to 600 in initViews, matching the modulus used in updateTimerProgress, so
     * one full lap equals 600 units of the duration value.
     */
    private CircleProgressBar timerProgressBar; // 圆形进度条
    private ImageView toggleButton;
    private TextView callStateText; // 状态
    private TextView talkingTimerText; // 通话计时器
    private TextView waitingTimerText; // 等待接通计时器
    private TextView netStateText; // 网络状态
    //user info
    private TextView userNameText;
    private TextView userAgeText;
    private TextView locationText;
    private WebImageProxyView p2pAvatar; // 对方头像
    private ImageView topRedDot;
    //Func buttons
    private TextView silenceText;
    private TextView speakerOnText;
    private TextView speakerOnCallingText;
    private TextView moText;
    private ViewGroup hangupLayout; // 挂断按钮布局
    private ViewGroup funcLayout; // 功能按钮布局
    private ViewGroup answerLayout; // 接通按钮布局
    private ViewGroup answerThreeKeysLayout;//接通/静音/免提按钮布局
    private View taskNumLayout;
    private TextView taskNumText;
    /**
     * Holds the last auto-hide runnable posted by showNetStateTip so that hideNetStateTip can
     * cancel it; stays null until the first tip is shown that way.
     */
    private Runnable hideNetStateTipTask; // 用于关闭提示
    private TextView netStateTipText;

    /**
     * Set in onInitData so that exactly one broadcast, the first to arrive after it, is dropped in
     * onReceiveBroadcast; headset routing at startup is decided directly in onInitData instead.
     */
    private boolean ignoreNextBroadcast;

    /**
     * Starts at -1 so the first level reported through message 8009 always differs from it and
     * reaches the icon update.
     */
    private int lastNetLevel = -1;

    /**
     * Set only by toggle(); finish() reads it to choose the slide-down exit animation.
     */
    private boolean toggleMinimized = false;

    /**
     * Registered in the CallSyncTask job only when a call is active; each id that has a case in
     * handleMessage drives one UI update there.
     */
    private int[] messageIds = {8001, 8002, 8003, 8004, 8005, 8006, 8007, 8008, 8009, 8010, 8011, 8012, 40060003, 40000025,
            40140007, 40030003, 48, 40120352};

    /**
     * Stays -1 until initCall reads the "PPCallUI.UIType" extra: 2 builds the outgoing layout, 3
     * the incoming one, and any other value finishes the activity.
     */
    private int uiType = -1;
    /**
     * 0 plays a prompt tone when the layout is built; 1 skips the tone and calls restoreLayout to
     * reapply the state CallManager already holds.
     */
    private int startType = 0;

    /**
     * The only permission asked for, requested by accept() before answering.
     */
    private String[] permissions = {Manifest.permission.RECORD_AUDIO};

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        MomentPlayRecordHelper.resetPlayback();
        setContentView(R.layout.ui_call);

        // Registered here, apart from messageIds, so it happens on every creation, even when the
        // call later proves inactive.
        CallManager.registerMessage(40120348);
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }

    @Override
    protected void onInitData() {
        // Drops the first broadcast delivered after this point; the headset state is checked
        // directly on the next lines instead.
        ignoreNextBroadcast = true;
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // With A2DP Bluetooth audio or a wired headset present, proximity handling is switched
        // off; otherwise it is switched on.
        if (BluetoothAudioRouter.isBluetoothA2dpConnected(am) || BluetoothAudioRouter.hasWiredHeadset(am)) {
            setProximityEnabled(false);
        } else {
            setProximityEnabled(true);
        }
    }

    @Override
    protected void onInitView() {

        // The active-call check, message registration and initCall all run inside this one
        // CallSyncTask job.
        CallSyncTask.submit(new Runnable() {

            @Override
            public void run() {
                CallManager.log("PPCallUI.onCreate() task run");
                if (!CallManager.isCallActive2()) {
                    CallManager.log("PPCallUI.onCreate(), isCalling=false");
                    // Without a live call, the state is reset and the screen closes before any
                    // message is registered or any view is looked up, so fields such as
                    // netStateTipText stay null.
                    CallManager.resetCallState();

                    finish();

                } else {
                    // 有通话存在，执行操作
                    registerMessages(messageIds);
                    initCall();
                }
            }
        });
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Returning true swallows Back, so the screen can only be left through toggle, refuse,
        // hangup or a finish triggered by call messages.
        if (event.getAction() == KeyEvent.ACTION_DOWN && keyCode == KeyEvent.KEYCODE_BACK) {
            return true;
        }
        return super.onKeyDown(keyCode, event);
    }

    @Override
    protected void onNetworkChanged(boolean isConnected) {
        // netStateTipText is assigned in initViews, reached only through initCall, so network
        // changes before that are ignored.
        if (netStateTipText == null) {
            return;
        }
        if (!isConnected) {
            // On loss the pending auto-hide is cancelled first, so the poor-quality tip stays up
            // with no timeout until a reconnect hides it.
            ServerUrls.reset();
            hideNetStateTip();
            netStateTipText.setVisibility(View.VISIBLE);
            netStateTipText.setText(R.string.message_call_quality_not_good);
        } else {
            netStateTipText.setVisibility(View.GONE);
        }
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        CallManager.log("PPCallUI.onNewIntent()");
        // Replacing the stored intent lets later getIntent() calls see the new extras rather than
        // the ones the activity started with.
        setIntent(intent);
        Bundle params = getIntent().getExtras();
        if (params != null) {
            int newType = params.getInt("PPCallUI.StartType", 0);
            // Any start type other than 1 replays tone 2, the same tone a fresh outgoing call
            // plays; the layout itself is not rebuilt here.
            if (newType != 1) {
                CallPromptTonePlayer.getInstance().playToneAsync(2);
            }
        }
        
    }

    private void initCall() {
        CallManager.log("PPCallUI.init()");
        // Assumes the intent carries extras; both values are read again on every initCall.
        uiType = getIntent().getExtras().getInt("PPCallUI.UIType");
        startType = getIntent().getExtras().getInt("PPCallUI.StartType", 0);

        initViews();
        // Example: uiType 3 with startType 0 builds the incoming layout and plays tone 1; uiType 3
        // with startType 1 builds it, restores the saved state and plays nothing.
        switch (uiType) {
        case 2:
            initCallOut();

            if (startType == 0) {
                CallPromptTonePlayer.getInstance().playToneAsync(2);
            }
            break;
        case 3:
            initCallIn();

            if (startType == 0) {
                CallPromptTonePlayer.getInstance().playToneAsync(1);
            }
            break;
        default:
            finish();
            break;
        }
        // Reached on every branch, including the default one that has already called finish().
        CallManager.getInstance().setHasStartedUiOnce(true);
    }

    @Override
    protected void onPause() {
        super.onPause();
        // ServerUrls is reset on every pause, as it also is when the network drops.
        ServerUrls.reset();
    }

    @Override
    protected void onPreInitView() {
        // These flags let the call screen appear over the lock screen, dismiss a non-secure
        // keyguard and keep the display on while it is shown.
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_DISMISS_KEYGUARD);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
        getWindow().addFlags(WindowManager.LayoutParams.FLAG_SHOW_WHEN_LOCKED);

        int mode = AudioManager.STREAM_VOICE_CALL;
        // Hardware volume keys adjust the voice-call stream while this activity is in front.
        setVolumeControlStream(mode);

    }

    /**
     * 处理已注册的消息
     */
    @Override
    protected boolean handleMessage(Message msg) {
        // Every message is reported as handled by returning true, including ids that fall to
        // default.
        switch (msg.what) {
        // Rebuilds the avatar and name area from the current member list, without animation.
        case 8001:
            refreshLayout(false);
            break;

        case 40120352:
            showNetStateTip(R.string.other_message_call_quality_not_good);
            break;
            
        case 8005:
            switchToRingbackLayout();
            
            break;

        case 8003:
            // 8003 and 8004 carry ready-made timer text in obj; 8004 also carries the elapsed
            // value in arg1 for the progress ring.
            String textWaitingTimer = (String) msg.obj;
            waitingTimerText.setText(textWaitingTimer);
            break;

        case 8004:
            String textTalkingTimer = (String) msg.obj;
            talkingTimerText.setText(textTalkingTimer);
            updateTimerProgress(msg.arg1);
            break;

        case 8007:
            // If the poor-quality tip set by onNetworkChanged or initViews is still showing, the
            // closing tip names the network as the cause; either way the screen finishes after
            // three seconds.
            if (netStateTipText.getVisibility() == View.VISIBLE && netStateTipText.getText()
                    .equals(getString(R.string.message_call_quality_not_good))) {
                showNetStateTip(R.string.message_call_close_because_network_abnormal);
                finishDelayed();
                break;
            }
            showNetStateTip(R.string.message_call_close);
            finishDelayed();
            break;
        case 8006:
            showNetStateTip(R.string.message_call_connect);
            switchToTalkingLayout();
            break;

        case 8010:// 等待接通阶段 拨通挂断,
            // 不能直接finish
            switchToFaultLayout();
            break;

        // Both friend messages carry the user id in arg2; 40060004 refreshes only when arg1 is 0.
        case 40060004: {
            if (msg.arg1 == 0) {
                refreshAddFriend(msg.arg2);
            }
            break;
        }

        case 8012:
            // Chooses between interrupted and talking text from CallManager's flag on each
            // message.
            if (CallManager.getInstance().isTaInterrupted()) {
                callStateText.setText(R.string.call_interrupting);
            } else {
                callStateText.setText(R.string.call_talking);
            }
            break;
        case 48:
            // obj must be a Boolean; only speakerOnText is updated here, not speakerOnCallingText
            // or its text color.
            boolean enabled = (Boolean) msg.obj;
            speakerOnText.setSelected(enabled);
            break;
        case 40060003:

            refreshAddFriend(msg.arg2);// 刷新好友标识
            break;

        case 40030003: {
            if (msg.arg1 == 0) {
                // The hangup is flagged as user-made before hangup() runs, as refuse() also does.
                CallManager.getInstance().setHangupByUser(true);
                hangup(null);
            }
            break;
        }
        case 8009:
            // arg1 is a network level; see updateNetState for the mapping.
            updateNetState(msg.arg1);
            break;
        case 40140007:
            // obj is the task number text.
            showTaskNum((String)msg.obj);
            break;
        default:
            break;
        }

        return true;
    }

    private void showTaskNum(String text) {
        // Shown here and in switchToTalkingLayout; nothing in this class hides it again.
        taskNumLayout.setVisibility(View.VISIBLE);
        taskNumText.setText(text);
    }

    @TargetApi(Build.VERSION_CODES.HONEYCOMB)
    private void addHeadsetFilter(IntentFilter filter) {
        // The Bluetooth headset connection action exists only from API 11, so older devices
        // receive wired plug events alone.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
            filter.addAction(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED);
        }

    }

    @Override
    protected IntentFilter addBroadcastFilter() {
        IntentFilter filter = new IntentFilter();
        // Wired plug events are always listened for; Bluetooth headset connection changes are
        // added when the platform supports them.
        filter.addAction(Intent.ACTION_HEADSET_PLUG);
        addHeadsetFilter(filter);
        return filter;
    }

    @SuppressLint("NewApi")
    @Override
    protected void onReceiveBroadcast(Context context, Intent intent) {
        // Consumes the single broadcast marked by onInitData.
        if (ignoreNextBroadcast) {
            ignoreNextBroadcast = false;
            return;
        }
        String action = intent.getAction();
        // Assumes every delivered intent has an action.
        if (action.equals(Intent.ACTION_HEADSET_PLUG)) {
            int state = intent.getIntExtra("state", -1);
            LogUtil.d4("Headset state changed, state::" + state);
            // On plug (1) onFar runs before proximity is switched off, so a screen left in the
            // near state is restored; unplug (0) switches it back on and -1 changes nothing.
            if (state == 1) {
                onFar();
                setProximityEnabled(false);
            } else if (state == 0) {
                setProximityEnabled(true);
            }
        } else if (action.equals(BluetoothHeadset.ACTION_CONNECTION_STATE_CHANGED)) {
            int state = intent.getIntExtra(BluetoothHeadset.EXTRA_STATE, -1);
            LogUtil.d4("BluetoothHeadset state changed::" + state);
            // Same handling for Bluetooth headsets; connecting and disconnecting states change
            // nothing.
            if (state == BluetoothHeadset.STATE_CONNECTED) {
                setProximityEnabled(false);
                onFar();
            } else if (state == BluetoothHeadset.STATE_DISCONNECTED) {
                setProximityEnabled(true);
            }
        }
    }

    @Override
    protected void onResume() {

        CallSyncTask.submit(new Runnable() {

            @Override
            public void run() {
                // Background and minimized flags are cleared only while a call is still active.
                if (CallManager.isCallActive2()) {
                    CallManager.getInstance().setInBackground(false);
                    CallManager.getInstance().setMinimized(false);
                }
                
            }
        });
    
        // Uses the callee id stored by refreshLayout to update the add-friend button and the
        // moText label on each resume.
        int userId = CallManager.getInstance().getCalleeUserId();
        refreshAddFriend(userId);
        super.onResume();
        // CallManager is told after super.onResume so the activity is already resumed when it
        // reacts.
        CallManager.getInstance().onUIResumed();
    }

    @Override
    protected void onNear() {
        AudioManager am = (AudioManager) getSystemService(Context.AUDIO_SERVICE);
        // With a headset connected the near event is ignored; otherwise the base class handles it.
        if (BluetoothAudioRouter.isBluetoothA2dpConnected(am) || BluetoothAudioRouter.hasWiredHeadset(am)) {
            // Do nothing when a headset is connected
        } else {
            super.onNear();
        }
    }

    private void initViews() {
        ImageOptions.Builder builder = new ImageOptions.Builder();
        builder.isBlur(true);
        builder.blurRadius(6);
        builder.build();

        blurAvatar = findViewById(R.id.call_framework_blur_avatar);
        blurAvatarMask = findViewById(R.id.call_framework_blur_avatar_mask);
        netStateTipText = findViewById(R.id.tv_call_net_state);
        
        // When offline as the views are built, the poor-quality tip appears with no auto-hide, as
        // onNetworkChanged does.
        if (!NetworkHelper.isConnected(this)) {
            netStateTipText.setVisibility(View.VISIBLE);
            netStateTipText.setText(R.string.message_call_quality_not_good);
        }
       
        // The waiting background stays until switchToTalkingLayout swaps in the talking one.
        Drawable ringback = getResources().getDrawable(R.drawable.bg_calling_wait_talk);
        blurAvatar.setImageDrawable(ringback);
        blurAvatar.setVisibility(View.VISIBLE);

        toggleButton = findViewById(R.id.call_ui_toggle);
        toggleButton.setVisibility(View.VISIBLE);
        toggleButton.setImageResource(R.drawable.icon_call_minimize);

        topRedDot = findViewById(R.id.talk_top_red_dot);
        timerProgressBar = findViewById(R.id.bar_circle);
        // With durations in seconds from getDurationSeconds, one lap of the ring covers ten
        // minutes.
        timerProgressBar.setMaxProgress(600);
        timerProgressBar.setProgress(0);
        userNameText = findViewById(R.id.call_ui_user_name);
        userAgeText = findViewById(R.id.call_ui_user_age);
        locationText = findViewById(R.id.location);
        callStateText = findViewById(R.id.call_ui_call_state);
        talkingTimerText = findViewById(R.id.call_ui_talking_timer);
        waitingTimerText = findViewById(R.id.call_ui_waiting_timer);
        p2pAvatar = findViewById(R.id.call_ui_p2p_avatar);
        moText = findViewById(R.id.call_ui_mo);
        netStateText = findViewById(R.id.call_ui_net_state_text);
        speakerOnText = findViewById(R.id.call_ui_speaker_on);
        speakerOnCallingText = findViewById(R.id.call_ui_speaker_on_calling);
        silenceText = findViewById(R.id.call_ui_silence);
        hangupLayout = findViewById(R.id.call_ui_hangup_layout);
        RedDotCountView giftCount = findViewById(R.id.call_ui_chat_unread_count);
        funcLayout = findViewById(R.id.call_ui_func_layout);
        answerLayout = findViewById(R.id.call_ui_answer_layout);
        answerThreeKeysLayout = findViewById(R.id.call_ui_answer_three_keys_layout);
        taskNumLayout = findViewById(R.id.call_ui_task_num_layout);
        taskNumText = findViewById(R.id.call_ui_task_num);
        // Pads the main layout by the status bar height so content is not drawn under it.
        ViewPaddingUtil.applyStatusBarPadding(findViewById(R.id.call_ui_main_layout));
    }

    private void updateTimerProgress(int timer) {
        // Example: timer 1325 gives cycle (1325/600)%2 = 0 and curTimer 125, a white ring with red
        // progress; timer 700 gives cycle 1 and curTimer 100, so the colors swap and the finished
        // lap shows as a full ring.
        int cycle = (timer / 600) % 2; // 获取当前的轮回
        int curTimer = timer % 600;

        if (cycle == 0) {
            timerProgressBar.setCircleBackground(Color.WHITE);
            timerProgressBar.setCircleForeground(Color.RED);
        } else {
            timerProgressBar.setCircleBackground(Color.RED);
            timerProgressBar.setCircleForeground(Color.WHITE);
        }

        timerProgressBar.setProgress(curTimer);
    }

    private void initCallIn() {
        CallManager.log("PPCallUI.initCallIn()");
        // 对方头像等信息在刷新Layout的时候设置

        setSilenceEnabled(false);
        setSpeakerEnabled(false);

        // While ringing in, only the three-key row is visible; function, hang-up and network views
        // are hidden.
        answerLayout.setVisibility(View.GONE);
        answerThreeKeysLayout.setVisibility(View.VISIBLE);
        funcLayout.setVisibility(View.GONE); // 隐藏功能区域
        hangupLayout.setVisibility(View.GONE);
        netStateText.setVisibility(View.GONE);
        callStateText.setVisibility(View.VISIBLE);
        callStateText.setText(R.string.call_new_call);
        refreshLayout(true);
        // A reopened incoming screen takes the state CallManager kept rather than staying on the
        // new-call text.
        if (startType == 1) {
            restoreLayout();
        }


    }

    private void initCallOut() {
        CallManager.log("PPCallUI.initCallOut()");
        // While dialing, only the hang-up row is visible.
        hangupLayout.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.GONE);
        answerThreeKeysLayout.setVisibility(View.GONE);
        callStateText.setVisibility(View.VISIBLE);
        callStateText.setText(R.string.call_state_calling);
        netStateText.setVisibility(View.GONE);
        funcLayout.setVisibility(View.GONE);

        refreshLayout(true);
        if (startType == 1) {
            restoreLayout();
        }
    }

    /**
     * 根据通话人数刷新界面
     */
    private void refreshLayout(boolean animate) {
        CallManager.log("PPCallUI.refreshLayout()");
        // 刷新单聊界面， 只显示一个
        if (CallManager.getInstance().getMembers().size() == 1) {
            int userId = ((CallUserState) CallManager.getInstance().getMembers().get(0)).getUserId();
            setAvatarVisible(true);
            refreshUserInfo(userId, animate);
            CallManager.getInstance().setCalleeUserId(userId);
        } else if (CallManager.getInstance().getMembers().size() > 1) { // 多人通话
            // 刷新多人通话界面，只刷新头像位置
            setAvatarVisible(false);
            userNameText.setText(getString(R.string.call_multicall) + "("+(CallManager.getInstance().getMembers().size()+ 1)+"/5)");
        }
    }

    private void sendFinishMessage() {
        // Sent from finish(), so listeners hear of every exit path.
        MessageProxy.sendEmptyMessage(40110003);
    }

    /**
     * 系统退到后台后唤醒界面，恢复界面到之前的状态下
     */
    private void restoreLayout() {
        CallManager.log("PPCallUI.restoreLayout()");
        // Reapplies the saved UI state, then copies mute and speaker selection from CallManager
        // into both speaker buttons and the text color.
        switchLayoutByState(CallManager.getInstance().getCurrentUiState());
        silenceText.setSelected(CallManager.getInstance().isSilence());
        speakerOnText.setSelected(CallManager.getInstance().isSpeakerOn());
        updateSpeakerTextColor();
        speakerOnCallingText.setSelected(CallManager.getInstance().isSpeakerOn());
    }

    private void refreshUserInfo(int userId, boolean animate) {
        // Name, age and location are filled by CallUtil using this activity's handler.
        CallUtil.showUserInfo(userId, getHandler(), userNameText, userAgeText, locationText, animate);
        // Assumes UserCardManager returns a card for this id.
        UserCard card = UserCardManager.getUserCard(userId);

        // Gender types 2 and 1 get 2dp colored borders of their own; any other value gets a plain
        // round avatar with no border.
        if (card.getGenderType() == 2) {
            RoundParams params = new RoundParams(true);
            params.setBorderWidth(ViewHelper.dp2px(getContext(), 2.0F));
            params.setBorderColor(0xCCD2878B);
            p2pAvatar.setRoundParams(params);
        } else if (card.getGenderType() == 1) {
            RoundParams params = new RoundParams(true);
            params.setBorderWidth(ViewHelper.dp2px(getContext(), 2.0F));
            params.setBorderColor(0xCC7FB3FA);
            p2pAvatar.setRoundParams(params);
        }else{p2pAvatar.setRoundParams(new RoundParams(true));}
        WebImageFacade.getInstance().displayAvatar(userId, p2pAvatar, "s");

        // moText follows the same friend rule as in refreshAddFriend.
        if (!FriendManager.isFriend(userId)) {
            moText.setVisibility(View.VISIBLE);
        } else {
            moText.setVisibility(View.GONE);
        }

    }

    private void setAvatarVisible(boolean visible) {
        if (visible) {
            setAvatarVisibility(View.VISIBLE);
        } else {
            setAvatarVisibility(View.GONE);
        }
    }

    private void setSilenceEnabled(boolean enabled) {
        // Both clickable and enabled are set, so a disabled button ignores taps and also draws its
        // disabled state.
        silenceText.setClickable(enabled);
        silenceText.setEnabled(enabled);
    }

    private final void setAvatarVisibility(int visibility) {
        p2pAvatar.setVisibility(visibility);
    }

    private void setSpeakerEnabled(boolean enabled) {
        speakerOnText.setClickable(enabled);
        speakerOnText.setEnabled(enabled);
        // The speaker appears twice, in the ringing row and in the talking row; both are kept in
        // step.
        speakerOnCallingText.setClickable(enabled);
        speakerOnCallingText.setEnabled(enabled);
    }

    /**
     * 根据当前UI状态切换界面布局
     */
    private void switchLayoutByState(int state) {
        CallManager.log("PPCallUI.switchLayoutByUIState(), state:" + state);
        // 1 ringback, 2 accepted, 3 talking, 4 only refreshes the callee info, 5 shows the fault
        // and refreshes info; any other state leaves the layout unchanged.
        switch (state) {
        case 1:
            switchToRingbackLayout();
            break;
        case 4:
            refreshUserInfo(CallManager.getInstance().getCalleeUserId(), false);
            break;
        case 2:
            switchToAcceptLayout();
            break;
        case 3:
            switchToTalkingLayout();
            break;
        case 5:
            switchToFaultLayout();
            refreshUserInfo(CallManager.getInstance().getCalleeUserId(), false); // 刷新用户信息
            break;

        default:
            break;
        }
    }

    private void switchToRingbackLayout() {
        CallManager.log("PPCallUI.switchToRingbackLayout()");
        callStateText.setVisibility(View.VISIBLE);
        callStateText.setText(R.string.call_waitting_accept);
        // Ringback hides the waiting timer while showing the waiting-to-accept text.
        waitingTimerText.setVisibility(View.GONE);
    }

    private void switchToAcceptLayout() {
        CallManager.log("PPCallUI.switchToAcceptLayout()");
        // 状态显示对方已接受
        callStateText.setText(R.string.call_state_accepted);// accepted
    }

    private void switchToTalkingLayout() {
        CallManager.log("PPCallUI.switchToTalkingLayout()");
        // Turns the ringing screen into the talking screen: ringing controls and the ring are
        // hidden, while the function row, chat area and talking timer are shown.
        blurAvatar.setVisibility(View.VISIBLE);
        if (Build.VERSION.SDK_INT > Build.VERSION_CODES.ICE_CREAM_SANDWICH) {
            blurAvatarMask.setVisibility(View.GONE);
        } else {
            blurAvatarMask.setVisibility(View.GONE);
        }
        CallManager.getInstance().getMembers();
        Drawable taking = getResources().getDrawable(R.drawable.bg_calling_to_talking);
        blurAvatar.setImageDrawable(taking);
        findViewById(R.id.call_ui_root_layout).setBackgroundColor(Color.TRANSPARENT);
        findViewById(R.id.call_ui_state_layout).setBackgroundDrawable(null);
        findViewById(R.id.call_ui_p2p_avatar_1).setVisibility(View.GONE);
        findViewById(R.id.call_ui_p2p_avatar_2).setVisibility(View.GONE);

        toggleButton.setImageResource(R.drawable.icon_call_minimize_to_talking);
        callStateText.setTextColor(Color.rgb(255, 255, 255));
        callStateText.setText(R.string.call_to_talking);
        timerProgressBar.setVisibility(View.GONE);
        topRedDot.setVisibility(View.GONE);

        userNameText.setTextColor(Color.WHITE);
        locationText.setTextColor(Color.WHITE);
        locationText.setEnabled(false);
        hangupLayout.setVisibility(View.GONE);
        netStateText.setVisibility(View.VISIBLE);
        answerLayout.setVisibility(View.GONE);
        answerThreeKeysLayout.setVisibility(View.GONE);
        funcLayout.setVisibility(View.VISIBLE);
        waitingTimerText.setVisibility(View.GONE);
        talkingTimerText.setVisibility(View.VISIBLE);
        // The interrupted text replaces the talking text when CallManager reports the other side
        // as interrupted.
        if (CallManager.getInstance().isTaInterrupted()) {
            callStateText.setText(R.string.call_interrupting);
        }
        // Timer text and ring are seeded from CallManager so a reopened screen shows the current
        // duration before the next 8004 arrives.
        talkingTimerText.setText(CallManager.getInstance().getDurationText());
        updateTimerProgress(CallManager.getInstance().getDurationSeconds());
        if(!TextUtils.isEmpty(CallManager.getInstance().getTaskNum())){
            showTaskNum(CallManager.getInstance().getTaskNum());
        }
        findViewById(R.id.layout_call_chat).setVisibility(View.VISIBLE);
        int callUserId = CallManager.getInstance().getCalleeUserId();
        // The add-friend button is only shown here, for users neither befriended nor followed;
        // refreshAddFriend also hides it.
        if (!FriendManager.isFriend(callUserId) && !FriendManager.isFollowing(callUserId)) {
            findViewById(R.id.call_ui_add_friend).setVisibility(View.VISIBLE);
        }

        // Mute and speaker become usable only once talking.
        setSilenceEnabled(true);

        setSpeakerEnabled(true);
    }

    private void refreshAddFriend(int userId) {
        if (FriendManager.isFriend(userId) || FriendManager.isFollowing(userId)) {
            // INVISIBLE rather than GONE keeps the button's space in the layout.
            findViewById(R.id.call_ui_add_friend).setVisibility(View.INVISIBLE);
        } else {
            findViewById(R.id.call_ui_add_friend).setVisibility(View.VISIBLE);
        }

        if (!FriendManager.isFriend(userId)) {
            moText.setVisibility(View.VISIBLE);
        } else {
            moText.setVisibility(View.GONE);
        }
    }

    private void switchToFaultLayout() {
        int callUserId = CallManager.getInstance().getCalleeUserId();
        CallManager.log("PPCallUI.switchToFaultLayout(), getCalleeUserID:" + callUserId);
        callStateText.setVisibility(View.VISIBLE);
        // Shows the fault text from CallManager and hides both timers; the buttons keep their
        // current state.
        callStateText.setText(CallManager.getInstance().getFaultString());
        talkingTimerText.setVisibility(View.GONE);
        waitingTimerText.setVisibility(View.GONE);
    }

    private void updateNetState(int netLevel) {
        // A repeated level is skipped, so the drawable is rebuilt only when the level changes.
        if (lastNetLevel == netLevel) {
            return;
        }
        lastNetLevel = netLevel;
        int resId = 0;
        // Levels 0 and 1 map to good, 2 to ordinary, 3 to bad; any other level leaves resId 0 and
        // returns, though lastNetLevel has already taken it.
        switch (netLevel) {
        case 0:
        case 1:
            resId = R.drawable.calling_net_state_good;
            break;
        case 2:
            resId = R.drawable.calling_net_state_ordinary;
            break;
        case 3:
            resId = R.drawable.calling_net_state_bad;
            break;
        }

        if (resId == 0) {
            return;
        }

        // The icon is swapped only when the view already has a top compound drawable; setBounds is
        // needed because setCompoundDrawables does not size the drawable.
        if (netStateText.getCompoundDrawables()[1] != null) {
            Drawable drawable = getResources().getDrawable(resId);
            drawable.setBounds(0, 0, drawable.getIntrinsicWidth(),
                    drawable.getIntrinsicHeight());

            netStateText.setCompoundDrawables(null, drawable, null, null);
        }
    }

    /**
     * 三秒后关闭界面
     */
    public void finishDelayed() {
        // The delay matches the three-second tip shown just before it, so the closing message is
        // readable before the screen goes.
        getHandler().postDelayed(new Runnable() {

            @Override
            public void run() {
                finish();
            }
        }, 3000);
    }

    private void updateSpeakerTextColor() {
        // Only the talking-row speaker text changes color: white when the speaker is on, the title
        // color otherwise.
        if (CallManager.getInstance().isSpeakerOn()) {
            speakerOnCallingText.setTextColor(Color.WHITE);
        } else {
            speakerOnCallingText.setTextColor(getResources().getColor(R.color.title));
        }
    }

    /* ************************************************************************************* */
    /* 以下为用户操作界面消息处理 */

    /**
     * 隐藏网络状态提示栏
     */
    public void hideNetStateTip() {
        // Does nothing until showNetStateTip has posted a task, even if the tip view is visible
        // from initViews or onNetworkChanged.
        if (hideNetStateTipTask != null) {
            netStateTipText.setVisibility(View.GONE);
            getHandler().removeCallbacks(hideNetStateTipTask);
        }
    }

    /**
     * 显示网络状态提示栏
     */
    public void showNetStateTip(int resId) {
        // 先关闭已经打开的提示栏
        hideNetStateTip();

        // 再显示新的数据
        netStateTipText.setText(resId);
        netStateTipText.setVisibility(View.VISIBLE);

        // 三秒钟后关闭提示栏
        hideNetStateTipTask = new Runnable() {

            @Override
            public void run() {
                netStateTipText.setVisibility(View.GONE);
            }
        };
        // The new task replaces the reference after the old one was cancelled, so at most one hide
        // is pending at a time.
        getHandler().postDelayed(hideNetStateTipTask, 3000);
    }

    /**
     * [接听电话] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void accept(View view) {
        // Answering waits for the record-audio permission; a denial shows a dialog and leaves the
        // call ringing.
        PermissionHelper.getInstance().requestPermissions(this, permissions, new PermissionCallback() {

            @Override
            public void onGranted(String permission) {
                CallManager.log("PPCallUI.accept()");
                // CallManager accepts only while a call is active, but the accepted text is shown
                // in either case.
                if (CallManager.isCallActive2()) { // 是否在通话中
                    CallManager.getInstance().accept();
                }
                switchToAcceptLayout();
            }

            @Override
            public void onDenied(String permission) {
                DialogManager.getInstance().showPermissionDeniedDialog(CallUI.this, R.string.permission_denied_dialog_record, null);
            }

            @Override
            public void onShowRationale(String permission) {

            }
        });
        
    }

    /**
     * [拒绝接听] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void refuse(View view) {
        CallManager.log("PPCallUI.refuse()");
        // With no active call the screen just closes; otherwise the end is flagged as user-made,
        // and a call in progress is hung up while a ringing one is refused.
        if (!CallManager.isCallActive2()) { // 是否在通话中
            finish();
        } else {
            CallManager.getInstance().setHangupByUser(true);

            if (CallManager.getInstance().isTalking()) {// 通话中
                // 通话中切换到挂断
                CallManager.getInstance().hangup();
            } else {
                CallManager.getInstance().refuse();
            }

        }
    }

    /**
     * [添加好友] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void addFriend(View view) {
    	// Opens the add-friend dialog for the callee id that refreshLayout stored.
    	FriendManager.showAddFriendDialog(this, CallManager.getInstance().getCalleeUserId(), 2, false);
    }

    /**
     * [聊天] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void chat(View view) {
	// Opens chat with the stored callee.
	ChatUI.open(this, CallManager.getInstance().getCalleeUserId(), true);
    }

    /**
     * [礼物] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void sendGift(View view) {
        // A master user id of 0 sends the user to the login dialog instead of the gift dialog.
        if(MasterManager.getMaster().getUserId() == 0){
            LoginDialogUI.startActivity(this);
        }else{
            if (CallManager.getInstance().getMembers() != null && CallManager.getInstance().getMembers().size() > 0) {
                // The gift goes to the first member in the list, which in a group call is member
                // index 0 rather than the stored callee.
                GiftSendDialog.showForUser(this, ((CallUserState) CallManager.getInstance().getMembers().get(0)).getUserId(), GiftSource.FROM_CALL);
            }
        }
    }

    /**
     * [静音] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void silence(View view) {
        // Toggles first, then reads the flag back, so the button shows CallManager's state.
        CallManager.getInstance().toggleSilence();
        silenceText.setSelected(CallManager.getInstance().isSilence());
        CallManager.log("PPCallUI.silence(): isSilence:" + CallManager.getInstance().isSilence());
    }

    /**
     * [手机免提] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void speakerOn(View view) {
        CallManager.getInstance().toggleSpeaker();
        speakerOnText.setSelected(CallManager.getInstance().isSpeakerOn());
        speakerOnCallingText.setSelected(CallManager.getInstance().isSpeakerOn());
        updateSpeakerTextColor();

        // Proximity handling is on only while the speaker is off.
        setProximityEnabled(!CallManager.getInstance().isSpeakerOn());
        CallManager.log("PPCallUI.speakOn(): isSpeakOn:" + CallManager.getInstance().isSpeakerOn());
    }

    /**
     * [最小化通话界面] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void toggle(View view) {
        CallManager.log("PPCallUI.toggle()");

        // The flag must be set before finish() so the slide-down exit animation is chosen;
        // CallManager is marked minimized, and onResume clears that mark again.
        toggleMinimized = true;
        CallManager.getInstance().setMinimized(true);
        finish();
    }

    /**
     * [挂断] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void hangup(View view) {
        CallManager.log("PPCallUI.handup()");
        // Before any talking has happened the call is refused; after it, it is hung up.
        if (!CallManager.getInstance().hasTalkedOnce()) {
            CallManager.getInstance().refuse();
        } else {
            CallManager.getInstance().hangup();
        }
    }

    /**
     * [点击用户信息框] 单击事件
     * 
     * @param view
     *            : 点击的View
     */
    public void toggleUserInfo(View view) {
        // Opens the callee's profile, passing this class name as the source.
        FriendHomeUI.openFriendHomeFrom(this, CallManager.getInstance().getCalleeUserId(), 0, 2, CallUI.class.getSimpleName());
    }

    @Override
    public void finish() {
        CallManager.log("PPCallUI.finish()");
        // Every exit path, including the one that finds no active call, sends the finish message
        // first.
        sendFinishMessage();
        super.finish();
        if (toggleMinimized) {
            // The transition is overridden right after super.finish() so that it applies to this
            // exit.
            overridePendingTransition(0, R.anim.push_room_down_out);
        }
    }

}
