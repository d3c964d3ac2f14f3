/*
 * Re-encodes or trims video through the native ffmpeg bridge. Frames are scaled to at most about
 * 720×720 pixels of area, and video bitrate and frame rate are capped. The static compression path
 * first probes the source. If the file already meets the limits, it only runs the qtfaststart pass
 * into the output. Otherwise it transcodes to a temporary file, runs qtfaststart from that file
 * into the output, and returns an int status. VideoClipper uses instances as its TrimTask, and
 * trimSegment cuts a time range with the same scaling rules. A shared static flag makes an
 * overlapping compression call return a busy code instead of running.
 */
package editor.clip;

import com.velmeria.ffmpeg.FFmpegNativeBridge;

import java.io.File;
import java.util.Locale;

public class FFmpegTrimmer extends TrimTask {

    private String sourcePath = null;
    private String outputPath = null;
    // Only one compression runs at a time
    private static boolean compressing = false;

    /**
     * Uses a target of 1600. The target is compared with the probed bitrate divided by 1000 and
     * passed to ffmpeg with a k suffix.
     */
    public static int compressVideo(String source, String output) {
        return compressVideoToSize(source, output, 1600);
    }

    /**
     * Returns 6 when busy and 0 on success. Returns 4 when qtfaststart (no-compress path) or
     * ffmpeg (transcode path) returns nonzero. Returns 5 or 7 when those paths report success but
     * no output file exists. The busy flag is cleared on every return after it has been set.
     */
    public static int compressVideoToSize(String source, String output, int targetBitrate) {
        if (compressing) {
            return 6;
        }
        compressing = true;
        // width, height, ?, bitrate, rotation, fps
        int[] info = new int[6];
        FFmpegNativeBridge.getVideoInfo(source, info);
        int width = info[0];
        int height = info[1];
        int bitrate = info[3] / 1000;
        int rotation = info[4];
        int fps = info[5];
        // Any one condition forces a transcode. For example, 1280×720 at 1000 kbps still
        // compresses, because 921,600 pixels exceed 518,400.
        boolean needCompress = (bitrate > targetBitrate) || (width * height > 720 * 720) || (info[2] != 1);

        if (!needCompress) {
            int code = FFmpegNativeBridge.qtfaststart(source, output);
            if (code == 0) {
                if (!new File(output).exists()) {
                    compressing = false;
                    return 5;
                } else {
                    compressing = false;
                    return 0;
                }
            } else {
                compressing = false;
                return 4;
            }
        }
        String tmpOutput = output + "_temp.mp4";
        // Swapping for 90 or 270 degrees makes the scale filter target the displayed orientation,
        // while the pixel count and the ratio stay the same.
        if (rotation == 90 || rotation == 270) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        float scaleRatio = 1.0F;
        if (width * height > 720 * 720) {
            // The square root keeps the aspect ratio while bringing the area down to 518,400. For
            // example, 1920×1080 gives sqrt(0.25) = 0.5, so the output is 960×540.
            scaleRatio = (float) Math.sqrt(720 * 720.0F / (width * height));
        }
        width = (int) (width * scaleRatio);
        height = (int) (height * scaleRatio);
        // Odd sizes drop by one (541 becomes 540), since libx264 with 4:2:0 chroma needs even
        // dimensions.
        width = (width % 2) != 0 ? (width - 1) : width;
        height = (height % 2) != 0 ? (height - 1) : height;
        // The video bitrate is the lower of source and target. With target 1600, a 5000 kbps
        // source gets 1600k and a 900 kbps source keeps 900k.
        String buffSize = bitrate >= targetBitrate ? String.format(Locale.ENGLISH, "%dk", targetBitrate) : String.format(Locale.ENGLISH, "%dk", bitrate);

        int code = FFmpegNativeBridge.runCommand(new String[]{
                "ffmpeg",
                "-i",
                source,
                "-y",
                "-c:v", "libx264",
                "-c:a", "aac",
                "-vf", String.format(Locale.ENGLISH, "scale=%d:%d", width, height),
                "-preset", "veryfast",
                "-b:v", buffSize,
                "-b:a", "96k",
                "-r", fps > 25 ? "25" : String.format(Locale.ENGLISH, "%d", fps),
                "-max_muxing_queue_size", "1024",
                tmpOutput
        });
        // The temporary file is deleted afterwards whatever the outcome. The status depends on the
        // ffmpeg code and on whether the output exists.
        FFmpegNativeBridge.qtfaststart(tmpOutput, output);
        File file = new File(tmpOutput);
        if (file.exists()) {
            file.delete();
        }

        compressing = false;
        if (code == 0) {
            if (!new File(output).exists()) {
                return 7;
            } else {
                return 0;
            }
        } else {
            return 4;
        }
    }

    /**
     * The extractor and muxer are passed as null; ffmpeg works from the stored paths instead.
     */
    public FFmpegTrimmer(String source, String output, long startTime, long duration) {
        super(null, null, startTime, duration);
        this.sourcePath = source;
        this.outputPath = output;
    }

    @Override
    public boolean trimSegment(int trackIndex) {
        long hours = 0;
        long minutes = 0;
        long seconds = 0;

        // Reads the microsecond field before the local String below shadows its name. Fractions
        // are truncated, so 3,725,500,000 µs becomes 01:02:05.
        long startSecond = startTime / 1000000L;
        hours = startSecond / 3600;
        minutes = (startSecond % 3600) / 60;
        seconds = startSecond % 60;
        String startTime = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);

        long durationSecond = duration / 1000000L;
        hours = durationSecond / 3600;
        minutes = (durationSecond % 3600) / 60;
        seconds = durationSecond % 60;
        String clipDuration = String.format(Locale.ENGLISH, "%02d:%02d:%02d", hours, minutes, seconds);

        int[] info = new int[6];
        FFmpegNativeBridge.getVideoInfo(sourcePath, info);
        int width = info[0];
        int height = info[1];
        int bitrate = info[3] / 1000;
        int rotation = info[4];
        int fps = info[5];
        if (rotation == 90 || rotation == 270) {
            int tmp = width;
            width = height;
            height = tmp;
        }
        float scaleRatio = 1.0F;
        if (width * height > 720 * 720) {
            scaleRatio = (float) Math.sqrt(720 * 720.0F / (width * height));
        }
        width = (int) (width * scaleRatio);
        height = (int) (height * scaleRatio);
        width = (width % 2) != 0 ? (width - 1) : width;
        height = (height % 2) != 0 ? (height - 1) : height;
        // Bitrate is capped at a fixed 1600k and frame rate at 25, matching compressVideo's
        // defaults.
        String buffSize = bitrate >= 1600 ? "1600k" : String.format(Locale.ENGLISH, "%dk", bitrate);
        // -ss and -t come after -i, so ffmpeg reaches the start by decoding through the input
        // instead of seeking it first.
        FFmpegNativeBridge.runCommand(new String[]{
                "ffmpeg",
                "-i",
                sourcePath,
                "-y",
                "-ss",
                startTime,
                "-t",
                clipDuration,
                "-c:v", "libx264",
                "-c:a", "aac",
                "-vf", String.format(Locale.ENGLISH, "scale=%d:%d", width, height),
                "-preset", "veryfast",
                "-b:v", buffSize,
                "-r", fps > 25 ? "25" : String.format(Locale.ENGLISH, "%d", fps),
                "-max_muxing_queue_size", "1024",
                "-b:a", "96k",
                outputPath,
        });
        return true;
    }
}
