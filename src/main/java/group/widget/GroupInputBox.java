/*
 * Builds the chat input bar for a multi-person voice room: a text field with a send button, plus
 * buttons that open an emoji panel, open a voice-record panel, launch a photo picker, or notify a
 * spread listener. Each text edit passes through an internal watcher that enables or disables the
 * send button, runs the overridable handle* hooks, forwards to an optional external watcher and
 * finally reports to the base class observer. The emoji and record panels are built lazily,
 * cached, and shown through switchFunction. The activated state of the emoji and record buttons
 * records which panel is open, so each toggle clears the other button first. Recording needs
 * setActivity or setFragment to have been called, because the audio permission request goes
 * through one of them.
 */
package group.widget;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.AppState;
import app.video.VideoManager;
import app.webapi.MessageApi;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.gallery.PhotoPicker;
import common.log.LogUtil;
import common.permission.DialogManager;
import common.permission.PermissionCallback;
import common.permission.PermissionHelper;
import common.util.StoragePaths;
import common.widget.EmojiEditText;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.ChatInputBox;
import common.widget.inputbox.EmojiPanelListener;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.InputRecordLayer;
import common.widget.inputbox.RecordViewer;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputFunction;

import gift.model.GiftSource;

import message.manager.KeyValueStore;
import message.manager.TextResultCallback;

import moment.image2.MomentPlayRecordHelper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * 多人语音图文输入框
 */
public class GroupInputBox extends InputBoxBase {

    private ImageView emojiButton;
    private ImageView recordButton;
    /**
     * Built on the first getRecordPanel call and reused after that; its mode and layout flags are
     * applied again on every call.
     */
    private InputFunction recordPanel;
    /**
     * Built by getMessageFaceView during initViews, so it already exists before any click.
     */
    private InputFunction messageFacePanel;
    /**
     * Handed to RecordLayerListener when the record panel is first built; the listener keeps that
     * value, so setting this later does not reach an existing panel.
     */
    private KeyValueStore recorderListener;
    private EmojiEditText editText;
    private Button sendButton;
    /**
     * Passed to the photo picker as its selection limit; it stays 0 until setMaxImageCount is
     * called.
     */
    private int maxImageCount;
    private String pendingPhotoPath;
    private ChatInputBox.SendListener sendListener;
    private OnSpreadListener spreadListener;
    private TextWatcher textWatcher;
    private boolean recordViewEnabled = true;
    private View simpleImageSendView;
    /**
     * When true, every bar button click is dropped after the keyboard has been hidden.
     */
    private boolean inputLocked = false;
    private boolean filterEnabled = false;
    /**
     * True while the record layer is preparing; it blocks bar button clicks and disables the text
     * field.
     */
    private boolean recording = false;
    private String[] recordPermissions = new String[]{Manifest.permission.RECORD_AUDIO};


    /**
     * Views are inflated only at runtime, so the layout editor preview shows an empty box.
     */
    public GroupInputBox(Context context) {
        super(context);
        GiftSource giftSource = GiftSource.FROM_CHAT_GIFT;
        if (!isInEditMode()) {
            initViews();
        }
    }

