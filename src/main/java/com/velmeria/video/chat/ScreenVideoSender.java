/*
 * Turns screen-capture output into outgoing video for a chat session. Raw ABGR buffers arrive in
 * onEncodeBuffer and are rotated into an I420 frame at the output size. That frame goes to the
 * native sender as a full-size stream and, when needed, as a 180x320 small stream, and preview
 * frames are queued on the capture thread. Encoded frames from the recorder arrive in
 * onEncodedFrame and go straight to the native sender. requestScreenCapturePermission must create
 * the ScreenCapture helper before startScreenCapture can project, and stopScreenCapture drops it
 * again.
 */
package com.velmeria.video.chat;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.os.Build;

import com.velmeria.video.VideoPortJni;
import com.velmeria.video.base.VideoCapturer;
import com.velmeria.video.base.VideoFrame;
import com.velmeria.video.camera.ScreenCapture;
import com.velmeria.video.util.VideoLog;

import java.nio.ByteBuffer;

public class ScreenVideoSender extends VideoCapturer {
    /**
     * Number of frames on the small 180x320 timeline; zero marks the next small frame as that
     * timeline's start.
     */
    protected int frameCount2;
    /**
     * Wall-clock time of the first small frame; later small timestamps are measured from it.
     */
    protected long smallStartTime;
    /**
     * Chooses which stream feeds the local preview and which size notifySizeChanged reports.
     */
    private LMVideoMgr.PreviewType previewMode = LMVideoMgr.PreviewType.kVideoPreviewBig;
    private ScreenCapture screenCapture;
    /**
     * Running count of encoded frames of type 6, used only to log every hundredth one.
     */
    private int encodedCount;

    public ScreenVideoSender(Context context, SizeChangeListener sizeChangeListener) {
        super(context, sizeChangeListener);
        this.frameCount2 = 0;
        this.smallStartTime = 0L;
        this.screenCapture = null;
        this.encodedCount = 0;
        this.useCrop = true;
    }

