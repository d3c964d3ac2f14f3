/*
 * Drives camera capture for a video session. startCapture opens the camera through CameraManager,
 * sizes YUV buffers from the preview and starts a VideoEncoder that is given this object as its
 * callback. onPreviewTexture starts the preview on the main thread, starts a PreviewFrameThread
 * for local playback and replays cached effect settings. onVideoFrame throttles frames to
 * frameRate and feeds textures to a lazily built HardwareEncoder, while onFrameReady draws frames
 * into the view under lock. pauseCapture followed by onEncodeRestart reopens the camera on the
 * other facing, and onStop/onResume reopen it while leaving capturing set.
 */
package com.velmeria.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.EGL14;
import android.opengl.EGLContext;
import android.opengl.GLSurfaceView;
import android.os.Handler;
import android.os.Looper;
import android.view.Display;
import android.view.Surface;
import android.view.WindowManager;

import com.velmeria.video.camera.CameraManager;
import com.velmeria.video.chat.LMVideoMgr.UiOrientation;
import com.velmeria.video.display.LMVGLSurfaceView;
import com.velmeria.video.display.VideoRenderer;
import com.velmeria.video.codec.EncoderConfig;
import com.velmeria.video.codec.HardwareEncoder;
import com.velmeria.video.util.VideoLog;
import video.render.gl.GlConstants;

import java.nio.ByteBuffer;
import java.util.Arrays;

