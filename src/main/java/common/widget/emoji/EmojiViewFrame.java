/*
 * Hosts a lazily built emoji panel that takes turns with the soft keyboard under an attached
 * EditText. The frame's own visibility is the panel state, and stateListener is told of each
 * change. Panel callbacks edit the EditText: backspace removes one character or a whole
 * three-character face code, and inserts go at the cursor. An outside height observer calls
 * setSoftInputHeight and onSoftInputHeightCheck. A large positive difference hides the panel and
 * marks hiddenBySwipe. A large negative one shows it again if reopenPending was set by
 * togglePanel. openKeyboard and short taps on the EditText clear reopenPending so the panel stays
 * closed.
 */
package common.widget.emoji;

import android.app.Activity;
import android.content.Context;
import android.graphics.Point;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.FrameLayout;

import cn.velmeria.lmkit.model.FaceList;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import common.config.AppSettings;
import common.widget.emoji.model.EmojiInfo;
import common.widget.emoji.panel.EmojiPanel;
import common.widget.inputbox.EmojiPanelListener;
import common.widget.inputbox.EmojiViewer;
import common.widget.inputbox.SoftInputHeightListener;

@SuppressWarnings("FieldCanBeLocal")
public class EmojiViewFrame extends FrameLayout implements SoftInputHeightListener {

    /**
     * Last positive keyboard height reported, 0 until the first report.
     */
    private int softInputHeight;
    /**
     * Set when a positive height change hid the panel. togglePanel then hides the keyboard instead
     * of showing the panel at once.
     */
    private boolean hiddenBySwipe;

    private EmojiPanel panel;
    private EditText editText;
    /**
     * Asks for the panel to be shown when the next large negative height change arrives.
     */
    private boolean reopenPending;
    private OnStateListener stateListener;

    public EmojiViewFrame(Context context, AttributeSet attrs) {
        super(context, attrs);
        hiddenBySwipe = false;
        reopenPending = false;
        editText = new EditText(context);
    }

    /**
     * The listener hears false before the frame goes GONE.
     */
    private void hidePanel() {
        if (stateListener != null) {
            stateListener.onStateChanged(false);
        }
        setVisibility(GONE);
    }

    private void hideKeyboard() {
        // Casts the context, so this frame must be created with an Activity context or this throws
        // ClassCastException.
        ActivityHelper.hideSoftInput((Activity) getContext());
    }

    private boolean isPanelShowing() {
        return getVisibility() == VISIBLE;
    }

    /**
     * The panel is built only on the first call; later calls only check its height.
     */
    private void initPanel() {
        if (panel == null) {
            panel = new EmojiPanel(getContext());
            int keyBoardHeight = AppSettings.getKeyBoardHeight();
            int viewPagerHeight = getContext().getResources()
                    .getDimensionPixelOffset(R.dimen.emoji_panel_view_pager_height);
            ViewGroup.LayoutParams defaultLayoutParams = new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
            panel.setLayoutParams(defaultLayoutParams);

            final EmojiViewer emojiViewer = new EmojiViewer(getContext());
            panel.setup(new EmojiPanelListener<EmojiInfo>() {
                @Override
                public void onEmojiPreviewShow(EmojiInfo emoji) {
                    // The preview is placed at this frame's top on screen, less the status bar.
                    // For example, a y of 1500 with a 60 px status bar gives 1440.
                    Point point = ViewHelper.getLocationOnScreen(EmojiViewFrame.this);
                    emojiViewer.show(emoji, point.y - ViewHelper.getStatusBarHeight(getContext()),
                            EmojiViewFrame.this);
                }

                @Override
                public void onEmojiPreviewHide(EmojiInfo emoji) {
                    emojiViewer.dismiss();
                }

                @Override
                public void onEmojiClick(EmojiInfo emoji) {// ignore
                }

                @Override
                public void onBackspaceClick() {
                    int curCursorPosition = editText.getSelectionStart();
                    // Cursor at the start: there is nothing before it to delete.
                    if (curCursorPosition == 0) {//最前面，无字符删除
                        return;
                    }
                    int deletedCharactersCount;
                    int deleteStartIndex = curCursorPosition - 1;
                    // Example: with the cursor at 5 and the three characters 2..5 equal to a face
                    // name, start moves to 2 and three characters go. Otherwise only index 4 is
                    // removed.
                    if (curCursorPosition >= 3) {
                        // 尝试获取删除的3个字符是否组成表情，组成则删除这三个字符
                        Editable editable = editText.getText();
                        int deleteFaceStartIndex = curCursorPosition - 3;
                        String deletedContent = editable.subSequence(deleteFaceStartIndex,
                                curCursorPosition).toString();
                        // Walks getFacenameStr by the length of getThumbIds, so it needs at least
                        // that many face names.
                        for (int i = 0; i < FaceList.getThumbIds().length; i++) {
                            if (FaceList.getFacenameStr()[i].equals(deletedContent)) {
                                deleteStartIndex = deleteFaceStartIndex;
                                break;
                            }
                        }
                    }
                    deletedCharactersCount = curCursorPosition - deleteStartIndex;
                    // delete takes start and end, and the end here equals the cursor, so the text
                    // removed always ends at the cursor.
                    editText.getText().delete(deleteStartIndex, deletedCharactersCount + deleteStartIndex);
                }

                //插入表情
                @Override
                public void onInsertText(int emojiDrawableResId, SpannableStringBuilder spannableString) {
                    int editTextCursorIndex = editText.getSelectionStart();
                    editText.getText().insert(editTextCursorIndex, spannableString);
                }
            });
            // Starts in single-panel mode.
            panel.setMultiPanelVisible(false); // default as single panel
            addView(panel);
        }
        ViewGroup.LayoutParams panelLayoutParams = panel.getLayoutParams();
        int panelMeasuredHeight = panelLayoutParams.height;
        // Once a keyboard height is known and differs from the panel's layout height, the height
        // goes back to WRAP_CONTENT.
        if (softInputHeight != 0 && softInputHeight != panelMeasuredHeight) {
            panel.getLayoutParams().height = LayoutParams.WRAP_CONTENT;
        }
    }

