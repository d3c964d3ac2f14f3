/*
 * Runs one or more texture encoders on a private looper thread and forwards their output to a
 * listener. startRecording starts the thread, waits until its handler exists, then posts the
 * config; every later public call either posts a message that EncoderHandler turns into a handle
 * method on that thread, or returns early while the thread is not ready. Each frame message draws
 * the current texture into the main encoder and into one encoder per configured region, and
 * encoded data comes back through onOutput tagged with a stream id. When supplementary frames are
 * on, a task repeats every 150 ms and re-encodes the last frame once real frames stop.
 */
package com.velmeria.video.codec;

import android.graphics.SurfaceTexture;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

import com.velmeria.video.util.VideoLog;
import video.render.gl.EglCore;
import video.render.gl.GlMatrix;

public class HardwareEncoder implements Runnable, TextureEncoder.OutputListener {

    /**
     * Set on the encoder thread by the start message; handleBitrateChange writes bitRate into this
     * same object, which the main encoder also holds.
     */
    private EncoderConfig config;

    /**
     * Shared by every encoder created in prepareEncoders, and released after them in
     * handleStopRecording.
     */
    private EglCore eglCore;

    private TextureEncoder mainEncoder;
    /**
     * One entry per region whose encoder prepared successfully; null when there are none.
     */
    private ArrayList<TextureEncoder> extraEncoders = null;

    /**
     * Created on the encoder thread in run and cleared when its looper exits; volatile so other
     * threads see the current value.
     */
    private volatile EncoderHandler handler;
    /**
     * ready and running are guarded by lock: ready turns true once the handler exists, and running
     * turns true as soon as startRecording launches the thread.
     */
    private boolean ready;
    private boolean running;
    private Object lock = new Object();

    /**
     * startRecording sets this before it posts the start message, because prepareEncoders reads it
     * to decide whether to create the renderer and the task.
     */
    private boolean supplementFrames = false;
    /**
     * Holds a copy of the last transformed frame so handleSupplementaryFrame can draw it again.
     */
    private EncoderRenderer supplementRenderer = null;

    private SupplementaryFrameRunnable supplementTask = null;

    /**
     * Wall-clock time of the last copied real frame or supplementary frame, used by the 150 ms
     * check; zero means no real frame has been copied yet.
     */
    private long lastFrameTimeMs = 0;

    /**
     * Timestamp of the most recent encoded frame; each supplementary frame advances it by
     * timestampOffset.
     */
    private long lastTimestamp = 0;

    /**
     * Gates onOutput; stopRecording clears it on the calling thread.
     */
    private boolean recording = false;

    /**
     * Set once from the gap between the first two surface frames and then kept. Example: frames at
     * 1,000,000,000 and 1,033,333,333 ns give 33,333,333. Supplementary frames are stamped that
     * far after the previous frame.
     */
    private long timestampOffset = 0;
    /**
     * Previous surface timestamp, kept only to derive timestampOffset from the first two frames.
     */
    private long lastSurfaceTimestamp = 0;

    /**
     * Set through MSG_TEXTURE_ID and drawn on every frame message.
     */
    private int textureId;

    /**
     * Reused for every surface frame: onFrameAvailable fills it and posts this same array with the
     * message.
     */
    float[] transformMatrix = new float[16];

    /**
     * Last value passed to setOrientation, so a repeated value is skipped.
     */
    private int orientation = 0;

    /**
     * Held weakly, so the caller must keep its own reference or the callbacks stop.
     */
    private WeakReference<EncoderCallback> statusCallback = null;

    private WeakReference<EncoderListener> frameCallback = null;

    /**
     * Target of MSG_RESERVED; it does nothing with its argument.
     */
    private void handleReserved(int reserved) {
    }

