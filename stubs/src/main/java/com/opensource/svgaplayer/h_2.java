package com.opensource.svgaplayer;

/**
 * Stand-in for SVGAVideoEntity under the minified name the code uses (SVGAPlayer-Android is not
 * served). The stand-in parser hands out this type, so it serves callers of either name.
 */
public class h_2 extends SVGAVideoEntity {
    public h_2() {
        super();
    }
}
