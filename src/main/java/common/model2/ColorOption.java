/*
 * Pairs a name and a value with a colour integer parsed once in the constructor. Equality uses the
 * name alone.
 */
package common.model2;

import android.graphics.Color;

public class ColorOption {

    private String name;

    private String value;

    private int color;

    /**
     * Color.parseColor throws IllegalArgumentException for an unrecognised string, so a bad colour
     * fails here and not later in getColor.
     */
    public ColorOption(String name, String value, String colorStr) {
        this.name = name;
        this.value = value;
        color = Color.parseColor(colorStr);
    }

    public int getColor() {
        return color;
    }

    public String getName() {
        return name;
    }

    public String getValue() {
        return value;
    }

    /**
     * Two options with the same name are equal even if their value or colour differs.
     */
    @Override
    public boolean equals(Object object) {
        if (object != null && object instanceof ColorOption) {
            return name.equals(((ColorOption) object).getName());
        }
        return false;
    }
}
