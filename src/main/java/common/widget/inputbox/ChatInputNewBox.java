/*
 * A chat input bar that combines text entry with an emoji panel, a grid of extra functions,
 * press-to-talk voice recording and results coming back from the photo picker. It extends
 * InputBoxBase and hosts one panel at a time inside a single FrameLayout, which it hands to the
 * base class as the active InputFunction. Button clicks go through onClick to switch between voice
 * and text mode and to open or toggle a panel. Grid items dispatch calls, image picking, gifts and
 * scene screens by item type. A press on the record view starts DefaultRecorder, moves set
 * isRecordStatus, and the release stops the recorder so that onRecordStop sends or deletes the
 * file based on that flag; picker results only arrive if the host forwards them to
 * onActivityResultData.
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
import android.os.Bundle;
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

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.request.EmojiApi;
import app.webapi.MessageApi;

import app.AppState;
import app.FileUtil;

import call.control.CallLauncher;
import call.control.CallManager;
import call.singlematch.manager.SingleMatchManager;
import call.singlematch.ui.SingleMatchAudioPlayer;

import chatroom.core.room.RoomJoinHelper;

import cn.velmeria.common.torvedor.base.manager.MasterManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.device.NetworkHelper;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.audio.record.DefaultRecorder;
import common.config.AppSettings;
import common.config.UserSettings;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.toast.ToastUtil;
import common.ui.BaseActivity2;
import common.ui.FriendUiHelper;
import common.util.OperationRestriction;
import common.util.StoragePaths;
import common.widget.EmojiEditText;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.adapter.FuncAdapter;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import friend.focus.FriendManager;

import gift.GiftSendDialog;
import gift.model.GiftSource;
import gift.spreadgift.SpreadGiftSetUI;

import group.manager.GroupChatManager;
import group.widget.GroupInputBox;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import message.Callback2;
import message.ChatSceneUI;
import message.PictureSelectorUI;
import message.manager.KeyValueStore;
import message.manager.MessageManager;
import message.manager.RecordCallback;
import message.manager.RecordRequest;
import message.manager.ResultCallback;
import message.manager.SceneManager;
import message.manager.StringCallback;
import message.manager.TextResultCallback;

import moment.image2.MomentPlayRecordHelper;

import app.device.WakeLockUtils;

import app.video.VideoManager;

public class ChatInputNewBox extends InputBoxBase implements View.OnClickListener, Callback2 {
    private View chatInputRootLayout;

    private EmojiEditText editText;
    /**
     * Created lazily by getEmojiPanel and cached, so switchFunctionPanel can compare view identity
     * to tell whether the emoji panel is already showing.
     */
    private InputFunction emojiPanelContainer;
    /**
     * Built lazily by getFunctionPanel together with funcAdapter.
     */
    private InputFunction funcPanelContainer;
    private TextView recordPressView;
    private ImageView emojiView;
    private ImageView recordView;
    /**
     * Receives panel show/hide events and voice/text mode changes; it can stay null, and every
     * call site checks for that.
     */
    InputNewBoxListener inputNewBoxListener;
    private View leftLayout;
    private View rightLayout;
    private ImageView txtView;
    private ImageView showFuncView;
    private FuncAdapter funcAdapter;
    private TextView sendMsgView;
    /**
     * allowImage and allowVideo come from styled attributes 0 and 1 and are passed to the photo
     * picker as GIF support and video options.
     */
    private boolean allowImage = false;
    private boolean allowVideo = false;
    /**
     * Read from styled attribute 2 and passed to onInputTextChanged on every text change.
     */
    private boolean showFlag = false;
    private TextWatcher textWatcher;
    private ChatInputBox.SendListener sendListener;
    /**
     * Gets a finished recording through put in normal mode and the upload result through save.
     */
    private KeyValueStore recorderListener;
    private ResultCallback recorderTranslateListener; //语音翻译录音处理监听;
    private TextResultCallback sendImageListener; //file,duration
    private View funcFlag;
    private View emojiRedDot;

    private StringCallback sendVideoListener;
    /**
     * Selection limit for the photo picker; any value above 1 also turns on the selection counter.
     */
    private int maxImageCount = 9;
    private GroupInputBox.OnSpreadListener spreadListener;
    /**
     * The only host for whichever panel is open; its child count is how this class decides whether
     * a panel is showing.
     */
    private FrameLayout panelContainer;
    /**
     * Peer id used for calls, gifts, the scene screen and friend checks; it stays 0 until
     * setUserId is called.
     */
    private int userId;
    private int pageType;
    /**
     * Set on ACTION_DOWN and read on release to reject takes shorter than one second.
     */
    private long recordStartTime;
    private GiftSource giftModule = GiftSource.FROM_CHAT_GIFT;
    /**
     * Read by onRecordStop: true sends the file, false deletes it. The touch handler must set it
     * before it stops the recorder.
     */
    private boolean isRecordStatus = true;//正常录制
    private boolean cityChat = false;
    /**
     * Kept up to date only by the swipe listener: true after onSwipeBack and false after
     * onSwipeForward.
     */
    private boolean keyboardShowing;
    private boolean selectedIcons;
    private int inputMode; //输入模式，0文本，1语音
    private boolean voiceTranslateMode; //语音翻译模式
    /**
     * Cache file path built in onImageClick and read back when request codes 32667 and 32765
     * return.
     */
    private String recordPath;
    /**
     * Time of the last accepted record press, used to drop presses that come within 1000 ms of it.
     */
    private long lastRecordClickTime;
    private String[] recordPermissions = new String[]{Manifest.permission.RECORD_AUDIO};
    /**
     * Floating overlay for recording state and countdown, created once in initRecordTouch with the
     * application context.
     */
    private RecordNewViewer recordViewer;

    /**
     * In the layout editor preview nothing is inflated; at runtime initViews builds the whole bar.
     */
    public ChatInputNewBox(Context context) {
        super(context);
        if (!isInEditMode()) {
            initViews();
        }
    }

    /**
     * Runs for function item type 3. It stops early if the network helper reports no connection,
     * and it joins only when the host context is a BaseActivity2; any other host makes this do
     * nothing.
     */
    private void callUser() {
        if (NetworkHelper.showNetworkUnavailableIfNeed(getContext())) {
            return;
        }

        BaseActivity2 activity2 = null;
        if (getContext() instanceof BaseActivity2) {
            activity2 = (BaseActivity2) getContext();
        }
        if (activity2 != null) {
            RoomJoinHelper.joinRoomQuietly(activity2, 44, userId);
        }
    }

    /**
     * The peer id is stored as the current scene before ChatSceneUI starts. Runs for item type 5.
     */
    private void openChatScene() {
        SceneManager.setCurrentSceneId(userId);
        getContext().startActivity(new Intent(getContext(), ChatSceneUI.class));
    }

    /**
     * Used when the finger is released outside the send area. Clearing isRecordStatus makes
     * onRecordStop delete the file, and the overlay is dismissed with its countdown limit set back
     * to 0.
     */
    private void resetRecordTip() {
        LogUtil.d4("onRecordStart onRecordCancel");

        isRecordStatus = false;
        if (recordPressView != null) {
            recordPressView.setText(getResources().getString(R.string.message_record_tip_pressed));
        }

        if (recordViewer != null) {
            recordViewer.dismiss();
            recordViewer.setLimit(0);
        }
    }

    /**
     * Marks the take as one to send. It runs on every in-bounds move and from the countdown, so a
     * finger that returns inside the area after a cancel tip turns sending back on.
     */
    private void showLeaveToSendTip() {
        isRecordStatus = true;
        if (recordPressView != null)
            recordPressView.setText(getResources().getString(R.string.message_record_leave_send));
        if (recordViewer != null) {
            recordViewer.showRecordingTip();
            LogUtil.d4("onRecordStart showRecordingTips");
        }
    }

    /**
     * Shows the elapsed whole seconds; it is posted to the UI thread once for each new second
     * below 60.
     */
    private void setRecordDuration(int duration) {
        if (recordViewer != null) {
            LogUtil.d2("onRecording setDuration " + duration, false);
            recordViewer.onDurationChanged(duration);
        }
    }

    /**
     * Clears the previous take, then places the overlay at this bar's screen y minus the status
     * bar height; for example a bar at y 1700 with a 60 px status bar gives 1640.
     */
    private void showRecordViewer() {
        if (recordPressView != null)
            recordPressView.setText(getResources().getString(R.string.message_record_leave_send));
        if (recordViewer != null) {
            recordViewer.reset();
            Point point = ViewHelper.getLocationOnScreen(this);
            recordViewer.showAt(point.y - ViewHelper.getStatusBarHeight(getContext()), this);
            LogUtil.d2("onRecordStart setDuration recordViewer show", false);
        }
    }

    /**
     * Does the same visual reset as resetRecordTip but leaves isRecordStatus alone, so
     * stopRecording keeps the send or cancel decision the touch handler made.
     */
    private void resetRecordViewer() {
        if (recordPressView != null)
            recordPressView.setText(getResources().getString(R.string.message_record_tip_pressed));

        if (recordViewer != null) {
            recordViewer.dismiss();
            recordViewer.setLimit(0);
        }
    }

    /**
     * Runs on a move outside the area: isRecordStatus is cleared, so releasing now deletes the
     * file, and both the label and the overlay show the cancel tip.
     */
    private void showCancelTip() {
        isRecordStatus = false;
        if (recordPressView != null)
            recordPressView.setText(getResources().getString(R.string.message_record_tip_cancel));
        if (recordViewer != null) {
            recordViewer.showCancelTip();
            LogUtil.d4("onRecordStart showCancelTips");
        }
    }

    /**
     * Runs 800 ms after the recorder's onFinish and passes the local path and the server URL to
     * the listener's save.
     */
    private void onRecordUploaded(String path, String url) {
        LogUtil.d4("onRecordUploadComplete,localPath: " + path);
        LogUtil.d4("onRecordUploadComplete,webPath: " + url);
        if (recorderListener != null) {
            recorderListener.save(path, url);
        }
    }

    /**
     * Text mode shows the edit box and the voice button and hides the keyboard button and the
     * press-to-talk view; onVoiceClick does the reverse.
     */
    private void showTextInput() {
        txtView.setVisibility(GONE);
        recordView.setVisibility(VISIBLE);
        getEditText().setVisibility(VISIBLE);
        recordPressView.setVisibility(GONE);
        if (inputNewBoxListener != null) {
            inputNewBoxListener.setKeywordMode(false);
        }
    }


    /**
     * The overlay is created only when it is missing, and all record gestures go through
     * onRecordTouch.
     */
    @SuppressLint("ClickableViewAccessibility")
    private void initRecordTouch() {
        if (recordViewer == null) {
            recordViewer = new RecordNewViewer(AppState.getApplication());
        }
        recordPressView.setOnTouchListener(this::onRecordTouch);
    }

    /**
     * Called from onRecordStop for a take that was kept and has a nonzero duration.
     */
    private void sendRecord(String filePath, int recordLength) {
        sendRecordMessage(filePath, recordLength, null);
    }

    /**
     * Builds a verification path from the local file and posts it to onRecordFinished on the UI
     * thread, with the original path in the third argument; the url parameter is not read.
     */
    private void sendRecordMessage(String path, int length, String url) {
        String verificationPath = FileUtil.getVerificationPath(path);
        Dispatcher.runOnUiThread(() -> onRecordFinished(length, verificationPath, path));
    }

    /**
     * The emoji red dot shows until AppSettings records that a custom emoji has been used.
     */
    private void updateEmojiRedDot() {
        boolean isShow = !AppSettings.isAlreadyUsedCustomEmoji();
        emojiRedDot.setVisibility(isShow ? VISIBLE : GONE);
    }

    private void setFuncRedDot(boolean show) {
        if (show) {
            funcFlag.setVisibility(View.VISIBLE);
        } else {
            funcFlag.setVisibility(View.GONE);
        }
    }

    /**
     * Countdown for the last ten seconds: it sets the overlay limit to the remaining seconds and
     * shows the release-to-send tip again only if the take is still meant to be sent, so a cancel
     * tip is left in place.
     */
    private void onRecordDurationChanged(int duration) {
        if (recordViewer != null) {
            recordViewer.setLimit(duration);
            if (isRecordStatus) {
                showLeaveToSendTip();
            }
        }
    }

    /**
     * The same file name, made of master id, underscore, current milliseconds and .amr (for
     * example "123_456.amr"), builds both the local path and the upload URL. The callbacks below
     * use the token as the local file path.
     */
    private void startRecord() {
        showRecordViewer();
        String fileName = MasterManager.getMasterId() + "_" + System.currentTimeMillis() + ".amr";
        String path = StoragePaths.chatVoicePath(fileName);
        String url = MessageApi.getVoiceUploadUrl(fileName);
        DefaultRecorder.getInstance().startRecording(path, new RecordRequest(url, new RecordCallback() {
            // Per-take state: start time, the last second already handled, and a screen wake lock
            // held from start until stop or error.
            private long startTime;
            private int lastSeconds;
            private PowerManager.WakeLock wakeLock;

            @Override
            public void onRecordStart(String token) {
                LogUtil.d2("onRecordStart", false);
                // Keeps the screen on during the take; onRecordStop or onError releases it.
                wakeLock = WakeLockUtils.acquireScreenWakeLock(AppState.getApplication(), "group_screen_on");
                lastSeconds = 0;
                startTime = System.currentTimeMillis();
            }

            @Override
            public void onRecording(String token) {
                // Elapsed whole seconds. Repeated calls within the same second return here, so the
                // UI updates only once per second.
                int seconds = (int) ((System.currentTimeMillis() - startTime) / 1000);
                if (seconds == lastSeconds) {
                    return;
                }
                LogUtil.d2("onRecording", false);
                lastSeconds = seconds;

                // Countdown example: at 52 s the remaining time is 8, so showRemainingTime(8) and
                // updateRecordDuration(52) both run. The countdown appears from 50 s (remaining
                // 10) and not at 49 s.
                int remaining = 60 - seconds;
                if (remaining > 0 && remaining <= 10) {
                    Dispatcher.runOnUiThread(() -> showRemainingTime(remaining));
                }
                // At 60 s the take is stopped on the UI thread. isRecordStatus is not changed, so
                // a take that was being sent is still sent by onRecordStop.
                if (seconds >= 60) {
                    Dispatcher.runOnUiThread(() -> stopRecordingTimeout());
                    ToastUtil.show(R.string.message_record_toast_time_limit2);
                } else {
                    Dispatcher.runOnUiThread(() -> updateRecordDuration(seconds));
                }
            }

            @Override
            public void onRecordStop(String token, int duration, boolean isAutoStop) {
                LogUtil.d4("onRecordStop recoderLength:" + duration + ",isRecordStatus:" + isRecordStatus);
                WakeLockUtils.releaseWakeLock(wakeLock);
                wakeLock = null;

                // A take is sent only if it was not cancelled and has a nonzero duration. A zero
                // duration shows a failure toast and deletes the file, and a cancelled take is
                // deleted without a toast.
                if (isRecordStatus) {
                    if (duration == 0) {
                        ToastUtil.show(R.string.message_record_failed);
                        FileUtil.deleteFile(token);
                    } else {
                        sendRecord(token, duration);
                    }
                } else {
                    FileUtil.deleteFile(token);
                }
            }

            @Override
            public void onFinish(String token, int result, String url) {
                LogUtil.d2("onFinish", false);
                // The upload result reaches onRecordUploaded only after an 800 ms delay on the UI
                // thread.
                Dispatcher.delayRunOnUiThread(() -> finishUpload(token, url), 800);
            }

            @Override
            public void onError(String token, int error) {
                LogUtil.d2("onError", false);
                // Messages keyed by this token are marked failed in both the private and group
                // message managers, and the wake lock is released here as well.
                MessageManager.markSendFailedByKey(token);
                GroupChatManager.cancelMessageByLocalId(token);
                WakeLockUtils.releaseWakeLock(wakeLock);
                wakeLock = null;
            }

            // These small helpers are the targets of the Dispatcher posts above, so the
            // outer-class methods they call run on the UI thread.
            private void showRemainingTime(int seconds) {
                onRecordDurationChanged(seconds);
            }

            private void stopRecordingTimeout() {
                stopRecording();
            }

            private void updateRecordDuration(int duration) {
                setRecordDuration(duration);
            }

            private void finishUpload(String path, String url) {
                onRecordUploaded(path, url);
            }
        }));
    }


    /**
     * true means the emoji panel is not open: the emoji icon returns and the red dot is checked
     * again. false means it just opened: the keyboard icon shows, the red dot hides and
     * EmojiApi.getEmojiList is requested each time.
     */
    private void updateEmojiIcon(boolean isEmoji) {
        //不是emoji，换回emoji图标
        if (isEmoji) {
            emojiView.setImageResource(selectedIcons ? R.drawable.icon_input_s_emoji : R.drawable.icon_input_n_emoji);
            updateEmojiRedDot();
        } else { //emoji键盘变成键盘
            EmojiApi.getEmojiList();
            emojiView.setImageResource(selectedIcons ? R.drawable.icon_input_s_keyword : R.drawable.icon_input_n_keyword);
            emojiRedDot.setVisibility(GONE);
        }
    }

    /**
     * Shows, toggles or closes a panel in panelContainer. The base class has to hold that
     * container as its current function before a panel can show.
     */
    private void switchFunctionPanel(InputFunction newFunction) {
        if (newFunction == null) {
            // null means close; the teardown is posted so it runs after the current event.
            post(this::clearFunctionPanel);
        } else {
            //container 没有function时,创建一个新的
            boolean addContainer = getCurrentFunction() == null;
            LogUtil.d4("newbox addContainer : " + addContainer);
            // Wrapping panelContainer itself with wrap height lets the base class size the area to
            // whichever panel is inside.
            if (addContainer) {
                InputFunction input = new InputFunction(panelContainer);
                input.setWrapHeight(true);
                switchFunction(input);
            }

            int count = panelContainer.getChildCount();
            LogUtil.d4("newbox count: " + count);
            // Empty container: the new panel is added, and the icon changes to the keyboard only
            // when it is the emoji panel.
            if (count == 0) {
                panelContainer.removeAllViews();
                panelContainer.addView(newFunction.getView());
                newFunction.getView().requestFocus();
                if (newFunction == getEmojiPanel()) {
                    updateEmojiIcon(false);
                } else {
                    updateEmojiIcon(true);
                }
            } else {
                View view = panelContainer.getChildAt(0);
                boolean isSame = (view == newFunction.getView());
                LogUtil.d4("newbox isSame: " + isSame);
                // Pressing the button of the panel that is already open closes it and brings up
                // the soft keyboard; the listener gets hide and then show.
                if (isSame) {
                    panelContainer.removeAllViews();
                    switchFuncPanelState(true);
                    toggleSoftInput(true);
                    switchFuncPanelState(false);
                } else {
                    // A different panel is open, so it is replaced and the emoji icon is updated
                    // for the new one.
                    panelContainer.removeAllViews();
                    panelContainer.addView(newFunction.getView());
                    newFunction.getView().requestFocus();

                    if (newFunction == getEmojiPanel()) {
                        updateEmojiIcon(false);
                    } else {
                        updateEmojiIcon(true);
                    }
                }
            }
        }
    }

    /**
     * When text is present, send replaces the plus button and its dot. In city chat the send
     * button stays after the text is cleared; otherwise the plus button returns and the scene red
     * dot is checked again.
     */
    private void updateSendButton(boolean showSend) {
        if (showSend) {
            sendMsgView.setVisibility(VISIBLE);
            showFuncView.setVisibility(GONE);
            setFuncRedDot(false);
        } else {
            if (!cityChat) {
                sendMsgView.setVisibility(GONE);
                showFuncView.setVisibility(VISIBLE);
                if (funcAdapter != null) {
                    showChatSceneRedDot(funcAdapter.getItems());
                }
            }
        }
    }

    /**
     * Both panels are built during init so funcAdapter exists before setFuncList can be called.
     */
    private void initPanels() {
        getEmojiPanel();
        getFunctionPanel();
    }

    /**
     * The list height is 80% of getKeyWordHeight with 10 dp side margins.
     */
    private InputFunction getFunctionPanel() {
        if (funcPanelContainer == null) {
            RecyclerView funcListView = new RecyclerView(getContext());
            int height = (int) (getKeyWordHeight() * 0.8f);
            FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
            params.gravity = Gravity.CENTER_VERTICAL;
            params.leftMargin = params.rightMargin = ViewHelper.dp2px(getContext(), 10);
            funcListView.setLayoutParams(params);
            // Four columns, and each item is half the list height, so two rows fit; a 1000 px
            // keyboard height gives an 800 px list with 400 px items, eight items in view.
            funcListView.setLayoutManager(new GridLayoutManager(getContext(), 4));
            int itemHeight = height / 2;
            funcAdapter = new FuncAdapter();
            funcAdapter.setItemHeight(itemHeight);
            funcListView.setAdapter(funcAdapter);
            funcPanelContainer = new InputFunction(funcListView);
            funcAdapter.setOnItemClickListener(this::onFuncItemClick);
        }
        return funcPanelContainer;
    }

    /**
     * Once the "have_show_chat_scene_red_dot" preference is true (set when a type 5 item is
     * clicked) this does nothing. Otherwise it shows the plus dot if any item has type 5; it never
     * hides the dot itself.
     */
    private void showChatSceneRedDot(List<InputBoxItem> items) {
        if (UserSettings.getBooleanByKey("have_show_chat_scene_red_dot", false)) {
            return;
        }

        if (items != null && !items.isEmpty()) {
            for (InputBoxItem item : items) {
                if (item.type == 5) {
                    setFuncRedDot(true);
                    return;
                }
            }
        }
    }

    /**
     * Compares raw screen coordinates with the view's visible rectangle stretched upward by three
     * view heights. A view from y 1800 to 1900 accepts y from 1500 to 1900 within its x range.
     */
    private boolean isOutOfRecordBounds(int x, int y) {
        Rect outRect = new Rect();
        recordPressView.getGlobalVisibleRect(outRect);
        outRect.top -= (recordPressView.getHeight() * 3);
        LogUtil.d4("Record isOutOfBounds x=" + x + ",y=" + y);
        LogUtil.d4("Record isOutOfBounds top=" + outRect.top + ",right=" + outRect.right + ",bottom=" + outRect.bottom + ",left=" + outRect.left);
        return !outRect.contains(x, y);
    }

    /**
     * Hiding casts the context to Activity, so the bar has to be hosted in an Activity.
     */
    private void toggleSoftInput(boolean isShow) {
        LogUtil.d4("onClick isShowSoftInput isShow:" + isShow);
        if (isShow) {
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity) getContext(), getEditText());
        }
    }

    /**
     * Item types come from the list given to setFuncList, and unknown types are ignored. Type 5
     * also saves the seen flag, refreshes the grid and hides the plus dot.
     */
    private void onFuncItemClick(InputBoxItem item) {
        switch (item.type) {
            case 1:
                onCallClick();
                break;
            case 2:
                onImageClick();
                break;
            case 3:
                callUser();
                break;
            case 5:
                openChatScene();
                UserSettings.setBooleanByKey("have_show_chat_scene_red_dot", true);
                funcAdapter.notifyDataSetChanged();
                setFuncRedDot(false);
                break;
            case 4:
                onGiftClick();
                break;
            case 6:
                onSpreadClick();
                break;
            case 7:
                sendSpecialMessage();
                break;
            default:
        }
    }

    /**
     * The stored keyboard height, but never below emoji_panel_height; a stored 0 gives the
     * dimension value.
     */
    private int getKeyWordHeight() {
        int height = AppSettings.getKeyBoardHeight();
        int defaultHeight = getResources().getDimensionPixelOffset(R.dimen.emoji_panel_height);
        return height < defaultHeight ? defaultHeight : height;
    }

    /**
     * Returns false early on ACTION_DOWN when the record permission is missing, when the press
     * comes within 1000 ms of the last accepted one, or when a recording is already running; only
     * an accepted press starts a take.
     */
    private boolean onRecordTouch(View view, MotionEvent event) {
        LogUtil.v2("onTouch", "touch" + ", x = " + view.getX() + ",y = " + view.getY() + ",action = " + event.getAction());
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            boolean result = PermissionHelper.hasPermission(AppState.getTopActivity(), Manifest.permission.RECORD_AUDIO);
            if (!result) {
                // Without the permission it is requested and this press records nothing; a denial
                // shows the permission-denied dialog.
                PermissionHelper.getInstance().requestPermissions(AppState.getTopActivity(), recordPermissions, new PermissionCallback() {
                    @Override
                    public void onGranted(String permission) {

                    }

                    @Override
                    public void onDenied(String permission) {
                        DialogManager.getInstance().showPermissionDeniedDialog(AppState.getTopActivity(), R.string.permission_denied_dialog_record, (dialogView, repeat) -> {
                        });
                    }

                    @Override
                    public void onShowRationale(String permission) {

                    }
                });
                return false;
            }

            // Debounce example: a press at 5000 ms is accepted, one at 5600 is dropped and the
            // stored time stays 5000, and one at 6100 is accepted.
            long curTime = System.currentTimeMillis();
            if (curTime - lastRecordClickTime < 1000) {
                return false;
            }
            lastRecordClickTime = curTime;
            if (DefaultRecorder.getInstance().isRecording()) {
                ToastUtil.show(R.string.chat_room_recording_tips);
                return false;
            }
            recordPressView.setSelected(true);
            recordStartTime = System.currentTimeMillis();
            // Single-match background audio is paused while recording and resumed on release
            // unless a random exit is pending.
            if (SingleMatchManager.isMatching()) {
                SingleMatchAudioPlayer.getInstance().pause();
            }
            startRecord();
        } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
            boolean isOutOfBounds = isOutOfRecordBounds((int) event.getRawX(), (int) event.getRawY());
            if (!isOutOfBounds) {
                //仍然是松开发送
                showLeaveToSendTip();
            } else {
                showCancelTip();
            }
        } else if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            recordPressView.setSelected(false);

            boolean isOutOfBounds = isOutOfRecordBounds((int) event.getRawX(), (int) event.getRawY());
            // Releasing inside the area: a hold under one second, for example 800 ms giving 0, is
            // dropped with a toast; a longer hold is kept. This must come before stopRecording
            // because onRecordStop reads the flag.
            if (!isOutOfBounds) {
                int seconds = (int) ((System.currentTimeMillis() - recordStartTime) / 1000);
                if (seconds < 1) {
                    isRecordStatus = false;
                    ToastUtil.show(R.string.message_record_toast_time_short);

                } else {
                    //当前状态不是取消录音，结束录音发送
                    isRecordStatus = true;
                }
            } else {
                //当前状态是取消录音
                resetRecordTip();
            }

            // Every release or cancel path stops the recorder, which then calls onRecordStop with
            // the decision made above.
            stopRecording();

            if (SingleMatchManager.isMatching() && !SingleMatchManager.isRandomExitPending()) {
                SingleMatchAudioPlayer.getInstance().resumeOrLoad(SingleMatchManager.getRandomMusicPath());
            }
        }
        return true;
    }

    /**
     * length is in milliseconds and becomes whole seconds with a minimum of 1: 2500 gives 2 and
     * 400 gives 1. In translate mode only the translate listener receives it.
     */
    private void onRecordFinished(int length, String filePath, String url) {
        int duration = length / 1000;
        if (duration == 0)
            duration = 1;
        if (voiceTranslateMode) {
            if (recorderTranslateListener != null) {
                recorderTranslateListener.onResult(filePath, url, duration);
            }
        } else if (recorderListener != null) {
            recorderListener.put(filePath, url, duration);
        }
    }


    /**
     * Restores the emoji icon and fires function-hide before emptying the container. Then it drops
     * the active function from the base class.
     */
    private void clearFunctionPanel() {
        updateEmojiIcon(true);
        LogUtil.d4("newbox view null : ");
        switchFuncPanelState(true);
        panelContainer.removeAllViews();
        switchFunction(null);
    }

    /**
     * true calls onFunctionHide and false calls onFunctionShow; nothing happens when no listener
     * is set.
     */
    private void switchFuncPanelState(boolean hide) {
        if (inputNewBoxListener != null) {
            if (hide) {
                inputNewBoxListener.onFunctionHide();
            } else {
                inputNewBoxListener.onFunctionShow();
            }
        }
    }

    /**
     * Inflates the layout into the base class stub, wires the click targets, sets the drawables,
     * installs the text watcher and swipe listener, creates panelContainer and then builds both
     * panels.
     */
    private void initViews() {
        inflateFunctionStub(R.layout.view_chat_input_new_box, R.id.chat_input_root_layout);
        chatInputRootLayout = findViewById(R.id.chat_input_root_layout);
        editText = findViewById(R.id.chat_input_box_edit_text);
        recordPressView = findViewById(R.id.chat_input_box_record_press);
        recordView = findViewById(R.id.chat_input_record);
        leftLayout = findViewById(R.id.chat_input_left_lay);
        rightLayout = findViewById(R.id.chat_input_right_lay);
        txtView = findViewById(R.id.chat_input_txt);
        emojiView = findViewById(R.id.chat_input_emoji);
        sendMsgView = findViewById(R.id.chat_input_send_msg);
        showFuncView = findViewById(R.id.chat_input_show_func);
        recordPressView.setOnClickListener(this);
        recordView.setOnClickListener(this);
        txtView.setOnClickListener(this);
        emojiView.setOnClickListener(this);
        sendMsgView.setOnClickListener(this);
        showFuncView.setOnClickListener(this);
        funcFlag = findViewById(R.id.chat_input_show_func_flag);
        emojiRedDot = findViewById(R.id.emojiNewFuncRedDot);
        updateEmojiRedDot();
        showFuncView.setImageResource(R.drawable.selector_chat_input_plus);
        txtView.setImageResource(R.drawable.selector_chat_input_keyword);
        emojiView.setImageResource(R.drawable.selector_chat_input_emoji);
        recordView.setImageResource(R.drawable.selector_chat_input_voice);

        initRecordTouch();

        // The internal watcher passes every event to the optional external textWatcher;
        // afterTextChanged also notifies the base observer.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                notifyTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty text switches to the send button; empty text asks to bring back
                // the plus button.
                if (s.toString().length() > 0) {
                    updateSendButton(true);
                } else {
                    updateSendButton(false);
                }

                onInputTextChanged(showFlag, s);

                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }
        });

        // Full width and as tall as its panel. It is not attached here; the base class receives it
        // through the InputFunction made in switchFunctionPanel.
        panelContainer = new FrameLayout(getContext());
        LogUtil.d4("ChatInputNewBox SoftInputHeight FunctionContainer height: " + getKeyWordHeight());
        ViewGroup.LayoutParams params = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);

        panelContainer.setLayoutParams(params);

        // Swipe back is handled as the keyboard appearing: any open panel is removed and the emoji
        // icon restored. Swipe forward is handled as the keyboard going away: if no panel is open
        // the function is cleared. Both return false.
        getInputBoxObserver().addSwipeListener(new InputBoxObserver.SwipeListener() {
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
                keyboardShowing = false;
                if (panelContainer.getChildCount() == 0) {
                    LogUtil.d4("newbox onKeyBoardWillHide switchFunc");
                    switchFunctionPanel(null);
                }
                return false;
            }
        });
        initPanels();
    }

    /**
     * The Editable is passed as is and not cleared here; onKeywordSaved clears it.
     */
    private void sendText() {
        if (sendListener != null) {
            sendListener.onTextSend(getEditText().getText());
        }
    }

    /**
     * Both panel buttons switch to text mode first, so the panel opens with the edit box visible.
     */
    private void onEmojiClick() {
        showTextInput();
        switchFunctionPanel(getEmojiPanel());
    }

    private void onFuncClick() {
        showTextInput();
        switchFunctionPanel(getFunctionPanel());
    }

    /**
     * Voice mode hides the edit box, the soft keyboard and any open panel, and tells the listener
     * keyword mode is on.
     */
    private void onVoiceClick() {
        recordView.setVisibility(GONE);
        txtView.setVisibility(VISIBLE);
        getEditText().setVisibility(GONE);
        recordPressView.setVisibility(VISIBLE);
        if (inputNewBoxListener != null) {
            inputNewBoxListener.setKeywordMode(true);
        }

        toggleSoftInput(false);
        switchFunctionPanel(null);
    }

    private void onTxtClick() {
        showTextInput();
        toggleSoftInput(true);
    }

    /**
     * If a call with this same user is already active, that call's screen is restored instead. A
     * restriction stops everything, friends get a new call, and other users get one of two toasts
     * depending on isCallable.
     */
    private void onCallClick() {
        if (CallManager.isCallActive2() && CallManager.getInstance().getCalleeUserId() == userId) {
            CallManager.getInstance().restoreActivity();
            return;
        }
        if (OperationRestriction.isRestricted()) {
            return;
        }
        if (FriendManager.isFriend(userId)) {
            MomentPlayRecordHelper.resetPlayback();
            CallLauncher.startCallFromActivity((FragmentActivity) getContext(), userId, 7);
        } else {
            if (FriendUiHelper.isCallable(userId)) {
                ToastUtil.show(R.string.message_call_limit);
            } else {
                ToastUtil.show(R.string.message_call_no_strangeness);
            }
        }
    }

    /**
     * Opens the gift dialog for the peer; giftModule defaults to FROM_CHAT_GIFT unless
     * setGiveModule changed it.
     */
    private void onGiftClick() {
        GiftSendDialog.showForUser(getContext(), userId, giftModule);
    }

    /**
     * A spread listener, when set, replaces the default spread settings screen.
     */
    private void onSpreadClick() {
        if (spreadListener != null) {
            spreadListener.onSpread();
        } else {
            SpreadGiftSetUI.start(getContext(), 3, 1);
        }
    }

    private void sendSpecialMessage() {
        MessageProxy.sendMessage(40220012);
    }

    /**
     * Non-friends may pick images only when pageType is 2. recordPath is set again to cache root
     * plus current milliseconds, and the picker result returns through onActivityResultData.
     */
    private void onImageClick() {
        if (!FriendManager.isFriend(userId) && pageType != 2) {
            ToastUtil.show(R.string.message_stranger_cannot_send_image);
            return;
        }
        recordPath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();
        PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
        builder.showSelectionCount(maxImageCount > 1);
        builder.setPathList(new ArrayList<>());
        builder.setMaxSelectionCount(maxImageCount);
        builder.showSelectionCrop(false);
        builder.supportGif(allowImage);
        builder.setVideoOptions(allowVideo, false, false);
        builder.setSharingVideo(VideoManager.isSelfSharing());
        builder.setTopRightButtonText(getContext().getString(R.string.common_send));
        builder.start((Activity) getContext());
    }


    /**
     * hideKeywords always runs first. After that at most one layer closes, the panel before the
     * keyboard, and the return value tells whether something closed.
     */
    public boolean onTouchOutside() {
        LogUtil.d4("ChatInputNewBox onTouchOutside");
        hideKeywords();
        if (panelContainer.getChildCount() > 0) {
            switchFunctionPanel(null);
            return true;
        }
        if (isKeyboardShowing()) {
            toggleSoftInput(false);
            return true;
        }

        return false;
    }


    /**
     * Resets the overlay and then stops the recorder, which leads to onRecordStop; the 60 s
     * timeout also uses this.
     */
    public void stopRecording() {
        resetRecordViewer();
        DefaultRecorder.getInstance().stopRecording();
    }

    /**
     * Disabling clears the text, closes the keyboard and function and hides both side layouts;
     * enabling does not bring back the cleared text.
     */
    public void setInputDisabled(boolean disabled) {
        if (disabled) {
            toggleSoftInput(false);
            switchFunction(null);
            editText.setEnabled(false);
            editText.setText("");
            editText.setHint(R.string.group_notify_setting_an_excuse_hint_tips);
            leftLayout.setVisibility(GONE);
            rightLayout.setVisibility(GONE);
        } else {
            editText.setEnabled(true);
            editText.setHint(R.string.chat_input_content_hint);
            leftLayout.setVisibility(VISIBLE);
            rightLayout.setVisibility(VISIBLE);
        }
    }

    /**
     * Sends the changed text to the base observer after every edit.
     */
    protected void notifyTextChanged(Editable s) {
        getInputBoxObserver().notifyTextChanged(s);
    }

    /**
     * The host must forward activity results here. The three request codes below return true
     * whatever the resultCode was, and any other code returns false.
     */
    public boolean onActivityResultData(int requestCode, int resultCode, Intent data) {
        switch (requestCode) {
            case 20088:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    Bundle bundle = data.getExtras();
                    ArrayList<String> paths = bundle.getStringArrayList("PhotoPickerUI_Path_List");
                    // Each picked path is sent with its index as the second argument: three paths
                    // give (p0,0), (p1,1), (p2,2).
                    if (paths != null && paths.size() > 0 && sendImageListener != null) {
                        int i = 0;
                        for (String path : paths) {
                            sendImageListener.onResult(path, i);
                            i++;
                        }
                    }
                } else if (resultCode == 2 && data != null) {
                    String videoPath = data.getStringExtra("dstPath");
                    if (sendVideoListener != null) {
                        sendVideoListener.onResult(videoPath);
                    }
                }
                return true;
            // Sends the file at recordPath with the "extra_duration" extra, which is 0 when the
            // extra is missing.
            case 32667:
                if (resultCode == Activity.RESULT_OK && data != null) {
                    int duration = data.getIntExtra("extra_duration", 0);
                    if (sendImageListener != null) {
                        sendImageListener.onResult(recordPath, duration);
                    }
                }
                return true;
            // Opens the picture selector only if the file at recordPath exists and is not empty;
            // exceptions are printed and swallowed, and true is still returned.
            case 32765:
                if (resultCode == Activity.RESULT_OK) {
                    //跳转图片选择
                    try {
                        File f = new File(recordPath);
                        if (f.exists() && f.length() > 0) {
                            Uri imageUri = Uri.fromFile(f);
                            PictureSelectorUI.startActivity2((Activity) getContext(), imageUri, false);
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
     * The Callback2 entry opens the same gift dialog as function item type 4.
     */
    @Override
    public void onCallback() {
        //赠送礼物
        GiftSendDialog.showForUser(getContext(), userId, giftModule);
    }


    /**
     * Built once. The panel wraps its height and uses the keyboard height as its priority, and one
     * EmojiViewer is shared by all previews.
     */
    public InputFunction getEmojiPanel() {
        if (emojiPanelContainer == null) {
            EmojiPanel panel = new EmojiPanel(getContext());
            int keyboardHeight = getKeyWordHeight();
            panel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            EmojiViewer emojiViewer = new EmojiViewer(getContext());
            panel.setup(new EmojiPanelListener<EmojiInfo>() {
                @Override
                public void onBackspaceClick() {
                    // Deletes the character before the cursor, or the whole face name when the
                    // three characters before it match one; nothing happens at position 0.
                    int cursorIndex = getEditText().getSelectionStart();

                    if (cursorIndex == 0) {
                        return;
                    }
                    int transformIndex;
                    int selectIndex;
                    transformIndex = selectIndex = cursorIndex - 1;   //非表情符号
                    CharSequence subSequence;
                    // Example: with the cursor at 7, a face-name match in characters 4 to 6
                    // deletes range 4 to 7, otherwise only 6 to 7 is deleted.
                    if (cursorIndex >= 3) {//获取表情符号
                        subSequence = getEditText().getText().subSequence(cursorIndex - 3, cursorIndex);
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(subSequence.toString())) {
                                transformIndex = cursorIndex - 3;
                                break;
                            }
                        }
                    }
                    getEditText().getText().delete(transformIndex, selectIndex + 1);
                }

                @Override
                public void onInsertText(int text, SpannableStringBuilder clickText) {
                    // Inserts at the selection start, so selected text is not replaced.
                    int index = getEditText().getSelectionStart();
                    getEditText().getText().insert(index, clickText);
                }

                @Override
                public void onEmojiClick(EmojiInfo emojiInfo) {
                    // Emoji clicks are not inserted into the text; they go straight to
                    // sendListener.
                    if (sendListener != null) {
                        sendListener.onEmojiSelected(emojiInfo);
                    }
                }

                @Override
                public void onEmojiPreviewShow(EmojiInfo emojiInfo) {
                    // The preview uses the same position as the record overlay: this bar's screen
                    // y minus the status bar height.
                    Point point = ViewHelper.getLocationOnScreen(ChatInputNewBox.this);
                    emojiViewer.show(emojiInfo, point.y - ViewHelper.getStatusBarHeight(getContext()), ChatInputNewBox.this);
                }

                @Override
                public void onEmojiPreviewHide(EmojiInfo emojiInfo) {
                    emojiViewer.dismiss();
                }

            });
            InputFunction emojiValue = new InputFunction(panel);
            emojiValue.setWrapHeight(true);
            emojiValue.setPriority(keyboardHeight);
            this.emojiPanelContainer = emojiValue;
        }
        return emojiPanelContainer;
    }

    /**
     * Reflects only the last swipe event, not a measured keyboard state.
     */
    public boolean isKeyboardShowing() {
        return keyboardShowing;
    }

    /**
     * Clearing the text fires the watcher, which brings back the plus button.
     */
    @Override
    public void onKeywordSaved() {
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.chat_input_emoji:
                onEmojiClick();
                break;
            case R.id.chat_input_show_func:
                onFuncClick();
                break;
            case R.id.chat_input_record:
                onVoiceClick();
                break;
            case R.id.chat_input_txt:
                onTxtClick();
                break;
            case R.id.chat_input_send_msg:
                sendText();
                break;
            default:
        }
    }

    /**
     * Closes the open panel first, then the keyword view, and returns false when neither was
     * showing.
     */
    public boolean onBackPressed() {
        if (panelContainer.getChildCount() > 0) {
            switchFunctionPanel(null);
            return true;
        } else if (isKeywordsVisible()) {
            hideKeywords();
            return true;
        }

        return false;
    }

    /**
     * When true, updateSendButton keeps the send button visible after the text is cleared.
     */
    public void setCityChat(boolean cityChat) {
        this.cityChat = cityChat;
    }

    /**
     * The red dot is checked before the adapter gets the items; funcAdapter already exists because
     * initPanels ran during construction.
     */
    public void setFuncList(List<InputBoxItem> funcList) {
        showChatSceneRedDot(funcList);
        if (funcAdapter != null) {
            funcAdapter.setItems(funcList);
        }
    }

    public void setGiveModule(GiftSource source) {
        this.giftModule = source;
    }

    /**
     * A value of 1 clicks the voice button, which runs onVoiceClick; any other value is only
     * stored.
     */
    public void setInputMode(int inputType) {
        this.inputMode = inputType;
        if (inputMode == 1) {
            if (recordView != null) {
                recordView.performClick();
            }
        }
    }

    //外部监听
    public interface InputNewBoxListener {
        /**
         * Called only when the already-open panel is toggled back to the keyboard, after the
         * keyboard is shown.
         */
        void onFunctionShow();

        /**
         * Called whenever a panel is closed, including during the toggle back to the keyboard.
         */
        void onFunctionHide();

        /**
         * true when entering voice mode and false when entering text mode.
         */
        void setKeywordMode(boolean keywordMode);
    }

    public void setInputNewBoxListener(InputNewBoxListener inputNewBoxListener) {
        this.inputNewBoxListener = inputNewBoxListener;
    }

    public void setMaxImageCount(int maxImageCount) {
        this.maxImageCount = maxImageCount;
    }

    /**
     * Receives each picked image path with its index, or recordPath with a duration.
     */
    public void setOnSendImageListener(TextResultCallback onSendImageListener) {
        this.sendImageListener = onSendImageListener;
    }

    public void setOnSendListener(ChatInputBox.SendListener onSendListener) {
        this.sendListener = onSendListener;
    }

    public void setOnSendVideoListener(StringCallback onSendVideoListener) {
        this.sendVideoListener = onSendVideoListener;
    }

    public void setOnSpread(GroupInputBox.OnSpreadListener spreadListener) {
        this.spreadListener = spreadListener;
    }

    /**
     * A value of 2 lets users who are not friends pick images.
     */
    public void setPageType(int type) {
        this.pageType = type;
    }

    public void setRecorderListener(KeyValueStore listener) {
        this.recorderListener = listener;
    }

    /**
     * Used instead of recorderListener when voice translate mode is on.
     */
    public void setRecorderTranslateListener(ResultCallback recorderTranslateListener) {
        this.recorderTranslateListener = recorderTranslateListener;
    }

    public void setTextChangedListener(TextWatcher listener) {
        this.textWatcher = listener;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    /**
     * Hides or shows the whole left layout, not just the voice button.
     */
    public void setVoiceShow(boolean show) {
        if (leftLayout != null) {
            leftLayout.setVisibility(show ? View.VISIBLE : View.GONE);
        }
    }

    /**
     * Sends finished recordings to the translate listener instead of recorderListener.
     */
    public void setVoiceTranslateMode(boolean translateMode) {
        this.voiceTranslateMode = translateMode;
    }


    /**
     * Reads the three boolean attributes by index and recycles the array before initViews, so the
     * flags are set before any view uses them.
     */
    public ChatInputNewBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode()) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.ChatInputBox);
            allowImage = a.getBoolean(0, allowImage);
            allowVideo = a.getBoolean(1, allowVideo);
            showFlag = a.getBoolean(2, false);
            a.recycle();
            initViews();

        }
    }
}
