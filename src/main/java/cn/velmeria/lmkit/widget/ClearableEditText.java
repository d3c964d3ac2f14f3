/*
 * An edit text with a clear button drawn as its right compound drawable, shown only while the
 * field has focus and holds text; touching the button's area clears the text. Setup happens on
 * attach, where initView loads the icons and installs internal touch, focus and text listeners.
 * The public setOnTouchListener and setOnFocusChangeListener only store the caller's listener,
 * which the internal ones call afterwards. Pastes are rebuilt so clipboard face codes become big
 * images, and touches ask the parent not to intercept while a finger is down.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;
import androidx.core.content.res.ResourcesCompat;

import app.ClipboardUtils;
import cn.velmeria.lmkit.R;
import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.lmkit.ui.ActivityHelper;
import cn.velmeria.lmkit.utils.ParseIOSEmoji;

/**
 * 能清除文字的 {@link AppCompatEditText}
 */
public class ClearableEditText extends AppCompatEditText {
    /**
     * Icons for the clear button; only the normal one is drawn, and its intrinsic size also sets
     * the touch area.
     */
    private Drawable mClearIconNormal, mClearIconPressed;
    private boolean mIsSmall;
    /**
     * Caller listeners stored by the overrides below and forwarded to by the internal
     * implementations.
     */
    private OnFocusChangeListener mOnFocusChangeListener;
    private OnTouchListener mOnTouchListener;

    public ClearableEditText(Context context, AttributeSet attributeSet, int defStyleAttr) {
        super(context, attributeSet, defStyleAttr);
    }

    public ClearableEditText(Context context, AttributeSet attributeSet) {
        super(context, attributeSet);
    }

    public ClearableEditText(Context context) {
        super(context);
    }

    /**
     * Skipped in the layout editor. Icons are loaded only while still null, so a size chosen by
     * setSmallIcon before attach is kept. The internal listeners go through super because this
     * class's own setters only store a listener.
     */
    private void initView() {
        if (isInEditMode()) {
            return;
        }
        if (mClearIconNormal == null) {
            mClearIconNormal = ResourcesCompat.getDrawable(getResources(), R.drawable.clearable_edittext_clear_btn_normal, getContext().getTheme());
        }

        if (mClearIconPressed == null) {
            mClearIconPressed = ResourcesCompat.getDrawable(getResources(), R.drawable.clearable_edittext_clear_btn_press, getContext().getTheme());
        }

        // Keeps any left drawable and puts the icon on the right; top and bottom are cleared.
        setCompoundDrawables(getCompoundDrawables()[0], null, mClearIconNormal, null);
        // setCompoundDrawables draws with the bounds a drawable already has, so they are set to
        // the intrinsic size here.
        if (getCompoundDrawables()[2] != null) {
            getCompoundDrawables()[2].setBounds(0, 0, mClearIconNormal.getIntrinsicWidth(), mClearIconNormal.getIntrinsicHeight());
        }

        // Starts hidden; the focus and text listeners show it later.
        setClearIconVisibility(false);
        super.setOnTouchListener(new OnTouchListenerImpl());
        super.setOnFocusChangeListener(new OnFocusChangedListenerImpl());
        addTextChangedListener(new TextWatcherImpl());
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent event) {
        switch (event.getAction()) {
            case MotionEvent.ACTION_DOWN:
                // Stops a scrolling parent from taking the gesture while the finger is down, so
                // moves inside the field and a tap on the clear button stay with this view.
                getParent().requestDisallowInterceptTouchEvent(true);
                break;
            case MotionEvent.ACTION_UP:
                getParent().requestDisallowInterceptTouchEvent(false);
                break;
            default:
                break;
        }
        return super.dispatchTouchEvent(event);
    }

    @Override
    protected void onAttachedToWindow() {
        super.onAttachedToWindow();
        initView();
    }

