/*
 * An image view for full-screen viewing in an activity: a single tap finishes the host activity
 * once a bitmap drawable is shown, and a long press is passed to an optional listener. Every touch
 * goes through the GestureDetector created in init, so init(Activity) must be called before any
 * touch reaches the view.
 */
package cn.velmeria.lmkit.widget;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.GestureDetector;
import android.view.MotionEvent;

import cn.velmeria.lmkit.graphics.RecyclingImageView;

public class LargeImageView extends RecyclingImageView implements
        GestureDetector.OnGestureListener {
	private boolean mIsAnimation = false;

	private Activity mActivity;
	private GestureDetector mGestureDetector;
	private OnLongPressListener mOnLongPressListener;

	private Runnable mRunnable;
	/**
	 * This is non-null only while the current drawable is a BitmapDrawable, and close() requires
	 * it.
	 */
	private BitmapDrawable mBitmapDrawable;

	public LargeImageView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public LargeImageView(Context context) {
		super(context);
	}

	/**
	 * This does nothing until a bitmap drawable is set and mIsAnimation is false.
	 */
	public void close() {
		if (mBitmapDrawable != null && !mIsAnimation) {
			mActivity.finish();
		}
	}

	public void init(Activity activity) {
		mActivity = activity;
		mGestureDetector = new GestureDetector(mActivity, this);
	}

	public interface OnLongPressListener {
		void onLongPress();
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
							int bottom) {
		super.onLayout(changed, left, top, right, bottom);

		// The pending task runs after a layout pass and is cleared, so it runs only once.
		if (mRunnable != null) {
			mRunnable.run();
			mRunnable = null;
		}
	}

	@Override
	public boolean onTouchEvent(MotionEvent event) {
		mGestureDetector.onTouchEvent(event);
		// Every event is consumed, so the detector receives the full gesture stream, including the
		// up event that completes a tap.
		return true;
	}

	@Override
	public boolean onDown(MotionEvent paramMotionEvent) {
		// This return value does not decide consumption, because onTouchEvent returns true on its
		// own.
		return false;
	}

	@Override
	public boolean onFling(MotionEvent paramMotionEvent1,
						   MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return false;
	}

	@Override
	public void onLongPress(MotionEvent paramMotionEvent) {
		if (mOnLongPressListener != null) {
			mOnLongPressListener.onLongPress();
		}
	}

	@Override
	public boolean onScroll(MotionEvent paramMotionEvent1,
							MotionEvent paramMotionEvent2, float paramFloat1, float paramFloat2) {
		return false;
	}

	@Override
	public void onShowPress(MotionEvent paramMotionEvent) {

	}

	@Override
	public boolean onSingleTapUp(MotionEvent paramMotionEvent) {
		// A confirmed single tap tries to close; the result is true either way.
		close();
		return true;
	}

	public void setOnLongPressListener(OnLongPressListener onLongPressListener) {
		mOnLongPressListener = onLongPressListener;
	}

	@Override
	public void setImageDrawable(Drawable paramDrawable) {
		super.setImageDrawable(paramDrawable);
		// Any drawable that is not a bitmap clears the reference, which blocks close().
		mBitmapDrawable = paramDrawable instanceof BitmapDrawable ? (BitmapDrawable) paramDrawable : null;
	}
}
