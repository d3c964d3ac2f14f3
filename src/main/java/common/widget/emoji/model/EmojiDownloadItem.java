/*
 * Holds the state of one emoji download. The type and file path are fixed at construction, while
 * the finished flag, total and downloaded byte counts and progress are set as the download goes
 * on. Progress starts at -1 until a value is set.
 */
package common.widget.emoji.model;

public class EmojiDownloadItem {
    private String filePath;
    private boolean finished;
    private long totalSize;
    private long downloadedSize;
    /**
     * -1 marks that no progress has been reported yet.
     */
    private int progress = -1;
    private int type;

    /**
     * 状态码为 1 时视为已下载完成
     *
     * @param code 状态码
     */
    public void setFinishedFromCode(int code) {
        // Only code 1 marks the item finished; any other code, such as 0 or 2, clears a finished
        // flag set earlier.
        finished = code == 1;
    }

    public void setStatusCode(int code) {

    }

    public long getDownloadedSize() {
        return downloadedSize;
    }

    public int getProgress() {
        return progress;
    }

    public int getType() {
        return type;
    }

    public EmojiDownloadItem(int type, String filePath) {
        this.type = type;
        this.filePath = filePath;
        // Every new item starts unfinished, with sizes at 0 and progress at -1.
        this.finished = false;
    }

    public void setFinished(boolean finished) {
        this.finished = finished;
    }

    public void setDownloadedSize(long downloadedSize) {
        this.downloadedSize = downloadedSize;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public String getFilePath() {
        return filePath;
    }

    public long getTotalSize() {
        return totalSize;
    }

    public void setTotalSize(long totalSize) {
        this.totalSize = totalSize;
    }

    public boolean isFinished() {
        return finished;
    }
}
