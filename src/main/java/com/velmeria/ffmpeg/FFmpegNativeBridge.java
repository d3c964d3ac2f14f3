/*
 * Declares static native methods for media-file and command work; the static initializer loads
 * three native libraries once, on first use of the class, so these methods can bind before any
 * call.
 */
package com.velmeria.ffmpeg;

public class FFmpegNativeBridge {

    public static native int qtfaststart(String inputFilePath, String outputFilePath);

    public static native int runCommand(String[] cmdStrings);

    public static native void setDebug(boolean isDebug);

    public static native int canDecode(String audioFilePath);

    public static native int getVideoInfo(String videoFilePath, int[] vals);

    static {
        System.loadLibrary("gnustl_shared");
        System.loadLibrary("mpegutils");
        System.loadLibrary("ffmpegCmd");
    }
}
