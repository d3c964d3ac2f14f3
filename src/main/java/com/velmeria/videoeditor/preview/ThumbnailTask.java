/*
 * Runs on its own thread: run opens the video once, walks count evenly spaced times, writes one
 * scaled JPEG per time and posts each file's path and time to the handler. stopTask may be called
 * from another thread; the volatile flag is checked before each frame and before each post, so a
 * frame in progress may still be written but is not posted.
 */
package com.velmeria.videoeditor.preview;

import android.graphics.Bitmap;
import android.media.MediaMetadataRetriever;
import android.os.Handler;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;

/**
 * Takes count frames spread evenly over [startMs, endMs] of the video, scales each to
 * width x height, writes it as a JPEG into the folder and hands it to the handler as a
 * message of what 0 carrying a ThumbnailInfo.
 */
public class ThumbnailTask extends Thread {

    private final int width;
    private final int height;
    private final Handler handler;
    private final String srcPath;
    private final String outDir;
    private final long startMs;
    private final long endMs;
    private final int count;
    private volatile boolean stopped;

    public ThumbnailTask(int width, int height, Handler handler, String srcPath, String outDir, long startMs,
                         long endMs, int count) {
        super("ThumbnailTask");
        this.width = width;
        this.height = height;
        this.handler = handler;
        this.srcPath = srcPath;
        this.outDir = outDir;
        this.startMs = startMs;
        this.endMs = endMs;
        this.count = count;
    }

    public void stopTask() {
        stopped = true;
    }

    @Override
    public void run() {
        if (count <= 0) {
            return;
        }
        File dir = new File(outDir);
        if (!dir.exists() && !dir.mkdirs()) {
            return;
        }
        MediaMetadataRetriever retriever = new MediaMetadataRetriever();
        try {
            retriever.setDataSource(srcPath);
            // Integer division: 0..10000 ms with count 10 gives step 1000 and times 500, 1500 ...
            // 9500; a range shorter than count gives step 0, so every frame is taken at startMs.
            long step = (endMs - startMs) / count;
            for (int i = 0; i < count && !stopped; i++) {
                // The middle of each slice stands for it.
                long timeMs = startMs + step * i + step / 2;
                // The time is in microseconds, hence * 1000; CLOSEST_SYNC returns the nearest sync
                // frame, so the picture comes from near timeMs while the message reports timeMs.
                Bitmap frame = retriever.getFrameAtTime(timeMs * 1000, MediaMetadataRetriever.OPTION_CLOSEST_SYNC);
                // A missing frame is skipped, leaving a gap in the file indices and sending fewer
                // than count messages.
                if (frame == null) {
                    continue;
                }
                Bitmap thumb = Bitmap.createScaledBitmap(frame, width, height, true);
                // createScaledBitmap can return the frame itself when the size already matches,
                // and recycling it then would free the thumbnail too.
                if (thumb != frame) {
                    frame.recycle();
                }
                File file = new File(dir, "thumb_" + i + ".jpg");
                try (FileOutputStream out = new FileOutputStream(file)) {
                    thumb.compress(Bitmap.CompressFormat.JPEG, 80, out);
                } finally {
                    thumb.recycle();
                }
                if (!stopped) {
                    handler.sendMessage(handler.obtainMessage(0, new ThumbnailInfo(file.getAbsolutePath(), timeMs)));
                }
            }
        } catch (IOException | RuntimeException e) {
            // Any failure ends the whole run; thumbnails already posted stay in place.
            Log.e("lmv_edit", "thumbnail extraction failed", e);
        } finally {
            try {
                retriever.release();
            } catch (Exception ignored) {
                // Nothing to free.
            }
        }
    }
}
