/*
 * Holds one compression job's source path, destination path and callback. Only the package can
 * construct it.
 */
package common.video;

public class VideoTask {
    public String srcPath;
    public String dstPath;
    public CompressCallback callback;

    VideoTask(String srcPath, String dstPath, CompressCallback callback) {
        this.srcPath = srcPath;
        this.dstPath = dstPath;
        this.callback = callback;
    }
}
