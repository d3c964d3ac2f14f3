/*
 * Holds one download's paths, sizes and listeners, and turns each change into listener callbacks
 * handed to Dispatcher.runOnUiThread. DownloadManager sets the paths, then updates the total and
 * downloaded sizes from its I/O thread; each size setter and dispatchStatus posts a notification.
 */
package common.download;

import cn.velmeria.common.torvedor.thread.Dispatcher;

import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

/**
 * @description 下载任务
 */
public class DownloadTask {

    private String targetPath;
    private String tempPath;
    private long totalSize;
    private long downloadedSize;

    /**
     * Copy-on-write, so addListener from another thread never throws
     * ConcurrentModificationException inside a notify loop already iterating.
     */
    private List<DownloadListener2> listeners = new CopyOnWriteArrayList<>();

    void dispatchStatus(final int status) {
        Dispatcher.runOnUiThread(() -> notifyStatus(status));
    }

    /**
     * Status 1 to 4 call onStart, onDownloading, onFinish and onFail on every listener; any other
     * value calls nothing.
     */
    private void notifyStatus(int status) {
        for (DownloadListener2 l : listeners) {
            switch (status) {
                case 1: // 开始
                    l.onStart(this);
                    break;
                case 2: // 下载中
                    l.onDownloading(this);
                    break;
                case 3: // 成功
                    l.onFinish(this);
                    break;
                case 4: // 失败
                    l.onFail(this);
                    break;
            }
        }
    }

    void setUrl(String url) {

    }

    public void addListener(DownloadListener2 downloadListener) {
        // Null listeners are skipped, so callers can pass null when they need no callbacks.
        if (downloadListener != null) {
            listeners.add(downloadListener);
        }
    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public String getTargetPath() {
        return targetPath;
    }

    public String getTempPath() {
        return tempPath;
    }

    public long getTotalSize() {
        return totalSize;
    }


    void setTempPath(String path) {
        this.tempPath = path;
    }

    void setTargetPath(String path) {
        this.targetPath = path;

    }

    /**
     * Also posts onProgress, letting listeners read the total size.
     */
    void setTotalSize(long size) {
        this.totalSize = size;
        Dispatcher.runOnUiThread(() -> notifySizeChanged());
    }

    private void notifySizeChanged() {
        for (DownloadListener2 listener : listeners) {
            listener.onProgress(DownloadTask.this);
        }
    }

    void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;

        Dispatcher.runOnUiThread(() -> notifyProgress());
    }

    private void notifyProgress() {
        for (DownloadListener2 l : listeners) {
            l.onProgress(this);
        }
    }


}
