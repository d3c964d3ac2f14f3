package com.opensource.svgaplayer;

/** Stand-in for SVGADrawable under the other minified name the code uses (SVGAPlayer-Android is not served). */
public class d_2 extends SVGADrawable {
    public d_2(SVGAVideoEntity videoItem) {
        super(videoItem);
    }

    public d_2(SVGAVideoEntity videoItem, SVGADynamicEntity dynamicItem) {
        super(videoItem, dynamicItem);
    }
}
