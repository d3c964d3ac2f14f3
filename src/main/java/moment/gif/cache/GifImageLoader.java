/*
 * Loads a GIF attachment into a GifImageView. A worker task decodes the local picture file,
 * downloading it first when decoding fails, and posts the result to a Handler. That Handler sets
 * the loop count, attaches a completion listener and reports to a GifPlayCallback. The singleton
 * pairs the disk decoder with a memory cache that each successful get fills. Results arrive on the
 * thread that called loadGif, which needs a Looper.
 */
package moment.gif.cache;

import android.graphics.drawable.Drawable;
import android.os.Handler;
import android.os.Message;

import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.utils.MessageProxy;

import app.webapi.MomentApi;

import moment.image2.MomentImageLoader;
import moment.model.AttachInfo;

import java.io.File;
import java.lang.ref.WeakReference;

import pl.droidsonroids.gif.AnimationListener;
import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifImageView;

/**
 * gif内存缓存辅助类
 */
public class GifImageLoader implements DrawableCache {
    private static GifImageLoader instance = new GifImageLoader(new MemoryDrawableCache(), new FileGifSource());
    private DrawableCache memoryCache;
    private DrawableCache diskCache;

    private GifImageLoader(DrawableCache memoryCache, DrawableCache diskCache) {
        this.memoryCache = memoryCache;
        this.diskCache = diskCache;
    }

    public static GifImageLoader getInstance() {
        return instance;
    }

    @Override
    public void put(String uri, Drawable drawable) {
        memoryCache.put(uri, drawable);
    }

    @Override
    public Drawable get(String uri) {
        // Each call decodes from disk and records a non-null result in the memory cache; a failed
        // decode returns null.
        Drawable drawable = diskCache.get(uri);
        if (drawable != null) {
            put(uri, drawable);
        }
        return drawable;
    }

    /**
     * Downloads the attachment's "l" static image URL into the local picture path for its name and
     * returns whether that succeeded; it blocks on network I/O.
     */
    public boolean isGifCached(AttachInfo gifResource) {
        String url = MomentApi.getStaticImageUrl(gifResource, "l");
        String name = gifResource.getAttachName();
        return FileDownloader.download(url, name);
    }

    public void loadGif(AttachInfo request, GifImageView target, int loop, GifPlayCallback callback) {
        if (target == null) return;
        // The Handler binds to the calling thread's Looper, while the decode task runs on the
        // dispatcher's HTTP thread.
        GifLoadHandler<GifDisplayTarget> handler = new GifLoadHandler<GifDisplayTarget>(new GifDisplayTarget(loop, target, callback));
        Dispatcher.runOnHttpThread(new GifDecodeTask(handler, request));
    }

    /**
     * 保证不出现内存泄露
     */
    private static class WeakAnimationListener implements AnimationListener {
        /**
         * The wrapped listener is held weakly, so completions are dropped once it has been
         * collected.
         */
        private WeakReference<AnimationListener> listener;

        public WeakAnimationListener(AnimationListener listener) {
            this.listener = new WeakReference<AnimationListener>(listener);
        }

        @Override
        public void onAnimationCompleted(final int loopNumber) {
            AnimationListener l = listener.get();
            if (l != null) l.onAnimationCompleted(loopNumber);
        }
    }

    /**
     * The target is kept reachable until the result is delivered; a missing target drops the
     * result and only a message is sent.
     */
    static class GifLoadHandler<T> extends Handler {
        private WeakReference<T> ref;
        /**
         * Strong reference to the same target as ref, which is why ref.get() keeps returning it.
         */
        private T held;

        GifLoadHandler(T p) {
            ref = new WeakReference<T>(p);
            held = p;
        }

