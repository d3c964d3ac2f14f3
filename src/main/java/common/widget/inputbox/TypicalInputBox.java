/*
 * Builds a chat input bar around an EditText, with three regions of image shortcuts and emoji,
 * voice-record and tools panels wrapped as InputFunctions that InputBoxBase switches between.
 * Construction inflates the bar and applies a default InputBoxConfig, which places each button in
 * a region and registers observer listeners that swap sibling buttons when one is clicked or a
 * function is shown. A click runs an optional ShortCutClickListener, then default handling that
 * opens a panel, shows the keyboard or sends, then notifies the observer. Edits pass through a
 * wrapper TextWatcher whose observer listeners show, hide or enable the tools and send buttons.
 */
package common.widget.inputbox;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.util.SparseArray;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import app.webapi.MessageApi;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.OnSingleClickListener;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.util.InputBoxButtons;
import common.util.StoragePaths;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.core.ImageButtonConfig;
import common.widget.inputbox.core.ImageButtonState;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;

public class TypicalInputBox extends InputBoxBase {

    /**
     * Holds which buttons the bar shows and how it looks. applyConfig reads it field by field, so
     * a null button config just leaves that button out.
     */
    public static class InputBoxConfig {
        /**
         * Zero means no color, and applyConfig then falls back to backgroundResId.
         */
        int backgroundColor;
        int backgroundResId = cn.velmeria.lmkit.R.color.background_2;
        /**
         * Zero leaves the EditText's own hint in place.
         */
        int hintResId;
        /**
         * 1 turns on single-line mode, values above 1 cap the line count, and zero or below leaves
         * the EditText's setting unchanged.
         */
        int maxLines = 7;

        ImageButtonConfig emojiItem;
        ImageButtonConfig keyboardSwitchItem;
        ImageButtonConfig voiceSwitchItem;
        ImageButtonConfig toolsItem;
        ImageButtonConfig sendItem;
        ImageButtonConfig recordItem;

        /**
         * Entries for the tools layer. It stays null until the first addExtraShortcut call and is
         * handed to InputToolsLayer when that layer is first built.
         */
        List<ShortCutItem> extraShortcuts;

        /**
         * Starts with the send, keyboard-switch and voice-switch buttons hidden, while tools,
         * record and emoji keep whatever visibility their factory methods give them.
         */
        public InputBoxConfig() {
            sendItem = InputBoxButtons.createSendButton();
            sendItem.setVisibility(View.GONE);
            toolsItem = InputBoxButtons.createAddButton();
            recordItem = InputBoxButtons.createRecordButton();
            emojiItem = InputBoxButtons.createEmojiButton();
            keyboardSwitchItem = InputBoxButtons.createKeywordButton();
            keyboardSwitchItem.setVisibility(View.GONE);
            voiceSwitchItem = InputBoxButtons.createTraceKeyboardButton();
            voiceSwitchItem.setVisibility(View.GONE);
        }

        /**
         * Inserts with List.add(int, E), so index must lie between 0 and the current size; the
         * first call on a fresh config must use 0. Returns this for chaining.
         */
        public InputBoxConfig addExtraShortcut(int index, ShortCutItem shortCutItem) {
            if (extraShortcuts == null)
                extraShortcuts = new ArrayList<>();
            extraShortcuts.add(index, shortCutItem);
            return this;
        }

    }

    private InputBoxConfig config;
    /**
     * True while a tools button is configured, or after setSendItemEnabled(true). In that mode the
     * send and tools buttons trade places as text appears; otherwise send stays visible and only
     * its enabled state follows the text.
     */
    private boolean sendEnabled;
    private SendListener sendListener;
    private TextWatcher textWatcher;
    private ToolsClickListener toolsClickListener;
    private RecorderListener recorderListener;
    private InputFunction messageFaceView;
    private ViewGroup inputBar;
    private View.OnClickListener shortCutClickListener;
    private InputFunction recordView;
    private EditText editText;
    private ViewGroup leftShortcut;
    /**
     * Shortcut bookkeeping by region; lookups by icon go through this rather than the view tree.
     */
    private ShortCutRegistry shortcutRegistry;
    private ViewGroup editBar;
    private ViewGroup rightShortcut;
    private TextView editTips;
    private ShortCutClickListener shortCutListener;
    private ViewGroup centerShortcut;
    private InputFunction toolsLayer;

    /**
     * Layout previews, where isInEditMode is true, get a box with no inflated bar and no config.
     */
    public TypicalInputBox(Context context) {
        super(context);
        if (!isInEditMode())
            initViews();
    }

