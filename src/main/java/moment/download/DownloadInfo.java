/*
 * Mutable progress record for one download: the url and target path, the expected size, the bytes
 * received so far and an update time. DownloadManager creates one per request, sets the size to -1
 * when it is unknown, updates the record in place while streaming, and emits this same object to
 * the subscriber at every step.
 */
package moment.download;

public class DownloadInfo {
    private String url;
    private String localPath;
    private long totalSize;
    private long downloadedBytes;
    private long updateTime;

    public DownloadInfo(String url) {
        this.url = url;
    }

    public String getLocalPath() {
        return localPath;
    }

    public long getUpdateTime() {
        return updateTime;
    }

    public long getDownloadedBytes() {
        return downloadedBytes;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public String getUrl() {
        return url;
    }

    public void setFileName(String fileName) {
    }

    public void setLocalPath(String localPath) {
        this.localPath = localPath;
    }

    public void setUpdateTime(long updateTime) {
        this.updateTime = updateTime;
    }

    public void setDownloadedBytes(long downloadedBytes) {
        this.downloadedBytes = downloadedBytes;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }
}
