/*
 * A chat input bar with a text field, a send button that is shown only while there is text, a face
 * button, a keyboard button and a left button tied to a progress ring. The emoji panel and the
 * tool bar are InputFunction panels, built lazily by their getters and switched through
 * showFunction. The tool bar is shown at construction and comes back whenever the soft keyboard
 * hides while no panel is shown. Observer listeners keep focus in step with the panels: hiding a
 * panel refocuses the field, and showing any panel other than the emoji panel clears focus. Sent
 * text, chosen emoji, tool clicks and left clicks go out through SendListener and
 * ToolClickListener, which callers set.
 */
package call.singlematch.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;
import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.widget.CircleProgressBar;
import common.widget.emoji.EmojiContainerRoot;
import common.widget.emoji.bean.EmojiBean;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.IMessageInput;
import common.widget.inputbox.core.InputBoxBase;
import common.widget.inputbox.core.InputBoxObserver;
import common.widget.inputbox.core.InputFunction;

import java.lang.ref.WeakReference;
import java.util.Timer;
import java.util.TimerTask;

/**
 * 匹配互动中的聊天输入框
 */
public class SingleMatchMessageInputBox extends InputBoxBase implements View.OnClickListener {
    /**
     * Lazily created by getToolBarContainer, so code outside that getter should use the getter
     * rather than read this field.
     */
    private InputFunction toolBarContainer;
    /**
     * Lazily created by getMessageFaceView. showFunction and other comparisons go through that
     * getter, except showFunction, which reads this field directly.
     */
    private InputFunction messageFaceView;

    private SendListener sendListener;
    private EditText editText;
    private ImageView sendButton;
    private ImageView keyboardButton;
    private ImageView faceButton;
    private CircleProgressBar leftProgress;
    private RelativeLayout leftButton;
    /**
     * Created at the end of initViews, so it exists before any click can reach onClick.
     */
    private ProgressTimer progressTimer;

    private ToolClickListener toolClickListener;

    public SingleMatchMessageInputBox(Context context) {
        super(context);
        initViews();
    }

    @SuppressLint("ClickableViewAccessibility")
    private void initViews() {
        // Must run first, because the findViewById calls below look up views inside this inflated
        // bar.
        inflateInputBar(R.layout.stub_single_match_message_input_bar, R.id.single_match_message_input_bar);

        sendButton = findViewById(R.id.input_send);
        leftButton = findViewById(R.id.input_left_btn);
        keyboardButton = findViewById(R.id.input_box_edit_key_board);
        faceButton = findViewById(R.id.input_box_edit_face);
        editText = findViewById(R.id.input_box_edit_text);
        leftProgress = findViewById(R.id.input_left_progress);

        sendButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        keyboardButton.setOnClickListener(this);
        faceButton.setOnClickListener(this);
        editText.addTextChangedListener(new SimpleTextWatcher() {
            @Override
            public void afterTextChanged(Editable s) {
                // Also fires for the setText("") in onClick, which hides the send button again
                // after each send.
                if (s.length() > 0) {
                    sendButton.setVisibility(VISIBLE);
                } else {
                    sendButton.setVisibility(GONE);
                }

                // Forwards every edit to observer text listeners, after the button visibility is
                // updated.
                notifyTextChanged(s);
            }
        });
        editText.setOnTouchListener((v, event) -> {
            // Treats an ACTION_UP within 500 ms of the press as a tap, so longer presses leave the
            // panels alone. Returning false lets the EditText still handle the touch itself
            // (cursor, focus).
            if (event.getAction() == MotionEvent.ACTION_UP && event.getEventTime() - event.getDownTime() < 500) {
                InputFunction function = getCurrentFunction();
                // The emoji panel may stay open while the keyboard opens, so emoji and typed text
                // can be mixed. Any other panel is hidden first.
                if (function != getMessageFaceView()) {
                    showFunction(null);
                }

                ActivityHelper.showSoftInputNow(getContext(), getEditText());
            }

            return false;
        });
        // Moves the hint into the view's tag while focused and restores it on blur. For example,
        // hint "Say hi" becomes tag "Say hi" with an empty hint, then the hint comes back as "Say
        // hi". With no tag, the hint is set to "".
        editText.setOnFocusChangeListener((v, hasFocus) -> {
            if (editText != null) {
                if (hasFocus && editText.getHint() != null) {
                    String hintStr = editText.getHint().toString();
                    editText.setTag(hintStr);
                    editText.setHint("");
                } else {
                    String hintStr = "";
                    if (editText.getTag() != null) {
                        hintStr = editText.getTag().toString();
                    }

                    editText.setHint(hintStr);
                }
            }
        });

        // Keeps focus in step with the panels: a hidden panel returns focus to the field, and a
        // shown panel other than the emoji panel removes it.
        getInputBoxObserver().addFunctionListener(new InputBoxObserver.FunctionListener(){
            @Override
            public void onFunctionHidden(InputFunction function) {
                editText.requestFocus();
            }

            @Override
            public void onFunctionShown(InputFunction function) {
                if (function != getMessageFaceView()) {
                    editText.clearFocus();
                }
            }
        });

        // Makes the tool bar the initial panel before the soft-input listener is attached.
        showFunction(getToolBarContainer());
        registerObserver();

        // Ticks every 200 ms, adding 200 each time up to 10000. The 50th tick reaches 10000 and
        // resets, so one run lasts about 10 seconds.
        progressTimer = new ProgressTimer(leftProgress, leftButton, 200, 10000);
    }

