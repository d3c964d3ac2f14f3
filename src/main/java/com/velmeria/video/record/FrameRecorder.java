/*
 * Extends VideoCapturer to turn each rendered frame into recorded video along one of two paths,
 * chosen by encodingEnabled. With encoding on, encodeFrame lazily builds a HardwareEncoder on the
 * current EGL context and feeds it textures, and the encoded output comes back through
 * onEncodedFrame to VideoPortJni.RecordH264Frame. onEncodeBuffer converts each ABGR readback to
 * I420. processFrame then scales, crops and rotates that frame and queues a copy to the capture
 * thread. Only with encoding off does it also pace the frames and pass them to
 * VideoPortJni.RecordI420Frame. startWithOrientation must run before anything is recorded,
 * pauseRecord and resumeRecord gate recording without stopping capture, and the screen-capture
 * methods wrap a ScreenCapture that requestScreenCapture creates.
 */
package com.velmeria.video.record;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.media.projection.MediaProjection;
import android.opengl.EGL14;
import android.os.Build;

import com.velmeria.video.VideoPortJni;
import com.velmeria.video.base.VideoCapturer;
import com.velmeria.video.base.VideoFrame;
import com.velmeria.video.codec.EncoderConfig;
import com.velmeria.video.codec.HardwareEncoder;
import com.velmeria.video.camera.ScreenCapture;
import com.velmeria.video.chat.LMVideoMgr;
import com.velmeria.video.util.VideoLog;

import java.nio.ByteBuffer;

import video.render.gl.GlConstants;

/**
 * 封装本地视频帧的渲染及编码
 */
public class FrameRecorder extends VideoCapturer {

    /**
     * Created by requestScreenCapture and reused on later calls; it stays null below Lollipop,
     * where every screen-capture method returns early.
     */
    private ScreenCapture capture = null;

    /**
     * Raised by startWithOrientation and cleared by stopRecording. Together with paused it gates
     * both recording paths, while capture and frame queuing go on.
     */
    private boolean recording = false;
    private boolean paused = false;

    public FrameRecorder(Context context, SizeChangeListener listener) {
        super(context, listener);
        // The base crop is switched off; processFrame does its own aspect-ratio crop on the I420
        // data.
        useCrop = false;
    }

    /**
     * 按界面方向旋转 I420 帧
     */
    private void rotateFrame(byte[] src, byte[] dst, int width, int height) {
        // Picks the turn for the upright frame from the UI orientation. Portrait keeps it as is
        // and reverse portrait turns it by 180; in landscape the front camera turns by 90 and the
        // back camera by 270, and in reverse landscape the other way round. An orientation outside
        // these four leaves dst unwritten.
        if (frontCamera) {
            switch (orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.I420Rotate0(src, width, height, dst);
                    break;
                case kUIOrientationReversePortrait:
                    VideoPortJni.I420Rotate180(src, width, height, dst);
                    break;
                case kUIOrientationLandscape:
                    VideoPortJni.I420Rotate90(src, width, height, dst);
                    break;
                case kUIOrientationReverseLandscape:
                    VideoPortJni.I420Rotate270(src, width, height, dst);
                    break;
                default:
                    break;
            }
        } else {
            switch (orientation) {
                case kUIOrientationPortrait:
                    VideoPortJni.I420Rotate0(src, width, height, dst);
                    break;
                case kUIOrientationReversePortrait:
                    VideoPortJni.I420Rotate180(src, width, height, dst);
                    break;
                case kUIOrientationLandscape:
                    VideoPortJni.I420Rotate270(src, width, height, dst);
                    break;
                case kUIOrientationReverseLandscape:
                    VideoPortJni.I420Rotate90(src, width, height, dst);
                    break;
                default:
                    break;
            }
        }
    }

    /**
     * Works out the encoder rotation, e.g. 90 for the back camera in portrait and 270 for the
     * front camera in portrait; combinations not listed (front reverse landscape, back landscape)
     * stay 0. The value is stored only while encodingEnabled is true, so setEncodingEnabled must
     * run first, as startWithOrientation does.
     */
    private void updateRotation() {
        int rotation = 0;
        if (frontCamera) {
            switch (orientation) {
                case kUIOrientationPortrait:
                    rotation = 270;
                    break;
                case kUIOrientationReversePortrait:
                    rotation = 90;
                    break;
                case kUIOrientationLandscape:
                    rotation = 180;
                    break;
            }
        } else {
            switch (orientation) {
                case kUIOrientationPortrait:
                    rotation = 90;
                    break;
                case kUIOrientationReversePortrait:
                    rotation = 270;
                    break;
                case kUIOrientationReverseLandscape:
                    rotation = 180;
                    break;
            }
        }
        if (encodingEnabled) {
            rotationOverride = rotation;
        }
    }

