/*
 * A RelativeLayout root that turns its own height changes at constant width into soft-keyboard
 * events for one descendant view. That view's class is named by a layout attribute and resolved by
 * reflection after inflation. On each change the target first receives the keyboard height, then
 * the optional listener gets the raw height delta, and finally the target may ask the root to
 * re-measure using the recorded specs.
 */
package common.widget.inputbox;

import android.app.Activity;
import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

public class SoftInputObservableRoot<T extends View & SoftInputHeightListener> extends RelativeLayout {

    private Class  targetClass;
    private String targetClassName;
    /**
     * The first descendant, searched depth-first, that is an instance of the class named in XML;
     * null when none matches or the class cannot be loaded.
     */
    private T      target;

    private int                          lastWidthSpec, lastHeightSpec;
    private OnSoftInputHeightListener sizeChangedListener;

    public SoftInputObservableRoot(Context context) {
        super(context);
    }

    public SoftInputObservableRoot(Context context, AttributeSet attrs) {
        super(context, attrs);

        Window window = ((Activity) context).getWindow();
        // Copies the root's own background to the window's decor view, so the window behind the
        // layout shows the same background.
        window.getDecorView().setBackground(getBackground());

        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.SoftInputObservableRoot);
        // Index 0 is the first attribute of the SoftInputObservableRoot styleable, and its value
        // must be a fully qualified class name for Class.forName.
        targetClassName = typedArray.getString(0);
        typedArray.recycle();
    }

    @SuppressWarnings("unchecked")
    private T findTarget(ViewGroup parent) {
        for (int i = 0, count = parent.getChildCount(); i < count; i++) {
            View child = parent.getChildAt(i);

            if (targetClass.isInstance(child)) {
                target = (T) child;
                return (T) child;
            }

            if (child instanceof ViewGroup) {
                T result = findTarget((ViewGroup) child);
                if (result != null) {
                    target = result;
                    return result;
                }
            }
        }
        return null;
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();

        try {
            // The search runs only here, so a matching view added after inflation is not found.
            targetClass = Class.forName(targetClassName);
            findTarget(this);
        } catch (ClassNotFoundException e) {
            e.printStackTrace();
        }
    }

    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);

        lastWidthSpec = widthMeasureSpec;
        lastHeightSpec = heightMeasureSpec;
    }

    @Override
    protected void onSizeChanged(int w, int h, int oldW, int oldH) {
        // Only height changes (soft keyboard shown or hidden) are handled
        if (w == oldW && oldW != 0 && oldH != 0) {
            int deltaH = oldH - h;

            if (deltaH != 0 && target != null) {
                // The target is given the keyboard height from ViewHelper, while the listener
                // below gets the delta.
                target.setSoftInputHeight(ViewHelper.getKeyBoardHeight(getContext()));
            }

            if (sizeChangedListener != null) {
                // Example: shrinking from 1800 to 1100 px reports 700, and growing back reports
                // -700.
                sizeChangedListener.onSoftInputHeightChanged(deltaH);
            }

            if (deltaH != 0 && target != null) {
                boolean interception = target.onSoftInputHeightCheck(deltaH);
                if (interception) {
                    measure(lastWidthSpec - w + getWidth(), lastHeightSpec - h + getHeight());
                }
            }
        }
    }

    public void setOnSizeChangedListener(OnSoftInputHeightListener listener) {
        this.sizeChangedListener = listener;
    }

    public interface OnSoftInputHeightListener {
        void onSoftInputHeightChanged(int deltaH);
    }
}
