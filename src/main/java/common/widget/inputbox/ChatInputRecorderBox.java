/*
 * Provides a chat input bar that switches between a text field and a hold-to-record voice button,
 * and shows either an emoji panel or a grid of function items in one container below the bar.
 * Touches on the record button drive the shared Mp3Recorder. A press checks permission, applies a
 * debounce and starts a recording with a callback. Moves switch sendOnRelease between send and
 * cancel. A release schedules the stop 300 ms later, and the callback's onRecordStop reads
 * sendOnRelease to decide whether the file goes to recorderTranslateListener. Picked images and
 * videos, and invite results, reach this view through onActivityResultData and handleInviteResult,
 * which route them to the registered listeners.
 */
package common.widget.inputbox;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.TypedArray;
import android.graphics.Point;
import android.graphics.Rect;
import android.net.Uri;
import android.os.Message;
import android.os.PowerManager;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import call.control.CallLauncher;
import call.control.CallManager;

import call.singlematch.manager.SingleMatchManager;
import call.singlematch.ui.SingleMatchAudioPlayer;

import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.base.model.UserHonor;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.config2.GradeLevelConfig;
import common.base.ConfigTableManager;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.util.StoragePaths;
import common.util.OperationRestriction;
import common.util.UserHonorCache;
import common.config.AppSettings;
import common.config.UserSettings;
import common.audio.record.Mp3Recorder;
import common.audio.focus.BluetoothAudioRouter;
import common.toast.ToastUtil;
import common.widget.EmojiEditText;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.adapter.FuncAdapter;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import app.AppState;
import app.FileUtil;

import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;
import gift.spreadgift.SpreadGiftSetUI;

import group.widget.GroupInputBox;

import app.request.ChatRoomRequest;
import app.request.EmojiApi;

import app.video.VideoManager;

import app.device.WakeLockUtils;

import app.meet.ExpectSetting;
import meet.expect.MeetManager;

import moment.image2.MomentPlayRecordHelper;

import com.lmmedia.RecordCallback;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import message.Callback2;
import message.ChatSceneUI;
import message.PictureSelectorUI;
import message.manager.ProximityAudioController;
import message.manager.SceneManager;
import message.manager.StringCallback;
import message.manager.TextResultCallback;
import message.manager.KeyValueStore;
import message.manager.ResultCallback;

/**
 * Keeps the mode state (text or voice, open panel, keyboard shown) in its view fields. The touch
 * handler and the recorder callback share two flags: sendOnRelease and recordingStarted. The
 * callback posts its view updates through Dispatcher.runOnUiThread, but it reads sendOnRelease
 * directly inside onRecordStop.
 */
public class ChatInputRecorderBox extends InputBoxBase implements View.OnClickListener, Callback2 {
    /**
     * Cleared on every ACTION_DOWN and set only after the recorder reports its start. ACTION_MOVE
     * changes the send or cancel tips only while this is true, so finger moves before the recorder
     * is running leave sendOnRelease untouched.
     */
    private boolean recordingStarted = false;
    private View inputRootLayout;
    private EmojiEditText editText;
    private View showFuncFlagView;
    private View emojiRedDot;
    private View leftLayout;
    private TextView recordButton;

    private ImageView recordIcon; // 语音
    private ImageView txtIcon; // 文字
    private ImageView emojiIcon; // 表情
    private TextView sendButton; // 发送
    private ImageView showFuncIcon; // 功能显示切换

    /**
     * When true, updateEmojiIcon picks the transparent variants of the emoji and keyboard icons.
     */
    private boolean updateChatScene;

    private GroupInputBox.OnSpreadListener spreadListener;
    private ChatInputBox.SendListener sendListener;
    private StringCallback sendVideoListener;
    private TextResultCallback sendImageListener;

    private VoiceListener voiceListener;
    private ResultCallback recorderTranslateListener;

    /**
     * Built in code rather than inflated, and shown only through the InputFunction wrapper added
     * in switchFunctionPanel. Every add is preceded by removeAllViews, so it holds at most one
     * panel, and a child count of zero means no panel is open.
     */
    private FrameLayout panelContainer;
    private InputFunction emojiPanelBox;
    private InputFunction keywordPanelBox;

    private int inputMode;
    /**
     * Set to the external cache root plus the current millisecond time in openPictureSelector, and
     * read back by the 32667 and 32765 result branches. It stays null until openPictureSelector
     * has run once.
     */
    private String tempPath;

    private boolean showCameraEntry = false;
    private boolean showVideoEntry = false;
    private boolean showSpecialEntry = false;
    /**
     * Any value above 1 also turns on the selection counter in the picker.
     */
    private int maxImageCount = 9;

    /**
     * Written by the touch handler (move, release) and by the tip helpers, and read by
     * onRecordStop after the delayed stop. While it is false, onRecordProgress leaves the cancel
     * tip on screen instead of switching back to the send tip.
     */
    private boolean sendOnRelease = true; //长按录音时,手指拖到按钮外面就不发送

    private String[] recordPermissions = {
            android.Manifest.permission.RECORD_AUDIO
    };
    /**
     * Receives the internal watcher's calls. In onTextChanged it runs after the send button
     * update; in afterTextChanged it runs before onTextEdited.
     */
    private TextWatcher externalTextWatcher;

    /**
     * The touch-down time used on release for the one-second check. It is separate from the
     * callback's own startTime, which is taken when the recorder actually starts.
     */
    private long recordStartTime;
    /**
     * Set to 44 by openRoom and cleared by handleInviteResult after a matching successful result.
     * An invite is sent only while it still holds 44.
     */
    private int pendingInviteType;
    /**
     * Time of the last press that passed the debounce. Rejected presses do not update it, so the
     * 1000 ms window is measured from the last accepted press.
     */
    private long lastRecordClickTime;

    /**
     * Value 2 lets non-friends open the picture picker. Value 1 makes voice mode for non-friends
     * depend on the online-level check in onVoiceClick.
     */
    private int pageType;
    private FuncAdapter funcAdapter;

    /**
     * Stays 0 until setUserId is called. Friend checks, calls, gifts and invites all use this
     * value, and handleInviteResult sends nothing while it is not positive.
     */
    private int userId;

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Created once in initRecordTouch with the application context. It is positioned against this
     * view each time a recording starts.
     */
    private RecordNewViewer recordViewer;

    private GiftSource giveModule = GiftSource.FROM_CHAT_GIFT;

    InputNewBoxListener newBoxListener;

    /**
     * Tracks the keyboard state from the observer's swipe callbacks. onTouchOutside uses it to
     * decide whether hiding the keyboard consumes the touch.
     */
    private boolean keyboardShowing;

