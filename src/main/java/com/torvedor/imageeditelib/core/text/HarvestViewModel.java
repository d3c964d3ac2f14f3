package com.torvedor.imageeditelib.core.text;

import android.text.SpannableString;

/**
 * A text the user typed for the image: the styled text, its colour and whether the colour fills
 * a background behind it.
 */
public class HarvestViewModel {
    private SpannableString text;
    private int color;
    private boolean backgroundEnabled;

    public SpannableString getText() {
        return text;
    }

    public void setText(SpannableString text) {
        this.text = text;
    }

    public int getColor() {
        return color;
    }

    public void setColor(int color) {
        this.color = color;
    }

    public boolean isBackgroundEnabled() {
        return backgroundEnabled;
    }

    public void setBackgroundEnabled(boolean backgroundEnabled) {
        this.backgroundEnabled = backgroundEnabled;
    }
}
