/*
 * Empty defaults for start, downloading and progress, so subclasses must implement only onFinish
 * and onFail.
 */
package common.download;

public abstract class DownloadListenerAdapter implements DownloadListener2 {

    @Override
    public void onStart(DownloadTask task) {
    }

    @Override
    public void onDownloading(DownloadTask task) {

    }

    @Override
    public void onProgress(DownloadTask task) {

    }
}