    public TypicalInputBox(Context context, AttributeSet attrs) {
        super(context, attrs);
        if (!isInEditMode())
            initViews();
    }


    /**
     * Subclass hooks for the three TextWatcher phases, each called before the external watcher;
     * the wrapper in initViews ignores their boolean results.
     */
    protected boolean onTextAfterChanged(Editable s) {
        return false;
    }

    protected boolean onTextBeforeChanged(CharSequence s, int start, int count, int after) {
        return false;
    }

    protected boolean onTextChangedHook(CharSequence s, int start, int before, int count) {
        return false;
    }


    /**
     * Puts the tools button in the right region and ties it to the text. sendEnabled is read at
     * each change, not captured: with it set, "  " trims to empty and shows tools while "a" hides
     * it; with it cleared, tools always hides.
     */
    private void bindToolsItem() {
        addShortcut(1, config.toolsItem);
        if (config.toolsItem != null) {
            // the tools button is only shown while the text is empty
            final ImageButtonState toolsState = findShortcutById(config.toolsItem.getIconRes());
            getInputBoxObserver().addTextChangeListener(new InputBoxObserver.TextChangeListener() {
                @Override
                public void onTextChanged(Editable s) {
                    if (sendEnabled) {
                        if (s.toString().trim().isEmpty()) {
                            toolsState.setVisibility(View.VISIBLE);
                        } else {
                            toolsState.setVisibility(View.GONE);
                        }
                    } else
                        toolsState.setVisibility(View.GONE);
                }
            });
        }
    }

