/*
 * Displays one incoming video stream, identified by ssrc, on a GL surface view. A background
 * display thread repeatedly pulls frames from the native layer and takes one of two paths: raw
 * I420 frames handed to the renderer, or encoded frames decoded by a HardwareDecoder into the
 * renderer's texture. Size changes, network state and captured images are posted to the listener
 * through the handler. setUseHardwareDecoder must be called before startDecoding, because the
 * renderer's texture mode is set from it there. surfaceView is shared with the thread under
 * surfaceLock, and requestClear asks the thread to capture the current picture as a bitmap.
 */
package com.velmeria.video.chat;

import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.os.Handler;
import android.os.Process;
import android.os.SystemClock;

import com.velmeria.video.VideoPortJni;
import com.velmeria.video.base.VideoFrame;
import com.velmeria.video.base.VideoStateBase;
import com.velmeria.video.codec.HardwareDecoder;
import com.velmeria.video.display.LMVGLSurfaceView;
import com.velmeria.video.display.VideoRenderer;
import com.velmeria.video.util.DisplayUtils;
import com.velmeria.video.util.VideoLog;

import java.nio.ByteBuffer;
import java.util.Arrays;
import java.util.concurrent.locks.Lock;
import java.util.concurrent.locks.ReentrantLock;

public class StreamDisplayer extends VideoStateBase implements VideoRenderer.PixelReadCallback,
        VideoRenderer.RendererReadyListener {
    private LMVideoMgr.VideoEventListener listener = null;
    private Handler handler = null;
    private long ssrc = 0;
    private boolean started2 = false;
    /**
     * Single buffer of 1920*1080*3/2 = 3,110,400 bytes, reused for both encoded data and I420
     * frames from the stream.
     */
    private VideoFrame frameBuffer = null;
    private LMVGLSurfaceView surfaceView = null; //video显示控件
    private Object surfaceLock = new Object();

    private boolean displayThreadRunning = false;
    private DisplayThread displayThread = null;
    private int videoWidth = 0; //视频实际尺寸
    private int videoHeight = 0; //视频实际尺寸
    /**
     * Forces the first size notification even when the first frame's size matches the initial 0x0.
     */
    private boolean sizeKnown = false; //是否已经得到了尺寸大小
    private boolean useHardwareDecoder = false;
    private HardwareDecoder hardwareDecoder = null;
    /**
     * Set when a new view is attached, so the hardware path rebinds the decoder output to the new
     * view's surface texture.
     */
    private boolean surfaceChanged = false;
    /**
     * Checked only on the I420 path; the hardware path keeps rendering while paused.
     */
    private boolean paused = false;
    /**
     * Set by onRendererReady; makes the hardware path reconfigure its decoder surface on the next
     * frame.
     */
    private boolean needsDecoderReset = false;

    public StreamDisplayer(long ssrc, LMVideoMgr.VideoEventListener listener, Handler handler) {
        this.ssrc = ssrc;
        this.listener = listener;
        this.handler = handler;
    }

    /**
     * The posted task reads the size fields when it runs on the handler, so it reports the size
     * current at that moment, not at posting.
     */
    private void notifySizeChanged() {
        if (this.listener == null || this.handler == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                VideoLog.info("Video stream(ssrc=" + StreamDisplayer.this.ssrc + ") size reset to:  width = " +
                        +StreamDisplayer.this.videoWidth
                        + ", height = " + StreamDisplayer.this.videoHeight);
                StreamDisplayer.this.listener.onVideoSizeChanged(
                        StreamDisplayer.this.surfaceView, StreamDisplayer.this.ssrc,
                        StreamDisplayer.this.videoWidth, StreamDisplayer.this.videoHeight);
            }
        });
    }

    /**
     * A null array tells the listener that the capture failed. Otherwise the pixels become an
     * ARGB_8888 bitmap with a row stride of width.
     */
    private void deliverArgbFrame(final int[] rgbData, final int width, final int height) {
        if (this.listener == null || this.handler == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if (StreamDisplayer.this.listener == null) {
                    return;
                }
                if (rgbData == null) {
                    StreamDisplayer.this.listener.onImageCaptured(StreamDisplayer.this.ssrc, null);
                    return;
                }
                Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                bitmap.setPixels(rgbData, 0, width, 0, 0, width, height);
                StreamDisplayer.this.listener.onImageCaptured(StreamDisplayer.this.ssrc, bitmap);
            }
        });
    }

    private void notifyNetState(final int netState) {
        if (this.listener == null || this.handler == null) {
            return;
        }
        this.handler.post(new Runnable() {
            @Override
            public void run() {
                StreamDisplayer.this.listener.onDisplayError(StreamDisplayer.this.ssrc, netState);
            }
        });
    }

    private void startDisplayThread() {
        if (this.displayThread == null) {
            // The flag is set before start so the new thread's loop does not exit at once.
            this.displayThreadRunning = true;
            this.displayThread = new DisplayThread();
            this.displayThread.start();
        }
    }

    private void stopDisplayThread() {
        if (this.displayThread == null) {
            return;
        }
        // Clearing the flag and then joining lets the thread finish its current pass and release
        // the hardware decoder before this returns.
        this.displayThreadRunning = false;
        try {
            this.displayThread.join();
        } catch (InterruptedException e) {
            e.printStackTrace();
        }
        this.displayThread = null;
        VideoLog.debug("Display thread stopped!");
    }

    public VideoRenderer getRenderer() {
        if (this.surfaceView == null) {
            return null;
        }
        return this.surfaceView.getRenderer();
    }

    public long getSsrc() {
        return this.ssrc;
    }

    @Override
    public void onStop() {
    }

    public void pauseRender() {
        this.paused = true;
    }

    /**
     * Despite its name, this makes the display thread capture the current picture and hand it to
     * onImageCaptured. It does nothing before startDecoding.
     */
    public void requestClear() {
        if (this.started2 && this.displayThread != null) {
            this.displayThread.requestClear();
        }
    }

    @Override
    public void onResume() {
    }

    public void setSsrc(long ssrc) {
        this.ssrc = ssrc;
    }

    /**
     * Only valid after startDecoding. The view is swapped under surfaceLock so the display thread
     * never sees a view without its renderer settings.
     */
    public boolean attachSurfaceView(LMVGLSurfaceView surfaceView) {
        if (!this.started2 || surfaceView == null) {
            VideoLog.warning("Reset video display video view failed, invalid parameters or state!");
            return false;
        }
        synchronized (this.surfaceLock) {
            this.surfaceView = surfaceView;
            this.surfaceView.getRenderer().setUseTexture(this.useHardwareDecoder);
            if (this.useHardwareDecoder) {
                this.surfaceView.getRenderer().setReadyListener(this);
            }
            surfaceChanged = true;
        }
        VideoLog.info("mStreamSsrc " + ssrc + " change to renderer " + this.surfaceView.getRenderer());
        return true;
    }

    public void resumeRender() {
        this.paused = false;
    }

    /**
     * Returns 9 for a null view, 2 if already started, 6 if the buffer cannot be allocated, and 0
     * on success. Catching Error covers an OutOfMemoryError from the large allocation.
     */
    public int startDecoding(LMVGLSurfaceView surfaceView) {
        int i = 0;
        //确保参数有效
        if (surfaceView == null) {
            return 9;
        }
        //如果已经已初始化
        if (this.started2) {
            return 2;
        }
        //分配所需数据
        try {
            this.frameBuffer = new VideoFrame();
            this.frameBuffer.data = new byte[(1920 * 1080 * 3 / 2)];
        } catch (Error e) {
            VideoLog.error("Decoding buffers malloc failed!");
            return 6;
        }

        //保存调用参数
        synchronized (this.surfaceLock) {
            this.surfaceView = surfaceView;
            this.surfaceView.getRenderer().setUseTexture(this.useHardwareDecoder);
            if (this.useHardwareDecoder) {
                this.surfaceView.getRenderer().setReadyListener(this);
            }
        }

        //启动线程
        startDisplayThread();
        //设置状态为true
        this.started2 = true;
        return i;
    }

    /**
     * The thread is stopped before anything else, so nothing renders while the view is blanked and
     * detached. The hardware decoder is released last.
     */
    public void stopDecoding() {
        if (!this.started2) {
            return;
        }
        //线程停止
        stopDisplayThread();
        synchronized (this.surfaceLock) {
            try {
                // black 480x640 I420 frame
                final VideoFrame frame = new VideoFrame();
                // 480*640 = 307200 luma bytes set to 0, then two 76800-byte chroma planes set to
                // 128 (neutral), which shows black.
                frame.data = new byte[460800];
                Arrays.fill(frame.data, 0, 307200, (byte) 0);
                Arrays.fill(frame.data, 307200, 384000, (byte) 128);
                Arrays.fill(frame.data, 384000, 460800, (byte) 128);
                frame.width = 480;
                frame.height = 640;
                frame.format = 2001;
                if (this.surfaceView != null) {
                    this.surfaceView.getRenderer().putYuvData(frame);
                    this.surfaceView.requestRender();
                }
            } catch (Exception e) {
            }
        }
        VideoLog.debug("VideoDisplay fill videoview with black color at the end!");
        synchronized (this.surfaceLock) {
            this.surfaceView = null;
        }
        //释放缓冲区
        this.frameBuffer = null;
        //设置初始化状态
        this.started2 = false;
        if(hardwareDecoder != null){
            hardwareDecoder.release();
            hardwareDecoder = null;
        }
        VideoLog.debug("LMVideoDisplayer stopped!");

    }

    public void setUseHardwareDecoder(boolean useHardwareDecoder) {
        VideoLog.info("useHardwareDecoder:" + useHardwareDecoder);
        this.useHardwareDecoder = useHardwareDecoder;
    }

    @Override
    public void onPixelsRead(final ByteBuffer buffer, final int width, final int height) {
        if(this.handler == null)
            return;

        this.handler.post(new Runnable() {
            @Override
            public void run() {
                if(listener == null)
                    return;

                if(buffer == null)
                    listener.onImageCaptured(ssrc, null);
                else
                {
                    Bitmap bitmap = Bitmap.createBitmap(width, height, Bitmap.Config.ARGB_8888);
                    bitmap.copyPixelsFromBuffer(buffer);

                    Matrix matrix = new Matrix();
                    matrix.postScale(1, 1);
                    matrix.postRotate(180);
                    Bitmap resizeBmp = Bitmap.createBitmap(bitmap,0,0,bitmap.getWidth(),bitmap.getHeight(),matrix,true);

                    listener.onImageCaptured(ssrc, resizeBmp);
                    bitmap.recycle();
                    resizeBmp.recycle();
                }
            }
        });
    }

    @Override
    public void onRendererReady() {
        this.needsDecoderReset = true;
    }

    private class DisplayThread extends Thread implements HardwareDecoder.DecoderListener {
        long nowMillis = 0;
        /**
         * Time of the next network-state poll. It moves forward by 1000 ms per poll rather than
         * from the current time, so after a 5 second stall it polls on five passes in a row.
         */
        long nextNetStateTime = System.currentTimeMillis();
        private Lock lock = new ReentrantLock();
        private boolean clearPending = false;
        /**
         * One-element arrays act as out-parameters for the native frame getters.
         */
        int[] encodedSize = new int[1];
        int[] encodedTimestamp = new int[1];
        int[] i420Timestamp = new int[1];
        int[] i420Width = new int[1];
        int[] i420Height = new int[1];

        /**
         * Hardware path. Each early exit that sleeps 10 ms keeps the loop from spinning when no
         * frame or view is available.
         */
        private void decodeEncodedFrame(boolean active, long timestamp) {
            if(!VideoPortJni.GetEncodedFrameFromStream(ssrc, frameBuffer.data,encodedSize,encodedTimestamp, active, timestamp)) {
                SystemClock.sleep(10L);
                return;
            }

            synchronized (surfaceLock) {
                if (surfaceView == null) {
                    SystemClock.sleep(10);
                    return;
                }
            }

            // Without a surface texture the decoder is dropped and the size is reported as 1x1;
            // the next frame builds a new decoder.
            if (StreamDisplayer.this.surfaceView.getRenderer().getSurfaceTexture() == null) {
                VideoLog.info("Surface not prepared");
                this.releaseDecoder();
                return;
            }

            boolean newDecoder = false;
            if(StreamDisplayer.this.hardwareDecoder == null) {
                StreamDisplayer.this.hardwareDecoder = new HardwareDecoder();
                StreamDisplayer.this.hardwareDecoder.setListener(this);
                newDecoder = true;
                VideoLog.info("Use Hardware Decoder");
            }

            // The decoder's output surface is set when the decoder is new, the view has changed,
            // or the renderer has just become ready.
            if (StreamDisplayer.this.surfaceChanged || newDecoder || StreamDisplayer.this.needsDecoderReset) {
                StreamDisplayer.this.needsDecoderReset = false;
                StreamDisplayer.this.surfaceChanged = false;
                if (!StreamDisplayer.this.hardwareDecoder.configureSurface(StreamDisplayer.this.surfaceView.getRenderer().getSurfaceTexture())) {
                    VideoLog.info("decoder change Surface fail");
                    this.releaseDecoder();
                    return;
                }
            }

            //解码
            int ret = StreamDisplayer.this.hardwareDecoder.decode(frameBuffer.data, encodedSize[0]);
            // A result of -3 drops the decoder; the next frame creates and configures a new one.
            if (-3 == ret) {
                VideoLog.info("deocder config Surface fail");
                StreamDisplayer.this.hardwareDecoder.release();
                StreamDisplayer.this.hardwareDecoder = null;
                SystemClock.sleep(10);
                return;
            }

            //渲染到纹理
            StreamDisplayer.this.hardwareDecoder.render();
            synchronized (StreamDisplayer.this.surfaceLock) {
                if (StreamDisplayer.this.surfaceView != null) {
                    try {
                        StreamDisplayer.this.surfaceView.getRenderer().requestTextureUpdate();
                    } catch (Exception e) {
                    }
                }
            }
            lock.lock();
            if(clearPending) {
                clearPending = false;
                lock.unlock();
                // With a known size, the renderer is asked to read back its pixels, which arrive
                // in onPixelsRead; without one, a null capture is reported.
                if (videoWidth > 0 && videoHeight > 0) {
                    StreamDisplayer.this.surfaceView.getRenderer().setPixelCallback(StreamDisplayer.this);
                } else {
                    deliverArgbFrame(null, 0, 0);
                }
            } else {
                lock.unlock();
            }
        }

        /**
         * Software path. A pending capture is served first, from the frame still in frameBuffer,
         * before the next fetch overwrites it. The lock is released before the slow ARGB
         * conversion.
         */
        private void decodeI420Frame(boolean active, long timestamp) {
            lock.lock();
            if(clearPending) {
                clearPending = false;
                lock.unlock();
                int[] argbData = null;
                if (videoWidth > 0 && videoHeight > 0) {
                    try {
                        argbData = new int[videoWidth * videoHeight];
                    } catch (Error e) {
                        VideoLog.error("ArgbImageBuffer malloc failed!");
                        deliverArgbFrame(null, 0, 0);
                        return;
                    }

                    VideoPortJni.I420ToARGB(frameBuffer.data, videoWidth, videoHeight, argbData);
                    deliverArgbFrame(argbData, videoWidth, videoHeight);
                } else {
                    deliverArgbFrame(null, 0, 0);
                }
            } else {
                lock.unlock();
            }

            if (!VideoPortJni.GetI420FrameFromStream(ssrc, frameBuffer.data,i420Timestamp,
                    i420Width, i420Height, active, timestamp)) {
                SystemClock.sleep(10L);
                return;
            }

            // A new size is reported only on the first frame or when either dimension changes.
            if (!sizeKnown || i420Width[0] != videoWidth || i420Height[0] != videoHeight) {
                videoWidth = i420Width[0];
                videoHeight = i420Height[0];
                sizeKnown = true;
                notifySizeChanged();
            }

            synchronized (surfaceLock) {
                if(!StreamDisplayer.this.paused && StreamDisplayer.this.surfaceView != null) {
                    StreamDisplayer.this.frameBuffer.height = videoHeight;
                    StreamDisplayer.this.frameBuffer.width = videoWidth;
                    StreamDisplayer.this.frameBuffer.format = 2001;
                    // requestRender is called only when the renderer accepted the data.
                    if(surfaceView.getRenderer().putYuvData(frameBuffer))
                        StreamDisplayer.this.surfaceView.requestRender();
                }
            }
        }

        /**
         * Reports a 1x1 size and sets sizeKnown, so the next real frame size is always seen as a
         * change and reported.
         */
        private void releaseDecoder(){
            if(StreamDisplayer.this.hardwareDecoder != null) {
                StreamDisplayer.this.hardwareDecoder.release();
                StreamDisplayer.this.hardwareDecoder = null;
            }
            videoWidth = 1;
            videoHeight = 1;
            sizeKnown = true;
            notifySizeChanged();
            SystemClock.sleep(10);
        }

        @Override
        public void onFrameSizeChanged(DisplayUtils.Size sizeSrc, DisplayUtils.RectF2 cropSrc) {
            if (!sizeKnown || sizeSrc.getWidth() != videoWidth || sizeSrc.getHeight() != videoHeight) {
                videoWidth = sizeSrc.getWidth();
                videoHeight = sizeSrc.getHeight();
                sizeKnown = true;
                notifySizeChanged();
            }

            if (StreamDisplayer.this.surfaceView != null) {
                StreamDisplayer.this.surfaceView.getRenderer().setFrameSize(sizeSrc, cropSrc);
            }
        }

        void requestClear() {
            this.lock.lock();
            this.clearPending = true;
            this.lock.unlock();
        }

        @Override
        public void run() {
            // Runs at urgent display priority. The size state is reset on each start so the first
            // frame of a new session is always reported.
            Process.setThreadPriority(Process.THREAD_PRIORITY_URGENT_DISPLAY);
            VideoLog.debug("Display thread priority: "
                    + Process.getThreadPriority(Process.myTid()));

            videoWidth = 0;
            videoHeight = 0;
            sizeKnown = false;
            while (StreamDisplayer.this.displayThreadRunning) {
                boolean active = false;

                long timestamp = 0;
                LMVideoMgr.StreamStats stats;
                this.nowMillis = System.currentTimeMillis();
                if (this.nowMillis > this.nextNetStateTime) {
                    int netState = VideoPortJni.GetNetState(ssrc);
                    notifyNetState(netState);
                    this.nextNetStateTime += 1000;
                }

                // When the listener reports the stream as active, its stats.ssrc value is passed
                // to the native getters as the timestamp.
                if (StreamDisplayer.this.listener != null
                        && (stats = StreamDisplayer.this.listener.getStreamStats(ssrc)) != null && stats.active) {
                    active = true;
                    timestamp = stats.ssrc;
                }
                if(StreamDisplayer.this.useHardwareDecoder) {
                    this.decodeEncodedFrame(active, timestamp);
                } else {
                    this.decodeI420Frame(active, timestamp);
                }


            }

            // The decoder is released on this thread after the loop ends, which is why
            // stopDisplayThread joins before returning.
            if (StreamDisplayer.this.hardwareDecoder != null) {
                StreamDisplayer.this.hardwareDecoder.release();
                StreamDisplayer.this.hardwareDecoder = null;
            }
        }
    }
}
