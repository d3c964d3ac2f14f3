/*
 * VideoCompressor reports success as 0 or 5 and rejected input as -1.
 */
package common.video;

public interface CompressCallback {
    /**
     * 压缩成功
     *
     * 若视频不需要压缩，直接copy至輸出路径
     */
    void onSuccess(int result);

    /**
     * 压缩失败
     */
    void onFailure(int result);

}