    /**
     * When isInEditMode is true, initViews is skipped, so every view field stays null.
     */
    public ChatInputRecorderBox(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    public ChatInputRecorderBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            // Reads styleable indexes 0, 1 and 2 in order. The third falls back to false instead
            // of the field's current value. The array is recycled before initViews, which reads
            // these flags only later.
            TypedArray array = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
            showCameraEntry = array.getBoolean(0, showCameraEntry);
            showVideoEntry = array.getBoolean(1, showVideoEntry);
            showSpecialEntry = array.getBoolean(2, false);
            array.recycle();
            initViews();
        }

    }

    // 转发
    private void openSpread() {
        // A registered spread listener takes precedence. Without one, the gift spread screen is
        // started directly with fixed arguments.
        if (spreadListener != null) {
            spreadListener.onSpread();
        } else {
            SpreadGiftSetUI.start(getContext(), 3, 1);
        }
    }

    private void sendCallRequest() {
        // Posts a bare message id with no payload through MessageProxy.
        MessageProxy.sendMessage(40220012);
    }

    /**
     * 图片选择器
     */
    private void openPictureSelector() {

        // Non-friends may pick images only when pageType is 2. Otherwise a toast is shown and no
        // path is created.
        if (!FriendManager.isFriend(userId) && pageType != 2) {
            ToastUtil.showToast(R.string.message_stranger_cannot_send_image);
            return;
        }
        String root = StoragePaths.externalCacheRoot();
        tempPath = root + "/" + System.currentTimeMillis();
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        //多选,显示选中数量
        builder.showSelectionCount(maxImageCount > 1);
        builder.setPathList(new ArrayList<>());
        builder.setMaxSelectionCount(maxImageCount);
        builder.showSelectionCrop(false);
        // GIF support follows the camera-entry attribute, and video options follow the video-entry
        // attribute.
        builder.supportGif(showCameraEntry);
        builder.setVideoOptions(showVideoEntry, false, false);
        builder.setSharingVideo(VideoManager.isSelfSharing());
        builder.setTopRightButtonText(getContext().getString(R.string.common_send));
        // Casts the context to Activity, so this view must be hosted directly by an Activity
        // context.
        builder.start((Activity) getContext());
    }

    //打开房间
    private void openRoom() {
        if (!FriendManager.isFriend(userId)) {
            ToastUtil.showToast(R.string.chat_open_room_only_friend);
            return;
        }
        // Set before the network check, so it is already 44 if the method returns at that check.
        pendingInviteType = 44;
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }
        // The join runs only when the context is a BaseActivity2. Any other host does nothing
        // after the checks.
        if (getContext() instanceof BaseActivity2) {
            BaseActivity2 activity = (BaseActivity2) getContext();
            RoomJoinHelper.joinRoomQuietly(activity, 44, userId);
        }
    }

    //打开聊天场景
    private void openChatScene() {
        //先判断每日打招呼是否达到上限
        //         如果还没达到上限或者已经是好友就可以进入到场景
        //         否则直接提示已达到打招呼上限
        ExpectSetting expectSetting = MeetManager.currentMeetData.getValue();
        // Shows the toast only when all four hold: a meet setting exists, no greetings are left,
        // the cached meet data for this user is fresh, and the user is not a friend. A null
        // setting always lets the scene open.
        if (expectSetting != null
                && expectSetting.getLeftSayHelloCnt() <= 0
                && MeetManager.isCacheFresh(userId)
                && !FriendManager.isFriend(userId)) {
            ToastUtil.showToast(R.string.today_say_hello_over_limit);
        } else {
            // Stores the user as the current scene id first, then starts ChatSceneUI as a separate
            // activity.
            SceneManager.setCurrentSceneId(userId);
            getContext().startActivity(new Intent(getContext(), ChatSceneUI.class));
        }
    }

    private void openGift() {
        GiftSendDialog.showForUser(getContext(), userId, giveModule);
    }

    //拖到区域外松开,取消发送
    private void showRecordCancelTips() {
        // Used when the finger is released outside the extended bounds. Clearing sendOnRelease
        // makes onRecordStop delete the file instead of handing it on. The button label and viewer
        // go back to their idle state.
        LogUtil.d4("onRecordStart onRecordCancel");
        sendOnRelease = false;
        if (recordButton != null) {
            recordButton.setText(getResources().getString(R.string.message_record_tip_pressed));
        }
        if (recordViewer != null) {
            recordViewer.dismiss();
            recordViewer.setLimit(0);
        }
    }

    //松开发送提示
    private void showLeaveToSendTips() {
        // The counterpart of showCancelTips during a drag. It turns sending back on and shows the
        // recording tip.
        sendOnRelease = true;
        if (recordButton != null) {
            recordButton.setText(getResources().getString(R.string.message_record_leave_send));
        }
        if (recordViewer != null) {
            recordViewer.showRecordingTip();
            LogUtil.d4("onRecordStart showRecordingTips");
        }
    }

    //刷新录音时长
    private void updateRecordDuration(int second) {
        if (recordViewer != null) {
            LogUtil.d2("onRecording setDuration " + second, false);
            recordViewer.onDurationChanged(second);
        }

    }

    //录音提示
    private void showLeaveTips() {
        // Runs on the UI thread once the recorder reports its start. It resets the viewer before
        // showing the recording tip. It does not change sendOnRelease.
        if (recordButton != null) {
            recordButton.setText(getResources().getString(R.string.message_record_leave_send));
        }
        if (recordViewer != null) {
            recordViewer.reset();
            recordViewer.showRecordingTip();
        }
    }

    //重置输入状态
    private void resetInputState() {
        // Restores text mode only: keyboard icon hidden, voice icon and text field shown, record
        // button hidden. The keyboard and the panel are left as they are.
        txtIcon.setVisibility(GONE);
        recordIcon.setVisibility(VISIBLE);
        //edittext相关
        getEditText().setVisibility(VISIBLE);

        recordButton.setVisibility(GONE);
        if (newBoxListener != null) {
            newBoxListener.onVoiceModeChanged(false);
        }


    }

    /**
     * Restores the idle button label and hides the viewer. Unlike showRecordCancelTips, it leaves
     * sendOnRelease as it is.
     */
    private void showRecordPressedTips() {
        if (recordButton != null) {
            recordButton.setText(getResources().getString(R.string.message_record_tip_pressed));
        }
        if (recordViewer != null) {
            recordViewer.dismiss();
            recordViewer.setLimit(0);
        }
    }

    /**
     * Shown while dragging outside the extended bounds. Because sendOnRelease turns false, a
     * release there discards the file unless a later move returns inside.
     */
    private void showCancelTips() {
        sendOnRelease = false;
        if (recordButton != null) {
            recordButton.setText(getResources().getString(R.string.message_record_tip_cancel));
        }
        if (recordViewer != null) {
            recordViewer.showCancelTip();
            LogUtil.d4("onRecordStart showCancelTips");
        }
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initRecordTouch() {
        // Created at most once per view instance. A later call only reattaches the touch listener.
        if (recordViewer == null) {
            recordViewer = new RecordNewViewer(AppState.getApplication());
        }
        recordButton.setOnTouchListener((v, event) -> onRecordTouch(v, event));
    }

    private void refreshEmojiRedDot() {
        // The red dot stays visible until a custom emoji has been used once.
        boolean hasUsed = AppSettings.isAlreadyUsedCustomEmoji();
        emojiRedDot.setVisibility(hasUsed ? GONE : VISIBLE);
    }

    private void setFuncRedDot(boolean show) {
        if (show) {
            showFuncFlagView.setVisibility(VISIBLE);
        } else {
            showFuncFlagView.setVisibility(GONE);
        }
    }

    //录音进度
    private void onRecordProgress(int second) {
        // Receives the remaining seconds, from 10 down to 1, and shows them as the limit. The send
        // tip is shown again only if the user has not dragged into the cancel state.
        if (recordViewer != null) {
            recordViewer.setLimit(second);
            if (sendOnRelease) {
                showLeaveToSendTips();
            }
        }
    }

    private void startRecording() {
        // The file name is the master id, an underscore, the current millisecond time and ".mp3",
        // so each press gets a new file. The same name and path are handed to the translate
        // listener.
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + ".mp3";
        String filePath = StoragePaths.chatVoicePath(fileName);
        Mp3Recorder.getInstance().startRecording(filePath, fileName, new RecordCallback() {

            // The last whole second already handled. It makes onRecordData act at most once per
            // elapsed second, although it is called for every data chunk.
            private int lastProgress;
            private PowerManager.WakeLock wakeLock;
            private long startTime;

            @Override
            public void onRecordStart(String sourceFile) {

                // Keeps the screen on while recording. The lock is released in onRecordStop.
                wakeLock = WakeLockUtils.acquireScreenWakeLock(AppState.getApplication(), "group_screen_on");
                lastProgress = 0;
                startTime = System.currentTimeMillis();

                Dispatcher.runOnUiThread(() -> markRecording());
            }

            @Override
            public void onRecordData(String sourceFile, byte[] data, int size) {
                // Elapsed whole seconds since onRecordStart. For example, at 50.4 s curSecond is
                // 50, remaining is 10 and the countdown starts. At 59 s remaining is 1. At 60 s
                // the time limit is reached. Chunks within the same second return early.
                int curSecond = (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (curSecond == lastProgress) {
                    return;
                }

                lastProgress = curSecond;

                int remaining = 60 - curSecond;
                // True only for seconds 50 through 59. From 60 on, remaining is 0 or negative.
                if (remaining > 0 && remaining <= 10) {
                    Dispatcher.runOnUiThread(() -> notifyProgress(remaining));
                }
                //录音超过60s 就停止
                if (curSecond >= 60) {
                    Dispatcher.runOnUiThread(() -> onTimeLimit());
                    ToastUtil.showToast(R.string.message_record_toast_time_limit2);
                } else {
                    Dispatcher.runOnUiThread(() -> updateDuration(curSecond));
                }
            }

            private void updateDuration(int second) {
                ChatInputRecorderBox.this.updateRecordDuration(second);
            }

            private void onTimeLimit() {
                // Calls the outer stopRecordAndReset: the idle tips are shown and the recorder is
                // stopped.
                stopRecordAndReset();
            }

            private void notifyProgress(int second) {
                ChatInputRecorderBox.this.onRecordProgress(second);
            }

            private void markRecording() {
                // Runs on the UI thread. From here on, ACTION_MOVE may toggle between the send and
                // cancel tips.
                recordingStarted = true;
                showLeaveTips();
            }

            @Override
            public void onRecordEnd(String sourceFile) {
            }

            @Override
            public void onRecordStop(String sourceFile, int length, int useTime) {
                LogUtil.d3("ccccc", "ChatRecorder onRecordStop");
                // Released first, before any early return below, so the lock is freed on every
                // stop path.
                WakeLockUtils.releaseWakeLock(wakeLock);
                wakeLock = null;

                // Measured from onRecordStart, not from the touch-down time. A stop under one
                // second deletes the file and sends nothing.
                int durationSeconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
                // For example, a stop 0.8 s after start gives 0, so the file is deleted. This
                // check is independent of the release-time check in onRecordTouch, which used the
                // touch-down time.
                if (durationSeconds < 1) {
                    FileUtil.deleteFile(sourceFile);
                    return;
                }

                // Cancelled by the drag or by a release that was too short or outside the bounds.
                // The file is removed without a toast.
                if (!sendOnRelease) {
                    FileUtil.deleteFile(sourceFile);
                    return;
                }
                // A zero length reported by the recorder counts as a failed recording. The user is
                // told and the file is deleted.
                if (length == 0) {
                    ToastUtil.showToast(R.string.message_record_failed);
                    FileUtil.deleteFile(sourceFile);
                    return;
                }
                // Hands over the name and path built in startRecording, not sourceFile, together
                // with the whole-second duration. With no listener set, the file stays on disk.
                if (recorderTranslateListener != null) {
                    recorderTranslateListener.onResult(fileName, filePath, durationSeconds);
                }
            }
        });
    }

    private void initViews() {
        // Every findViewById below depends on this layout having been inflated first.
        inflateFunctionStub(R.layout.view_chat_input_new_box, R.id.chat_input_root_layout);

        inputRootLayout = findViewById(R.id.chat_input_root_layout);
        editText = findViewById(R.id.chat_input_box_edit_text);
        recordButton = findViewById(R.id.chat_input_box_record_press);

        recordIcon = findViewById(R.id.chat_input_record);

        leftLayout = findViewById(R.id.chat_input_left_lay);
        txtIcon = findViewById(R.id.chat_input_txt);

        emojiIcon = findViewById(R.id.chat_input_emoji);

        sendButton = findViewById(R.id.chat_input_send_msg);
        showFuncIcon = findViewById(R.id.chat_input_show_func);
        recordButton.setOnClickListener(this);
        recordIcon.setOnClickListener(this);
        txtIcon.setOnClickListener(this);
        emojiIcon.setOnClickListener(this);
        sendButton.setOnClickListener(this);
        showFuncIcon.setOnClickListener(this);
        showFuncFlagView = findViewById(R.id.chat_input_show_func_flag);
        emojiRedDot = findViewById(R.id.emojiNewFuncRedDot);
        // Must run after emojiRedDot is found, because it sets that view's visibility.
        refreshEmojiRedDot();

        showFuncIcon.setImageResource(R.drawable.selector_chat_input_plus);
        txtIcon.setImageResource(R.drawable.selector_chat_input_keyword);
        emojiIcon.setImageResource(R.drawable.selector_chat_input_emoji);
        recordIcon.setImageResource(R.drawable.selector_chat_input_voice);

        // Needs recordButton to be assigned, because it attaches the touch listener to it.
        initRecordTouch();

        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (externalTextWatcher != null) {
                    externalTextWatcher.afterTextChanged(s);
                }
                onTextEdited(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (externalTextWatcher != null) {
                    externalTextWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text swaps the plus icon for the send button. Clearing all the
                // text swaps them back.
                if (s.toString().length() > 0) {
                    updateSendButton(true);
                } else {
                    updateSendButton(false);
                }
                onInputTextChanged(showSpecialEntry, s);

                if (externalTextWatcher != null) {
                    externalTextWatcher.onTextChanged(s, start, before, count);
                }
            }
        });

        // Its background is the night color by default. applyThemeBackground replaces it when the
        // theme changes.
        panelContainer = new FrameLayout(getContext());
        LogUtil.d4("ChatInputNewBox SoftInputHeight FunctionContainer height: " + getKeyWordHeight());
        ViewGroup.LayoutParams functionLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
        panelContainer.setLayoutParams(functionLayoutParams);
        panelContainer.setBackgroundResource(cn.velmeria.lmkit.R.color.background_1);

        // 软键盘显示/隐藏
        getInputBoxObserver().addSwipeListener(new InputBoxObserver.SwipeListener() {
            // Called when the keyboard is about to show. An open panel is cleared and the emoji
            // icon is restored, so the keyboard and a panel are not shown together.
            @Override
            public boolean onSwipeBack() {
                keyboardShowing = true;
                if (panelContainer.getChildCount() > 0) {
                    LogUtil.d4("newbox onKeyBoardWillShow removeAllViews");
                    panelContainer.removeAllViews();

                }
                updateEmojiIcon(true);
                return false;
            }

            @Override
            public boolean onSwipeForward() {
                // Called when the keyboard is about to hide. If no panel has taken its place, the
                // function area is closed through the posted null path.
                keyboardShowing = false;
                if (panelContainer.getChildCount() == 0) {
                    LogUtil.d4("newbox onKeyBoardWillHide switchFunc");
                    switchFunctionPanel(null);
                }
                return false;
            }

        });

        // Builds both panels up front, so funcAdapter exists before any setFuncList call;
        // setFuncList skips setItems while the adapter is null.
        initFunctionPanels();
    }

    /**
     * Does nothing when no listener is registered.
     */
    private void notifyNewBoxListener(boolean isShow) {
        if (newBoxListener != null) {
            if (isShow) {
                newBoxListener.onShow();
            } else {
                newBoxListener.onHide();
            }
        }
    }

    private void initFunctionPanels() {
        getEmojiPanelBox();
        getKeywordPanelBox();
    }

    /**
     * Built lazily once. The grid is 80% of the keyboard height with 4 columns, and each item is
     * half the grid height, so two rows fill it. Example: keyboard height 800 gives a 640 px grid
     * and 320 px items.
     */
    private InputFunction getKeywordPanelBox() {
        if (keywordPanelBox == null) {
            RecyclerView recyclerView = new RecyclerView(getContext());

            int funHeight = getKeyWordHeight();
            funHeight = (int) (funHeight * 0.8f);
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, funHeight);
            layoutParams.gravity = Gravity.CENTER_VERTICAL;
            layoutParams.leftMargin = layoutParams.rightMargin = ViewHelper.dp2px(getContext(), 10.0f);
            recyclerView.setLayoutParams(layoutParams);
            recyclerView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            funHeight = funHeight / 2;
            funcAdapter = new FuncAdapter();
            funcAdapter.setItemHeight(funHeight);
            recyclerView.setAdapter(funcAdapter);
            keywordPanelBox = new InputFunction(recyclerView);

            funcAdapter.setOnItemClickListener(item -> onFuncItemClick(item));
        }
        return keywordPanelBox;
    }

    /**
     * Can only turn the dot on. It shows when the "seen" flag is still unset and at least one item
     * has type 5. Turning it off is left to updateSendButton and the type-5 click.
     */
    private void updateFuncRedDot(List<InputBoxItem> items) {
        boolean hasScene = !UserSettings.getBooleanByKey("have_show_chat_scene_red_dot", false);
        if (hasScene && items != null && !items.isEmpty()) {
            for (InputBoxItem i : items) {
                if (i.type == 5) {
                    setFuncRedDot(true);
                    break;
                }
            }
        }
    }

    /**
     * Returns the larger of the saved keyboard height and the emoji_panel_height dimension. For
     * example, a saved height of 0 falls back to the dimension.
     */
    private int getKeyWordHeight() {
        int height = AppSettings.getKeyBoardHeight();
        int defaultH = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_panel_height);
        if (height < defaultH) {
            height = defaultH;
        }
        return height;
    }

    /**
     * The hit area is the button's visible rectangle extended upward by three button heights. For
     * example, a button with top 1800 and height 100 gives a top of 1500: a finger at y 1550 still
     * counts as inside, and one at y 1450 counts as outside.
     */
    private boolean isOutOfRecordBounds(int x, int y) {
        Rect rect = new Rect();
        recordButton.getGlobalVisibleRect(rect);
        rect.top -= recordButton.getHeight() * 3;
        LogUtil.d4("Record isOutOfBounds x=" + x + ",y=" + y);
        LogUtil.d4("Record isOutOfBounds top=" + rect.top + ",right=" + rect.right + "," +
                "bottom=" + rect.bottom + ",left=" + rect.left);
        return !rect.contains(x, y);
    }

    /**
     * 显示/隐藏 软键盘
     */
    private void toggleSoftInput(boolean show) {
        // Hiding casts the context to Activity, while showing only needs a Context.
        LogUtil.d4("onClick isShowSoftInput isShow:" + show);
        if (show) {
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity) getContext(), getEditText());
        }
    }

    /**
     * Maps item types to actions. Type 2 notifies the voice listener before opening the picker.
     * Type 5 also records that the scene entry was seen, rebinds the grid and hides the plus-icon
     * dot. Unknown types are ignored.
     */
    private void onFuncItemClick(InputBoxItem item) {
        switch (item.type) {
            case 1:
                onVoiceCallClick();
                break;
            case 4:
                openGift();
                break;
            case 2:
                if (voiceListener != null) {
                    voiceListener.onPhotoClick();
                }
                openPictureSelector();
                break;
            case 3:
                openRoom();
                break;
            case 6:
                openSpread();
                break;
            case 7:
                sendCallRequest();
                break;
            case 5:
                openChatScene();
                UserSettings.setBooleanByKey("have_show_chat_scene_red_dot", true);
                funcAdapter.notifyDataSetChanged();
                setFuncRedDot(false);
                break;
            default:
                break;
        }
    }


    /**
     * Handles three phases. DOWN validates and starts the recording. MOVE updates the send or
     * cancel tips. UP or CANCEL decides whether the recording is sent and schedules the stop.
     */
    private boolean onRecordTouch(View view, MotionEvent event) {
        LogUtil.v2("onTouch", "touch, x = " + view.getX() + ",y = " + view.getY() + ",action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            // Cleared before the checks, so a press rejected below leaves later moves without
            // effect.
            recordingStarted = false;
            // Without the record permission, this requests it and returns false without starting.
            // The grant callback is empty, so the user has to press again after granting.
            if (!PermissionHelper.hasPermission(AppState.getTopActivity(), android.Manifest.permission.RECORD_AUDIO)) {
                PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), recordPermissions,
                        new PermissionCallback() {
                            @Override
                            public void onDenied(String permission) {
                                DialogManager.getInstance().showPermissionDialog(AppState.getTopActivity(),
                                        R.string.permission_denied_dialog_record,
                                        (dialog, actionType) -> {
                                        });
                            }

                            @Override
                            public void onShowRationale(String permission) {
                            }

                            @Override
                            public void onGranted(String permission) {
                            }
                        });
                return false;
            }
            // Notified before the debounce and busy checks, so it also fires for presses that
            // those checks then reject.
            if (voiceListener != null) {
                voiceListener.onRecordStart();
            }

            // 录音前停止消息的播放
            ProximityAudioController.getInstance().stopPlayback();

            long currentTime = System.currentTimeMillis();
            // Presses within 1000 ms of the last accepted press are ignored. For example, with a
            // press at time t, a press at t + 0.6 s is rejected and a press at t + 1.2 s is
            // accepted.
            if (currentTime - lastRecordClickTime < 1000) {
                return false;
            }
            lastRecordClickTime = currentTime;

            // Refuses to start while the shared recorder is still busy, for example during the 300
            // ms delayed stop of the previous press.
            if (Mp3Recorder.getInstance().isRecording()) {
                ToastUtil.showToast(R.string.chat_room_recording_tips);
                return false;
            }
            showRecordViewer();
            recordButton.setSelected(true);
            recordStartTime = System.currentTimeMillis();
            //录制前暂停匹配音
            if (SingleMatchManager.isMatching()) {
                SingleMatchAudioPlayer.getInstance().pause();
            }

            // The volume mode set here (1) is switched back to 2 in the delayed stop below.
            BluetoothAudioRouter.getInstance().setVolumeForMode(1, false);
            startRecording();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            // Raw screen coordinates are compared with the extended bounds on every move. Each
            // crossing flips sendOnRelease through the two tip helpers.
            if (recordingStarted) {
                if (isOutOfRecordBounds((int) event.getRawX(), (int) event.getRawY())) {
                    showCancelTips();
                } else {
                    showLeaveToSendTips();
                }
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {

            // Runs for both UP and CANCEL, including gestures whose DOWN was rejected by the
            // checks above.
            if (voiceListener != null) {
                voiceListener.onRecordEnd();
            }

            recordButton.setSelected(false);
            // Releasing outside the bounds cancels the recording. Inside, the duration since
            // touch-down decides: released after 0.7 s gives 0, so the recording is not sent and a
            // too-short toast appears; after 1.5 s it gives 1, so it is sent.
            if (isOutOfRecordBounds((int) event.getRawX(), (int) event.getRawY())) {
                showRecordCancelTips();
            } else {
                long duration = (System.currentTimeMillis() - recordStartTime) / 1000;

                if (duration < 1) {
                    sendOnRelease = false;
                    ToastUtil.showToast(R.string.message_record_toast_time_short);
                } else {
                    sendOnRelease = true;
                }
            }
            // Runs in every release case, so the label and viewer are back to idle before the
            // recorder actually stops.
            showRecordPressedTips();

            // The stop is deferred by 300 ms, so the recording keeps running briefly after
            // release. The volume reset and the resumed match music follow the stop inside the
            // same runnable.
            Dispatcher.delayRunOnUiThread(() -> {
                Mp3Recorder.getInstance().stopRecording();
                // 重置一下录音端音量
                BluetoothAudioRouter.getInstance().setVolumeForMode(2, false);
                // 播放匹配音
                if (SingleMatchManager.isMatching() && !SingleMatchManager.isRandomExitPending()) {
                    SingleMatchAudioPlayer.getInstance().resumeOrLoad(SingleMatchManager.getRandomMusicPath());
                }
            }, 300);
        }
        // Every phase other than a DOWN rejected by the checks returns true.
        return true;
    }

    /**
     * Closes the function area: restores the emoji icon, tells the listener it is hidden, empties
     * the container and clears the base class's current function.
     */
    private void onFunctionContainerEmpty() {
        updateEmojiIcon(true);
        LogUtil.d4("newbox view null : ");
        notifyNewBoxListener(false);
        panelContainer.removeAllViews();
        switchFunction(null);
    }

    /**
     * 切换功能面板, null 时关闭面板
     */
    private void switchFunctionPanel(InputFunction keySwitch) {
        // Null means close. The close is posted to run after the current event handling, so it
        // comes after, for example, the keyboard hide in onVoiceClick.
        if (keySwitch == null) {
            post(this::onFunctionContainerEmpty);
            return;
        }

        // The container is wrapped and installed in the base class only when no function is
        // current. Later switches only change the container's child.
        boolean addContainer = getCurrentFunction() == null;
        LogUtil.d4("newbox addContainer : " + addContainer);
        if (addContainer) {
            InputFunction wrapBox = new InputFunction(panelContainer);
            wrapBox.setWrapHeight(true);
            switchFunction(wrapBox);
        }
        int count = panelContainer.getChildCount();
        LogUtil.d4("newbox count: " + count);

        // There are three cases. An empty container gets the requested panel. Asking again for the
        // panel already shown clears it and raises the keyboard. A different panel replaces the
        // current one. For example, tapping emoji twice first shows the emoji panel with the
        // keyboard icon, then switches to the keyboard.
        if (count == 0) {
            panelContainer.removeAllViews();
            panelContainer.addView(keySwitch.getView());
            keySwitch.getView().requestFocus();
            if (keySwitch == getEmojiPanelBox()) {
                updateEmojiIcon(false);
            } else {
                updateEmojiIcon(true);
            }

        } else {
            boolean isSame = panelContainer.getChildAt(0) == keySwitch.getView();
            LogUtil.d4("newbox isSame: " + isSame);
            if (isSame) {
                panelContainer.removeAllViews();
                notifyNewBoxListener(true);
                toggleSoftInput(true);
                notifyNewBoxListener(false);

            } else {
                panelContainer.removeAllViews();
                panelContainer.addView(keySwitch.getView());
                keySwitch.getView().requestFocus();
                if (keySwitch == getEmojiPanelBox()) {
                    updateEmojiIcon(false);
                } else {
                    updateEmojiIcon(true);
                }
            }
        }
    }

    /*
    true 显示表情按钮, false 显示键盘按钮
     */
    private void updateEmojiIcon(boolean showTxt) {
        // True restores the emoji image and its red dot. False shows the keyboard image, hides the
        // dot, and fetches the emoji list each time the emoji panel opens.
        if (showTxt) {
            emojiIcon.setImageResource(updateChatScene ? R.drawable.selector_chat_input_emoji_for_transparent :
                    R.drawable.selector_chat_input_emoji);
            refreshEmojiRedDot();

        } else {
            EmojiApi.getEmojiList();
            emojiIcon.setImageResource(updateChatScene ? R.drawable.selector_chat_input_keyword_for_transparent :
                    R.drawable.selector_chat_input_keyword);
            emojiRedDot.setVisibility(GONE);
        }
    }

    // 根据输入框的字符长度显示/隐藏 发送按钮及+号
    private void updateSendButton(boolean isShowSend) {
        // When the plus icon comes back, its red dot is recomputed from the adapter's current
        // items. The send button always hides that dot.
        if (isShowSend) {
            sendButton.setVisibility(VISIBLE);
            showFuncIcon.setVisibility(GONE);
            setFuncRedDot(false);
        } else {
            sendButton.setVisibility(GONE);
            showFuncIcon.setVisibility(VISIBLE);
            if (funcAdapter != null) {
                updateFuncRedDot(funcAdapter.getItems());
            }
        }
    }

    /**
     * Places the viewer at this view's screen y minus the status bar height, after resetting the
     * viewer's previous state.
     */
    private void showRecordViewer() {
        if (recordViewer != null) {
            recordViewer.reset();
            Point point = ViewHelper.getLocationOnScreen(this);
            recordViewer.showAt(point.y - ViewHelper.getStatusBarHeight(getContext()), this);
            LogUtil.d2("onRecordRealStart setDuration recordViewer show", false);
        }
    }

    /**
     * Updates the emoji panel, the function grid and the container background together. Both the
     * day and the transparent themes pass true.
     */
    public void applyThemeBackground(boolean isDay) {
        if (emojiPanelBox != null) {
            View view = emojiPanelBox.getView();
            if (view instanceof EmojiPanel) {
                ((EmojiPanel) view).onVisibilityChanged(isDay);
            }
        }
        if (funcAdapter != null) {
            funcAdapter.setSelectedMode(isDay);
        }

        if (isDay) {
            panelContainer.setBackgroundResource(R.color.background_1_for_day);
        } else {
            panelContainer.setBackgroundResource(cn.velmeria.lmkit.R.color.background_1);
        }
    }

    /**
     * 输入框主题切换
     */
    public void applyTheme(int mode) {
        // Modes 2, 0 and 1 each restyle every control of the bar. Any other value leaves the
        // current look unchanged. Later calls to updateEmojiIcon use updateChatScene, not this
        // mode, to choose the emoji icon.
        switch (mode) {
            case 2:
                recordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.selector_chat_voice_icon_for_day), null, null, null);
                recordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.chat_voice_text_color_for_day));
                inputRootLayout.setBackgroundColor(getResources().getColor(R.color.background_2_for_day));
                showFuncIcon.setImageResource(R.drawable.icon_input_n_plus_for_day);
                txtIcon.setImageResource(R.drawable.icon_input_n_keyword_for_day);
                emojiIcon.setImageResource(R.drawable.icon_input_n_emoji_for_day);
                recordIcon.setImageResource(R.drawable.icon_input_n_voice_for_day);
                editText.setBackgroundResource(R.drawable.bg_chat_input_box_shape_for_day);
                editText.setHintTextColor(getResources().getColor(R.color.sub_content_for_day));
                editText.setTextColor(getResources().getColor(R.color.title_for_day));
                recordButton.setBackgroundResource(R.drawable.shape_chat_voice_btn_bg_for_day);
                applyThemeBackground(true);
                break;
            case 0:
                recordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.selector_chat_voice_icon), null, null, null);
                recordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.chat_voice_text_color));
                inputRootLayout.setBackgroundColor(getResources().getColor(cn.velmeria.lmkit.R.color.background_2));
                showFuncIcon.setImageResource(R.drawable.selector_chat_input_plus);
                txtIcon.setImageResource(R.drawable.selector_chat_input_keyword);
                emojiIcon.setImageResource(R.drawable.selector_chat_input_emoji);
                recordIcon.setImageResource(R.drawable.selector_chat_input_voice);
                editText.setBackgroundResource(R.drawable.bg_chat_input_box_shape);
                editText.setHintTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.sub_content));
                editText.setTextColor(getResources().getColor(cn.velmeria.lmkit.R.color.input_content));
                recordButton.setBackgroundResource(R.drawable.shape_chat_voice_btn_bg);
                applyThemeBackground(false);
                break;
            case 1:
                recordButton.setCompoundDrawablesRelativeWithIntrinsicBounds(ContextCompat.getDrawable(getContext(), R.drawable.selector_chat_voice_icon_for_transparent), null, null, null);
                recordButton.setTextColor(ContextCompat.getColor(getContext(), R.color.chat_voice_text_color_for_transparent));
                inputRootLayout.setBackgroundColor(getResources().getColor(R.color.full_transparent));
                showFuncIcon.setImageResource(R.drawable.selector_chat_input_plus_for_transparent);
                txtIcon.setImageResource(R.drawable.selector_chat_input_keyword_for_transparent);
                emojiIcon.setImageResource(R.drawable.selector_chat_input_emoji_for_transparent);
                recordIcon.setImageResource(R.drawable.selector_chat_input_voice_for_transparent);
                editText.setBackgroundResource(R.drawable.shape_chat_voice_btn_bg_for_transparent);
                editText.setHintTextColor(getResources().getColor(R.color.white));
                editText.setTextColor(getResources().getColor(R.color.white));
                recordButton.setBackgroundResource(R.drawable.shape_chat_voice_btn_bg_for_transparent);
                applyThemeBackground(true);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCallback() {
        // Opens the same gift dialog as the type-4 function item, with the current gift source.
        GiftSendDialog.showForUser(getContext(), userId, giveModule);
    }

    protected void onTextEdited(Editable s) {
        // Passes every text change on to the base observer. Subclasses can override this to change
        // that.
        getInputBoxObserver().notifyTextChanged(s);
    }

    public void setOnSpread(GroupInputBox.OnSpreadListener spreadListener) {
        this.spreadListener = spreadListener;
    }

    public void handleInviteResult(Message msg) {
        // Reacts only to this message id when arg1 is 0 and arg2 matches the current master id. A
        // success clears pendingInviteType even when no invite is sent; a failure leaves it set.
        if (msg.what == 40120003) {
            int resultCode = msg.arg1;
            int masterId = msg.arg2;
            if (resultCode == 0 && masterId == MasterManager.getMasterId()) {
                if (pendingInviteType == 44 && userId > 0) {
                    ChatRoomRequest.inviteFriendJoinRoom(masterId, "", 0L, 0, new int[]{userId});
                }
                pendingInviteType = 0;
            }
        }
    }

    public boolean onActivityResultData(int requestCode, int resultCode, Intent data) {

        // Returns true for the three handled request codes whatever the result code, and false for
        // all others so the caller can handle them.
        switch (requestCode) {
            case 20088:

                // Each picked path is passed with its position. For example, three photos give
                // (p0, 0), (p1, 1) and (p2, 2). Nothing is sent when no image listener is set.
                if (resultCode == Activity.RESULT_OK && data != null) {
                    ArrayList<String> pathList = data.getExtras().getStringArrayList("PhotoPickerUI_Path_List");
                    if (pathList != null && pathList.size() > 0) {
                        if (sendImageListener != null) {
                            int index = 0;
                            for (String path : pathList) {
                                sendImageListener.onResult(path, index);
                                index++;
                            }
                        }
                    }

                } else if (resultCode == 2) {
                    // Result code 2 carries a single video path under "dstPath".
                    if (data != null) {
                        String videoPath = data.getStringExtra("dstPath");
                        if (sendVideoListener != null) {
                            sendVideoListener.onResult(videoPath);
                        }
                    }
                }
                return true;
            case 32667:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    // Reuses the image listener. It passes tempPath with the duration extra,
                    // defaulting to 0, as the second argument.
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (sendImageListener != null) {
                        sendImageListener.onResult(tempPath, duration);
                    }
                }
                return true;
            case 32765:
                // Opens PictureSelectorUI only if the file at tempPath exists and is non-empty.
                // Any exception is printed and swallowed, and the code is still reported as
                // handled.
                if (resultCode == Activity.RESULT_OK) {
                    try {
                        File file = new File(tempPath);
                        if (file.exists() && file.length() > 0) {
                            Uri imageUri = Uri.fromFile(file);
                            PictureSelectorUI.startActivity2((Activity) getContext(), imageUri, false);
                        }
                    } catch (Exception e) {

                        e.printStackTrace();
                    }

                }
                return true;
            default:
                break;
        }
        return false;
    }


    @Override
    protected void detachAllViewsFromParent() {
        // Releases the shared recorder before the base class detaches the child views.
        Mp3Recorder.getInstance().release();
        super.detachAllViewsFromParent();
    }


    /**
     * onRecordStart fires on a press that has the record permission. onRecordEnd fires on every
     * release or cancel. onPhotoClick fires just before the picker opens.
     */
    public interface VoiceListener {
        void onRecordStart();

        void onRecordEnd();

        void onPhotoClick();
    }

    public void setOnVoiceListener(VoiceListener voiceListener) {
        this.voiceListener = voiceListener;
    }

    public void setVoiceTranslateMode(boolean voiceTranslateMode) {
    }

    public InputFunction getEmojiPanelBox() {
        // Built lazily once. The panel wraps its height, and its InputFunction priority is the
        // emoji_panel_height dimension.
        if (emojiPanelBox == null) {
            EmojiPanel emojiPanel = new EmojiPanel(getContext());

            int funHeight = getKeyWordHeight();

            funHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_panel_height);

            ViewGroup.LayoutParams emojiPanelParams = new ViewGroup.LayoutParams(
                    ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            emojiPanel.setLayoutParams(emojiPanelParams);
            EmojiViewer emojiViewer = new EmojiViewer(getContext());
            emojiPanel.setup(new EmojiPanelListener<EmojiInfo>() {

                @Override
                public void onBackspaceClick() {
                    // 这里是删除表情
                    int cursor = getEditText().getSelectionStart();
                    if (cursor == 0)
                        return;
                    cursor--;
                    if (cursor >= 2) {
                        Editable editable = getEditText().getText();
                        String lastThree = editable.subSequence(cursor - 2, cursor + 1)
                                .toString();
                        int index;
                        // Walks the face-name table up to the thumbnail count, and stops at the
                        // first match.
                        for (index = 0; index < FaceList.getThumbIds().length; index++) {
                            if (FaceList.getFacenameStr()[index].equals(lastThree)) {
                                cursor -= 2;
                                break;
                            }
                        }
                    }
                    /*
                     * 删除表情在内容中所占的长度(比如说:[哭]表情的长度是3,那么在内容中就是把[哭]三个字删除)
                     */
                    getEditText().getText().delete(cursor, getEditText().getSelectionStart());
                }

                @Override
                public void onInsertText(int position, SpannableStringBuilder text) {
                    // Inserts at the current selection start, not at the position argument.
                    int cursor = getEditText().getSelectionStart();
                    getEditText().getText().insert(cursor, text);
                }


                @Override
                public void onEmojiPreviewHide(EmojiInfo content) {
                    emojiViewer.dismiss();
                }

                @Override
                public void onEmojiPreviewShow(EmojiInfo info) {
                    // Positioned the same way as the record viewer: this view's screen y minus the
                    // status bar height.
                    Point point = ViewHelper.getLocationOnScreen(ChatInputRecorderBox.this);
                    emojiViewer.show(info, point.y - ViewHelper.getStatusBarHeight(getContext()), ChatInputRecorderBox.this);
                }

                @Override
                public void onEmojiClick(EmojiInfo content) {

                    // Clicking an emoji sends it at once through the send listener instead of
                    // adding it to the text.
                    if (sendListener != null) {
                        sendListener.onEmojiSelected(content);
                    }
                }
            });

            InputFunction emojiPanelBox = new InputFunction(emojiPanel);
            emojiPanelBox.setWrapHeight(true);
            emojiPanelBox.setPriority(funHeight);
            this.emojiPanelBox = emojiPanelBox;
        }
        return emojiPanelBox;
    }

    @Override
    public void onKeywordSaved() {
        // Clears the text, which also brings back the plus icon through the watcher.
        editText.setText("");
    }

    public void setRecorderListener(KeyValueStore recorderListener) {
    }

    public void setRecorderTranslateListener(ResultCallback recorderTranslateListener) {
        this.recorderTranslateListener = recorderTranslateListener;
    }

    //获取输入框
    public EditText getEditText() {
        return editText;
    }

    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    @Override
    public void onClick(View v) {
        // recordButton also has this listener, but no case matches it, so its clicks fall through
        // to default.
        switch (v.getId()) {
            case R.id.chat_input_record:
                onVoiceClick();
                break;
            case R.id.chat_input_txt:
                onTxtClick();
                break;
            case R.id.chat_input_emoji:
                onEmojiClick();
                break;
            case R.id.chat_input_show_func:
                onFuncClick();
                break;
            case R.id.chat_input_send_msg:
                onSendClick();
                break;
            default:
                break;
        }
    }

    private void onVoiceCallClick() {
        // If an active call is already with this user, the existing call screen is brought back
        // instead of starting a new call.
        if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            CallManager.getInstance().restoreActivity();
        } else {
            // 操作限制
            if (OperationRestriction.isRestricted()) {
                return;
            }

            // Only friends can be called. The record permission is requested each time, and the
            // call starts only after it is granted. Non-friends get one of two toasts, depending
            // on FriendUiHelper.isCallable.
            if (FriendManager.isFriend(userId)) {
                // 重置语音播放帮助类
                MomentPlayRecordHelper.resetPlayback();
                String[] permissions = new String[]{android.Manifest.permission.RECORD_AUDIO};
                PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), permissions, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {
                        CallLauncher.startCall(0, 7, userId);
                    }

                    @Override
                    public void onDenied(String permission) {
                        DialogManager.getInstance().showPermissionDialog(AppState.getTopActivity(),
                                R.string.permission_denied_dialog_record,
                                (dialog, actionType) -> {
                                });
                    }

                    @Override
                    public void onShowRationale(String permission) {
                    }
                });
            } else if (FriendUiHelper.isCallable(userId)) {
                ToastUtil.showToast(R.string.message_call_limit);
            } else {
                ToastUtil.showToast(R.string.message_call_no_strangeness);
            }
        }

    }

    private void onVoiceClick() {
        // On page type 1, a non-friend can be sent voice only when the user's level, derived from
        // online minutes, is at least 11. A missing level table also blocks voice mode.
        if (pageType == 1 && !FriendManager.isFriend(userId)) {
            UserHonor onlineTimeInstance = UserHonorCache.getHonor(MasterManager.getMasterId());

            GradeLevelConfig gradeLevelTable = ConfigTableManager.INSTANCE.getTable(GradeLevelConfig.class);
            if (gradeLevelTable == null || gradeLevelTable.getLevelNumberByMinutes(onlineTimeInstance.getOnlineMinutes()) < 11) {
                LogUtil.e3("gradeLevelTable: " + gradeLevelTable + "onlineMinutes: " + onlineTimeInstance.getOnlineMinutes());
                // 在线等级低于11级时不能给非好友发语音
                ToastUtil.showToast(R.string.online_level_too_lower_to_send_voice);
                return;
            }
        }

        // Switches to voice mode, hides the keyboard, then closes any open panel through the
        // posted close path.
        recordIcon.setVisibility(GONE);
        txtIcon.setVisibility(VISIBLE);
        //edittext相关
        getEditText().setVisibility(GONE);
        recordButton.setVisibility(VISIBLE);
        if (newBoxListener != null) {
            newBoxListener.onVoiceModeChanged(true);
        }

        toggleSoftInput(false);
        switchFunctionPanel(null);
    }

    private void onTxtClick() {
        // Returns to text mode and shows the keyboard. Any open panel is then cleared by the
        // swipe-back callback.
        resetInputState();
        toggleSoftInput(true);
    }

    private void onEmojiClick() {
        // 显示表情面板
        resetInputState();
        switchFunctionPanel(getEmojiPanelBox());
    }


    private void onFuncClick() {
        // 显示功能面板
        resetInputState();
        switchFunctionPanel(getKeywordPanelBox());
    }

    /**
     * Always hides the keywords first. Then it closes an open panel, or else hides the keyboard.
     * It returns true only when one of those two was done.
     */
    public boolean onTouchOutside() {
        LogUtil.d4("ChatInputNewBox onTouchOutside");
        boolean isConsumed = false;

        hideKeywords();
        if (panelContainer.getChildCount() > 0) {
            switchFunctionPanel(null);
            isConsumed = true;
        } else if (isKeyboardShowing()) {
            toggleSoftInput(false);
            isConsumed = true;
        }
        return isConsumed;
    }

    /**
     * Restores the idle tips and stops the recorder without changing sendOnRelease. The callback's
     * own checks then decide whether the file is kept.
     */
    public void stopRecordAndReset() {
        showRecordPressedTips();
        Mp3Recorder.getInstance().stopRecording();
    }

    /**
     * An open panel is closed before visible keywords are hidden. At most one of the two happens
     * per back press.
     */
    public boolean onBackPressedInBox() {
        boolean isConsumed = false;
        if (panelContainer.getChildCount() > 0) {
            switchFunctionPanel(null);
            isConsumed = true;
        } else if (isKeywordsVisible()) {
            hideKeywords();
            isConsumed = true;
        }

        return isConsumed;
    }

    private void onSendClick() {
        // Passes the live Editable as it is. The text is not cleared here.
        if (sendListener != null) {
            sendListener.onTextSend(getEditText().getText());
        }
    }

    public void setOnSendListener(ChatInputBox.SendListener sendListener) {
        this.sendListener = sendListener;
    }

    public void setIsUpdateChatScene(boolean mUpdateChatScene) {
        this.updateChatScene = mUpdateChatScene;
    }

    public void setInputMode(int mInputMode) {
        this.inputMode = mInputMode;
        // Mode 1 simulates a tap on the voice icon, so it runs onVoiceClick with its level check
        // and may end in a toast instead of voice mode.
        if (mInputMode == 1) {
            if (recordIcon != null) {
                recordIcon.performClick();
            }
        }
    }

    /**
     * onShow and onHide follow the function area. onVoiceModeChanged reports true on entering
     * voice mode and false on returning to text mode.
     */
    public interface InputNewBoxListener {
        void onShow();

        void onHide();

        void onVoiceModeChanged(boolean beVoice);
    }

    public void setInputNewBoxListener(InputNewBoxListener mInputNewBoxListener) {
        this.newBoxListener = mInputNewBoxListener;
    }

    public void setFuncList(List<InputBoxItem> items) {
        // Computes the red dot from the new list before installing it in the adapter. Items are
        // dropped while the adapter is still null.
        updateFuncRedDot(items);
        if (funcAdapter != null) {
            funcAdapter.setItems(items);
        }
    }

    public void setVoiceShow(boolean isShow) {
        // Hides or shows the whole left layout.
        if (leftLayout != null) {
            leftLayout.setVisibility(isShow ? VISIBLE : GONE);
        }
    }

    public void setOnSendImageListener(TextResultCallback sendImageListener) {
        this.sendImageListener = sendImageListener;
    }

    public void setOnSendVideoListener(StringCallback videoListener) {
        this.sendVideoListener = videoListener;
    }

    public void setGiveModule(GiftSource giveModule) {
        this.giveModule = giveModule;
    }

    public void setPageType(int pageType) {
        this.pageType = pageType;
    }

    public void setTextChangedListener(TextWatcher watcher) {
        this.externalTextWatcher = watcher;
    }

    public void setMaxImageCount(int maxImageCount) {
        // Takes effect the next time the picker is opened.
        this.maxImageCount = maxImageCount;
    }
}