    /**
     * Runs on the encoder thread. If the main encoder fails, it reports onError and returns before
     * creating any region encoder, the supplementary task or the onStarted call. Each region
     * encoder copies the main settings except size and bit rate, and a region encoder that fails
     * to prepare is left out without an error.
     */
    private void prepareEncoders(EncoderConfig config) {
        eglCore = new EglCore(config.eglContext, 1);

        mainEncoder = new TextureEncoder();
        boolean result = mainEncoder.prepare(config, eglCore);
        if (!result) {
            if (statusCallback != null && statusCallback.get() != null) {
                statusCallback.get().onError();
            }
            mainEncoder = null;
            VideoLog.error("prepareEncoder init error");
            return;
        }

        // The main encoder's output is tagged with stream id 6; region encoders use their own ids.
        mainEncoder.setOutputListener(this, 6);
        ArrayList<EncoderConfig.SubStreamConfig> regions = config.getRegions();
        boolean hasRegion = regions != null && regions.size() > 0;
        if (hasRegion) {
            for (int i = 0; i < regions.size(); i++) {
                EncoderConfig extraConfig = new EncoderConfig(config.captureWidth, config.captureHeight,
                        config.rotation, config.frameRate, regions.get(i).width, regions.get(i).height,
                        regions.get(i).bitRate, config.iFrameInterval, config.textureTarget, config.eglContext,
                        config.cropToFit);
                TextureEncoder extraEncoder = new TextureEncoder();
                boolean success = extraEncoder.prepare(extraConfig, eglCore);
                if (success) {
                    extraEncoder.setOutputListener(this, regions.get(i).streamId);
                    if (extraEncoders == null) {
                        extraEncoders = new ArrayList<TextureEncoder>();
                    }
                    extraEncoders.add(extraEncoder);
                }
            }
        }

        if (supplementFrames) {
            supplementRenderer = new EncoderRenderer();
            // Sized to the capture frame, which is what setTexture receives.
            supplementRenderer.setSize(config.captureWidth, config.captureHeight);

            supplementTask = new SupplementaryFrameRunnable();
            // The first check runs 150 ms after start, and the task then posts itself again.
            handler.postDelayed(supplementTask, 150);
        }

        if (statusCallback != null && statusCallback.get() != null) {
            statusCallback.get().onStarted();
        }

    }

    /**
     * Each encoder is drained with end of stream before release, so queued output is pulled out
     * first.
     */
    private void releaseEncoders() {
        if (mainEncoder != null) {
            mainEncoder.drainEncoder(true);
            mainEncoder.release();
            mainEncoder = null;
        }
        if (extraEncoders != null) {
            for (int i = 0; i < extraEncoders.size(); i++) {
                extraEncoders.get(i).drainEncoder(true);
                extraEncoders.get(i).release();
            }
            extraEncoders.clear();
            extraEncoders = null;
        }

    }

    /**
     * Only the main encoder changes rate; region encoders keep their own.
     */
    private void handleBitrateChange(int bitrate) {
        if (mainEncoder == null) {
            return;
        }
        config.bitRate = bitrate;
        mainEncoder.changeBitrate(bitrate);
    }

    /**
     * The steps run in this order: report the frame, refresh the supplementary copy, then draw
     * into the main encoder and each region encoder. If one encoder throws, the error is logged
     * and the rest still draw.
     */
    private void handleFrameAvailable(float[] transform, long timestamp) {
        if (statusCallback != null && statusCallback.get() != null) {
            statusCallback.get().onFrameProcessed();
        }
        if (mainEncoder == null) {
            VideoLog.error("handleFrameAvailable mTextureEncoder error");
            return;
        }
        // Frames posted by queueTimestamp carry no matrix, so they refresh neither the
        // supplementary copy nor lastFrameTimeMs.
        if (supplementFrames && transform != null && supplementRenderer != null) {
            supplementRenderer.setTexture(textureId, transform != null ? transform : GlMatrix.IDENTITY);
            lastFrameTimeMs = System.currentTimeMillis();
            lastTimestamp = timestamp;
        }
        try {
            mainEncoder.drawTexture(textureId, transform, timestamp);
        } catch (RuntimeException e) {
            VideoLog.error("surfaceMakeCurrent mTextureEncoder RuntimeException:" + e.getMessage());
        }

        if (extraEncoders != null && extraEncoders.size() != 0) {
            for (int i = 0; i < extraEncoders.size(); i++) {
                TextureEncoder extraEncoder = extraEncoders.get(i);
                if (extraEncoder != null) {
                    try {
                        extraEncoder.drawTexture(textureId, transform, timestamp);
                    } catch (RuntimeException e) {
                        VideoLog.error("surfaceMakeCurrent RuntimeException:" + e.getMessage());
                    }
                }
            }
        }
    }

