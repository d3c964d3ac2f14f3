/*
 * Takes camera frames delivered into a SurfaceTexture, draws them through a TextureRenderer,
 * optionally passes the result through beautifyJni, then reads the pixels back and hands the
 * texture id and buffer to a weakly held CaptureCallback. start() creates a SoftwareEncoder with
 * this object as its listener. When the GL context is ready, onSurfaceReady creates the texture
 * and SurfaceTexture, builds the renderer, output textures and pixel reader, runs initBeauty and
 * gives the SurfaceTexture to the callback. Each new frame sends event 4 to the GL thread, where
 * renderFrame runs. The setters post their beautifyJni calls to that thread, and stop() makes it
 * run onRelease, which frees everything.
 */
package com.velmeria.video.base;

import android.content.Context;
import android.graphics.SurfaceTexture;
import android.opengl.GLES20;
import android.os.Handler;
import android.os.HandlerThread;

import com.velmeria.video.util.VideoLog;
import com.megvii.beautify.jni.a;

import java.lang.ref.WeakReference;
import java.nio.ByteBuffer;

import media.render.gl.texture.FrameTextures;
import media.render.gl.texture.GlUtils;
import media.render.gl.texture.PixelReader;
import media.render.gl.texture.TextureRenderer;
import media.render.gl.util.ResourceUtils;

/**
 * 从Camera视频数据流 渲染+编码
 */
public class VideoEncoder implements SoftwareEncoder.EglListener, SurfaceTexture.OnFrameAvailableListener {

    private Context context;

    private SurfaceTexture surfaceTexture = null;        // Camera Surface Texture

    private TextureRenderer filter = null;
    /**
     * Created in setupPipeline at config.width x config.height; element 0 receives the
     * beautifyJni.f output when beautyReady is true.
     */
    private int[] outputTextures = null;

    private int textureId = 0;        // frame available texture
    /**
     * Exists only when both resource ids differ from -1, the same condition initBeauty requires,
     * so detectHandler is set whenever beautyReady can be true.
     */
    private HandlerThread detectThread = null;        // beauty detecting
    private Handler detectHandler;
    private boolean beautyReady = false;

    private PixelReader pixelReader = null;
    /**
     * Reused for every frame and refilled by getTransformMatrix before each draw.
     */
    float[] transformMatrix = new float[16];

    // params
    private CaptureConfig config = null;

    /**
     * Set on the caller's thread and cleared on the detect thread; while it is true, detectBeauty
     * drops frames, so at most one detect task is pending.
     */
    boolean detecting = false;
    /**
     * Set by stop() so the setters stop posting work while teardown is pending; onRelease and
     * start() clear it.
     */
    boolean stopped = false;

    private WeakReference<CaptureCallback> listenerRef;

    private SoftwareEncoder renderThread = null;
    private final a beautifyJni = new a();

    public VideoEncoder(Context context, CaptureConfig beautyConfig, CaptureCallback listener) {
        this.context = context;
        this.config = beautyConfig;

        filter = new TextureRenderer();
        pixelReader = new PixelReader();
        // A -1 in either resource id disables the whole beautifyJni path.
        if (config.modelResId != -1 && config.extraResId != -1) {
            detectThread = new HandlerThread("detect");
            detectThread.start();
            detectHandler = new Handler(detectThread.getLooper());
        }
        listenerRef = new WeakReference<>(listener);
    }


    /**
     * Runs on the GL thread from onSurfaceReady. beautyReady becomes true only when b returns null
     * without throwing; a thrown exception leaves it false without logging.
     */
    private void initBeauty() {
        if (null == config) {
            return;
        }
        if (config.modelResId == -1 || config.extraResId == -1) {
            return;
        }
        String error = null;
        try {
            error = beautifyJni.b(context, config.width, config.height, config.orientation, 1, ResourceUtils.readRaw(context, config.modelResId), ResourceUtils.readRaw(context, config.extraResId));
        } catch (Exception e) {
            beautyReady = false;
            return;
        }
        beautyReady = (error == null);

        if (beautyReady) {
            applyDefaultBeauty();
        }
        VideoLog.info("BeaurifyJniSdk initBeautyHandle, error=" + error + " megBeauty=" + this.beautifyJni);
    }

