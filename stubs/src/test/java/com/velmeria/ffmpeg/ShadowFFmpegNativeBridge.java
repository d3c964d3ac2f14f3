// Stand-in (stubs/) for the native FFmpeg bridge (Robolectric shadow), which no registry here serves; see README "stubs/".
package com.velmeria.ffmpeg;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

/**
 * Stand-in (Robolectric shadow) for the native ffmpeg command library behind FFmpegNativeBridge
 * (libffmpegCmd and its companions), which is not in the repository. The libraries' loading runs
 * as the host does it; every command fails (non-zero result) and no file can be decoded.
 */
@Implements(FFmpegNativeBridge.class)
public class ShadowFFmpegNativeBridge {

    @Implementation
    protected static int qtfaststart(String inputFilePath, String outputFilePath) {
        return -1;
    }

    @Implementation
    protected static int runCommand(String[] cmdStrings) {
        return -1;
    }

    @Implementation
    protected static void setDebug(boolean isDebug) {
    }

    @Implementation
    protected static int canDecode(String audioFilePath) {
        return -1;
    }

    @Implementation
    protected static int getVideoInfo(String videoFilePath, int[] vals) {
        return -1;
    }
}
