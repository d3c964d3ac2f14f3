package common.download;

/**
 * @description 下载监听器
 */
public interface DownloadListener2 {

    /**
     * 下载开始，已在UI线程调用
     */
    void onStart(DownloadTask task);

    /**
     * 下载中，已在UI线程调用
     */
    void onDownloading(DownloadTask task);

    /**
     * 下载进度，已在UI线程调用
     */
    void onProgress(DownloadTask task);


    /**
     * 下载成功，已在UI线程调用
     */
    void onFinish(DownloadTask task);

    /**
     * 下载失败，已在UI线程调用
     */
    void onFail(DownloadTask task);
}
