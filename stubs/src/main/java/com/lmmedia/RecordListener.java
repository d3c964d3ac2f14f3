package com.lmmedia;

/**
 * Stand-in for the lmmedia recorder's RecordListener (lmmedia is not served): events of one
 * recording; listeners override the ones they use.
 */
public interface RecordListener {
    default void onRecordStart(String path) {
    }

    default void onRecordStop(String path, int duration, int result) {
    }

    default void onRecordData(String path, byte[] data, int length) {
    }

    default void onRecordFailed(String path) {
    }
}
