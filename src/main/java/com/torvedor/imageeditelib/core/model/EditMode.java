package com.torvedor.imageeditelib.core.model;

/**
 * What a touch on the image does: nothing (taps toggle the menus, texts can be dragged), draw,
 * paint mosaic, or move the clip frame.
 */
public enum EditMode {
    NONE, DOODLE, MOSAIC, CLIP
}