    private void handleStartRecording(EncoderConfig config) {
        VideoLog.debug("handleStartRecording " + config);
        if (config == null) {
            return;
        }
        this.config = config;
        prepareEncoders(config);
    }

    private void handleTextureId(int textureId) {
        this.textureId = textureId;
    }

    /**
     * Clearing supplementFrames makes a SupplementaryFrameRunnable that is still posted return
     * without posting again, which ends its loop. Encoders are released before the EglCore their
     * surfaces were made with.
     */
    private void handleStopRecording() {
        VideoLog.debug("handleStopRecording");
        supplementFrames = false;
        supplementTask = null;

        if (supplementRenderer != null) {
            supplementRenderer.release();
            supplementRenderer = null;
        }

        releaseEncoders();
        if (eglCore != null) {
            eglCore.release();
            eglCore = null;
        }

        if (statusCallback != null && statusCallback.get() != null) {
            statusCallback.get().onStopped();
        }
    }

    /**
     * Redraws the last real texture into every encoder, stamped one frame interval after the
     * previous frame's timestamp, and asks each for a key frame.
     */
    private void handleSupplementaryFrame() {
        // Each encoder's surface is made current before the shared renderer draws, so the drawing
        // lands on that encoder's input.
        try {
            mainEncoder.makeCurrent();
            supplementRenderer.draw();
            mainEncoder.drainEncoder(false);
            // Example: a lastTimestamp of 2,000,000,000 and an offset of 33,333,333 give
            // 2,033,333,333. If the offset was never set it is 0, and the frame reuses the last
            // timestamp.
            mainEncoder.swapBuffers(lastTimestamp + timestampOffset);
            // A key frame is requested with every supplementary frame.
            mainEncoder.requestKeyFrame();

            if (extraEncoders != null) {
                for (int i = 0; i < extraEncoders.size(); i++) {
                    TextureEncoder extraEncoder = extraEncoders.get(i);
                    if (extraEncoder != null) {
                        extraEncoder.makeCurrent();
                        supplementRenderer.draw();
                        extraEncoder.drainEncoder(false);
                        extraEncoder.swapBuffers(lastTimestamp + timestampOffset);
                        extraEncoder.requestKeyFrame();
                    }
                }
            }
            // Advanced once, after all encoders, so every encoder receives the same timestamp and
            // the next fill is stamped one interval later.
            lastTimestamp += timestampOffset;
        } catch (Exception e) {
            VideoLog.warning("SupplementaryFrameRunnable error" + e.getMessage());
        }
    }

    private void notifyFrameProcessed() {
        if (statusCallback != null && statusCallback.get() != null) {
            statusCallback.get().onFrameProcessed();
        }
    }

