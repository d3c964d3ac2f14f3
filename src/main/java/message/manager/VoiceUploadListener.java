/*
 * Receives AmrUploadTask's events for one recording: start, progress per block, stop, then success
 * or failure.
 */
package message.manager;

public interface VoiceUploadListener {
    void onStart(String requestId);
    void onProgress(String requestId);
    void onStop(String requestId, int count, boolean cancelled);
    void onSuccess(String requestId, int count, String url);
    void onFailure(String requestId, int count);
}