    @Override
    public boolean showFunction(InputFunction function) {
        if (function == messageFaceView) {
            MessageProxy.sendMessage(40260031, 1);
        } else if (function != null) {
            MessageProxy.sendMessage(40260031, 2);
        }

        return super.showFunction(function);
    }

    /**
     * Each call adds another listener. When the keyboard shows, the current panel is hidden. When
     * it hides with no panel showing, the tool bar returns, so the bar is never left empty.
     */
    public void registerObserver() {
        getInputBoxObserver().addSoftInputListener(new InputBoxObserver.SoftInputListener(){
            @Override
            public boolean onSoftInputShown() {
                showFunction(null);
                return false;
            }

            @Override
            public boolean onSoftInputHidden() {
                InputFunction function = getCurrentFunction();
                if (function == null) {
                    showFunction(getToolBarContainer());
                }

                return false;
            }
        });
    }

    void notifyTextChanged(Editable editable) {
        getInputBoxObserver().dispatchTextChanged(editable);
    }

    public EditText getEditText() {
        return editText;
    }


    /**
     * Builds the emoji panel once and caches it. The container's height is the keyboard height,
     * but never less than 198dp. For example, a 500px keyboard at 3x density gives 594px. The
     * InputFunction itself is given a fixed 198dp height and is told to adjust to the soft input.
     */
    public InputFunction getMessageFaceView() {
        if (messageFaceView == null) {
            EmojiContainerRoot emojiContainer = new EmojiContainerRoot(getContext());
            int keyboardHeight = app.keyboard.KeyboardHelper.getKeyboardHeight();
            int minKeyboardHeight = ViewHelper.dp2px(getContext(), 198.0F);
            if (keyboardHeight < minKeyboardHeight) {
                keyboardHeight = minKeyboardHeight;
            }

            emojiContainer.setLayoutParams(new ViewGroup.LayoutParams(-1, (int) keyboardHeight));

            final EmojiViewer emojiViewer = new EmojiViewer(getContext());
            emojiContainer.setIMessageInput(new IMessageInput(){
                @Override
                public void onDelete() {
                    // Deletes one character before the cursor. If the three characters before the
                    // cursor equal a face name, it deletes all three. For example, with the cursor
                    // at 5 and a face name in 2..5, lastCusor goes from 4 to 2, and delete(2, 5)
                    // removes it. A cursor at 0 deletes nothing.
                    int mCursor = getEditText().getSelectionStart();
                    int lastCusor = mCursor;
                    if (mCursor == 0) {
                        return;
                    }

                    lastCusor -= 1;
                    if (mCursor >= 3) {
                        Editable et = getEditText().getText();
                        String str = et.subSequence(mCursor - 3, mCursor).toString();
                        for (int i = 0; i < FaceList.getBThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(str)) {
                                lastCusor -= 2;
                                break;
                            }
                        }
                    }

                    getEditText().getText().delete(lastCusor, mCursor);
                }

                @Override
                public void onInsert(int emotype, SpannableStringBuilder ss) {
                    // Inserts the emoji span at the selection start without moving or replacing a
                    // selection.
                    int mCursor = getEditText().getSelectionStart();
                    getEditText().getText().insert(mCursor, ss);
                }

                @Override
                public void onSendEmoji(EmojiBean emojiBean) {
                    // A picked emoji goes straight to the listener and does not change the text
                    // field. It is dropped when no listener is set.
                    if (sendListener != null) {
                        sendListener.onEmojiSelected(emojiBean);
                    }
                }

                @Override
                public void onShowEmojiPreview(final EmojiBean emojiBean) {
                    // Places the preview relative to this bar, measured from below the status bar.
                    // For example, a screen y of 1500 with a 72px status bar gives an offset of
                    // 1428.
                    Point viewLocation = ViewHelper.getLocationOnScreen(SingleMatchMessageInputBox.this);
                    int offsetY = (int) viewLocation.y - ViewHelper.getStatusBarHeight(getContext());
                    emojiViewer.show(emojiBean, offsetY, SingleMatchMessageInputBox.this);
                }

                @Override
                public void onHideEmojiPreview(EmojiBean emojiBean) {
                    emojiViewer.dismiss();
                }
            });
            InputFunction function = new InputFunction(emojiContainer);
            function.setAdjustToSoftInput(true);
            function.setHeight(ViewHelper.dp2px(getContext(), 198.0F));

            messageFaceView = function;
        }

