/*
 * A relative layout that infers the soft keyboard being shown or hidden from large height changes
 * at an unchanged width, and reports each change to a listener. The two-argument constructor reads
 * the screen size, and onMeasure saves the latest measure specs so that a re-measure can follow
 * each notification.
 */
package cn.velmeria.lmkit.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Display;
import android.view.WindowManager;
import android.widget.RelativeLayout;

public class InputMethodRelativeLayout extends RelativeLayout {

	private boolean mSizeChanged = false;
	private int mScreenWidth;
	private int mWidth;
	private int mHeight;
	private int mScreenHeight;
	private OnSizeSoftChangedListener mOnSizeChangedListener;

	public InputMethodRelativeLayout(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public InputMethodRelativeLayout(Context context, AttributeSet attrs) {
		super(context, attrs);
		Display defaultDisplay = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		mScreenWidth = defaultDisplay.getWidth();
		mScreenHeight = defaultDisplay.getHeight();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		// The raw measure specs are kept, mode bits included, for the re-measure in onSizeChanged.
		mWidth = widthMeasureSpec;
		mHeight = heightMeasureSpec;
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
	}

	@Override
	public void onSizeChanged(int w, int h, int oldw, int oldh) {

		// Changes are ignored when no listener is set, when the width changed, or on the first
		// sizing, where the old size is 0.
		if (mOnSizeChangedListener == null || w != oldw || oldw == 0 || oldh == 0)
			return;
		// The threshold is a quarter of the screen height: on a 1920 px screen, shrinking from
		// 1800 to 1100 (by 700 > 480) counts as the keyboard showing; smaller changes return
		// without notifying.
		if (h < oldh && Math.abs(h - oldh) > mScreenHeight * 1 / 4) {
			mSizeChanged = true;
		} else if (h > oldh && Math.abs(h - oldh) > mScreenHeight * 1 / 4) {
			mSizeChanged = false;
		} else {
			return;
		}
		mOnSizeChangedListener.onSizeChange(mSizeChanged, oldh, h);
		// The saved specs are shifted by the difference between the current size and the reported
		// new size before measuring again.
		measure(mWidth - w + getWidth(), mHeight - h + getHeight());
	}

	public void setOnSizeChangedListener(OnSizeSoftChangedListener l) {
		mOnSizeChangedListener = l;
	}

	/**
	 * Adapts a listener of the other form: it gets keyboardShown, the old and the new height.
	 */
	public void setOnSizeChangedListener(final OnSizeChangedListener l) {
		// A null argument clears the listener; otherwise a lambda forwards the three values
		// unchanged.
		setOnSizeChangedListener(l == null ? null
				: (OnSizeSoftChangedListener) (keyboardShown, oldHeight, height) -> l.onSizeChanged(keyboardShown, oldHeight, height));
	}

	public interface OnSizeChangedListener {
		void onSizeChanged(boolean keyboardShown, int oldHeight, int height);
	}

	public interface OnSizeSoftChangedListener {
		void onSizeChange(boolean keyboardShown, int oldHeight, int height);
	}
}
