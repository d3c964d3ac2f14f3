package com.vivo.push;

/** Stand-in for vivo push's IPushActionListener (the vivo push SDK is not served): the state code of a request, 0 for success. */
public interface IPushActionListener {
    void onStateChanged(int state);
}