        return messageFaceView;
    }

    /**
     * Builds the tool bar panel once and marks it resident. Its numeric tool codes are passed
     * unchanged to toolClickListener, if one is set.
     */
    public InputFunction getToolBarContainer() {
        if (toolBarContainer == null) {
            SingleMatchToolBar toolBar = new SingleMatchToolBar(getContext());
            toolBar.setLayoutParams(new ViewGroup.LayoutParams(-1, -2));
            toolBar.setOnToolClickListener(new SingleMatchToolBar.SingleMatchToolBarListener() {
                @Override
                public void onToolClick(int tool) {
                    if (toolClickListener != null) {
                        toolClickListener.onToolSelected(tool);
                    }
                }
            });
            InputFunction toolBox = new InputFunction(toolBar);
            toolBox.setResident(true);
            toolBarContainer = toolBox;
        }

        return toolBarContainer;
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Sends the trimmed text and clears the field only when a listener is set. Without a
        // listener, the text stays in place.
        if (id == R.id.input_send) {
            if (sendListener != null) {
                sendListener.onSend(editText.getText().toString().trim());
                editText.setText("");
            }
        } else if (id == R.id.input_box_edit_face) {
            InputFunction function = getCurrentFunction();
            // The face button toggles: it opens the emoji panel, or, if that panel is already
            // current, switches back to the tool bar.
            if (function != getMessageFaceView()) {
                showFunction(getMessageFaceView());
            } else {
                showFunction(getToolBarContainer());
            }

        } else if (id == R.id.input_box_edit_key_board) {
            ActivityHelper.showSoftInputNow(getContext(), editText);

        } else if (id == R.id.input_left_btn) {
            if (toolClickListener != null) {
                toolClickListener.onLeftClick();
            }

            // The listener is told on every click. start itself returns early while a previous run
            // is still marked as running.
            progressTimer.start();
        }
    }

    public void setOnSendListener(SendListener listener) {
        this.sendListener = listener;
    }

    public void setOnToolClickListener(ToolClickListener listener) {
        this.toolClickListener = listener;
    }

    public interface SendListener {
        void onSend(CharSequence sendContent);

        void onEmojiSelected(EmojiBean selectedEmoji);
    }

    public interface ToolClickListener {
        void onToolSelected(int tool);

        void onLeftClick();
    }

    /**
     * Fills the progress bar step by step until the maximum is reached, then resets it.
     */
    public static class ProgressTimer {
        /**
         * Weak references let the timer run without holding the views alive. Each use re-reads
         * them because they may have been cleared.
         */
        private WeakReference<CircleProgressBar> progressBarRef;
        private WeakReference<View> viewRef;
        private final int period;
        private final int maxProgress;

        private Timer timer;
        private int progress;
        private boolean running;

        /**
         * timerTick serves both as the schedule period in milliseconds and as the amount added to
         * the progress on each tick.
         */
        public ProgressTimer(CircleProgressBar progressBar, View relativeView, int timerTick, int maxProgress) {
            this.progressBarRef = new WeakReference<>(progressBar);
            this.viewRef = new WeakReference<>(relativeView);
            this.period = timerTick;
            this.maxProgress = maxProgress;
        }

        /**
         * Called from the timer thread. It clears running at once, but only posts the reset to 0
         * to the UI thread while the related view is still reachable.
         */
        private void resetProgress() {
            View view = this.viewRef.get();
            running = false;

            if (view == null) {
                return;
            }

            Dispatcher.runOnUiThread(()-> {
                if (progressBarRef.get() != null) {
                    progressBarRef.get().setProgress(0);
                }
            });
        }

        /**
         * Each run gets a new Timer and starts progress from 0. The maximum is set on the calling
         * thread before the first tick, which runs without delay.
         */
        public void start() {
            if (running) {
                return;
            }

            timer = new Timer();
            progress = 0;
            progressBarRef.get().setMaxProgress(this.maxProgress);
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    running = true;

                    CircleProgressBar progressBar = progressBarRef.get();
                    // Each tick adds the period. With 200 and 10000, the bar shows 200, 400, …
                    // 9800, and the 50th tick resets it.
                    progress += period;
                    // Stops when the maximum is reached or the progress bar has been collected. In
                    // both cases it resets the bar and cancels this run's Timer.
                    if (progress >= maxProgress || progressBar == null) {
                        resetProgress();
                        timer.cancel();
                        timer = null;
                        return;
                    }

                    // Called on the timer thread, so it uses the progress bar's non-UI-thread
                    // setter.
                    progressBar.setProgressNotInUiThread(progress);
                }
            }, 0, period);
        }
    }
}
