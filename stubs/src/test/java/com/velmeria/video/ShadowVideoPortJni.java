// Stand-in (stubs/) for the native video port library (Robolectric shadow), which no registry here serves; see README "stubs/".
package com.velmeria.video;

import android.util.Log;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the native video engine behind VideoPortJni (lmvutils,
 * mpegutils, mp4recorder, video_port_jni), which is not in the repository. Its video server is
 * not rebuilt and no frames are converted: the engine cannot connect or open a stream, every call
 * that reports a result reports failure, and the other calls do nothing. The engine's log calls go
 * to android.util.Log. The class's own library loading runs as the host does it.
 */
@Implements(className = "com.velmeria.video.VideoPortJni")
public class ShadowVideoPortJni {
    private static final String TAG = "VideoPortJni";

    @Implementation protected static boolean Init(String IPList, int port, int userName, long password, String[] strPwd, String verifyCode, int dataIdentify) { return false; }
    @Implementation protected static void Uninit() { }
    @Implementation protected static boolean InitLog(int logLevel, String fileName, int path) { return false; }
    @Implementation protected static void UninitLog() { }
    @Implementation protected static boolean CreateCaptureStream(int videoWidth, int videoHeight, int bitRate, int videoFrameRate) { return false; }
    @Implementation protected static void DestroyCaptureStream() { }
    @Implementation protected static boolean AddPlayStream(long userId) { return false; }
    @Implementation protected static boolean RemovePlayStream(long userId) { return false; }
    @Implementation protected static void ToggleSubPlayStream(long userId, boolean mainShow) { }
    @Implementation protected static boolean GetCaptureStreamLostRate(int[] lossRate) { return false; }
    @Implementation protected static boolean GetPlayStreamLostRate(long userId, int[] lossRate, int[] lossRateSub) { return false; }
    @Implementation protected static void SendI420Frame(byte[] frame, int frameSize, int frameType, long formatInfo, long sendTime, int width) { }
    @Implementation protected static void SendH264Frame(byte[] frame, int frameSize, int frameType, int frameRate, long startTime, long endTime, int frameId) { }
    @Implementation protected static boolean GetI420FrameFromStream(long userId, byte[] frame, int[] frameSize, int[] frameType, int[] videoWidth, boolean bSubStream, long lastFrameTime) { return false; }
    @Implementation protected static boolean GetEncodedFrameFromStream(long userId, byte[] encodeFrameData, int[] encodeFrameSize, int[] encodeFrameType, boolean bSubStream, long lastFrameTime) { return false; }
    @Implementation protected static int GetNetState(long userId) { return 0; }
    @Implementation protected static void RecordPCM(byte[] pcm, int pcmSize) { }
    @Implementation protected static void StartRecord(String basePath, int userid, int frameRate, int videoWidth, int videoHeight, int videoBitRate, int mp4Interval, int aacBitRate, int audioSampleRate, String dstIP, String dstPort, String filenamePattern, int channels) { }
    @Implementation protected static void PauseRecord() { }
    @Implementation protected static void ResumeRecord() { }
    @Implementation protected static void StopRecord() { }
    @Implementation protected static String GetCurrentServerIP() { return ""; }
    @Implementation protected static void InitEnv() { }
    @Implementation protected static void EnableNetTransLocal() { }
    @Implementation protected static void DisableNetTransLocal() { }
    @Implementation protected static void RecordI420Frame(byte[] frame, int frameSize, int frameType, long formatInfo, long sendTime) { }
    @Implementation protected static void RecordH264Frame(byte[] frame, int frameSize, long videoId) { }
    @Implementation protected static boolean I420ToARGB(byte[] yuv, int width, int height, int[] rgb) { return false; }
    @Implementation protected static boolean I420Rotate0(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv) { return false; }
    @Implementation protected static boolean I420Rotate90(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv) { return false; }
    @Implementation protected static boolean I420Rotate180(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv) { return false; }
    @Implementation protected static boolean I420Rotate270(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv) { return false; }
    @Implementation protected static boolean I420Crop(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height) { return false; }
    @Implementation protected static boolean I420Scale(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height) { return false; }
    @Implementation protected static boolean NV12ToI420CropRotate0(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height, int crop_left, int crop_top) { return false; }
    @Implementation protected static boolean NV21ToI420CropRotate0(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height, int crop_left, int crop_top) { return false; }
    @Implementation protected static boolean NV21ToI420CropRotate90(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height, int crop_left, int crop_top) { return false; }
    @Implementation protected static boolean NV21ToI420CropRotate180(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height, int crop_left, int crop_top) { return false; }
    @Implementation protected static boolean NV21ToI420CropRotate270(byte[] src_yuv, int src_width, int src_height, byte[] dst_yuv, int dst_width, int dst_height, int crop_left, int crop_top) { return false; }
    @Implementation protected static boolean ARGBToI420(byte[] src_argb, byte[] dst_yuv, int width, int height) { return false; }
    @Implementation protected static boolean BGRAToI420(byte[] src_argb, byte[] dst_yuv, int width, int height) { return false; }
    @Implementation protected static boolean ABGRToI420(byte[] src_argb, byte[] dst_yuv, int width, int height) { return false; }
    @Implementation protected static boolean ABGRToI420CropRotate(byte[] src_argb, int crop_left, int crop_top, byte[] dst_yuv, int dst_width, int dst_height, int rotate) { return false; }
    @Implementation protected static boolean RGBAToI420(byte[] src_argb, byte[] dst_yuv, int width, int height) { return false; }
    @Implementation protected static boolean I420ToARGBBytes(byte[] yuv, int width, int height, byte[] rgb) { return false; }
    @Implementation protected static void I420FlipHorizontal(byte[] src_yuv, int width, int height, byte[] dst_yuv) { }
    @Implementation protected static void SetUploadBitRate(int bitRate) { }
    @Implementation protected static void InitBreakpad(String path) { }
    @Implementation protected static void LogFinest(String log) { Log.println(Log.VERBOSE, TAG, log); }
    @Implementation protected static void LogFine(String log) { Log.println(Log.VERBOSE, TAG, log); }
    @Implementation protected static void LogDebug(String log) { Log.println(Log.DEBUG, TAG, log); }
    @Implementation protected static void LogInfo(String log) { Log.println(Log.INFO, TAG, log); }
    @Implementation protected static void LogWarning(String log) { Log.println(Log.WARN, TAG, log); }
    @Implementation protected static void LogError(String log) { Log.println(Log.ERROR, TAG, log); }
    @Implementation protected static void LogFatal(String log) { Log.println(Log.ASSERT, TAG, log); }
    @Implementation protected static void ChangeDisplayType(long playerCode, int displayType) { }
    @Implementation protected static void ChangeRtpAddress() { }
}
