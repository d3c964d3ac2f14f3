package com.opensource.svgaplayer;

/** Stand-in for SVGACallback under the minified name the code uses (SVGAPlayer-Android is not served). */
public interface c extends SVGACallback {
}