        @Override
        public void handleMessage(Message msg) {
            final GifDisplayTarget target = (GifDisplayTarget) ref.get();
            if (target == null) {
                MessageProxy.sendEmptyMessage(40200045);
                return;
            }

            // Null means decoding and downloading both failed.
            final GifDrawable drawable = (GifDrawable) msg.obj;
            if (drawable == null) {
                target.callback.onLoadFailed();
                return;
            }

            // Example: loopCount 1 with a 400 ms clip plays 3 loops, and with an 800 ms clip 1
            // loop; other counts pass through, 0 being endless in this library.
            if (target.loopCount == 1) {
                if (drawable.getDuration() < 600) drawable.setLoopCount(3);
                else drawable.setLoopCount(target.loopCount);
            } else {
                drawable.setLoopCount(target.loopCount);
            }

            final AnimationListener listener = new AnimationListener() {
                @Override
                public void onAnimationCompleted(int loopNumber) {
                    // A drawable set invisible, as GifSequencePlayer.stop does, detaches this
                    // listener without reporting.
                    if (!drawable.isVisible()) drawable.removeAnimationListener(this);
                    else {
                        if (target.callback != null) {
                            // Finish is reported only in the two finite cases set above, and only
                            // once: a 1-loop drawable on its first completion, and a 3-loop one
                            // when loopNumber is 2. Other counts, such as endless, just detach;
                            // nulling target.callback blocks a second report.
                            if (drawable.getLoopCount() == 1) {
                                if (target.loopCount == 1) {
                                    drawable.removeAnimationListener(this);
                                    target.callback.onPlaybackFinished(target.view);
                                    target.callback = null;
                                }
                            } else if (drawable.getLoopCount() == 3) {
                                if (loopNumber == 2) {
                                    drawable.removeAnimationListener(this);
                                    target.callback.onPlaybackFinished(target.view);
                                    target.callback = null;
                                }
                            } else {
                                drawable.removeAnimationListener(this);
                            }
                        } else {
                            drawable.removeAnimationListener(this);
                        }
                    }
                }
            };

            // The listener is registered directly, so the drawable keeps it reachable until it
            // fires or removes itself.
            drawable.addAnimationListener(listener);
            // target.callback must be non-null here, and it sees the view already showing the
            // drawable.
            target.view.setImageDrawable(drawable);
            target.callback.onDrawableReady(drawable);
        }
    }

    class GifDisplayTarget {
        public int loopCount;
        public GifImageView view;
        public GifPlayCallback callback;

        GifDisplayTarget(int loopCount, GifImageView view, GifPlayCallback callback) {
            this.loopCount = loopCount;
            this.view = view;
            this.callback = callback;
        }
    }

    private static class GifDecodeTask implements Runnable {
        /**
         * Weak and strong references to the same handler, so h is found when run executes.
         */
        private WeakReference<Handler> handler;
        private Handler heldHandler;
        private AttachInfo request;

        public GifDecodeTask(Handler handler, AttachInfo request) {
            this.request = request;
            this.handler = new WeakReference<Handler>(handler);
            this.heldHandler = handler;
        }

        @Override
        public void run() {
            Message msg = new Message();
            Handler h = null;
            if (handler != null) h = handler.get();
            // Lookup and download use this same path, so a fresh download is decoded straight from
            // it.
            String path = MomentImageLoader.buildPicturePath(request.getAttachName(), "l");
            GifDrawable cacheDrawable = (GifDrawable) GifImageLoader.getInstance().get(path);
            if (cacheDrawable != null) {
                msg.obj = cacheDrawable;
            } else {
                // A file that exists but cannot be decoded is removed and downloaded again; it is
                // treated as a failure only if it cannot be removed.
                File file = new File(path);
                if (file.exists() && !file.delete()) {
                    msg.obj = null;
                } else {
                    // On a failed download msg.obj stays null, which the handler reports as a load
                    // failure.
                    if (GifImageLoader.getInstance().isGifCached(request)) {
                        msg.obj = GifImageLoader.getInstance().get(path);
                    }
                }
            }
            if (h != null) h.sendMessage(msg);
        }
    }

}
