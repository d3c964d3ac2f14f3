package com.lmmedia;

/**
 * Stand-in for the lmmedia recorder's RecordCallback (lmmedia is not served): a RecordListener
 * with the cancel and progress events and the encoder's start, finish, cancel and data events;
 * callbacks override the ones they use.
 */
public interface RecordCallback extends RecordListener {
    default void onRecordCancel(String path) {
    }

    default void onRecordEnd(String path) {
    }

    default void onRecordProgress(String path, byte[] data, int length) {
    }

    default void onStart(String requestId) {
    }

    default void onFinish(String requestId, int count, int result) {
    }

    default void onCancel(String requestId) {
    }

    default void onEncodedData(String requestId, byte[] data, int count) {
    }
}
