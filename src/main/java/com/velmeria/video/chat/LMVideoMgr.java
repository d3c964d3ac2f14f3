/*
 * Singleton that runs one native video session and, inside it, one outgoing capture (camera or
 * screen) plus any number of decoded incoming streams keyed by ssrc. Most public calls check mInit
 * on the caller's thread and then post a runnable to the main handler. That runnable checks
 * mSessionInit and drives VideoPortJni, a ScreenVideoSender and StreamDisplayer objects, and
 * outcomes reach the VideoEventListener through runnables posted to the events handler. Calls must
 * follow init(Context) and then startVideoSession: only a successful session creates the displayer
 * map and container list and stores the listener, and stopVideoSession tears all of it down.
 * CaptureDisplayState keeps a locked copy of the capture camera and the displayed ssrcs, so
 * getters can answer from any thread.
 */
package com.velmeria.video.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.opengl.GLSurfaceView;
import android.os.Build;
import android.os.Looper;

import com.velmeria.video.VideoPortJni;
import com.velmeria.video.base.VideoCapturer;
import com.velmeria.video.base.VideoStateBase;
import com.velmeria.video.camera.CameraManager;
import com.velmeria.video.codec.CodecSupport;
import com.velmeria.video.display.LMVGLSurfaceView;
import com.velmeria.video.display.VideoRenderer;
import com.velmeria.video.record.RecordManager;
import com.velmeria.video.util.DisplayUtils;
import com.velmeria.video.util.LooperManager;
import com.velmeria.video.util.VideoLog;

import java.util.ArrayList;
import java.util.HashMap;

public class LMVideoMgr implements VideoCapturer.SizeChangeListener {
	/**
	 * Returned by enumAvailableCameraTypes and used for the tracked capture camera; this class
	 * only ever stores kCameraNone, kCameraFront or kCameraBack as that state.
	 */
	public enum CameraType {
		kCameraNone,
		kCameraBack,
		kCameraFront,
		kCameraBackAndFront,
	}

	public enum UiOrientation {
		kUIOrientationPortrait,
		kUIOrientationLandscape,
		kUIOrientationReversePortrait,
		kUIOrientationReverseLandscape,
		kUIOrientationUnknown
	}

	public enum PreviewType {
		kVideoPreviewBig,
		kVideoPreviewSmall
	}

	/**
	 * Each constant carries the int that changeDisplayType hands to
	 * VideoPortJni.ChangeDisplayType, 96 or 97.
	 */
	public enum DisplayType {
		kVideoDisplayTypeH264(96),
		kVideoDisplayTypeH264Small(97);

		private final int value;

		DisplayType(int value) {
			this.value = value;
		}

		public int getValue() {
			return value;
		}
	}

	/**
	 * Runnables on the main handler write this state, while getCapturingCamera and
	 * isVideoDisplaying read it directly on whatever thread calls them, so every access goes
	 * through this object's monitor.
	 */
	private static class CaptureDisplayState {
		private HashMap<Long, Boolean>	displayStates;
		private CameraType				captureState;
		
		public CaptureDisplayState() {
			this.displayStates = new HashMap<Long, Boolean>(); 
			this.captureState = CameraType.kCameraNone;
		}
		
		public synchronized CameraType getCaptureState() {
			return this.captureState;
		}
		
		/**
		 * Only key presence matters: setDisplaying removes the key instead of storing false, so
		 * any stored value is true.
		 */
		public synchronized boolean isDisplaying(long ssrc) {
			if (this.displayStates.containsKey(ssrc))
				return true;
			return false;
		}
		
		public synchronized void setCaptureState(CameraType state) {
			this.captureState = state;
		}
		
		/**
		 * Clearing an ssrc that was never set, or setting one twice, leaves the map as a single
		 * call would.
		 */
		public synchronized void setDisplaying(long ssrc, boolean flag) {
			if (flag)
				this.displayStates.put(ssrc, true);
			else
				this.displayStates.remove(ssrc);
		}

		/**
		 * Flips only between front and back; kCameraNone and kCameraBackAndFront stay as they are,
		 * so toggling with no capture recorded changes nothing here.
		 */
		public synchronized void swapCamera() {
			if (this.captureState == CameraType.kCameraFront)
				this.captureState = CameraType.kCameraBack;
			else if (this.captureState == CameraType.kCameraBack)
				this.captureState = CameraType.kCameraFront;
		}
	};

	/**
	 * startVideoCapture may rewrite useHardwareEncoder and resolutionType on this object in place
	 * when the device lacks a hardware encoder or resolution type 5 is requested.
	 */
	public static class CaptureRequest {
		public int					width;
		public int					height;
		public int					payloadType;
		public int					resolutionType;
		public boolean				frontCamera;
		public boolean				useHardwareEncoder;
		public LMVGLSurfaceView	renderer;
		public UiOrientation		orientation;
	}

	public static class DisplayRequest {
		public long				ssrc;
		public boolean			useHardwareDecoder;
		public LMVGLSurfaceView renderer;
	}

	public static class RtpPorts {
		public int				rtpPort;
		public int				rtcpPort;
	}

