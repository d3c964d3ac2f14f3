package com.velmeria.video.codec;

import android.graphics.SurfaceTexture;
import android.media.MediaCodec;
import android.media.MediaFormat;
import android.os.Build;
import android.view.Surface;

import com.velmeria.video.util.DisplayUtils;
import com.velmeria.video.util.VideoLog;

import java.nio.ByteBuffer;

/**
 * Decodes an H.264 stream (Annex-B access units with their SPS and PPS in-band) with MediaCodec
 * straight into a SurfaceTexture. The newest decoded frame is held until render() shows it;
 * older ones are dropped. Size changes go to the listener with the visible size and the crop as
 * fractions of the decoded picture.
 */
public class HardwareDecoder {

    private static final String MIME_TYPE = "video/avc";
    /** Size the decoder starts with; the stream's SPS gives the real one. */
    private static final int INITIAL_WIDTH = 1280;
    private static final int INITIAL_HEIGHT = 720;

    public interface DecoderListener {
        void onFrameSizeChanged(DisplayUtils.Size sizeSrc, DisplayUtils.RectF2 cropSrc);
    }

    private MediaCodec codec;
    private Surface surface;
    private DecoderListener listener;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private int pendingIndex = -1;

    public void setListener(DecoderListener listener) {
        this.listener = listener;
    }

    /** Points the decoder's output at the surface texture, starting it if needed. */
    public boolean configureSurface(SurfaceTexture surfaceTexture) {
        Surface newSurface = new Surface(surfaceTexture);
        try {
            if (codec != null && Build.VERSION.SDK_INT >= Build.VERSION_CODES.M) {
                dropPending();
                codec.setOutputSurface(newSurface);
            } else {
                releaseCodec();
                MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, INITIAL_WIDTH, INITIAL_HEIGHT);
                codec = MediaCodec.createDecoderByType(MIME_TYPE);
                codec.configure(format, newSurface, null, 0);
                codec.start();
            }
        } catch (Exception e) {
            VideoLog.error("HardwareDecoder configureSurface error:" + e.getMessage());
            newSurface.release();
            releaseCodec();
            return false;
        }
        if (surface != null) {
            surface.release();
        }
        surface = newSurface;
        return true;
    }

    /**
     * Queues one access unit. Returns 0 when it was queued, -1 when the decoder had no free input
     * buffer (the unit is dropped) and -3 when the decoder can't run on its surface.
     */
    public int decode(byte[] data, int size) {
        if (codec == null) {
            return -3;
        }
        try {
            int index = codec.dequeueInputBuffer(10000);
            if (index < 0) {
                drainOutput();
                return -1;
            }
            ByteBuffer input = codec.getInputBuffer(index);
            input.clear();
            input.put(data, 0, size);
            codec.queueInputBuffer(index, 0, size, System.nanoTime() / 1000, 0);
            drainOutput();
            return 0;
        } catch (IllegalStateException e) {
            VideoLog.error("HardwareDecoder decode error:" + e.getMessage());
            return -3;
        }
    }

    private void drainOutput() {
        int index;
        while ((index = codec.dequeueOutputBuffer(bufferInfo, 0)) != MediaCodec.INFO_TRY_AGAIN_LATER) {
            if (index == MediaCodec.INFO_OUTPUT_FORMAT_CHANGED) {
                notifyFormat(codec.getOutputFormat());
            } else if (index >= 0) {
                dropPending();
                pendingIndex = index;
            }
        }
    }

    private void notifyFormat(MediaFormat format) {
        int width = format.getInteger(MediaFormat.KEY_WIDTH);
        int height = format.getInteger(MediaFormat.KEY_HEIGHT);
        int left = 0;
        int top = 0;
        int right = width - 1;
        int bottom = height - 1;
        if (format.containsKey("crop-left") && format.containsKey("crop-right")) {
            left = format.getInteger("crop-left");
            right = format.getInteger("crop-right");
        }
        if (format.containsKey("crop-top") && format.containsKey("crop-bottom")) {
            top = format.getInteger("crop-top");
            bottom = format.getInteger("crop-bottom");
        }
        if (listener != null && width > 0 && height > 0) {
            listener.onFrameSizeChanged(new DisplayUtils.Size(right - left + 1, bottom - top + 1),
                    new DisplayUtils.RectF2((float) left / width, (float) top / height,
                            (float) (right + 1) / width, (float) (bottom + 1) / height));
        }
    }

    private void dropPending() {
        if (pendingIndex >= 0) {
            codec.releaseOutputBuffer(pendingIndex, false);
            pendingIndex = -1;
        }
    }

    /** Shows the newest decoded frame on the surface texture. */
    public void render() {
        if (codec == null || pendingIndex < 0) {
            return;
        }
        try {
            codec.releaseOutputBuffer(pendingIndex, true);
        } catch (IllegalStateException e) {
            VideoLog.error("HardwareDecoder render error:" + e.getMessage());
        }
        pendingIndex = -1;
    }

    private void releaseCodec() {
        pendingIndex = -1;
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                // already failed: release below still frees it
            }
            codec.release();
            codec = null;
        }
    }

    public void release() {
        releaseCodec();
        if (surface != null) {
            surface.release();
            surface = null;
        }
    }
}
