/*
 * Feeds a list of file paths to the Android media scanner one at a time over a single
 * MediaScannerConnection. The connected callback scans the first path. Each completion passes the
 * result to the caller's listener and then scans the next path, with mNext as the cursor. After
 * the last path the connection is disconnected and the field is cleared, so start can run again.
 * While a scan is running, start returns at once.
 */
package cn.velmeria.lmkit.media;

import android.content.Context;
import android.media.MediaScannerConnection;
import android.net.Uri;

import app.AppState;

public class MediaScanner {

    private final Context mContext;
    private MediaScannerConnection mMediaScannerConn;

    /**
     * Only an application context is kept; a null context falls back to AppState's application.
     */
    public MediaScanner(Context context) {
        if (context == null) {
            mContext = AppState.getApplication().getApplicationContext();
        } else {
            mContext = context.getApplicationContext();
        }
    }

    public void start(final String[] paths, final MediaScannerConnection.OnScanCompletedListener listener) {
        if (mMediaScannerConn != null) {
            return;
        }
        // The listener is held until the last path is scanned, so one that only this scan
        // references still gets every result.
        mMediaScannerConn = new MediaScannerConnection(mContext, new MediaScannerConnection.MediaScannerConnectionClient() {

            private int mNext;

            @Override
            public void onMediaScannerConnected() {
                scanNextPath();
            }

            @Override
            public void onScanCompleted(String path, Uri uri) {
                if (listener != null) {
                    listener.onScanCompleted(path, uri);
                }
                scanNextPath();
            }

            private void scanNextPath() {
                synchronized (MediaScanner.this) {
                    if (mMediaScannerConn == null || !mMediaScannerConn.isConnected()) {
                        return;
                    }
                    // With two paths, index 0 and then index 1 are scanned, and the third call
                    // disconnects. An empty array disconnects right after connecting, and the
                    // listener never runs.
                    if (mNext >= paths.length) {
                        mMediaScannerConn.disconnect();
                        mMediaScannerConn = null;
                        return;
                    }
                    mMediaScannerConn.scanFile(paths[mNext], null);
                    mNext++;
                }
            }
        });
        mMediaScannerConn.connect();
    }

    public synchronized void stop() {
        if (mMediaScannerConn == null || !mMediaScannerConn.isConnected()) {
            return;
        }
        mMediaScannerConn.disconnect();
        mMediaScannerConn = null;
    }
}
