/*
 * Checkable tile that shows either a centered icon (none mode) or a centered text label, built
 * once in the constructor from XML attributes. Its checked state is mirrored into the view's
 * selected state. The child duplicates the parent's state, so selector drawables or color lists on
 * the child follow checking. A click toggles the state before listeners run.
 */
package chatroom.stickers.widget;

import android.content.Context;
import android.content.res.ColorStateList;
import android.content.res.TypedArray;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.SoundEffectConstants;
import android.widget.Checkable;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.velmeria.pengpeng.R;

public class BeautyView extends RelativeLayout implements Checkable {
    private boolean checked;
    private boolean none;
    private String text;
    private int textSize;
    private ColorStateList textColor;
    private Drawable icon;
    /**
     * Null in none mode, because only the ImageView is created then.
     */
    TextView textView;

    public BeautyView(Context context) {
        this(context, null);
    }

    private void initView(Context context) {
        setClickable(true);
        // A single layout params object centers whichever one child gets added.
        LayoutParams params = new LayoutParams(LayoutParams.WRAP_CONTENT, LayoutParams.WRAP_CONTENT);
        params.addRule(CENTER_IN_PARENT);
        if (none) {
            ImageView imageView = new ImageView(context);
            imageView.setImageDrawable(icon);
            imageView.setDuplicateParentStateEnabled(true);
            addView(imageView, params);
        } else {
            textView = new TextView(context);
            textView.setDuplicateParentStateEnabled(true);
            // Size is in scaled pixels, defaulting to 17 when the attribute is absent.
            textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, textSize);
            textView.setTextColor(textColor);
            textView.setGravity(Gravity.CENTER);
            textView.setText(text);
            addView(textView, params);
        }
        // The field already holds checked, so apply it to selection directly.
        setSelected(checked);
    }

    public BeautyView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public BeautyView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // indices into R.styleable.BeautyView
        TypedArray ta = context.obtainStyledAttributes(attrs, R.styleable.BeautyView);
        // Indices follow the styleable array: 0 icon, 1 checked, 2 none, 3 text, 4 text color, 5
        // text size. Defaults come from the fields, so none and checked start false.
        none = ta.getBoolean(2, none);
        checked = ta.getBoolean(1, checked);
        text = ta.getString(3);
        textColor = ta.getColorStateList(4);
        textSize = ta.getInt(5, 17);
        icon = ta.getDrawable(0);
        ta.recycle();
        // Runs last so that the attribute values decide which child is built.
        initView(context);
    }

    @Override
    public boolean isChecked() {
        return checked;
    }

    @Override
    public boolean performClick() {
        toggle();
        boolean completed = super.performClick();
        if (!completed) {
            playSoundEffect(SoundEffectConstants.CLICK);
        }
        return completed;
    }

    @Override
    public void setChecked(boolean checked) {
        // Returns early when the state is unchanged, so repeated calls with the same value trigger
        // no redraw.
        if (this.checked != checked) {
            this.checked = checked;
            setSelected(checked);
            refreshDrawableState();
        }
    }

    /**
     * Both this setter and setText only store a field. The child was already chosen and filled in
     * by the constructor, so its content is not rebuilt here.
     */
    public void setNone(boolean none) {
        this.none = none;
    }

    public void setText(String t) {
        this.text = t;
    }

    @Override
    public void toggle() {
        setChecked(!isChecked());
    }
}
