/*
 * Draws video frames into a GLSurfaceView in render-when-dirty mode, from one of two sources
 * chosen by setUseTexture: a SurfaceTexture bound to an external texture, or YUV frames copied in
 * by putYuvData. A synchronized rendering flag gates the pipeline. putYuvData or onFrameAvailable
 * sets it, onDrawFrame clears it, and new frames are refused while it is set. YUV data is
 * double-buffered in yuvFrame and spareFrame, which are swapped under a lock before drawing. The
 * texture is rebuilt through onSurfaceCreated and onSurfaceChanged, and releaseSource frees it.
 */
package com.velmeria.video.display;

import android.annotation.SuppressLint;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.opengl.GLSurfaceView;

import com.velmeria.video.base.VideoFrame;
import com.velmeria.video.util.DisplayUtils;
import com.velmeria.video.util.VideoLog;

import media.render.gl.texture.GlUtils;
import video.render.gl.Texture2dRenderer;
import video.render.gl.TextureRenderer;
import video.render.gl.YuvRenderer;

import java.lang.ref.WeakReference;
import java.nio.Buffer;
import java.nio.ByteBuffer;
import java.nio.ByteOrder;

import javax.microedition.khronos.egl.EGLConfig;
import javax.microedition.khronos.opengles.GL10;

