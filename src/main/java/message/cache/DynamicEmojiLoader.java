/*
 * Shows animated GIF emoji in an ImageView. load checks a 10-entry GifCache keyed by the emoji's
 * toString and shows a hit at once. On a miss it shows the failure image and runs a LoadTask on
 * the HTTP thread pool. The task decodes the emoji's stored GIF file, falls back to
 * loadGifFromNetwork, caches whatever it got (null included), and hands the result to
 * showDrawable, which sets the image on the main thread. Network fetches go through
 * TransactionManager keyed by the emoji string, and callers whose transaction is reported as
 * repeated wait for the result instead of downloading.
 */
package message.cache;

import android.os.AsyncTask;
import android.os.Handler;
import android.os.Looper;
import android.widget.ImageView;

import cn.velmeria.common.support.transmgr.ClientTransaction;
import cn.velmeria.common.support.transmgr.SyncInvoker;
import cn.velmeria.common.support.transmgr.TransactionManager;
import cn.velmeria.common.torvedor.thread.Dispatcher;
import cn.velmeria.common.torvedor.thread.HttpThreadPool;
import cn.velmeria.lmkit.graphics.ImageOptions;
import cn.velmeria.lmkit.network.http.Http;
import cn.velmeria.pengpeng.R;

import app.FileUtil;
import app.webapi.EmojiWebApi;

import common.log.LogUtil;
import common.util.StoragePaths;
import common.widget.emoji.model.EmojiInfo;

import java.io.IOException;
import java.lang.ref.SoftReference;
import java.lang.ref.WeakReference;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Executor;
import java.util.concurrent.atomic.AtomicLong;

import pl.droidsonroids.gif.GifDrawable;
import pl.droidsonroids.gif.GifDrawableBuilder;

public class DynamicEmojiLoader {

    private Executor executor;

    private GifCache dynamicMemCache;

    private Handler handler;

    /**
     * Keyed by the emoji string; onPostExecute removes a task's entry when the task finishes.
     */
    private Map<String, SoftReference<LoadTask>> pendingTasks;

    public DynamicEmojiLoader() {
        init();
    }

    protected void init() {
        dynamicMemCache = new GifCache(10);
        executor = createExecutor();
        pendingTasks = new HashMap<>();
    }

    protected Executor createExecutor() {
        return Dispatcher.getThreadPool(HttpThreadPool.class).getExecutorService();
    }

    protected AtomicLong requestCounter = new AtomicLong(0);

    /**
     * Blocks the worker thread it runs on and returns null on a timeout, a failed download or a
     * failed decode. A repeated transaction waits up to 15.5 s, a little longer than the 15 s
     * transaction timeout. The listener created here passes the completed transaction's result to
     * this call's invoker.
     */
    protected GifDrawable loadGifFromNetwork(final EmojiInfo emoticon) {
        final String emojiFile = StoragePaths.emojiGifFile(emoticon);
        final String downUrl = EmojiWebApi.getEmojiInfoUri(emoticon, 1);
        final String transactionId = emoticon.toString();

        final SyncInvoker<GifDrawable> invoker = new SyncInvoker<>();
        ClientTransaction.TransactionListener listener = new ClientTransaction.TransactionListener() {
            @Override
            public void onTransactionCreated(Object transaction, boolean repeat) {
                LogUtil.d4(String.format("Created.%s.%s", transactionId, repeat));
            }

            @Override
            public void onTransactionCompleted(Object transaction, Object result) {
                GifDrawable gif = (GifDrawable) result;
                invoker.getCallback().run(gif);
            }

            @Override
            public void onTransactionTimeout(Object transaction) {
                LogUtil.d4(String.format("Timeout.%s", transactionId));
            }
        };
        ClientTransaction ts = TransactionManager.newTransaction(transactionId, null, 15000, listener);
        final GifDrawable[] gif = {null};
        if (ts.isRepeated()) {
            if (invoker.waitFor(15500)) gif[0] = invoker.getResult();
        } else {
            // A download error is only logged, and the decode below still runs on whatever file is
            // at emojiFile.
            try {
                Http.getFile(downUrl, emojiFile, null);
            } catch (Exception e) {
                e.printStackTrace();
            }

            try {
                gif[0] = new GifDrawableBuilder().from(emojiFile).build();
            } catch (Exception e) {
                e.printStackTrace();
            }

            // The drawable, possibly null, is handed to the transaction so that waiting repeated
            // callers receive it through onTransactionCompleted.
            TransactionManager.endTransaction(transactionId, gif[0]);
        }
        return gif[0];
    }