    /**
     * Writes 0f to indices 4, 3 and 5, the same indices that applyBeautyLevel type 1 later sets.
     */
    private void applyDefaultBeauty() {
        if (config.mirror) {
            beautifyJni.k(1f);
        } else {
            beautifyJni.k(0f);
        }
        beautifyJni.i(4, 0f);
        beautifyJni.i(3, 0f);
        beautifyJni.i(5, 0f);
    }

    private void setupPipeline() {
        if (null == config) {
            return;
        }
        filter.setMirror(config.mirror);
        filter.setInputSize(config.width, config.height);
        filter.setOutputSize(config.width, config.height);
        outputTextures = FrameTextures.create(config.width, config.height, null);
        // The pixel reader gets both the render size and the configured output size.
        pixelReader.init(config.width, config.height, config.outputWidth, config.outputHeight);
    }

    @Override
    public void onRelease() {
        // Runs on the GL thread inside releaseGl while the context is still current, so the
        // glDeleteTextures calls in release act on this context.
        stopped = false;
        release();
        renderThread = null;
        if (listenerRef != null && listenerRef.get() != null) {
            listenerRef.get().onEncodeRestart();
        }
        listenerRef = null;
    }

    @Override
    public void onMessage(int msg) {
        if (msg == 4) {
            renderFrame();
        }
    }

    @Override
    public void onSurfaceReady() {
        if (null == config) {
            release();
            return;
        }
        // The old SurfaceTexture is kept in cur and released only after its replacement is
        // installed; any earlier texture id is deleted first, so repeated setup does not leak it.
        SurfaceTexture cur = surfaceTexture;
        if (textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }
        textureId = GlUtils.createTexture();
        surfaceTexture = new SurfaceTexture(textureId);
        surfaceTexture.setOnFrameAvailableListener(this);
        if (cur != null) {
            cur.release();
        }
        setupPipeline();
        initBeauty();

        // The callback gets the SurfaceTexture only after setupPipeline and initBeauty, so frames
        // it produces find the renderer and reader ready.
        if (listenerRef.get() != null) {
            listenerRef.get().onPreviewTexture(surfaceTexture);
        }
    }

    /**
     * The array reference is captured as is, so the task reads whatever the array holds when it
     * runs on the detect thread.
     */
    public void detectBeauty(final byte[] data) {
        if (!beautyReady) {
            return;
        }
        if (detecting) {
            VideoLog.info("onDectBeauty !isDetecting");
            return;
        }
        if (null == config) {
            VideoLog.info("onDectBeauty !mBeautyConfig");
            return;
        }
        detecting = true;
        detectHandler.post(new Runnable() {
            @Override
            public void run() {
                beautifyJni.c(data, config.width, config.height, 2);
                detecting = false;
            }
        });
    }

    @Override
    public synchronized void onFrameAvailable(SurfaceTexture surfaceTexture) {
        renderThread.sendEvent(4);
    }

    /**
     * Called on the GL thread from onRelease, and from onSurfaceReady when config is null; the GL
     * deletes rely on that thread's current context. outputTextures is deleted only when its first
     * id is above -1.
     */
    public void release() {
        if (surfaceTexture != null) {
            surfaceTexture.release();
            surfaceTexture = null;
        }
        if (textureId != 0) {
            int[] textures = new int[1];
            textures[0] = textureId;
            GLES20.glDeleteTextures(1, textures, 0);
            textureId = 0;
        }

        if (filter != null) {
            filter.release();
            filter = null;
        }

        if (pixelReader != null) {
            pixelReader.release();
            pixelReader = null;
        }
        VideoLog.info("BeaurifyJniSdk nativeReleaseResources");
        if (config.modelResId != -1 && config.extraResId != -1) {
            beautifyJni.g();
        }
        beautyReady = false;
        context = null;
        if (outputTextures != null && outputTextures[0] > -1) {
            GLES20.glDeleteTextures(1, outputTextures, 0);
            outputTextures = null;
        }
        if (detectThread != null) {
            detectThread.quitSafely();
            detectThread = null;
        }
    }

