/*
 * Clips a time range out of a video file. MediaExtractor reads the track formats to find the video
 * track, its duration and its rotation, and the requested range is checked and clamped.
 * FFmpegTrimmer then writes the clip to a temporary file, and a qtfaststart pass writes the final
 * destination from it before the temporary file is deleted. Static helpers forward compression
 * requests to FFmpegTrimmer and decodability checks to the native bridge.
 */
package editor.clip;

import android.media.MediaExtractor;
import android.media.MediaFormat;
import android.os.Build;
import android.util.Log;

import com.velmeria.ffmpeg.FFmpegNativeBridge;
import com.velmeria.videoeditor.preview.VideoMetadataReader;

import java.io.File;

import editor.log.EditorLog;

public class VideoClipper {
    private MediaExtractor extractor = null;
    private TrimTask trimmer = null;

    /**
     * clipPoint and clipDuration are in microseconds, like the track duration they are compared
     * with. Returns 2 if the source cannot be opened, 1 if a track format cannot be read, 3 if
     * clipPoint is at or past the video's end, and 0 otherwise.
     */
    public int clipFile(String src, String dst, long clipPoint, long clipDuration) {
        int errorCode = 0;
        int maxBufferSize = 0;
        int audioIndex = 0;
        int videoIndex = 0;
        MediaFormat videoFormat = null;
        MediaFormat audioFormat = null;
        int rotation = 0;

        EditorLog.logDebug("Start clipFile " + src);
        String tempDst = dst + "_temp.mp4";
        extractor = new MediaExtractor();
        try {
            extractor.setDataSource(src);
        } catch (Exception e) {
            Log.e("lmv_edit", "error path" + e.getMessage());
            errorCode = 2;
            return errorCode;
        }


        // Each video track is checked against clipPoint; when there are several, the last one's
        // index and format are kept.
        for (int i = 0; i < extractor.getTrackCount(); ++i) {
            try {
                MediaFormat mf = extractor.getTrackFormat(i);
                String mime = mf.getString(MediaFormat.KEY_MIME);


                if (mime.startsWith("video/")) {
                    maxBufferSize = mf.getInteger(MediaFormat.KEY_MAX_INPUT_SIZE);
                    long totalDuration = mf.getLong(MediaFormat.KEY_DURATION);
                    // Rotation is read from KEY_ROTATION only on API 23 and later when the key is
                    // present; otherwise it comes from VideoMetadataReader.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.M && mf.containsKey(MediaFormat.KEY_ROTATION)) {
                        rotation = mf.getInteger(MediaFormat.KEY_ROTATION);
                    } else {
                        VideoMetadataReader retriever = new VideoMetadataReader(src);
                        rotation = retriever.getRotation();
                    }

                    if (clipPoint >= totalDuration) {
                        errorCode = 3;
                        Log.e("lmv_edit", "clip point is error!， clipPoint=" + clipPoint + " videoDuration=" + totalDuration);
                        return errorCode;
                    }
                    videoIndex = i;
                    videoFormat = mf;
                    // Clamps the range to the end of the video. With a total of 10,000,000, a
                    // clipPoint of 4,000,000 and a duration of 8,000,000, the duration becomes
                    // 6,000,000. A duration of 0 skips the clamp.
                    if (clipDuration != 0 && (clipDuration + clipPoint) >= totalDuration) {
                        clipDuration = totalDuration - clipPoint;
                    }
                } else if (mime.startsWith("audio/")) {
                    audioIndex = i;
                    audioFormat = mf;
                }
                Log.d("lmv_edit", "file mime is " + mime);
            } catch (Exception e) {
                Log.e("lmv_edit", " read error " + e.getMessage());
                errorCode = 1;
                return errorCode;
            }
        }


        // The trimmer writes to tempDst, and the qtfaststart pass below produces dst from that
        // file.
        trimmer = new FFmpegTrimmer(src, tempDst, clipPoint, clipDuration);
        trimmer.allocateBuffer(maxBufferSize);
        trimmer.setTracks(videoFormat, audioFormat, videoIndex, audioIndex);
        trimmer.setRotation(rotation);
        trimmer.trimSegment(-1);
        extractor.release();


        FFmpegNativeBridge.qtfaststart(tempDst, dst);
        File file = new File(tempDst);
        if (file.exists()) {
            file.delete();
        }

        EditorLog.logDebug("Finish clipFile " + src + " output " + dst);
        return errorCode;
    }

    public static int compressFile(String source, String output){
        return FFmpegTrimmer.compressVideo(source, output);
    }

    public static int compressFileToSize(String source, String output, int maxSize){
        return FFmpegTrimmer.compressVideoToSize(source, output, maxSize);
    }

    /**
     * True when the native canDecode call returns 0.
     */
    public static boolean isDecodable(String source) {
        return FFmpegNativeBridge.canDecode(source) == 0;
    }
}