    /**
     * A null emoticon does nothing, and null options become the default built options. When async
     * processing is requested, the Handler is created on the first such call and binds to that
     * thread's Looper. For that reason the first async load should come from the main thread,
     * because showDrawable posts to this Handler from worker threads.
     */
    public void load(final EmojiInfo emoticon, final ImageView imageView, ImageOptions imageOptions) {
        if (null == emoticon) return;

        if (null == imageOptions) {
            imageOptions = new ImageOptions.Builder().build();
        }

        if (imageOptions.isProcessAsync() && null == handler) handler = new Handler();

        requestCounter.incrementAndGet();

        GifDrawable gif = null;

        if (null != dynamicMemCache && null != dynamicMemCache.getGif(emoticon.toString())) {
            gif = dynamicMemCache.getGif(emoticon.toString());
        }

        if (null != gif) {
            showDrawable(imageView, gif);
        } else {
            // The failure image also serves as the placeholder while the task runs, so a failed
            // load leaves it in place.
            imageView.setImageResource(R.drawable.ic_dynamic_emoji_fail);

            new LoadTask(this, emoticon, imageView).executeOnExecutor(executor);
        }
    }

    private void showDrawable(ImageView imageView, GifDrawable gif) {

        Runnable runnable = new Runnable() {
            @Override
            public void run() {
                if (null != imageView) {
                    if (null != gif) {
                        imageView.setImageDrawable(gif);
                    } else {
                        imageView.setImageResource(R.drawable.ic_dynamic_emoji_fail);
                    }
                }
            }
        };

        // Off the main thread the update is posted through the handler; on the main thread it runs
        // at once.
        if (Looper.myLooper() != Looper.getMainLooper()) {
            handler.post(runnable);
        } else {
            runnable.run();
        }
    }

    /**
     * Holds the view weakly, so a finished or dropped view is not kept alive by the task. Disk and
     * network work are skipped once the view is gone or the task is cancelled.
     */
    private static class LoadTask extends AsyncTask<Void, Void, GifDrawable> {
        private final EmojiInfo emoticon;
        private final WeakReference<ImageView> viewRef;
        DynamicEmojiLoader loader;

        private ImageView getView() {
            return viewRef.get();
        }

        public LoadTask(DynamicEmojiLoader loader, EmojiInfo emoticon, ImageView imageView) {
            this.emoticon = emoticon;
            viewRef = new WeakReference<>(imageView);
            this.loader = loader;
        }

        @Override
        protected GifDrawable doInBackground(Void... params) {
            final GifDrawable[] gif = {null};

            final String emojiFile = StoragePaths.emojiGifFile(emoticon);
            if (FileUtil.isGifFile(emojiFile)
                    && !isCancelled() && getView() != null) {
                try {
                    gif[0] = new GifDrawableBuilder().from(emojiFile).build();
                } catch (IOException e) {
                    e.printStackTrace();
                } catch (OutOfMemoryError oom) {
                    oom.printStackTrace();
                    // On OutOfMemoryError, null is cached for this emoji and the task returns
                    // without trying the network.
                    loader.dynamicMemCache.cacheGif(emoticon, null);
                    return null;
                }
            }

            if (null == gif[0] && !isCancelled() && getView() != null) {
                gif[0] = loader.loadGifFromNetwork(emoticon);
            }

            loader.dynamicMemCache.cacheGif(emoticon, gif[0]);
            return gif[0];
        }

        @Override
        protected void onPostExecute(GifDrawable drawable) {
            // A cancelled task is treated like a failure, so showDrawable shows the failure image.
            if (isCancelled()) drawable = null;

            loader.pendingTasks.remove(emoticon.toString());

            final ImageView imageView = getView();
            if (null != imageView) {
                loader.showDrawable(imageView, drawable);
            }
        }
    }
}
