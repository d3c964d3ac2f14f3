// Stand-in (stubs/) for SVGAPlayer, which no registry here serves; see README "stubs/".
package com.opensource.svgaplayer;

import android.graphics.Bitmap;
import android.text.StaticLayout;

import java.util.HashMap;
import java.util.Map;

/**
 * Stand-in for SVGAPlayer's SVGADynamicEntity (SVGAPlayer-Android is not served): holds the images
 * and text layouts that replace an animation's keyed layers.
 */
public class SVGADynamicEntity {
    private final Map<String, Bitmap> dynamicImages = new HashMap<>();
    private final Map<String, StaticLayout> dynamicTexts = new HashMap<>();

    public void setDynamicImage(Bitmap bitmap, String forKey) {
        dynamicImages.put(forKey, bitmap);
    }

    public void setDynamicText(StaticLayout layout, String forKey) {
        dynamicTexts.put(forKey, layout);
    }

    public Bitmap getDynamicImage(String forKey) {
        return dynamicImages.get(forKey);
    }

    public StaticLayout getDynamicText(String forKey) {
        return dynamicTexts.get(forKey);
    }
}
