/*
 * Captures the device screen through a MediaProjection mirrored into a VirtualDisplay, whose
 * frames land on a SurfaceTexture and are either handed to a hardware encoder or rendered, read
 * back and sent as I420 frames through native calls. Callers first use requestScreenCapture, feed
 * the consent result to startProjection, then attachRecorder to start one of the two encoding
 * paths, and end with detachRecorder and stopProjection. The running and recording flags gate
 * every step, while frameCount and lastFrameTime are shared pacing state for whichever path is
 * active. Rotation is re-read on each frame so the virtual display can be rebuilt when width and
 * height trade places.
 */
package com.velmeria.video.camera;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.graphics.SurfaceTexture;
import android.hardware.display.DisplayManager;
import android.hardware.display.VirtualDisplay;
import android.media.projection.MediaProjection;
import android.media.projection.MediaProjectionManager;
import android.opengl.GLES20;
import android.opengl.Matrix;
import android.os.Handler;
import android.os.HandlerThread;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.velmeria.video.VideoPortJni;
import com.velmeria.video.base.SoftwareEncoder;
import com.velmeria.video.codec.EncoderConfig;
import com.velmeria.video.codec.HardwareEncoder;
import com.velmeria.video.util.VideoLog;

import java.lang.ref.WeakReference;

import media.render.gl.texture.GlUtils;
import media.render.gl.texture.PixelReader;
import media.render.gl.texture.TextureRenderer;
import video.render.gl.GlConstants;

/**
 * Acts as the SurfaceTexture frame listener and as the software encoder's EGL listener, which
 * supplies surface-ready, message and release callbacks.
 */
