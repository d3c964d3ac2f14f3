package com.velmeria.video.codec;

import android.media.MediaCodec;
import android.media.MediaCodecInfo;
import android.media.MediaCodecList;
import android.media.MediaFormat;
import android.os.Bundle;
import android.view.Surface;

import java.io.IOException;
import java.nio.ByteBuffer;
import java.util.Locale;

/**
 * The H.264 encoder behind a TextureEncoder: a MediaCodec fed through its input surface. Encoded
 * frames go to the listener in Annex-B form with their presentation time in microseconds; the
 * stream's SPS and PPS are put before every key frame, so a receiver can start at any of them.
 * Bitrates are in kbit/s.
 */
public class CodecSupport {

    private static final String MIME_TYPE = "video/avc";
    /** Rate hint for the codec; the surface's timestamps pace the real input. */
    private static final int FRAME_RATE_HINT = 15;

    public interface EncodedFrameListener {
        void onFrameEncoded(byte[] data, int size, long pts);
    }

    private MediaCodec codec;
    private Surface inputSurface;
    private EncodedFrameListener listener;
    private final MediaCodec.BufferInfo bufferInfo = new MediaCodec.BufferInfo();
    private byte[] codecConfig;

    /** Whether any H.264 encoder takes surface input. */
    public static boolean isSupported() {
        return hasSurfaceEncoder(false);
    }

    /** Whether a hardware H.264 encoder takes surface input. */
    public static boolean isHardwareEncoderSupported() {
        return hasSurfaceEncoder(true);
    }

    private static boolean hasSurfaceEncoder(boolean hardwareOnly) {
        try {
            for (MediaCodecInfo info : new MediaCodecList(MediaCodecList.REGULAR_CODECS).getCodecInfos()) {
                if (!info.isEncoder()) {
                    continue;
                }
                String name = info.getName().toLowerCase(Locale.US);
                if (hardwareOnly && (name.startsWith("omx.google.") || name.startsWith("c2.android."))) {
                    continue;
                }
                for (String type : info.getSupportedTypes()) {
                    if (!type.equalsIgnoreCase(MIME_TYPE)) {
                        continue;
                    }
                    for (int color : info.getCapabilitiesForType(type).colorFormats) {
                        if (color == MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface) {
                            return true;
                        }
                    }
                }
            }
        } catch (RuntimeException e) {
            // A device whose codec list can't be read has no usable encoder.
        }
        return false;
    }

    public void configure2(int width, int height, int bitRate, int iFrameInterval) throws IOException {
        MediaFormat format = MediaFormat.createVideoFormat(MIME_TYPE, width, height);
        format.setInteger(MediaFormat.KEY_COLOR_FORMAT, MediaCodecInfo.CodecCapabilities.COLOR_FormatSurface);
        format.setInteger(MediaFormat.KEY_BIT_RATE, bitRate * 1000);
        format.setInteger(MediaFormat.KEY_FRAME_RATE, FRAME_RATE_HINT);
        format.setInteger(MediaFormat.KEY_I_FRAME_INTERVAL, iFrameInterval);
        codec = MediaCodec.createEncoderByType(MIME_TYPE);
        codec.configure(format, null, null, MediaCodec.CONFIGURE_FLAG_ENCODE);
        inputSurface = codec.createInputSurface();
        codec.start();
    }

    public void setListener(EncodedFrameListener listener) {
        this.listener = listener;
    }

    public Surface getInputSurface() {
        return inputSurface;
    }

    public void setBitrate(int bitRate) {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_VIDEO_BITRATE, bitRate * 1000);
        codec.setParameters(params);
    }

    public void requestKeyFrame() {
        Bundle params = new Bundle();
        params.putInt(MediaCodec.PARAMETER_KEY_REQUEST_SYNC_FRAME, 0);
        codec.setParameters(params);
    }

    /**
     * Hands every finished frame to the listener. At the end of the stream the input is closed
     * and the output is drained until the codec reports its end (or stops answering).
     */
    public void drainEncoder(boolean endOfStream) {
        if (codec == null) {
            return;
        }
        if (endOfStream) {
            codec.signalEndOfInputStream();
        }
        int idleTries = 0;
        while (true) {
            int index = codec.dequeueOutputBuffer(bufferInfo, endOfStream ? 10000 : 0);
            if (index == MediaCodec.INFO_TRY_AGAIN_LATER) {
                if (!endOfStream || ++idleTries >= 10) {
                    break;
                }
            } else if (index >= 0) {
                ByteBuffer output = codec.getOutputBuffer(index);
                if (output != null && bufferInfo.size > 0) {
                    byte[] data = new byte[bufferInfo.size];
                    output.position(bufferInfo.offset);
                    output.get(data, 0, bufferInfo.size);
                    if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_CODEC_CONFIG) != 0) {
                        codecConfig = data;
                    } else {
                        deliver(data, bufferInfo.presentationTimeUs,
                                (bufferInfo.flags & MediaCodec.BUFFER_FLAG_KEY_FRAME) != 0);
                    }
                }
                codec.releaseOutputBuffer(index, false);
                if ((bufferInfo.flags & MediaCodec.BUFFER_FLAG_END_OF_STREAM) != 0) {
                    break;
                }
            }
        }
    }

    private void deliver(byte[] frame, long pts, boolean keyFrame) {
        if (listener == null) {
            return;
        }
        byte[] data = frame;
        if (keyFrame && codecConfig != null) {
            data = new byte[codecConfig.length + frame.length];
            System.arraycopy(codecConfig, 0, data, 0, codecConfig.length);
            System.arraycopy(frame, 0, data, codecConfig.length, frame.length);
        }
        listener.onFrameEncoded(data, data.length, pts);
    }

    public void release() {
        if (codec != null) {
            try {
                codec.stop();
            } catch (IllegalStateException e) {
                // not started, or already failed: release below still frees it
            }
            codec.release();
            codec = null;
        }
        if (inputSurface != null) {
            inputSurface.release();
            inputSurface = null;
        }
    }
}