    /**
     * Updates the timestamp bookkeeping as onFrameAvailable does, but posts only
     * MSG_FRAME_PROCESSED, which fires onFrameProcessed without drawing.
     */
    public void notifyFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }

        surfaceTexture.getTransformMatrix(transformMatrix);
        long timeStamp = surfaceTexture.getTimestamp();

        if (timeStamp == 0) {
            // No timestamp from the surface: use the current time instead
            timeStamp = System.nanoTime();
        }

        // Only the first pair of frames sets the offset; lastSurfaceTimestamp is zero before the
        // first frame.
        if (lastSurfaceTimestamp != 0 && timestampOffset == 0) {
            timestampOffset = timeStamp - lastSurfaceTimestamp;
        }
        lastSurfaceTimestamp = timeStamp;

        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_FRAME_PROCESSED));
    }

    /**
     * Blocks the caller until the encoder thread has created its handler. A second call while the
     * thread runs logs a warning and returns, ignoring its config.
     */
    public void startRecording(EncoderConfig config, EncoderListener listener, boolean suppFrames) {
        synchronized (lock) {

            if (running) {
                VideoLog.warning("Encoder thread already running");
                return;
            }
            running = true;
            Thread encoderThread = new Thread(this, "TextureEncoderManager");
            encoderThread.start();

            // Loops on ready rather than waiting once, so a notify that happened before wait is
            // not missed; interrupts are ignored and the wait goes on.
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException ie) {
                    // ignore
                }
            }
        }

        // The listener and flags are set before the start message is posted, so the encoder thread
        // sees them when it handles that message.
        frameCallback = new WeakReference<EncoderListener>(listener);
        recording = true;
        supplementFrames = suppFrames;
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_START_RECORDING, config));

    }

    /**
     * Reports whether the encoder thread is running, which stays true until its looper exits, and
     * not the recording flag.
     */
    public boolean isRecording() {
        synchronized (lock) {
            return running;
        }
    }

    public void setStatusCallback(HardwareEncoder.EncoderCallback callback) {
        statusCallback = new WeakReference<HardwareEncoder.EncoderCallback>(callback);
    }

    public void setTextureId(int textureId) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }

        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_TEXTURE_ID, textureId, 0, null));
    }

    /**
     * Runs on the calling thread, not through the handler, and applies the change to every
     * existing encoder.
     */
    public void setOrientation(int orientation) {
        if (this.orientation == orientation) {
            return;
        }
        this.orientation = orientation;
        if (mainEncoder != null) {
            mainEncoder.setOrientation(orientation);
        }
        if (extraEncoders != null && extraEncoders.size() != 0) {
            for (int i = 0; i < extraEncoders.size(); i++) {
                TextureEncoder extraEncoder = extraEncoders.get(i);
                if (extraEncoder != null) {
                    extraEncoder.setOrientation(orientation);
                }
            }
        }
    }

    /**
     * Stop is posted before quit, so the encoders are released before the looper ends; the
     * listener is dropped at once, so any later output is discarded.
     */
    public void stopRecording() {
        if (!isRecording()) {
            return;
        }
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_STOP_RECORDING));
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_QUIT));
        recording = false;
        frameCallback = null;
    }

    @Override
    public void onOutput(int streamId, byte[] data, int size, long pts) {
        if (recording && frameCallback != null && frameCallback.get() != null) {
            frameCallback.get().onEncodedFrame(streamId, data, size, pts);
        }
    }

    /**
     * Applied on the encoder thread by handleBitrateChange, with the rate carried in arg1.
     */
    public void changeBitrate(int bitrate) {
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_BITRATE_CHANGED, bitrate, 0, null));
    }

    /**
     * Posts a frame with no transform matrix, so the encoders draw the texture without one and the
     * supplementary copy is not updated.
     */
    public void queueTimestamp(long timestamp) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }
        long timeStamp = timestamp;
        if (timeStamp == 0) {
            // No timestamp given: use the current time instead
            timeStamp = System.nanoTime();
        }

        // The 64-bit timestamp is split across arg1 (high 32 bits) and arg2 (low 32 bits).
        // Example: 0x1_0000_0005 gives arg1 1 and arg2 5.
        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE, (int) (timeStamp >> 32),
                (int) timeStamp, null));
    }

    /**
     * Entry point for surface frames: it fills transformMatrix, records the frame interval once,
     * and posts the frame together with the matrix.
     */
    public void onFrameAvailable(SurfaceTexture surfaceTexture) {
        synchronized (lock) {
            if (!ready) {
                return;
            }
        }
        surfaceTexture.getTransformMatrix(transformMatrix);
        long timeStamp = surfaceTexture.getTimestamp();

        if (timeStamp == 0) {
            // No timestamp from the surface: use the current time instead
            timeStamp = System.nanoTime();
        }

        if (lastSurfaceTimestamp != 0 && timestampOffset == 0) {
            timestampOffset = timeStamp - lastSurfaceTimestamp;
        }
        lastSurfaceTimestamp = timeStamp;

        handler.sendMessage(handler.obtainMessage(EncoderHandler.MSG_FRAME_AVAILABLE, (int) (timeStamp >> 32),
                (int) timeStamp, transformMatrix));
    }

    @Override
    public void run() {
        // Looper.prepare comes before the handler is built, so the handler binds to this thread's
        // queue.
        Looper.prepare();
        synchronized (lock) {
            handler = new EncoderHandler(this);
            ready = true;
            // Wakes startRecording, which waits on lock until ready is set.
            lock.notify();
        }
        Looper.loop();

        VideoLog.debug("Encoder thread exiting");
        synchronized (lock) {
            // Reset after the loop ends, so a later startRecording can launch a new thread.
            ready = running = false;
            handler = null;
        }
    }

    /**
     * Turns message codes into handle calls on the encoder thread; any code not listed here
     * throws.
     */
    private static class EncoderHandler extends Handler {

        public static final int MSG_START_RECORDING = 0;
        public static final int MSG_STOP_RECORDING = 1;
        public static final int MSG_FRAME_AVAILABLE = 2;
        public static final int MSG_TEXTURE_ID = 3;

        public static final int MSG_QUIT = 5;
        public static final int MSG_BITRATE_CHANGED = 6;
        public static final int MSG_RESERVED = 7;
        public static final int MSG_FRAME_PROCESSED = 8;

        /**
         * Weak, so pending messages do not keep the encoder alive; messages that arrive after it
         * has been collected are dropped.
         */
        private WeakReference<HardwareEncoder> managerRef;

        public EncoderHandler(HardwareEncoder manager) {
            managerRef = new WeakReference<HardwareEncoder>(manager);
        }

        @Override
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            HardwareEncoder manager = managerRef.get();
            if (manager == null) {
                VideoLog.debug("EncoderHandler.handleMessage: encoder is null");
                return;
            }

            switch (what) {
            case MSG_BITRATE_CHANGED: {
                manager.handleBitrateChange(msg.arg1);
                break;
            }
            case MSG_RESERVED: {
                manager.handleReserved(msg.arg1);
                break;
            }
            case MSG_START_RECORDING: {
                manager.handleStartRecording((EncoderConfig) obj);
                break;
            }

            case MSG_TEXTURE_ID:
                manager.handleTextureId(msg.arg1);
                break;
            case MSG_STOP_RECORDING:
                manager.handleStopRecording();
                break;
            case MSG_FRAME_AVAILABLE: {
                // arg2 is masked to its unsigned value before the halves are joined, so a low half
                // with its top bit set does not sign-extend over the high half. Example: arg1 0
                // and arg2 -1 rebuild to 4,294,967,295.
                long timestamp = (((long) msg.arg1) << 32) | (((long) msg.arg2) & 0xffffffffL);
                manager.handleFrameAvailable((float[]) obj, timestamp);
                break;
            }
            case MSG_QUIT: {
                Looper.myLooper().quit();
                break;
            }
            case MSG_FRAME_PROCESSED:
                manager.notifyFrameProcessed();
                break;
            default:
                VideoLog.info("Unhandled msg what=" + what);
                throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }

    /**
     * Runs on the encoder thread every 150 ms until supplementFrames is cleared or there is no
     * main encoder.
     */
    private class SupplementaryFrameRunnable implements Runnable {
        @Override
        public void run() {
            if (!supplementFrames) {
                return;
            }
            if (mainEncoder == null) {
                return;
            }
            long now = System.currentTimeMillis();
            long timeSinceLastFrame = (now - lastFrameTimeMs);
            // Fills only after at least one real frame and a gap of more than 150 ms; setting
            // lastFrameTimeMs afterwards means the next fill needs another 150 ms with no frames.
            if (lastFrameTimeMs != 0 && timeSinceLastFrame > 150 && supplementRenderer != null) {
                handleSupplementaryFrame();
                lastFrameTimeMs = now;
            }
            handler.postDelayed(this, 150);
        }
    }

    /**
     * onFrameProcessed fires for both frame-available and frame-processed messages.
     */
    public interface EncoderCallback {

        void onStarted();

        void onStopped();

        void onFrameProcessed();

        void onError();
    }

    public interface EncoderListener {
        void onEncodedFrame(int streamId, byte[] data, int size, long pts);
    }
}
