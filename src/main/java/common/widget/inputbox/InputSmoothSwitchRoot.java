/*
 * A root layout that reacts when its height changes at an unchanged width, as when the soft
 * keyboard opens or closes. It hands the height change to the nested InputBoxBase through
 * dispatchFling, measures again if that returns true, and passes the keyboard height to the box
 * and to a listener. The box is found by a depth-first search over child views and cached, or it
 * can be set directly with setInputBox. Every size change is also forwarded to the size listener.
 */
package common.widget.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.widget.inputbox.core.InputBoxBase;

/**
 * 输入盒子的系统键盘切换框架
 */

public class InputSmoothSwitchRoot extends LinearLayout {

    // 输入盒子
    InputBoxBase inputBox;

    private SizeChangedListener sizeChangedListener;
    private SoftInputHeightListener2 softInputHeightListener;

    public interface SizeChangedListener {
        public void onSizeChanged(int w, int h, int oldw, int oldh);
    }

    public InputSmoothSwitchRoot(Context context) {
        super(context);
    }

    public InputSmoothSwitchRoot(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    /**
     * 查找输入盒子
     */
    private InputBoxBase findInputBox(ViewGroup parent) {
        // Once found, the box is cached, so the search runs only until the first match. A match
        // deep in the tree also sets the field.
        if (inputBox != null) {
            return inputBox;
        }
        for (int i = 0; i < parent.getChildCount(); i++) {
            View child = parent.getChildAt(i);
            if (child instanceof InputBoxBase) {
                inputBox = (InputBoxBase) child;
                return inputBox;
            } else if (child instanceof ViewGroup) {
                InputBoxBase box = findInputBox((ViewGroup) child);
                if (box != null) {
                    return box;
                }
            }
        }
        return null;
    }

    
    /**
     * The last specs passed to onMeasure are kept so onSizeChanged can run measure again.
     */
    private int measuredWidthSpec;
    private int measuredHeightSpec;
    @Override
    protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        measuredWidthSpec = widthMeasureSpec;
        measuredHeightSpec = heightMeasureSpec;
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
    }
    
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        // 仅处理宽度不变时的高度变化
        if (w == oldw && oldw != 0 && oldh != 0) {
            // Positive when the layout shrinks; for example, a height going from 1800 to 1100
            // gives 700.
            int deltaH = oldh - h;
            if (deltaH != 0 && findInputBox(this) != null) {
                boolean flingNonEmtpy = inputBox.dispatchFling(deltaH);
                if(flingNonEmtpy){
                    // When the box reports a change, measure runs again from the stored specs,
                    // adjusted by the gap between the current size and the new one.
                    measure(measuredWidthSpec - w + getWidth(), measuredHeightSpec - h + getHeight());
                }
            }
            if (deltaH != 0) {
                // 检查键盘高度
                int softInputHeight = ViewHelper.getKeyBoardHeight(getContext());
                if (findInputBox(this) != null) {
                    inputBox.setSoftInputHeight(softInputHeight);
                }
                if (softInputHeightListener != null) {
                    softInputHeightListener.onSoftInputHeightChanged(softInputHeight);
                }
            }
        }
        // Called for every size change, including the first layout and width changes.
        if (sizeChangedListener != null) {
            sizeChangedListener.onSizeChanged(w, h, oldw, oldh);
        }
    }

    public void setInputBox(InputBoxBase inputBox) {
        this.inputBox = inputBox;
    }

    public void setOnSizeChangedListener(SizeChangedListener listener) {
        sizeChangedListener = listener;
    }

    public void setSoftInputHeightListener(SoftInputHeightListener2 listener) {
        softInputHeightListener = listener;
    }
}