    /**
     * updateTexImage latches the newest frame; if it throws, the frame is skipped. The renderer
     * draws textureId with the frame's transform and returns its output id. When beautyReady is
     * true, f is given that id and outputTextures[0], and outputTextures[0] becomes the id that is
     * read back and reported with the buffer.
     */
    public void renderFrame() {
        if (null == surfaceTexture) {
            return;
        }
        try {
            // Acquire a new frame of input.
            surfaceTexture.updateTexImage();
        } catch (Exception e) {
            return;
        }
        surfaceTexture.getTransformMatrix(transformMatrix);
        filter.setTransformMatrix(transformMatrix);

        int id = filter.drawFrame(textureId);

        if (beautyReady) {
            beautifyJni.f(id, outputTextures[0]);
            id = outputTextures[0];
        }

        ByteBuffer data = pixelReader.readPixels(id);
        if (listenerRef.get() != null) {
            listenerRef.get().onVideoFrame(id, data);
        }
    }

    // [0, 4]
    public void setSmoothLevel(int level) {
        applyBeautyLevel(level, 1);
    }

    // type: 1为美颜，2为美白，3为红润.
    public void applyBeautyLevel(final int level, final int type) {
        if (!beautyReady) {
            return;
        }
        if (level < 0 || level > 4 || stopped) return;
        if (renderThread == null)
            return;
        renderThread.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                if (type == 1) {
                    float smooth = level * 2.5f;
                    beautifyJni.i(4, smooth);
                    beautifyJni.i(3, smooth);
                    beautifyJni.i(5, smooth);
                } else if (type == 2) {// 美白
                    float whitening = level * 1.f;
                    beautifyJni.i(1, whitening);
                } else if (type == 3) {
                    float reddening = level * 1.f;
                    beautifyJni.i(2, reddening);
                }
            }
        });
    }

    /**
     * 美颜参数，index 取值 [1, 5]
     */
    public void setBeautyParam(final int index, final float value) {
        // Uses the same guards as applyBeautyLevel; index is limited to 1..5, which covers every
        // index the other setters write.
        if (!beautyReady) {
            return;
        }
        if (index < 1 || index > 5 || stopped) return;
        if (renderThread == null)
            return;
        renderThread.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                beautifyJni.i(index, value);
            }
        });
    }

    /**
     * A non-empty path goes to j, and a null or empty path to h; the return value is only logged.
     */
    public void setFilterPath(final String path) {
        if (!beautyReady) {
            return;
        }
        if (stopped) return;
        if (renderThread == null)
            return;
        renderThread.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                int ret;
                if (path != null && path.length() != 0) {
                    ret = beautifyJni.j(path);
                } else {
                    ret = beautifyJni.h();
                }
                VideoLog.info("setFilterPath rtn=" + ret);
            }
        });
    }

    /**
     * 设置贴纸
     */
    public void setStickerPath(final String path) {
        // A non-empty path goes to a, and a null or empty path to d; the return value is only
        // logged.
        if (!beautyReady) {
            return;
        }
        if (stopped) return;
        if (renderThread == null)
            return;
        renderThread.runOnGlThread(new Runnable() {
            @Override
            public void run() {
                int ret;
                if (path != null && path.length() != 0) {
                    ret = beautifyJni.a(path);
                } else {
                    ret = beautifyJni.d();
                }
                VideoLog.info("setStickerPath rtn=" + ret);
            }
        });
    }

    /**
     * A new SoftwareEncoder is made on each start; startThread blocks until the GL thread is
     * looping, while context setup and onSurfaceReady follow on that thread.
     */
    public void start() {
        stopped = false;
        renderThread = new SoftwareEncoder(this);
        renderThread.startThread();
    }

    /**
     * Returns at once; teardown happens later on the GL thread through onRelease, which also nulls
     * renderThread.
     */
    public void stop() {
        if (renderThread != null) {
            stopped = true;
            renderThread.stopThread();
        }
    }
}
