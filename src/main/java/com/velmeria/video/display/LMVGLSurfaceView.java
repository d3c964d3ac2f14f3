/*
 * Hosts a GLSurfaceView whose drawing is delegated to a VideoRenderer built by either constructor.
 * Detaching from the window releases the renderer's texture and SurfaceTexture, and setFixMode
 * passes its value on as the renderer's rotation.
 */
package com.velmeria.video.display;

import android.content.Context;
import android.opengl.GLSurfaceView;
import android.util.AttributeSet;

public class LMVGLSurfaceView extends GLSurfaceView {

	private VideoRenderer renderer;

	public LMVGLSurfaceView(Context context) {
		super(context);
		initRenderer();
	}

	public LMVGLSurfaceView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initRenderer();
	}

	private void initRenderer() {
		renderer = new VideoRenderer(this);
	}

	public VideoRenderer getRenderer() {
		return renderer;
	}

	public void onVideoSizeChanged(float videoWidth, float videoHeight) {
		requestLayout();
	}

	@Override
	protected void onDetachedFromWindow() {
		super.onDetachedFromWindow();
		renderer.releaseSource();
	}

	public void setMode(int mode) {
	}
	
	public void setFixMode(int mode) {
		// The value reaches the frame renderer through setScaleMode on the next onDrawFrame.
		renderer.setRotation(mode);
	}
}
