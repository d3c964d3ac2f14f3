/*
 * An EditText with a clear icon at its right edge that is shown only while the field has focus and
 * holds text, and that empties the field when tapped. init installs a text watcher and a focus
 * listener that both recompute visibility through setClearIconVisibility, plus a touch listener
 * that hit-tests the right edge. The public listener setters only store the caller's listener, and
 * the internal listeners forward to it afterwards. Each drawable change keeps the left compound
 * drawable and sets top and bottom to null.
 */
package common.widget;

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

/**
 * 带删除图标的编辑框
 */
public class ClearableEditText extends EditText {

    private Drawable clearDrawable;
    private Drawable clearPressDrawable;

    /**
     * Caller listeners are called after the internal handling, and touch events reach the stored
     * one only when they fall outside the clear zone.
     */
    private View.OnFocusChangeListener userFocusListener;
    private View.OnTouchListener userTouchListener;

    private boolean smallIcon;

    public ClearableEditText(Context context) {
        super(context);
        init();
    }

    public ClearableEditText(Context context, AttributeSet atts) {
        super(context, atts);
        init();
    }

    public ClearableEditText(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        init();
    }

    /**
     * Setup is skipped in layout preview. Bounds are set because setCompoundDrawables draws with a
     * drawable's existing bounds. The icon then starts hidden until focus and text reveal it.
     */
    private void init() {
        if (!isInEditMode()) {
            if (clearDrawable == null) {
                clearDrawable = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_normal);
            }

            if (clearPressDrawable == null) {
                clearPressDrawable = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_press);
            }

            setCompoundDrawables(getCompoundDrawables()[0], null, clearDrawable, null);
            if (getCompoundDrawables()[2] != null) {
                getCompoundDrawables()[2].setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                        clearDrawable.getIntrinsicHeight());
            }
            setClearIconVisibility(false);
            // Registering through super is required, since the overridden setters would only store
            // these listeners and never attach them.
            super.setOnTouchListener(new ClearTouchListener());
            super.setOnFocusChangeListener(new FocusChangeListener());
            addTextChangedListener(new TextChangeWatcher());
        }
    }

    /**
     * Reapplying the right drawable shows the icon even if it was hidden, until the next text or
     * focus change recomputes visibility.
     */
    public void setSmallIcon(boolean isSmall) {
        smallIcon = isSmall;
        if (smallIcon) {
            clearDrawable = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_small_normal);
            clearPressDrawable = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_small_press);
            Drawable drawable = getCompoundDrawables()[0];
            setCompoundDrawables(drawable, null, clearDrawable, null);

            setCompoundDrawables(drawable, null, clearDrawable, null);
            getCompoundDrawables()[2].setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                    clearDrawable.getIntrinsicHeight());
        } else {
            clearDrawable = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_normal);
            clearPressDrawable = getResources().getDrawable(R.drawable.clearable_edittext_clear_btn_press);
            Drawable drawable = getCompoundDrawables()[0];
            setCompoundDrawables(drawable, null, clearDrawable, null);

            setCompoundDrawables(drawable, null, clearDrawable, null);
            getCompoundDrawables()[2].setBounds(0, 0, clearDrawable.getIntrinsicWidth(),
                    clearDrawable.getIntrinsicHeight());
        }
    }

    @Override
    public void setOnFocusChangeListener(View.OnFocusChangeListener listener) {
        userFocusListener = listener;
    }

    @Override
    public void setOnTouchListener(OnTouchListener listener) {
        userTouchListener = listener;
    }

    /**
     * Null removes the right drawable, which also turns off the clear-button hit test in
     * ClearTouchListener.
     */
    public void setClearIconVisibility(boolean visible) {
        Drawable drawable = visible ? clearDrawable : null;
        setCompoundDrawables(getCompoundDrawables()[0], null, drawable, null);
    }

    private class TextChangeWatcher extends SimpleTextWatcher {

        @Override
        public void afterTextChanged(Editable s) {
            setClearIconVisibility(!TextUtils.isEmpty(getText()));
        }
    }

    private class FocusChangeListener implements OnFocusChangeListener {

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus always hides the icon, before the caller's listener runs.
            if (hasFocus) {
                setClearIconVisibility(!TextUtils.isEmpty(getText()));
            } else {
                setClearIconVisibility(false);
            }

            if (userFocusListener != null) {
                userFocusListener.onFocusChange(v, hasFocus);
            }
        }
    }

    private class ClearTouchListener implements View.OnTouchListener {

        @Override
        public boolean onTouch(View v, MotionEvent event) {
            boolean hanlded = false;
            if (getCompoundDrawables()[2] != null) {
                // Example: a width of 400, right padding of 20 and icon width of 40 give a tap
                // zone of x above 340.
                boolean touchable =
                        event.getX() > (getWidth() - getPaddingRight() - clearDrawable.getIntrinsicWidth());
                if (touchable) {
                    // Every event in the zone is consumed, including ACTION_DOWN, so the gesture
                    // continues to ACTION_UP, and the caller's touch listener does not see these
                    // events.
                    hanlded = true;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN:
                            break;
                        case MotionEvent.ACTION_UP:
                            Drawable drawable = getCompoundDrawables()[0];
                            setCompoundDrawables(drawable, null, clearDrawable, null);
                            // Emptying the text fires TextChangeWatcher, which hides the icon
                            // again.
                            setText("");
                            break;
                        default:
                            break;
                    }
                }
            }
            if (!hanlded && userTouchListener != null) {
                hanlded = userTouchListener.onTouch(v, event);
            }

            return hanlded;
        }
    }
}
