package com.velmeria.video.base;

/**
 * One camera capture as the VideoEncoder renders it: the preview size, the size the frames are
 * cut to, whether the picture is mirrored (front camera), the camera's orientation, and the raw
 * resources of the beauty engine's two models (-1 when there are none).
 */
public class CaptureConfig {
    public int width;
    public int height;
    public int outputWidth;
    public int outputHeight;
    public boolean mirror;
    public int orientation;
    public int modelResId;
    public int extraResId;

    public CaptureConfig(int width, int height, int outputWidth, int outputHeight, boolean mirror, int orientation,
                         int modelResId, int extraResId) {
        this.width = width;
        this.height = height;
        this.outputWidth = outputWidth;
        this.outputHeight = outputHeight;
        this.mirror = mirror;
        this.orientation = orientation;
        this.modelResId = modelResId;
        this.extraResId = extraResId;
    }
}
