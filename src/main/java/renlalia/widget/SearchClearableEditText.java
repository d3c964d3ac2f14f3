/*
 * Text field with a clear button drawn as its right compound drawable: the button shows only while
 * there is text, and a tap in its area empties the field and notifies an OnClearClickListener. Its
 * own touch and focus listeners are installed on the superclass, and the public setters are
 * overridden to store the caller's listeners, which the internal ones then call. A text watcher
 * and the focus listener both recompute the icon's visibility from the current text.
 */
package renlalia.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.EditText;

import cn.velmeria.lmkit.text.SimpleTextWatcher;
import cn.velmeria.pengpeng.R;

public class SearchClearableEditText extends EditText {

    private Drawable          clearIcon;
    private Drawable          pressedClearIcon;
    private OnTouchListener   touchListener;
    private OnFocusChangeListener focusChangeListener;
    private OnClearClickListener  clearClickListener;
    private boolean          smallIcon;

    public SearchClearableEditText(Context context) {
        super(context);
        init();
    }

    public SearchClearableEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init();
    }

    private void init() {
        // In the layout editor preview the method returns before loading icons or attaching any
        // listener.
        if (isInEditMode()) {
            return;
        }
        if (clearIcon == null) {
            clearIcon = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_normal);
        }
        if (pressedClearIcon == null) {
            pressedClearIcon = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_press);
        }

        // Keeps any existing left drawable and drops the top and bottom ones; setCompoundDrawables
        // draws each drawable with its current bounds, so the icon needs the explicit bounds set
        // below to appear.
        setCompoundDrawables(getCompoundDrawables()[0], null, clearIcon, null);
        if (getCompoundDrawables()[2] != null) {
            getCompoundDrawables()[2].setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
        // Starts hidden even when XML supplied text, because that text was set in the super
        // constructor before the watcher was added; a focus change or an edit shows it later.
        setClearIconVisibility(false);
        super.setOnTouchListener(new TouchListener());
        super.setOnFocusChangeListener(new FocusChangeListener());
        addTextChangedListener(new ClearIconTextWatcher());
    }

    public void setClearIconVisibility(boolean visible) {
        // Hiding removes the right drawable altogether; showing puts back clearIcon with the
        // bounds it already has.
        Drawable x = visible ? clearIcon : null;
        setCompoundDrawables(getCompoundDrawables()[0], null, x, null);
    }

    public void setOnClearClickListener(OnClearClickListener onClearListener) {
        clearClickListener = onClearListener;
    }

    @Override
    public void setOnFocusChangeListener(OnFocusChangeListener onFocusChangeListener) {
        focusChangeListener = onFocusChangeListener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener onTouchListener) {
        touchListener = onTouchListener;
    }

    public void setSmallIcon(boolean isSmallIcon) {
        smallIcon = isSmallIcon;
        // Swaps both icons for the small or the regular set and re-applies the right drawable with
        // fresh bounds, which also makes the icon visible even when the field is empty.
        if (smallIcon) {
            clearIcon = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_small_normal);
            pressedClearIcon = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_small_press);
            Drawable drawLeft = getCompoundDrawables()[0];
            setCompoundDrawables(drawLeft, null, clearIcon, null);
            setCompoundDrawables(drawLeft, null, clearIcon, null);
            getCompoundDrawables()[2].setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        } else {
            clearIcon = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_normal);
            pressedClearIcon = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_press);
            Drawable drawLeft = getCompoundDrawables()[0];
            setCompoundDrawables(drawLeft, null, clearIcon, null);
            setCompoundDrawables(drawLeft, null, clearIcon, null);
            getCompoundDrawables()[2].setBounds(0, 0, clearIcon.getIntrinsicWidth(), clearIcon.getIntrinsicHeight());
        }
    }

    private class TouchListener implements OnTouchListener {
        @Override
        public boolean onTouch(View view, MotionEvent e) {
            if (getCompoundDrawables()[2] != null) {
                // The hit area is everything right of width minus right padding minus icon width;
                // for example, with width 300, right padding 12 and a 24 px icon, any x above 264
                // counts.
                boolean touchable = e.getX() > getWidth() - getPaddingRight() - clearIcon.getIntrinsicWidth();
                // Every event inside that strip is consumed, so the caller's listener never sees
                // it; only ACTION_UP clears, so a down-and-up tap clears once.
                if (touchable) {
                    if (e.getAction() == MotionEvent.ACTION_UP) {
                        Drawable drawLeft = getCompoundDrawables()[0];
                        setCompoundDrawables(drawLeft, null, clearIcon, null);
                        // Setting empty text fires the watcher, which hides the icon again.
                        setText("");
                        if (clearClickListener != null) {
                            clearClickListener.onClearClick();
                        }
                    }
                    return true;
                }
            }
            // Outside the icon area, or while the icon is hidden, the event goes to the caller's
            // listener, or returns false when there is none.
            if (touchListener != null) {
                return touchListener.onTouch(view, e);
            }
            return false;
        }
    }

    private class FocusChangeListener implements OnFocusChangeListener {
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Refreshes the icon on any focus change, gained or lost, then calls the caller's
            // listener.
            setClearIconVisibility(!TextUtils.isEmpty(getText()));
            if (focusChangeListener != null) {
                focusChangeListener.onFocusChange(v, hasFocus);
            }
        }
    }

    private class ClearIconTextWatcher extends SimpleTextWatcher {
        @Override
        public void afterTextChanged(Editable s) {
            setClearIconVisibility(!TextUtils.isEmpty(getText()));
        }
    }

    public interface OnClearClickListener {
        void onClearClick();
    }

}
