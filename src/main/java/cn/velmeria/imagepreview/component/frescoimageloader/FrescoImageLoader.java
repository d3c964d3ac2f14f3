/*
 * Turns an image URI into a local file for BigImageView. Local file URIs are handed back at once.
 * Anything else is fetched as encoded bytes through Fresco's pipeline, so its disk cache is
 * shared, and written to a cache file named after the URI. Each running fetch is kept under its
 * request id in mRequests until it finishes, fails or is cancelled. Every access to that map is
 * locked, because cancel comes from the caller while results arrive on Fresco's threads.
 */
package cn.velmeria.imagepreview.component.frescoimageloader;

import android.content.ContentResolver;
import android.content.Context;
import android.net.Uri;
import android.util.SparseArray;

import com.facebook.common.executors.CallerThreadExecutor;
import com.facebook.common.memory.PooledByteBuffer;
import com.facebook.common.memory.PooledByteBufferInputStream;
import com.facebook.common.references.CloseableReference;
import com.facebook.datasource.BaseDataSubscriber;
import com.facebook.datasource.DataSource;
import com.facebook.drawee.backends.pipeline.Fresco;
import com.facebook.imagepipeline.request.ImageRequest;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

import cn.velmeria.imagepreview.component.bigimageview.loader.ImageLoader;

/**
 * Fetches images for BigImageView through Fresco's pipeline (so its disk cache is shared) and
 * writes each one to a file of its own in the cache directory. Local files are used in place.
 */
public final class FrescoImageLoader implements ImageLoader {

    /**
     * Only the application context is kept, so the loader does not hold on to an activity.
     */
    private final Context mAppContext;
    private final SparseArray<DataSource<CloseableReference<PooledByteBuffer>>> mRequests = new SparseArray<>();

    private FrescoImageLoader(Context context) {
        mAppContext = context.getApplicationContext();
    }

    public static FrescoImageLoader with(Context context) {
        return new FrescoImageLoader(context);
    }

    @Override
    public void loadImage(final int requestId, final Uri uri, final Callback callback) {
        // A file URI is used in place. All callbacks fire synchronously here, and nothing is
        // stored, so cancel has no fetch to close.
        if (ContentResolver.SCHEME_FILE.equals(uri.getScheme()) && uri.getPath() != null) {
            callback.onStart();
            callback.onFinish();
            callback.onSuccess(new File(uri.getPath()));
            return;
        }
        DataSource<CloseableReference<PooledByteBuffer>> dataSource =
                Fresco.getImagePipeline().fetchEncodedImage(ImageRequest.fromUri(uri), null);
        // Stored before subscribing, so a cancel that comes in while results arrive can find and
        // close the fetch.
        synchronized (mRequests) {
            mRequests.put(requestId, dataSource);
        }
        callback.onStart();
        // CallerThreadExecutor runs these methods on whatever thread delivers the result, which is
        // why BigImageView posts its callbacks to the main thread.
        dataSource.subscribe(new BaseDataSubscriber<CloseableReference<PooledByteBuffer>>() {
            @Override
            protected void onNewResultImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                // Intermediate results are skipped; only the final one is written out.
                if (!source.isFinished()) {
                    return;
                }
                // forget removes the entry only if it still maps to this same source, so a newer
                // request under the same id is left alone.
                forget(requestId, source);
                CloseableReference<PooledByteBuffer> ref = source.getResult();
                callback.onFinish();
                try {
                    if (ref == null) {
                        callback.onFail(new IOException("no data for " + uri));
                        return;
                    }
                    callback.onSuccess(writeToFile(uri, ref.get()));
                } catch (IOException e) {
                    callback.onFail(e);
                } finally {
                    // The byte reference and the source are closed whatever the outcome, including
                    // a null result or a write error.
                    CloseableReference.closeSafely(ref);
                    source.close();
                }
            }

            @Override
            protected void onFailureImpl(DataSource<CloseableReference<PooledByteBuffer>> source) {
                forget(requestId, source);
                callback.onFinish();
                Throwable cause = source.getFailureCause();
                // Callback.onFail takes an Exception, so any other Throwable is wrapped in an
                // IOException.
                callback.onFail(cause instanceof Exception ? (Exception) cause : new IOException(String.valueOf(cause)));
                source.close();
            }

            @Override
            public void onProgressUpdate(DataSource<CloseableReference<PooledByteBuffer>> source) {
                // Fresco reports progress from 0 to 1, and the cast truncates. For example, 0.456
                // becomes 45.
                callback.onProgress((int) (source.getProgress() * 100));
            }
        }, CallerThreadExecutor.getInstance());
    }

    private void forget(int requestId, DataSource<CloseableReference<PooledByteBuffer>> source) {
        synchronized (mRequests) {
            if (mRequests.get(requestId) == source) {
                mRequests.remove(requestId);
            }
        }
    }

    private File writeToFile(Uri uri, PooledByteBuffer buffer) throws IOException {
        File dir = new File(mAppContext.getCacheDir(), "big_image");
        if (!dir.exists() && !dir.mkdirs()) {
            throw new IOException("cannot create " + dir);
        }
        // The name comes from the URI's hash in hex, so loading the same URI again overwrites the
        // same file.
        File file = new File(dir, Integer.toHexString(uri.toString().hashCode()));
        try (InputStream in = new PooledByteBufferInputStream(buffer); OutputStream out = new FileOutputStream(file)) {
            byte[] chunk = new byte[8192];
            int n;
            while ((n = in.read(chunk)) != -1) {
                out.write(chunk, 0, n);
            }
        }
        return file;
    }

    @Override
    public void cancel(int requestId) {
        DataSource<CloseableReference<PooledByteBuffer>> source;
        synchronized (mRequests) {
            // The source is taken out under the lock but closed outside it. Closing it cancels the
            // fetch in Fresco. An id with no entry does nothing.
            source = mRequests.get(requestId);
            mRequests.remove(requestId);
        }
        if (source != null) {
            source.close();
        }
    }
}
