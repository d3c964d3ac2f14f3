package cn.velmeria.lmkit.network.http.callbacks;

/**
 * leftLength counts down from totalLength, and finished becomes true once it reaches 0.
 */
public interface FileUploadProgressListener {
    /**
     * 上传文件进度回调
     *
     * @param totalLength 文件总长度
     * @param leftLength  剩余长度
     * @param finished    true 上传完毕
     */
    void onProgress(long totalLength, long leftLength, boolean finished);
}
