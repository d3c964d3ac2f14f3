/*
 * Builds rounded, bottom-left to top-right linear-gradient drawables for labels from a
 * comma-separated color string, falling back to fixed color pairs when the string is empty or
 * "(null)".
 */
package app.ui.label;

import android.graphics.Color;
import android.graphics.drawable.GradientDrawable;

import app.AppState;

import cn.velmeria.lmkit.ui.ViewHelper;
import cn.velmeria.pengpeng.R;

import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;
import kotlin.text.StringsKt;

public final class LabelBackground {
    /**
     * The radius is given in dp and converted to pixels before use.
     */
    public static final GradientDrawable createGradientDrawable(int labelCategory, String gradientColors, float radius) {
        // A null color string throws at once, reported under the parameter name "colorString".
        Intrinsics.checkNotNullParameter(gradientColors, "colorString");
        GradientDrawable gradientDrawable = new GradientDrawable();
        gradientDrawable.setOrientation(GradientDrawable.Orientation.BL_TR);
        gradientDrawable.setShape(GradientDrawable.RECTANGLE);
        gradientDrawable.setCornerRadius(ViewHelper.dp2px(radius));
        gradientDrawable.setGradientType(GradientDrawable.LINEAR_GRADIENT);
        // comma separated color list; a single color is repeated to form a gradient
        if ((gradientColors.length() > 0) && !Intrinsics.areEqual(gradientColors, "(null)")) {
            // The split uses a literal comma with no limit and no trimming. Color.parseColor
            // throws IllegalArgumentException on a malformed piece, so "#FF0000, #00FF00" fails on
            // its second entry.
            List<String> colorStrings = StringsKt.split(gradientColors, new String[]{","}, false, 0);
            Collection colors = new ArrayList(CollectionsKt.collectionSizeOrDefault(colorStrings, 10));
            for (String item : colorStrings) {
                colors.add(Color.parseColor(item));
            }
            List colorList = CollectionsKt.toMutableList(colors);
            if (colorList.size() == 1) {
                // "#FF0000" gives the pair {red, red}, which draws a solid fill.
                gradientDrawable.setColors(new int[]{((Number) CollectionsKt.first(colorList)).intValue(),
                        ((Number) CollectionsKt.first(colorList)).intValue()});
            } else {
                gradientDrawable.setColors(CollectionsKt.toIntArray(colorList));
            }
        } else {
            // Category 1 gets the official color pair; any other value gets the default label
            // pair.
            if (labelCategory == 1) {
                gradientDrawable.setColors(new int[]{AppState.getColor(R.color.room_official_bg_start_color),
                        AppState.getColor(R.color.room_official_bg_end_color)});
            } else {
                gradientDrawable.setColors(new int[]{
                        AppState.getColor(R.color.room_label_default_bg_start_color),
                        AppState.getColor(R.color.room_label_default_bg_end_color)});
            }
        }
        return gradientDrawable;
    }
}
