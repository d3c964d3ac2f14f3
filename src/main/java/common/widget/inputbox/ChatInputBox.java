/*
 * Chat input widget: an emoji-capable text field with a send button, plus a function bar whose
 * buttons all share one single-click listener that dispatches by view id to the photo picker,
 * gifts, the emoji panel, voice recording, calls and chat-room actions. Panels are built lazily,
 * wrapped in InputFunction and swapped through the base class's switchFunction; each button's
 * activated flag records which panel it has open. Picker and camera results come back through
 * handleActivityResult and go to the image listener. Recording and calling need a host set through
 * setActivity or setFragment first, and recording progress flows back through RecordCallback.
 */
package common.widget.inputbox;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Build;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowInsets;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import call.control.CallLauncher;
import call.control.CallManager;

import chatroom.accompanyroom.manager.AccompanyRoomManager;
import chatroom.core.room.ChatRoomManager2;
import chatroom.daodao.DaodaoTimeLimitSettingUI;
import chatroom.daodao.callback.DaodaoManager;
import chatroom.daodao.widget.ForbidSmsDialog;

import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.file.FileUriHelper;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.audio.session.ChatRoomSendPermission;
import common.toast.ToastUtil;
import common.ui.FriendUiHelper;
import common.util.OperationRestriction;
import common.util.StoragePaths;
import common.widget.EmojiEditText;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputFunction;

import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;
import gift.redenvelop.RedEnvelopSendUI;
import gift.spreadgift.SpreadGiftSetUI;

import app.request.EmojiApi;
import app.webapi.MessageApi;
import app.AppState;
import app.video.VideoManager;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

import message.PictureSelectorUI;
import message.cache.EmojiManager;
import message.manager.KeyValueStore;
import message.manager.TextResultCallback;

import moment.image2.MomentPlayRecordHelper;

public class ChatInputBox extends InputBoxBase {

    private EmojiEditText editText;
    /**
     * Passed to GiftSendDialog.showForUser as the gift entry; it keeps the chat default until
     * setGiveModule replaces it.
     */
    private GiftSource giveModule = GiftSource.FROM_CHAT_GIFT;//送礼入口
    private SendListener sendListener;
    /**
     * Handed to RecordCallback only when the record layer is first built, so setting it after the
     * first showRecordLayer call does not reach that callback.
     */
    private KeyValueStore recorderListener;
    private TextWatcher externalTextWatcher;
    /**
     * Receives picked image paths with their index, or the camera path with its duration, from
     * handleActivityResult.
     */
    private TextResultCallback sendImageListener;
    private View inputRootLayout;

    private ViewGroup inputBar;
    private Button sendMsgButton;
    private ViewGroup functionBar;
    private ImageView callPhoneButton;
    private ImageView joinRoomButton;
    /**
     * Read only by initViews, which sets the call button's initial enabled state; setUserId later
     * recomputes that state from FriendUiHelper instead.
     */
    private boolean callPhoneEnabled;//拨打电话功能是否可用

    private ImageView emojiButton;
    private ImageView recordButton;
    private ImageView faceButton;

    private View simpleImageSendView;
    /**
     * Built once by getMessageFaceView and shared by the emoji button and the face button.
     */
    private InputFunction messageFaceView;
    private InputFunction recordView;

    /**
     * Forwarded to PictureSelectorUI when a camera result is handled.
     */
    private boolean imageMode;
    /**
     * The chat partner: used for friend checks, calls, gifts and the open-room callback.
     */
    private int userId;
    /**
     * Taken from styled attribute index 0 or setCanSendGif, and passed to the picker's GIF option.
     */
    private boolean canSendGif = false;
    /**
     * Taken from styled attribute index 2 and forwarded to onInputTextChanged on every text
     * change.
     */
    private boolean textChangeFlag = false;
    /**
     * While true, every function-bar click is ignored after the keyboard is hidden, and
     * setRecording keeps the text field disabled.
     */
    private boolean recording = false;
    private String[] recordPermissions = new String[] { Manifest.permission.RECORD_AUDIO };
    /**
     * Rebuilt before each picker launch as the external cache root plus the current millisecond
     * count, for example "<root>/1000", and read back when a camera or duration result arrives.
     */
    private String photoPath;
    /**
     * Caps both the picker's selection and the number of returned paths reported; it is 0 until
     * setMaxImageCount runs.
     */
    private int maxImageCount;
    private OpenRoomListener openRoomListener;
    private View redDotView;
    /**
     * When true, the room face, image, flower and red-envelope buttons do nothing, and
     * setForbidSms makes the text field non-focusable.
     */
    private boolean forbidSms = false;

