package com.ss.ugc.android.alpha_player.model;

/** Stand-in for AlphaPlayer's ScaleType (AlphaPlayer is not served): how a video is fitted to its view. */
public enum ScaleType {
    ScaleToFill,
    ScaleAspectFitCenter,
    ScaleAspectFill
}
