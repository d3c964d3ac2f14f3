package com.torvedor.imageeditelib.core.model;

/**
 * How mosaic strokes hide the image: coarse blocks or a blur.
 */
public enum MosaicMode {
    MOSAICNOMAL, MOSAICBLUR
}