    /**
     * One listener is attached to every function button; it hides the soft keyboard before the
     * recording check, so even an ignored click closes the keyboard.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener(200) {
        @Override
        public void onSingleClick(View v) {
            setSoftInputVisible(false);
            if (recording) {
                return;
            }
            switch (v.getId()) {
                // Pictures can be sent only to friends: all panel buttons are deactivated and any
                // panel is closed before the picker starts, and the chosen paths return through
                // handleActivityResult.
                case R.id.chat_input_send_picture:
                    if (FriendManager.isFriend(userId)) {
                        recordButton.setActivated(false);
                        emojiButton.setActivated(false);
                        faceButton.setActivated(false);
                        switchFunction(null);
                        photoPath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();
                        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                        // The selection counter appears only when more than one image may be
                        // picked; with maxImageCount 1 it is hidden.
                        builder.showSelectionCount(maxImageCount > 1);
                        builder.setPathList(new ArrayList<>());
                        builder.setMaxSelectionCount(maxImageCount);
                        builder.showSelectionCrop(false);
                        builder.supportGif(canSendGif);
                        builder.setSharingVideo(VideoManager.isSelfSharing());
                        builder.setTopRightButtonText(getContext().getString(R.string.common_send));
                        // The cast requires the box to live in an Activity context; any other
                        // context throws ClassCastException here.
                        builder.start((Activity)getContext());
                    } else {
                        ToastUtil.showResText(R.string.message_stranger_cannot_send_image);
                    }
                    break;
                case R.id.chat_input_send_gift:
                    sendGift();
                    break;
                case R.id.chat_input_emoji:
                    recordButton.setActivated(false);
                    // The flag is read before it is flipped, so a closed panel opens and an open
                    // one closes; the record button is cleared first so only one button shows as
                    // active.
                    if (emojiButton.isActivated()) {
                        switchFunction(null);
                    } else {
                        switchFunction(getMessageFaceView());
                    }
                    emojiButton.setActivated(!emojiButton.isActivated());
                    break;
                case R.id.chat_input_record:
                    // The record panel opens only after the permission request in startRecord is
                    // granted.
                    startRecord();
                    break;
                case R.id.chat_daodao_face:
                    if(forbidSms) {
                        return;
                    }
                    // This toggles the same face panel as the emoji button, but it requests a
                    // fresh emoji list before opening it.
                    if (faceButton.isActivated()) {
                        switchFunction(null);
                    } else {
                        EmojiApi.getEmojiList();
                        switchFunction(getMessageFaceView());
                    }
                    faceButton.setActivated(!faceButton.isActivated());

                    break;
                case R.id.chat_daodao_image:
                    if(forbidSms) {
                        return;
                    }

                    recordButton.setActivated(false);
                    emojiButton.setActivated(false);
                    faceButton.setActivated(false);
                    switchFunction(null);
                    photoPath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();

                    // Solo rooms switch the accompany manager to mode 1 before the picker opens.
                    if (ChatRoomManager2.isSoloRoom()) {
                        AccompanyRoomManager.setMode(1);
                    }

                    // Party and single rooms need either the online or the wealth permission; if
                    // both are missing, the limit tip is shown and the break skips the picker,
                    // although the panels have already been closed.
                    if (ChatRoomManager2.isPartyRoom() || ChatRoomManager2.isSingleRoom()) {
                        ChatRoomSendPermission sendPermission = ChatRoomSendPermission.getInstance();
                        if (!sendPermission.canSendImageByOnline() && !sendPermission.canSendImageByWealth()) {
                            ToastUtil.showText(sendPermission.getSendImageLimitTips());
                            break;
                        }
                    }

                    // Unlike the friend-chat picker, this one hides the counter and excludes
                    // video.
                    PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                    builder.showSelectionCount(false);
                    builder.setPathList(new ArrayList<>());
                    builder.setMaxSelectionCount(maxImageCount);
                    builder.supportGif(canSendGif);
                    builder.showSelectionCrop(false);
                    builder.supportVideo(false);
                    builder.setTopRightButtonText(getContext().getString(R.string.common_send));
                    builder.setSharingVideo(VideoManager.isSelfSharing());
                    builder.start((Activity)getContext());
                    break;
                case R.id.chat_daodao_flower:
                    if(forbidSms) {
                        return;
                    }
                    // The room id falls back to the empty room's id when none is current, and it
                    // is narrowed to int for SpreadGiftSetUI.
                    long roomId = ChatRoomManager2.getCurrentRoomOrEmpty().getRoomId();
                    SpreadGiftSetUI.startInChatRoom(getContext(), 1, (int) roomId, true);

                    break;
                case R.id.chat_input_call_phone:
                    switchFunction(null);
                    recordButton.setActivated(false);
                    emojiButton.setActivated(false);
                    // If a call with this same user is already active, its screen is restored, and
                    // the restriction and friend checks are skipped.
                    if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
                        // 直接恢复通话到正常状态
                        CallManager.getInstance().restoreActivity();
                        return;
                    }
                    // A restricted operation state ends the click silently, with no toast.
                    if(OperationRestriction.isRestricted()) {
                        return;
                    }
                    if (FriendManager.isFriend(userId)) {
                        // Moment playback is reset before the call launches.
                        MomentPlayRecordHelper.resetPlayback();
                        startCallRecording();
                    } else {
                        ToastUtil.showResText(R.string.message_call_no_strangeness);
                    }
                    break;
                case R.id.chat_chat_hall_flower:
                    SpreadGiftSetUI.start(getContext(), 3, 1);
                    break;
                case R.id.chat_input_join_room:
                    recordButton.setActivated(false);
                    emojiButton.setActivated(false);
                    faceButton.setActivated(false);
                    switchFunction(null);
                    // Without a listener, a tap only closes the panels.
                    if (openRoomListener != null) {
                        openRoomListener.onOpenRoom(userId);
                    }


                    break;
                case R.id.chat_chat_hall_publish:
                    // Posts a fixed message id through MessageProxy; whoever handles that id does
                    // the work.
                    MessageProxy.sendMessage(40220012);
                    break;
                case R.id.chat_daodao_limit:
                    DaodaoTimeLimitSettingUI.startActivity(getContext());
                    break;
                case R.id.chat_red_envelop:
                    if(forbidSms) {
                        return;
                    }

                    RedEnvelopSendUI.start(getContext());
                    break;
            }
        }
    };
    /**
     * Used by the simple image-send view: it sets neither the GIF nor the video options, does no
     * friend check, and does not refresh photoPath.
     */
    private View.OnClickListener onSendImageClick = v -> {
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.showSelectionCount(false);
        builder.setPathList(new ArrayList<>());
        builder.setMaxSelectionCount(maxImageCount);
        builder.showSelectionCrop(false);
        builder.setTopRightButtonText(getContext().getString(R.string.common_send));
        builder.start((Activity) getContext());
    };
    /**
     * Forwards the live Editable without clearing it; clearing is left to the listener or to
     * onKeywordSaved.
     */
    private View.OnClickListener onSendMsgClick = v -> {
        if (sendListener != null) {
            sendListener.onTextSend(getEditText().getText());
        }
    };