    /**
     * Takes one I420 frame of encodeWidth x encodeHeight and reshapes it by writing alternately
     * into data and encodeBuffer2, so both arrays are overwritten. Any exception from the native
     * calls is logged and the frame is dropped.
     */
    private void processFrame(byte[] data) {
        long now = System.currentTimeMillis();
        try {
            int finalWidth = outputWidth;
            int finalHeight = outputHeight;
            // I420 size: width*height luma bytes plus a quarter of that for each chroma plane,
            // e.g. 640x480 gives 460800.
            int finalLength = outputWidth * outputHeight * 3 / 2;

            int rotBufferWidth, rotBufferHeight;
            byte[] finalBuffer;
            // rotBuffer 始终保存当前图像，finalBuffer 作为下一步的输出缓冲
            byte[] rotBuffer = encodeBuffer2;
            int cropWidth = finalWidth, cropHeight = finalHeight;
            // In portrait the output is upright, so the crop box takes the output size swapped
            // before the aspect ratios are compared.
            if (orientation == LMVideoMgr.UiOrientation.kUIOrientationPortrait
                    || orientation == LMVideoMgr.UiOrientation.kUIOrientationReversePortrait) {
                cropWidth = finalHeight;
                cropHeight = finalWidth;
            }

            int targetWidth = encodeWidth;
            int targetHeight = encodeHeight;

            float expectedAR = (float) cropWidth / cropHeight;
            float targetAR = (float) targetWidth / targetHeight;

            // Shrinks one side of the box to the encode aspect ratio and keeps it even for the
            // half-size chroma planes. Example: portrait with 640x480 output gives a 480x640 box
            // (0.75); a 720x1280 encode (0.5625) is narrower, so cropHeight = 480*1280/720 = 853,
            // made even as 852.
            if (targetAR > expectedAR) {
                cropWidth = targetWidth * cropHeight / targetHeight;
                if (cropWidth % 2 != 0) {
                    cropWidth -= 1;
                }
            } else if (targetAR < expectedAR) {
                cropHeight = cropWidth * targetHeight / targetWidth;
                if (cropHeight % 2 != 0) {
                    cropHeight -= 1;
                }
            }
            // If the box differs from the encode size, the frame is scaled into rotBuffer and data
            // becomes the free buffer; otherwise nothing is copied and the two references just
            // trade roles.
            if (targetWidth != cropWidth || targetHeight != cropHeight) {
                VideoPortJni.I420Scale(data, targetWidth, targetHeight, rotBuffer, cropWidth, cropHeight);
                finalBuffer = data;
            } else {
                finalBuffer = rotBuffer;
                rotBuffer = data;
            }
            rotBufferWidth = cropWidth;
            rotBufferHeight = cropHeight;

            int finalTargetWidth = finalWidth;
            int finalTargetHeight = finalHeight;
            if (orientation == LMVideoMgr.UiOrientation.kUIOrientationPortrait
                    || orientation == LMVideoMgr.UiOrientation.kUIOrientationReversePortrait) {
                finalTargetWidth = finalHeight;
                finalTargetHeight = finalWidth;
            }
            // Cuts the scaled image to the output size and swaps again so rotBuffer keeps the
            // current image; in the example, 480x852 becomes 480x640.
            if (finalTargetWidth != rotBufferWidth || finalTargetHeight != rotBufferHeight) {
                VideoPortJni.I420Crop(rotBuffer, rotBufferWidth, rotBufferHeight, finalBuffer, finalTargetWidth, finalTargetHeight);
                rotBufferWidth = finalTargetWidth;
                rotBufferHeight = finalTargetHeight;

                byte[] buf = finalBuffer;
                finalBuffer = rotBuffer;
                rotBuffer = buf;
            }

            // Turns the image by 270 for the front camera and by 90 for the back camera into
            // finalBuffer, which from here holds the frame that is queued and recorded.
            if (frontCamera) {
                VideoPortJni.I420Rotate270(rotBuffer, rotBufferWidth, rotBufferHeight, finalBuffer);
            } else {
                VideoPortJni.I420Rotate90(rotBuffer, rotBufferWidth, rotBufferHeight, finalBuffer);
            }
            finalWidth = outputWidth;
            finalHeight = outputHeight;

            // Landscape frames swap the reported size, so a 640x480 output is described as
            // 480x640.
            if (orientation == LMVideoMgr.UiOrientation.kUIOrientationLandscape
                    || orientation == LMVideoMgr.UiOrientation.kUIOrientationReverseLandscape) {
                finalWidth = outputHeight;
                finalHeight = outputWidth;
            }

            // Every frame that gets this far is copied into a pooled VideoFrame and queued, even
            // while recording is off or paused. The copy is finalLength bytes, and front-camera
            // frames get their own format code.
            if (threadRunning) {
                VideoFrame frame = captureThread.obtainFrame(outputWidth, outputHeight);
                frame.width = finalWidth;
                frame.height = finalHeight;
                frame.format = 2001;
                if (frontCamera) {
                    frame.format = 2002;
                }
                System.arraycopy(finalBuffer, 0, frame.data, 0, finalLength);
                captureThread.queueFrame(frame);
            }

            if (recording == false || paused) {
                return;
            }
            // Software path only. With encoding on, the file is written from the hardware
            // encoder's output through onEncodedFrame.
            if (encodingEnabled == false) {
                if (lastFrameTime == 0) {
                    lastFrameTime = System.currentTimeMillis();
                } else {
                    // Frame number frameCount passes once frameCount*1000/frameRate ms have
                    // elapsed since the first frame. At 15 fps the fifth frame (frameCount 4) must
                    // wait until 266.67 ms, and frames arriving earlier are dropped.
                    if ((now - lastFrameTime) * frameRate < frameCount * 1000) {
                        return;
                    }
                }

                // Timestamps are milliseconds since the first recorded frame. pts multiplies by 90
                // and keeps the low 32 bits, so 40 ms gives dts 40 and pts 3600, and the first
                // frame sends 0 for both. frameInterval is shared with onEncodedFrame.
                long pts = 0, dts = 0;
                if (frameCount == 0) {
                    frameInterval = now;
                } else {
                    dts = now - frameInterval;
                    pts = dts * 90 & 0xffffffffL;
                }
                frameCount += 1;

                // rotBuffer is free again here, so rotateFrame writes into it. Front-camera output
                // is then mirrored back into finalBuffer; the back camera's result is used as is.
                rotateFrame(finalBuffer, rotBuffer, finalWidth, finalHeight);
                if (frontCamera) {
                    VideoPortJni.I420FlipHorizontal(rotBuffer, outputWidth, outputHeight, finalBuffer);
                } else {
                    finalBuffer = rotBuffer;
                }
                // After rotateFrame the image is outputWidth x outputHeight in each orientation,
                // because landscape frames of outputHeight x outputWidth are turned by 90 or 270.
                VideoPortJni.RecordI420Frame(finalBuffer, outputWidth, outputHeight, dts, pts);
            }
        } catch (Exception e) {
            VideoLog.error(e.toString());
        }
    }