	/**
	 * startVideoSession replaces a null extraInfo with an empty string on this object before
	 * posting, so the native Init never receives null for it.
	 */
	public static class SessionConfig {
		public String			serverIp;
		public int 				serverPort;
		public int 				audioPort;
		public long 			userId;
		public String			extraInfo;
		public int				options;
	}

	public static class StreamStats {
		public long				ssrc;
		public boolean			active;
	}

	/**
	 * Callbacks sent by this class are invoked from runnables on the LooperManager events handler.
	 * Start callbacks carry a result where 0 means success.
	 */
	public interface VideoEventListener {
		void onVideoSizeChanged(GLSurfaceView glSurfaceView, long ssrc, int width, int height);
		void onImageCaptured(long ssrc, Bitmap bitmap);
		void onCapturePlaybackVideoSizeReset(GLSurfaceView glSurfaceView, int width, int height);
		void onDisplayError(long ssrc, int res);
		void onDisplayStopped(long ssrc);
		void onDisplayStarted(long ssrc, int res);
		void onCaptureStopped();
		void onCaptureStarted(int res);
		void onCaptureLostRateUpdated(float lostRate);
		void onPlayStreamLostRateUpdated(long ssrc, float lostRate, float jitter);
		StreamStats getStreamStats(long ssrc);
		void onServerLostrate(String resvIp, int resvPort, String pcAddr, int resvMaxLostRate);
		void onAlivePacketTimeout();
		void onSessionStopped();
		void onSessionStarted(int res);
		void onVideoInfoUpdated(String serverIP, int serverPort, boolean useHWEncoder, boolean useHWDecoder);
	}
	
	/**
	 * Created eagerly through the private constructor, so getInstance and every static entry point
	 * see the same object.
	 */
	private static final LMVideoMgr instance = new LMVideoMgr();
	
	private boolean 		mInit = false;
	private Context 		mCtx = null;
	/**
	 * Package-private because LostrateDispatch reads it. It is set on a successful session start
	 * or by tryCaptureScreen, and cleared on the events handler right after onSessionStopped is
	 * delivered.
	 */
	VideoEventListener		mVideoEventCallback = null;
	/**
	 * Holds the current sender; startVideoCapture treats a non-null value as already capturing and
	 * reports 2.
	 */
	private ScreenVideoSender mVideoChat = null;
	/**
	 * Default 200; handed to each new sender through setOverlayBitrate, so changes apply only to
	 * senders created afterwards.
	 */
	private int				mSmallVideoBitrate = 200;
	/**
	 * Displayers by ssrc; non-null only between a successful startVideoSession and
	 * stopVideoSession, which is why each user checks mSessionInit first.
	 */
	private HashMap<Long, StreamDisplayer> mDisplayerMap = null;
	/**
	 * Each started sender and displayer, receiving the pause and resume lifecycle calls; same
	 * lifetime as mDisplayerMap.
	 */
	private ArrayList<VideoStateBase> mVideoContainers = null;
	/**
	 * Package-private because LostrateNotifier reads it; written only inside main-handler
	 * runnables.
	 */
	boolean				mSessionInit = false;
	private boolean			mBreakpadInited = false;
	/**
	 * -1 means not configured; initLMVLog skips native setup while both levels are still -1.
	 */
	private int 			mMaxConsoleLogLevel = -1;
	private int		 		mMaxFileLogLevel = -1;
	private String 			mLogFileFullName = "";
	/**
	 * These three are only reported back through getVideoInfo; the encoder and decoder flags
	 * record the most recent capture and display start.
	 */
	private int 			mServerPort = 0;
	private boolean 		mUseHardwareEncoder = false;
	private boolean 		mUseHardwareDecoder = false;
	
	private CaptureDisplayState mCaptureAndDisplayStateMgr = new CaptureDisplayState();
	
	public static CameraType enumAvailableCameraTypes() {
		return CameraManager.getCameraType();
	}

	public static LMVideoMgr getInstance() {
		return instance;
	}

	/**
	 * Runs at the start of every startVideoSession attempt and applies whatever initLog stored; a
	 * null file name is sent as an empty string.
	 */
	private void initLMVLog() {
		if (mMaxConsoleLogLevel != -1 || mMaxFileLogLevel != -1) {
			VideoPortJni.InitLog(mMaxConsoleLogLevel, mLogFileFullName == null ? "" : mLogFileFullName, mMaxFileLogLevel);
		}
	}
	
	/**
	 * Static entry points that forward to the singleton's instance methods, which then apply the
	 * usual mInit and session checks.
	 */
	public static void onNeedChangeRtpAddress() {
		LMVideoMgr mgr = LMVideoMgr.getInstance();
		mgr.changeRtpAddress();
	}
	
	public static void onServerLostrateCallback(String resvIp, int resvPort, String pcAddr, int resvMaxLostRate) {
		LMVideoMgr mgr = LMVideoMgr.getInstance();
		mgr.onServerLostrateNotify(resvIp, resvPort, pcAddr, resvMaxLostRate);
	}
	
	public static void onVideoPortChangeBitrate(int bitrate) {
		LMVideoMgr mgr = LMVideoMgr.getInstance();
		mgr.changeBitrate(bitrate);
	}
	
	public static void onVideoPortRtcpAlivePacketTimeOut() {
		LMVideoMgr mgr = LMVideoMgr.getInstance();
		mgr.onAlivePacketTimeOut();
	}