    private void showPanel() {
        // Visible and listener notified first; initPanel then builds the panel if needed.
        setVisibility(VISIBLE);
        if (stateListener != null) {
            stateListener.onStateChanged(true);
        }
        initPanel();
    }

    private void showKeyboard() {
        ActivityHelper.showSoftInputNow(getContext(), editText);
    }

    @Override
    public boolean onSoftInputHeightCheck(int heightDiff) {
        // Changes under half the stored keyboard height count as noise. With 800 stored, any
        // change smaller than 400 px returns false as not handled.
        if (Math.abs(heightDiff) < AppSettings.getKeyBoardHeight() / 2) {
            return false;
        }
        if (heightDiff > 0) {
            hidePanel();
            hiddenBySwipe = true;
            return true;
        } else if (heightDiff < 0) {
            // A negative change while the panel is already showing is not handled.
            if (!isPanelShowing()) {
                hiddenBySwipe = false;
                if (reopenPending) {
                    showPanel();
                }
                return true;
            }
        }
        return false;
    }

    /**
     * 表情面板切换状态
     */
    @SuppressWarnings("PointlessBooleanExpression")
    public void togglePanel() {
        // Flipped first, then forced true if the keyboard hid the panel. In that case hiding the
        // keyboard leads to a negative height change, and onSoftInputHeightCheck shows the panel
        // then.
        reopenPending = !reopenPending;
        if (hiddenBySwipe) {
            reopenPending = true;
            hideKeyboard();
        } else if (isPanelShowing()) {
            hidePanel();
        } else {
            showPanel();
        }
    }

    /**
     * 打开输入面板
     */
    public void openKeyboard() {
        // Clearing it keeps the panel from popping up when the keyboard later goes away.
        reopenPending = false;
        showKeyboard();
    }

    /**
     * Returns true only when a visible panel was hidden, so the caller knows the call did
     * something.
     */
    public boolean dismissPanelIfShown() {
        if (isPanelShowing()) {
            hidePanel();
            return true;
        }
        return false;
    }

    public void setEditText(EditText editText) {
        this.editText = editText;
        // Replaces any earlier touch listener on the field.
        this.editText.setOnTouchListener(new OnTouchListener() {
            @Override
            public boolean onTouch(View v, MotionEvent event) {
                if (event.getAction() == MotionEvent.ACTION_UP
                        && event.getEventTime() - event.getDownTime() < 500) {
                    reopenPending = false;
                    showKeyboard();
                }
                // Returning false lets the EditText still handle the touch itself, such as moving
                // the cursor.
                return false;
            }
        });
    }

    public void setOnStateListerner(OnStateListener stateListener) {
        this.stateListener = stateListener;
    }

    public interface OnStateListener {
        void onStateChanged(boolean isShown);
    }

    @Override
    public void setSoftInputHeight(int softInputHeight) {
        // Zero, negative and repeated heights are ignored. A new one is saved in AppSettings,
        // which onSoftInputHeightCheck reads for its threshold.
        if (softInputHeight > 0 && this.softInputHeight != softInputHeight) {
            this.softInputHeight = softInputHeight;
            AppSettings.setKeyBoardHeight(softInputHeight);
        }
    }
}
