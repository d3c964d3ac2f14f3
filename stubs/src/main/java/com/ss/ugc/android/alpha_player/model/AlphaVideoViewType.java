package com.ss.ugc.android.alpha_player.model;

/** Stand-in for AlphaPlayer's AlphaVideoViewType (AlphaPlayer is not served): the kind of view a video is drawn in. */
public enum AlphaVideoViewType {
    GL_SURFACE_VIEW,
    GL_TEXTURE_VIEW
}
