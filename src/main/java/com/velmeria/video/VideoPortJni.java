/*
 * Gathers static native methods for video calls: setup and teardown, logging, capture and playback
 * streams, sending and fetching frames, recording, and pixel-format conversion, crop, scale and
 * rotation of raw frames. None of them has a Java body. The static initializer touches the
 * LMVideoMgr singleton, loads four native libraries and calls InitEnv, all before any other member
 * of this class can be used. AudioCapture feeds RecordPCM from its capture thread, and
 * CameraManager produces the NV21 frames that the NV21 converters take as input.
 */
package com.velmeria.video;

import com.velmeria.video.chat.LMVideoMgr;

/**
 * 普通视频通话的JNI类
 */
public class VideoPortJni {
	public static native boolean Init(String IPList, int port, int userName,
			long password, String[] strPwd, String verifyCode, int dataIdentify);

	public static native void Uninit();

	/**
	 * 初始化日志模块
	 * 
	 * @param fileName
	 *            输出文件。
	 */
	public static native boolean InitLog(int logLevel, String fileName, int path);

	public static native void UninitLog();

	public static native boolean CreateCaptureStream(int videoWidth,
			int videoHeight, int bitRate, int videoFrameRate);

	public static native void DestroyCaptureStream();

	/**
	 * 添加播放流
	 * 
	 * @param userId
	 */
	public static native boolean AddPlayStream(long userId);

	/**
	 * 移除播放流
	 * 
	 * @param userId
	 * 
	 */
	public static native boolean RemovePlayStream(long userId);

	/**
	 * 设置大流或者小流显示
	 * 
	 * @param userId
	 * @param mainShow
	 */
	public static native void ToggleSubPlayStream(long userId, boolean mainShow);

	/**
	 * 得到视频摄像头流丢包率
	 * 
	 * @param lossRate
	 */
	public static native boolean GetCaptureStreamLostRate(int[] lossRate);

	/**
	 * 得到视频对方流丢包率
	 * 
	 * @param userId
	 *            用户Id。
	 * @param lossRate
	 *            传入的丢包数组
	 */
	public static native boolean GetPlayStreamLostRate(long userId,
			int[] lossRate, int[] lossRateSub);

	/**
	 * Shares its first five parameters with RecordI420Frame but also takes a width.
	 */
	public static native void SendI420Frame(byte[] frame, int frameSize,
			int frameType, long formatInfo, long sendTime, int width);

	public static native void SendH264Frame(byte[] frame, int frameSize,
			int frameType, int frameRate, long startTime, long endTime,
			int frameId);

	public static native boolean GetI420FrameFromStream(long userId,
			byte[] frame, int[] frameSize, int[] frameType, int[] videoWidth,
			boolean bSubStream, long lastFrameTime);

	public static native boolean GetEncodedFrameFromStream(long userId,
			byte[] encodeFrameData, int[] encodeFrameSize, int[] encodeFrameType,
			boolean bSubStream, long lastFrameTime);

	public static native int GetNetState(long userId);

	/**
	 * AudioCapture.recordLoop calls this from its own thread with its read buffer and the count
	 * AudioRecord.read returned, so only the first pcmSize bytes of pcm are new samples.
	 */
	public static native void RecordPCM(byte[] pcm, int pcmSize);

	public static native void StartRecord(String basePath, int userid,
			int frameRate, int videoWidth, int videoHeight, int videoBitRate,
			int mp4Interval, int aacBitRate, int audioSampleRate, String dstIP,
			String dstPort, String filenamePattern, int channels);

	public static native void PauseRecord();

	public static native void ResumeRecord();

	public static native void StopRecord();

	public static native String GetCurrentServerIP();

	public static native void InitEnv();

	public static native void EnableNetTransLocal();

	public static native void DisableNetTransLocal();

	public static native void RecordI420Frame(byte[] frame, int frameSize,
			int frameType, long formatInfo, long sendTime);
	public static native void RecordH264Frame(byte[] frame, int frameSize,
                                              long videoId);

	/**
	 * Writes into an int array, while I420ToARGBBytes takes a byte array for the same input.
	 */
	public static native boolean I420ToARGB(byte[] yuv, int width, int height,
			int[] rgb);