    /**
     * Returns false only when a buffer is too small: the source needs 4 bytes per pixel at the
     * encode size, and the target needs width*height*3/2 bytes at the output size. A 90 or 270
     * degree rotation passes the output size swapped (height, width), because those turns exchange
     * the axes. The front camera uses the opposite angle for each orientation. If the front-camera
     * switch matches nothing, control falls through to the general switch.
     */
    private boolean convertAbgrToI420(byte[] abgrData, byte[] i420Data) {
        if (abgrData.length < this.encodeWidth * this.encodeHeight * 4) {
            return false;
        }
        if (i420Data.length < (this.outputHeight * this.outputWidth * 3) / 2) {
            return false;
        }
        if (this.frontCamera) {
            switch (this.orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputHeight, this.outputWidth, 270);
                    return true;
                case kUIOrientationReversePortrait:
                    VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputHeight, this.outputWidth, 90);
                    return true;
                case kUIOrientationLandscape:
                    VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputWidth, this.outputHeight, 0);
                    return true;
                case kUIOrientationReverseLandscape:
                    VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputWidth, this.outputHeight, 180);
                    return true;
                default:
                    break;
            }
        }
        switch (this.orientation) {
            case kUIOrientationPortrait:
                VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputHeight, this.outputWidth, 90);
                return true;
            case kUIOrientationReversePortrait:
                VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputHeight, this.outputWidth, 270);
                return true;
            case kUIOrientationLandscape:
                VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputWidth, this.outputHeight, 180);
                return true;
            case kUIOrientationReverseLandscape:
                VideoPortJni.ABGRToI420CropRotate(abgrData, this.encodeWidth, this.encodeHeight, i420Data, this.outputWidth, this.outputHeight, 0);
                return true;
            default:
                break;
        }
        return true;
    }

    /**
     * Converts one captured buffer and sends the full-size frame and, if needed, the small frame.
     * Order matters: the crop step writes back into encodeBuffer1, so the full-size preview copy
     * and the full-size send must both happen first. Any exception is logged and the frame is
     * dropped.
     */
    private void sendVideoFrame(byte[] frameData) {
        long timeStamp = System.currentTimeMillis();
        VideoFrame videoFrame = null;
        try {
            int i420Size = (this.outputWidth * this.outputHeight * 3) / 2;
            if (!convertAbgrToI420(frameData, this.encodeBuffer1)) {
                VideoLog.error("doSendVideo ABGRToI420 error");
                return;
            }
            byte[] i420Data = this.encodeBuffer1;
            byte[] i420Data2 = this.encodeBuffer2;
            // A pooled frame is taken whenever the capture thread runs, even in small-preview
            // mode, because the small path later reuses it.
            if (this.threadRunning) {
                videoFrame = this.captureThread.obtainFrame(this.outputWidth, this.outputHeight);
                videoFrame.width = this.outputWidth;
                videoFrame.height = this.outputHeight;
                videoFrame.format = 2001;
                if (this.previewMode == LMVideoMgr.PreviewType.kVideoPreviewBig) {
                    if (this.frontCamera) {
                        videoFrame.format = 2002;
                    }
                    System.arraycopy(i420Data, 0, videoFrame.data, 0, i420Size);
                    this.captureThread.queueFrame(videoFrame);
                }
            }
            long elapsed;
            long delta90;
            // The full-size raw frame goes out only when encoding is off, timed from
            // frameInterval, which onEncodedFrame also uses as its start time.
            if (!this.encodingEnabled) {
                if (this.frameCount == 0) {
                    this.frameInterval = timeStamp;
                    elapsed = 0L;
                    delta90 = 0L;
                } else {
                    elapsed = timeStamp - this.frameInterval;
                    // 90 kHz timestamp, truncated to 32 bits
                    delta90 = (elapsed * 90) & 4294967295L;
                }
                this.frameCount++;
                VideoPortJni.SendI420Frame(i420Data, this.outputWidth, this.outputHeight, elapsed, delta90, 2);
            }
            // Beyond this point the small frame is needed either to send it (encoding off) or to
            // feed the small preview.
            if (this.encodingEnabled && this.previewMode != LMVideoMgr.PreviewType.kVideoPreviewSmall) {
                return;
            }
            // scale so that the frame covers 180x320, then crop to exactly 180x320
            int width;
            int height;
            // 0.5625 is 180/320. A 1280x720 frame is wider, so it becomes 1280*320/720 = 568 by
            // 320 and is cropped to 180 wide. A 600x1200 frame is narrower, so it becomes 180 by
            // 1200*180/600 = 360 and is cropped to 320 high. At 720x1280 the ratio is equal and
            // the frame scales straight to 180x320.
            if (((float) this.outputWidth) / this.outputHeight > 0.5625f) {
                width = (this.outputWidth * 320) / this.outputHeight;
                height = 320;
            } else if (((float) this.outputWidth) / this.outputHeight < 0.5625f) {
                height = (this.outputHeight * 180) / this.outputWidth;
                width = 180;
            } else {
                width = 180;
                height = 320;
            }
            if (this.frameCount2 == 0) {
                this.smallStartTime = timeStamp;
                elapsed = 0L;
                delta90 = 0L;
            } else {
                elapsed = timeStamp - this.smallStartTime;
                // Example: 1000 ms after the small timeline's first frame this gives 90000.
                delta90 = (elapsed * 90) & 4294967295L;
            }
            this.frameCount2++;
            VideoPortJni.I420Scale(i420Data, this.outputWidth, this.outputHeight, i420Data2, width, height);
            // When the scale already lands on 180x320, the result in encodeBuffer2 is used as is.
            // Otherwise the crop overwrites encodeBuffer1.
            if (width == 180 && height == 320) {
                i420Data = i420Data2;
            } else {
                VideoPortJni.I420Crop(i420Data2, width, height, i420Data, 180, 320);
            }

            if (!this.encodingEnabled) {
                VideoPortJni.SendI420Frame(i420Data, 180, 320, elapsed, delta90, 3);
            }
            if (!this.threadRunning || this.previewMode != LMVideoMgr.PreviewType.kVideoPreviewSmall) {
                return;
            }
            // Reuses the frame obtained above; the early return just before guarantees it was
            // obtained.
            videoFrame.width = 180;
            videoFrame.height = 320;
            videoFrame.format = 2001;
            if (this.frontCamera) {
                videoFrame.format = 2002;
            }
            // 86400 bytes is one 180x320 I420 frame: 57600 luma plus two 14400-byte chroma planes.
            System.arraycopy(i420Data, 0, videoFrame.data, 0, 86400);
            this.captureThread.queueFrame(videoFrame);
        } catch (Exception e) {
            VideoLog.error(e.toString());
        }
    }

    public void setPreviewMode(LMVideoMgr.PreviewType previewMode) {
        this.previewMode = previewMode;
    }

    /**
     * Returns false below API 21. Projection starts only if requestScreenCapturePermission already
     * created the helper, and the recorder is attached after the projection starts. The fps value
     * is stored in frameRate before anything else.
     */
    public boolean startScreenCapture(Intent mediaProjectionData, int video_bps, int fps, int width, int height,
            boolean useHWDecoder) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        this.frameRate = fps;
        if (this.screenCapture != null) {
            this.screenCapture.startProjection(mediaProjectionData, width, height);
            this.screenCapture.attachRecorder(8081, this, video_bps, this.frameRate, width, height, true, true,
                    useHWDecoder);
        }
        VideoLog.debug("startScreenCapture");
        return true;
    }

    public void stopScreenCapture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        // The helper is dropped only when it was projecting, so a later start needs a fresh
        // permission request.
        if (this.screenCapture != null && this.screenCapture.isProjecting()) {
            this.screenCapture.stopProjection();
            this.screenCapture = null;
        }
        VideoLog.debug("stopScreenCapture");
    }

    /**
     * Creates the helper once and reuses it on later calls. The listener installed here ignores
     * the started event. The result is whatever requestScreenCapture returns.
     */
    public boolean requestScreenCapturePermission(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (this.screenCapture == null) {
            this.screenCapture = new ScreenCapture(activity);
        }
        this.screenCapture.setProjectionListener(new ScreenCapture.ProjectionListener() {
            @Override
            public void onProjectionStarted(MediaProjection mediaProjection) {
            }
        });
        return this.screenCapture.requestScreenCapture(8081);
    }

    @Override
    public void onEncodedFrame(int frameType, byte[] frameBuffer, int frameSize, long timeStamp) {
        if (frameType == 6) {
            this.encodedCount++;
            if (this.encodedCount % 100 == 0) {
                VideoLog.info("onTextureEncoded encodedCount:" + this.encodedCount);
            }
        }
        if (this.frameInterval == 0) {
            this.frameInterval = timeStamp;
        }
        VideoPortJni.SendH264Frame(frameBuffer, frameSize, 0, 0, 0, ((timeStamp - this.frameInterval) * 90) / 1000,
                frameType);
    }

    @Override
    public void setHardwareEffect(int i) {
        super.setHardwareEffect(i);
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (this.screenCapture != null) {
            this.screenCapture.setEncoderBitRate(i);
        }
    }

    @Override
    public void onEncodeBuffer(ByteBuffer byteBuffer) {
        try {
            // ByteBuffer.array() throws for a buffer without an accessible backing array; the
            // catch logs that and skips the frame.
            sendVideoFrame(byteBuffer.array());
        } catch (Exception e2) {
            VideoLog.error(e2.toString());
        }
    }

    @Override
    public void notifySizeChanged() {
        if (this.sizeListener == null) {
            return;
        }
        if (this.previewMode == LMVideoMgr.PreviewType.kVideoPreviewBig) {
            this.sizeListener.onCapturePlaybackVideoSizeReset(this.surfaceView, this.outputWidth, this.outputHeight);
        } else {
            this.sizeListener.onCapturePlaybackVideoSizeReset(this.surfaceView, 180, 320);
        }
    }
}