    /**
     * Recomputes the rotation from the current orientation when the base capturer reports it is
     * prepared.
     */
    @Override
    protected void onPrepared() {
        this.updateRotation();
    }

    /**
     * Blocks both recording paths and flushes the encoder, while capture keeps running.
     */
    public void pauseRecord() {
        paused = true;
        flushEncoder();
    }

    public void resumeRecord() {
        paused = false;
    }

    /**
     * Passes encoder output of type 6 to the native recorder and ignores all other types.
     * Timestamps are rebased on the first one seen and scaled by 90/1000, so a difference of 40000
     * gives 3600.
     */
    @Override
    public void onEncodedFrame(int type, byte[] data, int length, long timestamp) {
        if (type == 6) {
            if (frameInterval == 0) {
                frameInterval = timestamp;
            }
            VideoPortJni.RecordH264Frame(data, length, (timestamp - frameInterval) * 90 / 1000);
        }
    }

    /**
     * The orientation and the encoding mode must both be set before updateRotation reads them; the
     * recording flag is raised last.
     */
    public void startWithOrientation(boolean encoding, LMVideoMgr.UiOrientation orientation) {
        applyOrientation(orientation);
        setEncodingEnabled(encoding);
        updateRotation();
        recording = true;
    }

    /**
     * Returns false below Lollipop, where MediaProjection does not exist. If requestScreenCapture
     * has not created capture, nothing starts but true is still returned.
     */
    public boolean startScreenCapture(Intent data, int videoBitrate, int audioBitrate, int captureWidth, int captureHeight) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (capture != null) {
            capture.startProjection(data, captureWidth, captureHeight);
            capture.attachRecorder(8080, this, videoBitrate, audioBitrate, captureWidth, captureHeight, false, false, true);
        }
        VideoLog.debug("startRecordScreen");
        return true;
    }

    public void stopRecording() {
        super.stopCapture();
        recording = false;
    }

    /**
     * Stops the projection only while one is running, so a second call only logs.
     */
    public void stopScreenCapture() {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return;
        }
        if (capture != null && capture.isProjecting()) {
            capture.stopProjection();
        }
        VideoLog.debug("stopRecordScreen");
    }

    /**
     * Creates the ScreenCapture once and reuses it. The permission result goes back to the host
     * activity, and RecordManager.onActivityResult expects it under request code 8080; the
     * projection listener does nothing when the projection starts.
     */
    public boolean requestScreenCapture(Activity activity) {
        if (Build.VERSION.SDK_INT < Build.VERSION_CODES.LOLLIPOP) {
            return false;
        }
        if (capture == null) {
            capture = new ScreenCapture(activity);
        }
        capture.setProjectionListener(new ScreenCapture.ProjectionListener() {
            @Override
            public void onProjectionStarted(MediaProjection projection) {

            }
        });
        // 8080 为录屏授权的请求码
        return capture.requestScreenCapture(8080);
    }

    /**
     * Runs for each rendered texture frame, and acts only with encoding on, a nonzero bitRate,
     * recording on and not paused. The first such frame builds the HardwareEncoder on the EGL
     * context current on the calling thread, and later frames reuse it until onStopped clears it.
     */
    @Override
    protected void encodeFrame(int length, long timestamp) {
        if (encodingEnabled == true && bitRate != 0 && paused == false && recording == true) {
            if (hardwareEncoder == null) {
                int targetWidth = outputWidth;
                int targetHeight = outputHeight;
                int rotation = getCameraRotation();
                // With a camera rotation of 0 or 180, the encoder's target size swaps the output
                // width and height.
                if (rotation == 0 || rotation == 180) {
                    targetWidth = outputHeight;
                    targetHeight = outputWidth;
                }
                hardwareEncoder = new HardwareEncoder();
                int format = 2001;
                if (!isFrontCamera()) {
                    format = 2003;
                }
                // A negative rotationOverride falls back to the camera rotation; updateRotation
                // only ever stores 0, 90, 180 or 270.
                EncoderConfig config = new EncoderConfig(encodeWidth, encodeHeight, rotationOverride < 0 ? getCameraRotation() : rotationOverride,
                        format, targetWidth, targetHeight, bitRate,
                        frameRate, GlConstants.TextureTarget.TEXTURE_2D, EGL14.eglGetCurrentContext(), false);
                encoderListener = new HardwareEncoder.EncoderCallback() {
                    @Override
                    public void onStopped() {
                        // Clearing both lets the next encodeFrame build a fresh encoder.
                        hardwareEncoder = null;
                        encoderListener = null;
                    }

                    @Override
                    public void onStarted() {

                    }

                    @Override
                    public void onError() {

                    }

                    @Override
                    public void onFrameProcessed() {

                    }
                };
                hardwareEncoder.setStatusCallback(encoderListener);
                hardwareEncoder.startRecording(config, this, false);
                VideoLog.info("Use Hardware Encoder");
            }
            if (hardwareEncoder != null) {
                // The length argument is what the encoder receives as its texture id; the frame
                // timestamp follows it.
                hardwareEncoder.setTextureId(length);
                hardwareEncoder.queueTimestamp(timestamp);
            }
        }
    }

    /**
     * 将 ABGR 帧转为 I420 后处理
     */
    @Override
    public void onEncodeBuffer(ByteBuffer buffer) {
        // Requires a full ABGR frame in the buffer (4 bytes a pixel) and room for a full I420
        // frame (1.5 bytes a pixel), e.g. 3686400 and 1382400 bytes at 720x1280. Smaller buffers
        // are skipped without a log.
        if (buffer != null && buffer.capacity() >= encodeWidth * encodeHeight * 4 && encodeBuffer1 != null && encodeBuffer1.length >= encodeWidth * encodeHeight * 3 / 2) {
            try {
                // array() works only for a heap buffer with an accessible backing array; a direct
                // or read-only buffer throws here, and the catch below logs it.
                byte[] data = buffer.array();
                VideoPortJni.ABGRToI420(data, encodeBuffer1, encodeWidth, encodeHeight);
                processFrame(encodeBuffer1);
            } catch (Exception e) {
                VideoLog.error(e.toString());
            }
        }
    }

}
