/*
 * Supplies bubble images to ImageWorker in three layers: a memory cache, a disk cache that maps
 * each key to a file in the bubble directory, and a download as the last resort. The constructor's
 * init call sets up the worker, and the init overrides supply its cache, the shared image-worker
 * executor and the application resources. Bitmaps handed to the disk cache are written as PNG
 * files.
 */
package privilege.bubble;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import app.AppState;
import app.FileUtil;
import app.webapi.BubbleRepository;

import cn.velmeria.lmkit.graphics.ImageWorker;
import cn.velmeria.lmkit.graphics.cache.AbstractDiskCache;
import cn.velmeria.lmkit.graphics.cache.ImageCache;

import common.concurrent.ThreadPools;

import java.io.File;
import java.util.concurrent.Executor;

import message.cache.MemoryBitmapCache;
import privilege.bubble.file.BubbleFiles;

/**
 * Loads bubble images by their key ("{bubbleId}_{d|l|r|p}_{file}"): from memory, else from the
 * bubble directory, else downloaded from the bubble server and kept as a PNG file (bubble images
 * are transparent).
 */
public class BubbleIconWorker extends ImageWorker<String> {

    public BubbleIconWorker() {
        init();
    }

    @Override
    protected ImageCache<String> initCache() {
        ImageCache.ImageCacheParams params = new ImageCache.ImageCacheParams();
        params.diskCacheEnabled = true;
        params.memCacheEnabled = true;
        params.memCacheSize = 1024;
        return new ImageCache<>(params, new MemoryBitmapCache(), new BubbleDiskCache());
    }

    @Override
    protected Executor initExecutor() {
        return ThreadPools.INSTANCE.getImageWorkerExecutor();
    }

    @Override
    protected Resources initResources() {
        return AppState.getApplication().getResources();
    }

    @Override
    protected Bitmap loadBitmap(String key) {
        byte[] bytes = BubbleRepository.downloadBytes(key);
        // An empty or failed download gives null, so no decode is tried.
        if (bytes == null || bytes.length == 0) {
            return null;
        }
        return BitmapFactory.decodeByteArray(bytes, 0, bytes.length);
    }

    private static final class BubbleDiskCache extends AbstractDiskCache<String> {
        @Override
        protected boolean containsBitmap(String key) {
            // Only existence is checked; a file that is there but cannot be decoded makes
            // getBitmap return null.
            return new File(BubbleFiles.getBubblePath(key)).exists();
        }

        @Override
        protected Bitmap getBitmap(String key) {
            return BitmapFactory.decodeFile(BubbleFiles.getBubblePath(key));
        }

        @Override
        public void add(String key, Bitmap bitmap) {
            // A null bitmap is skipped so no empty file is written; PNG keeps the transparency and
            // ignores the quality value.
            if (bitmap != null) {
                FileUtil.saveBitmap(bitmap, BubbleFiles.getBubblePath(key), Bitmap.CompressFormat.PNG, 100, true);
            }
        }

        @Override
        public void remove(String key) {
            FileUtil.deleteFile(BubbleFiles.getBubblePath(key));
        }

        @Override
        public void clear() {
            File[] files = new File(BubbleFiles.getBubblePath("")).listFiles();
            // listFiles gives null when the path is not a readable directory, and clear then does
            // nothing.
            if (files != null) {
                for (File file : files) {
                    FileUtil.deleteFile(file.getPath());
                }
            }
        }
    }
}
