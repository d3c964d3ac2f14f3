package com.velmeria.videoeditor.preview;

/**
 * One thumbnail of the strip: its image file and the video time (ms) it shows.
 */
public class ThumbnailInfo {
    public final String path;
    public final long timeMs;

    public ThumbnailInfo(String path, long timeMs) {
        this.path = path;
        this.timeMs = timeMs;
    }
}
