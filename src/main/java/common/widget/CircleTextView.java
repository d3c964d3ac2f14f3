package common.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import cn.velmeria.pengpeng.R;

/**
 * Text view that carries a ring angle, a slot position and a name for CircleLayout. The layout
 * writes angle and position during layout and rotation, then reads them back for spinning,
 * selection and listener callbacks.
 */
public class CircleTextView extends AppCompatTextView {
    private float angle = 0;
    private int position = 0;
    private String name;

    public CircleTextView(Context context) {
        this(context, null);
    }

    public CircleTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public CircleTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // The name comes from slot 0 of the CircleTextView styleable. It stays null when there are
        // no attributes and setName is never called.
        if (attrs != null) {
            TypedArray a = getContext().obtainStyledAttributes(attrs, R.styleable.CircleTextView);
            name = a.getString(0);
            a.recycle();
        }
    }

    public float getAngle() {
        return angle;
    }

    public String getName() {
        return name;
    }

    public int getPosition() {
        return position;
    }

    public void setAngle(float angle) {
        this.angle = angle;
    }

    public void setName(String name) {
        this.name = name;
    }

    public void setPosition(int position) {
        this.position = position;
    }

}