    /**
     * Inflates the layout, wires the four bar buttons to the shared click listener and the text
     * field to the watcher chain, then creates the emoji panel up front.
     */
    private void initViews() {
        inflateFunctionStub(R.layout.view_group_input_box, R.id.group_input_root_layout);
        ViewGroup inputBoxLayout = findViewById(R.id.chat_input_edit_bar);
        editText = findViewById(R.id.chat_input_box_edit_text);
        sendButton = findViewById(R.id.chat_input_send_msg);
        ViewGroup functionLayout = findViewById(R.id.chat_input_function_layout);
        emojiButton = findViewById(R.id.chat_input_emoji);
        emojiButton.setOnClickListener(clickListener);
        recordButton = findViewById(R.id.chat_input_record);
        recordButton.setOnClickListener(clickListener);
        findViewById(R.id.chat_input_send_picture).setOnClickListener(clickListener);
        findViewById(R.id.chat_input_send_gift).setOnClickListener(clickListener);
        // In each callback the subclass hook runs before the external watcher. afterTextChanged
        // also reports the final text to the base observer.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                handleBeforeTextChanged(s, start, count, after);
                if (textWatcher != null) {
                    textWatcher.beforeTextChanged(s, start, count, after);
                }

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Any non-empty content enables sending, including text made only of spaces.
                if (s.toString().length() > 0) {
                    sendButton.setEnabled(true);
                } else {
                    sendButton.setEnabled(false);
                }

                handleTextChanged(s, start, before, count);
                if (textWatcher != null) {
                    textWatcher.onTextChanged(s, start, before, count);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                handleAfterTextChanged(s);
                if (textWatcher != null) {
                    textWatcher.afterTextChanged(s);
                }
                notifyTextChanged(s);
            }


        });
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                // Only a release within 500 ms of the press counts as a tap. It opens the keyboard
                // and closes any panel. Returning false lets the EditText still handle the touch
                // itself, such as placing the cursor.
                if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 500) {
                    toggleKeyboard(true);
                }
                return false;
            }
        });

        sendButton.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (sendListener != null) {
                    // The listener receives the EditText's live Editable, so any later edit to the
                    // field changes what it holds.
                    sendListener.onTextSend(getEditText().getText());
                }
            }
        });
        getMessageFaceView();

    }

    void notifyTextChanged(Editable text) {
        getInputBoxObserver().notifyTextChanged(text);
    }

    public interface PhoneCallListener {

    }

    public interface OnSpreadListener {
        void onSpread();
    }

    /**
     * Shared by the emoji, record, picture and gift buttons. Every click hides the keyboard first;
     * the lock flag and the recording flag then decide whether anything else happens.
     */
    private OnSingleClickListener clickListener = new OnSingleClickListener(200) {
        @Override
        public void onSingleClick(View v) {
            //对于所有的点击事件，收起键盘
            toggleKeyboard(false);

            //禁止输入，所有的按钮都在此屏蔽点击
            if (inputLocked) {
                return;
            }
            if(recording){
                return;
            }

            switch (v.getId()) {
                case R.id.chat_input_emoji:
                    recordButton.setActivated(false);
                    // The activated state is read before it is flipped. If the button is active,
                    // the panel closes; otherwise the emoji panel opens. The record button is
                    // cleared so that only one button shows as active.
                    if (emojiButton.isActivated()) {
                        switchFunction(null);
                    } else {
                        switchFunction(getMessageFaceView());
                    }
                    emojiButton.setActivated(!emojiButton.isActivated());
                    break;
                case R.id.chat_input_record:
                    // The record toggle is left to startRecord, which changes panels only after
                    // the audio permission is granted.
                    startRecord();
                    break;
                case R.id.chat_input_send_picture:
                    // Closes any open panel before the picker starts. The picker is started with
                    // the context cast to Activity, so this box must be hosted in an Activity
                    // context.
                    switchFunction(null);
                    // A path under the external cache root whose file name is the current time in
                    // milliseconds.
                    pendingPhotoPath = StoragePaths.externalCacheRoot() + "/" + System.currentTimeMillis();
                    PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                    builder.showSelectionCount(true);
                    builder.setPathList(new ArrayList<>());
                    builder.setMaxSelectionCount(maxImageCount);
                    builder.supportGif(true);
                    builder.showSelectionCrop(false);
                    builder.setTopRightButtonText(getContext().getString(R.string.common_send));
                    // Tells the picker whether the local user is currently sharing video.
                    builder.setSharingVideo(VideoManager.isSelfSharing());
                    builder.start((Activity) getContext());
                    break;
                case R.id.chat_input_send_gift:
                    // The gift button has no panel of its own; it only notifies the spread
                    // listener when one is set.
                    if (spreadListener != null) {
                        spreadListener.onSpread();
                    }
                default:
                    break;
            }
        }
    };

    /**
     * Full mode gives a fixed 198 dp height, in-flow layout, swiping, and a priority equal to that
     * height in pixels. Simple mode makes the panel an overlay, not swipeable and not wrap-height.
     * It keeps any layout params and priority left by an earlier full-mode call.
     */
    public InputFunction getRecordPanel(boolean isSimple) {
        if (recordPanel == null) {
            InputRecordLayer recordLayer = new InputRecordLayer(getContext());
            new RecordViewer(getContext());
            // The listener keeps the recorderListener value as it is at this moment.
            recordLayer.setOnRecordListener(new RecordLayerListener(this, recorderListener));
            recordPanel = new InputFunction(recordLayer);
        }
        ((InputRecordLayer) recordPanel.getView()).setSimpleMode(isSimple);
        recordPanel.getView().setVisibility(VISIBLE);
        if (!isSimple) {
            recordPanel.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 198)));
            recordPanel.setWrapHeight(true);
            recordPanel.setPriority(ViewHelper.dp2px(getContext(), 198));
            recordPanel.setOverlay(false);
            recordPanel.setSwipeable(true);
        } else {
            recordPanel.setWrapHeight(false);
            recordPanel.setOverlay(true);
            recordPanel.setSwipeable(false);
        }
        return recordPanel;
    }

    /**
     * Showing the keyboard also clears both panel buttons and closes the open panel, so the
     * keyboard and a panel are not shown together. Hiding the keyboard casts the context to
     * Activity.
     */
    public void toggleKeyboard(boolean shouldShow) {
        if (shouldShow) {
            recordButton.setActivated(false);
            emojiButton.setActivated(false);
            switchFunction(null);
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
        } else {
            ActivityHelper.hideSoftInput((Activity) getContext(), getEditText());
        }
    }

    /**
     * The return values of these hooks are not read by the watcher in this class.
     */
    protected boolean handleAfterTextChanged(Editable s) {
        return false;
    }

    protected boolean handleBeforeTextChanged(CharSequence s, int start, int count, int after) {
        return false;
    }

    /**
     * Passes the current filterEnabled flag, which starts false, to the base class text handling.
     */
    protected boolean handleTextChanged(CharSequence s, int start, int before, int count) {
        onInputTextChanged(filterEnabled, s);
        return false;
    }

    /**
     * Asks for RECORD_AUDIO through the activity if one is set, otherwise through the fragment;
     * with neither, it only logs. The activity wins when both are set. On grant, the record panel
     * toggles the same way the emoji panel does, and the shared playback helper is reset.
     */
    public void startRecord() {
        if (activity != null) {
            PermissionHelper.getInstance().requestPermissions(activity, recordPermissions, new PermissionCallback() {
                        @Override
                        public void onShowRationale(String permission) {
                        }

                        @Override
                        public void onGranted(String permission) {
                            GroupInputBox.this.emojiButton.setActivated(false);
                            if (recordButton.isActivated()) {
                                switchFunction(null);
                            } else {
                                switchFunction(getRecordPanel(false));
                            }
                            recordButton.setActivated(!recordButton.isActivated());
                            MomentPlayRecordHelper.resetPlayback();
                        }

                        @Override
                        public void onDenied(String permission) {
                            // A denial shows the record-permission dialog; the lambda ignores
                            // whatever the dialog returns.
                            DialogManager.getInstance().showPermissionDeniedDialog(activity,
                                    R.string.permission_denied_dialog_record, (view, checked) -> {});
                        }

                    }

            );
        } else if (fragment != null) {
            PermissionHelper.getInstance().requestPermissionsFromFragment(fragment, recordPermissions, new PermissionCallback() {
                @Override
                public void onShowRationale(String permission) {
                }

                @Override
                public void onGranted(String permission) {
                    emojiButton.setActivated(false);
                    if (recordButton.isActivated()) {
                        switchFunction(null);
                    } else {
                        switchFunction(getRecordPanel(false));
                    }
                    recordButton.setActivated(!recordButton.isActivated());
                    MomentPlayRecordHelper.resetPlayback();
                }

                @Override
                public void onDenied(String permission) {
                    // The dialog uses the fragment's host activity.
                    DialogManager.getInstance().showPermissionDeniedDialog(fragment.getActivity(),
                            R.string.permission_denied_dialog_record, (view, checked) -> {});
                }

            });
        } else {
            LogUtil.d3("ChatInputBox", "please set fragment or activity");
        }
    }

    public void setGiveModule(GiftSource giftSource) {
    }

    /**
     * After the base class handling, the field is emptied. That runs the watcher chain again and
     * disables the send button.
     */
    @Override
    public void onKeywordSaved() {
        super.onKeywordSaved();
        editText.setText("");
    }

    public EditText getEditText() {
        return editText;
    }

    /**
     * The panel height is the stored keyboard height, raised to at least the emoji_panel_height
     * dimension. For example, a stored 300 px with a 600 px minimum gives 600 px. The priority
     * always uses the minimum, not the final height.
     */
    public InputFunction getMessageFaceView() {
        if (messageFacePanel == null) {
            EmojiPanel emojiPanel = new EmojiPanel(getContext());
            int height = AppSettings.getKeyBoardHeight();
            int minH = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_panel_height);
            if (height < minH) {
                height = minH;
            }
            emojiPanel.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height));
            final EmojiViewer emojiViewer = new EmojiViewer(getContext());

            emojiPanel.setup(new EmojiPanelListener<EmojiInfo>() {
                @Override
                public void onBackspaceClick() {
                    // Deletes back from the selection start. It removes one character, or three
                    // when the three characters before the cursor equal a face name. For example,
                    // with the cursor at 5, a matching face deletes 2..5; otherwise 4..5 is
                    // deleted. At index 0 nothing is deleted.
                    int nCurrentIndex = getEditText().getSelectionStart();
                    if (nCurrentIndex == 0) {
                        return;
                    }

                    int days = nCurrentIndex - 1;
                    if (nCurrentIndex >= 3) {
                        String faceString = getEditText().getText().subSequence(nCurrentIndex - 3, nCurrentIndex).toString();
                        // The loop walks the indices of FaceList.getThumbIds() and compares the
                        // face name at the same index.
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(faceString)) {
                                days = nCurrentIndex - 3;
                                break;
                            }
                        }
                    }

                    getEditText().getText().delete(days, nCurrentIndex);

                }

                @Override
                public void onInsertText(int faceId, SpannableStringBuilder face) {
                    int nCurrentIndex = getEditText().getSelectionStart();
                    // Inserts at the selection start; a selected range is kept, not replaced.
                    getEditText().getText().insert(nCurrentIndex, face);
                }

                @Override
                public void onEmojiClick(EmojiInfo emojiInfo) {
                    if (sendListener != null) {
                        // A whole emoji goes straight to the send listener rather than into the
                        // text.
                        sendListener.onEmojiSelected(emojiInfo);
                    }
                }

                @Override
                public void onEmojiPreviewShow(EmojiInfo object) {
                    Point windowLocation = ViewHelper.getLocationOnScreen(GroupInputBox.this);
                    // The preview is anchored at the box's screen y minus the status bar height,
                    // which is its top edge below the status bar.
                    emojiViewer.show(object, windowLocation.y - ViewHelper.getStatusBarHeight(getContext()), GroupInputBox.this);
                }

                @Override
                public void onEmojiPreviewHide(EmojiInfo in) {
                    emojiViewer.dismiss();
                }
            });

            messageFacePanel = new InputFunction(emojiPanel);
            messageFacePanel.setWrapHeight(true);
            messageFacePanel.setPriority(minH);
        }
        return messageFacePanel;
    }

    /**
     * The 52 dp view is inflated once and cached, but every call returns a new overlay
     * InputFunction wrapping it. Its picker uses the same limit as the picture button but leaves
     * out that button's supportGif and setSharingVideo settings.
     */
    public InputFunction getSimpleImageSendView() {
        if (simpleImageSendView == null) {
            simpleImageSendView = View.inflate(getContext(), R.layout.view_only_image_send, null);
            simpleImageSendView.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 52)));
            simpleImageSendView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    PhotoPicker.PhotoPickerBuilder builder = PhotoPicker.builder();
                    builder.showSelectionCount(true);
                    builder.setPathList(new ArrayList<>());
                    builder.setMaxSelectionCount(maxImageCount);
                    builder.setTopRightButtonText(getContext().getString(R.string.common_send));
                    builder.showSelectionCrop(false);
                    builder.start((Activity) getContext());
                }
            });
        }
        InputFunction viewWrapper = new InputFunction(simpleImageSendView);
        viewWrapper.setOverlay(true);
        return viewWrapper;
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setMaxImageCount(int value) {
        maxImageCount = value;
    }

    public void setOnSendListener(ChatInputBox.SendListener listener) {
        sendListener = listener;
    }

    public void setOnSendImageListener(TextResultCallback listener) {
    }

    public void setOnSpread(OnSpreadListener listener) {
        this.spreadListener = listener;
    }

    public void setOnTextChangedListener(TextWatcher listener) {
        this.textWatcher = listener;
    }

    /**
     * Switches enablement and icon together, and stores the flag in recordViewEnabled.
     */
    public void setRecordViewEnabled(boolean enabled) {
        recordButton.setEnabled(enabled);
        recordViewEnabled = enabled;
        recordButton.setImageResource(enabled ? R.drawable.chat_input_record_normal : R.drawable.chat_input_record_disable);
    }

    public void setRecordViewVisible(boolean visible) {
        recordButton.setVisibility(visible ? VISIBLE : GONE);
    }

    public void setPhoneCallListener(PhoneCallListener listener) {

    }

    /**
     * Takes effect only if called before the record panel is first built.
     */
    public void setRecorderListener(KeyValueStore listener) {
        this.recorderListener = listener;
    }

    /**
     * RecordLayerListener sets this to true on prepare, and to false on start and on end inside.
     */
    public void setRecording(boolean recording) {
        this.recording = recording;
        if (recording) {
            editText.setEnabled(false);
        } else {
            editText.setEnabled(true);
        }
    }

    /**
     * Static, with a weak reference to the owner, so the record layer does not keep the input box
     * reachable. It owns a RecordViewer created from the application context and forwards storage
     * calls to the KeyValueStore.
     */
    private static class RecordLayerListener implements InputRecordLayer.RecordListener {

        private WeakReference<GroupInputBox> ownerRef;
        private RecordViewer viewer;
        private KeyValueStore listener;

        public RecordLayerListener(GroupInputBox owner, KeyValueStore l) {
            ownerRef = new WeakReference<>(owner);
            listener = l;
            viewer = new RecordViewer(AppState.getApplication());
        }

        /**
         * This callback and onRecordFinished do nothing when no store was given.
         */
        @Override
        public void onRecordSuccess(String amrFilePath, String speexFilePath) {
            if (listener != null) {
                listener.save(amrFilePath, speexFilePath);
            }
        }

        @Override
        public void onRecordFinished(String url, String localPath, int duration) {
            if (listener != null) {
                listener.put(url, localPath, duration);
            }
        }

        @Override
        public void onRecordError(String message) {
        }

        /**
         * Resets the overlay, marks the owner as recording, then shows the viewer at the owner's
         * top edge below the status bar.
         */
        @Override
        public void onRecordPrepare() {
            viewer.reset();
            if (ownerRef.get() != null) {
                ownerRef.get().setRecording(true);
            }
            Point p = ViewHelper.getLocationOnScreen(ownerRef.get());
            viewer.showAt(p.y - ViewHelper.getStatusBarHeight(ownerRef.get().getContext()), ownerRef.get());
        }

        /**
         * Clearing the flag here lets bar clicks and typing work again while the prepare overlay
         * is dismissed.
         */
        @Override
        public void onRecordStart() {
            if (ownerRef.get() != null) {
                ownerRef.get().setRecording(false);
            }
            viewer.dismiss();
        }

        /**
         * Tries the store's value for the url first. If the store is absent or returns null or
         * empty, it falls back to MessageApi.getVoiceUploadUrl(url).
         */
        @Override
        public String getRecordFilePath(String url) {
            String path = "";
            if (listener != null) {
                path = listener.get(url);
            }
            if (TextUtils.isEmpty(path)) {
                path = MessageApi.getVoiceUploadUrl(url);
            }
            return path;
        }

        /**
         * Same lookup order as getRecordFilePath, with StoragePaths.chatVoicePath as the fallback.
         */
        @Override
        public String getRecordAmrPath(String speexFilePath) {
            String path = "";
            if (listener != null) {
                path = listener.query(speexFilePath);
            }
            if (TextUtils.isEmpty(path)) {
                path = StoragePaths.chatVoicePath(speexFilePath);
            }
            return path;
        }

        /**
         * The progress and slide callbacks only update the overlay: the seconds count, the move
         * state inside and the cancel state outside.
         */
        @Override
        public void onRecordingProgress(int seconds) {
            viewer.setDuration(seconds);
        }

        @Override
        public void onSlideInside() {
            viewer.showMoveState();
        }

        @Override
        public void onSlideOutside() {
            viewer.showCancelState();
        }

        /**
         * Releasing inside ends the recording state and closes the overlay.
         */
        @Override
        public void onRecordEndInside() {
            if (ownerRef.get() != null) {
                ownerRef.get().setRecording(false);
            }
            viewer.dismiss();
        }
    }

    public void setUserId(int userId) {
        notifyUserChanged();
    }

    public void notifyUserChanged() {
    }

}
