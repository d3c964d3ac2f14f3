package com.opensource.svgaplayer;

/**
 * Stand-in for SVGADrawable under the minified name the code uses (SVGAPlayer-Android is not
 * served): built from the minified video item, e() gives it back.
 */
public class e_2 extends SVGADrawable {
    public e_2(h_2 videoItem) {
        super(videoItem);
    }

    public e_2(h_2 videoItem, SVGADynamicEntity dynamicItem) {
        super(videoItem, dynamicItem);
    }

    public h_2 e() {
        return (h_2) getVideoItem();
    }
}