    @Override
    public boolean onTextContextMenuItem(int id) {
        // Handles paste itself so clipboard face codes become big image spans. For example text
        // "abcd" with selection 1 to 3 and clipboard "XY" becomes "aXYd" with the caret at 3.
        if (id == android.R.id.paste) {
            SpannableStringBuilder emotionParseStringForPaste = ParseIOSEmoji.getContainFaceString(getContext(), ClipboardUtils.getClipboardText(), ParseIOSEmoji.EmojiType.BIG);
            SpannableStringBuilder inputInfo = new SpannableStringBuilder();
            String inputData = getText().toString();
            int start = getSelectionStart();
            int end = getSelectionEnd();
            int emotionCount = emotionParseStringForPaste.length();
            // When the selection starts before the end of the text, it is rebuilt as prefix,
            // pasted text, then whatever follows the selection end; otherwise the paste is simply
            // appended.
            if (inputData.length() > start) {
                inputInfo.append(getText().subSequence(0, start));
                inputInfo.append(emotionParseStringForPaste);
                if (inputData.length() > end) {
                    inputInfo.append(getText().subSequence(end, getText().length()));
                }
                setText(inputInfo);
            } else {
                emotionParseStringForPaste.insert(0, getText());
                setText(emotionParseStringForPaste);
            }
            int targetPosition = start + emotionCount;
            // The caret goes after the pasted text, clamped to the new length.
            setSelection(Math.min(targetPosition, getText().length()));
            return true;
        }
        return super.onTextContextMenuItem(id);
    }

    /**
     * Only the right drawable changes; the left one is kept and top and bottom are cleared.
     */
    public void setClearIconVisibility(boolean visible) {
        Drawable rightIcon = visible ? mClearIconNormal : null;
        setCompoundDrawables(getCompoundDrawables()[0], null, rightIcon, null);
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener l) {
        mOnFocusChangeListener = l;
    }

    @Override
    public void setOnTouchListener(OnTouchListener l) {
        mOnTouchListener = l;
    }

    /**
     * Swaps both icons for the small or the normal set and shows the normal one at once, even on
     * an empty field, until the next focus or text change sets visibility again.
     */
    public void setSmallIcon(boolean isSmall){
        mIsSmall = isSmall;
        if(isSmall){
            mClearIconNormal = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_small_normal);
            mClearIconPressed = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_small_press);
            Drawable leftIcon = getCompoundDrawables()[0];
            setCompoundDrawables(leftIcon, null, mClearIconNormal, null);
            setCompoundDrawables(leftIcon, null, mClearIconNormal, null);
        }else{
            mClearIconNormal = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_normal);
            mClearIconPressed = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_press);
            Drawable leftIcon = getCompoundDrawables()[0];
            setCompoundDrawables(leftIcon, null, mClearIconNormal, null);
            setCompoundDrawables(leftIcon, null, mClearIconNormal, null);
        }
        // Drawables fresh from getDrawable need bounds before they can be drawn.
        getCompoundDrawables()[2].setBounds(0, 0, mClearIconNormal.getIntrinsicWidth(), mClearIconNormal.getIntrinsicHeight());
    }

    private class OnFocusChangedListenerImpl implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Visible only while focused with text; losing focus always hides it.
            if (hasFocus) {
                setClearIconVisibility(!TextUtils.isEmpty(getText()));
            } else {
                setClearIconVisibility(false);
            }

            if (mOnFocusChangeListener != null) {
                mOnFocusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    private class OnTouchListenerImpl implements OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is the icon's width inside the right padding and, vertically, a
                // band of the icon's height centred in the view: with height 100 and icon height
                // 40, top is 30 and y must lie between 30 and 70.
                int left = getWidth() - getPaddingRight() - mClearIconNormal.getIntrinsicWidth();
                int top = (getHeight() - mClearIconNormal.getIntrinsicHeight()) / 2;
                boolean inTop = event.getY() > top;
                boolean inBottom = event.getY() < getHeight() - top;
                boolean touchable = event.getX() > left && inTop && inBottom;
                if (touchable) {
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_MOVE:
                            break;
                        // Clears on lift or cancel; down and move inside the area are only
                        // consumed.
                        case MotionEvent.ACTION_UP:
                        case MotionEvent.ACTION_CANCEL:
                            setCompoundDrawables(getCompoundDrawables()[0], null, mClearIconNormal, null);
                            setText("");
                            break;
                        default:
                            break;
                    }
                    // Touches on the button are consumed and never reach the caller's listener.
                    return true;
                } else {
                    // A touch outside the button, or while it is hidden, asks for the soft
                    // keyboard before the caller's listener runs.
                    ActivityHelper.showSoftInput(getContext(), ClearableEditText.this);
                }
            } else {
                ActivityHelper.showSoftInput(getContext(), ClearableEditText.this);
            }

            if (mOnTouchListener != null) {
                return mOnTouchListener.onTouch(v, event);
            }

            return false;
        }
    }

    private class TextWatcherImpl extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            // Depends only on the text, not on focus.
            setClearIconVisibility(!TextUtils.isEmpty(getText()));
        }
    }
}
