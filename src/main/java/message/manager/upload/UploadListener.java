/*
 * Callback pair for integer upload progress and completion.
 */
package message.manager.upload;

public interface UploadListener {

    void onProgress(int progress);

    void onComplete();
}
