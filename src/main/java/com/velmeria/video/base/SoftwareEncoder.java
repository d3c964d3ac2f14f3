/*
 * Runs a dedicated thread with its own Android Looper that owns a 1x1 offscreen EGL context and
 * forwards integer events to a weakly held EglListener. startThread spawns the thread and blocks
 * on lock until run() publishes the handler and sets ready. It then queues message 1, so setupEgl
 * runs on that thread and calls onSurfaceReady. sendEvent wraps an int in message 2 for onMessage,
 * and runOnGlThread posts arbitrary work to the same queue. stopThread queues message 3, which
 * calls onRelease, tears down EGL and quits the loop, after which run() clears running, ready and
 * handler.
 */
package com.velmeria.video.base;

import android.opengl.EGL14;
import android.opengl.EGLSurface;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.velmeria.video.util.VideoLog;

import java.lang.ref.WeakReference;

import video.render.gl.EglCore;

/**
 * EGLSurface Thread
 */
public class SoftwareEncoder implements Runnable {

    /**
     * Guards ready, running and handler, and is the monitor that startThread waits on until run()
     * notifies.
     */
    private Object lock = new Object();

    /**
     * True only from handler creation in run() until the loop exits; sendEvent drops events while
     * it is false.
     */
    private boolean ready;

    private boolean running;

    private RenderHandler handler;

    private EglCore eglCore = null;

    /**
     * Held weakly so the thread does not keep the listener alive; releaseGl nulls it, so later
     * events reach no one.
     */
    private WeakReference<EglListener> rendererRef;

    private EGLSurface eglSurface = EGL14.EGL_NO_SURFACE;

    public SoftwareEncoder(EglListener encoder) {
        rendererRef = new WeakReference<>(encoder);
    }

    /**
     * Runs on the GL thread for message 3. onRelease is called first, while the context is still
     * current, so the listener can delete its GL objects before the surface and context go away.
     */
    private void releaseGl() {
        if (rendererRef != null && rendererRef.get() != null)
            rendererRef.get().onRelease();
        if (eglCore != null) {
            if (eglSurface != EGL14.EGL_NO_SURFACE)
                eglCore.releaseSurface(eglSurface);
            eglCore.release();
            eglCore = null;
        }
        eglSurface = EGL14.EGL_NO_SURFACE;
        rendererRef = null;
    }

    private void setupEgl() {
        // A 1x1 offscreen surface is enough to make the context current; the listener is notified
        // only after makeCurrent, so its GL calls have a context.
        eglCore = new EglCore(null, 1);
        eglSurface = eglCore.createOffscreenSurface(1, 1);
        eglCore.makeCurrent(eglSurface);
        if (rendererRef != null && rendererRef.get() != null)
            rendererRef.get().onSurfaceReady();
    }

    private void dispatchMessage(int msg) {
        if (rendererRef != null && rendererRef.get() != null)
            rendererRef.get().onMessage(msg);
    }

    public interface EglListener {
        void onRelease();

        void onMessage(int msg);

        void onSurfaceReady();
    }

    /**
     * Silently drops the runnable when the thread is not running or the handler has not been
     * published yet.
     */
    public void runOnGlThread(Runnable runnable) {
        if (!isRunning()) return;
        if (handler != null)
            handler.post(runnable);
    }

    /**
     * Reads the handler under the lock and sends outside it; the event value travels in arg1 of
     * message 2.
     */
    public void sendEvent(int message) {
        RenderHandler h;
        synchronized (lock) {
            if (!ready) {
                return;
            }
            h = handler;
        }
        h.sendMessage(h.obtainMessage(2, message, 0, null));
    }

    /**
     * Returns false if already running. lock.wait releases the monitor so run() can enter and
     * notify; interrupts are swallowed and ready is checked again. Message 1 is sent only after
     * the wait, so handler is non-null by then.
     */
    public boolean startThread() {
        synchronized (lock) {
            if (running) {
                VideoLog.warning("Encoder thread already running");
                return false;
            }
            running = true;
            new Thread(this, "LMGLThread").start();
            while (!ready) {
                try {
                    lock.wait();
                } catch (InterruptedException e) {
                    // ignore
                }
            }
        }
        handler.sendMessage(handler.obtainMessage(1));
        return true;
    }

    public boolean isRunning() {
        synchronized (lock) {
            return running;
        }
    }

    public void stopThread() {
        if (!isRunning()) return;
        handler.sendMessage(handler.obtainMessage(3));
    }

    /**
     * Encoder thread entry point.  Establishes Looper/Handler and waits for messages.
     */
    @Override
    public void run() {
        // prepare must come before the handler is created, because the handler binds to this
        // thread's looper.
        Looper.prepare();
        synchronized (lock) {
            handler = new RenderHandler(this);
            ready = true;
            lock.notify();
        }
        // msg runs on this thread only
        Looper.loop();
        // Reached after message 3 quits the loop; resetting the state lets startThread run again.
        VideoLog.debug("Encoder thread exiting");
        synchronized (lock) {
            running = false;
            ready = false;
            handler = null;
        }
    }

    /**
     * Holds its owner weakly; messages that arrive after the owner is collected are logged and
     * dropped.
     */
    private static class RenderHandler extends Handler {
        private WeakReference<SoftwareEncoder> rendererRef;

        public RenderHandler(SoftwareEncoder rt) {
            rendererRef = new WeakReference<SoftwareEncoder>(rt);
        }

        @Override  // runs on encoder thread
        public void handleMessage(Message msg) {
            int what = msg.what;
            Object obj = msg.obj;
            SoftwareEncoder renderer = rendererRef.get();
            if (renderer == null) {
                VideoLog.debug("EncoderHandler.handleMessage: encoder is null");
                return;
            }
            switch (what) {
                case 1:
                    renderer.setupEgl();
                    break;
                case 2:
                    renderer.dispatchMessage(msg.arg1);
                    break;
                case 3:
                    renderer.releaseGl();
                    // quit discards messages still pending, so events queued after a stop are
                    // never delivered.
                    Looper.myLooper().quit();
                    break;
                default:
                    // Any code other than 1, 2 or 3 throws on the GL thread and ends its loop.
                    throw new RuntimeException("Unhandled msg what=" + what);
            }
        }
    }
}
