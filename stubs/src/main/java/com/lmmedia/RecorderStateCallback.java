package com.lmmedia;

/** Stand-in for the lmmedia recorder's state callback (lmmedia is not served): preparation and input level updates. */
public interface RecorderStateCallback {
    void onPrepare();

    void onUpdate(int level);
}