public class VideoRenderer implements GLSurfaceView.Renderer,
		SurfaceTexture.OnFrameAvailableListener {

	private WeakReference<GLSurfaceView> glViewRef = null;

	private int viewWidth = 0;
	private int viewHeight = 0;
	private boolean ready = false;
	private boolean rendering = false;
	private int skippedFrames = 0; //skipped frames since rendered

	private int textureId;
	private TextureRenderer frameRenderer = null;
	private SurfaceTexture surfaceTexture = null;
	private DisplayUtils.Size frameSize = null;
	private DisplayUtils.RectF2 cropRect = null;
	private UpdateTextureTask updateTask = null;

	/**
	 * True draws from the SurfaceTexture; false draws the YUV buffers.
	 */
	private boolean useTexture = false;
	private int rotation = 0;


	/**
	 * yuvFrame receives copies from putYuvData while spareFrame holds the frame being drawn.
	 * onDrawFrame swaps the two, so both are allocated together with the same length.
	 */
	private VideoFrame yuvFrame = new VideoFrame();
	private VideoFrame spareFrame = new VideoFrame();


	/**
	 * Held weakly and cleared after one read, so each registration yields pixels from at most one
	 * frame.
	 */
	private WeakReference<PixelReadCallback> pixelCallback = null;


	private WeakReference<RendererReadyListener> readyListener = null;

	public interface RendererReadyListener {
		public void onRendererReady();
	}

	public interface PixelReadCallback{
		public void onPixelsRead(ByteBuffer directBuffer, int width, int height);
	}

	@SuppressLint("NewApi")
	public VideoRenderer(GLSurfaceView glView) {
		glView.setPreserveEGLContextOnPause(true);
		// GLSurfaceView requires the client version to be set before setRenderer, or it throws.
		glView.setEGLContextClientVersion(2);
		glView.setRenderer(this);
		glView.setRenderMode(GLSurfaceView.RENDERMODE_WHEN_DIRTY);
		glViewRef = new WeakReference<GLSurfaceView>(glView);

	}



	/**
	 * Reads the whole viewport as RGBA at 4 bytes per pixel (1280x720 needs 3,686,400 bytes) and
	 * hands the direct buffer to the callback. On an exception the callback gets null with zero
	 * size instead. It must run on the GL thread after drawing, which is where onDrawFrame calls
	 * it.
	 */
	private void readPixelsToCallback() {
		if(pixelCallback == null || pixelCallback.get() == null) return;

		int width = viewWidth;
		int height = viewHeight;
		int size = width * height * 4;
		try {
			ByteBuffer directBuffer = ByteBuffer.allocateDirect(size).order(ByteOrder.nativeOrder());
			((Buffer) directBuffer).rewind();
			GLES20.glReadPixels(0, 0, width, height, GLES20.GL_RGBA, GLES20.GL_UNSIGNED_BYTE,directBuffer);
			pixelCallback.get().onPixelsRead(directBuffer, width, height);
		} catch (Exception e) {
			pixelCallback.get().onPixelsRead(null, 0, 0);
			e.printStackTrace();
		}
		pixelCallback = null;
	}

	public SurfaceTexture getSurfaceTexture() {
		return surfaceTexture;
	}
	public synchronized boolean isRendering() {
		return rendering;
	}
	/**
	 * Accepts a frame only if it is non-null, the renderer is ready, the data holds at least
	 * width*height*3/2 bytes (640x480 needs 460800), and no draw is pending. Only those bytes are
	 * copied, so the caller may reuse its array once this returns.
	 */
	public boolean putYuvData(VideoFrame videoFrame) {
		if(videoFrame == null || videoFrame.data == null) {
			VideoLog.warning("VideoRenderer putYuvData yuvData == null");
			return false;
		}
		if (!ready) {
			VideoLog.warning("VideoRenderer not ready!");
			return false;
		}
		int length = videoFrame.width* videoFrame.height*3/2;
		if(videoFrame.data.length < length) {
			VideoLog.warning("VideoRenderer putYuvData (width = "+videoFrame.width+", height = "+videoFrame.height+") wrong arrays size: "+videoFrame.data.length);
			return false;
		}

		//skip frame while the previous one is still rendering
		if (isRendering()) {
			skippedFrames++;
			// Logs the first nine skips, then one in every hundred (101, 201, ...).
			if (skippedFrames < 10 || (skippedFrames % 100) == 1) {
				VideoLog.warning("VideoRenderer overlapped render request! times = " + skippedFrames);
			}
			return false;
		} else {
			skippedFrames = 0;
		}

		synchronized(yuvFrame) {
			// Both buffers are reallocated together whenever the frame size changes, which keeps
			// their lengths equal for the swap.
			if(yuvFrame.data == null || yuvFrame.data.length != length) {
				try {
					yuvFrame.data = new byte[length];
					spareFrame.data = new byte[length];
				} catch (Exception e) {
					yuvFrame.data = null;
					spareFrame.data = null;
					return false;
				}
			}
			System.arraycopy(videoFrame.data, 0, yuvFrame.data, 0, length);
			yuvFrame.width = videoFrame.width;
			yuvFrame.height = videoFrame.height;
			yuvFrame.format = videoFrame.format;
		}
		// Marks a frame as pending; putYuvData and onFrameAvailable refuse input until onDrawFrame
		// clears the flag.
		setRendering(true);
		return true;
	}
	
	public void releaseSource() {
		VideoLog.info("releaseSource");
		// Clearing ready first makes putYuvData, onFrameAvailable and onDrawFrame ignore input.
		// Resetting textureId to 0 lets onSurfaceChanged create a fresh texture.
		ready = false;
		if(frameRenderer != null) {
			frameRenderer.release();
			frameRenderer = null;
		}
		if(surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		if(textureId != 0) {
			int[] textures = {textureId};
			GLES20.glDeleteTextures(1, textures, 0);
			textureId = 0;
		}
	}
	public void setFrameSize(DisplayUtils.Size frameSize, DisplayUtils.RectF2 rect) {
		this.frameSize = frameSize;
		this.cropRect = rect;
	}
	public void setRotation(int rotation) {
		this.rotation = rotation;
	}
	public void setUseTexture(boolean useTexture) {
		this.useTexture = useTexture;
	}
	public void setPixelCallback(PixelReadCallback callback) {
		this.pixelCallback = new WeakReference<PixelReadCallback>(callback);
	}
	
	@Override
	public void onDrawFrame(GL10 unused) {
		// Every exit path clears the rendering flag, so a failed or skipped draw never blocks
		// later frames.
		if(!ready) {
			setRendering(false);
			return;
		}
		if(isRendering()) {
			GLES20.glViewport(0, 0, viewWidth, viewHeight);
			if(useTexture) {
				//draw image from the SurfaceTexture
				if(textureId <= 0 || frameSize == null) {
					setRendering(false);
					return;
				}

				try {
					// Latches the newest SurfaceTexture image into textureId; an exception drops
					// this frame.
					surfaceTexture.updateTexImage();
				}catch (Exception ex) {
					setRendering(false);
					return;
				}

				// The frame renderer is recreated whenever its texture type does not match the
				// active source.
				if(frameRenderer != null && frameRenderer.getType() != TextureRenderer.TextureType.TEXTURE_EXT) {
					frameRenderer.release();
					frameRenderer = null;
				}
				if(frameRenderer == null) {
					frameRenderer = new Texture2dRenderer(TextureRenderer.TextureType.TEXTURE_EXT);
				}
				frameRenderer.setScaleMode(rotation);
				frameRenderer.draw(textureId, frameSize.getWidth(), frameSize.getHeight(), 2001, viewWidth, viewHeight, cropRect);
				// Pixels are read after drawing, so the callback receives this frame.
				readPixelsToCallback();

			}else {
				//draw image from yuv data
				synchronized(yuvFrame) {
					// Both buffers exist only after putYuvData has run. After the swap, spareFrame
					// holds the newest copy and is drawn outside the lock while putYuvData fills
					// the other buffer.
					if(yuvFrame.data != null && spareFrame.data != null) {
						//swap
						VideoFrame videoFrame = spareFrame;
						spareFrame = yuvFrame;
						yuvFrame = videoFrame;
					} else {
						setRendering(false);
						return;
					}
				}
				if(frameRenderer != null && frameRenderer.getType() != TextureRenderer.TextureType.TEXTURE_YUV) {
					frameRenderer.release();
					frameRenderer = null;
				}
				if(frameRenderer == null) {
					frameRenderer = new YuvRenderer();
				}
				frameRenderer.setScaleMode(rotation);
				frameRenderer.drawFrame(spareFrame, spareFrame.width, spareFrame.height, spareFrame.format, viewWidth, viewHeight, null);
				
			}
			setRendering(false);
		}
	}
	/**
	 * Shares this object's monitor with isRendering and setRendering, so the check and the set
	 * happen together. An image that arrives while a draw is pending does not request another
	 * render.
	 */
	@Override
	public synchronized void onFrameAvailable(SurfaceTexture texture) {
		if(!ready) {
			return;
		}
		if(glViewRef == null || glViewRef.get() == null) return;
		if(isRendering()) {
			return;
		}
		setRendering(true);
		glViewRef.get().requestRender();
	}
	@Override
	public void onSurfaceChanged(GL10 gl, int width, int height) {
		VideoLog.info("VideoRendererGui.onSurfaceChanged: " + width + " x " + height + "  " + this);
		if(viewWidth != width || viewHeight != height) {
			viewWidth = width;
			viewHeight = height;
			GLES20.glViewport(0, 0, width, height);
		}
		ready = true;
		// The texture and SurfaceTexture are created once and reused on later surface changes
		// until releaseSource or a new GL context resets textureId to 0.
		if(textureId == 0) {
			textureId = GlUtils.createTexture();
			surfaceTexture = new SurfaceTexture(textureId);
			surfaceTexture.setOnFrameAvailableListener(this);
			updateTask = new UpdateTextureTask(surfaceTexture);
		}
		// The listener is notified on the GL thread after every surface change, not only the first
		// one.
		if(readyListener != null && readyListener.get() != null) {
			readyListener.get().onRendererReady();
		}
	}

	@SuppressLint("NewApi")
	@Override
	public void onSurfaceCreated(GL10 gl, EGLConfig config) {
		VideoLog.info("VideoRendererGui.onSurfaceCreated");
		// The frame renderer is discarded without release, so onDrawFrame builds a new one in the
		// new context.
		frameRenderer = null;
		// The old texture belonged to the lost context, so the texture and SurfaceTexture are
		// recreated in onSurfaceChanged.
		if(surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		textureId = 0;
		ready = true;
		GLES20.glClearColor(0.15f, 0.15f, 0.15f, 1.0f);
	}

	/**
	 * A null argument clears the listener. Otherwise the listener is held weakly, so the caller
	 * must keep its own reference for it to fire.
	 */
	public void setReadyListener(RendererReadyListener listener) {
		if (listener == null) {
			readyListener = null;
			return;
		}
		readyListener = new WeakReference<RendererReadyListener>(listener);
	}
	public synchronized void setRendering(boolean val) {
		rendering = val;
	}

	/**
	 * Latches the SurfaceTexture's latest image when run. It does nothing once the texture has
	 * been collected and ignores exceptions from the update.
	 */
	private static class UpdateTextureTask implements Runnable {
		private final WeakReference<SurfaceTexture> textureRef;
		public UpdateTextureTask(SurfaceTexture texture) {
			textureRef = new WeakReference<SurfaceTexture>(texture);
		}
		@Override
		public void run() {
			if(textureRef == null || textureRef.get() == null) return;
			try {
				textureRef.get().updateTexImage();
			}catch(Exception e) {}			
		}		
	}	
	/**
	 * queueEvent runs the task on the GL thread, where updateTexImage must be called. updateTask
	 * exists only after onSurfaceChanged has created the texture.
	 */
	public void requestTextureUpdate() {
		if(glViewRef == null || glViewRef.get() == null) {
			return;
		}		
		glViewRef.get().queueEvent(updateTask);
	}


}
