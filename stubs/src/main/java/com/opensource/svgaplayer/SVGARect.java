package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAPlayer's rectangle of a video's view box (SVGAPlayer-Android is not served):
 * a() is the height and b() the width, the names the code calls.
 */
public class SVGARect {
    private final double width;
    private final double height;

    public SVGARect(double width, double height) {
        this.width = width;
        this.height = height;
    }

    public double a() {
        return height;
    }

    public double b() {
        return width;
    }
}