    /**
     * Adds voice-switch then record to the left region and keeps one of the two visible. Clicking
     * record shows voice-switch and hides record, and clicking voice-switch does the reverse.
     * Clicking emoji or tools, or showing any function, restores record and hides voice-switch.
     */
    private void bindSwitchButtons() {
        addShortcut(0, config.voiceSwitchItem);
        addShortcut(0, config.recordItem);
        if (config.voiceSwitchItem != null) {
            final ImageButtonState voiceState = findShortcutById(config.voiceSwitchItem.getIconRes());
            getInputBoxObserver().addImageListener(new InputBoxObserver.ImageStateListener() {
                @Override
                public void onImageStateChanged(ImageButtonState imageState) {
                    if (imageState.getConfig() == config.emojiItem || imageState.getConfig() == config.toolsItem) {
                        voiceState.setVisibility(View.GONE);
                        return;
                    }
                    if (imageState.getConfig() == config.recordItem) {
                        voiceState.setVisibility(View.VISIBLE);
                        imageState.setVisibility(View.GONE);
                    }
                }
            });
            getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionShown(InputFunction function) {
                    voiceState.setVisibility(View.GONE);
                }

                @Override
                public void onFunctionHidden(InputFunction function) {
                }
            });
        }

        if (config.recordItem != null) {
            final ImageButtonState recordState = findShortcutById(config.recordItem.getIconRes());
            getInputBoxObserver().addImageListener(new InputBoxObserver.ImageStateListener() {
                @Override
                public void onImageStateChanged(ImageButtonState imageState) {
                    if (imageState.getConfig() == config.emojiItem || imageState.getConfig() == config.toolsItem) {
                        recordState.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (imageState.getConfig() == config.voiceSwitchItem) {
                        imageState.setVisibility(View.GONE);
                        recordState.setVisibility(View.VISIBLE);
                    }
                }
            });
            getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionShown(InputFunction function) {
                    recordState.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFunctionHidden(InputFunction function) {
                }
            });
        }
    }

    /**
     * Builds one ImageView per button from the config's drawable, enabled, checked and visibility
     * flags. The drawable comes from getId(), while registry lookups use getIconRes(). The view is
     * tagged with its ImageButtonState so the shared click listener can recover it. firstChild
     * adds 12 dp of left padding and lastChild 12 dp of right padding.
     */
    private ImageButtonState createShortcutView(ImageButtonConfig config, boolean firstChild, boolean lastChild) {
        // Takes the full bar height with the width set by the drawable; CENTER centres the icon
        // without scaling it.
        ViewGroup.LayoutParams layoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.MATCH_PARENT);
        ImageView imageView = new ImageView(getContext());
        imageView.setLayoutParams(layoutParams);
        imageView.setScaleType(ImageView.ScaleType.CENTER);
        imageView.setImageDrawable(getResources().getDrawable(config.getId()));
        imageView.setEnabled(config.isEnabled());
        imageView.setSelected(config.isChecked());
        imageView.setVisibility(config.getVisibility());
        imageView.setPadding(firstChild ? ViewHelper.dp2px(getContext(), 12) : 0, 0, lastChild ? ViewHelper.dp2px(getContext(), 12) : 0, 0);

        ImageButtonState imageButtonState = new ImageButtonState(config, imageView);
        imageView.setTag(imageButtonState);
        // shortCutClickListener must already exist here, which is why initViews creates it before
        // setConfig.
        imageView.setOnClickListener(shortCutClickListener);
        return imageButtonState;
    }

    // region 0 is the left bar, 2 the center bar, anything else the right bar
    private ViewGroup getShortcutContainer(int region) {
        switch (region) {
            case 2:
                return centerShortcut;
            case 0:
                return leftShortcut;
        }
        return rightShortcut;
    }

    /**
     * Rebuilds every region from the current config. Each region is emptied, then left gets
     * voice-switch and record, center gets emoji and keyboard-switch, and right gets tools. The
     * send button is not placed here; bindRecordItem adds it.
     */
    private void applyConfig() {
        if (config == null) return;
        setShortcuts(0, null);
        bindSwitchButtons();
        setShortcuts(2, null);
        bindSwitchItems(2);
        setShortcuts(1, null);
        bindToolsItem();
        // Must be set before the text is re-set below, because the text listeners read it.
        sendEnabled = config.toolsItem != null;
        // Setting the text to itself fires the TextWatcher, so the newly registered text listeners
        // compute the starting button states; with empty text and a tools button, tools ends up
        // visible.
        getEditText().setText(getEditText().getText());
        if (config.hintResId != 0)
            getEditText().setHint(config.hintResId);
        if (config.maxLines == 1)
            getEditText().setSingleLine(true);
        else if (config.maxLines > 0)
            getEditText().setMaxLines(config.maxLines);

        if (config.backgroundColor != 0)
            getInputBar().setBackgroundColor(config.backgroundColor);
        else
            getInputBar().setBackgroundResource(config.backgroundResId);
    }

    /**
     * Order matters. Views are looked up first, and the click listener and registry are created
     * before setConfig because applyConfig builds and registers shortcut views. The emoji panel is
     * then built eagerly.
     */
    private void initViews() {
        inflateFunctionStub(R.layout.stub_typical_input_box_bar, R.id.input_box_bar);
        inputBar = findViewById(R.id.input_box_bar);
        editBar = findViewById(R.id.input_box_edit_bar);
        leftShortcut = findViewById(R.id.input_box_left_shortcut);
        rightShortcut = findViewById(R.id.input_box_right_shortcut);
        centerShortcut = findViewById(R.id.input_box_center_shortcut);
        editText = findViewById(R.id.input_box_edit_text);
        editTips = findViewById(R.id.input_box_edit_tips);
        // Each edit reaches the subclass hook, then the optional external watcher, then, after the
        // change only, the observer that drives the button listeners.
        editText.addTextChangedListener(new TextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                onTextAfterChanged(s);
                if (textWatcher != null)
                    textWatcher.afterTextChanged(s);
                notifyTextChanged(s);
            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
                onTextBeforeChanged(s,start,count,after);
                if (textWatcher != null)
                    textWatcher.beforeTextChanged(s, start, count, after);
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                onTextChangedHook(s,start,before,count);
                if (textWatcher != null)
                    textWatcher.onTextChanged(s, start, before, count);
            }
        });
        // A short tap, with down to up under 500 ms of event time (e.g. 120 ms), forces the soft
        // keyboard open; a long press does not. Returning false lets the EditText still handle the
        // touch for cursor placement and selection.
        editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP) {
                    if (event.getEventTime() - event.getDownTime() < 500) {
                        ActivityHelper.showSoftInputNow(getContext(), getEditText());
                    }
                }
                return false;
            }
        });
        // Views without an ImageButtonState tag are ignored. An external ShortCutClickListener
        // returning true replaces the default handling. The observer is notified after the default
        // handling, so the sibling-visibility listeners act last and their choice of which buttons
        // show is the one that stays.
        shortCutClickListener = new OnSingleClickListener(200) {
            @Override
            public void onSingleClick(View v) {
                if (v.getTag() == null || !(v.getTag() instanceof ImageButtonState)) return;
                ImageButtonState imageButtonState = (ImageButtonState) v.getTag();
                if (shortCutListener == null || !shortCutListener.onShortCutClick(TypicalInputBox.this, imageButtonState)) {
                    handleShortCutClick(imageButtonState);
                }
                notifyItemClicked(imageButtonState);
            }
        };
        shortcutRegistry = new ShortCutRegistry();
        setConfig(new InputBoxConfig());
        getMessageFaceView();
    }

    /**
     * Drops focus, closes any open function and hides the keyboard. The context must be an
     * Activity, or the cast throws ClassCastException.
     */
    public void clearInputFocus() {
        getEditText().clearFocus();
        switchFunction(null);
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    /**
     * Adds emoji then keyboard-switch to the region and pairs them. Clicking emoji hides it and
     * shows keyboard-switch, and clicking keyboard-switch does the reverse. Clicking record or
     * tools, or showing any function, brings emoji back and hides keyboard-switch.
     */
    public void bindSwitchItems(int region) {
        addShortcut(region, config.emojiItem);
        addShortcut(region, config.keyboardSwitchItem);
        if (config.keyboardSwitchItem != null) {
            final ImageButtonState keyboardState = findShortcutById(config.keyboardSwitchItem.getIconRes());
            getInputBoxObserver().addImageListener(new InputBoxObserver.ImageStateListener() {
                @Override
                public void onImageStateChanged(ImageButtonState imageState) {
                    if (imageState.getConfig() == config.emojiItem) {
                        imageState.setVisibility(View.GONE);
                        keyboardState.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (imageState.getConfig() == config.recordItem || imageState.getConfig() == config.toolsItem) {
                        keyboardState.setVisibility(View.GONE);
                    }
                }
            });
            getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionShown(InputFunction function) {
                    keyboardState.setVisibility(View.GONE);
                }

                @Override
                public void onFunctionHidden(InputFunction function) {
                }
            });
        }

        if (config.emojiItem != null) {
            final ImageButtonState emojiState = findShortcutById(config.emojiItem.getIconRes());
            getInputBoxObserver().addImageListener(new InputBoxObserver.ImageStateListener() {
                @Override
                public void onImageStateChanged(ImageButtonState imageState) {
                    if (imageState.getConfig() == config.keyboardSwitchItem) {
                        imageState.setVisibility(View.GONE);
                        emojiState.setVisibility(View.VISIBLE);
                        return;
                    }
                    if (imageState.getConfig() == config.recordItem || imageState.getConfig() == config.toolsItem) {
                        emojiState.setVisibility(View.VISIBLE);
                    }
                }
            });

            getInputBoxObserver().addVisibilityListener(new InputBoxObserver.FunctionVisibilityListener() {
                @Override
                public void onFunctionShown(InputFunction function) {
                    emojiState.setVisibility(View.VISIBLE);
                }

                @Override
                public void onFunctionHidden(InputFunction function) {
                }
            });
        }
    }

    /**
     * Adds the send button to the right region, disabled at first. With sendEnabled it is shown
     * and enabled only while the trimmed text is non-empty. Otherwise it stays visible and only
     * its enabled state follows the text, so "  " disables it.
     */
    public void bindRecordItem() {
        addShortcut(1, config.sendItem);
        if (config.sendItem != null) {
            final ImageButtonState sendState = findShortcutById(config.sendItem.getIconRes());
            sendState.setEnabled(false);
            getInputBoxObserver().addTextChangeListener(new InputBoxObserver.TextChangeListener() {
                @Override
                public void onTextChanged(Editable s) {
                    if (sendEnabled) {
                        if (s.toString().trim().isEmpty()) {
                            sendState.setEnabled(false);
                            sendState.setVisibility(View.GONE);
                        } else {
                            sendState.setEnabled(true);
                            sendState.setVisibility(View.VISIBLE);
                        }
                    } else {
                        sendState.setVisibility(View.VISIBLE);
                        if (s.toString().trim().isEmpty()) {
                            sendState.setEnabled(false);
                        } else {
                            sendState.setEnabled(true);
                        }
                    }
                }
            });
        }
    }

    /**
     * Creates the view with the region's padding rule, appends it to that container, makes the
     * container visible and records it in the registry. A null config adds nothing and returns
     * null.
     */
    public ImageButtonState addShortcut(int region, ImageButtonConfig config) {
        if (config != null) {
            ImageButtonState shortcut;
            switch (region) {
                case 2: {
                    shortcut = createShortcutView(config, false, false);
                    break;
                }
                case 0: {
                    shortcut = createShortcutView(config, true, false);
                    break;
                }
                default: {
                    shortcut = createShortcutView(config, false, true);
                    break;
                }
            }
            getShortcutContainer(region).addView(shortcut.getImageView());
            getShortcutContainer(region).setVisibility(View.VISIBLE);
            shortcutRegistry.addShortcut(region, shortcut);
            return shortcut;
        }
        return null;
    }

    /**
     * Forwards a clicked shortcut to the observer's image-state listeners.
     */
    void notifyItemClicked(ImageButtonState imageButtonState) {
        getInputBoxObserver().notifyImageState(imageButtonState);
    }

    void notifyTextChanged(Editable s) {
        getInputBoxObserver().notifyTextChanged(s);
    }

    /**
     * The flag goes straight to setMultiPanelVisible. The face function's view is always an
     * EmojiPanel, because getMessageFaceView is the only place that builds it.
     */
    public void setEmojiPanelEnabled(boolean singleEmojiMode) {
        EmojiPanel emojiPanel = (EmojiPanel) getMessageFaceView().getView();
        emojiPanel.setMultiPanelVisible(singleEmojiMode);
    }

    /**
     * Takes voice-switch and record out of the left region and closes any open function. Each
     * configured one must currently be registered there, since removeShortcut uses the registry
     * result directly. With rebind, both are added again from their configs.
     */
    public void resetSwitchItems(boolean rebind) {
        removeShortcutItem(0, config.recordItem);
        removeShortcutItem(0, config.voiceSwitchItem);
        switchFunction(null);
        if (rebind)
            bindSwitchButtons();
    }

    /**
     * Switches send mode. Enabling re-adds the tools button with its text listener. Disabling
     * leaves tools out and forces the send button visible, which needs bindRecordItem to have run.
     * A configured tools button must be registered in the right region before this call.
     */
    public void setSendItemEnabled(boolean enabled) {
        removeShortcutItem(1, config.toolsItem);
        switchFunction(null);
        if (enabled) {
            bindToolsItem();
        } else
            findShortcutView(config.sendItem).setVisibility(View.VISIBLE);
        // Set last. The listeners read it only on the next text change, so button states stay as
        // they are until the text changes.
        sendEnabled = enabled;
    }

    public ImageButtonState findShortcutView(ImageButtonConfig config) {
        if (config == null) return null;
        return findShortcutById(config.getIconRes());
    }

    /**
     * Asks the ancestors not to intercept any event that reaches the box, so a scrolling parent
     * cannot take over a gesture that started on the input bar.
     */
    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        getParent().requestDisallowInterceptTouchEvent(true);
        return super.dispatchTouchEvent(ev);
    }

    /**
     * Searches regions in ascending key order (0, 1, 2) and returns the first shortcut whose
     * config has this icon resource, or null. An icon shared by two shortcuts resolves to the
     * earlier one.
     */
    public ImageButtonState findShortcutById(int id) {
        return shortcutRegistry.findShortcut(id);
    }

    /**
     * Builds the record layer and its floating RecordViewer once, then re-applies the mode on
     * every call. Full mode is a docked, swipeable 198 dp panel whose priority is that height.
     * Simple mode is an overlay with wrap height off that keeps the earlier layout params.
     * handleShortCutClick calls this with false even when only comparing.
     */
    public InputFunction getRecordView(boolean simple) {
        if (recordView == null) {
            final InputRecordLayer inputRecordLayer = new InputRecordLayer(getContext());
            final RecordViewer recordViewer = new RecordViewer(getContext());
            inputRecordLayer.setOnRecordListener(new InputRecordLayer.RecordListener() {
                @Override
                public void onRecordStart() {
                    recordViewer.dismiss();
                }

                @Override
                public void onRecordPrepare() {
                    // Shows the viewer at the box's top edge less the status bar height, e.g. 1600
                    // − 72 = 1528.
                    recordViewer.reset();
                    Point location = ViewHelper.getLocationOnScreen(TypicalInputBox.this);
                    recordViewer.showAt(location.y - ViewHelper.getStatusBarHeight(getContext()), TypicalInputBox.this);
                }

                @Override
                public void onRecordError(String message) {

                }

                @Override
                public void onRecordingProgress(int duration) {
                    recordViewer.setDuration(duration);
                }

                @Override
                public void onRecordFinished(String name, String amrPath, int duration) {
                    if (recorderListener != null)
                        recorderListener.onRecordFinished(name, amrPath, duration);
                }

                // The layer's success callback is forwarded to RecorderListener.onRecordCancelled
                // with name and path unchanged.
                @Override
                public void onRecordSuccess(String name, String amrPath) {
                    if (recorderListener != null)
                        recorderListener.onRecordCancelled(name, amrPath);
                }

                // Uses the listener's resolveText answer when non-empty, otherwise
                // MessageApi.getVoiceUploadUrl for the key.
                @Override
                public String getRecordFilePath(String key) {
                    String result = null;
                    if (recorderListener != null)
                        result = recorderListener.resolveText(key);
                    if (TextUtils.isEmpty(result))
                        result = MessageApi.getVoiceUploadUrl(key);
                    return result;
                }

                @Override
                public String getRecordAmrPath(String key) {
                    // Uses the listener's resolveDisplayText answer when non-empty, otherwise
                    // StoragePaths.chatVoicePath for the key.
                    String result = null;
                    if (recorderListener != null)
                        result = recorderListener.resolveDisplayText(key);
                    if (TextUtils.isEmpty(result))
                        result = StoragePaths.chatVoicePath(key);
                    return result;
                }

                @Override
                public void onSlideOutside() {
                    recordViewer.showCancelState();
                }

                @Override
                public void onSlideInside() {
                    recordViewer.showMoveState();
                }

                @Override
                public void onRecordEndInside() {
                    recordViewer.dismiss();
                }
            });
            recordView = new InputFunction(inputRecordLayer);
        }
        ((InputRecordLayer) recordView.getView()).setSimpleMode(simple);
        recordView.getView().setVisibility(VISIBLE);
        if (!simple) {
            recordView.getView().setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewHelper.dp2px(getContext(), 198)));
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

    public ViewGroup getEditBar() {
        return editBar;
    }

    public EditText getEditText() {
        return editText;
    }

    public TextView getEditTips() {
        return editTips;
    }

    public ViewGroup getInputBar() {
        return inputBar;
    }

    /**
     * Builds the emoji panel once. Its height is the stored keyboard height, raised to at least
     * the view pager height: a stored 0 with a 600 px pager gives 600, while a stored 900 gives
     * 900. The function's priority is the pager height, not the panel height.
     */
    public InputFunction getMessageFaceView() {
        if (messageFaceView == null) {
            EmojiPanel emojiLayer = new EmojiPanel(getContext());
            int faceAreaHeight = AppSettings.getKeyBoardHeight();
            int viewPagerHeight = getContext().getResources().getDimensionPixelOffset(R.dimen.emoji_panel_view_pager_height);
            if (faceAreaHeight < viewPagerHeight) {
                faceAreaHeight = viewPagerHeight;
            }
            emojiLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, faceAreaHeight));
            final EmojiViewer emojiViewer = new EmojiViewer(getContext());
            emojiLayer.setup(new EmojiPanelListener<EmojiInfo>() {
                @Override
                public void onBackspaceClick() {
                    // Deletion works from the selection start only; at position 0 nothing comes
                    // before the cursor.
                    int curPosition = getEditText().getSelectionStart();
                    if (curPosition == 0) return;

                    int deleteStart = curPosition - 1;
                    // a face code is three characters long and is deleted as a whole
                    if (curPosition >= 3) {
                        Editable text = getEditText().getText();
                        int faceStart = curPosition - 3;
                        String str = text.subSequence(faceStart, curPosition).toString();
                        // Compares the three characters before the cursor with each face name,
                        // looping as many times as getThumbIds() has entries. With "ab" plus a
                        // face name and the cursor at 5, characters 2–5 are compared and deleted
                        // together; with no match only character 4 goes.
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(str)) {
                                deleteStart = faceStart;
                                break;
                            }
                        }
                    }
                    getEditText().getText().delete(deleteStart, curPosition);
                }

                @Override
                public void onInsertText(int position, SpannableStringBuilder builder) {
                    // The position argument is not used; text goes in at the current selection
                    // start.
                    int curPosition = getEditText().getSelectionStart();
                    getEditText().getText().insert(curPosition, builder);
                }

                @Override
                public void onEmojiClick(EmojiInfo emojiInfo) {
                    if (sendListener != null)
                        sendListener.onEmojiSelected(emojiInfo);
                }

                @Override
                public void onEmojiPreviewShow(EmojiInfo emojiInfo) {
                    // Positions the preview like the record viewer, at the box's top edge less the
                    // status bar height.
                    Point location = ViewHelper.getLocationOnScreen(TypicalInputBox.this);
                    emojiViewer.show(emojiInfo, location.y - ViewHelper.getStatusBarHeight(getContext()), TypicalInputBox.this);
                }

                @Override
                public void onEmojiPreviewHide(EmojiInfo emojiInfo) {
                    emojiViewer.dismiss();
                }
            });
            messageFaceView = new InputFunction(emojiLayer);
            messageFaceView.setWrapHeight(true);
            messageFaceView.setPriority(viewPagerHeight);
        }
        return messageFaceView;
    }

    /**
     * Builds the tools layer once, from config.extraShortcuts and the tools click listener held at
     * that moment. Later setOnToolsClickListener or setConfig calls only change fields here and do
     * not reach a layer already built. The layer is hidden when it has no tools, checked on every
     * call.
     */
    public InputFunction getMessageToolsLayer() {
        if (toolsLayer == null) {
            InputToolsLayer toolsLayer = new InputToolsLayer(getContext());
            toolsLayer.setLayoutParams(new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));
            toolsLayer.setInputTools(config.extraShortcuts);
            toolsLayer.setOnToolClickListener(toolsClickListener);
            this.toolsLayer = new InputFunction(toolsLayer);
        }
        if (((InputToolsLayer) toolsLayer.getView()).getInputTools() == null || ((InputToolsLayer) toolsLayer.getView()).getInputTools().isEmpty()) {
            toolsLayer.getView().setVisibility(View.GONE);
        } else
            toolsLayer.getView().setVisibility(View.VISIBLE);
        return toolsLayer;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        // Never intercepts, so child views always get their touches first.
        return false;
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Consumes every touch no child handled, so taps on the bar's empty space do not reach
        // views behind it.
        return true;
    }

    public boolean tryHideFunction() {
        // Returns false without calling switchFunction when nothing is open; otherwise returns the
        // result of switchFunction(null).
        return getCurrentFunction() != null && switchFunction(null);
    }

    /**
     * Default click handling, which shows the keyboard unless a branch clears showKeyboard. Emoji
     * and record open their panel, or show the keyboard when that panel is already open.
     * Keyboard-switch and voice-switch only show the keyboard. Tools toggles its layer. Send
     * passes the live Editable to the SendListener without clearing it. Any other button does
     * nothing.
     */
    protected void handleShortCutClick(ImageButtonState imageState) {
        boolean showKeyboard = true;
        if (imageState.getConfig() == config.emojiItem) {
            //点击表情按钮，切换
            if (getCurrentFunction() != getMessageFaceView()) {
                switchFunction(getMessageFaceView());
                showKeyboard = false;
            }
        } else if (imageState.getConfig() != config.keyboardSwitchItem && imageState.getConfig() != config.voiceSwitchItem) {
            if (imageState.getConfig() == config.recordItem) {
                if (getCurrentFunction() != getRecordView(false)) {
                    switchFunction(getRecordView(false));
                    showKeyboard = false;
                }
            } else {
                if (imageState.getConfig() == config.toolsItem) {
                    if (getCurrentFunction() == getMessageToolsLayer()) {
                        //隐藏工具面板
                        switchFunction(null);
                    } else {
                        switchFunction(getMessageToolsLayer());
                    }
                } else if (imageState.getConfig() == config.sendItem) {
                    if (sendListener != null)
                        sendListener.onSend(getEditText().getText());
                }
                showKeyboard = false;
            }
        }
        if (showKeyboard)
            ActivityHelper.showSoftInputNow(getContext(), getEditText());
    }

    public void hideKeyboard() {
        switchFunction(null);
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    /**
     * Empties and hides the region's container and drops its registry list; the parameter is a
     * region number like the others.
     */
    public void clearShortcuts(int right) {
        getShortcutContainer(right).removeAllViews();
        getShortcutContainer(right).setVisibility(View.GONE);
        shortcutRegistry.removeRegion(right);
    }

    /**
     * The region must hold a shortcut with this icon. The container is hidden once its last view
     * goes.
     */
    public void removeShortcut(int region, int iconRes) {
        ImageButtonState config = shortcutRegistry.removeShortcut(region, iconRes);
        getShortcutContainer(region).removeView(config.getImageView());
        if (getShortcutContainer(region).getChildCount() == 0)
            getShortcutContainer(region).setVisibility(View.GONE);
    }

    public void removeShortcutItem(int region, ImageButtonConfig config) {
        if (config != null) {
            removeShortcut(region, config.getIconRes());
        }
    }

    public void requestInputFocus() {
        getEditText().requestFocus();
        switchFunction(null);
        ActivityHelper.showSoftInputNow(getContext(), getEditText());
    }

    /**
     * Replaces a region's buttons with the list, in order. A null list just empties the region,
     * which applyConfig relies on before binding.
     */
    public void setShortcuts(int region, List<ImageButtonConfig> configList) {
        clearShortcuts(region);
        if (configList != null) {
            for (ImageButtonConfig config : configList) {
                addShortcut(region, config);
            }
        }
    }

    @Override
    public void setActivity(FragmentActivity activity) {
        this.activity = activity;
    }

    /**
     * Replaces the whole configuration and rebuilds all three regions from it. A null config is
     * stored but leaves the views as they were, since applyConfig returns early.
     */
    public void setConfig(InputBoxConfig config) {
        this.config = config;
        applyConfig();
    }

    /**
     * Null or empty text hides the tips view; any other text shows it.
     */
    public void setEditTips(String tips) {
        if (TextUtils.isEmpty(tips))
            editTips.setVisibility(View.GONE);
        else {
            editTips.setVisibility(View.VISIBLE);
            editTips.setText(tips);
        }
    }

    @Override
    public void setFragment(Fragment fragment) {
        this.fragment = fragment;
    }

    public void setOnSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    public void setOnShortCutClickListener(ShortCutClickListener listener) {
        this.shortCutListener = listener;
    }

    public void setOnTextChangedListener(TextWatcher watcher) {
        this.textWatcher = watcher;
    }

    public void setOnToolsClickListener(ToolsClickListener clickListener) {
        this.toolsClickListener = clickListener;
    }

    public void setRecorderListener(RecorderListener recorderListener) {
        this.recorderListener = recorderListener;
    }

    /**
     * Return true to skip handleShortCutClick for this click; the observer is notified either way.
     */
    public interface ShortCutClickListener {
        boolean onShortCutClick(TypicalInputBox inputBox, ImageButtonState item);
    }

    /**
     * Maps region numbers to their shortcuts in insertion order. It mirrors the children of the
     * three containers and is changed together with them.
     */
    private static class ShortCutRegistry {
        SparseArray<List<ImageButtonState>> shortcutsByRegion = new SparseArray<>();

        void addShortcut(int region, ImageButtonState shortcut) {
            List<ImageButtonState> states = shortcutsByRegion.get(region);
            if (states == null) {
                states = new ArrayList<>();
                shortcutsByRegion.put(region, states);
            }
            states.add(shortcut);
        }

        ImageButtonState findShortcut(int iconRes) {
            for (int i = 0; i < shortcutsByRegion.size(); i++) {
                for (ImageButtonState state : shortcutsByRegion.valueAt(i)) {
                    if (state.getConfig().getIconRes() == iconRes) {
                        return state;
                    }
                }
            }
            return null;
        }

        /**
         * Returns the removed list, or null if the region had none.
         */
        List<ImageButtonState> removeRegion(int region) {
            List<ImageButtonState> states = shortcutsByRegion.get(region);
            shortcutsByRegion.remove(region);
            return states;
        }

        /**
         * Removes and returns the first shortcut in the region with this icon, or null when the
         * region or the icon is missing.
         */
        ImageButtonState removeShortcut(int region, int iconRes) {
            List<ImageButtonState> states = shortcutsByRegion.get(region);
            if (states == null) {
                return null;
            }
            for (Iterator<ImageButtonState> it = states.iterator(); it.hasNext(); ) {
                ImageButtonState state = it.next();
                if (state.getConfig().getIconRes() == iconRes) {
                    it.remove();
                    return state;
                }
            }
            return null;
        }
    }

    /**
     * onEmojiSelected receives emoji-panel clicks; onSend receives the EditText's live Editable
     * when send is clicked.
     */
    public interface SendListener {
        void onEmojiSelected(EmojiInfo emojiInfo);

        void onSend(CharSequence text);
    }

    public interface ToolsClickListener {
        boolean onToolClick(ShortCutItem item);
    }

    /**
     * resolveText supplies the record file path and resolveDisplayText the AMR path for a key.
     * Null or empty answers fall back to the defaults in getRecordView.
     */
    public interface RecorderListener {
        void onRecordFinished(String key, String path, int duration);

        void onRecordCancelled(String key, String path);

        String resolveText(String amr);

        String resolveDisplayText(String amr);
    }
}
