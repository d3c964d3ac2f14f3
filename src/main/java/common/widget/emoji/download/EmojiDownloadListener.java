package common.widget.emoji.download;

/**
 * Progress callbacks for one download task; completion also arrives through onCancel.
 */
public interface EmojiDownloadListener {

    /**
     * 下载完成或失败
     */
    void onCancel();

    /**
     * 下载过程进度
     *
     * @param progress 当前进度
     */
    void onProgress(int progress);

    /**
     * 下载开始
     */
    void onStart();
}