public class ScreenCapture implements
		SurfaceTexture.OnFrameAvailableListener, SoftwareEncoder.EglListener {
	private MediaProjection mediaProjection;
	private VirtualDisplay virtualDisplay;
	private SurfaceTexture surfaceTexture = null;
	private Surface surface = null;
	/**
	 * Held weakly so the capture object does not keep the activity alive; it is only needed to
	 * launch the consent screen.
	 */
	private final WeakReference<Activity> activityRef;
	private MediaProjectionManager projectionManager;
	private ProjectionListener projectionListener;
	private Handler handler;
	private HandlerThread handlerThread;
	/**
	 * True from a successful startProjection until stopProjection; recording is true from
	 * attachRecorder until detachRecorder.
	 */
	private boolean running;
	private boolean recording;
	/**
	 * Target frames per second used to pace frames against elapsed time.
	 */
	private int frameRate=0;
	private long frameCount = 0;
	/**
	 * Set at the first paced frame and never advanced after it, so pacing compares total frames
	 * sent with total time elapsed.
	 */
	private long lastFrameTime = 0;
	private long startTime = 0;
	private int textureId;
	/**
	 * Overwritten by attachRecorder's target size, which then drives the buffers, the renderer and
	 * the surface size.
	 */
	private int width;
	private int height;
	private final Context appContext;
	private final int densityDpi;
	private boolean hardwareEncoding =true;
	private PixelReader  pixelReader = null;
	private TextureRenderer renderer = null;
	/**
	 * Texture transform from the SurfaceTexture, extended per frame with the display rotation.
	 */
	float[] transformMatrix = new float[16];
	private SoftwareEncoder softwareEncoder = null;
	/**
	 * Full-size I420 frame; the scaled buffer holds the resized copy before cropping.
	 */
	protected byte[] i420Buffer = null;
	protected byte[] scaledI420Buffer = null;
	/**
	 * Surface.ROTATION_* value seen on the previous frame.
	 */
	private int rotation = 0;
	private HardwareEncoder.EncoderCallback encoderCallback = null;
	private HardwareEncoder videoEncoder;

	/**
	 * Keeps the application context and the screen density once, so later virtual displays reuse
	 * the density of the display at construction time.
	 */
	public ScreenCapture(Activity activity){
		activityRef = new WeakReference<Activity>(activity);
		appContext = activity.getApplicationContext();
		projectionManager = (MediaProjectionManager) appContext.getSystemService(Context.MEDIA_PROJECTION_SERVICE);
		final DisplayMetrics metrics = new DisplayMetrics();
		activity.getWindowManager().getDefaultDisplay().getMetrics(metrics);
		densityDpi = metrics.densityDpi;
	}

	/**
	 * AUTO_MIRROR makes the virtual display copy the default display's content; no surface is
	 * attached here, setupSurface does that later.
	 */
	private void createVirtualDisplay(int width, int height){
		virtualDisplay = mediaProjection.createVirtualDisplay("LiveScreen",width, height, densityDpi,
				DisplayManager.VIRTUAL_DISPLAY_FLAG_AUTO_MIRROR, null, 
				null, null);
	}
	
	private void sendVideoFrame(byte[] bufferDataABGR){
		long now = System.currentTimeMillis();

		try {
			if (!running) {
				VideoLog.error("doSendVideo running == false");
				return;
			}

			// A failed conversion drops the frame before it is counted, so pacing and timestamps
			// ignore it.
			if(!VideoPortJni.ABGRToI420(bufferDataABGR, i420Buffer, width,height)){
				VideoLog.error("doSendVideo ABGRToI420 error");
				return;
			}

			byte [] finalI420Buffer = i420Buffer;
			byte [] cropI420Buffer = scaledI420Buffer;
			long timeStamp = 0;
			long ntpTimeStamp = 0;
			// The first sent frame defines time zero, so it gets timestamp 0 and later frames get
			// milliseconds since then.
			if(frameCount == 0){
				startTime = now;
			}
			else{
				timeStamp = (now-startTime);
				// Converts milliseconds to 90 ticks per millisecond and wraps to 32 bits, e.g.
				// 1000 ms gives 90000; the value wraps after about 13.3 hours.
				ntpTimeStamp = (90*timeStamp) & 0xFFFFFFFFL;
			}
			frameCount++;

			// The full-size frame goes out with tag 2; the small 180x320 copy below goes out with
			// tag 3.
			VideoPortJni.SendI420Frame(finalI420Buffer, width,height,(long)timeStamp,(long)ntpTimeStamp,2);

			// Scale to cover 180x320, then crop the overflow away
			int newWidth=180;
			int newHeight=320;
			// 180x320 has ratio 0.5625; a 1280x720 source is wider, so it is scaled to 568x320 and
			// then cropped to 180x320, while a 720x1600 source scales to 180x400 and is cropped.
			if((float)width/height>0.5625f){
				newWidth=width*320/height;
			}else if((float)width/height<0.5625f){
				newHeight=height*180/width;
			}

			VideoPortJni.I420Scale(finalI420Buffer, width,height,cropI420Buffer, newWidth,newHeight);

			if(newWidth!=180||newHeight!=320){
				// The crop reuses the full-size buffer as output, which is possible because the
				// full frame was already sent above.
				VideoPortJni.I420Crop(cropI420Buffer, newWidth,newHeight,finalI420Buffer,180,320);
				cropI420Buffer = finalI420Buffer;
			}

			VideoPortJni.SendI420Frame(cropI420Buffer, 180,320,(long)timeStamp,(long)ntpTimeStamp,3);
		} catch (Exception Error) {
			VideoLog.error(Error.toString());
		}
	}
	
	private void renderFrame() {
		try {
			if (surfaceTexture != null) {
				surfaceTexture.updateTexImage();
			}
		} catch (Exception err) {
		}

		long now = System.currentTimeMillis();
		// Pacing example: at 15 fps after 1000 ms, 1000*15 is not below 15*1000 with 15 frames
		// sent, so the 16th frame is rendered; earlier ones wait.
		if (lastFrameTime == 0) {
			lastFrameTime = System.currentTimeMillis();
		} else {
			if ((now - lastFrameTime) * frameRate < frameCount * 1000) {
				return;
			}
		}

		// For each rotation the matrix is rotated about z and then translated so texture
		// coordinates stay in the unit square, e.g. at 90 degrees (u,v) maps to (1-v,u).
		surfaceTexture.getTransformMatrix(transformMatrix);

		if(rotation == Surface.ROTATION_90){
			Matrix.rotateM(transformMatrix, 0, 90.0f,  0.0f, 0.0f, 1.0f);
			Matrix.translateM(transformMatrix,0,0,-1.0f,0);
		}
		else if(rotation == Surface.ROTATION_180){
			Matrix.rotateM(transformMatrix, 0, 180.0f,  0.0f, 0.0f, 1.0f);
			Matrix.translateM(transformMatrix,0,-1.0f,-1.0f,0);
		}else if(rotation==Surface.ROTATION_270){
			Matrix.rotateM(transformMatrix, 0, 270.0f,  0.0f, 0.0f, 1.0f);
			Matrix.translateM(transformMatrix,0,-1.0f,0,0);
		}

		renderer.setTransformMatrix(transformMatrix);
		int textureBufferID = renderer.drawFrame(this.textureId);
		// Reads the rendered texture back to CPU memory as ABGR bytes for conversion.
		byte[] bufferDataABGR = pixelReader.readPixels(textureBufferID).array();
		// frameCount is increased once per frame, inside sendVideoFrame.
		sendVideoFrame(bufferDataABGR);
	}
	
	/**
	 * Creates the GL texture, a handler thread that receives frame callbacks, and a Surface sized
	 * width x height; the virtual display must already exist because its output is redirected
	 * here.
	 */
	private void setupSurface() {
		textureId = GlUtils.createTexture();
		handlerThread = new HandlerThread("SurfaceFrameSender");
		handlerThread.start();
		handler = new Handler(handlerThread.getLooper());
		surfaceTexture = new SurfaceTexture(textureId);
		surfaceTexture.setOnFrameAvailableListener(ScreenCapture.this, handler);
		surfaceTexture.setDefaultBufferSize(width, height);
		surface = new Surface(surfaceTexture);
		virtualDisplay.setSurface(surface);
	}
	
	public boolean stopProjection() {
		VideoLog.info("call StopProjection begin");
		if (!running) {
			return false;
		}

		// Detaching must come before running is cleared, because detachRecorder only acts while
		// running is still true.
		if (recording) {
			detachRecorder();
		}
		
		running = false;
		
		if(virtualDisplay != null){
			virtualDisplay.release();
			virtualDisplay = null;
		}
		
		if(mediaProjection != null) {
			mediaProjection.stop();
			mediaProjection = null;
		}
		return true;
	}

	@Override
	public void onSurfaceReady() {
		// Builds the reader and renderer at the recording size, unmirrored, only while a
		// projection is active.
		if (running && virtualDisplay != null) {
			pixelReader = new PixelReader();
			pixelReader.init(width, height, width, height);
			renderer = new TextureRenderer();
			renderer.setMirror(false);
			renderer.setInputSize(width, height);
			renderer.setOutputSize(width, height);
			setupSurface();
		}
	}

	@Override
	public void onMessage(int msg) {
		// 4: a new frame is ready to be rendered
		if(msg == 4){
			renderFrame();
		}
	}

	@Override
	public void onRelease() {
		release();
		VideoLog.debug("ScreenCapture onEglDestroy");
	}

	public synchronized boolean attachRecorder(int requestId, HardwareEncoder.EncoderListener enListener, int bitRate,int frameRate,int targetWidth, int targetHeight,
											   boolean isTranscodeRecord,boolean isTranscodeEvaluation, boolean useHardwareEncoder) {

		VideoLog.info("Start attachRecorder, bitRate=" + bitRate + " width=" + targetWidth + " height=" + targetHeight + " useHardwareDecoder=" + useHardwareEncoder);

		// Without a projection the consent screen is launched instead, and the caller must retry
		// after startProjection succeeds.
		if (!running) {
			requestScreenCapture(requestId);
			return false;
		}

		if (recording) {
			return false;
		}

		if (virtualDisplay == null) {
			return false;
		}

		recording=true;
		this.frameRate = frameRate;
		// Resets pacing so a new recording starts its count and clock from zero.
		lastFrameTime = 0;
		frameCount = 0;
		hardwareEncoding = useHardwareEncoder;

		this.width = targetWidth;
		this.height = targetHeight;

		if (hardwareEncoding) {
			EncoderConfig config = new EncoderConfig(targetWidth,targetHeight,0,
					2001,
					targetWidth,targetHeight,
					bitRate,
					frameRate,
					GlConstants.TextureTarget.TEXTURE_EXT, null, true);
			if(isTranscodeEvaluation){
				config.addRegion(180,320,100,7);
			}

			encoderCallback = new HardwareEncoder.EncoderCallback(){
				@Override
				public void onError() {
				}

				@Override
				public void onFrameProcessed() {
					// Latches the newest screen image into the texture after the encoder finishes
					// a frame.
					if (surfaceTexture != null) {
						try{
							surfaceTexture.updateTexImage();
						}catch(Exception err){
						}
					}
				}

				@Override
				public void onStarted() {
					if (!running) {
						return;
					}
					if (virtualDisplay == null) {
						return;
					}
					// The capture surface is only created once the encoder has started, and only
					// if a projection is still running.
					setupSurface();
					textureUpdater = new TextureUpdater(surfaceTexture);
				}

				@Override
				public void onStopped() {
					release();
				}
			};

			videoEncoder  = new HardwareEncoder();
			videoEncoder.setStatusCallback(encoderCallback);
			videoEncoder.startRecording(config, enListener,isTranscodeRecord);
			VideoLog.info("ScreenCapture Use Hardware Encoder");
		} else{
			try
			{
				// I420 needs w*h luma bytes plus two quarter-size chroma planes, so w*h*3/2, e.g.
				// 1382400 bytes for 720x1280.
				i420Buffer = new byte[targetWidth * targetHeight * 3 / 2];
				scaledI420Buffer = new byte[targetWidth * targetHeight * 3 / 2];
			}
			catch (Error err)
			{
			}

			WeakReference<HardwareEncoder.EncoderListener> wrl = new WeakReference<HardwareEncoder.EncoderListener>(enListener);
			softwareEncoder = new SoftwareEncoder(ScreenCapture.this);
			softwareEncoder.startThread();
			VideoLog.info("ScreenCapture Use Software Encoder");
		}

		return true;
	}


	@Override
	public void onFrameAvailable(SurfaceTexture st) {
		// Logs progress every 100th callback.
		if(++availableFrameCount % 100 == 0){
			VideoLog.info("onFrameAvailable frameCount:" + availableFrameCount);
		}

		if (hardwareEncoding){
			if(videoEncoder == null){
				VideoLog.info("mVideoEncoder == null");
				return;
			}
			// The encoder gets the current rotation and texture on each frame.
			videoEncoder.setOrientation(rotation);
			videoEncoder.setTextureId(textureId);

			long now = System.currentTimeMillis();
			if (lastFrameTime == 0) {
				long timestamp = st.getTimestamp();
				lastFrameTime = System.currentTimeMillis();
				if (timestamp == 0) {
					videoEncoder.notifyFrameAvailable(st);
					VideoLog.warning("HEY: got SurfaceTexture with timestamp of zero");
					return;
				}
			} else {
				// Frames that arrive ahead of the target rate go to notifyFrameAvailable instead
				// of onFrameAvailable and are not counted.
				if ((now - lastFrameTime) * frameRate < frameCount * 1000) {
					videoEncoder.notifyFrameAvailable(st);
					return;
				}
			}
			frameCount++;

			videoEncoder.onFrameAvailable(st);
		}

		else{
			// Event 4 is the code onMessage treats as a new frame to render.
			softwareEncoder.sendEvent(4);
		}


		// Stays at ROTATION_0 when no context is available.
		int value = 0;
		if(appContext!= null){
			WindowManager wm = (WindowManager) appContext.getSystemService(Context.WINDOW_SERVICE);
			Display defaultDisplay = wm.getDefaultDisplay();
			value = defaultDisplay.getRotation();
		}

		// Recreate the virtual display when the screen switches between portrait and landscape
		if(virtualDisplay != null && surfaceTexture != null){
			// Going from 0/180 to 90/270 swaps the buffer size and rebuilds the display, e.g.
			// 720x1280 becomes 1280x720; the reverse branch restores the original size.
			if((rotation == Surface.ROTATION_0 || rotation == Surface.ROTATION_180)
					&& (value == Surface.ROTATION_90 || value == Surface.ROTATION_270)){

				surfaceTexture.setDefaultBufferSize(height, width);
				virtualDisplay.release();
				createVirtualDisplay(height,width);
				virtualDisplay.setSurface(surface);
			}else if((rotation == Surface.ROTATION_90 || rotation == Surface.ROTATION_270)
					&& (value == Surface.ROTATION_0 || value == Surface.ROTATION_180)){

				surfaceTexture.setDefaultBufferSize(width, height);
				virtualDisplay.release();
				createVirtualDisplay(width,height);
				virtualDisplay.setSurface(surface);
			}
		}

		// Stored after the comparison so the next frame detects the next change.
		rotation = value;
	}

	/**
	 * Latches the newest image into a SurfaceTexture held weakly, doing nothing once the texture
	 * is gone and discarding update exceptions.
	 */
	private static class TextureUpdater implements Runnable {
		private final WeakReference<SurfaceTexture> textureRef;

		public TextureUpdater(SurfaceTexture texture) {
			textureRef = new WeakReference<SurfaceTexture>(texture);
		}

		@Override
		public void run() {
			if (textureRef != null) {
				if (textureRef.get() != null) {
					try {
						textureRef.get().updateTexImage();
					} catch (Exception err) {
					}
				}
			}
		}
	}

	private TextureUpdater textureUpdater;
	private int availableFrameCount = 0;

	public void setEncoderBitRate(int bitRate) {
		if (videoEncoder != null) {
			videoEncoder.changeBitrate(bitRate);
		}
	}

	/**
	 * Returns true only when recording was active during a projection; clearing the display's
	 * surface stops frames reaching the old texture.
	 */
	public synchronized boolean detachRecorder() {
		VideoLog.info("Start detachRecorder");

		if (running && recording) {
			recording = false;

			if(softwareEncoder != null){
				softwareEncoder.stopThread();
			}

			if(videoEncoder != null) {
				videoEncoder.stopRecording();
			}
			virtualDisplay.setSurface(null);
			return true;
		}

		return false;
	}
	
	public boolean isProjecting(){
		return running;
	}
	
	/**
	 * Frees the surface objects, GL texture, frame thread, reader and renderer; the texture
	 * deletion uses the GL context current on the calling thread.
	 */
	public void release(){
		if (surface != null) {
			surface.release();
			surface = null;
		}
		if (surfaceTexture != null) {
			surfaceTexture.release();
			surfaceTexture = null;
		}
		// GL never generates texture name 0, so 0 marks no texture.
		if(textureId != 0) {
			int[] textureIds = {textureId};
			GLES20.glDeleteTextures(1, textureIds, 0);
			textureId = 0;
		}
		if (handler != null) {
			handler = null;
		}
		if (handlerThread != null) {
			handlerThread.quit();
			handlerThread = null;
		}
		if (pixelReader != null) {
			pixelReader.release();
			pixelReader = null;
		}
		if (renderer != null) {
			renderer.release();
			renderer = null;
		}

		videoEncoder = null;
		softwareEncoder = null;
	}
	
	public interface ProjectionListener{
		void onProjectionStarted(MediaProjection projection);
	}
	
	/**
	 * Launches the system consent screen; the result must be passed to startProjection by the
	 * caller.
	 */
	public boolean requestScreenCapture(int requestCode){
		VideoLog.info("Start requestScreenCapture");
		Intent captureIntent = projectionManager.createScreenCaptureIntent(); 
		try{
			activityRef.get().startActivityForResult(captureIntent, requestCode);
		}
		catch(ActivityNotFoundException e){
			VideoLog.error("startActivityForResult result error=" + e.getMessage());
	        e.printStackTrace();
	        return false;
	    }
		
		return true;
	}
	
	public void setProjectionListener(ProjectionListener listener){
		projectionListener = listener;
	}
	
	public boolean startProjection(Intent data, int width, int height){
		VideoLog.info("Start startProjection width=" + width +" height=" + height);
		// -1 is Activity.RESULT_OK, the result code of an accepted consent.
		mediaProjection = projectionManager.getMediaProjection(-1, data);

		if(mediaProjection == null){
			VideoLog.error("Start startProjection mediaProjection is null");
			return false;
		}

		// The listener sees the projection before the virtual display is created.
		if(projectionListener != null) {
			projectionListener.onProjectionStarted(mediaProjection);
		}
		
		createVirtualDisplay(width,height);
		running = true;
		return true;
	}
}