    public ChatInputBox(Context context) {
        super(context);
        // Editor previews skip inflation and binding.
        if (!isInEditMode()) {
            initViews();
        }
    }

    public ChatInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
            // Attributes are read by position: index 0 keeps the current canSendGif as its
            // default, and index 2 defaults to false.
            canSendGif = typedArray.getBoolean(0, canSendGif);
            textChangeFlag = typedArray.getBoolean(2, false);
            typedArray.recycle();

            initViews();
        }
    }

    /**
     * Inflates the input layout into the base class stub, binds the views, wires the shared click
     * listener and a text watcher, and finally builds the emoji panel.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        inflateFunctionStub(R.layout.view_chat_input_box, R.id.chat_input_root_layout);
        inputRootLayout = findViewById(R.id.chat_input_root_layout);
        inputBar = findViewById(R.id.chat_input_edit_bar);
        editText = findViewById(R.id.chat_input_box_edit_text);
        sendMsgButton = findViewById(R.id.chat_input_send_msg);
        functionBar = findViewById(R.id.chat_input_function_layout);

        callPhoneButton = findViewById(R.id.chat_input_call_phone);
        // The call button is enabled only when callPhoneEnabled is already set at construction;
        // setUserId recomputes this later.
        callPhoneButton.setOnClickListener(clickListener);
        if (callPhoneEnabled) {
            callPhoneButton.setEnabled(true);
        } else {
            callPhoneButton.setEnabled(false);
        }
        emojiButton = findViewById(R.id.chat_input_emoji);
        emojiButton.setOnClickListener(clickListener);
        recordButton = findViewById(R.id.chat_input_record);
        recordButton.setOnClickListener(clickListener);
        findViewById(R.id.chat_input_send_picture).setOnClickListener(clickListener);
        findViewById(R.id.chat_input_send_gift).setOnClickListener(clickListener);
        findViewById(R.id.chat_chat_hall_flower).setOnClickListener(clickListener);
        joinRoomButton = findViewById(R.id.chat_input_join_room);
        joinRoomButton.setOnClickListener(clickListener);

        faceButton = findViewById(R.id.chat_daodao_face);
        redDotView = findViewById(R.id.emojiNewFuncRedDot);
        faceButton.setOnClickListener(clickListener);
        findViewById(R.id.chat_daodao_image).setOnClickListener(clickListener);
        findViewById(R.id.chat_daodao_flower).setOnClickListener(clickListener);
        findViewById(R.id.chat_daodao_limit).setOnClickListener(clickListener);
        findViewById(R.id.chat_chat_hall_publish).setOnClickListener(clickListener);
        findViewById(R.id.chat_red_envelop).setOnClickListener(clickListener);

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onInputAfterTextChanged(s);
                if (externalTextWatcher != null) {
                    externalTextWatcher.afterTextChanged(s);
                }
                notifyInputChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                onInputBeforeTextChanged(s, start, count, after);
                if (externalTextWatcher != null) {
                    externalTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // The send button is enabled for any non-empty text; deleting the last character
                // disables it before the listeners see the change.
                if (s.toString().length() > 0) {
                    sendMsgButton.setEnabled(true);
                } else {
                    sendMsgButton.setEnabled(false);
                }
                notifyTextChanged(s, start, before, count);

                if (externalTextWatcher != null) {
                    externalTextWatcher.onTextChanged(s, start, before, count);
                }

            }
        });

        // Routes touches through onKeywordsTouch, which can block focus during a time limit and
        // opens the keyboard on quick taps.
        editText.setOnTouchListener((v, event)-> onKeywordsTouch(v, event));
        sendMsgButton.setOnClickListener(v-> onSendMsgClick.onClick(v));

        // An empty click listener still makes the bar clickable, so taps on it are consumed and do
        // nothing.
        inputBar.setOnClickListener(v -> {

        });
        // Building the face panel now lets setEmojiPanelMode and setRoomStyle, which act only on
        // an existing panel, take effect right away.
        getMessageFaceView();
    }

    /**
     * The red dot can appear only when the face container id is in the visible list, and then only
     * while no custom emoji has been used.
     */
    private void setupFunctionRedDot(List<Integer> visibleViewIds) {
        if (visibleViewIds.contains(R.id.rlDaoDaoFace)) {
            updateRedDot();
        } else {
            redDotView.setVisibility(GONE);
        }
    }

    /**
     * On a down event during a time limit, it shows the forbid dialog with the remaining seconds
     * and returns true, so the text field never gets the touch. On an up event, a press shorter
     * than 500 ms, for example down at 1000 and up at 1300, opens the keyboard, which also closes
     * any panel. Returning false otherwise leaves normal EditText handling in place.
     */
    private boolean onKeywordsTouch(View v, MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            if (DaodaoManager.isTimeLimited()) {
                ForbidSmsDialog dialog = new ForbidSmsDialog();
                dialog.setRemainSeconds(DaodaoManager.getTimeLimitRemaining());
                dialog.showSafely(AppState.getTopActivity(), "alert_forbid_sms");
                return true;
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP) {
            if (event.getEventTime() - event.getDownTime() < 500) {
                // 在快速点击时显示键盘
                setSoftInputVisible(true);
            }
        }
        return false;
    }

    /**
     * An activity host takes precedence over a fragment; with neither set, the call is only
     * logged.
     */
    public void startCallRecording() {
        if (activity != null) {
            CallLauncher.startCallFromActivity(activity, userId, 7);
        } else if (fragment != null) {
            CallLauncher.startCallFromFragment(fragment, userId, 7);
        } else {
            LogUtil.log("recordingView", "please set fragment or activity");
        }
    }

    /**
     * Passes every final text state to the base observer.
     */
    void notifyInputChanged(Editable s) {
        getInputBoxObserver().notifyTextChanged(s);
    }

    /**
     * Closes every panel and clears the button states before showing the gift dialog for userId
     * with the current gift entry.
     */
    public void sendGift() {
        recordButton.setActivated(false);
        emojiButton.setActivated(false);
        faceButton.setActivated(false);
        switchFunction(null);
        GiftSendDialog.showForUser(getContext(), userId, giveModule);
    }

    /**
     * 获取录音面板
     *
     * @param isPureModel 是否为简洁模式
     */
    public InputFunction showRecordLayer(boolean isPureModel) {
        // The record layer and its callback are created on the first call only; later calls reuse
        // them but reapply the mode each time.
        if (recordView == null) {
            InputRecordLayer recordLayer = new InputRecordLayer(getContext());
            // The callback captures the recorder listener's value at this moment.
            recordLayer.setOnRecordListener(new RecordCallback(this, recorderListener));
            recordView = new InputFunction(recordLayer);
        }

        InputRecordLayer recordLayer = (InputRecordLayer)recordView.getView();
        recordLayer.setSimpleMode(isPureModel);
        recordView.getView().setVisibility(VISIBLE);

        // Full mode uses a fixed 198dp height, which is also its priority, and sits in the layout
        // as a swipeable panel. Simple mode is an unswipeable overlay without wrap height, and any
        // layout params set by an earlier full-mode call stay in place.
        if (!isPureModel) {
            recordView.getView().setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 198)));
            recordView.setWrapHeight(true);
            recordView.setPriority(ViewHelper.dp2px(getContext(), 198));
            recordView.setOverlay(false);
            recordView.setSwipeable(true);
        } else {
            recordView.setWrapHeight(false);
            recordView.setOverlay(true);
            recordView.setSwipeable(false);
        }

        return recordView;
    }

    public void setOnSendListener(SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setOnTextChangedListener(TextWatcher externalTextWatcher) {
        this.externalTextWatcher = externalTextWatcher;
    }

    /**
     * 是否拨打电话
     */
    public void setCallPhoneEnable(boolean isEnable) {
        callPhoneEnabled = isEnable;
    }

    /**
     * 处理onActivityResult
     *
     * @param requestCode requestCode
     * @param resultCode resultCode
     * @param data data
     * @return true if handled.
     */
    public boolean handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Returns true for the three handled request codes whatever the result, and false for the
        // rest, so the caller can pass those on.
        switch (requestCode) {
            // Picked paths are capped at maxImageCount and reported with their position; five
            // paths with a cap of three report indexes 0, 1 and 2, and a cap of 0 reports none.
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    List<String> pathList = data.getExtras().getStringArrayList("PhotoPickerUI_Path_List");
                    if (pathList != null && pathList.size() > 0 && sendImageListener != null) {
                        int count = Math.min(pathList.size(), maxImageCount);
                        for (int i = 0, j = 0; i < count; i++) {
                            String imagePath = pathList.get(i);
                            sendImageListener.onResult(imagePath, j++);
                        }
                    }
                }
                return true;
            case 32667:
                // Reports the last photoPath with the returned duration, which defaults to 0.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (sendImageListener != null) {
                        sendImageListener.onResult(photoPath, duration);
                    }
                }
                return true;

            case 32765:
                // The selector opens only when the file at photoPath exists and is non-empty; any
                // exception is printed and swallowed, and the code is still reported as handled.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        File photoFile = new File(photoPath);
                        if (photoFile.exists() && photoFile.length() > 0) {
                            Uri fileUri = FileUriHelper.getUri(getContext(), photoFile);
                            PictureSelectorUI.startActivity2((Activity)getContext(), fileUri, imageMode);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                return true;
        }
        return false;
    }

    /**
     * 重置状态
     */
    public void resetInputState() {
        // Hides the keyboard and closes the panel, then hideAllPanels repeats both and also clears
        // the button states and the keyword view.
        setSoftInputVisible(false);
        switchFunction(null);
        hideAllPanels();
    }

    /**
     * 设置用户id
     *
     * @param id 用户id
     */
    public void setUserId(int id) {
        // Recomputes the call button for the new user.
        userId = id;
        updateCallPhoneState();
    }

    public boolean handleBackKey() {
        // While the face panel is current, the back key is routed through the face button's click
        // handling and consumed. Otherwise an open panel is closed and switchFunction's result
        // returned; with no panel open it returns false.
        if ((faceButton != null) && getMessageFaceView() == getCurrentFunction()) {
            faceButton.performClick();
            return true;
        }
        return getCurrentFunction() != null && switchFunction(null);
    }

    protected boolean notifyTextChanged(CharSequence s, int start, int before, int count) {
        // Always returns false; the change itself is forwarded with textChangeFlag.
        onInputTextChanged(textChangeFlag, s);
        return false;
    }

    /**
     * Hook for subclasses; its return value is not used here.
     */
    protected boolean onInputAfterTextChanged(Editable s) {
        return false;
    }

    /**
     * Hook for subclasses, called before the external watcher; its return value is not used here.
     */
    protected boolean onInputBeforeTextChanged(CharSequence s, int start, int count, int after) {
        return false;
    }

    /**
     * Also hides the base keyword view and the soft input for the whole activity, so the context
     * must be an Activity.
     */
    public void hideAllPanels() {
        emojiButton.setActivated(false);
        recordButton.setActivated(false);
        faceButton.setActivated(false);
        switchFunction(null);
        hideKeywords();
        ActivityHelper.hideSoftInput((Activity)getContext());
    }

    public void setSoftInputVisible(boolean isOpenKeyBoard) {
        // Opening the keyboard first closes every panel and clears the button states, so a panel
        // and the keyboard are never both requested.
        if (isOpenKeyBoard) {
            recordButton.setActivated(false);
            emojiButton.setActivated(false);
            faceButton.setActivated(false);
            switchFunction(null);
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity)getContext(), getEditText());
        }
    }

    @Override
    protected boolean fitSystemWindows(Rect insets) {
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
            insets.left = 0;
            insets.top = 0;
            insets.right = 0;
        }
        return super.fitSystemWindows(insets);
    }

    /**
     * The record panel toggles only inside the asynchronous grant callback, following the same
     * read-then-flip pattern as the emoji button; a denial shows a dialog through the host. An
     * activity host takes precedence over a fragment, and with neither the request is only logged.
     */
    public void startRecord() {
        if (activity != null) {
            PermissionHelper.getInstance().requestPermissions(activity, recordPermissions, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    emojiButton.setActivated(false);
                    if (recordButton.isActivated()) {
                        switchFunction(null);
                    } else {
                        switchFunction(showRecordLayer(false));
                    }
                    recordButton.setActivated(!recordButton.isActivated());
                }

                @Override
                public void onDenied(String permission) {
                    DialogManager.getInstance().
                            showPermissionDenied(activity, R.string.permission_denied_dialog_record, (dialog, which)-> {});
                }

                @Override
                public void onShowRationale(String permission) {

                }
            });
        } else if (fragment != null) {
            PermissionHelper.getInstance().requestPermissionsFromFragment(fragment, recordPermissions, new PermissionCallback() {
                @Override
                public void onGranted(String permission) {
                    emojiButton.setActivated(false);
                    if (recordButton.isActivated()) {
                        switchFunction(null);
                    } else {
                        switchFunction(showRecordLayer(false));
                    }
                    recordButton.setActivated(!recordButton.isActivated());
                }

                @Override
                public void onDenied(String permission) {
                    DialogManager.getInstance().
                            showPermissionDenied(fragment.getActivity(), R.string.permission_denied_dialog_record, (dialog, which)-> {});
                }

                @Override
                public void onShowRationale(String permission) {

                }
            });
        } else {
            LogUtil.log("ChatInputBox", "please set fragment or activity");
        }
    }

    /**
     * Takes effect only if the record layer has not yet been built.
     */
    public void setRecorderListener(KeyValueStore recorderListener) {
        this.recorderListener = recorderListener;
    }

    /**
     * Drops the listeners and also clears EmojiManager's static caches and download tasks, which
     * are shared beyond this box.
     */
    public void release() {
        sendListener = null;
        recorderListener = null;
        EmojiManager.clearCaches();
        EmojiManager.getDownloadTasks().clear();
    }

    public EmojiEditText getEmojiEditText() {
        return editText;
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * Disables the text field while recording and re-enables it afterwards; the flag also makes
     * the click listener ignore function buttons.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        if(recording) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
    }

    public ViewGroup getFunctionBar() {
        return functionBar;
    }

    public InputFunction getMessageFaceView() {
        if (messageFaceView == null) {
            EmojiPanel emojiPanel = new EmojiPanel(getContext());
            //设置高度为键盘高度
            int emojiPanelHeight = AppSettings.getKeyBoardHeight();
            int mEmojiPanelMinHeight = getResources().getDimensionPixelOffset(R.dimen.emoji_panel_height);
            if (emojiPanelHeight < mEmojiPanelMinHeight) {
                emojiPanelHeight = mEmojiPanelMinHeight;
            }
            emojiPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, emojiPanelHeight));
            EmojiViewer emojiViewer = new EmojiViewer(getContext());
            emojiPanel.setup(new EmojiPanelListener<EmojiInfo>() {
                @Override
                public void onBackspaceClick() {
                    // With the cursor at 0 nothing is deleted. When the three characters before
                    // the cursor equal a face name, all three are removed as one face; otherwise
                    // one character is removed.
                    int selectionStart = getEditText().getSelectionStart();
                    int realRemoveChar = selectionStart == 0 ? 0 : 1;
                    if (selectionStart >= 3) {
                        Editable editableText = getEditText().getText();
                        String lastThree = editableText.subSequence(selectionStart - 3, selectionStart).toString();
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(lastThree)) {
                                realRemoveChar = 3;
                                break;
                            }
                        }
                    }

                    if (realRemoveChar != 0) {
                        getEditText().getText().delete(selectionStart - realRemoveChar, selectionStart);
                    }
                }

                @Override
                public void onInsertText(int index, SpannableStringBuilder emojiName) {
                    // Inserts at the selection start, so text after the cursor stays in place.
                    int selectionStart = getEditText().getSelectionStart();
                    getEditText().getText().insert(selectionStart, emojiName);
                }

                @Override
                public void onEmojiClick(EmojiInfo emojiInfo) {
                    // Emoji picks are sent whole through the send listener, not inserted as text.
                    if (sendListener != null) {
                        sendListener.onEmojiSelected(emojiInfo);
                    }
                }

                @Override
                public void onEmojiPreviewShow(EmojiInfo info) {
                    // The preview is placed at the box's top edge in screen coordinates, less the
                    // status bar height.
                    Point point = ViewHelper.getLocationOnScreen(ChatInputBox.this);
                    emojiViewer.show(info, point.y - ViewHelper.getStatusBarHeight(getContext()),
                            ChatInputBox.this);
                }

                @Override
                public void onEmojiPreviewHide(EmojiInfo info) {
                    emojiViewer.dismiss();
                }
            });
            messageFaceView = new InputFunction(emojiPanel);
            messageFaceView.setWrapHeight(true);
            messageFaceView.setPriority(mEmojiPanelMinHeight);
        }

        return messageFaceView;
    }

    public Button getSendMsgView() {
        return sendMsgButton;
    }

    public InputFunction getSimpleImageSendView() {
        // The view is inflated once, but each call wraps it in a new InputFunction, so wrappers
        // from separate calls are distinct objects.
        if (simpleImageSendView == null) {
            simpleImageSendView = View.inflate(getContext(), R.layout.view_only_image_send, null);
            simpleImageSendView.setLayoutParams(
                    new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 52)));
            simpleImageSendView.setOnClickListener( view-> onSendImageClick.onClick(view));
        }

        InputFunction function = new InputFunction(simpleImageSendView);
        function.setOverlay(true);
        return function;
    }

    public void setOnSendImageListener(TextResultCallback listener) {
        sendImageListener = listener;
    }

    public void setCanSendGif(boolean isSend) {
        canSendGif = isSend;
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    public void setMaxImageCount(int count) {
        this.maxImageCount = count;
    }

    public View getInputBoxRootView() {
        return inputRootLayout;
    }

    public void setEmojiPanelMode(boolean forClientOnly) {
        // Does nothing while the face panel is absent; passing true hides the panel's multi-panel
        // part.
        if(messageFaceView != null) {
            View view = messageFaceView.getView();
            if(view instanceof EmojiPanel) {
                EmojiPanel emojiPanel = (EmojiPanel) view;
                emojiPanel.setMultiPanelVisible(!forClientOnly);
            }
        }
    }

    /**
     * The room's look: the emoji panel keeps the dark background of the room screens instead of
     * the day one (as ChatInputRecorderBox.applyThemeBackground switches it).
     */
    public void setRoomStyle(boolean roomStyle) {
        // Passes the inverse of roomStyle to the emoji panel's onVisibilityChanged, and only when
        // the face panel already exists.
        if (messageFaceView != null && messageFaceView.getView() instanceof EmojiPanel) {
            ((EmojiPanel) messageFaceView.getView()).onVisibilityChanged(!roomStyle);
        }
    }

    public ViewGroup getInputBar() {
        return inputBar;
    }

    @Override
    public WindowInsets onApplyWindowInsets(WindowInsets insets) {
        // Replaces the system window insets so only the bottom one reaches the base class, in the
        // same way as fitSystemWindows.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {

            return super.onApplyWindowInsets(
                    insets.replaceSystemWindowInsets(0, 0, 0, insets.getSystemWindowInsetBottom()));
        } else {
            return insets;
        }
    }

    @Override
    public void onKeywordSaved() {
        // Clears the text after the base class has handled the saved keyword.
        super.onKeywordSaved();
        editText.setText("");
    }

    @Override
    public void setFragment(Fragment fragment) {
        // Host used for permission requests and calls; an activity set through setActivity wins
        // over it.
        this.fragment = fragment;
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    public void updateRedDot() {
        // The dot stays visible until settings record that a custom emoji has been used.
        boolean showRedDot = !AppSettings.isAlreadyUsedCustomEmoji();
        redDotView.setVisibility(showRedDot? VISIBLE:GONE);
    }

    public void updateCallPhoneState() {
        // Callability comes from FriendUiHelper for the current userId.
        if (FriendUiHelper.isCallable(userId)) {
            callPhoneButton.setEnabled(true);
        } else {
            callPhoneButton.setEnabled(false);
        }
    }

    public void setFunctionVisibility(List<Integer> visibleViewIds) {
        // Each direct child of the function bar is shown only if its id is in the list, so an
        // empty list hides every button; the red dot and layout are then refreshed.
        final int count = functionBar.getChildCount();
        for (int i = 0; i < count; i++) {
            View childAt = functionBar.getChildAt(i);
            if (visibleViewIds.contains(childAt.getId())) {
                childAt.setVisibility(VISIBLE);
            } else {
                childAt.setVisibility(GONE);
            }
        }

        setupFunctionRedDot(visibleViewIds);
        requestLayout();
    }

    public void setOpenRoomListener(OpenRoomListener openRoomListener) {
        this.openRoomListener = openRoomListener;
    }

    public void setForbidSms(boolean forbidSms) {
        this.forbidSms = forbidSms;
        // Non-focusable text also stops the keyboard from opening on the field.
        editText.setFocusable(!forbidSms);
    }

    /**
     * Holds the box only through a weak reference, so the record layer does not keep it reachable;
     * the preview viewer is built with the application context.
     */
    static class RecordCallback implements InputRecordLayer.RecordListener {

        private WeakReference<ChatInputBox> boxRef;
        private KeyValueStore recorderListener;
        private RecordViewer recordViewer = new RecordViewer(AppState.getApplication());

        public RecordCallback(ChatInputBox inputBox, KeyValueStore recorderListener) {
            this.boxRef = new WeakReference<>(inputBox);
            this.recorderListener = recorderListener;
        }

        @Override
        public void onRecordFinished(String localFile, String amrPath, int duration) {
            // Stores the finished recording's local path, AMR path and duration in the listener.
            if (recorderListener != null) {
                recorderListener.put(localFile, amrPath, duration);
            }
        }

        @Override
        public void onRecordSuccess(String localFile, String serverFile) {
            LogUtil.debug("dly", "onRecordUploadCompleted", false);
            if (recorderListener != null) {
                recorderListener.save(localFile, serverFile);
            }
        }

        @Override
        public void onRecordError(String localFile) {
            LogUtil.debug("dly", "onRecordUploadFailed", false);
            if (recorderListener != null) {
                recorderListener.remove(localFile);
            }
        }

        @Override
        public void onRecordingProgress(int recordTime) {
            // Shows the elapsed recording time on the viewer.
            if (recordViewer != null) {
                LogUtil.debug("dly", "onRecording setDuration " + recordTime, false);
                recordViewer.setDuration(recordTime);
            }
        }

        @Override
        public void onSlideOutside() {
            if (recordViewer != null) {
                recordViewer.showCancelState();
            }
        }

        @Override
        public void onSlideInside() {
            if (recordViewer != null) {
                recordViewer.showMoveState();
            }
        }

        @Override
        public String getRecordFilePath(String localPath) {
            String serverFile = null;
            if (recorderListener != null) {
                serverFile = recorderListener.get(localPath);
            }
            if (TextUtils.isEmpty(serverFile)) {
                serverFile = MessageApi.getVoiceUploadUrl(localPath);
            }
            return serverFile;
        }

        @Override
        public String getRecordAmrPath(String serverPath) {
            String saveAmrPath = null;
            if(recorderListener != null) {
                saveAmrPath = recorderListener.query(serverPath);
            }
            if (TextUtils.isEmpty(saveAmrPath)) {
                saveAmrPath = StoragePaths.chatVoicePath(serverPath);
            }
            return saveAmrPath;
        }

        @Override
        public void onRecordStart() {
            if (boxRef.get() != null) {
                boxRef.get().setRecording(false);
            }
            if (recordViewer != null) {
                recordViewer.dismiss();
            }
        }

        @Override
        public void onRecordPrepare() {
            if (recordViewer != null) {
                recordViewer.reset();
                // 需要用到时才获取位置信息
                if (boxRef.get() != null) {
                    boxRef.get().setRecording(true);
                }
                Point screenPointOnView = ViewHelper.getLocationOnScreen(boxRef.get());
                recordViewer
                        .showAt(screenPointOnView.y - ViewHelper.getStatusBarHeight(boxRef.get().getContext()), boxRef.get());

                LogUtil.debug("dly", "onRecordStart setDuration recordViewer show", false);
            }
        }

        @Override
        public void onRecordEndInside() {
            if (boxRef.get() != null) {
                boxRef.get().setRecording(false);
            }
            if (recordViewer != null) {
                recordViewer.dismiss();
            }
        }
    }

    /**
     * Gets typed text when send is tapped, and whole emoji picked in the panel.
     */
    public interface SendListener {

        void onTextSend(CharSequence text);

        void onEmojiSelected(EmojiInfo emojiInfo);
    }

    /**
     * Called by the join-room button with the current userId.
     */
    public interface OpenRoomListener {
        void onOpenRoom(int userId);
    }
}
