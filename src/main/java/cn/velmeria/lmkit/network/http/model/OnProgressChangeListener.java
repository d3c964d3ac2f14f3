package cn.velmeria.lmkit.network.http.model;

/**
 * 下载文件进度监听器
 */
public interface OnProgressChangeListener {
    /**
     * @param position       当前下载进度
     * @param downloadLength 下载长度
     */
    void onProgressChanged(long position, long downloadLength);
}
