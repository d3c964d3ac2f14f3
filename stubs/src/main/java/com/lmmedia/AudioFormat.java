package com.lmmedia;

/** Stand-in for the lmmedia recorder's AudioFormat (lmmedia is not served): the encoding a recorder is made for. */
public enum AudioFormat {
    FORMAT_MP3,
    FORMAT_AMRNB
}
