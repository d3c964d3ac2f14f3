/*
 * Sizes a GLSurfaceView to the video's aspect ratio. Mode 0 keeps the default measurement. Mode 1
 * fits the width, mode 2 fits the height, and mode 3 covers the whole view. setVideoSize stores
 * the size and requests a new layout. onMeasure then recomputes the size from the default
 * measurement and either writes it into the layout params or sets it as the measured size.
 */
package com.velmeria.video;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;
import android.view.ViewGroup;

import com.velmeria.video.util.VideoLog;

public class LMVGLSurfaceView extends GLSurfaceView {

	private int mode = 0;

	private float videoWidth;

	private float videoHeight;

	public LMVGLSurfaceView(Context context) {
		super(context);
	}

	public LMVGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	public void setMode(int mode) {
		this.mode = mode;
	}

	public void setVideoSize(float width, float height) {
		videoWidth = width;
		videoHeight = height;
		requestLayout();
	}

	@Override
	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		// Nothing is adjusted until both video dimensions are known; this also keeps scale from
		// dividing by zero.
		if (videoWidth == 0 || videoHeight == 0 || mode == 0) {
			return;
		}

		int defaultWidth = getMeasuredWidth();
		int defaultHeight = getMeasuredHeight();
		VideoLog.info("mode: " + mode + ", defaultSize: " + defaultWidth + "*" + defaultHeight);
		VideoLog.info("mode: " + mode + ", videoSize: " + videoWidth + "*" + videoHeight);

		// Example with a 1920x1080 video in a 1080x1920 view: scale is 0.5625. Mode 1 gives height
		// 607. Mode 2 gives width 3413. In mode 3, 0.5625 is not greater than 1920/1080, so the
		// width becomes 3413 and the height stays 1920, overflowing sideways.
		float scale = videoHeight / videoWidth;
		switch (mode) {
		// fit to width
		case 1:
			defaultHeight = (int) (defaultWidth * scale);
			break;

		// fit to height
		case 2:
			defaultWidth = (int) (defaultHeight / scale);
			break;

		// cover the whole view
		case 3:
			if (scale > (float) defaultHeight / defaultWidth) {
				defaultHeight = (int) (defaultWidth * scale);
			} else {
				defaultWidth = (int) (defaultHeight / scale);
			}
			break;
		}
		VideoLog.info("mode: " + mode + ", fixSize: " + defaultWidth + "*" + defaultHeight);

		ViewGroup.LayoutParams params = getLayoutParams();
		// Modes 1 and 2 change the layout params, and only when they differ, since setLayoutParams
		// triggers another layout pass. Mode 3, or a view without params, only sets the measured
		// size, so the params are left as they are.
		if (params != null && mode != 3) {
			if (params.width != defaultWidth || params.height != defaultHeight) {
				params.width = defaultWidth;
				params.height = defaultHeight;
				setLayoutParams(params);
			}
		} else {
			setMeasuredDimension(defaultWidth, defaultHeight);
		}
	}
}
