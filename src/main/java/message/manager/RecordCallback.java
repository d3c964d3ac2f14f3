package message.manager;

/**
 * Events of one voice recording made for a chat message, keyed by the recording's local path
 * (the token): start, a tick while recording, stop with the length in milliseconds, and then
 * either the upload's end with the server path or an error.
 */
public interface RecordCallback {
    void onRecordStart(String token);

    void onRecording(String token);

    void onRecordStop(String token, int duration, boolean isAutoStop);

    void onFinish(String token, int result, String url);

    void onError(String token, int error);
}
