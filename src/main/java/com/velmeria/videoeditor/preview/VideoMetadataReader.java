package com.velmeria.videoeditor.preview;

import android.media.MediaMetadataRetriever;

/**
 * Reads a video file's metadata: its rotation in degrees and its duration (ms).
 * Unreadable values read as 0.
 */
public class VideoMetadataReader {
    private int rotation;
    private long duration;

    public VideoMetadataReader(String path) {
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(path);
            rotation = parseInt(retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_VIDEO_ROTATION));
            String durationText = retriever.extractMetadata(MediaMetadataRetriever.METADATA_KEY_DURATION);
            duration = durationText == null ? 0 : Long.parseLong(durationText.trim());
        } catch (RuntimeException e) {
            // An unreadable file keeps the zero values.
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free.
            }
        }
    }

    public int getRotation() {
        return rotation;
    }

    public long getDuration() {
        return duration;
    }

    private static int parseInt(String text) {
        try {
            return text == null ? 0 : Integer.parseInt(text.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }
}