	/**
	 * The four rotation methods share one signature and take only source dimensions. An I420 frame
	 * of w by h occupies w*h*3/2 bytes, for example 460800 for 640x480, and rotating keeps that
	 * count, so dst_yuv has the same length as src_yuv.
	 */
	public static native boolean I420Rotate0(byte[] src_yuv, int src_width,
			int src_height, byte[] dst_yuv);

	public static native boolean I420Rotate90(byte[] src_yuv, int src_width,
			int src_height, byte[] dst_yuv);

	public static native boolean I420Rotate180(byte[] src_yuv, int src_width,
			int src_height, byte[] dst_yuv);

	public static native boolean I420Rotate270(byte[] src_yuv, int src_width,
			int src_height, byte[] dst_yuv);

	public static native boolean I420Crop(byte[] src_yuv, int src_width,
			int src_height, byte[] dst_yuv, int dst_width, int dst_height);

	public static native boolean I420Scale(byte[] src_yuv, int src_width,
			int src_height, byte[] dst_yuv, int dst_width, int dst_height);
	/**
	 * CameraManager sets its preview format to NV21 and sizes its buffers as
	 * previewWidth*previewHeight*3/2, so its frames match the source layout these NV21 methods
	 * name, with src_width and src_height set to the preview size.
	 */
	public static native boolean NV12ToI420CropRotate0(byte[] src_yuv,
			int src_width, int src_height, 
			byte[] dst_yuv, int dst_width, int dst_height,
			int crop_left, int crop_top);

	public static native boolean NV21ToI420CropRotate0(byte[] src_yuv,
			int src_width, int src_height, 
			byte[] dst_yuv, int dst_width, int dst_height,
			int crop_left, int crop_top);

	public static native boolean NV21ToI420CropRotate90(byte[] src_yuv,
			int src_width, int src_height, 
			byte[] dst_yuv, int dst_width, int dst_height,
			int crop_left, int crop_top);

	public static native boolean NV21ToI420CropRotate180(byte[] src_yuv,
			int src_width, int src_height, 
			byte[] dst_yuv, int dst_width, int dst_height,
			int crop_left, int crop_top);

	public static native boolean NV21ToI420CropRotate270(byte[] src_yuv,
			int src_width, int src_height, 
			byte[] dst_yuv, int dst_width, int dst_height,
			int crop_left, int crop_top);
	
	public static native boolean ARGBToI420(byte[] src_argb, byte[] dst_yuv,
			int width, int height);

	public static native boolean BGRAToI420(byte[] src_argb, byte[] dst_yuv,
			int width, int height);

	public static native boolean ABGRToI420(byte[] src_argb, byte[] dst_yuv,
			int width, int height);

	/**
	 * Unlike the other RGB converters, it takes no source width or height, only a crop offset, the
	 * output size and a rotate value.
	 */
	public static native boolean ABGRToI420CropRotate(byte[] src_argb, int crop_left, int crop_top,
			byte[] dst_yuv, int dst_width, int dst_height, int rotate);

	public static native boolean RGBAToI420(byte[] src_argb, byte[] dst_yuv,
			int width, int height);

	public static native boolean I420ToARGBBytes(byte[] yuv, int width,
			int height, byte[] rgb);

	public static native void I420FlipHorizontal(byte[] src_yuv, int width,
			int height, byte[] dst_yuv);

	public static native void SetUploadBitRate(int bitRate);

    /*
    * breakpad
    * */
    public static native void InitBreakpad(String path);

	/**
	 * The seven Log methods share one signature, a single message string, and differ only by name.
	 */
	public static native void LogFinest(String Log);

	public static native void LogFine(String Log);

	public static native void LogDebug(String Log);

	public static native void LogInfo(String Log);

	public static native void LogWarning(String Log);

	public static native void LogError(String Log);

	public static native void LogFatal(String Log);

	public static native void ChangeDisplayType(long playerCode, int displayType);
	public static native void ChangeRtpAddress();

	static {
		// Runs before any library is loaded, so LMVideoMgr's instance exists before the native
		// code does.
		LMVideoMgr.getInstance();
		System.loadLibrary("lmvutils");
		System.loadLibrary("mpegutils");
		System.loadLibrary("mp4recorder");
		System.loadLibrary("video_port_jni");
		// InitEnv is itself native, so it can run only after the libraries above are loaded.
		// Placing it here makes it run once per class load, before any caller reaches another
		// native method.
		InitEnv();
	}
}
