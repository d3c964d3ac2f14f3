/*
 * A RelativeLayout root that treats a height change at unchanged width as the soft keyboard
 * showing or hiding. It lets the first InputBoxBase found in its tree react and reports the
 * keyboard height to that box and to an optional listener. The input box is found once by a
 * depth-first search, or set directly with setInputBox, and then cached. The last measure specs
 * are kept so the layout can be re-measured when the input box asks for it.
 */
package common.widget.inputbox;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import cn.velmeria.lmkit.ui.ViewHelper;

import common.widget.inputbox.core.InputBoxBase;

public class RelativeInputSmoothSwitchRoot extends RelativeLayout {
	private OnSizeChangedListener sizeChangedListener;
	/**
	 * Holds the cached result of findInputBox; once it is set, the tree is not searched again.
	 */
	InputBoxBase inputBox;
	private int lastWidthSpec, lastHeightSpec;
	private SoftInputHeightListener2 softInputHeightListener;

	public RelativeInputSmoothSwitchRoot(Context context) {
		super(context);
	}

	public RelativeInputSmoothSwitchRoot(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	private InputBoxBase findInputBox(ViewGroup parent) {
		if (inputBox != null) return inputBox;
		for (int i = 0; i < parent.getChildCount(); i++) {
			View child = parent.getChildAt(i);
			if (child instanceof InputBoxBase) {
				inputBox = (InputBoxBase) child;
				return (InputBoxBase) child;
			} else if (child instanceof ViewGroup) {
				InputBoxBase result = findInputBox((ViewGroup) child);
				if (result != null) return result;
			}
		}
		return null;
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		lastWidthSpec = widthMeasureSpec;
		lastHeightSpec = heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldW, int oldH) {
		// Only height changes (soft keyboard shown or hidden) are handled
		if (w == oldW && oldW != 0 && oldH != 0) {
			// Positive when the view shrank and negative when it grew back; for example, 1800 to
			// 1100 gives 700.
			int deltaH = oldH - h;
			if (deltaH != 0 && findInputBox(this) != null) {
				boolean interception = inputBox.dispatchFling(deltaH);
				// If dispatchFling returns true, the root re-measures from the stored specs right
				// away.
				if (interception)
					measure(lastWidthSpec - w + getWidth(), lastHeightSpec - h + getHeight());
			}
			if (deltaH != 0) {
				int keyboardHeight = ViewHelper.getKeyBoardHeight(getContext());
				if (findInputBox(this) != null) inputBox.setSoftInputHeight(keyboardHeight);
				if (softInputHeightListener != null) softInputHeightListener.onSoftInputHeightChanged(keyboardHeight);
			}
		}
		// Called on every size change, including the first layout and width changes.
		if (sizeChangedListener != null) sizeChangedListener.onSizeChanged(w, h, oldW, oldH);
	}

	public void setInputBox(InputBoxBase inputBox) {
		this.inputBox = inputBox;
	}

	public void setOnSizeChangedListener(OnSizeChangedListener sizeChangedListener) {
		this.sizeChangedListener = sizeChangedListener;
	}

	public void setSoftInputHeightListener(SoftInputHeightListener2 listener) {
		softInputHeightListener = listener;
	}

	public interface OnSizeChangedListener {
		void onSizeChanged(int w, int h, int oldW, int oldH);
	}
}