public abstract class VideoCapturer extends VideoStateBase implements CameraManager.FrameListener,
		HardwareEncoder.EncoderListener, CaptureCallback, PreviewFrameThread.FrameListener {

	/**
	 * notifySizeChanged calls this with the current view, which can be null, and
	 * outputWidth/outputHeight.
	 */
	public interface SizeChangeListener {
		/** Callback for video size changed */
		public void onCapturePlaybackVideoSizeReset(GLSurfaceView videoView, int frameW, int frameH);
	}

	private Context context = null;
	private Handler mainHandler = null;
	protected SizeChangeListener sizeListener = null;

	private boolean capturing = false;
	protected int encodeWidth = 0; /** preview size, used for encoding */
	protected int encodeHeight = 0;
	protected int frameWidth, frameHeight; /** request capture size */
	/**
	 * Filled by applyOrientation: portrait swaps the request, so a 640x480 request gives 480x640.
	 */
	protected int outputWidth, outputHeight; /** actual output size */
	private CameraManager cameraManager = null;
	protected boolean previewing = false;
	protected boolean frontCamera = false;

	protected int frameCount = 0; /** encoded frame counter */
	protected long frameInterval = 0; /** encoded frame interval */
	protected int frameRate = 15; /** encoded frame rate */
	protected long lastFrameTime = 0; /** time of first encoded frame */

	/**
	 * Each holds encodeWidth * encodeHeight * 3 / 2 bytes, e.g. 1382400 for a 1280x720 preview;
	 * pause and stop set both to null.
	 */
	protected byte[] encodeBuffer1 = null; /** buffer for encoding, reused */
	protected byte[] encodeBuffer2 = null;

	protected UiOrientation orientation = UiOrientation.kUIOrientationPortrait;

    protected LMVGLSurfaceView surfaceView = null;
	protected PreviewFrameThread captureThread = null;
	protected boolean threadRunning = false;
	/**
	 * Guards surfaceView, which main-thread calls replace while the preview thread reads it in
	 * onFrameReady.
	 */
	private Object lock = new Object();

	protected boolean encodingEnabled = false;
	protected boolean useCrop = false; /** whether or not the hardware encoder gets an overlay */
	protected int bitRate = 0;
	protected int overlayBitrate = 200; /** bitrate for overlay */

	/** encode thread, receives camera frames through pushFrame */
	private VideoEncoder encoder = null;
	/**
	 * Set in onPreviewTexture and cleared by stopEncoder; onVideoFrame reads its timestamp and
	 * changeOrientation restarts the preview on it.
	 */
	private SurfaceTexture surfaceTexture = null;

	/** opengl encoder, fed with texture ids */
	protected HardwareEncoder hardwareEncoder = null;
	protected HardwareEncoder.EncoderCallback encoderListener = null;

	/**
	 * When negative, encodeFrame passes the camera rotation to EncoderConfig instead.
	 */
	protected int rotationOverride = -1;
	/**
	 * These settings are cached so onPreviewTexture can replay them onto a newly created encoder.
	 */
	private String overlayText = null;
	private String filterName = null;
	private int effectType = 0;
	private int beautyLevel = 0;
	private int filterLevel = 0;
	private float effectParam1 = 0;
	private float effectParam2 = 0;
	private float effectParam3 = 0;
	private float effectParam4 = 0;
	private float effectParam5 = 0;

	/**
	 * When true, onFrameReady drops frames; startCapture clears it and stopCapture sets it.
	 */
	private boolean playbackMuted = false;

	/**
	 * Set only by pauseCapture; onEncodeRestart acts only while it is true.
	 */
	private boolean restartPending = false;
	/**
	 * The x and y passed to startCapture, forwarded into CaptureConfig; -1 until then.
	 */
	private int offsetX = -1;
	private int offsetY = -1;

	/**
	 * Constructor
	 */
	public VideoCapturer(Context ctx, SizeChangeListener listener) {
		this.context = ctx;
		this.mainHandler = new Handler(Looper.getMainLooper());
		this.sizeListener = listener;
	}

	/**
	 * Start video capture
	 * 
	 * @param videoView
	 *            View to show capture video.
	 * @param useFrontCamera
	 *            Whether use front camera.
	 * @param width
	 *            Capture video frame size.
	 * @param height
	 *            Capture video frame size.
	 * @param bitRate
	 *            Video encoding bit rate.
	 * @return 0 If success, otherwise an error code
	 */
	public int startCapture(LMVGLSurfaceView videoView, boolean useFrontCamera, int width, int height,
			int bitRate, int frameRate, UiOrientation orientation, int x, int y) {

		// Return codes: 9 bad arguments, 2 already capturing, 3 camera open failed, 6 buffer
		// allocation failed, 0 success.
		if (videoView == null || videoView.getRenderer() == null || width <= 0 || height <= 0
				|| bitRate <= 0 || frameRate <= 0) {
			VideoLog.error("startCapture error, videoView=" + videoView + " render=" + (videoView == null ? null : videoView.getRenderer()) +  " width=" + width + " height=" + height
					+ " bitRate=" + bitRate + "fps=" + frameRate );
			return 9;
		}
		// These are stored before the capturing check, so a call while already capturing still
		// updates offsets, bit rate and frame rate and unmutes playback before returning 2.
		offsetX = x;
		offsetY = y;
		this.bitRate = bitRate;
		this.frameRate = frameRate;

		playbackMuted = false;

		if (capturing) {
			return 2;
		}

		this.frameWidth = width;
		this.frameHeight = height;
		// Must follow the frameWidth/frameHeight assignment, since the output size is derived from
		// them.
		applyOrientation(orientation);

		int fps = frameRate;
		// Only the camera request is clamped: frameRate 60 opens the camera at 24 while
		// onVideoFrame still throttles to 60.
		if (fps < 15 || fps > 30) {
			fps = 24;
		}

		if (cameraManager == null) {
			cameraManager = new CameraManager();
		}
		int res = cameraManager.open(this, useFrontCamera, frameWidth, frameHeight, fps);
		if (res != 0) {
			return 3;
		}

		// The preview size can differ from the request; buffers and the encoder use the preview
		// size.
		frontCamera = cameraManager.isUsingFrontCamera();
		encodeWidth = cameraManager.getPreviewWidth();
		encodeHeight = cameraManager.getPreviewHeight();
		int length = encodeWidth * encodeHeight * 3 / 2;
		try {
			encodeBuffer1 = new byte[length];
			encodeBuffer2 = new byte[length];
		} catch (Error e) {
			VideoLog.error("Encoding buffers malloc failed!");
			cameraManager.stop();
			return 6;
		}

		// The renderer is switched to YUV input under lock so the preview thread sees the view and
		// its settings together.
		synchronized (lock) {
			this.surfaceView = videoView;
			this.surfaceView.getRenderer().setReadyListener(null);
			this.surfaceView.getRenderer().setUseTexture(false);
		}

		lastFrameTime = 0;
		frameCount = 0;

		// Needs encodeWidth, encodeHeight and the output size set above; the preview itself starts
		// later, in onPreviewTexture.
		startEncoder();

		// Set last, so every early return leaves capturing false.
		capturing = true;

		VideoLog.debug("LMVideoBase started!");

		return 0;
	}

	/**
	 * Pause video capture until a restart is requested.
	 */
	public void pauseCapture() {
		if (!capturing) {
			return;
		}
		cameraManager.stop();
		flushEncoder();
		capturing = false;
		previewing = false;
		encodeBuffer1 = null;
		encodeBuffer2 = null;
		// Set before stopEncoder, so the onEncodeRestart that follows reopens the camera on the
		// opposite facing and reallocates the buffers dropped above.
		restartPending = true;
		stopEncoder();
	}

	/**
	 * Stop video capture.
	 */
	public void stopCapture() {
		previewing = false;
		// Cleared first so an onEncodeRestart caused by stopEncoder returns without reopening the
		// camera.
		restartPending = false;
		if (!capturing) {
			// Even when not capturing, the playback thread is stopped and the view released.
			stopCaptureThread();
			synchronized (lock) {
				surfaceView = null;
			}
			return;
		}
		capturing = false;
		cameraManager.stop();

		stopCaptureThread();
		stopEncoder();
		flushEncoder();

		synchronized (lock) {

			try {
				// A 480x640 black frame: 307200 luma bytes of 0, then two 76800-byte chroma planes
				// of -128 (0x80), totalling 480*640*3/2 = 460800.
				VideoFrame frame = new VideoFrame();
				frame.data = new byte[460800];
				Arrays.fill(frame.data, 0, 307200, (byte) 0);
				Arrays.fill(frame.data, 307200, 384000, (byte) -128);
				Arrays.fill(frame.data, 384000, 460800, (byte) -128);
				frame.width = 480;
				frame.height = 640;
				frame.format = 2001;
				if (surfaceView != null) {
					surfaceView.getRenderer().putYuvData(frame);
					surfaceView.requestRender();
				}
			} catch (Exception e) {
				VideoLog.error("Playback black image buffers malloc failed!");
			}
		}
		VideoLog.debug("VideoCapture fill videoview with black color at the end!");

		synchronized (lock) {
			surfaceView = null;
		}
		encodeBuffer1 = null;
		encodeBuffer2 = null;
		surfaceTexture = null;

		// Keeps later onFrameReady calls from drawing over the black image until the next
		// startCapture.
		playbackMuted = true;

		// The next startCapture builds a new CameraManager; getCameraRotation cannot be used until
		// then.
		cameraManager = null;

		VideoLog.debug("LMVideoCapturer stopped!");
	}

	/**
	 * @name Set use videoView set new videoView to show capture video.
	 */
    public boolean resetCaptureView(LMVGLSurfaceView videoView) {
		if (!capturing || videoView == null) {
			VideoLog.warning("Reset video capture video view failed, invalid parameters or state!");
			return false;
		}

		synchronized (lock) {
			surfaceView = videoView;
			surfaceView.getRenderer().setReadyListener(null);
			surfaceView.getRenderer().setUseTexture(false);
		}

		VideoLog.info("Reset capture video render to " + surfaceView.getRenderer());
		// If the preview has not started yet, onPreviewTexture sends the size notification
		// instead.
		if (this.previewing) {
			notifySizeChanged();
		}

		return true;
    }

	/**
	 * Reopens the camera with the same facing and restarts preview on the existing surfaceTexture;
	 * it passes frameRate without startCapture's 15–30 clamp. If opening fails, capturing and
	 * previewing stay false.
	 */
	public void changeOrientation(UiOrientation val) {
		if (!capturing) {
			return;
		}

		cameraManager.stop();
		capturing = false;
		previewing = false;
		restartPending = false;
		applyOrientation(val);

		int res = cameraManager.open(this, frontCamera, frameWidth, frameHeight, frameRate);
		if (res == 0) {
			frontCamera = cameraManager.isUsingFrontCamera();
			cameraManager.startPreview(surfaceTexture);

			capturing = true;
			previewing = true;
		}
	}

    /**
     * @name Remove capture video view.
     */
    public boolean removeCaptureView() {
        if (!capturing) {
        	VideoLog.warning("remove video capture video view failed, invalid parameters or state!");
            return false;
        }

		// Only the view is dropped; the camera and encoder keep running and onFrameReady then
		// draws nothing.
		synchronized (lock) {
			surfaceView = null;
		}

		VideoLog.info("remove capture video");

        return true;
    }

	/**
	 * Do not playback local captured video.
	 */
    public void mutePlayback() {
    	playbackMuted = true;
    }

    public void unmutePlayback() {
    	playbackMuted = false;
    }

    /**
     * Set video effect type.
     *
     * @param type Effect type.
     */
	public void setEffectType(int type) {
		// Like the other effect setters, the value is forwarded only if an encoder exists but is
		// always cached for replay in onPreviewTexture.
		if (null != encoder) {
			encoder.setSmoothLevel(type);
		}
		effectType = type;
	}

    /**
     * Set video effect parameter.
     *
     * @param param Effect parameter index, 1 to 5.
     * @param value Effect parameter value.
     */
	public void setEffectParam(int param, float value) {
		// Indexes outside 1 to 5 are ignored: neither stored nor forwarded.
		switch (param) {
			case 1:
				effectParam1 = value;
				if (null != encoder) encoder.setBeautyParam(param, value);
				break;

			case 2:
				effectParam2 = value;
				if (null != encoder) encoder.setBeautyParam(param, value);
				break;

			case 3:
				effectParam3 = value;
                if (null != encoder) encoder.setBeautyParam(param, value);
				break;
				
			case 4:
				effectParam4 = value;
                if (null != encoder) encoder.setBeautyParam(param, value);
				break;
				
			case 5:
				effectParam5 = value;
                if (null != encoder) encoder.setBeautyParam(param, value);
				break;
		}
	}

	/**
	 * Set beauty effect level.
	 *
	 * @param level Beauty level.
     */
	public void setBeautyLevel(int level) {
		if (null != encoder) {
			// Beauty and filter levels use the same encoder call, with second argument 2 here and
			// 3 in setFilterLevel.
			encoder.applyBeautyLevel(level, 2);
		}
		beautyLevel = level;
	}

	/**
	 * Set special filter by name.
	 *
	 * @param name Name of filter.
     */
	public void setFilterName(String name) {
		if (null != encoder) {
			encoder.setFilterPath(name);
		}
		filterName = name;
	}

	public void applyOrientation(UiOrientation val) {
		// Unknown is resolved from the display rotation; the default branch sizes output like
		// portrait.
		if (val == UiOrientation.kUIOrientationUnknown) {
			val = currentOrientation();
		}
		orientation = val;
		switch (val) {
		case kUIOrientationPortrait:
		case kUIOrientationReversePortrait:
			outputWidth = frameHeight;
			outputHeight = frameWidth;
			break;
		case kUIOrientationLandscape:
		case kUIOrientationReverseLandscape:
			outputWidth = frameWidth;
			outputHeight = frameHeight;
			break;
		default:
			outputWidth = frameHeight;
			outputHeight = frameWidth;
			break;
		}
	}

	public void setFilterLevel(int level) {
		if (null != encoder) {
			encoder.applyBeautyLevel(level, 3);
		}
		filterLevel = level;
	}

	public void setOverlayBitrate(int rate) {
		overlayBitrate = rate;
	}

	public void setOverlayText(String text) {
		if (null != encoder) {
			encoder.setStickerPath(text);
		}
		overlayText = text;
	}

	/**
	 * Enable/disable capture video encoding.
	 */
    public void setEncodingEnabled(boolean enabled) {
    	encodingEnabled = enabled;
    }

    /**
	 * CameraManager.FrameListener call back for captured video frame.
	 */
	@Override
	public void onFrame(byte[] data) {
		// Raw camera bytes go only to the encoder's detectBeauty; playback and encoding use other
		// paths.
		if (null != encoder) {
			encoder.detectBeauty(data);
		}
	};

	@Override
	public void onVideoFrame(int texName, ByteBuffer yuv) {

		// Frames are dropped until onPreviewTexture has started the preview.
		if (!previewing) {
			return;
		}

		// Frames beyond frameRate are skipped: with frameRate 15 and frameCount 30, 1900 ms
		// elapsed gives 28500 < 30000 and the frame is dropped, while 2000 ms gives 30000 and it
		// is encoded. frameCount grows only in encodeFrame, so nothing is dropped while encoding
		// is off.
		long current = System.currentTimeMillis();
		if (0 == lastFrameTime) {
			lastFrameTime = System.currentTimeMillis();
		} else if ((current - lastFrameTime) * frameRate < frameCount * 1000) {
            return;
		}

		// The surface texture's timestamp is used; encodeFrame substitutes System.nanoTime() when
		// it is 0.
		encodeFrame(texName, surfaceTexture.getTimestamp());
		onEncodeBuffer(yuv);
	}

	/**
	 * CaptureCallback call back function.
	 *
	 * Create the SurfaceTexture done.SurfaceTexture can be used as camera preview
	 * texture.Camera can be open and set the texture.
	 */
	@Override
	public void onPreviewTexture(final SurfaceTexture texture) {
		// Preview must start on the main thread; from any other thread the same steps are posted,
		// while the replay below runs at once on the calling thread.
		if(Thread.currentThread() == Looper.getMainLooper().getThread()){
			VideoLog.debug("11111 videobase startPreview called");
			if (null == cameraManager) {
				VideoLog.warning("startPreview error, mCameraManager is null");
				return;
			}

			surfaceTexture = texture;
			startCaptureThread();
			cameraManager.startPreview(surfaceTexture);
			previewing = true;

			notifySizeChanged();
		}else{
			mainHandler.post(new Runnable() {
				
				@Override
				public void run() {
					VideoLog.debug("22222 videobase startPreview called");
					if (null == cameraManager) {
						VideoLog.warning("startPreview error, mCameraManager is null");
						return;
					}

					surfaceTexture = texture;
					startCaptureThread();
					cameraManager.startPreview(surfaceTexture);
					previewing = true;

					notifySizeChanged();
				}
			});
		}

		// Replays only non-zero or non-empty cached settings, so values left at 0 are not pushed
		// to the new encoder.
		if (0 != effectType) {
			setEffectType(effectType);
		}
		
		if (0 != effectParam1) {
			setEffectParam(1, effectParam1);
		}
		if (0 != effectParam2) {
			setEffectParam(2, effectParam2);
		}
		if (0 != effectParam3) {
			setEffectParam(3, effectParam3);
		}
		if (0 != effectParam4) {
			setEffectParam(4, effectParam4);
		}
		if (0 != effectParam5) {
			setEffectParam(5, effectParam5);
		}
		
		if (0 != beautyLevel) {
			setBeautyLevel(beautyLevel);
		}

		if (0 != filterLevel) {
			setFilterLevel(filterLevel);
		}

		if (null != overlayText && overlayText.length() != 0) {
			setOverlayText(overlayText);
		}

		if (null != filterName && filterName.length() != 0) {
			setFilterName(filterName);
		}
		
		// Stops HardwareEncoder recording; if it reports onStopped, the callback clears the field
		// and the next encodeFrame builds a fresh one.
		flushEncoder();
	}

	/**
	 * PreviewFrameThread.FrameListener call back function.
	 * Playback the captured video frame.
	 *
	 * @param frame Captured data need to playback.
	 */
	@Override
	public void onFrameReady(VideoFrame frame) {
	    // Runs on the PreviewFrameThread; the lock stops surfaceView from being replaced mid-draw.
	    // Frames skipped for muting or a missing view are still recycled by the thread.
	    synchronized (lock) {
            VideoLog.fine("<<VideoCapture>> request capture playback render!");

            if (playbackMuted) {
                return;
            }

            if (surfaceView != null) {
                surfaceView.getRenderer().putYuvData(frame);
                surfaceView.requestRender();
            }
        }
	}

	public void onEncodeBuffer(ByteBuffer yuv) {
		throw new NullPointerException();
	}

	@Override
	public void onEncodeRestart() {

		if (!restartPending)
			return;


		// Runs on the main thread: opens the opposite camera and, on success, rebuilds buffers and
		// the encoder. onPrepared runs whether or not the open succeeded, but not after a buffer
		// allocation failure.
		mainHandler.post(new Runnable() {

			@Override
			public void run() {

				/** switch camera and restart camera */
				int res = cameraManager.open(VideoCapturer.this, !frontCamera, frameWidth, frameHeight,
						frameRate);
				if (res == 0) {

					frontCamera = cameraManager.isUsingFrontCamera();

					encodeWidth = cameraManager.getPreviewWidth();
					encodeHeight = cameraManager.getPreviewHeight();
					try {
						encodeBuffer1 = new byte[encodeWidth * encodeHeight * 3 / 2];
						encodeBuffer2 = new byte[encodeWidth * encodeHeight * 3 / 2];
					} catch (Error e) {
						VideoLog.error("Encoding buffers malloc failed!");
						cameraManager.stop();
						return;
					}

					startEncoder();

					capturing = true;
				}

				onPrepared();
			}
		});
		
		// Cleared right after posting, so a second call before the Runnable runs returns early.
		restartPending = false;
	}

	@Override
	public void onStop() {

		// capturing stays true so onResume knows to reopen the camera.
		if (!capturing) {
			return;
		}

		if (null != cameraManager) {
			previewing = false;
			cameraManager.stop();
			stopCaptureThread();
			stopEncoder();
			flushEncoder();
		}
	}

	@Override
	public void onResume() {

		// Reopens the same facing, resets the throttle counters and starts a new encoder; the
		// playback thread restarts only via onPreviewTexture, the sole caller of
		// startCaptureThread.
		if (capturing && null != cameraManager) {

			int res = cameraManager.open(this, frontCamera, frameWidth, frameHeight,
					frameRate);
			if (res == 0) {

				lastFrameTime = 0;
				frameCount = 0;

				startEncoder();
			}
		}
	}

	public void setHardwareEffect(int effect) {
		// The value is passed to changeBitrate; before the first encoded frame there is no
		// hardware encoder and the call does nothing.
		if (hardwareEncoder != null) {
			hardwareEncoder.changeBitrate(effect);
		}
	}

	private void startEncoder() {
		// Built from the current preview and output sizes, facing, camera rotation and offsets, so
		// cameraManager must be open.
		encoder = new VideoEncoder(context,
				new CaptureConfig(encodeWidth, encodeHeight, outputWidth, outputHeight, frontCamera,
						getCameraRotation(), offsetX, offsetY), this);
		encoder.start();
	}

	private void startCaptureThread() {

		// Only created when absent, so repeated onPreviewTexture calls keep a single playback
		// thread.
		if (captureThread == null) {
			captureThread = new PreviewFrameThread(this);
			captureThread.startThread();
		}

		threadRunning = true;
	}

	private void stopEncoder() {

		// stop releases on the encoder's GL thread, which then reports onEncodeRestart.
		if (null != encoder) {
			encoder.stop();
		}

		// onPreviewTexture sets it again when the preview restarts.
		surfaceTexture = null;
	}

	private void stopCaptureThread() {

		if (null != captureThread) {
			// stopThread joins, so no onFrameReady is running when this returns.
			captureThread.stopThread();
			captureThread = null;
		}

		threadRunning = false;
	}

	/**
	 * Hook called at the end of the restart Runnable in onEncodeRestart.
	 */
	protected void onPrepared() {

	}

	protected void flushEncoder() {
		if (null != hardwareEncoder) {
			hardwareEncoder.stopRecording();
		}
	}

	protected void encodeFrame(int texName, long timestamp) {

		// Skipped frames are not counted, so they do not affect throttling.
		if (!encodingEnabled || bitRate == 0) {
			return;
		}
		EGLContext context = null;
		if (0 == timestamp) {
			timestamp = System.nanoTime();
		}
		int width;
		int height;

		// This count drives the throttle in onVideoFrame.
		frameCount++;
		// Created on the first encoded frame, on the thread calling onVideoFrame, whose current
		// EGL context is handed to the encoder.
		if (hardwareEncoder == null) {

			width = outputWidth;
			height = outputHeight;
			int rotation = getCameraRotation();
			// Encoder size follows camera rotation: output 480x640 with rotation 90 stays 480x640,
			// while rotation 0 gives 640x480.
			if (rotation == 0 || rotation == 180) {
				width = outputHeight;
				height = outputWidth;
			}
			hardwareEncoder = new HardwareEncoder();
			hardwareEncoder.setStatusCallback(encoderListener = new HardwareEncoder.EncoderCallback() {

				@Override
				public void onStopped() {

					hardwareEncoder = null;
					encoderListener = null;
				}

				@Override
				public void onStarted() {

				}

				@Override
				public void onFrameProcessed() {

				}

				@Override
				public void onError() {

				}
			});

			context = EGL14.eglGetCurrentContext();
			EncoderConfig config = new EncoderConfig(encodeWidth, encodeHeight,
					rotationOverride < 0 ? getCameraRotation() : rotationOverride, 2003, width, height, bitRate,
					frameRate, GlConstants.TextureTarget.TEXTURE_2D, context, false);
			// With useCrop an extra region is added at overlayBitrate.
			if (useCrop) {
				config.addRegion(180, 320, overlayBitrate, 7);
			}
			hardwareEncoder.startRecording(config, this, false);

			VideoLog.info("Use Hardware Encoder");
		}
		// Each frame's texture id and timestamp are queued once an encoder exists.
		if (null != hardwareEncoder) {
			hardwareEncoder.setTextureId(texName);
			hardwareEncoder.queueTimestamp(timestamp);
		}
	}
	
	public int getCameraRotation() {
		// cameraManager must be non-null, i.e. between startCapture and stopCapture.
		return cameraManager.getOrientation();
	}

	public VideoRenderer getRenderer() {
		return surfaceView == null ? null : surfaceView.getRenderer();
	}

	public boolean isFrontCamera() {
		return frontCamera;
	}

	public void notifySizeChanged() {
		if (null != sizeListener) {
			sizeListener.onCapturePlaybackVideoSizeReset(surfaceView, outputWidth, outputHeight);
		}
	}

	private UiOrientation currentOrientation() {
		UiOrientation o = UiOrientation.kUIOrientationPortrait;
		// With no display the result stays portrait; each of the four Surface rotations maps to
		// one orientation.
		Display display = ((WindowManager) context.getSystemService(Context.WINDOW_SERVICE)).getDefaultDisplay();
		if (display != null) {
			int rotation = display.getRotation();
			switch (rotation) {
			case Surface.ROTATION_0:
				o = UiOrientation.kUIOrientationPortrait;
				break;

			case Surface.ROTATION_90:
				o = UiOrientation.kUIOrientationLandscape;
				break;

			case Surface.ROTATION_180:
				o = UiOrientation.kUIOrientationReversePortrait;
				break;

			case Surface.ROTATION_270:
				o = UiOrientation.kUIOrientationReverseLandscape;
				break;
			}
		}

		return o;
	}
}