	private LMVideoMgr() {
	}

	/**
	 * Each notify helper posts to the events handler and reads mVideoEventCallback only when the
	 * runnable runs, so a listener cleared in between receives nothing.
	 */
	private void notifyAlivePacketTimeOut() {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;
				mVideoEventCallback.onAlivePacketTimeout();
			}
		});
	}

	private void notifyVideoCaptureStarted(final int res) {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;
				mVideoEventCallback.onCaptureStarted(res);
			}
		});
	}

	private void notifyVideoCaptureStopped() {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;
				mVideoEventCallback.onCaptureStopped();
			}
		});
	}

	private void  notifyVideoDisplayStarted(final long ssrc, final int res) {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;
				mVideoEventCallback.onDisplayStarted(ssrc, res);
			}
		});
	}

	private void notifyVideoDisplayStopped(final long ssrc) {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;
				mVideoEventCallback.onDisplayStopped(ssrc);
			}
		});
	}

	/**
	 * Takes the listener as a parameter because on the duplicate-session and failed-Init paths the
	 * listener is not stored in mVideoEventCallback.
	 */
	private void notifyVideoSessionStarted(final VideoEventListener listener, final int res) {
		if (listener != null) {
			LooperManager.getInstance().getEventsHandler().post(new Runnable() {
				@Override
				public void run() {
					listener.onSessionStarted(res);
				}
			});
		}
	}

	/**
	 * Because the callback is nulled right after onSessionStopped, notices queued later on the
	 * events handler are dropped, while those posted earlier on the same handler still reach the
	 * listener.
	 */
	private void notifyVideoSessionStopped() {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;
				mVideoEventCallback.onSessionStopped();
				mVideoEventCallback = null;
			}
		});
	}
	
	/**
	 * Two hops: the main handler drops the event if no session is running, then
	 * notifyAlivePacketTimeOut delivers it on the events handler.
	 */
	private void onAlivePacketTimeOut() {
		if (!mInit)
			return;
		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;
				notifyAlivePacketTimeOut();
			}
		});
	}
	
	/**
	 * LostrateNotifier repeats the session check on the main handler and then posts
	 * LostrateDispatch to the events handler, the same two hops as the alive-packet path.
	 */
	private void onServerLostrateNotify(final String resvIp, final int resvPort, final String pcAddr, final int resvMaxLostRate) {
		if (!mInit)
			return;
		
		LooperManager.getInstance().getMainHandler().post(new LostrateNotifier(this, resvIp, resvPort, pcAddr, resvMaxLostRate));
	}
	
	/**
	 * No session check; the value goes to the sender's setHardwareEffect only if a sender exists
	 * when the runnable runs, otherwise it is dropped.
	 */
	public void changeBitrate(final int bitrate) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.setHardwareEffect(bitrate);
				}
			}
		});
	}
	
	/**
	 * The enum's int goes to native for the given ssrc; for example kVideoDisplayTypeH264Small
	 * sends 97.
	 */
	public void changeDisplayType(final long ssrc, final DisplayType type) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				VideoPortJni.ChangeDisplayType(ssrc, type.getValue());
			}
		});
	}
	
	public void changeRtpAddress() {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				VideoPortJni.ChangeRtpAddress();
			}
		});
	}

	/**
	 * Neither this nor enableAudioVideoSync checks mInit or mSessionInit; the native call is
	 * simply queued on the main handler.
	 */
	public void disableAudioVideoSync() {
		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				VideoPortJni.DisableNetTransLocal();
			}
		});
	}
	
	public void enableAudioVideoSync() {
		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				VideoPortJni.EnableNetTransLocal();
			}
		});
	}

	/**
	 * The result comes only through onCaptureLostRateUpdated; if the native query returns false,
	 * no callback is made.
	 */
	public void getCaptureStreamLostRate() {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				int[] res_lostrate = new int[1];
				boolean isSuccess = VideoPortJni.GetCaptureStreamLostRate(res_lostrate);
				if (isSuccess) {
					final int lostRate = res_lostrate[0];
					LooperManager.getInstance().getEventsHandler().post(new Runnable() {
						@Override
						public void run() {
							if (mVideoEventCallback == null)
								return;
							// The raw integer is divided by 1000, so 25 is reported as 0.025.
							mVideoEventCallback.onCaptureLostRateUpdated((float)(lostRate / 1000.0));
						}
					});
				}
			}
		});
	}

	/**
	 * Answers synchronously from CaptureDisplayState, so the result can lag behind capture start
	 * or stop work still queued on the main handler.
	 */
	public CameraType getCapturingCamera() {
		if (!mInit)
			return CameraType.kCameraNone;

		return this.mCaptureAndDisplayStateMgr.getCaptureState();
	}

	/**
	 * Same pattern as getCaptureStreamLostRate, with loss and jitter both divided by 1000; for
	 * example 40 and 12 become 0.04 and 0.012.
	 */
	public void getPlayStreamLostRate(final long ssrc) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				int[] res_lostrate = new int[1];
				int[] res_jitter = new int[1];
				boolean isSuccess = VideoPortJni.GetPlayStreamLostRate(ssrc, res_lostrate, res_jitter);
				if (isSuccess) {
					final int lostRate = res_lostrate[0];
					final int jitter = res_jitter[0];
					LooperManager.getInstance().getEventsHandler().post(new Runnable() {
						@Override
						public void run() {
							if (mVideoEventCallback == null)
								return;
							mVideoEventCallback.onPlayStreamLostRateUpdated(ssrc, (float)(lostRate / 1000.0), (float)(jitter / 1000.0));
						}
					});
				}
			}
		});
	}

	/**
	 * No mInit check. The server IP is read on the main handler, while the port and hardware flags
	 * are read on the events handler when the callback runs.
	 */
	public void getVideoInfo() {
		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				final String serverIp = VideoPortJni.GetCurrentServerIP();
				LooperManager.getInstance().getEventsHandler().post(new Runnable() {
					@Override
					public void run() {
						if (mVideoEventCallback == null)
							return;
						mVideoEventCallback.onVideoInfoUpdated(serverIp, mServerPort, mUseHardwareEncoder, mUseHardwareDecoder);
					}
				});
			}
		});
	}

	/**
	 * One-shot: returns false when already initialised or given a null context, and nothing in
	 * this class resets mInit.
	 */
	public synchronized boolean init(Context ctx) {
		if (this.mInit)
			return false;

		if (ctx == null)
			return false;

		this.mCtx = ctx;
		this.mInit = true;
		return true;
	}

	/**
	 * The guard makes later calls no-ops, even with a different dump path.
	 */
	public void initBreakpad(String dumpFilePath) {
		if (this.mBreakpadInited)
			return;
		
		VideoPortJni.InitBreakpad(dumpFilePath);
		this.mBreakpadInited = true;
	}

	/**
	 * Only stores settings, which take effect at the next startVideoSession through initLMVLog.
	 * The file name is kept only when the file level is above -1. Always returns true.
	 */
	public boolean initLog(int logConsoleLevel, int logFileLevel, String logFileFullName) {
				mMaxConsoleLogLevel = logConsoleLevel;
				mMaxFileLogLevel = logFileLevel;
				if (logFileLevel > -1)
					mLogFileFullName = logFileFullName;
		return true;
	}

	public boolean isVideoDisplaying(long ssrc) {
		if (!mInit)
			return false;

		return this.mCaptureAndDisplayStateMgr.isDisplaying(ssrc);
	}

	/**
	 * Part of the SizeChangeListener role: the sender created in startVideoCapture is given this
	 * instance, and the event is relayed to the listener on the events handler.
	 */
	@Override
	public void onCapturePlaybackVideoSizeReset(final GLSurfaceView glSurfaceView, final int width, final int height) {
		LooperManager.getInstance().getEventsHandler().post(new Runnable() {
			@Override
			public void run() {
				if (mVideoEventCallback == null)
					return;

				mVideoEventCallback.onCapturePlaybackVideoSizeReset(glSurfaceView, width, height);
			}
		});
	}

	/**
	 * Runs synchronously and must be called on the main thread, since mVideoContainers is
	 * otherwise touched only from main-handler runnables.
	 */
	public void pause() {
		if (!mInit)
			return;

		// A call from another thread does not pause; it queues a full stopVideoSession instead.
		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			VideoLog.error("onActivityPause called on non-main thread, stop video session!");
			this.stopVideoSession();
			return;
		}

		if (!LMVideoMgr.this.mSessionInit)
			return;

		// Stops each registered sender and displayer without removing it from the list, so resume
		// can still reach it.
		for (final VideoStateBase vStateBase : this.mVideoContainers) {
			vStateBase.onStop();
		}
		
		VideoLog.debug("LMVideoMgr paused!");
	}

	/**
	 * Mutes the sender's playback before detaching its view; resetCaptureVideoView unmutes it
	 * again.
	 */
	public void removeCaptureVideoView() {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.mutePlayback();
					LMVideoMgr.this.mVideoChat.removeCaptureView();
				}
			}
		});
	}

	/**
	 * Looks up the displayer for ssrc and calls its requestClear; an unknown ssrc is ignored and
	 * no callback is made.
	 */
	public void requestDisplayingImageCapture(final long ssrc) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				StreamDisplayer displayer = LMVideoMgr.this.mDisplayerMap.get(ssrc);
				if (displayer == null)
					return;

				displayer.requestClear();
			}
		});
	}

	/**
	 * Applies the preview mode and pauses each displayer drawing into the same renderer as the
	 * target view, so only the capture preview uses it. It then attaches the capture view and
	 * unmutes playback, and does nothing when no sender exists.
	 */
	public void resetCaptureVideoView(final LMVGLSurfaceView glSurfaceView, final PreviewType previewType) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.setPreviewMode(previewType);
					VideoRenderer videoRenderer = glSurfaceView.getRenderer();

					for (StreamDisplayer displayer : mDisplayerMap.values()) {
						if (displayer == null)
							continue;

						if (displayer.getRenderer() != videoRenderer)
							continue;

						displayer.pauseRender();
					}

					LMVideoMgr.this.mVideoChat.resetCaptureView(glSurfaceView);
					LMVideoMgr.this.mVideoChat.unmutePlayback();
				}
			}
		});
	}

	/**
	 * Moves a running displayer to a new ssrc without restarting decoding; nothing happens if
	 * toSsrcId is already displayed or fromSsrcId is not.
	 */
	public void resetDisplayVideoStreamSsrc(final long fromSsrcId, final long toSsrcId) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				if (LMVideoMgr.this.mDisplayerMap.get(toSsrcId) != null)
					return;

				StreamDisplayer displayer = LMVideoMgr.this.mDisplayerMap.get(fromSsrcId);
				if (displayer == null)
					return;

				// The new play stream is added before the displayer switches and the old one is
				// removed, so there is no moment with neither registered.
				VideoPortJni.AddPlayStream(toSsrcId);
				displayer.setSsrc(toSsrcId);
				VideoPortJni.RemovePlayStream(fromSsrcId);

				// The map and state updates follow the same put-then-remove order, keeping the
				// ssrc sets in step with the native streams.
				LMVideoMgr.this.mDisplayerMap.put(toSsrcId, displayer);
				LMVideoMgr.this.mDisplayerMap.remove(fromSsrcId);

				LMVideoMgr.this.mCaptureAndDisplayStateMgr.setDisplaying(toSsrcId, true);
				LMVideoMgr.this.mCaptureAndDisplayStateMgr.setDisplaying(fromSsrcId, false);
			}
		});
	}

	/**
	 * Moves an existing displayer onto a view. Each displayer using that view's renderer is paused
	 * first, including this one if it already draws there, and the capture playback is muted if it
	 * shares the renderer. Only then is the chosen displayer attached and resumed.
	 */
	public void resetDisplayVideoView(final long ssrc, final LMVGLSurfaceView glSurfaceView) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				VideoRenderer videoRenderer = glSurfaceView.getRenderer();
				StreamDisplayer displayer = LMVideoMgr.this.mDisplayerMap.get(ssrc);
				if (displayer == null)
					return;

				for (StreamDisplayer dis : LMVideoMgr.this.mDisplayerMap.values()) {
					if (dis == null)
						continue;

					if (dis.getRenderer() != videoRenderer)
						continue;

					dis.pauseRender();
				}

				if (LMVideoMgr.this.mVideoChat != null &&
						LMVideoMgr.this.mVideoChat.getRenderer() == videoRenderer) {
					LMVideoMgr.this.mVideoChat.mutePlayback();
				}

				displayer.attachSurfaceView(glSurfaceView);

				displayer.resumeRender();
			}
		});
	}

	/**
	 * Passes the new orientation to the running sender's changeOrientation; nothing is recreated
	 * in this class.
	 */
	public void restartVideoCapture(final UiOrientation orientation) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.changeOrientation(orientation);
				}
			}
		});
	}

	/**
	 * Must run on the main thread for the same reason as pause; off-thread calls queue
	 * stopVideoSession.
	 */
	public void resume() {
		if (!mInit)
			return;

		if (Thread.currentThread() != Looper.getMainLooper().getThread()) {
			VideoLog.error("onActivityResume called on non-main thread, stop video session!");
			this.stopVideoSession();
			return;
		}

		if (!LMVideoMgr.this.mSessionInit)
			return;

		// Resume stopped container first
		for (final VideoStateBase vStateBase : this.mVideoContainers) {
			if (!vStateBase.isStarted())
				vStateBase.onResume();
		}
		// Then resume all the started container
		for (final VideoStateBase vStateBase : this.mVideoContainers) {
			if (vStateBase.isStarted())
				vStateBase.onResume();
		}
		
		VideoLog.debug("LMVideoMgr Resumed!");
	}

	/**
	 * This and the effect setters below only forward to the current sender; with no sender the
	 * value is dropped and not kept for a later capture.
	 */
	public void setBeautyLevel(final int beatyLevel) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.setEffectType(beatyLevel);
				}
			}
		});
	}

	public void setBeautyValue(final int effectType, final float value) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.setEffectParam(effectType, value);
				}
			}
		});
	}
	
	public void setEnlargeEyeLevel(final int level) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null)
					LMVideoMgr.this.mVideoChat.setBeautyLevel(level);
			}
		});
	}
	
	public void setFilterPath(final String path) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null)
					LMVideoMgr.this.mVideoChat.setFilterName(path);
			}
		});
	}
	
	public void setShrinkFaceLevel(final int level) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null)
					LMVideoMgr.this.mVideoChat.setFilterLevel(level);
			}
		});
	}
	
	/**
	 * Takes effect only for senders created afterwards, in startVideoCapture or tryCaptureScreen.
	 */
	public void setSmallVideoBitrate(int bitrate) {
		mSmallVideoBitrate = bitrate;
	}
	
	public void setStickerPath(final String path) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (LMVideoMgr.this.mVideoChat != null)
					LMVideoMgr.this.mVideoChat.setOverlayText(path);
			}
		});
	}

	/**
	 * The synchronous result covers only the preconditions: 12 below Lollipop, 9 for any request
	 * code other than 8081 or a result other than RESULT_OK, otherwise 0. The capture outcome
	 * arrives later through onCaptureStarted with 8 or 0. No mInit or session check is made.
	 */
	public int startCaptureScreen(final int requestCode, final int resultCode, final Intent data, final int rtpPort, final int rtcpPort, final Context context, boolean useHWEncoder, final int videoResolutionType) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return 12;
		}

		if (requestCode == 8081 && resultCode == Activity.RESULT_OK) {
			LooperManager.getInstance().getMainHandler().post(new Runnable() {
				@Override
				public void run() {
					// screen info, pixel
					float w = DisplayUtils.getPortraitWidth(context);
					float h = DisplayUtils.getPortraitHeight(context);
					// Screen area in pixels, compared with the area of the configured mode to
					// choose a uniform scale.
					float hardwareSize =  w * h;

					boolean realUseHWEncoder = useHWEncoder;
					int mVideoResolutionType = videoResolutionType;
					boolean isSupportHWEncoder = CodecSupport.isHardwareEncoderSupported();
					// Without a hardware encoder, resolution types 5 and 7 drop to 3 and software
					// encoding is used.
					if (!isSupportHWEncoder) {
						if (mVideoResolutionType == 5 ||
								mVideoResolutionType == 7)
							mVideoResolutionType = 3;
						realUseHWEncoder = false;
					}

					int[] outWidthArray = new int[1];
					int[] outHeightArray = new int[1];
					DisplayUtils.getSizeForMode(mVideoResolutionType, outWidthArray, outHeightArray);
					int hardwareWidth = outWidthArray[0];
					int hardwareHeight = outHeightArray[0];
					VideoLog.info("Screen useHWEncoder=" + useHWEncoder + " mVideoResolutionType=" + videoResolutionType);
					VideoLog.info("Screen realUseHWEncoder=" + realUseHWEncoder + " configWidth=" + hardwareWidth + " configHeight" + hardwareHeight);
					VideoLog.info("Screen realUseHWEncoder=" + realUseHWEncoder + " screenWidth=" + w + " screenHeight" + h);

					float maxSize = hardwareWidth * hardwareHeight;
					float ratio = (float) 1.0;
					if (hardwareSize > maxSize) {
						// Scaling both sides by the square root of the area ratio keeps the aspect
						// ratio while matching the mode's area. For example, a 1080 by 2340 screen
						// and a 360 by 640 mode give a ratio of sqrt(230400 / 2527200) ≈ 0.302, so
						// the size becomes 326 by 706.
						ratio = (float) Math.sqrt(maxSize / hardwareSize);
					}
					int width = (int) (w * ratio);
					int height = (int) (h * ratio);
					if (mVideoResolutionType == 5 ||
							mVideoResolutionType == 7) {
						// do nothing
					} else {
						// Outside types 5 and 7 the size is clamped to 480 wide and 640 high,
						// keeping the aspect ratio. Continuing the example, 326 by 706 becomes 295
						// by 640, and the even rounding below makes it 294 by 640.
						if (width > 480) {
							height = (int) (height * (480.0F / width));
							width = 480;
						}

						if (height > 640) {
							width = (int) (width * (640.0F / height));
							height = 640;
						}
					}
					// Odd dimensions are reduced by one so both end up even.
					if (width % 2 != 0) width--;
					if (height % 2 != 0) height--;

					// The computed frame size fills the first two arguments of
					// CreateCaptureStream.
					if (!VideoPortJni.CreateCaptureStream(width, height, 96, 0)) {
						VideoLog.error("Create video capture stream failed!");
						notifyVideoCaptureStarted(8);
						return;
					}

					// The sender created by tryCaptureScreen starts capturing here with the
					// computed size; without one, only the native stream is created.
					if (mVideoChat != null) {
						mVideoChat.startScreenCapture(data, rtpPort, rtcpPort, width, height, realUseHWEncoder);
					}
					// Recorded for getVideoInfo.
					mUseHardwareEncoder = realUseHWEncoder;

					notifyVideoCaptureStarted(0);
					VideoLog.info("Screen width=" + width + " height=" + height);
				}
			});
		} else {
			return 9;
		}

		return 0;
	}

	/**
	 * The result arrives through onCaptureStarted: 2 if a sender already exists, 8 if the native
	 * capture stream cannot be created, the sender's nonzero startCapture result on failure, or 0.
	 */
	public void startVideoCapture(final CaptureRequest request, final RtpPorts ports, final PreviewType previewType) {
		if (!mInit)
			return;

		VideoLog.debug("startVideoCapture called");

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;
				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.notifyVideoCaptureStarted(2);
					return;
				}

				// The native stream is created before the sender, so each later failure path must
				// destroy it again.
				if (!VideoPortJni.CreateCaptureStream(request.width, request.height, request.payloadType, 0)) {
					VideoLog.error("Create video capture stream failed!");
					notifyVideoCaptureStarted(8);
					return;
				}

				boolean isSupportHWEncoder = CodecSupport.isHardwareEncoderSupported();
				// Without a hardware encoder, encoding falls back to software and resolution type
				// 5 drops to 4; with one, type 5 always turns hardware encoding on.
				if (!isSupportHWEncoder) {
					request.useHardwareEncoder = false;
					if (request.resolutionType == 5)
						request.resolutionType = 4;
				}

				if (request.resolutionType == 5 &&
						isSupportHWEncoder)
					request.useHardwareEncoder = true;

				int[] outWidthArray = new int[1];
				int[] outHeightArray = new int[1];
				// Mode size for the adjusted resolution type, passed to startCapture along with
				// the requested width and height.
				DisplayUtils.getSizeForMode(request.resolutionType, outWidthArray, outHeightArray);

				// The sender reports size changes back to this singleton through its
				// SizeChangeListener role.
				mVideoChat = new ScreenVideoSender(mCtx, LMVideoMgr.getInstance());

				mVideoChat.setOverlayBitrate(mSmallVideoBitrate);
				mVideoChat.setEncodingEnabled(request.useHardwareEncoder);
				mVideoChat.setPreviewMode(previewType);

				mUseHardwareEncoder = request.useHardwareEncoder;

				if (request.renderer != null)
					VideoLog.info("startVideoCapture renderer=" + request.renderer.getRenderer() + " mUseHWEncoder=" + request.useHardwareEncoder);

				int ret = mVideoChat.startCapture(request.renderer, request.frontCamera,
												  outWidthArray[0], outHeightArray[0],
												  request.width, request.height, request.orientation,
												  ports.rtpPort,ports.rtcpPort);
				// Undo on failure: the sender is dropped and the native stream destroyed, so a
				// retry is not answered with 2.
				if (ret != 0) {
					mVideoChat = null;
					VideoPortJni.DestroyCaptureStream();
					notifyVideoCaptureStarted(ret);
					return;
				}

				// Only a started sender joins the lifecycle list.
				mVideoContainers.add(mVideoChat);

				// The capture state follows the requested camera; toggleCamera flips it later.
				LMVideoMgr.this.mCaptureAndDisplayStateMgr.setCaptureState(request.frontCamera ? CameraType.kCameraFront : CameraType.kCameraBack);
				notifyVideoCaptureStarted(0);
			}
		});
	}

	/**
	 * The result arrives through onDisplayStarted: 2 if the ssrc is already displayed, 8 if the
	 * native play stream cannot be added, the displayer's nonzero startDecoding result, or 0.
	 */
	public void startVideoDisplay(final DisplayRequest request) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;
				
				if (LMVideoMgr.this.mDisplayerMap.containsKey(request.ssrc)) {
					notifyVideoDisplayStarted(request.ssrc, 2);
					return;
				}

				if (!VideoPortJni.AddPlayStream(request.ssrc)) {
					notifyVideoDisplayStarted(request.ssrc, 8);
					return;
				}

				// The displayer gets the listener held at this moment and the events handler for
				// its own notifications.
				StreamDisplayer displayer = new StreamDisplayer(request.ssrc, mVideoEventCallback, LooperManager.getInstance().getEventsHandler());
				displayer.setUseHardwareDecoder(request.useHardwareDecoder);
				// Overwritten by each display start, so getVideoInfo reports the latest request.
				mUseHardwareDecoder = request.useHardwareDecoder;

				if (request.renderer != null)
					VideoLog.info("StartVideoDisplay " + "ssrc " + request.ssrc + " renderer=" + request.renderer.getRenderer());
				int res = displayer.startDecoding(request.renderer);
				if (res != 0) {
					// The play stream added above is removed, so a failed start leaves no native
					// stream behind.
					VideoPortJni.RemovePlayStream(request.ssrc);
					notifyVideoDisplayStarted(request.ssrc, res);
					return;
				}

				// Registered only after decoding starts, keeping the map, container list and state
				// manager consistent.
				LMVideoMgr.this.mDisplayerMap.put(request.ssrc, displayer);
				LMVideoMgr.this.mVideoContainers.add(displayer);
				LMVideoMgr.this.mCaptureAndDisplayStateMgr.setDisplaying(request.ssrc, true);

				notifyVideoDisplayStarted(request.ssrc, 0);
			}
		});
	}

	/**
	 * The result arrives through onSessionStarted on the listener passed here: 2 if a session
	 * already runs, 8 if native Init fails, 0 on success. A null listener only logs a warning and
	 * gets no callback.
	 */
	public void startVideoSession(final SessionConfig config, final VideoEventListener listener, final String[] ptNames) {
		if (!mInit)
			return;
		
		if (config.extraInfo == null)
			config.extraInfo = "";

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				initLMVLog();
				if (LMVideoMgr.this.mSessionInit) {
					notifyVideoSessionStarted(listener, 2);
					return;
				}

				if (listener == null) {
					VideoLog.warning("Null eventsListener, failed to start video session!");
					return;
				}

				// Created before Init so they exist as soon as mSessionInit turns true, and
				// dropped again on failure.
				LMVideoMgr.this.mDisplayerMap = new HashMap<Long, StreamDisplayer>();
				LMVideoMgr.this.mVideoContainers = new ArrayList<VideoStateBase>();

				LMVideoMgr.this.mServerPort = config.serverPort;
				
				boolean res = VideoPortJni.Init(config.serverIp, config.serverPort, config.audioPort, config.userId, ptNames, config.extraInfo, config.options);
				if (res) {
					// The flag and callback are set only on success, so the other calls keep
					// ignoring requests after a failed start.
					LMVideoMgr.this.mSessionInit = true;
					LMVideoMgr.this.mVideoEventCallback = listener;
					VideoLog.debug("Video session started successfully!");
					notifyVideoSessionStarted(listener, 0);
				} else {
					LMVideoMgr.this.mDisplayerMap = null;
					LMVideoMgr.this.mVideoContainers = null;
					notifyVideoSessionStarted(listener, 8);
				}
			}
		});
	}
	
	/**
	 * Screen capture is stopped first, then the sender's capture. onCaptureStopped is reported
	 * even when nothing was capturing.
	 */
	public void stopVideoCapture(final Context context) {
		if (!mInit)
			return;
		
		VideoLog.debug("stopVideoCapture called");
		
		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				stopCaptureScreen();
				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.stopCapture();
					LMVideoMgr.this.mVideoContainers.remove(LMVideoMgr.this.mVideoChat);
					LMVideoMgr.this.mVideoChat = null;

					VideoPortJni.DestroyCaptureStream();
					LMVideoMgr.this.mCaptureAndDisplayStateMgr.setCaptureState(CameraType.kCameraNone);
				}

				notifyVideoCaptureStopped();
			}
		});
	}

	/**
	 * onDisplayStopped is reported even for an unknown ssrc; otherwise decoding stops, the
	 * displayer is unregistered and the native play stream is removed.
	 */
	public void stopVideoDisplay(final long ssrc) {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				StreamDisplayer displayer = LMVideoMgr.this.mDisplayerMap.get(ssrc);
				if (displayer == null) {
					notifyVideoDisplayStopped(ssrc);
					return;
				}

				displayer.stopDecoding();

				LMVideoMgr.this.mDisplayerMap.remove(ssrc);
				LMVideoMgr.this.mVideoContainers.remove(displayer);

				VideoPortJni.RemovePlayStream(ssrc);

				LMVideoMgr.this.mCaptureAndDisplayStateMgr.setDisplaying(ssrc, false);

				notifyVideoDisplayStopped(ssrc);
			}
		});
	}

	/**
	 * Stops capture and every display, nulls the collections, uninitialises native and clears
	 * mSessionInit; each stop notice is posted before onSessionStopped.
	 */
	public void stopVideoSession() {
		if (!mInit)
			return;

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				stopCaptureScreen();
				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mVideoChat.stopCapture();
					LMVideoMgr.this.mVideoChat = null;
					LMVideoMgr.this.mCaptureAndDisplayStateMgr.setCaptureState(CameraType.kCameraNone);

					notifyVideoCaptureStopped();
				}

				// The map is only cleared after this loop, so iterating it here is not disturbed
				// by removals.
				for (StreamDisplayer displayer : mDisplayerMap.values()) {
					displayer.stopDecoding();

					LMVideoMgr.this.mCaptureAndDisplayStateMgr.setDisplaying(displayer.getSsrc(), false);
					notifyVideoDisplayStopped(displayer.getSsrc());
				}

				LMVideoMgr.this.mDisplayerMap.clear();
				LMVideoMgr.this.mDisplayerMap = null;

				LMVideoMgr.this.mVideoContainers.clear();
				LMVideoMgr.this.mVideoContainers = null;

				VideoPortJni.Uninit();

				LMVideoMgr.this.mSessionInit = false;
				VideoLog.debug("Video session stopped!");

				// Posted after the capture and display stop notices on the same events handler, so
				// those reach the listener before it is cleared.
				notifyVideoSessionStopped();

				// Native logging is shut down last, after Uninit; initLMVLog sets it up again on
				// the next session.
				VideoPortJni.UninitLog();
			}
		});
	}

	/**
	 * Only flips the tracked camera and calls the sender's pauseCapture; nothing happens without a
	 * sender.
	 */
	public void toggleCamera() {
		if (!mInit)
			return;

		VideoLog.debug("toggleCamera called");

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;

				if (LMVideoMgr.this.mVideoChat != null) {
					LMVideoMgr.this.mCaptureAndDisplayStateMgr.swapCamera();
					LMVideoMgr.this.mVideoChat.pauseCapture();
				}
			}
		});
	}

	/**
	 * Forwards the flag for ssrc to native; this class does not track it.
	 */
	public void toggleSubPlayStream(final long ssrc, final boolean flag) {
		if (!mInit)
			return;
		
		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				if (!LMVideoMgr.this.mSessionInit)
					return;
				
				VideoPortJni.ToggleSubPlayStream(ssrc, flag);
			}
		});
	}

	/**
	 * Queues the creation of a fresh sender, stores the listener directly and asks the activity
	 * for screen-capture permission. It returns 12 below Lollipop, otherwise 0 before the work
	 * runs. No mInit or session check is made, and any existing sender is replaced.
	 */
	public int tryCaptureScreen(final Activity activity, final VideoEventListener listener) {
		if(Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
			return 12;
		}

		LooperManager.getInstance().getMainHandler().post(new Runnable() {
			@Override
			public void run() {
				LMVideoMgr.this.mVideoEventCallback = listener;
				// This sender reports to RecordManager's instance rather than to this class.
				mVideoChat = new ScreenVideoSender(mCtx, RecordManager.getInstance());
				mVideoChat.setOverlayBitrate(mSmallVideoBitrate);
				mVideoChat.setEncodingEnabled(true);

				mVideoChat.requestScreenCapturePermission(activity);
			}
		});
		return 0;
	}

	/**
	 * Called from the stop paths on the main handler, before the sender reference is dropped.
	 */
	private void stopCaptureScreen() {
		if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP)
			return;

		if (mVideoChat != null) {
			mVideoChat.stopScreenCapture();
		}
	}
}
