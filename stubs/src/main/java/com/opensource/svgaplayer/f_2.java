package com.opensource.svgaplayer;

/** Stand-in for SVGADynamicEntity under the minified name the code uses (SVGAPlayer-Android is not served). */
public class f_2 extends SVGADynamicEntity {
}
