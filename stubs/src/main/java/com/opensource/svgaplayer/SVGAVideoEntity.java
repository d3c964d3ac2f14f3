package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's SVGAVideoEntity (the SVGAPlayer-Android library is not served). SVGA is
 * a renderer, so this is a plain stand-in: an entity holds the view box size, frame rate and frame
 * count that a decoder would read; the stand-in parser decodes no frames.
 */
public class SVGAVideoEntity {
    private final SVGARect videoSize;
    private final int fps;
    private final int frames;

    public SVGAVideoEntity() {
        this(0, 0, 20, 0);
    }

    public SVGAVideoEntity(double width, double height, int fps, int frames) {
        this.videoSize = new SVGARect(width, height);
        this.fps = fps;
        this.frames = frames;
    }

    public SVGARect getVideoSize() {
        return videoSize;
    }

    /** Minified name of {@link #getVideoSize()}. */
    public SVGARect q() {
        return videoSize;
    }

    public int getFPS() {
        return fps;
    }

    public int getFrames() {
        return frames;
    }

    /** Play time of one loop in milliseconds. */
    long durationMillis() {
        return fps <= 0 ? 0 : frames * 1000L / fps;
    }
}
