/*
 * Callback contract through which capture code reports video frames, preview textures and encoder
 * restarts.
 */
package com.velmeria.video.base;

import android.graphics.SurfaceTexture;

import java.nio.ByteBuffer;

public interface CaptureCallback {

	void onVideoFrame(int texture, ByteBuffer yuvData);
	
	void onPreviewTexture(SurfaceTexture texture);
	
	void onEncodeRestart();
}
