/*
 * A SurfaceView that registers itself as its own holder callback and keeps the holder's Surface
 * from surfaceChanged, so getSurface returns null until the first surface change. onMeasure
 * reshapes the view to the video's aspect ratio according to the scale mode set through setMode.
 * With the no-scale mode, or a zero video width or height, it keeps the default measurement.
 */
package com.velmeria.video.display;

import android.content.Context;
import android.util.Log;
import android.view.Surface;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.ViewGroup;

import com.velmeria.video.util.VideoLog;

public class LMVSurfaceView extends SurfaceView implements SurfaceHolder.Callback {
	final int MODE_SCALE_NO_SCALE = 0;
	final int MODE_SCALE_FIT_WIDTH = 1;
	final int MODE_SCALE_FIT_CENTER = 2;
	final int MODE_SCALE_CENTER_CROP = 3;
	private float videoWidth;
	private float videoHeight;
	private int mode = MODE_SCALE_NO_SCALE;
	private Surface surface = null;
	public LMVSurfaceView(Context context) {
		super(context);
		getHolder().addCallback(this);
	}

	public Surface getSurface() {
		return surface;
	}

	protected void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
		
		super.onMeasure(widthMeasureSpec, heightMeasureSpec);
		if (videoWidth == 0 || videoHeight == 0 || mode == MODE_SCALE_NO_SCALE) {
			return;
		}
		int defaultWidth = getMeasuredWidth();
		int defaultHeight = getMeasuredHeight();
		VideoLog.debug("mode: " + mode + ", defaultSize: " + defaultWidth + "*" + defaultHeight);
		VideoLog.debug("mode: " + mode + ", videoSize: " + videoWidth + "*" + videoHeight);
		int fixWidth = defaultWidth;
		int fixHeight = defaultHeight;
		// Height-to-width ratio of the video; for example, 1280x720 gives 0.5625.
		float scale = videoHeight / videoWidth;
			switch (mode) {
			case MODE_SCALE_FIT_WIDTH:
				fixHeight = (int) (defaultWidth * scale);
				break;
			case MODE_SCALE_FIT_CENTER:
				// Fit-center keeps the whole video inside the view. If the video is relatively
				// wider than the view, the width stays and the height shrinks; for example, view
				// 1080x1920 (ratio 1.78) with scale 0.5625 gives 1080x607.
				if (scale < defaultHeight / (float)defaultWidth) {
					fixHeight = (int) (defaultWidth * scale);
				} else {
					fixWidth = (int) (defaultHeight / scale);
				}
				break;
			case MODE_SCALE_CENTER_CROP:
				// Center-crop enlarges the overflowing side instead. The same 1080x1920 view with
				// scale 0.5625 gives a width of 1920 / 0.5625 = 3413 and a height of 1920.
				if (scale > defaultHeight / (float)defaultWidth) {
					fixHeight = (int) (defaultWidth * scale);
				} else {
					fixWidth = (int) (defaultHeight / scale);
				}
				break;
			default:
				break;
			}
			
		VideoLog.debug("mode: " + mode + ", fixSize: " + fixWidth + "*" + fixHeight);
		ViewGroup.LayoutParams lp = getLayoutParams();
		// Without layout params, or in center-crop, the size is applied directly as the measured
		// size. Otherwise it is written into the layout params, and setLayoutParams, which
		// requests another layout pass, is called only when they differ.
		if (lp == null || mode == MODE_SCALE_CENTER_CROP) {
			setMeasuredDimension(fixWidth, fixHeight);
		} else if (lp.width != fixWidth || lp.height != fixHeight){			
			lp.width = fixWidth;
			lp.height = fixHeight;
			setLayoutParams(lp);
		}		
	}
	
	public void setMode(int mode) {
		this.mode = mode;
	}

	@Override
	public void surfaceChanged(SurfaceHolder holder, int format, int width, int height) {
		this.surface = holder.getSurface();
		VideoLog.info("LMVSurfaceView surfaceChanged");
		Log.i("lmv", "LMVSurfaceView surfaceChanged mSurface="+surface);
	}

	@Override
	public void surfaceCreated(SurfaceHolder holder) {
		VideoLog.info("LMVSurfaceView surfaceCreated");		
	}

	@Override
	public void surfaceDestroyed(SurfaceHolder holder) {

	}		
}
