package com.lmmedia;

/** Stand-in for the lmmedia recorder's RecordFormat (lmmedia is not served): the encoding of a finished recording. */
public enum RecordFormat {
    FORMAT_MP3,
    FORMAT_AMRNB
}
